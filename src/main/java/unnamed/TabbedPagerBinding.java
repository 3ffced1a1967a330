/*
 * Data-binding base class that exposes a layout's title TextView, TabLayout and ViewPager2 as
 * final public fields, all set once in the constructor, and passes the binding component, root
 * view and local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
