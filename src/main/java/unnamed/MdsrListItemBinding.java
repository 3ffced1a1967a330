package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the mdsr_list_item layout.
 */
public class MdsrListItemBinding extends PlainLayoutBinding {

    public final LinearLayout rootLayout;
    public final TextView footerText;

    public MdsrListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.footerText = root.findViewById(R.id.footer_text);
    }
}
