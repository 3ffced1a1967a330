package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The sales trends card of the one-page overview: the month's cumulative sales against last
 * month's, as the sales trends screen draws it, from the last downloaded trends.
 */
public class TrendsOverviewFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trends_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = view.findViewById(R.id.ov_trends_pager);
        pager.setAdapter(new SalesTrendsPagerAdapter(requireContext(),
                DataSyncManager.getInstance().getReportData(), DataSyncManager.getInstance().getYearSalesTrends(),
                getString(R.string.last_month_sale), getString(R.string.last_year_sale),
                getString(R.string.current_month_upto), getString(R.string.current_year_upto)));
    }
}
