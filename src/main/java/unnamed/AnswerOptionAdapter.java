package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

/**
 * The answer options typed so far for a new question, numbered in the order they were added.
 * The remove icon takes an option out of the same list the caller holds.
 */
public class AnswerOptionAdapter extends RecyclerView.Adapter<AnswerOptionAdapter.ViewHolder> {

    private static final String TAG = "AnswerOptionAdapter";

    private final List<String> options;

    /**
     * @param options the caller's list of options; removals change it in place
     */
    public AnswerOptionAdapter(List<String> options) {
        this.options = options;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_option_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.numberText.setText((position + 1) + ".");
        holder.optionText.setText(options.get(position));
        holder.removeImage.setOnClickListener(v -> removeOption(holder.getAdapterPosition()));
    }

    private void removeOption(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        options.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, options.size());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /** One option row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView numberText;
        private final TextView optionText;
        private final ImageView removeImage;

        /** Looks up the row's views. */
        public ViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.option_no_txt);
            optionText = itemView.findViewById(R.id.option_txt);
            removeImage = itemView.findViewById(R.id.remove_image_img);
        }
    }
}
