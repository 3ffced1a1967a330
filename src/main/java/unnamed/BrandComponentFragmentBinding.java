package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the brand_component_fragment layout.
 */
public class BrandComponentFragmentBinding extends PlainLayoutBinding {

    public final RecyclerView recyclerView;

    public BrandComponentFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }
}
