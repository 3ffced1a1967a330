/*
 * Shows a row of category tabs in a RecyclerView and tracks which one is selected. A map from
 * category name to a selected flag starts with only the first category on. A click rewrites the
 * map so that only the clicked name is true, tells the CategoryListener, and rebinds every row so
 * updateBackground repaints the highlighted tab. The constructor also collects drawables for
 * categories whose names match known string resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCategoryAdapter extends RecyclerView.Adapter<OrderCategoryAdapter.CategoryViewHolder> {

    Context context;
    CategoryListener listener;

    List<String> categories;
    /**
     * Keyed by category name, so duplicate names share one entry; a name with no entry reads as
     * unselected.
     */
    private Map<String, Boolean> selectionState;
    /**
     * Filled only for categories whose names match a known label, so it can hold fewer entries
     * than there are categories.
     */
    List<Drawable> icons;

    public OrderCategoryAdapter(Context context, List<String> categories, CategoryListener listener) {
        this.context = context;
        this.categories = categories;
        selectionState = new HashMap<>();
        icons = new ArrayList<>();
        this.listener = listener;

        // Only index 0 starts selected; for example, [All, Must Sell] gives All=true and Must
        // Sell=false.
        for (int i = 0; i < categories.size(); i++) {
            selectionState.put(categories.get(i), (i == 0));
            SalesHelper.getInstance().logVerbose("categoryList", categories.get(i));
            try {
                // Matching ignores case and compares against one or two string resources per icon;
                // a name that matches none adds no icon.
                if (categories.get(i).equalsIgnoreCase(context.getString(R.string.all_sku)) || categories.get(i).equalsIgnoreCase(context.getString(R.string.all))) {
                    icons.add(ContextCompat.getDrawable(context, R.drawable.ic_all_sku));
                }
                if (categories.get(i).equalsIgnoreCase(context.getString(R.string.easy_to_earn)) || categories.get(i).equalsIgnoreCase(context.getString(R.string.easy2earn))) {
                    icons.add(ContextCompat.getDrawable(context, R.drawable.ic_easy_to_earn));
                }
                if (categories.get(i).equalsIgnoreCase(context.getString(R.string.easy_to_sell)) || categories.get(i).equalsIgnoreCase(context.getString(R.string.easy2Sell))) {
                    icons.add(ContextCompat.getDrawable(context, R.drawable.ic_easy_to_sell));
                }
                if (categories.get(i).equalsIgnoreCase(context.getString(R.string.must_sell))) {
                    icons.add(ContextCompat.getDrawable(context, R.drawable.ic_must_sell));
                }

            } catch (Exception e) {
                // A failure while loading one icon is logged, and the loop moves on to the next
                // category.
                SalesHelper.getInstance().logDebug("OrderCategoryAdaper", "Exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryViewHolder.getNameText(holder).setText(categories.get(position));
        updateBackground(CategoryViewHolder.getLayout(holder), position);

        // The listener is set again on each bind, replacing the one left from the row's previous
        // position.
        CategoryViewHolder.getLayout(holder).setOnClickListener(v -> {
            try {
                // The comparison ignores case, so every key that equals the clicked name apart
                // from case becomes true and all others false.
                for (String category : selectionState.keySet()) {
                    selectionState.put(category, categories.get(position).equalsIgnoreCase(category));
                }
                // The position reported is the holder's adapter position read at click time, not
                // the bind-time position.
                listener.onCategorySelected(categories.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                // All rows are rebound because the previously selected tab also needs its
                // background reset.
                notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception in the click path, including one thrown by the listener, is only
                // logged.
                SalesHelper.getInstance().logDebug("OrderCategoryAdapter", "onBindViewHolder:Exception- " + e.getMessage());
            }

        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_category_adapter, parent, false);
        return new CategoryViewHolder(itemView);
    }

    /**
     * A selected row gets the selected-tab drawable; any other row drops its drawable and falls
     * back to the primary color.
     */
    void updateBackground(LinearLayout layout, int position) {
        try {
            // Boolean.TRUE.equals treats a missing or null entry as unselected instead of throwing
            // on unboxing.
            if (Boolean.TRUE.equals(selectionState.get(categories.get(position)))) {
                layout.setBackground(ContextCompat.getDrawable(context, R.drawable.tab_background_selected));
            } else {
                layout.setBackground(null);
                layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary));
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug("OrderCategoryAdapter", "setBg: " + e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Caches one row's name text and clickable layout, and the adapter reads them through static
     * getters.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private LinearLayout layoutView;

        private CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.category_name);
            layoutView = itemView.findViewById(R.id.category_layout);
        }

        static TextView getNameText(CategoryViewHolder holder) {
            return holder.nameView;
        }

        static LinearLayout getLayout(CategoryViewHolder holder) {
            return holder.layoutView;
        }
    }
}
