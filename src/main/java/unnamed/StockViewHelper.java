/*
 * Static helpers for a stock screen: building table cells, querying a per-product unit-of-measure
 * conversion table, mapping status codes to labels and backgrounds, and opening a summary screen.
 * The conversion lookups read the static StockHelper.conversionMap, keyed by product code, so
 * setConversionMap must fill it before they find anything. The StockHelper argument is ignored by
 * every method except getUomCode2, which delegates to its findUom.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.stock.model.StockRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class StockViewHelper {

    /**
     * Adds a cell of the given width that fills the row's height. Text is centred horizontally
     * (TEXT_ALIGNMENT_CENTER) and vertically (Gravity.CENTER_VERTICAL).
     */
    public static void addCell(StockHelper helper, Context context, String text, LinearLayout linearLayout, int width) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        linearLayout.addView(textView);
    }

    public static void setConversionMap(StockHelper helper, HashMap entries) {
        HashMap<String, List<UomConversion>> conversionMap = StockHelper.conversionMap;
        // Clearing first replaces the whole table rather than merging it, so products missing from
        // entries lose their conversions. entries is raw-typed, so its values must be lists of
        // UomConversion for the later typed reads to work.
        conversionMap.clear();
        conversionMap.putAll(entries);
    }

    /**
     * Returns a new empty UomConversion when the map is empty or the product has no conversions;
     * otherwise it returns the entry with the lowest factor.
     */
    public static UomConversion getSmallestUom(StockHelper helper, String productCode) {
        UomConversion uomConversion = new UomConversion();
        HashMap<String, List<UomConversion>> hashMap = StockHelper.conversionMap;
        if (!hashMap.isEmpty()) {
            List<UomConversion> list = hashMap.get(productCode);
            if (list == null || list.isEmpty()) {
                return uomConversion;
            }
            // Seeding from the first entry means any factor can win, and only strictly smaller
            // factors replace it, so with factors [12, 1, 1] the second entry is returned.
            double smallestFactor = list.get(0).getConversionFactor();
            uomConversion = list.get(0);
            Iterator<UomConversion> it = list.iterator();
            while (it.hasNext()) {
                UomConversion conversion = it.next();
                if (conversion.getConversionFactor() < smallestFactor) {
                    smallestFactor = conversion.getConversionFactor();
                    uomConversion = conversion;
                }
            }
        }
        return uomConversion;
    }

    public static String getUomCode2(StockHelper helper, String productCode) {
        // Unlike the other lookups here, this goes through StockHelper.findUom instead of reading
        // conversionMap directly.
        return helper.findUom(productCode).getUomCode();
    }

    public static UomConversion getLargestUom(StockHelper helper, String productCode) {
        UomConversion uomConversion = new UomConversion();
        HashMap<String, List<UomConversion>> hashMap = StockHelper.conversionMap;
        if (!hashMap.isEmpty()) {
            List<UomConversion> list = hashMap.get(productCode);
            if (list == null || list.isEmpty()) {
                return uomConversion;
            }
            Iterator<UomConversion> it = list.iterator();
            // Seeding with 0 means a list whose factors are all zero or negative returns the fresh
            // empty UomConversion; with factors [1, 24, 24] the first 24 wins.
            double largestFactor = 0;
            while (it.hasNext()) {
                UomConversion conversion = it.next();
                if (conversion.getConversionFactor() > largestFactor) {
                    largestFactor = conversion.getConversionFactor();
                    uomConversion = conversion;
                }
            }
        }
        return uomConversion;
    }

    public static ArrayList getUomCodes(StockHelper helper, String productCode) {
        ArrayList arrayList = new ArrayList();
        HashMap<String, List<UomConversion>> hashMap = StockHelper.conversionMap;
        // An unknown product gives an empty list; otherwise codes keep the stored order, with
        // duplicates kept.
        if (hashMap.containsKey(productCode)) {
            List<UomConversion> list = hashMap.get(productCode);
            // containsKey is true for a key mapped to null, and this turns that case into a
            // NullPointerException instead of an empty result.
            Objects.requireNonNull(list);
            Iterator<UomConversion> it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next().getUomCode());
            }
        }
        return arrayList;
    }

    public static List getConversionList(StockHelper helper, String productCode) {
        // Returns the map's own list, or null for an unknown product, so changes by the caller
        // show up in later lookups.
        return StockHelper.conversionMap.get(productCode);
    }

    public static String getStatusText(StockHelper helper, Context context, String statusCode) {
        // The pending text is also the fallback for unknown codes; a null statusCode throws
        // NullPointerException at the string switch.
        String string = context.getString(R.string.pending);

        switch (statusCode) {
            case "P":
                return context.getString(R.string.pending);
            case "X":
                return context.getString(R.string.partial);
            case "R":
                return context.getString(R.string.rejected);
            case "L":
                return context.getString(R.string.completed);
            case "A":
                return context.getString(R.string.approved);
            default:
                return string;
        }
    }

    public static Drawable getStatusBackground(StockHelper helper, Context context, String statusCode) {
        // Uses the same code mapping as getStatusText, with the pending background as fallback;
        // this fallback drawable is loaded even when a case matches.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.stock_pending_bg);

        switch (statusCode) {
            case "P":
                return ContextCompat.getDrawable(context, R.drawable.stock_pending_bg);
            case "X":
                return ContextCompat.getDrawable(context, R.drawable.stock_partical_bg);
            case "R":
                return ContextCompat.getDrawable(context, R.drawable.stock_rejected_bg);
            case "L":
                return ContextCompat.getDrawable(context, R.drawable.stock_received_bg);
            case "A":
                return ContextCompat.getDrawable(context, R.drawable.stock_approved_bg);
            default:
                return drawable;
        }
    }

    public static void showStockLoadingSummary(StockHelper helper, BaseActivity baseActivity, StockRequest stockRequest, String stockType) {
        Bundle bundle = new Bundle();
        bundle.putString("stockType", stockType);
        // The whole StockRequest is stored under the key "orderDate", which the summary screen
        // must use to read it back.
        bundle.putParcelable("orderDate", stockRequest);

        FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.STOCK_LOADING_SUMMARY, true, baseActivity, bundle);
    }
}
