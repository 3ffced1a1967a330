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
 * The tasks screen of the menu: a tab of the tasks still pending and a tab of the tasks
 * completed.
 */
public class AllTaskTabFragment extends BaseFragment {

    private static final String TAG = "AllTaskTabFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_task_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager2 viewPager = view.findViewById(R.id.task_pager);
        TabLayout tabLayout = view.findViewById(R.id.task_tabs);

        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getChildFragmentManager(), getLifecycle());
        adapter.addFragment(new AllTaskPendingFragment(), getString(R.string.pending));
        adapter.addFragment(new AllTaskCompleteFragment(), getString(R.string.completed));
        viewPager.setAdapter(adapter);
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(adapter.getPageTitle(position))).attach();
    }
}
