package com.lantalio.productsfa.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantalio.productsfa.models.OrderProduct;

import com.google.gson.Gson;
import com.lantalio.productsfa.models.ShelfAuditItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ApplicationBase;
import unnamed.ListType;
import unnamed.ProductDbHelper;
import unnamed.SchemeModel;
import unnamed.TaxDetail;

/**
 * Helpers of the order, stock and shelf entry screens: quantity text, and keeping a quantity
 * dialog's state (typed quantity, chosen unit, remarks focus) across a rebuild.
 */
public class AppHelper {

    private static final String TAG = "AppHelper";

    private static AppHelper instance;

    /** Which products a product list shows. */
    public enum FilterType {
        /** Every product. */
        ALL_PRODUCTS,
        /** Products with a quantity entered. */
        NON_ZERO_PRODUCTS,
        /** Products without a quantity. */
        ZERO_PRODUCTS
    }

    private final Context context;

    private AppHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Creates the helper over the application context.
     */
    public static synchronized void init(Context context) {
        instance = new AppHelper(context);
    }

    /**
     * Returns the helper; before {@link #init(Context)} has run it is created over the running
     * application.
     */
    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper(ApplicationBase.getInstance());
        }
        return instance;
    }

    // ---- quantity text ----

    /**
     * Formats a quantity with at most two decimals and no trailing zeros: 5.0 gives "5",
     * 2.50 gives "2.5".
     */
    public String formatQuantity(double quantity) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(quantity);
    }

    /** Formats a quantity; same as {@link #formatQuantity}. */
    public String formatQty(double quantity) {
        return formatQuantity(quantity);
    }

    /** Formats a number; same as {@link #formatQuantity}. */
    public String formatNumber(double value) {
        return formatQuantity(value);
    }

    /** Formats a count; same as {@link #formatQuantity}. */
    public String formatCount(double value) {
        return formatQuantity(value);
    }

    /** Formats a measure; same as {@link #formatQuantity}. */
    public String formatDecimal(double value) {
        return formatQuantity(value);
    }

    /**
     * Returns the quantity typed in field, or 0 when it is empty or not a number.
     */
    public double parseQuantity(EditText field) {
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Returns the quantity typed in field, or 0. */
    public double readQuantity(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double readQuantityValue(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double parseQuantityInput(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double getQuantity(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double getCurrentQty(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double getEnteredQty(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double parseEnteredAmount(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double computeEnteredAmount(EditText field) {
        return parseQuantity(field);
    }

    // ---- quantity dialog state ----

    /**
     * Puts back the quantity typed before the dialog was rebuilt; null or "" leaves the field.
     */
    public void restoreQtyText(String quantity, EditText field) {
        if (quantity != null && !quantity.isEmpty()) {
            field.setText(quantity);
            field.setSelection(field.getText().length());
        }
    }

    /** Puts back the typed quantity; same as {@link #restoreQtyText}. */
    public void restoreEnteredQty(String quantity, EditText field) {
        restoreQtyText(quantity, field);
    }

    /** Puts back the typed quantity; same as {@link #restoreQtyText}. */
    public void restoreQuantity(String quantity, EditText field) {
        restoreQtyText(quantity, field);
    }

    /** Puts back the typed quantity; same as {@link #restoreQtyText}. */
    public void setQuantityText(String quantity, EditText field) {
        restoreQtyText(quantity, field);
    }

    /**
     * Selects the unit chosen before the dialog was rebuilt; -1 (none) or a position the
     * spinner does not have leaves it.
     */
    public void restoreUomSelection(int position, Spinner spinner) {
        if (position >= 0 && spinner.getAdapter() != null && position < spinner.getAdapter().getCount()) {
            spinner.setSelection(position);
        }
    }

    /** Selects the chosen unit; same as {@link #restoreUomSelection}. */
    public void setUomSelection(int position, Spinner spinner) {
        restoreUomSelection(position, spinner);
    }

    /** Selects the chosen unit; same as {@link #restoreUomSelection}. */
    public void setUomSpinnerSelection(int position, Spinner spinner) {
        restoreUomSelection(position, spinner);
    }

    /** Selects the chosen unit; same as {@link #restoreUomSelection}. */
    public void selectUom(int position, Spinner spinner) {
        restoreUomSelection(position, spinner);
    }

    /**
     * Gives the remarks field the focus again when it had it before the dialog was rebuilt.
     */
    public void restoreRemarksFocus(boolean focused, EditText remarks) {
        if (focused) {
            remarks.requestFocus();
            remarks.setSelection(remarks.getText().length());
        }
    }

    /** Gives the remarks field the focus back; same as {@link #restoreRemarksFocus}. */
    public void applyRemarksFocus(boolean focused, EditText remarks) {
        restoreRemarksFocus(focused, remarks);
    }

    /** Gives the remarks field the focus back; same as {@link #restoreRemarksFocus}. */
    public void focusRemarks(boolean focused, EditText remarks) {
        restoreRemarksFocus(focused, remarks);
    }

    /** Gives the field the focus back; same as {@link #restoreRemarksFocus}. */
    public void restoreFocus(boolean focused, EditText field) {
        restoreRemarksFocus(focused, field);
    }

    /** Gives the field the focus back; same as {@link #restoreRemarksFocus}. */
    public void applyFocusState(boolean focused, EditText field) {
        restoreRemarksFocus(focused, field);
    }

    /**
     * Returns a progress dialog with message that the user cannot dismiss; the caller shows it.
     */
    @SuppressWarnings("deprecation")
    public ProgressDialog createProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Turns shelf rows read back from the preferences as plain objects into shelf audit items;
     * no stored list gives null.
     */
    public List<ShelfAuditItem> toShelfDataList(List<Object> storedRows) {
        if (storedRows == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(storedRows), new ListType<>(ShelfAuditItem.class));
    }

    // ---- order value, tax and scheme amounts ----

    /**
     * Units of the product's base UOM in one unit of uom; 1 when the product has no factor for it.
     */
    public int getConversionFactor(OrderProduct product, String uom) {
        Map<String, Integer> factors = product.getConversionFactor();
        if (factors != null && uom != null && factors.get(uom) != null && factors.get(uom) > 0) {
            return factors.get(uom);
        }
        return 1;
    }

    /**
     * Quantity in the product's base UOM: 2 cases of 12 give 24.
     */
    public int getTotalQty(OrderProduct product, String uom, double quantity) {
        return (int) Math.round(quantity * getConversionFactor(product, uom));
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int calculateTotalQty(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int baseQuantity(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int getConvertedQty(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /**
     * Value of the quantity at the product's sell price per base unit: 2 cases of 12 at 8.50 give
     * 204.00.
     */
    public double getOrderValue(OrderProduct product, String uom, double quantity) {
        double sellPrice = product.getSellPrice() == null ? 0.0 : product.getSellPrice();
        return getTotalQty(product, uom, quantity) * sellPrice;
    }

    /** Same as {@link #getOrderValue(OrderProduct, String, double)}. */
    public double calculateOrderValue(OrderProduct product, String uom, double quantity) {
        return getOrderValue(product, uom, quantity);
    }

    /** Same as {@link #getOrderValue(OrderProduct, String, double)}. */
    public double calcValue(OrderProduct product, String uom, double quantity) {
        return getOrderValue(product, uom, quantity);
    }

    /** Same as {@link #getOrderValue(OrderProduct, String, double)}. */
    public double calcOrderValue(OrderProduct product, String uom, double quantity) {
        return getOrderValue(product, uom, quantity);
    }

    /** Same as {@link #getOrderValue(OrderProduct, String, double)}. */
    public double calculateValue(OrderProduct product, String uom, double quantity) {
        return getOrderValue(product, uom, quantity);
    }

    /** Value of the quantity at the product's purchase price per base unit, as a purchase order books it. */
    public double getLineValue(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity) * product.getPurchasePrice();
    }

    /**
     * The value less the primary discount percentage: 1000 at 5% gives 950.
     */
    public double applyPrimaryDiscount(double value, double discountPerc) {
        return value - value * discountPerc / 100.0;
    }

    /** Same as {@link #applyPrimaryDiscount(double, double)}. */
    public double calculateDiscountAmount(double value, double discountPerc) {
        return applyPrimaryDiscount(value, discountPerc);
    }

    /**
     * The amount tax is charged on: with schemeReduce "Y" the scheme amount comes off the value
     * first, otherwise tax is charged on the full value.
     */
    public double getTaxableAmount(double schemeAmount, double value, String schemeReduce) {
        return "Y".equalsIgnoreCase(schemeReduce) ? value - schemeAmount : value;
    }

    /** Same as {@link #getTaxableAmount(double, double, String)}. */
    public double calcNetAfterScheme(double schemeAmount, double value, String schemeReduce) {
        return getTaxableAmount(schemeAmount, value, schemeReduce);
    }

    /** Same as {@link #getTaxableAmount(double, double, String)}. */
    public double calculateNetAmount(double schemeAmount, double value, String schemeReduce) {
        return getTaxableAmount(schemeAmount, value, schemeReduce);
    }

    /** Same as {@link #getTaxableAmount(double, double, String)}. */
    public double applySchemeReduction(double schemeAmount, double value, String schemeReduce) {
        return getTaxableAmount(schemeAmount, value, schemeReduce);
    }

    /**
     * Tax at perc percent of an amount: 9% of 1000 is 90.
     */
    public double calculateTax(double amount, double perc) {
        return amount * perc / 100.0;
    }

    /** Same as {@link #calculateTax(double, double)}. */
    public double calcTaxAmount(double amount, double perc) {
        return calculateTax(amount, perc);
    }

    /** Same as {@link #calculateTax(double, double)}. */
    public double calculateTaxAmount(double amount, double perc) {
        return calculateTax(amount, perc);
    }

    /** Same as {@link #calculateTax(double, double)}. */
    public double calculateTaxValue(double amount, double perc) {
        return calculateTax(amount, perc);
    }

    /**
     * Tax on the taxable amount plus the value of the free goods, which are taxed too.
     */
    public double calculateTax(double taxableAmount, double focValue, double perc) {
        return calculateTax(taxableAmount + focValue, perc);
    }

    /** Same as {@link #calculateTax(double, double, double)}. */
    public double calculateFocTax(double taxableAmount, double focValue, double perc) {
        return calculateTax(taxableAmount, focValue, perc);
    }

    /**
     * The lines with a quantity entered.
     */
    public List<OrderProduct> getOrderedProducts(List<OrderProduct> lines) {
        List<OrderProduct> ordered = new ArrayList<>();
        for (OrderProduct line : lines) {
            if (line.getQuantity() != null && line.getQuantity() > 0) {
                ordered.add(line);
            }
        }
        return ordered;
    }

    /** Same as {@link #getOrderedProducts(List)}. */
    public List<OrderProduct> filterOrderedProducts(List<OrderProduct> lines) {
        return getOrderedProducts(lines);
    }

    /**
     * Adds the scheme amount of schemes[index] to amount when that scheme was applied to the line
     * of this product and batch; otherwise returns amount unchanged.
     */
    public double addSchemeAmount(String prodCode, String batchCode, List<SchemeModel> schemes, double amount,
                                  int index) {
        SchemeModel scheme = schemes.get(index);
        if (prodCode != null && prodCode.equals(scheme.getProductCode())
                && (batchCode == null || scheme.getProdBatchCode() == null || batchCode.equals(scheme.getProdBatchCode()))) {
            return amount + scheme.getFlatAmount();
        }
        return amount;
    }

    /** Same as {@link #addSchemeAmount(String, String, List, double, int)}. */
    public double accumulateSchemeAmount(String prodCode, String batchCode, List<SchemeModel> schemes, double amount,
                                         int index) {
        return addSchemeAmount(prodCode, batchCode, schemes, amount, index);
    }

    /** Same as {@link #addSchemeAmount(String, String, List, double, int)}. */
    public double sumSchemeValue(String prodCode, String batchCode, List<SchemeModel> schemes, double amount,
                                 int index) {
        return addSchemeAmount(prodCode, batchCode, schemes, amount, index);
    }

    /**
     * The schemes set on this product.
     */
    public List<SchemeModel> getProductSchemes(String prodCode, List<SchemeModel> schemes) {
        List<SchemeModel> productSchemes = new ArrayList<>();
        for (SchemeModel scheme : schemes) {
            if (prodCode != null && prodCode.equals(scheme.getProductCode())) {
                productSchemes.add(scheme);
            }
        }
        return productSchemes;
    }

    /** Same as {@link #getProductSchemes(String, List)}. */
    public List<SchemeModel> filterSchemesByCode(String prodCode, List<SchemeModel> schemes) {
        return getProductSchemes(prodCode, schemes);
    }

    /** Same as {@link #getProductSchemes(String, List)}. */
    public List<SchemeModel> filterSchemesByProduct(String prodCode, List<SchemeModel> schemes) {
        return getProductSchemes(prodCode, schemes);
    }

    /**
     * The UOM ids of the given UOM rows, each once, in order.
     */
    public List<String> getUomIds(List<OrderProduct> uomRows) {
        Set<String> ids = new HashSet<>();
        List<String> uomIds = new ArrayList<>();
        for (OrderProduct row : uomRows) {
            if (row.getUomGroupId() != null && ids.add(row.getUomGroupId())) {
                uomIds.add(row.getUomGroupId());
            }
        }
        return uomIds;
    }

    /** Same as {@link #getUomIds(List)}. */
    public List<String> extractUomGroupIds(List<OrderProduct> uomRows) {
        return getUomIds(uomRows);
    }

    /**
     * Shows the number of ordered lines and their value. A new order counts the discounted order
     * value; a previous order, whose lines were saved with scheme and tax applied, its totals
     * (its discounted value while a line has no total yet).
     */
    public void updateOrderTotals(List<OrderProduct> lines, TextView countText, TextView totalText,
                                  boolean isPreviousOrder) {
        int count = 0;
        double total = 0.0;
        for (OrderProduct line : getOrderedProducts(lines)) {
            count++;
            if (isPreviousOrder && line.getTotalAmount() > 0.0) {
                total += line.getTotalAmount();
            } else if (line.getPrimDiscOrderValue() != null) {
                total += line.getPrimDiscOrderValue();
            }
        }
        if (countText != null) {
            countText.setText(String.valueOf(count));
        }
        if (totalText != null) {
            totalText.setText(String.format(Locale.ENGLISH, "%.2f", total));
        }
    }

    /** Same as {@link #updateOrderTotals(List, TextView, TextView, boolean)}. */
    public void updateSummaryTotals(List<OrderProduct> lines, TextView countText, TextView totalText,
                                    boolean isPreviousOrder) {
        updateOrderTotals(lines, countText, totalText, isPreviousOrder);
    }

    /** Same as {@link #updateOrderTotals(List, TextView, TextView, boolean)}. */
    public void updateOrderSummary(List<OrderProduct> lines, TextView countText, TextView totalText,
                                   boolean isPreviousOrder) {
        updateOrderTotals(lines, countText, totalText, isPreviousOrder);
    }

    /**
     * The product's taxes for the retailer's tax state, from m_TaxStructure rows of the product
     * or of a level of its hierarchy: per tax name the row with the latest effective date not after
     * priceDate (any date when priceDate is empty).
     */
    public List<TaxDetail> getTaxList(OrderProduct product, String priceDate, String taxState) {
        List<TaxDetail> taxes = new ArrayList<>();
        Set<String> names = new HashSet<>();
        String date = priceDate == null ? "" : priceDate;
        try (Cursor cursor = ProductDbHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT taxName, taxCode, outputTaxPerc, inputTaxPerc, schemeReduce, effectiveFrom FROM m_TaxStructure"
                        + " WHERE (prodCode=? OR ('/' || productHierPath || '/') LIKE ('%/' || ? || '/%'))"
                        + " AND taxState=? AND (?='' OR effectiveFrom<=?) ORDER BY effectiveFrom DESC",
                new String[]{product.getProdCode(), product.getProdCode(), taxState, date, date})) {
            while (cursor.moveToNext()) {
                if (!names.add(cursor.getString(0))) {
                    continue;
                }
                TaxDetail tax = new TaxDetail();
                tax.setTaxName(cursor.getString(0));
                tax.setTaxCode(cursor.getString(1));
                tax.setOutputTaxPerc(cursor.getDouble(2));
                tax.setInputTaxPerc(cursor.getDouble(3));
                tax.setSchemeReduce(cursor.getString(4));
                tax.setTaxEffectiveFrom(cursor.getString(5));
                tax.setProdCode(product.getProdCode());
                tax.setTaxState(taxState);
                taxes.add(tax);
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "getTaxList: " + e.getMessage(), e);
        }
        return taxes;
    }

    /** Same as {@link #getTaxList(OrderProduct, String, String)}. */
    public List<TaxDetail> getTaxDetails(OrderProduct product, String priceDate, String taxState) {
        return getTaxList(product, priceDate, taxState);
    }

    private static final Set<String> DECIMAL_UOMS = new HashSet<>(java.util.Arrays.asList(
            "KG", "KGS", "G", "GM", "GMS", "L", "LT", "LTR", "LTRS", "ML"));

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int calculateBaseTotalQty(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int getBaseUomQty(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int calculateStockInHand(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int calcStockInHand(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int calculateUnitQty(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int convertQuantity(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int convertToBaseQty(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int convertToStockUnits(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }

    /**
     * Weight of the quantity: base units times the product's net weight per unit.
     */
    public double calculateWeight(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity) * product.getNetWeight();
    }

    /** Same as {@link #getOrderValue(OrderProduct, String, double)}. */
    public double calculateBaseOrderValue(OrderProduct product, String uom, double quantity) {
        return getOrderValue(product, uom, quantity);
    }

    /** Same as {@link #getOrderValue(OrderProduct, String, double)}. */
    public double getBaseUomValue(OrderProduct product, String uom, double quantity) {
        return getOrderValue(product, uom, quantity);
    }

    /** Same as {@link #getOrderValue(OrderProduct, String, double)}. */
    public double calculateStockValue(OrderProduct product, String uom, double quantity) {
        return getOrderValue(product, uom, quantity);
    }

    /** Same as {@link #getOrderValue(OrderProduct, String, double)}, quantity first. */
    public double calculateLineTotal(double quantity, OrderProduct product, String uom) {
        return getOrderValue(product, uom, quantity);
    }

    /** Same as {@link #applyPrimaryDiscount(double, double)}. */
    public double calculateDiscountValue(double value, double discountPerc) {
        return applyPrimaryDiscount(value, discountPerc);
    }

    /** Same as {@link #getTaxableAmount(double, double, String)}. */
    public double reduceScheme(double schemeAmount, double value, String schemeReduce) {
        return getTaxableAmount(schemeAmount, value, schemeReduce);
    }

    /** Same as {@link #addSchemeAmount(String, String, List, double, int)}. */
    public double accumulateQty(String prodCode, String batchCode, List<SchemeModel> schemes, double amount,
                                int index) {
        return addSchemeAmount(prodCode, batchCode, schemes, amount, index);
    }

    /**
     * A copy of the lines whose products are copies too, so changing the copy leaves the lines as
     * they were.
     */
    public List<OrderProduct> cloneOrderList(List<OrderProduct> lines) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(lines), new ListType<>(OrderProduct.class));
    }

    /**
     * Turns order lines read back as plain objects into order products; no list gives null.
     */
    public List<OrderProduct> toOrderList(List<Object> storedRows) {
        if (storedRows == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(storedRows), new ListType<>(OrderProduct.class));
    }

    /** Same as {@link #getUomIds(List)}. */
    public List<String> toUomIdList(List<OrderProduct> uomRows) {
        return getUomIds(uomRows);
    }

    /**
     * The brand names of the lines, each once, in order.
     */
    public List<String> extractBrandNames(List<OrderProduct> lines) {
        Set<String> seen = new HashSet<>();
        List<String> names = new ArrayList<>();
        for (OrderProduct line : lines) {
            if (line.getBrandName() != null && seen.add(line.getBrandName())) {
                names.add(line.getBrandName());
            }
        }
        return names;
    }

    /**
     * The product's additional UOMs: its UOM master rows outside its UOM group (the pickers list
     * the group's rows ahead of these), largest unit first; the unit's code is in uomId,
     * defaultUomid (the name the UOM pickers show) and uomGroupId (the id they select by).
     */
    public List<OrderProduct> getUomList(OrderProduct product) {
        return ProductDbHelper.getInstance(context).readModels(
                "SELECT prodCode, uomCode AS uomId, uomCode AS defaultUomid, uomCode AS uomGroupId, baseUom AS baseUOM,"
                        + " CAST(conversionFactor AS INTEGER) AS stockConversionFactor FROM m_UomMaster"
                        + " WHERE prodCode=? AND IFNULL(UomGroupId, '') <> ? ORDER BY conversionFactor DESC",
                new String[]{product.getProdCode(), product.getUomGroupId() == null ? "" : product.getUomGroupId()},
                OrderProduct.class);
    }

    /**
     * The codes of the product's additional UOMs ({@link #getUomList(OrderProduct)}), largest unit
     * first.
     */
    public List<String> getUomCodes(OrderProduct product) {
        List<String> uoms = new ArrayList<>();
        for (OrderProduct uom : getUomList(product)) {
            if (!uoms.contains(uom.getUomId())) {
                uoms.add(uom.getUomId());
            }
        }
        return uoms;
    }

    /** Same as {@link #getUomCodes(OrderProduct)}. */
    public List<String> getUomOptions(OrderProduct product) {
        return getUomCodes(product);
    }

    /** Same as {@link #getUomCodes(OrderProduct)}. */
    public List<String> getAdditionalUoms(OrderProduct product) {
        return getUomCodes(product);
    }

    /**
     * The product's default UOM.
     */
    public String getDefaultUom(OrderProduct product) {
        return product.getDefaultUomid();
    }

    /**
     * The UOM a line was entered in, or the default UOM when none was entered.
     */
    public String resolveUom(String defaultUom, String uomId) {
        return uomId == null || uomId.isEmpty() ? defaultUom : uomId;
    }

    /** Same as {@link #resolveUom(String, String)}. */
    public String resolveUomId(String defaultUom, String uomId) {
        return resolveUom(defaultUom, uomId);
    }

    /** Same as {@link #resolveUom(String, String)}. */
    public String resolveUomName(String defaultUom, String uomId) {
        return resolveUom(defaultUom, uomId);
    }

    /**
     * Whether quantities in this UOM may have decimals: weight and volume units do, counted units
     * do not.
     */
    public boolean isDecimalUom(String uom) {
        return uom != null && DECIMAL_UOMS.contains(uom.trim().toUpperCase(Locale.ENGLISH));
    }

    /** Same as {@link #isDecimalUom(String)}. */
    public boolean isDecimalAllowed(String uom) {
        return isDecimalUom(uom);
    }

    /**
     * The remarks typed for the line, or the line's saved remarks when none were typed.
     */
    public String getRemarks(String enteredRemarks, OrderProduct product) {
        if (enteredRemarks != null && !enteredRemarks.isEmpty()) {
            return enteredRemarks;
        }
        return product.getRemarks() == null ? "" : product.getRemarks();
    }

    /** Same as {@link #getRemarks(String, OrderProduct)}. */
    public String formatRemarks(String enteredRemarks, OrderProduct product) {
        return getRemarks(enteredRemarks, product);
    }

    /** Same as {@link #getRemarks(String, OrderProduct)}. */
    public String buildRemarks(String enteredRemarks, OrderProduct product) {
        return getRemarks(enteredRemarks, product);
    }

    /** Same as {@link #getRemarks(String, OrderProduct)}. */
    public String resolveRemarks(String enteredRemarks, OrderProduct product) {
        return getRemarks(enteredRemarks, product);
    }

    /**
     * The brand picker's entries: "All Brands", then the brand names of the salesman's products
     * in a product table ("m_Products" or "m_Vansales_Products") in {@link #getBrandList} order;
     * an empty salesman code takes every product.
     */
    public List<String> getBrandNames(String productTable, String salesmanCode) {
        List<String> names = new ArrayList<>();
        names.add("All Brands");
        for (OrderProduct brand : getBrandList(productTable, salesmanCode)) {
            names.add(brand.getBrandName());
        }
        return names;
    }

    /** Same as {@link #getBrandNames(String, String)}. */
    public List<String> loadBrandNames(String productTable, String salesmanCode) {
        return getBrandNames(productTable, salesmanCode);
    }

    /** Same as {@link #getBrandNames(String, String)}, for every salesman. */
    public List<String> loadVanBrandNames(String productTable) {
        return getBrandNames(productTable, "");
    }

    /**
     * The rows behind the brand picker's entries after "All Brands" (entry i + 1 is row i): the
     * brands of the salesman's products in a product table, as {@link #getBrandList} gives them.
     */
    public List<OrderProduct> getBrandProducts(String productTable, String salesmanCode) {
        return getBrandList(productTable, salesmanCode);
    }

    /**
     * The brands of the salesman's products in a product table, each once (code and name), by
     * name; an empty salesman code takes every product.
     */
    public List<OrderProduct> getBrandList(String productTable, String salesmanCode) {
        String code = salesmanCode == null ? "" : salesmanCode;
        return ProductDbHelper.getInstance(context).readModels("SELECT brandCode, brandName FROM " + productTable
                        + " WHERE (?='' OR salesmancode=?) AND brandName IS NOT NULL GROUP BY brandCode, brandName"
                        + " ORDER BY brandName",
                new String[]{code, code}, OrderProduct.class);
    }

    /** Same as {@link #getBrandProducts(String, String)}. */
    public List<OrderProduct> getBrands(String productTable, String salesmanCode) {
        return getBrandProducts(productTable, salesmanCode);
    }

    /** Same as {@link #getBrandList(String, String)}. */
    public List<OrderProduct> loadBrandProducts(String productTable, String salesmanCode) {
        return getBrandList(productTable, salesmanCode);
    }

    /** Same as {@link #getBrandProducts(String, String)}. */
    public List<OrderProduct> getVansalesProducts(String productTable, String salesmanCode) {
        return getBrandProducts(productTable, salesmanCode);
    }

    /** Same as {@link #getBrandProducts(String, String)}. */
    public List<OrderProduct> getOrderProducts(String productTable, String salesmanCode) {
        return getBrandProducts(productTable, salesmanCode);
    }

    /** Same as {@link #getBrandProducts(String, String)}, for every salesman. */
    public List<OrderProduct> loadVanBrandProducts(String productTable) {
        return getBrandProducts(productTable, "");
    }

    /**
     * The product categories in their display sequence.
     */
    public List<String> getCategoryNames() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = ProductDbHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT Category FROM m_CategorySequence ORDER BY SequenceNo", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    /** Same as {@link #getCategoryNames()}. */
    public List<String> getCategories() {
        return getCategoryNames();
    }

    /** Same as {@link #getCategoryNames()}. */
    public List<String> loadCategoryNames() {
        return getCategoryNames();
    }

    /**
     * The GST state code of the retailer: a new retailer (newRetailerType 1) from the new retailer
     * rows, any other from the retailer master; "" when it has none.
     */
    public String getRetailerStateCode(int newRetailerType, String retailerCode) {
        String table = newRetailerType == 1 ? "t_NewRetailer" : "m_retailer";
        try (Cursor cursor = ProductDbHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT gstStateCode FROM " + table + " WHERE customerCode=?", new String[]{retailerCode})) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        return "";
    }

    /** Same as {@link #getRetailerStateCode(int, String)}. */
    public String getOrderType(int newRetailerType, String retailerCode) {
        return getRetailerStateCode(newRetailerType, retailerCode);
    }

    /**
     * The quantities suggested for the product, each as a label and value: suggested order
     * quantity, PPQ and must-sell quantity when set, and the free quantity when includeFreeQty.
     */
    public List<unnamed.FormModel> getSuggestedItems(OrderProduct product, boolean includeFreeQty, Context context) {
        List<unnamed.FormModel> items = new ArrayList<>();
        if (isSet(product.getSuggestedQty())) {
            items.add(new unnamed.FormModel(context.getString(com.lantalio.productsfa.avl.R.string.soq), product.getSuggestedQty()));
        }
        if (isSet(product.getPpqQty())) {
            items.add(new unnamed.FormModel(context.getString(com.lantalio.productsfa.avl.R.string.ppq), product.getPpqQty()));
        }
        if (product.getMustSellQty() > 0) {
            items.add(new unnamed.FormModel(context.getString(com.lantalio.productsfa.avl.R.string.must_sell),
                    String.valueOf(product.getMustSellQty())));
        }
        if (includeFreeQty && product.getFreeQty() != null && product.getFreeQty() > 0) {
            items.add(new unnamed.FormModel(context.getString(com.lantalio.productsfa.avl.R.string.free),
                    formatQuantity(product.getFreeQty())));
        }
        return items;
    }

    /** Same as {@link #getSuggestedItems(OrderProduct, boolean, Context)}. */
    public List<unnamed.FormModel> getSuggestedTags(OrderProduct product, boolean includeFreeQty, Context context) {
        return getSuggestedItems(product, includeFreeQty, context);
    }

    private static boolean isSet(String quantity) {
        return quantity != null && !quantity.trim().isEmpty() && !"0".equals(quantity.trim());
    }

    /**
     * Shows the line in the quantity dialog: its quantity, its UOM selected in the spinner and
     * its value.
     */
    public void prepareQuantityDialog(OrderProduct product, TextView valueText, EditText quantityEdit, Spinner uomSpinner) {
        String uom = resolveUom(product.getDefaultUomid(), product.getUomId());
        for (int i = 0; i < uomSpinner.getCount(); i++) {
            if (String.valueOf(uomSpinner.getItemAtPosition(i)).equals(uom)) {
                uomSpinner.setSelection(i);
                break;
            }
        }
        double quantity = product.getQuantity() == null ? 0 : product.getQuantity();
        if (quantity > 0) {
            quantityEdit.setText(formatQuantity(quantity));
        }
        valueText.setText(String.format(Locale.ENGLISH, "%.2f", getOrderValue(product, uom, quantity)));
    }

    /** Same as {@link #prepareQuantityDialog}. */
    public void bindPriceFields(OrderProduct product, TextView valueText, EditText quantityEdit, Spinner uomSpinner) {
        prepareQuantityDialog(product, valueText, quantityEdit, uomSpinner);
    }

    /** Same as {@link #prepareQuantityDialog}. */
    public void bindQuantityDialog(OrderProduct product, TextView valueText, EditText quantityEdit, Spinner uomSpinner) {
        prepareQuantityDialog(product, valueText, quantityEdit, uomSpinner);
    }

    /** Same as {@link #prepareQuantityDialog}. */
    public void initOrderValue(OrderProduct product, TextView valueText, EditText quantityEdit, Spinner uomSpinner) {
        prepareQuantityDialog(product, valueText, quantityEdit, uomSpinner);
    }

    /**
     * Shows the value of the quantity typed, in the UOM selected, for the line.
     */
    public void updateLineTotal(OrderProduct product, TextView valueText, EditText quantityEdit, Spinner uomSpinner) {
        Object uom = uomSpinner.getSelectedItem();
        double value = getOrderValue(product, uom == null ? null : uom.toString(), parseQuantity(quantityEdit));
        valueText.setText(String.format(Locale.ENGLISH, "%.2f", value));
    }

    /**
     * The keys the product list can be sorted by, none selected: MRP, stock in hand, suggested
     * order quantity and must-sell quantity.
     */
    public List<unnamed.SortItem> getSortItems() {
        List<unnamed.SortItem> items = new ArrayList<>();
        for (String key : new String[]{"MRP", "SIH", "SOQ", "MUSTSELL"}) {
            items.add(new unnamed.SortItem(key));
        }
        return items;
    }

    /** Same as {@link #getSortItems()}. */
    public List<unnamed.SortItem> getDefaultSortItems() {
        return getSortItems();
    }

    /** Same as {@link #getSortItems()}. */
    public List<unnamed.SortItem> getSortKeys() {
        return getSortItems();
    }

    /**
     * The order booking screen set for the user: quick or custom booking when the order booking
     * option says so, else the standard one.
     */
    public unnamed.ScreenType getNextScreen() {
        String option = unnamed.PreferenceManager.getInstance().getString("pref_orderbooking_options");
        if ("quick".equalsIgnoreCase(option)) {
            return unnamed.ScreenType.QUICK_ORDER_BOOKING;
        } else if ("custom".equalsIgnoreCase(option)) {
            return unnamed.ScreenType.ORDER_BOOKING_CUSTOM;
        }
        return unnamed.ScreenType.ORDER_BOOKING;
    }

    /**
     * Prepares the retailer's order lines: each line gets the schemes set on its product and is
     * marked Promo when it has any, marked as a top SKU and Must Sell when its product is among
     * the company's special product codes, and Focus when among the focus product codes. The
     * lines are changed in place and returned.
     */
    public List<OrderProduct> mergeProductLists(List<OrderProduct> lines, List<String> productCodes,
                                                List<String> companySplCodes, List<String> filterCodes,
                                                List<SchemeModel> schemes, List<String> batchCodes) {
        for (OrderProduct line : lines) {
            line.setSchemeModelList(getProductSchemes(line.getProdCode(), schemes));
            line.setTopSKU(companySplCodes.contains(line.getProdCode()) ? 1 : 0);
            line.setProductStatus(line.getSchemeModelList().isEmpty() ? "" : "Promo");
            line.setMustcategory(companySplCodes.contains(line.getProdCode()) ? "Must Sell" : "");
            line.setFocusCategory(productCodes.contains(line.getProdCode()) ? "Focus" : "");
        }
        return lines;
    }

    /** Same as {@link #mergeProductLists}. */
    public List<OrderProduct> mergeProductData(List<OrderProduct> lines, List<String> productCodes,
                                               List<String> companySplCodes, List<String> filterCodes,
                                               List<SchemeModel> schemes, List<String> batchCodes) {
        return mergeProductLists(lines, productCodes, companySplCodes, filterCodes, schemes, batchCodes);
    }

    /** Same as {@link #mergeProductLists}. */
    public List<OrderProduct> updateProductDetails(List<OrderProduct> lines, List<String> productCodes,
                                                   List<String> companySplCodes, List<String> filterCodes,
                                                   List<SchemeModel> schemes, List<String> batchCodes) {
        return mergeProductLists(lines, productCodes, companySplCodes, filterCodes, schemes, batchCodes);
    }

    /** Same as {@link #mergeProductLists}. */
    public List<OrderProduct> prepareOrderCalculation(List<OrderProduct> lines, List<String> productCodes,
                                                      List<String> companySplCodes, List<String> filterCodes,
                                                      List<SchemeModel> schemes, List<String> batchCodes) {
        return mergeProductLists(lines, productCodes, companySplCodes, filterCodes, schemes, batchCodes);
    }

    /** Same as {@link #updateOrderTotals(List, TextView, TextView, boolean)}. */
    public void updateTotalAmount(List<OrderProduct> lines, TextView countText, TextView totalText,
                                  boolean isPreviousOrder) {
        updateOrderTotals(lines, countText, totalText, isPreviousOrder);
    }

    /** Same as {@link #getTotalQty(OrderProduct, String, double)}. */
    public int getConversionFactor(OrderProduct product, String uom, double quantity) {
        return getTotalQty(product, uom, quantity);
    }
}
