/*
 * Binds route visit summaries to RecyclerView rows, one row per list element, showing salesman,
 * planned and actual route names, outlet coverage, and order and invoice counts with values. A
 * flag on each summary picks which of the orders and invoices sections appear. The sync day
 * compared with today picks the side bar colour. Tapping a row opens a salesman detail dialog only
 * when the route shows activity, and a snackbar otherwise. The list is kept by reference, so
 * callers that change it must notify the adapter.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

public class DistTrackerAdapter extends RecyclerView.Adapter<DistTrackerAdapter.RouteViewHolder>
{

    private  List<RouteVisitSummary> routes;
    private  Activity activity;


    public DistTrackerAdapter(Activity activity, List<RouteVisitSummary> routes) {

        this.routes = routes;
        this.activity = activity;
    }

    private void onRowClick(RouteVisitSummary route, RouteViewHolder holder, View view) {
        // Activity means a covered outlet, a positive order value or a positive invoice value; a
        // route with all three at zero only gets the snackbar.
        if (route.getCoveredOutlets() > 0 || route.getOrderValue() > 0 || route.getInvoiceValue() > 0) {
            SalesHelper.getInstance().showSalesmanDetailDialog(activity, route);
        } else {
            MessageUtils.showSnackbar(activity, holder.getRootView(), activity.getResources().getString(R.string.MSG_LAT_LONG_ERROR), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * The value must be non-null because isEmpty is called on it; an empty string is shown as a
     * single dash.
     */
    private void setTextOrDash(String value, TextView mTextview){
        if (!value.isEmpty()) {
            mTextview.setText(value);
        } else {
            mTextview.setText("-");
        }
    }



    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        RouteVisitSummary route = routes.get(position);

        holder.salesmanNameText.setText(route.getSalesmanName());
        setTextOrDash(route.getPlannedRouteName(), holder.getBeatNameText());
        setTextOrDash(route.getActualRouteName(), holder.getOffBeatNameText());
        // Shows covered over planned outlets, so 4 covered of 10 reads 4/10.
        holder.getOutletsCountText().setText(String.valueOf(route.getCoveredOutlets() +"/"+route.getOutletToBeCovered()));
        // Values are rounded to two decimals first and then passed through formatLitres for
        // display.
        String orderValue = AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(route.getOrderValue()));
        String invoiceValue = AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(route.getInvoiceValue()));
	          holder.getTotalValueText().setText(String.valueOf(route.getNoOfOrderTaken()+" / "+orderValue));
        holder.getInvoiceValueText().setText(String.valueOf(route.getNoOfInvoiceTaken()+" / "+invoiceValue));
        // Flag 3 shows both sections, flag 2 only invoices, and any other value, including 0 or 1,
        // only orders; every branch sets both views because a recycled holder keeps the visibility
        // of the row it showed before.
        if(route.getFlag() == 3){
            holder.getOrdersLayout().setVisibility(View.VISIBLE);
            holder.getInvoicesLayout().setVisibility(View.VISIBLE);

        }
        else if(route.getFlag() == 2){
            holder.getOrdersLayout().setVisibility(View.GONE);
            holder.getInvoicesLayout().setVisibility(View.VISIBLE);

        }

        else {
            holder.getOrdersLayout().setVisibility(View.VISIBLE);
            holder.getInvoicesLayout().setVisibility(View.GONE);

        }

        // The listener captures this row's summary, so it is set again on every bind and a
        // recycled row never opens a previous route.
        holder.itemView.setOnClickListener(view -> onRowClick(route, holder, view));



        // Both times are formatted as dd/MM/yyyy strings, so only the calendar day is compared and
        // the time of the sync is ignored.
        String date = DateUtils.format(route.getSyncDt(), "dd/MM/yyyy");
        String currentDate = DateUtils.format(System.currentTimeMillis(), "dd/MM/yyyy");


        // Synced today with activity gives color12, synced today with no covered outlets gives
        // light yellow, and anything else, including every older sync, gives tertiary; an order
        // value with zero outlets matches the first branch because it is tested first.
        if (date.equals(currentDate) && (route.getCoveredOutlets() > 0 || route.getOrderValue() > 0 || route.getInvoiceValue() > 0)) {
            holder.getSideBarView().setBackgroundColor(ContextCompat.getColor(activity, R.color.color12));
        }

        else if (date.equals(currentDate) && (route.getCoveredOutlets()== 0)) {
            holder.getSideBarView().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_light_yellow));

        } else {
            holder.getSideBarView().setBackgroundColor(ContextCompat.getColor(activity, R.color.tertiary));

        }
    }



    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.dist_tracker_list_item, parent, false);
        return new RouteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }


    /**
     * Looks up each row view once when the holder is created so binding does not search the layout
     * again; rootView is the anchor for the snackbar.
     */
    public class RouteViewHolder extends RecyclerView.ViewHolder {

        private final TextView salesmanNameText;
        private final TextView beatNameText;
        private TextView offBeatNameText;
        private TextView outletsCountText;
        private TextView totalValueText;
        private final TextView invoiceValueText;
        private final View sideBarView;
        private final View rootView;
        private final View ordersLayout;
        private final View invoicesLayout;

        RouteViewHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.rootLayout);
            this.salesmanNameText = (TextView) view.findViewById(R.id.salesman_name_txt);
            this.beatNameText = (TextView) view.findViewById(R.id.tvBeatName);
            this.offBeatNameText = (TextView) view.findViewById(R.id.tvOffBeatName);
            this.outletsCountText = (TextView) view.findViewById(R.id.tvOutletsCount);
            this.totalValueText = (TextView) view.findViewById(R.id.tvTotalValue);
            this.invoiceValueText = (TextView) view.findViewById(R.id.tvInvoiceValue);
            this.sideBarView = itemView.findViewById(R.id.side_bar_view);
            this.ordersLayout = itemView.findViewById(R.id.layoutOrders);
            this.invoicesLayout = itemView.findViewById(R.id.layoutInvoices);

        }

        @Override
        public String toString() {
            return super.toString()+ " '" + salesmanNameText.getText();
        }

        TextView getBeatNameText() {
            return this.beatNameText;
        }

        TextView getOffBeatNameText() {
            return this.offBeatNameText;
        }

        TextView getOutletsCountText() {
            return this.outletsCountText;
        }

        TextView getTotalValueText() {
            return this.totalValueText;
        }

        TextView getInvoiceValueText() {
            return this.invoiceValueText;
        }

        View getSideBarView() {
            return this.sideBarView;
        }

        View getRootView() {
            return this.rootView;
        }

        View getOrdersLayout() {
            return this.ordersLayout;
        }

        View getInvoicesLayout() {
            return this.invoicesLayout;
        }


    }

}
