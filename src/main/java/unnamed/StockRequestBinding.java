/*
 * Abstract data binding base that holds 24 views of the stock request screen as final public
 * fields. A subclass looks the views up in its root, passes them to the constructor with the root
 * and its count of observed fields, and each is stored once; this class does no lookup of its own.
 * It accepts no layout variables, since setVariable reports every id as unknown.
 */
package unnamed;

import android.view.View;
import android.inputmethodservice.KeyboardView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding base for the stock request screen: product tabs and lists, the request date card, the
 * order totals and the number keyboard.
 */
public abstract class StockRequestBinding extends ViewDataBinding {

    public final LinearLayout bottomDetailLay;
    /**
     * categoryList, orderbookingRecyclerview and stockDetailsRecyclerview are three separate
     * RecyclerViews, each needing its own adapter to show items.
     */
    public final RecyclerView categoryList;
    public final HorizontalScrollView detailListScroll;
    /**
     * A KeyboardView from android.inputmethodservice, placed in the layout as an ordinary view.
     */
    public final KeyboardView keyboardview;
    public final TextView orderCountTxt;
    public final LinearLayout orderDetailLayout;
    public final TextView orderTotalTxt;
    /**
     * The cancel and submit buttons are only held here; this class attaches no listener to either.
     */
    public final Button orderbookingCancelBtn;
    public final TextView orderbookingEmptyTagTxt;
    public final CoordinatorLayout orderbookingLayout;
    public final RecyclerView orderbookingRecyclerview;
    public final Button orderbookingSubmitBtn;
    /**
     * A Guideline only positions other views in its ConstraintLayout and draws nothing itself.
     */
    public final Guideline productNameGuide;
    public final ConstraintLayout productReportBase;
    public final RelativeLayout productTab;
    public final TextView selectedReqDate;
    public final RecyclerView stockDetailsRecyclerview;
    public final ConstraintLayout stockProdTableLay;
    public final RelativeLayout stockReqCardLay;
    public final ImageView stockRequDateIcon;
    public final LinearLayout tableOtherTitles;
    public final LinearLayout tableTitle;
    /**
     * tvCurrencySymbol and tvTotalLabel are separate views from orderTotalTxt, so symbol, label
     * and amount are set independently.
     */
    public final TextView tvCurrencySymbol;
    public final TextView tvTotalLabel;

    /**
     * Arguments arrive in the same order as the fields and are stored as given, so a null view
     * from the subclass stays null in its field; localFieldCount goes only to ViewDataBinding.
     */
    protected StockRequestBinding(Object bindingComponent, View root, int localFieldCount,
                                  LinearLayout bottomDetailLay,
                                  RecyclerView categoryList,
                                  HorizontalScrollView detailListScroll,
                                  KeyboardView keyboardview,
                                  TextView orderCountTxt,
                                  LinearLayout orderDetailLayout,
                                  TextView orderTotalTxt,
                                  Button orderbookingCancelBtn,
                                  TextView orderbookingEmptyTagTxt,
                                  CoordinatorLayout orderbookingLayout,
                                  RecyclerView orderbookingRecyclerview,
                                  Button orderbookingSubmitBtn,
                                  Guideline productNameGuide,
                                  ConstraintLayout productReportBase,
                                  RelativeLayout productTab,
                                  TextView selectedReqDate,
                                  RecyclerView stockDetailsRecyclerview,
                                  ConstraintLayout stockProdTableLay,
                                  RelativeLayout stockReqCardLay,
                                  ImageView stockRequDateIcon,
                                  LinearLayout tableOtherTitles,
                                  LinearLayout tableTitle,
                                  TextView tvCurrencySymbol,
                                  TextView tvTotalLabel) {
        // The superclass call must come first in Java; ViewDataBinding takes localFieldCount as
        // the number of observable fields it tracks for this binding.
        super(bindingComponent, root, localFieldCount);
        this.bottomDetailLay = bottomDetailLay;
        this.categoryList = categoryList;
        this.detailListScroll = detailListScroll;
        this.keyboardview = keyboardview;
        this.orderCountTxt = orderCountTxt;
        this.orderDetailLayout = orderDetailLayout;
        this.orderTotalTxt = orderTotalTxt;
        this.orderbookingCancelBtn = orderbookingCancelBtn;
        this.orderbookingEmptyTagTxt = orderbookingEmptyTagTxt;
        this.orderbookingLayout = orderbookingLayout;
        this.orderbookingRecyclerview = orderbookingRecyclerview;
        this.orderbookingSubmitBtn = orderbookingSubmitBtn;
        this.productNameGuide = productNameGuide;
        this.productReportBase = productReportBase;
        this.productTab = productTab;
        this.selectedReqDate = selectedReqDate;
        this.stockDetailsRecyclerview = stockDetailsRecyclerview;
        this.stockProdTableLay = stockProdTableLay;
        this.stockReqCardLay = stockReqCardLay;
        this.stockRequDateIcon = stockRequDateIcon;
        this.tableOtherTitles = tableOtherTitles;
        this.tableTitle = tableTitle;
        this.tvCurrencySymbol = tvCurrencySymbol;
        this.tvTotalLabel = tvTotalLabel;
    }

    /**
     * Returning false for every id tells the data binding runtime the variable was not set, so any
     * variable passed here is refused unless a subclass overrides this.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
