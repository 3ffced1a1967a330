/*
 * Looks up the attendance approval screen's views once, each by its id under the given root, and
 * keeps each one in a public final field. Callers then read and fill these views through the
 * binding without searching the tree again. The constructor does all of the work: it calls the
 * superclass first, as Java requires, and then runs the lookups one after another. The binding
 * sets no text, listeners or images of its own.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.lantalio.productsfa.util.CircleImageView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the fragment_attendance_approval layout.
 */
public class FragmentAttendanceApprovalBinding extends PlainLayoutBinding {

    /**
     * Each field holds whatever view in root's subtree carries the matching id. If the inflated
     * layout lacks that id, the field is null, and stays null because the field is final.
     */
    public final ConstraintLayout constraintLayout0;
    /**
     * Because findViewById is generic, each assignment casts to the field's declared type. The
     * layout must therefore use CircleImageView for userImage, or construction throws
     * ClassCastException.
     */
    public final CircleImageView userImage;
    public final TextView txtUserStartLetter;
    public final TextView txtUserName;
    public final TextView txtUserID;
    public final View view0;
    public final ImageView imgReason;
    public final TextView reasonHeaderTxt;
    public final TextView reasonTxt;
    public final View view1;
    public final ImageView dateImg;
    public final TextView dateHeaderTxt;
    public final TextView dateTxt;
    public final View view2;
    public final ImageView timeImg;
    public final TextView timeHeaderTxt;
    public final TextView txtIN;
    public final TextView timeTxtClockIN;
    public final TextView txtOUT;
    public final TextView timeTxtClockOut;
    public final View view4;
    public final ImageView messageImg;
    public final TextView msgHeaderTxt;
    public final TextView msgTxt;
    public final View viewLine6;
    public final ImageView attachmentInfoImageView;
    public final TextView attachmentHeadTxtView;
    public final ImageView attachmentImageView;
    public final TextView statusTxt;
    public final TextView currentStatusTxt;
    public final MaterialButton rejectBtn;
    public final MaterialButton approveBtn;
    public final TextView attendanceApprovalDetails;
    public final EditText attendanceApprovalRemarks;

    /**
     * Every view of the screen must already be inflated under root when this runs. Views added
     * later are not picked up.
     */
    public FragmentAttendanceApprovalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.constraintLayout0 = root.findViewById(R.id.constraintLayout0);
        this.userImage = root.findViewById(R.id.userImage);
        this.txtUserStartLetter = root.findViewById(R.id.txt_user_start_letter);
        this.txtUserName = root.findViewById(R.id.txtUserName);
        this.txtUserID = root.findViewById(R.id.txtUserID);
        this.view0 = root.findViewById(R.id.view0);
        this.imgReason = root.findViewById(R.id.imgReason);
        this.reasonHeaderTxt = root.findViewById(R.id.reasonHeaderTxt);
        this.reasonTxt = root.findViewById(R.id.reasonTxt);
        this.view1 = root.findViewById(R.id.view1);
        this.dateImg = root.findViewById(R.id.dateImg);
        this.dateHeaderTxt = root.findViewById(R.id.dateHeaderTxt);
        this.dateTxt = root.findViewById(R.id.dateTxt);
        this.view2 = root.findViewById(R.id.view2);
        this.timeImg = root.findViewById(R.id.timeImg);
        this.timeHeaderTxt = root.findViewById(R.id.timeHeaderTxt);
        this.txtIN = root.findViewById(R.id.txtIN);
        this.timeTxtClockIN = root.findViewById(R.id.timeTxtClockIN);
        this.txtOUT = root.findViewById(R.id.txtOUT);
        this.timeTxtClockOut = root.findViewById(R.id.timeTxtClockOut);
        this.view4 = root.findViewById(R.id.view4);
        this.messageImg = root.findViewById(R.id.messageImg);
        this.msgHeaderTxt = root.findViewById(R.id.msgHeaderTxt);
        this.msgTxt = root.findViewById(R.id.msgTxt);
        // The ids mix snake_case and camelCase, while the fields are always camelCase; for
        // example, view_line_6 becomes viewLine6. An id renamed in the layout must be renamed here
        // too.
        this.viewLine6 = root.findViewById(R.id.view_line_6);
        this.attachmentInfoImageView = root.findViewById(R.id.attachment_info_image_view);
        this.attachmentHeadTxtView = root.findViewById(R.id.attachment_head_txt_view);
        this.attachmentImageView = root.findViewById(R.id.attachment_image_view);
        this.statusTxt = root.findViewById(R.id.statusTxt);
        this.currentStatusTxt = root.findViewById(R.id.currentStatusTxt);
        // Only references are kept for the reject and approve buttons. Attaching their click
        // handling is left to the code that holds the binding.
        this.rejectBtn = root.findViewById(R.id.rejectBtn);
        this.approveBtn = root.findViewById(R.id.approveBtn);
        this.attendanceApprovalDetails = root.findViewById(R.id.attendanceApprovalDetails);
        // The remarks field is an EditText, so it is the one editable input here. Reading what the
        // user typed is done through this reference by the caller.
        this.attendanceApprovalRemarks = root.findViewById(R.id.attendanceApprovalRemarks);
    }
}
