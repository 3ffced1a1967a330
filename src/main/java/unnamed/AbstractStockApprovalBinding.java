/*
 * Abstract data-binding holder for the approval screen. The constructor stores each view as a
 * final field, and subclasses implement setItem to push a StockApprovalItem into those views.
 * getItem only returns the protected item field, which subclass code alone can assign.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding base for the stock approval tab screen: the date range cards, the submit button and the
 * approval tabs.
 */
public abstract class AbstractStockApprovalBinding extends ViewDataBinding {

    public final ConstraintLayout container;
    /**
     * A ConstraintLayout helper that sits at the far edge of the views it references, so other
     * views can align past whichever of them is larger.
     */
    public final Barrier datesBarrier;
    public final View endDateDivider;
    public final CardView endDateCard;
    public final ImageView endDateIcon;
    /**
     * The submit button is exposed like every other view; no click handling is attached in this
     * class.
     */
    public final Button submitButton;
    public final View buttonDivider;
    public final TextView endDateText;
    public final TextView startDateText;
    public final View startDateDivider;
    public final CardView startDateCard;
    public final ImageView startDateIcon;
    /**
     * The tab strip and the ViewPager2 are separate fields; nothing here connects them or sets a
     * pager adapter.
     */
    public final TabLayout stockApprovalTabLay;
    public final ViewPager2 stockApprovalTabViewPager;

    /**
     * The bound item; null until {@link #setItem} is called.
     */
    protected StockApprovalItem item;

    protected AbstractStockApprovalBinding(Object bindingComponent, View root, int localFieldCount,
                                           ConstraintLayout container, Barrier datesBarrier,
                                           View endDateDivider, CardView endDateCard,
                                           ImageView endDateIcon, Button submitButton,
                                           View buttonDivider, TextView endDateText,
                                           TextView startDateText, View startDateDivider,
                                           CardView startDateCard, ImageView startDateIcon,
                                           TabLayout stockApprovalTabLay,
                                           ViewPager2 stockApprovalTabViewPager) {
        // The superclass receives the root and the count of observable local fields before the
        // view fields are stored.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.datesBarrier = datesBarrier;
        this.endDateDivider = endDateDivider;
        this.endDateCard = endDateCard;
        this.endDateIcon = endDateIcon;
        this.submitButton = submitButton;
        this.buttonDivider = buttonDivider;
        this.endDateText = endDateText;
        this.startDateText = startDateText;
        this.startDateDivider = startDateDivider;
        this.startDateCard = startDateCard;
        this.startDateIcon = startDateIcon;
        this.stockApprovalTabLay = stockApprovalTabLay;
        this.stockApprovalTabViewPager = stockApprovalTabViewPager;
    }

    /**
     * Binds the date range and submit state of the approval screen.
     */
    public abstract void setItem(StockApprovalItem item);

    /**
     * Returns the bound item, or null.
     */
    public StockApprovalItem getItem() {
        // Only reads the field; no binding or refresh happens here.
        return item;
    }
}
