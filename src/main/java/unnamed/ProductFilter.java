/*
 * Filters a product list by case-insensitive substring match on product name. A null query passes
 * the whole source list through, while any other query rebuilds the shared filteredProducts list;
 * publishResults only logs the count when it is above zero.
 */
package unnamed;

import android.content.Context;
import android.widget.Filter;

import com.lantalio.productsfa.models.ProductDetails;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductFilter extends Filter {
    List<ProductDetails> products;
    /**
     * Reused across runs, so a list taken from getFilteredProducts changes with the next query.
     */
    List<ProductDetails> filteredProducts = new ArrayList<>();

    public ProductFilter(Context context, List<ProductDetails> productList, String UOM) {

        this.products = productList;
    }

    public List<ProductDetails> getFilteredProducts() {
        return filteredProducts;
    }

    @Override
    protected FilterResults performFiltering(CharSequence searchQuery) {

        FilterResults filterResults = new FilterResults();
        // A null query passes every product through.
        if (searchQuery == null) {
            filterResults.values = products;
            filterResults.count = products.size();
        } else {
            filteredProducts.clear();
            for (ProductDetails productDetail : products) {
                // Both sides are lowercased with Locale.ENGLISH so matching does not depend on the
                // device locale; an empty query matches every product, and "tea" matches "Green
                // Tea".
                if (productDetail.getProdName().toLowerCase(Locale.ENGLISH)
                        .contains(searchQuery.toString().toLowerCase(Locale.ENGLISH))) {
                    filteredProducts.add(productDetail);
                }
            }
            filterResults.values = filteredProducts;
            filterResults.count = filteredProducts.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence query, FilterResults results) {
        if (results.count > 0) {
            SalesHelper.getInstance().log("publishResults", "onClick: " + results.count);
        }
    }

}
