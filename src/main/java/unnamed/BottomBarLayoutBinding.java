/*
 * Data-binding base class that keeps typed references to the views of a bottom bar layout. A
 * concrete subclass passes every view, in a fixed order, into the protected constructor, which
 * stores seven of them as public final fields for callers.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Abstract view holder for the bottom bar layout. Only the seven views declared below are exposed to
 * callers.
 */
public abstract class BottomBarLayoutBinding extends ViewDataBinding {
    // views
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final com.google.android.material.bottomappbar.BottomAppBar bottomBar;
    public final CoordinatorLayout contentLayout;
    public final LinearLayout expandLayout;
    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNav;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    public final ToolbarViewModel toolbarBinding;


    /**
     * The avatarInitialLayout, container and rootLayout arguments are accepted but not stored, so
     * callers cannot reach them through this class. Subclasses pass views by position, so the
     * argument order must not change.
     */
    protected BottomBarLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout avatarInitialLayout
            , FrameLayout container
            , AppBarLayout appBar
            , BottomAppBar bottomBar
            , CoordinatorLayout contentLayout
            , LinearLayout expandLayout
            , BottomNavigationView bottomNav
            , CoordinatorLayout rootLayout
            , FloatingActionButton fab
            , ToolbarViewModel toolbarBinding
    ) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. It
        // must be passed before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.bottomBar = bottomBar;
        this.contentLayout = contentLayout;
        this.expandLayout = expandLayout;
        this.bottomNav = bottomNav;
        this.fab = fab;
        this.toolbarBinding = toolbarBinding;
    }
}
