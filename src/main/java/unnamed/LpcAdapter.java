/*
 * Binds a list of AtomRecord rows into a RecyclerView, each row showing an LPC range, an invoice
 * count and a colour swatch. The swatch at position i takes its colour from the colour sequence
 * fetched once at construction. That sequence must therefore have at least as many entries as
 * items.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

public class LpcAdapter extends RecyclerView.Adapter<LpcAdapter.LpcViewHolder> {

    private final List<AtomRecord> items;
    private final List<Integer> colors;

    /**
     * Caches a row's three views when the row is created; the static accessors read them back
     * during binding.
     */
    class LpcViewHolder extends RecyclerView.ViewHolder {
        private final ImageView colorView;
        private final TextView rangeView;
        private final TextView valueView;

        LpcViewHolder(View view) {
            super(view);
            this.valueView = (TextView) view.findViewById(R.id.tvValue);
            this.rangeView = (TextView) view.findViewById(R.id.tvRange);
            this.colorView = (ImageView) view.findViewById(R.id.ivColor);
        }

        static ImageView getColorView(LpcViewHolder holder) {
            return holder.colorView;
        }

        static TextView getRangeView(LpcViewHolder holder) {
            return holder.rangeView;
        }

        static TextView getValueView(LpcViewHolder holder) {
            return holder.valueView;
        }
    }

    public LpcAdapter(List<AtomRecord> items) {
        this.items = items;
        // Fetched once here and indexed by the same position as items.
        this.colors = AppUtils.getInstance().getColorSequence();
    }

    @Override
    public void onBindViewHolder(LpcViewHolder lpcViewHolder, int position) {
        LpcViewHolder.getRangeView(lpcViewHolder).setText(this.items.get(position).getLpcRange());
        // The count goes through String.valueOf because an int passed to setText would be taken as
        // a string resource id.
        LpcViewHolder.getValueView(lpcViewHolder).setText(String.valueOf(this.items.get(position).getNoOfInvoice()));
        // The Integer is unboxed, so a null entry in the colour list throws
        // NullPointerException.
        LpcViewHolder.getColorView(lpcViewHolder).setBackgroundColor(this.colors.get(position));
    }

    @Override
    public LpcViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With attachToRoot false the parent supplies the layout parameters, and RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lpc_list_items, viewGroup, false);
        return new LpcViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Only items decides the row count, so the length of the colour list is never checked.
        return this.items.size();
    }
}
