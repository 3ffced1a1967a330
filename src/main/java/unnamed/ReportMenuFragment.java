/*
 * Lists the screens configured for one menu module and opens the tapped one. onCreateView returns
 * a CoordinatorLayout that wraps fragment_row_list. onViewCreated then queries screen rows for the
 * stored company code and the module argument, and ReportRows shows them. A tap hands the row to
 * MenuNavigator.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The screens of one menu module ("fragmentName", such as Approvals or Reports) that the user may
 * open, in menu order; a tap opens the screen as the home menu would.
 */
public class ReportMenuFragment extends BaseFragment {

    /**
     * The title and detail aliases are the two columns ReportRows reads; detail joins module and
     * screen numbers, so module 3, screen 7 gives "3-7".
     */
    private static final String MENU_SQL = "SELECT screenName AS title, moduleNo || '-' || screenNo AS detail "
            + "FROM c_ScreenConfiguration WHERE cmpCode = ? AND moduleName = ? ORDER BY menuSequence";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CoordinatorLayout root = new CoordinatorLayout(inflater.getContext());
        // Inflating against root without attaching gives the layout root's parameters; addView
        // then attaches it once.
        root.addView(inflater.inflate(R.layout.fragment_row_list, root, false));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the module is "", so only rows with an empty moduleName match.
        String moduleName = getArguments() != null ? getArguments().getString("fragmentName", "") : "";
        // The cast holds because onCreateView returns a CoordinatorLayout.
        ReportRows.show(view, ProductDbHelper.getInstance(getActivity()).readJsonRows(MENU_SQL,
                new String[]{PreferenceManager.getInstance().getString("PREF_CMP_CODE"), moduleName}),
                row -> MenuNavigator.navigateByScreenCode(null, row.optString("title"), row.optString("detail"),
                        getActivity(), getSFAFragmentActivity(), (CoordinatorLayout) view));
    }
}
