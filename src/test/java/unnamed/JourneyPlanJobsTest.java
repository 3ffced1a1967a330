/*
 * Robolectric tests that log users into the app against an SfaStubServer started once for the
 * class, open menu tiles by their codes, and drive the journey-plan calendars by calling their
 * day-click listeners directly rather than by touch. The helpers chain together. pickDay waits for
 * the calendar group, then clicks a day. planHoliday adds the holiday checkbox and submit. submit
 * waits until the server has one more upload and the progress dialog is gone. markerOn then finds
 * the calendar's event day for the same offset. Because the server is shared, uploads from earlier
 * tests stay in its store, so submit counts them before clicking.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.CalendarProperties;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.util.AppUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import stubs.server.SfaStubServer;

/**
 * Journey plans: a company user plans a day on the PJP calendar; a salesman sees his month plan.
 */
@RunWith(RobolectricTestRunner.class)
public class JourneyPlanJobsTest {

    /**
     * Shared by every test in the class and kept until stopServer, so its upload store holds plans
     * from all tests run so far.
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

    /** The planning calendar shows today; picking it, with no plan, starts the walk down the sales hierarchy. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void planningADayWithoutAPlanStartsTheHierarchyWalk() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        // The instanceof check confirms that tile 1-74 leads to PjpFragment before the calendar is
        // driven.
        assertTrue(SfaSession.tile(hub, "1-74") instanceof PjpFragment);
        pickToday(hub);
        showsToday(hub.findViewById(R.id.calendarViewRoute));
        RecyclerView levels = hub.findViewById(R.id.rv_sales_hirarchy_list);
        // The hierarchy list fills after the day click is handled, so the test waits for a
        // non-empty adapter before reading the shown texts.
        SfaSession.waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() > 0);
        assertTrue(SfaSession.texts(hub).contains("North Territory"));
    }

    /** A holiday planned for tomorrow comes back from the stand-in as tomorrow's pending plan. */
    @Test
    public void plannedDayShowsPendingOnThePlanningCalendar() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        assertTrue(SfaSession.tile(hub, "1-74") instanceof PjpFragment);
        // Tests use offsets 1, 2 and 3 days ahead, so each plans a different day on the shared
        // server.
        planHoliday(hub, 1);
        EventDay planned = markerOn(hub, 1);
        assertTrue(planned.isEnabled());
        // The marker's drawable resource is read through two private fields; the yellow circle is
        // the marker expected for a planned day.
        assertEquals(R.drawable.ic_yellow_circle, (int) ReflectionHelpers.getField(
                ReflectionHelpers.getField(planned, "imageDrawable"), "drawableRes"));
        CheckBox holiday = hub.findViewById(R.id.cb_is_holiday);
        // The loaded plan shows the holiday box ticked and locked against editing.
        assertTrue(holiday.isChecked() && !holiday.isEnabled());
    }

    /** The PJP report lists the day planned at 1-74, and picking it shows that plan. */
    @Test
    public void pjpReportShowsTheDayPlanned() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        SfaSession.tile(hub, "1-74");
        planHoliday(hub, 2);
        // The plan is made at 1-74, and then 1-81 must show the marker for the same day from the
        // server's data.
        assertTrue(SfaSession.tile(hub, "1-81") instanceof PjpAssignFragment);
        EventDay planned = markerOn(hub, 2);
        assertTrue(planned.isEnabled());
        // The day is clicked through the calendar's listener, which is the same path a tap on the
        // cell would take.
        calendarOf(hub).getOnDayClickListener().onDayClick(planned);
        SfaSession.settle();
        CheckBox holiday = hub.findViewById(R.id.cb_is_holiday);
        assertTrue(holiday.isChecked() && !holiday.isEnabled());
    }

    /** A working day planned below the territory reaches the stand-in with its distributor and station; 1-81 shows it. */
    @Test
    public void workingDayPlanReachesTheStandInAndThePjpReport() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        SfaSession.tile(hub, "1-74");
        pickDay(hub, 3);
        SfaSession.tap(hub, "North Territory");
        assertEquals("Sunrise Traders", ((Spinner) hub.findViewById(R.id.spinner_distributor)).getSelectedItem());
        ((Spinner) hub.findViewById(R.id.spinner_station_type)).setSelection(1);
        SfaSession.settle();
        JsonArray sent = submit(hub);
        // The last upload is this test's plan, because the store keeps plans sent earlier in the
        // class.
        JsonObject plan = sent.get(sent.size() - 1).getAsJsonObject();
        // Three fields are joined into one string so that one assertion checks the distributor
        // code, the station code and the holiday flag "N".
        assertEquals("D001 ST01 N", plan.get("distrCode").getAsString() + " " + plan.get("stationCode").getAsString()
                + " " + plan.get("holiday").getAsString());
        SfaSession.tile(hub, "1-81");
        calendarOf(hub).getOnDayClickListener().onDayClick(markerOn(hub, 3));
        SfaSession.settle();
        assertEquals("Karol Bagh", ((Spinner) hub.findViewById(R.id.spinner_station_type)).getSelectedItem());
    }

    /** The salesman's PJP calendar shows today's beat of his month plan with its outlets. */
    @Test
    public void pjpCalendarShowsTodaysBeat() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-42");
        // startedBy returns the intent the hub fired for the tile, and open builds the calendar
        // activity from it.
        Activity calendar = SfaSession.open(SfaSession.startedBy(hub));
        SfaSession.settle();
        assertEquals("Market Road", ((TextView) calendar.findViewById(R.id.selected_beat_name_txt)).getText().toString());
        assertEquals("No of outlets : 2", ((TextView) calendar.findViewById(R.id.selected_beat_outlet_count_txt)).getText().toString());
    }

    /** ISR001's PJP report (1-88) names the beats of his stockist's salesman, planned ones on a day not worked, below the calendar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void isrPjpReportNamesHisSalesmansBeats() throws Exception {
        MainActivity hub = isrHub();

        assertTrue(SfaSession.tile(hub, "1-88") instanceof CoverageCalendarFragment);
        // calendarProperties is a private field of the calendar view, so it is read by reflection
        // to reach the day-click listener.
        CalendarProperties properties = ReflectionHelpers.getField(hub.findViewById(R.id.calendarView), "calendarProperties");
        TextView content = hub.findViewById(R.id.content);
        // Calendar.DECEMBER is zero-based, so this is 9 December 2026, a day with a single planned
        // beat in the report data.
        properties.getOnDayClickListener().onDayClick(new EventDay(new GregorianCalendar(2026, Calendar.DECEMBER, 9)));
        assertEquals("Market Road", content.getText().toString());
        SfaSession.settle();
        SfaSession.shownWhole(SfaSession.shown(hub).requireView(), SfaSession.sized(content));
        // The text's laid-out height must fit in the view's height, so the beat names are not
        // clipped below the calendar.
        assertTrue(SfaSession.onScreen(content).toString(), content.getLayout().getHeight() <= content.getHeight());
        properties.getOnDayClickListener().onDayClick(new EventDay(new GregorianCalendar(2026, Calendar.DECEMBER, 3)));
        // On 3 December two beats are planned, and the content view joins them with ", ".
        assertEquals("Market Road, Station Area", content.getText().toString());
        // The report table's isrCode must read S001, the salesman of the stockist picked in
        // isrHub.
        assertEquals("S001", OutletVisitChainTest.value("SELECT DISTINCT isrCode FROM r_isr_pjp_report"));
    }

    /** PJP Approval (1-73) shows the plans of the territory the filter picks, a row whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void pjpApprovalShowsThePickedTerritorysPlans() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        assertTrue(SfaSession.tile(hub, "1-73") instanceof PjpApprovalFragment);
        // The filter menu item starts the territory filter activity, and its intent is captured so
        // the result can be routed back.
        hub.getBaseToolbar().getMenu().performIdentifierAction(R.id.product_filter, 0);
        Intent pick = SfaSession.startedBy(hub);
        Activity filter = SfaSession.open(pick);
        SfaSession.tap(filter, "North Territory");
        // Robolectric does not deliver activity results by itself, so the filter's result code and
        // intent are passed to the hub as if it had finished.
        shadowOf(hub).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        SfaSession.waitShows(hub, "21-12-2026");
        RecyclerView plans = hub.findViewById(R.id.route_list);
        // The first plan row must be drawn whole inside the list.
        SfaSession.shownWhole(plans, plans.getChildAt(0));
    }

    /** Fails unless today's day cell, on the month page the calendar shows, lies inside the calendar's shown area. */
    static void showsToday(View calendar) {
        // The ViewPager holds several month GridViews. Only the page whose left edge equals the
        // pager's scroll offset is the one on screen. For example, with pages at x 0, 1080 and
        // 2160 and a scroll of 1080, only the middle page is searched.
        ViewPager pages = calendar.findViewById(R.id.calendarViewPager);
        for (int p = 0; p < pages.getChildCount(); p++) {
            GridView days = (GridView) pages.getChildAt(p);
            // The page check sits in the loop condition, so pages off screen are skipped without
            // scanning their cells.
            for (int i = 0; days.getLeft() == pages.getScrollX() && i < days.getChildCount(); i++) {
                // Child i of the grid shows the item at the first visible position plus i, which
                // maps each cell view to its Date.
                Date day = (Date) days.getItemAtPosition(days.getFirstVisiblePosition() + i);
                // Dates are compared in the system zone, the same zone LocalDate.now uses, so a
                // cell matches only on today's calendar date.
                if (LocalDate.now().equals(day.toInstant().atZone(ZoneId.systemDefault()).toLocalDate())) {
                    SfaSession.shownWhole(calendar, days.getChildAt(i));
                    return;
                }
            }
        }
        // This is reached when no shown page has a cell for today, for example when the calendar
        // opened on another month.
        throw new AssertionError("no day cell for today");
    }

    /** Picks the day so many days ahead, marks it a holiday and submits it to the stand-in. */
    private static void planHoliday(MainActivity hub, int daysAhead) throws Exception {
        pickDay(hub, daysAhead);
        hub.findViewById(R.id.cb_is_holiday).performClick();
        submit(hub);
    }

    /** Picks the day so many days ahead on the planning calendar. */
    private static void pickDay(MainActivity hub, int daysAhead) throws Exception {
        SfaSession.waitFor(() -> hub.findViewById(R.id.calendar_group).getVisibility() == View.VISIBLE);
        EventDay day = new EventDay(daysAhead(daysAhead));
        day.setEnabled(true);
        calendarOf(hub).getOnDayClickListener().onDayClick(day);
        SfaSession.settle();
    }

    /** Submits the plan and returns the plans the stand-in has received once it has this one. */
    private static JsonArray submit(MainActivity hub) throws Exception {
        // The count is taken before the click, so the wait below detects this upload even when
        // earlier tests have already filled the store.
        int sent = server.getStore().uploaded("CMP001", "salesHierarchyMarketPlanList").size();
        hub.findViewById(R.id.btn_submit).performClick();
        SfaSession.waitFor(() -> server.getStore().uploaded("CMP001", "salesHierarchyMarketPlanList").size() > sent);
        // Waiting for the shared progress dialog to close makes sure the screen has handled the
        // server's reply before the caller reads the screen.
        SfaSession.waitFor(() -> !((Dialog) ReflectionHelpers.getField(AppUtils.getInstance(), "progressDialog")).isShowing());
        return server.getStore().uploaded("CMP001", "salesHierarchyMarketPlanList");
    }

    /** The calendar's marker for the day so many days ahead, once the screen has loaded. */
    private static EventDay markerOn(MainActivity hub, int daysAhead) throws Exception {
        // The event days are read only after the progress dialog closes, once the plans have
        // loaded into the calendar.
        SfaSession.waitFor(() -> !((Dialog) ReflectionHelpers.getField(AppUtils.getInstance(), "progressDialog")).isShowing());
        for (EventDay day : calendarOf(hub).getEventDays()) {
            if (day.getCalendar().equals(daysAhead(daysAhead))) {
                return day;
            }
        }
        // The error is raised when no event day's Calendar equals the computed day.
        throw new AssertionError("no marker " + daysAhead + " days ahead");
    }

    private static Calendar daysAhead(int days) {
        // The offset is added with DAY_OF_MONTH, so crossing a month or year end rolls over
        // correctly.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // The value passes through EventDay so it takes the same form as the markers' calendars,
        // because Calendar.equals compares the exact time as well as the date.
        return new EventDay(day).getCalendar();
    }

    private static CalendarProperties calendarOf(MainActivity hub) {
        return ReflectionHelpers.getField(hub.findViewById(R.id.calendarViewRoute), "calendarProperties");
    }

    private static void pickToday(MainActivity hub) throws Exception {
        SfaSession.waitFor(() -> hub.findViewById(R.id.calendar_group).getVisibility() == View.VISIBLE);
        CalendarView calendar = hub.findViewById(R.id.calendarViewRoute);
        CalendarProperties properties = ReflectionHelpers.getField(calendar, "calendarProperties");
        // Unlike pickDay, today is passed straight from Calendar.getInstance() without marking the
        // EventDay as enabled.
        properties.getOnDayClickListener().onDayClick(new EventDay(Calendar.getInstance()));
        SfaSession.settle();
    }

    /** Logs ISR001 in, picks Metro Super Stockist's Sunrise Traders and waits for his day start. */
    static MainActivity isrHub() throws Exception {
        // submitLogin stops at the login screen. For this user, login first starts a stockist
        // picker, and only after that result does it start the main screen.
        LoginActivity login = SfaSession.submitLogin("ISR001", "isr@123");
        Intent pick = SfaSession.startedBy(login);
        Activity stockists = SfaSession.open(pick);
        // The stockist is tapped first and then the distributor under it, and the picker returns
        // both in its result.
        SfaSession.tap(stockists, "Metro Super Stockist");
        SfaSession.tap(stockists, "Sunrise Traders");
        // Robolectric does not deliver the result automatically, so it is passed back to the login
        // activity by hand.
        shadowOf(login).receiveResult(pick, shadowOf(stockists).getResultCode(), shadowOf(stockists).getResultIntent());
        MainActivity hub = (MainActivity) SfaSession.open(SfaSession.startedBy(login));
        // The download-success message marks the end of the day-start download, and messagesGone
        // then clears it so later steps see the screen beneath.
        SfaSession.waitShows(hub, hub.getString(R.string.MSG_DLSUCCESS));
        SfaSession.messagesGone();
        return hub;
    }
}
