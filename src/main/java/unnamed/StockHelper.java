package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.lantalio.productsfa.main.stock.model.StockRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Unit-of-measure lookups, status texts and the stock loading summary shared by the stock request
 * screens. The units of each product are kept in {@link #conversionMap}; every method has a
 * default that does the work through {@link StockViewHelper}, and the screens reach the same
 * method under several names.
 */
public interface StockHelper {

    /**
     * The unit conversions of each product, by product code, shared by all stock screens.
     */
    HashMap<String, List<UomConversion>> conversionMap = new HashMap<>();

    /**
     * Returns the unit with the lowest conversion factor of the product.
     *
     * @param productCode the product code
     * @return the unit, or an empty one when the product has none
     */
    default UomConversion findUom(String productCode) {
        return StockViewHelper.getSmallestUom(this, productCode);
    }

    /**
     * Returns the unit codes of the product in stored order.
     *
     * @param productCode the product code
     * @return the unit codes, empty for an unknown product
     */
    default ArrayList getUomCodes(String productCode) {
        return StockViewHelper.getUomCodes(this, productCode);
    }

    /**
     * Same as {@link #getUomCodes(String)}.
     *
     * @param productCode the product code
     * @return the unit codes
     */
    default List getItemList(String productCode) {
        return StockViewHelper.getUomCodes(this, productCode);
    }

    /**
     * Same as {@link #getUomCodes(String)}.
     *
     * @param productCode the product code
     * @return the unit codes
     */
    default ArrayList getCachedList(String productCode) {
        return StockViewHelper.getUomCodes(this, productCode);
    }

    /**
     * Same as {@link #getUomCodes(String)}.
     *
     * @param productCode the product code
     * @return the unit codes
     */
    default ArrayList getStringList(String productCode) {
        return StockViewHelper.getUomCodes(this, productCode);
    }

    /**
     * Same as {@link #getUomCodes(String)}.
     *
     * @param productCode the product code
     * @return the unit codes
     */
    default ArrayList getItemArrayList(String productCode) {
        return StockViewHelper.getUomCodes(this, productCode);
    }

    /**
     * Returns the background that marks a request status (P, X, R, L or A).
     *
     * @param context any context
     * @param status  the approval status code
     * @return the status background
     */
    default Drawable getStatusBackground(Context context, String status) {
        return StockViewHelper.getStatusBackground(this, context, status);
    }

    /**
     * Same as {@link #getStatusBackground(Context, String)}.
     *
     * @param context any context
     * @param status  the approval status code
     * @return the status background
     */
    default Drawable getIconDrawable(Context context, String status) {
        return StockViewHelper.getStatusBackground(this, context, status);
    }

    /**
     * Same as {@link #getStatusBackground(Context, String)}.
     *
     * @param context any context
     * @param status  the approval status code
     * @return the status background
     */
    default Drawable getDrawable(Context context, String status) {
        return StockViewHelper.getStatusBackground(this, context, status);
    }

    /**
     * Replaces the entries of {@link #conversionMap} with those of the given map.
     *
     * @param map unit conversions by product code
     */
    default void setConversionMap(HashMap<String, List<UomConversion>> map) {
        StockViewHelper.setConversionMap(this, map);
    }

    /**
     * Same as {@link #setConversionMap(HashMap)}.
     *
     * @param map unit conversions by product code
     */
    default void applyFilters(HashMap<String, List<UomConversion>> map) {
        StockViewHelper.setConversionMap(this, map);
    }

    /**
     * Same as {@link #setConversionMap(HashMap)}.
     *
     * @param map unit conversions by product code
     */
    default void fillMap(HashMap<String, List<UomConversion>> map) {
        StockViewHelper.setConversionMap(this, map);
    }

    /**
     * Same as {@link #setConversionMap(HashMap)}.
     *
     * @param map unit conversions by product code
     */
    default void processMap(HashMap<String, List<UomConversion>> map) {
        StockViewHelper.setConversionMap(this, map);
    }

    /**
     * Opens the stock loading summary of the request.
     *
     * @param activity     the hosting activity
     * @param stockRequest the request to show
     * @param stockType    the kind of stock shown
     */
    default void showStockLoadingSummary(BaseActivity activity, StockRequest stockRequest, String stockType) {
        StockViewHelper.showStockLoadingSummary(this, activity, stockRequest, stockType);
    }

    /**
     * Same as {@link #showStockLoadingSummary(BaseActivity, StockRequest, String)}.
     *
     * @param activity     the hosting activity
     * @param stockRequest the request to show
     * @param stockType    the kind of stock shown
     */
    default void sendStockRequest(BaseActivity activity, StockRequest stockRequest, String stockType) {
        StockViewHelper.showStockLoadingSummary(this, activity, stockRequest, stockType);
    }

    /**
     * Same as {@link #showStockLoadingSummary(BaseActivity, StockRequest, String)}.
     *
     * @param activity     the hosting activity
     * @param stockRequest the request to show
     * @param stockType    the kind of stock shown
     */
    default void bindStockView(BaseActivity activity, StockRequest stockRequest, String stockType) {
        StockViewHelper.showStockLoadingSummary(this, activity, stockRequest, stockType);
    }

    /**
     * Same as {@link #showStockLoadingSummary(BaseActivity, StockRequest, String)}.
     *
     * @param activity     the hosting activity
     * @param stockRequest the request to show
     * @param stockType    the kind of stock shown
     */
    default void saveStockRequest(BaseActivity activity, StockRequest stockRequest, String stockType) {
        StockViewHelper.showStockLoadingSummary(this, activity, stockRequest, stockType);
    }

    /**
     * Returns the text of a request status (P, X, R, L or A).
     *
     * @param context any context
     * @param status  the approval status code
     * @return the status text
     */
    default String getStatusText(Context context, String status) {
        return StockViewHelper.getStatusText(this, context, status);
    }

    /**
     * Same as {@link #getStatusText(Context, String)}.
     *
     * @param context any context
     * @param status  the approval status code
     * @return the status text
     */
    default String getStringValue(Context context, String status) {
        return StockViewHelper.getStatusText(this, context, status);
    }

    /**
     * Returns the stored unit conversions of the product.
     *
     * @param productCode the product code
     * @return the conversions, or null for an unknown product
     */
    default List getConversionList(String productCode) {
        return StockViewHelper.getConversionList(this, productCode);
    }

    /**
     * Same as {@link #getConversionList(String)}.
     *
     * @param productCode the product code
     * @return the conversions
     */
    default List getUomList(String productCode) {
        return StockViewHelper.getConversionList(this, productCode);
    }

    /**
     * Adds a text cell of the given width to a table row.
     *
     * @param context any context
     * @param text    the cell text
     * @param layout  the row
     * @param width   the cell width in pixels
     */
    default void addCell(Context context, String text, LinearLayout layout, int width) {
        StockViewHelper.addCell(this, context, text, layout, width);
    }

    /**
     * Same as {@link #addCell(Context, String, LinearLayout, int)}.
     *
     * @param context any context
     * @param text    the cell text
     * @param layout  the row
     * @param width   the cell width in pixels
     */
    default void populateLayout(Context context, String text, LinearLayout layout, int width) {
        StockViewHelper.addCell(this, context, text, layout, width);
    }

    /**
     * Same as {@link #addCell(Context, String, LinearLayout, int)}.
     *
     * @param context any context
     * @param text    the cell text
     * @param layout  the row
     * @param width   the cell width in pixels
     */
    default void renderInto(Context context, String text, LinearLayout layout, int width) {
        StockViewHelper.addCell(this, context, text, layout, width);
    }

    /**
     * Returns the unit with the highest conversion factor of the product.
     *
     * @param productCode the product code
     * @return the unit, or an empty one when the product has none
     */
    default UomConversion getLargestUom(String productCode) {
        return StockViewHelper.getLargestUom(this, productCode);
    }

    /**
     * Same as {@link #getLargestUom(String)}.
     *
     * @param productCode the product code
     * @return the unit
     */
    default UomConversion getProductInfo(String productCode) {
        return StockViewHelper.getLargestUom(this, productCode);
    }

    /**
     * Same as {@link #getLargestUom(String)}.
     *
     * @param productCode the product code
     * @return the unit
     */
    default UomConversion getUom(String productCode) {
        return StockViewHelper.getLargestUom(this, productCode);
    }

    /**
     * Same as {@link #getLargestUom(String)}.
     *
     * @param productCode the product code
     * @return the unit
     */
    default UomConversion getResult(String productCode) {
        return StockViewHelper.getLargestUom(this, productCode);
    }

    /**
     * Returns the code of the unit {@link #findUom(String)} gives.
     *
     * @param productCode the product code
     * @return the unit code
     */
    default String getUomCode2(String productCode) {
        return StockViewHelper.getUomCode2(this, productCode);
    }

    /**
     * Same as {@link #getUomCode2(String)}.
     *
     * @param productCode the product code
     * @return the unit code
     */
    default String getLabel(String productCode) {
        return StockViewHelper.getUomCode2(this, productCode);
    }

    /**
     * Same as {@link #getUomCode2(String)}.
     *
     * @param productCode the product code
     * @return the unit code
     */
    default String getTranslation(String productCode) {
        return StockViewHelper.getUomCode2(this, productCode);
    }

    /**
     * Returns the unit with the lowest conversion factor of the product.
     *
     * @param productCode the product code
     * @return the unit, or an empty one when the product has none
     */
    default UomConversion getSmallestUom(String productCode) {
        return StockViewHelper.getSmallestUom(this, productCode);
    }

    /**
     * Same as {@link #getSmallestUom(String)}.
     *
     * @param productCode the product code
     * @return the unit
     */
    default UomConversion getUomConversion(String productCode) {
        return StockViewHelper.getSmallestUom(this, productCode);
    }

    /**
     * Same as {@link #getSmallestUom(String)}.
     *
     * @param productCode the product code
     * @return the unit
     */
    default UomConversion findUomByCode(String productCode) {
        return StockViewHelper.getSmallestUom(this, productCode);
    }

    /**
     * Same as {@link #getSmallestUom(String)}.
     *
     * @param productCode the product code
     * @return the unit
     */
    default UomConversion getSecondaryResult(String productCode) {
        return StockViewHelper.getSmallestUom(this, productCode);
    }
}
