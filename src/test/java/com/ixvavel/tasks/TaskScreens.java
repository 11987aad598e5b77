package com.ixvavel.tasks;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavel.AppTest;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.fragment.CrmFragment;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Opens the task lists from the menu as a user would; a tall screen keeps every row laid out. */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class TaskScreens extends AppTest {

    /** Taps menu entry n and waits until its list has loaded. */
    static CrmFragment openList(MainActivity main, int n) {
        openMenu(main, n);
        // The fragment is found by tag and needs a view before its rows can be read.
        waitFor(() -> list(main) != null && list(main).getView() != null);
        CrmFragment f = list(main);
        // A list with no tickets never gets rows, so the no-data view showing also ends the wait.
        waitFor(() -> f.adapter.getItemCount() > 0 || f.getView().findViewById(R.id.no_data) != null);
        return f;
    }

    static CrmFragment list(MainActivity main) {
        return (CrmFragment) main.getSupportFragmentManager().findFragmentByTag(Global.CRM_FRAGMENT);
    }

    static List<String> codes(CrmFragment f) {
        List<String> codes = new ArrayList<>();
        // Kept in adapter order, so an index here is an adapter position.
        for (int i = 0; i < f.adapter.getItemCount(); i++) codes.add(f.adapter.getItem(i).getTkCode());
        return codes;
    }

    /** The laid-out row of the ticket with that code. */
    static View row(CrmFragment f, String code) {
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // An unknown code, or a row that is not laid out, gives a null holder and so a crash here.
        return list.findViewHolderForAdapterPosition(codes(f).indexOf(code)).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Takes every activity started so far, and returns the last. */
    static Intent lastStarted(MainActivity main) {
        Intent last = null;
        // Each get removes its intent, so starts made before this call are gone afterwards.
        // Returns null when there were none.
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    /** The ticket as the server now holds it (from the signed-in user's task history). */
    static CmTicketWrapper onServer(long tkId) {
        for (CmTicketWrapper t : tasks("taskHistory", Global.getStringPref(RuntimeEnvironment.getApplication(), Global.USER_ID))) {
            if (t.getTkId() == tkId) return t;
        }
        return null;
    }
}
