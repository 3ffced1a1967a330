/*
 * Holds typed references to the views of a shelf details layout for data binding. The constructor
 * receives the binding component, root view, local field count and a view for each id in the
 * layout, and keeps a subset of them in final fields. The from-date text is looked up on the root
 * by id instead of being passed in.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.CircleImageView;
import com.google.android.material.button.MaterialButton;

/**
 * Abstract, so an instance comes only from a subclass that calls the constructor with the inflated
 * views.
 */
public abstract class CompShelfInfoDetailsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View dividerView;

  /**
   * Views are passed in the layout's own order, which differs from the field order; only those
   * with a field here are stored, so adding a field means assigning it below from the matching
   * parameter.
   */
  protected CompShelfInfoDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, TextView titleText, ImageView iconImage, ImageView badgeImage,
      CircleImageView avatarImage, ConstraintLayout headerLayout, TextView metaText,
      ImageView productImage, ImageView degImage, ImageView degFirImage, ImageView degSecImage,
      ImageView degThirdImage, ConstraintLayout contentLayout,
      MaterialButton secondaryButton, TextView categoryText, TextView skuText,
      TextView subtitleText, TextView caseValText, TextView valueText, TextView caseText,
      TextView captionText, TextView unitInnerText, TextView unitInner2Text, TextView detailText,
      TextView footerText, TextView statusText, TextView totalText, TextView infoText,
      TextView labelText, TextView priceText, TextView unitText, TextView noteText, TextView hintText,
      View footerView, View detailsView, View extraView, View catBackView, View localValView,
      View dividerView) {
    // super must run first. The fromDateText initializer runs right after super returns and before
    // the assignments below, so its getRoot() lookup sees the root that the ViewDataBinding
    // constructor was given.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.statusText = statusText;
    this.priceText = priceText;
    this.unitText = unitText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.dividerView = dividerView;
  }

  /**
   * The from-date text of the bound layout, looked up by id.
   */
  public final TextView fromDateText = getRoot().findViewById(R.id.from_date_text);
}
