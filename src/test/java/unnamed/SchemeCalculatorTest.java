/*
 * Checks that a quantity-based free-goods scheme picks the slab matching an order line's quantity
 * in pieces and gives free goods per step of that slab, then checks the tax on a value that
 * includes those free goods. Slab rows are written straight into the product database before the
 * calculator runs, so it reads them from that same database instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.util.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeCalculatorTest {

    /**
     * Inserts one slab row of scheme SCH01 counted in PCS; slabFrom and slabTo bound the quantity,
     * and payout is the free quantity given for each forEvery units.
     */
    private static void slab(SQLiteDatabase db, String slabNo, double from, double to, double payout,
                             double forEvery) {
        ContentValues cv = new ContentValues();
        cv.put("schemeCode", "SCH01");
        cv.put("slabNo", slabNo);
        cv.put("slabFrom", from);
        cv.put("slabTo", to);
        cv.put("payout", payout);
        cv.put("forEvery", forEvery);
        cv.put("uomCode", "PCS");
        db.insert("m_schemeSlabList", null, cv);
    }

    @Test
    public void quantitySlabGivesFreeGoodsPerStepAndTaxIsChargedOnThem() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = ProductDbHelper.getInstance(context).getWritableDatabase();
        slab(db, "1", 10, 49, 1, 10);
        // This slab starts at 50, above the line's 36 pieces, so the calculator must pick slab 1
        // by range rather than the last slab inserted.
        slab(db, "2", 50, 0, 8, 50);

        OrderProduct line = new OrderProduct();
        line.setProdCode("P001");
        line.setProdBatchCode("B1");
        line.setUomId("CS");
        // 3 cases at 12 pieces per case, from the factor map below, make the 36 pieces compared
        // with the PCS slabs.
        line.setQuantity(Integer.valueOf(3));
        Map<String, Integer> factors = new HashMap<>();
        factors.put("CS", 12);
        factors.put("PCS", 1);
        line.setConversionFactor(factors);
        // 360 over 36 pieces is 10 per piece; 3 free pieces at that price are the 30 the tax check
        // adds, and (360 + 30) × 0.09 = 35.1.
        line.setPrimDiscOrderValue(Double.valueOf(360.0));
        SchemeModel scheme = new SchemeModel();
        scheme.setSchemeCode("SCH01");
        scheme.setProductCode("P001");
        scheme.setSchemeBase("Q");
        scheme.setPayoutType("F");
        List<SchemeModel> schemes = new ArrayList<>(Collections.singletonList(scheme));

        // Only one line and one scheme go in, so exactly one applied scheme is expected back.
        List<SchemeModel> applied = new SchemeCalculator(context)
                .applyProductSchemes(Collections.singletonList(line), schemes, "m_Products");

        // 36 pieces sit in the 10-49 slab: one free piece for every full 10.
        assertEquals(1, applied.size());
        assertEquals("1", applied.get(0).getSlabNo());
        // 36 divided by forEvery 10, rounded down, is 3 steps, times payout 1 gives 3.
        assertEquals(Integer.valueOf(3), applied.get(0).getFreeQty());
        // The applied scheme carries the order line's batch code.
        assertEquals("B1", applied.get(0).getProdBatchCode());
        // 9% on 360 plus 30 of free goods.
        assertEquals(35.1, AppHelper.getInstance().calculateTax(360.0, 30.0, 9.0), 1e-9);
    }
}
