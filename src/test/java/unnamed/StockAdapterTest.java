/*
 * Checks StockAdapter's search on three rows. A query matches a product's name or code whatever
 * its case. Filtering rewrites the list the caller passed in, in place. An empty query brings back
 * every row, so the adapter must keep the full set apart from that list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockAdapterTest {

    /**
     * Builds a row holding only the product code and name, which are the two fields the search
     * reads.
     */
    private static SkuItem item(String code, String name) {
        SkuItem item = new SkuItem();
        item.setProdCodeCaps(code);
        item.setProdNameCaps(name);
        return item;
    }

    @Test
    public void searchMatchesNameOrCodeAndEmptyTextShowsAll() {
        List<SkuItem> rows = new ArrayList<>();
        rows.add(item("P100", "Mango Juice 200ml"));
        rows.add(item("P200", "Lemon Soda"));
        rows.add(item("M300", "Salt 1kg"));
        StockAdapter adapter = new StockAdapter(RuntimeEnvironment.getApplication(), rows, 2);

        // "MANGO" matches "Mango Juice 200ml" only, so case is ignored when names are compared.
        adapter.filter("MANGO");
        assertEquals(1, adapter.getItemCount());
        // "p2" matches code "P200" in lower case, which leaves only Lemon Soda.
        adapter.filter("p2");
        // The caller's own list now starts with Lemon Soda, so the filter replaced its contents
        // rather than working on a copy.
        assertEquals("Lemon Soda", rows.get(0).getProdNameCaps());
        assertEquals(1, adapter.getItemCount());
        // The empty query restores all three rows, although the caller's list had been cut down to
        // one.
        adapter.filter("");
        assertEquals(3, adapter.getItemCount());
    }
}
