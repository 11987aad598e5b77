/*
 * These Robolectric tests drive the CRM task lists through the main screen's menu and check what
 * each list shows and what its row buttons start. Each test signs in, opens a list with openList,
 * and reads rows through the TaskScreens helpers codes, row and text. The later tests call
 * lastStarted once before clicking, so that the next call returns only the intent the click
 * started. The map test cannot load a real Google map, so markerOf hands MapActivity proxies that
 * record where the marker and the camera go.
 */
package com.ixvavel.tasks;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvavel.adapter.CrmAdapter;
import com.ixvavel.fragment.CrmFragment;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.MapActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TaskListTest extends TaskScreens {

    @Test
    public void myTaskListsTheUsersOpenTickets() {
        MainActivity main = mainAs("alice", "alice123");

        // openList taps menu entry 1 and returns only once the adapter has rows or the no_data
        // view exists, so the assertions below never see a half-loaded list.
        CrmFragment f = openList(main, 1);

        assertEquals("MY TASK", main.getSupportActionBar().getTitle());
        // The expected order is the highest ticket code first.
        assertEquals(Arrays.asList("TK1003", "TK1002", "TK1001"), codes(f));
        View r = row(f, "TK1001");
        assertEquals("Burst near the market, please attend", text(r, R.id.scheme));
        assertEquals("Pending", text(r, R.id.level));
        // A pending ticket's level is drawn in dark red, while the in-progress TK1002 below is
        // dark green.
        assertEquals(ContextCompat.getColor(main, android.R.color.holo_red_dark), ((TextView) r.findViewById(R.id.level)).getCurrentTextColor());
        assertEquals("Jane Achieng", text(r, R.id.start_date));
        assertEquals("0711000001", text(r, R.id.end_date));
        // The timeline holds a date such as 05-03-2024, assigned adds a time of day, and completed
        // stays empty because the ticket is still open.
        assertTrue(text(r, R.id.timeline).matches("\\d\\d-\\d\\d-\\d{4}"));
        assertTrue(text(r, R.id.assigned).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("", text(r, R.id.completed));
        assertEquals("PL-01", text(r, R.id.pipeline_code));
        assertEquals("MTR-1001", text(r, R.id.mtr_no));
        assertEquals("L-501", text(r, R.id.old_acc_no));
        assertEquals("ACC-0001", text(r, R.id.acc_no));
        assertEquals("Resolve", text(r, R.id.download));
        assertTrue(r.findViewById(R.id.download).isEnabled());
        View progress = row(f, "TK1002");
        assertEquals(ContextCompat.getColor(main, android.R.color.holo_green_dark), ((TextView) progress.findViewById(R.id.level)).getCurrentTextColor());
        assertTrue(progress.findViewById(R.id.download).isEnabled());
        // getGlobalVisibleRect is false for a button wholly off screen, and a visible width equal
        // to the full width means it is not cut at the side. Each failure message names the ticket
        // code.
        for (String code : codes(f)) {
            View resolve = row(f, code).findViewById(R.id.download);
            Rect shown = new Rect();
            assertTrue(code, resolve.getGlobalVisibleRect(shown) && shown.width() == resolve.getWidth());
        }
    }

    @Test
    public void aListRebuiltAfterARotationLoadsAgain() {
        ActivityController<MainActivity> rotated = mainControllerAs("alice", "alice123");
        openList(rotated.get(), 1);

        // The rotated activity has a new fragment manager, so the list is looked up again by its
        // tag.
        MainActivity main = rotate(rotated);
        CrmFragment f = list(main);
        // The rebuilt fragment must both resume and reload the same three tickets the list held
        // before the rotation.
        waitFor(() -> f.isResumed() && f.adapter.getItemCount() == 3);
        assertEquals(Arrays.asList("TK1003", "TK1002", "TK1001"), codes(f));
    }

    @Test
    public void eachMenuEntryListsItsOwnTickets() {
        MainActivity main = mainAs("alice", "alice123");
        // Both arrays are indexed by n - 2, because the loop covers menu entries 2 to 5.
        String[] titles = {"TASK HISTORY", "OVERDUE", "IN-PROGRESS", "COMPLETED"};
        String[][] lists = {{"TK1008", "TK1007", "TK1006", "TK1005", "TK1004", "TK1003", "TK1002", "TK1001"},
                {"TK1001"}, {"TK1002"}, {"TK1004"}};

        CrmFragment f = null;
        for (int n = 2; n <= 5; n++) {
            if (f != null) {
                // Going back pops the previous list. Waiting until its tag lookup returns null
                // keeps openList from returning the old fragment.
                main.onBackPressed();
                waitFor(() -> list(main) == null);
            }
            f = openList(main, n);
            assertEquals(titles[n - 2], main.getSupportActionBar().getTitle());
            assertEquals(Arrays.asList(lists[n - 2]), codes(f));
            if (n == 2) {
                // A row reused for an open ticket of no known status keeps nothing of a completed one.
                CrmAdapter.ChatsViewHolder reused = f.adapter.onCreateViewHolder(f.getView().findViewById(R.id.recyclerView), 0);
                f.adapter.onBindViewHolder(reused, codes(f).indexOf("TK1008"));
                f.adapter.onBindViewHolder(reused, codes(f).indexOf("TK1005"));
                assertEquals("", text(reused.itemView, R.id.completed));
                assertEquals("Resolve", text(reused.itemView, R.id.download));
                assertTrue(reused.itemView.findViewById(R.id.download).isEnabled());
            }
        }

        // f is now the last list opened, COMPLETED (n == 5), whose only ticket is TK1004.
        View done = row(f, "TK1004");
        assertEquals("Completed", text(done, R.id.download));
        // A completed ticket's button is relabelled and disabled, and its level turns the app's
        // green.
        assertFalse(done.findViewById(R.id.download).isEnabled());
        assertEquals(ContextCompat.getColor(main, R.color.colorGreen), ((TextView) done.findViewById(R.id.level)).getCurrentTextColor());
        assertTrue(text(done, R.id.completed).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void anEmptyListOrARefusedTokenShowsNoTasks() {
        MainActivity carol = mainAs("carol", "carol123");
        // For the second user, entry 4 (IN-PROGRESS) has no tickets, so the list shows the no_data
        // message instead of rows.
        CrmFragment empty = openList(carol, 4);
        assertEquals(Collections.emptyList(), codes(empty));
        assertEquals("No CRM Tasks Found", text(empty.getView(), R.id.no_data));

        MainActivity alice = mainAs("alice", "alice123");
        // The stored token is replaced with one the server refuses, and the list must end in the
        // same empty state as a list with no tickets.
        Global.setPrefString(alice, Global.TOKEN, "expired");
        CrmFragment refused = openList(alice, 1);
        assertEquals(Collections.emptyList(), codes(refused));
        assertEquals("No CRM Tasks Found", text(refused.getView(), R.id.no_data));
    }

    @Test
    public void historyDownloadsTheTicketReportAndOffersToOpenIt() throws Exception {
        MainActivity main = mainAs("alice", "alice123");
        CrmFragment f = openList(main, 1);
        lastStarted(main);

        row(f, "TK1001").findViewById(R.id.history).performClick();
        // The report is fetched in the background, so the test polls until an activity has been
        // started.
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);

        Intent chooser = lastStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real VIEW intent. Its data URI path points at the saved PDF, which
        // must sit in the PickPay folder of external storage.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File report = new File(view.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PickPay"), report.getParentFile());
        // try-with-resources closes the PDF after its text is extracted and checked for the
        // ticket's code and description.
        try (PDDocument pdf = PDDocument.load(report)) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("Code: TK1001") && text.contains("Burst near the market, please attend"));
        }
    }

    @Test
    public void aReportTheServerCannotGiveShowsTheDownloadError() {
        MainActivity main = mainAs("alice", "alice123");
        CrmFragment f = openList(main, 1);
        lastStarted(main);
        // as if the ticket had left the server since the list was loaded
        f.adapter.getItem(codes(f).indexOf("TK1002")).setTkId(9999L);

        row(f, "TK1002").findViewById(R.id.history).performClick();
        // Polling stops at the first toast that starts with DOWNLOAD, which carries the outcome of
        // the report request.
        waitFor(() -> toast() != null && toast().startsWith("DOWNLOAD"));

        assertEquals("DOWNLOAD ERROR : SERVER RETURNED HTTP 404 NOT FOUND", toast());
        // Null here shows that a failed download opens no chooser.
        assertNull(lastStarted(main));
    }

    @Test
    public void mapShowsTheTicketOrItsCustomerAndNeedsCoordinates() {
        MainActivity main = mainAs("carol", "carol123");
        CrmFragment f = openList(main, 2);
        lastStarted(main);

        row(f, "TK1008").findViewById(R.id.map).performClick();
        // TK1008 is mapped at its own coordinates. TK1009 falls back to its customer's
        // coordinates, as the assertion message says.
        assertEquals(new LatLng(-0.1000, 34.7515), markerOf(lastStarted(main)));
        row(f, "TK1009").findViewById(R.id.map).performClick();
        assertEquals("customer's", new LatLng(-0.0702, 34.8004), markerOf(lastStarted(main)));

        // A ticket with neither set of coordinates gets only a toast, and no map screen is
        // started.
        row(f, "TK1000").findViewById(R.id.map).performClick();
        assertEquals("TICKET HAS NO COORDINATES", toast());
        assertNull(lastStarted(main));
    }

    /**
     * Starts the map screen the intent names. Google's map cannot load here (no Play services), so
     * its ready callback is given a map that records the marker; the camera must move there too.
     */
    private static LatLng markerOf(Intent intent) {
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // seen[0] receives the marker's position and seen[1] the camera target.
        Object[] seen = new Object[2];
        // Installing this factory delegate lets CameraUpdateFactory calls run without a map
        // service. Each update simply wraps its first argument, so the LatLng passed to it can be
        // read back.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) Proxy.newProxyInstance(MapActivity.class.getClassLoader(),
                new Class<?>[]{ICameraUpdateFactoryDelegate.class}, (p, m, a) -> ObjectWrapper.wrap(a[0])));
        // The map proxy records only addMarker and moveCamera and returns null for every call, so
        // the activity must not depend on any returned value.
        map.onMapReady(new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(MapActivity.class.getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (p, m, a) -> {
                    if (m.getName().equals("addMarker")) seen[0] = ((MarkerOptions) a[0]).getPosition();
                    if (m.getName().equals("moveCamera")) seen[1] = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return null;
                })));
        // Requiring equal values ties the camera move to the marker, so an activity that marks one
        // place but shows another fails.
        assertEquals(seen[0], seen[1]);
        return (LatLng) seen[0];
    }
}
