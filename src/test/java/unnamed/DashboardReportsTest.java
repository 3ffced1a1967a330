package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.BrandPerformanceActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.ReportMenu;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.SfaStubServer;

/** The report pages of the MTD dashboard, each opened by its menu tile after a DSR's login. */
@RunWith(RobolectricTestRunner.class)
public class DashboardReportsTest {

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
    public void productReportTileOpensBrandPerformance() throws Exception {
        MainActivity main = ReportMenu.logIn();
        Fragment page = ReportMenu.tapDashboardPage(main, 20);
        assertTrue(String.valueOf(page), page instanceof ProductReportFragment);

        RecyclerView tiles = page.getView().findViewById(R.id.recyclerProductDashboard);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity opened = SfaSession.open(SfaSession.startedBy(main));
        assertTrue(opened instanceof BrandPerformanceActivity);
        assertTrue(SfaSession.texts(opened).contains("Brand Performance"));
    }

    @Test
    public void salesTrendPageShowsMonthSales() throws Exception {
        MainActivity main = ReportMenu.logIn();
        Fragment page = ReportMenu.tapDashboardPage(main, 35);

        assertTrue(String.valueOf(page), page instanceof DaywiseSalesFragment);
        assertTrue(SfaSession.texts(main).contains("Last month: "));
    }

    @Test
    public void serviceLevelPageAsksForTheSalesOfficer() throws Exception {
        MainActivity main = ReportMenu.logIn();
        Fragment page = ReportMenu.tapDashboardPage(main, 39);

        assertTrue(String.valueOf(page), page instanceof ServiceLevelReportFragment2);
        assertTrue(SfaSession.texts(main).contains("Select the SO from the filter to see the report"));
    }

    @Test
    public void distributorContributionPageOpensOnMonthToDate() throws Exception {
        MainActivity main = ReportMenu.logIn();
        Fragment page = ReportMenu.tapDashboardPage(main, 41);

        assertTrue(String.valueOf(page), page instanceof DistributorContributionFragment);
        List<String> texts = SfaSession.texts(main);
        assertTrue(texts.toString(), texts.contains("MTD") && texts.contains("All"));
    }

    @Test
    public void salesmanStatusPageFollowsTheOtherReports() throws Exception {
        MainActivity main = ReportMenu.logIn();
        ReportMenu.tapDashboardPage(main, 41);
        androidx.viewpager2.widget.ViewPager2 pager = main.findViewById(R.id.dashboard_pager);

        pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
        ReportMenu.settle();

        assertTrue(SfaSession.texts(main).contains("Salesman Status"));
        boolean shown = false;
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                .getChildFragmentManager().getFragments()) {
            shown |= f instanceof SalesmanStatusFragment && f.isResumed();
        }
        assertTrue(shown);
    }
}
