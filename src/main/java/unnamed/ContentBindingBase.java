/*
 * Abstract base for a data-binding class. Its constructor takes the binding component, root view,
 * local field count and many views of the layout. The first three arguments go to ViewDataBinding,
 * and of the views only the login container LinearLayout is kept, as the public final container
 * field.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class ContentBindingBase extends ViewDataBinding {
    public final LinearLayout container;
    protected ContentBindingBase(Object bindingComponent, View root, int localFieldCount, TextView appVersionTxt
            , ConstraintLayout avlViewDetailsCard, CardView bannerBoard, TextView discountWeekTxt
            , LinearLayout loginLoginContainer, RelativeLayout menuSearchEditRel, CheckBox orderCheckBox
            , TextView orderDiscountTxt, View orderDistributorSeparator, View orderScheduleSeparator
            , FlexboxLayout popupLayout2, TextView pushTextBottom, TextView selCountTxt
            , TextView summaryCartAddressTxt, TextView summaryCategoryTxt, TextView summarySkusCountTxt
            , TextView summaryTaxTxt, TextView summaryTotalTxt, TextView summaryWeightTxt, TextView titleTxt) {
        super(bindingComponent, root, localFieldCount);
        // container is final and assigned only here, so subclasses must pass the intended
        // LinearLayout in the loginLoginContainer position.
        container = loginLoginContainer;
    }
}
