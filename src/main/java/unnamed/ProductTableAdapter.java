/*
 * A RecyclerView adapter that shows order products as table rows, each with a unit spinner and a
 * stock-check quantity field. It keeps master lists (allProducts and allGroups, the unit group for
 * each product) and the displayed lists that filtering refills in place. displayedProducts and
 * displayedGroups stay index-aligned, and every rebuild adds to both together. setFilters and
 * search both run filterProducts. Row edits write into the shown product objects, which are the
 * same objects held in the master list, and the changes are reported to the listener.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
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

public class ProductTableAdapter extends RecyclerView.Adapter<ProductTableAdapter.ProductViewHolder> implements OrderBookingListener, OrderBookingFragment.QuantitySchemeCallback, StockRequestCallback {

    private List<OrderProduct> allProducts;
    /**
     * This is the caller's own list, cleared and refilled in place, so the caller sees every
     * filter result.
     */
    private List<OrderProduct> displayedProducts;
    private Context context;
    private OrderBookingFragment.StockFilterType stockFilter;
    private String brand;
    private String subCategory;
    private String filterTag;
    private boolean stockTakeVisible = false;
    private ProductChangeListener listener;
    private PreferenceManager prefs;
    private Map<String, String> productTags;
    private boolean readOnly;
    /**
     * Parallel to allProducts: allGroups.get(i) holds the unit entries for allProducts.get(i).
     */
    private List<List<OrderProduct>> allGroups;
    private List<List<OrderProduct>> displayedGroups;
    private final DatabaseHelper2 settings;
    private Map<String, String> configMap = new HashMap<>();

    /**
     * displayedGroups must have at least one entry per displayed product, because the loop below
     * calls get(i). allGroups copies the inner list references first, so the unit entries added at
     * the end of each iteration also appear in allGroups.
     */
    public ProductTableAdapter(Context context, List<OrderProduct> displayedProducts, List<List<OrderProduct>> displayedGroups, RecyclerView recyclerView, boolean isZeroStockAvlbleSetVisible, boolean isReadOnly, boolean isStockTakemandatory, boolean isStockRequestView, ProductChangeListener listener) {
        this.context = context;
        this.displayedProducts = displayedProducts;
        this.allProducts = new ArrayList<>();
        this.allGroups = new ArrayList<>();
        this.displayedGroups = displayedGroups;
        allGroups.addAll(this.displayedGroups);
        this.readOnly = isReadOnly;
        this.listener = listener;
        this.productTags = AppUtils.getInstance().getPreferenceMap(context, new String[]{"NewProduct", "OutofStockProduct", "FocusProduct", "MustSellProduct", "SchemeProduct", "topsku", "Easy to Earn", "Easy to Sell",
                "BilledProduct", "MustSellBilledProduct", "MustHoldProduct", "FocusPackProduct","MSLProduct","NBS"});

        // Products with no unit id or stock unit id fall back to their default unit id before the
        // unit group is filled.
        for (int i = 0; i < this.displayedProducts.size(); i++) {
            if (this.displayedProducts.get(i).getUomId() == null) {
                this.displayedProducts.get(i).setUomId(this.displayedProducts.get(i).getDefaultUomid());
            }

            if (this.displayedProducts.get(i).getStockUomId() == null) {
                this.displayedProducts.get(i).setStockUomId(this.displayedProducts.get(i).getDefaultUomid());
            }
            this.displayedGroups.get(i).addAll(AppHelper.getInstance().getUomList(this.displayedProducts.get(i)));
        }

        if (isStockTakemandatory) {
            DatabaseHelper2.getInstance(context).lookupStringByKey("StockTake").equalsIgnoreCase("Y");
        }

        this.settings = DatabaseHelper2.getInstance(context);
        String shortNameEnabled = this.settings.lookupStringByKey("DisplayProductShortName");
        boolean isShortName = shortNameEnabled.equalsIgnoreCase("Y");
        String configurationList = PreferenceManager.getInstance().getString("pref_orderbooking_options");
        this.prefs = PreferenceManager.getInstance();
        String perValue = settings.lookupStringByKey("PerUomValue");
        configMap.clear();
        // The config map is keyed by the stored company, distributor and customer codes, and it
        // replaces any earlier contents.
        configMap.putAll(settings.getConfigMap(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_CUSTOMERCODE")));

        // Mark must-sell products that have no quantity yet
        if (!isStockRequestView && !isZeroStockAvlbleSetVisible) {
            for (int i = 0; i < this.displayedProducts.size(); i++) {
                if (this.displayedProducts.get(i).getCategory() != null && this.displayedProducts.get(i).getCategory().contains("Must Sell") && this.displayedProducts.get(i).getQuantity() <= 0.0) {
                    this.displayedProducts.get(i).setQuantity(-1);
                    Log.e("doInBackground ", String.valueOf(i));
                }
            }
        }
        // Filled last with the same product objects, so the quantities marked -1 above and later
        // row edits are visible through allProducts too.
        this.allProducts.addAll(this.displayedProducts);
    }

    /**
     * Resets stockTakeVisible, which turns true again once any shown product has stock take "Y"
     * and the adapter is not read-only. With no filters active, both master lists are restored
     * whole. Otherwise each name match goes to addMatchingProduct, and only when that returns
     * false is the stock filter applied.
     */
    private void filterProducts(String search) {
        displayedProducts.clear();
        displayedGroups.clear();
        stockTakeVisible = false;

        if (isNoFilter(search)) {
            displayedProducts.addAll(allProducts);
            displayedGroups.addAll(allGroups);
            notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < allProducts.size(); i++) {
            if (matchesSearch(search, allProducts.get(i))) {
                if (!addMatchingProduct(allProducts.get(i), i)) {
                    addByStockFilter(allProducts.get(i), i);
                }
            }
        }
        notifyDataSetChanged();
    }
    //filter by Tag
    private boolean matchesTagFilter(OrderProduct product) {
        // Returns true when the product does not carry the tag in any checked field, and
        // matchesTag passes that true up so the product is skipped. For example, with filterTag
        // "Focus" and focusCategory "focus", the first clause is false and the product is kept.
        // When the tag is the "others" string, a product with an empty or null category is also
        // kept.
        return (product.getFocusCategory() == null || !product.getFocusCategory().equalsIgnoreCase(filterTag))
                && (product.getMustcategory() == null || !product.getMustcategory().equalsIgnoreCase(filterTag))
                && (product.getProductStatus() == null || !product.getProductStatus().equalsIgnoreCase(filterTag))
                && (product.getTop10ProductCategory() == null || !product.getTop10ProductCategory().equalsIgnoreCase(filterTag))
                && (product.getBilledStatusCategory() == null || !product.getBilledStatusCategory().equalsIgnoreCase(filterTag))
                && ((product.getCategory() != null && !product.getCategory().isEmpty() || !filterTag.equalsIgnoreCase(context.getString(R.string.others)))
                && (product.getFilterTag() == null || !product.getFilterTag().toLowerCase().contains(filterTag.toLowerCase())));
    }

    private boolean matchesSearch(String search, OrderProduct product) {
        // search arrives already lowercased, so only the product name needs lowering. An empty
        // search matches every product.
        return search.length() == 0 || product.getProdName().toLowerCase(Locale.getDefault()).contains(search);
    }

    private boolean isStockTakeVisible(OrderProduct product) {
        return product.getStockTakeVisible().equalsIgnoreCase("Y") && !readOnly;
    }

    /**
     * Returns true when the product is handled here, either skipped by hierarchy or tag or added
     * because no stock filter is set. Returns false only when a stock filter must decide.
     */
    private boolean addMatchingProduct(OrderProduct product, int index) {
        if (isHierarchyMismatch(product)) return true;
        if (matchesTag(product)) return true;

        if (stockFilter == null) {
            displayedProducts.add(product);
            if (!stockTakeVisible) {
                stockTakeVisible = isStockTakeVisible(product);
            }
            displayedGroups.add(allGroups.get(index));
            return true;
        }
        return false;
    }

    /**
     * A null brand or null tag, as before the first setFilters call, is treated as a filter being
     * active.
     */
    private boolean isNoFilter(String search) {
        return search.length() == 0 && stockFilter == null && isBrandAll() && isTagAll();
    }

    private boolean isBrandAll() {
        return brand != null && (brand.length() == 0 || brand.equals("All Brands"));
    }

    /**
     * Applies only when both brand and subcategory are set and the brand is not "All Brands". An
     * empty hierarchy path always passes. For example, subCategory "Soap" keeps "/Home/Soap/Bar"
     * and skips "/Home/Shampoo/".
     */
    private boolean isHierarchyMismatch(OrderProduct product) {
        return isNotEmpty(brand)
                && isNotEmpty(subCategory)
                && !brand.equals("All Brands")
                && !"".equals(product.getProductHierPath())
                && !product.getProductHierPath().contains("/" + subCategory + "/");
    }

    private boolean isTagAll() {
        return filterTag != null && (filterTag.length() == 0 || filterTag.equals("All"));
    }

    /**
     * A true result means the product is skipped. While a tag other than "All" is set, a product
     * with no status, must-sell category and focus category is always skipped.
     */
    private boolean matchesTag(OrderProduct product) {
        if (!isNotEmpty(filterTag) || filterTag.equals("All"))
            return false;

        if (product.getProductStatus() == null && product.getMustcategory() == null && product.getFocusCategory() == null)
            return true;

        return matchesTagFilter(product);
    }

    private boolean isNotEmpty(String value) {
        return value != null && value.length() != 0;
    }

    /**
     * Any stock filter other than ALL_PRODUCTS and ZERO_PRODUCTS keeps only products with positive
     * stock. intValue truncates, so a stock of 0.4 counts as zero stock and 1.7 counts as
     * positive.
     */
    private void addByStockFilter(OrderProduct product, int index) {
        if (stockFilter == OrderBookingFragment.StockFilterType.ALL_PRODUCTS) {
            displayedProducts.add(product);
            if (!stockTakeVisible) {
                stockTakeVisible = isStockTakeVisible(product);
            }
            displayedGroups.add(allGroups.get(index));
        } else if (stockFilter == OrderBookingFragment.StockFilterType.ZERO_PRODUCTS) {
            if (product.getStockInHand().intValue() == 0) {
                displayedProducts.add(product);
                if (!stockTakeVisible) {
                    stockTakeVisible = isStockTakeVisible(product);
                }
                displayedGroups.add(allGroups.get(index));
            }
        } else {
            if (product.getStockInHand().intValue() > 0) {
                displayedProducts.add(product);
                if (!stockTakeVisible) {
                    stockTakeVisible = isStockTakeVisible(product);
                }
                displayedGroups.add(allGroups.get(index));
            }
        }
    }

    /**
     * Re-filters with an empty search, so any search text currently applied is dropped.
     */
    public void setFilters(OrderBookingFragment.StockFilterType filter, String brand, String subCategory, String filterTag) {
        this.stockFilter = filter;
        this.brand = brand;
        this.subCategory = subCategory;
        this.filterTag = filterTag;
        filterProducts("");
    }

    public void search(String search) {
        // A null search is ignored and the current lists stay as they are. Lowercasing uses the
        // default locale, the same one matchesSearch uses for names.
        if (search != null) {
            filterProducts(search.toLowerCase(Locale.getDefault()));
        }
    }

    /**
     * Id 0 restores all products. Any other id keeps products with a non-empty product type.
     * displayedGroups is rebuilt alongside displayedProducts.
     */
    public void filterByProductType(int id) {
        if (id == 0) {
            displayedProducts.clear();
            displayedProducts.addAll(allProducts);
            displayedGroups.clear();
            displayedGroups.addAll(allGroups);
            notifyDataSetChanged();
        } else {
            displayedProducts.clear();
            displayedGroups.clear();
            for (int i = 0; i < allProducts.size(); i++) {
                OrderProduct product = allProducts.get(i);
                if (product.getProdType() != null && !product.getProdType().isEmpty()) {
                    displayedProducts.add(product);
                    displayedGroups.add(allGroups.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractFormBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.table_scroll_column_item, parent, false);
        return new ProductViewHolder(itemBinding);
    }

    public List<OrderProduct> getAllProducts() {
        // Returns the master list itself, so changes the caller makes to it change what later
        // filters draw from.
        return this.allProducts;
    }

    @Override
    public int getItemCount() {
        return displayedProducts.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        OrderProduct product = displayedProducts.get(position);

        holder.getBinding().secondText.setText(product.getProdName());
        holder.getBinding().firstText.setText(String.valueOf(product.getMrp()));
        holder.getBinding().thirdText.setText(String.valueOf(product.getSellPrice()));
        // Unit options come from the product's group in displayedGroups, matched by product code.
        ArrayList<String> uomOptions = getUomOptions(product.getProdCode());
        ArrayAdapter<String> uomAdapter = new ArrayAdapter<>(context, R.layout.stock_uom_spinner_text_layout, uomOptions);
        uomAdapter.setDropDownViewResource(R.layout.stock_uom_spinner_list_item);
        holder.getBinding().dropdown.setAdapter(uomAdapter);
        holder.getBinding().dropdown.setSelection(uomOptions.indexOf(product.getStockUomId()));
        holder.getBinding().dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (displayedProducts != null && !displayedProducts.isEmpty() && holder.getAdapterPosition() >= 0 && displayedProducts.size() >= holder.getAdapterPosition() && uomOptions.size() >= position) {
                    // Uses the holder's current adapter position, so the write lands on the row's
                    // present product. The listener also receives the product captured when the
                    // row was bound.
                    displayedProducts.get(holder.getAdapterPosition()).setStockUomId(uomOptions.get(position));
                    listener.onUomChanged(holder.getAdapterPosition(), product, uomOptions.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The previous watcher is detached before setText; otherwise the programmatic text would
        // fire it and write this row's value into the product it was last bound to.
        if (holder.inputWatcher != null) {
            holder.getBinding().inputText.removeTextChangedListener(holder.inputWatcher);
        }
        // A zero stock-check quantity is shown as an empty field.
        holder.getBinding().inputText.setText(product.getStockCheckQty() == 0 ? "" : AppHelper.getInstance().formatQuantity(product.getStockCheckQty()));
        holder.inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!s.toString().isEmpty()) {
                        if (listener != null) {
                            // The listener is called before the product is updated, so at that
                            // moment the list still holds the old quantity.
                            listener.onStockCheckQtyChanged(holder.getAdapterPosition(), Double.parseDouble(s.toString()), displayedProducts);
                        }
                        displayedProducts.get(holder.getAdapterPosition()).setStockCheckQty(Double.parseDouble(s.toString()));
                    } else {
                        // Clearing the field sets the quantity to 0 without notifying the
                        // listener.
                        displayedProducts.get(holder.getAdapterPosition()).setStockCheckQty(0);
                    }

                } catch (NumberFormatException e) {
                    // Text that cannot be parsed, such as ".", resets the quantity to 0.
                    displayedProducts.get(holder.getAdapterPosition()).setStockCheckQty(0);
                    Log.i("TAG", "onTextChanged: StockEditTextListener- " + e.getLocalizedMessage());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.getBinding().inputText.addTextChangedListener(holder.inputWatcher);

    }


    @Override
    public void onSelected(int position, String productId, String selectedValue, OrderBookingAdapter3.ProductViewHolder holder) {

    }

    @Override
    public void onUomClick(int position, int positionOfUom, boolean isFocused, OrderBookingAdapter3.ProductViewHolder holder) {

    }

    @Override
    public int getPosition(int position) {
        return position;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        private AbstractFormBinding binding;
        /**
         * Kept on the holder so the next bind can detach it before reusing the row.
         */
        private TextWatcher inputWatcher;

        public ProductViewHolder(AbstractFormBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public AbstractFormBinding getBinding() {
            return binding;
        }
    }

    /**
     * An empty allProducts makes a new copy of the displayed list the master. Otherwise the given
     * list is kept by reference. Both group lists are realigned to the new product lists.
     */
    public void updateLists(List<OrderProduct> displayedProductList, List<OrderProduct> allProducts) {
        this.displayedProducts = displayedProductList;
        if (allProducts.isEmpty()) {
            this.allProducts = new ArrayList<>();
            this.allProducts.addAll(displayedProductList);
        } else {
            this.allProducts = allProducts;
        }
        // The old groups are copied before clearing because findGroup searches them. A product
        // whose code matches no old group gets a fresh group built from getUomList.
        List<List<OrderProduct>> oldGroups = new ArrayList<>(allGroups);
        allGroups.clear();
        for (OrderProduct product : this.allProducts) {
            allGroups.add(findGroup(oldGroups, product));
        }
        // Displayed groups are looked up in the rebuilt allGroups, so both lists share the same
        // group objects.
        displayedGroups.clear();
        for (OrderProduct product : displayedProductList) {
            displayedGroups.add(findGroup(allGroups, product));
        }
    }

    /**
     * Returns the first group whose first entry has the same product code. A null product code or
     * an empty group never matches, and the method then builds a new group.
     */
    private List<OrderProduct> findGroup(List<List<OrderProduct>> groups, OrderProduct product) {
        for (List<OrderProduct> group : groups) {
            if (!group.isEmpty() && product.getProdCode() != null && product.getProdCode().equals(group.get(0).getProdCode())) {
                return group;
            }
        }
        return new ArrayList<>(AppHelper.getInstance().getUomList(product));
    }

    /**
     * The unit ids of the product with the given code, taken from its unit group.
     */
    private ArrayList<String> getUomOptions(String prodCode) {
        // Searches only displayedGroups and stops at the first match. No match or a null code
        // gives an empty list, which leaves the row's spinner with no options.
        ArrayList<String> uomIds = new ArrayList<>();
        for (List<OrderProduct> group : displayedGroups) {
            if (!group.isEmpty() && prodCode != null && prodCode.equals(group.get(0).getProdCode())) {
                for (OrderProduct uom : group) {
                    uomIds.add(uom.getDefaultUomid());
                }
                break;
            }
        }
        return uomIds;
    }
}
