/*
 * RecyclerView adapter for a flat FAQ list in which type-0 items are headers, drawn from an
 * inflated layout with a toggle icon, and type-1 items are plain text rows. Collapsing a header
 * moves the run of type-1 rows right after it out of the list and into that header's children,
 * then notifies the removed range. Expanding puts them back at the same place and sets children to
 * null. A null children list therefore means expanded, and the list given to the constructor is
 * changed in place.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller and edited in place by toggleChildren; adapter positions are indexes
     * into it.
     */
    private List<FaqItem> items;

    public static class FaqItem {

        private int type;
        private String text;

        public FaqItem(int type, String text) {
            this.type = type;
            this.text = text;
        }

        /**
         * Null while the header is expanded; holds the hidden rows in order while it is collapsed.
         */
        private List<FaqItem> children;

        public List<FaqItem> getChildren() {
            return children;
        }

        public void setChildren(List<FaqItem> children) {
            this.children = children;
        }
    }

    public FaqAdapter(List<FaqItem> items) {
        this.items = items;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView toggleButton;
        /**
         * Item last bound to this holder; toggleChildren finds the header's current position from
         * it.
         */
        FaqItem item;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.header_title);
            toggleButton = itemView.findViewById(R.id.btn_expand_toggle);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 18 density-independent pixels, e.g. 54 px at density 3; the cast truncates any fraction.
        int padding16dp = (int) (18 * density);
        int padding5dp = (int) (5 * density);
        RecyclerView.ViewHolder viewHolder = null;
        // View types come from FaqItem.type: 0 gets the header layout, and any other value gets a
        // bare TextView.
        if (viewType == 0) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View header = inflater.inflate(R.layout.faq_list_header, parent, false);
            viewHolder = new HeaderViewHolder(header);
        } else {
            TextView txtNonHeader = new TextView(context);
            txtNonHeader.setPadding(padding16dp, padding5dp, padding16dp, padding5dp);
            // ARGB colour: black at alpha 0x88, about 53% opacity.
            txtNonHeader.setTextColor(0x88000000);
            txtNonHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Anonymous subclass because RecyclerView.ViewHolder is abstract.
            viewHolder = new RecyclerView.ViewHolder(txtNonHeader) {};
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        FaqItem item = items.get(position);
        return item.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaqItem item = items.get(position);
        if (item.type == 0) {
            HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
            headerHolder.item = item;
            headerHolder.titleView.setText(item.text);
            // Null children means the rows are showing, so the minus icon is set; a collapsed
            // header gets plus.
            if (item.children == null) {
                headerHolder.toggleButton.setImageResource(R.drawable.circle_minus);
            } else {
                headerHolder.toggleButton.setImageResource(R.drawable.circle_plus);
            }
            // Set again on each bind so the lambda captures the item now bound to this recycled
            // holder.
            headerHolder.toggleButton.setOnClickListener( v -> onToggleClick(item, headerHolder, v) );
        } else if (item.type == 1) {
            TextView txtNonHeader = (TextView)holder.itemView;
            txtNonHeader.setText(items.get(position).text);
        }
    }

    private void onToggleClick(FaqItem item, HeaderViewHolder headerHolder, View view) {
        toggleChildren(item, headerHolder);
    }

    private void toggleChildren(FaqItem item, HeaderViewHolder headerHolder) {
        if (item.children == null) {
            item.children = new ArrayList<>();
            // indexOf compares with equals, which FaqItem does not override, so this finds the
            // bound object itself.
            int index = items.indexOf(headerHolder.item);
            int count = 0;
            // Takes each consecutive type-1 row after the header and stops at the next header or
            // the list end; with the header at 2, rows at 3 and 4 and a header at 5, two rows are
            // removed, each removal shifting the next row into index+1.
            while (index + 1 < items.size() && items.get(index+1).type == 1) {
                item.children.add(items.remove(index+1));
                count++;
            }
            // Count is zero when the header has no rows after it.
            notifyItemRangeRemoved(index+1, count);
            headerHolder.toggleButton.setImageResource(R.drawable.circle_plus);
        } else {
            int index = items.indexOf(headerHolder.item);
            int insert = index+1;
            // Reinserts in stored order directly after the header.
            for (FaqItem childItem : item.children) {
                items.add(insert, childItem);
                insert++;
            }
            // Equals the number of children reinserted.
            int count = insert-index-1;
            notifyItemRangeInserted(index+1, count);
            headerHolder.toggleButton.setImageResource(R.drawable.circle_minus);
            // Cleared last, so the next toggle collapses again.
            item.children = null;
        }
    }
}
