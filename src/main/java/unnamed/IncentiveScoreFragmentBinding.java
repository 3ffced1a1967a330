package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the incentive_score_fragment layout.
 */
public class IncentiveScoreFragmentBinding extends PlainLayoutBinding {

    public IncentiveScoreFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
