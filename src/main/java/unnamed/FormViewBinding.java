/*
 * Abstract data-binding holder for a form layout. It keeps fifteen views as public final fields
 * and has two protected view-model slots whose setters are left to subclasses.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FormViewBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;
    public final ImageView logoImage;
    public final Button backButton;
    public final Button secondaryButton;
    public final ConstraintLayout mainLayout;
    public final Spinner spinner;
    public final Button submitButton;
    public final TextView titleText;
    public final RecyclerView recyclerView;
    public final TextView subtitleText;
    public final TextView statusText;
    public final EditText searchEdit;
    public final RelativeLayout headerLayout;
    public final ImageView iconImage;
    public final TextView footerText;

    /**
     * Protected so subclass setters can store them; both stay null until set.
     */
    protected AttendanceViewModel primaryViewModel;
    protected AttendanceHelper secondaryViewModel;

    /**
     * Receives the layout's views in a fixed positional order. Only fifteen are kept; the
     * guidelines, barrier, LinearLayouts, headerLayout2, iconImage2 and logoImage2 arguments are
     * not stored.
     */
    protected FormViewBinding(Object _bindingComponent, View _root,
                        int _localFieldCount, RelativeLayout rootLayout, ImageView logoImage, Button backButton,
                        Button secondaryButton, ConstraintLayout mainLayout, Spinner spinner,
                        Button submitButton, Guideline guideline2, View headerLayout2, ImageView iconImage2,
                        ImageView logoImage2, TextView titleText2, Barrier barrier, RecyclerView recyclerView,
                        TextView subtitleText, LinearLayout filterLayout, TextView statusText, EditText searchEdit,
                        Guideline guideline, Guideline guideline3, RelativeLayout headerLayout, Guideline guideline4,
                        ImageView iconImage, LinearLayout footerLayout, TextView footerText) {
        super( _bindingComponent,  _root,
                 _localFieldCount);
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.backButton = backButton;
        this.secondaryButton = secondaryButton;
        this.mainLayout = mainLayout;
        this.spinner = spinner;
        this.submitButton = submitButton;
        // titleText comes from the titleText2 argument, so callers must pass that position
        // correctly.
        this.titleText = titleText2;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.searchEdit = searchEdit;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.footerText = footerText;
    }

    public abstract void setPrimaryViewModel(AttendanceViewModel primaryViewModel);
    public abstract void setSecondaryViewModel(AttendanceHelper secondaryViewModel);
}
