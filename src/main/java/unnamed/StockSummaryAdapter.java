/*
 * RecyclerView adapter that shows one row per stock report item using data binding. Each row's
 * binding is inflated from the van summary item layout and gets its item as the layout model. The
 * list is kept by reference, so later changes to it only appear after the adapter's notify methods
 * are called.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.stockreports.model.StockReportItem;

import java.util.List;

public class StockSummaryAdapter extends RecyclerView.Adapter<StockSummaryAdapter.StockItemViewHolder> {

    private List<StockReportItem> items;

    public StockSummaryAdapter(Context context, List<StockReportItem> items) {
        this.items = items;
    }

    @Override
    public StockItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        StockReportBinding2 binding =
                androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.van_summery_report_item,
                        parent, false);
        return new StockItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(StockItemViewHolder holder, int position) {
        // position is always below getItemCount(), which is the current size of the same list.
        StockReportItem item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class StockItemViewHolder extends RecyclerView.ViewHolder {

        private final StockReportBinding2 binding;

        public StockItemViewHolder(StockReportBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(StockReportItem item) {
            // The layout's binding expressions read their values from this model.
            binding.setModel(item);
        }

    }

}
