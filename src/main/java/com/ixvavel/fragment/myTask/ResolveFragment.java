/*
 * Shows one ticket's resolution form and posts the chosen action for it to the server. The ticket
 * comes from Global.cmTicketWrapper, while Global.cmTicket collects field values, GPS coordinates
 * and burst or no-water details gathered here; Global also supplies the selected user, scheme,
 * zone and route. onCreate prepares the shared state and starts a background user fetch.
 * onViewCreated binds the views, wires the listeners and fetches the challenge and action lists on
 * background threads. The Save button dispatches on the action spinner's position, and each action
 * ends in sendCrmUserMessage; closing a burst or no-water ticket also runs the IssueTask loader
 * with params.
 */
package com.ixvavel.fragment.myTask;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.location.LocationRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixvavel.adapter.UsersAdapter;
import com.ixvavel.dao.CrmActionResult;
import com.ixvavel.dao.CrmChallangeResult;
import com.ixvavel.dao.UserResult;
import com.ixvavel.domain.CmTicket;
import com.ixvavel.domain.CmTicketMessage;
import com.ixvavel.domain.CmTicketUser;
import com.ixvavel.domain.CrmAction;
import com.ixvavel.domain.CrmChallange;
import com.ixvavel.domain.CrmUserMessage;
import com.ixvavel.domain.User;
import com.ixvavel.fragment.LocationSurveyFragment;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.signin.LoginActivity;
import com.ixvavel.tasks.IssueTask;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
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
 * Loader callbacks let restartLoader(1, null, this) reach onCreateLoader here, which builds an
 * IssueTask. The View.OnClickListener method below is empty because every view gets its own
 * listener in onViewCreated.
 */
