/*
 * Ties the five TextViews of the collection_item layout to fields. The inflate methods inflate the
 * layout and pass its root to bind. bind looks each view up by id in turn and either builds the
 * binding or throws, naming the first id it could not find. The root must be a LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantalio.productsfa.avl.R;

/**
 * View binding for the collection_item layout.
 */
public final class CollectionItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView collectedText;

    @NonNull
    public final TextView initialText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView targetText;

    /**
     * Only bind calls this, after every view has been found, so none of these fields is null.
     */
    private CollectionItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView balanceText,
            @NonNull TextView collectedText,
            @NonNull TextView initialText,
            @NonNull TextView nameText,
            @NonNull TextView targetText) {
        this.rootView = rootView;
        this.balanceText = balanceText;
        this.collectedText = collectedText;
        this.initialText = initialText;
        this.nameText = nameText;
        this.targetText = targetText;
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
    public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater builds no layout parameters for the root from its
        // layout_ attributes.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into {@code parent}, attaching it when {@code attachToParent} is set.
     */
    @NonNull
    public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view the layout root; inflating
        // attached would return parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.collection_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated collection_item view; throws if a required view is missing.
     */
    @NonNull
    public static CollectionItemBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break it names the missing view.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw.
        missingId: {
            id = R.id.balance_text;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }
            id = R.id.collected_text;
            TextView collectedText = ViewBindings.findChildViewById(rootView, id);
            if (collectedText == null) {
                break missingId;
            }
            id = R.id.initial_text;
            TextView initialText = ViewBindings.findChildViewById(rootView, id);
            if (initialText == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.target_text;
            TextView targetText = ViewBindings.findChildViewById(rootView, id);
            if (targetText == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails here with a ClassCastException.
            return new CollectionItemBinding((LinearLayout) rootView,
                    balanceText,
                    collectedText,
                    initialText,
                    nameText,
                    targetText);
        }
        // getResourceName gives the full package:type/entry name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
