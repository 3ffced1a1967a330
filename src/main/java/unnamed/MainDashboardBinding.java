/*
 * Abstract data binding for a dashboard layout; its constructor receives every bound view but
 * keeps only thirteen of them as public final fields, passing the binding component, root and
 * local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class MainDashboardBinding extends ViewDataBinding {

  public final ViewPager2 viewPager;
  public final TabLayout tabLayout;
  public final FlexboxLayout flexboxLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final CardView cardView;
  public final RecyclerView recyclerView;
  public final TextView descriptionText;
  public final CoordinatorLayout coordinatorLayout;
  public final TextView amountText;
  public final TextView statusText;
  public final ImageView iconImage;
  public final LinearLayout contentContainer;

  /**
   * Parameters not assigned below, such as bottomNavigation, revenueSwitch, distancePoint,
   * startPoint and endPoint, are accepted but not exposed.
   */
  protected MainDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomNavigation, ViewPager2 viewPager,
      TabLayout tabLayout, TextView labelText, FlexboxLayout flexboxLayout,
      ImageView logoImage, TextView titleText, TextView subtitleText,
      NestedScrollView nestedScrollView, FlexboxLayout headerLayout, CardView distributorCard,
      FlexboxLayout distributorLayout, ImageView layoutType, CardView cardView,
      TextView descriptionText2, LinearLayout revenueLayout, SwitchCompat revenueSwitch,
      RecyclerView recyclerView, TextView guideText, TextView descriptionText, CoordinatorLayout coordinatorLayout,
      ImageView iconImage2, ImageView addProductLogo, RelativeLayout searchRefreshLayout,
      TextView textView40, TextView amountText, TextView distancePoint, TextView startPoint,
      TextView endPoint, TextView statusText, ImageView iconImage,
      ImageView viewSwitcher, LinearLayout layoutContainer) {
    // The first three arguments go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    // Takes flexboxLayout, not headerLayout or distributorLayout.
    this.flexboxLayout = flexboxLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    // Takes cardView, not distributorCard.
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    // Takes the descriptionText parameter, not descriptionText2.
    this.descriptionText = descriptionText;
    this.coordinatorLayout = coordinatorLayout;
    this.amountText = amountText;
    this.statusText = statusText;
    // Takes iconImage, not iconImage2.
    this.iconImage = iconImage;
    // The field is named contentContainer but receives layoutContainer.
    this.contentContainer = layoutContainer;
  }
}
