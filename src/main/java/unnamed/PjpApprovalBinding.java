/*
 * Binds the views of the fragment_pjp_approval layout to typed fields. inflate creates the layout
 * without attaching it, adds it to the parent when asked, and then hands the root to bind. bind
 * looks up each required child by id. The first lookup that returns null stops the search and
 * throws an exception naming that view's resource. The root doubles as the container layout, and
 * the app bar and profile image must be present but are not stored.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;

public final class PjpApprovalBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button approvedButton;

  public final LinearLayout bottomLayout;

  public final Button btnAll;

  public final Button btnApproved;

  public final Button btnPending;

  public final Button btnRejected;

  public final RelativeLayout containerLayout;

  public final Button rejectButton;

  public final RecyclerView routeList;

  public final TextView routeListEmpty;

  public final TextView salesmanCode;

  public final TextView salesmanName;

  /**
   * Private, so instances come only from bind, which has checked every looked-up view for null;
   * the app bar and profile image arguments are accepted but not kept in fields.
   */
  private PjpApprovalBinding(RelativeLayout rootView, Button approvedButton,
      AppBarLayout billingSummaryAppBar, LinearLayout bottomLayout,
      Button btnAll, Button btnApproved, Button btnPending,
      Button btnRejected, RelativeLayout containerLayout,
      ImageView profileBgImg, Button rejectButton,
      RecyclerView routeList, TextView routeListEmpty,
      TextView salesmanCode, TextView salesmanName) {
    this.rootView = rootView;
    this.approvedButton = approvedButton;
    this.bottomLayout = bottomLayout;
    this.btnAll = btnAll;
    this.btnApproved = btnApproved;
    this.btnPending = btnPending;
    this.btnRejected = btnRejected;
    this.containerLayout = containerLayout;
    this.rejectButton = rejectButton;
    this.routeList = routeList;
    this.routeListEmpty = routeListEmpty;
    this.salesmanCode = salesmanCode;
    this.salesmanName = salesmanName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PjpApprovalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding manually lets bind receive the inflated root rather than the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pjp_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PjpApprovalBinding bind(View rootView) {
    int id;
    // The labeled block lets every failed lookup break to the single error path below; id is
    // updated before each lookup so that path reports which view was missing.
    missingId: {
      id = R.id.approved_button;
      Button approvedButton = (Button) ViewBindings.findChildViewById(rootView, R.id.approved_button);
      if (approvedButton == null) {
        break missingId;
      }

      id = R.id.billing_summaryappBar;
      AppBarLayout billingSummaryAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.billing_summaryappBar);
      if (billingSummaryAppBar == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_all;
      Button btnAll = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_all);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_approved;
      Button btnApproved = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_approved);
      if (btnApproved == null) {
        break missingId;
      }

      id = R.id.btn_pending;
      Button btnPending = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_pending);
      if (btnPending == null) {
        break missingId;
      }

      id = R.id.btn_rejected;
      Button btnRejected = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_rejected);
      if (btnRejected == null) {
        break missingId;
      }

      // The container is the root itself, so this step needs no lookup and no missing-view check.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.profile_bg_img;
      ImageView profileBgImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.profile_bg_img);
      if (profileBgImg == null) {
        break missingId;
      }

      id = R.id.reject_button;
      Button rejectButton = (Button) ViewBindings.findChildViewById(rootView, R.id.reject_button);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.route_list;
      RecyclerView routeList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.route_list);
      if (routeList == null) {
        break missingId;
      }

      id = R.id.route_list_empty;
      TextView routeListEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.route_list_empty);
      if (routeListEmpty == null) {
        break missingId;
      }

      id = R.id.salesman_code;
      TextView salesmanCode = (TextView) ViewBindings.findChildViewById(rootView, R.id.salesman_code);
      if (salesmanCode == null) {
        break missingId;
      }

      id = R.id.salesman_name;
      TextView salesmanName = (TextView) ViewBindings.findChildViewById(rootView, R.id.salesman_name);
      if (salesmanName == null) {
        break missingId;
      }

      // containerLayout is passed twice, as rootView and as the containerLayout field, so getRoot
      // and containerLayout return the same view.
      return new PjpApprovalBinding(containerLayout, approvedButton, billingSummaryAppBar,
          bottomLayout, btnAll, btnApproved, btnPending, btnRejected,
          containerLayout, profileBgImg, rejectButton, routeList,
          routeListEmpty, salesmanCode, salesmanName);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name,
    // so a missing salesman_name view yields a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
