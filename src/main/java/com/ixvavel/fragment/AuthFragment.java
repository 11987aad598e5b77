/*
 * Password-only login screen: the username comes from shared preferences, and only the password is
 * typed here. A click with a password builds a User, puts it in params next to the fixed URL,
 * disables the button and restarts loader 1 as a LoginTaskAlt. On success, onLoadFinished saves
 * the returned user's fields to shared preferences and replaces this screen with MenuFragment. On
 * failure it re-enables the button and shows the loader's error text in a dialog.
 */
package com.ixvavel.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvavel.domain.User;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.tasks.LoginTaskAlt;

import java.util.HashMap;
import java.util.Map;

public class AuthFragment extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<User>{

    private MaterialDialog dialog;
    private EditText mPassword;
    private AppCompatButton _loginButton;
    private MainActivity mActivity;
    private TextView _logo;
    private TextView _help;
    private ImageView _back;
    private SmartRevenueApplication app;
    /**
     * Map handed to LoginTaskAlt: "URL" is set once in onCreate, and "USER" is replaced on each
     * login click.
     */
    private Map<String, Object> params;

    public AuthFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = new HashMap<>();
        mActivity = (MainActivity) getActivity();
        app = SmartRevenueApplication.getSmartRevenueApp(mActivity);
        // Only the host part comes from resources; the path is fixed here.
        String url = getString(R.string.BASE_URL_MAIN)+"/postAuthenticateUser.action";
        params.put("URL", url);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_auth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Global.overrideFonts(mActivity, view);
        mPassword = view.findViewById(R.id.et1);
        mPassword.requestFocus();

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s)){
                }
            }
        });

        _loginButton = view.findViewById(R.id.btn);
        _loginButton.setOnClickListener(this);

        mPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyEvent.getAction() ==  KeyEvent.ACTION_DOWN){
                    int val = keyEvent.getKeyCode();

                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // An empty field shows an inline error on the EditText and nothing is sent.
        if(TextUtils.isEmpty(mPassword.getEditableText())){
            if(TextUtils.isEmpty(mPassword.getEditableText()))
            {
                mPassword.setError("Enter password");
            }
        }else {

            User user = new User();
            // The one stored value under USER_NAME_MAIN fills the username, email and mobile
            // fields alike, so the request carries no separately entered identifier.
            user.setUsrUsername(Global.getPrefString(mActivity, Global.USER_NAME_MAIN));
            user.setUsrEncryptedPassword(mPassword.getEditableText().toString());
            user.setUsrEmail(Global.getPrefString(mActivity, Global.USER_NAME_MAIN));
            user.setUsrMobileNumber(Global.getPrefString(mActivity, Global.USER_NAME_MAIN));

            dialog = new MaterialDialog.Builder(mActivity)
                    .title("Loading...")
                    .titleColorRes(R.color.colorPrimary)
                    .canceledOnTouchOutside(false)
                    .content("Please wait...")
                    .contentColorRes(android.R.color.black)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .build();
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
            dialog.show();

            params.put("USER", user);
            // Disabling stops a second click from restarting the loader while a request is in
            // flight. Only the failure path enables it again; on success, Back rebuilds the view
            // with a new, enabled button.
            _loginButton.setEnabled(false);

            // restartLoader discards any earlier loader 1 and gets a fresh LoginTaskAlt from
            // onCreateLoader with the current params; forceLoad starts it.
            LoaderManager.getInstance(this).restartLoader(1, null, this).forceLoad();
        }
    }

    @NonNull
    @Override
    public Loader<User> onCreateLoader(int id, @Nullable Bundle args) {
        // The same map object is passed, so the task sees the latest "USER" put there by onClick.
        return new LoginTaskAlt(mActivity, params);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<User> loader, User data) {

        if(dialog != null)
            dialog.dismiss();

        // The cast is needed only to read getError on the failure path, and it holds because
        // onCreateLoader always returns a LoginTaskAlt.
        LoginTaskAlt loginTask = (LoginTaskAlt) loader;
        if(data != null) {
            Log.d("@@@", data.getUsrId()+"   welcome");
            // Each field of the returned user is stored under its Global key, with USER_ID written
            // as text through toString.
            SharedPreferences.Editor editor = SmartRevenueApplication.getSmartRevenueApp(mActivity).editSharePrefs();
            editor.putString(Global.USER_NAME_MAIN, data.getUsrUsername());
            // The display name is first and last name joined by one space, e.g. "A" and "B" give
            // "A B".
            editor.putString(Global.USER_NAME, data.getUsrFirstName() + " " + data.getUsrLastName());
            editor.putString(Global.USER_EMAIL, data.getUsrEmail());
            editor.putString(Global.USER_PASSWORD, data.getUsrEncryptedPassword());
            editor.putString(Global.USER_NUMBER, data.getUsrMobileNumber());
            editor.putString(Global.USER_ID, data.getUsrId().toString());
            // The whole user is also kept as a single JSON string produced by
            // Global.getJsonObject.
            editor.putString(Global.USER, Global.getJsonObject(data));
            editor.apply();
            editor.commit();

            // Adding to the back stack means Back from the menu returns to this screen; the loader
            // is dropped so that its result is not handed on again there and the menu not reopened.
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder, new MenuFragment(), Global.MENU_FRAGMENT).addToBackStack(null).commit();
            LoaderManager.getInstance(this).destroyLoader(1);

        }else{
            dialog.dismiss();
            // let the user try again after a failed login
            _loginButton.setEnabled(true);
            // The error dialog replaces the progress dialog in the same field. Retry has no
            // callback attached, so it only closes the dialog, and a new attempt goes through the
            // login button.
            dialog = new MaterialDialog.Builder(mActivity)
                    .title("LOGIN ERROR")
                    .canceledOnTouchOutside(false)
                    .titleColorRes(android.R.color.holo_red_light)
                    .content(loginTask.getError())
                    .positiveText("Retry")
                    .typeface(Global.getScorpioFont(mActivity), Global.getScorpioFont(mActivity))
                    .positiveColorRes(android.R.color.holo_green_light)
                    .build();
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
            dialog.show();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<User> loader) {

    }

    public interface OnLoginFragmentInteractionListener {
        void onLoginFragmentLoginInteraction();
    }


    /**
     * WebViewClient that keeps navigation inside the WebView and reports load errors as a short
     * toast.
     */
    class WebViewController extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps the page in this WebView instead of
            // letting the system open it elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(mActivity, description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // The newer callback forwards to the older one, so both API paths end in the same
            // toast; it also fires for failed sub-resources, not only the main page.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }
}
