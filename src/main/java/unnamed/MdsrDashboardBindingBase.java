/*
 * Abstract data-binding base class that exposes typed references to five views of a dashboard
 * layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MdsrDashboardBindingBase extends ViewDataBinding {
  protected MdsrDashboardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView welcomeText, TextView subtitleText, TextView titleText, TextView routeText,
      TextView balanceText, TextView attendanceText, TextView statusText, View menuhr,
      ImageView iconImage, Guideline startGuideline, ImageView avatarImage, Guideline endGuideline,
      TextView dateText, Barrier barrier, Guideline topGuideline, RecyclerView menuGrid) {
    // The binding component, root view and local field count go to ViewDataBinding. Of the views
    // passed in, only the welcome, route, attendance and date texts and the menu grid are stored;
    // the rest are accepted and dropped.
    super(_bindingComponent, _root, _localFieldCount);
    this.welcomeText = welcomeText;
    this.routeText = routeText;
    this.attendanceText = attendanceText;
    this.dateText = dateText;
    this.menuGrid = menuGrid;
  }

  // variables
  public final TextView welcomeText;

  public final TextView routeText;

  public final TextView attendanceText;

  public final TextView dateText;

  public final RecyclerView menuGrid;
}
