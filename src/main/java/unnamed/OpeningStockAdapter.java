/*
 * Backs a RecyclerView list of OrderProduct rows with a master list and a filtered list, and the
 * view shows the filtered one. Search text, stock level, brand hierarchy path and category filters
 * rebuild the filtered list from the master list and refresh the view. Taps on the stock, unsold
 * and free quantity fields, and long presses on a row, reach caller-set listeners along with the
 * adapter position. The update methods change the product at a filtered position, rebuild its
 * display strings and refresh.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper.FilterType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OpeningStockAdapter extends RecyclerView.Adapter<OpeningStockAdapter.ProductViewHolder> {

    private static final String TAG = "ContentValues";

    /**
     * Master list. Filters rebuild filteredItems from it, and it is a separate list from the one
     * passed to the constructor.
     */
    private List<OrderProduct> allItems  = new ArrayList<>();
    private String hierPathFilter ="";
    private FilterType stockFilter;
    /**
     * List the RecyclerView shows. Positions from the view index into it, not into allItems.
     */
    private List<OrderProduct> filteredItems;
    private final boolean showOffer;
    private FreeClickListener freeClickListener;
    private String brandFilter;
    private String categoryFilter;
    private StockClickListener stockClickListener;
    private UnSaleClickListener unSaleClickListener;
    /**
     * Called after each non-default filter pass. applyFilter does not check it for null, so it
     * must be set before such a pass.
     */
    private FilterListener filterListener;
    private LongClickListener longClickListener;

    /**
     * The caller's list becomes the displayed list, so filtering clears and refills that same
     * list, while allItems gets its own copy. A product without a UOM id or stock UOM id gets its
     * default UOM id.
     */
    public OpeningStockAdapter(List<OrderProduct> products, boolean showOffer) {
        this.filteredItems = products;
        allItems.addAll(products);
        this.showOffer=showOffer;
        for (int i=0;i<filteredItems.size();i++){
            if (filteredItems.get(i).getUomId() == null) {
                filteredItems.get(i).setUomId(filteredItems.get(i).getDefaultUomid());
            }
            if (filteredItems.get(i).getStockUomId() == null) {
                filteredItems.get(i).setStockUomId(filteredItems.get(i).getDefaultUomid());
            }
        }
    }

    /**
     * Lowercasing with the default locale makes matchesSearch case-insensitive. Stock, brand and
     * category filters set earlier still apply.
     */
    public void filterBySearch(String query) {
        query = query.toLowerCase(Locale.getDefault());
        applyFilter(query);
    }

    private void applyFilter(String query) {
        // Clearing first means each pass rebuilds the displayed list from allItems.
        filteredItems.clear();

        // An empty query with no stock filter and both brand and category at all restores every
        // item. That path does not call filterListener.
        if (isDefaultFilter(query)) {
            filteredItems.addAll(allItems);
            notifyDataSetChanged();
            return;
        }
        for (OrderProduct product : allItems) {
            // A product that passes the search reaches addByStock only when includeProduct returns
            // false. That happens when the product is not excluded and a stock filter is set. With
            // no stock filter, includeProduct adds the product itself.
            if (matchesSearch(query, product) && !includeProduct(product)) {
                addByStock(product);
            }
        }
        notifyDataSetChanged();
        filterListener.onFilterChanged();

    }

    /**
     * An empty query matches every product. Otherwise the lowercased name must contain the query,
     * e.g. 'soap' matches 'Bath Soap'.
     */
    private boolean matchesSearch(String query, OrderProduct item) {
        return query.length() == 0
                || item.getProdName().toLowerCase(Locale.getDefault()).contains(query);
    }

    /**
     * ALL_PRODUCTS keeps every product and ZERO_PRODUCTS keeps those whose stock in hand has an
     * int value of 0. Any other non-null value keeps those above 0.
     */
    private void addByStock(OrderProduct item) {
        if (stockFilter == FilterType.ALL_PRODUCTS) {
            filteredItems.add(item);
        } else if (stockFilter == FilterType.ZERO_PRODUCTS) {
            if (item.getStockInHand().intValue() == 0) {
                filteredItems.add(item);
            }
        } else {
            if (item.getStockInHand().intValue() > 0) {
                filteredItems.add(item);
            }
        }
    }

    /**
     * True only for an empty query, no stock filter, and brand and category each empty or their
     * 'all' label. A null brand or category makes this false, so the full pass runs.
     */
    private boolean isDefaultFilter(String query) {
        return query.length() == 0 &&
                stockFilter == null &&
                isBrandAll() &&
                isCategoryAll();
    }

    /**
     * Null does not count as 'all'. Empty or 'All Brands' does.
     */
    private boolean isBrandAll() {
        return brandFilter != null
                && (brandFilter.length() == 0
                || brandFilter.equals("All Brands"));
    }

    /**
     * Excludes a product only when a specific brand is set and the product's hierarchy path is
     * non-empty and lacks hierPathFilter. An empty path always passes, and a null path reaches
     * contains and throws NullPointerException.
     */
    private boolean isHierFiltered(OrderProduct item) {
        return hasText(brandFilter)
                && !brandFilter.equals("All Brands")
                && !"".equals(item.getProductHierPath())
                && !item.getProductHierPath().contains(hierPathFilter);
    }

    /**
     * Same rule as isBrandAll, with 'All' as the label.
     */
    private boolean isCategoryAll() {
        return categoryFilter != null
                && (categoryFilter.length() == 0
                || categoryFilter.equals("All"));
    }

    /**
     * With a specific category set, a product with no status, must category or focus category is
     * excluded. Otherwise it stays if any of the three equals the filter ignoring case, e.g.
     * filter 'focus' keeps focus category 'Focus'.
     */
    private boolean isCategoryFiltered(OrderProduct item) {
        if (!hasText(categoryFilter) || categoryFilter.equals("All")) return false;
        if (item.getProductStatus() == null
                && item.getMustcategory() == null
                && item.getFocusCategory() == null) return true;

        if ((item.getFocusCategory() != null
                && item.getFocusCategory().equalsIgnoreCase(categoryFilter)) ||
                (item.getMustcategory() != null
                        && item.getMustcategory().equalsIgnoreCase(categoryFilter)) ||
                (item.getProductStatus() != null
                        && item.getProductStatus().equalsIgnoreCase(categoryFilter))) {

            return false;
        } else {
            SalesHelper.getInstance().logInfo(TAG, "isBrandValidationSuccess: " +
                    item.getFocusCategory() + " | " + categoryFilter);
            return true;
        }
    }

    private boolean hasText(String text) {
        return text != null && text.length() != 0;
    }

    // Returns true when the product is excluded or was already added without a stock filter.
    private boolean includeProduct(OrderProduct item) {
        // The exclusion checks run first, so an excluded product is never added here.
        if (isHierFiltered(item)) return true;
        if (isCategoryFiltered(item)) return true;
        if (stockFilter == null) {
            filteredItems.add(item);
            return true;
        }
        return false;
    }

    /**
     * Sets all four filters at once and reapplies them with an empty search, so earlier search
     * text is dropped. A null stock argument turns off stock filtering.
     */
    public void setFilters(FilterType stock, String brand, String hier, String category) {
        this.stockFilter = stock;
        this.brandFilter = brand;
        this.hierPathFilter = hier;
        this.categoryFilter = category;

        applyFilter("");
    }

    /**
     * Returns the live master list, so a caller's changes alter what later filters see.
     */
    public List<OrderProduct> getAllItems() {
        return allItems;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.opening_stock_list_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

        holder.productNameText.setText(filteredItems.get(position).getProdName());
        // String.valueOf turns a null value into the text 'null' rather than throwing.
        holder.mrpText.setText(String.valueOf(filteredItems.get(position).getMrp()));
        holder.sellingPriceText.setText(String.valueOf(filteredItems.get(position).getSellPrice()));
        holder.unSaleUomText.setText(String.valueOf(filteredItems.get(position).getStockUomId()));
        holder.stockUomText.setText(String.valueOf(filteredItems.get(position).getStockUomId()));
        holder.freeUomText.setText(String.valueOf(filteredItems.get(position).getStockUomId()));
        holder.stockCheckText.setText(filteredItems.get(position).getInputStr());
        holder.unSaleQtyText.setText(filteredItems.get(position).getUnSaleInputStr());
        holder.freeQtyText.setText(filteredItems.get(position).getOfferInputStr());
        // When offers are off, the free quantity field is hidden rather than emptied.
        if (showOffer) {
            holder.freeQtyText.setVisibility(View.VISIBLE);
        } else {
            holder.freeQtyText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }


    /**
     * Holds the row's text views and routes taps on the stock, unsold and free quantity fields,
     * and long presses on the row, to the adapter's listeners.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,  View.OnLongClickListener {
        final TextView productNameText;
        final TextView mrpText;
        final TextView sellingPriceText;
        final TextView unSaleQtyText;
        final TextView unSaleUomText;
        final TextView stockCheckText;
        final TextView stockUomText;
        final TextView freeQtyText;
        final TextView freeUomText;

        ProductViewHolder(View itemView) {
            super(itemView);
            productNameText = itemView.findViewById(R.id.product_name_txt);
            mrpText = itemView.findViewById(R.id.mrp_txt);
            sellingPriceText = itemView.findViewById(R.id.selling_price_txt);
            unSaleQtyText = itemView.findViewById(R.id.unsal_quantity_txt);
            unSaleUomText = itemView.findViewById(R.id.unsal_Uom_txt);
            stockCheckText = itemView.findViewById(R.id.stock_chk);
            stockUomText = itemView.findViewById(R.id.tvStockUom);
            freeQtyText = itemView.findViewById(R.id.free_qty_txt);
            freeUomText = itemView.findViewById(R.id.tv_free_Uom);
            unSaleQtyText.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            stockCheckText.setOnClickListener(this);
            freeQtyText.setOnClickListener(this);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + productNameText.getText();
        }

        @Override
        public void onClick(View view) {
            // The view id picks the listener, and an unset listener makes the tap do nothing. The
            // position is getAdapterPosition at tap time, an index into filteredItems, and can be
            // RecyclerView.NO_POSITION while an update is pending.
            if (view.getId() == R.id.stock_chk) {
                if (stockClickListener != null) {
                    stockClickListener.onStockClick(view, getAdapterPosition());
                }
            } else if (view.getId() == R.id.unsal_quantity_txt) {
                if (unSaleClickListener != null) {
                    unSaleClickListener.onUnSaleClick(view, getAdapterPosition());
                }
            } else if (view.getId() == R.id.free_qty_txt) {
                if (freeClickListener != null) {
                    freeClickListener.onFreeClick(view, getAdapterPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Always false, so the long press is reported as not consumed whatever the listener
            // returns.
            return false;
        }


    }

    /**
     * Rebuilds each display string as 'qty uom,qty2 uom2', but only when the product has a first
     * or second UOM for it, e.g. 5 PCS and 2 BOX give '5 PCS,2 BOX'. The checks read
     * filteredItems.get(position) and the values come from item, which callers pass as that same
     * product.
     */
    public void updateInputStrings(int position, OrderProduct item) {
        if (!filteredItems.get(position).getStockUomId().isEmpty() ||
                !filteredItems.get(position).getSalUOM2().isEmpty()) {
            String inputStr = (int)item.getStockCheckQty() + " " + item.getStockUomId() + "," +
                    item.getSalQty2() + " " + item.getSalUOM2();
            item.setInputStr(inputStr);
        }
        if (!filteredItems.get(position).getUnSalUOM().isEmpty() ||
                !filteredItems.get(position).getUnSalUOM2().isEmpty()) {
            String unsalInputStr = item.getUnSalQty().intValue() + " " + item.getUnSalUOM() + "," +
                    item.getUnSalQty2() + " " + item.getUnSalUOM2();
            item.setUnSaleInputStr(unsalInputStr);
        }
        if (!filteredItems.get(position).getFreeUOM().isEmpty() ||
                !filteredItems.get(position).getOfferUOM2().isEmpty()) {
            String freeInputStr = item.getFreeQty().intValue() + " " + item.getFreeUOM() + "," +
                    item.getOfferQty2() + " " + item.getOfferUOM2();
            item.setOfferInputStr(freeInputStr);
        }
    }

    /**
     * Sets the unsold quantities and UOMs, the order value and the remarks, and writes the other
     * fields back with their current values. The product leaves allItems and is reinserted at the
     * same index, which keeps its place. A product missing from allItems gives index -1, and
     * remove then throws.
     */
    public void updateQty(int position, int unSaleQty, int unSaleQty2, double orderValue,
                          String remarks, String unsaluom, String unSaluOm2) {
        OrderProduct item = filteredItems.get(position);
        int itemIndex = allItems.indexOf(item);
        allItems.remove(itemIndex);
        item.setUnSalQty(unSaleQty);
        item.setUnSalQty2(unSaleQty2);
        item.setStockCheckQty(item.getStockCheckQty());
        item.setSalQty2(item.getSalQty2());
        item.setStockUomId(item.getStockUomId());
        item.setSalUOM2(item.getSalUOM2());
        item.setFreeQty(item.getFreeQty());
        item.setOfferQty2(item.getOfferQty2());
        item.setFreeUOM(item.getFreeUOM());
        item.setOfferUOM2(item.getOfferUOM2());
        item.setOrderValue(BigDecimal.valueOf(orderValue));
        item.setRemarks(remarks);
        item.setUnSalUOM(unsaluom);
        item.setUnSalUOM2(unSaluOm2);
        updateInputStrings(position, item);
        allItems.add(itemIndex, item);
        // Exceptions from the refresh are logged instead of propagating.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "updateQtyToUI: " + e.getMessage(), e);
        }
    }

    /**
     * Same flow as updateQty, but only the stock check quantities and UOMs take new values.
     */
    public void updateStockQty(int position, int stockQty, int stockQty2, String stockUom, String stockUom2) {
        OrderProduct item = filteredItems.get(position);
        int itemIndex = allItems.indexOf(item);
        allItems.remove(itemIndex);
        item.setUnSalQty(item.getUnSalQty());
        item.setUnSalQty2(item.getUnSalQty2());
        item.setUnSalUOM(item.getUnSalUOM());
        item.setUnSalUOM2(item.getUnSalUOM2());
        item.setStockCheckQty(stockQty);
        item.setSalQty2(stockQty2);
        item.setStockUomId(stockUom);
        item.setSalUOM2(stockUom2);
        item.setFreeQty(item.getFreeQty());
        item.setOfferQty2(item.getOfferQty2());
        item.setFreeUOM(item.getFreeUOM());
        item.setOfferUOM2(item.getOfferUOM2());
        item.setOrderValue(item.getOrderValue());
        item.setRemarks(item.getRemarks());
        item.setUomId(item.getUomId());
        updateInputStrings(position, item);
        allItems.add(itemIndex, item);
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "updateStockQtyToUI: " + e.getMessage(), e);
        }
    }

    /**
     * Same flow for the free quantities and UOMs. It builds the display strings inline, with the
     * same rules as updateInputStrings.
     */
    public void updateFreeQty(int position, int freeQty, int freeQty2, String freeUOM, String freeUOM2) {
        OrderProduct item = filteredItems.get(position);
        int itemIndex = allItems.indexOf(item);
        allItems.remove(itemIndex);

        item.setUnSalQty(item.getUnSalQty());
        item.setUnSalQty2(item.getUnSalQty2());
        item.setUnSalUOM(item.getUnSalUOM());
        item.setUnSalUOM2(item.getUnSalUOM2());
        item.setStockCheckQty(item.getStockCheckQty());
        item.setSalQty2(item.getSalQty2());
        item.setStockUomId(item.getStockUomId());
        item.setSalUOM2(item.getSalUOM2());
        item.setFreeQty(freeQty);
        item.setOfferQty2(freeQty2);
        item.setFreeUOM(freeUOM);
        item.setOfferUOM2(freeUOM2);
        item.setOrderValue(item.getOrderValue());
        item.setRemarks(item.getRemarks());
        item.setUomId(item.getUomId());
        if (!filteredItems.get(position).getStockUomId().isEmpty() ||
                !filteredItems.get(position).getSalUOM2().isEmpty()) {
            String inputStr = (int)item.getStockCheckQty() + " " + item.getStockUomId() + "," +
                    item.getSalQty2() + " " + item.getSalUOM2();
            item.setInputStr(inputStr);
        }
        if (!filteredItems.get(position).getUnSalUOM().isEmpty() ||
                !filteredItems.get(position).getUnSalUOM2().isEmpty()) {
            String unsalInputStr = item.getUnSalQty().intValue() + " " + item.getUnSalUOM() + "," +
                    item.getUnSalQty2() + " " + item.getUnSalUOM2();
            item.setUnSaleInputStr(unsalInputStr);
        }
        if (!filteredItems.get(position).getFreeUOM().isEmpty() ||
                !filteredItems.get(position).getOfferUOM2().isEmpty()) {
            String freeInputStr = item.getFreeQty().intValue() + " " + item.getFreeUOM() + "," +
                    item.getOfferQty2() + " " + item.getOfferUOM2();
            item.setOfferInputStr(freeInputStr);
        }
        allItems.add(itemIndex, item);
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "updateFreeQtyToUI: " + e.getMessage(), e);
        }
    }

    public void setStockClickListener(StockClickListener productItemListener) {
        this.stockClickListener = productItemListener;
    }

    public void setUnSaleClickListener(UnSaleClickListener productItemListener) {
        this.unSaleClickListener = productItemListener;
    }

    public void setFreeClickListener(FreeClickListener productItemListener) {
        this.freeClickListener = productItemListener;
    }

    /**
     * Swaps in new lists without notifying the view. An empty allProd makes allItems a copy of
     * products. Otherwise allProd itself becomes the master list.
     */
    public void setItems(List<OrderProduct> products,List<OrderProduct> allProd) {
        filteredItems=products;
        if(allProd.isEmpty()){
            allItems=new ArrayList<>();
            allItems.addAll(products);
        }else{
            allItems = allProd;
        }
    }


    public interface FilterListener {
        void onFilterChanged();
    }
    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    public interface FreeClickListener {
        void onFreeClick(View productView, int position);
    }

    public interface UnSaleClickListener {
        void onUnSaleClick(View productView, int position);
    }

    public interface StockClickListener {
        void onStockClick(View productView, int position);
    }

    /**
     * The view holder ignores the boolean this returns.
     */
    public interface LongClickListener {
        boolean onItemLongClick(View productView, int position);
    }

}
