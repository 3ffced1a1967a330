/*
 * Shows a filterable list of order products as rows where the user types an order quantity and a
 * stock-check quantity, picks units of measure, and sees price, scheme and colour cues. The rows
 * are driven by index-aligned pairs of lists: products with uomLists are the visible rows, and
 * allProducts with originalUomLists are the unfiltered set. filterProducts rebuilds the visible
 * pair from the unfiltered pair using the same index i, so all four must stay aligned. Edits in a
 * row go through watchers and listeners owned by the holder and rebound on every bind; these write
 * into the product at the bound position and forward the change to the UomChangeListener, with 81
 * for order quantity and 82 for stock quantity. applyFilter and filterByName both rerun
 * filterProducts, which mutates the visible lists in place and then calls notifyDataSetChanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.OrderBookingFragment;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * RecyclerView adapter for the order booking product list with filtering, UOM selection and stock entry.
 */

public class OrderBookingAdapter3 extends RecyclerView.Adapter<OrderBookingAdapter3.ProductViewHolder> implements OrderBookingListener, OrderBookingFragment.QuantitySchemeCallback  {
    private static final String LOG_TAG = "OrderBookingAdapter3";
    private final AppHelper appHelper = AppHelper.getInstance();
    private final PreferenceManager prefsManager;
    private final Context context;
    /**
     * Maps a product code to a colour string, loaded once in the constructor for the company,
     * distributor and customer codes stored in preferences. It is read only by
     * applyEasyToEarnColor.
     */
    private final Map<String, String> colorCodes = new HashMap<>();
    /**
     * Colour strings keyed by the category names listed in the constructor. Each lookup goes
     * through colorOrDefault before Color.parseColor, so a missing key gives black instead of a
     * parse failure.
     */
    private final Map<String, String> productColors;
    private final ProductDbHelper prefs;
    /**
     * True when the DisplayProductShortName config is "Y" in any case; rows then show
     * getProdShortName instead of getProdName.
     */
    private final boolean showShortName;
    /**
     * True whenever the ColorCodingPriority config is non-empty. In that case the row colour comes
     * from getPriority through applyPriorityColor instead of the separate category fields.
     */
    private final boolean colorCodingEnabled;
    /**
     * Raw PerUomValue config value; only "Y", compared without case, shows the per-UOM value
     * layout in onBindViewHolder and onUomClick.
     */
    private final String perUomValueKey;
    /**
     * In stock-check mode the stock box is hidden on bind, and the free-of-charge controls appear
     * when focEnabled is also set.
     */
    private final boolean stockCheckMode;
    /**
     * Holds the same inner UOM lists as uomLists, in constructor order. Entry i belongs to
     * allProducts entry i, and filtering copies entries from here by that index.
     */
    private final List<List<OrderProduct>> originalUomLists;
    /**
     * Visible UOM lists, index-aligned with products. bindUomSpinners and the UOM callbacks read
     * them by row position, so a mismatch with products shows or selects the wrong units.
     */
    private final List<List<OrderProduct>> uomLists;
    private final RecyclerView recyclerView;
    /**
     * Set to this adapter and handed to UomChangeListener calls as the QuantitySchemeCallback, so
     * scheme results come back through onSelected.
     */
    OrderBookingFragment.QuantitySchemeCallback listener;
    /**
     * Both listeners are this adapter. They are passed to the order and stock UomAdapters, which
     * report clicks back through onUomClick.
     */
    OrderBookingListener adapterListener;
    OrderBookingListener stockAdapterListener;
    /**
     * Visible rows counted by getItemCount. filterProducts clears and refills this list object in
     * place, so it is the constructor's list unless setProducts replaces it.
     */
    private List<OrderProduct> products;
    /**
     * Unfiltered rows that filtering restores from. It holds the same product objects as products,
     * so a quantity typed before a filter change is still there after it.
     */
    private List<OrderProduct> allProducts;
    /**
     * Each holds only the adapter created by the most recent bind or UOM load; every row gets a
     * fresh one.
     */
    UomAdapter uomAdapter;
    SchemeAdapter schemeAdapter;
    boolean compactMode, quickOrder;
    /**
     * Only true when the constructor is asked to check stock take and the StockTake config is "Y".
     */
    private boolean stockTakeEnabled = false;
    /**
     * Reset to false at the start of filterProducts. It becomes true once any product added during
     * filtering has stock take visible outside compact mode.
     */
    private boolean stockTakeShown = false;
    private ClickListener clickListener;
    private LongClickListener longClickListener;
    private UomChangeListener uomChangeListener;
    private StockFocusListener stockFocusListener;
    /**
     * A null productFilter means no stock filter. In that case addIfVisible adds each product that
     * passes the brand and status checks.
     */
    private OrderBookingFragment.StockFilterType productFilter;
    private String brandFilter;
    private String hierarchyFilter;
    private String statusFilter;
    /**
     * When true, the stock box appears only for products whose getStockTakeVisible is "Y". When
     * false, it appears on every row once stock take is enabled.
     */
    private boolean stockVisibleOnly = false;
    private boolean focEnabled = false;

