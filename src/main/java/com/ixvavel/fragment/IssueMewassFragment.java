/*
 * Collects a pipe fault report (cause, diameter, pipe type and material, human activity, detection
 * equipment, category, location, contact and assignee) and posts it as a ticket, then uploads
 * saved image files under the new ticket's id. Global.cmTicket is the ticket being built: onCreate
 * resets it, GPS callbacks and the assignee picker write into it as results arrive, and sendIssue
 * fills in the rest from the form. Category and user lists are fetched on plain background threads
 * with RestTemplate and handed to widgets through runOnUiThread. Submission runs through a loader:
 * sendIssue puts the ticket into params and restarts loader 1, onCreateLoader builds an IssueTask
 * from params, and onLoadFinished resets the form, leaves the screen and uploads the files.
 */
package com.ixvavel.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.ixvavel.adapter.UsersAdapter;
import com.ixvavel.dao.CrmCategMainResult;
import com.ixvavel.dao.CrmResult;
import com.ixvavel.dao.UserResult;
import com.ixvavel.domain.CmIssueCategory;
import com.ixvavel.domain.CmIssueMainCategory;
import com.ixvavel.domain.CmTicket;
import com.ixvavel.domain.CrmUserMessage;
import com.ixvavel.domain.User;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.tasks.FileImageUpload;
import com.ixvavel.tasks.IssueTask;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kjulio.rxlocation.RxLocation;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Serves as the loader callback for the ticket save and as the single click handler for the
 * submit, GPS and camera views, which onClick tells apart by view id.
 */
public class IssueMewassFragment extends Fragment implements LoaderManager.LoaderCallbacks<CmTicket>, View.OnClickListener {
    /**
     * Cached root view, inflated once and returned again whenever the view is recreated, so text
     * typed into the form survives a trip to the location screen and back.
     */
    View v;
    public ImageView mImage;
    public ViewGroup mView;
    private RecyclerView recyclerView;
    private EditText mNumber, mRemarks, mLocation, mPlotNo;
    /**
     * Public because they are rebound to the fields of each new attachment dialog that
     * showAttachment opens.
     */
    public EditText attach11, attach22, attach33;
    private AppCompatButton mAttach,mSubmit;
    public TextView mAttachImage, mCatTitle;
    private Spinner _spinner, mSpinner;
    private SmartRevenueApplication app;
    /**
     * Shared with every IssueTask built in onCreateLoader: the String class name key holds the
     * save URL, set in onCreate, and the CmTicket class name key holds the ticket, added by
     * sendIssue before each load.
     */
    private Map<String, Object> params;
    private CrmUserMessage crmUserMessage;
    /**
     * Shared by showAttachment, sendCrmUserMessage and sendIssue, so it always holds whichever
     * dialog was built most recently; onLoadFinished dismisses that one.
     */
    private MaterialDialog dialog;
    private LocationRequest defaultLocationRequest;
    private MainActivity mActivity;
    private UsersAdapter adapter;
    private List<User> users;
    private EditText mSearch;
    public TextInputEditText mScheme,mZone,mRoute;
    private EditText mAssign;
    /**
     * Index i of categoryNames is built from index i of categories, and mainCategoryNames from
     * categoriesMain in the same way, so a spinner position can be used directly as a list index.
     */
    private String[] categoryNames, mainCategoryNames;
    public List<CmIssueCategory> categories;
    public List<CmIssueMainCategory> categoriesMain;
    /**
     * Holds the id of the attachment button tapped most recently, stored just before the file
     * chooser opens.
     */
    public int VIEW_CURRENT;
    private MainActivity mainActivity;
    View mCater;
    private FileChooserDialog _dialog;
    /**
     * Reset to the current time in milliseconds on every onResume.
     */
    public long IMAGE_NAME;
    private TextView mCoordinate;

    private Spinner mCauseOfFault,mDiameter,mHumanActivity,mEquipmentDetection,mTypeOfpipe,mNetworkMaterial;
    private View mCauseOther,mDiameterOther,mHumanActivityOther;
    private TextInputEditText mCauseFaultText,mDiameterText,mHumanActivityText,mPipelineNo;

