package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The screens of one menu module ("fragmentName", such as Approvals or Reports) that the user may
 * open, in menu order; a tap opens the screen as the home menu would.
 */
public class ReportMenuFragment extends BaseFragment {

    private static final String MENU_SQL = "SELECT screenName AS title, moduleNo || '-' || screenNo AS detail "
            + "FROM c_ScreenConfiguration WHERE moduleName = ? AND IFNULL(checked, 'Y') <> 'N' ORDER BY sequence";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String moduleName = getArguments() != null ? getArguments().getString("fragmentName", "") : "";
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(MENU_SQL, new String[]{moduleName}),
                row -> MenuNavigator.navigateByScreenCode(null, row.optString("title"), row.optString("detail"),
                        getActivity(), getSFAFragmentActivity(), null));
    }
}
