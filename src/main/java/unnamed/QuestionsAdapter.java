/*
 * Shows the questions created for a channel in a RecyclerView, one inflated summary row per
 * CreatorItem, filled in at its list position. The adapter keeps the caller's list reference and
 * reports its size as the item count, so a change to that list appears only after the matching
 * RecyclerView notify call.
 */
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
 * The questions created for a channel: each row shows the question, its answer type, the
 * answer options and whether a photo is asked for.
 */
public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.ViewHolder> {

    private static final String TAG = "QuestionsAdapter";

    private final List<CreatorItem> questions;
    private final Context context;

    /**
     * @param questions the questions in the order they are shown
     */
    public QuestionsAdapter(List<CreatorItem> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.summary_question_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CreatorItem item = questions.get(position);
        // Numbering is one-based from the adapter position: position 0 shows "1. " before the
        // question text.
        holder.questionText.setText((position + 1) + ". " + item.getQuestionText());
        holder.answerTypeText.setText(item.getAnsType());
        String answers = item.getAns();
        // Hides the answers line when the text is null or empty. Visibility is set again on every
        // bind because holders are recycled, so a row hidden for one question must be shown again
        // when it is reused for a question with options.
        holder.answersText.setVisibility(answers == null || answers.isEmpty() ? View.GONE : View.VISIBLE);
        holder.answersText.setText(answers);
        // The label comes from the images string resource, followed by ": " and the item's image
        // type.
        holder.imageTypeText.setText(context.getString(R.string.images) + ": " + item.getImgType());
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /** One question row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView questionText;
        private final TextView answerTypeText;
        private final TextView answersText;
        private final TextView imageTypeText;

        /** Looks up the row's views. */
        public ViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question_text);
            answerTypeText = itemView.findViewById(R.id.ans_type_txt);
            answersText = itemView.findViewById(R.id.ans_options_txt);
            imageTypeText = itemView.findViewById(R.id.img_type_txt);
        }
    }
}
