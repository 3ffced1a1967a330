package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.models.SalesRecord;

import java.util.List;

/**
 * The fixed name column of the target and achievement table: one customer name per row, in the
 * same order as the detail rows beside it.
 */
public class SalesSummaryAdapter extends RecyclerView.Adapter<SalesSummaryAdapter.ViewHolder> {

    private final Context context;
    private final List<SalesRecord> records;
    private OnItemClickListener listener;

    /**
     * Told the position of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(Integer position);
    }

    /** Lists the records as given. */
    public SalesSummaryAdapter(Context context, List<SalesRecord> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * @param listener told of every tapped row
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(String.valueOf(records.get(position).getCustomerName()));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(android.R.id.text1);
        }
    }
}
