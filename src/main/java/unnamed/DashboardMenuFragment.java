/*
 * Shows a three-column grid of QuickViewItem menu entries and narrows it by name as the user
 * types. The "menuType" argument picks the source on each resume: 10 uses getSelectedProducts, 11
 * loadProducts and 12 getProducts, each delegating to a MenuNavigator static with this fragment.
 * Item clicks come back through renderProducts, which also hands them to MenuNavigator.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.QuickViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DashboardMenuFragment extends BaseFragment implements ProductListView {

    private SearchListBinding binding;
    /**
     * Full, unfiltered list for the current menu type; it starts empty and is left as it was when
     * the argument matches none of the three types.
     */
    private List<QuickViewItem> menuItems = new ArrayList<>();
    private DashboardNavigationAdapter adapter;

    /**
     * Case-insensitive substring match using Locale.ROOT, so e.g. "ord" matches "Orders"; the
     * adapter already exists here because the watcher that calls this is attached only after
     * onResume creates it.
     */
    private void filterByName(String query) {
        //temp list created for the search filter
        List<QuickViewItem> filteredNameList = new ArrayList<>();
        //looping through all the elements in menuItems
        for (QuickViewItem name : menuItems)
            //if the existing elements contains the search input
            if (name.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)))
                //adding the element to filtered list
                filteredNameList.add(name);
        // Only the adapter receives the subset; menuItems stays whole so clearing the search box
        // can restore it.
        adapter.setMenuItems(filteredNameList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the binding is kept for onResume, which
        // runs after this.
        binding = (SearchListBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dashboard_menu_list_fragment_v1, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to 10 when arguments are missing or hold another value, while menuItems then
        // keeps its previous contents.
        int menuType = 10;
        if (getArguments() != null && getArguments().getInt("menuType") == 10) {
            menuItems = getSelectedProducts();
            menuType = 10;
        } else if (getArguments() != null && getArguments().getInt("menuType") == 11) {
            menuItems = loadProducts(getActivity());
            menuType = 11;
        } else if (getArguments() != null && getArguments().getInt("menuType") == 12) {
            menuItems = getProducts();
            menuType = 12;
        }
        // Rebuilt on every resume so the grid shows the freshly loaded list.
        adapter = new DashboardNavigationAdapter(getActivity(), menuType, menuItems, getSFAFragmentActivity(), binding.coordinatorLayout);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the last character of a query makes the text empty, which puts every
                // item back in the grid.
                if (!TextUtils.isEmpty(s.toString())) {
                    filterByName(s.toString());
                } else {
                    adapter.setMenuItems(menuItems);
                }
            }
        });
    }

    @Override
    public List<QuickViewItem> loadProducts(Activity activity) {
        return MenuNavigator.loadMenuItems(this, activity);
    }

    @Override
    public List<QuickViewItem> getProducts() {
        return MenuNavigator.buildQuickMenuList(this);
    }

    @Override
    public List<QuickViewItem> getSelectedProducts() {
        return MenuNavigator.buildHomeMenuList(this);
    }

    @Override
    public void renderProducts(int menuType, List menuItems, int position, Activity activity, BaseActivity baseActivity, CoordinatorLayout coordinatorLayout) {
        MenuNavigator.onMenuItemClick(this, menuType, menuItems, position, activity, baseActivity, coordinatorLayout);
    }
}
