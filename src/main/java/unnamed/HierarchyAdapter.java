package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.models.SalesForceLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the sales hierarchy entries of one level; a tap reports the entry with the level index.
 * The list can be narrowed by a search text.
 */
public class HierarchyAdapter extends RecyclerView.Adapter<HierarchyAdapter.HierarchyHolder> {

    /**
     * Told when an entry of the list is tapped.
     */
    public interface OnHierarchyClickListener {
        /**
         * Reports the tapped entry: its level index, name, parent code and the entry itself.
         */
        void onHierarchyClick(View view, int componentType, String name, String parentCode, SalesForceLevel hierarchy);
    }

    /**
     * Told when an entry of the list is tapped, without the parent code.
     */
    public interface OnItemClickListener {
        /**
         * Reports the tapped entry: its level index, name and the entry itself.
         */
        void onItemClick(View view, int componentType, String name, SalesForceLevel hierarchy);
    }

    private final List<SalesForceLevel> allItems;
    private final List<SalesForceLevel> shownItems;
    private final List<SalesForceLevel> selectedChain;
    private final int componentType;
    private final Context context;
    private OnHierarchyClickListener clickListener;
    private OnItemClickListener itemClickListener;

    /**
     * Creates the list of {@code items} at level {@code componentType}.
     */
    public HierarchyAdapter(List<SalesForceLevel> items, int componentType, Context context) {
        this(items, new ArrayList<>(), componentType, context);
    }

    /**
     * Creates the list of {@code items} at level {@code componentType}; the entry that
     * {@code selectedChain} holds for this level is shown selected.
     */
    public HierarchyAdapter(List<SalesForceLevel> items, List<SalesForceLevel> selectedChain, int componentType, Context context) {
        this.allItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
        this.shownItems = new ArrayList<>(allItems);
        this.selectedChain = selectedChain;
        this.componentType = componentType;
        this.context = context;
    }

    /**
     * Sets the listener told of taps.
     */
    public void setOnHierarchyClickListener(OnHierarchyClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Sets the listener told of taps, without the parent code.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Shows only the entries whose name contains {@code text}, ignoring case; an empty text shows
     * all.
     */
    public void filter(String text) {
        String query = text == null ? "" : text.trim().toUpperCase(Locale.getDefault());
        shownItems.clear();
        for (SalesForceLevel item : allItems) {
            String name = item.getSalesForceName();
            if (query.isEmpty() || (name != null && name.toUpperCase(Locale.getDefault()).contains(query))) {
                shownItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the number of entries shown.
     */
    public int getDataCount() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public HierarchyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        return new HierarchyHolder(view);
    }

    @Override
    public void onBindViewHolder(HierarchyHolder holder, int position) {
        SalesForceLevel item = shownItems.get(position);
        holder.name.setText(item.getSalesForceName());
        holder.itemView.setActivated(componentType < selectedChain.size()
                && item.getSalesForceCode() != null
                && item.getSalesForceCode().equals(selectedChain.get(componentType).getSalesForceCode()));
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onHierarchyClick(v, componentType, item.getSalesForceName(), item.getParentCode(), item);
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, componentType, item.getSalesForceName(), item);
            }
        });
    }

    /**
     * Row of one entry.
     */
    static final class HierarchyHolder extends RecyclerView.ViewHolder {
        final TextView name;

        HierarchyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
