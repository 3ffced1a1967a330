package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tabbed screen: each page is a fragment with its tab title.
 */
public class DashboardPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /** Creates an instance. */
    public DashboardPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * Adds a page showing fragment under the tab title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Adds a page showing fragment, for screens whose tabs are not titled by the adapter; its
     * title is empty.
     */
    public void addFragment(Fragment fragment) {
        addFragment(fragment, "");
    }

    /** Returns the tab title of the page at position. */
    public String getPageTitle(int position) {
        return titles.get(position);
    }

    /** Returns the tab title of the page at position. */
    public String getFragmentTitle(int position) {
        return titles.get(position);
    }

    /** Returns the tab title of the page at position. */
    public String getItem(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
