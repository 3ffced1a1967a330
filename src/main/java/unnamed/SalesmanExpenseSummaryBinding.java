/*
 * Binds the views of the salesman expense summary layout, looking up seven required children and
 * failing with the name of the first one missing. The layout root is itself the CoordinatorLayout,
 * so getRoot() and the public coordinatorLayout field hold the same view. inflate always inflates
 * without attaching and then adds the view to the parent itself when asked.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the salesman expenses summary layout.
 */
public final class SalesmanExpenseSummaryBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Of the views passed in, only the root and the coordinator are kept. The other lookups only
     * confirm that those views exist.
     */
    private SalesmanExpenseSummaryBinding(CoordinatorLayout rootView, TextView calAmtTxt,
            CoordinatorLayout coordinatorLayout, Button expSubmitBtn, LinearLayout expenseHeader,
            TextView expensesDateTxt, TextView expensesEmptyTxt, RecyclerView expensesRecyclerview,
            TextView totExpensesAmountTxt) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
    }

    /**
     * Children are looked up in a fixed order, and id always holds the one being checked. If
     * expense_header is missing, for example, the exception names that ID and the later views are
     * not looked up.
     */
    public static SalesmanExpenseSummaryBinding bind(View rootView) {
        // id tracks the view being looked up, for the error message below
        int id = R.id.cal_amt_txt;
        TextView calAmtTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.cal_amt_txt);
        if (calAmtTxt != null) {
            // The root is cast without a check, so the layout's root must be a CoordinatorLayout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
            id = R.id.exp_submit_btn;
            Button expSubmitBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.exp_submit_btn);
            if (expSubmitBtn != null) {
                id = R.id.expense_header;
                LinearLayout expenseHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.expense_header);
                if (expenseHeader != null) {
                    id = R.id.expenses_date_txt;
                    TextView expensesDateTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.expenses_date_txt);
                    if (expensesDateTxt != null) {
                        id = R.id.expenses_empty_txt;
                        TextView expensesEmptyTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.expenses_empty_txt);
                        if (expensesEmptyTxt != null) {
                            id = R.id.expenses_recyclerview;
                            RecyclerView expensesRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.expenses_recyclerview);
                            if (expensesRecyclerview != null) {
                                id = R.id.tot_expenses_amount_txt;
                                TextView totExpensesAmountTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.tot_expenses_amount_txt);
                                if (totExpensesAmountTxt != null) {
                                    return new SalesmanExpenseSummaryBinding(coordinatorLayout, calAmtTxt, coordinatorLayout,
                                            expSubmitBtn, expenseHeader, expensesDateTxt, expensesEmptyTxt,
                                            expensesRecyclerview, totExpensesAmountTxt);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException with the resource name, not with the
        // numeric ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly.
     */
    public static SalesmanExpenseSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_salesman_expences_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
