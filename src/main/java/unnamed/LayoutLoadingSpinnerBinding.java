/*
 * View binding for the loading spinner layout. It inflates the layout, checks that the spinner and
 * loading text child views exist, and wraps the root RelativeLayout. Only the root view is kept in
 * a field.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;

public final class LayoutLoadingSpinnerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private LayoutLoadingSpinnerBinding(RelativeLayout rootView,
      RelativeLayout loadProgress, ProgressBar loadingSpinner,
      TextView tvLoading) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutLoadingSpinnerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutLoadingSpinnerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the view is added to the parent afterwards, so a null
    // parent works when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_loading_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutLoadingSpinnerBinding bind(View rootView) {
    // Remembers the id of the first missing child view for the error message.
    int id;
    missingId: {
      // The root itself serves as loadProgress, so it must be a RelativeLayout or this cast throws
      // ClassCastException.
      RelativeLayout loadProgress = (RelativeLayout) rootView;

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new LayoutLoadingSpinnerBinding((RelativeLayout) rootView, loadProgress,
          loadingSpinner, tvLoading);
    }
    // This point is reached only through break, and id then holds the first child id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
