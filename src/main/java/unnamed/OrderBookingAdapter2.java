/*
 * Shows a list of order products in a RecyclerView and lets the user pick quantities, stock-check
 * counts and selections for each row. It keeps two lists. The master list, allItems, is copied
 * once at construction. The displayed list, displayedItems, is cleared and refilled in place from
 * allItems each time a name, brand, hierarchy, category or stock filter is applied. Each row uses
 * one of two layouts. The image layout applies when the order type is "3-2" or "Order Taking" and
 * the booking option is "custom"; every other case uses the plain list layout. View creation,
 * binding, recycling and the view holder all repeat that same test, so they must stay in step.
 * Taps on rows, quantities and stock checks go to optional listeners set after construction.
 * Checkbox changes update selectedItems and the stock-check fields of the product, and notify the
 * listener passed to the constructor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.squareup.picasso.Callback;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import androidx.viewbinding.ViewBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class OrderBookingAdapter2 extends RecyclerView.Adapter<OrderBookingAdapter2.ProductViewHolder> {

    private static final String LOG_TAG = "ContentValues";

    /**
     * One AppHelper instance, used here only to turn quantities into display text.
     */
    private final AppHelper calculator = AppHelper.getInstance();
    /**
     * Read once from the "pref_orderbooking_options" preference. Only the value "custom", checked
     * without regard to case, changes the layout.
     */
    private final String bookingOptions;
    private final ProductDbHelper settings;
    /**
     * When true, the constructor does not set the Must Sell -1 marker, and the view holder does
     * not show the stock-take controls.
     */
    private final boolean readOnly;
    /**
     * When true, Must Sell rows with no quantity show "0" rather than a blank field, and the
     * constructor leaves their quantity unchanged.
     */
    boolean allowZeroQty;
    /**
     * selectedItems holds the products whose checkbox is ticked. syncSelection and toggleSelection
     * keep it free of duplicates, and the whole list goes to the SelectionListener after each
     * change.
     */
    private List<OrderProduct> displayedItems, selectedItems = new ArrayList<>(); // Displayed items, All Items are same on Default
    private Context context;
    /**
     * Maps a highlight name to a colour string, for the names requested in the constructor. A
     * missing or empty entry falls back through colorOrDefault.
     */
    private Map<String, String> colorMap;
    OrderConfig orderListener;
    /**
     * These filters persist between calls, so a later name search still applies the last brand,
     * hierarchy and category chosen through applyFilters.
     */
    private String brandFilter, categoryFilter, hierarchyFilter, orderType;
    /**
     * Null means no stock filtering; in that case isExcludedFromFilter adds items itself. Any
     * other value is handled in addFiltered.
     */
    private AppHelper.FilterType stockFilter;
    /**
     * The master list. Filtering never removes anything from it; it only rebuilds displayedItems
     * from it.
     */
    private List<OrderProduct> allItems = new ArrayList<>();
    private boolean displayShortName;
    private SelectionListener selectionListener;
    private RowClickListener rowClickListener;
    private QuantityListener quantityListener;
    private RowLongClickListener rowLongClickListener;
    /**
     * stockTakeMode is fixed in the constructor and read by the view holder and during binding.
     * hasStockTakeItems is reset and worked out again on every filter pass.
     */
    private boolean stockTakeMode = false, hasStockTakeItems = false;
    private StockCheckListener stockCheckListener;
    /**
     * Set only for the image layout, and read only when binding that layout.
     */
    private String imageBaseUrl;
    private PreferenceManager preferences;
    /**
     * Chooses how rows are coloured. When true, the row colour comes from the product's priority
     * string; when false, it comes from the product's separate status fields.
     */
    private boolean colorCodingEnabled;
    private Map<String, String> scopeParams = new HashMap<>();

    /**
     * The order of steps matters here. UOMs are filled in before anything reads them, and the
     * image base URL needs orderType and bookingOptions to be set first. The settings helper must
     * be loaded before the flags are read from it. allItems is copied last, so it holds the
     * products after the Must Sell marking. displayedItems is kept by reference, so later
     * filtering clears and refills the caller's own list.
     */
    public OrderBookingAdapter2(Context context,
                                List<OrderProduct> displayedItems, boolean readOnly, String orderType,
                                boolean hasStockTakeItems, boolean allowZeroQty,
                                OrderConfig orderListener) {
        this.context = context;
        this.displayedItems = displayedItems;
        this.orderListener = orderListener;
        this.allowZeroQty = allowZeroQty;
        // A null order type becomes "", so later equalsIgnoreCase calls need no null checks. ""
        // matches none of the type strings, which gives the plain layout and no stock-take
        // defaults.
        this.orderType = orderType == null ? "" : orderType;
        this.readOnly = readOnly;
        bookingOptions = PreferenceManager.getInstance().getString("pref_orderbooking_options");

        // Loads a colour value for each highlight name. applyPriorityColor and applyStatusColor
        // read these by the same keys.
        colorMap = AppUtils.getInstance().getPreferenceMap(context, new String[]{
                "NewProduct", "OutofStockProduct", "FocusProduct", "MustSellProduct", "SchemeProduct", "topsku",
                "Easy to Earn", "Easy to Sell", "BilledProduct", "MustSellBilledProduct", "MustHoldProduct",
                "FocusPackProduct", "MSLProduct", "NBS"});

        normalizeUoms();
        initImageBaseUrl();

        settings = ProductDbHelper.getInstance(context);
        preferences = PreferenceManager.getInstance();

        // The short product name is shown only when the "DisplayProductShortName" setting is "Y",
        // in any case. Any other value shows the full name.
        displayShortName = settings.lookupStringByKey("DisplayProductShortName").equalsIgnoreCase("Y");
        if (hasStockTakeItems) {
            // Stock Take always uses stock-take mode; other order types follow the StockTake setting.
            if (!this.orderType.equalsIgnoreCase("Stock Take"))
                this.stockTakeMode = settings.lookupStringByKey("StockTake").equalsIgnoreCase("Y");
            else
                this.stockTakeMode = true;
        }
        // Any non-empty "ColorCodingPriority" setting turns on colouring by priority string; an
        // empty setting keeps colouring by status fields.
        colorCodingEnabled = !settings.lookupStringByKey("ColorCodingPriority").equalsIgnoreCase("");

        // Cleared and then filled with values keyed by the company, distributor and customer codes
        // held in preferences.
        scopeParams.clear();
        scopeParams.putAll(settings.loadPreferenceValues(preferences.getString("PREF_CMP_CODE"),
                preferences.getString("PREF_DISTRCODE"),
                preferences.getString("PREF_CUSTOMERCODE")));

        // Outside Stock Take, when zero quantities are not allowed and the list is editable, a
        // Must Sell product with quantity 0 or less is set to -1. bindQuantity then shows a blank
        // field, not "0". For example, a product in category "Must Sell, Focus" with quantity 0
        // becomes -1.
        if (!this.orderType.equalsIgnoreCase("Stock Take")) {
            if ((!allowZeroQty && !readOnly)) {
                for (int i = 0; i < displayedItems.size(); i++) {
                    if (displayedItems.get(i).getCategory() != null) {
                        if (displayedItems.get(i).getCategory().contains("Must Sell")) { // if Product is Must Sell Category Only
                            if (displayedItems.get(i).getQuantity() <= 0)
                                displayedItems.get(i).setQuantity((double) -1); // Here Make -1 instead 0.
                        }
                    }
                }
            }
        }

        // Copies the elements, not the list itself, so clearing displayedItems later does not
        // empty allItems.
        this.allItems.addAll(displayedItems);
    }

    /**
     * Returns true when the product should be dropped by the category filter. That happens when a
     * filter other than "All" is set and the product either has no status, must-sell or focus
     * category, or matches none of the filter fields (see matchesCategory). Null or empty filters
     * never drop anything.
     */
    private boolean passesCategoryFilter(OrderProduct p) {
        return isNonEmpty(categoryFilter) && !categoryFilter.equals("All") && ((p.getProductStatus() == null && p.getMustcategory() == null && p.getFocusCategory() == null) || matchesCategory(p));
    }

    private boolean isNonEmpty(String value) {
        return value != null && value.length() != 0;
    }

    @Override
    public int getItemCount() {
        // Counts only the filtered rows, so positions passed to listeners index into
        // displayedItems, not allItems.
        return displayedItems.size();
    }

    @Override
    public OrderBookingAdapter2.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // viewType is ignored because the layout depends only on values fixed at construction, so
        // every row in one adapter uses the same layout.
        if (("3-2".equalsIgnoreCase(orderType) || "Order Taking".equalsIgnoreCase(orderType)) && "custom".equalsIgnoreCase(bookingOptions)) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.orderbooking_imagebase_list_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.orderbooking_list_item, parent, false);
        }

        return new ProductViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ProductViewHolder holder, @SuppressLint("RecyclerView") final int pos) {

        // The colour is applied first, then stock-take visibility, then the text fields. Each step
        // sets visibility or content explicitly, so a recycled holder does not keep state from its
        // previous row.
        applyRowColor(holder, pos);

        // Stock-check fields show only in stock-take mode, and then either for a product flagged
        // "Y" for stock take or for every row when the order type is "Stock Take".
        setStockTakeVisibility(stockTakeMode && (displayedItems.get(holder.getAdapterPosition()).getStockTakeVisible().equalsIgnoreCase("Y") || orderType.equalsIgnoreCase("Stock Take")), holder);
        holder.productNameTxt.setText(displayShortName ?
                displayedItems.get(pos).getProdShortName()
                : displayedItems.get(pos).getProdName());

        bindScheme(holder, pos);

        bindBaseQty(holder, pos);

        // The leading space separates the MRP value from its label in the layout.
        holder.mrpTxt.setText(" " + displayedItems.get(pos).getMrp());
        // The text is the currency symbol, a space, then the selling price, for example "Rs 45.5"
        // if the symbol is "Rs".
        holder.sellingPriceTxt.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), String.valueOf(displayedItems.get(pos).getSellPrice())));

        // The raw quantity decides which of the bindQuantity cases applies, including the -1 Must
        // Sell marker.
        bindQuantity(holder, displayedItems.get(pos).getQuantity(), pos);

        // Stock-check quantities use the same formatter as order quantities.
        holder.stockCheckTxt.setText(String.valueOf(calculator.formatQuantity(displayedItems.get(pos).getStockCheckQty())));

        // Both UOM labels fall back to the default UOM when the row's own value is null or empty.
        holder.uomTxt.setText(getUomIdText(pos));
        holder.stockUomTxt.setText(getStockUomIdText(pos));

        // Plain list layout. Only this layout has the checkbox, so every checkbox call stays
        // inside this branch.
        if ((!orderType.equalsIgnoreCase("3-2") && !orderType.equalsIgnoreCase("Order Taking")) ||
                !bookingOptions.equalsIgnoreCase("custom")) {

            // Syncs selectedItems with the product's selected flag before the checkbox shows that
            // flag.
            syncSelection(pos);
            holder.stockCheckbox.setChecked(displayedItems.get(pos).isItemSelected());

            // The checkbox is disabled after updateStockQtyInView records a positive stock count,
            // so a counted product cannot be unticked by hand.
            holder.stockCheckbox.setEnabled(displayedItems.get(pos).isCheckBoxEnabled());

            // The position is kept on the view so code that only has the view can find the row.
            holder.stockCheckbox.setTag(pos);
            holder.stockCheckbox.setOnClickListener(
                    view -> onCheckBoxClicked(holder, pos, view));

            // Stock Take rows show only the checkbox. The quantity and UOM fields are hidden.
            if (orderType.equalsIgnoreCase("Stock Take")) {
                holder.quantityTxt.setVisibility(View.GONE);
                holder.uomTxt.setVisibility(View.GONE);
                holder.stockCheckbox.setVisibility(View.VISIBLE);

            }

        } else {

            // The image address is the base URL, then "ORG_", the product code and "/jpg".
            String localUrl = imageBaseUrl + "ORG_" + displayedItems.get(pos).getProdCode() + "/jpg";
            // Builds a small nested list of suggested tags for this product. It is hidden when
            // there are none.
            setupSuggestedTags(holder.suggestedRecycler, displayedItems.get(pos), context);
            holder.singleProdSoqValueTxt.setText(String.valueOf(displayedItems.get(pos).getSuggestedQty()));

            SalesHelper.getInstance().logInfo(LOG_TAG, "localUrl : " + localUrl);

            // Picasso fits the image to the view and shows the placeholder both while loading and
            // on failure. A failure is only logged, so the row still shows.
            ImageLoader.getInstance()
                    .getPicasso(context)
                    .load(localUrl)
                    .fit()
                    .placeholder(R.drawable.sfa_placeholder)
                    .error(R.drawable.sfa_placeholder)
                    .into(holder.productImg, new com.squareup.picasso.Callback() {

                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.d(LOG_TAG, "localUrl: " + e.getMessage());
                        }
                    });

            // In the image layout a tap on the whole row goes to the RowClickListener. In the
            // plain layout taps go through the view holder's own click handler.
            holder.itemView.setOnClickListener(view -> notifyRowClick(pos, view));

            // Runs after the SOQ value is set. It hides the SOQ views only when the "SOQ" setting
            // is "N".
            hideSoqIfDisabled(holder);
        }
    }

    @Override
    public void onViewRecycled(final ProductViewHolder holder) {
        super.onViewRecycled(holder);

        // Only the image layout has productImg. In the plain layout that field is null, so the
        // check must stay.
        if ((orderType.equalsIgnoreCase("3-2") || orderType.equalsIgnoreCase("Order Taking")) && bookingOptions.equalsIgnoreCase("custom")) {
            // productImg is an ImageView, not a ViewGroup, so this only clears its background
            // drawable callback.
            recycleViewTree(holder.productImg);
        }
    }

    private String colorOrDefault(String value) {
        // Supplies the fallback "#000000" when a colour entry is null or empty, so
        // Color.parseColor always gets a value.
        return (value == null || value.isEmpty()) ? new String("#000000") : value;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    private void notifyRowClick(int pos, View view) {
        // Ignored when no RowClickListener is set.
        if (rowClickListener != null) rowClickListener.onRowClick(view, pos);
    }

    public void setRowClickListener(RowClickListener listener) {
        this.rowClickListener = listener;
    }

    public void setQuantityListener(QuantityListener listener) {
        this.quantityListener = listener;
    }

    public void setRowLongClickListener(RowLongClickListener listener) {
        this.rowLongClickListener = listener;
    }

    private String getStockUomIdText(@SuppressLint("RecyclerView") final int pos) {
        // Example: a stock UOM of null or "" with default UOM "PCS" shows "PCS"; a stock UOM of
        // "CS" shows "CS".
        return (displayedItems.get(pos).getStockUomId() == null || displayedItems.get(pos).getStockUomId().isEmpty()) ? String.valueOf(displayedItems.get(pos).getDefaultUomid()) : String.valueOf(displayedItems.get(pos).getStockUomId());
    }

    private String getUomIdText(@SuppressLint("RecyclerView") final int pos) {
        return (displayedItems.get(pos).getUomId() == null || displayedItems.get(pos).getUomId().isEmpty()) ? String.valueOf(displayedItems.get(pos).getDefaultUomid()) : String.valueOf(displayedItems.get(pos).getUomId());
    }

    /**
     * Replaces the lists without notifying the view, so the caller must refresh it afterwards. An
     * empty mAllItems means the displayed items become the master list, as a new copy.
     */
    public void replaceData(List<OrderProduct> mDisplayedItems, List<OrderProduct> mAllItems) {
        // The new displayed list is kept by reference and is cleared in place by the next filter.
        displayedItems = mDisplayedItems;
        if (mAllItems.isEmpty()) {
            allItems = new ArrayList<>();
            allItems.addAll(mDisplayedItems);
        } else {
            allItems = mAllItems;
        }
    }

    /**
     * The product must also be in allItems; otherwise indexOf returns -1 and remove(-1) throws
     * IndexOutOfBoundsException. Removing it and inserting it again at the same index keeps the
     * master order unchanged.
     */
    public void updateQtyInView(int pos, double quantity, double displayValue, String remarkTextMatter, String uomIdd) {
        OrderProduct product = displayedItems.get(pos);
        int index = allItems.indexOf(product);
        allItems.remove(index);

        product.setQuantity(quantity);
        product.setStockCheckQty(product.getStockCheckQty());
        product.setStockUomId(product.getStockUomId());
        // The order value is stored as a BigDecimal made from the double that was passed in.
        product.setOrderValue(BigDecimal.valueOf(displayValue));

        product.setRemarks(remarkTextMatter);
        product.setUomId(uomIdd);

        allItems.add(index, product);

        // A failed refresh is logged and does not propagate to the caller.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "updateQtyToUI: " + e.getMessage(), e);
        }
    }

    /**
     * Same precondition as updateQtyInView: the product at pos must be in allItems.
     */
    public void updateStockQtyInView(int pos, double stockQuantity, String stockUomId) {

        OrderProduct product = displayedItems.get(pos);
        int index = allItems.indexOf(product);
        allItems.remove(index);

        product.setQuantity(product.getQuantity());
        product.setStockCheckQty(stockQuantity); // Updated stockCheck qty
        product.setStockUomId(stockUomId); // Updated stockUomId
        product.setOrderValue(product.getOrderValue());
        product.setRemarks(product.getRemarks());
        product.setUomId(product.getUomId());

        // A positive stock count ticks the row and locks its checkbox. A count of 0 or less
        // unticks it and unlocks the checkbox. For example, 3 gives ticked and disabled, and 0
        // gives unticked and enabled.
        if (stockQuantity > 0) {
            product.setItemSelected(true);
            product.setCheckBoxEnabled(false);
        } else {
            product.setItemSelected(false);
            product.setCheckBoxEnabled(true);
        }

        allItems.add(index, product);

        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "updateStockQtyToUI: " + e.getMessage(), e);
        }
    }

    /**
     * Stores all four filters, then filters with an empty name query.
     */
    public void applyFilters(AppHelper.FilterType stockFilter, String brandFilter, String selectedHierarchy, String categoryFilter) {
        this.stockFilter = stockFilter;
        this.brandFilter = brandFilter;
        this.hierarchyFilter = selectedHierarchy;
        this.categoryFilter = categoryFilter;

        // The empty query means only the stored filters apply. Any earlier name search is dropped.
        applyFilter("");
    }

    public void filterByName(String newText) {
        // The query is lowercased with the default locale. matchesName lowercases product names
        // the same way, so matching ignores case.
        newText = newText.toLowerCase(Locale.getDefault());
        applyFilter(newText);
    }

    private void applyFilter(String queryText) {

        // Clears the displayed list in place; every path below refills it and then notifies the
        // view.
        displayedItems.clear();
        hasStockTakeItems = false;

        // Shortcut: with no query, no stock filter, and brand and category filters that are empty
        // or "All", every master item is shown. A brand or category filter that was never set is
        // null, so it does not take this shortcut.
        if (isNoFilter(queryText)) { // reset
            displayedItems.addAll(allItems);
            notifyDataSetChanged();
            return;
        }

        // Each product must pass the name check and the hierarchy and category checks. Only then
        // is the stock filter applied.
        for (OrderProduct s : allItems) {
            if (!matchesName(queryText, s)) continue;
            if (isExcludedFromFilter(s)) continue;
            addFiltered(s);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns true when the product must not go on to addFiltered. When no stock filter is set, a
     * product that passes the hierarchy and category checks is added here and reported as handled,
     * so the caller does not add it twice.
     */
    private boolean isExcludedFromFilter(OrderProduct s) {
        if (isOutsideHierarchy(s)) return true;
        if (passesCategoryFilter(s)) return true;
        if (stockFilter == null) {
            displayedItems.add(s);
            if (!hasStockTakeItems)
                hasStockTakeItems = isStockTakeVisible(s);
            return true;
        }
        return false;
    }

    /**
     * ALL_PRODUCTS adds every product. ZERO_PRODUCTS adds those whose stock in hand truncates to
     * 0. Any other filter value adds those that truncate above 0. hasStockTakeItems is updated
     * whether or not the product is added.
     */
    private void addFiltered(OrderProduct s) {
        if (stockFilter == AppHelper.FilterType.ALL_PRODUCTS) {
            displayedItems.add(s);
            if (!hasStockTakeItems)
                hasStockTakeItems = isStockTakeVisible(s);
        } else if (stockFilter == AppHelper.FilterType.ZERO_PRODUCTS) {
            // intValue() truncates, so a stock of 0.5 counts as zero stock here and is not counted
            // as in stock.
            if (s.getStockInHand().intValue() == 0) {
                displayedItems.add(s);
            }
            if (!hasStockTakeItems)
                hasStockTakeItems = isStockTakeVisible(s);
        } else {
            if (s.getStockInHand().intValue() > 0) {
                displayedItems.add(s);
            }
            if (!hasStockTakeItems)
                hasStockTakeItems = isStockTakeVisible(s);
        }
    }

    private boolean isStockTakeVisible(OrderProduct s) {
        // Only "3-2" orders count stock-take products; other types always give false.
        return s.getStockTakeVisible().equalsIgnoreCase("Y") && orderType.equalsIgnoreCase("3-2");
    }

    private boolean matchesName(String name, OrderProduct s) {
        // An empty query matches everything. Otherwise the lowercased product name must contain
        // the query, for example "soap" matches "Bath Soap 100g".
        return name.length() == 0 || s.getProdName().toLowerCase(Locale.getDefault()).contains(name);
    }

    private boolean matchesCategory(OrderProduct s) {
        // Returns true only when the product does not match the category filter. None of its
        // focus, must-sell, status, top-10 or billed category fields may equal the filter, and its
        // filter tag must not contain the filter in any case. It also fails for the "others"
        // filter when the product's category is empty, which keeps such products in the "others"
        // view.
        return (s.getFocusCategory() == null || !s.getFocusCategory().equalsIgnoreCase(categoryFilter))
                && (s.getMustcategory() == null || !s.getMustcategory().equalsIgnoreCase(categoryFilter))
                && (s.getProductStatus() == null || !s.getProductStatus().equalsIgnoreCase(categoryFilter))
                && (s.getTop10ProductCategory() == null || !s.getTop10ProductCategory().equalsIgnoreCase(categoryFilter))
                && (s.getBilledStatusCategory() == null || !s.getBilledStatusCategory().equalsIgnoreCase(categoryFilter))
                && ((s.getCategory() != null && !s.getCategory().isEmpty()) || !categoryFilter.equalsIgnoreCase(context.getString(R.string.others)))
                && (s.getFilterTag() == null || !s.getFilterTag().toLowerCase().contains(categoryFilter.toLowerCase()));
    }

    private boolean isOutsideHierarchy(OrderProduct s) {
        // Drops a product only when a brand other than "All Brands" and a hierarchy are both set,
        // and the product's non-empty hierarchy path lacks "/<hierarchy>/". For example, with
        // hierarchy "Soaps", "/Care/Soaps/" is kept and "/Food/Snacks/" is dropped. An empty path
        // is always kept.
        return isNonEmpty(brandFilter) && isNonEmpty(hierarchyFilter) && !brandFilter.equals("All Brands")
                && !"".equals(s.getProductHierPath()) && !s.getProductHierPath().contains("/" + hierarchyFilter + "/");
    }

    private boolean isNoFilter(String queryText) {
        return queryText.length() == 0 && stockFilter == null && isBrandFilterEmpty() && isCategoryFilterEmpty();
    }

    private boolean isCategoryFilterEmpty() {
        // A null category filter counts as set here, though passesCategoryFilter never drops
        // anything for null.
        return categoryFilter != null && (categoryFilter.length() == 0 || categoryFilter.equals("All"));
    }

    private boolean isBrandFilterEmpty() {
        // A null brand filter counts as set here, so it blocks the no-filter shortcut in
        // isNoFilter.
        return brandFilter != null && (brandFilter.length() == 0 || brandFilter.equals("All Brands"));
    }

    /**
     * Item factory for the nested tag list. It inflates with attachToParent set to false, as
     * RecyclerView requires.
     */
    private static ViewBinding inflateTagBinding(ViewGroup parent) {
        return TagItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false);
    }

    // Binds a tag's label and value
    private static Unit bindTag(FormModel tag, ViewBinding binding) {
        // The factory above supplies a TagItemBinding, so the cast holds for this adapter.
        TagItemBinding bindingData = (TagItemBinding) binding;
        bindingData.labelTxt.setText(tag.getLabel());
        bindingData.valueTxt.setText(tag.getValue());
        return Unit.INSTANCE;
    }

    private void setupSuggestedTags(RecyclerView rcySuggested, OrderProduct product, Context context) {

        // The tags are copied into a new list before they are given to the nested adapter.
        ArrayList<FormModel> dataList = new ArrayList<>(AppHelper.getInstance().getSuggestedTags(product, false, context));
        rcySuggested.setVisibility(dataList.isEmpty() ? View.GONE : View.VISIBLE);

        // A new nested adapter is built on every bind, so tags from a recycled row never carry
        // over.
        MultiTypeAdapter<FormModel> rcyAdapter = new MultiTypeAdapter<>();
        rcyAdapter.setItems(dataList);
        rcyAdapter.registerItemFactory(parent -> inflateTagBinding(parent));
        rcyAdapter.registerBinder((Function2<FormModel, ViewBinding, Unit>)
                (item, binding) -> bindTag(item, binding));

        // Fixed size lets the nested RecyclerView skip relayout when its content changes.
        rcySuggested.setHasFixedSize(true);
        rcySuggested.setAdapter(rcyAdapter);
    }

    private void hideSoqIfDisabled(ProductViewHolder holder) {
        // Only an explicit "N" hides the SOQ views. A missing or other value leaves them as the
        // layout defines them.
        if ("N".equalsIgnoreCase(settings.lookupStringByKey("SOQ"))) {
            holder.soqLayout.setVisibility(View.GONE);
            holder.soqDivider.setVisibility(View.GONE);

            holder.singleProdSoqTxt.setVisibility(View.GONE);
            holder.singleProdSoqValueTxt.setVisibility(View.GONE);
        }
    }

    private void bindBaseQty(ProductViewHolder holder, @SuppressLint("RecyclerView") int pos) {

        // When E2E is disabled the count is always hidden. Otherwise it shows only for a base
        // quantity that truncates above 0.
        if (AppUtils.getInstance().isE2EDisabled(context)) {
            holder.e2eCountLayout.setVisibility(View.GONE);
        } else {
            if (displayedItems.get(pos).getBaseQty().intValue() > 0) {
                holder.e2eCountLayout.setVisibility(View.VISIBLE);
                holder.e2eCountTxt.setText(String.valueOf(displayedItems.get(pos).getBaseQty()));
            } else {
                holder.e2eCountLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindScheme(ProductViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        if (AppUtils.getInstance().isSchemeTagDisabled(context)) {
            holder.schemeLayout.setVisibility(View.GONE);
        } else {
            // The first scheme model, when there is one, gives the payout type of a non-empty slab
            // list.
            if (!displayedItems.get(pos).getSchemeslablist().isEmpty()) {
                // The scheme tag shows whenever the product has at least one slab.
                holder.schemeLayout.setVisibility(View.VISIBLE);
                // A "Free" payout on the first scheme model shows the "free" text in place of a
                // number.
                if (!displayedItems.get(pos).getSchemeModelList().isEmpty() && displayedItems.get(pos).getSchemeModelList().get(0).getPayoutType().equalsIgnoreCase("Free")) {
                    holder.schemePercentTxt.setText(R.string.free);
                } else {
                    // The first slab's payout value is rounded to a whole number in English
                    // formatting, for example 12.5 gives "13" and 7.2 gives "7". It is then shown
                    // with the currency symbol for an amount payout, or with "%" otherwise.
                    String payoutVal = String.format(Locale.ENGLISH, "%.0f", displayedItems.get(pos).getSchemeslablist().get(0).getPayoutValue());
                    if (!displayedItems.get(pos).getSchemeModelList().isEmpty()
                            && displayedItems.get(pos).getSchemeModelList().get(0).getPayoutType()
                            .equalsIgnoreCase(context.getString(R.string.amount))) {
                        holder.schemePercentTxt.setText(AppUtils.getInstance().getCurrencySymbol() + payoutVal);
                    } else {
                        holder.schemePercentTxt.setText(payoutVal + "%");
                    }
                }
            } else {
                holder.schemeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindQuantity(ProductViewHolder holder, double quantity, int pos) {
        // Cases, in order: a positive quantity is formatted; -1 shows blank when zero is not
        // allowed; 0 shows "0" for Must Sell when zero is not allowed; any non-positive Must Sell
        // quantity shows "0" when zero is allowed; everything else shows blank.
        if (quantity > 0) {
            holder.quantityTxt.setText(String.valueOf(calculator.formatQuantity(displayedItems.get(pos).getQuantity())));
        } else if (!allowZeroQty && quantity == -1) {
            holder.quantityTxt.setText("");
        } else if (!allowZeroQty && quantity == 0 && displayedItems.get(pos).getCategory() != null && displayedItems.get(pos).getCategory().contains("Must Sell")) {
            holder.quantityTxt.setText("0");
        } else if (allowZeroQty && displayedItems.get(pos).getCategory() != null && displayedItems.get(pos).getCategory().contains("Must Sell")) {
            holder.quantityTxt.setText("0");
        } else {
            holder.quantityTxt.setText("");
        }
    }

    private void syncSelection(@SuppressLint("RecyclerView") final int pos) {

        // Brings selectedItems into line with the product's flag on each bind. The listener is
        // told on every bind, whether or not the list changed.
        if (displayedItems.get(pos).isItemSelected()) {

            if (!selectedItems.contains(displayedItems.get(pos))) {
                selectedItems.add(displayedItems.get(pos));
            }

            if (selectionListener != null) selectionListener.onSelectionChanged(selectedItems);

        } else {

            if (selectedItems.contains(displayedItems.get(pos))) {
                selectedItems.remove(displayedItems.get(pos));
                SalesHelper.getInstance().logVerbose("setCheckBoxItemctedelse", displayedItems.get(pos).getBrandName());
            }

            if (selectionListener != null) selectionListener.onSelectionChanged(selectedItems);
        }
    }

    private void onCheckBoxClicked(ProductViewHolder holder, int pos, View view) {
        // The click uses the holder's current adapter position, which stays correct after rows
        // move. The refresh below uses the position from the time of binding.
        Integer adapterPosition = holder.getAdapterPosition();
        toggleSelection(adapterPosition);
        // Rebinding the row runs syncSelection again and updates the checkbox.
        notifyItemChanged(pos);
    }

    private void toggleSelection(Integer adapterPosition) {

        // Unticking sets the stock-check quantity to 0 and removes the product from selectedItems
        // if present.
        if (displayedItems.get(adapterPosition).isItemSelected()) {
            displayedItems.get(adapterPosition).setItemSelected(false);
            applyStockCheck(displayedItems.get(adapterPosition), 0);

            if (selectedItems.contains(displayedItems.get(adapterPosition))) {
                int selectedIndex = selectedItems.indexOf(displayedItems.get(adapterPosition));
                selectedItems.remove(selectedIndex);
            }

            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selectedItems);
            }
        } else {
            displayedItems.get(adapterPosition).setItemSelected(true);
            applyStockCheck(displayedItems.get(adapterPosition), 1);

            // Ticking removes any existing entry first and then appends, so the product appears
            // once, at the end of selectedItems.
            if (selectedItems.contains(displayedItems.get(adapterPosition))) {

                int selectedIndex = selectedItems.indexOf(displayedItems.get(adapterPosition));
                selectedItems.remove(selectedIndex);
            }

            selectedItems.add(displayedItems.get(adapterPosition));

            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selectedItems);
            }
        }
    }

    private void applyStockCheck(OrderProduct soCompleteProductList, int isSelected) {

        AppHelper helper = AppHelper.getInstance();
        // A tick becomes a stock-check quantity of 1, and an untick becomes 0, both in the default
        // UOM.
        double stockQty = isSelected;
        // The conversion factor and stock value are worked out for that quantity in the default
        // UOM, so the stock UOM is reset to the default below to match them.
        Integer conversionFactor = helper.getConversionFactor(
                soCompleteProductList, soCompleteProductList.getDefaultUomid(), stockQty);

        soCompleteProductList.setStockCheckQty(stockQty);
        soCompleteProductList.setStockConversionFactor(conversionFactor);
        soCompleteProductList.setStockOrderValue(BigDecimal.valueOf(
                AppHelper.getInstance().calculateStockValue(
                        soCompleteProductList, soCompleteProductList.getDefaultUomid(),
                        stockQty)));
        soCompleteProductList.setStockUomId(soCompleteProductList.getDefaultUomid());
        // Needs the non-null orderListener given to the constructor. It receives the whole
        // displayed list after every checkbox change.
        orderListener.onItemsChanged(displayedItems);
    }

    public void setStockCheckListener(StockCheckListener stockCheckListener) {
        this.stockCheckListener = stockCheckListener;
    }

    /**
     * Finds only the views of the layout chosen by onCreateViewHolder. Fields that belong to the
     * other layout stay null: stockCheckbox in the image layout, and the image, SOQ and stock-take
     * views in the plain layout.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final TextView productNameTxt, mrpTxt, sellingPriceTxt, quantityTxt, uomTxt, stockCheckTxt, stockUomTxt;

        private ImageView productImg;
        private LinearLayout stockTakeLayout, orderTakeLayout, soqLayout;
        private TextView singleProdSoqTxt, singleProdSoqValueTxt, e2eCountTxt;
        private RecyclerView suggestedRecycler;
        private View soqDivider, stockLineView;
        private TextView schemePercentTxt;
        private RelativeLayout schemeLayout;
        private RelativeLayout e2eCountLayout;

        private CheckBox stockCheckbox;

        ProductViewHolder(View itemView) {
            super(itemView);

            productNameTxt = itemView.findViewById(R.id.product_name_txt);
            schemePercentTxt = itemView.findViewById(R.id.scheme_percent_txt);
            schemeLayout = itemView.findViewById(R.id.scheme_layout);
            e2eCountLayout = itemView.findViewById(R.id.e2e_count_layout);
            e2eCountTxt = itemView.findViewById(R.id.e2e_count_txt);
            mrpTxt = itemView.findViewById(R.id.mrp_txt);
            sellingPriceTxt = itemView.findViewById(R.id.selling_price_txt);
            quantityTxt = itemView.findViewById(R.id.quantity_txt);
            uomTxt = itemView.findViewById(R.id.tvUom);
            stockCheckTxt = itemView.findViewById(R.id.stock_chk);
            stockUomTxt = itemView.findViewById(R.id.tvStockUom);

            // Runs for both layouts. It hides the selling price only when the layout is not custom
            // and the ordbooking_is_ptr_show resource is "false".
            hidePriceIfDisabled();

            // Must use the same test as onCreateViewHolder, or findViewById would look for views
            // the inflated layout does not have.
            if (("3-2".equalsIgnoreCase(orderType)
                    || "Order Taking".equalsIgnoreCase(orderType))
                    && "custom".equalsIgnoreCase(bookingOptions)) {

                // Image-based layout with stock take views
                stockLineView = itemView.findViewById(R.id.stockLineView);
                productImg = itemView.findViewById(R.id.product_img);
                stockTakeLayout = itemView.findViewById(R.id.stock_take_lnlayout);
                orderTakeLayout = itemView.findViewById(R.id.order_take_lnlayout);
                suggestedRecycler = itemView.findViewById(R.id.rcySuggested);

                soqLayout = itemView.findViewById(R.id.soq_linlay);
                soqDivider = itemView.findViewById(R.id.soq_div);
                singleProdSoqTxt = itemView.findViewById(R.id.single_prod_soq_txt);
                singleProdSoqValueTxt = itemView.findViewById(R.id.single_prod_soq_value);

                orderTakeLayout.setOnClickListener(this);
                stockTakeLayout.setOnClickListener(this);
                // Stock-take views start hidden and are shown below only when they apply.
                stockCheckTxt.setVisibility(View.GONE);
                stockTakeLayout.setVisibility(View.GONE);

                stockUomTxt.setVisibility(View.GONE);
                stockLineView.setVisibility(View.GONE);

                // The stock-take controls appear only for editable "3-2" orders in stock-take
                // mode, and not for a user whose type is "CMP".
                if ("3-2".equalsIgnoreCase(orderType)
                        && stockTakeMode
                        && !readOnly
                        && !preferences.getString("pref_user_type").equalsIgnoreCase("CMP")) {
                    stockTakeLayout.setVisibility(View.VISIBLE);
                    stockCheckTxt.setVisibility(View.VISIBLE);
                    stockUomTxt.setVisibility(View.VISIBLE);
                    stockLineView.setVisibility(View.VISIBLE);
                }
            } else {
                // "Order Taking" in the plain layout never shows stock-check fields.
                // onBindViewHolder can show them again through setStockTakeVisibility.
                if (orderType.equalsIgnoreCase("Order Taking")) {
                    stockCheckTxt.setVisibility(View.GONE);
                    stockUomTxt.setVisibility(View.GONE);
                }
                stockCheckbox = itemView.findViewById(R.id.stock_checkbox);

                quantityTxt.setOnClickListener(this);
                stockCheckTxt.setOnClickListener(this);
            }

            // Every row sends long presses to the RowLongClickListener, in either layout.
            itemView.setOnLongClickListener(this);
        }

        private void hidePriceIfDisabled() {
            if (!("custom".equalsIgnoreCase(bookingOptions))
                    && "false".equalsIgnoreCase(context.getResources().getString(R.string.ordbooking_is_ptr_show))) {
                sellingPriceTxt.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // Both the stock-check text and the stock-take area send taps to the stock-check
            // listener. The quantity text and the order area send taps to the quantity listener.
            switch (view.getId()) {
                case R.id.stock_chk:
                case R.id.stock_take_lnlayout:
                    if (stockCheckListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is
                        // being removed, and that value is passed on unchanged.
                        stockCheckListener.onStockCheckClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.quantity_txt:
                case R.id.order_take_lnlayout:
                    if (quantityListener != null)
                        quantityListener.onQuantityClick(view, getAdapterPosition());
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (rowLongClickListener != null)
                rowLongClickListener.onRowLongClick(view, getAdapterPosition());
            // Always returns false, so the long press is never consumed, whatever the listener
            // returns.
            return false;
        }

        @Override
        public String toString() {
            // Adds the product name text to the default holder description, as a debugging aid.
            return super.toString() + " '" + productNameTxt.getText();
        }
    }

    /**
     * Receives the adapter's own selectedItems list, not a copy.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<OrderProduct> selectedItems);
    }

    public interface StockCheckListener {
        void onStockCheckClick(View view, int adapindex);
    }

    public interface RowClickListener {
        void onRowClick(View view, int index);
    }

    public interface RowLongClickListener {
        /**
         * The returned boolean is ignored by onLongClick.
         */
        boolean onRowLongClick(View view, int index);
    }

    public interface QuantityListener {
        void onQuantityClick(View view, int index);
    }

    private void recycleViewTree(View v) {
        // Clears drawable callbacks so the background no longer points back at the view.
        Drawable background = v.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = ((ViewGroup) v);
            // The child count is read once before the loop, so the walk covers the children that
            // existed when it began.
            for (int i = 0, count = vg.getChildCount(); i < count; i++) {
                recycleViewTree(vg.getChildAt(i));
            }
            // Children are removed only after each one has been visited.
            vg.removeAllViews();
        }
    }

    private void applyPriorityColor(ProductViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The priority must be non-null; it is trimmed and compared without regard to case. Each
        // known priority reads its colour through colorOrDefault. Color.parseColor throws
        // IllegalArgumentException on a stored value it cannot parse.
        String prod_priority = displayedItems.get(position).getPriority().trim();
        if (prod_priority.equalsIgnoreCase("Promo")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("SchemeProduct"))));
        } else if (prod_priority.equalsIgnoreCase("OutOfStock")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("OutofStockProduct"))));
        } else if (prod_priority.equalsIgnoreCase("Must Sell")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("MustSellProduct"))));
        } else if (prod_priority.equalsIgnoreCase("Focus")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("FocusProduct"))));
        } else if (prod_priority.equalsIgnoreCase("MustSellBilled")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("MustSellBilledProduct"))));
        } else if (prod_priority.equalsIgnoreCase("Billed Status")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("BilledProduct"))));
        } else if (prod_priority.equalsIgnoreCase("Top SKU")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("topsku"))));
        } else if (prod_priority.equalsIgnoreCase("Easy to Sell")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("Easy to Sell"))));
        } else if (prod_priority.equalsIgnoreCase("Easy to Earn")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("Easy to Earn"))));
        } else if (prod_priority.equalsIgnoreCase("Must Hold")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("MustHoldProduct"))));
        } else if (prod_priority.equalsIgnoreCase("Focus Packs")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("FocusPackProduct"))));
        } else if (prod_priority.equalsIgnoreCase("MSL")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("MSLProduct"))));
        } else if (prod_priority.equalsIgnoreCase("NBS")) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("NBS"))));
        } else {
            // Any other priority text falls back to the black colour resource.
            setPriorityColor(holder, androidx.core.content.ContextCompat.getColor(
                    context, R.color.black));
        }
    }

    private void normalizeUoms() {
        // Only null UOMs are replaced with the default UOM; empty strings are left for
        // getUomIdText and getStockUomIdText to handle. An error on one item is logged, and the
        // loop goes on to the rest.
        for (int i = 0; i < displayedItems.size(); i++) {
            try {
                if (displayedItems.get(i).getUomId() == null) {
                    displayedItems.get(i).setUomId(displayedItems.get(i).getDefaultUomid());
                }
                if (displayedItems.get(i).getStockUomId() == null) {
                    displayedItems.get(i).setStockUomId(displayedItems.get(i).getDefaultUomid());
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logDebug(LOG_TAG, "OrderBookingAdapter: " + e.getMessage());
            }
        }
    }

    private void initImageBaseUrl() {
        // Only the image layout loads images, so the base URL is left null for every other
        // combination.
        if (("3-2".equalsIgnoreCase(orderType) || "Order Taking".equalsIgnoreCase(orderType)) &&
                "custom".equalsIgnoreCase(bookingOptions)) {
            try {
                imageBaseUrl = "https://sfa.example/app//redirect/getproductimage/";
            } catch (Exception e) {
                SalesHelper.getInstance().logDebug(LOG_TAG, "OrderBookingAdapter:exception- " + e.getMessage());
            }
        }
    }

    private void applyStatusColor(ProductViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Checks run in a fixed order, and the first match wins. For example, a Must Sell product
        // with zero stock gets the out-of-stock colour, because the stock check comes before the
        // Must Sell check.
        if ("Promo".equalsIgnoreCase(displayedItems.get(position).getProductStatus())) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("SchemeProduct"))));
        } else if (displayedItems.get(position).getStockInHand().intValue() <= 0) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("OutofStockProduct"))));
        } else if ("Must Sell".equalsIgnoreCase(displayedItems.get(position).getMustcategory())) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("MustSellProduct"))));
        } else if ("Focus".equalsIgnoreCase(displayedItems.get(position).getFocusCategory())) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("FocusProduct"))));
        } else if ("Top SKU".equalsIgnoreCase(displayedItems.get(position).getTop10ProductCategory())) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("topsku"))));
        } else if ("MSL".equalsIgnoreCase(displayedItems.get(position).getMslCategory())) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("MSLProduct"))));
        } else if ("NBS".equalsIgnoreCase(displayedItems.get(position).getNbsCategory())) {
            setPriorityColor(holder, Color.parseColor(
                    colorOrDefault(colorMap.get("NBS"))));
        } else {
            setPriorityColor(holder, androidx.core.content.ContextCompat.getColor(
                    context, R.color.black));
        }
    }

    private void applyRowColor(ProductViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // HIGHLIGHT by category
        if (orderType.equalsIgnoreCase("3-2") || orderType.equalsIgnoreCase("Order Taking")) {

            // A transparent colour is set first. Each branch below then sets the final colour.
            setPriorityColor(holder, androidx.core.content.ContextCompat.getColor(
                    context, R.color.transparent));
            // Colouring applies only to "3-2" and "Order Taking" orders. Other order types keep
            // the text colour from the layout.
            if (colorCodingEnabled) {
                applyPriorityColor(holder, position);
            } else {
                applyStatusColor(holder, position);
            }
        }
    }

    private void setPriorityColor(ProductViewHolder holder, int color) {
        // Every highlighted row name is also shown in bold.
        holder.productNameTxt.setTextColor(color);
        holder.productNameTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void setStockTakeVisibility(boolean someFlag, ProductViewHolder holder) {
        // The plain layout toggles only the stock-check text and stock UOM, because
        // stockTakeLayout and stockLineView are null there.
        if ((!"3-2".equalsIgnoreCase(orderType) && !"Order Taking".equalsIgnoreCase(orderType)) ||
                (!"custom".equalsIgnoreCase(bookingOptions))) {
            // If any other orderType
            if (someFlag) {
                holder.stockCheckTxt.setVisibility(View.VISIBLE);
                holder.stockUomTxt.setVisibility(View.VISIBLE);
            } else {
                holder.stockCheckTxt.setVisibility(View.GONE);
                holder.stockUomTxt.setVisibility(View.GONE);
            }
        } else if (someFlag && !preferences.getString("pref_user_type").equalsIgnoreCase("CMP")) {
            // The image layout shows the whole stock-take block when the flag is set and the user
            // type is not "CMP". Otherwise it hides all four views.
            holder.stockTakeLayout.setVisibility(View.VISIBLE);
            holder.stockCheckTxt.setVisibility(View.VISIBLE);
            holder.stockUomTxt.setVisibility(View.VISIBLE);
            holder.stockLineView.setVisibility(View.VISIBLE);
        } else {
            holder.stockTakeLayout.setVisibility(View.GONE);
            holder.stockCheckTxt.setVisibility(View.GONE);
            holder.stockUomTxt.setVisibility(View.GONE);
            holder.stockLineView.setVisibility(View.GONE);
        }
    }

    public List<OrderProduct> getDisplayedItems() {
        // Returns the live list, so any change a caller makes shows up in the adapter without a
        // notification.
        return displayedItems;
    }

    public List<OrderProduct> getAllItems() {
        // Returns the live master list; after replaceData it may be the caller's own list.
        return allItems;
    }
}
