package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists the salesmen mapped to the MDSR user, each with its distributor; a tap reports the
 * row's position.
 */
public class MdsrListAdapter extends RecyclerView.Adapter<MdsrListAdapter.MappingHolder> {

    /**
     * Told when a row is tapped.
     */
    public interface OnItemClickListener {
        /**
         * Reports the tapped row and its position in the list.
         */
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<MdsrMapping> mappings;
    private OnItemClickListener listener;

    /**
     * Creates the list of {@code mappings}; the adapter shows the list it is given.
     */
    public MdsrListAdapter(Context context, List<MdsrMapping> mappings) {
        this.context = context;
        this.mappings = mappings;
    }

    /**
     * Sets the listener told of taps.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mappings.size();
    }

    @Override
    public MappingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new MappingHolder(view);
    }

    @Override
    public void onBindViewHolder(MappingHolder holder, int position) {
        MdsrMapping mapping = mappings.get(position);
        holder.salesmanName.setText(mapping.getDistrSalesmanName());
        holder.distributorName.setText(mapping.getDistrName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Row of one mapping.
     */
    static final class MappingHolder extends RecyclerView.ViewHolder {
        final TextView salesmanName;
        final TextView distributorName;

        MappingHolder(View itemView) {
            super(itemView);
            salesmanName = itemView.findViewById(android.R.id.text1);
            distributorName = itemView.findViewById(android.R.id.text2);
        }
    }
}
