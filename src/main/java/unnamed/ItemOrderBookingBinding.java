/*
 * Holds the views of an order booking product row for a data binding subclass. The subclass passes
 * nearly every view into the constructor in one fixed order, and the constructor stores each one
 * in the field of the same name. Three more views are looked up by id from the root instead. The
 * LayoutFlags field is protected so that the subclass implementing setNormalOrderBookingListener
 * can store it, and the getter returns it as is.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding base for an order booking product row: prices, scheme information, the quantity and
 * stock entry fields with their UOM lists, and the row flags that show or hide each part.
 */
public abstract class ItemOrderBookingBinding extends ViewDataBinding {

    /**
     * The views are public and final, so screen code can reach each one directly once the binding
     * is built, and none is reassigned later.
     */
    public final View bottomBg;
    /**
     * Typed as plain View, so using any method of a subtype needs a cast.
     */
    public final View e2eCountLayout;
    public final TextView schemePriceTxt;
    public final TextView schemePriceValueTxt;
    public final LinearLayout focLay;
    public final TextView focQtyValue;
    /**
     * A ConstraintLayout Group, where visibility set on it applies to every view it references, so
     * the order UOM parts can be shown or hidden in one call.
     */
    public final Group orderUomGroup;
    /**
     * Does the same for the stock views it references.
     */
    public final Group stockGroup;
    public final View schemePriceDivider;
    public final TextView kgRateLine;
    public final TextView kgRateTxt;
    /**
     * A barrier sits at the outermost edge of the views it references, so views constrained to it
     * move as those views grow, shrink or hide.
     */
    public final Barrier lTotalBarrier;
    public final TextView label;
    public final LinearLayout layoutStockSpinner;
    /**
     * Guidelines give fixed lines for views to be constrained to, and they draw nothing
     * themselves.
     */
    public final Guideline leftMarginGuide;
    public final LinearLayout lineLevelLayout;
    public final TextView lineLevelValue;
    public final Guideline middleMarginGuide;
    /**
     * Hiding a LinearLayout such as this one hides all of its children at once.
     */
    public final LinearLayout mrpLinLay;
    public final Barrier mrpTotalBarrier;
    public final TextView mrpTxt;
    public final View schemeSuggestionBg;
    public final LinearLayout orderUomLayout;
    public final ImageView outletInfo;
    public final TextView perUomTxt;
    public final TextView perUomValue;
    public final LinearLayout perUomValueLayout;
    public final View schemePriceBg;
    public final Barrier productNameBarrier;
    public final TextView productNameTxt;
    public final LinearLayout ptrLinLay;
    /**
     * Quantity entry whose text is whatever the user types, so code reading it has to handle empty
     * or non-numeric text.
     */
    public final EditText quantityTxt;
    public final Barrier quantityTxtBottomBarrier;
    public final View quantityTxtWhiteBg;
    public final Guideline rightEndGuide;
    public final Guideline rightLevelEndGuide;
    public final Guideline rightMarginGuide;
    public final View schemeLabelBg;
    /**
     * A nested ConstraintLayout, so its children are constrained to each other and to it, not to
     * the guidelines and barriers of the row.
     */
    public final ConstraintLayout schemeInfoLayout;
    public final TextView schemeLabelTxt;
    /**
     * A RelativeLayout, so its children are placed by RelativeLayout rules and cannot use the
     * row's guidelines or barriers.
     */
    public final RelativeLayout schemeLayout;
    public final Barrier schemeLayoutBarrier;
    public final TextView schemePriceAmountTxt;
    public final TextView schemeSuggestionTxt;
    public final TextView sellingPriceTxt;
    public final Barrier stockCheckLevelBarrier;
    /**
     * Stock entry, an EditText like quantityTxt, so its text may also be empty.
     */
    public final EditText stockChk;
    public final Barrier stockChkBottomBarrier;
    public final View stockChkWhiteBg;
    /**
     * The stock UOM choice is held both as a RecyclerView and as a Spinner, so either can be
     * filled or hidden.
     */
    public final RecyclerView stockUomRecyclerview;
    /**
     * A Spinner shows no choices until it has an adapter.
     */
    public final Spinner stockUomSpinner;
    public final Barrier suggessionRecyclerviewBarrier;
    /**
     * Like the other RecyclerViews of the row, it shows no rows until an adapter is set.
     */
    public final RecyclerView suggestionRecyclerview;
    public final Guideline topMarginGuide;
    public final TextView txtPTR;
    /**
     * The third RecyclerView of the row, alongside stockUomRecyclerview and
     * suggestionRecyclerview, and each takes its own adapter.
     */
    public final RecyclerView uomRecyclerview;
    public final ImageView vanSalesFreeQty;
    public final ImageView schemeLabelIcon;
    public final ImageView schemeLabelImage;
    public final View youHaveBg;
    public final TextView youHaveTxt;
    /**
     * actionView and the two compact hidden views are not constructor parameters; they are found
     * by id at the end of the constructor.
     */
    public final View actionView;
    public final View compactHiddenView;
    public final View compactHiddenExtraView;

