/*
 * Exposes the date and status text views of an attendance row, looked up once by id over an
 * already inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the online_attendance_recyclerview_date_item layout.
 */
public class OnlineAttendanceDateItemBinding extends PlainLayoutBinding {

    public final TextView attendanceDateTxt;
    public final TextView attendanceStatusTxt;

    public OnlineAttendanceDateItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById returns null when the id is absent, and these fields are not checked for
        // that.
        this.attendanceDateTxt = root.findViewById(R.id.attendance_date_txt);
        this.attendanceStatusTxt = root.findViewById(R.id.attendance_status_txt);
    }
}
