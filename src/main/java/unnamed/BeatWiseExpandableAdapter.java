/*
 * Shows a two-level list: each group row shows one summary entry's name, covered outlets, order
 * count and order value, and each group expands into a bold column-header row followed by one row
 * per summary in that group. The constructor stores the caller's lists and map as given and hands
 * rendering to an anonymous data source whose callbacks forward to getHeaderView and
 * createChildView. Groups are counted from districtSummaries, but children are looked up through
 * groupKeys and childMap, so index i in districtSummaries and groupKeys must describe the same
 * group. setInflater must be called before any group row is drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Map;

public class BeatWiseExpandableAdapter extends DelegatingExpandableAdapter {
    private Context context;
    /**
     * Keys into childMap, one per group position, in the same order as districtSummaries.
     */
    private List<String> groupKeys;
    /**
     * Each value list supplies the data rows of one group; a key missing from the map makes
     * childMap.get return null, so counting or drawing that group throws NullPointerException.
     */
    private Map<String, List<RouteVisitSummary>> childMap;
    /**
     * Used only by getHeaderView and left null until setInflater runs; child rows get their
     * inflater from the context instead.
     */
    private LayoutInflater inflater;
    /**
     * Drives both the number of groups and the text of each group row.
     */
    private List<RouteVisitSummary> districtSummaries;

    public BeatWiseExpandableAdapter(Context context, List<String> groupKeys, Map<String, List<RouteVisitSummary>> childMap, List<RouteVisitSummary> districtSummaries) {
        this.context = context;
        this.groupKeys = groupKeys;
        this.childMap = childMap;
        this.districtSummaries = districtSummaries;
        // Rendering goes through this data source, so any change to the row counts here must match
        // the childPos - 1 offset used in createChildView.
        setDataSource(new ExpandableDataSource() {
            @Override
            public int getGroupCount() {
                // The group count comes from districtSummaries, not groupKeys, so a groupKeys list
                // shorter than this makes groupKeys.get throw IndexOutOfBoundsException when that
                // group's children are counted or drawn.
                return districtSummaries.size();
            }

            // One extra child row is used as the column header.
            @Override
            public int getChildrenCount(int groupPos) {
                // For a key mapped to 3 summaries this returns 4: position 0 is the header and
                // positions 1 to 3 show items 0 to 2.
                return childMap.get(groupKeys.get(groupPos)).size()+1;
            }

            @Override
            public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
                return getHeaderView(groupPos, isExpanded, convertView, parent);
            }

            @Override
            public View getChildView(int groupPos, final int childPos, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
                return createChildView(groupPos, childPos, convertView, parent);
            }
        });

    }

    /**
     * Builds or refreshes one child row: position 0 gets bold column titles, and any other
     * position shows item childPos - 1 of the group's list, highlighted when its beat matches the
     * planned route.
     */
    private View createChildView(int groupPos, final int childPos, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        // A new row is inflated only when there is no recycled view; the holder caches the eight
        // TextView lookups so findViewById runs once per inflated row.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.beat_wise_day_dash_child_items, parent, false);

            childViewHolder = new ChildViewHolder();

            childViewHolder.setSalesmanView(convertView.findViewById(R.id.tvName));
            childViewHolder.setBeatView(convertView.findViewById(R.id.tvBeatName));
            childViewHolder.setOutletCountView(convertView.findViewById(R.id.tvOutletCount));
            childViewHolder.setOutletOrderedView(convertView.findViewById(R.id.tvOutletOrdered));
            childViewHolder.setOutletCoveredView(convertView.findViewById(R.id.tvOutletCovered));
            childViewHolder.setCoverageView(convertView.findViewById(R.id.tvCoverage));
            childViewHolder.setProductivityView(convertView.findViewById(R.id.tvProductivity));
            childViewHolder.setOrderValueView(convertView.findViewById(R.id.tvOrderValue));

            // The holder is stored with the layout resource id as the tag key, and the recycle
            // branch reads it back with the same key; changing one without the other makes the
            // cast yield null.
            convertView.setTag(R.layout.beat_wise_day_dash_child_items, childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag(R.layout.beat_wise_day_dash_child_items);
        }

        // Backgrounds are cleared on every bind because a recycled view may still carry the green
        // highlight of a matched row it showed before.
        childViewHolder.getSalesmanView().setBackgroundColor(Color.TRANSPARENT);
        childViewHolder.getBeatView().setBackgroundColor(Color.TRANSPARENT);
        childViewHolder.getOutletCountView().setBackgroundColor(Color.TRANSPARENT);
        childViewHolder.getOutletOrderedView().setBackgroundColor(Color.TRANSPARENT);
        childViewHolder.getOutletCoveredView().setBackgroundColor(Color.TRANSPARENT);
        childViewHolder.getCoverageView().setBackgroundColor(Color.TRANSPARENT);
        childViewHolder.getProductivityView().setBackgroundColor(Color.TRANSPARENT);
        childViewHolder.getOrderValueView().setBackgroundColor(Color.TRANSPARENT);

        // Position 0 is the column header in every expanded group; its titles come from string
        // resources, so they follow the device locale.
        if (childPos == 0) {

            childViewHolder.getSalesmanView().setText(context.getResources().getText(R.string.salesman));
            childViewHolder.getBeatView().setText(context.getResources().getText(R.string.beat_name));
            childViewHolder.getOutletCountView().setText(context.getResources().getText(R.string.outlet_count));
            childViewHolder.getOutletOrderedView().setText(context.getResources().getText(R.string.outlet_ordered));
            childViewHolder.getOutletCoveredView().setText(context.getResources().getText(R.string.outlet_covered));
            childViewHolder.getCoverageView().setText(context.getResources().getText(R.string.coverage_));
            childViewHolder.getProductivityView().setText(context.getResources().getText(R.string.productivity));
            childViewHolder.getOrderValueView().setText(context.getResources().getText(R.string.value_head));

            childViewHolder.getSalesmanView().setTypeface(null, Typeface.BOLD);
            childViewHolder.getBeatView().setTypeface(null, Typeface.BOLD);
            childViewHolder.getOutletCountView().setTypeface(null, Typeface.BOLD);
            childViewHolder.getOutletOrderedView().setTypeface(null, Typeface.BOLD);
            childViewHolder.getOutletCoveredView().setTypeface(null, Typeface.BOLD);
            childViewHolder.getCoverageView().setTypeface(null, Typeface.BOLD);
            childViewHolder.getProductivityView().setTypeface(null, Typeface.BOLD);
            childViewHolder.getOrderValueView().setTypeface(null, Typeface.BOLD);


        } else {
            // Typefaces are reset to normal because a recycled view may have been a bold header
            // row; all eight texts are overwritten below as well.
            childViewHolder.getSalesmanView().setTypeface(null, Typeface.NORMAL);
            childViewHolder.getBeatView().setTypeface(null, Typeface.NORMAL);
            childViewHolder.getOutletCountView().setTypeface(null, Typeface.NORMAL);
            childViewHolder.getOrderValueView().setTypeface(null, Typeface.NORMAL) ;
            childViewHolder.getOutletOrderedView().setTypeface(null, Typeface.NORMAL);
            childViewHolder.getOutletCoveredView().setTypeface(null, Typeface.NORMAL);
            childViewHolder.getCoverageView().setTypeface(null, Typeface.NORMAL);
            childViewHolder.getProductivityView() .setTypeface(null, Typeface.NORMAL);

            // Looked up per call with the same groupKeys mapping that getChildrenCount uses, so
            // positions stay consistent.
            List<RouteVisitSummary> childItems = childMap.get(groupKeys.get(groupPos));
            // The - 1 skips the header row, so childPos 1 reads the list's first element.
            childViewHolder.getSalesmanView().setText(childItems.get(childPos - 1).getSalesmanName());
            childViewHolder.getBeatView().setText(childItems.get(childPos - 1).getBeatName());
            // String.valueOf turns these values into text; passing an int directly to setText
            // would select the resource-id overload instead.
            childViewHolder.getOutletCountView().setText(String.valueOf(childItems.get(childPos - 1).getOutlets()));
            childViewHolder.getOutletOrderedView().setText(String.valueOf(childItems.get(childPos - 1).getNoOfOrderedOutlets()));
            childViewHolder.getOutletCoveredView().setText(String.valueOf(childItems.get(childPos - 1).getCoveredOutlets()));
            childViewHolder.getCoverageView().setText(childItems.get(childPos - 1).getCoveragePerc());
            childViewHolder.getProductivityView().setText(childItems.get(childPos - 1).getProductivityPerc());
            // The value is formatted to two decimals, passed through formatLitres and prefixed
            // with the currency symbol and a space; a null order value throws NullPointerException
            // at doubleValue.
            childViewHolder.getOrderValueView().setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(childItems.get(childPos - 1).getOrderValue().doubleValue())));

            // Highlight rows where the executed beat matches the planned route.
            if(childItems.get(childPos - 1).getBeatName().equalsIgnoreCase(childItems.get(childPos - 1).getPlannedRouteName())){
                // All eight cells get the same color so the whole row reads as one band.
                childViewHolder.getSalesmanView().setBackgroundColor(Color.parseColor("#8BC34A"));
                childViewHolder.getBeatView().setBackgroundColor(Color.parseColor("#8BC34A"));
                childViewHolder.getOutletCountView().setBackgroundColor(Color.parseColor("#8BC34A"));
                childViewHolder.getOutletOrderedView().setBackgroundColor(Color.parseColor("#8BC34A"));
                childViewHolder.getOutletCoveredView().setBackgroundColor(Color.parseColor("#8BC34A"));
                childViewHolder.getCoverageView().setBackgroundColor(Color.parseColor("#8BC34A"));
                childViewHolder.getProductivityView().setBackgroundColor(Color.parseColor("#8BC34A"));
                childViewHolder.getOrderValueView().setBackgroundColor(Color.parseColor("#8BC34A"));
            }

        }
        return convertView;
    }

    /**
     * Binds a group row from districtSummaries at headerPosition, reusing view when one is given;
     * it inflates with the inflater field, so it throws NullPointerException if setInflater was
     * never called.
     */
    private View getHeaderView(int headerPosition, boolean isExpanded, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.day_dash_header, parent, false);
        }

        TextView headerText = view.findViewById(R.id.tvName);
        TextView headerVisit = view.findViewById(R.id.tvOLVisit);
        TextView headerOrdCount = view.findViewById(R.id.tvOrdCount);
        TextView headerOrdValue = view.findViewById(R.id.tvOrdValue);

        // The group count is districtSummaries.size(), so with an empty list no group rows are
        // requested through the data source; the check still keeps get from throwing if this
        // method is reached anyway.
        if (!districtSummaries.isEmpty()) {
            headerText.setText(districtSummaries.get(headerPosition).getDistrName());
            // Appending an empty string turns the numbers into text, avoiding the setText
            // resource-id overload.
            headerVisit.setText(districtSummaries.get(headerPosition).getCoveredOutlets() + "");
            headerOrdCount.setText(districtSummaries.get(headerPosition).getNoOfOrderTaken() + "");
            headerOrdValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(districtSummaries.get(headerPosition).getOrderValue().doubleValue())));
        }
        return view;
    }


    /**
     * Must be called before the first group row is drawn, since the constructor does not set this
     * field.
     */
    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }
    /**
     * Caches the eight cell views of one child row so a recycled row is rebound without repeated
     * findViewById calls; each instance lives in its row's tag.
     */
    private final class ChildViewHolder {

        private TextView salesmanView;
        private TextView beatView;
        private TextView outletCountView;
        private TextView outletOrderedView;
        private TextView outletCoveredView;
        private TextView coverageView;
        private TextView productivityView;
        private TextView orderValueView;

        public TextView getSalesmanView() {
            return salesmanView;
        }

        public void setSalesmanView(TextView salesmanView) {
            this.salesmanView = salesmanView;
        }

        public TextView getBeatView() {
            return beatView;
        }

        public void setBeatView(TextView beatView) {
            this.beatView = beatView;
        }

        public TextView getOutletCountView() {
            return outletCountView;
        }

        public void setOutletCountView(TextView outletCountView) {
            this.outletCountView = outletCountView;
        }

        public TextView getOutletOrderedView() {
            return outletOrderedView;
        }

        public void setOutletOrderedView(TextView outletOrderedView) {
            this.outletOrderedView = outletOrderedView;
        }

        public TextView getOutletCoveredView() {
            return outletCoveredView;
        }

        public void setOutletCoveredView(TextView outletCoveredView) {
            this.outletCoveredView = outletCoveredView;
        }

        public TextView getCoverageView() {
            return coverageView;
        }

        public void setCoverageView(TextView coverageView) {
            this.coverageView = coverageView;
        }

        public TextView getProductivityView() {
            return productivityView;
        }

        public void setProductivityView(TextView productivityView) {
            this.productivityView = productivityView;
        }

        public TextView getOrderValueView() {
            return orderValueView;
        }

        public void setOrderValueView(TextView orderValueView) {
            this.orderValueView = orderValueView;
        }
    }
}
