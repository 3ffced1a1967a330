/*
 * Abstract data-binding base for the main activity layout. It stores references to the sliding
 * panel, app bar, empty and main layouts, content frame, bottom navigation, coordinator root and
 * toolbar, each handed in once by a subclass constructor. Because setVariable accepts nothing, it
 * has no bound state beyond what ViewDataBinding keeps.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantalio.productsfa.support.MySlidingPanelLayout;

/**
 * Binding base for the main activity layout: sliding panel, app bar, toolbar, content frame and
 * bottom navigation.
 */
public abstract class ActivityBindingBase extends ViewDataBinding {

    public final MySlidingPanelLayout slidingPanelLayout;
    public final AppBarLayout appBarLayout;
    public final LinearLayout emptyLayout;
    public final FrameLayout frameContainer;
    public final LinearLayout mainLayout;
    public final BottomNavigationView navigation;
    public final CoordinatorLayout rootMainLayout;
    public final ToolbarViewModel toolbar;

    protected ActivityBindingBase(Object bindingComponent, View root, int localFieldCount,
                                  MySlidingPanelLayout slidingPanelLayout,
                                  AppBarLayout appBarLayout,
                                  LinearLayout emptyLayout,
                                  FrameLayout frameContainer,
                                  LinearLayout mainLayout,
                                  BottomNavigationView navigation,
                                  CoordinatorLayout rootMainLayout,
                                  ToolbarViewModel toolbar) {
        // The count tells ViewDataBinding how many observable fields it has to track for this
        // binding.
        super(bindingComponent, root, localFieldCount);
        this.slidingPanelLayout = slidingPanelLayout;
        this.appBarLayout = appBarLayout;
        this.emptyLayout = emptyLayout;
        this.frameContainer = frameContainer;
        this.mainLayout = mainLayout;
        this.navigation = navigation;
        this.rootMainLayout = rootMainLayout;
        this.toolbar = toolbar;
    }

    /**
     * Returning false tells the data binding framework that no variable with variableId was set,
     * so every setVariable call on this binding is rejected, whatever the id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
