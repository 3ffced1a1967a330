/*
 * Retailer dashboard screen that shows the retailer's name and a tabbed pager of sub-screens.
 * onCreate reads the retailer code and name from the arguments. onCreateView then inflates the
 * layout, prepares the host activity and builds the pager, so the arguments are in place before
 * the views need them. Tabs come from the synced screen configuration, and the options menu
 * toggles a favorite flag stored under the key "3-5" in ProductDbHelper.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.ScreenConfig;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Locale;

public class OutletDashboardFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager2 pager;

    /**
     * Both values come from the fragment arguments and stay null when no arguments were given.
     */
    private String retailerCode, retailerName;

    /**
     * Backs the favorite toggle; every lookup and write here uses the screen key "3-5".
     */
    private ProductDbHelper preferences;

    private void initViews(View view) {
        TextView tvRetailerName = view.findViewById(R.id.retailer_dash_retailername_txt);
        pager = view.findViewById(R.id.out_dashboard_pager);
        tabLayout = view.findViewById(R.id.out_dashboard_sliding_tabs);
        // Requires retailerName; if the arguments lacked it, this call throws a
        // NullPointerException.
        tvRetailerName.setText(retailerName.toUpperCase(Locale.ENGLISH));
        setupPager();
    }

    private void setupPager() {
        // One bundle is shared by both child fragments, so each receives the same retailer code
        // and name.
        Bundle bundle = new Bundle();
        bundle.putString("retailerCode", retailerCode);
        bundle.putString("retailerName", retailerName);
        OutletDashboardMainFragment outletDashboardFragment2 = new OutletDashboardMainFragment();
        outletDashboardFragment2.setArguments(bundle);

        PreviousOrdersFragment retailerOrderFragment = new PreviousOrdersFragment();
        retailerOrderFragment.setArguments(bundle);

        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getChildFragmentManager(), getLifecycle());

        // A tab is added only for a config with module 3, screen 5 or 6, and a checked value of
        // "true" in any case. Tabs follow the order the configs arrive in, and if none match, the
        // pager has no pages.
        for (ScreenConfig screenName : DataSyncManager.getInstance().getScreenConfigs()) {
            if (screenName.getModuleNo() == 3 && screenName.getScreenNo() == 5 && screenName.getChecked().equalsIgnoreCase("true"))
                adapter.addFragment(outletDashboardFragment2, screenName.getScreenName());
            else if (screenName.getModuleNo() == 3 && screenName.getScreenNo() == 6 && screenName.getChecked().equalsIgnoreCase("true"))
                adapter.addFragment(retailerOrderFragment, screenName.getScreenName());
        }

        pager.setAdapter(adapter);

        // The mediator labels each tab with the adapter's page title at the same position.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, (tab, position) -> configureTab(adapter, tab, position));
        tabLayoutMediator.attach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registers this screen under "3-5"; onViewCreated repeats the call with the same key.
        setAutoScreenCount("3-5");

        preferences = ProductDbHelper.getInstance(getActivity());

        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailerCode");
            retailerName = getArguments().getString("retailerName");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by other fragments or the activity before inflating the favorite
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_favorite, menu);
        MenuItem menuItem = menu.findItem(R.id.favorite);
        // The initial icon follows the stored favorite state under the same "3-5" key.
        setFavoriteIconBasedOnPref(menuItem, "3-5");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_outlet_dashboard, container, false);
        ((MainActivity)getSFAFragmentActivity()).prepareScreen();
        initViews(rootView);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.favorite) {
            // Toggle: with no row stored for "3-5", the screen becomes a favorite with the filled
            // star; otherwise the flag is cleared and the outline star is shown.
            if (!preferences.hasRowByKey("3-5"))
                updateFavoriteIcon(item, true, R.drawable.ic_favorite_star_fill);
            else
                updateFavoriteIcon(item, false, R.drawable.ic_favorite_star);
        }
        // The superclass result is returned even after the favorite item has been handled here.
        return super.onOptionsItemSelected(item);
    }

    private void updateFavoriteIcon(MenuItem item, boolean isSet, int iconResId) {
        item.setIcon(iconResId);
        // In both the set and the cleared case, the old row for the key is removed before the new
        // flagged record is written.
        preferences.deleteReport("3-5");
        preferences.updateFlaggedRecord("3-5", isSet, "Y");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount("3-5");
    }

    private static void configureTab(DashboardPagerAdapter adapter, TabLayout.Tab tab, int position) {
        tab.setText(adapter.getPageTitle(position));
    }
}
