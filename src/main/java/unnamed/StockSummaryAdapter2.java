/*
 * RecyclerView adapter that shows one stock summary row per OrderProduct. Each row shows the
 * product name, the opening quantity and value, the closing quantity and value, and the quantity
 * and value ordered. Closing value is sell price times available quantity. Order quantity is stock
 * in hand minus available quantity. Order value is the product's order value minus the closing
 * value, shown only when positive. Views are found once in StockSummaryHolder and reached through
 * its static accessors.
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

import java.util.List;
import java.util.Locale;

public class StockSummaryAdapter2  extends RecyclerView.Adapter<StockSummaryAdapter2.StockSummaryHolder>{

    private List<OrderProduct> products;

    public StockSummaryAdapter2(List<OrderProduct> products){
        // The list is kept, not copied, so later changes to it appear once the adapter is
        // notified.
        this.products = products;
    }

    @Override
    public void onBindViewHolder(@NonNull StockSummaryHolder holder, int position) {

        StockSummaryHolder.skuNameText(holder).setText(products.get(position).getProdName());
        StockSummaryHolder.openingQtyText(holder).setText(String.valueOf(products.get(position).getStockInHand()));

        StockSummaryHolder.openingValueText(holder).setText(String.format(Locale.US, ""
                , products.get(position).getOrderValue()));

        // For example, a sell price of 2.5 with 4 available gives a closing value of 10.0.
        Double closingValue = products.get(position).getSellPrice() * products.get(position).getAvailQty();
        // This is what remains of the product's order value after the closing value; for example,
        // 25.0 minus 10.0 gives 15.0.
        Double orderValue = products.get(position).getOrderValue() - closingValue;

        // The cast to int drops any fraction toward zero. For example, a stock of 10 with 3
        // available gives 7, and more available than in stock gives a negative number.
        int orderQty = (int) (products.get(position).getStockInHand() - products.get(position).getAvailQty());

        StockSummaryHolder.orderQtyText(holder).setText(String.valueOf(orderQty));
        StockSummaryHolder.closingQtyText(holder).setText(String.valueOf(products.get(position).getAvailQty()));

        StockSummaryHolder.closingValueText(holder).setText(String.format(Locale.US, ""
                , closingValue));


        // A zero or negative order value, such as 8.0 minus 10.0, shows the double_zero string
        // resource instead of a number.
        if (orderValue > 0) {
            StockSummaryHolder.orderValueText(holder).setText(String.format(Locale.US, ""
                    , orderValue));
        } else {
            StockSummaryHolder.orderValueText(holder).setText(R.string.double_zero);
        }

    }

    @NonNull
    @Override
    public StockSummaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stock_summary_list_item, parent, false);

        return new StockSummaryHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class StockSummaryHolder extends RecyclerView.ViewHolder {

        private final TextView skuNameText;
        private final TextView openingQtyText;
        private final TextView openingValueText;
        private final TextView closingValueText;
        private final TextView closingQtyText;
        private final TextView orderValueText;
        private final TextView orderQtyText;


        StockSummaryHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder, so binding a row does no view searches.
            skuNameText = itemView.findViewById(R.id.stock_skus_name_txt);
            openingQtyText = itemView.findViewById(R.id.opening_stock_qty_txt);
            openingValueText = itemView.findViewById(R.id.opening_stock_value_txt);
            closingValueText = itemView.findViewById(R.id.closing_stock_value_txt);
            closingQtyText = itemView.findViewById(R.id.closing_stock_Qty_txt);
            orderValueText = itemView.findViewById(R.id.stock_order_value_txt);
            orderQtyText = itemView.findViewById(R.id.stock_order_qty_txt);

        }

        @NonNull
        @Override
        public String toString() {
            // Adds the product name after the default holder text.
            return super.toString() + " '" + skuNameText.getText();
        }

        /**
         * These static accessors let the outer adapter read the holder's private views.
         */
        static TextView closingQtyText(@NonNull StockSummaryHolder holder) {
            return holder.closingQtyText;
        }
        static TextView closingValueText(@NonNull StockSummaryHolder holder) {
            return holder.closingValueText;
        }
        static TextView openingQtyText(@NonNull StockSummaryHolder holder) {
            return holder.openingQtyText;
        }
        static TextView openingValueText(@NonNull StockSummaryHolder holder) {
            return holder.openingValueText;
        }
        static TextView orderQtyText(@NonNull StockSummaryHolder holder) {
            return holder.orderQtyText;
        }
        static TextView orderValueText(@NonNull StockSummaryHolder holder) {
            return holder.orderValueText;
        }
        static TextView skuNameText(@NonNull StockSummaryHolder holder) {
            return holder.skuNameText;
        }
    }
}
