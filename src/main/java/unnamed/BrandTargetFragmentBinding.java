package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the brand_target_fragment layout.
 */
public class BrandTargetFragmentBinding extends PlainLayoutBinding {

    public final RecyclerView recyclerView;

    public BrandTargetFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }
}
