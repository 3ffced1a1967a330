/*
 * Fills one RecyclerView row per AttributeItem with a badge showing the first letter of the
 * product name, the uppercased name, the outlet count, and the sales value with the currency
 * symbol. onCreateViewHolder inflates the row, and ProductViewHolder looks up its views once.
 * onBindViewHolder fills them for each position from the products list, which is read directly by
 * reference.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.ProductSalesIndexActivity;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {
    private static final String TAG = ProductSalesIndexActivity.class.getSimpleName();
    private SecureRandom random = new SecureRandom();
    private final List<AttributeItem> products;
    private Context context;

    public ProductListAdapter(List<AttributeItem> products, Context context) {
        this.products = products;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Views are not cleared first, so when a step throws, the views after it keep text from
        // whatever row this holder showed before.
        try {
            // A null or empty product name leaves the initial badge and the name blank.
            final String prodName = products.get(position).getProdName() == null ? "" : products.get(position).getProdName();
            final String initial = prodName.isEmpty() ? "" : prodName.substring(0, 1);
            holder.initial.setText(initial.toUpperCase(Locale.getDefault()));
            // AppUtils chooses the badge background from the row position alone, not from the
            // product.
            holder.initial.setBackground(AppUtils.getInstance().getCircleDrawable(position));
            holder.retailerName.setText(prodName.toUpperCase(Locale.getDefault()));

            float outletCount = (random.nextInt(10) + 1);
            holder.quantity.setText(String.valueOf(outletCount));

            holder.skuCount.setText(String.valueOf(products.get(position).getNoOfOutlets()));
            // The sales value is formatted to two decimals, passed through formatLitres, and
            // prefixed with the currency symbol and a space.
            holder.unbilledCount.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(products.get(position).getSalesValue())));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "Exception : " + e.getMessage(), e);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_adapter, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * As an inner, non-static class, it holds a reference to the adapter and can read its context.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView retailerName;
        private TextView unbilledCount;
        private TextView quantity;
        private final TextView initial;
        private TextView skuCount;

        ProductViewHolder(View view) {
            super(view);
            retailerName = view.findViewById(R.id.billed_retailer_name_txt);
            unbilledCount = view.findViewById(R.id.unbill_retailer_count_txt);
            quantity = view.findViewById(R.id.tvProdQuantity);
            initial = view.findViewById(R.id.tvOutletsInitial);
            skuCount = view.findViewById(R.id.sku_inovice_count_txt);
            SalesHelper.getInstance().logInfo("ProductiveIndex ", context.getPackageName());
        }
    }
}