    /**
     * The bound row flags; null until {@link #setNormalOrderBookingListener} is called.
     */
    protected LayoutFlags mNormalOrderBookingListener;

    /**
     * The parameters after localFieldCount have to arrive in exactly the order of the assignments
     * below. Many of them share a type such as View or TextView, so a swapped pair still compiles
     * and fills the wrong field.
     */
    protected ItemOrderBookingBinding(Object bindingComponent, View root, int localFieldCount,
                                      View bottomBg,
                                      View e2eCountLayout,
                                      TextView schemePriceTxt,
                                      TextView schemePriceValueTxt,
                                      LinearLayout focLay,
                                      TextView focQtyValue,
                                      Group orderUomGroup,
                                      Group stockGroup,
                                      View schemePriceDivider,
                                      TextView kgRateLine,
                                      TextView kgRateTxt,
                                      Barrier lTotalBarrier,
                                      TextView label,
                                      LinearLayout layoutStockSpinner,
                                      Guideline leftMarginGuide,
                                      LinearLayout lineLevelLayout,
                                      TextView lineLevelValue,
                                      Guideline middleMarginGuide,
                                      LinearLayout mrpLinLay,
                                      Barrier mrpTotalBarrier,
                                      TextView mrpTxt,
                                      View schemeSuggestionBg,
                                      LinearLayout orderUomLayout,
                                      ImageView outletInfo,
                                      TextView perUomTxt,
                                      TextView perUomValue,
                                      LinearLayout perUomValueLayout,
                                      View schemePriceBg,
                                      Barrier productNameBarrier,
                                      TextView productNameTxt,
                                      LinearLayout ptrLinLay,
                                      EditText quantityTxt,
                                      Barrier quantityTxtBottomBarrier,
                                      View quantityTxtWhiteBg,
                                      Guideline rightEndGuide,
                                      Guideline rightLevelEndGuide,
                                      Guideline rightMarginGuide,
                                      View schemeLabelBg,
                                      ConstraintLayout schemeInfoLayout,
                                      TextView schemeLabelTxt,
                                      RelativeLayout schemeLayout,
                                      Barrier schemeLayoutBarrier,
                                      TextView schemePriceAmountTxt,
                                      TextView schemeSuggestionTxt,
                                      TextView sellingPriceTxt,
                                      Barrier stockCheckLevelBarrier,
                                      EditText stockChk,
                                      Barrier stockChkBottomBarrier,
                                      View stockChkWhiteBg,
                                      RecyclerView stockUomRecyclerview,
                                      Spinner stockUomSpinner,
                                      Barrier suggessionRecyclerviewBarrier,
                                      RecyclerView suggestionRecyclerview,
                                      Guideline topMarginGuide,
                                      TextView txtPTR,
                                      RecyclerView uomRecyclerview,
                                      ImageView vanSalesFreeQty,
                                      ImageView schemeLabelIcon,
                                      ImageView schemeLabelImage,
                                      View youHaveBg,
                                      TextView youHaveTxt) {
        // localFieldCount is how many observable fields the subclass tracks, and it goes to
        // ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.bottomBg = bottomBg;
        this.e2eCountLayout = e2eCountLayout;
        this.schemePriceTxt = schemePriceTxt;
        this.schemePriceValueTxt = schemePriceValueTxt;
        this.focLay = focLay;
        this.focQtyValue = focQtyValue;
        this.orderUomGroup = orderUomGroup;
        this.stockGroup = stockGroup;
        this.schemePriceDivider = schemePriceDivider;
        this.kgRateLine = kgRateLine;
        this.kgRateTxt = kgRateTxt;
        this.lTotalBarrier = lTotalBarrier;
        this.label = label;
        this.layoutStockSpinner = layoutStockSpinner;
        this.leftMarginGuide = leftMarginGuide;
        this.lineLevelLayout = lineLevelLayout;
        this.lineLevelValue = lineLevelValue;
        this.middleMarginGuide = middleMarginGuide;
        this.mrpLinLay = mrpLinLay;
        this.mrpTotalBarrier = mrpTotalBarrier;
        this.mrpTxt = mrpTxt;
        this.schemeSuggestionBg = schemeSuggestionBg;
        this.orderUomLayout = orderUomLayout;
        this.outletInfo = outletInfo;
        this.perUomTxt = perUomTxt;
        this.perUomValue = perUomValue;
        this.perUomValueLayout = perUomValueLayout;
        this.schemePriceBg = schemePriceBg;
        this.productNameBarrier = productNameBarrier;
        this.productNameTxt = productNameTxt;
        this.ptrLinLay = ptrLinLay;
        this.quantityTxt = quantityTxt;
        this.quantityTxtBottomBarrier = quantityTxtBottomBarrier;
        this.quantityTxtWhiteBg = quantityTxtWhiteBg;
        this.rightEndGuide = rightEndGuide;
        this.rightLevelEndGuide = rightLevelEndGuide;
        this.rightMarginGuide = rightMarginGuide;
        this.schemeLabelBg = schemeLabelBg;
        this.schemeInfoLayout = schemeInfoLayout;
        this.schemeLabelTxt = schemeLabelTxt;
        this.schemeLayout = schemeLayout;
        this.schemeLayoutBarrier = schemeLayoutBarrier;
        this.schemePriceAmountTxt = schemePriceAmountTxt;
        this.schemeSuggestionTxt = schemeSuggestionTxt;
        this.sellingPriceTxt = sellingPriceTxt;
        this.stockCheckLevelBarrier = stockCheckLevelBarrier;
        this.stockChk = stockChk;
        this.stockChkBottomBarrier = stockChkBottomBarrier;
        this.stockChkWhiteBg = stockChkWhiteBg;
        this.stockUomRecyclerview = stockUomRecyclerview;
        this.stockUomSpinner = stockUomSpinner;
        this.suggessionRecyclerviewBarrier = suggessionRecyclerviewBarrier;
        this.suggestionRecyclerview = suggestionRecyclerview;
        this.topMarginGuide = topMarginGuide;
        this.txtPTR = txtPTR;
        this.uomRecyclerview = uomRecyclerview;
        this.vanSalesFreeQty = vanSalesFreeQty;
        this.schemeLabelIcon = schemeLabelIcon;
        this.schemeLabelImage = schemeLabelImage;
        this.youHaveBg = youHaveBg;
        this.youHaveTxt = youHaveTxt;
        // findViewById returns null when the root holds no view with that id, so these three
        // fields may be null when the inflated layout lacks those ids and need checks before use.
        this.actionView = root.findViewById(R.id.action_view);
        this.compactHiddenView = root.findViewById(R.id.compact_hidden_view);
        this.compactHiddenExtraView = root.findViewById(R.id.compact_hidden_extra_view);
    }

    /**
     * Binds the row flags that show or hide the stock, UOM and scheme parts.
     */
    public abstract void setNormalOrderBookingListener(LayoutFlags normalOrderBookingListener);

    /**
     * Returns the bound row flags, or null.
     */
    public LayoutFlags getNormalOrderBookingListener() {
        // Null until a LayoutFlags object is stored in the protected field.
        return mNormalOrderBookingListener;
    }
}
