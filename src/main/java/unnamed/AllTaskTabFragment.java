/*
 * Shows the tasks in two swipeable tabs, pending first and completed second, with the tab titles
 * taken from the pager adapter.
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
 * Tasks in two tabs: the pending tasks and the completed ones.
 */
public class AllTaskTabFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_host, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages are tied to the child fragment manager and this fragment's lifecycle rather than
        // the activity's.
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getChildFragmentManager(), getLifecycle());
        adapter.addFragment(new AllTaskPendingFragment(), getString(R.string.pending));
        adapter.addFragment(new AllTaskCompleteFragment(), getString(R.string.completed));
        ViewPager2 pager = view.findViewById(R.id.tabHostPager);
        pager.setAdapter(adapter);
        TabLayout tabs = view.findViewById(R.id.tabHostTabs);
        // attach must follow setAdapter. The mediator builds one tab per page and asks the adapter
        // for each title by position: 0 is pending and 1 is completed.
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(adapter.getPageTitle(position))).attach();
    }
}
