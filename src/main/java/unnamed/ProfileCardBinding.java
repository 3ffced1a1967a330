/*
 * Declares a data-binding class for a profile card layout that keeps final references to sixteen
 * of its views: two MaterialButtons, btnSelect as a plain TextView, two ImageViews, the
 * layComments ConstraintLayout, nine tv-prefixed text views and the top divider View. Each field
 * is set once in the constructor from the parameter of the same name, so a binding instance refers
 * to the same views for its whole life.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.util.CircleImageView;
import com.google.android.material.button.MaterialButton;

public abstract class ProfileCardBinding extends ViewDataBinding {

    /**
     * btnCrop and btnNavSelectFilter are the only fields typed as MaterialButton; being final,
     * neither can be pointed at another view after construction.
     */
    public final MaterialButton btnCrop;
    /**
     * btnSelect is typed as TextView, so MaterialButton methods are not reachable through it
     * without a cast.
     */
    public final TextView btnSelect;
    public final ImageView imgSearch;
    public final ImageView imgSignature;
    public final ConstraintLayout layComments;
    public final TextView tvDistributorname;
    public final TextView tvDsMobileNumber;
    public final TextView tvDsEmailId;
    public final MaterialButton btnNavSelectFilter;
    public final TextView tvArea;
    public final TextView tvConfigurationQuestion;
    public final TextView tvConfigurationSpinner;
    public final TextView tvNoValueFound;
    public final TextView tvDetail;
    public final TextView tvSubDetail;
    /**
     * vDividerTop is typed as a plain View, so only View methods apply to it without a cast.
     */
    public final View vDividerTop;

    /**
     * Views are passed by position, so the arguments must follow this parameter order exactly;
     * long runs of neighbouring parameters share a type, such as the TextView groups, and swapping
     * two of them would still compile while binding the wrong view to a field.
     */
    protected ProfileCardBinding(Object _bindingComponent,
                                 View _root,
                                 int _localFieldCount,
                                 MaterialButton btnCrop,
                                 TextView btnSelect,
                                 ImageView imgSearch,
                                 ImageView imgSignature,
                                 ConstraintLayout layComments,
                                 ConstraintLayout layHeader,
                                 TextView qizLabel,
                                 TextView rewardLabel,
                                 ImageView cropView,
                                 TextView tvDistributorname,
                                 ImageView imgDs,
                                 ImageView DsImageView,
                                 TextView tvDsMobileNumberLabel,
                                 TextView tvDsMobileNumber,
                                 TextView tvDsEmailIdLabel,
                                 TextView tvDsEmailId,
                                 MaterialButton btnNavSelectFilter,
                                 TextView tvArea,
                                 TextView tvAddress,
                                 ImageView imgConfiguration,
                                 TextView tvConfigurationQuestion,
                                 TextView tvConfigurationSpinner,
                                 TextView tvConfigurationTitle,
                                 TextView tvItemCount,
                                 TextView tvNoValueFound,
                                 TextView tvDetail,
                                 TextView tvSubDetail,
                                 CircleImageView userImage,
                                 View vDividerBottom,
                                 View vDividerCenter,
                                 View vDividerCustomer,
                                 View vDividerDate,
                                 View vDividerTop) {
        // The ViewDataBinding constructor receives the binding component, root view and local
        // field count before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCrop = btnCrop;
        this.btnSelect = btnSelect;
        this.imgSearch = imgSearch;
        this.imgSignature = imgSignature;
        this.layComments = layComments;
        this.tvDistributorname = tvDistributorname;
        this.tvDsMobileNumber = tvDsMobileNumber;
        this.tvDsEmailId = tvDsEmailId;
        this.btnNavSelectFilter = btnNavSelectFilter;
        this.tvArea = tvArea;
        this.tvConfigurationQuestion = tvConfigurationQuestion;
        this.tvConfigurationSpinner = tvConfigurationSpinner;
        this.tvNoValueFound = tvNoValueFound;
        this.tvDetail = tvDetail;
        this.tvSubDetail = tvSubDetail;
        this.vDividerTop = vDividerTop;
    }
}
