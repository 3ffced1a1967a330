/*
 * Shows a leave balance page and a holidays page as tabs over a view pager, and notifies the
 * hosting MainActivity once the view exists. onCreateView inflates the layout and registers both
 * child fragments with a DashboardPagerAdapter under titles taken from ScreenType. It then links
 * the tab strip to the pager, so each tab's text comes from the adapter's page title. The fragment
 * also registers itself for tab selection events.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.google.android.material.tabs.TabLayout;

public class LeaveDetailsFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // The cast assumes MainActivity is the host. Any other activity throws ClassCastException
        // here.
        MainActivity mainActivity = (MainActivity) getSFAFragmentActivity();
        mainActivity.onFragmentViewCreated();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the framework adds the returned root view to the
        // container itself.
        FragmentLeaveDetailsBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_leave_details, container, false);
        LeaveBalanceFragment leaveBalanceFragment = new LeaveBalanceFragment();
        LeaveHolidaysFragment leaveHolidaysFragment=new LeaveHolidaysFragment();
        // Using the child fragment manager and this fragment's lifecycle ties the pages to this
        // fragment rather than to the activity.
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getChildFragmentManager(),getLifecycle());
        adapter.addFragment(leaveBalanceFragment, ScreenType.LEAVE_BALANCE.getTitle());
        adapter.addFragment(leaveHolidaysFragment, ScreenType.HOLIDAYS.getTitle());
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.addOnTabSelectedListener(LeaveDetailsFragment.this);
        // attach runs after the pager has its adapter, since the mediator builds tabs from the
        // adapter's pages. Position 0 is titled with the balance title and position 1 with the
        // holidays title.
        new com.google.android.material.tabs.TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(adapter.getPageTitle(position))).attach();
        return binding.getRoot();
    }

    @Override
    public void onTabSelected(TabLayout.Tab gVar) {
        // Compares the tab text without regard to case.
        if (gVar.getText().toString().equalsIgnoreCase("Holidays")) {
            LeaveHolidaysFragment holidaysFragment = new LeaveHolidaysFragment();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab gVar) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab gVar) {

    }
}
