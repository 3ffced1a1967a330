/*
 * Abstract data-binding base for one layout that passes the binding component, root view and local
 * field count up to ViewDataBinding and exposes the toolbar container as a public final field.
 * Subclasses hand every view of the layout to one long constructor in a fixed order. Java matches
 * those arguments by position, so the order and types here must stay in step with each subclass
 * call.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the parameter of the same name; the only view this
     * class keeps a reference to.
     */
    public final ConstraintLayout toolbarContainer;

    /**
     * Several parameters share a type, such as many ConstraintLayout, TextView and ImageView ones,
     * so swapping two arguments of the same type still compiles and silently binds the wrong view;
     * reordering or retyping any parameter breaks every subclass call.
     */
    protected LayoutBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView btnBack,
            Button btnOk,
            ImageView button,
            ImageView button2,
            ConstraintLayout checkBox,
            RelativeLayout checkBox2,
            ImageView fab,
            Button id,
            ProgressBar ivBack,
            ProgressBar ivToolBarLogo,
            LinearLayout linearLayout,
            ImageView linearLayout2,
            TextView progressBarCircular,
            ImageView recycler,
            ConstraintLayout relativeLayout,
            ProgressBar relativeLayout2,
            Spinner relativeLayout3,
            TextView relativeLayout4,
            ImageView safeNativeRoot,
            TextView progressBar,
            Button spacer,
            ConstraintLayout textView,
            ConstraintLayout textView2,
            Button textView3,
            RelativeLayout textView4,
            CheckBox textView5,
            Button textView6,
            RelativeLayout textView7,
            EditText textView8,
            ConstraintLayout textView9,
            ConstraintLayout textView10,
            TextView textView11,
            TextView textView12,
            TextView textView13,
            EditText textView14,
            ConstraintLayout textView15,
            TextView textView16,
            RadioButton textView17,
            RadioButton textView18,
            RadioGroup textView19,
            TextView textView20,
            TextView textView21,
            CheckBox textView22,
            LinearLayout textView23,
            ConstraintLayout toolbarContainer,
            RelativeLayout toolbarContainer2,
            ConstraintLayout toolbarContainer3,
            TextView toolbarContainer4,
            ConstraintLayout toolbarContainer5,
            EditText toolbarContainer6,
            TextView toolbarContainer7)
    {
        // Java requires the superclass call before any field is assigned; it hands the three
        // binding arguments to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarContainer = toolbarContainer;
    }
}
