/*
 * Shows one row per KPI achievement in a RecyclerView. onCreateViewHolder inflates the row and the
 * holder caches its views. onBindViewHolder fills the name, target, achieved and count fields and
 * two capped percentages. A click on a row's name area goes through dispatchClick to the listener
 * set with setOnItemClickListener, if there is one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.KpiAchievement;

import java.util.List;

public class QuarterWiseScoreCardAdapter extends RecyclerView.Adapter<QuarterWiseScoreCardAdapter.ScoreCardViewHolder> {
    /**
     * Kept as passed in; the adapter reads it by position and never changes it.
     */
    private final List<KpiAchievement> items;
    private OnItemClickListener listener;

    public QuarterWiseScoreCardAdapter(List<KpiAchievement> list) {
        this.items = list;
    }

    /**
     * Divides achieved by target, scales to percent, caps at 100 and rounds to a whole number in
     * the default locale. Example: target 8 and achieved 3 give 37.5, shown as 38. A zero target
     * with positive achievement gives infinity, capped to 100, while 0 over 0 gives NaN.
     */
    private String percentage(double target, double achieved) {
        double percent = (achieved / target) * 100.0d;
        if (percent > 100.0d) {
            percent = 100.0d;
        }
        return String.format("%.0f", new Object[]{Double.valueOf(percent)});
    }

    /**
     * Two decimals in the default locale, so 12.5 shows as 12.50.
     */
    private String formatValue(double value) {
        return String.format("%.2f", new Object[]{Double.valueOf(value)});
    }

    /**
     * Reads the listener once and does nothing if none is set.
     */
    private void dispatchClick(int position, View view) {
        OnItemClickListener onItemClickListener = this.listener;
        if (onItemClickListener != null) {
            onItemClickListener.onClick(view, position);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int i);
    }


    @Override
    public ScoreCardViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quarter_wise_score_card_list_item, parent, false);
        return new ScoreCardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ScoreCardViewHolder holder, final int position) {
        KpiAchievement kpiAchievement = items.get(position);

        holder.getDate().setText(kpiAchievement.getKpiName());
        holder.getTarget().setText(formatValue(kpiAchievement.getTarget()));
        holder.getAchieved().setText(formatValue(kpiAchievement.getAchievement()));
        holder.getPerfectTarget().setText(kpiAchievement.getTargetCount());
        holder.getPerfectAchieved().setText(kpiAchievement.getAchievedCount());

        // Only the exact string "0" takes the fixed text. Any other count, even "0.0", is parsed
        // with Double.parseDouble, which throws on non-numeric text, and a "0" target then hits
        // the 100 cap.
        if (!kpiAchievement.getAchievedCount().equalsIgnoreCase("0")) {
            holder.getPerfectPercentage().setText(percentage(Double.parseDouble(kpiAchievement.getTargetCount()), Double.parseDouble(kpiAchievement.getAchievedCount())) + "%");
        } else {
            holder.getPerfectPercentage().setText("0 %");
        }

        holder.getPercentage().setText(percentage(kpiAchievement.getTarget(), kpiAchievement.getAchievement()) + "%");

        // The lambda keeps the position this row was bound with, not the holder's current adapter
        // position.
        holder.getDateLayout().setOnClickListener(v -> dispatchClick(position, v));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // returns the number of elements the RecyclerView will display
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids and view types both equal the position, so each row gets its own view type and a
        // holder is only reused for the same position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ScoreCardViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final TextView targetText;
        private final TextView achievedText;
        private final TextView perfectAchievedText;
        private final TextView perfectTargetText;
        private final TextView perfectPercentageText;
        private final TextView percentageText;
        private final LinearLayout dateLayout;

        /**
         * Looks up every child view once per holder, so later binds skip findViewById.
         */
        ScoreCardViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.scoreCardDate);
            targetText = view.findViewById(R.id.scoreCardTarget);
            achievedText = view.findViewById(R.id.scoreCardAchive);
            perfectAchievedText = view.findViewById(R.id.perfectAchivement);
            perfectTargetText = view.findViewById(R.id.perfectTarget);
            perfectPercentageText = view.findViewById(R.id.perfectPercentage);
            percentageText = view.findViewById(R.id.scoreCardPercentage);
            dateLayout = view.findViewById(R.id.scoreCardDateLayout);
        }

        TextView getDate() {
            return dateText;
        }

        TextView getTarget() {
            return targetText;
        }

        TextView getAchieved() {
            return achievedText;
        }

        TextView getPerfectAchieved() {
            return perfectAchievedText;
        }

        TextView getPerfectTarget() {
            return perfectTargetText;
        }

        TextView getPerfectPercentage() {
            return perfectPercentageText;
        }

        TextView getPercentage() {
            return percentageText;
        }

        LinearLayout getDateLayout() {
            return dateLayout;
        }
    }
}
