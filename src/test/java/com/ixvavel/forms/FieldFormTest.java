/*
 * Walks the field-form wizard inside MainActivity, one step fragment at a time, as a user would.
 * Each helper acts on the fragment in the placeholder. Through at(), it records that step's title,
 * or its class name when it has no title, so assertSeen can check the exact path a form took,
 * including repeated steps after Back. Setup grants location and camera permission, enables the
 * GPS provider, signs in as alice and opens the forms. Location fixes, camera results and picker
 * values are injected through Robolectric shadows. Save posts the ticket, and the stored fields
 * are then read back from alice's task history on the server.
 */
package com.ixvavel.forms;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ixvavel.AppTest;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.kiwasco.R;
import com.ixvavel.revenue.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The field-form wizard from the drawer's field-forms item to Save, for each activity. */
public class FieldFormTest extends AppTest {

    /**
     * Kept so a test can rebuild the activity with rotate, or take it through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /** Title (or step name when it has none) of each screen acted on, in order. */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void openFieldForms() {
        // Granted before sign-in, so the GPS and Photo steps find the permissions already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // gps() delivers its fixes through this provider, so it is switched on first.
        Shadows.shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller = mainControllerAs("alice", "alice123");
        main = controller.get();
        forms();
    }

    /**
     * Opens the forms from the drawer again; a test calls it to start each further form after a
     * save.
     */
    private void forms() {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_forms));
        idle(0);
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Several steps move on after a 500 ms Handler delay. */
    private static void idle(long ms) {
        // Advances the clock by ms and runs what fell due, then runs anything those tasks posted.
        // Clicks pass 600, so a 500 ms delayed step has already moved on when they return.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment in the placeholder is whichever wizard step is showing.
     */
    private Fragment step() {
        return main.getSupportFragmentManager().findFragmentById(R.id.place_holder);
    }

    /** The current screen's view, noting where the walk is. */
    private View at() {
        TextView title = step().getView().findViewById(R.id.title);
        // Steps without a title view, such as the zones list, are recorded as "ZonesFragment".
        seen.add(title != null ? title.getText().toString() : step().getClass().getSimpleName());
        return step().getView();
    }

    private void click(View v, int id) {
        v.findViewById(id).performClick();
        idle(600);
    }

    private void pick(String label) {
        pick(at(), label);
        idle(600);
    }

    /**
     * Searches depth first for a RadioButton whose text equals the label and clicks the first
     * match; false when none exists. pick(String) ignores that result, so a missing label shows up
     * as a wrong step in seen.
     */
    private static boolean pick(View v, String label) {
        if (v instanceof RadioButton && ((RadioButton) v).getText().toString().equals(label)) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (pick(((ViewGroup) v).getChildAt(i), label)) return true;
        }
        return false;
    }

    private void type(String text) {
        View v = at();
        ((EditText) v.findViewById(R.id.edit)).setText(text);
        click(v, R.id.next);
    }

    /** Next on the empty field: its error is set and the step stays. */
    private void nextOnEmpty(String error) {
        // The step must still be the same fragment instance after Next.
        Fragment before = step();
        click(at(), R.id.next);
        assertEquals(before, step());
        assertEquals(error, ((EditText) before.getView().findViewById(R.id.edit)).getError().toString());
        // The toast shows the same error upper-cased.
        assertEquals(error.toUpperCase(), toast());
        // The step did not change, and the next helper records it again, so this entry is dropped
        // to keep one per visit.
        seen.remove(seen.size() - 1);
    }

    /** Taps the field, sets its time (hour, minute) or date (year, month, day) picker, OK, Next. */
    private void when(int... values) {
        View v = at();
        click(v, R.id.edit);
        // Tapping the field opened a time or date picker, which is the latest dialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (d instanceof TimePickerDialog) {
            ((TimePickerDialog) d).updateTime(values[0], values[1]);
        } else {
            ((DatePickerDialog) d).updateDate(values[0], values[1], values[2]);
        }
        // Idling after OK lets the picker's callback fill the field before Next reads it.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        click(v, R.id.next);
    }

    private void gps(double lat, double lon) {
        View v = at();
        // The button asks for location updates; the simulated fix below answers that request.
        click(v, R.id.button);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations()).simulateLocation(fix);
        idle(0);
        click(v, R.id.next);
    }

    private void photo() {
        View v = at();
        click(v, R.id.save);
        // Save on a photo step starts the camera for a result. A 4x4 bitmap under "data" is
        // returned as its thumbnail.
        Intent camera = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Shadows.shadowOf(main).receiveResult(camera, Activity.RESULT_OK, data);
        click(v, R.id.next);
    }

    private void back() {
        click(at(), R.id.back);
    }

    /** The phone's Back to the step before, and that step's Next once more. */
    private void backAndNextAgain() {
        // Back returns to the previous step, whose Next is tapped again, so that step appears
        // twice in seen.
        main.onBackPressed();
        idle(0);
        click(at(), R.id.next);
    }

    /** Picks "Other (specify)", types the text into the field it shows, Next. */
    private void specify(String text) {
        View v = at();
        // Choosing "Other (specify)" is what reveals the specify field.
        pick(v, "Other (specify)");
        ((EditText) v.findViewById(R.id.specify)).setText(text);
        click(v, R.id.next);
    }

    /** Taps Save, waits for the post, and returns the newest ticket in alice's history answer. */
    private CmTicketWrapper save() {
        click(at(), R.id.save);
        // The post runs behind a progress dialog; its closing marks the end of the save.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Index 0 of alice's (user 1) history is taken as the ticket just saved.
        return tasks("taskHistory", 1).get(0);
    }

    /** Waits until the server serves the ticket's photo (uploaded in the background). */
    private static void assertPhotoServed(CmTicketWrapper t) {
        // The first character of the attachment path is dropped before it is added to the server
        // address.
        waitFor(() -> served(t.getTkAttachment1().substring(1)) != null);
    }

    private void assertSeen(String... titles) {
        // Cleared after each check, so the next assertSeen covers only the steps since.
        assertEquals(Arrays.asList(titles), seen);
        seen.clear();
    }

    @Test
    public void patrollingPostsItsTicketWithTheZoneFaultSizeFixPhotoAndComment() {
        pick("Patrolling");
        waitFor(() -> ((RecyclerView) step().getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        // The zones step, rebuilt as a rotation does, loads its zones again.
        main = rotate(controller);
        RecyclerView zones = at().findViewById(R.id.recyclerView);
        waitFor(() -> zones.getAdapter().getItemCount() == 2);
        idle(0);
        // Row 1 is the zone that ends up as "Hospital Zone" on the ticket.
        zones.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download).performClick();
        idle(0);
        // The phone's Back shows the same zones step again, still working.
        main.onBackPressed();
        idle(0);
        RecyclerView again = at().findViewById(R.id.recyclerView);
        waitFor(() -> again.getAdapter().getItemCount() == 2);
        again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download).performClick();
        idle(0);
        specify("Burst main");
        pick("Corrosion");
        pick("2 inch");
        gps(-4.05, 39.66);
        photo();
        type("Burst near the market");
        CmTicketWrapper t = save();

        assertSeen("Activity", "ZonesFragment", "ZonesFragment", "Type of Fault", "Cause of Fault", "Burst Pipe Size",
                "GPS Location", "Photo", "Comment", "Save Form");
        // Each test starts a fresh server, so its first saved ticket is TK1010.
        assertEquals("TK1010", t.getTkCode());
        assertEquals("Pending", t.getTkStatus());
        assertEquals(Long.valueOf(1), t.getTkUsrId());
        assertEquals("Patrolling", t.getTkReportType());
        assertEquals("Hospital Zone", t.getZnName());
        assertEquals("Burst main", t.getTkCause());
        assertEquals("Corrosion", t.getTkCauseOfFault());
        assertEquals("2 inch", t.getTkPipeDiameterAlt());
        assertEquals(-4.05, t.getTkLati().doubleValue(), 0);
        assertEquals(39.66, t.getTkLongi().doubleValue(), 0);
        assertEquals("Burst near the market", t.getTkMessage());
        assertPhotoServed(t);
    }

    @Test
    public void leakDetectionGoesFromCauseToTimeAndResultsAndFromGpsToCommentAndEmptyFieldsStay() {
        pick("Leak Detection");
        // Picking "Listening Stick" opens the Pipeline Name step, which the empty Next below
        // tests.
        pick("Listening Stick");
        nextOnEmpty("Pipeline Name Required");
        type("Makupa main");
        pick("Old Pipe");
        nextOnEmpty("Time Required");
        when(9, 5);
        // Back from results to Time and on again, so "Time" is recorded twice.
        backAndNextAgain();
        // The results step uses the same "Pipeline Name Required" error as the name step.
        nextOnEmpty("Pipeline Name Required");
        type("Leak found at valve");
        gps(-4.06, 39.67);
        nextOnEmpty("Comment Required");
        type("Repair crew called");
        CmTicketWrapper t = save();

        assertSeen("Activity", "Equipment Used for Leak Detection", "Pipeline Name", "Cause of Fault", "Time",
                "Time", "Leak Detection Results", "GPS Location", "Comment", "Save Form");
        assertEquals("Leak Detection", t.getTkReportType());
        assertEquals("Listening Stick", t.getTkEquipmentDetection());
        assertEquals("Old Pipe", t.getTkCauseOfFault());
        // name and results each write the pipeline number: the last one stays
        assertEquals("Leak found at valve", t.getTkPipelineNo());
        // Stored as hour:minute, with the minute padded to two digits and the hour not: 9, 5 gives
        // "9:05".
        assertEquals("9:05", t.getTkPlaceHolderTwo());
        assertEquals(-4.06, t.getTkLati().doubleValue(), 0);
        assertEquals("Repair crew called", t.getTkMessage());
    }

    @Test
    public void fittingIllegalConnectionAndBulkMeterEachTakeTheirOwnSteps() {
        pick("Fitting Installation");
        pick("Air Valve");
        pick("63 mm");
        gps(-4.07, 39.68);
        photo();
        type("Air valve fitted");
        CmTicketWrapper fitting = save();
        assertSeen("Activity", "Installed Fitting", "Fitting Size", "GPS Location", "Photo", "Comment", "Save Form");

        forms();
        pick("Illegal Connection Investigation");
        nextOnEmpty("Meter Serial Number Required");
        type("SN-778");
        // Each Back and Next here repeats one step, which is why every step after the serial
        // number appears twice below.
        backAndNextAgain();
        gps(-4.08, 39.69);
        backAndNextAgain();
        photo();
        backAndNextAgain();
        type("Bypass found");
        CmTicketWrapper illegal = save();
        assertSeen("Activity", "Meter Serial Number", "Meter Serial Number", "GPS Location", "GPS Location", "Photo",
                "Photo", "Comment", "Save Form");

        forms();
        pick("Bulk Meter Servicing");
        type("BM-100");
        photo();
        type("Meter cleaned");
        CmTicketWrapper bulk = save();
        assertSeen("Activity", "Bulk Meter Serial Number", "Photo of Disassembled Meter", "Comment", "Save Form");

        // Three saves in one test take consecutive codes.
        assertEquals(Arrays.asList("TK1010", "TK1011", "TK1012"),
                Arrays.asList(fitting.getTkCode(), illegal.getTkCode(), bulk.getTkCode()));
        assertEquals("Fitting Installation", fitting.getTkReportType());
        assertEquals("63 mm", fitting.getTkPipeDiameterAlt());
        assertEquals(39.68, fitting.getTkLongi().doubleValue(), 0);
        assertEquals("Illegal Connection Investigation", illegal.getTkReportType());
        assertEquals("SN-778", illegal.getTkMeterserial());
        assertEquals(-4.08, illegal.getTkLati().doubleValue(), 0);
        assertEquals("Bypass found", illegal.getTkMessage());
        assertEquals("Bulk Meter Servicing", bulk.getTkReportType());
        assertEquals("BM-100", bulk.getTkMeterserial());
        // Bulk meter servicing has no GPS step, so no latitude is stored.
        assertEquals(null, bulk.getTkLati());
        assertEquals("Meter cleaned", bulk.getTkMessage());
        assertPhotoServed(bulk);

        // Leaving the app ends the location updates that each GPS step asked for.
        controller.pause().stop().destroy();
        assertTrue(Shadows.shadowOf(locations()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void pressureMeasurementWalksThreePhotosAndTwoTimesAndBackWalksThemBack() {
        pick("Pressure Measurement");
        type("PM-5");
        when(2024, 2, 14);
        photo();
        when(6, 30);
        photo();
        when(18, 45);
        // Five Backs walk from the maximum-pressure photo to the Date step, recording each step
        // left.
        back();
        back();
        back();
        back();
        back();
        assertSeen("Activity", "Meter Serial Number", "Date", "Photo Running Pressure at Installation",
                "Time for Minimum Pressure", "Picture for Minimum Pressure", "Time for Maximum Pressure",
                "Photo for Maximum Pressure", "Time for Maximum Pressure", "Picture for Minimum Pressure",
                "Time for Minimum Pressure", "Photo Running Pressure at Installation");

        when(2024, 2, 15);
        photo();
        when(7, 0);
        photo();
        when(19, 0);
        photo();
        gps(-4.09, 39.70);
        type("Pressure logged");
        CmTicketWrapper t = save();

        assertSeen("Date", "Photo Running Pressure at Installation", "Time for Minimum Pressure",
                "Picture for Minimum Pressure", "Time for Maximum Pressure", "Photo for Maximum Pressure",
                "GPS Location", "Comment", "Save Form");
        assertEquals("Pressure Measurement", t.getTkReportType());
        assertEquals("PM-5", t.getTkMeterserial());
        // The date picker's month counts from zero: updateDate(2024, 2, 15) is stored as
        // "15/3/2024".
        assertEquals("15/3/2024", t.getTkPlaceHolder());
        // both times write the second placeholder and each photo attachment 1: the last ones stay
        assertEquals("19:00", t.getTkPlaceHolderTwo());
        assertEquals(39.70, t.getTkLongi().doubleValue(), 0);
        assertEquals("Pressure logged", t.getTkMessage());
        assertPhotoServed(t);
    }
}
