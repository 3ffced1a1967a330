/*
 * Shows a retailer's shelf information and competitor shelf information as two swipeable tabs.
 * onCreate stores the retailer code from the fragment arguments, and onViewCreated then finds the
 * pager and the tab strip and builds the pages, so the code is read before the pages are created.
 * Both pages receive the same Bundle holding that code. The inner adapter serves the prebuilt page
 * fragments and their titles by position.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShelfAndCompetitorFragment extends BaseFragment {

    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private String retailerCode;

    public ShelfAndCompetitorFragment() {
        // Default value until onCreate replaces it with the value from the arguments.
        retailerCode = "";
    }

    private void bindViews(View view) {
        viewPager = view.findViewById(R.id.retailer_pager);
        tabLayout = view.findViewById(R.id.retailer_sliding_tabs);
        // The pages are built only after both views are found, because setupViewPager uses both.
        setupViewPager();
    }

    private static void configureTab(TabPagerAdapter adapter, TabLayout.Tab tab, int position) {
        tab.setText(adapter.getPageTitle(position));
    }

    private void setupViewPager() {
        Bundle bundle = new Bundle();
        // The same Bundle is given to both pages, so both receive the code under the same key this
        // fragment reads from its own arguments.
        bundle.putString("retailerCode", retailerCode);

        ShelfInfoFragment shelfFragment = new ShelfInfoFragment();
        shelfFragment.setArguments(bundle);
        CompetitorShelfInfoFragment competitorFragment = new CompetitorShelfInfoFragment();
        competitorFragment.setArguments(bundle);

        // Uses the child fragment manager and this fragment's lifecycle, so the pages belong to
        // this fragment rather than to the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), getLifecycle());

        // The order of adding sets the positions: shelf info is tab 0 and competitor info is tab
        // 1.
        TabPagerAdapter.addFragmentTo(adapter,
                shelfFragment, getResources().getString(R.string.shelf_info));
        TabPagerAdapter.addFragmentTo(adapter,
                competitorFragment, getResources().getString(R.string.competitor_info));

        viewPager.setAdapter(adapter);
        // The mediator asks configureTab for the title at each position. attach needs the adapter
        // to be set on the pager first, which the line above does.
        new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> configureTab(adapter, tab, position)).attach();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        retailerCode = getArguments().getString("retailerCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shelf_and_competirtor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        ((MainActivity)getSFAFragmentActivity()).onFragmentViewCreated();
    }

    /**
     * Keeps parallel lists of page fragments and titles. addFragment appends to both, so one
     * position indexes the same page in each list.
     */
    private class TabPagerAdapter extends FragmentStateAdapter {
        private final List<BaseFragment> fragments;
        private final List<String> titles;

        private TabPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        private void addFragment(BaseFragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @Override
        public BaseFragment createFragment(int position) {
            // Returns the stored instance instead of creating a new one, so each position yields
            // the fragment built in setupViewPager.
            return fragments.get(position);
        }

        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        static void addFragmentTo(TabPagerAdapter adapter, BaseFragment fragment, String title) {
            adapter.addFragment(fragment, title);
        }
    }
}
