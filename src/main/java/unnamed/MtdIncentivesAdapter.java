/*
 * Fills a RecyclerView with one row per item, each showing an icon tinted by the item's 15th
 * display value, a label, and up to fifteen value columns. A single DisplayItem serves as the
 * column configuration. A column is shown only when the configuration's value at the same index is
 * non-null and non-empty, and the row text then comes from the item's matching value.
 * onBindViewHolder handles the icon, the label and the first two columns, then bindDisplayValues
 * applies the same rule to columns 3 to 15.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.MonthDisplayItem;

import java.util.ArrayList;
import java.util.List;

public class MtdIncentivesAdapter extends RecyclerView.Adapter<MtdIncentivesAdapter.ViewHolder> {

    /**
     * The constructor replaces this initial list with its argument, so binding and getItemCount
     * read the caller's list.
     */
    private List<MonthDisplayItem> items = new ArrayList<>();
    private Context context;
    /**
     * Acts as column switches shared by every row; only whether each value is null or empty is
     * checked, never its text.
     */
    private DisplayItem displayConfig;

    public MtdIncentivesAdapter(Context context, List<MonthDisplayItem> items,DisplayItem displayConfig) {
        this.items = items;
        this.context = context;
        this.displayConfig = displayConfig;
    }

    @Override

    public MtdIncentivesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new MtdIncentivesAdapter.ViewHolder(
            LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.mtd_incentives_list_item,
                    parent,false));
    }

    @Override
    public void onBindViewHolder(MtdIncentivesAdapter.ViewHolder holder, final int position) {

        final MonthDisplayItem item = items.get(position);

        // Any failure in this block, such as an unknown drawable resource, a missing background or
        // a colour string that Color.parseColor rejects, hides the icon but keeps its space.
        try {

            // Set visible first because a recycled holder may still be invisible from an earlier
            // failed row.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(context,item.getImgIcon()));
            // The 15th value doubles as the background tint colour; for example "#33b5e5" tints it
            // light blue, while a null or non-colour value falls into the catch.
            DrawableCompat.setTint(DrawableCompat.wrap(holder.imageView.getBackground()), Color.parseColor(item.getDisplayValue15()));

        } catch (Exception e) {
            holder.imageView.setVisibility(View.INVISIBLE);
        }

        // TextView only runs marquee scrolling while it is selected, so this lets a long name
        // scroll if the layout asks for marquee.
        holder.labelView.setSelected(true);
        holder.labelView.setText(item.getDisplayName());

        // Visibility is only ever switched on here and a disabled column is left as the layout
        // sets it; because displayConfig is the same for every row, a column is shown either on
        // all rows or on none.
        if (displayConfig.getDisplayValue1() != null && !displayConfig.getDisplayValue1().isEmpty()) {
            holder.potentialView.setText(item.getDisplayValue1());
            holder.potentialView.setVisibility(View.VISIBLE);
        }

        if (displayConfig.getDisplayValue2() != null && !displayConfig.getDisplayValue2().isEmpty()) {
            holder.incentivesView.setText(item.getDisplayValue2());
            holder.incentivesView.setVisibility(View.VISIBLE);
        }

        bindDisplayValues(holder, item);
    }

    /**
     * Applies the rule of columns 1 and 2 to columns 3 to 15: the config value decides visibility
     * and the item value supplies the text; for example a non-empty config value at index 3 makes
     * every row show its own getDisplayValue3() in display3View.
     */
    private void bindDisplayValues(final MtdIncentivesAdapter.ViewHolder holder, MonthDisplayItem item) {

        if (displayConfig.getDisplayValue3() != null && !displayConfig.getDisplayValue3().isEmpty()) {
            holder.display3View.setVisibility(View.VISIBLE);
            holder.display3View.setText(item.getDisplayValue3());
        }

        if (displayConfig.getDisplayValue4() != null && !displayConfig.getDisplayValue4().isEmpty()) {
            holder.display4View.setVisibility(View.VISIBLE);
            holder.display4View.setText(item.getDisplayValue4());
        }

        if (displayConfig.getDisplayValue5() != null && !displayConfig.getDisplayValue5().isEmpty()) {
            holder.display5View.setVisibility(View.VISIBLE);
            holder.display5View.setText(item.getDisplayValue5());
        }

        if (displayConfig.getDisplayValue6() != null && !displayConfig.getDisplayValue6().isEmpty()) {
            holder.display6View.setVisibility(View.VISIBLE);
            holder.display6View.setText(item.getDisplayValue6());
        }

        if (displayConfig.getDisplayValue7() != null && !displayConfig.getDisplayValue7().isEmpty()) {
            holder.display7View.setVisibility(View.VISIBLE);
            holder.display7View.setText(item.getDisplayValue7());
        }

        if (displayConfig.getDisplayValue8() != null && !displayConfig.getDisplayValue8().isEmpty()) {
            holder.display8View.setVisibility(View.VISIBLE);
            holder.display8View.setText(item.getDisplayValue8());
        }

        if (displayConfig.getDisplayValue9() != null && !displayConfig.getDisplayValue9().isEmpty()) {
            holder.display9View.setVisibility(View.VISIBLE);
            holder.display9View.setText(item.getDisplayValue9());
        }

        if (displayConfig.getDisplayValue10() != null && !displayConfig.getDisplayValue10().isEmpty()) {
            holder.display10View.setVisibility(View.VISIBLE);
            holder.display10View.setText(item.getDisplayValue10());
        }

        if (displayConfig.getDisplayValue11() != null && !displayConfig.getDisplayValue11().isEmpty()) {
            holder.display11View.setVisibility(View.VISIBLE);
            holder.display11View.setText(item.getDisplayValue11());
        }

        if (displayConfig.getDisplayValue12() != null && !displayConfig.getDisplayValue12().isEmpty()) {
            holder.display12View.setVisibility(View.VISIBLE);
            holder.display12View.setText(item.getDisplayValue12());
        }

        if (displayConfig.getDisplayValue13() != null && !displayConfig.getDisplayValue13().isEmpty()) {
            holder.display13View.setVisibility(View.VISIBLE);
            holder.display13View.setText(item.getDisplayValue13());
        }

        if (displayConfig.getDisplayValue14() != null && !displayConfig.getDisplayValue14().isEmpty()) {
            holder.display14View.setVisibility(View.VISIBLE);
            holder.display14View.setText(item.getDisplayValue14());
        }

        // Column 15 shows as text the same value that the icon uses as its tint colour.
        if (displayConfig.getDisplayValue15() != null && !displayConfig.getDisplayValue15().isEmpty()) {
            holder.display15View.setVisibility(View.VISIBLE);
            holder.display15View.setText(item.getDisplayValue15());
        }

    }

    @Override
    public int getItemCount() {

        // Row count follows the list passed to the constructor.
        return items.size();
    }

    /**
     * Caches the row's views once per inflation so binding avoids repeated lookups.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView labelView;
        private View headerLayout;
        private TextView potentialView;
        private TextView incentivesView;
        private final TextView display3View;
        private final TextView display4View;
        private final TextView display5View;
        private final TextView display6View;
        private final TextView display7View;
        private final TextView display8View;
        private final TextView display9View;
        private final TextView display10View;
        private final TextView display11View;
        private final TextView display12View;
        private final TextView display13View;
        private final TextView display14View;
        private final TextView display15View;

        ViewHolder(View view) {

            super(view);
            imageView = (ImageView) view.findViewById(R.id.mtd_incentives_img);
            labelView = (TextView) view.findViewById(R.id.mtd_incentives_label_tv);
            // The value views are searched only inside header_layout, so the inflated row must
            // contain it or the following lookups throw.
            headerLayout = view.findViewById(R.id.header_layout);
            potentialView = (TextView) headerLayout.findViewById(R.id.mtd_potential_tv);
            incentivesView = (TextView)headerLayout.findViewById(R.id.mtd_incentives_tv);
            display3View = headerLayout.findViewById(R.id.txt_display3);
            display4View = headerLayout.findViewById(R.id.txt_display4);
            display5View = headerLayout.findViewById(R.id.txt_display5);
            display6View = headerLayout.findViewById(R.id.txt_display6);
            display7View = headerLayout.findViewById(R.id.txt_display7);
            display8View = headerLayout.findViewById(R.id.txt_display8);
            display9View = headerLayout.findViewById(R.id.txt_display9);
            display10View = headerLayout.findViewById(R.id.txt_display10);
            display11View = headerLayout.findViewById(R.id.txt_display11);
            display12View = headerLayout.findViewById(R.id.txt_display12);
            display13View = headerLayout.findViewById(R.id.txt_display13);
            display14View = headerLayout.findViewById(R.id.txt_display14);
            display15View = headerLayout.findViewById(R.id.txt_display15);

        }
    }
}
