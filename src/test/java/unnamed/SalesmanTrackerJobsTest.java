package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.ReportMenu;
import com.lantalio.productsfa.util.AppUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.SfaStubServer;

/**
 * A salesman's day as his company sees it: the outlet he visited and the order he took, uploaded
 * from his device, on the company user's tracker and day dashboards.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesmanTrackerJobsTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The distributor tracker lists the salesman's planned and visited beat, outlets and order. */
    @Test
    public void trackerShowsTheSalesmansUploadedVisitAndOrder() throws Exception {
        String[] orders = visitAndOrder().split(", ");
        MainActivity hub = logInOnHisDevice("CMP002", "cmp@456");
        assertTrue(SfaSession.tile(hub, "6-2") instanceof DistributorTrackerFragment);
        SfaSession.waitShows(hub, "1/2");
        List<String> texts = SfaSession.texts(hub);
        int row = texts.lastIndexOf("Ravi Kumar");
        assertEquals("[Ravi Kumar, Market Road, Market Road, 1/2, " + orders[0] + " / " + orders[1] + "]",
                texts.subList(row, row + 5).toString());
    }

    /**
     * The day dashboard totals the distributor's visited outlets and orders; the route dashboard
     * counts the salesman who worked today as active and lists him active under his distributor,
     * whose row sums the outlets and orders of its salesmen.
     * Filtered to the distributor, both show the same, the route dashboard beside its other salesman.
     */
    @Test
    public void dayAndRouteDashboardsShowTheSalesmansDay() throws Exception {
        String orders = visitAndOrder().replace(", ", ",  ");
        MainActivity hub = logInOnHisDevice("CMP001", "cmp@123");
        Fragment day = ReportMenu.tapDashboardPage(hub, 75);
        assertTrue(day instanceof DayDashboardFragment);
        SfaSession.waitFor(() -> SfaSession.texts(day.requireView()).contains("Sunrise Traders"));
        List<String> texts = SfaSession.texts(day.requireView());
        int row = texts.indexOf("Sunrise Traders");
        assertEquals("[Sunrise Traders, 1, " + orders + "]", texts.subList(row, row + 4).toString());
        filterToSunriseTraders(hub);
        texts = SfaSession.texts(day.requireView());
        row = texts.indexOf("Sunrise Traders");
        assertEquals(texts.toString(), "[Sunrise Traders, 1, " + orders + "]", texts.subList(row, row + 4).toString());
        Fragment route = ReportMenu.tapDashboardPage(hub, 87);
        assertTrue(route instanceof DistributorDayDashboardFragment);
        SfaSession.waitFor(() -> "1".contentEquals(((TextView) route.requireView().findViewById(R.id.tvActive)).getText()));
        ExpandableListView list = route.requireView().findViewById(R.id.expandaleView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = SfaSession.texts(list);
        int salesman = rows.indexOf("Ravi Kumar");
        assertEquals(rows.toString(), "[Ravi Kumar, A, 1, " + orders.split(",  ")[0] + "]", rows.subList(salesman, salesman + 4).toString());
        int distributor = rows.indexOf("Sunrise Traders");
        assertEquals(rows.toString(), "[Sunrise Traders, 1, " + orders + "]", rows.subList(distributor, distributor + 4).toString());
        filterToSunriseTraders(hub);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        rows = SfaSession.texts(list);
        salesman = rows.indexOf("Ravi Kumar");
        assertEquals(rows.toString(), "[Ravi Kumar, A, 1, " + orders + ", Meena Rao, I, 0, 0,  0]",
                rows.subList(salesman, salesman + 10).toString());
    }

    /**
     * A past day picked on the route dashboard counts the salesman who took an order that day
     * (S001's order of 14 December) as active, and lists him active.
     */
    @Test
    public void routeDashboardCountsAPickedDaysOrderAsActive() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Fragment route = ReportMenu.tapDashboardPage(hub, 87);
        assertTrue(route instanceof DistributorDayDashboardFragment);
        SfaSession.waitFor(() -> !((Dialog) ReflectionHelpers.getField(AppUtils.getInstance(), "progressDialog")).isShowing());
        SfaSession.sized(route.requireView().findViewById(R.id.tvDate)).performClick();
        SfaSession.settle();
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) route.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof MaterialDatePicker).reduce((a, b) -> b).get();
        View calendar = picker.requireDialog().getWindow().getDecorView();
        SfaSession.tap(ExpenseJobsTest.thisMonth(calendar), "14");
        calendar.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        SfaSession.settle();
        assertEquals("2026-12-14", ((TextView) route.requireView().findViewById(R.id.tvDate)).getText().toString());
        SfaSession.waitFor(() -> !((Dialog) ReflectionHelpers.getField(AppUtils.getInstance(), "progressDialog")).isShowing());
        assertEquals("1", ((TextView) route.requireView().findViewById(R.id.tvActive)).getText().toString());
        List<String> rows = SfaSession.texts(route.requireView().findViewById(R.id.expandaleView));
        int salesman = rows.indexOf("Ravi Kumar");
        assertEquals(rows.toString(), "[Ravi Kumar, A]", rows.subList(salesman, salesman + 2).toString());
    }

    /** Picks Sunrise Traders in the shown dashboard page's filter and waits for the page to load it. */
    private static void filterToSunriseTraders(MainActivity hub) throws Exception {
        shadowOf(hub).clickMenuItem(R.id.item_filter);
        CompanyReportJobsTest.pick(hub, "North Territory", "Sunrise Traders");
        SfaSession.waitFor(() -> !((Dialog) ReflectionHelpers.getField(AppUtils.getInstance(), "progressDialog")).isShowing());
    }

    /**
     * The time spent page, for the distributor picked in its filter, lists the day of the
     * salesman picked below it: the outlets he visited of those on his beat.
     */
    @Test
    public void timeSpentShowsTheSalesmansVisitedOutlets() throws Exception {
        visitAndOrder();
        MainActivity hub = logInOnHisDevice("CMP002", "cmp@456");
        Activity spent = ReportMenu.tap(hub, 1, 15);
        shadowOf(spent).clickMenuItem(R.id.item_filter);
        Intent pick = SfaSession.startedBy(spent);
        Activity filter = SfaSession.open(pick);
        SfaSession.tap(filter, "North Territory");
        SfaSession.tap(filter, "Sunrise Traders");
        filter.findViewById(R.id.filter_apply_btn).performClick();
        shadowOf(spent).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        SfaSession.waitFor(() -> spent.findViewById(R.id.layoutLoading).getVisibility() == View.GONE);
        Spinner salesmen = spent.findViewById(R.id.spinnerSalesman);
        for (int i = 0; i < salesmen.getCount(); i++) {
            if ("Ravi Kumar".equals(salesmen.getItemAtPosition(i))) {
                salesmen.setSelection(i);
            }
        }
        SfaSession.waitShows(spent, "/2");
        assertEquals("1", ((TextView) spent.findViewById(R.id.tvCovOutlet)).getText().toString());
    }

    /**
     * The Salesman status tab shows the time the salesman spent at the outlet he visited, and his
     * card opens the map of his day: a marker for each visit, named for its outlet (a new outlet's
     * too), and the line joining them; a visit marker's info window opens his details.
     */
    @Test
    public void salesmanStatusShowsTimeSpentAndOpensHisMap() throws Exception {
        int visits = server.getStore().uploaded("D001~S001", "salesmanTrackerList").size();
        MainActivity dsr = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(dsr, "3-1");
        SfaSession.tap(dsr, "Market Road");
        SfaSession.waitShows(dsr, "Sharma General Store");
        SfaSession.tap(dsr, "Sharma General Store");
        SfaSession.waitFor(() -> SfaSession.shown(dsr) instanceof RetailerDashboardFragment);
        Thread.sleep(1100);
        OutletVisitChainTest.closeWithReason(dsr);
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "salesmanTrackerList").size() > visits);
        JsonObject visit = server.getStore().uploaded("D001~S001", "salesmanTrackerList").get(visits).getAsJsonObject();
        assertTrue(visit.toString(), visit.get("endTime").getAsString().compareTo(visit.get("startTime").getAsString()) > 0);
        assertEquals("\"Market Road\"|\"Sharma General Store\"", visit.get("routeName") + "|" + visit.get("customerName"));
        SfaSession.tile(dsr, "2-1");
        RouteAndOutletJobsTest.saveUnregisteredOutlet(dsr, "Joshi Dairy", "RB012");

        MainActivity hub = logInOnHisDevice("CMP002", "cmp@456");
        SfaSession.tile(hub, "6-2");
        SfaSession.waitShows(hub, "Time spent: 00:");
        assertTrue(SfaSession.texts(hub).toString(), SfaSession.texts(hub).stream()
                .anyMatch(t -> t.matches("(?s).*Time spent: \\d\\d:\\d\\d:\\d\\d") && !t.endsWith("00:00:00")));
        SfaSession.tap(hub, "Ravi Kumar");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof RetailerMapFragment);
        OutletVisitChainTest.locate((RetailerMapFragment) SfaSession.shown(hub));
        GoogleMap map = SfaSession.find(SfaSession.shown(hub).requireView(), MapView.class).getMap();
        List<String> titles = new ArrayList<>();
        map.getMarkers().forEach(marker -> titles.add(marker.getTitle()));
        assertEquals(server.getStore().uploaded("D001~S001", "salesmanTrackerList").size()
                + server.getStore().salesman("D001", "S001").getAsJsonArray("marketVisits").size(), titles.size());
        assertTrue(titles.toString(), titles.contains((visits + 1) + ". Sharma General Store"));
        assertTrue(titles.toString(), titles.contains(server.getStore().uploaded("D001~S001", "salesmanTrackerList").size()
                + ". Joshi Dairy"));
        assertEquals(1, map.getPolylines().size());
        map.clickInfoWindow(map.getMarkers().get(titles.size() - 1));
        SfaSession.settle();
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Ravi Kumar", ((TextView) details.findViewById(R.id.salesman_name_title_txt)).getText().toString());
    }

    /**
     * Logs in as another user on the device the salesman used: the app asks to upload his data
     * first, and OK does so before the day start. The last screens' messages go first, before the
     * hub starts its day start: the day start's message, queued behind one, could be dropped.
     */
    static MainActivity logInOnHisDevice(String userCode, String password) throws Exception {
        SfaSession.messagesGone();
        LoginActivity login = SfaSession.submitLogin(userCode, password);
        String newUser = login.getString(R.string.new_user_err);
        Dialog[] upload = new Dialog[1];
        SfaSession.waitFor(() -> (upload[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && SfaSession.texts(d.getWindow().getDecorView()).contains(newUser)).findFirst().orElse(null)) != null);
        SfaSession.tap(upload[0].getWindow().getDecorView(), "OK");
        Intent started = SfaSession.startedBy(login);
        SfaSession.messagesGone();
        MainActivity hub = (MainActivity) SfaSession.open(started);
        SfaSession.waitShows(hub, hub.getString(R.string.MSG_DLSUCCESS));
        SfaSession.settle();
        SfaSession.messagesGone();
        return hub;
    }

    /**
     * DSR001 books 12 of the first product at Sharma General Store, then visits the outlet from
     * his beat and goes back to the outlet list, which uploads the visit.
     *
     * @return the count and value of his orders uploaded so far, as "count, value"
     */
    private static String visitAndOrder() throws Exception {
        int visits = server.getStore().uploaded("D001~S001", "salesmanTrackerList").size();
        MainActivity dsr = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(dsr, "Market Road", "Sharma General Store");
        SfaSession.tile(dsr, "3-2");
        RecyclerView products = dsr.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        products.layout(0, 0, 1080, 4000);
        EditText quantity = products.getChildAt(0).findViewById(R.id.quantity_txt);
        quantity.requestFocus();
        quantity.setText("12");
        OutletVisit.submitAndUpload(dsr, server);
        SfaSession.tile(dsr, "3-1");
        SfaSession.tap(dsr, "Market Road");
        SfaSession.waitShows(dsr, "Sharma General Store");
        SfaSession.tap(dsr, "Sharma General Store");
        SfaSession.waitFor(() -> SfaSession.shown(dsr) instanceof RetailerDashboardFragment);
        dsr.onBackPressed();
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "salesmanTrackerList").size() > visits);
        int orders = server.getStore().uploaded("D001~S001", "orderBookingHeaderList").size();
        return String.format(Locale.ROOT, "%d, %.2f", orders, 120.36 * orders);
    }
}
