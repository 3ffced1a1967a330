/*
 * Shows stock report items in a RecyclerView. Each view holder wraps one inflated data-bound row,
 * and binding a position sets that position's item on the row's binding so the layout fills
 * itself. The row count comes from the same list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.stockreports.model.StockReportItem;

import java.util.List;

public class VanOutletReportAdapter extends RecyclerView.Adapter<VanOutletReportAdapter.VanOutletReportViewHolder> {
    /**
     * This is the list object passed to the constructor, not a copy.
     */
    private List<StockReportItem> items ;

    public VanOutletReportAdapter(Context context, List<StockReportItem> items) {
        this.items = items;
    }


    @Override
    public void onBindViewHolder(VanOutletReportViewHolder holder, int position) {
        // Position indexes items directly, so RecyclerView must only pass values below
        // getItemCount.
        VanOutletReportViewHolder.bindItem(holder, items.get(position));
    }

    @Override
    public VanOutletReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        VanOutletReportItemBinding orderHistoryItemBinding = DataBindingUtil.inflate(
                inflater, R.layout.van_outlet_report_item, parent, false);
        return new VanOutletReportViewHolder(orderHistoryItemBinding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class VanOutletReportViewHolder extends RecyclerView.ViewHolder {

        private final VanOutletReportItemBinding binding;

        public VanOutletReportViewHolder(VanOutletReportItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind(StockReportItem item) {
            binding.setItem(item);
        }

        /**
         * This static entry point lets the adapter reach the private bind method.
         */
        static void bindItem(VanOutletReportViewHolder holder, StockReportItem item) {
            holder.bind(item);
        }
    }
}
