/*
 * Exercises the ticket resolve screen reached from the My Task list, against the test server. It
 * covers passing a ticket on, progress updates, closing (with the burst and no-water details),
 * invalidating, file and camera attachments, the user picker and the location survey. The helpers
 * chain the navigation: resolve opens the list unless it is visible, taps a row's Resolve button
 * and waits for the screen's own fetches. save taps Save and waits until the screen is gone and
 * the list has reloaded. Private fragment state is read by reflection through field(), and server
 * results through onServer with the ticket's numeric id.
 */
package com.ixvavel.tasks;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.fragment.CrmFragment;
import com.ixvavel.fragment.LocationSurveyFragment;
import com.ixvavel.fragment.myTask.ResolveFragment;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import crmserver.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

public class ResolveTest extends TaskScreens {

    @Test
    public void passItOnHandsTheTicketToTheChosenUser() {
        MainActivity main = mainAs("alice", "alice123");
        View v = resolve(main, "TK1001").getView();

        // Searching "bri" leaves one user; the field then shows that user's plain name.
        pickUser(v, R.id.send_to, "bri");
        assertEquals("Brian Otieno", text(v, R.id.send_to));
        ((EditText) v.findViewById(R.id.task_message_field)).setText("Needs the supervisor");
        CrmFragment list = save(main, v);

        // The toast joins the bracketed hand-over message with the server's "OK" reply.
        assertEquals("[TICKET TK1001 PASSED ON TO BRIAN OTIENO]OK", toast());
        // The passed ticket no longer appears in the signed-in user's list.
        assertEquals(Arrays.asList("TK1003", "TK1002"), codes(list));
        CmTicketWrapper t = onServer(1001);
        // On the server, the ticket is now assigned to user 2, with the action and message
        // recorded.
        assertEquals(new BigDecimal(2), t.getTkAssignedTo());
        assertEquals("PASS_IT_ON", t.getTkuAction());
        assertEquals("Needs the supervisor", t.getTkuMessage());
    }

    @Test
    public void passItOnNeedsAMessageAUserAndACategory() {
        MainActivity alice = mainAs("alice", "alice123");
        View v = resolve(alice, "TK1001").getView();
        // Saving with nothing filled sets both errors at once: the message and the user to pass
        // to.
        v.findViewById(R.id.save).performClick();
        assertEquals("Task message required", ((EditText) v.findViewById(R.id.task_message_field)).getError());
        assertEquals("User to {Pass It On}", ((EditText) v.findViewById(R.id.send_to)).getError());

        // The second user's TK1006 has an unallocated category, so passing it is refused with a
        // toast and its assignee on the server stays 2.
        MainActivity brian = mainAs("brian", "brian123");
        View unallocated = resolve(brian, "TK1006").getView();
        pickUser(unallocated, R.id.send_to, "ali");
        ((EditText) unallocated.findViewById(R.id.task_message_field)).setText("Yours");
        unallocated.findViewById(R.id.save).performClick();
        assertEquals("YOU CANNOT PASS A TICKET WHOSE CATEGORY IS UNALLOCATED ! KINDLY ASSIGN A CATEGORY AND TRY AGAIN ", toast());
        assertEquals(new BigDecimal(2), onServer(1006).getTkAssignedTo());
    }

    @Test
    public void progressUpdateMarksTheTicketInProgress() {
        MainActivity main = mainAs("alice", "alice123");
        View v = resolve(main, "TK1001").getView();
        // Choosing "Progress update" relabels the save button and makes the update text and the
        // email field required; the email field is filled through the user picker.
        choose(v, R.id.action, "Progress update");
        assertEquals("Progress update", text(v, R.id.save));
        v.findViewById(R.id.save).performClick();
        assertEquals("Update required", ((EditText) v.findViewById(R.id.your_update)).getError());
        assertEquals("Update required", ((EditText) v.findViewById(R.id.email)).getError());

        Spinner challenges = v.findViewById(R.id.challenge);
        // The challenge spinner holds the four entries fetched when the screen opened.
        assertEquals(4, challenges.getCount());
        choose(v, R.id.challenge, "Awaiting transport");
        pickUser(v, R.id.email, "car");
        assertEquals("carol@example.com", text(v, R.id.email));
        ((EditText) v.findViewById(R.id.your_update)).setText("Trench dug, waiting for the pipe");
        CrmFragment list = save(main, v);

        // The row's level reads "In Progress", while the server records the action as "Progress
        // Update".
        assertEquals("In Progress", text(row(list, "TK1001"), R.id.level));
        CmTicketWrapper t = onServer(1001);
        assertEquals("Progress Update", t.getTkuAction());
        assertEquals("Trench dug, waiting for the pipe", t.getTkuMessage());
    }

