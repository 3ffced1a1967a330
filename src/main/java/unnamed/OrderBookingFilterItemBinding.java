/*
 * View binding for a layout whose root is a LinearLayout holding a TextView with ID sort; inflate
 * builds the views and bind looks up that child and wraps both.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderBookingFilterItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView sort;

    private OrderBookingFilterItemBinding(LinearLayout rootView, TextView sort) {
        this.rootView = rootView;
        this.sort = sort;
    }

    public static OrderBookingFilterItemBinding bind(View rootView) {
        int id = R.id.sort;
        // The lookup returns null when the layout lacks the sort child; that case throws
        // NullPointerException naming the missing resource.
        TextView sort = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (sort == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new OrderBookingFilterItemBinding((LinearLayout) rootView, sort);
    }

    public static OrderBookingFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        // Inflates without attaching, so parent only supplies layout params, then adds the view by
        // hand when asked; parent must be non-null if addToParent is true.
        View root = inflater.inflate(R.layout.order_booking_filter_item, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return OrderBookingFilterItemBinding.bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
