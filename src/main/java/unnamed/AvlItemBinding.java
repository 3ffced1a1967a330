/*
 * Binds a list-item layout of 69 identified views (containers, images, texts and divider lines) to
 * fields of AvlItemBindingBase, with no bound variables or observed fields. The public constructor
 * has mapBindings fill a 70-slot array using the id-to-slot table built in the static block. The
 * private constructor then hands each slot, cast to its view type, to the base class. dirtyFlags
 * tracks pending work: it starts nonzero, invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it, so a bind pass changes no view content.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;
import androidx.databinding.DataBindingComponent;

public class AvlItemBinding extends AvlItemBindingBase {
    /**
     * No included layouts, so mapBindings gets null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array; slot 0 is not listed here and
     * is passed to the base as the first ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 has every bit set, so a new binding reports pending bindings until executeBindings runs;
     * 0 means nothing is pending.
     */
    private long dirtyFlags = -1;


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags under the lock is the whole bind pass, since there are no
            // variables to push into views.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, whether the initial -1 or the 1 set by invalidateAll, counts as
            // pending.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The binding is marked dirty before the rebind is requested, so hasPendingBindings
            // reports true while that rebind is outstanding.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields passed to the base, no change notification ever leads to a
        // rebind.
        return false;
    }

    static {
        // Slot numbers must match the indices read in the private constructor; for example slot 4
        // (target1) is cast to ImageView there, so changing one side alone casts the wrong view.
        sViewsWithIds.put(R.id.txtBrandName, 1);
        sViewsWithIds.put(R.id.linear_layout1, 2);
        sViewsWithIds.put(R.id.consLayout1, 3);
        sViewsWithIds.put(R.id.target1, 4);
        sViewsWithIds.put(R.id.txtHeaderDisplay1, 5);
        sViewsWithIds.put(R.id.txtDisplay1, 6);
        sViewsWithIds.put(R.id.consLayout2, 7);
        sViewsWithIds.put(R.id.target2, 8);
        sViewsWithIds.put(R.id.txtHeaderDisplay2, 9);
        sViewsWithIds.put(R.id.txtDisplay2, 10);
        sViewsWithIds.put(R.id.consLayout3, 11);
        sViewsWithIds.put(R.id.img3, 12);
        sViewsWithIds.put(R.id.txtHeaderDisplay3, 13);
        sViewsWithIds.put(R.id.txtDisplay3, 14);
        sViewsWithIds.put(R.id.consLayout4, 15);
        sViewsWithIds.put(R.id.img4, 16);
        sViewsWithIds.put(R.id.txtHeaderDisplay4, 17);
        sViewsWithIds.put(R.id.txtDisplay4, 18);
        sViewsWithIds.put(R.id.consLayout5, 19);
        sViewsWithIds.put(R.id.img5, 20);
        sViewsWithIds.put(R.id.txtHeaderDisplay5, 21);
        sViewsWithIds.put(R.id.txtDisplay5, 22);
        sViewsWithIds.put(R.id.consLayout6, 23);
        sViewsWithIds.put(R.id.img6, 24);
        sViewsWithIds.put(R.id.txtHeaderDisplay6, 25);
        sViewsWithIds.put(R.id.txtDisplay6, 26);
        sViewsWithIds.put(R.id.consLayout7, 27);
        sViewsWithIds.put(R.id.img7, 28);
        sViewsWithIds.put(R.id.txtHeaderDisplay7, 29);
        sViewsWithIds.put(R.id.txtDisplay7, 30);
        sViewsWithIds.put(R.id.consLayout8, 31);
        sViewsWithIds.put(R.id.img8, 32);
        sViewsWithIds.put(R.id.txtHeaderDisplay8, 33);
        sViewsWithIds.put(R.id.txtDisplay8, 34);
        sViewsWithIds.put(R.id.viewLine5, 35);
        sViewsWithIds.put(R.id.consLayout9, 36);
        sViewsWithIds.put(R.id.img9, 37);
        sViewsWithIds.put(R.id.txtHeaderDisplay9, 38);
        sViewsWithIds.put(R.id.txtDisplay9, 39);
        sViewsWithIds.put(R.id.txtLine5, 40);
        sViewsWithIds.put(R.id.consLayout10, 41);
        sViewsWithIds.put(R.id.img10, 42);
        sViewsWithIds.put(R.id.txtHeaderDisplay10, 43);
        sViewsWithIds.put(R.id.txtDisplay10, 44);
        sViewsWithIds.put(R.id.linear_layout2, 45);
        sViewsWithIds.put(R.id.consLayout11, 46);
        sViewsWithIds.put(R.id.img11, 47);
        sViewsWithIds.put(R.id.txtHeaderDisplay11, 48);
        sViewsWithIds.put(R.id.txtDisplay11, 49);
        sViewsWithIds.put(R.id.viewLine7, 50);
        sViewsWithIds.put(R.id.consLayout12, 51);
        sViewsWithIds.put(R.id.img12, 52);
        sViewsWithIds.put(R.id.txtHeaderDisplay12, 53);
        sViewsWithIds.put(R.id.txtDisplay12, 54);
        sViewsWithIds.put(R.id.viewLine8, 55);
        sViewsWithIds.put(R.id.consLayout13, 56);
        sViewsWithIds.put(R.id.img13, 57);
        sViewsWithIds.put(R.id.txtHeaderDisplay13, 58);
        sViewsWithIds.put(R.id.txtDisplay13, 59);
        sViewsWithIds.put(R.id.viewLine9, 60);
        sViewsWithIds.put(R.id.consLayout14, 61);
        sViewsWithIds.put(R.id.img14, 62);
        sViewsWithIds.put(R.id.txtHeaderDisplay14, 63);
        sViewsWithIds.put(R.id.txtDisplay14, 64);
        sViewsWithIds.put(R.id.viewLine10, 65);
        sViewsWithIds.put(R.id.consLayout15, 66);
        sViewsWithIds.put(R.id.img15, 67);
        sViewsWithIds.put(R.id.txtHeaderDisplay15, 68);
        sViewsWithIds.put(R.id.txtDisplay15, 69);
    }

    public AvlItemBinding(
        DataBindingComponent dataBindingComponent,
        View view) {
        // 70 is the array size: slot 0 plus the 69 mapped ids; chaining through this(...) lets the
        // views be found before the super call, which must come first.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 70, sIncludes, sViewsWithIds));
    }

    private AvlItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the second
        // ConstraintLayout is slot 3 (consLayout1) and the third is slot 41 (consLayout10), so
        // edits must keep both orders aligned.
        super(dataBindingComponent, view, 0, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[41], (ConstraintLayout) bindings[46], (ConstraintLayout) bindings[51], (ConstraintLayout) bindings[56], (ConstraintLayout) bindings[61], (ConstraintLayout) bindings[66], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[19], (ConstraintLayout) bindings[23], (ConstraintLayout) bindings[27], (ConstraintLayout) bindings[31], (ConstraintLayout) bindings[36], (ImageView) bindings[42], (ImageView) bindings[47], (ImageView) bindings[52], (ImageView) bindings[57], (ImageView) bindings[62], (ImageView) bindings[67], (ImageView) bindings[12], (ImageView) bindings[16], (ImageView) bindings[20], (ImageView) bindings[24], (ImageView) bindings[28], (ImageView) bindings[32], (ImageView) bindings[37], (LinearLayout) bindings[2], (LinearLayout) bindings[45], (ImageView) bindings[4], (ImageView) bindings[8], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[44], (TextView) bindings[49], (TextView) bindings[54], (TextView) bindings[59], (TextView) bindings[64], (TextView) bindings[69], (TextView) bindings[10], (TextView) bindings[14], (TextView) bindings[18], (TextView) bindings[22], (TextView) bindings[26], (TextView) bindings[30], (TextView) bindings[34], (TextView) bindings[39], (TextView) bindings[5], (TextView) bindings[43], (TextView) bindings[48], (TextView) bindings[53], (TextView) bindings[58], (TextView) bindings[63], (TextView) bindings[68], (TextView) bindings[9], (TextView) bindings[13], (TextView) bindings[17], (TextView) bindings[21], (TextView) bindings[25], (TextView) bindings[29], (TextView) bindings[33], (TextView) bindings[38], (TextView) bindings[40], (View) bindings[65], (View) bindings[35], (View) bindings[50], (View) bindings[55], (View) bindings[60]);
        // rootLayout is filled by the super call above; its tag is cleared before setRootTag ties
        // this binding to the inflated root view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Ends construction with the binding marked dirty and a rebind requested.
        invalidateAll();
    }
}
