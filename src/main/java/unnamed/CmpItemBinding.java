/*
 * Holds typed references to the seven child views of the cmp_item layout: a brand container, an
 * image view and five text views. Either inflate overload creates the layout and passes its root
 * to bind. bind checks the seven ids in declaration order and builds the binding only when every
 * one resolves; otherwise it throws with the resource name of the first missing id. The
 * one-argument inflate is the same as passing no parent and no attach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the cmp_item layout.
 */
public final class CmpItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout brandContainer;

    @NonNull
    public final TextView brandNameText;

    @NonNull
    public final ImageView idTrillDown;

    @NonNull
    public final TextView mtdSalesInitial;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final TextView salesText;

    @NonNull
    public final TextView valueTargetText;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * no argument is null.
     */
    private CmpItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout brandContainer,
            @NonNull TextView brandNameText,
            @NonNull ImageView idTrillDown,
            @NonNull TextView mtdSalesInitial,
            @NonNull TextView percentText,
            @NonNull TextView salesText,
            @NonNull TextView valueTargetText) {
        this.rootView = rootView;
        this.brandContainer = brandContainer;
        this.brandNameText = brandNameText;
        this.idTrillDown = idTrillDown;
        this.mtdSalesInitial = mtdSalesInitial;
        this.percentText = percentText;
        this.salesText = salesText;
        this.valueTargetText = valueTargetText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     */
    @NonNull
    public static CmpItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the inflated view gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static CmpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which bind needs;
        // attaching to parent happens afterwards.
        View root = inflater.inflate(R.layout.cmp_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails here with a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated cmp_item view; throws if a required view is missing.
     */
    @NonNull
    public static CmpItemBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves this block and skips the constructor call, reaching the throw below.
        missingId: {
            // Assigning id before each lookup keeps the last tried id for the error message.
            id = R.id.brand_container;
            LinearLayout brandContainer = ViewBindings.findChildViewById(rootView, id);
            if (brandContainer == null) {
                break missingId;
            }
            id = R.id.brand_name_text;
            TextView brandNameText = ViewBindings.findChildViewById(rootView, id);
            if (brandNameText == null) {
                break missingId;
            }
            id = R.id.id_trill_down;
            ImageView idTrillDown = ViewBindings.findChildViewById(rootView, id);
            if (idTrillDown == null) {
                break missingId;
            }
            id = R.id.mtd_sales_initial;
            TextView mtdSalesInitial = ViewBindings.findChildViewById(rootView, id);
            if (mtdSalesInitial == null) {
                break missingId;
            }
            id = R.id.percent_text;
            TextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }
            id = R.id.sales_text;
            TextView salesText = ViewBindings.findChildViewById(rootView, id);
            if (salesText == null) {
                break missingId;
            }
            id = R.id.value_target_text;
            TextView valueTargetText = ViewBindings.findChildViewById(rootView, id);
            if (valueTargetText == null) {
                break missingId;
            }
            // This is reached only when all seven views were found. The root must be a
            // LinearLayout, or the cast throws.
            return new CmpItemBinding((LinearLayout) rootView,
                    brandContainer,
                    brandNameText,
                    idTrillDown,
                    mtdSalesInitial,
                    percentText,
                    salesText,
                    valueTargetText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never get a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
