package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * One page of unbilled outlets per filter value (tab), each for the given distributor and
 * salesman.
 */
public class OutletPagerAdapter extends FragmentStateAdapter {

    private final List<String> tabs;
    private final String distributorCode;
    private final String salesmanCode;

    /**
     * tabs holds the filter values, which are also the tab titles; screenName names the calling
     * screen.
     */
    public OutletPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,
                              List<String> tabs, String screenName, String distributorCode, String salesmanCode) {
        super(fragmentManager, lifecycle);
        this.tabs = tabs;
        this.distributorCode = distributorCode;
        this.salesmanCode = salesmanCode;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return UnbilledOutletsFragment.newInstance(tabs.get(position), false, distributorCode, salesmanCode);
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * Returns the title of the tab at position.
     */
    public String getFragmentAt(int position) {
        return tabs.get(position);
    }

    /**
     * Redraws every page.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