public class ResolveFragment extends Fragment implements LoaderManager.LoaderCallbacks<CmTicket>,
        View.OnClickListener{
    /**
     * These three are static, so they are shared by every instance of the class. Each
     * onViewCreated rebinds them to the newest view, and onResume writes Global's selected scheme,
     * zone and route into whatever views they point at.
     */
    public static EditText mScheme ;
    public static EditText mZone ;
    public static EditText mRoute ;
    /**
     * Holds whichever dialog opened last: the attachment picker, the camera dialog or the progress
     * dialog from sendCrmUserMessage. Opening a new one overwrites the reference to the earlier
     * one.
     */
    public MaterialDialog dialog;
    /**
     * Id of the attachment button in showAttachment that last opened the file chooser, recorded
     * just before the chooser shows. All three choosers use the same tag, so this field is the
     * only record of which button started the current one.
     */
    public int VIEW_CURRENT;
    /**
     * Null until the user list arrives. showUserDialog fetches only while this is null, and a pull
     * to refresh sets it back to null to force a fresh fetch.
     */
    private List<User> users;
    /**
     * Backs the user picker's list. It is created by whichever runs first, the fetch callback or
     * showUserDialog(true), and then reused, so users loaded before the picker opens are already
     * in it.
     */
    private UsersAdapter adapter ;

    private MainActivity mainActivity;
    private SmartRevenueApplication app;
    private View mLowNoWater;
    private EditText mMaterialUsed;
    private EditText mManHoursUsed;
    private Spinner mCauseOfNoWater;
    public View mNoWaterContainer;
    private View mBurstLeak;
    private Spinner mNetMaterial;
    private Spinner mTypeOfBurst;
    private Spinner mPipeDiameter;
    private Spinner mBurstCause;
    private Spinner mUsedMaterial;

    /**
     * The pull-to-refresh layout from the last refresh gesture. It is kept so the background user
     * fetch can stop that layout's spinner when the list arrives. It stays null until a refresh is
     * pulled.
     */
    RefreshLayout refreshLayout;
    private TextView mNoWater;



    /**
     * Each mRemove... view is a whole form section. The action spinner detaches it from mContainer
     * or re-inserts it there, and a null getParent() is how the code tells that a section is
     * currently detached.
     */
    private View mRemoveReasonSpinner;
    private Spinner mSpinnerAction;
    private EditText mYourProgressField;
    private EditText mReasonField;
    private ViewGroup mMainView;
    private AppCompatButton mSave;
    private ViewGroup mContainer;
    private View mRemoveReason;
    private Spinner mSpinnerReason;
    private EditText mTaskMessageField;
    private SpinnerAdapter actionAdapter;
    /**
     * Filled from the server on background threads in onViewCreated. The name lists below hold one
     * display string per entry in the same order; actionNames also gets one extra entry at its
     * end.
     */
    private List<CrmAction> actions;
    private List<CrmChallange> challenges;
    private Spinner mSpinnerChallenge;
    private ArrayAdapter<String> challengeAdapter;
    private View mRemoveChallenge;
    private List<String> challengeNames;
    /**
     * Action names followed by a final '>>NOT LISTED<<' entry. This is the list behind
     * mSpinnerReason, so its positions match that spinner's: with three actions, the sentinel sits
     * at position 3.
     */
    private List<String> actionNames;
    private View mRemoveTaskMessage;
    private View mRemoveYourUpdates;
    private View mRemoveCaution;
    public ViewGroup mAttachments;
    private View mRemoveSendTo;
    private View mRemoveEmails;

    private EditText mSendTo;
    private CheckBox mSendSmsField;
    /**
     * Arguments for the IssueTask loader, keyed by class name. The update URL is stored under
     * String's class name in onCreate, and the ticket under CmTicket's class name just before the
     * loader restarts.
     */
    private Map<String,Object> params;
    public EditText attach11;
    public EditText attach22;
    public EditText attach33;
    private EditText mEmailField;
    private TextView mUser;
    /**
     * Filled only in the invalidate branch of Save.
     */
    private CmTicketMessage cmTicketMessage;
    public EditText _attach11;
    public EditText _attach22;
    public EditText _attach33;
    public EditText _attach44;
    /**
     * Its user id is set only by OK in the user picker. The pass-it-on branch refuses to send
     * while that id is null.
     */
    private CmTicketUser cmTicketUser;
    /**
     * One request body shared by every action. Each branch sets only the fields it needs, so
     * fields set by an earlier action stay on the object when a later action is sent.
     */
    private CrmUserMessage crmUserMessage;
    /**
     * High-accuracy request used for every single location fix taken through firstElement().
     */
    private LocationRequest defaultLocationRequest;

    private EditText mSearch;
    private RecyclerView recyclerView;
    public ImageView mImageView;
    public long IMAGE_NAME;
    private FileChooserDialog _dialog ;



    /**
     * Request codes passed to Global.openCamera. The value 34 serves the third attachment field
     * and its re-take button, and 35 serves the fourth field, so the two capture sources carry
     * distinct codes.
     */
    public int requestCode = 34;
    public int attach44RequestCode = 35;


    /**
     * Checks that a user is logged in, then prepares the ticket state the form writes into.
     * Global.cmTicketWrapper must already be set, because several lines here dereference it. The
     * user list fetch starts here so it may be ready before any picker opens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a stored user id, the preferences are cleared and the login screen starts. The
        // method does not return at that point, so the setup below still runs.
        if(!Global.hasPref(getActivity(), Global.USER_ID)){
            app = SmartRevenueApplication.getSmartRevenueApp(getActivity());
            app.getSharedPreferences().edit().clear().apply();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            Global.showToast(getActivity(),"Kindly login",Global.ERROR_TOAST);
        }
        mainActivity = (MainActivity) getActivity();
        challenges = new ArrayList<>();
        actions = new ArrayList<>();
        defaultLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        challengeNames = new ArrayList<>();
        actionNames = new ArrayList<>();
        app = SmartRevenueApplication.getSmartRevenueApp(mainActivity);
        // Global.cmTicket is created only when absent, so values already collected in it survive.
        // Its id is then always replaced with the current ticket's id.
        if(Global.cmTicket == null){
            Global.cmTicket = new CmTicket();
        }
        cmTicketMessage = new CmTicketMessage();
        cmTicketUser = new CmTicketUser();
        crmUserMessage = new CrmUserMessage();
        Global.cmTicket.setTkId(Global.cmTicketWrapper.getTkId());
        params = new HashMap<>();
        // The URL is stored under String's class name, and onCreateLoader later passes the whole
        // map to IssueTask.
        params.put(String.class.getName(),mainActivity.getString(R.string.BASE_URL_USR)+mainActivity.getString(R.string.UPDATE_TICKET));
        // Passing false starts the user list fetch in the background without opening the picker.
        showUserDialog(false);
        IMAGE_NAME = Global.cmTicketWrapper.getTkId();
        // Takes only the first location fix and stores it on the shared ticket as BigDecimal
        // longitude and latitude. A failure is only logged, so the ticket keeps whatever
        // coordinates it already had.
        RxLocation.locationUpdates(mainActivity,defaultLocationRequest)
                .firstElement()
                .subscribe(location -> {
                    Global.cmTicket.setTkLongi(new BigDecimal( location.getLongitude()));
                    Global.cmTicket.setTkLati(new BigDecimal( location.getLatitude()));
                },e ->{
                    Log.d("@@@",e.getLocalizedMessage());
                });
        Log.d("@@@","IMAGE_URL "+Global.cmTicketWrapper.getTkImgUrl());
        Log.d("@@@","IMAGE_URL 1 "+Global.cmTicketWrapper.getTkAttachment1());
        Log.d("@@@","IMAGE_URL 2 "+Global.cmTicketWrapper.getTkAttachment2());
        Log.d("@@@","IMAGE_URL 3 "+Global.cmTicketWrapper.getTkAttachment3());
    }

    /**
     * Inflates the layout without attaching it to the container; all binding happens in
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resolve,container,false);
    }

    /**
     * Runs after onViewCreated, so any selections held in Global replace the wrapper's scheme,
     * zone and route names set there. Each field changes only when its own selection is non-null.
     * The static fields must already be bound, which onViewCreated does only on a fresh creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        mainActivity.fab.show();
        if(Global.selectedScheme != null)
            mScheme.setText(Global.selectedScheme.getScName());
        if (Global.selectedZone != null)
        mZone.setText(Global.selectedZone.getZnName());
        if(Global.selectedRoute != null)
            mRoute.setText(Global.selectedRoute.getRtName());
    }

    /**
     * Opens a dialog with three file slots that mirror the ticket's attachments. A slot whose
     * attachment already exists shows its file name and has its button disabled, and only the
     * first slot loads a preview image. Each enabled button records its id in VIEW_CURRENT and
     * opens a file chooser rooted at /sdcard that accepts any MIME type. Save only dismisses the
     * dialog, and the attach fields are rebound on every call.
     */
    public void showAttachment(){
        dialog = new MaterialDialog.Builder(mainActivity)
                .customView(R.layout.attachment,false)
                .show();
        ImageButton attachButton1 = dialog.getCustomView().findViewById(R.id.attach_11);
        ImageButton attachButton2 = dialog.getCustomView().findViewById(R.id.attach_22);
        ImageButton attachButton3 = dialog.getCustomView().findViewById(R.id.attach_33);
        dialog.getCustomView().findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        attach11 = dialog.getCustomView().findViewById(R.id.attach_1);
        attach22 = dialog.getCustomView().findViewById(R.id.attach_2);
        attach33 = dialog.getCustomView().findViewById(R.id.attach_3);
        if(Global.cmTicketWrapper.getTkAttachment1() != null){
            // replaceFirst takes a regex, and an unescaped '.' matches any character, so the first
            // character of the stored path is dropped whatever it is. For './up/a.jpg' the URL
            // becomes BASE_URL_MAIN + '/up/a.jpg'.
            String imageUrl = mainActivity.getString(R.string.BASE_URL_MAIN)+ Global.cmTicketWrapper.getTkAttachment1().replaceFirst(".","");
            Log.d("@@@","---"+imageUrl);
            // The token is added as an Authorization query parameter after the log line above, so
            // that log shows the URL without it. The image loader sends the full URL.
            imageUrl+="?Authorization="
                    +Global.getStringPref(mainActivity,Global.TOKEN);
            attachButton1.setEnabled(false);
            Picasso.get().load(imageUrl).into((ImageView) dialog.getCustomView().findViewById(R.id.image));
            // Only the last path segment is shown in the field: 'a.jpg' for './up/a.jpg'.
            attach11.setText(new File(Global.cmTicketWrapper.getTkAttachment1()).getName());

        }
        if(Global.cmTicketWrapper.getTkAttachment2() != null){
            attachButton2.setEnabled(false);
            attach22.setText(new File(Global.cmTicketWrapper.getTkAttachment2()).getName());
        }
        if(Global.cmTicketWrapper.getTkAttachment3() != null){
            attachButton3.setEnabled(false);
            attach33.setText(new File(Global.cmTicketWrapper.getTkAttachment3()).getName());
        }
        attachButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser's result goes to the activity passed to show, not to this fragment,
                // and all three choosers share one tag. That makes the button id stored here the
                // only way to tell the slots apart.
                VIEW_CURRENT = v.getId();
                _dialog = new FileChooserDialog.Builder(getActivity())
                        .initialPath("/sdcard")  // changes initial path
                        .mimeType("*/*") // Optional MIME type filter
                        .tag("optional-identifier")
                        .goUpLabel("Back") // custom go up label
                        .build();
                // This button shows the chooser on getActivity(), while the other two use
                // mainActivity. Both are the hosting activity, which onCreate casts to
                // MainActivity.
                _dialog.show(getActivity());
            }
        });
        attachButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIEW_CURRENT = v.getId();
                _dialog = new FileChooserDialog.Builder(getActivity())
                        .initialPath("/sdcard")  // changes initial path
                        .mimeType("*/*") // Optional MIME type filter
                        .tag("optional-identifier")
                        .goUpLabel("Back") // custom go up label
                        .build();
                _dialog.show(mainActivity);
            }
        });
        attachButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIEW_CURRENT = v.getId();
                _dialog = new FileChooserDialog.Builder(getActivity())
                        .initialPath("/sdcard")  // changes initial path
                        .mimeType("*/*") // Optional MIME type filter
                        .tag("optional-identifier")
                        .goUpLabel("Back") // custom go up label
                        .build();
                _dialog.show(mainActivity);
            }
        });
    }

    /**
     * Binds the form on a fresh creation, fills it from the ticket, wires every listener and
     * starts two background list fetches. Which sections are visible depends on the ticket's
     * category name. The Save button dispatches on the action spinner's position, and the closing
     * setSelection(0) starts the form in the pass-it-on layout.
     */
    @Override
    public void onViewCreated(View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a saved state, nothing below runs, so this call binds and wires no views.
        if (savedInstanceState == null) {


            // Placeholder adapter over the name list that the challenge fetch fills. It is
            // replaced once the challenges arrive.
            challengeAdapter = new ArrayAdapter<String>(mainActivity, android.R.layout.simple_list_item_1, challengeNames);
            this.mSpinnerReason = view.findViewById(R.id.reason);
            this.mManHoursUsed = view.findViewById(R.id.man_hours);
            this.mSpinnerChallenge = view.findViewById(R.id.challenge);
            this.mRemoveChallenge = view.findViewById(R.id.remove_challenge);
            this.mRemoveTaskMessage = view.findViewById(R.id.task_message);
            this.mRemoveYourUpdates = view.findViewById(R.id.your_updates);
            this.mAttachments = view.findViewById(R.id.attachments);
            this.mRemoveSendTo = view.findViewById(R.id.send_tos);
            this.mRemoveEmails = view.findViewById(R.id.emails);
            this.mSendTo = view.findViewById(R.id.send_to);
            this.mRemoveCaution = view.findViewById(R.id.caution);
            this.mSendSmsField = view.findViewById(R.id.send_sms);
            this.mUser = view.findViewById(R.id.user);
            mEmailField = view.findViewById(R.id.email);
            mMainView = view.findViewById(R.id.main);
            mReasonField = view.findViewById(R.id.reason_to_invalidate);
            this.mYourProgressField = view.findViewById(R.id.your_update);
            this.mSpinnerAction = view.findViewById(R.id.action);
            this.mRemoveReasonSpinner = view.findViewById(R.id.reason_);
            this.mRemoveReason = view.findViewById(R.id.invalidate);
            this.mTaskMessageField = view.findViewById(R.id.task_message_field);
            this.mSave = view.findViewById(R.id.save);
            this.mNoWaterContainer = view.findViewById(R.id.pre);
            this.mContainer = view.findViewById(R.id.container);
            // Shows the stored user name, or the literal '-1' when no name is stored.
            mUser.setText(app.getSharedPreferences().getString(Global.USER_NAME, "-1"));
            mCauseOfNoWater = view.findViewById(R.id.cause_of_no_water);
            mMaterialUsed = view.findViewById(R.id.material_used);
            mNoWater = view.findViewById(R.id.low_pressure);
            mLowNoWater = view.findViewById(R.id.no_water);
            mBurstLeak = view.findViewById(R.id.bursts);
            mNetMaterial = view.findViewById(R.id.network);
            mTypeOfBurst = view.findViewById(R.id.type_of_pipe);
            mPipeDiameter = view.findViewById(R.id.diameter);
            mBurstCause = view.findViewById(R.id.cause);
            mUsedMaterial = view.findViewById(R.id.material);
            mImageView = view.findViewById(R.id.image);
            mScheme = view.findViewById(R.id.scheme);
            mZone = view.findViewById(R.id.zone);
            mRoute = view.findViewById(R.id.route);


            // Each edit replaces the ticket's material-used text. For burst or leak tickets, that
            // text is overwritten from the material spinner when the form opens and again on
            // close.
            mMaterialUsed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Global.cmTicket.setTkMaterialUsed(s.toString());
                }
            });
            // Spinners report their initial selection too, so the cause field is filled before the
            // user touches anything.
            this.mCauseOfNoWater.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A choice starting with 'Other' opens the free-text container and clears the
                    // cause so the user must type one. Any other choice is copied in as the cause
                    // and saved as remarks2 at once. Typed text is saved only by the close branch
                    // of Save.
                    if (mCauseOfNoWater.getSelectedItem().toString().startsWith("Other")) {
                        mNoWaterContainer.setVisibility(View.VISIBLE);
                        mNoWater.setText("");
                    } else {
                        mNoWaterContainer.setVisibility(View.GONE);
                        mNoWater.setText(mCauseOfNoWater.getSelectedItem().toString());
                        Global.cmTicket.setTkRemarks2(mNoWater.getEditableText().toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Each name is prefilled from the ticket only when the wrapper has one; onResume may
            // then replace it with Global's selection.
            if (!TextUtils.isEmpty(Global.cmTicketWrapper.getScName())) {
                mScheme.setText(Global.cmTicketWrapper.getScName());
            }
            if (!TextUtils.isEmpty(Global.cmTicketWrapper.getZnName())) {
                mZone.setText(Global.cmTicketWrapper.getZnName());
            }

            if (!TextUtils.isEmpty(Global.cmTicketWrapper.getRtName())) {
                mRoute.setText(Global.cmTicketWrapper.getRtName());
            }
            // Both a click and gaining focus open the location screen, so the scheme field acts as
            // a button rather than a text input.
            mScheme.setOnClickListener(v -> {
                showLocation();
            });
            mScheme.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    showLocation();
                }
            });

            Log.d("@@@",Global.cmTicketWrapper.getIcatName()+"......code........");
            // Category matching is a lowercase substring test, so 'Pipe Burst' and 'Leakage' both
            // show the burst panel. The current spinner values are copied into the ticket right
            // away, so the ticket holds the default selections even if the user changes nothing.
            if(Global.cmTicketWrapper.getIcatName() != null
                    && (Global.cmTicketWrapper.getIcatName().toLowerCase().contains("burst")
                    || Global.cmTicketWrapper.getIcatName().toLowerCase().contains("leak"))) {
                mBurstLeak.setVisibility(View.VISIBLE);
                Global.cmTicket.setTkPipeType(mTypeOfBurst.getSelectedItem().toString());
                Global.cmTicket.setTkMaterialUsed(mUsedMaterial.getSelectedItem().toString());
                Global.cmTicket.setTkNetworkPipeMaterial(mNetMaterial.getSelectedItem().toString());
            }
            // This test matches 'no-water' with its hyphen, or 'pressure'. A name can pass both
            // tests and show both panels; on close, the burst path is checked first.
            if(Global.cmTicketWrapper.getIcatName() != null
                && (Global.cmTicketWrapper.getIcatName().toLowerCase().contains("no-water")
                || Global.cmTicketWrapper.getIcatName().toLowerCase().contains("pressure"))){
                mLowNoWater.setVisibility(View.VISIBLE);
            }

            this._attach11 = view.findViewById(R.id.attach_1);
            this._attach22 = view.findViewById(R.id.attach_2);
            this._attach33 = view.findViewById(R.id.attach_3);
            this._attach44 = view.findViewById(R.id.attach_4);
            // Gaining focus triggers a click, so one tap opens the camera even when that tap first
            // moves focus to the field. The same pattern is used for the other three attachment
            // fields.
            _attach44.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus)
                        _attach44.performClick();
                }
            });
            _attach44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Capture for the fourth slot uses request code 35.
                    Global.openCamera(mainActivity,attach44RequestCode);
                }
            });
            this._attach11.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        _attach11.performClick();
                    Log.d("@@@", hasFocus + "");
                }
            });
            // The URL is resolved in order: a String tag on the field wins, otherwise attachment
            // 1's server path is appended to BASE_URL_MAIN. Only when neither exists does the
            // attachment picker open.
            this._attach11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String attachmentUrl = null;
                    if (_attach11.getTag() != null) {
                        attachmentUrl = (String) _attach11.getTag();
                    } else {
                        if (Global.cmTicketWrapper.getTkAttachment1() != null) {
                            attachmentUrl = getString(R.string.BASE_URL_MAIN);
                            // Here the dot is escaped, so only the first literal dot is removed:
                            // './files/a.pdf' becomes BASE_URL_MAIN + '/files/a.pdf'.
                            attachmentUrl = attachmentUrl + Global.cmTicketWrapper.getTkAttachment1().replaceFirst("\\.", "");
                        }
                    }
                    // the token is kept out of the log
                    Log.d("@@@", String.valueOf(attachmentUrl).replaceFirst("\\?Authorization=.*", "") + "-----------o-------------");
                    // An empty string counts as missing here, so a blank tag also falls through to
                    // the picker.
                    if (!TextUtils.isEmpty(attachmentUrl)) {
                        try {
                            Log.d("@@@", attachmentUrl.replaceFirst("\\?Authorization=.*", "") + "------------------------");
                            // ACTION_VIEW hands the URL to whichever app handles it. If no app
                            // can, startActivity throws ActivityNotFoundException, which is caught
                            // below and shown as a toast.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachmentUrl));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Global.showToast(mainActivity, "NO app found to open the file", Global.INFO_TOAST);
                        }
                    } else {
                        showAttachment();
                    }

                }
            });
            this._attach22.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        _attach22.performClick();
                }
            });
            // Same resolution as the first slot, using this field's tag and attachment 2.
            this._attach22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String attachmentUrl = null;
                    if (_attach22.getTag() != null) {
                        attachmentUrl = (String) _attach22.getTag();
                    } else {
                        if (Global.cmTicketWrapper.getTkAttachment2() != null) {
                            attachmentUrl = getString(R.string.BASE_URL_MAIN);
                            attachmentUrl = attachmentUrl + Global.cmTicketWrapper.getTkAttachment2().replaceFirst("\\.", "");
                        }
                    }
                    if (!TextUtils.isEmpty(attachmentUrl)) {
                        try {
                            Log.d("@@@", attachmentUrl + "------------------------");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachmentUrl));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Global.showToast(mainActivity, "NO app found to open the file", Global.INFO_TOAST);
                        }
                    } else {
                        showAttachment();
                    }

                }
            });
            this._attach33.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        _attach33.performClick();
                }
            });
            // Same lookup as the other slots, but when there is nothing to open, this slot goes to
            // the camera instead of the picker.
            this._attach33.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String attachmentUrl = null;
                    if (_attach33.getTag() != null) {
                        attachmentUrl = (String) _attach33.getTag();
                    } else {
                        if (Global.cmTicketWrapper.getTkAttachment3() != null) {
                            attachmentUrl = getString(R.string.BASE_URL_MAIN);
                            attachmentUrl = attachmentUrl + Global.cmTicketWrapper.getTkAttachment3().replaceFirst("\\.", "");
                        }
                    }
                    if (!TextUtils.isEmpty(attachmentUrl)) {
                        try {
                            Log.d("@@@", attachmentUrl + "------------------------");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachmentUrl));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Global.showToast(mainActivity, "NO app found to open the file", Global.INFO_TOAST);
                        }
                    } else {
                        // autoDismiss(false) keeps this dialog open when re-take is pressed, so
                        // only OK dismisses it explicitly.
                        dialog = new MaterialDialog.Builder(mainActivity)
                                .customView(R.layout.cam_attached, false)
                                .neutralText("RE-TAKE IMAGE")
                                .autoDismiss(false)
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Global.openCamera(mainActivity,requestCode);
                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .positiveText("OK")
                                .build();
                        ImageView view = dialog.getCustomView().findViewById(R.id.image);
                        // The capture starts right away with request code 34, the same code the
                        // re-take button uses.
                        Global.openCamera(mainActivity,requestCode);

                    }
                }
            });

                // Existing attachments show their file names in the three form fields, using the
                // last path segment only.
                if (Global.cmTicketWrapper.getTkAttachment1() != null) {
                    _attach11.setText(new File(Global.cmTicketWrapper.getTkAttachment1()).getName());
                }
                if (Global.cmTicketWrapper.getTkAttachment2() != null) {
                    _attach22.setText(new File(Global.cmTicketWrapper.getTkAttachment2()).getName());
                }
                if (Global.cmTicketWrapper.getTkAttachment3() != null) {
                    _attach33.setText(new File(Global.cmTicketWrapper.getTkAttachment3()).getName());
                }


            // Fetches the challenges off the main thread. Names are appended to challengeNames on
            // this thread, and the spinner gets a new adapter on the UI thread. Any exception is
            // only printed, leaving the spinner with its empty placeholder list.
            new Thread(() -> {
                try {
                    String url = getString(R.string.BASE_URL) + getString(R.string.FETCH_CHALLENGE);
                    Log.d("@@@", url);
                    RestTemplate restTemplate = new RestTemplate();
                    // Unknown JSON properties are ignored, so extra fields from the server do not
                    // make the parse fail.
                    ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    MappingJackson2HttpMessageConverter mc = new MappingJackson2HttpMessageConverter();
                    mc.setObjectMapper(objectMapper);
                    restTemplate.getMessageConverters().add(mc);
                    CrmChallangeResult result = restTemplate.getForObject(url, CrmChallangeResult.class);
                    challenges = result.getJsonData();
                    // A null jsonData ends the thread quietly. A null result object would throw
                    // instead and end up in the catch.
                    if (challenges == null) {
                        return;
                    }
                    for (int i = 0; i < challenges.size(); i++) {
                        challengeNames.add(challenges.get(i).getChName());
                    }

                    mainActivity.runOnUiThread(() -> {
                        challengeAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_list_item_1, challengeNames);
                        mSpinnerChallenge.setAdapter(challengeAdapter);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            // Fetches the action list the same way, but these names go to mSpinnerReason, the
            // spinner of reasons, and not to mSpinnerAction.
            new Thread(() -> {
                try {
                    String url = getString(R.string.BASE_URL) + getString(R.string.FETCH_ACTION);
                    Log.d("@@@", url);
                    RestTemplate restTemplate = new RestTemplate();
                    ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    MappingJackson2HttpMessageConverter mc = new MappingJackson2HttpMessageConverter();
                    mc.setObjectMapper(objectMapper);
                    restTemplate.getMessageConverters().add(mc);
                    CrmActionResult result = restTemplate.getForObject(url, CrmActionResult.class);
                    actions = result.getJsonData();
                    if (actions == null) {
                        return;
                    }
                    for (int i = 0; i < actions.size(); i++) {
                        actionNames.add(actions.get(i).getApName());
                    }
                    // Appended after all the real names, so it is always the spinner's last entry.
                    // The reason listener and the invalidate branch both compare against this
                    // exact text.
                    actionNames.add(">>NOT LISTED<<");

                    mainActivity.runOnUiThread(() -> {
                        actionAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_list_item_1, actionNames);
                        mSpinnerReason.setAdapter(actionAdapter);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();

            // Focus and click both open the user picker with the list shown.
            this.mSendTo.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus)
                    showUserDialog(true);
            });
            this.mSendTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showUserDialog(true);
                }
            });
            // The email field opens the same picker, and OK fills it with the chosen user's email.
            mEmailField.setOnFocusChangeListener((v,hasFocus)->{
                if(hasFocus)
                    showUserDialog(true);
            });
            mEmailField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUserDialog(true);
                }
            });
            // Dispatches on the action spinner's position: 0 is pass it on, 1 is progress update,
            // 2 is close and 3 is invalidate, matching the labels set in each case and in the
            // spinner listener. Each case checks its own required fields and shows an error toast
            // instead of sending when one is missing.
            mSave.setOnClickListener(v -> {
                switch (mSpinnerAction.getSelectedItemPosition()) {
                    case 0:
                        //=========================PASS IT ON=============
                        this.mSave.setText("Pass it on");
                        // Needs a message and a user chosen in the picker. The picker's OK is the
                        // only place that sets the user id checked here.
                        if (!TextUtils.isEmpty(mTaskMessageField.getEditableText()) && cmTicketUser.getTkuUsrId() != null) {
                            crmUserMessage.setV_action("PASS_IT_ON");
                            crmUserMessage.setV_tku_id(Global.cmTicketWrapper.getTkuId());
                            crmUserMessage.setV_tk_id(Global.cmTicketWrapper.getTkId());
                            crmUserMessage.setV_send_sms(mSendSmsField.isChecked()?"TRUE":"FALSE");
                            crmUserMessage.setV_tk_message(mTaskMessageField.getEditableText().toString());
                            // The SMS number and the assigned id both come from
                            // Global.selectedUser, the same object the picker's OK copied the
                            // checked user id from.
                            crmUserMessage.setV_send_sms_to_client(Global.selectedUser.getUsrMobileNumber());
                            crmUserMessage.setV_assign_user(Global.selectedUser.getUsrId().longValue());
                            // A missing stored user id parses from the default '-1', which the
                            // check below treats as not logged in. A stored value that is not a
                            // number makes parseLong throw NumberFormatException.
                            crmUserMessage.setV_create_user(Long.parseLong(app.getSharedPreferences().getString(Global.USER_ID,"-1")));
                            Log.d("@@@",crmUserMessage.getV_create_user()+"......................"+crmUserMessage.getV_assign_user());
                            // When the id is -1, the login screen starts only if the preference is
                            // really absent. A stored '-1' sends nothing and shows nothing.
                            if(crmUserMessage.getV_create_user() != -1){
                                // This category test is exact and ignores case, unlike the
                                // substring tests used for burst and no-water categories.
                                if("UNALLOCATED".equalsIgnoreCase(Global.cmTicketWrapper.getIcatName())){
                                    Global.showToast(mainActivity,
                                            "YOU CANNOT PASS A TICKET WHOSE CATEGORY IS UNALLOCATED ! KINDLY ASSIGN A CATEGORY AND TRY AGAIN ");
                                }else {
                                    sendCrmUserMessage();
                                }

                            }else if(!Global.hasPref(getActivity(), Global.USER_ID)){
                                app.getSharedPreferences().edit().clear().apply();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                Global.showToast(getActivity(),"Kindly login",Global.ERROR_TOAST);
                            }

                        } else {
                            // Both checks run, so a missing message and a missing user each get
                            // their own error mark and toast.
                            if(TextUtils.isEmpty(mTaskMessageField.getEditableText())){
                                mTaskMessageField.setError("Task message required");
                                Global.showToast(mainActivity,mTaskMessageField.getError().toString(),Global.ERROR_TOAST);
                            }
                            if (cmTicketUser.getTkuUsrId() == null) {
                                mSendTo.setError("User to {Pass It On}");
                                Global.showToast(mainActivity, mSendTo.getError().toString(),Global.ERROR_TOAST);
                            }
                        }
                        break;
                    case 1: {
                        mSave.setText("Progress update");
                        //=================YOUR PROGRESS UPDATE=============
                        if (TextUtils.isEmpty(this.mYourProgressField.getEditableText()) || TextUtils.isEmpty(this.mEmailField.getEditableText())) {
                            if (TextUtils.isEmpty(this.mYourProgressField.getEditableText())) {
                                this.mYourProgressField.setError("Update required");
                                Global.showToast(mainActivity, mYourProgressField.getError().toString(),Global.ERROR_TOAST);
                            }
                            if (TextUtils.isEmpty(this.mEmailField.getEditableText())) {
                                this.mEmailField.setError("Update required");
                                Global.showToast(mainActivity, mEmailField.getError().toString(),Global.ERROR_TOAST);
                            }
                        } else {
                            crmUserMessage.setV_action("Progress Update");
                            crmUserMessage.setV_tku_id(Global.cmTicketWrapper.getTkuId());
                            crmUserMessage.setV_tk_id(Global.cmTicketWrapper.getTkId());
                            crmUserMessage.setV_email_notify(this.mEmailField.getEditableText().toString());
                            // The subject is the selected challenge name in upper case.
                            crmUserMessage.setV_subject(mSpinnerChallenge.getSelectedItem().toString().toUpperCase());
                            crmUserMessage.setV_send_sms(mSendSmsField.isChecked()?"TRUE":"FALSE");
                            crmUserMessage.setV_tk_message(mYourProgressField.getEditableText().toString());
                            crmUserMessage.setV_create_user(Long.parseLong(app.getSharedPreferences().getString(Global.USER_ID,"-1")));
                            if(crmUserMessage.getV_create_user() != -1){
                                sendCrmUserMessage();
                            }else if(!Global.hasPref(getActivity(), Global.USER_ID)){
                                app.getSharedPreferences().edit().clear().apply();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                Global.showToast(getActivity(),"Kindly login",Global.ERROR_TOAST);
                            }
                            mYourProgressField.getEditableText().toString();
                            Global.user.getUsrEmail();

                        }

                        break;
                    }
                    // The close branch takes the first matching path: a missing message stops
                    // here; then burst or leak categories; then no-water or pressure; and any
                    // other category closes directly. A category that matches both tests takes the
                    // burst path.
                    case 2:
                        mSave.setText("Close Task");
                        //=========================CLOSE TASK==================
                        if(TextUtils.isEmpty(mTaskMessageField.getEditableText())){
                            if(TextUtils.isEmpty(mTaskMessageField.getEditableText())){
                                mTaskMessageField.setError("Task message required");
                                Global.showToast(mainActivity,mTaskMessageField.getError().toString(),Global.ERROR_TOAST);
                            }
                        }
                        else if(Global.cmTicketWrapper.getIcatName() != null
                                && (Global.cmTicketWrapper.getIcatName().toLowerCase().contains("burst")
                                || Global.cmTicketWrapper.getIcatName().toLowerCase().contains("leak"))) {
                            // Pipe type, network material and diameter must not contain 'NONE'.
                            // The used-material spinner is copied to the ticket without this
                            // check.
                            if(!mTypeOfBurst.getSelectedItem().toString().contains("NONE")
                                    && !mNetMaterial.getSelectedItem().toString().contains("NONE")
                                    && !mPipeDiameter.getSelectedItem().toString().contains("NONE")) {
                                Global.cmTicket.setTkPipeType(mTypeOfBurst.getSelectedItem().toString());
                                Global.cmTicket.setTkMaterialUsed(mUsedMaterial.getSelectedItem().toString());
                                Global.cmTicket.setTkNetworkPipeMaterial(mNetMaterial.getSelectedItem().toString());
                                // Requests one fresh location fix for the ticket's coordinates; a
                                // failure is only logged.
                                RxLocation.locationUpdates(mainActivity,defaultLocationRequest)
                                        .firstElement()
                                        .subscribe(location -> {
                                            Global.cmTicket.setTkLongi(new BigDecimal( location.getLongitude()));
                                            Global.cmTicket.setTkLati(new BigDecimal( location.getLatitude()));
                                        },e ->{
                                            Log.d("@@@",e.getLocalizedMessage());
                                        });
                                Log.d("@@@", "---------------------------------------------------------");
                                // The diameter item's text is parsed as a number, so '110' gives
                                // 110. An item that is not numeric throws NumberFormatException.
                                Global.cmTicket.setTkPipeDiameter(new BigDecimal(mPipeDiameter.getSelectedItem().toString()));
                                Global.cmTicket.setTkCause(mBurstCause.getSelectedItem().toString());
                                // The ticket must be in params before the loader restarts, because
                                // onCreateLoader builds IssueTask from params. Restarting creates
                                // a new loader on each press, and forceLoad starts it immediately.
                                params.put(CmTicket.class.getName(),Global.cmTicket);
                                getLoaderManager().restartLoader(1, null, this).forceLoad();
                                // The loader's ticket update and the close message sent through
                                // sendCrmUserMessage run side by side; closeTicket does not wait
                                // for onLoadFinished.
                                closeTicket();

                            }else {
                                Global.showToast(mainActivity, "Kindly select All busrt/leak information above",Global.ERROR_TOAST);
                            }
                        }
                        else if(Global.cmTicketWrapper.getIcatName() != null
                                && (Global.cmTicketWrapper.getIcatName().toLowerCase().contains("no-water")
                                || Global.cmTicketWrapper.getIcatName().toLowerCase().contains("pressure"))){
                            RxLocation.locationUpdates(mainActivity,defaultLocationRequest)
                                    .firstElement()
                                    .subscribe(location -> {
                                        Global.cmTicket.setTkLongi(new BigDecimal( location.getLongitude()));
                                        Global.cmTicket.setTkLati(new BigDecimal( location.getLatitude()));
                                    },e ->{
                                        Log.d("@@@",e.getLocalizedMessage());
                                    });
                            // The no-water path needs a cause, either copied from the spinner or
                            // typed after choosing an entry that starts with 'Other'.
                            if(TextUtils.isEmpty(mNoWater.getEditableText().toString())){
                                mNoWater.setError("Input cause of Low Pressure/No water information above");
                                Global.showToast(mainActivity, "Input cause of Low Pressure/No water information above",Global.ERROR_TOAST);
                            }else{
                                Log.d("@@@", "------------in---------------------------------------------");
                                Global.cmTicket.setTkRemarks2(mNoWater.getEditableText().toString());
                                // Man hours are stored as the text entered, even when it is empty.
                                Global.cmTicket.setTkManHours(mManHoursUsed.getEditableText().toString());
                                params.put(CmTicket.class.getName(),Global.cmTicket);
                                getLoaderManager().restartLoader(1, null, this).forceLoad();
                                closeTicket();
                            }

                        }else{
                            // Other categories send only the close message, without running the
                            // loader.
                            closeTicket();

                        }

                        break;
                    case 3:
                        mSave.setText("Invalidate this task");

                        //======================INVALIDATE TASK=============
                        if(TextUtils.isEmpty(mTaskMessageField.getEditableText()) ){
                            if(TextUtils.isEmpty(mTaskMessageField.getEditableText())) {
                                mTaskMessageField.setError("Explain why you want to invalidate");
                                Global.showToast(mainActivity, mTaskMessageField.getError().toString(),Global.ERROR_TOAST);
                            }
                        }else{
                            // With '>>NOT LISTED<<' selected, the typed reason becomes the
                            // subject; otherwise the selected reason's text is used. An empty
                            // spinner yields the string 'null' through the concatenation with "".
                            if (this.mSpinnerReason != null) {
                                String text = ("" + this.mSpinnerReason.getSelectedItem()).toString();
                                if (text.equalsIgnoreCase(">>NOT LISTED<<")) {

                                    cmTicketMessage.setTkmSubject(mReasonField.getEditableText().toString());
                                } else {
                                    cmTicketMessage.setTkmSubject((("" + this.mSpinnerReason.getSelectedItem())).toString());
                                }
                            }

                            crmUserMessage.setV_tku_id(Global.cmTicketWrapper.getTkuId());
                            cmTicketMessage.setTkmSendSms(mSendSmsField.isChecked() ? "TRUE" : "FALSE");
                            cmTicketMessage.setTkmMessage(mYourProgressField.getEditableText().toString());
                            crmUserMessage.setV_create_user(Long.parseLong(app.getSharedPreferences().getString(Global.USER_ID,"-1")));
                            // The text sent is the task message field, where the user was asked
                            // above to explain the invalidation.
                            crmUserMessage.setV_action("INVALIDATE TASK");
                            crmUserMessage.setV_tk_id(Global.cmTicketWrapper.getTkId());
                            crmUserMessage.setV_send_sms(mSendSmsField.isChecked()?"TRUE":"FALSE");
                            crmUserMessage.setV_tk_message(mTaskMessageField.getEditableText().toString());
                            if(crmUserMessage.getV_create_user() != -1){
                                sendCrmUserMessage();
                            }else if(!Global.hasPref(getActivity(), Global.USER_ID)){
                                app.getSharedPreferences().edit().clear().apply();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                Global.showToast(getActivity(),"Kindly login",Global.ERROR_TOAST);
                            }

                        }
                        break;
                }
            });
            // Rebuilds the form for the chosen action by detaching sections from mContainer and
            // re-inserting them at fixed child indices. Every add and remove is guarded by
            // getParent(), so no view is added twice and no detached view is removed.
            this.mSpinnerAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:

                            mSave.setText("Pass it on");
                            // Pass it on: task message at index 9 and send-to at 10. The
                            // challenge, reasons, updates, emails, invalidate reason and caution
                            // sections are removed.
                            if (mRemoveChallenge.getParent() != null) {
                                ResolveFragment.this.mContainer.removeView(ResolveFragment.this.mRemoveChallenge);
                            }
                            if (mRemoveReasonSpinner.getParent() != null) {
                                ResolveFragment.this.mContainer.removeView(ResolveFragment.this.mRemoveReasonSpinner);
                            }
                            if (mRemoveYourUpdates.getParent() != null) {
                                ResolveFragment.this.mContainer.removeView(ResolveFragment.this.mRemoveYourUpdates);
                            }
                            if (mRemoveTaskMessage.getParent() == null) {
                                // Indices count the container's current children, so where a
                                // section ends up depends on which sections are attached when it
                                // is inserted. That makes the order of these steps matter.
                                ResolveFragment.this.mContainer.addView(ResolveFragment.this.mRemoveTaskMessage, 9);
                            }
                            if (mRemoveSendTo.getParent() == null) {
                                ResolveFragment.this.mContainer.addView(ResolveFragment.this.mRemoveSendTo, 10);
                            }
                            if (mRemoveEmails.getParent() != null) {
                                mContainer.removeView(mRemoveEmails);
                            }
                            if (mRemoveReason.getParent() != null) {
                                mContainer.removeView(mRemoveReason);
                            }
                            if (mRemoveCaution.getParent() != null) {
                                mContainer.removeView(mRemoveCaution);
                            }
                            break;
                        case 1:
                            mSave.setText("Progress update");
                            // Progress update: challenge at index 9, emails at 10 and updates at
                            // 11; every other optional section is removed.
                            if (mRemoveChallenge.getParent() == null) {
                                mContainer.addView(mRemoveChallenge, 9);
                            }
                            if (mRemoveReason.getParent() != null) {
                                mContainer.removeView(mRemoveReason);
                            }
                            if (mRemoveReasonSpinner.getParent() != null) {
                                mContainer.removeView(mRemoveReasonSpinner);
                            }
                            if (mRemoveCaution.getParent() != null) {
                                mContainer.removeView(mRemoveCaution);
                            }
                            if (mRemoveTaskMessage.getParent() != null) {
                                mContainer.removeView(mRemoveTaskMessage);
                            }
                            if (mRemoveSendTo.getParent() != null) {
                                mContainer.removeView(mRemoveSendTo);
                            }
                            if (mRemoveEmails.getParent() == null) {
                                mContainer.addView(mRemoveEmails, 10);
                            }
                            if (mRemoveYourUpdates.getParent() == null) {
                                mContainer.addView(mRemoveYourUpdates, 11);
                            }
                            break;
                        case 2:
                            mSave.setText("Close Task");
                            // Close: task message at index 9 and caution appended after the last
                            // child; every other optional section is removed.
                            if (mRemoveTaskMessage.getParent() == null) {
                                mContainer.addView(mRemoveTaskMessage, 9);
                            }
                            if (mRemoveCaution.getParent() == null) {
                                mContainer.addView(mRemoveCaution, mContainer.getChildCount());
                            }
                            if (mRemoveReasonSpinner.getParent() != null) {
                                mContainer.removeView(mRemoveReasonSpinner);
                            }
                            if (mRemoveYourUpdates.getParent() != null) {
                                mContainer.removeView(mRemoveYourUpdates);
                            }
                            if (mRemoveReason.getParent() != null) {
                                mContainer.removeView(mRemoveReason);
                            }
                            if (mRemoveChallenge.getParent() != null) {
                                mContainer.removeView(mRemoveChallenge);
                            }
                            if (mRemoveSendTo.getParent() != null) {
                                mContainer.removeView(mRemoveSendTo);
                            }
                            if (mRemoveEmails.getParent() != null) {
                                mContainer.removeView(mRemoveEmails);
                            }
                            break;
                        case 3:
                            mSave.setText("Invalidate this task");
                            // Invalidate: reasons spinner at index 8, ahead of the task message at
                            // 9. The free-text reason stays hidden until the reason listener sees
                            // '>>NOT LISTED<<'.
                            if (mRemoveReasonSpinner.getParent() == null) {
                                mContainer.addView(mRemoveReasonSpinner, 8);
                            }
                            if (mRemoveReason.getParent() != null) {
                                mContainer.removeView(mRemoveReason);
                            }
                            if (mRemoveCaution.getParent() != null) {
                                mContainer.removeView(mRemoveCaution);
                            }
                            if (mRemoveTaskMessage.getParent() == null) {
                                mContainer.addView(mRemoveTaskMessage, 9);
                            }
                            if (mRemoveYourUpdates.getParent() != null) {
                                mContainer.removeView(mRemoveYourUpdates);
                            }
                            if (mRemoveChallenge.getParent() != null) {
                                mContainer.removeView(mRemoveChallenge);
                            }
                            if (mRemoveSendTo.getParent() != null) {
                                mContainer.removeView(mRemoveSendTo);
                            }
                            if (mRemoveEmails.getParent() != null) {
                                mContainer.removeView(mRemoveEmails);
                            }
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Shows the free-text reason at index 9 only while the sentinel entry is selected.
            // actionNames is the list behind this spinner, so the position indexes it directly.
            this.mSpinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (actionNames.get(position).equalsIgnoreCase(">>NOT LISTED<<")) {
                        if (mRemoveReason.getParent() == null) {
                            mContainer.addView(mRemoveReason, 9);
                        }
                    } else {
                        if (mRemoveReason.getParent() != null) {
                            mContainer.removeView(ResolveFragment.this.mRemoveReason);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Selects position 0 so the form starts in the pass-it-on layout.
            mSpinnerAction.setSelection(0, true);
            // Which attachment widgets show depends on the server. When BASE_URL equals the
            // literal compared here, t1 to t3 and the attachment row are hidden; otherwise t4 and
            // the attacher row are hidden.
            if(mainActivity.getString(R.string.BASE_URL).equalsIgnoreCase("http://203.0.113.10/crm")){
                view.findViewById(R.id.t1).setVisibility(View.GONE);
                view.findViewById(R.id.t2).setVisibility(View.GONE);
                view.findViewById(R.id.t3).setVisibility(View.GONE);
                view.findViewById(R.id.attachment).setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.t4).setVisibility(View.GONE);
                view.findViewById(R.id.attacher).setVisibility(View.GONE);

            }
        }
    }

    /**
     * Makes sure Global.cmTicket exists, then replaces place_holder with LocationSurveyFragment
     * using a slide-in animation. The transaction goes on the back stack, so Back returns to this
     * fragment.
     */
    private void showLocation() {
        if(Global.cmTicket == null){
            Global.cmTicket = new CmTicket();
        }
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right,R.anim.fade_out);
        transaction.replace(R.id.place_holder,new LocationSurveyFragment(),null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Builds the close message with the current user as both creator and assignee, and the
     * selected challenge in upper case as the subject. It sends only when a user id is known;
     * otherwise it handles login the same way as the Save branches.
     */
    private void closeTicket(){
        crmUserMessage.setV_tku_id(Global.cmTicketWrapper.getTkuId());
        crmUserMessage.setV_action("Close Ticket");
        crmUserMessage.setV_create_user(Long.parseLong(app.getSharedPreferences().getString(Global.USER_ID,"-1")));
        crmUserMessage.setV_tk_id(Global.cmTicketWrapper.getTkId());
        crmUserMessage.setV_assign_user(Long.parseLong(app.getSharedPreferences().getString(Global.USER_ID,"-1")));
        crmUserMessage.setV_subject(this.mSpinnerChallenge.getSelectedItem().toString().toUpperCase());
        crmUserMessage.setV_send_sms(mSendSmsField.isChecked()?"TRUE":"FALSE");
        crmUserMessage.setV_tk_message(mTaskMessageField.getEditableText().toString());
        if(crmUserMessage.getV_create_user() != -1){
            sendCrmUserMessage();
        }else if(!Global.hasPref(getActivity(), Global.USER_ID)){
            app.getSharedPreferences().edit().clear().apply();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            Global.showToast(getActivity(),"Kindly login",Global.ERROR_TOAST);
        }
    }

    /**
     * Shows a progress dialog that outside taps cannot close, then posts crmUserMessage as JSON
     * from a background thread after a fixed two-second pause. The outcome is read from the
     * response headers, not the body. A 'success' header containing 'true' dismisses the dialog,
     * shows the message and pops the back stack, leaving this screen; anything else shows the
     * message as an error. All UI work goes back through runOnUiThread.
     */
    private void sendCrmUserMessage() {
        dialog = new MaterialDialog.Builder(mainActivity)
                .title("Loading...")
                .canceledOnTouchOutside(false)
                .titleColorRes(R.color.colorGreen)
                .content("Please wait...")
                .theme(Theme.DARK)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .build();
        // The animation is set on the window before show(), so the dialog opens with it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt only cuts the pause short; the post still goes ahead.
                    Thread.sleep(2000);
                }catch (InterruptedException ex){
                    ex.printStackTrace();
                }
                try {
                    String URL = mainActivity.getString(R.string.BASE_URL)+getString(R.string.POST_CRM_USER);
                    // The token travels as an Authorization query parameter, as in the other
                    // requests in this class.
                    URL+="?Authorization="+Global.getStringPref(mainActivity,Global.TOKEN);
                    HttpHeaders headers = new HttpHeaders();
                    headers.setContentType(MediaType.APPLICATION_JSON);
                    HttpEntity<CrmUserMessage> entity = new HttpEntity<CrmUserMessage>(crmUserMessage, headers);
                    RestTemplate restTemplate = new RestTemplate();
                    ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    MappingJackson2HttpMessageConverter mc = new MappingJackson2HttpMessageConverter();
                    mc.setObjectMapper(objectMapper);
                    restTemplate.getMessageConverters().add(mc);
                    ResponseEntity<CrmUserMessage> responseEntity = restTemplate.exchange(URL,HttpMethod.POST,entity,CrmUserMessage.class);
                    // get returns the header's list of values, so toString gives text such as
                    // '[true]', which contains 'true'. With no such header, get returns null and
                    // the call throws into the catch below.
                    final String success = responseEntity.getHeaders().get("success").toString();
                    // A missing message header concatenates as 'null', so the text becomes
                    // 'nullOK'; a header holding 'Saved' gives '[Saved]OK'.
                    final String message = (responseEntity.getHeaders().get("message")+"OK").toString();
                    Log.d("@@@","...."+message);
                    if(success.contains("true")){

                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Global.showToast(mainActivity,message,Global.INFO_TOAST);
                                // Popping the back stack leaves this form once the server accepts
                                // the action.
                                mainActivity.getSupportFragmentManager().popBackStack();
                            }
                        });

                    }else{
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // For messages that mention CARE, only the text between '(' and
                                // ')' is shown, without the '(' and without any hyphens: '[CARE
                                // (ab-12)]OK' shows 'ab12'.
                                if(message.contains("CARE")) {
                                    Log.d("@@@", "---------------------------" + message.substring(message.indexOf("("), message.indexOf(")")));
                                    Global.showToast(mainActivity,message.substring(message.indexOf("("), message.indexOf(")")).replace("(","").replaceAll("-",""),Global.ERROR_TOAST);
                                }else{
                                    Global.showToast(mainActivity,message,Global.ERROR_TOAST);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // An error status, no network or no success header: the dialog goes and the
                    // user is told.
                    e.printStackTrace();
                    mainActivity.runOnUiThread(() -> {
                        dialog.dismiss();
                        Global.showToast(mainActivity, "Message: Error: " + e.getMessage(), Global.ERROR_TOAST);
                    });
                }

            }
        }).start();
    }


    /**
     * Loads the user list once in the background and can also open a picker over it. The picker
     * filters through the adapter as the user types. OK copies Global.selectedUser into the
     * send-to and email fields and into cmTicketUser, and CANCEL only closes the dialog. Pull to
     * refresh clears users and calls this method again with false, so the list is fetched again
     * without opening a second dialog.
     */
    private void showUserDialog(boolean show) {

        // The list is fetched only while users is null. A call with true while a fetch is still
        // running opens the picker on the empty adapter, which that fetch refreshes when it
        // finishes.
        if (users == null) {
            new Thread(() -> {
                try {
                    String url = getString(R.string.BASE_URL) + getString(R.string.FETCH_USER);
                    Log.d("@@@", url);
                    url += "?Authorization=" + Global.getStringPref(mainActivity, Global.TOKEN);
                    RestTemplate restTemplate = new RestTemplate();
                    ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    MappingJackson2HttpMessageConverter mc = new MappingJackson2HttpMessageConverter();
                    mc.setObjectMapper(objectMapper);
                    restTemplate.getMessageConverters().add(mc);
                    UserResult userResult = restTemplate.getForObject(url, UserResult.class);
                    // A null list returns before the UI update, so users stays null and the next
                    // call fetches again.
                    this.users = userResult.getJsonData();
                    if (this.users == null)
                        return;
                    mainActivity.runOnUiThread(() -> {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        // The adapter may already exist from an open picker; refreshing it in
                        // place updates that picker's list.
                        if (adapter == null)
                            adapter = new UsersAdapter(mainActivity, new ArrayList<>());
                        adapter.refresh(this.users);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
        if (show) {
            // This local variable shadows the dialog field, so opening the picker leaves that
            // field's reference unchanged.
            MaterialDialog dialog = new MaterialDialog.Builder(mainActivity)
                    .customView(R.layout.fragment_common_ater, false)
                    .positiveText("OK")
                    .neutralText("CANCEL")
                    .autoDismiss(false)
                    .onPositive((dialog1, which) -> {
                        dialog1.dismiss();
                        // Global.selectedUser, as it stands when OK is pressed, fills all four
                        // targets. This class only reads it and never sets it.
                        mSendTo.setText(Global.selectedUser.getUsrFirstName() + " " + Global.selectedUser.getUsrLastName());
                        mEmailField.setText(Global.selectedUser.getUsrEmail());
                        cmTicketUser.setTkuUsrId(Global.selectedUser.getUsrId());
                        cmTicketUser.setTkuPassedOnTo(Global.selectedUser.getUsrId());

                    })
                    .onNeutral((dialog1, which) -> {
                        dialog1.dismiss();
                    })
                    .show();
            mSearch = dialog.getCustomView().findViewById(R.id.search);
            RefreshLayout layout = dialog.getCustomView().findViewById(R.id.refreshLayout);
            recyclerView = dialog.getCustomView().findViewById(R.id.recyclerView);
            // Users may not have arrived yet: the picker shows the adapter they will be loaded into.
            if (adapter == null) adapter = new UsersAdapter(mainActivity, new ArrayList<>());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
            mSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering is left to the adapter, which gets the full search text after
                    // every edit.
                    adapter.filter(s.toString());
                }
            });
            layout.setOnRefreshListener(refreshlayout -> {
                // The list is fetched again, and its arrival ends this refresh.
                refreshLayout = refreshlayout;
                users = null;
                showUserDialog(false);
            });
        }
    }


    /**
     * Called through restartLoader(1, ...) in the close branch. The loader gets the shared params
     * map, which holds the update URL and the ticket put in just before the restart.
     */
    @NonNull
    @Override
    public Loader<CmTicket> onCreateLoader(int id, @Nullable Bundle args) {
        return new IssueTask(mainActivity,params);
    }

    /**
     * A non-null result is taken to mean the ticket was posted, and the user is told; a null
     * result is only logged.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<CmTicket> loader, CmTicket cmTicket) {
        if (cmTicket != null){
            Log.d("@@@","DATA IS NOT NULL");
                                            Global.showToast(mainActivity,"Your Issue Has Been Posted",Global.INFO_TOAST);
                                        }else{
                                            Log.d("@@@","DATA IS NULL");
                                        }
    }

    /**
     * No loader data is held in this class, so there is nothing to release when the loader resets.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<CmTicket> loader) {

    }

    @Override
    public void onClick(View v) {

    }
}
