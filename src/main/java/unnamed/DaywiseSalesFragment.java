/*
 * Shows month and year sales trends in a ViewPager with a two-dot page indicator. onViewCreated
 * binds the views and preferences, then branches: online users load their default user from
 * preferences and request both trends, and each success callback rebuilds the pager adapter; other
 * users get the adapter at once from an empty DownloadData, and the indicator is hidden. prefs is
 * only set in onViewCreated, so every loader must run after it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DaywiseSalesFragment extends BaseFragment {

    /**
     * Grows by one entry for each trends load where onlyMonthDetails is false; this class never
     * removes entries.
     */
    private List<HierarchyEntry> salesEntries = new ArrayList<>();

    /**
     * Starts empty so the offline path has data for the adapter; it is replaced only after a
     * successful month load.
     */
    private DownloadData salesData = new DownloadData();

    private ViewPager viewPager;

    private LinearLayout pageIndicatorLayout;
    private TextView[] dots;
    private LinearLayout rootLayout;
    private PreferenceManager prefs;

    /**
     * Rebuilds the indicator from scratch: the old dots are removed first, so repeated calls never
     * stack extra dots. Any failure is logged and swallowed, which can leave dots partly filled.
     */
    private void addBottomDots() {
        try {
            // Fixed at two, one dot for each pager page.
            int dotsCount = 2;
            dots = new TextView[dotsCount];
            pageIndicatorLayout.removeAllViews();

            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getActivity().getApplicationContext());
                dots[i].setText(SalesHelper.fromHtmlText("&#8226;"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.tertiary));
                pageIndicatorLayout.addView(dots[i]);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException("", "addBottomDots: " + e.getMessage(), e);
        }
    }

    /**
     * Creates a new adapter from the current salesData on each call, so whatever the last month
     * load stored is what gets shown.
     */
    private void setupPagerAdapter() {
        MtdTrendsPagerAdapter mtdTrendsPagerAdapter = new MtdTrendsPagerAdapter(0, getActivity().getApplicationContext(), salesData);
        viewPager.setAdapter(mtdTrendsPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
            }
        });
    }

    /**
     * Runs when the month request finishes. On success it pulls the report data from
     * DataSyncManager before rebuilding the pager; on failure it shows the message text in a
     * snackbar.
     */
    private void onMonthSalesLoaded(String sales, boolean isSuccess, DownloadConstants.RequestType onlineCallback) {
        // The fragment may be detached by the time the callback arrives; returning here avoids
        // calling getApplicationContext on a null activity.
        if (getActivity() == null) {
            return;
        }
        if (isSuccess) {
            salesData = DataSyncManager.getInstance().getReportData();
            setupPagerAdapter();
            SalesHelper.getInstance().logInfo("", "loadDatasFromOnline isSuccess : " + sales);
        } else {
            MessageUtils.showSnackBar(getActivity().getApplicationContext(), rootLayout, sales, Snackbar.LENGTH_SHORT);
            SalesHelper.getInstance().logInfo("", "loadDatasFromOnline failure : " + sales);
        }
    }

    /**
     * Unlike the month callback, this does not refresh salesData, so on success it rebuilds the
     * pager from whatever salesData holds at that moment.
     */
    private void onYearSalesLoaded(String s, boolean isSuccess, DownloadConstants.RequestType onlineCallback) {
        if (getActivity() == null) {
            return;
        }
        if (isSuccess) {
            setupPagerAdapter();
            SalesHelper.getInstance().logInfo("", "loadDatasFromOnline isSuccess : " + s);
        } else {
            MessageUtils.showSnackBar(getActivity().getApplicationContext(), rootLayout, s, Snackbar.LENGTH_SHORT);
            SalesHelper.getInstance().logInfo("", "loadDatasFromOnline failure : " + s);
        }
    }

    /**
     * Sends the month and year trend requests back to back without waiting for either one, so both
     * callbacks can rebuild the adapter, in either order.
     */
    private void loadReportTrends(String userMappedCode, String userCode, String userType, Boolean isLastLevel, String hierLevel, String distrCode, boolean onlyMonthDetails) {
        String valueid, valuetype, valueisLastLevel, valuedistrCode, valuehierLevel, cmpCode, valueusercode;
        // Names are matched by position with the value array below, e.g. "id" goes with
        // userMappedCode and "cmpCode" with the stored company code.
        String[] param = new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};

        if (!onlyMonthDetails) {
            salesEntries.add(new HierarchyEntry(userMappedCode, userType, isLastLevel, hierLevel, distrCode, userCode));
        }

        cmpCode = prefs.getString("PREF_CMP_CODE");
        valueid = userMappedCode;
        valuetype = userType;
        valueisLastLevel = String.valueOf(isLastLevel);
        valuehierLevel = hierLevel;
        valuedistrCode = distrCode;
        valueusercode = userCode;

        // Its order must stay aligned with param; swapping two entries sends each value under the
        // wrong name.
        String[] value = new String[]{valueid, valuetype, valueisLastLevel, valuehierLevel, valuedistrCode, cmpCode, valueusercode};

        DataSyncManager.getInstance().getSalesmanMonthTrends(prefs.getString("pref_auth_token"), "reporttrendmonthsales", "online", param, value,
                (s, isSuccess, onlineCallback) -> onMonthSalesLoaded(s, isSuccess, onlineCallback));

        // Reuses the same value array as the month request and passes its own callback.
        DataSyncManager.getInstance().getSalesmanYearTrends(prefs.getString("pref_auth_token"), "reporttrendyearsales", "online",
                new String[]{"id", "type", "isLastLevel", "hierLevel"}, value,
                (s, isSuccess, onlineCallback) -> onYearSalesLoaded(s, isSuccess, onlineCallback));
    }

    /**
     * Reads the logged-in user's hierarchy details from preferences and loads trends only when the
     * network is up; otherwise it shows the no-connection snackbar.
     */
    private void loadDefaultUser() {
        try {
            String userMappedCode = prefs.getString("pref_mapped_code");
            String userCode = prefs.getString("pref_user_code");
            String userType = prefs.getString("pref_user_type");
            Boolean isLastLevel = prefs.getBoolean("pref_is_last_level");
            String hierLevel = prefs.getString("pref_hier_level");
            String distrCode = prefs.getString("PREF_DISTRCODE");
            if (SalesHelper.isNetworkAvailable(getActivity())) {
                loadReportTrends(userMappedCode, userCode, userType, isLastLevel, hierLevel, distrCode, false);
            } else {
                MessageUtils.showSnackBar(getActivity(), rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException("", "loadDefaultUser: " + e.getMessage(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daywisesales, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) getSFAFragmentActivity()).updateToolbar();
        // Must be set before loadDefaultUser runs below, because every loader reads from prefs.
        prefs = PreferenceManager.getInstance();

        viewPager = view.findViewById(R.id.viewPager);
        rootLayout = view.findViewById(R.id.one_page_overview_root);

        pageIndicatorLayout = view.findViewById(R.id.layoutPageIndicator);

        addBottomDots();

        // Marks page 0 as current; addBottomDots must have filled the dots array first.
        dots[0].setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.ob_mustsell));

        // Online users get data loaded from the server and a visible indicator; others see the
        // pager at once with the indicator hidden.
        if (AppUtils.isOnlineUser()) {
            loadDefaultUser();
            view.findViewById(R.id.layoutPageIndicator).setVisibility(View.VISIBLE);
        } else {
            setupPagerAdapter();
            view.findViewById(R.id.layoutPageIndicator).setVisibility(View.GONE);
        }
    }
}
