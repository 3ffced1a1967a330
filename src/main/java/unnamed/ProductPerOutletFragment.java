/*
 * Lists order products per outlet for the stored distributor and salesman codes in an
 * ExpandableListView. onCreate hides the host's navigation, with the host type chosen by the
 * logged-in user type. onCreateView inflates the binding, and onViewCreated calls reload, which
 * queries DatabaseHelper2 and then shows either the list or the empty view.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;

import androidx.databinding.DataBindingUtil;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;

public class ProductPerOutletFragment extends BaseFragment {
    private PreferenceManager p;
    private ProductPerOutletBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        p = PreferenceManager.getInstance();

        String USER = p.getString("pref_logged_in_user_type");

        // An MDSR user, ignoring case, expects an MdsrDashboardMenuActivity host, and every other
        // value expects a MainActivity. A different host fails the cast.
        if ("MDSR".equalsIgnoreCase(USER)) {
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        } else {
            MainActivity mainActivity = (MainActivity) getSFAFragmentActivity();
            mainActivity.hideNavigation();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears menus added by other components before inflating menu_main, then hides the login
        // item.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_login);

        item.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is inflated only when a container is given.
        if ((container != null)) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                    R.layout.product_per_outlet, container, false);
        }

        // This line needs binding to be set, so a null container with no earlier binding fails
        // here.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    public void reload() {
        List<OrderProduct> orderProducts = loadProducts();
        showProducts(orderProducts);
    }

    private List<OrderProduct> loadProducts() {
        // Re-reads the preference instance so reload works even if called outside onCreate.
        p = PreferenceManager.getInstance();

        DatabaseHelper2 databaseHelper2 = DatabaseHelper2.getInstance(getContext());
        return databaseHelper2.getProductPerOutletList(p.getString("PREF_DISTRCODE"), p.getString("PREF_SALESMANCODE"));
    }

    private void showProducts(List<OrderProduct> orderProducts) {
        if (orderProducts != null && !orderProducts.isEmpty()) {
            // API R and later read the width from WindowMetrics, while older levels fill a
            // DisplayMetrics from the default display. Both paths compute the same indicator
            // bounds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics metrics = requireActivity().getWindowManager().getCurrentWindowMetrics();
                // Places the group indicator between 70dp and 30dp from the right edge. Example:
                // width 1080 at density 3 gives bounds 870 to 990.
                binding.expandableListView.setIndicatorBounds(metrics.getBounds().width() - dpToPixels(70), metrics.getBounds().width() - dpToPixels(30));
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                final int width = displayMetrics.widthPixels;
                binding.expandableListView.setIndicatorBounds(width - dpToPixels(70), width - dpToPixels(30));
            }
            binding.expandableListView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            // A new adapter is attached on each reload, replacing the earlier one.
            bindAdapter(orderProducts);
        } else {
            binding.expandableListView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void bindAdapter(List<OrderProduct> orderProducts) {
        ProductPerOutletAdapter productPerOutletAdapter = new ProductPerOutletAdapter(getContext(), orderProducts);
        binding.expandableListView.setAdapter(productPerOutletAdapter);
    }

    public int dpToPixels(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 70dp at density
        // 2.75 is 192.5, plus 0.5 gives 193.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
