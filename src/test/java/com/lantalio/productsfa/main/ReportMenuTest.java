package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.SfaStubServer;
import unnamed.BeatWiseBilledOutletFragment;
import unnamed.PendingOrdersFragment;
import unnamed.TopRetailerFragment;
import unnamed.UnbilledBeatChartFragment;
import unnamed.UnbilledOutletFragment;

/** The report tiles of a DSR's menu, each opened from the dashboard after the login. */
@RunWith(RobolectricTestRunner.class)
public class ReportMenuTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static boolean shows(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mtdTrendsShowsMonthAndYearSales() throws Exception {
        Activity trends = ReportMenu.tap(ReportMenu.logIn(), 1, 5);

        List<String> texts = SfaSession.texts(trends);
        assertTrue(texts.toString(), trends instanceof SalesTrendsActivity);
        assertTrue(texts.toString(), texts.contains("MTD Trends"));
        assertTrue(texts.toString(), texts.contains("Last month: "));
    }

    @Test
    public void billedOutletsShowsTopOutletsThenBeatWise() throws Exception {
        BilledOutletActivity billed = (BilledOutletActivity) ReportMenu.tap(ReportMenu.logIn(), 1, 6);
        assertTrue(shows(billed, TopRetailerFragment.class));

        ((ViewPager2) billed.findViewById(R.id.billed_outlet_viewpager)).setCurrentItem(1, false);
        ReportMenu.settle();

        assertTrue(shows(billed, BeatWiseBilledOutletFragment.class));
        assertTrue(SfaSession.texts(billed).contains("Beat Wise Outlets"));
    }

    @Test
    public void unbilledOutletsShowsAgingThenBeatWise() throws Exception {
        MTDUnbilledDetailActivity unbilled = (MTDUnbilledDetailActivity) ReportMenu.tap(ReportMenu.logIn(), 1, 7);
        assertTrue(shows(unbilled, UnbilledOutletFragment.class));

        unbilled.findViewById(R.id.layoutUnBilledBeats).performClick();
        ReportMenu.settle();

        assertTrue(shows(unbilled, UnbilledBeatChartFragment.class));
        assertTrue(SfaSession.texts(unbilled).contains(unbilled.getString(R.string.mtd_unbilled_outlets)));
    }

    @Test
    public void invoiceDetailsShowsPendingOrders() throws Exception {
        InvoiceDetailActivity invoices = (InvoiceDetailActivity) ReportMenu.tap(ReportMenu.logIn(), 1, 13);

        assertTrue(shows(invoices, PendingOrdersFragment.class));
        assertTrue(SfaSession.texts(invoices).contains(invoices.getString(R.string.pending_orders)));
    }

    @Test
    public void channelContributionShowsTheDownloadedChannelReport() throws Exception {
        MainActivity main = ReportMenu.logIn();
        ReportMenu.tap(main, 1, 18);

        Activity contribution = ReportMenu.tap(main, 1, 19);

        List<String> texts = SfaSession.texts(contribution);
        assertTrue(texts.toString(), texts.contains("General Trade"));
        assertTrue(texts.toString(), texts.contains("640.00"));
    }
}
