package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the fragment_distr_salesman_tracker layout.
 */
public class FragmentDistrSalesmanTrackerBinding extends PlainLayoutBinding {

    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView messageText;

    public FragmentDistrSalesmanTrackerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.messageText = root.findViewById(R.id.message_text);
    }
}
