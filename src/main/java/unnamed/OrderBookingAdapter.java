/*
 * Renders order products as rows holding a styled name, an order quantity field, an optional
 * stock-check field, two unit-of-measure spinners and a scheme badge, with entry done through a
 * KeyboardView number pad that opens on touch. The constructor fills in missing unit ids, appends
 * each product's units to the per-code lists, reads display settings, and copies the shown list
 * into allProducts. Filtering later clears products in place and refills it from allProducts. Each
 * row's text watchers and spinner listeners hold the adapter position set at bind time. They write
 * edits straight into the product objects and report them through OnQuantityChangedListener, with
 * a code that tells order quantity from stock check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.QuickOrderFragment;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter for the quick order booking product list with a number keyboard
 */
public class OrderBookingAdapter extends RecyclerView.Adapter<OrderBookingAdapter.ProductViewHolder> {
    private static final String TAG = "OrderBookingAdapter";
    /**
     * Formats both the order quantity and the stock-check quantity for display in bindQuantity and
     * bindStockCheck.
     */
    private final AppHelper quantityFormatter = AppHelper.getInstance();
    /**
     * True only when the constructor flag is set and the StockTake setting is Y. onBindViewHolder
     * also needs the session user type to differ from CMP before it shows the stock-check column.
     */
    private boolean stockTakeEnabled = false;
    /**
     * Reset at the start of each filter pass. Set when any product reaching addFilteredProduct, or
     * the direct-add path in addUnfiltered, has its stock-take flag equal to Y.
     */
    private boolean hasStockTakeVisible = false;
    /**
     * When true, the constructor skips the Must Sell preset, holders hide the stock-check views at
     * creation, and the select button may be shown.
     */
    private final boolean compactMode;
    private final KeyboardView keyboardView;
    /**
     * The list the rows index into. filterProducts clears and refills this same object, so a list
     * passed in by the caller is changed in place.
     */
    private List<OrderProduct> products;
    private final RecyclerView recyclerView;
    private Context context;
    private QuickOrderFragment.StockFilter productFilter;
    /**
     * Source list for every filter and search pass. Because products is rebuilt from it, the two
     * must not be the same list object.
     */
    private List<OrderProduct> allProducts;
    private String brandFilter;
    private String hierarchyFilter;
    private String statusFilter;
    private OnViewClickListener viewClickListener;
    private OnQuantityChangedListener quantityListener;
    private OnItemLongClickListener longClickListener;
    private OnStockCheckListener stockCheckListener;
    /**
     * Hex colour strings read from preferences by key and parsed with Color.parseColor. A missing
     * or empty value falls back to black through colorOrDefault.
     */
    private Map<String, String> colorCodes;
    private final DatabaseHelper2 settings;
    private PreferenceManager session;
    /**
     * True when the ColorCodingPriority setting is non-empty. It makes applyStockStyle use the
     * product's priority string instead of its category fields.
     */
    private boolean colorCodingEnabled;
    /**
     * Unit entries per product code. Spinner indexes map directly onto these lists, because
     * loadUomSpinner builds its labels from them in the same order.
     */
    private Map<String, List<OrderProduct>> uomsByProdCode;
    boolean zeroAsBlank;
    /**
     * Colour overrides per product code, loaded for the session's company, distributor and
     * customer. Only Easy to Earn products use them.
     */
    private Map<String, String> colorByProdCode = new HashMap<>();
    private boolean showShortName;
    private Boolean showSelectButton = false;

