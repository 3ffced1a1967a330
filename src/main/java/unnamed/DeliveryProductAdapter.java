/*
 * Shows one editable row per delivery invoice line, where the user enters the serviced quantity
 * and picks a reason when it differs from the ordered quantity. Each view holder owns a
 * QuantityWatcher, and onBindViewHolder points it at that holder's position. Typed quantities and
 * chosen reasons are written straight into the shared items list, and changeListener is told about
 * most of these changes. An item's reasonSelected is -1 when the full quantity is delivered, 0
 * when a reason is needed but none is chosen, and 1 when one is chosen.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.List;

public class DeliveryProductAdapter extends RecyclerView.Adapter<DeliveryProductAdapter.ViewHolder> {
    private static final String TAG = "DeliveryProductAdapter";

    /**
     * The caller's list is kept by reference, so edits made here are visible to whoever passed it
     * in.
     */
    private final List<DeliveryProdInvDetail> items;
    private List<ReasonEntry> reasons;
    private Context context;

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    private ItemClickListener itemClickListener;
    private DeliveryCallback changeListener;

    public DeliveryProductAdapter(List<DeliveryProdInvDetail> dataList, List<ReasonEntry> reasonEntryList, Context context, DeliveryCallback listener) {
        this.items = dataList;
        this.reasons = reasonEntryList;
        this.context = context;
        this.changeListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.delivery_prods_invoice_list_item, parent, false);
        // Each holder gets its own watcher, added once in the constructor, so binding only has to
        // update the watcher's position.
        return new ViewHolder(view, new QuantityWatcher());
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView invoiceNumberView;
        private EditText qtyEditText;
        private LinearLayout reasonLayout;
        private Spinner reasonSpinner;
        private QuantityWatcher watcher;

        ViewHolder(final View itemView, QuantityWatcher quantityWatcher) {
            super(itemView);
            invoiceNumberView = itemView.findViewById(R.id.invoice_number_tv);
            invoiceNumberView = itemView.findViewById(R.id.invoice_number_tv);
            reasonLayout = itemView.findViewById(R.id.spinner_reason_layout);
            reasonSpinner = itemView.findViewById(R.id.reason_spinner);
            qtyEditText = itemView.findViewById(R.id.allocate_qty_et);
            watcher = quantityWatcher;
            qtyEditText.addTextChangedListener(watcher);

        }

        @Override
        public void onClick(View v) {
            // Forwards clicks on that one view id to itemClickListener with the holder's current
            // position, when a listener is set.
            if (v.getId() == R.id.prev_ord_invoice_txt) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, this.getAdapterPosition());
                }
            }
        }
    }

    /**
     * Uses getAdapterPosition rather than position throughout; an exception while binding is
     * logged and the rest of the binding is skipped. setText here also reaches the watcher, which
     * ignores it because the field has no focus.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            getWatcher(holder).bind(holder.getAdapterPosition(), holder);
            getInvoiceNumberView(holder).setText(String.valueOf(items.get(holder.getAdapterPosition()).getOrderNo()));
            getQtyEditText(holder).setText(String.valueOf(items.get(holder.getAdapterPosition()).getServicedQty()));
            bindReasonSpinner(context, holder, reasons);

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }
    }

    /**
     * Position 0 of the spinner belongs to the header adapter, so reason i of the list sits at
     * position i + 1; the reason at index 2 is position 3. Only positions above 0 count as a
     * choice.
     */
    private void bindReasonSpinner(final Context context, @NonNull final ViewHolder holder, final List<ReasonEntry> reasons) {
        ReasonArrayAdapter arrayAdapter = new ReasonArrayAdapter(context, R.layout.spinner_list_item, reasons);
        getReasonSpinner(holder).setAdapter(new HeaderSpinnerAdapter(arrayAdapter, R.layout.spinner_default_item, this.context));
        getReasonSpinner(holder).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    ReasonEntry reasonEntry = (ReasonEntry) parent.getItemAtPosition(position);
                    SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "reason" + position + " " + reasonEntry.getReasonName());
                    items.get(holder.getAdapterPosition()).setReasonCode(reasonEntry.getReasonCode());
                    items.get(holder.getAdapterPosition()).setReasonName(reasonEntry.getReasonName());
                    items.get(holder.getAdapterPosition()).setReasonSelected(1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // An item that already has a reason name gets its spinner preselected and its reason
        // layout hidden when the row is bound again.
        if (!items.get(holder.getAdapterPosition()).getReasonName().equalsIgnoreCase("")) {
            for (int i = 0; i < reasons.size(); i++) {
                if (String.valueOf(reasons.get(i).getReasonName()).equals(items.get(holder.getAdapterPosition()).getReasonName())) {
                    getReasonSpinner(holder).setSelection(i + 1);
                    items.get(holder.getAdapterPosition()).setReasonSelected(1);
                    getReasonLayout(holder).setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * Keeps the item's serviced quantity and reason state in step with the quantity field, for the
     * position the watcher was last bound to.
     */
    private class QuantityWatcher implements TextWatcher {
        private int position;
        private ViewHolder holder;

        private void bind(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            SalesHelper.getInstance().logDebug(QuantityWatcher.class.getSimpleName(), "" + start);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Acts only on user edits, because text set from onBindViewHolder arrives while the
            // field has no focus.
            if (getQtyEditText(holder).hasFocus()) {
                if ((!s.toString().isEmpty()) && Integer.parseInt(s.toString()) >= 0) {
                    // A nonzero quantity equal to the ordered quantity needs no reason. With an
                    // order of 10, typing "10" hides the reason layout and clears the reason,
                    // while "7" or "0" shows it. changeListener is notified in the other two
                    // branches.
                    if (items.get(position).getOrderQty() == Integer.parseInt(s.toString()) && Integer.parseInt(s.toString()) != 0) {
                        getReasonLayout(holder).setVisibility(View.GONE);
                        items.get(position).setReasonSelected(-1);
                        getReasonSpinner(holder).setSelection(0);
                        items.get(position).setServicedQty(0);
                        items.get(position).setReasonName("");
                        items.get(position).setReasonCode("");
                        items.get(position).setServicedQty(Integer.parseInt(s.toString()));
                    } else {
                        getReasonSpinner(holder).setSelection(0);
                        items.get(position).setReasonName("");
                        getReasonLayout(holder).setVisibility(View.VISIBLE);
                        if (items.get(position).getReasonName().equalsIgnoreCase("")) {
                            items.get(position).setReasonSelected(0);
                            changeListener.onItemsUpdated(items);
                        } else {
                            items.get(position).setReasonSelected(1);

                            changeListener.onItemsUpdated(items);
                        }
                        items.get(position).setServicedQty(Integer.parseInt(s.toString()));
                    }
                } else {
                    // Reached for empty or negative text; the serviced quantity becomes 0 and the
                    // reason layout is shown.
                    getReasonSpinner(holder).setSelection(0);
                    items.get(position).setReasonName("");
                    if (items.get(position).getReasonName().equalsIgnoreCase("")) {
                        items.get(position).setReasonSelected(0);
                        changeListener.onItemsUpdated(items);
                    } else {
                        items.get(position).setReasonSelected(1);
                        changeListener.onItemsUpdated(items);
                    }
                    items.get(position).setServicedQty(0);
                    getReasonLayout(holder).setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(int position) {
        // Item ids are the positions, so an id follows the position and not the item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView reuses a holder only for the same
        // type, so a holder and its watcher stay with one row while positions are fixed.
        return position;
    }

    /**
     * Static accessors that the watcher and the binding code use to reach the holder's private
     * views.
     */
    static TextView getInvoiceNumberView(ViewHolder holder) {
        return holder.invoiceNumberView;
    }

    static EditText getQtyEditText(ViewHolder holder) {
        return holder.qtyEditText;
    }

    static QuantityWatcher getWatcher(ViewHolder holder) {
        return holder.watcher;
    }

    static LinearLayout getReasonLayout(ViewHolder holder) {
        return holder.reasonLayout;
    }

    static Spinner getReasonSpinner(ViewHolder holder) {
        return holder.reasonSpinner;
    }
}
