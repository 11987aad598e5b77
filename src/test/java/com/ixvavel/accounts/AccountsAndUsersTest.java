/*
 * Exercises the account search and users screens inside MainActivity against the test server, each
 * test signed in as alice. Account search is driven by typing into its text field and tapping the
 * fragment's search icon, then waiting on the list adapter's item count, since results arrive from
 * a background request. Two tests move between screens through the drawer, the phone's Back or a
 * rebuilt activity, and check that the screen shown afterwards still loads its data. The last test
 * taps a row of the users list and checks both the shared selection in Global and the row colours.
 */
package com.ixvavel.accounts;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ixvavel.AppTest;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountsAndUsersTest extends AppTest {

    /**
     * Reads a text view inside one row; the row needs a view holder, so callers lay the list out
     * first, or the lookup finds none.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void accountSearchListsMatchesAndRefreshRepeatsTheLastSearch() {
        MainActivity main = mainAs("alice", "alice123");
        // Entry 6 of the main menu is the account search screen, as the title check below
        // confirms.
        openMenu(main, 6);
        assertEquals("ACCOUNT SEARCH", main.getSupportActionBar().getTitle().toString());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        EditText field = main.findViewById(R.id.text);
        // The toolbar's search view shares the id, so the icon is looked up in the fragment.
        View search = main.getSupportFragmentManager().findFragmentById(R.id.place_holder).getView().findViewById(R.id.search);

        field.setText("grace");
        search.performClick();
        // "grace" matches exactly one seeded account, whose columns are checked next.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        assertEquals("ACC-0003", text(list, 0, R.id.acc));
        assertEquals("Grace Hotel Ltd", text(list, 0, R.id.name));
        assertEquals("MTR-2001", text(list, 0, R.id.mtr));
        assertEquals("ACTIVE", text(list, 0, R.id.status));

        // A pull to refresh reloads the last search, not the text typed since.
        field.setText("mtr-100");
        // A one-element array, because the anonymous observer can only capture effectively final
        // locals but must still report back.
        boolean[] reloaded = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        ((RefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        // The count is 1 before and after the reload, so the test waits for the change notice
        // instead of a count.
        waitFor(() -> reloaded[0]);
        assertEquals(1, list.getAdapter().getItemCount());

        // Search now uses the new text "mtr-100", which matches two accounts.
        search.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        field.setText("nobody");
        search.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Zero results show the no-data view rather than an empty list alone.
        assertTrue(main.findViewById(R.id.no_data).isShown());
    }

    @Test
    public void accountSearchWorksAgainAfterBackAndTheUsersListAfterARotation() {
        // The controller is kept so the activity can be rebuilt later by rotate.
        ActivityController<MainActivity> rotated = mainControllerAs("alice", "alice123");
        MainActivity main = rotated.get();
        openMenu(main, 6);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Users, then Back, returns to account search; the search made after that Back must still
        // fill the list.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_users));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.place_holder).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ((EditText) screen.findViewById(R.id.text)).setText("grace");
        screen.findViewById(R.id.search).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_users));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // After the rebuild the users screen loads its list again, and all three users appear.
        main = rotate(rotated);
        RecyclerView users = main.getSupportFragmentManager().findFragmentById(R.id.place_holder).getView().findViewById(R.id.recyclerView);
        waitFor(() -> users.getAdapter().getItemCount() == 3);
    }

    @Test
    public void usersListSelectsTheTappedUser() {
        MainActivity main = mainAs("alice", "alice123");
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_users));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerView);

        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layOut(list);
        assertEquals("BRIAN  OTIENO", text(list, 1, R.id.member_name));
        // Nothing is selected before the tap.
        assertNull(Global.selectedUser);

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card).performClick();

        // Row 1 is the user with id 2; the tap stores that user and copies the id into
        // Global.USR_ID.
        assertEquals(Long.valueOf(2), Long.valueOf(Global.selectedUser.getUsrId().longValue()));
        assertEquals(2L, Global.USR_ID);
        layOut(list);
        // The tapped row's name turns white while other rows stay black.
        assertEquals(main.getColor(android.R.color.white), ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.member_name)).getCurrentTextColor());
        assertEquals(main.getColor(android.R.color.black), ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.member_name)).getCurrentTextColor());
    }
}
