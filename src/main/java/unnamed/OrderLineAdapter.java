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
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Order lines of a product list: name, quantity, unit and value. The displayed list is the
 * caller's list, refilled in place from the full list whenever a search or filter is applied.
 */
public abstract class OrderLineAdapter extends RecyclerView.Adapter<OrderLineAdapter.LineViewHolder> {

    private static final String ALL = "All";
    private static final String ALL_BRANDS = "All Brands";

    protected final Context context;
    protected List<OrderProduct> displayed;
    protected List<OrderProduct> all;
    private String query = "";
    private String quantityMode = "";
    private String brandName = "";
    private String brandCode = "";
    private String category = "";
    private RowClickListener itemClickListener;
    private RowClickListener qtyClickListener;
    private RowLongClickListener schemeLongClickListener;

    /**
     * Told when a row, or its quantity, is tapped.
     */
    public interface RowClickListener {

        /**
         * @param view     the tapped view
         * @param position the row's position
         */
        void onRowClick(View view, int position);
    }

    /**
     * Told when a row is long-pressed to show its schemes.
     */
    public interface RowLongClickListener {

        /**
         * @param view     the pressed row
         * @param position the row's position
         * @return true when the press was handled
         */
        boolean onRowLongClick(View view, int position);
    }

    /**
     * @param context  the context
     * @param displayed the lines shown; the same list is refilled by searches and filters
     */
    protected OrderLineAdapter(Context context, List<OrderProduct> displayed) {
        this.context = context;
        this.displayed = displayed;
        this.all = new ArrayList<>(displayed);
    }

    /** Sets the listener told when a row is tapped. */
    public void setOnItemClickListener(RowClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Sets the listener told when a row's quantity is tapped. */
    public void setOnQtyClickListener(RowClickListener listener) {
        this.qtyClickListener = listener;
    }

    /** Sets the listener told when a row is long-pressed. */
    public void setOnSchemeLongClickListener(RowLongClickListener listener) {
        this.schemeLongClickListener = listener;
    }

    /**
     * @return the full list the searches and filters pick from
     */
    public List<OrderProduct> getSearchList() {
        return all;
    }

    /**
     * Shows displayedLines, with allLines as the full list; an empty allLines keeps a copy of the
     * displayed lines.
     */
    protected void restore(List<OrderProduct> displayedLines, List<OrderProduct> allLines) {
        displayed = displayedLines;
        all = allLines.isEmpty() ? new ArrayList<>(displayedLines) : allLines;
    }

    /** Keeps the lines whose product name contains text, ignoring case. */
    protected void search(String text) {
        query = text == null ? "" : text.toLowerCase(Locale.getDefault()).trim();
        refill();
    }

    /**
     * Keeps the lines matching the quantity mode (the name of an ALL_PRODUCTS, ZERO_PRODUCTS or
     * NON_ZERO_PRODUCTS constant), the brand (by code when one is given, else by name; "All" or
     * "All Brands" keeps every brand) and the category ("All" keeps every category).
     */
    protected void filter(String mode, String brand, String code, String categoryName) {
        quantityMode = mode == null ? "" : mode;
        brandName = brand == null ? "" : brand;
        brandCode = code == null ? "" : code;
        category = categoryName == null ? "" : categoryName;
        refill();
    }

    /** Redraws the line at position after its values changed. */
    protected void refreshLine(int position) {
        OrderProduct line = displayed.get(position);
        if (!all.contains(line)) {
            all.add(line);
        }
        notifyItemChanged(position);
    }

    private void refill() {
        List<OrderProduct> matches = new ArrayList<>();
        for (OrderProduct line : all) {
            if (matches(line)) {
                matches.add(line);
            }
        }
        displayed.clear();
        displayed.addAll(matches);
        notifyDataSetChanged();
    }

    private boolean matches(OrderProduct line) {
        String name = line.getProdName() == null ? "" : line.getProdName().toLowerCase(Locale.getDefault());
        if (!query.isEmpty() && !name.contains(query)) {
            return false;
        }
        int quantity = line.getQuantity() == null ? 0 : line.getQuantity();
        if ("ZERO_PRODUCTS".equals(quantityMode) && quantity > 0
                || "NON_ZERO_PRODUCTS".equals(quantityMode) && quantity <= 0) {
            return false;
        }
        if (!brandCode.isEmpty()) {
            if (!brandCode.equalsIgnoreCase(line.getBrandCode())) {
                return false;
            }
        } else if (!brandName.isEmpty() && !ALL.equalsIgnoreCase(brandName) && !ALL_BRANDS.equalsIgnoreCase(brandName)
                && !brandName.equalsIgnoreCase(line.getBrandName())) {
            return false;
        }
        return category.isEmpty() || ALL.equalsIgnoreCase(category) || category.equalsIgnoreCase(line.getCategory());
    }

    @NonNull
    @Override
    public LineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineViewHolder(LayoutInflater.from(context).inflate(R.layout.order_line_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LineViewHolder holder, int position) {
        OrderProduct line = displayed.get(position);
        holder.nameText.setText(line.getProdName());
        holder.quantityText.setText(String.valueOf(line.getQuantity() == null ? 0 : line.getQuantity()));
        holder.uomText.setText(line.getUomId());
        double value = line.getOrderValue() == null ? 0.0 : line.getOrderValue();
        holder.valueText.setText(AppUtils.getInstance().formatTwoDecimals(value));
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onRowClick(v, holder.getAdapterPosition());
            }
        });
        holder.quantityText.setOnClickListener(v -> {
            if (qtyClickListener != null) {
                qtyClickListener.onRowClick(v, holder.getAdapterPosition());
            } else if (itemClickListener != null) {
                itemClickListener.onRowClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> schemeLongClickListener != null
                && schemeLongClickListener.onRowLongClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return displayed == null ? 0 : displayed.size();
    }

    static class LineViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView quantityText;
        private final TextView uomText;
        private final TextView valueText;

        LineViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.order_line_name);
            quantityText = itemView.findViewById(R.id.order_line_qty);
            uomText = itemView.findViewById(R.id.order_line_uom);
            valueText = itemView.findViewById(R.id.order_line_value);
        }
    }
}
