package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Map;

public class RouteListAdapter extends DelegatingExpandableAdapter {

  private Context context;
  private LayoutInflater inflater;
  /**
   * Holds the child rows for each group, keyed by the salesmanNames entry at that group's
   * position; every such name needs a list here.
   */
  private Map<String, List<RouteVisitSummary>> salesmenByDistrict;
  /**
   * Holds one summary per group; its size is the group count, and its entries fill the header
   * rows.
   */
  private List<RouteVisitSummary> districtSummaries;
  /**
   * Serves as the map key for each group position, so it needs at least as many entries as
   * districtSummaries.
   */
  private List<String> salesmanNames;
  /** The day the rows are for, as "yyyy-MM-dd". */
  private String coverageDate;

  public RouteListAdapter(
          Context context,
          List<String> salesmanNames,
          Map<String, List<RouteVisitSummary>> salesmenByDistrict,
          List<RouteVisitSummary> districtSummaries,
          String coverageDate) {
    this.context = context;
    this.coverageDate = coverageDate;
    this.salesmanNames = salesmanNames;
    this.salesmenByDistrict = salesmenByDistrict;
    this.districtSummaries = districtSummaries;

    setDataSource(new ExpandableDataSource() {
      @Override
      public int getChildrenCount(int groupPosition) {
        // The extra child is the heading row at position 0, so a group with 3 salesmen shows 4
        // children. A name with no list in the map makes get return null here.
        return salesmenByDistrict.get(salesmanNames.get(groupPosition)).size() + 1;
      }

      @Override
      public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getChildView9(groupPosition, childPosition, convertView, parent);
      }

      @Override
      public int getGroupCount() {
        return districtSummaries.size();
      }

      @Override
      public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getHeaderView(groupPosition, isExpanded, convertView, parent);
      }
    });
  }

  /**
   * Builds or reuses a child row. Position 0 shows bold column headings. Each later position shows
   * salesman childPosition - 1 of the group, with a sync badge, covered outlets, order value and
   * order count.
   */
  private View getChildView9(int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
    final int INFLATED_ID = R.layout.day_dash_child_items;

    ChildViewHolder childViewHolder;
    if (null == convertView) {
      String infService = "layout_inflater";
      LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(infService);
      convertView = layoutInflater.inflate(INFLATED_ID, parent, false);

      childViewHolder = new ChildViewHolder();
      childViewHolder.setSalesmanNameView((TextView) convertView.findViewById(R.id.tvName));
      childViewHolder.setSyncView((TextView) convertView.findViewById(R.id.tvSync));
      childViewHolder.setOlVisitView((TextView) convertView.findViewById(R.id.tvOLVisit));
      childViewHolder.setOrderValueView((TextView) convertView.findViewById(R.id.tvOrderValue));
      childViewHolder.setOrderCountView((TextView) convertView.findViewById(R.id.tvOrderCount));
      childViewHolder.setRelLayout((RelativeLayout) convertView.findViewById(R.id.rellay));
      childViewHolder.setSyncIndicatorView((TextView) convertView.findViewById(R.id.tv_sync_indicator));
      // The holder is stored as a tag keyed by the layout ID, so a recycled view returns its
      // holder without further findViewById calls.
      convertView.setTag(INFLATED_ID, childViewHolder);
    } else {
      // Relies on every recycled view having been inflated in the branch above; a view without
      // this tag would yield a null holder.
      childViewHolder = (ChildViewHolder) convertView.getTag(INFLATED_ID);
    }

    if (0 == childPosition) {
      childViewHolder.getSalesmanNameView().setText(context.getResources().getText(R.string.salesman));
      childViewHolder.getSyncView().setText(context.getResources().getText(R.string.sync));
      childViewHolder.getOlVisitView().setText(context.getResources().getText(R.string.o_l));
      childViewHolder.getOrderCountView().setText(context.getResources().getText(R.string.n_o_ord));
      childViewHolder.getOrderValueView().setText(context.getResources().getText(R.string.value));
      childViewHolder.getSalesmanNameView().setTypeface(null, Typeface.BOLD);
      childViewHolder.getSyncView().setTypeface(null, Typeface.BOLD);
      childViewHolder.getOlVisitView().setTypeface(null, Typeface.BOLD);
      childViewHolder.getOrderValueView().setTypeface(null, Typeface.BOLD);
      childViewHolder.getOrderCountView().setTypeface(null, Typeface.BOLD);
      // The heading row shows the sync label and hides the badge layout; data rows do the reverse.
      childViewHolder.getSyncView().setVisibility(View.VISIBLE);
      childViewHolder.getRelLayout().setVisibility(View.GONE);
    } else {
      // Typefaces and visibility are set again for data rows because a recycled view may
      // previously have been the bold heading row.
      childViewHolder.getSalesmanNameView().setTypeface(null, Typeface.NORMAL);
      childViewHolder.getOlVisitView().setTypeface(null, Typeface.NORMAL);
      childViewHolder.getSyncView().setTypeface(null, Typeface.NORMAL);
      childViewHolder.getOrderValueView().setTypeface(null, Typeface.NORMAL);
      childViewHolder.getOrderCountView().setTypeface(null, Typeface.NORMAL);
      childViewHolder.getSyncView().setVisibility(View.GONE);
      childViewHolder.getRelLayout().setVisibility(View.VISIBLE);

      List<RouteVisitSummary> list = salesmenByDistrict.get(salesmanNames.get(groupPosition));
      // Subtracting 1 skips the heading row, so child 1 is list entry 0.
      childViewHolder.getSalesmanNameView().setText(list.get(childPosition - 1).getSalesmanName());

      String syncDate = DateUtils.formatDate(list.get(childPosition - 1).getSyncDt(), "dd/MM/yyyy");
      // Both dates are reduced to the same dd/MM/yyyy text, so the day check below is a plain
      // string comparison.
      String currentDate = DateUtils.getDisplayDate(coverageDate, "dd/MM/yyyy");
      // A: synced on coverageDate with covered outlets, order value or invoice value above zero.
      // L: synced that day with no covered outlets. I: everything else, including a sync on
      // another day.
      if (syncDate.equals(currentDate) && (list.get(childPosition - 1).getCoveredOutlets() > 0
              || list.get(childPosition - 1).getOrderValue() > 0 || list.get(childPosition - 1).getInvoiceValue() > 0)) {
        applyCircleBackground(R.drawable.blue_circle_btn, ContextCompat.getColor(context, R.color.color12), childViewHolder.getSyncIndicatorView());
        childViewHolder.getSyncIndicatorView().setText("A");
      } else if (syncDate.equals(currentDate) && list.get(childPosition - 1).getCoveredOutlets() == 0) {
        applyCircleBackground(R.drawable.blue_circle_btn, ContextCompat.getColor(context, R.color.color_light_yellow), childViewHolder.getSyncIndicatorView());
        childViewHolder.getSyncIndicatorView().setText("L");
      } else {
        applyCircleBackground(R.drawable.blue_circle_btn, ContextCompat.getColor(context, R.color.red), childViewHolder.getSyncIndicatorView());
        childViewHolder.getSyncIndicatorView().setText("I");
      }

      childViewHolder.getOlVisitView().setText("" + list.get(childPosition - 1).getCoveredOutlets());
      childViewHolder.getOrderValueView().setText(AppUtils.getInstance().getCurrencySymbol()
              + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance()
              .formatTwoDecimals(list.get(childPosition - 1).getOrderValue())));
      childViewHolder.getOrderCountView().setText("" + list.get(childPosition - 1).getNoOfOrderTaken());
    }

    return convertView;
  }

  /**
   * Loads the drawable and tints it only when it loads, then sets it as the badge background.
   * colorId is an already resolved color int, not a resource ID.
   */
  private void applyCircleBackground(int drawableId, int colorId, TextView syncIndicatorView) {
    Drawable background = ContextCompat.getDrawable(context, drawableId);
    if (background != null) SalesHelper.tintDrawable(background, colorId);
    syncIndicatorView.setBackground(background);
  }

  /**
   * Uses the inflater given through setInflater, so that call must come before the list first asks
   * for a group view. A recycled view is refilled on every call.
   */
  private View getHeaderView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    if (null == convertView) {
      convertView = inflater.inflate(R.layout.day_dash_header, parent, false);
    }

    TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
    TextView tvOLVisit = (TextView) convertView.findViewById(R.id.tvOLVisit);
    TextView tvOrdCount = (TextView) convertView.findViewById(R.id.tvOrdCount);
    TextView tvOrdValue = (TextView) convertView.findViewById(R.id.tvOrdValue);

    // An empty list leaves the view unfilled instead of indexing into it.
    if (!districtSummaries.isEmpty()) {
      tvName.setText(districtSummaries.get(groupPosition).getDistrName());
      tvOLVisit.setText("" + districtSummaries.get(groupPosition).getCoveredOutlets());
      tvOrdCount.setText("" + districtSummaries.get(groupPosition).getNoOfOrderTaken());
      double orderVal = districtSummaries.get(groupPosition).getOrderValue();
      tvOrdValue.setText(AppUtils.getInstance().getCurrencySymbol()
              + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(orderVal)));
    }

    return convertView;
  }

  /**
   * Must be called before the first group view is built; child rows get their inflater from the
   * context instead.
   */
  public void setInflater(LayoutInflater inflater) {
    this.inflater = inflater;
  }

  /**
   * Caches the seven views of one child row so that rebinding a recycled row skips the lookups.
   */
  private final class ChildViewHolder {

    private TextView salesmanNameView;
    private TextView syncView;
    private TextView olVisitView;
    private TextView orderCountView;
    private TextView orderValueView;
    private TextView syncIndicatorView;
    private RelativeLayout relLayout;

    public TextView getSalesmanNameView() {
      return salesmanNameView;
    }

    public void setSalesmanNameView(TextView salesmanNameView) {
      this.salesmanNameView = salesmanNameView;
    }

    public TextView getOlVisitView() {
      return olVisitView;
    }

    public void setOlVisitView(TextView olVisitView) {
      this.olVisitView = olVisitView;
    }

    public TextView getOrderCountView() {
      return orderCountView;
    }

    public void setOrderCountView(TextView orderCountView) {
      this.orderCountView = orderCountView;
    }

    public TextView getOrderValueView() {
      return orderValueView;
    }

    public void setOrderValueView(TextView orderValueView) {
      this.orderValueView = orderValueView;
    }

    public TextView getSyncView() {
      return syncView;
    }

    public void setSyncView(TextView syncView) {
      this.syncView = syncView;
    }

    public TextView getSyncIndicatorView() {
      return syncIndicatorView;
    }

    public void setSyncIndicatorView(TextView syncIndicatorView) {
      this.syncIndicatorView = syncIndicatorView;
    }

    public RelativeLayout getRelLayout() {
      return relLayout;
    }

    public void setRelLayout(RelativeLayout s) {
      this.relLayout = s;
    }
  }

}
