/*
 * Binds the main screen layout, which includes a toolbar layout, to the fields of
 * ActivityBindingBase. The public constructor has mapBindings fill 8 view slots, which the private
 * constructor passes by index to the base class before registering the toolbar as a contained
 * binding. mDirtyFlags tracks pending work: onChangeToolbar sets bit 0x1, invalidateAll sets 0x2
 * and requests a rebind, and executeBindings clears it and runs the toolbar's bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.MySlidingPanelLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.databinding.DataBindingComponent;

public class MainLayoutBinding extends ActivityBindingBase {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(8);
		// Slot 1 holds the included toolbar layout, and the toolbar's own binding is placed in
		// slot 2.
		sIncludes.setIncludes(1,new String[]{"toolbar"},new int[]{2},new int[]{R.layout.toolbar});}
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Views that have ids but no binding expressions map to slots 3 to 7, and each index here
		// must match the cast used for that slot in the private constructor.
		sViewsWithIds.put(R.id.main_layout,3);
		sViewsWithIds.put(R.id.root_main_layout,4);
		sViewsWithIds.put(R.id.frame_container,5);
		sViewsWithIds.put(R.id.navigation,6);
		sViewsWithIds.put(R.id.empty_layout,7); }

	// bit 0x1: toolbar binding changed, bit 0x2: full rebind requested
	private long mDirtyFlags;

	public MainLayoutBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));}

	private MainLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] objects){
		// Each cast must fit the view found at its slot; for example objects[6] must be the
		// BottomNavigationView with id navigation mapped above.
		super(bindingComponent, view, 1,
				(MySlidingPanelLayout)objects[0],
				(AppBarLayout)objects[1],
				(LinearLayout)objects[7],
				(FrameLayout)objects[5],
				(LinearLayout)objects[3],
				(BottomNavigationView)objects[6],
				(CoordinatorLayout)objects[4],
				(ToolbarViewModel)objects[2]);
		// -1 marks every bit dirty until invalidateAll below resets the flags to 2.
		this.mDirtyFlags = -1L;
		this.slidingPanelLayout.setTag(null);
		this.appBarLayout.setTag(null);
		this.setContainedBinding(toolbar);
		this.setRootTag(view);
		this.invalidateAll();}

	@Override
	public boolean hasPendingBindings(){
		// Also true while the toolbar binding has pending work, so a clean parent with a dirty
		// toolbar still reports pending bindings.
		synchronized(this) { if(this.mDirtyFlags != 0L) return true; }
		if(toolbar.hasPendingBindings()) return true;
		else return false;}

	@Override
	public void invalidateAll(){
		synchronized(this){ this.mDirtyFlags = 2L; }
		toolbar.invalidateAll();
		this.requestRebind();}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch(localFieldId){
		// Local field 0 is the toolbar, the single observed field whose count of 1 is given to
		// super.
		case 0: return this.onChangeToolbar((ToolbarViewModel)object, fieldId);}
		return false;}

	private boolean onChangeToolbar(ToolbarViewModel toolbar, int fieldId){
		// Only fieldId 0 counts as a change; any other id returns false and leaves the flags as
		// they are.
		if(fieldId != 0) return false;
		synchronized(this){
			this.mDirtyFlags |= 1L;}
		return true;}
	
	@Override
	protected void executeBindings(){
		// Flags are cleared under the lock before the toolbar runs, so a change that arrives
		// meanwhile sets a fresh bit.
		synchronized(this) { this.mDirtyFlags = 0L; }
		ViewDataBinding.executeBindingsOn(toolbar);
	}
}
