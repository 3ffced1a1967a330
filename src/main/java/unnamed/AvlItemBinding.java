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
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    static {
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
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 70, sIncludes, sViewsWithIds));
    }

    private AvlItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (ConstraintLayout) objArr[0], (ConstraintLayout) objArr[3], (ConstraintLayout) objArr[41], (ConstraintLayout) objArr[46], (ConstraintLayout) objArr[51], (ConstraintLayout) objArr[56], (ConstraintLayout) objArr[61], (ConstraintLayout) objArr[66], (ConstraintLayout) objArr[7], (ConstraintLayout) objArr[11], (ConstraintLayout) objArr[15], (ConstraintLayout) objArr[19], (ConstraintLayout) objArr[23], (ConstraintLayout) objArr[27], (ConstraintLayout) objArr[31], (ConstraintLayout) objArr[36], (ImageView) objArr[42], (ImageView) objArr[47], (ImageView) objArr[52], (ImageView) objArr[57], (ImageView) objArr[62], (ImageView) objArr[67], (ImageView) objArr[12], (ImageView) objArr[16], (ImageView) objArr[20], (ImageView) objArr[24], (ImageView) objArr[28], (ImageView) objArr[32], (ImageView) objArr[37], (LinearLayout) objArr[2], (LinearLayout) objArr[45], (ImageView) objArr[4], (ImageView) objArr[8], (TextView) objArr[1], (TextView) objArr[6], (TextView) objArr[44], (TextView) objArr[49], (TextView) objArr[54], (TextView) objArr[59], (TextView) objArr[64], (TextView) objArr[69], (TextView) objArr[10], (TextView) objArr[14], (TextView) objArr[18], (TextView) objArr[22], (TextView) objArr[26], (TextView) objArr[30], (TextView) objArr[34], (TextView) objArr[39], (TextView) objArr[5], (TextView) objArr[43], (TextView) objArr[48], (TextView) objArr[53], (TextView) objArr[58], (TextView) objArr[63], (TextView) objArr[68], (TextView) objArr[9], (TextView) objArr[13], (TextView) objArr[17], (TextView) objArr[21], (TextView) objArr[25], (TextView) objArr[29], (TextView) objArr[33], (TextView) objArr[38], (TextView) objArr[40], (View) objArr[65], (View) objArr[35], (View) objArr[50], (View) objArr[55], (View) objArr[60]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
