/*
 * Base for generated data bindings whose layout holds a RecyclerView; a subclass passes that view
 * to the constructor, which stores it in a public final field.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBinding extends ViewDataBinding {

    protected RecyclerViewBinding(Object bindingComponent, View view, int localFieldCount,
                                  RecyclerView recyclerView) {
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public final RecyclerView recyclerView;

}
