package com.lantalio.productsfa.main;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lantalio.productsfa.SfaSession;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import unnamed.FragmentNavigator;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ScreenType;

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
