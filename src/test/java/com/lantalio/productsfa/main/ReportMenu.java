package com.lantalio.productsfa.main;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

import unnamed.DashboardMainTabFragment;
import unnamed.DataSyncManager;

/** Opens report screens the way a logged-in DSR does: a tile of the menu the screen access gives. */
public final class ReportMenu {

    private ReportMenu() {
    }

    /**
     * Taps the menu tile of module-screen on the dashboard (a quick-access tile where the menu
     * lists none) and lets the screen it opens settle.
     */
    public static void tapTile(MainActivity main, int module, int screen) throws Exception {
        tapTile(main, module, screen, 4);
    }

    /**
     * Taps the tile of module-screen in a list of the given menu type (10 is the main menu's
     * list, a grid's column count its home tiles).
     */
    public static void tapTile(MainActivity main, int module, int screen, int menuType) throws Exception {
        List<QuickViewItem> tiles = AppUtils.getInstance().getDashboardItems(main);
        QuickViewItem tile = null;
        for (QuickViewItem item : tiles) {
            if (item.getModuleNo() == module && item.getScreenNo() == screen) {
                tile = item;
            }
        }
        if (tile == null) {
            for (ScreenConfig config : DataSyncManager.getInstance().getScreenConfigs()) {
                if (config.getModuleNo() == module && config.getScreenNo() == screen) {
                    tile = new QuickViewItem(config.getScreenName(), 0, module, screen);
                    tiles.add(tile);
                }
            }
        }
        assertNotNull("no tile " + module + "-" + screen, tile);
        DashboardMainTabFragment dashboard = (DashboardMainTabFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        dashboard.renderProducts(tiles.indexOf(tile), tiles, menuType, main, main, null);
        SfaSession.settle();
    }

    /** Taps the menu tile of module-screen and returns the screen it starts. */
    public static Activity tap(MainActivity main, int module, int screen) throws Exception {
        tapTile(main, module, screen);
        Activity opened = SfaSession.open(SfaSession.startedBy(main));
        SfaSession.settle();
        return opened;
    }

    /** Taps the menu tile of a report page of the MTD dashboard and returns the page it shows. */
    public static Fragment tapDashboardPage(MainActivity main, int screen) throws Exception {
        tapTile(main, 1, screen);
        SfaSession.settle();
        Fragment dashboard = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        for (Fragment page : dashboard.getChildFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return page;
            }
        }
        return null;
    }
}
