/*
 * Lists supervisors with a name, a type label and a checkbox, ticking those whose last-level code
 * appears in the selected codes. Checkbox clicks go to an optional listener with the row's current
 * adapter position and the box's new state. The adapter never edits selectedCodes, so keeping that
 * list in step is left to the listener's owner.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.ArrayList;
import java.util.List;

public class SupervisorListAdapter extends RecyclerView.Adapter <SupervisorListAdapter.SupervisorViewHolder> {
    /**
     * The constructor replaces these with its arguments. selectedCodes may be null, which binding
     * treats as nothing selected.
     */
    private List <SalesmanInfo> supervisors = new ArrayList <>();
    private List <String> selectedCodes = new ArrayList <>();

    /**
     * Stays null until set; clicks are ignored while it is null.
     */
    private OnItemCheckedListener itemCheckedListener;

    public interface OnItemCheckedListener {
        void onItemChecked(int position, boolean isChecked);
    }

    public SupervisorListAdapter(List <SalesmanInfo> supervisors, List <String> selectedCodes) {
        this.supervisors = supervisors;
        this.selectedCodes = selectedCodes;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.itemCheckedListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SupervisorViewHolder holder, int position) {
        SupervisorViewHolder.getSupervisorNameView(holder).setText(supervisors.get(position).getSalesForceName());
        SupervisorViewHolder.getCompanyNameView(holder).setText(supervisors.get(position).getSsmType());
        // A null or empty selection leaves the box unticked.
        if (selectedCodes == null || selectedCodes.isEmpty()) {
            SupervisorViewHolder.getCheckBox(holder).setChecked(false);
        } else {
            // The box is cleared before matching so a recycled row drops an earlier row's tick. A
            // match found with equals on the last-level code ticks it again, and duplicate codes
            // change nothing.
            SupervisorViewHolder.getCheckBox(holder).setChecked(false);
            for (String selectedCode : selectedCodes) {
                if (supervisors.get(position).getShLastLevelCode().equals(selectedCode)) {
                    SupervisorViewHolder.getCheckBox(holder).setChecked(true);
                }
            }
        }


        // This is a click listener, not a checked-change listener, so the setChecked calls above
        // never reach the callback.
        SupervisorViewHolder.getCheckBox(holder).setOnClickListener(view -> onCheckBoxClicked(holder, view));
    }

    @NonNull
    @Override
    public SupervisorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SupervisorViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_supervisor_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return supervisors.size();
    }

    private void onCheckBoxClicked(SupervisorViewHolder holder, View view) {

        if (itemCheckedListener != null) {
            // getAdapterPosition reads the position at click time rather than bind time, and it is
            // -1 (NO_POSITION) while a layout change is pending. CompoundButton toggles the box
            // before click listeners run, so isChecked already holds the new state.
            itemCheckedListener.onItemChecked(holder.getAdapterPosition(), SupervisorViewHolder.getCheckBox(holder).isChecked());
        }

    }

    /**
     * Holds the name, type and checkbox views, each found once at creation.
     */
    class SupervisorViewHolder extends RecyclerView.ViewHolder {
        private TextView supervisorNameView;
        private CheckBox checkBox;
        private TextView companyNameView;

        SupervisorViewHolder(View view) {
            super(view);
            supervisorNameView = (TextView) view.findViewById(R.id.supervisor_name_tv);
            checkBox = (CheckBox) view.findViewById(R.id.supervisor_checkBox);
            companyNameView = (TextView) view.findViewById(R.id.supervisor_company_name_tv);
        }

        static CheckBox getCheckBox(SupervisorViewHolder holder) {
            return holder.checkBox;
        }

        static TextView getCompanyNameView(SupervisorViewHolder holder) {
            return holder.companyNameView;
        }

        static TextView getSupervisorNameView(SupervisorViewHolder holder) {
            return holder.supervisorNameView;
        }
    }
}
