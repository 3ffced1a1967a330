/*
 * Shows one row per FieldEfficiencySummary in a RecyclerView, with a group name and two column
 * pairs of order value and billed-outlet count. Rows whose channel code contains "WS" fill the
 * first pair and show zeros in the second, and all other rows do the reverse. The list is held by
 * reference, so its size and contents at bind time decide what is shown.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;
import java.util.Locale;

public class EfficiencyListAdapter extends RecyclerView.Adapter<EfficiencyListAdapter.EfficiencyViewHolder> {
    /**
     * Kept as passed in; getItemCount and onBindViewHolder read it directly, without a copy.
     */
    private List<FieldEfficiencySummary> groups;
    private OnItemClickListener listener;

    public EfficiencyListAdapter(List<FieldEfficiencySummary> groups){
        this.groups = groups;
    }

    @Override
    public void onBindViewHolder(EfficiencyViewHolder holder, int position) {
        holder.groupNameText.setText(groups.get(position).getGroupName());

        // This is a substring match, so a code such as "XWSY" also counts; a null channel code
        // throws NullPointerException.
        if (groups.get(position).getChannelCode().contains("WS")){
            // Locale.US fixes a dot as the decimal separator and %.2f rounds to two places, so
            // 1234.5 shows as "1234.50" and 3.456 as "3.46".
            holder.group1OrderValue.setText(String.format(Locale.US, "%.2f",groups.get(position).getTotAmout()));
            holder.group1EcoValue.setText(String.valueOf(groups.get(position).getBilledOutlet()));
            holder.group2OrderValue.setText("0");
            holder.group2EcoValue.setText("0");
        }else{
            holder.group1OrderValue.setText("0");
            holder.group1EcoValue.setText("0");
            holder.group2OrderValue.setText(String.format(Locale.US, "%.2f",groups.get(position).getTotAmout()));
            holder.group2EcoValue.setText(String.valueOf(groups.get(position).getBilledOutlet()));

        }

    }

    @Override
    public EfficiencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.efficiency_list_item, parent, false);
        EfficiencyViewHolder viewHolder = new EfficiencyViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public class EfficiencyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView groupNameText;
        private final TextView group1OrderValue;
        private final TextView group1EcoValue;
        private final TextView group2OrderValue;
        private final TextView group2EcoValue;

        EfficiencyViewHolder(View view) {
            super(view);
            groupNameText = view.findViewById(R.id.eff_group_name_txt);
            group1OrderValue = view.findViewById(R.id.eff_group1_ord_val_txt);
            group1EcoValue = view.findViewById(R.id.eff_group1_eco_val_txt);
            group2OrderValue= view.findViewById(R.id.eff_group2_ord_val_txt);
            group2EcoValue = view.findViewById(R.id.eff_group2_eco_val_txt);
        }

        /**
         * Reports the holder's current adapter position, which can be NO_POSITION while the row is
         * being removed. Nothing is sent when no listener is set.
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }

        /**
         * Adds the shown group name after the default holder description, preceded by a space and
         * a single quote.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + groupNameText.getText();
        }
    }
}
