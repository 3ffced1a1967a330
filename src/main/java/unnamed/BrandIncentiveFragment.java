/*
 * Lists the brand incentive schemes, one row per distinct scheme code, straight from the local
 * product database. Tapping a row opens the tabbed scheme screen, with that row's code and title
 * passed on.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * Lists the brand incentive schemes; a tap opens the scheme's targets and components.
 */
public class BrandIncentiveFragment extends BaseFragment {

    /**
     * GROUP BY displayCode folds every master row with the same code into one list entry.
     * displayCode is selected twice, once aliased as detail for the row's second line and once
     * under its own name for the tap handler.
     */
    private static final String BRAND_SQL = "SELECT displayName AS title, displayCode AS detail, displayCode "
            + "FROM m_BrandIncentiveMaster GROUP BY displayCode ORDER BY displayName";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(BRAND_SQL, null), row -> {
            Bundle bundle = new Bundle();
            // The "displayCode" key is what the tab screen forwards, as its whole argument bundle,
            // to both of its child tabs.
            bundle.putString("displayCode", row.optString("displayCode"));
            // The tapped row's title becomes the new screen's title.
            FragmentNavigator.getInstance().navigateWithTitle(ScreenType.BRAND_INCENTIVE_TAB, true,
                    getSFAFragmentActivity(), bundle, row.optString("title"));
        });
    }
}
