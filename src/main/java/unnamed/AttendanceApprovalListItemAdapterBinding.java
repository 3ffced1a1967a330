/*
 * Binds one row of the attendance approval list: the constructor looks up the row's four text
 * views and its container by id once, so an adapter can set them through these fields without
 * searching again.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the attendance_approval_list_item_adapter layout.
 */
public class AttendanceApprovalListItemAdapterBinding extends PlainLayoutBinding {

    public final TextView nameText;
    public final TextView detailText;
    public final TextView initialText;
    public final TextView appliedDateText;
    public final LinearLayout itemContainer;

    /**
     * The lookups run against the given root, so it must be this row's inflated view; an id the
     * layout lacks leaves that field null.
     */
    public AttendanceApprovalListItemAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.nameText = root.findViewById(R.id.name_text);
        this.detailText = root.findViewById(R.id.detail_text);
        this.initialText = root.findViewById(R.id.initial_text);
        this.appliedDateText = root.findViewById(R.id.applied_date_text);
        this.itemContainer = root.findViewById(R.id.item_container);
    }
}
