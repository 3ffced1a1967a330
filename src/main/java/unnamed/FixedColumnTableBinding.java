/*
 * Binds the views of a table with a fixed first column. bind looks up sixteen child views by
 * resource id in a fixed order and builds the binding only when every one is found. The
 * constructor keeps the root plus six views callers use: two recyclers, the empty-data text and
 * three header texts; the other lookups only prove those views exist. When a lookup fails the
 * search stops at that id and bind throws a NullPointerException naming the missing resource.
 * getRoot returns the ConstraintLayout root.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import androidx.viewbinding.ViewBinding;

public final class FixedColumnTableBinding implements ViewBinding {

    /**
     * Header text of the achieved column, from the tvAchievedHeader id.
     */
    public final TextView achievedHeader;

    /**
     * Text view with the txtBrandProduct id.
     */
    public final TextView brandProductText;

    /**
     * Text shown when the table has no data, from the emptyDataTxt id.
     */
    public final TextView emptyDataText;

    /**
     * RecyclerView for the fixed first column, from the rv_1 id.
     */
    public final RecyclerView firstColumnRecycler;

    /**
     * Header text from the tvNameHeader id; the tvNameHeader1 view is checked in bind but not
     * kept.
     */
    public final TextView nameHeader;

    /**
     * RecyclerView for the other columns, from the rv_2 id.
     */
    public final RecyclerView otherColumnRecycler;

    /**
     * The inflated root; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    /**
     * Takes every bound view in lookup order but stores only the root and six views; the other
     * arguments, including the repeated parent root, are dropped.
     */
    private FixedColumnTableBinding(ConstraintLayout rootView, Guideline FirstItemGuideLine, LinearLayout OtherTableTitles, TextView emptyTxt, ConstraintLayout fixedColumnRecyclerConstrain, NestedScrollView fixedColumnRecyclerNested, ConstraintLayout parent, HorizontalScrollView fixedFirstColumnHorz, ConstraintLayout fixedFirstColumnSecConst, RecyclerView rv_1, RecyclerView rv_2, View title_background, TextView tvAchievedHeader, TextView tvNameHeader, TextView tvNameHeader1, TextView tvPercent, TextView tvTargetHeader, TextView txtBrandProduct) {
        this.rootView = rootView;
        this.emptyDataText = emptyTxt;
        this.firstColumnRecycler = rv_1;
        this.otherColumnRecycler = rv_2;
        this.achievedHeader = tvAchievedHeader;
        this.nameHeader = tvNameHeader;
        this.brandProductText = txtBrandProduct;
    }

    public static FixedColumnTableBinding bind(View rootView) {
        // Holds the id of the current lookup, so after a failed lookup it still names the view
        // that was missing.
        int id;
        View checkChild;
        View titleBackground;
        View checkChild3;
        id = R.id.FirstItemGuideLine;
        // findChildViewById searches below rootView; a null result skips every later lookup and
        // falls through to the exception.
        Guideline firstItemGuideLine = (Guideline)ViewBindings.findChildViewById(rootView, id);
        if (firstItemGuideLine != null) {
            id = R.id.OtherTableTitles;
            LinearLayout otherTableTitles = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (otherTableTitles != null) {
                id = R.id.emptyDataTxt;
                TextView emptyDataTxt = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (emptyDataTxt != null) {
                    id = R.id.fixedColumnRecyclerConstrain;
                    ConstraintLayout fixedColumnRecyclerConstrain = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                    if (fixedColumnRecyclerConstrain != null) {
                        id = R.id.fixedColumnRecyclerNested;
                         checkChild = ViewBindings.findChildViewById(rootView, id);
                        NestedScrollView fixedColumnRecyclerNested = (NestedScrollView)checkChild;
                        if (fixedColumnRecyclerNested != null) {
                            // The root itself must be a ConstraintLayout; any other view type
                            // throws ClassCastException here instead of the missing-view error.
                            ConstraintLayout myLayout = (ConstraintLayout) rootView;
                            id = R.id.fixedFirstColumnHorz;
                            checkChild = ViewBindings.findChildViewById(rootView, id);
                            HorizontalScrollView fixedFirstColumnHorz = (HorizontalScrollView)checkChild;
                            if (fixedFirstColumnHorz != null) {
                                id = R.id.fixedFirstColumnSecConst;
                                checkChild = ViewBindings.findChildViewById(rootView, id);
                                ConstraintLayout fixedFirstColumnSecConst = (ConstraintLayout)checkChild;
                                if (fixedFirstColumnSecConst != null) {
                                    id = R.id.rv_1;
                                    checkChild = ViewBindings.findChildViewById(rootView, id);
                                    RecyclerView rv1 = (RecyclerView)checkChild;
                                    if (rv1 != null) {
                                        id = R.id.rv_2;
                                        checkChild = ViewBindings.findChildViewById(rootView, id);
                                        RecyclerView rv2 = (RecyclerView)checkChild;
                                        if (rv2 != null) {
                                            id = R.id.title_background;
                                            // Kept as a plain View with no cast, since only its
                                            // presence is checked.
                                            titleBackground = ViewBindings.findChildViewById(rootView, id);
                                            if (titleBackground != null) {
                                                id = R.id.tvAchievedHeader;
                                                checkChild3 = ViewBindings.findChildViewById(rootView, id);
                                                TextView tvAchievedHeader = (TextView)checkChild3;
                                                if (tvAchievedHeader != null) {
                                                    id = R.id.tvNameHeader;
                                                     checkChild3 = ViewBindings.findChildViewById(rootView, id);
                                                    TextView tvNameHeader = (TextView)checkChild3;
                                                    if (tvNameHeader != null) {
                                                        id = R.id.tvNameHeader1;
                                                         checkChild3 = ViewBindings.findChildViewById(rootView, id);
                                                        TextView tvNameHeader1 = (TextView)checkChild3;
                                                        if (tvNameHeader1 != null) {
                                                            id = R.id.tvPercent;
                                                             checkChild3 = ViewBindings.findChildViewById(rootView, id);
                                                            TextView tvPercent = (TextView)checkChild3;
                                                            if (tvPercent != null) {
                                                                id = R.id.tvTargetHeader;
                                                                 checkChild3 = ViewBindings.findChildViewById(rootView, id);
                                                                TextView tvTargetHeader = (TextView)checkChild3;
                                                                if (tvTargetHeader != null) {
                                                                    id = R.id.txtBrandProduct;
                                                                     checkChild3 = ViewBindings.findChildViewById(rootView, id);
                                                                    TextView txtBrandProduct = (TextView)checkChild3;
                                                                    if (txtBrandProduct != null) {
                                                                        // Reached only when all sixteen lookups succeeded;
                                                                        // the root is passed twice, as rootView and as
                                                                        // parent.
                                                                        return new FixedColumnTableBinding(myLayout, firstItemGuideLine, otherTableTitles, emptyDataTxt, fixedColumnRecyclerConstrain, fixedColumnRecyclerNested, myLayout, fixedFirstColumnHorz, fixedFirstColumnSecConst, rv1, rv2, titleBackground, tvAchievedHeader, tvNameHeader, tvNameHeader1, tvPercent, tvTargetHeader, txtBrandProduct);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if rv_2 is missing, id still equals R.id.rv_2 and its resource name goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, not a null return, so bind never
        // returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received.
        return this.rootView;
    }
}
