/*
 * Shows a list of ActivityItem entries in a RecyclerView as section headers or questions, and
 * writes the user's answers directly into those same ActivityItem objects. getItemViewType picks
 * header (0) or question (1), and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills in the question text, mandatory marker and camera button, then
 * bindAnswerView picks a spinner, radio, text or checkbox input from the first answer key's
 * activity type. Each input's listeners update the item's answered list, selected-answer map and
 * answered and completed flags, so callers read the results through getQuestions. Camera taps
 * reach the QuestionCameraListener by adapter position, so that listener must be set before any
 * tap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.ActivityItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter used to populate question and answer views for each question.
 */
public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = "QuestionAdapter";

    private Context context;
    private List<ActivityItem> questions;
    private String formType;
    private QuestionCameraListener questionListener;

    /**
     * Constructor for {@link QuestionAdapter}
     *
     * @param context  application context
     * @param question list of questions
     */
    public QuestionAdapter(Context context, List<ActivityItem> question, String formType) {
        this.context = context;
        this.questions = question;
        this.formType = formType;
    }

    /**
     * Get Question description from ActivityItems
     *
     * @param holder ViewHolder for the question
     * @return String value for the Question description
     */
    private String getQuestionDescription(RecyclerView.ViewHolder holder) {
        // Both branches yield the activity description. When the serial number is empty,
        // String.valueOf turns a null description into the text "null". The serial number must be
        // non-null; QuestionViewHolder's constructor sets it before any bind.
        String desc = !questions.get(holder.getAdapterPosition()).getSerialNo().isEmpty()
                ? questions.get(holder.getAdapterPosition()).getActivityDesc()
                : String.valueOf(questions.get(holder.getAdapterPosition()).getActivityDesc());
        return desc;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType of 0 comes from getItemViewType for header items; every other value builds a
        // question holder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_header_layout, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view;
            // These three form types, matched ignoring case, get the user-define layout, and the
            // bind helpers change childLayout orientation for the same three types.
            if ("newOutlet".equalsIgnoreCase(formType) || "newSubStockiest".equalsIgnoreCase(formType) || "asset_form".equalsIgnoreCase(formType)) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_adapter_layout_user_define, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_adapter_layout, parent, false);
            }
            // Each question holder owns its own text watcher, whose target position is set only
            // when a text-input question is bound to it.
            return new QuestionViewHolder(view, new QuestionTextWatcher());
        }
    }

    /**
     * Get the questions list
     *
     * @return list of questions
     */
    public List<ActivityItem> getQuestions() {
        return this.questions;
    }

    /**
     * Interface for a callback from the listener
     */
    public interface QuestionCameraListener {
        void onCameraClicked(int adapterPosition);
    }

    /**
     * Method to set QuestionCameraListener
     *
     * @param questionListener callback
     */
    public void setQuestionListener(QuestionAdapter.QuestionCameraListener questionListener) {
        this.questionListener = questionListener;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (questions.get(position).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A non-recyclable holder keeps its dynamically built radio buttons, checkboxes, listeners
        // and text watcher from being reused for a different question.
        holder.setIsRecyclable(false);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).headerText.setText(questions.get(position).getHeaderName());
        } else if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
            String question = getQuestionDescription(holder);
            viewHolder.questionText.setText(question);
            // A mandatory flag of "Y", in any case, shows the blinking icon. Other questions use
            // INVISIBLE rather than GONE, so the icon's space stays reserved and text stays
            // aligned.
            if (questions.get(holder.getAdapterPosition()).getIsQuestionMandatory().equalsIgnoreCase("Y")) {
                viewHolder.mandatoryIcon.setVisibility(View.VISIBLE);
                viewHolder.mandatoryIcon.startAnimation(viewHolder.blinkAnimation);
            } else {
                viewHolder.mandatoryIcon.setVisibility(View.INVISIBLE);
            }
            final ActivityItem currentQuestion = questions.get(holder.getAdapterPosition());

            viewHolder.radioGroup.setTag(Integer.valueOf(holder.getAdapterPosition()));
            viewHolder.answerEditText.setTag(Integer.valueOf(holder.getAdapterPosition()));
            viewHolder.cameraButton.setTag(Integer.valueOf(holder.getAdapterPosition()));
            viewHolder.spinner.setTag(Integer.valueOf(holder.getAdapterPosition()));

            // The camera button appears only when the activity status string equals "true",
            // ignoring case.
            if (questions.get(holder.getAdapterPosition()).getActivityStatus().equalsIgnoreCase("true")) {
                viewHolder.cameraButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cameraButton.setVisibility(View.GONE);
            }
            // Boolean.TRUE.equals treats a null photo flag as false, which selects the blue
            // background.
            if (Boolean.TRUE.equals(questions.get(holder.getAdapterPosition()).getIsPhoto())) {
                viewHolder.cameraButton.setBackground(ContextCompat.getDrawable(context, R.drawable.brown_circle_bg));
            } else {
                viewHolder.cameraButton.setBackground(ContextCompat.getDrawable(context, R.drawable.custom_btn_blu_v1));
            }
            bindAnswerView(holder, viewHolder, currentQuestion);

        }
    }

    /**
     * Copies each text edit into the ActivityItem at position. position starts at 0 and must be
     * set by bindTextInput before any text change, or edits land on the first item.
     */
    private class QuestionTextWatcher implements TextWatcher {

        private int position;

        private void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text marks the item answered and completed and leaves the text as the only
            // entry in the answered list. Empty text still sets answered to true but marks the
            // item incomplete and clears both the stored text and the list. Example: typing "12"
            // and then deleting both characters ends with answered true, completed false and
            // inputTextAnswer "".
            if (!s.toString().isEmpty()) {
                questions.get(position).setAnswered(true);
                questions.get(position).setQuestionCompleted(true);
                questions.get(position).setInputTextAnswer(s.toString());
                questions.get(position).getAnsweredList().clear();
                questions.get(position).getAnsweredList().add(s.toString());
            } else {
                questions.get(position).setAnswered(true);
                questions.get(position).setQuestionCompleted(false);
                questions.get(position).setInputTextAnswer("");
                questions.get(position).getAnsweredList().clear();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Holder class to keep view instances for header view type of questions/answers.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView headerText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.header_id);
        }
    }

    /**
     * Holder class to keep view instances for each question/answers.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {

        private ImageView mandatoryIcon;
        private TextView questionText;
        private RadioGroup radioGroup;
        private LinearLayout spinnerLayout;
        private Spinner spinner;
        private EditText answerEditText;
        private ImageView cameraButton;
        private LinearLayout checkBoxLayout;
        private LinearLayout childLayout;
        /**
         * Counts non-header items while this holder's constructor numbers the list.
         */
        private int serialCounter = 0;
        private Animation blinkAnimation;
        private QuestionTextWatcher textWatcher;

        /**
         * The bindings are created in QuestionViewHolder.
         *
         * @param itemView    created view
         * @param textWatcher QuestionTextWatcher
         */
        private QuestionViewHolder(View itemView, QuestionTextWatcher textWatcher) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question_text);
            mandatoryIcon = itemView.findViewById(R.id.mandatory_ques_icon);
            radioGroup = itemView.findViewById(R.id.ans_radioGroup);
            spinnerLayout = itemView.findViewById(R.id.spinner_layout);
            spinner = itemView.findViewById(R.id.ans_spinner);
            answerEditText = itemView.findViewById(R.id.ans_edit_text);
            cameraButton = itemView.findViewById(R.id.btn_choose_camera);
            checkBoxLayout = itemView.findViewById(R.id.dynamic_chkbx_layout);
            childLayout = itemView.findViewById(R.id.child_layout);
            blinkAnimation = AppUtils.getInstance().getBlinkAnimation();

            this.textWatcher = textWatcher;
            // The watcher is attached once per holder; only its position changes on each bind.
            answerEditText.addTextChangedListener(textWatcher);
            cameraButton.setOnClickListener(this::onCameraClick);
            // Every holder construction renumbers the whole list from 1, skipping headers.
            // Example: header, question, question, header, question gives serials 1, 2 and 3.
            // Because the counter starts at 0 for each holder, repeated runs assign the same
            // numbers.
            for (int k = 0; k < getQuestions().size(); k++) {
                //Exclude the section header and calculate Serial number accordingly
                if (!questions.get(k).isHeader()) {
                    serialCounter++;
                    questions.get(k).setSerialNo(String.valueOf(serialCounter));
                }
            }
        }

        private void onCameraClick(View view) {
            // questionListener must be set before a tap. The position passed is RecyclerView's
            // NO_POSITION (-1) while the holder is not bound.
            questionListener.onCameraClicked(getAdapterPosition());
        }

    }

    /**
     * Helper method to bind answer view as required for the question
     *
     * @param holder       RecyclerView.ViewHolder instance
     * @param viewHolder   QuestionViewHolder instance
     * @param currentQuestion {@link ActivityItem} instance
     */
    private void bindAnswerView(final RecyclerView.ViewHolder holder, final QuestionViewHolder viewHolder,
                                final ActivityItem currentQuestion) {
        // Questions with no answer keys bind no input, so the answer views keep the visibility the
        // inflated layout gives them.
        if (questions.get(holder.getAdapterPosition()).getAnswerKeyList().isEmpty()) {
            return;
        }

        //CHECK FOR DROPDOWN TYPE
        if (questions.get(holder.getAdapterPosition()).getAnswerKeyList().get(0).getActivityType().equalsIgnoreCase("dropdown")) {
            bindSpinner(viewHolder, currentQuestion);
        } else if (questions.get(holder.getAdapterPosition()).getAnswerKeyList().get(0).getActivityType().equalsIgnoreCase("Radio Button") || questions.get(holder.getAdapterPosition()).getAnswerKeyList().get(0).getActivityType().equalsIgnoreCase("radio")) {
            bindRadioButtons(viewHolder, currentQuestion);
        } else if (questions.get(holder.getAdapterPosition()).getAnswerKeyList().get(0).getActivityType().equalsIgnoreCase("Input Text") || questions.get(holder.getAdapterPosition()).getAnswerKeyList().get(0).getActivityType().equalsIgnoreCase("text") || questions.get(holder.getAdapterPosition()).getAnswerKeyList().get(0).getActivityType().equalsIgnoreCase("numeric")) {
            bindTextInput(viewHolder, currentQuestion);
        } else if (questions.get(holder.getAdapterPosition()).getAnswerKeyList().get(0).getActivityType().equalsIgnoreCase("Check Box") || questions.get(holder.getAdapterPosition()).getAnswerKeyList().get(0).getActivityType().equalsIgnoreCase("check")) {
            buildCheckBoxes(viewHolder, currentQuestion);
        }
    }

    /**
     * Helper method to bind Spinner view.
     *
     * @param viewHolder QuestionViewHolder instance
     */
    private void bindSpinner(final QuestionViewHolder viewHolder, final ActivityItem currentQuestion) {
        // For the three user-define form types, a spinner or text input sits beside the question
        // horizontally, while radio buttons and checkboxes use vertical orientation.
        if ("newOutlet".equalsIgnoreCase(formType) || "newSubStockiest".equalsIgnoreCase(formType) || "asset_form".equalsIgnoreCase(formType)) {
            viewHolder.childLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        viewHolder.spinnerLayout.setVisibility(View.VISIBLE);
        ArrayList<String> spinnerStringArray = new ArrayList<>();
        // The placeholder sits at index 0, so spinner positions are one higher than answer
        // indexes. Example: answers [A, B] appear at positions 1 and 2.
        spinnerStringArray.add("Please select");
        spinnerStringArray.addAll(Arrays.asList(currentQuestion.getArrayAnswer()));
        ArrayAdapter<String> spinnerAdapter;
        String answeredItem;

        // Each pass sets a new adapter and replaces the listener, so only the last pass's adapter
        // and listener stay attached. With an empty answer array the loop never runs, leaving the
        // spinner without an adapter or listener.
        for (int l = 0; l < currentQuestion.getArrayAnswer().length; l++) {
            spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinnerStringArray);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            viewHolder.spinner.setAdapter(spinnerAdapter);
            if (!currentQuestion.getAnsweredList().isEmpty()) {
                answeredItem = currentQuestion.getAnsweredList().get(0);
                // getPosition returns -1 when the stored answer is not among the options.
                int spinnerPositionVal = spinnerAdapter.getPosition(answeredItem);
                viewHolder.spinner.setSelection(spinnerPositionVal);
                spinnerAdapter.notifyDataSetChanged();
            }
            // The current selection is copied into the answered list only when the spinner view is
            // in the selected state and the selection is not the placeholder.
            if (viewHolder.spinner.isSelected() && (!viewHolder.spinner.getSelectedItem().equals("Please select"))) {
                currentQuestion.getAnsweredList().clear();
                currentQuestion.getAnsweredList().add(viewHolder.spinner.getSelectedItem().toString());
                currentQuestion.setQuestionCompleted(true);
            }
            viewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the placeholder clears the answered list but leaves the answered
                    // and completed flags as they were.
                    if (position > 0) {
                        onSpinnerItemSelected(parent, position, currentQuestion, viewHolder);
                    } else {
                        currentQuestion.getAnsweredList().clear();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // nothing to do
                }
            });
        }
        viewHolder.answerEditText.setVisibility(View.GONE);
        viewHolder.checkBoxLayout.setVisibility(View.GONE);
        viewHolder.radioGroup.setVisibility(View.GONE);
    }

    /**
     * Records the spinner position, including the placeholder offset, as selectedRadioButtonId,
     * and makes the chosen text the only answer. It then rebuilds the selected-answer map so only
     * the matching option, ignoring case, is true. Example: options [Yes, No] with position 1
     * chosen gives id 1, list [Yes] and map {Yes: true, No: false}. Any exception is logged
     * through SalesHelper instead of propagating.
     */
    private void onSpinnerItemSelected(AdapterView<?> parent, int position, final ActivityItem currentQuestion, QuestionViewHolder viewHolder) {
        try {
            String selectedValue = parent.getItemAtPosition(position).toString();
            if (!selectedValue.equalsIgnoreCase("")) {
                currentQuestion.setSelectedRadioButtonId(position);
                currentQuestion.getAnsweredList().clear();
                currentQuestion.getAnsweredList().add(selectedValue);
            }
            // Options are read through the holder's adapter position, which points at
            // currentQuestion while the holder is bound to that row.
            for (String anAnswer : questions.get(viewHolder.getAdapterPosition()).getArrayAnswer()) {
                currentQuestion.getSelectedAnswerMap().put(anAnswer, anAnswer.equalsIgnoreCase(selectedValue));
            }
            if (currentQuestion.getAnsweredList().isEmpty()) {
                currentQuestion.setAnswered(false);
                currentQuestion.setQuestionCompleted(false);
            } else {
                currentQuestion.setAnswered(true);
                currentQuestion.setQuestionCompleted(true);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "onClick: " + e.getMessage(), e);
        }
    }

    /**
     * Helper method to bind input text view.
     *
     * @param viewHolder QuestionViewHolder instance
     */
    private void bindTextInput(final QuestionViewHolder viewHolder, final ActivityItem currentQuestion) {
        if ("newOutlet".equalsIgnoreCase(formType) || "newSubStockiest".equalsIgnoreCase(formType) || "asset_form".equalsIgnoreCase(formType)) {
            viewHolder.childLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        viewHolder.radioGroup.setVisibility(View.GONE);
        viewHolder.spinnerLayout.setVisibility(View.GONE);
        viewHolder.checkBoxLayout.setVisibility(View.GONE);
        viewHolder.answerEditText.setVisibility(View.VISIBLE);
        // getDimension returns pixels, so COMPLEX_UNIT_PX applies the value without scaling it
        // again.
        viewHolder.answerEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt_size_semi_medium));
        // The position must be set before setText below, because setText fires the watcher, which
        // writes into the item at that position.
        viewHolder.textWatcher.setPosition(viewHolder.getAdapterPosition());
        // Rebinding restores the stored text and recomputes the completed flag from it; with no
        // stored text the field is emptied and the question is marked incomplete.
        if (currentQuestion.getInputTextAnswer() != null && !currentQuestion.getInputTextAnswer().isEmpty()) {
            viewHolder.answerEditText.setText(currentQuestion.getInputTextAnswer());
            questions.get(viewHolder.getAdapterPosition()).setQuestionCompleted(true);
        } else {
            viewHolder.answerEditText.setText("");
            questions.get(viewHolder.getAdapterPosition()).setQuestionCompleted(false);
        }
        // A positive length caps the number of characters that can be entered; zero or less adds
        // no length filter.
        if (questions.get(viewHolder.getAdapterPosition()).getLength() > 0) {
            viewHolder.answerEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(questions.get(viewHolder.getAdapterPosition()).getLength())});
        }
        //numeric check
        if (questions.get(viewHolder.getAdapterPosition()).getAnswerKeyList().get(0).getActivityType().equalsIgnoreCase("numeric")) {
            viewHolder.answerEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            viewHolder.answerEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
    }

    /**
     * Helper method to bind radio buttons.
     *
     * @param viewHolder QuestionViewHolder instance
     * @param p            ActivityItem instance
     */
    private void bindRadioButtons(final QuestionViewHolder viewHolder, final ActivityItem p) {
        if ("newOutlet".equalsIgnoreCase(formType) || "newSubStockiest".equalsIgnoreCase(formType) || "asset_form".equalsIgnoreCase(formType)) {
            viewHolder.childLayout.setOrientation(LinearLayout.VERTICAL);
        }

        viewHolder.radioGroup.setVisibility(View.VISIBLE);
        viewHolder.radioGroup.removeAllViews();

        // All buttons go inside one horizontal LinearLayout that is the RadioGroup's only direct
        // child. RadioGroup manages only direct RadioButton children, so onRadioChecked updating
        // the map and rebinding is what keeps a single choice shown.
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        parent.setLayoutParams(AppUtils.matchParentLayoutParams());
        viewHolder.radioGroup.addView(parent);
        for (int k = 0; k < p.getArrayAnswer().length; k++) {
            RadioButton rads = new RadioButton(context);
            rads.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt_size_semi_medium));
            // Button ids are the answer indexes 0 to n-1, which radioGroup.check and
            // selectedRadioButtonId both use.
            rads.setId(k);
            rads.setText(p.getArrayAnswer()[k]);
            parent.addView(rads);
            // setChecked takes a primitive boolean, so the selected-answer map must hold an entry
            // for every option; a missing entry fails on unboxing.
            rads.setChecked(p.getSelectedAnswerMap().get(p.getArrayAnswer()[k]));
            if (rads.isChecked()) {
                p.getAnsweredList().clear();
                p.getAnsweredList().add(rads.getText().toString());
                p.setQuestionCompleted(true);
            }

            rads.setOnClickListener(view -> onRadioClick(p, viewHolder, view));
        }
        // A selectedRadioButtonId of -1 means nothing is chosen, so any check left in the group is
        // cleared.
        if (p.getSelectedRadioButtonId() != -1) {
            viewHolder.radioGroup.check(p.getSelectedRadioButtonId());
        } else {
            viewHolder.radioGroup.clearCheck();
        }
        viewHolder.answerEditText.setVisibility(View.GONE);
        viewHolder.checkBoxLayout.setVisibility(View.GONE);
        viewHolder.spinnerLayout.setVisibility(View.GONE);
    }

    private void onRadioClick(ActivityItem p, QuestionViewHolder viewHolder, View view) {
        onRadioChecked((RadioButton) view, p, viewHolder);
    }

    private void onRadioChecked(RadioButton rdbtn, ActivityItem p, QuestionViewHolder viewHolder) {
        try {
            // A checked click records the button's id as selectedRadioButtonId and makes its text
            // the only answer.
            if (rdbtn.isChecked()) {
                p.setSelectedRadioButtonId(rdbtn.getId());
                p.getAnsweredList().clear();
                p.getAnsweredList().add(rdbtn.getText().toString());
            }
            // The map is rebuilt so only the clicked option, ignoring case, is true. Example:
            // options [Yes, No] with No clicked gives id 1, list [No] and map {Yes: false, No:
            // true}.
            for (String anAnswer : questions.get(viewHolder.getAdapterPosition()).getArrayAnswer()) {
                p.getSelectedAnswerMap().put(anAnswer, anAnswer.equalsIgnoreCase(rdbtn.getText().toString()));
            }
            if (p.getAnsweredList().isEmpty()) {
                p.setAnswered(false);
                p.setQuestionCompleted(false);
            } else {
                p.setAnswered(true);
                p.setQuestionCompleted(true);
            }
            // After re-checking the clicked id, notifyDataSetChanged rebinds every row, so the
            // other buttons are redrawn unchecked from the map. Any exception is logged rather
            // than thrown.
            viewHolder.radioGroup.clearCheck();
            viewHolder.radioGroup.check(rdbtn.getId());
            notifyDataSetChanged();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "onClick: " + e.getMessage(), e);
        }
    }

    /**
     * Helper method to build and bind check boxes.
     *
     * @param viewHolder QuestionViewHolder instance
     * @param p            ActivityItem instance
     */
    private void buildCheckBoxes(final QuestionViewHolder viewHolder, final ActivityItem p) {
        // The position is captured once, and the options are read from the item at that position
        // while the boxes are built.
        final int position = viewHolder.getAdapterPosition();
        if ("newOutlet".equalsIgnoreCase(formType) || "newSubStockiest".equalsIgnoreCase(formType) || "asset_form".equalsIgnoreCase(formType)) {
            viewHolder.childLayout.setOrientation(LinearLayout.VERTICAL);
        }
        viewHolder.radioGroup.setVisibility(View.GONE);
        viewHolder.answerEditText.setVisibility(View.GONE);
        viewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
        viewHolder.spinnerLayout.setVisibility(View.GONE);
        viewHolder.checkBoxLayout.removeAllViews();
        for (int k = 0; k < questions.get(position).getArrayAnswer().length; k++) {
            final CheckBox checkBox = new CheckBox(context);
            checkBox.setLayoutParams(AppUtils.wrapContentLayoutParams());
            checkBox.setTextColor(Color.parseColor("#5d6d7e"));
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt_size_semi_medium));
            checkBox.setButtonDrawable(R.drawable.checkbox_unchecked);
            checkBox.setPadding(10, 10, 10, 10);
            checkBox.setId(k);
            checkBox.setText(questions.get(position).getArrayAnswer()[k]);
            // The value is unboxed before the map's null check below, so the map must exist and
            // hold an entry for every option, or the unboxing fails.
            boolean isAnswerChecked = p.getSelectedAnswerMap().get(p.getArrayAnswer()[k]);
            if (p.getSelectedAnswerMap() != null) {
                checkBox.setChecked(isAnswerChecked);
                if (checkBox.isChecked()) {
                    checkBox.setButtonDrawable(R.drawable.checkbox_checked);
                } else {
                    checkBox.setButtonDrawable(R.drawable.checkbox_unchecked);
                }
            }
            viewHolder.checkBoxLayout.addView(checkBox);
            viewHolder.checkBoxLayout.requestLayout();
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is the option index k, so currentCheckId indexes getArrayAnswer.
                    // Removing before adding keeps each option in the list at most once. Example:
                    // checking B, then A, then unchecking B leaves [A]. answered is set even when
                    // the last box is unchecked, while completed follows whether the list is
                    // empty.
                    CheckBox cBox = (CheckBox) view;
                    int currentCheckId = view.getId();
                    if (cBox.isChecked()) {
                        checkBox.setButtonDrawable(R.drawable.checkbox_checked);
                        p.getSelectedAnswerMap().put(cBox.getText().toString(), true);
                        p.getAnsweredList().remove(p.getArrayAnswer()[currentCheckId]);
                        p.getAnsweredList().add(p.getArrayAnswer()[currentCheckId]);

                    } else {
                        cBox.setButtonDrawable(R.drawable.checkbox_unchecked);
                        p.getSelectedAnswerMap().put(cBox.getText().toString(), false);
                        p.getAnsweredList().remove(p.getArrayAnswer()[currentCheckId]);
                    }
                    p.setAnswered(true);
                    updateCompletion();
                }

                private void updateCompletion() {
                    p.setQuestionCompleted(!p.getAnsweredList().isEmpty());
                }
            });
        }

    }


}
