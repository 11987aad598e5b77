/*
 * Drives the issue-report screen through Robolectric as a signed-in user, against a local CRM test
 * server held in the inherited `server` field. The end-to-end case walks the form in order: the
 * category list, a simulated GPS fix, the assignee picker, the location survey, a file attachment,
 * a camera photo and the free-text fields. It then submits and checks both the reset form and the
 * ticket the server stored. The other cases stop the server part-way through to check the failure
 * messages and that no post loader starts. Each of them restarts the server in a finally block, so
 * later tests find it running.
 */
package com.ixvavel.issue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.ixvavel.AppTest;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.fragment.IssueMewassFragment;
import com.ixvavel.fragment.LocationSurveyFragment;
import com.ixvavel.fragment.MenuFragment;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import crmserver.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReportIssueTest extends AppTest {

    /**
     * Runs before each test, so the camera, location and storage calls the screen makes are not
     * refused by permission checks; the camera intent, the location fix and the copies into
     * external storage that the tests wait for depend on them.
     */
    @Before
    public void grantPermissions() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Sets the whole string in one call rather than typing it; the cast fails if the id names a
     * view that is not an EditText.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps menu entry 0 as a user does and returns the report screen it opens. */
    private static IssueMewassFragment openReport(MainActivity main) {
        // Menu entry 0 is the report screen; openMenu comes from the base test class.
        openMenu(main, 0);
        // The fragment transaction completes asynchronously, so the tag lookup is polled; reading
        // it at once could still return null.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(Global.ISSUE_MEWASS_FRAGMENT) != null);
        return (IssueMewassFragment) main.getSupportFragmentManager().findFragmentByTag(Global.ISSUE_MEWASS_FRAGMENT);
    }

    @Test
    public void reportATicketEndToEnd() throws Exception {
        MainActivity main = mainAs("alice", "alice123");
        IssueMewassFragment issue = openReport(main);
        View form = issue.getView();
        Spinner category = form.findViewById(R.id.spinner);
        // The spinner fills in the background from the server. A count of 7 means the prompt entry
        // plus the server's categories are in, so position 1 is the first real category. Its label
        // is upper case with a trailing space, while the stored ticket later reports the category
        // as "Burst Pipe", so choose() must be given the label exactly as shown.
        waitFor(() -> category.getCount() == 7);
        assertEquals("BURST PIPE ", category.getItemAtPosition(1));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-0.0925);
        fix.setLongitude(34.7691);
        // The coordinate label lists longitude before latitude, so a fix of latitude -0.0925 and
        // longitude 34.7691 renders as "Long : 34.7691 Lati : -0.0925".
        Shadows.shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Polls for the "Long" prefix, because the label changes only once the location listener
        // has received the simulated fix.
        waitFor(() -> ((TextView) form.findViewById(R.id.cord)).getText().toString().startsWith("Long"));
        assertEquals("Long : 34.7691 Lati : -0.0925", ((TextView) form.findViewById(R.id.cord)).getText().toString());

        // The assignee picker: users from the server, filtered by name, a tap highlights, OK writes.
        form.findViewById(R.id.assign).performClick();
        // The picker is the most recently shown dialog; its custom view holds a search box and a
        // RecyclerView of users.
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView users = picker.getCustomView().findViewById(R.id.recyclerView);
        // The three users arrive from the server in the background, so the adapter count is polled
        // before anything is read from the list.
        waitFor(() -> users.getAdapter().getItemCount() == 3);
        // The list is laid out again after each change (first load, filter, tap), so the view
        // holders read next match the adapter's current contents; typing "bri" in the search box
        // narrows the three users to one.
        layOut(users);
        ((EditText) picker.getCustomView().findViewById(R.id.search)).setText("bri");
        layOut(users);
        assertEquals(1, users.getAdapter().getItemCount());
        // The tap only highlights the card with the accent colour; nothing reaches the form until
        // the positive button is pressed.
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        layOut(users);
        View card = users.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(main.getColor(R.color.colorAccent), ((ColorDrawable) card.getBackground()).getColor());
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        // The form shows the chosen name followed by " ...2", while the stored ticket later
        // carries the plain name.
        assertEquals("Brian Otieno ...2", ((EditText) form.findViewById(R.id.assign)).getText().toString());

        // The location survey: schemes, the zones of the scheme, the routes of the zone.
        surveyHillside(survey(main, form));
        // Waits until the report fragment is visible again after the survey hands back its scheme,
        // zone and route picks, before its fields are read.
        waitFor(issue::isVisible);
        assertEquals("Lakeside Scheme", ((EditText) form.findViewById(R.id.scheme)).getText().toString());
        assertEquals("Hillside Zone", ((EditText) form.findViewById(R.id.zone)).getText().toString());
        assertEquals("Hillside Route A", ((EditText) form.findViewById(R.id.route)).getText().toString());

        // Attachment slot 2: the chooser opens, and the chosen file goes to the CRM folder.
        File doc = new File(main.getCacheDir(), "leak-report.pdf");
        // Writes a small real file into the cache directory, so the selection callback has
        // something to copy.
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("%PDF leak report".getBytes());
        }
        form.findViewById(R.id.attach).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.attach_22).performClick();
        // "optional-identifier" is the tag the file chooser dialog fragment is added under;
        // showing it is asynchronous, so the lookup is polled.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("optional-identifier") != null);
        // Skips the chooser UI and calls the activity's selection callback directly with the file,
        // as the dialog would after a pick in attachment slot 2.
        main.onFileSelection((FileChooserDialog) main.getSupportFragmentManager().findFragmentByTag("optional-identifier"), doc);
        assertEquals("leak-report.pdf", issue.attach22.getText().toString());
        File crm = new File(Environment.getExternalStorageDirectory(), "CRM");
        // The picked file is copied into the CRM folder on external storage; after submit the
        // folder is emptied once the upload is done.
        assertTrue(new File(crm, "leak-report.pdf").exists());

        // The image label opens the camera; its photo is shown, saved and uploaded.
        form.findViewById(R.id.attach_image).performClick();
        // The image label starts the camera for a result. The test takes that intent and answers
        // it with an 8x6 bitmap in the "data" extra, the thumbnail form that an image-capture
        // result carries.
        Intent camera = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Shadows.shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
        // The photo's file name is the fragment's IMAGE_NAME plus ".png", the name asserted in the
        // CRM folder, in the upload path and later on the ticket.
        String photo = issue.IMAGE_NAME + ".png";
        assertEquals("RE-TAKE IMAGE", ((TextView) form.findViewById(R.id.attach_image)).getText().toString());
        // The bitmap is shown by an image view added to the form's container; the label text
        // changes to invite a retake.
        assertEquals(form.findViewById(R.id.container), issue.mImage.getParent());
        assertTrue(new File(crm, photo).exists());
        File saved = new File(Environment.getExternalStorageDirectory(), "SmartRevenue/DISCONNECTIONS/" + photo);
        // Polls until no copy remains under SmartRevenue/DISCONNECTIONS, then checks that the
        // server holds the uploaded photo.
        waitFor(() -> !saved.exists());
        assertTrue(served("/myimages/CRM_UPLOAD/" + photo) != null);

        type(form, R.id.input_remarks, "Burst pipe at the hillside kiosk");
        type(form, R.id.contact_name, "Mary Akinyi");
        type(form, R.id.number, "0733000111");
        type(form, R.id.location, "Hillside kiosk");
        type(form, R.id.plot_number, "PLOT-42");
        // Each "Other" choice goes with a free-text field whose text is what the ticket stores.
        // Here cause "Other" with "Tree roots" is stored as the cause of fault, and diameter
        // "Other" with "75" as the alternative diameter.
        choose(form, R.id.spinner, "BURST PIPE ");
        choose(form, R.id.cause, "Other");
        type(form, R.id.cause_of_fault_other, "Tree roots");
        choose(form, R.id.diameter, "Other");
        type(form, R.id._diameter, "75");
        choose(form, R.id.activity, "Other");
        type(form, R.id.human_activity, "Farming");
        choose(form, R.id.type_of_pipe, "Service Line");
        choose(form, R.id.Equipment_used_for_Leak_Detection, "Listening Stick");
        choose(form, R.id.network, "HDPE");
        type(form, R.id.pipeline_no, "PL-22");
        // Submits the filled form; the post and the attachment uploads run in the background,
        // which the following waits account for.
        form.findViewById(R.id.submit).performClick();

        // A successful post moves the placeholder to the menu fragment. The toast, the emptied
        // remarks field and the category title reset to "ISSUE TYPE" together show that the form
        // was cleared.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.place_holder) instanceof MenuFragment);
        assertEquals("YOUR ISSUE HAS BEEN POSTED", toast());
        assertEquals("", ((EditText) form.findViewById(R.id.input_remarks)).getText().toString());
        assertEquals("ISSUE TYPE", ((TextView) form.findViewById(R.id.cat_type)).getText().toString());
        // Polls until the CRM folder is empty, which happens only after the pending file upload;
        // the PDF must then be on the server.
        waitFor(() -> crm.list().length == 0);
        assertTrue(served("/myimages/CRM_UPLOAD/leak-report.pdf") != null);

        // Read with 2 here, where an assignee was picked, and with 1 in the next test, where the
        // ticket falls to the signed-in user; entry 0 is the ticket just posted.
        CmTicketWrapper t = tasks("myTasks", 2).get(0);
        assertEquals("Burst pipe at the hillside kiosk", t.getTkMessage());
        assertEquals("Burst Pipe", t.getIcatName());
        assertEquals("Brian Otieno", t.getPersName());
        assertEquals("Mary Akinyi 0733000111 Hillside kiosk PLOT-42 MOBILE_APP",
                t.getTkContactName() + " " + t.getTkMobile() + " " + t.getTkProblemLocation() + " "
                        + t.getTkPlotNo() + " " + t.getTkChannel());
        // The coordinates come back as decimals and are compared as doubles within 1e-9, so a
        // rounding difference in conversion does not fail the test.
        assertEquals(34.7691, t.getTkLongi().doubleValue(), 1e-9);
        assertEquals(-0.0925, t.getTkLati().doubleValue(), 1e-9);
        assertEquals("Tree roots 75 Farming Service Line Listening Stick HDPE PL-22",
                t.getTkCauseOfFault() + " " + t.getTkPipeDiameterAlt() + " " + t.getTkHumanActivity() + " "
                        + t.getTkTypeOfPipe() + " " + t.getTkEquipmentDetection() + " " + t.getTkPipeMaterial()
                        + " " + t.getTkPipelineNo());
        // The survey picks are stored both as ids (2, 22, 221) and as names.
        assertEquals("2 22 221 Lakeside Scheme Hillside Zone Hillside Route A", t.getTkSchemeId() + " "
                + t.getTkZoneId() + " " + t.getTkRouteId() + " " + t.getScName() + " " + t.getZnName() + " " + t.getRtName());
        // Attachments are stored as paths relative to the server root: "./myimages/CRM_UPLOAD/"
        // followed by the file name.
        assertEquals("./myimages/CRM_UPLOAD/leak-report.pdf", t.getTkAttachment2());
        assertEquals("./myimages/CRM_UPLOAD/" + photo, t.getTkImgUrl());
    }

    /**
     * Covers two rejections that post nothing: OK on the picker with no user highlighted closes it
     * and leaves the field empty, and a submit with empty remarks is refused. A complete submit is
     * then posted exactly once.
     */
    @Test
    public void pickerOkWithoutAPickAndAnEmptyIssuePostNothing() {
        MainActivity main = mainAs("alice", "alice123");
        IssueMewassFragment issue = openReport(main);
        View form = issue.getView();
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner)).getCount() == 7);

        form.findViewById(R.id.assign).performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(picker.isShowing());
        assertEquals("", ((EditText) form.findViewById(R.id.assign)).getText().toString());

        choose(form, R.id.spinner, "LEAK ");
        // A category is chosen, so the submit is refused only for the empty remarks: the field
        // error and the toast are set, and loader 1 is never created.
        form.findViewById(R.id.submit).performClick();
        assertEquals("Whats the issue", ((EditText) form.findViewById(R.id.input_remarks)).getError().toString());
        assertEquals("WHATS THE ISSUE", toast());
        // The screen uses loader id 1 for the post, so a null loader means no request was started.
        assertNull(LoaderManager.getInstance(issue).getLoader(1));

        // With no assignee picked, the ticket goes to the signed-in user. A human cause shows the
        // specify field, whose text is the cause posted. The post is reported once.
        type(form, R.id.input_remarks, "Leak by the school");
        choose(form, R.id.cause, "Human Activity");
        type(form, R.id.cause_of_fault_other, "Digging for a new fence");
        // The toast count is taken before the submit, so the check below proves exactly one toast
        // was shown for the post.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.submit).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.place_holder) instanceof MenuFragment);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        List<CmTicketWrapper> mine = tasks("myTasks", 1);
        // The signed-in user's task list has four tickets after the post, with the new one first.
        assertEquals(4, mine.size());
        assertEquals("Leak by the school Leak", mine.get(0).getTkMessage() + " " + mine.get(0).getIcatName());
        assertEquals("Digging for a new fence", mine.get(0).getTkCauseOfFault());
    }

    /**
     * Stopping the server just before submit makes the post fail. The screen still returns to the
     * menu, but with the not-posted toast; the finally block restarts the server for the following
     * tests.
     */
    @Test
    public void aPostTheServerCannotTakeIsNotReportedAsPosted() throws Exception {
        MainActivity main = mainAs("alice", "alice123");
        View form = openReport(main).getView();
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner)).getCount() == 7);
        choose(form, R.id.spinner, "LEAK ");
        type(form, R.id.input_remarks, "Leak by the clinic");
        server.stop();
        try {
            form.findViewById(R.id.submit).performClick();
            waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.place_holder) instanceof MenuFragment);
            assertEquals("YOUR ISSUE HAS NOT BEEN POSTED", toast());
        } finally {
            server = CrmServer.start();
        }
    }

    /**
     * The survey loads schemes, then zones for the chosen scheme, then routes for the chosen zone.
     * The test makes each of these fetches fail in turn and checks that its loading dialog closes
     * and its own message is shown.
     */
    @Test
    public void theSurveySaysWhenAFetchFailsAndClosesItsDialog() throws Exception {
        MainActivity main = mainAs("alice", "alice123");
        View form = openReport(main).getView();
        server.stop();
        try {
            survey(main, form);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("SCHEMES COULD NOT BE LOADED", toast());
            // Leaves the failed survey, so the next survey() call opens a fresh one that loads
            // with the server running.
            main.onBackPressed();
        } finally {
            server = CrmServer.start();
        }
        View survey = survey(main, form);
        Spinner route = survey.findViewById(R.id.route);
        // A filled route spinner with the loading dialog closed means the whole scheme, zone and
        // route chain has finished; only then is the server stopped again.
        waitFor(() -> route.getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        server.stop();
        try {
            // Changing the zone starts a route fetch, and changing the scheme starts a zone fetch;
            // with the server down, each one ends in its own toast.
            choose(survey, R.id.zone, "Hospital Zone");
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("ROUTES COULD NOT BE LOADED", toast());
            choose(survey, R.id.scheme, "Lakeside Scheme");
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("ZONES COULD NOT BE LOADED", toast());
        } finally {
            server = CrmServer.start();
        }
    }

    /** Taps the form's scheme field and returns the survey screen it opens. */
    private static View survey(MainActivity main, View form) {
        // Tapping the scheme field replaces the placeholder with the survey. Both the fragment
        // type and its view are polled, because the view exists only after the fragment has been
        // created.
        form.findViewById(R.id.scheme).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.place_holder) instanceof LocationSurveyFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.place_holder).getView() != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.place_holder).getView();
    }

    /**
     * With the server stopped before the screen opens, the category list never fills, so the
     * spinner holds only its "SELECT CATEGORY" prompt. A submit then flags the category title in
     * bold dark red, shows a toast and starts no post loader.
     */
    @Test
    public void withNoServerTheCategoryIsFlaggedAndThePickerFillsLater() throws Exception {
        MainActivity main = mainAs("alice", "alice123");
        server.stop();
        View form;
        try {
            IssueMewassFragment issue = openReport(main);
            form = issue.getView();
            form.findViewById(R.id.assign).performClick();
            MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
            ((EditText) picker.getCustomView().findViewById(R.id.search)).setText("bri");
            // The neutral button closes the picker without writing a user; it was opened before
            // any users could load.
            picker.getActionButton(DialogAction.NEUTRAL).performClick();

            type(form, R.id.input_remarks, "No water at the market");
            form.findViewById(R.id.submit).performClick();
            TextView title = form.findViewById(R.id.cat_type);
            assertEquals("SELECT CATEGORY", ((Spinner) form.findViewById(R.id.spinner)).getSelectedItem());
            assertEquals(main.getColor(android.R.color.holo_red_dark), title.getCurrentTextColor());
            assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
            assertEquals("SELECT CATEGORY", toast());
            assertNull(LoaderManager.getInstance(issue).getLoader(1));
        } finally {
            server = CrmServer.start();
        }
        // Back online, a picker opened before the users arrive shows them when they come.
        form.findViewById(R.id.assign).performClick();
        RecyclerView users = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.recyclerView);
        // The adapter can still be null when the dialog first shows, hence the null check before
        // reading its count.
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 3);
    }

    /**
     * With the GPS provider disabled before the screen opens, the screen shows the "GPS IS
     * REQUIRED" alert and registers no location listener, so the coordinate label keeps its
     * initial text.
     */
    @Test
    public void withGpsOffTheAlertShowsAndNoFixIsTaken() {
        MainActivity main = mainAs("alice", "alice123");
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        IssueMewassFragment issue = openReport(main);

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("GPS IS REQUIRED", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(Shadows.shadowOf(lm).getLocationUpdateListeners().isEmpty());
        assertEquals("No coordinates yet", ((TextView) issue.getView().findViewById(R.id.cord)).getText().toString());
    }
}
