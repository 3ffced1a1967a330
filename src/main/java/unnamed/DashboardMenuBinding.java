/*
 * Data-binding base for a layout of header, search, filter and note inputs, several text labels, a
 * type spinner and a bottom bar. Subclasses implement setDataModel for a StockRequestDetail and
 * can keep it in the protected dataModel field. Every view reference is passed in once through the
 * constructor and kept in a public final field.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DashboardMenuBinding extends ViewDataBinding {
    /**
     * Protected so a subclass's setDataModel can store the model it binds; nothing in this class
     * assigns it.
     */
    protected StockRequestDetail dataModel;
    public final TextView headerTitle;
    public final EditText searchEdit;
    public final RelativeLayout searchLayout;
    public final TextView emptyText;
    public final TextView countText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView statusText;
    public final EditText filterEdit;
    public final RelativeLayout filterLayout;
    public final TextView summaryText;
    public final TextView totalText;
    public final TextView footerText;
    public final EditText noteEdit;
    public final RelativeLayout noteLayout;
    public final Spinner typeSpinner;
    public final RelativeLayout bottomLayout;

    protected DashboardMenuBinding(Object bindingComponent, View root, int localFieldCount,
                                   TextView headerTitle, EditText searchEdit, RelativeLayout searchLayout,
                                   TextView emptyText, TextView countText, TextView subtitleText,
                                   TextView dateText, TextView statusText, EditText filterEdit,
                                   RelativeLayout filterLayout, TextView summaryText, TextView totalText,
                                   TextView footerText, EditText noteEdit, RelativeLayout noteLayout,
                                   Spinner typeSpinner, RelativeLayout bottomLayout) {
        // The component, root view and local field count go straight to ViewDataBinding; the
        // remaining arguments must arrive in the order of the fields they fill.
        super(bindingComponent, root, localFieldCount);
        this.headerTitle = headerTitle;
        this.searchEdit = searchEdit;
        this.searchLayout = searchLayout;
        this.emptyText = emptyText;
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.filterEdit = filterEdit;
        this.filterLayout = filterLayout;
        this.summaryText = summaryText;
        this.totalText = totalText;
        this.footerText = footerText;
        this.noteEdit = noteEdit;
        this.noteLayout = noteLayout;
        this.typeSpinner = typeSpinner;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Each concrete binding decides how the given StockRequestDetail is applied to its views.
     */
    public abstract void setDataModel(StockRequestDetail stockRequestDetail);
}
