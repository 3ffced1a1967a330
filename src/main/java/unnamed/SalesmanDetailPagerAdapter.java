package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.RouteVisitSummary;

import java.util.List;
import java.util.Locale;

/**
 * Pages of the salesman detail dialog: one page per route the salesman worked today, with its
 * planned and actual route, outlets covered against planned, and the orders and invoices taken.
 */
public class SalesmanDetailPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private final List<RouteVisitSummary> routes;

    /**
     * Creates the adapter.
     *
     * @param context the dialog's context
     * @param routes  one entry per page
     */
    public SalesmanDetailPagerAdapter(Context context, List<RouteVisitSummary> routes) {
        this.inflater = LayoutInflater.from(context);
        this.routes = routes;
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.salesman_detail_page, container, false);
        RouteVisitSummary route = routes.get(position);
        ((TextView) page.findViewById(R.id.tvPlannedRoute)).setText(route.getPlannedRouteName());
        ((TextView) page.findViewById(R.id.tvActualRoute)).setText(route.getActualRouteName());
        ((TextView) page.findViewById(R.id.tvRouteOutlets)).setText(
                route.getCoveredOutlets() + " / " + route.getOutletToBeCovered());
        ((TextView) page.findViewById(R.id.tvRouteOrders)).setText(String.format(Locale.US, "%d / %.2f",
                route.getNoOfOrderTaken(), route.getOrderValue()));
        ((TextView) page.findViewById(R.id.tvRouteInvoices)).setText(String.format(Locale.US, "%d / %.2f",
                route.getNoOfInvoiceTaken(), route.getInvoiceValue()));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
