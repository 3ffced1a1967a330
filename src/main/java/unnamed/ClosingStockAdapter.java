package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.util.AppHelper.FilterType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Closing stock rows: each product with its stock, unsaleable and offer quantities, each in two
 * UOMs. allItems holds every product; searchList holds the rows shown after search and filters.
 */
public class ClosingStockAdapter extends RecyclerView.Adapter<ClosingStockAdapter.ViewHolder> {

    private static final String TAG = "ClosingStockAdapter";

    private final Context context;
    private List<OrderProduct> allItems;
    private List<OrderProduct> searchList;
    private ItemClickListener quantityClickListener;
    private ItemClickListener unSaleClickListener;
    private ItemClickListener offerClickListener;
    private CountChangeListener countChangeListener;
    private FilterType filterType = FilterType.ALL_PRODUCTS;
    private String brandText = "";
    private String brandCode = "";
    private String categoryText = "";
    private String query = "";

    /** A click on one of a row's quantity fields. */
    public interface ItemClickListener {
        /** Called with the clicked view and the row's position in the shown list. */
        void onItemClick(View view, int position);
    }

    /** Told when the number of shown rows may have changed. */
    public interface CountChangeListener {
        /** Called after the shown rows were rebuilt. */
        void onCountChanged();
    }

    /**
     * Shows every product of products; the list itself is kept as the full list.
     */
    public ClosingStockAdapter(Context context, List<OrderProduct> products) {
        this.context = context;
        this.allItems = products;
        this.searchList = new ArrayList<>(products);
    }

    /** Sets the listener for the stock quantity field. */
    public void setOnQuantityClickListener(ItemClickListener listener) {
        this.quantityClickListener = listener;
    }

    /** Sets the listener for the unsaleable quantity field. */
    public void setOnUnSaleClickListener(ItemClickListener listener) {
        this.unSaleClickListener = listener;
    }

    /** Sets the listener for the offer quantity field. */
    public void setOnOfferClickListener(ItemClickListener listener) {
        this.offerClickListener = listener;
    }

    /** Sets the listener told after each search or filter. */
    public void setOnCountChangeListener(CountChangeListener listener) {
        this.countChangeListener = listener;
    }

    /** Returns the rows shown now. */
    public List<OrderProduct> getSearchList() {
        return searchList;
    }

    /**
     * Replaces the full list and the shown rows, as saved by the fragment.
     */
    public void setProductLists(List<OrderProduct> products, List<OrderProduct> shown) {
        this.allItems = products;
        this.searchList = shown;
    }

    /**
     * Shows the products whose name contains query, ignoring case, within the current filters.
     */
    public void filterBySearch(String query) {
        this.query = query.toLowerCase(Locale.getDefault());
        refresh();
    }

    /**
     * Sets the quantity filter, the brand (by code, unless brandText is "All Brands" or empty) and
     * the category (unless "All" or empty), then rebuilds the shown rows.
     */
    public void applyFilter(FilterType filterType, String brandText, String brandCode, String categoryText) {
        this.filterType = filterType;
        this.brandText = brandText;
        this.brandCode = brandCode;
        this.categoryText = categoryText;
        refresh();
    }

    private void refresh() {
        searchList = new ArrayList<>();
        for (OrderProduct product : allItems) {
            if (matchesQuery(product) && matchesBrand(product) && matchesCategory(product) && matchesQuantity(product)) {
                searchList.add(product);
            }
        }
        notifyDataSetChanged();
        if (countChangeListener != null) {
            countChangeListener.onCountChanged();
        }
    }

    private boolean matchesQuery(OrderProduct product) {
        return query.isEmpty() || (product.getProdName() != null
                && product.getProdName().toLowerCase(Locale.getDefault()).contains(query));
    }

    private boolean matchesBrand(OrderProduct product) {
        if (brandText == null || brandText.isEmpty() || brandText.equals("All Brands")
                || brandCode == null || brandCode.isEmpty()) {
            return true;
        }
        return brandCode.equalsIgnoreCase(product.getBrandCode());
    }

    private boolean matchesCategory(OrderProduct product) {
        if (categoryText == null || categoryText.isEmpty() || categoryText.equals("All")) {
            return true;
        }
        return categoryText.equalsIgnoreCase(product.getFocusCategory())
                || categoryText.equalsIgnoreCase(product.getMustcategory())
                || categoryText.equalsIgnoreCase(product.getProductStatus());
    }

