/*
 * RecyclerView adapter that lists sales return reason items in one layout for the whole list,
 * chosen by the orientation given at construction. An order row opens an edit dialog that loads
 * "salesreturn" reasons from DatabaseHelper2 and lets the user set saleable and unsaleable
 * quantities with a reason for each. On submit, editable mode checks the total against the invoice
 * quantity still open, writes status and product to the database, and moves the rebuilt item to
 * the end of the list. Non-editable mode only rebuilds and moves the item. The spinner listeners
 * store the chosen reason codes in shared fields, and the rebuild reads them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SalesReturnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, used and changed in place; edits remove an entry and append its
     * replacement.
     */
    private List<com.lantalio.productsfa.models.ReasonItem> items;
    /**
     * The orientation constructor argument, which decides the layout of every row rather than of
     * each row separately.
     */
    private final int itemType;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private DatabaseHelper2 databaseHelper;
    /**
     * Its stop() is called after every submit click in the edit dialog, whatever the outcome.
     */
    private Stoppable refreshCallback;
    private Context context;
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener{
        boolean onItemLongClick(View view, int position);
    }
    /**
     * Set from a primitive boolean, so it is never null. It is fixed for the life of the adapter,
     * which is why onBindViewHolder only ever makes views visible.
     */
    private Boolean isEditable;
    /**
     * Codes of the last reasons picked in the saleable and unsaleable spinners. They stay null
     * until a spinner reports a selection and carry over from one dialog to the next.
     */
    private String reasonCode,unSalReasonCode;

    /**
     * Holder for order rows. Only the delete icon is wired to onClick; the edit icon gets its
     * listener in onBindViewHolder.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        private final TextView productNameText,batchText,totalText,rateText,qtyText,invoiceQtyText;
        private ImageView deleteButton,editButton;
        private ConstraintLayout layout;
private View view;
        OrderViewHolder(View view){
            super(view);
            productNameText = view.findViewById(R.id.order_product_name_txt);
            batchText = view.findViewById(R.id.order_product_batch_txt);
            totalText=view.findViewById(R.id.order_ltotal_txt);
            rateText=view.findViewById(R.id.order_rate_txt);
            qtyText=view.findViewById(R.id.order_qty_txt);
            deleteButton=view.findViewById(R.id.ivDelete);
            invoiceQtyText=view.findViewById(R.id.txtInvoiceQty);
            // Shown together with invoiceQtyText and layout only when the adapter is editable.
            this.view=view.findViewById(R.id.view0);
            layout=view.findViewById(R.id.constraintLayout);
            editButton=view.findViewById(R.id.imgEdt);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // getAdapterPosition gives the row's current index at click time, not the index it had
            // when it was bound.
            if(itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(view, getAdapterPosition());
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + productNameText.getText();
        }
    }

    /**
     * Holder for purchase rows: names, saleable and unsaleable quantities with their unit codes,
     * and sell price. Only the delete icon reports clicks.
     */
    public class PurchaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        private final TextView productNameText,salesQtyText,unsalesQtyText,salesUomText,unsalesUomText, sellPriceText;
        private ImageView deleteButton;

        PurchaseViewHolder(View view){
            super(view);
            productNameText = view.findViewById(R.id.order_product_name_txt);
            salesQtyText = view.findViewById(R.id.sales_qty_txt);
            salesUomText = view.findViewById(R.id.sales_qty_uom);
            unsalesQtyText = view.findViewById(R.id.unsales_qty_txt);
            unsalesUomText = view.findViewById(R.id.unsales_qty_uom);
            deleteButton=view.findViewById(R.id.ivDelete);
            deleteButton.setOnClickListener(this);
            sellPriceText=view.findViewById(R.id.tvSellPrice);


        }
        @Override
        public void onClick(View view) {
            if(itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if(itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(view, getAdapterPosition());
            }
            return false;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + productNameText.getText();

        }
    }

    /**
     * isEditable switches both the row content and the submit path of the edit dialog.
     */
    public SalesReturnAdapter(List<com.lantalio.productsfa.models.ReasonItem> products, int orientation, Context context, Stoppable refreshCallback, boolean isEditable){
        this.items=products;
        this.itemType=orientation;
        this.context=context;
        this.isEditable =isEditable;
        databaseHelper = DatabaseHelper2.getInstance(this.context);
        this.refreshCallback=refreshCallback;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keyed on itemType, not viewType: 0 inflates the order layout, and any other value
        // inflates the purchase layout.
        if(itemType==0){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_sales_return_v1,
                            parent, false);
            return new OrderViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.purchase_return_list_item,
                            parent, false);
            return new PurchaseViewHolder(view);
        }
    }

    /**
     * Builds and shows the edit dialog for the item at position. The fields are prefilled from
     * that item, and the spinners are filled with a "Choose Reason" placeholder followed by the
     * stored reasons. Submit is routed by isEditable to validateSelection or addEditedItem.
     */
    public void showEditDialog(int position) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogeditsalesreturnproduct_v1);
        Button btnSubmit = dialog.findViewById(R.id.editSalesreturn_submit_btn);
        Button btnCancel = dialog.findViewById(R.id.editSalesreturn_cancel_btn);
        EditText salesQtyEdt = dialog.findViewById(R.id.edtsaledQuantitySalQty);
        EditText unsalesQtyEdt = dialog.findViewById(R.id.editUnsaledtQuantity);
        LinearLayout saleQtyLay = dialog.findViewById(R.id.linaerLayoutSalQty);
        Spinner salesSpinnerReason = dialog.findViewById(R.id.SaleablespinnerSalesReason);
        Spinner unsalesSpinnerReason = dialog.findViewById(R.id.spinnerSalesReasonUnsaleQty);
        LinearLayout unsaleQtyLay = dialog.findViewById(R.id.linearLayoutUnsalableQty);
        TextView productName = dialog.findViewById(R.id.salesreturn_productShort_name_txt);
        TextView txtErrorMsg = dialog.findViewById(R.id.txtErrorMsg);
        salesQtyEdt.setOnClickListener(v -> editSalesQuan(salesQtyEdt, v));
        unsalesQtyEdt.setOnClickListener(v -> unSalesQuantity(unsalesQtyEdt, v));

        // The quantities the item had when the dialog opened. The non-editable branches below test
        // these values, not the numbers typed afterwards.
        int salQty=items.get(position).getSalQty();
        int unSalQty=items.get(position).getUnSalQty();
        String prdtName=items.get(position).getProdShortName();
        salesQtyEdt.setText(String.valueOf(items.get(position).getSalQty()));
        unsalesQtyEdt.setText(String.valueOf(items.get(position).getUnSalQty()));
        // Both sections show when editable or when both quantities are nonzero. Otherwise the
        // else-if hides at most one: with salQty 0 and unSalQty 0 only the saleable section is
        // hidden, and with salQty 4 and unSalQty 0 only the unsaleable one.
        if(Boolean.TRUE.equals(isEditable) || (salQty>0 && unSalQty>0)){
            saleQtyLay.setVisibility(View.VISIBLE);
            unsaleQtyLay.setVisibility(View.VISIBLE);
        }else{
            if(salQty==0) saleQtyLay.setVisibility(View.GONE);
            else if(unSalQty==0) unsaleQtyLay.setVisibility(View.GONE);
        }
        productName.setText(prdtName);
        final List<String> Reason = new ArrayList<>();
        final List<String> reasonCodeList = new ArrayList<>();
        final List<ReasonEntry> reasonEntries = databaseHelper.loadReasons("salesreturn");
        // The placeholder takes index 0 in both lists with code "0", so spinner index i matches
        // reasonCodeList index i. The checks on submit treat index 0 as no reason chosen.
        Reason.add("Choose Reason");
        reasonCodeList.add("0");
        for(int i=0 ; i < reasonEntries.size(); i++){
            Reason.add(reasonEntries.get(i).getReasonName());
            reasonCodeList.add(reasonEntries.get(i).getReasonCode());
        }
        final ArrayAdapter<String> salesReasonAdapter = new ArrayAdapter<>(context, R.layout.spinner_list_item, Reason);
        salesReasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salesSpinnerReason.setAdapter(salesReasonAdapter);
        // Both spinners share one adapter, so they offer the same reasons in the same order.
        unsalesSpinnerReason.setAdapter(salesReasonAdapter);
        // Preselects each stored reason by matching its display name in the adapter's list.
        salesSpinnerReason.setSelection(salesReasonAdapter.getPosition(items.get(position).getReasonName()));
        unsalesSpinnerReason.setSelection(salesReasonAdapter.getPosition(items.get(position).getUnSalReasonName()));
        unsalesSpinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position here is the spinner index, which shadows the row position of the
                // enclosing method.
                unSalReasonCode = reasonCodeList.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        salesSpinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                reasonCode = reasonCodeList.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        btnCancel.setOnClickListener(v -> cancelDialog(dialog, v));
        // Non-editable mode asks for a reason only on a side whose original quantity was nonzero.
        // For example, with salQty 3, unSalQty 0 and the saleable spinner on "Choose Reason", a
        // toast appears and nothing is saved.
        btnSubmit.setOnClickListener((v) -> {
            if (Boolean.TRUE.equals(isEditable)) {
                validateSelection(salesSpinnerReason, unsalesSpinnerReason, salesQtyEdt, unsalesQtyEdt, dialog, position, txtErrorMsg);
            }else {
                if (salesSpinnerReason.getSelectedItemPosition() == 0 && salQty!=0) {
                    Toast.makeText(context, context.getResources().getString(R.string.select_reason), Toast.LENGTH_SHORT).show();
                }else if (unsalesSpinnerReason.getSelectedItemPosition() == 0 && unSalQty!=0) {
                    Toast.makeText(context, context.getResources().getString(R.string.select_reason), Toast.LENGTH_SHORT).show();
                } else {
                    addEditedItem(dialog,position,unSalQty,salQty,salesSpinnerReason,unsalesSpinnerReason,salesQtyEdt,unsalesQtyEdt);
                }
            }
            // Runs even when a toast or error message has just blocked the save.
            refreshCallback.stop();
        });




        dialog.show();
    }

    /**
     * Rebuilds the item without touching the database. Both quantity fields must be non-empty;
     * they start prefilled, so this mostly catches fields the user cleared. The original
     * quantities decide which side's reason and quantity are copied: only saleable, only
     * unsaleable, or both, including when both were zero. Integer.parseInt throws on text that is
     * not a whole number.
     */
    private void addEditedItem(Dialog dialog, int position, int unSalQty, int salQty, Spinner salesSpinnerReason, Spinner unsalesSpinnerReason, EditText salesQtyEdt, EditText unsalesQtyEdt) {

        String sales = salesQtyEdt.getText().toString();
        String unsales = unsalesQtyEdt.getText().toString();

        if(sales.equalsIgnoreCase("") || unsales.equalsIgnoreCase("")) {
            Toast.makeText(context,context.getResources().getString(R.string.enter_quantity), Toast.LENGTH_SHORT).show();
        } else {
            final com.lantalio.productsfa.models.ReasonItem reasonitem = new com.lantalio.productsfa.models.ReasonItem();

            // Only the identifying and price fields are carried over from the old item; the
            // quantities and reasons come from the dialog.
            reasonitem.setProdBatchCode(items.get(position).getProdBatchCode());
            reasonitem.setProdCode(items.get(position).getProdCode());
            reasonitem.setProdShortName(items.get(position).getProdShortName());
            reasonitem.setRetlrCode(items.get(position).getRetlrCode());
            reasonitem.setSellPrice(items.get(position).getSellPrice());

            // The old entry is removed before the new one is built, so the edited item ends up at
            // the end of the list rather than in its old slot.
            removeItemAt(position);

            if (salQty != 0 && unSalQty == 0) {
                reasonitem.setReasonCode(reasonCode);
                reasonitem.setReasonName(salesSpinnerReason.getSelectedItem().toString());
                reasonitem.setSalQty(Integer.parseInt(salesQtyEdt.getText().toString()));
            } else if (unSalQty != 0 && salQty == 0) {
                reasonitem.setUnSalReasonCode(unSalReasonCode);
                reasonitem.setUnSalReasonName(unsalesSpinnerReason.getSelectedItem().toString());
                reasonitem.setUnSalQty(Integer.parseInt(unsalesQtyEdt.getText().toString()));
            } else {
                reasonitem.setReasonCode(reasonCode);
                reasonitem.setReasonName(salesSpinnerReason.getSelectedItem().toString());
                reasonitem.setSalQty(Integer.parseInt(salesQtyEdt.getText().toString()));
                reasonitem.setUnSalReasonCode(unSalReasonCode);
                reasonitem.setUnSalReasonName(unsalesSpinnerReason.getSelectedItem().toString());
                reasonitem.setUnSalQty(Integer.parseInt(unsalesQtyEdt.getText().toString()));

            }
            // Rebinds the rows that moved up, because each edit listener captured its row position
            // when bound and would otherwise open the wrong item.
            notifyItemRangeChanged(position, items.size());
            items.add(reasonitem);
            notifyItemInserted(items.size() - 1);
            dialog.dismiss();
        }
    }


    // after validating ->
    // record product & data in DB
    private void recordSalesReturn( String newStatus, int totalQty, com.lantalio.productsfa.models.ReasonItem item) {
        // The total quantity goes to the database as a string, in the argument that
        // updateSalesReturnStatus takes after the status. Reference number, product code and batch
        // code pick out the row.
        String sequence;
        sequence = String.valueOf(totalQty);
        databaseHelper.updateSalesReturnStatus(newStatus, sequence,
                item.getReferenceNo(),
                item.getProdCode(),
                item.getProdBatchCode());
    }

    // during edit -> stored value to display
    private void addReturnItem( int position, Spinner salesSpinnerReason, Spinner unsalesSpinnerReason, int salesQty, int unsalesQty) {

        // Copies every field of the current item, keeps its invoice and return quantities, and
        // takes reasons and quantities from the dialog. It persists the result through
        // updateSalesReturnProduct before moving it to the end of the list.
        final com.lantalio.productsfa.models.ReasonItem reasonitem = new com.lantalio.productsfa.models.ReasonItem();

        // The invoice number is taken from the reference number.
        reasonitem.setInvoiceNo(items.get(position).getReferenceNo());
        reasonitem.setProdBatchCode(items.get(position).getProdBatchCode());
        reasonitem.setProdCode(items.get(position).getProdCode());
        reasonitem.setProdShortName(items.get(position).getProdShortName());
        reasonitem.setRetlrCode(items.get(position).getRetlrCode());
        reasonitem.setSellPrice(items.get(position).getSellPrice());
        reasonitem.setInvoiceQty(items.get(position).getInvoiceQty());
        reasonitem.setReturnQuantity(items.get(position).getReturnQuantity());
        reasonitem.setReasonCode(reasonCode);
        reasonitem.setReasonName(salesSpinnerReason.getSelectedItem().toString());
        reasonitem.setUnSalReasonCode(unSalReasonCode);
        reasonitem.setUnSalReasonName(unsalesSpinnerReason.getSelectedItem().toString());
        reasonitem.setSalQty(salesQty);
        reasonitem.setUnSalQty(unsalesQty);
        reasonitem.setReferenceNo(items.get(position).getReferenceNo());
        databaseHelper.updateSalesReturnProduct(reasonitem);
        removeItemAt(position);
        // Same rebind as in addEditedItem, so shifted rows refresh their captured positions.
        notifyItemRangeChanged(position, items.size());
        items.add(reasonitem);
        notifyItemInserted(items.size() - 1);

    }

    // remove current item and notify the removal
    private void removeItemAt(int position) {
        // The notification has to match this removal so RecyclerView's view of the list stays
        // consistent.
        items.remove(position);
        notifyItemRemoved(position);
    }

    // button click of cancel dialog
    private static void cancelDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    // show the cursor when a quantity field is tapped
    private static void unSalesQuantity(EditText unsaledtQuantity, View v) {
        unsaledtQuantity.setCursorVisible(true);
    }
    private static void editSalesQuan(EditText salesQuant, View v) {
        salesQuant.setCursorVisible(true);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding depends on itemType only. Values other than 0 and 1 bind nothing, even though
        // onCreateViewHolder gives them purchase holders.
        com.lantalio.productsfa.models.ReasonItem reason = items.get(position);

        if(itemType == 0){
            if(Boolean.TRUE.equals(isEditable)) {
                ((OrderViewHolder) holder)
                        .invoiceQtyText
                        .setVisibility(View.VISIBLE);
                ((OrderViewHolder) holder)
                        .layout
                        .setVisibility(View.VISIBLE);
                ((OrderViewHolder) holder)
                        .view.setVisibility(View.VISIBLE);
                ((OrderViewHolder)holder).
                        invoiceQtyText
                        .setText(String.valueOf(reason.getInvoiceQty()));
            }
            ((OrderViewHolder)holder)
                    .productNameText
                    .setText(reason.getProdShortName());

            ((OrderViewHolder)holder)
                    .batchText
                    .setText(reason.getProdBatchCode());
            // Line total is sell price times both quantities; for example 12.5 × (2 + 3) = 62.5,
            // shown as "62.50". Locale.US keeps the decimal point a dot.
            double ltotal = reason.getSellPrice() * (reason.getUnSalQty() + reason.getSalQty());
            ((OrderViewHolder)holder)
                    .totalText
                    .setText(String.format(Locale.US,"%.2f",ltotal));
            ((OrderViewHolder)holder)
                    .rateText
                    .setText(String.valueOf(reason.getUnSalQty()));
            ((OrderViewHolder)holder)
                    .qtyText
                    .setText(String.valueOf(reason.getSalQty()));
            ((OrderViewHolder)holder)
                    .editButton
                    .setOnClickListener((v)->{
                        // The lambda keeps the bind-time position, which is why edits send
                        // notifyItemRangeChanged for the rows after the one removed.
                        showEditDialog(position);
                            }
                            );

        } else if(itemType==1){

            ((PurchaseViewHolder)holder).productNameText.setText(reason.getProdShortName());
            ((PurchaseViewHolder)holder).sellPriceText.setText(String.format(Locale.US, "%.2f", reason.getSellPrice()));
            ((PurchaseViewHolder)holder).unsalesQtyText.setText(String.valueOf(reason.getUnSalQty()));
            ((PurchaseViewHolder)holder).unsalesUomText.setText(String.valueOf(reason.getUnSalUomCode()));
            ((PurchaseViewHolder)holder).salesQtyText.setText(String.valueOf(reason.getSalQty()));
            ((PurchaseViewHolder)holder).salesUomText.setText( String.valueOf(reason.getUomCode()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors itemType for every row and gives -1 for other values. onCreateViewHolder ignores
        // viewType, so this has no effect on which layout is chosen.
        switch (itemType){
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    public void setItemClickListener(OnItemClickListener click){
        this.itemClickListener=click;
    }

    public void setItemLongClickListener(OnItemLongClickListener longClick){
        this.itemLongClickListener=longClick;
    }

    // validating the edit quan's

    private void validateSelection(Spinner saleablespinnerSalesReason, Spinner spinnerSalesReasonUnsaleQty, EditText edtsaledQuantitySalQty, EditText editUnsaledtQuantity, Dialog dialog, int position, TextView txtErrorMsg) {
        // Runs in editable mode. When both spinners are on the placeholder, a toast shows only if
        // both fields hold text; otherwise the click does nothing and the dialog stays open. A
        // side whose spinner is on the placeholder but whose field holds text blocks the save, and
        // "0" counts as text. For example, a saleable reason chosen with the unsaleable spinner on
        // the placeholder and the unsaleable field "0" gives a toast.
        if (saleablespinnerSalesReason.getSelectedItemPosition() == 0 && spinnerSalesReasonUnsaleQty.getSelectedItemPosition() == 0) {
            if(!edtsaledQuantitySalQty.getText().toString().trim().isEmpty() && !editUnsaledtQuantity.getText().toString().trim().isEmpty()){
                Toast.makeText(context,context.getResources().getString(R.string.select_reason), Toast.LENGTH_SHORT).show();
            }
        } else if (saleablespinnerSalesReason.getSelectedItemPosition() == 0 &&
                !edtsaledQuantitySalQty.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, context.getResources().getString(R.string.select_reason), Toast.LENGTH_SHORT).show();
        } else if (spinnerSalesReasonUnsaleQty.getSelectedItemPosition() == 0 &&
                !editUnsaledtQuantity.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, context.getResources().getString(R.string.select_reason), Toast.LENGTH_SHORT).show();
        } else {
            saveReturnEntry(saleablespinnerSalesReason, spinnerSalesReasonUnsaleQty, edtsaledQuantitySalQty, editUnsaledtQuantity, dialog, position, txtErrorMsg);
        }
    }

    /**
     * An empty or blank field counts as 0. The total must not exceed the invoice quantity minus
     * what was already returned. For example, with invoice 10 and returned 4, 6 remain: entering 2
     * and 4 saves with status "F", 2 and 3 saves with "P", and 3 and 4 shows the error and keeps
     * the dialog open.
     */
    private void saveReturnEntry(Spinner saleablespinnerSalesReason, Spinner spinnerSalesReasonUnsaleQty, EditText edtsaledQuantitySalQty, EditText editUnsaledtQuantity, Dialog dialog, int position, TextView txtErrorMsg) {
        txtErrorMsg.setVisibility(View.GONE);
        int salesQty = 0, unsalesQty = 0;
        int totalQty = 0;
        int invoiceQty = 0, returnQty = 0;
        String newStatus = "P";

        if (!edtsaledQuantitySalQty.getText().toString().trim().isEmpty() && !editUnsaledtQuantity.getText().toString().trim().isEmpty()) {
            salesQty = Integer.parseInt(edtsaledQuantitySalQty.getText().toString());
            unsalesQty = Integer.parseInt(editUnsaledtQuantity.getText().toString());
        } else if (!edtsaledQuantitySalQty.getText().toString().trim().isEmpty()) {
            salesQty = Integer.parseInt(edtsaledQuantitySalQty.getText().toString());
        } else if (!editUnsaledtQuantity.getText().toString().trim().isEmpty()) {
            unsalesQty = Integer.parseInt(editUnsaledtQuantity.getText().toString());
        }
        totalQty = salesQty + unsalesQty;
        invoiceQty = items.get(position).getInvoiceQty();
        returnQty = items.get(position).getReturnQuantity();
        returnQty = (invoiceQty - returnQty);  // for remaining qty to check
        Boolean check = totalQty <= returnQty;
        // The status is set before the check, but it is used only on the success branch.
        if (returnQty == totalQty) newStatus = "F";
        if (Boolean.FALSE.equals(check)) {
            txtErrorMsg.setText("Entered value is greater than return Quantity(" + String.valueOf(returnQty) + ")");
            txtErrorMsg.setVisibility(View.VISIBLE);
        } else {
            // The status update is written first, then addReturnItem saves the product and moves
            // the row to the end.
            recordSalesReturn( newStatus, totalQty, items.get(position));
            addReturnItem( position, saleablespinnerSalesReason, spinnerSalesReasonUnsaleQty, salesQty, unsalesQty);
            dialog.dismiss();
        }
    }


}
