/*
 * Lists reason entries in a RecyclerView and tracks one selected row. Binding a row sets its name,
 * colours it red if it is the selected position and blue otherwise, and attaches a click handler.
 * A click records the position, reports the reason's name and code to the listener, then rebinds
 * every row so the old selection loses its highlight. setListener must be called before any row is
 * clicked, because the listener is used without a null check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

public class ReasonListAdapter extends RecyclerView.Adapter<ReasonListAdapter.ReasonViewHolder> {

    private List<ReasonEntry> reasons;
    private ReasonSelectionListener listener;

    /**
     * A value of -1 means no row has been selected yet, so every row starts blue.
     */
    int selectedPosition = -1;

    public interface ReasonSelectionListener{
        void onReasonSelected(String reasonName, String reasonCode);
    }

    public void setListener(ReasonSelectionListener listener){
        this.listener = listener;
    }

    public ReasonListAdapter(List<ReasonEntry> reasons) {
        this.reasons = reasons;
    }


    public class ReasonViewHolder extends RecyclerView.ViewHolder {
        private TextView reasonNameText;

        public ReasonViewHolder(View view) {
            super(view);
            reasonNameText = view.findViewById(R.id.reason_name_text);
        }
    }

    @NonNull
    @Override
    public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reason_list_item, parent, false);
        return new ReasonViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ReasonViewHolder holder, int position) {
        ReasonEntry reason = reasons.get(position);
        holder.reasonNameText.setText(reason.getReasonName());


        if(selectedPosition == position){
            holder.reasonNameText.setTextColor(Color.parseColor("#FE0002"));
        } else {
            holder.reasonNameText.setTextColor(Color.parseColor("#00428E"));
        }

        holder.itemView.setOnClickListener(view -> onReasonClicked(position, reason, view));
    }

    private void onReasonClicked(int position, ReasonEntry reason, View view) {
        selectedPosition = position;
        listener.onReasonSelected(reason.getReasonName(), reason.getReasonCode());
        // A full refresh is used because both the previously selected row and the new one change
        // colour.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }
}
