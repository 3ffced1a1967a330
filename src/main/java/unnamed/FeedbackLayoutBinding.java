/*
 * Holds the views of the feedback screen as public final fields, one per view, so screen code
 * reaches each widget directly instead of looking it up by id. A subclass passes every view into
 * the protected constructor, which hands the binding component, root view and local field count to
 * ViewDataBinding and then stores each view. The class declares no layout variables, so
 * setVariable accepts none.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for the feedback screen: the feedback type choice, the remarks, the photo and the
 * submit button.
 */
public abstract class FeedbackLayoutBinding extends ViewDataBinding {

    /**
     * Fields are final and assigned once in the constructor, so a binding keeps the same view
     * objects for its whole life.
     */
    public final RadioGroup feedStoreRadioGrp;
    public final ImageView feedbackCameraImg;
    public final EditText feedbackEdtTxt;
    public final Spinner feedbackSpinner;
    public final Button feedbackSubmitBtn;
    public final ImageView imgPreview;
    public final ImageView imgPreviewHolder;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutThird;
    public final RelativeLayout rootLayout;
    public final RadioButton radioFeedbackBtn;
    public final RadioButton radioStoreVisibleBtn;
    public final TextView txtEmpty;

    protected FeedbackLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                    RadioGroup feedStoreRadioGrp,
                                    ImageView feedbackCameraImg,
                                    EditText feedbackEdtTxt,
                                    Spinner feedbackSpinner,
                                    Button feedbackSubmitBtn,
                                    ImageView imgPreview,
                                    ImageView imgPreviewHolder,
                                    LinearLayout layoutFirst,
                                    LinearLayout layoutSecond,
                                    LinearLayout layoutThird,
                                    RelativeLayout rootLayout,
                                    RadioButton radioFeedbackBtn,
                                    RadioButton radioStoreVisibleBtn,
                                    TextView txtEmpty) {
        // The ViewDataBinding base must be set up first; the view fields are then filled in the
        // order of the constructor arguments.
        super(bindingComponent, root, localFieldCount);
        this.feedStoreRadioGrp = feedStoreRadioGrp;
        this.feedbackCameraImg = feedbackCameraImg;
        this.feedbackEdtTxt = feedbackEdtTxt;
        this.feedbackSpinner = feedbackSpinner;
        this.feedbackSubmitBtn = feedbackSubmitBtn;
        this.imgPreview = imgPreview;
        this.imgPreviewHolder = imgPreviewHolder;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.rootLayout = rootLayout;
        this.radioFeedbackBtn = radioFeedbackBtn;
        this.radioStoreVisibleBtn = radioStoreVisibleBtn;
        this.txtEmpty = txtEmpty;
    }

    /**
     * Returning false tells the data-binding runtime that no variable with this id was set, so
     * binding any variable to this layout is ignored rather than failing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
