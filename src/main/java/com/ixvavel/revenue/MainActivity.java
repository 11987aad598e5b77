/*
 * Hosts the app's screens as fragments in one container behind a navigation drawer, sends users
 * with no stored user id to the login screen, and turns camera and file-chooser results into
 * ticket attachments that are copied to external storage and uploaded. Menu codes from the menu
 * fragment, the drawer and the options menu all go through switchMenu, which replaces
 * R.id.place_holder and pushes a back-stack entry that onBackPressed later pops. onActivityResult
 * and onFileSelection find the target fragment by its tag, update its views and the shared
 * Global.cmTicket paths, write or copy the file through the saveFile overloads and start a
 * FileImageUpload for each file in the /CRM/ folder. Login state lives in the application's shared
 * preferences, which onCreate, onResume and logout all read or clear.
 */
package com.ixvavel.revenue;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.ixvavel.fragment.AccountSearchFragment;
import com.ixvavel.fragment.AuthFragment;
import com.ixvavel.fragment.CrmFragment;
import com.ixvavel.fragment.IssueMewassFragment;
import com.ixvavel.fragment.MenuFragment;
import com.ixvavel.fragment.kobo.ActivitiesFragment;
import com.ixvavel.fragment.kobo.ImageFragment;
import com.ixvavel.fragment.kobo.UsersFragment;
import com.ixvavel.fragment.myTask.ResolveFragment;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.signin.LoginActivity;
import com.ixvavel.tasks.FileImageUpload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the drawer's item listener, the menu fragment's callback and the file chooser's
 * callback, so each of those routes ends in switchMenu, a fragment transaction or one of the
 * saveFile overloads below.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        MenuFragment.OnMenuFragmentInteractionListener,
        FileChooserDialog.FileCallback {

    private int DELETED_IMAGES = 0;
    /**
     * Hidden on every screen change in switchMenu and on every back press; its click does
     * something only while the resolve fragment is the visible screen.
     */
    public FloatingActionButton fab;

    /**
     * Public, so code outside this class can reach these views; this class only looks them up in
     * onCreate.
     */
    public TextView mProgress, mTimeline;

    public ProgressBar mProgressBar;

    /**
     * Set by the first back press on the last back-stack entry and cleared by a task posted for
     * 2000 ms later; a second press while it is still true finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Looked up in onCreate and filled from the preferences in onPostCreate, which the framework
     * calls after onCreate has returned.
     */
    private TextView mUser, mEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Assigned before the preference check below, because that check reads the preferences
        // through Global.app.
        Global.app = SmartRevenueApplication.getSmartRevenueApp(this);

        // A missing USER_ID means nobody is signed in: the login screen opens and this activity
        // finishes.
        if (!Global.app.getSharedPreferences().contains(Global.USER_ID)) {

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();

            // Returning here skips every view lookup and listener below, so none of the later
            // setup runs for a signed-out user.
            return;
        }

        mProgress = findViewById(R.id.progress);

        mTimeline = findViewById(R.id.timeline);

        mProgressBar = findViewById(R.id.fabProgress);

        fab = findViewById(R.id.fab);

        // The resolve fragment is found by the tag switchMenu gives it in case 33; any exception
        // from the lookup, the cast or showAttachment is caught and printed rather than passed on.
        fab.setOnClickListener( view -> {
            try {
                ResolveFragment f = (ResolveFragment) getSupportFragmentManager().findFragmentByTag(Global.RESOLVE_FRAGMENT);
                if (f != null && f.isVisible())
                    f.showAttachment();
            }catch (Exception ex) {
                ex.printStackTrace();
            }

        });

        // Starts hidden, and each switchMenu case and each back press hide it again.
        fab.hide();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle drives the toolbar's drawer icon; syncState matches the icon to whether the
        // drawer is open right now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(MainActivity.this);

        // Drawer header labels for the signed-in user
        mUser = navigationView.getHeaderView(0).findViewById(R.id.user);
        // Both labels come from the first header view of the drawer and stay empty until
        // onPostCreate sets them.
        mEmail = navigationView.getHeaderView(0).findViewById(R.id.email);

        // The menu screen goes in first, tagged and with its own back-stack entry; onBackPressed
        // relies on that entry being the only one left when the user is on the home screen.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.place_holder, new MenuFragment(), Global.MENU_FRAGMENT)
                .addToBackStack(MenuFragment.class.getName())
                .commit();

        getSupportFragmentManager().addOnBackStackChangedListener( () -> {
            MenuFragment m = (MenuFragment) getSupportFragmentManager().findFragmentByTag(Global.MENU_FRAGMENT);
        });

        // Write access to external storage is asked for with request code 1, because the camera
        // and file results below write under the external storage directory.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // The rationale case shows a dialog first, and the permission request runs only if the
            // user taps GRANT.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                new MaterialDialog.Builder(this)
                        .title("WARNING")
                        .content("You have not granted the app write permissions, this might make performing your work more difficult")
                        .positiveText("GRANT")
                        .onPositive((dialog, which) ->
                                ActivityCompat.requestPermissions(
                                        MainActivity.this,
                                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        1))
                        .show();
            } else {
                // With no rationale to show, the request is made directly.
                ActivityCompat.requestPermissions(
                        this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press for itself and no fragment is popped.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else  {

            // A count of 1 means only the menu entry from onCreate is left, so back asks for a
            // second press instead of popping to an empty container.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                if (doubleBackToExitPressedOnce) {
                    finish();
                    return;
                } else {
                    doubleBackToExitPressedOnce = true;
                    Global.showToast(this, "Please click BACK again to exit");

                    // The Handler is bound to the main thread's looper, so the flag is reset there
                    // 2000 ms after the first press; a second press inside that window finishes
                    // the activity.
                    new Handler().postDelayed(() -> doubleBackToExitPressedOnce=false, 2000);
                }
            } else {
                Log.d("@@@", "BEFORE POP " + getSupportFragmentManager().getBackStackEntryCount());
                // popBackStack is asynchronous, so the AFTER POP log line still shows the count
                // from before the pop.
                getSupportFragmentManager().popBackStack();
                Log.d("@@@", "AFTER POP " + getSupportFragmentManager().getBackStackEntryCount());
            }

            fab.hide();
            // The home title is restored only when the menu fragment is found by its tag and is
            // visible.
            MenuFragment m = (MenuFragment) getSupportFragmentManager().findFragmentByTag(Global.MENU_FRAGMENT);
            if (m != null && m.isVisible()) {
                getSupportActionBar().setTitle("SMART CRM");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // The search widget is tied to this activity's searchable configuration, so a submitted
        // query goes out as a search intent.
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
        search.setSearchableInfo(manager.getSearchableInfo(getComponentName()));

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView run its default submit, which sends the
                // query through the searchable info set above.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning true marks each text change as handled while doing nothing with it.
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {

            // The settings item is consumed with no action.
            return true;
        }
        if (id == R.id.action_logout) {

            // Clearing all preferences removes USER_ID along with the rest, which is what the
            // sign-in checks in onCreate and onResume test.
            Global.app.getSharedPreferences().edit().clear().apply();

            Intent intent = new Intent(this, LoginActivity.class);
            // This activity is not finished; if the user comes back to it, onResume finds no
            // USER_ID and opens the login screen again.
            startActivity(intent);

            return true;
        }

        if (id == R.id.action_verify) {

            // Shows the configured BASE_URL string, which every upload target in this class begins
            // with.
            new MaterialDialog.Builder(this)
                    .title("BIILING")
                    .content(getString(R.string.BASE_URL))
                    .positiveText("OK")
                    .show();
        } else if (id == R.id.action_clear_data) {
            switchMenu(76);
        }

        // The verify and clear-data items fall through to the superclass after their own handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_forms) {
            // Code 100 makes switchMenu show the activities fragment.
            switchMenu(100);
        } else if (id == R.id.nav_users) {
            // The users and auth screens are added without a tag, so none of the tag lookups in
            // this class find them.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.place_holder, new UsersFragment())
                    .addToBackStack(null)
                    .commit();
        } else if (id == R.id.nav_auth) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.place_holder, new AuthFragment())
                    .addToBackStack(null)
                    .commit();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes after every item, and returning true marks the tapped item as
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onMenuFragmentInteraction(int menu) {
        // Menu codes from MenuFragment take the same path as the drawer's forms item.
        switchMenu(menu);
    }

    public void switchMenu(int menu) {

        // Global.menu is reset to 0 on every call, whichever code comes in.
        Global.menu = 0;
        FragmentManager fm = getSupportFragmentManager();
        // One transaction is begun before the switch, and each case below commits it after adding
        // its replace and back-stack entry.
        FragmentTransaction transaction = fm.beginTransaction();

        // Codes map to screens: 0 issue report, 1 to 5 the CRM fragment under different titles, 6
        // account search, 33 resolve, 100 activities. For example, 3 puts a new CrmFragment in
        // place with the title OVERDUE; the title is the only difference this method makes among
        // codes 1 to 5.
        switch (menu) {

            case 0:

                // Custom animations apply only to operations added after them, so they are set
                // before the replace.
                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                // The ISSUE_MEWASS_FRAGMENT tag is what onActivityResult and onFileSelection use
                // to find this screen.
                transaction.replace(R.id.place_holder, new IssueMewassFragment(), Global.ISSUE_MEWASS_FRAGMENT);
                transaction.addToBackStack(null);
                transaction.commit();

                getSupportActionBar().setTitle("REPORT ISSUE");
                fab.hide();
                break;

            case 1:

                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                // Codes 1 to 5 all use the CRM_FRAGMENT tag, so each new instance replaces
                // whichever CRM screen was showing.
                transaction.replace(R.id.place_holder, new CrmFragment(), Global.CRM_FRAGMENT);
                transaction.addToBackStack(null);
                transaction.commit();

                getSupportActionBar().setTitle("MY TASK");
                fab.hide();
                break;

            case 2:
                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                transaction.replace(R.id.place_holder, new CrmFragment(), Global.CRM_FRAGMENT);
                transaction.addToBackStack(null);
                transaction.commit();

                getSupportActionBar().setTitle("TASK HISTORY");
                fab.hide();
                break;

            case 3:

                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                transaction.replace(R.id.place_holder, new CrmFragment(), Global.CRM_FRAGMENT);
                transaction.addToBackStack(null);
                transaction.commit();

                getSupportActionBar().setTitle("OVERDUE");
                fab.hide();

                break;

            case 4:

                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                transaction.replace(R.id.place_holder, new CrmFragment(), Global.CRM_FRAGMENT);
                transaction.addToBackStack(null);
                transaction.commit();

                getSupportActionBar().setTitle("IN-PROGRESS");
                fab.hide();

                break;

            case 5:

                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                transaction.replace(R.id.place_holder, new CrmFragment(), Global.CRM_FRAGMENT);
                transaction.addToBackStack(null);

                transaction.commit();

                getSupportActionBar().setTitle("COMPLETED");
                fab.hide();
                break;

            case 6:

                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                // Added with no tag, unlike the other screens in this switch.
                transaction.replace(R.id.place_holder, new AccountSearchFragment());
                transaction.addToBackStack(null);
                transaction.commit();

                getSupportActionBar().setTitle("ACCOUNT SEARCH");
                fab.hide();
                break;

            case 33:

                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                // The RESOLVE_FRAGMENT tag is read by the fab's click, onActivityResult and
                // onFileSelection.
                transaction.replace(R.id.place_holder, new ResolveFragment(), Global.RESOLVE_FRAGMENT);
                transaction.addToBackStack(null);

                transaction.commit();

                // Uses the same title as case 2.
                getSupportActionBar().setTitle("TASK HISTORY");
                fab.hide();
                break;

            case 100:

                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out);
                // The class name is both the fragment tag and the back-stack entry name.
                transaction.replace(R.id.place_holder, new ActivitiesFragment(), ActivitiesFragment.class.getName());
                transaction.addToBackStack(ActivitiesFragment.class.getName());

                transaction.commit();

                // No title is set here, so the action bar keeps the one from the screen before.
                fab.hide();

                break;
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, before the GPS and sign-in checks below.
        Global._init_(this);

        LocationManager manager = (LocationManager)getSystemService( Context.LOCATION_SERVICE );
        // The GPS alert is shown on each resume while the GPS provider is off; a null manager
        // skips the check.
        if ( manager != null && !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            Global.showGPSDisabledAlertToUser(this);
        }

        // The fallback string appears in the log only when USER_ID is missing.
        Log.d("@@@", Global.app.getSharedPreferences().getString(Global.USER_ID, "-1------------------------"));
        // Either a missing USER_ID preference or a null Global.user counts as signed out.
        if (!Global.hasPref(this, Global.USER_ID) || Global.user == null) {

            // Preferences are cleared so that the next onCreate also sends the user to login; this
            // activity itself stays open under the login screen.
            Global.app.getSharedPreferences().edit().clear().apply();
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            Global.showToast(this, "Kindly login", Global.ERROR_TOAST);
        }
    }

    public void popFrag() {
        FragmentManager fm = getSupportFragmentManager();
        // Unlike onBackPressed's popBackStack, this pop runs at once, so the back stack is already
        // updated when the call returns.
        fm.popBackStackImmediate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after onCreate, so mUser and mEmail have already been looked up.
        super.onPostCreate(savedInstanceState);

        SmartRevenueApplication app = SmartRevenueApplication.getSmartRevenueApp(this);
        // With no stored name the label reads SIGN IN, since the default is upper-cased like any
        // stored name.
        mUser.setText(app.getSharedPreferences().getString(Global.USER_NAME, "sign in").toUpperCase());
        // A missing email leaves the label empty.
        mEmail.setText(app.getSharedPreferences().getString(Global.USER_EMAIL, ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Each of the three screens is looked up by its tag before the request code is checked; a
        // fragment that is not in the manager comes back null.
        ImageFragment imageFragment = (ImageFragment) getSupportFragmentManager().findFragmentByTag(ImageFragment.class.getName());

        ResolveFragment resolveFragment = (ResolveFragment) getSupportFragmentManager().findFragmentByTag(Global.RESOLVE_FRAGMENT);

        IssueMewassFragment issueFragment = (IssueMewassFragment) getSupportFragmentManager().findFragmentByTag(Global.ISSUE_MEWASS_FRAGMENT);

        // dest stays null unless a photo was received and a path built for it; the existence
        // checks after each block rely on that.
        File dest = null;

        // Camera result for the issue report image
        if (requestCode == 64) {

            // The request code must also match the one held by the issue fragment before its views
            // are touched.
            if (requestCode == issueFragment.requestCode) {

                if (resultCode == RESULT_OK) {

                    if (intent != null) {
                        try {
                            // The camera result carries its image as a Bitmap under the "data"
                            // extra.
                            Bitmap photo = (Bitmap) intent.getExtras().get("data");

                            issueFragment.mImage.setImageBitmap(photo);

                            // The image view is added to the layout only while it has no parent,
                            // so taking the picture again does not add it a second time; addView
                            // throws for a view that already has a parent.
                            if (issueFragment.mImage.getParent() == null) {
                                issueFragment.mView.addView(issueFragment.mImage);
                            }

                            issueFragment.mAttachImage.setText("RE-TAKE IMAGE");
                            issueFragment.mAttachImage.setTypeface(null, Typeface.NORMAL);
                            issueFragment.mAttachImage.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                            // The ticket's image path uses the same IMAGE_NAME as the PNG saved
                            // below, so the stored path and the file name line up.
                            Global.cmTicket.setTkImgUrl("./myimages/CRM_UPLOAD/" + issueFragment.IMAGE_NAME + ".png");

                            Toast.makeText(this,
                                    "Image Saved",
                                    Toast.LENGTH_SHORT).show();

                            // The SmartRevenue folder is made first because mkdir creates only the
                            // last folder in a path, not its parents.
                            File f = new File(Environment.getExternalStorageDirectory()
                                    + "/SmartRevenue");

                            if (!f.exists())
                                f.mkdir();

                            if (photo != null) {

                                dest = new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/SmartRevenue/DISCONNECTIONS");

                                if (!dest.exists())
                                    dest.mkdir();

                                // dest now names the file itself; for an IMAGE_NAME of "abc" it is
                                // SmartRevenue/DISCONNECTIONS/abc.png under the external storage
                                // directory.
                                dest = new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/SmartRevenue/DISCONNECTIONS", issueFragment.IMAGE_NAME + ".png");

                                try {
                                    FileOutputStream fos = new FileOutputStream(dest);
                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the written file.
                                    photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.d("@@@", ex.getMessage());
                        }
                    }
                }
            }

            // dest is null when the result was not OK, the intent was null or the photo was null,
            // and then nothing is copied or uploaded.
            if (dest != null) {

                if (dest.exists()) {

                    Log.d("@@@", "DOES EXISTS : --------" + dest.getAbsolutePath());

                    // The thumbnail is saved under DISCONNECTIONS and then copied into the CRM
                    // folder under the same name, which the folder-wide upload loops pick up. The
                    // original is uploaded directly as well.
                    saveFile(dest);

                    // The upload target is BASE_URL followed by POST_IMAGE_ALT.
                    String target = getString(R.string.BASE_URL) + getString(R.string.POST_IMAGE_ALT);
                    FileImageUpload task = new FileImageUpload(dest, this, target);
                    task.execute();
                } else {
                    Log.d("@@@", "DOES NOT EXISTS : --------" + dest.getAbsolutePath());
                }
            }
        }

        // Camera result for the resolve dialog image
        if (requestCode == 34) {

            // Reset so that a dest from the block above is never reused for this result.
            dest = null;

            // As with the issue screen, the resolve fragment's own request code must match too.
            if (requestCode == resolveFragment.requestCode) {

                if (resultCode == RESULT_OK) {

                    if (intent != null) {

                        try {

                            Bitmap photo = (Bitmap) intent.getExtras().get("data");

                            // The image goes into the resolve fragment's dialog, which is shown
                            // again once the image is set.
                            ImageView v = resolveFragment.dialog.getCustomView().findViewById(R.id.image);

                            if (v != null) {
                                v.setImageBitmap(photo);
                                resolveFragment.dialog.show();
                            }

                            // Attachment 3 gets a path built from IMAGE_NAME, and the attachment
                            // label shows the same file name.
                            Global.cmTicket.setTkAttachment3("./myimages/CRM_UPLOAD/" + resolveFragment.IMAGE_NAME + ".png");
                            resolveFragment._attach33.setText(resolveFragment.IMAGE_NAME + ".png");

                            Toast.makeText(this,
                                    "Image Saved",
                                    Toast.LENGTH_SHORT).show();

                            if (photo != null) {

                                dest = new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/CRM/");

                                // Only the CRM folder is needed here, and it sits directly under
                                // the external storage directory, so one mkdir is enough.
                                if (!dest.exists()) {
                                    dest.mkdir();
                                }

                                // The photo is written straight into the CRM folder, from
                                // where it is uploaded below.
                                dest = new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/CRM/", resolveFragment.IMAGE_NAME + ".png");

                                // A write failure is printed and the upload below still goes ahead
                                // only if the file exists.
                                try {
                                    FileOutputStream fos = new FileOutputStream(dest);
                                    photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.d("@@@", ex.getMessage());
                        }
                    }
                }
            }

            // Only this one file is uploaded here, to the POST_IMAGE_ALT target, unlike the image
            // fragment branch, which uploads the whole folder.
            if (dest != null && dest.exists()) {

                Log.d("@@@", "DOES EXISTS : --------" + dest.getAbsolutePath());

                String target = getString(R.string.BASE_URL) + getString(R.string.POST_IMAGE_ALT);
                FileImageUpload task = new FileImageUpload(dest, this, target);
                task.execute();

            } else if (dest != null) {
                Log.d("@@@", "DOES NOT EXISTS : --------" + dest.getAbsolutePath());
            }
        }

        // Camera result for the image fragment
        if (requestCode == 1005) {

            // Reset so a path left from an earlier branch is not reused.
            dest = null;

            if (requestCode == imageFragment.requestCode) {

                try {

                    Log.d("@@@", "task-----u-------------");

                    if (resultCode == RESULT_OK) {

                        if (intent != null) {

                            // The Bitmap is taken from the "data" extra as in the other two camera
                            // branches.
                            Bitmap photo = (Bitmap) intent.getExtras().get("data");
                            ImageView mImageView = imageFragment.mImageView;
                            mImageView.setVisibility(View.VISIBLE);

                            Log.d("@@@", "task------------------");
                            if (mImageView != null)
                                mImageView.setImageBitmap(photo);

                            // Attachment 1 gets a path built from IMAGE_NAME, matching the PNG
                            // written below.
                            Global.cmTicket.setTkAttachment1("./myimages/CRM_UPLOAD/" + imageFragment.IMAGE_NAME + ".png");

                            Toast.makeText(this,
                                    "Image Saved",
                                    Toast.LENGTH_SHORT).show();

                            if (photo != null) {

                                dest = new File(Environment
                                        .getExternalStorageDirectory() + "/CRM/");

                                if (!dest.exists())
                                    dest.mkdir();

                                dest = new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/CRM/", imageFragment.IMAGE_NAME + ".png");

                                Log.d("@@@", "task---------------d---" + dest.getAbsolutePath());

                                try {
                                    FileOutputStream fos = new FileOutputStream(dest);
                                    photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // Every file now in the CRM folder is listed, not only the new photo,
                            // so files left from earlier selections are uploaded again as well.
                            List<File> files = Arrays.asList(new File(Environment
                                    .getExternalStorageDirectory() + "/CRM/").listFiles());

                            // One upload task is started per listed file, each to the POST_IMAGE
                            // target.
                            for (int j = 0; j < files.size(); j++) {

                                String target = getString(R.string.BASE_URL) + getString(R.string.POST_IMAGE);
                                FileImageUpload task = new FileImageUpload(files.get(j), this, target);
                                task.execute();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (dest != null && dest.exists()) {
                Log.d("@@@", "DOES EXISTS : --------" + dest.getAbsolutePath());
                // The copy is named "1.XXX.<IMAGE_NAME>.png" in the same folder; it is made after
                // the listing above, so only a later listing of the folder picks it up.
                saveFile(dest, 1, "XXX");
            } else if (dest != null) {
                Log.d("@@@", "DOES NOT EXISTS : --------" + dest.getAbsolutePath());
            }
        }
    }

    @Override
    public void onFileSelection(@NonNull FileChooserDialog dialog, @NonNull File file) {

        IssueMewassFragment issueFragment = (IssueMewassFragment) getSupportFragmentManager().findFragmentByTag(Global.ISSUE_MEWASS_FRAGMENT);
        ResolveFragment resolveFragment = (ResolveFragment) getSupportFragmentManager().findFragmentByTag(Global.RESOLVE_FRAGMENT);

        // The resolve screen is checked first; when it is visible, the issue screen's branch and
        // the final upload loop do not run.
        if (resolveFragment != null && resolveFragment.isVisible()) {

            // VIEW_CURRENT holds the view id of the attachment slot the chooser was opened for,
            // and that id picks the case.
            switch (resolveFragment.VIEW_CURRENT) {
                case R.id.attach_11:

                    resolveFragment._attach11.setText(file.getName());
                    // The tag keeps the full path, while both labels show only the file name.
                    resolveFragment._attach11.setTag(file.getAbsolutePath());

                    resolveFragment.attach11.setText(file.getName());

                    // The label is added to the attachments layout only while it has no parent, so
                    // choosing again for the same slot does not add it twice.
                    if (resolveFragment._attach11.getParent() == null)
                        resolveFragment.mAttachments.addView(resolveFragment._attach11);

                    // The slot number becomes the copy's prefix; for a ticket id of 42 and a file
                    // named bill.pdf the copy is 1.42.bill.pdf in the CRM folder.
                    saveFile(file, 1);

                    break;
                case R.id.attach_22:

                    resolveFragment._attach22.setText(file.getName());
                    resolveFragment._attach22.setTag(file.getAbsolutePath());

                    resolveFragment.attach22.setText(file.getName());

                    if (resolveFragment._attach22.getParent() == null)
                        resolveFragment.mAttachments.addView(resolveFragment._attach22);

                    saveFile(file, 2);

                    break;

                case R.id.attach_33:

                    resolveFragment._attach33.setText(file.getName());
                    resolveFragment._attach33.setTag(file.getAbsolutePath());

                    resolveFragment.attach33.setText(file.getName());

                    if (resolveFragment._attach33.getParent() == null)
                        resolveFragment.mAttachments.addView(resolveFragment._attach33);

                    saveFile(file, 3);

                    break;
            }

            if (dialog != null)
                dialog.dismiss();


            // The resolve screen uploads the folder to the POST_IMAGE target, while the loop at
            // the end of this method uses POST_IMAGE_ALT.
            List<File> files = Arrays.asList(new File(Environment
                    .getExternalStorageDirectory() + "/CRM/").listFiles());


            for (int j = 0; j < files.size(); j++) {

                String target = getString(R.string.BASE_URL) + getString(R.string.POST_IMAGE);
                FileImageUpload task = new FileImageUpload(files.get(j), this, target);
                task.execute();
            }
            // The CRM files are queued once, above; the loop at the end is for the other screens.
            return;
        }

        if (issueFragment != null && issueFragment.isVisible()) {

            // The issue screen copies the file under its own name, with no slot or ticket prefix,
            // and points the matching ticket attachment at that name.
            switch (issueFragment.VIEW_CURRENT) {
                case R.id.attach_11:
                    issueFragment.attach11.setText(file.getName());

                    saveFile(file);

                    // The stored path uses the original file name, which is also the name saved
                    // into the CRM folder.
                    Global.cmTicket.setTkAttachment1("./myimages/CRM_UPLOAD/" + file.getName());

                    break;
                case R.id.attach_22:
                    issueFragment.attach22.setText(file.getName());

                    saveFile(file);

                    Global.cmTicket.setTkAttachment2("./myimages/CRM_UPLOAD/" + file.getName());

                    break;
                case R.id.attach_33:
                    issueFragment.attach33.setText(file.getName());

                    saveFile(file);

                    Global.cmTicket.setTkAttachment3("./myimages/CRM_UPLOAD/" + file.getName());
                    break;
            }

            // The chooser is closed only when one of the two screens handled the file.
            if (dialog != null)
                dialog.dismiss();
        }

        // This upload loop runs on every file selection made away from the resolve screen, whose
        // branch above has queued its own uploads and returned.
        List<File> files = Arrays.asList(new File(Environment
                .getExternalStorageDirectory() + "/CRM/").listFiles());

        // Each file in the CRM folder is sent to BASE_URL plus POST_IMAGE_ALT, one task per file.
        for (int j = 0; j < files.size(); j++) {

            String target = getString(R.string.BASE_URL) + getString(R.string.POST_IMAGE_ALT);
            FileImageUpload task = new FileImageUpload(files.get(j), this, target);
            task.execute();
        }

    }

    /**
     * Closing the chooser without a choice changes nothing.
     */
    @Override
    public void onFileChooserDismissed(@NonNull FileChooserDialog dialog) {

    }

    // Copies the file into /CRM/ as "<tag>.<ticket id>.<name>"
    private void saveFile(File file, int tag) {

        // mkdir is enough here because the CRM folder sits directly under the external storage
        // directory.
        File folder = new File(Environment.getExternalStorageDirectory() + "/CRM/");
        if (!folder.exists())
            folder.mkdir();

        // The ticket id is read from Global.cmTicketWrapper when the copy is made, so the name
        // follows whichever ticket is current at that moment.
        File dest = new File(folder.getAbsolutePath() + "/" + tag + "." + Global.cmTicketWrapper.getTkId() + "." + file.getName());

        try {
            // createNewFile only creates an empty file when none exists; the output stream below
            // truncates the file either way, so an earlier copy of the same name is overwritten.
            dest.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("@@@", dest.getAbsolutePath() + "----------");
        try {

            int len;
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(dest);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            // read returns -1 at end of file, and only the len bytes actually read are written
            // from the 1024-byte buffer.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The logged length is 0 when the file was created but the copy failed.
        Log.d("@@@", dest.length() + "...................len");
    }

    /**
     * Same copy as the overload above, except that the caller supplies the middle part of the name
     * instead of the current ticket id.
     */
    private void saveFile(File file, int tag, String ticket) {

        File folder = new File(Environment.getExternalStorageDirectory() + "/CRM/");
        if (!folder.exists())
            folder.mkdir();

        // For tag 1, ticket "XXX" and a file abc.png the copy is 1.XXX.abc.png in the CRM folder.
        File dest = new File(folder.getAbsolutePath() + "/" + tag + "." + ticket + "." + file.getName());

        try {
            // As above, an existing file with this name is overwritten by the stream below.
            dest.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("@@@", dest.getAbsolutePath() + "----------");
        try {

            int len;
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(dest);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read reports the end of the file.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("@@@", dest.length() + "...................len");
    }

    /**
     * Copies a file into the CRM folder under its own name, with no prefix.
     */
    private void saveFile(File file)
    {

        File folder = new File(Environment.getExternalStorageDirectory() + "/CRM/");
        if (!folder.exists())
            folder.mkdir();

        // When file already lives in the CRM folder, source and destination are the same path, and
        // opening the output stream would truncate the source before anything is read: it is
        // left as it is.
        File dest = new File(folder.getAbsolutePath() + "/" + file.getName());
        // Paths are compared as absolute strings, so only a source whose path text matches the
        // destination exactly is skipped.
        if (dest.getAbsolutePath().equals(file.getAbsolutePath()))
            return;

        try {
            // createNewFile does nothing when a file of that name already exists, and the stream
            // below then overwrites it.
            dest.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("@@@", dest.getAbsolutePath() + "----------");
        try {

            int len;
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(dest);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the destination path is logged here, not its length.
        Log.d("@@@", dest.getAbsolutePath() + ".............getAbsolutePath......len");
    }
}
