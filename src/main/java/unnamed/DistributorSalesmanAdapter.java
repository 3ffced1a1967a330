/*
 * Feeds an expandable list with one group per distributor and, under each, a header row followed
 * by one row per salesman. An anonymous ExpandableDataSource answers the counts and delegates view
 * building to createGroupView and createChildView. Salesmen are looked up in the map by
 * distributor name. Tapping a salesman row, or its name, opens SalesmanCategoriesActivity with
 * that salesman's summary. setInflater must be called before any group is drawn, because group
 * views are inflated with that field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.SalesmanCategoriesActivity;
import com.lantalio.productsfa.models.SalesDaysSummary;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DistributorSalesmanAdapter extends DelegatingExpandableAdapter {

  /**
   * Keyed by distributor name; every distributor in the list needs an entry, or getChildrenCount
   * fails in requireNonNull.
   */
  private final Map<String, List<SalesDaysSummary>> salesmenByDistributor;
  private final List<DistributorSummary> distributors;
  private final Context context;
  /**
   * Null until setInflater is called; child views inflate through the context instead.
   */
  private LayoutInflater inflater;


  public DistributorSalesmanAdapter(final Context context, final List<DistributorSummary> distributorSummaries, final Map<String, List<SalesDaysSummary>> salesmenByDistributor) {
    this.context = context;
    this.distributors = distributorSummaries;

    this.salesmenByDistributor = salesmenByDistributor;
    setDataSource(new ExpandableDataSource() {

      @Override
      public int getChildrenCount(int groupPos) {
        DistributorSummary distributorSummary = distributors.get(groupPos);
        List<SalesDaysSummary> sds = salesmenByDistributor.get(distributorSummary.getDistributorName());
        Objects.requireNonNull(sds);
        // One extra child for the header row: a distributor with 3 salesmen has 4 children, one
        // with an empty list has only the header.
        return sds.size() + 1;
      }

      @Override
      public int getGroupCount() {
        return distributors.size();
      }

      @Override
      public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        return createGroupView(groupPosition, isExpanded, view, viewGroup);
      }

      @Override
      public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        return createChildView(groupPosition, childPosition, view, viewGroup);
      }
    });
  }



  /**
   * Reuses a recycled row through the holder stored in its tag. Position 0 shows bold column
   * titles, and any other position shows the salesman at childPos - 1 in normal weight.
   */
  private View createChildView(int groupPosition, final int childPosGiven, View view, ViewGroup viewGroup) {
    final SalesmanRowViewHolder viewHolder;
    if (view == null) {
      LayoutInflater infalInflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = infalInflater.inflate(R.layout.saleman_summary_child_layout, viewGroup, false);

      viewHolder = new SalesmanRowViewHolder();
      SalesmanRowViewHolder.setSalesmanNameView(viewHolder, (TextView) view.findViewById(R.id.salesman_name_tv));
      SalesmanRowViewHolder.setRedDaysView(viewHolder, (TextView) view.findViewById(R.id.red_days_tv));
      SalesmanRowViewHolder.setTotalDaysView(viewHolder, (TextView) view.findViewById(R.id.total_days_tv));

      // The tag key is the layout's resource id, as keyed tags require a resource id.
      view.setTag(R.layout.saleman_summary_child_layout, viewHolder);
    } else {
      viewHolder = (SalesmanRowViewHolder) view.getTag(R.layout.saleman_summary_child_layout);
    }

    final List<SalesDaysSummary> sds = salesmenByDistributor.get(distributors.get(groupPosition).getDistributorName());
    final int childPos = childPosGiven;
    if (childPos == 0) {
      SalesmanRowViewHolder.getSalesmanNameView(viewHolder).setText(context.getResources().getText(R.string.salesman));
      SalesmanRowViewHolder.getRedDaysView(viewHolder).setText(context.getResources().getText(R.string.red_days));
      SalesmanRowViewHolder.getTotalDaysView(viewHolder).setText(context.getResources().getText(R.string.total_days));

      SalesmanRowViewHolder.getSalesmanNameView(viewHolder).setTypeface(null, Typeface.BOLD);
      SalesmanRowViewHolder.getRedDaysView(viewHolder).setTypeface(null, Typeface.BOLD);
      SalesmanRowViewHolder.getTotalDaysView(viewHolder).setTypeface(null, Typeface.BOLD);

    } else {
      // Weight is reset because a recycled view may last have shown the bold header.
      SalesmanRowViewHolder.getSalesmanNameView(viewHolder).setTypeface(null, Typeface.NORMAL);
      SalesmanRowViewHolder.getRedDaysView(viewHolder).setTypeface(null, Typeface.NORMAL);
      SalesmanRowViewHolder.getTotalDaysView(viewHolder).setTypeface(null, Typeface.NORMAL);

      // For childPos 2 this reads sds.get(1), the second salesman of the group.
      SalesmanRowViewHolder.getSalesmanNameView(viewHolder).setText(sds.get(childPos - 1).getDistrSalesmanName());
      SalesmanRowViewHolder.getRedDaysView(viewHolder).setText(String.valueOf(sds.get(childPos - 1).getRedDays()));
      SalesmanRowViewHolder.getTotalDaysView(viewHolder).setText(String.valueOf(sds.get(childPos - 1).getWorkingDays()));
    }

    // Listeners are set again on every bind, so a recycled view reports its current position and
    // group; the header position is ignored when clicked.
    SalesmanRowViewHolder.getSalesmanNameView(viewHolder).setOnClickListener(v -> onChildClicked(childPos, groupPosition, sds, v));

    view.setOnClickListener(v -> onRowClicked(childPos, groupPosition, sds, v));

    return view;
  }


  @SuppressLint("SetTextI18n")
  private View createGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
    DistributorSummary distributorSummary = distributors.get(groupPosition);

    if (view == null) {
      view = inflater.inflate(R.layout.distributor_header_layout, viewGroup, false);
    }
    TextView distributorHeader = view.findViewById(R.id.distributor_header_tv);
    TextView distrNameColor = view.findViewById(R.id.distr_name_indicator_tv);
    distributorHeader.setText(distributorSummary.getDistributorName());
    // The indicator shows the first character of the name; an empty name would throw
    // StringIndexOutOfBoundsException.
    distrNameColor.setText(distributorSummary.getDistributorName().charAt(0) + "");

    // The parent must be an ExpandableListView, or this cast fails.
    ExpandableListView listView = (ExpandableListView) viewGroup;
    // Every group is expanded as it is drawn, so groups appear open.
    listView.expandGroup(groupPosition);

    return view;
  }

  private void onChildClicked(final int childPos, int groupPosition, List<SalesDaysSummary> sds, View v) {
    openSalesmanCategories(childPos, groupPosition, sds);
  }

  private void onRowClicked(final int childPos, final int groupPosition, List<SalesDaysSummary> sds, View v) {
    openSalesmanCategories(childPos, groupPosition, sds);
  }

  // Row 0 is the header row, so salesman rows start at 1
  private void openSalesmanCategories(final int childPos, int groupPosition, List<SalesDaysSummary> sds) {
    if (childPos > 0) {
      Intent intent = new Intent(context, SalesmanCategoriesActivity.class);
      SalesDaysSummary sales = sds.get(childPos - 1);
      // Writes the distributor name into the shared summary object from the map before it is sent;
      // putExtra accepts it only as a Serializable or Parcelable.
      sales.setDistrName(distributors.get(groupPosition).getDistributorName());
      intent.putExtra("Salesman", sales);
      context.startActivity(intent);
    }
  }

  public void setInflater(LayoutInflater inflater) {
    this.inflater = inflater;
  }



  /**
   * Caches the three text views of a child row so recycled rows skip findViewById.
   */
  private static final class SalesmanRowViewHolder {
    private TextView salesmanName;
    private TextView redDays;
    private TextView totalDays;

    static TextView getRedDaysView(SalesmanRowViewHolder rowViewHolder) {
      return rowViewHolder.redDays;
    }

    static TextView getSalesmanNameView(SalesmanRowViewHolder rowViewHolder) {
      return rowViewHolder.salesmanName;
    }

    static TextView getTotalDaysView(SalesmanRowViewHolder rowViewHolder) {
      return rowViewHolder.totalDays;
    }

    static void setRedDaysView(SalesmanRowViewHolder rowVH, TextView redDays) {
      rowVH.redDays = redDays;
    }

    static void setSalesmanNameView(SalesmanRowViewHolder rowVH, TextView salesmanName) {
      rowVH.salesmanName = salesmanName;
    }

    static void setTotalDaysView(SalesmanRowViewHolder rowVH, TextView totalDays) {
      rowVH.totalDays = totalDays;
    }

  }

}