    @Test
    public void closeTaskCompletesTheTicket() {
        MainActivity main = mainAs("brian", "brian123");
        View v = resolve(main, "TK1007").getView();
        choose(v, R.id.action, "Close task");
        v.findViewById(R.id.save).performClick();
        // For "Close task", only the message is required on this ticket.
        assertEquals("Task message required", ((EditText) v.findViewById(R.id.task_message_field)).getError());

        ((EditText) v.findViewById(R.id.task_message_field)).setText("Line jetted and clear");
        CrmFragment list = save(main, v);

        assertEquals(Arrays.asList("TK1006"), codes(list));
        CmTicketWrapper t = onServer(1007);
        assertEquals("Completed", t.getTkStatus());
        // Closing records status "Completed" and user 2 as the resolver.
        assertEquals(new BigDecimal(2), t.getTkResolvedBy());
        assertEquals("Line jetted and clear", t.getTkuMessage());
    }

    @Test
    public void closingABurstOrNoWaterTicketNeedsItsDetailsAndUpdatesTheTicket() {
        MainActivity main = mainAs("alice", "alice123");
        View burst = resolve(main, "TK1001").getView();
        // A burst ticket shows the bursts section. Closing it is refused until all five burst
        // spinners are chosen, and each choice is then stored on the ticket; the diameter "50" is
        // stored as the number 50.
        assertEquals(View.VISIBLE, burst.findViewById(R.id.bursts).getVisibility());
        choose(burst, R.id.action, "Close task");
        ((EditText) burst.findViewById(R.id.task_message_field)).setText("Clamp fitted");
        burst.findViewById(R.id.save).performClick();
        assertEquals("KINDLY SELECT ALL BUSRT/LEAK INFORMATION ABOVE", toast());

        choose(burst, R.id.type_of_pipe, "Service Line");
        choose(burst, R.id.network, "HDPE");
        choose(burst, R.id.diameter, "50");
        choose(burst, R.id.cause, "Old Pipe");
        choose(burst, R.id.material, "Repair Clamp");
        CrmFragment list = save(main, burst);

        assertEquals(Arrays.asList("TK1003", "TK1002"), codes(list));
        CmTicketWrapper t = onServer(1001);
        assertEquals("Completed", t.getTkStatus());
        assertEquals("Service Line", t.getTkPipeType());
        assertEquals("HDPE", t.getTkNetworkPipeMaterial());
        assertEquals(new BigDecimal(50), t.getTkPipeDiameter());
        assertEquals("Old Pipe", t.getTkCause());
        assertEquals("Repair Clamp", t.getTkMaterialUsed());

        View noWater = resolve(main, "TK1003").getView();
        // A no-water ticket shows the no_water section. Picking "Other (specify)" as the cause
        // makes the low-pressure text required, and that text is stored as the second remarks.
        assertEquals(View.VISIBLE, noWater.findViewById(R.id.no_water).getVisibility());
        choose(noWater, R.id.action, "Close task");
        ((EditText) noWater.findViewById(R.id.task_message_field)).setText("Valve opened");
        choose(noWater, R.id.cause_of_no_water, "Other (specify)");
        noWater.findViewById(R.id.save).performClick();
        assertEquals("INPUT CAUSE OF LOW PRESSURE/NO WATER INFORMATION ABOVE", toast());

        ((EditText) noWater.findViewById(R.id.low_pressure)).setText("Valve left closed after repairs");
        ((EditText) noWater.findViewById(R.id.man_hours)).setText("3");
        save(main, noWater);

        t = onServer(1003);
        assertEquals("Completed", t.getTkStatus());
        assertEquals("Valve left closed after repairs", t.getTkRemarks2());
        // Man-hours are stored as the text "3", not as a number.
        assertEquals("3", t.getTkManHours());
    }