    private boolean matchesQuantity(OrderProduct product) {
        boolean entered = product.getQuantity() > 0 || product.getStockCheckQty() > 0
                || product.getUnSaleOrderQty() > 0 || product.getUnSaleOrderQty2() > 0
                || product.getOfferOrderQty() > 0 || product.getOfferOrderQty2() > 0;
        if (filterType == FilterType.NON_ZERO_PRODUCTS) {
            return entered;
        }
        if (filterType == FilterType.ZERO_PRODUCTS) {
            return !entered;
        }
        return true;
    }

    /**
     * Sets the stock quantities of the shown row at position (first UOM in quantity, second in
     * stock check quantity), its value and input text.
     */
    public void updateQuantity(int position, double qty, double qty2, double value, String uom, String uom2,
            String inputStr) {
        OrderProduct product = searchList.get(position);
        product.setQuantity(qty);
        product.setStockCheckQty(qty2);
        product.setUomId(uom);
        product.setStockUomId(uom2);
        product.setOrderValue(BigDecimal.valueOf(value));
        product.setInputStr(inputStr);
        notifyItemChanged(position);
    }

    /**
     * Sets the unsaleable quantities of the shown row at position, its value and input text.
     */
    public void updateUnSaleQuantity(int position, double qty, double qty2, double value, String uom, String uom2,
            String inputStr) {
        OrderProduct product = searchList.get(position);
        product.setUnSaleOrderQty(qty);
        product.setUnSaleOrderQty2(qty2);
        product.setUnSaleUomId(uom);
        product.setUnSaleUomId2(uom2);
        product.setOrderValue(BigDecimal.valueOf(value));
        product.setUnSaleInputStr(inputStr);
        notifyItemChanged(position);
    }

    /**
     * Sets the offer quantities of the shown row at position, its value and input text.
     */
    public void updateOfferQuantity(int position, double qty, double qty2, double value, String uom, String uom2,
            String inputStr) {
        OrderProduct product = searchList.get(position);
        product.setOfferOrderQty(qty);
        product.setOfferOrderQty2(qty2);
        product.setOfferUomId(uom);
        product.setOfferUomId2(uom2);
        product.setOrderValue(BigDecimal.valueOf(value));
        product.setOfferInputStr(inputStr);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opening_stock_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderProduct product = searchList.get(position);
        holder.productNameText.setText(product.getProdName());
        holder.mrpText.setText(String.valueOf(product.getMrp()));
        holder.sellingPriceText.setText(String.valueOf(product.getSellPrice()));
        holder.stockText.setText(product.getInputStr());
        holder.stockUomText.setText(product.getUomId());
        holder.unSaleText.setText(product.getUnSaleInputStr());
        holder.unSaleUomText.setText(product.getUnSaleUomId());
        holder.offerText.setText(product.getOfferInputStr());
        holder.offerUomText.setText(product.getOfferUomId());
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    /** One product row. */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView productNameText;
        final TextView mrpText;
        final TextView sellingPriceText;
        final TextView stockText;
        final TextView stockUomText;
        final TextView unSaleText;
        final TextView unSaleUomText;
        final TextView offerText;
        final TextView offerUomText;

        ViewHolder(View itemView) {
            super(itemView);
            productNameText = itemView.findViewById(R.id.product_name_txt);
            mrpText = itemView.findViewById(R.id.mrp_txt);
            sellingPriceText = itemView.findViewById(R.id.selling_price_txt);
            stockText = itemView.findViewById(R.id.stock_chk);
            stockUomText = itemView.findViewById(R.id.tvStockUom);
            unSaleText = itemView.findViewById(R.id.unsal_quantity_txt);
            unSaleUomText = itemView.findViewById(R.id.unsal_Uom_txt);
            offerText = itemView.findViewById(R.id.free_qty_txt);
            offerUomText = itemView.findViewById(R.id.tv_free_Uom);
            stockText.setOnClickListener(this);
            unSaleText.setOnClickListener(this);
            offerText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ItemClickListener listener;
            if (view.getId() == R.id.stock_chk) {
                listener = quantityClickListener;
            } else if (view.getId() == R.id.unsal_quantity_txt) {
                listener = unSaleClickListener;
            } else {
                listener = offerClickListener;
            }
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
