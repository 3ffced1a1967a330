package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the gamification_fragment layout.
 */
public class GamificationFragmentBinding extends PlainLayoutBinding {

    public final RecyclerView recyclerView;

    public GamificationFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }
}
