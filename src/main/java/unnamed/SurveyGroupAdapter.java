package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

/**
 * The survey groups offered to a retailer: each row shows the survey's description, how many
 * of its questions are answered out of how many, and whether the survey is mandatory. A tap
 * goes to the listener with the row's position.
 */
public class SurveyGroupAdapter extends RecyclerView.Adapter<SurveyGroupAdapter.ViewHolder> {

    private static final String TAG = "SurveyGroupAdapter";

    private final Context context;
    private final List<SurveyAnswer> surveyGroups;
    private final String retailerCode;
    private OnItemClickListener listener;

    /** Receives taps on a survey row. */
    public interface OnItemClickListener {
        /** Called with the tapped row and its position. */
        void onItemClick(View view, int position);
    }

    /**
     * @param surveyGroups the groups; their question and answer counts are read on each bind
     * @param retailerCode the retailer the surveys are taken at
     */
    public SurveyGroupAdapter(Context context, List<SurveyAnswer> surveyGroups, String retailerCode) {
        this.context = context;
        this.surveyGroups = surveyGroups;
        this.retailerCode = retailerCode;
    }

    /** Sets the receiver of row taps. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.survey_group_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SurveyAnswer group = surveyGroups.get(position);
        holder.nameText.setText(group.getSurveyDescription());
        holder.countText.setText(group.getAnswerCount() + "/" + group.getSurveyGrouplist());
        holder.mandatoryText.setVisibility("Y".equalsIgnoreCase(group.getIsMandatory()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return surveyGroups.size();
    }

    /** One survey row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView countText;
        private final TextView mandatoryText;

        /** Looks up the row's views. */
        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.survey_name_txt);
            countText = itemView.findViewById(R.id.survey_count_txt);
            mandatoryText = itemView.findViewById(R.id.survey_mandatory_mark);
        }
    }
}
