/*
 * Abstract data-binding class for a detail screen. Its constructor receives the binding component,
 * the root view, the local field count and sixteen views. It stores only eight of those views as
 * public final fields; the others are accepted and dropped. Subclasses implement bindViewModel to
 * attach a SignPadViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DetailScreenBinding extends ViewDataBinding {
  /**
   * This field is available to hold the model handed to bindViewModel. The concrete subclass
   * decides how that model is stored and applied.
   */
  protected SignPadViewModel viewModel;

  public abstract void bindViewModel(SignPadViewModel viewModel);

  public final FixedReyclerviewBinding observable;
  public final TextView titleText;
  public final TextView subtitleText;
  public final LinearLayout listLayout;
  public final TextView countText;
  public final ImageView iconView;
  public final Button actionButton;
  public final ConstraintLayout container;

  protected DetailScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, FixedReyclerviewBinding observable, TextView titleText, LinearLayout contentLayout,
      TextView subtitleText, TextView footerText, RelativeLayout detailLayout, LinearLayout listLayout, TextView countText,
      ImageView iconView, RelativeLayout infoLayout, ImageView hintIcon, Button actionButton, ConstraintLayout container, TextView errorText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.observable = observable;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.listLayout = listLayout;
    this.countText = countText;
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.container = container;
  }
}
