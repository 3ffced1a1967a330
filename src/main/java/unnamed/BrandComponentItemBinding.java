/*
 * The static table gives each view id a slot; the public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into a 32-slot array, and the private
 * constructor casts slots 1 to 31 into the public fields. A dirty flag, guarded by the object's
 * lock, tracks whether a binding pass is pending, and a pass only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;

/**
 * Binding of brand_component_item: the column header texts, the value labels, the incentive name
 * and the value texts of one brand incentive row. No variables are bound.
 */
public class BrandComponentItemBinding extends ViewDataBinding {
    /**
     * No included layouts are mapped, so mapBindings resolves only the ids in sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /** Maps view ids to slots in the bindings array; slot 0 is the root view. */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 has every bit set, so the binding counts as pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 10 take the top value views in order, so topValueN sits in slot N.
        sViewsWithIds.put(R.id.top_value1_view, 1);
        sViewsWithIds.put(R.id.top_value2_view, 2);
        sViewsWithIds.put(R.id.top_value3_view, 3);
        sViewsWithIds.put(R.id.top_value4_view, 4);
        sViewsWithIds.put(R.id.top_value5_view, 5);
        sViewsWithIds.put(R.id.top_value6_view, 6);
        sViewsWithIds.put(R.id.top_value7_view, 7);
        sViewsWithIds.put(R.id.top_value8_view, 8);
        sViewsWithIds.put(R.id.top_value9_view, 9);
        sViewsWithIds.put(R.id.top_value10_view, 10);
        // Slots 11 to 20 take the incentive labels, label N in slot N + 10; slot 21 then takes the
        // incentive name.
        sViewsWithIds.put(R.id.incentive_label1_view, 11);
        sViewsWithIds.put(R.id.incentive_label2_view, 12);
        sViewsWithIds.put(R.id.incentive_label3_view, 13);
        sViewsWithIds.put(R.id.incentive_label4_view, 14);
        sViewsWithIds.put(R.id.incentive_label5_view, 15);
        sViewsWithIds.put(R.id.incentive_label6_view, 16);
        sViewsWithIds.put(R.id.incentive_label7_view, 17);
        sViewsWithIds.put(R.id.incentive_label8_view, 18);
        sViewsWithIds.put(R.id.incentive_label9_view, 19);
        sViewsWithIds.put(R.id.incentive_label10_view, 20);
        sViewsWithIds.put(R.id.incentive_name_view, 21);
        // Slots 22 to 31 take the values, value N in slot N + 21, for example value 4 in slot 25.
        sViewsWithIds.put(R.id.incentive_value1_view, 22);
        sViewsWithIds.put(R.id.incentive_value2_view, 23);
        sViewsWithIds.put(R.id.incentive_value3_view, 24);
        sViewsWithIds.put(R.id.incentive_value4_view, 25);
        sViewsWithIds.put(R.id.incentive_value5_view, 26);
        sViewsWithIds.put(R.id.incentive_value6_view, 27);
        sViewsWithIds.put(R.id.incentive_value7_view, 28);
        sViewsWithIds.put(R.id.incentive_value8_view, 29);
        sViewsWithIds.put(R.id.incentive_value9_view, 30);
        sViewsWithIds.put(R.id.incentive_value10_view, 31);
    }

    public final TextView topValue1View;
    public final TextView topValue2View;
    public final TextView topValue3View;
    public final TextView topValue4View;
    public final TextView topValue5View;
    public final TextView topValue6View;
    public final TextView topValue7View;
    public final TextView topValue8View;
    public final TextView topValue9View;
    public final TextView topValue10View;
    public final TextView incentiveLabel1View;
    public final TextView incentiveLabel2View;
    public final TextView incentiveLabel3View;
    public final TextView incentiveLabel4View;
    public final TextView incentiveLabel5View;
    public final TextView incentiveLabel6View;
    public final TextView incentiveLabel7View;
    public final TextView incentiveLabel8View;
    public final TextView incentiveLabel9View;
    public final TextView incentiveLabel10View;
    public final TextView incentiveNameView;
    public final TextView incentiveValue1View;
    public final TextView incentiveValue2View;
    public final TextView incentiveValue3View;
    public final TextView incentiveValue4View;
    public final TextView incentiveValue5View;
    public final TextView incentiveValue6View;
    public final TextView incentiveValue7View;
    public final TextView incentiveValue8View;
    public final TextView incentiveValue9View;
    public final TextView incentiveValue10View;

    /** Binds the views of an inflated brand_component_item. */
    public BrandComponentItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // 32 is the slot count: slot 0 for the root plus the 31 mapped ids; an id missing from the
        // tree leaves its slot null, and so its field.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 32, sIncludes, sViewsWithIds));
    }

    private BrandComponentItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // 0 is the count of observable fields this binding watches.
        super(dataBindingComponent, view, 0);
        // Each slot is cast to TextView; a view of another type under a mapped id would throw
        // ClassCastException here.
        this.topValue1View = (TextView) bindings[1];
        this.topValue2View = (TextView) bindings[2];
        this.topValue3View = (TextView) bindings[3];
        this.topValue4View = (TextView) bindings[4];
        this.topValue5View = (TextView) bindings[5];
        this.topValue6View = (TextView) bindings[6];
        this.topValue7View = (TextView) bindings[7];
        this.topValue8View = (TextView) bindings[8];
        this.topValue9View = (TextView) bindings[9];
        this.topValue10View = (TextView) bindings[10];
        this.incentiveLabel1View = (TextView) bindings[11];
        this.incentiveLabel2View = (TextView) bindings[12];
        this.incentiveLabel3View = (TextView) bindings[13];
        this.incentiveLabel4View = (TextView) bindings[14];
        this.incentiveLabel5View = (TextView) bindings[15];
        this.incentiveLabel6View = (TextView) bindings[16];
        this.incentiveLabel7View = (TextView) bindings[17];
        this.incentiveLabel8View = (TextView) bindings[18];
        this.incentiveLabel9View = (TextView) bindings[19];
        this.incentiveLabel10View = (TextView) bindings[20];
        this.incentiveNameView = (TextView) bindings[21];
        this.incentiveValue1View = (TextView) bindings[22];
        this.incentiveValue2View = (TextView) bindings[23];
        this.incentiveValue3View = (TextView) bindings[24];
        this.incentiveValue4View = (TextView) bindings[25];
        this.incentiveValue5View = (TextView) bindings[26];
        this.incentiveValue6View = (TextView) bindings[27];
        this.incentiveValue7View = (TextView) bindings[28];
        this.incentiveValue8View = (TextView) bindings[29];
        this.incentiveValue9View = (TextView) bindings[30];
        this.incentiveValue10View = (TextView) bindings[31];
        ((View) bindings[0]).setTag(null);
        // Tags the root as belonging to this binding, after the root's own tag has been cleared.
        setRootTag(view);
        // Sets the dirty flag and schedules a pass, which then clears it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only resets the flag; the lock matches the one invalidateAll
        // and hasPendingBindings take.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 marks the one pending state; any non-zero value makes hasPendingBindings true.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every id with false, as the layout declares no variables.
        return false;
    }
}
