/*
 * Adapts an editor-action callback to StockTakeFragment.qtyEditorAction. The constructor captures
 * the fragment, the spinner, the search and amount fields, the product, its position, a type int
 * and the dialog. Each onEditorAction call forwards all of them together with the view, the action
 * ID and the key event. The handler keeps no state of its own and returns whatever the static
 * method returns, which tells the TextView whether the action was consumed.
 */
package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantalio.productsfa.models.OrderProduct;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

  public final StockTakeFragment owner;
  public final Spinner spinner;
  public final EditText searchField;
  public final OrderProduct item;
  public final EditText amountField;
  public final int position;
  public final int type;
  public final Dialog dialog;

  public EditorActionHandler(StockTakeFragment owner, Spinner spinner, EditText searchField, OrderProduct item, EditText amountField, int position, int type, Dialog dialog) {
    this.owner = owner;
    this.spinner = spinner;
    this.searchField = searchField;
    this.item = item;
    this.amountField = amountField;
    this.position = position;
    this.type = type;
    this.dialog = dialog;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    StockTakeFragment thiz = this.owner;
    Spinner lSpinner = this.spinner;
    EditText lSearchField = this.searchField;
    OrderProduct lItem = this.item;
    EditText lAmountField = this.amountField;
    int lPosition = this.position;
    int lType = this.type;
    Dialog lDialog = this.dialog;
    return StockTakeFragment.qtyEditorAction(thiz, lSpinner, lSearchField, lItem, lAmountField, lPosition, lType, lDialog, textView, actionId, event);
  }

}
