package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * Share of shelf at the retailer: per category and sub-category, the industry and competitor
 * shelf shares; Next opens the share-of-shelf summary to submit.
 */
public class ShelfDetailsFragment extends BaseFragment {

    private static final String SHELF_SQL = "SELECT IFNULL(MAX(s.categoryName), m.categoryCode) || '  ' "
            + "|| IFNULL(MAX(s.subCategoryName), m.subCategoryCode) AS title, IFNULL(m.IndustrySOS, 0) || ' / ' "
            + "|| IFNULL(m.CompetitorSOS, 0) AS detail FROM t_ShareOfShelfMaster m LEFT JOIN t_ShareOfShelf s "
            + "ON s.categoryCode = m.categoryCode AND s.subCategoryCode = m.subCategoryCode AND s.customerCode = ? "
            + "GROUP BY m.categoryCode, m.subCategoryCode ORDER BY title";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String retailerCode = args.getString("retailerCode", PreferenceManager.getInstance().getString("PREF_CUSTOMERCODE"));
        ReportRows.setHeader(view, args.getString("retailerName", retailerCode));
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(SHELF_SQL, new String[]{retailerCode}), null);
        Button next = view.findViewById(R.id.rowListAction);
        next.setText(R.string.next);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(v -> FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.SHELFSHARE_SUMMARY,
                true, getSFAFragmentActivity(), args));
    }
}
