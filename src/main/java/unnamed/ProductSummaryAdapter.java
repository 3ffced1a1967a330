/*
 * RecyclerView adapter for an order's products. Each row shows the product name in upper case, the
 * item count and a price formatted by AppUtils. The constructor adds up the order values into
 * totalValue. Binding errors are logged and do not stop the list from drawing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;

public class ProductSummaryAdapter extends RecyclerView.Adapter<ProductSummaryAdapter.ProductViewHolder> {

    private static final String TAG = "";
    private final List<OrderProduct> products;

    /**
     * Summed once in the constructor. Later changes to the list do not update it.
     */
    private Double totalValue = 0d;

    public ProductSummaryAdapter(List<OrderProduct> products) {
        this.products = products;

        for (OrderProduct item : products) {
            // A product with a null order value throws here, so construction fails.
            totalValue += item.getOrderValue().doubleValue();
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_product_summary_dashboard_v1_items, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        // Any exception while filling a row, such as a null name, is logged under TAG. That row's
        // views then stay as they were.
        try {
            holder.productNameView.setText(products.get(position).getProdName().toUpperCase(Locale.ENGLISH));
            holder.countView.setText(String.valueOf(products.get(position).getNoOfItems()));
            AppUtils.getInstance().setPriceText(holder.valueView, products.get(position).getOrderValue().doubleValue());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "Exception : " + e.getMessage(), e);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Looks up the three text views once per inflated row so binding does not search the view tree
     * again.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView productNameView;
        private TextView valueView;
        private TextView countView;

        ProductViewHolder(View view) {
            super(view);

            productNameView = view.findViewById(R.id.prod_name_txt);
            valueView = view.findViewById(R.id.value_txt);
            countView = view.findViewById(R.id.no_of_inc_txt);
        }
    }
}
