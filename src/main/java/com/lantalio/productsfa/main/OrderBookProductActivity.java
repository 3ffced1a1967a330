/*
 * Edits the quantity and unit of one order line and hands the result back. onCreate reads the list
 * index from the "clickedPosition" extra, takes the product at that index and the details map from
 * the DataSyncManager singleton, and builds the form in code. save checks the quantity, writes
 * quantity and unit into that same OrderProduct object and returns position, quantity and unit as
 * a RESULT_OK intent. The singleton must already hold the map and the list when this screen
 * starts, because nothing here loads them.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import unnamed.DataSyncManager;

/**
 * Quantity and UOM entry for one product of the order booking list. The booking screen hands
 * over the product's details (DataSyncManager params) and its list; saving returns the list
 * position, quantity and UOM, and also writes them into the shared list.
 */
public class OrderBookProductActivity extends AppCompatActivity {

    private static final String TAG = "OrderBookProductActivity";

    private EditText quantityEdit;
    private Spinner uomSpinner;
    /**
     * List index from the caller, 0 when the extra is missing; it is sent back unchanged so the
     * caller can match the result to its row.
     */
    private int position;
    /**
     * Null when the shared list is null or the index is past its end; the form still works then,
     * but save only returns the values and changes no list entry.
     */
    private OrderProduct product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra("clickedPosition", 0);
        Map<String, Object> params = DataSyncManager.getInstance().getExtras();
        List<OrderProduct> products = DataSyncManager.getInstance().getAttendanceRecords();
        // The size check stops a stale index from throwing when the shared list holds fewer items
        // than expected.
        if (products != null && position < products.size()) {
            product = products.get(position);
        }
        // The form is built without a layout file: name, stock, quantity field, unit spinner and
        // save button, from top to bottom.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView nameText = new TextView(this);
        TextView stockText = new TextView(this);
        quantityEdit = new EditText(this);
        quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        quantityEdit.setHint(R.string.enter_quantity);
        uomSpinner = new Spinner(this);
        Button saveButton = new Button(this);
        saveButton.setText(R.string.submit);
        layout.addView(nameText);
        layout.addView(stockText);
        layout.addView(quantityEdit);
        layout.addView(uomSpinner);
        layout.addView(saveButton);
        setContentView(layout);

        // Without the details map, the title and labels stay empty and the quantity field starts
        // blank.
        if (params != null) {
            setTitle(String.valueOf(params.get("productName")));
            nameText.setText(params.get("productCode") + " " + params.get("productName"));
            stockText.setText(getString(R.string.stock_quantity_label, String.valueOf(params.get("stockQuantity"))));
            Object quantity = params.get("quantity");
            // A previous quantity is prefilled only when it is a positive number, and it is cut to
            // an int, so 2.7 shows as 2.
            if (quantity instanceof Number && ((Number) quantity).doubleValue() > 0) {
                quantityEdit.setText(String.valueOf(((Number) quantity).intValue()));
            }
        }
        List<String> uoms = new ArrayList<>();
        // The unit choices are the keys of the product's conversion factor map, in the map's own
        // iteration order.
        if (product != null && product.getConversionFactor() != null) {
            uoms.addAll(product.getConversionFactor().keySet());
        }
        String currentUom = params == null ? null : (String) params.get("uom");
        // A saved unit that is not in the map is put first so it can still be shown and kept; for
        // example, keys BOX and PCS with saved unit CASE give CASE, BOX, PCS.
        if (currentUom != null && !uoms.contains(currentUom)) {
            uoms.add(0, currentUom);
        }
        uomSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, uoms));
        if (currentUom != null) {
            // indexOf cannot return -1 here, because a missing unit was added to the list above.
            uomSpinner.setSelection(uoms.indexOf(currentUom));
        }
        saveButton.setOnClickListener(v -> save());
    }

    private void save() {
        String text = quantityEdit.getText().toString().trim();
        int quantity;
        try {
            // Blank text, or text that does not parse (too large or not a number), becomes 0 and
            // is rejected by the check below.
            quantity = text.isEmpty() ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity <= 0) {
            quantityEdit.setError(getString(R.string.enter_quantity));
            return;
        }
        // Null when the spinner has no items, that is, when there is no conversion map and no
        // saved unit.
        String uom = uomSpinner.getSelectedItem() == null ? null : uomSpinner.getSelectedItem().toString();
        // Because this is the same object that is held in the shared list, the caller's list
        // already shows the change in addition to the returned extras.
        if (product != null) {
            product.setQuantity(Integer.valueOf(quantity));
            product.setUomId(uom);
        }
        Intent data = new Intent();
        data.putExtra("position", position);
        data.putExtra("quantity", quantity);
        data.putExtra("uom", uom);
        setResult(RESULT_OK, data);
        finish();
    }
}
