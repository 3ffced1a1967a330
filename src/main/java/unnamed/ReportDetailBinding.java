package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Abstract data-binding base that takes a long list of views. Only the ConstraintLayout passed as
 * contentLayout is stored; every other view argument is handed in and not kept.
 */
public abstract class ReportDetailBinding extends ViewDataBinding {

    /**
     * The only view reference this base class exposes to subclasses and callers.
     */
    public final ConstraintLayout contentLayout;

    /**
     * contentLayout is the sixteenth view argument. Subclasses that need any of the other views
     * must keep their own references, because this constructor stores none of them.
     */
    protected ReportDetailBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout relativeLayout, ViewPager2 viewPager2, TextView textView, LinearLayout linearLayout, TextView textView2, TextView textView3, NestedScrollView nestedScrollView, LinearLayout linearLayout2, CardView cardView, RelativeLayout relativeLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, TextView textView4, LinearLayout linearLayout5, SwitchCompat switchCompat, ConstraintLayout contentLayout, TextView textView5, TextView textView6, TextView textView7, CardView cardView2, RecyclerView recyclerView, RecyclerView recyclerView2, RelativeLayout relativeLayout3, View view2, TextView textView8, LinearLayout linearLayout6, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, ImageView imageView, LinearLayout linearLayout7) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
    }
}
