package com.ixvavel;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixvavel.dao.CrmTaskResult;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.signin.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.springframework.web.client.RestTemplate;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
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

    /**
     * tasks and served build their URLs from this, so it has to match where CrmServer listens.
     */
    protected static final String SERVER = "http://127.0.0.1:8089";

    protected CrmServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh process has none of these; Robolectric keeps the app's statics across tests.
        Global.user = null;
        Global.selectedUser = null;
        Global.cmTicket = null;
        Global.cmTicketWrapper = null;
        Global.selectedScheme = null;
        Global.selectedZone = null;
        Global.selectedRoute = null;
        // A phone used by touch is in touch mode, where a field takes focus (and runs its focus
        // listener) only when tapped; Robolectric starts out of it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Spinners select as on a device: Robolectric's default calls the listener with any
        // position, -1 too, which a device never does.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // A device starts the manifest's content providers with the app; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each test gets a new server, so ticket codes restart: every FieldFormTest test sees
        // TK1010 first.
        server = CrmServer.start();
    }

    @After
    public void stopServer() throws Exception {
        // Cleared so the setting does not carry over to later tests in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
    }

    /** Runs the main looper until the condition holds, while background requests finish. */
    protected static void waitFor(BooleanSupplier condition) {
        // 15 seconds in all; each round runs the main looper, then sleeps 20 ms so loader threads
        // can post their results.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes.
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
        // An empty field keeps the button enabled, so this returns at once and no activity is
        // started.
        waitFor(() -> login.isFinishing() || login.findViewById(R.id.login).isEnabled());
        // Null when sign-in failed or never ran.
        return Shadows.shadowOf(login).getNextStartedActivity();
    }

    /** Signs in as a seeded user and opens the main screen that the sign-in starts. */
    protected static MainActivity mainAs(String username, String password) {
        return mainControllerAs(username, password).get();
    }

    /** As mainAs, giving the main screen's controller, to rebuild the screen as a rotation does. */
    protected static ActivityController<MainActivity> mainControllerAs(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = signIn(login, username, password);
        // Robolectric does not start the next activity by itself, so it is built from the intent
        // sign-in started.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Rebuilds the main screen from its saved state, as a rotation does, and goes Back past the
     * menu that a new main screen opens, to the screen that was shown.
     */
    protected static MainActivity rotate(ActivityController<MainActivity> main) {
        main.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.get().onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** Lays a view out at 480 pixels wide, as tall as it needs, so its rows have views. */
    protected static void layOut(View v) {
        // Rows below 4000 px get no view holder, and findViewHolderForAdapterPosition returns null
        // for them.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, v.getMeasuredHeight());
    }

    /** Taps the OPEN button of a main menu entry, as a user does. */
    protected static void openMenu(MainActivity main, int entry) {
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        layOut(menu);
        // entry is an adapter position; the menu has to be laid out first, or it has no holders.
        menu.findViewHolderForAdapterPosition(entry).itemView.findViewById(R.id.more).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the item in the spinner and waits for the layout pass that reports the selection. */
    protected static void choose(View root, int spinner, String item) {
        Spinner s = root.findViewById(spinner);
        int at = -1;
        // The last match wins if an item appears twice.
        for (int i = 0; i < s.getCount(); i++) if (item.equals(s.getItemAtPosition(i).toString())) at = i;
        assertTrue(item, at >= 0);
        s.setSelection(at);
        // Real spinner selection reports the choice in a layout pass, so waiting for none to be
        // pending means the listener has run.
        waitFor(() -> !s.isLayoutRequested());
    }

    /**
     * Walks the location survey as a user does, each pick once the screen shows what the last one
     * fetched: Lakeside Scheme (its first zone is selected with the zones, and that zone's routes
     * are fetched), Hillside Zone, Hillside Route A; then Save.
     */
    protected static void surveyHillside(View survey) {
        Spinner route = survey.findViewById(R.id.route);
        waitFor(() -> route.getCount() > 0);
        choose(survey, R.id.scheme, "Lakeside Scheme");
        // Checking the first route, not only the count, tells the new list from the one shown
        // before.
        waitFor(() -> route.getCount() > 0 && "Harbour Route A".equals(route.getItemAtPosition(0)));
        choose(survey, R.id.zone, "Hillside Zone");
        waitFor(() -> route.getCount() > 0 && "Hillside Route A".equals(route.getItemAtPosition(0)));
        choose(survey, R.id.route, "Hillside Route A");
        survey.findViewById(R.id.save).performClick();
    }

    /** The text of the latest toast (Global.showToast upper-cases it). */
    protected static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** A user's task list ("myTasks", "taskHistory", ...) as the server answers it, with the stored token. */
    protected static List<CmTicketWrapper> tasks(String list, Object usrId) {
        // The token is the one sign-in stored, so call this only after signIn.
        return new RestTemplate(true).getForObject(SERVER + "/crm/" + list + ".action?usrId=" + usrId + "&Authorization="
                + Global.getStringPref(RuntimeEnvironment.getApplication(), Global.TOKEN), CrmTaskResult.class).getJsonData();
    }

    /** The bytes the server serves at the path, or null when it has none. */
    protected static byte[] served(String path) {
        try (InputStream in = new URL(SERVER + path).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
