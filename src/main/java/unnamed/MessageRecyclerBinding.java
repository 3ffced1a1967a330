/*
 * Abstract data-binding base that keeps three public view references: a message TextView, a
 * RecyclerView and the root ConstraintLayout. The constructor sets each of them once from the
 * views a subclass passes in, after the base class has received the root and field count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MessageRecyclerBinding extends ViewDataBinding {

    public final TextView messageText;

    public final RecyclerView recyclerView;

    public final ConstraintLayout rootLayout;

    protected MessageRecyclerBinding(Object bindingComponent, View root, int localFieldCount, TextView messageText, RecyclerView recyclerView, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }
}
