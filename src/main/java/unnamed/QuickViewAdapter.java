package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.QuickViewItem;

import java.util.List;

/**
 * Grid of menu tiles, each with its icon and name. A tap reports the tile's position and name.
 * With sequencing on, a tile that belongs to a sequence (sequence above 0) and is not yet
 * unlocked is dimmed and its taps are ignored.
 */
public class QuickViewAdapter extends RecyclerView.Adapter<QuickViewAdapter.ViewHolder> {

    /**
     * Told when a tile is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }

    private final List<QuickViewItem> items;
    private final boolean sequenced;
    private OnItemClickListener clickListener;

    /**
     * Shows items as given; sequenced turns the locking of sequence tiles on.
     */
    public QuickViewAdapter(List<QuickViewItem> items, boolean sequenced) {
        this.items = items;
        this.sequenced = sequenced;
    }

    /**
     * Sets who is told about tile taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_navigation_item_view_v1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuickViewItem item = items.get(position);
        holder.iconView.setImageResource(item.getIcons());
        holder.nameView.setText(item.getName());
        boolean locked = sequenced && item.getSequence() != null && item.getSequence() > 0 && !item.isSeqVisible();
        holder.itemView.setAlpha(locked ? 0.4f : 1f);
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (!locked && clickListener != null && current != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(current, items.get(current).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the icon and name of one tile.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIcon);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