    @Test
    public void invalidateTakesTheServersReasonsOrAFreeTextOne() {
        MainActivity main = mainAs("alice", "alice123");
        View v = resolve(main, "TK1002").getView();
        choose(v, R.id.action, "Invalidate task");
        Spinner reasons = v.findViewById(R.id.reason);
        // The five reasons come from the server. The free-text reason field is absent from the
        // view hierarchy until ">>NOT LISTED<<" is chosen, so findViewById returns null for it.
        assertEquals(5, reasons.getCount());
        assertEquals("Duplicate ticket", reasons.getItemAtPosition(0));
        assertNull(v.findViewById(R.id.reason_to_invalidate));
        v.findViewById(R.id.save).performClick();
        // Without a message, the save is refused with the invalidate-specific error.
        assertEquals("Explain why you want to invalidate", ((EditText) v.findViewById(R.id.task_message_field)).getError());

        choose(v, R.id.reason, ">>NOT LISTED<<");
        ((EditText) v.findViewById(R.id.reason_to_invalidate)).setText("Reported twice by phone");
        ((EditText) v.findViewById(R.id.task_message_field)).setText("Same leak as TK1001");
        CrmFragment list = save(main, v);

        assertEquals(Arrays.asList("TK1003", "TK1001"), codes(list));
        CmTicketWrapper t = onServer(1002);
        // Invalidating sets status "Invalid" and action "INVALIDATE TASK", and the ticket leaves
        // the list.
        assertEquals("Invalid", t.getTkStatus());
        assertEquals("INVALIDATE TASK", t.getTkuAction());
        assertEquals("Same leak as TK1001", t.getTkuMessage());
    }

    @Test
    public void aPickedFileIsUploadedIntoItsSlotAndThenOpensByUrl() throws IOException {
        MainActivity main = mainAs("alice", "alice123");
        ResolveFragment r = resolve(main, "TK1001");
        File picked = new File(Environment.getExternalStorageDirectory(), "leak.jpg");
        // Writes a real file to external storage for the selection callback to upload.
        Files.write(picked.toPath(), "photo of the leak".getBytes());

        // The floating button opens the attach dialog. After slot 1 is tapped, the activity's
        // callback is handed the fragment's private chooser dialog directly, as a real pick would.
        main.fab.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.attach_11).performClick();
        main.onFileSelection((FileChooserDialog) field(r, "_dialog"), picked);

        assertEquals("leak.jpg", text(r.getView(), R.id.attach_1));
        waitFor(() -> onServer(1001).getTkAttachment1() != null);
        // The server stores the upload under a prefixed name in CRM_UPLOAD, which the slot shows
        // after the screen is reopened.
        assertEquals("./myimages/CRM_UPLOAD/1.1001.leak.jpg", onServer(1001).getTkAttachment1());
        main.onBackPressed();
        waitFor(() -> reloaded(main));
        View v = resolve(main, "TK1001").getView();
        assertEquals("1.1001.leak.jpg", text(v, R.id.attach_1));
        // The result is discarded, so the next call reads only what the attachment tap starts.
        lastStarted(main);
        v.findViewById(R.id.attach_1).performClick();
        String url = lastStarted(main).getDataString();
        // The viewing app gets the file's address, not the session token.
        assertEquals(SERVER + "/myimages/CRM_UPLOAD/1.1001.leak.jpg", url);
        // Fetching that address from the server returns the file's original bytes.
        assertEquals("photo of the leak", new String(served(url.substring(SERVER.length()))));

