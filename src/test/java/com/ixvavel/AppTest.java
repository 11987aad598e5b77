package com.ixvavel;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.signin.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import crmserver.CrmServer;

import static org.junit.Assert.assertTrue;

/**
 * Runs each test against a fresh CRM server stand-in on 127.0.0.1:8089, and signs in through the
 * app's own sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected CrmServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh process has no user read yet; Robolectric keeps the app's statics across tests.
        Global.user = null;
        server = CrmServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while background requests finish. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Types the credentials into the sign-in screen, taps LOGIN and waits for what it opens. */
    protected static Intent signIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> login.isFinishing() || login.findViewById(R.id.login).isEnabled());
        return Shadows.shadowOf(login).getNextStartedActivity();
    }

    /** Signs in as a seeded user and opens the main screen that the sign-in starts. */
    protected static MainActivity mainAs(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = signIn(login, username, password);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** Taps the OPEN button of a main menu entry, as a user does. */
    protected static void openMenu(MainActivity main, int entry) {
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 480, menu.getMeasuredHeight());
        menu.findViewHolderForAdapterPosition(entry).itemView.findViewById(R.id.more).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
