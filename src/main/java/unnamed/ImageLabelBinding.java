/*
 * Abstract data-binding base that keeps three public view references: a root RelativeLayout, an
 * icon and a label. The constructor sets each of them once, so subclasses supply views they have
 * already looked up.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLabelBinding extends ViewDataBinding {

    public final AppCompatImageView iconImage;

    public final TextView labelText;

    public final RelativeLayout rootLayout;

    /**
     * The arguments arrive as root, icon and then label, an order that differs from the field
     * order above.
     */
    protected ImageLabelBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, AppCompatImageView iconImage, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
