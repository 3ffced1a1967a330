/*
 * Looks up the attendance screen's ten views by id once in the constructor and exposes them as
 * final fields to subclasses and callers, binding no data itself. Any id absent from the inflated
 * layout leaves its field null, since findViewById returns null.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import com.google.android.material.tabs.TabLayout;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the fragment_attendance_activity_v1 layout.
 */
public abstract class ViewDataBindingBase extends PlainLayoutBinding {

    public final LinearLayout rootLayout;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView startTimeText;
    public final TextView endTimeText;
    public final Button submitButton;
    public final TabLayout tabLayout;
    public final LinearLayout partTimeLayout;
    public final Spinner reasonSpinner;
    public final EditText remarksEdit;

    /**
     * Protected because the class is abstract, and concrete bindings pass their inflated root
     * through here.
     */
    protected ViewDataBindingBase(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.dateText = root.findViewById(R.id.dateText);
        this.timeText = root.findViewById(R.id.time_text);
        this.startTimeText = root.findViewById(R.id.start_time_txt);
        this.endTimeText = root.findViewById(R.id.end_time_txt);
        this.submitButton = root.findViewById(R.id.attendance_submit_btn);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.partTimeLayout = root.findViewById(R.id.part_time_layout);
        this.reasonSpinner = root.findViewById(R.id.reason_spinner);
        this.remarksEdit = root.findViewById(R.id.remarks_edit);
    }
}
