/*
 * Gives the apply-for-leave screen direct references to its eight views. The constructor passes
 * the component and root to the parent, then looks up each view once by its id under the root, so
 * callers read final fields instead of searching the view tree each time.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the apply_for_leave layout.
 */
public class ApplyForLeaveBinding extends PlainLayoutBinding {

    public final TextView txtFromDate;
    public final TextView txtToDate;
    public final ImageView imgUploadIcon;
    public final Button applyLeaveSubmitBtn;
    public final LinearLayout rootLayout;
    public final Spinner spinnerReason;
    public final TextView txtAttachment;
    public final TextView edtReason;

    /**
     * Each findViewById call searches only beneath this root and returns null when the layout has
     * no view with that id.
     */
    public ApplyForLeaveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.txtFromDate = root.findViewById(R.id.txt_from_date);
        this.txtToDate = root.findViewById(R.id.txt_to_date);
        this.imgUploadIcon = root.findViewById(R.id.img_upload_icon);
        this.applyLeaveSubmitBtn = root.findViewById(R.id.apply_leave_submit_btn);
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.spinnerReason = root.findViewById(R.id.spinner_reason);
        this.txtAttachment = root.findViewById(R.id.txt_attachment);
        this.edtReason = root.findViewById(R.id.edt_reason);
    }
}
