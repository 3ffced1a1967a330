/*
 * RecyclerView adapter that inflates one achievement row per SalesTarget and fills three text
 * views. They show the validity range joined with a dash, then the target and achieved values,
 * each followed by the unit code.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.SalesTarget;

import java.util.List;

/**
 * Lists a retailer's enrolment targets with their validity period, the target and what was
 * achieved against it, each in the target's unit.
 */
public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.ViewHolder> {

    private final Context context;
    private final List<SalesTarget> targets;

    /**
     * Shows targets as given.
     */
    public AchievementAdapter(Context context, List<SalesTarget> targets) {
        this.context = context;
        // The list is kept by reference, so changes to it need a notify call on this adapter
        // before the rows update.
        this.targets = targets;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.achievement_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SalesTarget target = targets.get(position);
        // Values are concatenated as they come; an object getter that returns null shows as the
        // text null.
        holder.periodText.setText(target.getFromValidDt() + " - " + target.getToValidDt());
        // A target value of 500 with unit code KG shows as 500 KG.
        holder.targetText.setText(target.getTargetValue() + " " + target.getUomCode());
        holder.achievedText.setText(target.getAcheivedValue() + " " + target.getUomCode());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so onBindViewHolder is never reached in that case.
        return targets == null ? 0 : targets.size();
    }

    /**
     * Holds the views of one target row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView periodText;
        private final TextView targetText;
        private final TextView achievedText;

        ViewHolder(View view) {
            super(view);
            periodText = view.findViewById(R.id.achievement_period_txt);
            targetText = view.findViewById(R.id.achievement_target_txt);
            achievedText = view.findViewById(R.id.achievement_value_txt);
        }
    }
}
