package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the gamification_adaper layout.
 */
public class GamificationAdapterBinding extends PlainLayoutBinding {

    public final ImageView iconImage;
    public final TextView labelText;

    public GamificationAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.iconImage = root.findViewById(R.id.icon_image);
        this.labelText = root.findViewById(R.id.label_text);
    }
}
