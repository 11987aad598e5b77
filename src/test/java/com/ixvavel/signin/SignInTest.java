/*
 * Checks sign-in and session handling of the main and sign-in activities with Robolectric, against
 * the test server. It covers launch routing when no user, or no readable user, is stored, and what
 * a successful sign-in writes to shared preferences, the local database and the drawer header. It
 * also covers field validation, server error messages, logout, the drawer's sign-in-again screen
 * with its back stack, and the two-second double-back exit. Most tests sign in through mainAs from
 * the base class; those that need a clean start build the activities directly.
 */
package com.ixvavel.signin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;

import com.ixvavel.AppTest;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.sqlite.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTest {

    private static SharedPreferences prefs() {
        // Reads the preferences held by the application object, the store that both activities
        // write and clear.
        return SmartRevenueApplication.getSmartRevenueApp(RuntimeEnvironment.getApplication()).getSharedPreferences();
    }

    @Test
    public void launchWithNoStoredUserOpensSignIn() {
        // Only create() runs: with nothing stored, MainActivity finishes itself during creation
        // and starts the sign-in activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();

        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in activity is built from the very intent MainActivity started, then checked
        // for its username field and login button.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.username).isShown());
        assertTrue(login.findViewById(R.id.login).isShown());
    }

    @Test
    public void signInStoresTheUserAndShowsTheMenu() {
        MainActivity main = mainAs("alice", "alice123");

        assertEquals("1", prefs().getString(Global.USER_ID, null));
        assertEquals("alice@example.com", prefs().getString(Global.USER_EMAIL, null));
        assertEquals("0700000001", prefs().getString(Global.USER_NUMBER, null));
        // The stored user is JSON, so only a substring is checked; the check then does not depend
        // on field order.
        assertTrue(prefs().getString(Global.USER, "").contains("\"usrUsername\":\"alice\""));
        // The local database holds the same user id, 1, as the preferences.
        Cursor c = new DBHelper(main).getUserId();
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(c.getColumnIndex(DBHelper.USER_ID)));
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        assertEquals(7, menu.getAdapter().getItemCount());
        assertEquals("ALICE WANJIRU", ((TextView) main.findViewById(R.id.user)).getText().toString());
        assertEquals("alice@example.com", ((TextView) main.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void emptyFieldsSetErrorsAndSendNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.login).performClick();

        assertEquals("Enter username", ((EditText) login.findViewById(R.id.username)).getError().toString());
        assertEquals("Enter password", ((EditText) login.findViewById(R.id.password)).getError().toString());
        // The button stays enabled and no activity is started, showing that validation stops
        // before any request is made.
        assertTrue(login.findViewById(R.id.login).isEnabled());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // signIn returns the next started intent; null means the failed sign-in did not navigate
        // anywhere.
        Intent next = signIn(login, "alice", "wrong");

        assertNull(next);
        assertTrue(!login.isFinishing() && login.findViewById(R.id.login).isEnabled());
        // The server's message is shown upper case with a "MESSAGE: " prefix, and no user id is
        // stored.
        assertEquals("MESSAGE: ERROR: WRONG USERNAME OR PASSWORD", toast());
        assertTrue(!prefs().contains(Global.USER_ID));
    }

    @Test
    public void storedIdWithoutReadableUserClearsAndOpensSignIn() {
        // A stored id with no user JSON makes MainActivity clear every preference and open sign-in
        // instead of the menu. commit() writes synchronously, so the activity sees the id during
        // setup.
        prefs().edit().putString(Global.USER_ID, "1").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(prefs().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsPreferencesAndOpensSignIn() {
        MainActivity main = mainAs("brian", "brian123");

        Shadows.shadowOf(main).clickMenuItem(R.id.action_logout);

        assertTrue(prefs().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInAgainFromTheDrawer() {
        MainActivity main = mainAs("alice", "alice123");
        // The first token is kept to prove that signing in again stores a new one.
        String firstToken = prefs().getString(Global.TOKEN, null);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the drawer's selection handler directly instead of opening the drawer; idling the
        // main looper then runs the fragment transaction that shows the sign-in-again form.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_auth));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        EditText password = main.findViewById(R.id.et1);
        View button = main.findViewById(R.id.btn);

        button.performClick();
        assertEquals("Enter password", password.getError().toString());

        password.setText("wrong");
        button.performClick();
        // The button is re-enabled when the request ends, and only then is the error dialog read.
        waitFor(button::isEnabled);
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("LOGIN ERROR", error.getTitleView().getText().toString());
        assertEquals("Wrong username or password", error.getContentView().getText().toString());

        password.setText("alice123");
        button.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(Global.MENU_FRAGMENT) != null
                && main.findViewById(R.id.et1) == null);
        String token = prefs().getString(Global.TOKEN, null);
        // The token must be present, must not be the text "null", and must differ from the first
        // one.
        assertTrue(token != null && !token.equals("null") && !token.equals(firstToken));
        assertEquals("1", prefs().getString(Global.USER_ID, null));

        // Back from the menu returns to the sign-in-again screen, and it stays there.
        main.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.et1).isShown());
        // Going back from the menu lands on the sign-in-again screen with two back-stack entries.
        // The next back leaves one entry, and the last two backs follow the double-back exit that
        // finishes the activity.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void verifyShowsTheServerAndBackTwiceWithinTwoSecondsExits() {
        MainActivity main = mainAs("alice", "alice123");

        // The verify menu item shows the configured BASE_URL string as its dialog content.
        Shadows.shadowOf(main).clickMenuItem(R.id.action_verify);
        assertEquals(main.getString(R.string.BASE_URL),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        main.onBackPressed();
        assertEquals("PLEASE CLICK BACK AGAIN TO EXIT", toast());
        // The first back only shows the toast. After 2100 ms, past the two-second window, the next
        // back counts as a first press again, so the activity finishes only on the third back,
        // pressed within the window.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
