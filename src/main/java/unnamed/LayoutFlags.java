/*
 * Holds six boolean display flags for data binding, and each setter stores its value and calls
 * notifyPropertyChanged with its own fixed integer id so that bound views refresh. stockLayout,
 * orderUomLayout and showSchemeLabel start true, while showYouHave, showSchemePrice and
 * showSchemeSuggestion start false.
 */
package unnamed;

import androidx.databinding.BaseObservable;

public class LayoutFlags extends BaseObservable {
    private boolean stockLayout = true;
    private boolean orderUomLayout = true;

    public boolean isOrderUomLayout() {
        return orderUomLayout;
    }

    public boolean isShowSchemeLabel() {
        return showSchemeLabel;
    }

    public boolean isShowSchemePrice() {
        return showSchemePrice;
    }

    public boolean isShowSchemeSuggestion() {
        return showSchemeSuggestion;
    }

    public boolean isShowYouHave() {
        return showYouHave;
    }

    public boolean isStockLayout() {
        return stockLayout;
    }

    public void setOrderUomLayout(boolean orderUomLayout) {
        this.orderUomLayout = orderUomLayout;
        // The setters do not compare old and new values, so every call notifies even when the
        // value is unchanged.
        notifyPropertyChanged(71);
    }

    public void setShowSchemeLabel(boolean showSchemeLabel) {
        this.showSchemeLabel = showSchemeLabel;
        notifyPropertyChanged(103);
    }

    public void setShowSchemePrice(boolean showSchemePrice) {
        this.showSchemePrice = showSchemePrice;
        notifyPropertyChanged(104);
    }

    public void setShowSchemeSuggestion(boolean showSchemeSuggestion) {
        this.showSchemeSuggestion = showSchemeSuggestion;
        notifyPropertyChanged(105);
    }

    private boolean showSchemeLabel = true;
    private boolean showYouHave = false;

    public void setShowYouHave(boolean showYouHave) {
        this.showYouHave = showYouHave;
        notifyPropertyChanged(107);
    }

    public void setStockLayout(boolean stockLayout) {
        this.stockLayout = stockLayout;
        notifyPropertyChanged(118);
    }

    private boolean showSchemePrice = false;
    private boolean showSchemeSuggestion = false;
}
