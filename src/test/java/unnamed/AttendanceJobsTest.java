/*
 * Exercises attendance under Robolectric against one stub server shared by the class. Each test
 * logs in with SfaSession, opens a dashboard tile by its id and drives the shown fragment. It then
 * checks the local ProductDbHelper database, the rows the server's store received under a
 * "distributor~salesman" key, or the on-screen texts. Some tests seed the store with keep() before
 * logging in so that login downloads those rows. dayMillis turns a local date into the epoch
 * millis used for calendarDate and the clock times.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.CalendarProperties;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.SFAApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubs.server.SfaStubServer;

/** Marking attendance offline and online, its approval, the month's summary and the day's work time. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    /**
     * Shared by all tests, but replaced mid-run by
     * calendarMarksTheDaysWorkedAndShowsATappedDaysHours, which restarts it.
     */
    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void partTimeAttendanceAsksForItsTimes() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment attendance = SfaSession.tile(hub, "6-3");
        SfaSession.waitShows(hub, "Present");
        SfaSession.sized(attendance.requireView().findViewById(R.id.reason_spinner));
        // The tab at index 1 is asserted to carry the part_time string before it is tapped, so a
        // reordered tab bar fails here rather than later.
        TabLayout.Tab partTime = SfaSession.find(hub.getWindow().getDecorView(), TabLayout.class).getTabAt(1);
        assertEquals(hub.getString(R.string.part_time), String.valueOf(partTime.getText()));
        SfaSession.sized(partTime.view).performClick();
        SfaSession.settle();
        // Switching to part time must bring up unset time fields that show "00:00".
        assertTrue(SfaSession.texts(hub).contains("00:00"));

        // Submitting without choosing times must ask for a time instead of marking attendance.
        SfaSession.tap(hub, hub.getString(R.string.submit));
        SfaSession.waitShows(hub, hub.getString(R.string.select_time));
        // The PRESENT row for D001/S001 must still be absent after the refused submit.
        assertTrue(!ProductDbHelper.getInstance(hub).isAttendanceMarked("D001", "S001", "PRESENT"));
    }

    @Test
    public void presentIsMarkedOnceADay() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment attendance = SfaSession.tile(hub, "6-3");
        SfaSession.waitShows(hub, "Present");

        // The first submit must return to the dashboard tab and write a PRESENT row.
        attendance.requireView().findViewById(R.id.attendance_submit_btn).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.shown(hub) instanceof DashboardMainTabFragment);
        ProductDbHelper db = ProductDbHelper.getInstance(hub);
        assertTrue(db.isAttendanceMarked("D001", "S001", "PRESENT"));

        // The tile is opened again to get a fresh fragment; a second submit on the same day must
        // show the "already" message.
        attendance = SfaSession.tile(hub, "6-3");
        attendance.requireView().findViewById(R.id.attendance_submit_btn).performClick();
        SfaSession.settle();
        SfaSession.waitShows(hub, hub.getString(R.string.already));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void onlineClockInReachesTheServer() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment online = SfaSession.tile(hub, "8-2");
        SfaSession.waitShows(hub, "Absent");
        FormViewBinding form = DataBindingUtil.findBinding(online.requireView());
        List<String> shown = SfaSession.texts(online.requireView());
        // Exactly one Submit text may appear on the form; the collected texts serve as the failure
        // message.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, hub.getString(R.string.submit)));
        for (Spinner spinner : SfaSession.findAll(online.requireView(), Spinner.class)) {
            assertTrue(String.valueOf(spinner), spinner.getCount() > 0);
        }
        View selfie = online.requireView().findViewById(R.id.attendance_cap_user_img);
        Rect drawn = SfaSession.onScreen(selfie);
        // Minimum touch size is 48 dp in pixels; at density 2.0 that is 96 px, and the selfie
        // view's drawn bounds must reach it in both directions.
        float finger = 48 * hub.getResources().getDisplayMetrics().density;
        assertTrue(drawn.toString(), selfie.isShown() && drawn.width() >= finger && drawn.height() >= finger);
        selfie.performClick();
        // Tapping the selfie must start CustomCameraActivity; the days list is kept before going
        // back, because the form changes to the date step.
        assertEquals(CustomCameraActivity.class.getName(), SfaSession.startedBy(hub).getComponent().getClassName());
        RecyclerView days = form.recyclerView;
        form.backButton.performClick();
        SfaSession.waitShows(hub, hub.getString(R.string.select_crt_date));

        // Tapping the last day in the list and going back again submits; the test then waits for
        // the dashboard tab.
        SfaSession.sized(days.findViewHolderForAdapterPosition(days.getAdapter().getItemCount() - 1).itemView).performClick();
        form.backButton.performClick();

        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof DashboardMainTabFragment);
        // Only the last uploaded row is checked, because the store may hold rows from earlier
        // tests in the class; its calendarDate must be today's local midnight.
        JsonArray sent = server.getStore().uploaded("D001~S001", "attendance/upload/attendance");
        assertEquals(String.valueOf(dayMillis(LocalDate.now())),
                sent.get(sent.size() - 1).getAsJsonObject().get("calendarDate").getAsString());
    }

    /** A position the geocoder finds no address for still closes the online screen's loading dialog. */
    @Test
    public void onlineAttendanceLoadingClosesWhenNoAddressIsFound() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        OnlineAttendanceFragment online = (OnlineAttendanceFragment) SfaSession.tile(hub, "8-2");
        SfaSession.waitShows(hub, "Absent");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6201);
        fix.setLongitude(77.2155);
        fix.setTime(System.currentTimeMillis());
        // Feeding a location straight into the fragment runs its geocoding path without a location
        // provider.
        online.onLocationChanged(fix);
        SfaSession.settle();
        // The private progressDialog field is read by reflection because the dialog is not
        // reachable any other way.
        Dialog loading = ReflectionHelpers.getField(online, "progressDialog");
        assertTrue(!loading.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void supervisorApprovesAnAttendanceRequest() throws Exception {
        JsonObject asked = new JsonObject();
        asked.addProperty("distrCode", "D001");
        asked.addProperty("salesmanCode", "S002");
        asked.addProperty("calendarDate", String.valueOf(dayMillis(LocalDate.now().minusDays(2))));
        asked.addProperty("reasonName", "Present");
        asked.addProperty("remarks", "Forgot to clock in");
        JsonArray rows = new JsonArray();
        rows.add(asked);
        // The request is seeded under salesman S002 before the supervisor logs in, so the approval
        // list downloads it.
        server.getStore().keep("D001~S002", "attendance/request/attendance/salesman", rows);

        BaseActivity hub = (BaseActivity) SfaSession.logIn("CMP001", "cmp@123");
        SfaSession.tile(hub, "8-3");
        SfaSession.waitShows(hub, "Meena Rao");
        RecyclerView list = SfaSession.shown(hub).requireView().findViewById(R.id.rcv_attendance_approval_list_item);
        SfaSession.sized(list.findContainingItemView(SfaSession.find(list, "Meena Rao")).findViewById(R.id.main_adapter_layout));
        SfaSession.tap(hub, "Meena Rao");
        SfaSession.waitShows(hub, "Forgot to clock in");
        SfaSession.shown(hub).requireView().findViewById(R.id.approveBtn).performClick();
        SfaSession.settle();

        SfaSession.waitShows(hub, hub.getString(R.string.attendance_approved));
        // Approval must upload one update for S002 with approvalStatus "A".
        JsonObject decided = server.getStore().uploaded("D001~S002", "attendance/update/attendance").get(0).getAsJsonObject();
        assertEquals("A", decided.get("approvalStatus").getAsString());
    }

    @Test
    public void summaryCountsThisMonthsAttendance() throws Exception {
        JsonObject clockIn = new JsonObject();
        clockIn.addProperty("distrCode", "D001");
        clockIn.addProperty("salesmanCode", "S001");
        clockIn.addProperty("calendarDate", String.valueOf(dayMillis(LocalDate.now())));
        // Clock-in is 9:00 (9 × 3 600 000 ms after midnight) and clock-out is 17:30, so the
        // summary must show 08:30 worked.
        clockIn.addProperty("clockInTime", String.valueOf(dayMillis(LocalDate.now()) + 9 * 3600_000L));
        clockIn.addProperty("clockOutTime", String.valueOf(dayMillis(LocalDate.now()) + 17 * 3600_000L + 30 * 60_000L));
        JsonArray rows = new JsonArray();
        rows.add(clockIn);
        server.getStore().keep("D001~S001", "attendance/upload/attendance", rows);

        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment summary = SfaSession.tile(hub, "8-1");
        SfaSession.waitShows(hub, "08:30");
        assertEquals("1", ((TextView) summary.requireView().findViewById(R.id.txt_present_days_count)).getText().toString());
    }

    @Test
    public void summaryShownAgainCountsTheNewAttendance() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment summary = SfaSession.tile(hub, "8-1");
        TextView present = summary.requireView().findViewById(R.id.txt_present_days_count);
        // The test waits for the count to be filled before parsing, since parsing an empty text
        // would throw.
        SfaSession.waitFor(() -> present.getText().length() > 0);
        int before = Integer.parseInt(present.getText().toString());

        JsonObject clockIn = new JsonObject();
        clockIn.addProperty("distrCode", "D001");
        clockIn.addProperty("salesmanCode", "S001");
        clockIn.addProperty("calendarDate", String.valueOf(dayMillis(LocalDate.now().minusDays(5))));
        JsonArray rows = new JsonArray();
        rows.add(clockIn);
        // A row five days back is added after the first count, so only a reload of the summary can
        // raise it by one.
        server.getStore().keep("D001~S001", "attendance/upload/attendance", rows);
        SfaSession.sized(summary.requireView().findViewById(R.id.btn_attendance_details)).performClick();
        SfaSession.settle();
        // Opening the details and coming back shows the summary again; the view is looked up
        // afresh afterwards.
        hub.onBackPressed();
        SfaSession.settle();

        TextView shown = summary.requireView().findViewById(R.id.txt_present_days_count);
        // The expected value is the earlier count plus one, e.g. 3 becomes 4.
        SfaSession.waitFor(() -> String.valueOf(before + 1).equals(shown.getText().toString()));
    }

    @Test
    public void workTimeShowsTheLoginTimeAndTheVisitsReason() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(hub, "Market Road", "Sharma General Store");
        OutletVisit.closeVisit(hub);
        String loggedIn;
        // The earliest login capture for DSR001 is what the work-time screen must show, formatted
        // like "09:05:12 AM".
        try (Cursor c = ProductDbHelper.getInstance(hub).getDb().rawQuery(
                "SELECT MIN(date) FROM c_loginTimeCapture WHERE user_Code = ?", new String[]{"DSR001"})) {
            c.moveToFirst();
            loggedIn = DateUtils.formatMillis(DateHelper.toMillis(c.getString(0)), "hh:mm:ss aa");
        }
        SfaSession.tile(hub, "1-49");
        SfaSession.waitShows(hub, loggedIn);
        ((RecyclerView) hub.findViewById(R.id.time_list)).layout(0, 0, 1080, 4000);
        SfaSession.waitShows(hub, "Stock sufficient");
        try (Cursor c = ProductDbHelper.getInstance(hub).getDb().rawQuery(
                "SELECT startTime FROM t_RetailerVisit WHERE customercode = ?", new String[]{"R001"})) {
            c.moveToFirst();
            // The visit's stored start time is converted from the ISO format to the on-screen
            // format before it is looked for.
            SfaSession.waitShows(hub, DateUtils.convertFormat(c.getString(0), DateUtils.ISO_DATE_TIME_FORMAT, "hh:mm:ss aa"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void calendarMarksTheDaysWorkedAndShowsATappedDaysHours() throws Exception {
        // The shared server is replaced by a newly started one, and RetrofitClient is initialised
        // again so requests are built after the restart.
        server.stop();
        server = SfaSession.startServer();
        RetrofitClient.getInstance().init((SFAApplication) RuntimeEnvironment.getApplication());
        Activity dsr = SfaSession.logIn("DSR001", "dsr@123");
        FormViewBinding form = DataBindingUtil.findBinding(SfaSession.tile(dsr, "8-2").requireView());
        SfaSession.waitShows(dsr, "Absent");
        SfaSession.sized(form.recyclerView.findViewHolderForAdapterPosition(form.recyclerView.getAdapter().getItemCount() - 1).itemView).performClick();
        form.backButton.performClick();
        SfaSession.waitFor(() -> SfaSession.shown(dsr) instanceof DashboardMainTabFragment);
        Activity nextDay = nextDayStart(dsr);
        // On a day start with no clock-in hours stored, today's tapped hours must read "00:00:00".
        assertEquals("00:00:00", tapToday(SfaSession.tile(nextDay, "1-48")));

        JsonObject clockIn = new JsonObject();
        clockIn.addProperty("distrCode", "D001");
        clockIn.addProperty("salesmanCode", "S001");
        clockIn.addProperty("calendarDate", String.valueOf(dayMillis(LocalDate.now())));
        clockIn.addProperty("clockInTime", String.valueOf(dayMillis(LocalDate.now()) + 9 * 3600_000L));
        // 9:00 to 17:00 is eight hours, so the test expects today in the greater_than_five_hrs
        // count.
        clockIn.addProperty("clockOutTime", String.valueOf(dayMillis(LocalDate.now()) + 17 * 3600_000L));
        JsonArray rows = new JsonArray();
        rows.add(clockIn);
        server.getStore().keep("D001~S001", "attendance/upload/attendance", rows);

        Activity hub = nextDayStart(nextDay);
        Fragment calendar = SfaSession.tile(hub, "1-48");
        SfaSession.settle();
        assertEquals("1", ((TextView) calendar.requireView().findViewById(R.id.greater_than_five_hrs_txt)).getText().toString());
        // Every earlier day of the month is expected as absent; on the 10th that is 9.
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth() - 1),
                ((TextView) calendar.requireView().findViewById(R.id.absent_days_txt)).getText().toString());

        String month = ((TextView) calendar.requireView().findViewById(R.id.tot_work_hrs_txt)).getText().toString();
        // The total text's part before " / " is the expected tapped-day text after "Hrs ", e.g. "X
        // / Y" gives "Hrs X".
        assertEquals("Hrs " + month.substring(0, month.indexOf(" / ")), tapToday(calendar));
    }

    /** Logs DSR001 in again to a day start, as on a new day: the device's day start of today is forgotten. */
    private static Activity nextDayStart(Activity hub) throws Exception {
        // Clearing cached data before the new login is what makes the login run a fresh day start.
        ProductDbHelper.getInstance(hub).clearCachedData();
        return SfaSession.logIn("DSR001", "dsr@123");
    }

    /** Taps today on the calendar screen and returns the tapped day's text. */
    private static String tapToday(Fragment calendar) {
        SfaSession.settle();
        // The calendar's private calendarProperties is read by reflection to fire its day-click
        // listener directly with today's date.
        CalendarProperties days = ReflectionHelpers.getField(calendar.requireView().findViewById(R.id.calendarView), "calendarProperties");
        days.getOnDayClickListener().onDayClick(new EventDay(Calendar.getInstance()));
        SfaSession.settle();
        // Text is read only after settle, since the click's update may be posted.
        return ((TextView) calendar.requireView().findViewById(R.id.selected_date_hrs_txt)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void calendarCountsADayShorterThanTheThresholdAsPresent() throws Exception {
        JsonObject clockIn = new JsonObject();
        clockIn.addProperty("distrCode", "D001");
        clockIn.addProperty("salesmanCode", "S002");
        clockIn.addProperty("calendarDate", String.valueOf(dayMillis(LocalDate.now())));
        clockIn.addProperty("clockInTime", String.valueOf(dayMillis(LocalDate.now()) + 9 * 3600_000L));
        // 9:00 to 13:00 is four hours, which must count once in less_than_five_hrs and once as a
        // present day.
        clockIn.addProperty("clockOutTime", String.valueOf(dayMillis(LocalDate.now()) + 13 * 3600_000L));
        JsonArray rows = new JsonArray();
        rows.add(clockIn);
        server.getStore().keep("D001~S002", "attendance/upload/attendance", rows);

        // DSR002 is used so this salesman's seeded row is not mixed with S001's rows from other
        // tests.
        Activity hub = SfaSession.logIn("DSR002", "dsr@456");
        Fragment calendar = SfaSession.tile(hub, "1-48");
        SfaSession.settle();
        assertEquals("1", ((TextView) calendar.requireView().findViewById(R.id.less_than_five_hrs_txt)).getText().toString());
        assertEquals("1", ((TextView) calendar.requireView().findViewById(R.id.tot_present_day_txt)).getText().toString());
        JourneyPlanJobsTest.showsToday(calendar.requireView().findViewById(R.id.calendarView));
    }

    private static long dayMillis(LocalDate day) {
        // Local midnight of the given day in epoch millis, in the system time zone, matching how
        // the app's calendarDate values are compared.
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
