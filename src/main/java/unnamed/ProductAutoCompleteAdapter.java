/*
 * Backs an auto-complete text box with ProductItem rows whose product name contains the typed
 * text, ignoring case. The full list is kept in allItems, while getItem, getCount and getView all
 * read displayed, which the Filter rebuilds. performFiltering fills the shared matches list from
 * allItems and hands back a copy of it. publishResults then replaces displayed with those items
 * and refreshes the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductAutoCompleteAdapter extends ArrayAdapter<ProductItem> {
    private static final String TAG = ProductAutoCompleteAdapter.class.getSimpleName();
    private final List<ProductItem> allItems;
    private final List<ProductItem> displayed;
    private final List<ProductItem> matches;
    private final Context context;
    private final int layout;

    /**
     * The list given to the superclass is not used for display. displayed and allItems are
     * separate copies, so later changes to products do not reach the suggestions.
     */
    public ProductAutoCompleteAdapter(Context context, int resource, List<ProductItem> products) {
        super(context, resource, products);
        this.context = context;
        this.layout = resource;
        this.displayed = new ArrayList<>(products);
        this.allItems = new ArrayList<>(products);
        this.matches = new ArrayList<>();
    }

    private void addIfMatches(CharSequence cs, ProductItem item) {
        // Both sides are lowercased with the default locale, so "oil" matches "Engine Oil", and an
        // empty constraint matches every item.
        if (item.getProdName().toLowerCase(Locale.getDefault()).contains(cs.toString().toLowerCase(Locale.getDefault()))) {
            matches.add(item);
        }
    }

    private void addDisplayedItem(Object resultValue) {
        if (resultValue instanceof ProductItem) {
            displayed.add((ProductItem) resultValue);
        }
    }

    @Override
    public ProductItem getItem(int position) {
        return displayed.get(position);
    }

    @Override
    public int getCount() {
        return displayed.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            private FilterResults matchAll(CharSequence cs) {
                for (ProductItem item : allItems) {
                    addIfMatches(cs, item);
                }
                final FilterResults results = new FilterResults();
                results.values = new ArrayList<>(matches);
                results.count = matches.size();
                return results;
            }

            @Override
            public String convertResultToString(Object resultValue) {
                return ((ProductItem) resultValue).getProdName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null) {
                    matches.clear();
                    return matchAll(constraint);
                } else {
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                displayed.clear();
                // There are three outcomes: matches replace the list, a null constraint restores
                // all items, and a non-null constraint with no matches leaves the list empty.
                try {
                    if (results != null && results.count > 0) {
                        for (Object resultValue : (List<?>) results.values) {
                            addDisplayedItem(resultValue);
                        }
                    } else if (constraint == null) {
                        displayed.addAll(allItems);
                    }
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(TAG, "publishResults: " + e.getMessage(), e);
                }
                notifyDataSetChanged();
            }

        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(layout, parent, false);
        }
        ProductItem item = getItem(position);
        TextView autoText = convertView.findViewById(R.id.autoText);
        autoText.setText(item != null ? item.getProdName() : "");
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