    /**
     * uomLists must have at least as many entries as products, because the loop below indexes it
     * by product position and appends the unit list of each product to the matching entry.
     */
    public OrderBookingAdapter3(Context context, List<OrderProduct> products, List<List<OrderProduct>> uomLists,
                                RecyclerView recyclerView, boolean isStockCheckMode, boolean compactMode,
                                boolean checkStockTake, boolean quickOrder, boolean focFlag) {
        this.context = context;
        this.products = products;
        this.allProducts = new ArrayList<>();
        this.originalUomLists = new ArrayList<>();
        this.uomLists = uomLists;
        // Copies only the outer references. The UOMs appended to each inner list in the loop below
        // therefore show through originalUomLists as well.
        originalUomLists.addAll(uomLists);
        this.recyclerView = recyclerView;
        this.stockCheckMode = isStockCheckMode;
        this.listener = this;
        this.compactMode = compactMode;
        this.quickOrder = quickOrder;
        this.focEnabled = focFlag;
        // These keys are the same ones applyPriorityColor and applyRowStyles look up, so a colour
        // missing for any of them falls back to black.
        String[] productColorsArray = new String[]{"NewProduct", "OutofStockProduct", "FocusProduct", "MustSellProduct",
                "SchemeProduct", "topsku", "Easy to Earn", "Easy to Sell", "BilledProduct", "MustSellBilledProduct",
                "MustHoldProduct", "FocusPackProduct", "MSLProduct", "NBS"};

        productColors = AppUtils.getInstance().getPreferenceMap(context, productColorsArray);

        // A product with no order UOM or no stock UOM starts on its default UOM. Later price maths
        // and UOM preselection rely on these ids being set.
        for (int x = 0; x < products.size(); x++) {
            if (products.get(x).getUomId() == null) {
                products.get(x).setUomId(products.get(x).getDefaultUomid());
            }
            if (products.get(x).getStockUomId()== null) {
                products.get(x).setStockUomId(products.get(x).getDefaultUomid());
            }
            uomLists.get(x).addAll(AppHelper.getInstance().getUomList(products.get(x)));
        }

        // The config is read only when stock take was requested. Otherwise stockTakeEnabled stays
        // false and updateStockLayout hides every stock box.
        if (checkStockTake)
            stockTakeEnabled = ProductDbHelper.getInstance(context).getConfigValue("StockTake").equalsIgnoreCase("Y");

        stockVisibleOnly = ProductDbHelper.getInstance(context).isStockTakeByProduct();
        prefs = ProductDbHelper.getInstance(context);
        showShortName = prefs.getConfigValue("DisplayProductShortName").equalsIgnoreCase("Y");

        PreferenceManager.getInstance().getString("pref_orderbooking_options");
        prefsManager = PreferenceManager.getInstance();
        adapterListener = this;
        stockAdapterListener = this;
        colorCodingEnabled = !prefs.getConfigValue("ColorCodingPriority").equalsIgnoreCase("");
        perUomValueKey = prefs.getConfigValue("PerUomValue");

        // Clearing before putAll leaves the map holding only the codes returned for the current
        // company, distributor and customer.
        colorCodes.clear();
        colorCodes.putAll(
                prefs.getProductColorCodes(prefsManager.getString("PREF_CMP_CODE"),
                        prefsManager.getString("PREF_DISTRCODE"),
                        prefsManager.getString("PREF_CUSTOMERCODE")));

        // For a normal order, Must Sell products with zero or negative quantity are set to -1. On
        // bind, -1 shows as an empty quantity box, while exactly 0 shows "0". For example, a Must
        // Sell item loaded with quantity 0 becomes -1 and binds with an empty field.
        if(!quickOrder && !isStockCheckMode) {
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getCategory() != null && products.get(i).getCategory().contains("Must Sell")) {
                    if (products.get(i).getQuantity() <= 0) {
                        products.get(i).setQuantity(-1);
                        Log.e("doInBackground ", String.valueOf(i));
                    }
                }
            }
        }
        // Taken after the Must Sell reset, so the unfiltered snapshot already carries the -1
        // quantities.
        allProducts.addAll(products);
    }

    /**
     * Used by the action view click. It passes the bind-time position and does nothing when no
     * long-click listener is set.
     */
    private void dispatchLongClick(int pos, View v) {
        if (longClickListener != null) {
            longClickListener.onLongClicked(v, pos);
        }
    }

    /**
     * Unlike dispatchLongClick, this calls clickListener without a null check, so setClickListener
     * has to be called before the free-quantity icon can be tapped.
     */
    private void dispatchClick(int pos, View v) {
        clickListener.onItemClicked(v, pos);
    }

    /**
     * Every colour choice also makes the name bold, so no row name is ever drawn in normal weight
     * after a bind.
     */
    private void applyTextColor(ProductViewHolder h, int color) {
        h.productName.setTextColor(color);
        h.productName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Compares the trimmed priority, ignoring case, against fixed labels. For example " focus "
     * becomes "focus", matches "Focus" and uses the FocusProduct colour. "Promo" uses
     * SchemeProduct, "Billed Status" uses BilledProduct, and "Easy to Earn" is delegated for a
     * per-product colour. Any other label gives the black resource. A null priority throws and is
     * caught in applyRowStyles.
     */
    private void applyPriorityColor(ProductViewHolder holder, int adapterPosition) {
        String priority = products.get(adapterPosition).getPriority().trim();
        if (priority.equalsIgnoreCase("Promo")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("SchemeProduct"))));
        } else if (priority.equalsIgnoreCase("OutOfStock")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("OutofStockProduct"))));
        } else if (priority.equalsIgnoreCase("Must Sell")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("MustSellProduct"))));
        } else if (priority.equalsIgnoreCase("Focus")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("FocusProduct"))));
        } else if (priority.equalsIgnoreCase("MustSellBilled")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("MustSellBilledProduct"))));
        } else if (priority.equalsIgnoreCase("Billed Status")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("BilledProduct"))));
        } else if (priority.equalsIgnoreCase("Top SKU")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("topsku"))));
        } else if (priority.equalsIgnoreCase("Easy to Sell")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("Easy to Sell"))));
        } else if (priority.equalsIgnoreCase("Easy to Earn")) {
            applyEasyToEarnColor(holder, adapterPosition);
        } else if (priority.equalsIgnoreCase("Must Hold")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("MustHoldProduct"))));
        } else if (priority.equalsIgnoreCase("Focus Packs")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("FocusPackProduct"))));
        } else if (priority.equalsIgnoreCase("MSL")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("MSLProduct"))));
        } else if (priority.equalsIgnoreCase("NBS")) {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("NBS"))));
        } else {
            applyTextColor(holder, ContextCompat.getColor(context, R.color.black));
        }
    }

    /**
     * Matches only a quantity of exactly 0, so a Must Sell product at -1 does not match and binds
     * with an empty box.
     */
    private boolean isMustSellZeroQty(ProductViewHolder h) {
        return products.get(h.getAdapterPosition()).getCategory() != null
                && products.get(h.getAdapterPosition()).getCategory().contains("Must Sell")
                && products.get(h.getAdapterPosition()).getQuantity() == 0;
    }

    /**
     * Binds both spinner listeners to the current position, then builds two UOM lists from the
     * same uomLists entry. The order list preselects the order UOM and the stock list preselects
     * the stock UOM, and the stock list is marked with true. Any failure, such as a missing
     * uomLists entry, is logged, and the row's other content stays bound.
     */
    private void bindUomSpinners(ProductViewHolder holder, int position) {
        try{
            holder.uomListener.bind(holder.getAdapterPosition());
            holder.stockUomListener.bind(holder.getAdapterPosition());

            loadUomAdapter(uomLists.get(position),
                    products.get(position).getUomId(),
                    holder.uomRecycler,
                    position,
                    adapterListener,
                    false, holder);

            loadUomAdapter(uomLists.get(position),
                    products.get(position).getStockUomId(), holder.stockUomRecycler,
                    position,
                    stockAdapterListener,
                    true, holder);
        }
        catch (Exception e){
            Log.e(LOG_TAG, "onBindViewHolder: "+e.getMessage(),e );
        }

    }

    /**
     * A product code found in colorCodes uses its own colour, and every other product uses the
     * shared Easy to Earn colour. The null check inside covers a null code stored as a map key,
     * which HashMap allows.
     */
    private void applyEasyToEarnColor(ProductViewHolder holder, int position) {
        if (colorCodes.containsKey(products.get(position).getProdCode())) {
            if (products.get(position).getProdCode() == null) {
                applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("Easy to Earn"))));
            } else {
                applyTextColor(holder, Color.parseColor(colorOrDefault(colorCodes.get(products.get(position).getProdCode()))));
            }
        } else {
            applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("Easy to Earn"))));
        }
    }

    /**
     * The name starts transparent, so if a later step throws, the text stays invisible rather than
     * keeping a recycled row's colour. Without colour coding, the first match wins in this order:
     * Promo, stock at or below zero, Must Sell, Focus, Top SKU, MSL, NBS, then black. A stock of
     * 0.5 truncates to 0 and gets the out-of-stock colour.
     */
    private void applyRowStyles(ProductViewHolder holder, int position) {
        applyTextColor(holder, ContextCompat.getColor(context, R.color.transparent));
        try {
            applyTextColor(holder, ContextCompat.getColor(context, R.color.transparent));
            if (colorCodingEnabled) {
                applyPriorityColor(holder, position);
            } else if ("Promo".equalsIgnoreCase(products.get(position).getProductStatus())) {
                applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("SchemeProduct"))));
            } else if (products.get(position).getStockInHand().intValue() <= 0) {
                applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("OutofStockProduct"))));
            } else if ("Must Sell".equalsIgnoreCase(products.get(position).getMustcategory())) {
                applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("MustSellProduct"))));
            } else if ("Focus".equalsIgnoreCase(products.get(position).getFocusCategory())) {
                applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("FocusProduct"))));
            } else if ("Top SKU".equalsIgnoreCase(products.get(position).getTop10ProductCategory())) {
                applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("topsku"))));
            } else if ("MSL".equalsIgnoreCase(products.get(position).getMslCategory())) {
                applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("MSLProduct"))));
            } else if ("NBS".equalsIgnoreCase(products.get(position).getNbsCategory())) {
                applyTextColor(holder, Color.parseColor(colorOrDefault(productColors.get("NBS"))));
            }else {
                applyTextColor(holder, ContextCompat.getColor(context, R.color.black));
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "setViewStyles: Quick OB Adapter New- " + ex.getMessage(), ex);
        }
    }

    /**
     * The count is hidden when E2E is disabled, and otherwise shown only when the base quantity
     * truncates above zero. A base quantity of 0.7 has intValue 0 and stays hidden, while 3.5 is
     * shown as "3.5" because the text uses the full value.
     */
    private void updateBaseQty(ProductViewHolder holder, @SuppressLint("RecyclerView") int position) {
       if(AppUtils.getInstance().isE2EDisabled(context)) {
           holder.e2eCountLayout.setVisibility(View.GONE);
       }else {
           if (products.get(position).getBaseQty().intValue() > 0) {
               holder.e2eCountLayout.setVisibility(View.VISIBLE);
               holder.e2eCountTxt.setText(String.valueOf(products.get(position).getBaseQty()));
           } else {
               holder.e2eCountLayout.setVisibility(View.GONE);
           }
       }
    }

    /**
     * The payout type comes from the scheme model list and the payout value from the slab list; a
     * product with slabs but no scheme model shows the value as a percentage. %.0f rounds half up,
     * so 12.5 shows as "13%".
     */
    private void updateSchemePrice(ProductViewHolder holder, int position) {
        // The flags come from the holder's adapter position, while the data comes from the bind
        // position. onBindViewHolder passes the position it received, so during a normal bind both
        // point at the same product.
        LayoutFlags listener = products.get(holder.getAdapterPosition()).getNormalOrderBookingListener();
       if(AppUtils.getInstance().isSchemeTagDisabled(context)) {
           listener.setShowSchemePrice(false);
       }else if (products.get(position).getSchemeslablist().isEmpty()) {
            listener.setShowSchemePrice(false);
        } else {
            listener.setShowSchemePrice(true);
            // Only the first scheme model and the first slab are read. A "Free" payout skips the
            // slab value entirely.
            if(!products.get(position).getSchemeModelList().isEmpty() && products.get(position).getSchemeModelList().get(0).getPayoutType().equalsIgnoreCase("Free")){
                holder.schemePercentTxt.setText(R.string.free);
            } else {
                String tempStr = String.format(Locale.ENGLISH, "%.0f", products.get(position).getSchemeslablist().get(0).getPayoutValue());
                // The payout type is compared with the localized amount string, so the check
                // follows the app language.
                if(!products.get(position).getSchemeModelList().isEmpty() && products.get(position).getSchemeModelList().get(0).getPayoutType().equalsIgnoreCase(context.getString(R.string.amount))){
                    holder.schemePercentTxt.setText(AppUtils.getInstance().getCurrencySymbol() + tempStr);
                }else{
                    holder.schemePercentTxt.setText(tempStr + "%");
                }
            }
        }
    }

    /**
     * Called only when a stock filter is set. ALL_PRODUCTS adds every product, ZERO_PRODUCTS adds
     * those whose truncated stock is 0, and any other filter needs truncated stock above 0. A
     * stock of 0.4 therefore counts as zero. The same index is used to pull the matching UOM list.
     */
    private void addFilteredProduct(OrderProduct product, int index) {
        if (productFilter == OrderBookingFragment.StockFilterType.ALL_PRODUCTS) {
            products.add(product);
            if (!stockTakeShown) stockTakeShown = isStockTakeVisible(product);
            uomLists.add(originalUomLists.get(index));
        } else if (productFilter == OrderBookingFragment.StockFilterType.ZERO_PRODUCTS) {
            if (product.getStockInHand().intValue() == 0) {
                products.add(product);
                if (!stockTakeShown) stockTakeShown = isStockTakeVisible(product);
                uomLists.add(originalUomLists.get(index));
            }
        } else if (product.getStockInHand().intValue() > 0) {
            products.add(product);
            if (!stockTakeShown) stockTakeShown = isStockTakeVisible(product);
            uomLists.add(originalUomLists.get(index));
        }
    }

    /**
     * When the query and every filter are empty or "All", the lists are restored in full. Before
     * applyFilter has run, brandFilter and statusFilter are null, so that shortcut is skipped. An
     * empty query then still keeps every product through the loop, because no brand or status
     * check applies and productFilter is null.
     */
    private void filterProducts(String query) {
        products.clear();
        uomLists.clear();
        stockTakeShown = false;

        if (isSearchEmpty(query)) {
            products.addAll(allProducts);
            uomLists.addAll(originalUomLists);
            notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < allProducts.size(); i++) {
            if (matchesSearch(query, allProducts.get(i))) {
                // A true result means the product was either rejected by brand or status or
                // already added for lack of a stock filter. Only false sends it on to the stock
                // filter.
                if (addIfVisible(allProducts.get(i), i)) continue;
                addFilteredProduct(allProducts.get(i), i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true when the product carries the status nowhere, meaning it should be dropped. With
     * statusFilter "Focus", a product whose focus category is "focus" fails the first clause and
     * is kept. When the filter equals the localized "others" text, products with a null or empty
     * category are kept. The filter tag is matched as a case-insensitive substring.
     */
    private boolean matchesStatusFilter(OrderProduct product) {
        return (product.getFocusCategory() == null || !product.getFocusCategory().equalsIgnoreCase(statusFilter)) &&
                (product.getMustcategory() == null || !product.getMustcategory().equalsIgnoreCase(statusFilter)) &&
                (product.getProductStatus() == null || !product.getProductStatus().equalsIgnoreCase(statusFilter)) &&
                (product.getTop10ProductCategory() == null || !product.getTop10ProductCategory().equalsIgnoreCase(statusFilter)) &&
                (product.getBilledStatusCategory() == null || !product.getBilledStatusCategory().equalsIgnoreCase(statusFilter)) &&
                ((product.getCategory() != null && !product.getCategory().isEmpty()) || !statusFilter.equalsIgnoreCase(context.getString(R.string.others))) &&
                (product.getFilterTag() == null || !product.getFilterTag().toLowerCase().contains(statusFilter.toLowerCase()));
    }

    /**
     * filterByName already lowercased the query with the default locale, and the product name is
     * lowercased the same way so the substring test ignores case. An empty query matches every
     * product.
     */
    private boolean matchesSearch(String query, OrderProduct product) {
        return query.length() == 0 || product.getProdName().toLowerCase(Locale.getDefault()).contains(query);
    }

    private boolean isMustSellEmptyQty(ProductViewHolder h) {
        return products.get(h.getAdapterPosition()).getCategory() != null
                && products.get(h.getAdapterPosition()).getCategory().contains("Must Sell")
                && products.get(h.getAdapterPosition()).getQuantity() == 0;
    }

    /**
     * Never true in compact mode, whatever the product says.
     */
    private boolean isStockTakeVisible(OrderProduct product) {
        return product.getStockTakeVisible().equalsIgnoreCase("Y") && !compactMode;
    }

    /**
     * Brand and status rejection come first. With no stock filter, the product is added here
     * together with its UOM list at the same index.
     */
    private boolean addIfVisible(OrderProduct product, int index) {
        if (isBrandMismatch(product)) return true;
        if (matchesStatusRow(product)) return true;
        if (productFilter == null) {
            products.add(product);
            if (!stockTakeShown) stockTakeShown = isStockTakeVisible(product);
            uomLists.add(originalUomLists.get(index));
            return true;
        }
        return false;
    }

    /**
     * Maps null or empty to "#000000" so Color.parseColor always gets a string. A malformed stored
     * colour still makes parseColor throw, and the callers' catch blocks log it.
     */
    private String colorOrDefault(String color) {
        return (color == null || color.isEmpty()) ? "#000000" : color;
    }

    /**
     * Rewrites the line value only for a positive quantity, otherwise leaving the text alone.
     * Quantity × conversion factor of the current UOM truncated to int × sell price; for example 3
     * × 12 × 2.5 gives 90.
     */
    private void updateLineValue(int position, ProductViewHolder holder) {
        if(products.get(position).getQuantity() > 0) {
            double finalLinevalue = products.get(position).getQuantity() * products.get(position).getConversionFactor().get(
                    products.get(position).getUomId()).intValue() * products.get(position).getSellPrice().doubleValue();
            holder.lineLevelValue.setText(AppUtils.getInstance().formatAmount(finalLinevalue));
        }

    }

    private void updateSchemeMessage(ProductViewHolder holder) {
        LayoutFlags orderBookingListener = products.get(holder.getAdapterPosition()).getNormalOrderBookingListener();
        if (products.get(holder.getAdapterPosition()).getSchemeMessage().isEmpty()) {
            orderBookingListener.setShowSchemeSuggestion(false);
            orderBookingListener.setShowSchemeLabel(false);
        } else {
            orderBookingListener.setShowSchemeSuggestion(true);
            orderBookingListener.setShowSchemeLabel(true);
            holder.schemeSuggestion.setText(products.get(holder.getAdapterPosition()).getSchemeMessage());
        }
    }

    /**
     * Gives the price of one unit of the current UOM, falling back to the default UOM when the UOM
     * id is null or empty. A factor of 6 and a sell price of 10 give 60, and a factor of 1.5
     * truncates to 1.
     */
    private double lineAmount(ProductViewHolder holder) {
        if (products.get(holder.getAdapterPosition()).getUomId() != null && !products.get(holder.getAdapterPosition()).getUomId().isEmpty()) {
            return products.get(holder.getAdapterPosition()).getConversionFactor().get(products.get(holder.getAdapterPosition()).getUomId()).intValue() * products.get(holder.getAdapterPosition()).getSellPrice().doubleValue();
        }
        return products.get(holder.getAdapterPosition()).getConversionFactor().get(products.get(holder.getAdapterPosition()).getDefaultUomid()).intValue() * products.get(holder.getAdapterPosition()).getSellPrice().doubleValue();
    }

    /**
     * All four conditions must hold. Any stock filter, brand, status or text sends filterProducts
     * through the per-product loop.
     */
    private boolean isSearchEmpty(String query) {
        return query.length() == 0 && productFilter == null && isBrandAll() && isStatusAll();
    }

    /**
     * A null brand counts as not "All", which keeps filterProducts out of its shortcut.
     */
    private boolean isBrandAll() {
        return brandFilter != null && (brandFilter.length() == 0 || brandFilter.equals("All Brands"));
    }

    /**
     * Rejects only when a brand other than "All Brands" and a hierarchy name are both set.
     * Products with an empty hierarchy path are kept. Otherwise the path must contain the name
     * between slashes: "/A/B/C/" passes for "B" but not for "BB".
     */
    private boolean isBrandMismatch(OrderProduct product) {
        return hasText(brandFilter) && hasText(hierarchyFilter) && !brandFilter.equals("All Brands")
                && !"".equals(product.getProductHierPath())
                && !product.getProductHierPath().contains("/" + hierarchyFilter + "/");
    }

    private boolean isStatusAll() {
        return statusFilter != null && (statusFilter.length() == 0 || statusFilter.equals("All"));
    }

    /**
     * True means drop. With no status filter, or "All", nothing is dropped. A product whose
     * status, must and focus categories are all null is dropped under any other filter, including
     * "others", before matchesStatusFilter runs.
     */
    private boolean matchesStatusRow(OrderProduct product) {
        if (!hasText(statusFilter) || statusFilter.equals("All")) return false;
        if (product.getProductStatus() == null && product.getMustcategory() == null && product.getFocusCategory() == null)
            return true;
        return matchesStatusFilter(product);
    }

    /**
     * Stock entry needs stock take enabled and a user type other than "CMP". When it is shown, the
     * scheme suggestion and label follow the scheme message the same way updateSchemeMessage sets
     * them.
     */
    private void updateStockLayout(ProductViewHolder holder) {
        LayoutFlags orderBookingListener = products.get(holder.getAdapterPosition()).getNormalOrderBookingListener();
        if (stockTakeEnabled && !prefsManager.getString("pref_user_type").equalsIgnoreCase("CMP")) {
            if (stockVisibleOnly) {
                if (products.get(holder.getAdapterPosition()).getStockTakeVisible().equalsIgnoreCase("Y")) {
                    holder.stockEdit.setVisibility(View.VISIBLE);
                    orderBookingListener.setStockLayout(true);
                } else {
                    holder.stockEdit.setVisibility(View.GONE);
                    orderBookingListener.setStockLayout(false);
                }
            } else {
                holder.stockEdit.setVisibility(View.VISIBLE);
                orderBookingListener.setStockLayout(true);
            }
            if (products.get(holder.getAdapterPosition()).getSchemeMessage().isEmpty()) {
                orderBookingListener.setShowSchemeSuggestion(false);
                orderBookingListener.setShowSchemeLabel(false);
            } else {
                orderBookingListener.setShowSchemeSuggestion(true);
                orderBookingListener.setShowSchemeLabel(true);
                holder.schemeSuggestion.setText(products.get(holder.getAdapterPosition()).getSchemeMessage());
            }
        } else {
            holder.stockEdit.setVisibility(View.GONE);
            orderBookingListener.setStockLayout(false);
        }
    }

    private boolean hasText(String value) {
        return value != null && value.length() != 0;
    }

    /**
     * The uomLists parameter shadows the field. UomAdapter receives the default UOM id of each
     * entry and preselects uomId. Only an index error is caught here; bindUomSpinners catches the
     * rest.
     */
    public void loadUomAdapter(List<OrderProduct> uomLists, String uomId, RecyclerView uomRecycler, int position,
                               OrderBookingListener listener, boolean stockCheckMode, ProductViewHolder holder) {
        ArrayList<String> uoms = new ArrayList<>();
        ArrayList<String> uomGroups = new ArrayList<>();
        try {
            for (int size = 0; size < uomLists.size(); size++) {
                uoms.add(uomLists.get(size).getDefaultUomid());
                uomGroups.add(uomLists.get(size).getUomGroupId());
            }
            uomAdapter = new UomAdapter(context, uoms, listener, position, uomId, stockCheckMode, holder);
            uomRecycler.setAdapter(uomAdapter);
        } catch (ArrayIndexOutOfBoundsException ex) {
            Log.e(LOG_TAG, "loadUom: " + ex.getLocalizedMessage());
        }
    }

    /**
     * A fresh LayoutFlags is stored on the product and bound before any step, so the visibility
     * calls below affect only this row. Each watcher is bound before its field's setText, because
     * setText fires the watcher. Otherwise the text would be written into the product the recycled
     * holder showed before. A failure at any step is logged, and the later steps for that row are
     * skipped.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        try {
            products.get(position).setNormalOrderBookingListener(new LayoutFlags());
            LayoutFlags normalOrderBookingListener = products.get(position).getNormalOrderBookingListener();
            holder.binding.setNormalOrderBookingListener(normalOrderBookingListener);

            applyRowStyles(holder, position);

            updateStockLayout(holder);

            holder.productName.setText(showShortName ? products.get(holder.getAdapterPosition()).getProdShortName() : products.get(holder.getAdapterPosition()).getProdName());

            updateSchemeMessage(holder);

            // If the UOM has no conversion factor, the lookup throws, the amount stays 0 and
            // binding continues.
            double perUomAmount = 0;

            try {
                if (products.get(holder.getAdapterPosition()).getUomId() != null && !products.get(holder.getAdapterPosition()).getUomId().isEmpty())
                    perUomAmount = products.get(holder.getAdapterPosition()).getConversionFactor().get(products.get(holder.getAdapterPosition()).getUomId()).intValue() * products.get(holder.getAdapterPosition()).getSellPrice().doubleValue();
                else
                    perUomAmount = products.get(holder.getAdapterPosition()).getConversionFactor().get(products.get(holder.getAdapterPosition()).getDefaultUomid()).intValue() * products.get(holder.getAdapterPosition()).getSellPrice().doubleValue();
            } catch (Exception e) {
                Log.e(LOG_TAG, "perUomAmount: " + e.getMessage(), e);
            }

            if (perUomValueKey != null && perUomValueKey.equalsIgnoreCase("Y")) {
                holder.perUomValueLayout.setVisibility(View.VISIBLE);
            } else {
                holder.perUomValueLayout.setVisibility(View.GONE);
            }

            holder.perUomTxt.setText(products.get(holder.getAdapterPosition()).getUomId() + " " + context.getString(R.string.val));
            holder.perUomValue.setText(AppUtils.getInstance().formatAmount(perUomAmount));

            Log.e("onBindViewHol4 ", String.valueOf(products.get(holder.getAdapterPosition()).getQuantity()));

            holder.quantityWatcher.bind(holder, holder.getAdapterPosition());

            // A positive quantity is shown formatted. Exactly 0 on a Must Sell product shows "0",
            // and anything else, including -1, shows empty. Through the watcher, the empty text
            // then writes -1 back for Must Sell products and 0 for the rest.
            if (products.get(holder.getAdapterPosition()).getQuantity() > 0) {
                holder.quantityEdit.setText(String.valueOf(appHelper.formatQuantity(products.get(holder.getAdapterPosition()).getQuantity())));
            } else {
                if (!quickOrder && isMustSellEmptyQty(holder)) {
                    holder.quantityEdit.setText("0");
                }  else if (quickOrder && isMustSellZeroQty(holder)) {
                    holder.quantityEdit.setText("0");
                } else {
                    holder.quantityEdit.setText("");
                }
            }

            holder.stockWatcher.bind(holder.getAdapterPosition());
            // Stock quantities of zero or below show an empty box, and the watcher then stores 0.
            if (products.get(holder.getAdapterPosition()).getStockCheckQty() > 0) {
                holder.stockEdit.setText(appHelper.formatQuantity(products.get(holder.getAdapterPosition()).getStockCheckQty()));
            } else {
                holder.stockEdit.setText("");
            }

            bindUomSpinners(holder, holder.getAdapterPosition());

            // Compact mode skips scheme price, base quantity and scheme suggestions. It forces the
            // stock layout on and the order UOM layout off.
            if (!compactMode) {

                updateSchemePrice(holder, position);

                updateBaseQty(holder, position);

                if (products.get(holder.getAdapterPosition()) != null) {
                    schemeAdapter = new SchemeAdapter(context, products.get(holder.getAdapterPosition()));
                    holder.suggestionRecycler.setHasFixedSize(true);
                    holder.suggestionRecycler.setAdapter(schemeAdapter);
                }
            } else {
                normalOrderBookingListener.setStockLayout(true);
                normalOrderBookingListener.setOrderUomLayout(false);
                normalOrderBookingListener.setShowSchemePrice(false);
                holder.e2eCountLayout.setVisibility(View.GONE);
                holder.stockEdit.setVisibility(View.VISIBLE);
                holder.perUomValueLayout.setVisibility(View.GONE);
            }
            holder.mrpTxt.setText(AppUtils.getInstance().formatAmount(products.get(holder.getAdapterPosition()).getMrp().doubleValue()));
            holder.sellingPriceTxt.setText(AppUtils.getInstance().formatAmount(products.get(holder.getAdapterPosition()).getSellPrice().doubleValue()));

            if (compactMode) {
                holder.binding.actionView.setVisibility(View.GONE);
                holder.binding.compactHiddenView.setVisibility(View.GONE);
                holder.binding.compactHiddenExtraView.setVisibility(View.GONE);
            }

            // The lambda captures the bind-time position, not the adapter position, so it reports
            // the row as it was when bound.
            holder.binding.actionView.setOnClickListener(v -> dispatchLongClick(position, v));

            // Applied after the compact branch, so stock-check mode hides the stock box even when
            // compact mode just showed it.
            if(stockCheckMode) {
                holder.stockEdit.setVisibility(View.GONE);
                normalOrderBookingListener.setStockLayout(false);
                if(focEnabled) {
                    holder.focLayout.setVisibility(View.VISIBLE);
                    holder.vanSalesFreeQty.setVisibility(View.VISIBLE);
                    // The free quantity is shown truncated to an int, so 2.9 shows as "2".
                    holder.focQtyValue.setText(String.valueOf(products.get(position).getFocQty().intValue()));
                }
            }

            holder.vanSalesFreeQty.setOnClickListener(view -> dispatchClick(position, view));
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Exception: " + ex.getMessage(), ex);
        }
    }

    /**
     * Each holder gets its own watcher and listener instances. They are attached once here and
     * rebound to a position on every bind.
     */
    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemOrderBookingBinding binding = DataBindingUtil.inflate(inflater, R.layout.normal_orderbooking_list_item, parent, false);
        return new ProductViewHolder(binding, new QuantityWatcher(), new StockWatcher(), new UomSpinnerListener(), new StockUomSpinnerListener());
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setUomChangeListener(UomChangeListener uomChangeListener) {
        this.uomChangeListener = uomChangeListener;
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setStockFocusListener(StockFocusListener stockFocusListener) {
        this.stockFocusListener = stockFocusListener;
    }

    /**
     * Replaces the lists without notifying, so the caller must refresh the view. An empty
     * allProducts makes the filtered list the new unfiltered set. uomLists and originalUomLists
     * are left as they are, so the new lists must match them index for index.
     */
    public void setProducts(List<OrderProduct> filteredModelList, List<OrderProduct> allProducts) {
        this.products = filteredModelList;
        if (allProducts.isEmpty()) {
            this.allProducts = new ArrayList<>();
            this.allProducts.addAll(filteredModelList);
        } else {
            this.allProducts = allProducts;
        }
    }

    /**
     * Called by a UomAdapter. The listener is told about the new UOM, with the current quantity,
     * before the product's UOM id is changed, and only when the quantity is positive. The UOM id
     * itself is updated even for a zero quantity. The per-UOM and line values are then recomputed
     * from the order UOM, whichever list was clicked.
     */
    @Override
    public void onUomClick(int position, int value, boolean isStockCheckSelected, ProductViewHolder holder) {

        try {
            if (!isStockCheckSelected) {
                if (products.get(position).getQuantity() > 0) {
                    if (uomChangeListener != null) {
                        uomChangeListener.onUomChanged(position,
                                products.get(position).getQuantity(),
                                uomLists.get(position).get(value).getDefaultUomid(), 81,
                                listener, holder);
                    }
                }
                products.get(position).setUomId(uomLists.get(position).get(value).getDefaultUomid());
            } else {
                if (products.get(position).getStockCheckQty() > 0) {
                    if (uomChangeListener != null) {
                        uomChangeListener.onUomChanged(position,
                                products.get(position).getStockCheckQty(),
                                uomLists.get(position).get(value).getDefaultUomid(), 82,
                                listener, holder);
                    }
                }
                products.get(position).setStockUomId(uomLists.get(position).get(value).getDefaultUomid());
            }

            double perUomAmount = 0;
            perUomAmount = lineAmount(holder);
            if (perUomValueKey != null && perUomValueKey.equalsIgnoreCase("Y"))
                holder.perUomValueLayout.setVisibility(View.VISIBLE);
            else
                holder.perUomValueLayout.setVisibility(View.GONE);

            holder.perUomTxt.setText(products.get(position).getUomId() + " " + context.getString(R.string.val));
            holder.perUomValue.setText(AppUtils.getInstance().formatAmount(perUomAmount));

            updateLineValue(position, holder);
        } catch (Exception e) {
            Log.i(LOG_TAG, "onItemUomClick: " + e.getMessage());
        }
    }

    /**
     * The messages are stored at the given position, but shown for the holder's current position.
     * The scheme label stays visible while either message is non-empty and hides only when both
     * are empty.
     */
    @Override
    public void onSelected(int position, String schemeMessage, String schemeSuggestedMessage, ProductViewHolder holder) {
        try {
            products.get(position).setSchemeMessage(schemeMessage);
            products.get(position).setSchemeSuggestedMessage(schemeSuggestedMessage);
            if(holder != null) {
                LayoutFlags orderBookingListener = products.get(holder.getAdapterPosition()).getNormalOrderBookingListener();
                if (products.get(holder.getAdapterPosition()).getSchemeSuggestedMessage().isEmpty()) {
                    orderBookingListener.setShowSchemeSuggestion(false);
                } else {
                    orderBookingListener.setShowSchemeSuggestion(true);
                    holder.schemeSuggestion.setText(products.get(holder.getAdapterPosition()).getSchemeSuggestedMessage());
                }
                if (products.get(holder.getAdapterPosition()).getSchemeMessage().isEmpty()) {
                    orderBookingListener.setShowYouHave(false);
                } else {
                    orderBookingListener.setShowYouHave(true);
                    holder.youHaveSchemeMsg.setText(products.get(holder.getAdapterPosition()).getSchemeMessage());
                }
                orderBookingListener.setShowSchemeLabel(!(products.get(holder.getAdapterPosition()).getSchemeMessage().isEmpty()
                        && products.get(holder.getAdapterPosition()).getSchemeSuggestedMessage().isEmpty()));
            }
        } catch (Exception ex) {
            Log.i(LOG_TAG, "showScheme: Exception- " + ex.getMessage());
        }
    }

    /**
     * The brand name becomes the hierarchy text matched inside product paths. brandFilter only
     * decides whether that match applies. The refilter uses an empty query, so any name search is
     * dropped.
     */
    public void applyFilter(OrderBookingFragment.StockFilterType productFilter, String brandFilter, String brandName, String statusFilter) {
        this.productFilter = productFilter;
        this.brandFilter = brandFilter;
        this.hierarchyFilter = brandName;
        this.statusFilter = statusFilter;
        filterProducts("");
    }

    /**
     * A null name leaves the current list untouched rather than clearing the search.
     */
    public void filterByName(String name) {
        if (name != null)
            filterProducts(name.toLowerCase(Locale.getDefault()));
    }


    @Override
    public int getItemCount() {
        return products.size();
    }


    /**
     * Invoked when the free-quantity icon of a row is tapped.
     */
    public interface ClickListener {
        void onItemClicked(View v, int position);
    }

    /**
     * Both callers ignore the returned value.
     */
    public interface LongClickListener {
        boolean onLongClicked(View v, int position);
    }

    /**
     * In every call made here, quantityEdit is 81 for order quantity and 82 for stock quantity,
     * and stockEdit is this adapter. holder is null except for calls coming from quantity typing
     * and onUomClick.
     */
    public interface UomChangeListener {
        void onUomChanged(int position, double quantity, String uomId, Integer quantityEdit, OrderBookingFragment.QuantitySchemeCallback stockEdit, ProductViewHolder holder);
    }

    public interface StockFocusListener {
        void onStockFocused(int position);
    }


    /**
     * Turns each text change in the quantity box into the product's quantity, shows the line value
     * and reports the change with code 81. For example, "2.5" with a factor of 12 and a price of 4
     * shows 120.
     */
    private class QuantityWatcher implements TextWatcher {
        private int position;
        private ProductViewHolder holder;

        private QuantityWatcher() {
        }

        private void bind(ProductViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (!s.toString().isEmpty()) {
                    // If the factor lookup or price then throws, the catch resets the quantity to
                    // 0 even though the text parsed.
                    products.get(position).setQuantity(Double.parseDouble(s.toString()));

                    double lineLevelValue = products.get(position).getQuantity() * products.get(position).getConversionFactor().get(products.get(position).getUomId()).intValue() * products.get(position).getSellPrice().doubleValue();

                    holder.lineLevelLayout.setVisibility(View.VISIBLE);
                    holder.lineLevelValue.setText(AppUtils.getInstance().formatAmount(lineLevelValue));
                } else {
                    // Clearing the box on a Must Sell product stores -1 rather than 0, so the next
                    // bind keeps the box empty instead of showing "0".
                    if (!TextUtils.isEmpty(products.get(position).getCategory()) && products.get(position).getCategory().contains("Must Sell") && s.toString().isEmpty()) {
                        products.get(position).setQuantity(-1);
                        holder.lineLevelLayout.setVisibility(View.GONE);
                        holder.lineLevelValue.setText("");
                    } else {
                        products.get(position).setQuantity(0);
                        holder.lineLevelLayout.setVisibility(View.GONE);
                        holder.lineLevelValue.setText("");
                    }

                }
            } catch (Exception ex) {
                // Unparsable text such as "." also lands here and stores 0.
                products.get(position).setQuantity(0);
            }
            // Reports on every change, including an emptied box, so the listener always sees the
            // value just stored.
            if (uomChangeListener != null) {
                uomChangeListener.onUomChanged(position, products.get(position).getQuantity(),
                        products.get(position).getUomId(), 81, listener, holder);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Stores the stock-check quantity typed for its bound row. Only non-empty text is reported,
     * with code 82 and the stock UOM, before it is stored. Empty text stores 0 without a report.
     */
    private class StockWatcher implements TextWatcher {
        private int position;

        private StockWatcher() {
        }

        private void bind(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (!s.toString().isEmpty()) {
                    if (uomChangeListener != null) {
                        uomChangeListener.onUomChanged(position, Double.parseDouble(s.toString()),
                                products.get(position).getStockUomId(), 82, listener, null);
                    }
                    products.get(position).setStockCheckQty(Double.parseDouble(s.toString()));
                } else {
                    products.get(position).setStockCheckQty(0);
                }
            } catch (NumberFormatException e) {
                // Unparsable text stores 0; the listener was not called because parsing failed
                // first.
                products.get(position).setStockCheckQty(0);
                Log.i(LOG_TAG, "onTextChanged: StockEditTextListener- " + e.getLocalizedMessage());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Acts only when the order quantity is positive. With a zero quantity the selection is
     * ignored, and the product keeps its UOM, unlike onUomClick.
     */
    private class UomSpinnerListener implements AdapterView.OnItemSelectedListener {
        private int position;

        private void bind(int position) {
            this.position = position;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (products.get(position).getQuantity() > 0) {
                if (uomChangeListener != null) {
                    uomChangeListener.onUomChanged(position,
                            products.get(position).getQuantity(),
                            uomLists.get(position).get(pos).getDefaultUomid(), 81, listener, null);
                }
                products.get(position).setUomId(uomLists.get(position).get(pos).getDefaultUomid());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * The stock counterpart of UomSpinnerListener. It reports with code 82 and changes the stock
     * UOM only while the stock-check quantity is positive.
     */
    private class StockUomSpinnerListener implements AdapterView.OnItemSelectedListener {
        private int position;

        private void bind(int position) {
            this.position = position;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (products.get(position).getStockCheckQty() > 0) {
                if (uomChangeListener != null) {
                    uomChangeListener.onUomChanged(position,
                            products.get(position).getStockCheckQty(),
                            uomLists.get(position).get(pos).getDefaultUomid(), 82, listener, null);
                }
                products.get(position).setStockUomId(uomLists.get(position).get(pos).getDefaultUomid());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


    /**
     * Caches the row's views and owns the four per-row listeners. The text watchers are attached
     * once in the constructor and only their positions change per bind.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnTouchListener {
        private final TextView productName;
        private final TextView schemeSuggestion;
        private final TextView mrpTxt;
        private final TextView sellingPriceTxt;
        private final EditText quantityEdit;
        private final EditText stockEdit;
        private final TextView schemePercentTxt;
        private final RelativeLayout e2eCountLayout;
        private final TextView e2eCountTxt;
        private final RecyclerView uomRecycler;
        private final RecyclerView stockUomRecycler;
        private final RecyclerView suggestionRecycler;
        private final LinearLayout lineLevelLayout;
        private final TextView lineLevelValue;
        private final LinearLayout perUomValueLayout;
        private final TextView perUomTxt;
        private final TextView perUomValue;
        private final TextView youHaveSchemeMsg;
        private final ImageView vanSalesFreeQty;
        private final LinearLayout focLayout;
        private final TextView focQtyValue;
        private final TextView ptrTxt;
        private final ItemOrderBookingBinding binding;
        private final QuantityWatcher quantityWatcher;
        private final StockWatcher stockWatcher;
        private final UomSpinnerListener uomListener;
        private final StockUomSpinnerListener stockUomListener;


        @SuppressLint("ClickableViewAccessibility")
        ProductViewHolder(ItemOrderBookingBinding binding, QuantityWatcher quantityWatcher,
                          StockWatcher stockWatcher, UomSpinnerListener uomListener, StockUomSpinnerListener stockUomListener) {
            super(binding.getRoot());
            this.binding = binding;
            View root = binding.getRoot();
            productName = root.findViewById(R.id.product_name_txt);
            schemeSuggestion = root.findViewById(R.id.scheme_suggestion);
            mrpTxt = root.findViewById(R.id.mrp_txt);
            sellingPriceTxt = root.findViewById(R.id.selling_price_txt);
            quantityEdit = root.findViewById(R.id.quantity_txt);
            stockEdit = root.findViewById(R.id.stock_chk);
            schemePercentTxt = root.findViewById(R.id.scheme_percent_txt);
            e2eCountLayout = root.findViewById(R.id.e2e_count_layout);
            e2eCountTxt =  root.findViewById(R.id.e2e_count_txt);
            uomRecycler = root.findViewById(R.id.uom_recyclerview);
            stockUomRecycler = root.findViewById(R.id.stock_uom_recyclerview);
            suggestionRecycler = root.findViewById(R.id.suggestion_recyclerview);
            lineLevelLayout = root.findViewById(R.id.line_level_layout);
            lineLevelValue = root.findViewById(R.id.line_level_value);
            perUomValueLayout = root.findViewById(R.id.per_uom_value_layout);
            perUomTxt = root.findViewById(R.id.per_uom_txt);
            perUomValue = root.findViewById(R.id.per_uom_value);
            youHaveSchemeMsg = root.findViewById(R.id.you_have_scheme_msg);
            vanSalesFreeQty = root.findViewById(R.id.van_sales_free_qty);
            focLayout = root.findViewById(R.id.foc_lay);
            focQtyValue = root.findViewById(R.id.foc_qty_value);
            ptrTxt = root.findViewById(R.id.txtPTR);

            this.quantityWatcher = quantityWatcher;
            this.stockWatcher = stockWatcher;
            this.uomListener = uomListener;
            this.stockUomListener = stockUomListener;

            quantityEdit.addTextChangedListener(quantityWatcher);
            stockEdit.addTextChangedListener(stockWatcher);

            String isPTRShowHide = context.getResources().getString(R.string.ordbooking_is_ptr_show);
            // A resource value of "false" hides the selling price on every row this holder shows.
            if("false".equalsIgnoreCase(isPTRShowHide)){
                sellingPriceTxt.setVisibility(View.GONE);
            }

            // The PTR config "Y" switches the price label to the tax-inclusive text.
            if("Y".equalsIgnoreCase(prefs.getConfigValue("PTR"))){
                ptrTxt.setText(context.getResources().getString(R.string.ptr_with_tax));
            }

            quantityEdit.setOnFocusChangeListener((v, b) -> onQuantityFocus(v, b));
            stockEdit.setOnFocusChangeListener((v, b) -> onStockFocus(v, b));

            root.setOnLongClickListener(this);

            quantityEdit.setOnKeyListener((v, keycode, e) -> onQuantityKey(v, keycode, e));
        }

        /**
         * On gaining focus, the quantity box reports its row to the stock focus listener and
         * replays its current quantity and UOM with code 81. Losing focus does nothing.
         */
        private void onQuantityFocusChanged(boolean hasFocus) {
            if (hasFocus) {
                try {
                    if (stockFocusListener != null) {
                        stockFocusListener.onStockFocused(getAdapterPosition());
                    }
                    if (uomChangeListener != null) {
                        uomChangeListener.onUomChanged(getAdapterPosition(),
                                products.get(getAdapterPosition()).getQuantity(),
                                products.get(getAdapterPosition()).getUomId(), 81, listener, null);
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "onFocusChange: " + e.getMessage(), e);
                }
            }
        }

        private void onQuantityFocus(View v, boolean hasFocus) {
            onQuantityFocusChanged(hasFocus);
        }

        private void onStockFocus(View v, boolean hasFocus) {
            if (hasFocus) {
                try {
                    notifyStockChanged(getAdapterPosition());
                } catch (Exception e) {
                    Log.e(LOG_TAG, "onFocusChange: Quick New Order Booking " + e.getMessage(), e);
                }
            }
        }

        /**
         * Only key code 100 is handled. It scrolls the next row to the top and requests focus for
         * this holder's quantity box on a later frame through post. The key is consumed. Other
         * keys return false so normal handling continues.
         */
        private boolean onQuantityKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == 100) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int focusAt = getAdapterPosition() + 1;
                if (linearLayoutManager != null)
                    linearLayoutManager.scrollToPositionWithOffset(focusAt, 0);

                quantityEdit.setFocusableInTouchMode(true);
                quantityEdit.post(quantityEdit::requestFocus);
                return true;
            }
            return false;
        }

        /**
         * The UOM callback is skipped for NO_POSITION (-1).
         */
        private void notifyStockChanged(int position) {
            // The focus listener is told even for NO_POSITION. Only the UOM callback is guarded.
            if (stockFocusListener != null) {
                stockFocusListener.onStockFocused(position);
            }
            if (position >= 0 && uomChangeListener != null) {
                uomChangeListener.onUomChanged(position,
                        products.get(position).getStockCheckQty(),
                        products.get(position).getStockUomId(), 82, listener, null);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onLongClicked(v, getAdapterPosition());
            }
            // Returning false leaves the long click unconsumed, so the view's own handling still
            // runs.
            return false;
        }

        /**
         * For the quantity or stock box, the input type is cleared while the touch is delivered
         * and the cursor is moved to the touched offset. It is then restored. An offset of 0
         * leaves the selection where the touch put it. Every touch is consumed.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int inType;
            int offset;
            if (v.getId() == R.id.quantity_txt) {
                EditText edLocation = (EditText) v;
                inType = edLocation.getInputType();
                edLocation.setInputType(InputType.TYPE_NULL);
                edLocation.onTouchEvent(event);
                offset = edLocation.getOffsetForPosition(event.getX(), event.getY());
                if (offset > 0) {
                    edLocation.setSelection(offset);
                }
                if (event.getAction() == 1) {
                } else if (event.getAction() == 0) {
                }
                edLocation.setInputType(inType);
            } else if (v.getId() == R.id.stock_chk) {
                EditText edLocation = (EditText) v;

                inType = edLocation.getInputType();
                edLocation.setInputType(InputType.TYPE_NULL);
                edLocation.onTouchEvent(event);
                offset = edLocation.getOffsetForPosition(event.getX(), event.getY());
                if (offset > 0) {
                    edLocation.setSelection(offset);
                }

                edLocation.setInputType(inType);
            }
            return true;
        }

        public String toString() {
            return super.toString() + " '" + productName.getText();
        }
    }

    /**
     * Returns the field itself, so changes made by the caller alter the set that filtering
     * restores from.
     */
    public List<OrderProduct> getAllProducts() {
        return allProducts;
    }
}
