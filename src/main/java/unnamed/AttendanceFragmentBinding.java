/*
 * Wraps the attendance screen's root view and adds no view fields, passing the component and root
 * to its base unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the attendance screen layout (fragment_attendance_activity_v1).
 */
public class AttendanceFragmentBinding extends ViewDataBindingBase {

    public AttendanceFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
