/*
 * Shows one of four product lists from the local database as two-line rows. onCreate takes the
 * title from the "screenName" extra and the list choice from the differently cased "ScreenName"
 * extra. It passes the choice to loadRows and binds the returned maps to a SimpleAdapter through
 * KEY_TITLE and KEY_DETAIL. loadRows picks a query by case-insensitive match, runs it on the
 * ProductDbHelper readable database on the calling thread, and turns each cursor row into a map.
 */
package com.lantalio.productsfa.main;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.ProductDbHelper;

/**
 * Lists the product master, the scheme products, the must-sell SKUs or the focus-brand products,
 * chosen by the "ScreenName" extra; the "screenName" extra is the title.
 */
public class ProductSchFocusMustSellMasterActivity extends AppCompatActivity {

    private static final String TAG = "ProductSchFocusMustSell";

    /** Row key of the first line of an entry. */
    public static final String KEY_TITLE = "title";

    /** Row key of the second line of an entry. */
    public static final String KEY_DETAIL = "detail";

    /**
     * Shared select for the three non-scheme lists; loadRows reads its columns by index in the
     * order code, name, brand, MRP, so reordering them changes the display.
     */
    private static final String PRODUCT_QUERY = "SELECT p.prodCode, p.prodName, p.brandName, p.MRP FROM m_Products p";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("screenName");
        if (title != null) {
            setTitle(title);
        }
        ListView listView = new ListView(this);
        setContentView(listView);
        listView.setAdapter(new SimpleAdapter(this, loadRows(getIntent().getStringExtra("ScreenName")),
                android.R.layout.simple_list_item_2, new String[]{KEY_TITLE, KEY_DETAIL},
                new int[]{android.R.id.text1, android.R.id.text2}));
    }

    /**
     * The rows of the chosen list: product code and name over brand and MRP, or for scheme
     * products the scheme over the product.
     */
    public List<Map<String, String>> loadRows(String screen) {
        String query;
        boolean schemes = false;
        // Any other value, including null, falls through to the full product master.
        if ("Scheme Products".equalsIgnoreCase(screen)) {
            query = "SELECT DISTINCT schemecode, schemedescription, prodcode, prodname FROM m_schemeMappedProduct"
                    + " ORDER BY schemecode, prodname";
            schemes = true;
        } else if ("MustSell Products".equalsIgnoreCase(screen)) {
            // GROUP BY prodCode keeps one row per product code even if m_Products holds that code
            // more than once.
            query = PRODUCT_QUERY + " WHERE p.prodCode IN (SELECT prodcode FROM m_mustSellSKUProduct)"
                    + " GROUP BY p.prodCode ORDER BY p.prodName";
        } else if ("FocusBrand Products".equalsIgnoreCase(screen)) {
            query = PRODUCT_QUERY + " WHERE p.prodCode IN (SELECT prodcode FROM m_focusBrandProduct)"
                    + " GROUP BY p.prodCode ORDER BY p.prodName";
        } else {
            query = PRODUCT_QUERY + " GROUP BY p.prodCode ORDER BY p.prodName";
        }
        List<Map<String, String>> rows = new ArrayList<>();
        // try-with-resources closes the cursor on both the normal path and the error path.
        try (Cursor cursor = ProductDbHelper.getInstance(this).getReadableDatabase().rawQuery(query, null)) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                // Scheme rows read code, description, product code and name; for example, S1,
                // Summer offer, P10 and Soap give "S1 - Summer offer" over "P10 Soap".
                if (schemes) {
                    row.put(KEY_TITLE, cursor.getString(0) + " - " + cursor.getString(1));
                    row.put(KEY_DETAIL, cursor.getString(2) + " " + cursor.getString(3));
                } else {
                    row.put(KEY_TITLE, cursor.getString(0) + " " + cursor.getString(1));
                    // A null brand is left out instead of printed as "null"; MRP is read as a
                    // double, so 25 shows as "MRP 25.0".
                    row.put(KEY_DETAIL, (cursor.getString(2) == null ? "" : cursor.getString(2) + "  ")
                            + "MRP " + cursor.getDouble(3));
                }
                rows.add(row);
            }
        } catch (Exception e) {
            Log.e(TAG, "loadRows: " + e.getMessage(), e);
        }
        return rows;
    }
}
