package com.ixvavel.signin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvavel.domain.User;
import com.ixvavel.interfaces.SmartRev;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.tasks.LoginTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with a username and password through LoginTask. On success it stores the user's
 * profile as AuthFragment does and opens the main screen.
 */
public class LoginActivity extends AppCompatActivity implements SmartRev.OnUserLogin {

    /**
     * The button stays disabled from a valid tap until onUserLoginError runs, so the error
     * callback is the only way to try again.
     */
    private EditText mUsername;
    private EditText mPassword;
    private Button mLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mUsername = findViewById(R.id.username);
        mPassword = findViewById(R.id.password);
        mLogin = findViewById(R.id.login);

        mLogin.setOnClickListener(view -> login());
    }

    private void login() {
        // Text is sent as typed: a field holding only spaces is not empty here and passes the
        // checks below.
        String username = mUsername.getEditableText().toString();
        String password = mPassword.getEditableText().toString();

        // Each empty field gets its own error, and nothing is sent.
        boolean valid = true;
        if (TextUtils.isEmpty(username)) {
            mUsername.setError("Enter username");
            valid = false;
        }
        if (TextUtils.isEmpty(password)) {
            mPassword.setError("Enter password");
            valid = false;
        }
        if (!valid) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // LoginTask sends the "email" value as the mobile number; the server matches it against
        // username, email and mobile number alike.
        map.put("email", username);
        map.put("password", password);

        // Disabled while the request runs, so repeated taps cannot start overlapping logins.
        mLogin.setEnabled(false);
        new LoginTask(this, this).execute(map);
    }

    @Override
    public void onUserLoginCompleted(User user) {
        // The same entries AuthFragment stores after its sign-in.
        SharedPreferences.Editor editor = SmartRevenueApplication.getSmartRevenueApp(this).editSharePrefs();
        editor.putString(Global.USER_NAME_MAIN, user.getUsrUsername());
        // A missing first or last name shows up as "null" in the stored name; "Brian" and "Otieno"
        // give "Brian Otieno".
        editor.putString(Global.USER_NAME, user.getUsrFirstName() + " " + user.getUsrLastName());
        editor.putString(Global.USER_EMAIL, user.getUsrEmail());
        editor.putString(Global.USER_PASSWORD, user.getUsrEncryptedPassword());
        editor.putString(Global.USER_NUMBER, user.getUsrMobileNumber());
        // A user without an id throws here, before commit, so none of these entries are saved.
        editor.putString(Global.USER_ID, user.getUsrId().toString());
        editor.putString(Global.USER, Global.getJsonObject(user));
        // commit writes synchronously, so MainActivity finds the user id when it starts.
        editor.commit();

        // finish() drops the sign-in screen, so Back from the main screen does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onUserLoginError(String error) {
        // LoginTask has already shown the error; the button is enabled again for a retry.
        mLogin.setEnabled(true);
    }
}
