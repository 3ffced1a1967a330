package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the fragment_attendance_approval_list layout.
 */
public class FragmentAttendanceApprovalListBinding extends PlainLayoutBinding {

    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final ConstraintLayout leaveApprovalRoolLayout;
    public final RecyclerView rcvAttendanceApprovalListItem;
    public final TextView attendanceApprovalListEmpty;

    public FragmentAttendanceApprovalListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.emptyText = root.findViewById(R.id.emptyText);
        this.leaveApprovalRoolLayout = root.findViewById(R.id.leave_approval_rool_layout);
        this.rcvAttendanceApprovalListItem = root.findViewById(R.id.rcv_attendance_approval_list_item);
        this.attendanceApprovalListEmpty = root.findViewById(R.id.attendance_approval_list_empty);
    }
}
