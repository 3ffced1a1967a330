package com.lantalio.productsfa.main;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import unnamed.MainDashboardFragment;

/** Opens report screens the way a logged-in user does: a tile of the menu the screen access gives. */
public final class ReportMenu {

    private ReportMenu() {
    }

    /** Taps the menu tile of module-screen where the user's menu shows it (see {@link SfaSession#tile}). */
    public static void tapTile(MainActivity main, int module, int screen) throws Exception {
        SfaSession.tile(main, module + "-" + screen);
    }

    /** Taps the menu tile of module-screen and returns the screen it starts. */
    public static Activity tap(MainActivity main, int module, int screen) throws Exception {
        tapTile(main, module, screen);
        Activity opened = SfaSession.open(SfaSession.startedBy(main));
        SfaSession.settle();
        return opened;
    }

    /**
     * Opens the report pages (the home's Dashboard tab, else the Reports tile), taps the tab of the
     * page 1-screen and returns that page.
     */
    public static Fragment tapDashboardPage(MainActivity main, int screen) throws Exception {
        Fragment dashboard = SfaSession.tile(main, SfaSession.title("1-58") != null ? "1-58" : "1-1");
        for (Fragment page : dashboard.getChildFragmentManager().getFragments()) {
            if (page instanceof MainDashboardFragment) {
                dashboard = page;
            }
        }
        TabLayout tabs = dashboard.requireView().findViewById(R.id.dash_sliding_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (SfaSession.title("1-" + screen).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        SfaSession.settle();
        for (Fragment page : dashboard.getChildFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return page;
            }
        }
        return null;
    }
}