        // Slot 2 holds nothing: it opens the attach dialog, not the last file's address.
        v.findViewById(R.id.attach_2).performClick();
        // No activity is started for the empty slot; the attach dialog opens instead, with its
        // slot 2 button.
        assertNull(lastStarted(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.attach_22) != null);
    }

    /**
     * The screen and an early picker are opened while the server is down. After the restart, a
     * fresh picker still fills with the three users. A pull-to-refresh reloads them, and the
     * search filter then narrows the list to one and widens it back to three.
     */
    @Test
    public void theUserPickerTakesTheUsersWhenTheyArriveAndReloadsOnAPull() throws Exception {
        MainActivity main = mainAs("alice", "alice123");
        CrmFragment list = openList(main, 1);
        server.stop();
        View v;
        try {
            row(list, "TK1001").findViewById(R.id.download).performClick();
            waitFor(() -> screen(main) != null && screen(main).getView() != null);
            v = screen(main).getView();
            v.findViewById(R.id.send_to).performClick();
            MaterialDialog early = (MaterialDialog) ShadowDialog.getLatestDialog();
            ((EditText) early.getCustomView().findViewById(R.id.search)).setText("bri");
            early.getActionButton(DialogAction.NEUTRAL).performClick();
        } finally {
            server = CrmServer.start();
        }
        v.findViewById(R.id.send_to).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView users = d.getCustomView().findViewById(R.id.recyclerView);
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 3);

        RefreshLayout pull = d.getCustomView().findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        // Completion of the pull is read from the refresh layout's private "refreshing" flag.
        waitFor(() -> !(Boolean) field(pull, "refreshing"));
        EditText search = d.getCustomView().findViewById(R.id.search);
        search.setText("bri");
        assertEquals(1, users.getAdapter().getItemCount());
        search.setText("");
        assertEquals(3, users.getAdapter().getItemCount());
    }

    /**
     * With the server down, Save shows the fragment's private loading dialog. The dialog closes
     * once the request fails, the error toast is shown, and the resolve screen stays in place.
     */
    @Test
    public void aSaveTheServerCannotTakeClosesItsDialogAndSaysSo() throws Exception {
        MainActivity main = mainAs("brian", "brian123");
        ResolveFragment r = resolve(main, "TK1007");
        View v = r.getView();
        choose(v, R.id.action, "Close task");
        ((EditText) v.findViewById(R.id.task_message_field)).setText("Line jetted and clear");
        server.stop();
        try {
            v.findViewById(R.id.save).performClick();
            MaterialDialog loading = (MaterialDialog) field(r, "dialog");
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
            assertTrue(toast().startsWith("MESSAGE: ERROR: "));
            assertEquals(r, screen(main));
        } finally {
            server = CrmServer.start();
        }
    }

    @Test
    public void theCameraPhotoFillsSlotThreeAndIsUploaded() {
        MainActivity main = mainAs("alice", "alice123");
        View v = resolve(main, "TK1001").getView();
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        v.findViewById(R.id.attach_3).performClick();
        // The camera is started for a result with request code 34 and is answered with an 8x8
        // bitmap.
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(34, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Shadows.shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // The photo is named after the ticket id plus ".png". The shared Global.cmTicket is given
        // its server path at once, and a dialog stays up while the upload runs.
        assertEquals("1001.png", text(v, R.id.attach_3));
        assertEquals("./myimages/CRM_UPLOAD/1001.png", Global.cmTicket.getTkAttachment3());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> served("/myimages/CRM_UPLOAD/1001.png") != null);
        // The uploaded bytes begin with the PNG signature: byte 0x89 followed by "PNG". They are
        // decoded as ISO-8859-1, so 0x89 maps to the single character U+0089.
        assertEquals("\u0089PNG", new String(served("/myimages/CRM_UPLOAD/1001.png"), 0, 4, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void locationFieldsOpenTheSurveyAndTakeItsPicks() {
        MainActivity main = mainAs("alice", "alice123");
        View v = resolve(main, "TK1001").getView();
        assertEquals("Central Scheme", text(v, R.id.scheme));

        v.findViewById(R.id.scheme).performClick();
        waitFor(() -> survey(main) != null && survey(main).getView() != null);
        View s = survey(main).getView();
        surveyHillside(s);
        // The survey returns to the resolve screen; the check waits until it is resumed before its
        // view is read again.
        waitFor(() -> screen(main) != null && screen(main).isResumed());

        v = screen(main).getView();
        assertEquals("Lakeside Scheme", text(v, R.id.scheme));
        assertEquals("Hillside Zone", text(v, R.id.zone));
        assertEquals("Hillside Route A", text(v, R.id.route));
        // The survey picks are written to the shared Global.cmTicket as the long ids 2, 22 and
        // 221.
        assertEquals(Arrays.asList(2L, 22L, 221L), Arrays.asList(Global.cmTicket.getTkSchemeId(),
                Global.cmTicket.getTkZoneId(), Global.cmTicket.getTkRouteId()));
    }

    private static LocationSurveyFragment survey(MainActivity main) {
        // Returns null while another fragment holds the placeholder, so the wait conditions can
        // poll without a cast failing.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.place_holder);
        return shown instanceof LocationSurveyFragment ? (LocationSurveyFragment) shown : null;
    }

    /** Opens My Task (unless shown), taps Resolve on the ticket, waits for what the screen fetches. */
    private static ResolveFragment resolve(MainActivity main, String code) {
        CrmFragment shown = list(main);
        // Reuses the list only if it is already visible; otherwise opens it through openList with
        // argument 1, then taps Resolve on the row with the given code.
        row(shown != null && shown.isVisible() ? shown : openList(main, 1), code).findViewById(R.id.download).performClick();
        waitFor(() -> screen(main) != null && screen(main).getView() != null);
        ResolveFragment r = screen(main);
        // Waits for the three things the screen fetches on opening: its adapter, the reason
        // spinner's adapter and at least one challenge entry. Tests that change these before they
        // load would see empty controls.
        waitFor(() -> field(r, "adapter") != null && ((Spinner) field(r, "mSpinnerReason")).getAdapter() != null
                && ((Spinner) field(r, "mSpinnerChallenge")).getCount() > 0);
        return r;
    }

    private static ResolveFragment screen(MainActivity main) {
        // findFragmentByTag returns null once the screen has been popped, and casting null is
        // allowed, so save() can poll for that null.
        return (ResolveFragment) main.getSupportFragmentManager().findFragmentByTag(Global.RESOLVE_FRAGMENT);
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own runtime class, not its superclasses.
            // A missing or unreadable field becomes an AssertionError, so the test fails with the
            // cause attached.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the item in the spinner (as a tap on it would) and lets the screen react. */
    /** Taps the field, searches the user dialog, taps the one user found and OK. */
    private static void pickUser(View v, int field, String search) {
        // Asserts that the search leaves exactly one user, and taps that item's card view rather
        // than the item view itself before pressing OK.
        v.findViewById(field).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.getCustomView().findViewById(R.id.search)).setText(search);
        RecyclerView users = d.getCustomView().findViewById(R.id.recyclerView);
        waitFor(() -> users.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, users.getAdapter().getItemCount());
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card).performClick();
        d.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Taps Save and waits for the screen to pop back to the reloaded list. */
    private static CrmFragment save(MainActivity main, View v) {
        // Waits on both conditions: the resolve screen is gone and the reloaded list has no
        // running loaders; only then is the list returned.
        v.findViewById(R.id.save).performClick();
        waitFor(() -> screen(main) == null && reloaded(main));
        return list(main);
    }

    /**
     * Back on the list, its last result is handed over again before the reload that onResume
     * starts: true once that reload has finished.
     */
    private static boolean reloaded(MainActivity main) {
        // Each of the three conditions must hold: the list exists, it is resumed, and its
        // LoaderManager has no running loaders. If any one is false, waitFor keeps polling.
        return list(main) != null && list(main).isResumed() && !LoaderManager.getInstance(list(main)).hasRunningLoaders();
    }
}
