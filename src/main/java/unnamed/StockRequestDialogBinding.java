/*
 * Binding for a dialog layout with a reason spinner, three action buttons and five text views: it
 * passes component and root to PlainLayoutBinding, then looks up nine views once and keeps them as
 * final fields.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the stock_request_dialog layout.
 */
public class StockRequestDialogBinding extends PlainLayoutBinding {

    public final Spinner reasonSpinner;
    public final TextView errorText;
    public final TextView salesmanNameText;
    public final TextView totalValueText;
    public final TextView orderCountText;
    public final TextView dateText;
    public final Button approveButton;
    public final Button cancelButton;
    public final Button rejectButton;

    /**
     * Lookups run after the superclass constructor, against the given root; findViewById returns
     * null for an id absent from the inflated layout, and that null stays in the final field.
     */
    public StockRequestDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.reasonSpinner = root.findViewById(R.id.reason_spinner);
        this.errorText = root.findViewById(R.id.error_text);
        this.salesmanNameText = root.findViewById(R.id.salesmanNameText);
        this.totalValueText = root.findViewById(R.id.total_value_text);
        this.orderCountText = root.findViewById(R.id.order_count_text);
        this.dateText = root.findViewById(R.id.dateText);
        this.approveButton = root.findViewById(R.id.approve_button);
        this.cancelButton = root.findViewById(R.id.cancel_button);
        this.rejectButton = root.findViewById(R.id.reject_button);
    }
}
