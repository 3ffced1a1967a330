/*
 * Lists, for one retailer, each row of the scheme utilization report table as two lines. onCreate
 * builds the title from the "screen" and "retailerName" extras and binds the rows from loadRows to
 * a SimpleAdapter through KEY_SCHEME and KEY_UTILIZATION. loadRows queries
 * r_retailerSchemeUtilReport by customer code on the calling thread, adds one scheme description
 * per code, and formats the invoice count, the value and the free-goods flag through a string
 * resource.
 */
package com.lantalio.productsfa.main;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import androidx.appcompat.app.AppCompatActivity;
import com.lantalio.productsfa.avl.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import unnamed.ProductDbHelper;

/**
 * Shows how one retailer ("retailerCode" extra) used each scheme: invoices, sales value and
 * whether free goods were given, from the scheme utilization report.
 */
public class RetailerSchemeUtilizationActivity extends AppCompatActivity {

    private static final String TAG = "RetailerSchemeUtil";

    /** Row key of the scheme line. */
    public static final String KEY_SCHEME = "scheme";

    /** Row key of the utilization line. */
    public static final String KEY_UTILIZATION = "utilization";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String screen = getIntent().getStringExtra("screen");
        String retailerName = getIntent().getStringExtra("retailerName");
        // When there is no retailer name, the title is just the screen extra.
        setTitle(retailerName == null ? screen : screen + " - " + retailerName);
        ListView listView = new ListView(this);
        setContentView(listView);
        listView.setAdapter(new SimpleAdapter(this, loadRows(getIntent().getStringExtra("retailerCode")),
                android.R.layout.simple_list_item_2, new String[]{KEY_SCHEME, KEY_UTILIZATION},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /**
     * One row per scheme the retailer used.
     */
    public List<Map<String, String>> loadRows(String retailerCode) {
        List<Map<String, String>> rows = new ArrayList<>();
        // The subquery with LIMIT 1 takes a single description per scheme code, so repeated
        // definition rows do not multiply the report rows.
        String query = "SELECT r.schemeCode, (SELECT d.schemeDescription FROM m_schemeDefinitionList d"
                + " WHERE d.schemeCode = r.schemeCode LIMIT 1), r.noOfInvoices, r.salesValue, r.freeApplied"
                + " FROM r_retailerSchemeUtilReport r WHERE r.customerCode=? ORDER BY r.schemeCode";
        try (Cursor cursor = ProductDbHelper.getInstance(this).getReadableDatabase()
                .rawQuery(query, new String[]{retailerCode})) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                // Falls back to the bare scheme code when no definition row or description exists.
                row.put(KEY_SCHEME, cursor.getString(1) == null ? cursor.getString(0)
                        : cursor.getString(0) + " - " + cursor.getString(1));
                // The sales value is formatted in the English locale with two decimals, so 1234.5
                // becomes 1234.50. A freeApplied of "Y" or "y" shows yes; anything else, including
                // null, shows no.
                row.put(KEY_UTILIZATION, getString(R.string.scheme_utilization_row, cursor.getInt(2),
                        String.format(Locale.ENGLISH, "%.2f", cursor.getDouble(3)),
                        "Y".equalsIgnoreCase(cursor.getString(4)) ? getString(R.string.yes) : getString(R.string.no)));
                rows.add(row);
            }
        } catch (Exception e) {
            Log.e(TAG, "loadRows: " + e.getMessage(), e);
        }
        return rows;
    }
}
