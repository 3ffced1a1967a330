/*
 * Builds the tabbed screen for one scheme. It makes a target tab and a component tab, gives each
 * the same argument bundle this fragment received, and puts them in a ViewPager2 through
 * DashboardPagerAdapter. A TabLayoutMediator then links the tab strip to the pager.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * One brand incentive scheme in two tabs, its brand targets and its components; both read the
 * scheme's "displayCode".
 */
public class BrandIncentiveTabFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BrandTargetFragment targetFragment = new BrandTargetFragment();
        // Both children get the same Bundle object, so each tab sees the "displayCode" set by the
        // scheme list.
        targetFragment.setArguments(getArguments());
        BrandComponentFragment componentFragment = new BrandComponentFragment();
        componentFragment.setArguments(getArguments());
        // The child fragment manager and this fragment's lifecycle make the tab fragments live and
        // die with this screen rather than with the activity.
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getChildFragmentManager(), getLifecycle());
        // The order of addFragment calls fixes the tab positions: targets at 0, components at 1.
        // The mediator's title lookup relies on that order.
        adapter.addFragment(targetFragment, getString(R.string.target_plac));
        adapter.addFragment(componentFragment, getString(R.string.brand_components));
        ViewPager2 pager = view.findViewById(R.id.tabHostPager);
        pager.setAdapter(adapter);
        TabLayout tabs = view.findViewById(R.id.tabHostTabs);
        // attach() comes after setAdapter, because the mediator reads the pager's adapter when
        // attached. It asks the adapter for each position's title.
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(adapter.getPageTitle(position))).attach();
    }
}
