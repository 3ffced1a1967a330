package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.QuickViewItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.SfaStubServer;
import unnamed.MenuNavigator;

/**
 * The order reports the menu tiles open for a DSR after his day start: the product master and
 * the invoice details with the pending orders of the report download.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderReportTilesTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity openTile(MainActivity main, String name, int moduleNo, int screenNo) throws Exception {
        List<QuickViewItem> tiles = Collections.singletonList(
                new QuickViewItem(name, R.drawable.ic_favorite_star, moduleNo, screenNo));
        MenuNavigator.openInvoiceMenuScreen(null, 0, tiles, 0, main, main, null);
        return SfaSession.open(SfaSession.startedBy(main));
    }

    @Test
    public void productMasterAndInvoiceDetailsOpenFromTheirTiles() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity products = openTile(main, "Product Master", 1, 21);
        assertTrue(products instanceof ProductSchFocusMustSellMasterActivity);
        ListView rows = (ListView) ((ViewGroup) products.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("P002 Cream Biscuit 150g",
                ((Map<?, ?>) rows.getAdapter().getItem(0)).get(ProductSchFocusMustSellMasterActivity.KEY_TITLE));
        Activity invoices = openTile(main, "Invoice Details", 1, 13);
        assertTrue(invoices instanceof InvoiceDetailActivity);
        assertTrue(SfaSession.texts(invoices).contains("Invoice Details"));
        assertTrue(SfaSession.texts(invoices).contains("ORD-0920"));
    }
}
