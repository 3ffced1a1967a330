/*
 * Fills one RecyclerView row per brand target. Each row has a brand name and ten header/value
 * lines, where line i shows displayValue(i) of the target under displayValue(i) of the first
 * display setting. Three parallel id arrays tie line i to its container, header and value views.
 * The view holder looks the header and value views up once, and each bind decides per line whether
 * to show or hide it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.DisplaySetting;

import java.util.List;

/**
 * Shows one row per brand incentive target: the brand name, then each of its values under the
 * column header the first display setting gives; a value that is empty hides its line.
 */
public class BrandTargetAdapter extends RecyclerView.Adapter<BrandTargetAdapter.BrandTargetViewHolder> {

    /**
     * LINE_IDS, HEADER_IDS and VALUE_IDS are parallel and must each hold ten ids, matching the ten
     * values built in onBindViewHolder; a shorter array would throw ArrayIndexOutOfBoundsException
     * during binding.
     */
    private static final int[] LINE_IDS = {R.id.consLayout1, R.id.consLayout2, R.id.consLayout3,
            R.id.consLayout4, R.id.consLayout5, R.id.consLayout6, R.id.consLayout7, R.id.consLayout8,
            R.id.consLayout9, R.id.consLayout10};
    private static final int[] HEADER_IDS = {R.id.txtHeaderDisplay1, R.id.txtHeaderDisplay2,
            R.id.txtHeaderDisplay3, R.id.txtHeaderDisplay4, R.id.txtHeaderDisplay5, R.id.txtHeaderDisplay6,
            R.id.txtHeaderDisplay7, R.id.txtHeaderDisplay8, R.id.txtHeaderDisplay9, R.id.txtHeaderDisplay10};
    private static final int[] VALUE_IDS = {R.id.txtDisplay1, R.id.txtDisplay2, R.id.txtDisplay3,
            R.id.txtDisplay4, R.id.txtDisplay5, R.id.txtDisplay6, R.id.txtDisplay7, R.id.txtDisplay8,
            R.id.txtDisplay9, R.id.txtDisplay10};

    private final List<BrandIncentive> items;
    /**
     * Only element 0 is read; any further settings are ignored.
     */
    private final List<DisplaySetting> columns;

    /**
     * @param items   the brand targets, one row each
     * @param columns the display settings; the first one names the value columns
     */
    public BrandTargetAdapter(List<BrandIncentive> items, List<DisplaySetting> columns) {
        this.items = items;
        this.columns = columns;
    }

    @Override
    public BrandTargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_target_item, parent, false);
        return new BrandTargetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandTargetViewHolder holder, int position) {
        BrandIncentive item = items.get(position);
        // An empty settings list gives a null header, which leads to an array of ten nulls below,
        // so lines still show but with blank headers.
        DisplaySetting header = columns.isEmpty() ? null : columns.get(0);
        String[] values = {item.getDisplayValue1(), item.getDisplayValue2(), item.getDisplayValue3(),
                item.getDisplayValue4(), item.getDisplayValue5(), item.getDisplayValue6(), item.getDisplayValue7(),
                item.getDisplayValue8(), item.getDisplayValue9(), item.getDisplayValue10()};
        String[] headers = header == null ? new String[values.length] : new String[]{header.getDisplayValue1(),
                header.getDisplayValue2(), header.getDisplayValue3(), header.getDisplayValue4(),
                header.getDisplayValue5(), header.getDisplayValue6(), header.getDisplayValue7(),
                header.getDisplayValue8(), header.getDisplayValue9(), header.getDisplayValue10()};
        holder.brandName.setText(item.getDisplayName());
        for (int i = 0; i < values.length; i++) {
            // A line shows only for a non-null, non-empty value; its header text plays no part. An
            // item with values only in 1 and 2 shows two lines and hides eight.
            boolean shown = values[i] != null && !values[i].isEmpty();
            // The line container is looked up on every bind rather than cached in the holder; GONE
            // also removes its space from the row.
            holder.itemView.findViewById(LINE_IDS[i]).setVisibility(shown ? View.VISIBLE : View.GONE);
            holder.headers[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            holder.values[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            // Text is set even on hidden lines, so a recycled row never keeps the previous item's
            // text for a line that becomes visible later.
            holder.headers[i].setText(headers[i]);
            holder.values[i].setText(values[i]);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Holds the brand name and the header and value texts of one row. */
    public static class BrandTargetViewHolder extends RecyclerView.ViewHolder {

        private final TextView brandName;
        /**
         * Sized from the id arrays, so the holder's arrays match the ten lines.
         */
        private final TextView[] headers = new TextView[HEADER_IDS.length];
        private final TextView[] values = new TextView[VALUE_IDS.length];

        /** Looks up the row's views. */
        public BrandTargetViewHolder(View view) {
            super(view);
            brandName = view.findViewById(R.id.txtBrandName);
            for (int i = 0; i < HEADER_IDS.length; i++) {
                headers[i] = view.findViewById(HEADER_IDS[i]);
                // Relies on HEADER_IDS and VALUE_IDS having equal length, since one loop fills
                // both arrays.
                values[i] = view.findViewById(VALUE_IDS[i]);
            }
        }
    }
}
