package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the attendance_approval_list_item_adapter layout.
 */
public class AttendanceApprovalListItemAdapterBinding extends PlainLayoutBinding {

    public final TextView nameText;
    public final TextView detailText;
    public final TextView initialText;
    public final TextView appliedDateText;
    public final TextView civUserProfile;
    public final ConstraintLayout mainAdapterLayout;
    public final TextView txtUserName;
    public final TextView txtUserId;
    public final TextView txtApplyDate;

    public AttendanceApprovalListItemAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.nameText = root.findViewById(R.id.name_text);
        this.detailText = root.findViewById(R.id.detail_text);
        this.initialText = root.findViewById(R.id.initial_text);
        this.appliedDateText = root.findViewById(R.id.applied_date_text);
        this.civUserProfile = root.findViewById(R.id.civ_user_profile);
        this.mainAdapterLayout = root.findViewById(R.id.main_adapter_layout);
        this.txtUserName = root.findViewById(R.id.txt_user_name);
        this.txtUserId = root.findViewById(R.id.txt_user_id);
        this.txtApplyDate = root.findViewById(R.id.txt_apply_date);
    }
}
