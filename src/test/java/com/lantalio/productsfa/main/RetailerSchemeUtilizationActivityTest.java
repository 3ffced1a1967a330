/*
 * Seeds the local database with scheme-use rows for two retailers and with one scheme definition,
 * starts the scheme utilization screen for one of those retailers, and checks that only that
 * retailer's row is listed, with the scheme code joined to its description and the figures
 * formatted into one line.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import unnamed.ProductDbHelper;

/**
 * Runs with the plain platform Application in place of the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailerSchemeUtilizationActivityTest {

    @Test
    public void showsTheRetailersSchemeUse() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = ProductDbHelper.getInstance(app).getWritableDatabase();
        ContentValues use = new ContentValues();
        use.put("customerCode", "R001");
        use.put("schemeCode", "SCH01");
        use.put("noOfInvoices", 3);
        use.put("salesValue", 1250.5);
        use.put("freeApplied", "Y");
        db.insert("r_retailerSchemeUtilReport", null, use);
        // The same values are reused with only the customer changed, which gives a second
        // retailer's row that the screen must leave out.
        use.put("customerCode", "R002");
        db.insert("r_retailerSchemeUtilReport", null, use);
        ContentValues scheme = new ContentValues();
        scheme.put("schemeCode", "SCH01");
        scheme.put("schemeDescription", "Buy 10 get 1");
        db.insert("m_schemeDefinitionList", null, scheme);

        // The extras name retailer R001, so the row inserted for R002 must not appear in the list.
        Intent intent = new Intent(app, RetailerSchemeUtilizationActivity.class)
                .putExtra("screen", "Scheme utilization").putExtra("retailerCode", "R001")
                .putExtra("retailerName", "Star Stores");
        RetailerSchemeUtilizationActivity activity =
                Robolectric.buildActivity(RetailerSchemeUtilizationActivity.class, intent).setup().get();

        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("SCH01 - Buy 10 get 1", row.get(RetailerSchemeUtilizationActivity.KEY_SCHEME));
        // The sales value 1250.5 is shown with two decimals, and the flag Y is shown as Yes.
        assertEquals("Invoices 3, sales 1250.50, free goods Yes",
                row.get(RetailerSchemeUtilizationActivity.KEY_UTILIZATION));
    }
}
