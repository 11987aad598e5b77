package com.ixvavel.tasks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvavel.AppTest;
import com.ixvavel.dao.CrmTaskResult;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.fragment.CrmFragment;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Opens the task lists from the menu as a user would; a tall screen keeps every row laid out. */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class TaskScreens extends AppTest {

    @Before
    public void freshScreens() {
        // A fresh process has none of these; Robolectric keeps the app's statics across tests.
        Global.cmTicket = null;
        Global.cmTicketWrapper = null;
        Global.userWrapper = null;
        Global.schemesId = null;
        Global.zonesId = null;
        Global.routesId = null;
        // A phone used by touch is in touch mode, where a field takes focus (and runs its focus
        // listener) only when tapped; Robolectric starts out of it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Spinners select as on a device: the listener runs on layout, and -1 selects nothing.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Taps menu entry n and waits until its list has loaded. */
    static CrmFragment openList(MainActivity main, int n) {
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        menu.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.more).performClick();
        waitFor(() -> list(main) != null && list(main).getView() != null);
        CrmFragment f = list(main);
        waitFor(() -> f.adapter.getItemCount() > 0 || f.getView().findViewById(R.id.no_data) != null);
        return f;
    }

    static CrmFragment list(MainActivity main) {
        return (CrmFragment) main.getSupportFragmentManager().findFragmentByTag(Global.CRM_FRAGMENT);
    }

    static List<String> codes(CrmFragment f) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < f.adapter.getItemCount(); i++) codes.add(f.adapter.getItem(i).getTkCode());
        return codes;
    }

    /** The laid-out row of the ticket with that code. */
    static View row(CrmFragment f, String code) {
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(codes(f).indexOf(code)).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.message);
    }

    /** Takes every activity started so far, and returns the last. */
    static Intent lastStarted(MainActivity main) {
        Intent last = null;
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    /** The ticket as the server now holds it (from the signed-in user's task history). */
    static CmTicketWrapper onServer(long tkId) {
        Context c = RuntimeEnvironment.getApplication();
        try {
            URL url = new URL("http://127.0.0.1:8089/crm/taskHistory.action?usrId=" + Global.getStringPref(c, Global.USER_ID)
                    + "&Authorization=" + Global.getStringPref(c, Global.TOKEN));
            for (CmTicketWrapper t : new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(url, CrmTaskResult.class).getJsonData()) {
                if (t.getTkId() == tkId) return t;
            }
            return null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
