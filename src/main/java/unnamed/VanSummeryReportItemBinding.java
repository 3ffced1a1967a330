package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the van_summery_report_item layout.
 */
public class VanSummeryReportItemBinding extends PlainLayoutBinding {

    public VanSummeryReportItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