    /**
     * Constructor
     *
     * @param products   list of Products
     * @param keyboardView keyboard with number pad
     */
    public OrderBookingAdapter(Context context, List<OrderProduct> products, Map<String, List<OrderProduct>> uomsByProdCode, KeyboardView keyboardView, RecyclerView recyclerView, boolean compactMode, boolean enableStockTake, boolean zeroAsBlank, boolean showSelectButton, OrderConfig config) {
        // Requires uomsByProdCode to already hold a list for every product's code. The get call at
        // the append step returns null for a missing code, and addAll on it throws
        // NullPointerException.
        this.context = context;
        this.products = products;
        this.allProducts = new ArrayList<>();
        this.uomsByProdCode = uomsByProdCode;
        this.recyclerView = recyclerView;
        this.compactMode = compactMode;
        this.zeroAsBlank = zeroAsBlank;
        this.showSelectButton = showSelectButton;
        this.colorCodes = AppUtils.getInstance().getPreferenceMap(context,
                new String[]{
                        "NewProduct",
                        "OutofStockProduct",
                        "FocusProduct",
                        "MustSellProduct",
                        "SchemeProduct",
                        "topsku",
                        "Easy to Earn",
                        "Easy to Sell",
                        "BilledProduct",
                        "MustSellBilledProduct",
                        "MustHoldProduct",
                        "FocusPackProduct",
                        "MSLProduct",
                        "NBS"
                });
        this.keyboardView = keyboardView;

        // Missing order and stock unit ids fall back to the default unit, so the spinners can
        // select an entry and quantity reports always carry a unit.
        for (int i = 0; i < this.products.size(); i++) {
            if (this.products.get(i).getUomId() == null) {

                this.products.get(i).setUomId(this.products.get(i).getDefaultUomid());
            }
            if (this.products.get(i).getStockUomId() == null) {

                this.products.get(i).setStockUomId(this.products.get(i).getDefaultUomid());
            }
            // Entries are appended to whatever list the map already holds for the code, rather
            // than replacing it.
            uomsByProdCode.get(this.products.get(i).getProdCode()).addAll(AppHelper.getInstance().getUomList(this.products.get(i)));
        }

        if (enableStockTake)
            stockTakeEnabled = DatabaseHelper2.getInstance(context).lookupStringByKey("StockTake").equalsIgnoreCase("Y");

        settings = DatabaseHelper2.getInstance(context);
        session = PreferenceManager.getInstance();

        String colorPriority = settings.lookupStringByKey("ColorCodingPriority");
        // Any non-empty priority setting turns on priority-based colouring; the value itself is
        // not otherwise read here.
        colorCodingEnabled = !colorPriority.equalsIgnoreCase("");

        // The override map is cleared and then reloaded for the company, distributor and customer
        // codes held in the session.
        colorByProdCode.clear();
        colorByProdCode.putAll(settings.loadCodeMap(session.getString("PREF_CMP_CODE"),
                session.getString("PREF_DISTRCODE"),
                session.getString("PREF_CUSTOMERCODE")));

        showShortName = settings.lookupStringByKey("DisplayProductShortName").equalsIgnoreCase("Y");

        // Marks untouched Must Sell lines with -1 instead of 0. For a product with category "Must
        // Sell" and quantity 0, this gives -1, which bindQuantity shows as a blank field.
        if (!zeroAsBlank && !compactMode) {
            for (int i = 0; i < this.products.size(); i++) {
                if (this.products.get(i).getCategory() != null && this.products.get(i).getCategory().contains("Must Sell") && this.products.get(i).getQuantity() <= 0) {
                    this.products.get(i).setQuantity(-1.0);
                }
            }
        }
        // Copied after the fixes above, so allProducts holds the same product objects, already
        // normalized.
        allProducts.addAll(this.products);
    }

