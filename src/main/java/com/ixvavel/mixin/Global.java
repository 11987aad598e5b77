/*
 * Holds app-wide static state and helper routines for an Android app: constant keys, tags and
 * integer codes, mutable static fields for the current user and selections, and utilities for
 * preferences, animations, toasts, connectivity, dates, file paths and camera launch. Every
 * preference helper goes through the SharedPreferences returned by SmartRevenueApplication, so a
 * value written by setPrefString under a key is read back by getStringPref, getPrefString or
 * hasPref under the same key. _init_ rebuilds the static user from the JSON stored under the USER
 * key, so it has to run after that JSON is saved and before anything reads user. Integer codes
 * such as the IMAGE_TYPE_* and *_TOAST constants choose the branch taken in getFilePath and
 * showToast.
 */
package com.ixvavel.mixin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.LatLng;
import com.ixvavel.domain.CmTicket;
import com.ixvavel.domain.Route;
import com.ixvavel.domain.SRScheme;
import com.ixvavel.domain.SRZone;
import com.ixvavel.domain.User;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.kiwasco.R;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Global {
    public static final String MEWASS = "https://203.0.113.10/crm";
    public static int pressure_measurement_photo = 0;
    /**
     * Each row holds a heading at index 0 and a short description at index 1.
     */
    public static final String[][] titles = {
            {"Create Crm Ticket", "Create and assign CR ticket"},
            {"My Task", "View Current tasks"},
            {"Task History", "My Task History"},
            {"Overdue task", "Overdue tasks"},
            {"Task In-Progress", "View the general task progress"},
            {"Completed ticket ", "View completed tasks"},
            {"Account Search", "Account information"},
    };
    /**
     * Drawable resource ids, several of them repeated; this array has 16 entries and titles has 7,
     * so one shared index fits both arrays only below 7.
     */
    public static final Integer[] images = {
            R.drawable.ic_download,
            R.drawable.ic_gauge,
            R.drawable.ic_gauge,
            R.drawable.ic_upload,
            R.drawable.ic_pipes,
            R.drawable.ic_pipes_reconnect,
            R.drawable.ic_find_in_page_24px,
            R.drawable.ic_oil,
            R.drawable.ic_report_problem,
            R.drawable.ic_wrench,
            R.drawable.ic_cart,
            R.drawable.ic_pipes_reconnect,
            R.drawable.ic_gauge,
            R.drawable.ic_oil,
            R.drawable.ic_pipe_leak,
            R.drawable.ic_gauge


    };
    /**
     * The day and month are not zero-padded; getDaysBetweenDates parses its input with this
     * pattern.
     */
    public static final String DATE_FORMAT = "d/M/yyyy";
    public static final String DATE_FORMAT_NOW = "d/M/yyyy";
    /**
     * The toast codes pick the layout in the three-argument showToast; any other value shows
     * nothing.
     */
    public static final int ERROR_TOAST = 0;
    public static final int INFO_TOAST = 1;
    public static final int ISSUE_FRAG = 7;
    /**
     * Results of getConnectivityStatus, which getConnectivityStatusString turns into text.
     */
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final String MENU_INDEX_PROGRESS = "progInmenu";
    public static final int MENU_INDEX_PROGRESS_OFFLINE = 0;
    public static final int MENU_INDEX_PROGRESS_ONLINE = 1;
    public static final String IMAGE_DISCONNECTIONS_DIR = "DISCONNECTIONS";
    public static final String IMAGE_METER_READING_DIR = "METER_READING";
    public static final String IMAGE_INSPECTION_DIR = "INSPECTION";
    public static final String IMAGE_SEWER_DIR = "SEWER";
    public static final String IMAGE_DISCONNECTIONS_DIR_SUBMITTED = "DISCONNECTIONS_SUBMITTED";
    public static final String IMAGE_METER_READING_DIR_SUBMITTED = "METER_READING_SUBMITTED";
    /**
     * Codes accepted by getFilePath; each one selects the folder constant with the matching name
     * under the SmartRevenue directory.
     */
    public static final int IMAGE_TYPE_INSPECTION = 2;
    public static final int IMAGE_TYPE_DISCONNECTIONS = 0;
    public static final int IMAGE_TYPE_METER_READING = 1;
    public static final String TYPE_NORMAL = "NORMAL";
    public static final String TYPE_CRISIS = "CRISIS";
    public static final String RECONNECTION = "RECONNECTION";
    public static final String TERMINATE = "TERMINATE";
    /**
     * Mutable static state shared by every caller of this class; user is filled by _init_.
     */
    public static SmartRevenueApplication app;
    public static String SCHEME = "";
    public static User user;
    public static User selectedUser;
    /**
     * Set as a side effect of isNetworkAvailable: the active network's type name, or empty when
     * there is none.
     */
    public static String NETWORK_TYPE;
    public static File inspectionFile;
    public static int menu;
    public static Route selectedRoute;
    public static SRZone selectedZone;
    public static SRScheme selectedScheme;
    /**
     * These preference keys are not final, so assigning one of them changes the key used by every
     * later read and write.
     */
    public static String USER_EMAIL = "email";
    public static String USER_ID = "userid";
    public static String USER_NAME = "user";
    public static String PERMISSION = "permi";
    public static String USER_PASSWORD = "password";
    public static String USER_NAME_MAIN = "USER_NAME_MAIN";
    public static int CAT_TYPE = -1;
    public static String USER_NUMBER = "number";
    public static String MENU_FRAGMENT = "menu";
    public static String FITTINGS_FRAGMENT = "fittings";
    public static String CHANGE_LOCATION_FRAGMENT = "kkhkjghc";
    public static String CLEAR_DATA = "clearData";
    public static CmTicketWrapper cmTicketWrapper;
    public static CmTicket cmTicket;
    public static String CRM_FRAGMENT = "kkhkjKJghc";

    public static String METER_READING_ESTIMATE = "est";
    public static String INSPECTION_MAIN_FRAGMENT = "GUFDH";
    public static String INSPECTION_FRAGMENT = "JKHK";
    public static String SURVEY_FRAGMENT = "survey";
    public static String SURVEY_DETAILS_FRAGMENT = "surveyD";
    public static String SEWER_FRAGMENT = "GUbfKJBFDH";
    public static String TERMINATE_RECONN_FRAGMENT = "GUbfFDH";
    public static String TERMINATE_RECONN_CATE_FRAGMENT = "GKJDCHUbfFDH";
    public static String TERMINATION_FRAGMENT = "GUbfKHDCFDH";
    public static String SEWER_DETAILS_FRAGMENT = "GUbfHJIKFDH";
    public static String METER_INSPECTION_FRAGMENT = "kkhKJHkjKJghc";
    public static String RESOLVE_FRAGMENT = "kkhDSSDVkjKJghc";

    public static String MASTER_DETAILS = "master";
    public static String ISSUE_MEWASS_FRAGMENT = "issueDSC";
    public static String IMAGE_FRAGMENT = "IMAGE_FRAGMENT";
    public static String ISSUE_FRAGMENT = "issue";
    public static String TASK_DOWNLOADS = "task";
    public static String METER_READING = "read";


    public static String READ_METER_ONLINE = "rOnline";

    private static int index;
    public static String USER = "USER";
    public static String TASK_DISPLAY = "display";
    public static String PACKAGE_NAME = "cyren";
    public static String READ_MASTER_METER_TASKS = "mast_read";
    public static String TASK_DETAILS = "details";


    public static String SYNCED_TASKS = "synced";
    public static String MASTER_METER_TASKS = "mast";

    public static String REPORT_NAME;

    public static RadioGroup mRadioGroup;



    public static String TOKEN = "TOKEN";
    public static String TASK_ID = "";
    public static long USR_ID;
    public static int MENU_INDEX;
    public static int INSPECTION_FRAG = 0;
    public static int pressure_measurement_time;
    public static int pressure_measurement = 1;

    public static String TERMINATE_RECONNECTION;


    /**
     * Returns true for any non-null text except "null" in any letter case, so "NULL" gives false
     * while "" and "abc" give true; digits are never checked.
     */
    public static boolean isNumber(String mobNumber) {
        if (mobNumber == null)
            return false;
        else if (mobNumber.equalsIgnoreCase("null"))
            return false;
        return true;
    }

    /**
     * The view is made visible before the animation starts so that it is drawn while it slides. It
     * moves up from one view-height below its place over 500 ms; a view that has not been laid out
     * has height 0 and does not move. The result is always true.
     */
    public static boolean slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        view.startAnimation(animate);
        return true;
    }


    /**
     * A missing key gives the empty string here, unlike getPrefString, which returns a marker
     * text.
     */
    public static String getStringPref(Context context, String pref) {
        SharedPreferences sp = SmartRevenueApplication.getSmartRevenueApp(context).getSharedPreferences();
        return sp.getString(pref, "");
    }

    /**
     * Slides the view down by its own height over 500 ms. The result is always false, the opposite
     * of slideUp.
     */
    public static boolean slideDown(final View view, final View focusedView) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only when the animation ends, so the view stays visible for the
                // whole slide and focus moves to focusedView only after that.
                view.setVisibility(View.GONE);
                if (focusedView != null) {
                    focusedView.requestFocus();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
        return false;
    }

    /**
     * A new ObjectMapper is created on every call. A serialization failure returns the empty
     * string instead of throwing; successful JSON output is never empty, so the two cases can be
     * told apart.
     */
    public static String getJsonObject(Object obj) {
        ObjectMapper obj_to_json = new ObjectMapper();
        try {
            return obj_to_json.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }

    }

    public static void _init_(MainActivity activity) {
        try {
            // When nothing is stored, getStringPref gives "" and Jackson throws on the empty
            // content. That IOException is swallowed and user keeps its previous value.
            user = new ObjectMapper().readValue(getStringPref(activity, USER), User.class);
        } catch (IOException e) {

        }
    }

    /**
     * When camera permission is missing, this call only requests it with request code 1000 and
     * does not open the camera; a later call made after the grant opens it. The photo result
     * arrives in the activity's onActivityResult with REQUEST_CAMERA.
     */
    public static void openCamera(Activity activity, int REQUEST_CAMERA) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1000);
        } else {
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            activity.startActivityForResult(takePicture, REQUEST_CAMERA);
        }
    }

    /**
     * Maps an image type code to its folder under external storage and creates the folder when it
     * does not exist. It returns the folder's current entries, which may include subfolders as
     * well as files.
     */
    public static List<File> getFilePath(int type) {
        String fullPath = "";
        switch (type) {
            case IMAGE_TYPE_DISCONNECTIONS:
                fullPath = Environment.getExternalStorageDirectory() + "/SmartRevenue/" + IMAGE_DISCONNECTIONS_DIR;
                break;
            case IMAGE_TYPE_METER_READING:
                fullPath = Environment.getExternalStorageDirectory() + "/SmartRevenue/" + IMAGE_METER_READING_DIR;
                break;
            case IMAGE_TYPE_INSPECTION:
                fullPath = Environment.getExternalStorageDirectory() + "/SmartRevenue/" + IMAGE_INSPECTION_DIR;
                break;
            default:
                break;
        }
        File dir = new File(fullPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // listFiles gives null for a folder that could not be made or read: no files.
        File[] files = dir.listFiles();
        // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from a
        // non-empty result; the empty ArrayList can grow.
        return files == null ? new ArrayList<File>() : Arrays.asList(files);
    }

    /**
     * Shows title in serviceNumber, making the first case-insensitive match of filterText bold and
     * green. For example, title "Meter 12" with filter "ter" gives the lowercase index 2 and end
     * 5, so "ter" is marked. Lowercasing uses Locale.US so that the device language cannot change
     * the case rules.
     */
    public static void setColoring(Activity activity, String filterText, String title, TextView serviceNumber) {
        try {
            if (filterText == null || filterText.isEmpty()) {
                serviceNumber.setText(title);
            } else {
                int markStart = title.toLowerCase(Locale.US).indexOf(filterText.toLowerCase(Locale.US));
                // markEnd is also computed when there is no match (markStart -1), but it is used
                // only after that check.
                int markEnd = markStart + filterText.length();

                if (markStart != -1) {
                    Spannable spanText = new SpannableString(title);
                    // A single empty state set matches every view state, so the highlight colour
                    // stays the same whether the view is pressed, focused or idle.
                    ColorStateList cList = new ColorStateList(new int[][]{new int[]{}}, new int[]{ContextCompat.getColor(activity, R.color.colorGreen)});
                    // A null family and size -1 keep the TextView's own font family and text size;
                    // only the style and colour change.
                    TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, cList, null);
                    spanText.setSpan(tas, markStart, markEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    serviceNumber.setText(spanText);
                } else {
                    serviceNumber.setText(title);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            serviceNumber.setText(title);
            e.printStackTrace();
        } catch (NullPointerException e) {
            serviceNumber.setText(title);
            e.printStackTrace();
        }
    }

    /**
     * Zero-based like Calendar.MONTH, so 0 gives the first month's full name in the default
     * locale; any value outside 0..11 gives "wrong".
     */
    public static String getMonth(int month) {
        String[] monthName = (new DateFormatSymbols()).getMonths();
        if (month >= 0 && month <= 11) {
            return monthName[month];
        } else {
            return "wrong";
        }
    }

    public static void showGPSDisabledAlertToUser(final Activity context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("GPS IS REQUIRED");
        alertDialogBuilder.setMessage("GPS is disabled in your device. \nWe would you like to enable it.")
                .setCancelable(false)
                .setPositiveButton("Goto Settings",
                        (dialog, id) -> {
                            dialog.dismiss();
                            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                        }
                );
        alertDialogBuilder.create().show();
    }

    /**
     * Reads only the active network's legacy type. Types other than Wi-Fi and mobile, such as
     * Ethernet, are reported as TYPE_NOT_CONNECTED.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * getConnectivityStatus returns only the three codes checked here, so the result is always
     * "wifi", "data" or "no".
     */
    public static String getConnectivityStatusString(Context context) {
        int conn = getConnectivityStatus(context);
        String status = null;
        if (conn == TYPE_WIFI) {
            status = "wifi";
        } else if (conn == TYPE_MOBILE) {
            status = "data";
        } else if (conn == TYPE_NOT_CONNECTED) {
            status = "no";
        }
        return status;
    }


    public static void dialPhoneNumber(String phoneNumber, Activity context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // When no installed app handles ACTION_DIAL, nothing starts, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Formats epoch milliseconds as 24-hour year-month-day time in the device's default time zone
     * and locale.
     */
    public static String setDateTime(long dateInMiliSeconds) {
        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateformat.format(new Date(dateInMiliSeconds));
    }

    /**
     * The dialog is already showing when it is returned and has an indeterminate spinner. Since
     * autoDismiss is false, the caller must dismiss it.
     */
    public static MaterialDialog showProgress(Context mContext, String title,
                                              String content) {
        return new MaterialDialog
                .Builder(mContext)
                .title(title)
                .titleColorRes(R.color.colorPrimaryDark)
                .content(content)
                .autoDismiss(false)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
    }

    public static void setPrefString(Context context, String pref, String value) {
        SharedPreferences sp = SmartRevenueApplication.getSmartRevenueApp(context).getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pref, value);
        // apply writes to disk in the background, but the new value can be read at once from the
        // same SharedPreferences.
        editor.apply();
    }

    public static void initTranslucency(Activity activity) {
        // Above API 19, FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so
        // the content can draw under the system bars.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * For a content Uri it queries the "_data" column and returns the first row's value; for a
     * file Uri it returns the Uri path. Any other scheme, an empty result or an exception during
     * the query gives null. The cursor is closed in finally on every path.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * A path that already starts with /storage is returned unchanged. Otherwise the document id is
     * cut to its second colon-separated part, so "primary:DCIM/a.jpg" becomes "DCIM/a.jpg", and
     * any later parts are dropped.
     */
    public static String getRealPathFromURI(Uri contentUri, Activity activity) {
        String filePath = contentUri.getPath();
        if (filePath.startsWith("/storage")) {
            return filePath;
        } else {
            String id = DocumentsContract.getDocumentId(contentUri);
            Log.d("@@@", id + "________u_________");

            if (id.split(":").length > 1) {
                id = id.split(":")[1];
            }
            Log.d("@@@", id + "_________________");
            Log.e("@@@", "id = " + id);

            String[] columns = {MediaStore.Files.FileColumns.DATA};
            String selection = MediaStore.Files.FileColumns.DATA + " LIKE ?";
            // The LIKE pattern matches any stored path that contains the id; when several rows
            // match, the first one wins. When none match, the Uri path is returned.
            String[] selectionArgs = {"%" + id + "%"};

            Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), columns, selection, selectionArgs, null);
            int columnIndex = cursor.getColumnIndex(columns[0]);
            String path = filePath;
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return path;

        }
    }

    /**
     * The missing key and the null activity each return their own marker text rather than null.
     */
    public static String getPrefString(Activity activity, String pref) {
        if (activity != null) {
            SharedPreferences sp = SmartRevenueApplication.getSmartRevenueApp(activity).getSharedPreferences();
            return sp.getString(pref, "NO SUCH PREFERENCE");
        }
        return " ACTIVITY IS NULL ";
    }

    /**
     * A missing key and a null activity both give -1, so they cannot be told apart from a stored
     * -1.
     */
    public static int getPrefInt(Activity activity, String pref) {
        if (activity != null) {
            SharedPreferences sp = SmartRevenueApplication.getSmartRevenueApp(activity).getSharedPreferences();
            return sp.getInt(pref, -1);
        }
        return -1;
    }

    public static boolean hasPref(Activity activity, String pref) {
        SharedPreferences sp = SmartRevenueApplication.getSmartRevenueApp(activity).getSharedPreferences();
        return sp.contains(pref);
    }

    /**
     * Walks the view tree recursively and applies the asset font. Each call has its own try, so an
     * exception inside one child's subtree stops only that subtree and its siblings are still
     * processed.
     */
    public static void overrideFonts(Activity activity, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    Global.overrideFonts(activity, vg.getChildAt(i));
                }
            } else if (v instanceof AppCompatEditText) {
                AppCompatEditText etv = (AppCompatEditText) v;
                etv.setTypeface(Global.getScorpioFont(activity));
            } else if (v instanceof AppCompatButton) {
                // buttons keep their own font
            } else if (v instanceof TextView) {
                // Only these view ids get the bold style; every other TextView gets the regular
                // face.
                if (v.getId() == R.id.scheme || v.getId() == R.id.start_date || v.getId() == R.id.end_date
                        || v.getId() == R.id.name || v.getId() == R.id.timeline) {
                    ((TextView) v).setTypeface(Global.getScorpioFont(activity), Typeface.BOLD);
                } else {
                    ((TextView) v).setTypeface(Global.getScorpioFont(activity));
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Parses both dates with DATE_FORMAT in the default time zone and returns the whole days
     * between them. Day 1 to day 5 of the same month gives 4, and an end before the start gives a
     * negative count. If either date fails to parse, the result is 0.
     */
    public static long getDaysBetweenDates(String start, String end) {
        long diff = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        try {
            Date startDate = dateFormat.parse(start);
            Date endDate = dateFormat.parse(end);
            diff = getUnitBetweenDates(startDate, endDate, TimeUnit.DAYS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * TimeUnit.convert truncates toward zero, so 36 hours gives 1 day. A 23-hour daylight-saving
     * day between two midnights gives 0.
     */
    private static long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
        long timeDiff = endDate.getTime() - startDate.getTime();
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS);

    }

    /**
     * Loads the typeface from assets again on every call; nothing is cached.
     */
    public static Typeface getScorpioFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.otf");
    }


    /**
     * Inflates the info toast layout, upper-cases the message and shows it vertically centred for
     * the long duration. A null activity or message causes a NullPointerException, which is caught
     * and logged, and then nothing is shown.
     */
    public static void showToast(Activity activity, String message) {
        try {
            View toastLayout = activity.getLayoutInflater().inflate(R.layout.toast_layout, null);
            final TextView text = toastLayout.findViewById(R.id.message);
            text.setText(message.toUpperCase());
            text.setTypeface(getScorpioFont(activity));
            Toast toast = new Toast(activity.getApplicationContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayout);
            toast.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from the two-argument version only in its choice of layout: ERROR_TOAST uses the
     * error layout, INFO_TOAST uses the normal one, and any other code shows nothing.
     */
    public static void showToast(Activity activity, String message, int TOAST_TYPE) {
        switch (TOAST_TYPE) {
            case ERROR_TOAST:
                try {
                    View toastLayout = activity.getLayoutInflater().inflate(R.layout.toast_layout_error, null);
                    final TextView text = toastLayout.findViewById(R.id.message);
                    text.setText(message.toUpperCase());
                    text.setTypeface(getScorpioFont(activity));
                    Toast toast = new Toast(activity.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastLayout);
                    toast.show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case INFO_TOAST:
                try {
                    View toastLayout = activity.getLayoutInflater().inflate(R.layout.toast_layout, null);
                    final TextView text = toastLayout.findViewById(R.id.message);
                    text.setText(message.toUpperCase());
                    text.setTypeface(getScorpioFont(activity));
                    Toast toast = new Toast(activity.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastLayout);
                    toast.show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a driving-directions request URL from the two coordinates. Origin (1.5, 2.5) and
     * destination (3, 4) give
     * ".../json?origin=1.5,2.5&destination=3.0,4.0&sensor=false&mode=driving", because doubles are
     * printed with Double.toString.
     */
    public static String getRequestUrl(LatLng origin, LatLng dest) {
        String strOrigin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String mode = "mode=driving";
        String params = strOrigin + "&" + str_dest + "&" + sensor + "&" + mode;
        String output = "json";
        return "https://maps.googleapis.com/maps/api/directions/" + output + "?" + params;
    }

    /**
     * Records the active network's type name in NETWORK_TYPE, or "" when there is none. It returns
     * true only when a network is active and connected, so a network that is still connecting sets
     * NETWORK_TYPE but returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null) {
            NETWORK_TYPE = connectivityManager.getActiveNetworkInfo().getTypeName();
        } else {
            NETWORK_TYPE = "";
        }
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Reads the int stored under the literal key "MENU_INDEX". Both a missing key and a
     * NullPointerException give 0.
     */
    public static int getMenuIndex(Activity activity) {
        try {
            SharedPreferences sp = SmartRevenueApplication.getSmartRevenueApp(activity).getSharedPreferences();
            return sp.getInt("MENU_INDEX", 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        }


    }


}
