/*
 * Abstract data-binding class for a list screen. The constructor passes the binding component, the
 * root view and the local field count to ViewDataBinding and receives sixteen views. It stores ten
 * of them as public final fields, including the RecyclerView, the nested FixedReyclerviewBinding
 * and the action button. headerLayout, keyboardView, filterLayout, emptyLayout, iconView and
 * hintText are accepted but not stored.
 */
package unnamed;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {
  /**
   * Every field is final and assigned once in the constructor, so it refers to the same view for
   * the binding's whole lifetime.
   */
  public final RecyclerView recyclerView;
  public final FixedReyclerviewBinding observable;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView countText;
  public final CoordinatorLayout coordinatorLayout;
  public final Button actionButton;
  public final TextView footerText;
  public final RelativeLayout bottomBar;
  public final TextView statusText;

  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, RecyclerView recyclerView, FixedReyclerviewBinding observable, KeyboardView keyboardView,
      TextView titleText, LinearLayout filterLayout, TextView subtitleText, TextView countText,
      CoordinatorLayout coordinatorLayout, Button actionButton, RelativeLayout emptyLayout, TextView footerText,
      RelativeLayout bottomBar, ImageView iconView, TextView hintText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.observable = observable;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.coordinatorLayout = coordinatorLayout;
    this.actionButton = actionButton;
    this.footerText = footerText;
    this.bottomBar = bottomBar;
    this.statusText = statusText;
  }
}