    /**
     * Maps the trimmed priority string, ignoring case, to a preference colour. Easy to Earn goes
     * to applyEasyToEarnStyle, and any unknown value turns the name black. A null priority or a
     * bad colour string throws, and applyStockStyle's catch logs the error.
     */
    private void applyPriorityStyle(final ProductViewHolder holder, int position) {
        String priorityPrefValues = products.get(position).getPriority().trim();
        if (priorityPrefValues.equalsIgnoreCase("Promo")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("SchemeProduct"))));
        } else if (priorityPrefValues.equalsIgnoreCase("OutOfStock")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("OutofStockProduct"))));
        } else if (priorityPrefValues.equalsIgnoreCase("Must Sell")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("MustSellProduct"))));
        } else if (priorityPrefValues.equalsIgnoreCase("Focus")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("FocusProduct"))));
        } else if (priorityPrefValues.equalsIgnoreCase("MustSellBilled")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("MustSellBilledProduct"))));
        } else if (priorityPrefValues.equalsIgnoreCase("Billed Status")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("BilledProduct"))));
        } else if (priorityPrefValues.equalsIgnoreCase("Top SKU")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("topsku"))));
        } else if (priorityPrefValues.equalsIgnoreCase("Easy to Sell")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("Easy to Sell"))));
        } else if (priorityPrefValues.equalsIgnoreCase("Easy to Earn")) {
            applyEasyToEarnStyle(holder, position);
        } else if (priorityPrefValues.equalsIgnoreCase("Must Hold")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("MustHoldProduct"))));
        } else if (priorityPrefValues.equalsIgnoreCase("Focus Packs")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("FocusPackProduct"))));
        } else if (priorityPrefValues.equalsIgnoreCase("MSL")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("MSLProduct"))));
        } else if (priorityPrefValues.equalsIgnoreCase("NBS")) {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("NBS"))));
        } else {
            setNameColor(holder, ContextCompat.getColor(context, R.color.black));
        }
    }

    /**
     * Uses contains, so a combined category such as "Must Sell, Focus" also counts. Quantities 0
     * and -1 both qualify.
     */
    private boolean isMustSellZero(final ProductViewHolder holder) {
        return products.get(holder.getAdapterPosition()).getCategory() != null && products.get(holder.getAdapterPosition()).getCategory().contains("Must Sell") && products.get(holder.getAdapterPosition()).getQuantity() <= 0;
    }

    private void bindCells(final ProductViewHolder holder, int position) {
        try {
                // Positions are set before the spinners are loaded, so any selection callback
                // raised by setAdapter or setSelection updates this row's product.
                holder.orderUomListener.setPosition(holder.getAdapterPosition());
                holder.stockUomListener.setPosition(holder.getAdapterPosition());
                // Both spinners list the same units for the product; one preselects the order unit
                // and the other the stock unit.
                loadUomSpinner(uomsByProdCode.get(products.get(holder.getAdapterPosition()).getProdCode()), products.get(position).getUomId(), holder.orderUomSpinner);
                loadUomSpinner(uomsByProdCode.get(products.get(holder.getAdapterPosition()).getProdCode()), products.get(position).getStockUomId(), holder.stockUomSpinner);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }
    }


    /**
     * setText fires QuantityWatcher, which writes the shown text back into the product and reports
     * it. With zeroAsBlank false, a "Must Sell" line shows "0" at quantity 0 and a blank at -1;
     * other non-positive quantities are blank. With zeroAsBlank true, any Must Sell line at 0 or
     * below shows "0".
     */
    private void bindQuantity(final ProductViewHolder holder) {
        if (products.get(holder.getAdapterPosition()).getQuantity() > 0) {
            holder.quantityInput.setText(String.valueOf(quantityFormatter.formatQuantity(products.get(holder.getAdapterPosition()).getQuantity())));
        } else if (!zeroAsBlank && products.get(holder.getAdapterPosition()).getCategory() != null && products.get(holder.getAdapterPosition()).getCategory().equalsIgnoreCase("Must Sell") && products.get(holder.getAdapterPosition()).getQuantity() == 0) {
            holder.quantityInput.setText("0");
        } else if (!zeroAsBlank && products.get(holder.getAdapterPosition()).getCategory() != null && products.get(holder.getAdapterPosition()).getCategory().equalsIgnoreCase("Must Sell") && products.get(holder.getAdapterPosition()).getQuantity() == -1) {
            holder.quantityInput.setText("");
        } else if (zeroAsBlank && isMustSellZero(holder)) {
            holder.quantityInput.setText("0");
        } else
            holder.quantityInput.setText("");
    }

    private void bindStockCheck(final ProductViewHolder holder) {
        // Zero or negative shows as blank; StockCheckWatcher then stores 0.0 for the blank without
        // reporting it.
        if (products.get(holder.getAdapterPosition()).getStockCheckQty() > 0)
            holder.stockCheckInput.setText(quantityFormatter.formatQuantity(products.get(holder.getAdapterPosition()).getStockCheckQty()));
        else
            holder.stockCheckInput.setText("");
    }

    private void applyStockStyle(final ProductViewHolder holder, int position) {
        // The name is reset to transparent first, so a row whose styling throws partway stays
        // transparent rather than keeping a recycled row's colour.
        setNameColor(holder, ContextCompat.getColor(context, R.color.transparent));
        try {
            setNameColor(holder, ContextCompat.getColor(context, R.color.transparent));
            if (colorCodingEnabled) {
                applyPriorityStyle(holder, position);
            } else if ("Promo".equalsIgnoreCase(products.get(position).getProductStatus())) {
                setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("SchemeProduct"))));
            } else if (products.get(position).getStockInHand().intValue() <= 0) {
                setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("OutofStockProduct"))));
            } else if ("Must Sell".equalsIgnoreCase(products.get(position).getMustcategory())) {
                setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("MustSellProduct"))));
            } else if ("Focus".equalsIgnoreCase(products.get(position).getFocusCategory())) {
                setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("FocusProduct"))));
            } else if ("Top SKU".equalsIgnoreCase(products.get(position).getTop10ProductCategory())) {
                setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("topsku"))));
            } else if ("MSL".equalsIgnoreCase(products.get(position).getMslCategory())) {
                setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("MSLProduct"))));
            } else if ("NBS".equalsIgnoreCase(products.get(position).getNbsCategory())) {
                setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("NBS"))));
            } else {
                setNameColor(holder, ContextCompat.getColor(context, R.color.black));
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setViewStyles:Quick OB Adapter " + e.getMessage(), e);
        }
    }

    private void applyEasyToEarnStyle(ProductViewHolder holder, int position) {
        // HashMap allows a null key, so a null product code can be present; it still gets the
        // default Easy to Earn colour instead of a mapped one.
        if (colorByProdCode.containsKey(products.get(position).getProdCode())) {
            if (products.get(position).getProdCode() == null) {
                setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("Easy to Earn"))));
            } else {
                setNameColor(holder, Color.parseColor(colorOrDefault(colorByProdCode.get(products.get(position).getProdCode()))));
            }
        } else {
            setNameColor(holder, Color.parseColor(colorOrDefault(colorCodes.get("Easy to Earn"))));
        }
    }

    private void bindSchemeInfo(final ProductViewHolder holder, int position) {
        // The badge is hidden when schemes are disabled for the app or the product has no slabs;
        // otherwise the first scheme model's payout type picks the badge.
        if (AppUtils.getInstance().isSchemeTagDisabled(context)) {
            holder.schemeLayout.setVisibility(View.GONE);
        } else if (!products.get(position).getSchemeslablist().isEmpty()) {

            holder.schemeLayout.setVisibility(View.VISIBLE);
            if (!products.get(position).getSchemeModelList().isEmpty() && products.get(position).getSchemeModelList().get(0).getPayoutType().equalsIgnoreCase("Free")) {

                holder.schemePercentText.setVisibility(View.GONE);
                holder.schemeImage.setImageResource(R.drawable.ic_free);
            } else {

                // The first slab's payout is rounded to a whole number with English digits; with
                // Java's half-up rounding, 12.5 becomes "13".
                String value = String.format(Locale.ENGLISH, "%.0f", products.get(position).getSchemeslablist().get(0).getPayoutValue());
                if (!products.get(position).getSchemeModelList().isEmpty() && products.get(position).getSchemeModelList().get(0).getPayoutType().equalsIgnoreCase("Amount")) {
                    // For "Amount" payouts the currency symbol goes first, so a payout of 50 shows
                    // as the symbol followed by "50". Any other non-free type shows "50%".
                    holder.schemePercentText.setText(String.format("%s%s", AppUtils.getInstance().getCurrencySymbol(), value));
                    holder.schemeImage.setImageResource(R.drawable.ic_price_bag);
                } else {

                    holder.schemePercentText.setText(value + "%");
                    holder.schemeImage.setImageResource(R.drawable.ic_price_bag);
                }
            }
        } else {

            holder.schemeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the product to the shown list when it passes the stock filter
     *
     * @param product product
     */
    private void addFilteredProduct(final OrderProduct product) {
        // ZERO_PRODUCTS keeps stock equal to zero, and any other non-null filter keeps stock above
        // zero. The stock-take flag is checked for every product that reaches here, even one that
        // is not added.
        if (productFilter == QuickOrderFragment.StockFilter.ALL_PRODUCTS) {
            products.add(product);
            if (!hasStockTakeVisible) hasStockTakeVisible = isStockTakeVisible(product);
        } else if (productFilter == QuickOrderFragment.StockFilter.ZERO_PRODUCTS) {
            if (product.getStockInHand().intValue() == 0) {
                products.add(product);
            }
            if (!hasStockTakeVisible) hasStockTakeVisible = isStockTakeVisible(product);
        } else {
            if (product.getStockInHand().intValue() > 0) {
                products.add(product);
            }
            if (!hasStockTakeVisible) hasStockTakeVisible = isStockTakeVisible(product);
        }
    }

    /**
     * Show items filtered with status and search query
     *
     * @param query search query
     */
    private void filterProducts(final String query) {
        // The list is cleared first, so the rows are briefly empty until notifyDataSetChanged runs
        // at the end of the pass.
        products.clear();
        hasStockTakeVisible = false;
        // Fast path: with no query and empty stock, brand and status filters, every product is
        // copied unchanged.
        if (isEmptySearch(query)) {
            products.addAll(allProducts);
        } else {
            for (final OrderProduct product : allProducts) {
                // addUnfiltered returns true when it has already handled the product, either
                // excluding it or adding it because no stock filter is set. Only otherwise does
                // the stock filter decide.
                if (matchesSearch(query, product) && !addUnfiltered(product)) {
                    addFilteredProduct(product);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true when none of the fields match, and excludedByStatus treats that result as
     * exclusion. Fields match exactly, ignoring case, except the filter tag, which is a
     * case-insensitive substring test; status "focus" keeps a product whose tag is "Focus,NBS". An
     * empty category matches only the localized others label.
     */
    private boolean matchesStatusFilter(final OrderProduct product) {
        return !((product.getFocusCategory() != null && product.getFocusCategory().equalsIgnoreCase(statusFilter)) ||
                (product.getMustcategory() != null && product.getMustcategory().equalsIgnoreCase(statusFilter)) ||
                (product.getProductStatus() != null && product.getProductStatus().equalsIgnoreCase(statusFilter)) ||
                (product.getTop10ProductCategory() != null && product.getTop10ProductCategory().equalsIgnoreCase(statusFilter)) ||
                (product.getBilledStatusCategory() != null && product.getBilledStatusCategory().equalsIgnoreCase(statusFilter)) ||
                ((product.getCategory() == null || product.getCategory().isEmpty()) && statusFilter.equalsIgnoreCase(context.getString(R.string.others))) ||
                (product.getFilterTag() != null && product.getFilterTag().toLowerCase().contains(statusFilter.toLowerCase())));
    }

    private boolean matchesSearch(final String query, final OrderProduct product) {
        // The query arrives already lower-cased from searchProducts, or empty from applyFilters,
        // and an empty query matches every name.
        return query.length() == 0 || product.getProdName().toLowerCase(Locale.getDefault()).contains(query);
    }

    private boolean isStockTakeVisible(final OrderProduct product) {
        return product.getStockTakeVisible().equalsIgnoreCase("Y");
    }

    /**
     * Brand and status exclusions are checked before the stock filter, so they apply whatever
     * stock filter is chosen.
     */
    private boolean addUnfiltered(final OrderProduct product) {
        if (excludedByBrand(product)) {
            return true;
        }
        if (excludedByStatus(product)) {
            return true;
        }
        if (productFilter == null) {
            products.add(product);
            if (!hasStockTakeVisible) hasStockTakeVisible = isStockTakeVisible(product);
            return true;
        }
        return false;
    }

    private String colorOrDefault(final String value) {
        return (value == null || value.isEmpty()) ? "#000000" : value;
    }

    private boolean isEmptySearch(final String query) {
        // Null brand or status filters count as non-empty here and send the pass through the loop.
        // excludedByBrand and excludedByStatus then treat null as no filter, so the result is the
        // same.
        return query.length() == 0 && productFilter == null && isBrandFilterEmpty() && isStatusFilterEmpty();
    }

    private boolean isBrandFilterEmpty() {
        return brandFilter != null && (brandFilter.length() == 0 || brandFilter.equals("All Brands"));
    }

    private boolean excludedByBrand(final OrderProduct product) {
        // Needs both brand and hierarchy set and a brand other than All Brands. With hierarchy
        // "12", the path "/1/12/34/" is kept and "/1/123/" is excluded, since the slashes stop a
        // prefix from matching. An empty path is kept.
        return isNotEmpty(brandFilter) && isNotEmpty(hierarchyFilter) && !brandFilter.equals("All Brands") && !"".equals(product.getProductHierPath()) && !product.getProductHierPath().contains("/" + hierarchyFilter + "/");
    }

    private boolean isStatusFilterEmpty() {
        return statusFilter != null && (statusFilter.length() == 0 || statusFilter.equals("All"));
    }

    private boolean excludedByStatus(final OrderProduct product) {
        // An empty filter or "All" keeps every product.
        if (!isNotEmpty(statusFilter) || statusFilter.equals("All")) {
            return false;
        }
        // A product whose status, must and focus fields are all null is excluded, even if its
        // billed field or filter tag would match.
        if (product.getProductStatus() == null && product.getMustcategory() == null && product.getFocusCategory() == null) {
            return true;
        }
        return matchesStatusFilter(product);
    }

    private boolean isNotEmpty(final String filter) {
        return filter != null && filter.length() != 0;
    }

    private void onViewClicked(int row, final View view) {
        // Requires setViewClickListener to have been called before the select button can be
        // clicked.
        viewClickListener.onViewClick(view, row);
    }

    private void loadUomSpinner(final List<OrderProduct> products, final String selectedUOM, Spinner spinner) {
        List<String> spinnerArray = new ArrayList<>();
        List<Object> spinnerId = new ArrayList<>();
        try {
            // Labels are the default unit ids in list order, so spinner index i matches entry i of
            // the same list, which OrderUomListener relies on. A null list throws
            // NullPointerException, which escapes this catch and is logged by bindCells.
            for (int i = 0; i < products.size(); i++) {
                spinnerArray.add(products.get(i).getDefaultUomid());
                spinnerId.add(products.get(i).getUomGroupId());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // The given UOM id is matched against getDefaultUomid, the same value as the labels.
            // If several entries match, the last one wins. With no match, the
            // spinner stays on its first item.
            for (int i = 0; i < spinnerId.size(); i++) {
                if (String.valueOf(spinnerArray.get(i)).equals(selectedUOM)) {
                    spinner.setSelection(i);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            SalesHelper.getInstance().logVerbose(TAG, "loadUom: " + e.getLocalizedMessage());
        }
    }

    private void setNameColor(final ProductViewHolder holder, int color) {
        // Every styling path also makes the name bold.
        holder.nameText.setTextColor(color);
        holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Sets the OnViewClickListener
     *
     * @param onViewClickListener event handler
     */
    public void setViewClickListener(final OnViewClickListener onViewClickListener) {
        viewClickListener = onViewClickListener;
    }

    /**
     * Sets the OnQuantityChangedListener
     *
     * @param quantityChangedListener event handler
     */
    public void setQuantityListener(final OnQuantityChangedListener quantityChangedListener) {
        this.quantityListener = quantityChangedListener;
    }

    /**
     * Sets the OnItemLongClickListener
     *
     * @param longClickListener event handler
     */
    public void setLongClickListener(final OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Sets the OnStockCheckListener
     *
     * @param stockCheckChangedListener event handler
     */
    public void setStockCheckListener(final OnStockCheckListener stockCheckChangedListener) {
        this.stockCheckListener = stockCheckChangedListener;
    }

    /**
     * Set the products (contents) to be shown in grid
     * also sets all the products list to filter only from these lists (for any future search call)
     *
     * @param products    all (or filtered) products
     * @param allProducts full list to filter from; when empty, a copy of products is used
     */
    public void setProductLists(final List<OrderProduct> products, final List<OrderProduct> allProducts) {
        // Only swaps references and does not call notifyDataSetChanged, so the caller must refresh
        // the rows.
        this.products = products;
        if (allProducts.isEmpty()) {
            // A separate copy is needed because filterProducts clears products in place; if both
            // fields held one list, a filter pass would empty its own source.
            this.allProducts = new ArrayList<>();
            this.allProducts.addAll(products);
        } else {
            this.allProducts = allProducts;
        }
    }

    /**
     * Applies the stock, brand, hierarchy and status filters and refreshes the list
     *
     * @param filter stock filter
     */
    public void applyFilters(final QuickOrderFragment.StockFilter filter, final String brand, final String hierarchy, final String status) {
        // All four filters are replaced together, and the pass runs with an empty query, so an
        // earlier text search is dropped.
        productFilter = filter;
        brandFilter = brand;
        hierarchyFilter = hierarchy;
        statusFilter = status;
        filterProducts("");
    }

    /**
     * Filters the products based on the name of the items in the query
     *
     * @param query search query
     */
    public void searchProducts(final String query) {
        // Lower-cased with the default locale so it matches matchesSearch, which lower-cases names
        // the same way. The stored filters stay in force.
        filterProducts(query.toLowerCase(Locale.getDefault()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public List<OrderProduct> getAllProducts() {
        // Returns the internal list itself, so changes made by callers affect later filter passes.
        return allProducts;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        try {
            // Styling and the scheme badge use the bind position, while most other steps use
            // getAdapterPosition; the two agree during a normal bind.
            applyStockStyle(holder, position);

            if (showShortName) {
                holder.nameText.setText(products.get(holder.getAdapterPosition()).getProdShortName());
            } else {
                holder.nameText.setText(products.get(holder.getAdapterPosition()).getProdName());
            }

            // The stock-check column needs stock take enabled, a non-CMP user and the product's
            // own Y flag. Its layout is removed with GONE, while the field and spinner only go
            // INVISIBLE.
            if (stockTakeEnabled && !session.getString("pref_user_type").equalsIgnoreCase("CMP")) {
                if (products.get(holder.getAdapterPosition()).getStockTakeVisible().equalsIgnoreCase("Y")) {
                    holder.stockCheckLayout.setVisibility(View.VISIBLE);
                    holder.stockCheckInput.setVisibility(View.VISIBLE);
                    holder.stockSpinnerLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.stockCheckLayout.setVisibility(View.GONE);
                    holder.stockCheckInput.setVisibility(View.INVISIBLE);
                    holder.stockSpinnerLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.stockCheckLayout.setVisibility(View.GONE);
                holder.stockCheckInput.setVisibility(View.INVISIBLE);
                holder.stockSpinnerLayout.setVisibility(View.INVISIBLE);
            }
            bindSchemeInfo(holder, position);

            // Each watcher's position is set before its field's text, because setText fires the
            // watcher, which writes into and reports the product at that position.
            holder.quantityWatcher.setPosition(holder.getAdapterPosition());
            bindQuantity(holder);
            holder.stockCheckWatcher.setPosition(holder.getAdapterPosition());
            bindStockCheck(holder);
            bindCells(holder, holder.getAdapterPosition());

            // The select button appears only in compact mode with showSelectButton set, and its
            // click passes the position captured at this bind.
            if (showSelectButton && compactMode) {
               holder.freeQtyLayout.setVisibility(View.VISIBLE);
               holder.freeQtyImage.setVisibility(View.VISIBLE);
                holder.freeQtyLayout.setOnClickListener(v -> onViewClicked(position, v));
            } else {
                holder.freeQtyLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A failure here is logged and the row is left partly bound.
            SalesHelper.getInstance().logException(TAG, "Exception: " + e.getMessage(), e);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_orderbooking_list_item, parent, false);

        // Each holder gets its own watcher and listener instances. They follow the holder through
        // recycling and are repointed at each bind.
        return new ProductViewHolder(item, new QuantityWatcher(), new StockCheckWatcher(), new OrderUomListener(), new StockUomListener());
    }

    /**
     * Client class interface to get the view click event
     */
    public interface OnViewClickListener {
        void onViewClick(View view, int row);
    }

    /**
     * Client class interface to get the quantity changed event;
     * keyCode is 81 for order quantity and 82 for stock check quantity
     */
    public interface OnQuantityChangedListener {
        void onQuantityChanged(int position, double quantity, String uomId, Integer keyCode);
    }

    /**
     * Its boolean result is ignored; ProductViewHolder.onLongClick returns false regardless.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * Receives the row position when either input field gains focus, before any quantity report
     * for that focus.
     */
    public interface OnStockCheckListener {
        void onStockCheckChanged(int position);
    }

    /**
     * Keeps the row's views and its own position-holding listeners. It handles long clicks and
     * touches on both quantity fields itself.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnTouchListener {
        private final TextView nameText;
        private final EditText quantityInput;
        private final Spinner orderUomSpinner;
        private final Spinner stockUomSpinner;
        private final View stockSpinnerLayout;
        private final RelativeLayout schemeLayout;
        private final TextView schemePercentText;
        private final ImageView schemeImage;
        private LinearLayout stockCheckLayout;
        private EditText stockCheckInput;
        private QuantityWatcher quantityWatcher;
        private StockCheckWatcher stockCheckWatcher;
        private OrderUomListener orderUomListener;
        private StockUomListener stockUomListener;
        private ConstraintLayout freeQtyLayout;
        private ImageView freeQtyImage;

        @SuppressLint("ClickableViewAccessibility")
        ProductViewHolder(final View view, final QuantityWatcher quantityWatcher, final StockCheckWatcher stockCheckWatcher, final OrderUomListener orderUomListener, final StockUomListener stockUomListener) {
            super(view);
            nameText = view.findViewById(R.id.product_name_txt);
            quantityInput = view.findViewById(R.id.quantity_txt);
            stockCheckInput = view.findViewById(R.id.stock_chk);
            stockUomSpinner = view.findViewById(R.id.stock_uom_spinner);
            orderUomSpinner = view.findViewById(R.id.order_uom_spinner);
            stockSpinnerLayout = view.findViewById(R.id.layoutStockSpinner);
            schemePercentText = view.findViewById(R.id.scheme_percent_txt);
            schemeImage = view.findViewById(R.id.scheme_percent_img);
            schemeLayout = view.findViewById(R.id.scheme_layout);
            stockCheckLayout = view.findViewById(R.id.lyo_stock_check);
            freeQtyImage = view.findViewById(R.id.van_sales_free_qty);
            freeQtyLayout = view.findViewById(R.id.free_qty_lay);

            this.quantityWatcher = quantityWatcher;
            this.stockCheckWatcher = stockCheckWatcher;
            this.orderUomListener = orderUomListener;
            this.stockUomListener = stockUomListener;

            quantityInput.addTextChangedListener(this.quantityWatcher);
            stockCheckInput.addTextChangedListener(this.stockCheckWatcher);

            orderUomSpinner.setOnItemSelectedListener(this.orderUomListener);
            stockUomSpinner.setOnItemSelectedListener(this.stockUomListener);
            // Applied once at creation. onBindViewHolder sets these same views on every bind, so
            // the bind's choice is the one shown.
            if (compactMode) {
                stockCheckLayout.setVisibility(View.GONE);
                stockCheckInput.setVisibility(View.INVISIBLE);
                stockSpinnerLayout.setVisibility(View.INVISIBLE);
            }
            // On focus it reports onStockCheckChanged first and then the current order quantity
            // and unit, even without any edit.
            quantityInput.setOnFocusChangeListener((v, hasFocus) -> {
                onQuantityFocusChanged(hasFocus);
            });

            // Focus on the stock-check field reports the stored stock quantity and stock unit
            // through notifyStockCheck.
            stockCheckInput.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    try {
                        notifyStockCheck(getAdapterPosition());
                    } catch (Exception e) {
                        SalesHelper.getInstance().logException(TAG, "onFocusChange: " + e.getMessage(), e);
                    }
                }
            });

            // Both fields route touches to onTouch, which opens the number pad instead of the
            // system keyboard.
            quantityInput.setOnTouchListener(this);
            stockCheckInput.setOnTouchListener(this);
            view.setOnLongClickListener(this);
            // Tapping the row outside the fields hides the number pad.
            view.setOnClickListener(v -> {
                hideKeyboard();
            });

            // Key code 100 scrolls to the next row
            quantityInput.setOnKeyListener((v, keyCode, event) -> {
                // Scrolls the next row to the top of the list, then requests focus for this row's
                // field in a posted call that runs after the key event. Returning true consumes
                // the key.
                if (keyCode == 100) {
                    int nextPosition = getAdapterPosition() + 1;
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(nextPosition, 0);

                    quantityInput.setFocusableInTouchMode(true);
                    quantityInput.post(quantityInput::requestFocus);
                    return true;
                }
                return false;
            });
        }

        /**
         * getAdapterPosition can be NO_POSITION (-1) when the row is detached. products.get(-1)
         * then throws, and the catch logs it.
         */
        private void onQuantityFocusChanged(final boolean hasFocus) {
            if (hasFocus) {
                try {
                    if (stockCheckListener != null) {
                        stockCheckListener.onStockCheckChanged(getAdapterPosition());
                    }
                    if (quantityListener != null) {
                        quantityListener.onQuantityChanged(getAdapterPosition(), products.get(getAdapterPosition()).getQuantity(), products.get(getAdapterPosition()).getUomId(), 81);
                    }
                } catch (final Exception e) {
                    SalesHelper.getInstance().logException(TAG, "onFocusChange: " + e.getMessage(), e);
                }
            }
        }

        private void hideKeyboard() {
            // Only hides and disables the number pad; focus stays where it is.
            keyboardView.setVisibility(View.GONE);
            keyboardView.setEnabled(false);
        }

        /**
         * The stock check quantity is reported for every valid position, after
         * onStockCheckChanged.
         */
        private void notifyStockCheck(final int position) {
            // NO_POSITION still reaches onStockCheckChanged, but the quantity report is skipped
            // because its index would be invalid.
            if (stockCheckListener != null) {
                stockCheckListener.onStockCheckChanged(position);
            }
            if (position >= 0) {
                if (quantityListener != null) {
                    quantityListener.onQuantityChanged(position, products.get(position).getStockCheckQty(), products.get(position).getStockUomId(), 82);
                }
            }
        }

        private void showKeyboard(final View v) {
            // The cursor moves to the end of the text and the view takes focus before being passed
            // to AppUtils.hideKeyboard.
            keyboardView.setVisibility(View.VISIBLE);
            keyboardView.setEnabled(true);
            if (v != null) {
                ((EditText) v).setSelection(((EditText) v).getText().length());
                v.requestFocusFromTouch();
                unnamed.AppUtils.hideKeyboard(context, v);
            }
        }

        @Override
        public boolean onLongClick(final View v) {
            // Returns false, so the long click is not marked consumed.
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            return false;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            int inType;
            int offset;
            int id = v.getId();
            if (id == R.id.quantity_txt) {
                // The input type is set to TYPE_NULL while the EditText handles the touch, so the
                // cursor moves without the system keyboard opening, and the saved type is restored
                // afterwards. On ACTION_DOWN, showKeyboard moves the cursor to the end; later move
                // and up events reposition it to the touch offset. An offset of 0 leaves the
                // selection unchanged.
                inType = ((EditText) v).getInputType();
                ((EditText) v).setInputType(InputType.TYPE_NULL);
                ((EditText) v).onTouchEvent(event);
                offset = ((EditText) v).getOffsetForPosition(event.getX(), event.getY());
                if (offset > 0) {
                    ((EditText) v).setSelection(offset);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showKeyboard(v);
                }
                ((EditText) v).setInputType(inType);
            } else if (id == R.id.stock_chk) {
                inType = ((EditText) v).getInputType();
                ((EditText) v).setInputType(InputType.TYPE_NULL);
                ((EditText) v).onTouchEvent(event);
                offset = ((EditText) v).getOffsetForPosition(event.getX(), event.getY());
                if (offset > 0) {
                    ((EditText) v).setSelection(offset);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showKeyboard(v);
                }
                ((EditText) v).setInputType(inType);
            }
            // Every touch is consumed, so the field sees the event only through the explicit
            // onTouchEvent call above.
            return true;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameText.getText();
        }
    }

    /**
     * Order unit changes are stored only while the row's quantity is above zero. At zero the
     * spinner shows the new unit, but the product keeps its old one, and rebinding restores the
     * old one.
     */
    private class OrderUomListener implements AdapterView.OnItemSelectedListener {
        private int position;

        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
            try {
                if (products.get(position).getQuantity() > 0) {
                    if (quantityListener != null) {
                        // The listener is told the new unit before the product stores it, so while
                        // handling it the product still holds the previous unit.
                        quantityListener.onQuantityChanged(position, products.get(position).getQuantity(), uomsByProdCode.get(products.get(position).getProdCode()).get(pos).getDefaultUomid(), 81);
                    }
                    products.get(position).setUomId(uomsByProdCode.get(products.get(position).getProdCode()).get(pos).getDefaultUomid());
                }
            } catch (final Exception e) {
                SalesHelper.getInstance().logDebug(TAG, "onItemSelected: " + e.getMessage());
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {
        }

        private void setPosition(final int position) {
            this.position = position;
        }
    }

    /**
     * Writes each text change into the product and reports it with the order code. This includes
     * changes made by setText during binding.
     */
    private class QuantityWatcher implements TextWatcher {
        private int position;

        @Override
        public void afterTextChanged(final Editable s) {
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            try {
                // "2.5" stores 2.5, while text that does not parse, such as "." or "-", stores
                // 0.0. An empty field stores -1 for Must Sell categories and 0 otherwise.
                if (!s.toString().isEmpty()) {
                    products.get(position).setQuantity(Double.parseDouble(s.toString()));
                } else if (products.get(position).getCategory() != null && products.get(position).getCategory().contains("Must Sell") && s.toString().isEmpty()) {
                    products.get(position).setQuantity(-1.0);
                } else
                    products.get(position).setQuantity(0.0);
            } catch (final NumberFormatException e) {
                products.get(position).setQuantity(0.0);
            }

            if (quantityListener != null) {
                quantityListener.onQuantityChanged(position, products.get(position).getQuantity(), products.get(position).getUomId(), 81);
            }
        }

        private void setPosition(final int position) {
            this.position = position;
        }
    }

    /**
     * Stock-check text is reported only when non-empty and parseable, and the report comes before
     * the value is stored; empty text stores 0 without a report.
     */
    private class StockCheckWatcher implements TextWatcher {
        private int position;

        @Override
        public void afterTextChanged(final Editable s) {
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            try {
                if (!s.toString().isEmpty()) {
                    if (quantityListener != null) {
                        // Text such as "abc" throws while being parsed for the report, so nothing
                        // is reported and the catch stores 0.0.
                        quantityListener.onQuantityChanged(position, Double.parseDouble(s.toString()), products.get(position).getStockUomId(), 82);
                    }
                    products.get(position).setStockCheckQty(Double.parseDouble(s.toString()));
                } else
                    products.get(position).setStockCheckQty(0.0);
            } catch (final NumberFormatException e) {
                products.get(position).setStockCheckQty(0.0);
            }
        }

        private void setPosition(final int position) {
            this.position = position;
        }
    }

    private class StockUomListener implements AdapterView.OnItemSelectedListener {
        private int position;

        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
            // As with the order unit, the stock unit is stored and reported only while the
            // stock-check quantity is above zero, using the spinner index into the product's unit
            // list.
            if (products.get(position).getStockCheckQty() > 0) {
                if (quantityListener != null) {
                    quantityListener.onQuantityChanged(position, products.get(position).getStockCheckQty(), uomsByProdCode.get(products.get(position).getProdCode()).get(pos).getDefaultUomid(), 82);
                }
                products.get(position).setStockUomId(uomsByProdCode.get(products.get(position).getProdCode()).get(pos).getDefaultUomid());
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {
        }

        private void setPosition(final int position) {
            this.position = position;
        }
    }
}