    /**
     * Request code passed to Global.openCamera when the camera view is tapped.
     */
    public int requestCode = 64;
    /**
     * Chooses which category flow onResume uses; while it is false, its initial value, the
     * main-category row is hidden and the flat category list is loaded into mSpinner.
     */
    boolean SHOW_MAIN_CAT = false;

    private View mGps;
    private EditText mContactName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment instance starts a fresh ticket, so coordinates or an assignee from an
        // earlier report are not carried over.
        Global.cmTicket = new CmTicket();
        this.mActivity = (MainActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        // One high-accuracy request object is reused by both the automatic fix in onResume and the
        // GPS button.
        defaultLocationRequest = LocationRequest
                .create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        app = SmartRevenueApplication.getSmartRevenueApp(mActivity);
        params = new HashMap<>();
        crmUserMessage = new CrmUserMessage();
        // The save endpoint is placed in params before any load runs, because onCreateLoader
        // passes this same map to IssueTask.
        params.put(String.class.getName(), mActivity.getString(R.string.BASE_URL) + mActivity.getString(R.string.SAVE_CRM_ISSUE));
        // Passing false only starts the user prefetch, so the list may already be filled when the
        // assignee picker is first opened.
        showUserDialog(false);
        Log.d("@@@", "USER----ID" + app.getSharedPreferences().getString(Global.USER_ID, "--P-1"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view tree, which is why
        // onViewCreated must skip its wiring on those calls.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_issue_mewass, container, false);
        }
        return v;
    }

    public void showAttachment() {
        // A new dialog is built on every call, so attach11, attach22 and attach33 end up pointing
        // at the fields of the latest dialog only.
        dialog = new MaterialDialog.Builder(mainActivity)
                .customView(R.layout.attachment, false)
                .show();
        ImageButton attach_11 = dialog.getCustomView().findViewById(R.id.attach_11);
        ImageButton attach_22 = dialog.getCustomView().findViewById(R.id.attach_22);
        ImageButton attach_33 = dialog.getCustomView().findViewById(R.id.attach_33);
        AppCompatButton mSave = dialog.getCustomView().findViewById(R.id.save);
        // Save only closes the dialog; the attachment fields are read through the public
        // references above.
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        attach11 = dialog.getCustomView().findViewById(R.id.attach_1);
        attach22 = dialog.getCustomView().findViewById(R.id.attach_2);
        attach33 = dialog.getCustomView().findViewById(R.id.attach_3);


        // Each of the three buttons records its own id in VIEW_CURRENT and opens a file chooser at
        // /sdcard that accepts any MIME type.
        attach_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VIEW_CURRENT = view.getId();
                _dialog = new FileChooserDialog.Builder(getActivity())
                        .initialPath("/sdcard")
                        .mimeType("*/*")
                        .tag("optional-identifier")
                        .goUpLabel("Back")
                        .build();
                _dialog.show(getActivity());
            }
        });
        attach_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VIEW_CURRENT = view.getId();
                _dialog = new FileChooserDialog.Builder(getActivity())
                        .initialPath("/sdcard")
                        .mimeType("*/*")
                        .tag("optional-identifier")
                        .goUpLabel("Back")
                        .build();
                _dialog.show(mainActivity);
            }
        });
        attach_33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VIEW_CURRENT = view.getId();
                _dialog = new FileChooserDialog.Builder(getActivity())
                        .initialPath("/sdcard")
                        .mimeType("*/*")
                        .tag("optional-identifier")
                        .goUpLabel("Back")
                        .build();
                _dialog.show(mainActivity);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is cached, so it is wired up only once
        if (x == 1) {
            return;
        }
        // Set after the early return so the listeners below are registered once per fragment
        // instance, even though onViewCreated runs again each time the cached view is shown.
        x = 1;
        mView = view.findViewById(R.id.container);
        mImage = view.findViewById(R.id.image);
        mNumber = view.findViewById(R.id.number);
        mAttach = view.findViewById(R.id.attach);
        mCater = view.findViewById(R.id.cater);
        mAssign = view.findViewById(R.id.assign);
        mCoordinate = view.findViewById(R.id.cord);
        mGps = view.findViewById(R.id.gps);
        mContactName = view.findViewById(R.id.contact_name);
        mRemarks = view.findViewById(R.id.input_remarks);
        mSubmit = view.findViewById(R.id.submit);
        mPlotNo = view.findViewById(R.id.plot_number);
        mLocation = view.findViewById(R.id.location);
        mAttachImage = view.findViewById(R.id.attach_image);
        mSpinner = view.findViewById(R.id.spinner);
        _spinner = view.findViewById(R.id._spinner);
        mCatTitle = view.findViewById(R.id.cat_type);

        mCauseOfFault = view.findViewById(R.id.cause);
        mCauseOther = view.findViewById(R.id.other);
        mDiameter = view.findViewById(R.id.diameter);
        mDiameterOther = view.findViewById(R.id.pipe_other);
        mHumanActivity = view.findViewById(R.id.activity);
        mHumanActivityOther = view.findViewById(R.id.specify_acticity);
        mPipelineNo = view.findViewById(R.id.pipeline_no);

        mEquipmentDetection = view.findViewById(R.id.Equipment_used_for_Leak_Detection);
        mTypeOfpipe = view.findViewById(R.id.type_of_pipe);
        mNetworkMaterial = view.findViewById(R.id.network);

        mDiameterText = view.findViewById(R.id._diameter);
        mHumanActivityText = view.findViewById(R.id.human_activity);
        mCauseFaultText = view.findViewById(R.id.cause_of_fault_other);

        // Android also reports the initial selection here once the spinner is laid out, so the
        // extra field starts out hidden or shown to match the first entry.
        mCauseOfFault.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Matches by substring, so an entry whose label contains either "Other" or "Human"
                // reveals the free-text cause field that sendIssue then reads.
                if (mCauseOfFault.getSelectedItem().toString().contains("Other") || mCauseOfFault.getSelectedItem().toString().contains("Human")){
                    mCauseOther.setVisibility(View.VISIBLE);
                }else {
                    mCauseOther.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Shows the free-text diameter field only while the chosen label contains "Other", the
        // same test sendIssue uses to choose between the field and the label.
        mDiameter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (mDiameter.getSelectedItem().toString().contains("Other")){
                    mDiameterOther.setVisibility(View.VISIBLE);
                }else {
                    mDiameterOther.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Shows the activity field for any label containing "Other", matching how sendIssue picks
        // its value.
        mHumanActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (mHumanActivity.getSelectedItem().toString().contains("Other")){
                    mHumanActivityOther.setVisibility(View.VISIBLE);
                }else {
                    mHumanActivityOther.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mHumanActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (mHumanActivity.getSelectedItem().toString().contains("Other")){
                    mHumanActivityOther.setVisibility(View.VISIBLE);
                }else {
                    mHumanActivityOther.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mAttachImage.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mGps.setOnClickListener(this);
        // Detaches the image view from the container so it takes no room in the form; mImage still
        // keeps a reference to it.
        mView.removeView(mImage);

        mScheme = view.findViewById(R.id.scheme);
        mZone = view.findViewById(R.id.zone);
        mRoute = view.findViewById(R.id.route);
        // The focus listener is also needed because the first tap on an unfocused EditText usually
        // only gives it focus and does not raise a click.
        mScheme.setOnClickListener(v -> {
            showLocation();
        });
        mScheme.setOnFocusChangeListener((v,f)->{
            if (f){
                showLocation();
            }
        });



        mAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAttachment();
            }
        });
        // Tapping or focusing the assignee field opens the user picker rather than letting the
        // user type in it.
        mAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserDialog(true);
            }
        });
        mAssign.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    showUserDialog(true);
                }
            }
        });

        // Each main-category choice starts a background fetch of that category's subcategories,
        // then replaces categories, categoryNames and the mSpinner adapter with the result.
        _spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The main category id is appended to the fetch URL; position indexes
                            // categoriesMain because _spinner's labels were built from that list
                            // in the same order.
                            String uri = mActivity.getString(R.string.BASE_URL) + mActivity.getString(R.string.FETCH_CRM_CAT)+categoriesMain.get(position).getIcatMainId();
                            Log.d("@@@", uri);
                            RestTemplate restTemplate = new RestTemplate();
                            ObjectMapper mapper = new ObjectMapper();
                            // Turning this feature off lets responses that carry extra JSON fields
                            // still map onto the result classes instead of failing to parse.
                            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                            MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
                            converter.setObjectMapper(mapper);
                            restTemplate.getMessageConverters().add(converter);

                            // Any failure here, whether network, parsing or a null result, ends in
                            // the catch below, and the subcategory spinner keeps its previous
                            // entries.
                            CrmResult result = restTemplate.getForObject(uri, CrmResult.class);
                            categories = result.getJsonData();

                            if (categories != null) {
                                categoryNames = new String[categories.size()];
                                for (int i = 0; i < categories.size(); i++) {
                                    // Appends a space, turns each character that is not a letter,
                                    // digit, whitespace or plus sign into a space, then
                                    // uppercases; for example "Pipe-Burst/Leak" becomes "PIPE
                                    // BURST LEAK ".
                                    categoryNames[i] = (categories.get(i).getIcatName()+" ").replaceAll("[^a-zA-Z0-9\\s+]", " ").toUpperCase();
                                }
                                // The adapter is set on the UI thread because Android views may
                                // only be changed from the main thread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, categoryNames);
                                        mSpinner.setAdapter(listAdapter);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void showLocation() {
        // Starts a fresh wrapper in Global before the location screen opens.
        Global.cmTicketWrapper = new CmTicketWrapper();
        FragmentManager manager;
        FragmentTransaction transaction;
        manager = mActivity.getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right,R.anim.fade_out);
        // Replacing the placeholder and adding the transaction to the back stack means that
        // pressing back returns to this fragment, where onResume copies any scheme, zone and route
        // selections held in Global into the form.
        transaction.replace(R.id.place_holder, new LocationSurveyFragment(), null);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    /**
     * Guard flag for onViewCreated: 0 until the widgets are first wired, 1 afterwards.
     */
    int x = 0;

    /**
     * Fetches the user list while users is still null, so each call retries until a fetch
     * succeeds; when show is true it also opens the assignee picker over the shared adapter.
     */
    private void showUserDialog(boolean show) {

        if (users == null) {
            new Thread(() -> {
                try {
                    String uri = getString(R.string.BASE_URL) + getString(R.string.FETCH_USER);
                    Log.d("@@@", uri);
                    RestTemplate restTemplate = new RestTemplate();
                    restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
                    UserResult userResult = restTemplate.getForObject(uri, UserResult.class);
                    // If the response list is null, users stays null and the next call to this
                    // method fetches again.
                    users = userResult.getJsonData();
                    if (users != null) {
                        // The adapter is created lazily here or in the picker below, whichever
                        // runs first, and both paths fill the same instance, so an open picker
                        // updates when the users arrive.
                        mainActivity.runOnUiThread(() -> {
                            if (adapter == null) {
                                adapter = new UsersAdapter(mainActivity, new ArrayList<>());
                            }
                            adapter.refresh(users);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
        if (show) {
            // autoDismiss is off, so each button handler closes the dialog itself.
            MaterialDialog dialog = new MaterialDialog.Builder(mainActivity)
                    .customView(R.layout.fragment_common_ater, false)
                    .positiveText("OK")
                    .neutralText("CANCEL")
                    .autoDismiss(false)
                    .onPositive((materialDialog, which) -> {
                        materialDialog.dismiss();
                        // With no user tapped there is nothing to write.
                        if (Global.selectedUser == null) return;
                        // Shows the selected user's first name, last name, " ..." and id; for
                        // example first name "First", last name "Last" and id 42 give "First Last
                        // ...42".
                        mAssign.setText(Global.selectedUser.getUsrFirstName() + " " + Global.selectedUser.getUsrLastName() + " ..." + Global.selectedUser.getUsrId());
                        Global.cmTicket.setTkAssignedTo(Global.selectedUser.getUsrId());
                    })
                    .onNeutral((materialDialog, which) -> materialDialog.dismiss())
                    .show();
            // Rebound for every picker that opens, so these fields always refer to the most recent
            // dialog.
            mSearch = dialog.getCustomView().findViewById(R.id.search);
            recyclerView = dialog.getCustomView().findViewById(R.id.recyclerView);
            // Users may not have arrived yet: the picker shows the adapter they will be loaded into.
            if (adapter == null) adapter = new UsersAdapter(mainActivity, new ArrayList<>());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
            // Every edit to the search text filters the shared adapter by the full current text.
            mSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    adapter.filter(s.toString());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's floating button while this form is showing.
        mainActivity.fab.hide();
        if (SHOW_MAIN_CAT){
            mCater.setVisibility(View.VISIBLE);
            // The fetch runs only while categoriesMain is null, so returning from the location
            // screen does not reload the list after one successful fetch.
            if (categoriesMain == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uri = mActivity.getString(R.string.BASE_URL) + mActivity.getString(R.string.FETCH_CRM_CAT_MAIN);
                            Log.d("@@@", uri);
                            RestTemplate restTemplate = new RestTemplate();
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                            MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
                            converter.setObjectMapper(mapper);
                            restTemplate.getMessageConverters().add(converter);

                            CrmCategMainResult result = restTemplate.getForObject(uri, CrmCategMainResult.class);
                            // Labels are cleaned the same way as subcategory names, and the
                            // adapter goes on _spinner, whose selection listener then loads the
                            // matching subcategories.
                            categoriesMain = result.getJsonData();
                            if (categoriesMain != null) {
                                mainCategoryNames = new String[categoriesMain.size()];
                                for (int i = 0; i < categoriesMain.size(); i++) {
                                    mainCategoryNames[i] = (categoriesMain.get(i).getIcatMainName() + " ").replaceAll("[^a-zA-Z0-9\\s+]", " ").toUpperCase();
                                }
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, mainCategoryNames);
                                        _spinner.setAdapter(listAdapter);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }else {
            mCater.setVisibility(View.GONE);
            // Loads the flat category list only while categories is null, so after a successful
            // fetch later resumes reuse it.
            if (categories == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String uri = mActivity.getString(R.string.BASE_URL_USR) + mActivity.getString(R.string.FETCH_CRM_CAT);
                            String url = uri+"?Authorization=";
                            Log.d("@@@", url);
                            RestTemplate restTemplate = new RestTemplate();
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                            MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
                            converter.setObjectMapper(mapper);
                            restTemplate.getMessageConverters().add(converter);

                            // The result feeds mSpinner through categoryNames, keeping position i
                            // of the spinner aligned with position i of categories for sendIssue.
                            CrmResult result = restTemplate.getForObject(url, CrmResult.class);
                            categories = result.getJsonData();

                            if (categories != null) {
                                categoryNames = new String[categories.size()];
                                for (int i = 0; i < categories.size(); i++) {
                                    categoryNames[i] = (categories.get(i).getIcatName() + " ").replaceAll("[^a-zA-Z0-9\\s+]", " ").toUpperCase();
                                }
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, categoryNames);
                                        mSpinner.setAdapter(listAdapter);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
        // Refreshed on every resume.
        IMAGE_NAME = System.currentTimeMillis();
        LocationManager lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {

            // With the GPS provider switched off, an alert is shown and no fix is requested;
            // otherwise only the first location update is taken.
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Global.showGPSDisabledAlertToUser(getActivity());
            } else {
                RxLocation.locationUpdates(mActivity, defaultLocationRequest)
                        .firstElement()
                        .subscribe(location -> {
                            // new BigDecimal(double) keeps the exact binary value of the double,
                            // so the stored figures may carry many more digits than the text shown
                            // in mCoordinate.
                            Global.cmTicket.setTkLongi(new BigDecimal(location.getLongitude()));
                            Global.cmTicket.setTkLati(new BigDecimal(location.getLatitude()));
                            mCoordinate.setText("Long : " + location.getLongitude() + " Lati : " + location.getLatitude());
                        }, throwable -> {
                            Log.d("@@@", throwable.getLocalizedMessage());
                        });

            }
        }
        // Copies whichever scheme, zone and route are held in Global into the read-only fields; a
        // field with no selection keeps its current text.
        if (Global.selectedScheme != null)
            mScheme.setText(Global.selectedScheme.getScName());
        if (Global.selectedZone != null)
            mZone.setText(Global.selectedZone.getZnName());
        if (Global.selectedRoute != null)
            mRoute.setText(Global.selectedRoute.getRtName());
    }

    @Override
    public Loader<CmTicket> onCreateLoader(int id, Bundle args) {
        // restartLoader in sendIssue calls this each time, and the task gets the same params map
        // that already holds the save URL and the current ticket.
        return new IssueTask(mActivity, params);
    }

    /**
     * Returns without doing anything unless both a ticket and a selected user are present;
     * Global.user must also be non-null, because its id is unboxed below.
     */
    private void passItOn(CmTicket cmTicket) {
        if (cmTicket == null || Global.selectedUser == null) {
            return;
        }
        crmUserMessage.setV_action("PASS_IT_ON");
        crmUserMessage.setV_tku_id(cmTicket.getTkId());
        // Both ticket id fields of the message receive the same ticket id.
        crmUserMessage.setV_tk_id(cmTicket.getTkId());
        crmUserMessage.setV_send_sms("TRUE");
        crmUserMessage.setV_tk_message(cmTicket.getTkMessage());
        // The SMS goes to the selected user's mobile number, and that user is named as the
        // assignee while the logged-in user is the creator.
        crmUserMessage.setV_send_sms_to_client(Global.selectedUser.getUsrMobileNumber());
        crmUserMessage.setV_assign_user(Global.selectedUser.getUsrId().longValue());
        crmUserMessage.setV_create_user(Global.user.getUsrId().longValue());
        Log.d("@@@", "------" + Global.getJsonObject(crmUserMessage));
        Log.d("@@@",""+crmUserMessage.getV_create_user()+"......................"+crmUserMessage.getV_assign_user());
        sendCrmUserMessage();
    }

    /**
     * Shows a non-cancelable progress dialog, then posts crmUserMessage as JSON from a background
     * thread after a one-second pause.
     */
    private void sendCrmUserMessage() {
        dialog = new MaterialDialog.Builder(mainActivity).title("Loading...o").
                canceledOnTouchOutside(false).
                titleColorRes(R.color.colorGreen).content("Please wait...").
                theme(Theme.DARK).progress(true, 0).
                progressIndeterminateStyle(false)
                .build();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String uri = mainActivity.getString(R.string.BASE_URL) + getString(R.string.POST_CRM_USER);
                HttpHeaders headers = new HttpHeaders();
                headers.setContentType(MediaType.APPLICATION_JSON);
                HttpEntity<CrmUserMessage> request = new HttpEntity<>(crmUserMessage, headers);

                RestTemplate template = new RestTemplate();
                template.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

                ResponseEntity<CrmUserMessage> response = template.exchange(uri, HttpMethod.POST, request, CrmUserMessage.class);
                // Header values come back as a list, so toString yields bracketed text such as
                // "[true]"; the test below therefore checks contains rather than equality.
                final String success = response.getHeaders().get("success").toString();
                final String message = response.getHeaders().get("message").toString();
                if (success.contains("true")) {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Global.showToast(mainActivity, message, Global.INFO_TOAST);
                            // On success the toast shows the server's message header and the back
                            // stack is popped, closing this screen.
                            mainActivity.getSupportFragmentManager().popBackStack();
                        }
                    });
                } else {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Global.showToast(mainActivity, message, Global.ERROR_TOAST);
                            Log.d("@@@", message);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onLoadFinished(Loader<CmTicket> loader, CmTicket data) {
        // Dismisses whichever dialog the dialog field currently holds, normally the posting dialog
        // built by sendIssue.
        if (dialog != null)
            dialog.dismiss();
        mSubmit.setEnabled(true);
        mSpinner.setSelection(0);
        mRemarks.setText("");
        mLocation.setText("");
        mPlotNo.setText("");
        mCatTitle.setText("ISSUE TYPE");
        mAttachImage.setText("IMAGE ISSEU");
        // This Handler uses the looper of the thread running onLoadFinished, normally the main
        // thread, so onBackPressed runs only after this method has finished, including the file
        // renaming below.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                mActivity.onBackPressed();
            }
        };
        // A fresh ticket is created before the result is checked, so the next report starts empty
        // whether or not this one was saved.
        Global.cmTicket = new CmTicket();
        if (data != null){
            Log.d("@@@","DATA IS NOT NULL");
            Global.showToast(mActivity,"Your Issue Has Been Posted",Global.INFO_TOAST);
        }else {
            Log.d("@@@","DATA IS NULL");
            Global.showToast(mActivity,"Your Issue Has Not Been Posted",Global.INFO_TOAST);
        }
        handler.sendEmptyMessage(1);
        if (data != null){
            // listFiles returns null when the folder is missing or cannot be read, and in that
            // case nothing is uploaded.
            File[]files = new File(Environment.getExternalStorageDirectory() + "/CRM/").listFiles();
            if (files == null){
                return;
            }
            // Put the ticket id in place of the "XXX" placeholder in the saved file names, then upload them
            List<File> fileList = Arrays.asList(files);
            for (int i = 0 ; i < fileList.size() ; i++){
                // Replaces every "XXX" in the absolute path with the ticket id; for example
                // ".../CRM/XXX_1.jpg" with ticket id 57 becomes ".../CRM/57_1.jpg". Paths without
                // "XXX" keep their names.
                boolean renamed = fileList.get(i).renameTo(new File(fileList.get(i).getAbsolutePath().replace("XXX",""+data.getTkId())));
                Log.d("@@@",renamed+" renamed");
            }
            // The folder is listed again so the uploads use the new names; every file in it at
            // that moment goes to its own FileImageUpload task.
            List<File> fileList2 = Arrays.asList(new File(Environment.getExternalStorageDirectory() + "/CRM/").listFiles());
            for (int i = 0 ; i < fileList2.size() ; i++){
                String uri = getString(R.string.BASE_URL)+getString(R.string.POST_IMAGE_ALT);
                (new FileImageUpload(fileList2.get(i),mActivity,uri)).execute();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<CmTicket> loader) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the three views registered in onViewCreated: submit, gps and
        // attach_image.
        switch (v.getId()) {
            case R.id.submit :
                sendIssue();
                break;
            case R.id.gps:
                Global.showToast(mActivity,"Trying to acquire GPS coordinates", Global.INFO_TOAST);
                // Takes one location fix, as onResume does, but without first checking that the
                // GPS provider is enabled.
                RxLocation.locationUpdates(mActivity, defaultLocationRequest)
                        .firstElement()
                        .subscribe(location -> {
                            Global.cmTicket.setTkLongi(new BigDecimal(location.getLongitude()));
                            Global.cmTicket.setTkLati(new BigDecimal(location.getLatitude()));
                            mCoordinate.setText("Long : " + location.getLongitude() + " Lati : " + location.getLatitude());
                        }, throwable -> {
                            Log.d("@@@", throwable.getLocalizedMessage());
                        });
                break;
            case R.id.attach_image:
                Global.openCamera(mActivity,requestCode);
                break;
        }
    }

    /**
     * Validates the form, copies the widget values into Global.cmTicket, then starts the save
     * through the loader; onLoadFinished receives the result.
     */
    public void sendIssue(){
        // The comparison ignores case and the trailing space, so it also matches the uppercased
        // label form that the loaders produce.
        if (TextUtils.isEmpty(mRemarks.getEditableText()) || mSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("SELECT CATEGORY")) {
            if (TextUtils.isEmpty(mRemarks.getEditableText())) {
                mRemarks.setError("Whats the issue");
                Global.showToast(mActivity,mRemarks.getError().toString(),Global.ERROR_TOAST);

            }
            if (mSpinner.getSelectedItem().toString().trim().equalsIgnoreCase("SELECT CATEGORY")) {
                mCatTitle.setTextColor(ContextCompat.getColor(mActivity,android.R.color.holo_red_dark));
                mCatTitle.setTypeface(null,Typeface.BOLD);
                Global.showToast(mActivity,"SELECT CATEGORY",Global.ERROR_TOAST);
            }
            return;
        }
        // Shown before the fields are read and left open until onLoadFinished dismisses it through
        // the shared dialog field.
        dialog = new MaterialDialog.Builder(getActivity()).title("Posting...").
                canceledOnTouchOutside(false).
                titleColorRes(R.color.colorGreen).content("Please wait...").
                theme(Theme.DARK).progress(true, 0).
                progressIndeterminateStyle(false)
                .build();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
        dialog.show();
        Global.cmTicket.setTkContactName(mContactName.getEditableText().toString());
        Global.cmTicket.setTkMobile(mNumber.getEditableText().toString());
        // The chosen assignee is preferred and the logged-in user is the fallback; with neither
        // set, the ticket keeps whatever user values it already had.
        if (Global.selectedUser != null || Global.user != null){
            Global.cmTicket.setTkUsrId( (Global.selectedUser!=null?Global.selectedUser:Global.user).getUsrId().longValue());
            Global.cmTicket.setTkAssignedTo((Global.selectedUser!=null?Global.selectedUser:Global.user).getUsrId());
        }
        Global.cmTicket.setTkProblemLocation(mLocation.getEditableText().toString());
        Global.cmTicket.setTkPlotNo(mPlotNo.getEditableText().toString());
        Global.cmTicket.setTkMessage(mRemarks.getEditableText().toString());
        Global.cmTicket.setTkChannel("MOBILE_APP");
        // The spinner position indexes categories directly, so categories must already be loaded
        // and in the same order as the labels shown in mSpinner.
        Global.cmTicket.setTkIcatId(categories.get(mSpinner.getSelectedItemPosition()).getIcatId());

        // This is a substring match, so any entry containing "Other" (or, for the cause, "Human",
        // which shows the same field) takes the free-text field instead of the spinner label. The
        // same rule applies to diameter and human activity below.
        if (mCauseOfFault.getSelectedItem().toString().contains("Other") || mCauseOfFault.getSelectedItem().toString().contains("Human")) {
            Global.cmTicket.setTkCauseOfFault(mCauseFaultText.getEditableText().toString());
        } else Global.cmTicket.setTkCauseOfFault(mCauseOfFault.getSelectedItem().toString());
        if (mDiameter.getSelectedItem().toString().contains("Other")) {
            Global.cmTicket.setTkPipeDiameterAlt(mDiameterText.getEditableText().toString());
        } else Global.cmTicket.setTkPipeDiameterAlt(mDiameter.getSelectedItem().toString());

        // Pipe type, detection equipment and pipe material have no free-text alternative, so their
        // spinner labels are stored as they are.
        Global.cmTicket.setTkTypeOfPipe(mTypeOfpipe.getSelectedItem().toString());
        Global.cmTicket.setTkEquipmentDetection(mEquipmentDetection.getSelectedItem().toString());
        if (mHumanActivity.getSelectedItem().toString().contains("Other")) {
            Global.cmTicket.setTkHumanActivity(mHumanActivityText.getEditableText().toString());
        } else Global.cmTicket.setTkHumanActivity(mHumanActivity.getSelectedItem().toString());

        Global.cmTicket.setTkPipelineNo(mPipelineNo.getEditableText().toString());
        Global.cmTicket.setTkPipeMaterial(mNetworkMaterial.getSelectedItem().toString());


        // The ticket is placed under the key IssueTask receives, replacing the ticket from any
        // earlier submit.
        params.put(CmTicket.class.getName(), Global.cmTicket);
        Log.d("@@@", "------" + Global.getJsonObject(Global.cmTicket));
        // restartLoader drops any existing loader with id 1 and makes a new one through
        // onCreateLoader; forceLoad starts it right away.
        getLoaderManager().restartLoader(1, null, this).forceLoad();
    }
}
