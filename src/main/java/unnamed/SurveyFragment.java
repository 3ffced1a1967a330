/*
 * Runs a retailer survey one question at a time. The questions, the saved answers and each
 * question's options come from ProductDbHelper, and the answer widgets for the current question
 * are rebuilt from its answer type: radio, checkbox, drop-down, or free text, number and text.
 * currentQuestion is a 1-based position into questions, so every lookup uses currentQuestion - 1,
 * and callers clear answerContainer before loadCurrentQuestion renders again. Next reads the
 * answer, checks it against the mandatory and camera flags, replaces the stored row and moves on;
 * on the last question the same button submits, marks the survey complete and leaves the screen.
 * The attached photo lives in SalesHelper's shared image string, which navigation clears and saved
 * answers restore, and location updates are pushed into SalesHelper as well.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.support.SalesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SurveyFragment extends BaseFragment implements LocationCallback, IntentLauncher.ResultListener {

    private static final String TAG = SurveyFragment.class.getSimpleName();

    /**
     * Tints for the camera icon, picked by index in setImageIcon: index 0 (white) shows that no
     * image is attached and index 1 (green) that one is; the shown code uses only those two
     * entries.
     */
    protected static final int[] TINT_COLORS = new int[]{
            Color.rgb(255, 255, 255), Color.rgb(0, 128, 0), Color.rgb(0, 128, 0),
            Color.rgb(0, 128, 0), Color.rgb(0, 128, 0)};


    /**
     * Starts the gallery picker and the camera screen and hands their results to onResult, with
     * request id 2 for the gallery and 100 for the camera.
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    private SfaLocationTracker locationHelper;
    private AppPreferences prefs;
    private ProductDbHelper surveyDb;
    /**
     * Questions of this survey for the retailer, filled by loadQuestions in initViews and reloaded
     * on Back.
     */
    private List<SurveyAnswer> questions;
    /**
     * Answers already stored for this retailer and survey; the renderers search it by question
     * code to prefill the widgets and the photo state.
     */
    private List<SavedSurveyAnswer> surveyAnswers;
    private String surveyCode;
    private String retailerCode;
    private int totalQuestions;
    /**
     * 1-based position of the question on screen, from 1 to totalQuestions; list lookups use
     * currentQuestion - 1.
     */
    private int currentQuestion;
    /**
     * Group built by showRadioOptions for the current radio question; readAnswer reads the checked
     * button from it.
     */
    private RadioGroup radioGroup;
    /**
     * Option descriptions of the current question, in the same order and of the same size as
     * options, so index i labels the widget for options.get(i).
     */
    private String[] optionTexts = new String[]{};
    /**
     * Texts of the checkboxes currently ticked, kept in tick order by onCheckBoxChanged and
     * replaced with a new list each time showCheckBoxes builds a question.
     */
    private List<String> checkedAnswers = new ArrayList<>();
    private TextView questionCountText, questionText, questionNoText;
    private EditText answerEditText;
    private Spinner answerSpinner;
    private LinearLayout answerContainer, spinnerLayout;
    private File photoFile;
    private Uri photoUri;
    private String surveyDescription;
    private CoordinatorLayout rootLayout;
    private Button backButton, nextButton;
    private AppCompatImageView imageButton;
    private ScrollView scrollView;
    private List<SurveyAnswer> options;


    /**
     * Steps one question back. Questions and answers are reloaded because advancing writes to the
     * database without refreshing surveyAnswers; without the reload the answer just saved with
     * Next would not be prefilled. The shared image is cleared so the earlier question shows only
     * its own stored photo, which loadPhotoState sets again.
     */
    private void onBackClicked(View v) {
        currentQuestion--;
        updateBackButton();
        loadQuestions();
        loadAnswers();
        // The renderers only add views, so the previous question's radio group or checkboxes must
        // be removed before loadCurrentQuestion runs.
        answerContainer.removeAllViews();
        SalesHelper.getInstance().setImageBase64("");
        loadCurrentQuestion();

    }

    // Called on next
    private void onNextClicked(View rootView, View v) {
        // The answer is read before the button label is checked because both paths validate the
        // same string; readAnswer returns an empty string when nothing was chosen or typed.
        String answer = readAnswer(rootView);

        // The label set by showQuestionHeader decides the path: "next" on every question but the
        // last, where "submit" routes to validateAndFinish instead.
        if (nextButton.getText().equals(getResources().getString(R.string.next))) {
            validateAndAdvance(answer);
        } else {
            validateAndFinish(answer);
        }

    }

    /**
     * Opening the picker drops any image already held, so a cancelled pick leaves the question
     * with no photo rather than the old one.
     */
    private void onImageClicked(View v) {
        SalesHelper.getInstance().setImageBase64("");
        showImageDialog();
    }

    /**
     * Opens the system picker for images in external media storage. Its result arrives in onResult
     * with request id 2, and the dialog is dismissed right after the launch.
     */
    private void pickFromGallery(Dialog dialog, View v) {
        // for local images
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        );

        // Use ActivityLauncher to start gallery
        activityLauncher.launch(intent, 2, this);
        dialog.dismiss();
    }


    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Launches the in-app camera screen with request id 100 when the device reports a camera, with
     * "intentType" set to "OutletSurvey" on the intent; otherwise a snackbar explains that the
     * device has no camera. Both branches close the dialog.
     */
    private void openCamera(Dialog dialog, View v) {
        if (hasCamera(getActivity())) {
            Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
            intent.putExtra("intentType", "OutletSurvey");
            activityLauncher.launch(intent, 100, this);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.device_not_supporting_camera), Snackbar.LENGTH_LONG);
        }
        dialog.dismiss();
    }

    /**
     * Keeps checkedAnswers in step with the checkboxes by their text. Removing drops only the
     * first equal entry, so two options with identical text are tracked as equal strings, and
     * unticking either one removes one of them.
     */
    private void onCheckBoxChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkedAnswers.add(buttonView.getText().toString());
        } else {
            checkedAnswers.remove(buttonView.getText().toString());
        }
    }


    /**
     * Renders the current question: the header and its options first, then the widgets for its
     * answer type, compared ignoring case. A type that matches none of the branches leaves only
     * the header updated. The question list must not be empty here, since
     * questions.get(currentQuestion - 1) is read directly.
     */
    private void loadCurrentQuestion() {
        // Display question
        showQuestionHeader();


        if (questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase(getResources().getString(R.string.ansType_Radio))) {
            showRadioOptions();
        } else if (questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase(getResources().getString(R.string.ansType_CheckBox))) {
            showCheckBoxes();
        } else if (questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase(getResources().getString(R.string.ansType_drop_down))) {
            showDropDown();
        } else if (questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase("freetxt") ||
                questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase("Number") ||
                questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase("Text")) {
            // Free text, number and text questions share the EditText; the camera button appears
            // only when the question's camera flag equals the yes string.
            if (questions.get(currentQuestion - 1).getCamera().equalsIgnoreCase(getResources().getString(R.string.yes))) {
                imageButton.setVisibility(View.VISIBLE);
            } else {
                imageButton.setVisibility(View.GONE);
            }
            spinnerLayout.setVisibility(View.GONE);
            answerEditText.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            // Cleared first so that a question with no stored answer does not show the text left
            // from the previous question.
            answerEditText.setText("");

            // Each stored answer with the same question code, compared ignoring case, overwrites
            // the text and the photo state, so the last match in surveyAnswers wins. A failure,
            // such as a null field, is logged, and the field keeps what was set before it.
            try {
                for (int i = 0; i < surveyAnswers.size(); i++) {
                    if (questions.get(currentQuestion - 1).getQuestionCode().equalsIgnoreCase(surveyAnswers.get(i).getQuestionCode())) {
                        answerEditText.setText(surveyAnswers.get(i).getSurveyAnswer());

                        loadPhotoState(i);
                    }
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logError(TAG, "loadDatas: " + e.getMessage(), e);
            }


            // Number questions accept signed decimals such as "-12.5"; the text types use plain
            // text input.
            if (questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase("Number")) {
                answerEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED);

            } else if (questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase("freetxt") ||
                    questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase("Text")) {
                answerEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    /**
     * Question header display
     */
    private void showQuestionHeader() {
        // Resets the camera icon to white, then fills in the question text, a counter such as
        // "3/10" and a label such as "Q.3". The options are loaded here, before any renderer reads
        // options or optionTexts.
        setImageIcon(imageButton, 0);
        String question = questions.get(currentQuestion - 1).getQuestionDescription();
        questionText.setText(question);
        String counting = String.valueOf(currentQuestion) + "/" + totalQuestions;
        questionCountText.setText(counting);
        questionNoText.setText(String.valueOf("Q." + currentQuestion));

        loadOptions(questions.get(currentQuestion - 1).getQuestionCode());
        // Example: with 10 questions, positions 1 to 9 show "next" and position 10 shows "submit";
        // a survey with a single question shows submit straight away.
        if (totalQuestions > currentQuestion) {
            nextButton.setText(R.string.next);
        } else {
            nextButton.setText(R.string.submit);
        }
    }

    /**
     * Builds a new vertical RadioGroup with one padded button per option and adds it to
     * answerContainer; the new group replaces the field that readAnswer reads.
     */
    private void showRadioOptions() {
        if (questions.get(currentQuestion - 1).getCamera().equalsIgnoreCase(getResources().getString(R.string.yes))) {
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.GONE);
        }
        spinnerLayout.setVisibility(View.GONE);
        answerEditText.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        RadioButton[] rb = new RadioButton[options.size()];
        radioGroup = new RadioGroup(getActivity());
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < options.size(); i++) {
            rb[i] = new RadioButton(getActivity());
            rb[i].setPadding(30, 30, 30, 30);
            radioGroup.addView(rb[i]);
            rb[i].setText(optionTexts[i]);
            // A stored answer is split on commas and each part is trimmed, so a stored "Yes"
            // checks the button whose text matches "Yes" ignoring case.
            try {
                for (int j = 0; j < surveyAnswers.size(); j++) {
                    if (questions.get(currentQuestion - 1).getQuestionCode().equalsIgnoreCase(surveyAnswers.get(j).getQuestionCode())) {
                        String[] split = surveyAnswers.get(j).getSurveyAnswer().split(",");


                        for (String value : split) {
                            SalesHelper.getInstance().logDebug(TAG, "loadDatas 1 : " + value);
                            if (optionTexts[i].trim().equalsIgnoreCase(value.trim())) {
                                rb[i].setChecked(true);
                            }
                        }
                        // Runs inside the option loop, so the photo state is restored once for
                        // each option, with the same result each time.
                        loadPhotoState(j);
                    }
                }

            } catch (Exception e) {
                SalesHelper.getInstance().logError(TAG, "loadDatas 2: " + e.getMessage(), e);
            }
        }
        answerContainer.addView(radioGroup);

    }

    /**
     * Stores the answer and moves forward, but only when SalesHelper reports a non-zero current
     * latitude and longitude; otherwise a snackbar asks the user to check the location, and the
     * position and widgets stay as they are.
     */
    private void saveAnswerAndAdvance(String answer) {

        if (SalesHelper.getInstance().getCurrentLatitude() != 0.0 && SalesHelper.getInstance().getCurrentLongitude() != 0.0) {
            // An empty answer, which validateAndAdvance lets through for optional questions,
            // writes nothing but still advances.
            if (answer.trim().length() > 0) {
                String rowId = UUID.randomUUID().toString();

                // The stored row for this question is deleted before the insert, so answering a
                // question again replaces its row instead of adding another; each insert gets a
                // new random UUID as its row id.
                surveyDb.deleteSurveyAnswer(prefs.getString("PREF_DISTRCODE"),
                        prefs.getString("PREF_SALESMANCODE"),
                        prefs.getString("PREF_ROUTECODE"),
                        retailerCode,
                        questions.get(currentQuestion - 1).getSurveyCode(),
                        questions.get(currentQuestion - 1).getQuestionCode());
                surveyDb.saveVisitDetail(retailerCode, questions.get(currentQuestion - 1),
                        answer, "N", "", rowId);

                // After the answer row, the visit remarks are set to an empty string and the
                // surveyVisit and syncVisit flags to "Y", each flag followed by a visit track
                // event. All of them are keyed by the PREF_DISTRCODE, PREF_SALESMANCODE and
                // PREF_ROUTECODE preferences and the retailer.
                surveyDb.updateVisitRemarks(prefs.getString("PREF_DISTRCODE"),
                        prefs.getString("PREF_SALESMANCODE"),
                        prefs.getString("PREF_ROUTECODE"), retailerCode, "");

                surveyDb.updateVisitFlag("surveyVisit", "Y",
                        prefs.getString("PREF_DISTRCODE"),
                        prefs.getString("PREF_SALESMANCODE"),
                        prefs.getString("PREF_ROUTECODE"), retailerCode);

                new VisitTrackEvent(surveyDb, retailerCode, "TRACK016").trackVisit();

                surveyDb.updateVisitFlag("syncVisit", "Y",
                        prefs.getString("PREF_DISTRCODE"),
                        prefs.getString("PREF_SALESMANCODE"),
                        prefs.getString("PREF_ROUTECODE"), retailerCode);

                new VisitTrackEvent(surveyDb, retailerCode, "TRACK017").trackVisit();
            }

            if (currentQuestion == 0) {
                backButton.setVisibility(View.GONE);
            } else {
                backButton.setVisibility(View.VISIBLE);
            }

            // The position moves forward only after the save, because the delete and insert above
            // read the question at currentQuestion - 1. The old widgets and the shared image are
            // cleared before the next question renders.
            currentQuestion++;
            answerContainer.removeAllViews();
            SalesHelper.getInstance().setImageBase64("");
            loadCurrentQuestion();
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.check_map_location_showing), Snackbar.LENGTH_LONG);
        }


    }

    /**
     * Checks the answer to a question that is not the last. A mandatory question ("Y", ignoring
     * case) needs a non-blank answer and, when its camera flag is yes, also a non-null, non-empty
     * shared image. An optional question skips every check, the image included, and goes straight
     * to saving.
     */
    private void validateAndAdvance(String answer) {

        if (questions.get(currentQuestion - 1).getIsMandatory().equalsIgnoreCase("Y")) {
            if (questions.get(currentQuestion - 1).getCamera().equalsIgnoreCase(getResources().getString(R.string.yes))) {
                if (answer.trim().length() > 0) {
                    if (SalesHelper.getInstance().getImageBase64() != null && !SalesHelper.getInstance().getImageBase64().isEmpty()) {
                        saveAnswerAndAdvance(answer);
                    } else {
                        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.please_capture_image), Snackbar.LENGTH_LONG);
                    }
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getSFAFragmentActivity().getResources().getString(R.string.answer_mandatory), Snackbar.LENGTH_LONG);
                }

            } else {
                if (answer.trim().length() > 0) {
                    saveAnswerAndAdvance(answer);
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getSFAFragmentActivity().getResources().getString(R.string.answer_mandatory), Snackbar.LENGTH_LONG);
                }

            }
        } else {
            saveAnswerAndAdvance(answer);
        }

    }


    // Reads answer
    private String readAnswer(View rootView) {

        // Reads the current widget's value as a string, empty when nothing is selected or typed.
        String answer = "";
        if (questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase(getResources().getString(R.string.ansType_Radio))) {
            // getCheckedRadioButtonId returns -1 when no button is checked, so the id test leaves
            // the answer empty. The lookup goes through rootView because the group sits inside
            // answerContainer.
            int radioButtonID = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = rootView.findViewById(radioButtonID);
            if (radioButtonID > 0) {
                answer = radioButton.getText().toString();
            }
        } else if (questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase(getResources().getString(R.string.ansType_CheckBox))) {
            // Joins the ticked texts with ", " by stripping the brackets from Arrays.toString:
            // ["Red", "Blue"] becomes "[Red, Blue]" and then "Red, Blue", which the prefill code
            // splits on commas and trims back into option texts.
            String[] arr = checkedAnswers.toArray(new String[checkedAnswers.size()]);
            if (arr.length > 0) {
                String check = Arrays.toString(arr);
                answer = check.substring(1, check.length() - 1);
            }
        } else if (questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase(getResources().getString(R.string.ansType_drop_down))) {
            // The placeholder at position 0 counts as no answer, so leaving the spinner on it
            // yields an empty string.
            if (!answerSpinner.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.select_option))) {
                answer = answerSpinner.getSelectedItem().toString();
            }
        } else if (questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase("freetxt") ||
                questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase("Number") ||
                questions.get(currentQuestion - 1).getAnswerType().equalsIgnoreCase("Text")) {
            // The text is returned untrimmed: validation trims only to test for blankness, so
            // leading and trailing spaces are saved as typed.
            if (answerEditText.getText().toString().length() > 0) {
                answer = answerEditText.getText().toString();
            }
        }

        return answer;

    }

    /**
     * Hides Back on the first question, where there is nothing to return to, and shows it on every
     * other question.
     */
    private void updateBackButton() {
        if (currentQuestion == 1) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the photo of the stored answer at index in surveyAnswers. A non-empty photo turns
     * the icon green and becomes the shared image that validation checks, while an empty one
     * resets both. A null photo throws, and every caller catches and logs that.
     */
    private void loadPhotoState(int index) {
        if (!surveyAnswers.get(index).getPhoto().isEmpty()) {
            setImageIcon(imageButton, 1);
            SalesHelper.getInstance().setImageBase64(surveyAnswers.get(index).getPhoto());
        } else {
            setImageIcon(imageButton, 0);
            SalesHelper.getInstance().setImageBase64("");
        }
    }

    /**
     * The no-title feature is requested before setContentView because Android requires window
     * features to be set before the content. The dialog cannot be cancelled with Back or an
     * outside touch, so only its own buttons close it.
     */
    private void setupCameraDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.camera_dialog);
    }


    /**
     * Shows the spinner with the "select option" placeholder at position 0 ahead of the option
     * texts. A stored answer, trimmed and compared ignoring case, that is found at list index j is
     * selected at j directly, with no offset for the placeholder.
     */
    private void showDropDown() {
        if (questions.get(currentQuestion - 1).getCamera().equalsIgnoreCase(getResources().getString(R.string.yes))) {
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.GONE);
        }


        answerEditText.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.VISIBLE);
        // A copy is made because Arrays.asList returns a fixed-size list, which would reject the
        // insert at index 0.
        List<String> list = new ArrayList<>(Arrays.asList(optionTexts));
        list.add(0, getResources().getString(R.string.select_option));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        answerSpinner.setAdapter(dataAdapter);
        try {
            for (int i = 0; i < surveyAnswers.size(); i++) {
                if (questions.get(currentQuestion - 1).getQuestionCode().equalsIgnoreCase(surveyAnswers.get(i).getQuestionCode())) {
                    for (int j = 0; j < list.size(); j++) {
                        if (surveyAnswers.get(i).getSurveyAnswer().trim().equalsIgnoreCase(list.get(j))) {
                            answerSpinner.setSelection(j);
                        }
                    }
                    loadPhotoState(i);
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "loadDatas: " + e.getMessage(), e);
        }
    }

    /**
     * Tints the camera drawable: position 0 gives white and 1 gives green, and any index outside
     * TINT_COLORS throws. The drawable is fetched again on each call, and a null result leaves the
     * icon unchanged.
     */
    private void setImageIcon(AppCompatImageView view, int position) {
        List<Integer> colors = new ArrayList<>();
        for (int color : TINT_COLORS) {
            colors.add(color);
        }

        Drawable drawable = ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.ic_camera_alt);
        if (drawable != null) {
            DrawableCompat.setTint(drawable, colors.get(position));
            view.setImageDrawable(drawable);
        }

    }

    /**
     * Builds the picker dialog from the camera_dialog layout and wires its gallery image, camera
     * image and cancel button; each of the three actions dismisses the dialog.
     */
    private void showImageDialog() {
        final Dialog dialog = new Dialog(getSFAFragmentActivity());
        setupCameraDialog(dialog);

        ImageView optionGalleryImage = dialog.findViewById(R.id.gallery_img);
        optionGalleryImage.setOnClickListener(v -> pickFromGallery(dialog, v));

        Button dialogCancelButton = dialog.findViewById(R.id.dialogButtonCancle);
        dialogCancelButton.setOnClickListener(v -> dismissDialog(dialog, v));

        ImageView optionCameraImage = dialog.findViewById(R.id.camera_img);
        optionCameraImage.setOnClickListener(v -> openCamera(dialog, v));

        dialog.show();
    }

    /**
     * Submits the last question. As in saveAnswerAndAdvance, only a snackbar appears unless
     * SalesHelper reports a non-zero latitude and longitude.
     */
    private void saveAnswerAndFinish(String answer) {
        if (SalesHelper.getInstance().getCurrentLatitude() != 0.0 && SalesHelper.getInstance().getCurrentLongitude() != 0.0) {
            // A blank answer skips the row write, the flags and the track event below, but the
            // survey is still marked complete.
            if (answer.trim().length() > 0) {
                String rowId = UUID.randomUUID().toString();
                surveyDb.deleteSurveyAnswer(prefs.getString("PREF_DISTRCODE"),
                        prefs.getString("PREF_SALESMANCODE"),
                        prefs.getString("PREF_ROUTECODE"),
                        retailerCode,
                        questions.get(currentQuestion - 1).getSurveyCode(),
                        questions.get(currentQuestion - 1).getQuestionCode());
                surveyDb.saveVisitDetail(retailerCode, questions.get(currentQuestion - 1),
                        answer, "N", "", rowId);

                // Where advancing sets the syncVisit flag, the last answer instead sets
                // "surveyUploaded" to "N" through saveOrderPayment, before the surveyVisit flag
                // and its track event.
                surveyDb.saveOrderPayment("surveyUploaded",
                        "N", prefs.getString("PREF_DISTRCODE"),
                        prefs.getString("PREF_SALESMANCODE"),
                        prefs.getString("PREF_ROUTECODE"), retailerCode);
                surveyDb.updateVisitFlag("surveyVisit", "Y",
                        prefs.getString("PREF_DISTRCODE"),
                        prefs.getString("PREF_SALESMANCODE"),
                        prefs.getString("PREF_ROUTECODE"), retailerCode);

                new VisitTrackEvent(surveyDb, retailerCode, "TRACK015").trackVisit();
            }

            // Completion and visit status are written whether or not an answer was stored. Then
            // the shared image is cleared and the fragment pops itself off the back stack.
            surveyDb.updateSurveyCompletion(prefs.getString("PREF_DISTRCODE"),
                    prefs.getString("PREF_SALESMANCODE"),
                    prefs.getString("PREF_ROUTECODE"), retailerCode);

            surveyDb.updateVisitStatus(prefs.getString("PREF_DISTRCODE"),
                    prefs.getString("PREF_SALESMANCODE"),
                    prefs.getString("PREF_ROUTECODE"), retailerCode, surveyCode);
            SalesHelper.getInstance().setImageBase64("");
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.check_map_location_showing), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Applies the same checks as validateAndAdvance but leads to saveAnswerAndFinish, so an
     * optional last question submits the survey even with a blank answer.
     */
    private void validateAndFinish(String answer) {


// validate
        if (questions.get(currentQuestion - 1).getIsMandatory().equalsIgnoreCase("Y")) {
            if (questions.get(currentQuestion - 1).getCamera().equalsIgnoreCase(getResources().getString(R.string.yes))) {
                if (answer.trim().length() > 0) {

                    if (SalesHelper.getInstance().getImageBase64() != null && !SalesHelper.getInstance().getImageBase64().isEmpty()) {
                        saveAnswerAndFinish(answer);
                    } else {
                        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.please_capture_image), Snackbar.LENGTH_LONG);
                    }
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getSFAFragmentActivity().getResources().getString(R.string.answer_mandatory), Snackbar.LENGTH_LONG);
                }
            } else {
                if (answer.trim().length() > 0) {
                    saveAnswerAndFinish(answer);
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getSFAFragmentActivity().getResources().getString(R.string.answer_mandatory), Snackbar.LENGTH_LONG);
                }
            }
        } else {
            saveAnswerAndFinish(answer);
        }

    }

    /**
     * Builds one checkbox per option, each wrapped in its own vertical LinearLayout and given the
     * option index as its id. A new checkedAnswers list is started so that ticks from the previous
     * question do not carry over.
     */
    private void showCheckBoxes() {
        if (questions.get(currentQuestion - 1).getCamera().equalsIgnoreCase(getResources().getString(R.string.yes))) {
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.GONE);
        }
        spinnerLayout.setVisibility(View.GONE);
        checkedAnswers = new ArrayList<>();
        answerEditText.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        for (int i = 0; i < options.size(); i++) {

            CheckBox dynamic = new CheckBox(getActivity());

            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 20, 20, 20);
            dynamic.setLayoutParams(params);
            dynamic.setButtonDrawable(R.drawable.checkbox_selector);
            dynamic.setPadding(10, 10, 10, 10);
            dynamic.setText(optionTexts[i]);
            dynamic.setId(i);
            // The listener is attached before the prefill below, so boxes ticked from a stored
            // answer are added to checkedAnswers too, and submitting without changes keeps them.
            dynamic.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckBoxChanged(buttonView, isChecked));
            LinearLayout ll = new LinearLayout(getActivity());

            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(dynamic);
            try {
                for (int k = 0; k < surveyAnswers.size(); k++) {
                    if (questions.get(currentQuestion - 1).getQuestionCode().equalsIgnoreCase(surveyAnswers.get(k).getQuestionCode())) {
                        // The stored answer, which readAnswer joined with ", ", is split on commas
                        // and each part is trimmed, so "Red, Blue" ticks both the Red box and the
                        // Blue box.
                        String[] split = surveyAnswers.get(k).getSurveyAnswer().split(",");


                        for (String value : split) {
                            if (optionTexts[i].trim().equalsIgnoreCase(value.trim())) {
                                dynamic.setChecked(true);
                            }
                        }
                        loadPhotoState(k);
                    }
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logError(TAG, "loadDatas 3 : " + e.getMessage(), e);
            }
            answerContainer.addView(ll);
        }
    }

    /**
     * True only on API 17 or higher, and only when the package manager reports any camera.
     */
    public boolean hasCamera(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Receives results from activityLauncher by request id. For 100, the camera screen, an OK
     * result hands photoUri and photoFile to SalesHelper.processImage, and a cancel or any other
     * code shows a snackbar. For 2, the gallery, the picked Uri goes to processImage with
     * photoFile. A gallery result with no data is ignored, and any exception is only logged.
     */
    @Override
    public void onResult(int requestId, int resultCode, Intent data) {
        try {
            if (requestId == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    SalesHelper.getInstance().processImage(getActivity(), photoUri, photoFile, true);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                            getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                            getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
                }
            } else if (requestId == 2) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    SalesHelper.getInstance().processImage(getActivity(), selectedImage, photoFile, false);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: " + e.getMessage(), e);
        }
    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onLocationChanged(Location location) {
        saveLocation(location);
    }

    @Override
    public void onLocationStop() {

    }

    /**
     * Publishes the fix through SalesHelper's setTargetValue and setSalesValue. It is stored as
     * strings under pref_last_lat and pref_last_long only when both coordinates are above zero;
     * otherwise the stored pair keeps its previous values.
     */
    private void saveLocation(Location location) {
        SalesHelper.getInstance().setTargetValue(location.getLatitude());
        SalesHelper.getInstance().setSalesValue(location.getLongitude());
        if (location.getLatitude() > 0 && location.getLongitude() > 0) {
            prefs.putString("pref_last_lat", String.valueOf(location.getLatitude()));
            prefs.putString("pref_last_long", String.valueOf(location.getLongitude()));
        }
    }

    /**
     * Creates the launcher, the location tracker, the database helper and the preferences once per
     * fragment, before any view exists; initViews uses locationHelper without a null check. The
     * retailerCode, surveyCode and surveyDescription arguments are read here, before onCreateView,
     * so that the queries and the header can use them; without arguments they stay null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        locationHelper = new SfaLocationTracker(getSFAFragmentActivity(),
                getSFAFragmentActivity().getSavedInstanceBundle(), this);

        surveyDb = ProductDbHelper.getInstance(getActivity());

        prefs = AppPreferences.getInstance();

        setAutoScreenCount("3-7");

        // Get arguments
        Bundle args = getArguments();
        if (args != null) {
            retailerCode = args.getString("retailerCode");
            surveyCode = args.getString("surveyCode");
            surveyDescription = args.getString("surveyDescription");
        }
    }

    /**
     * Replaces any items already in the menu with menu_main and hides its login action.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_survey, container, false);


        initViews(rootView);

        return rootView;
    }

    /**
     * Location updates pause with the fragment and resume in onResume.
     */
    @Override
    public void onPause() {
        if (locationHelper != null) {
            locationHelper.onPause();
        }
        super.onPause();
    }

    /**
     * After resuming, the tracker's coordinates are pushed into SalesHelper and the camera icon is
     * tinted from the shared image, so an image held on return from the camera or gallery shows
     * green.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (locationHelper != null) {
            locationHelper.onResume();
            SalesHelper.getInstance().setTargetValue(locationHelper.getLatitude());
            SalesHelper.getInstance().setSalesValue(locationHelper.getLongitude());
        }

        if (SalesHelper.getInstance().getImageBase64() != null && SalesHelper.getInstance().getImageBase64().length() > 0
                && !SalesHelper.getInstance().getImageBase64().equalsIgnoreCase("")) {
            setImageIcon(imageButton, 1);
        } else {
            setImageIcon(imageButton, 0);
        }
    }

    /**
     * The location tracker writes its state into the bundle before the superclass saves the rest.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (locationHelper != null) {
            locationHelper.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        if (locationHelper != null) {
            locationHelper.onStart();
            SalesHelper.getInstance().setTargetValue(locationHelper.getLatitude());
            SalesHelper.getInstance().setSalesValue(locationHelper.getLongitude());
        }
        super.onStart();
    }

    /**
     * Stopping sets the shared image to null. The validators and onResume test for null before
     * using it, so null reads the same as no image.
     */
    @Override
    public void onStop() {
        if (locationHelper != null) {
            locationHelper.onStop();
        }
        SalesHelper.getInstance().setImageBase64(null);
        super.onStop();
    }


    /**
     * Replaces surveyAnswers with the rows stored for this retailer and survey under the current
     * preference codes.
     */
    private void loadAnswers() {
        surveyAnswers = new ArrayList<>();
        surveyAnswers = surveyDb.loadSurveyAnswers(prefs.getString("PREF_DISTRCODE"),
                prefs.getString("PREF_SALESMANCODE"),
                prefs.getString("PREF_ROUTECODE"),
                retailerCode, surveyCode);
    }

    /**
     * Loads the option rows for a question code into options and builds optionTexts from their
     * descriptions in the same order, so the two stay index-aligned for the renderers.
     */
    public void loadOptions(String questionCode) {
        options = new ArrayList<>();
        List<String> opTest = new ArrayList<>();
        options = surveyDb.loadStockRowsByKey(questionCode);
        for (int i = 0; i < options.size(); i++)
            opTest.add(options.get(i).getOptionDesc());

        optionTexts = opTest.toArray(new String[opTest.size()]);

    }

    /**
     * Replaces questions with this survey's rows for the retailer. totalQuestions is taken from
     * its size only in initViews, not after the reload on Back.
     */
    public void loadQuestions() {
        questions = new ArrayList<>();
        questions = surveyDb.loadVisitDetails(prefs.getString("PREF_DISTRCODE"),
                prefs.getString("PREF_SALESMANCODE"),
                prefs.getString("PREF_ROUTECODE"),
                retailerCode, surveyCode);
    }

    /**
     * Looks up every widget in the fragment layout and fills in the survey description and today's
     * date. It must run before any render because the renderers use these fields.
     */
    private void bindViews(View rootView) {

        ImageView retailerImage = (ImageView) rootView.findViewById(R.id.survery_img);
        rootLayout = (CoordinatorLayout) rootView.findViewById(R.id.survey_root_layout);

        questionNoText = (TextView) rootView.findViewById(R.id.question_no_txt);
        TextView dateText = (TextView) rootView.findViewById(R.id.txt_date_survey);
        TextView nameText = (TextView) rootView.findViewById(R.id.txt_retailer_survey);
        questionCountText = (TextView) rootView.findViewById(R.id.txt_Ques_count_survey);
        questionText = (TextView) rootView.findViewById(R.id.txt_question_survey);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_survey);
        answerContainer = (LinearLayout) rootView.findViewById(R.id.ln_checkBox_survey);
        answerEditText = (EditText) rootView.findViewById(R.id.edt_survey);
        answerSpinner = (Spinner) rootView.findViewById(R.id.spinner_survey);
        nextButton = (Button) rootView.findViewById(R.id.btn_Survey);
        backButton = (Button) rootView.findViewById(R.id.btn_back);
        imageButton = (AppCompatImageView) rootView.findViewById(R.id.btn_image);
        spinnerLayout = (LinearLayout) rootView.findViewById(R.id.spinnerLayout);

        nameText.setText(surveyDescription);
        dateText.setText(DateUtils.getTodayDate());

    }

    /**
     * Order matters here: views are bound before rendering, the lists are loaded before
     * totalQuestions is read, and currentQuestion is set to 1 before loadCurrentQuestion indexes
     * with it. Example: with 4 questions the first render shows "1/4", "Q.1" and a next button,
     * and Back stays hidden.
     */
    private void initViews(View rootView) {

        bindViews(rootView);

        // Load questions from database
        loadQuestions();
        loadAnswers();

        totalQuestions = questions.size();
        currentQuestion = 1;

        // Load the first question
        loadCurrentQuestion();

        // Update the back button state based on current question
        updateBackButton();

        // Seeds SalesHelper with the tracker's coordinates when the view is created, as onStart
        // and onResume also do.
        SalesHelper.getInstance().setTargetValue(locationHelper.getLatitude());
        SalesHelper.getInstance().setSalesValue(locationHelper.getLongitude());

        // Button click handlers
        backButton.setOnClickListener(v -> onBackClicked(v));

        // Next gets rootView so that readAnswer can look up the checked radio button.
        nextButton.setOnClickListener(v -> onNextClicked(rootView, v));

        imageButton.setOnClickListener(v -> onImageClicked(v));
    }

}
