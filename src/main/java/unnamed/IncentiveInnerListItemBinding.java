package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the incentive_recycelview_inner_list_item layout.
 */
public class IncentiveInnerListItemBinding extends PlainLayoutBinding {

    public final TextView nameText;
    public final TextView achievedText;
    public final TextView targetText;
    public final ProgressBar progressBar;

    public IncentiveInnerListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.nameText = root.findViewById(R.id.name_text);
        this.achievedText = root.findViewById(R.id.achieved_text);
        this.targetText = root.findViewById(R.id.target_text);
        this.progressBar = root.findViewById(R.id.progressBar);
    }
}
