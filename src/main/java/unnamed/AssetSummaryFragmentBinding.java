/*
 * Binding for a layout whose views are not read by id; it only passes the component and root to
 * the parent.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the asset_summary_fragment layout.
 */
public class AssetSummaryFragmentBinding extends PlainLayoutBinding {

    public AssetSummaryFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
