/*
 * Abstract binding base that keeps the leave details tab strip and its pager in final fields.
 * Subclasses pass both views to its constructor.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding base for the leave details screen: the tabs and their pager.
 */
public abstract class FragmentLeaveDetailsBinding extends ViewDataBinding {

    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    protected FragmentLeaveDetailsBinding(Object bindingComponent, View root, int localFieldCount,
                                          TabLayout tabLayout, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false means that this base accepts no variables.
        return false;
    }
}
