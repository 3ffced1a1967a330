package com.lantalio.productsfa.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import stubs.server.SfaStubServer;

import unnamed.FragmentNavigator;
import unnamed.OutletVisitPagerFragment;
import unnamed.PreferenceManager;
import unnamed.RetailerDashboardFragment;
import unnamed.ProductDbHelper;
import unnamed.ScreenType;
import unnamed.StockSummaryFragment;

/**
 * Opens an outlet's screens the way a row of the outlet visit list does: the outlet's code and
 * name go to the preferences and into the bundle the visit hands the screen, and the outlet has
 * the visit row the beat selection records.
 */
public final class OutletVisit {

    private OutletVisit() {
    }

    /** The bundle the beat selection hands the outlet list for the route it saved. */
    public static Bundle route(String routeCode, String routeName) {
        Bundle bundle = new Bundle();
        bundle.putString("routeName", routeName);
        bundle.putString("routeCode", routeCode);
        bundle.putBoolean("isTodayBeat", true);
        bundle.putString("screenName", "DashboardFragment");
        bundle.putString("fragmentName", "3-2");
        return bundle;
    }

    /** The bundle the outlet visit list hands the screen it opens for the outlet. */
    public static Bundle bundle(String routeCode, String retailerCode, String retailerName) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.putString("PREF_ROUTECODE", routeCode);
        prefs.putString("PREF_CUSTOMER_NAME", retailerName);
        prefs.putString("PREF_CUSTOMERCODE", retailerCode);
        ProductDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertRetailerVisit(
                prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), routeCode, retailerCode, "");
        Bundle bundle = new Bundle();
        bundle.putString("routeCode", routeCode);
        bundle.putString("retailerName", retailerName);
        bundle.putString("retailerCode", retailerCode);
        bundle.putBoolean("isOutletVisit", true);
        return bundle;
    }

    /**
     * Opens the route's outlet list and returns the bundle it hands the order screen of Sharma
     * General Store ("3-2").
     */
    public static Bundle orderBundle(MainActivity host) {
        open(host, ScreenType.OUTLETS, route("RT01", "Market Road"));
        Bundle bundle = bundle("RT01", "R001", "Sharma General Store");
        bundle.putBoolean("isVanSalesOrder", false);
        bundle.putString("moduleScreenNo", "3-2");
        return bundle;
    }

    /**
     * Opens the outlet as the salesman does: the Outlets tile (3-1), the beat, then the outlet in
     * its list; waits for the outlet's dashboard and its tiles.
     */
    public static void visit(Activity hub, String route, String outlet) throws Exception {
        SfaSession.tile(hub, "3-1");
        SfaSession.waitShows(hub, route);
        SfaSession.tap(hub, route);
        SfaSession.waitShows(hub, outlet);
        SfaSession.tap(hub, outlet);
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof RetailerDashboardFragment);
    }

    /**
     * Closes the outlet's visit from its dashboard as the salesman does, giving "Stock sufficient"
     * when the app asks why no order was taken, once the outlet's messages have gone (so that the
     * upload's message is not queued behind one); waits for the beat's outlet list.
     */
    public static void closeVisit(Activity hub) throws Exception {
        hub.onBackPressed();
        SfaSession.settle();
        Dialog reasons = ShadowDialog.getLatestDialog();
        if (!(SfaSession.shown(hub) instanceof OutletVisitPagerFragment) && reasons != null && reasons.isShowing()) {
            SfaSession.messagesGone();
            SfaSession.tap(reasons.getWindow().getDecorView(), "Stock sufficient");
        }
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OutletVisitPagerFragment);
    }

    /** Loads the given quantities of the first products of the van loading list, as the day's stock. */
    public static void loadVan(Activity hub, String... quantities) throws Exception {
        SfaSession.tap(hub, "Stock Loading");
        RecyclerView stock = hub.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> stock.getAdapter() != null && stock.getAdapter().getItemCount() == 4);
        stock.layout(0, 0, 1080, 4000);
        for (int i = 0; i < quantities.length; i++) {
            ((EditText) stock.getChildAt(i).findViewById(R.id.stock_chk)).setText(quantities[i]);
        }
        SfaSession.settle();
        hub.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.settle();
        SfaSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), hub.getString(R.string.ok));
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof StockSummaryFragment);
    }

    /**
     * Submits the order booked on the shown order screen and its summary, closes the outlet's
     * visit and waits for the upload's success message.
     *
     * @return the first line of the order the stand-in received
     */
    public static JsonObject submitAndUpload(MainActivity host, SfaStubServer server) throws Exception {
        JsonArray orders = server.getStore().uploaded("D001~S001", "orderBookingHeaderList");
        int before = orders.size();
        host.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(host) instanceof RetailerOrderSummaryFragment);
        host.findViewById(R.id.rowListAction).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(host) instanceof RetailerDashboardFragment);
        closeVisit(host);
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "orderBookingHeaderList").size() > before);
        SfaSession.waitShows(host, host.getString(R.string.MSG_UPLOADSUCCESS));
        return server.getStore().uploaded("D001~S001", "orderBookingHeaderList").get(before).getAsJsonObject()
                .getAsJsonArray("orderBookingDetailsList").get(0).getAsJsonObject();
    }

    /** Opens the screen in the host's frame and returns the fragment shown there. */
    public static Fragment open(MainActivity host, ScreenType screen, Bundle bundle) {
        FragmentNavigator.getInstance().navigateWithBundleAndBackStack(screen, true, host, bundle);
        SfaSession.settle();
        return SfaSession.shown(host);
    }

    /**
     * Opens the day summary from its menu tile and starts the report the given click there
     * opens.
     *
     * @return the report activity, created and resumed
     */
    public static Activity fromDaySummary(MainActivity host, Consumer<Fragment> click) throws Exception {
        click.accept(SfaSession.tile(host, "1-32"));
        return SfaSession.open(SfaSession.startedBy(host));
    }
}
