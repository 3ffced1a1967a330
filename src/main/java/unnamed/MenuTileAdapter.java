package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.QuickViewItem;

import java.util.List;

/**
 * Grid of report menu tiles, each an icon over its name; tapping one reports its position and
 * name.
 */
public class MenuTileAdapter extends RecyclerView.Adapter<MenuTileAdapter.ViewHolder> {

    private final List<QuickViewItem> items;
    private final boolean fixedIconSize;
    private OnItemClickListener listener;

    /**
     * Told the position and name of a tapped tile.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }

    /**
     * @param fixedIconSize true draws every icon 120 by 90 pixels, as the dashboard does for
     *                      tiles with a custom dimension
     */
    public MenuTileAdapter(List<QuickViewItem> items, boolean fixedIconSize) {
        this.items = items;
        this.fixedIconSize = fixedIconSize;
    }

    /**
     * @param listener told of every tapped tile
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_navigation_item_view_v1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuickViewItem item = items.get(position);
        holder.iconView.setImageResource(item.getIcons());
        holder.nameView.setText(item.getName());
        if (fixedIconSize) {
            holder.iconView.getLayoutParams().height = 90;
            holder.iconView.getLayoutParams().width = 120;
            holder.iconView.requestLayout();
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), item.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.ivIcon);
            nameView = view.findViewById(R.id.tvName);
        }
    }
}
