/*
 * Lists stock ledger rows, one StockReport per row, filling a date, a product name and many
 * quantity columns. The quantities are grouped as opening, purchase, purchase return, sales, sales
 * return, adjustment in, adjustment out and closing, and each group is split into salable,
 * unsalable and offer views. onCreateViewHolder inflates the row layout and the holder finds every
 * view once. onBindViewHolder then copies each report getter into its view through the holder's
 * static accessors.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

/**
 * Keeps the list reference given at construction and has no setter. Edits made to that list appear
 * only after the adapter is notified of them.
 */
public class StockLedgerAdapter extends RecyclerView.Adapter <StockLedgerAdapter.StockLedgerHolder> {
    private final List <StockReport> items;

    public StockLedgerAdapter(List <StockReport> items) {
        this.items = items;
    }

    /**
     * Sets all 26 views for the row at position on every bind, so a recycled holder keeps nothing
     * from the row it showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull StockLedgerHolder holder, int position) {
        // The identification columns come first: the transaction date and the product name.
        StockLedgerHolder.getTransDateView(holder).setText(items.get(position).getTransDate());
        StockLedgerHolder.getProductNameView(holder).setText(items.get(position).getProductName());
        // Opening stock, split into salable, unsalable and offer.
        StockLedgerHolder.getOpeningSalableView(holder).setText(items.get(position).getOpeningSalableQty());
        StockLedgerHolder.getOpeningUnSalableView(holder).setText(items.get(position).getOpeningUnSalableQty());
        StockLedgerHolder.getOpeningOfferView(holder).setText(items.get(position).getOpeningOfferQty());
        StockLedgerHolder.getPurchaseSalableView(holder).setText(items.get(position).getPurchaseRetSalableQty());
        StockLedgerHolder.getPurchaseUnSalableView(holder).setText(items.get(position).getPurchaseUnSalableQty());
        StockLedgerHolder.getPurchaseOfferView(holder).setText(items.get(position).getPurchaseOfferQty());

        // Purchase return columns, followed by the first sales column.
        StockLedgerHolder.getPurchaseRetSalableView(holder).setText(items.get(position).getPurchaseRetSalableQty());
        StockLedgerHolder.getPurchaseRetUnSalableView(holder).setText(items.get(position).getPurchaseRetUnSalableQty());
        StockLedgerHolder.getPurchaseRetOfferView(holder).setText(items.get(position).getPurchaseRetOfferQty());
        StockLedgerHolder.getSalesSalableView(holder).setText(items.get(position).getSalesSalableQty());

        // The rest of sales, then sales return, adjustment in, two adjustment-out columns and two
        // closing columns.
        StockLedgerHolder.getSalesUnSalableView(holder).setText(items.get(position).getSalesUnSalableQty());
        StockLedgerHolder.getSalesOfferView(holder).setText(items.get(position).getSalesOfferQty());
        StockLedgerHolder.getSalesRetSalableView(holder).setText(items.get(position).getSalesRetSalableQty());
        StockLedgerHolder.getSalesRetUnSalableView(holder).setText(items.get(position).getSalesRetUnSalableQty());
        StockLedgerHolder.getSalesRetOfferView(holder).setText(items.get(position).getSalesRetOfferQty());
        StockLedgerHolder.getAdjInSalableView(holder).setText(items.get(position).getAdjInSalableQty());
        StockLedgerHolder.getAdjInUnSalableView(holder).setText(items.get(position).getAdjInUnSalableQty());
        StockLedgerHolder.getAdjInOfferView(holder).setText(items.get(position).getAdjInOfferQty());
        StockLedgerHolder.getAdjOutUnSalableView(holder).setText(items.get(position).getAdjOutUnSalableQty());
        StockLedgerHolder.getAdjOutOfferView(holder).setText(items.get(position).getAdjOutOfferQty());
        StockLedgerHolder.getClosingUnSalableView(holder).setText(items.get(position).getClosingStkUnSalableQty());
        StockLedgerHolder.getClosingOfferView(holder).setText(items.get(position).getClosingStkOfferQty());

        // These last two binds sit outside their groups' order. Each setText touches an
        // independent view, so the order of the calls does not change what is shown.
        StockLedgerHolder.getClosingSalableView(holder).setText(items.get(position).getClosingStkSalableQty());
        StockLedgerHolder.getAdjOutSalableView(holder).setText(items.get(position).getAdjOutSalableQty());
    }

    @NonNull
    @Override
    public StockLedgerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StockLedgerHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stock_ledger_report_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, so an empty list shows no rows.
        return items.size();
    }

    /**
     * Inner (non-static) holder with one TextView per column. Each view is looked up once here, so
     * binding does no findViewById calls.
     */
    class StockLedgerHolder extends RecyclerView.ViewHolder {
        private TextView transDateView;
        private TextView productNameView;
        private TextView openingSalableView;
        private TextView openingUnSalableView;
        private TextView openingOfferView;
        private TextView purchaseSalableView;
        private TextView purchaseUnSalableView;
        private TextView purchaseOfferView;
        private TextView purchaseRetSalableView;
        private TextView purchaseRetUnSalableView;
        private TextView purchaseRetOfferView;
        private TextView salesSalableView;
        private TextView salesUnSalableView;
        private TextView salesOfferView;
        private TextView salesRetSalableView;
        private TextView salesRetUnSalableView;
        private TextView salesRetOfferView;
        private TextView adjInSalableView;
        private TextView adjInUnSalableView;
        private TextView adjInOfferView;
        private TextView adjOutSalableView;
        private TextView adjOutUnSalableView;
        private TextView adjOutOfferView;
        private TextView closingUnSalableView;
        private TextView closingSalableView;
        private TextView closingOfferView;

        /**
         * Finds all 26 views by id in the inflated row. An id that is absent from the row layout
         * yields null, and the later setText on that view throws NullPointerException.
         */
        private StockLedgerHolder(View view) {
            super(view);

            // Ids are matched to fields one to one; a swapped pair would silently show a value
            // under the wrong heading.
            transDateView = (TextView) view.findViewById(R.id.trans_Date_listItem);
            productNameView = (TextView) view.findViewById(R.id.prodname_listItem);
            openingSalableView = (TextView) view.findViewById(R.id.Opening_SalableQty_listItem);
            openingUnSalableView = (TextView) view.findViewById(R.id.Opening_UnSalableQty_listItem);
            openingOfferView = (TextView) view.findViewById(R.id.Opening_OfferQty_listItem);
            purchaseSalableView = (TextView) view.findViewById(R.id.Purchase_SalableQty_listItem);

            purchaseUnSalableView = (TextView) view.findViewById(R.id.Purchase_UnSalableQty_listItem);
            purchaseOfferView = (TextView) view.findViewById(R.id.Purchase_OfferQty_listItem);
            purchaseRetSalableView = (TextView) view.findViewById(R.id.PurchaseRet_SalableQty_listItem);

            purchaseRetUnSalableView = (TextView) view.findViewById(R.id.PurchaseRet_UnSalableQty_listItem);
            purchaseRetOfferView = (TextView) view.findViewById(R.id.PurchaseRet_OfferQty_listItem);
            salesSalableView = (TextView) view.findViewById(R.id.Sales_SalableQty_listItem);

            salesUnSalableView = (TextView) view.findViewById(R.id.Sales_UnSalableQty_listItem);
            salesOfferView = (TextView) view.findViewById(R.id.Sales_OfferQty_listItem);
            // Id names do not share one pattern: this one ends in _list_item and the adjustment-in
            // unsalable one has no suffix. Copy them from the layout as written rather than by
            // analogy.
            salesRetSalableView = (TextView) view.findViewById(R.id.SalesRet_SalableQty_list_item);

            salesRetUnSalableView = (TextView) view.findViewById(R.id.SalesRet_UnSalableQty_listItem);
            salesRetOfferView = (TextView) view.findViewById(R.id.SalesRet_OfferQty_listItem);
            adjInSalableView = (TextView) view.findViewById(R.id.AdjIn_SalableQty_listItem);

            adjInUnSalableView = (TextView) view.findViewById(R.id.AdjInUnSalableQty);
            adjInOfferView = (TextView) view.findViewById(R.id.AdjInOfferQty_listItem);
            adjOutSalableView = (TextView) view.findViewById(R.id.AdjOutSalableQty_listItem);

            adjOutUnSalableView = (TextView) view.findViewById(R.id.AdjOutUnSalableQty_listItem);
            adjOutOfferView = (TextView) view.findViewById(R.id.AdjOutOfferQty_listItem);
            // The closing group is found in unsalable, salable, offer order, unlike the other
            // groups.
            closingUnSalableView = (TextView) view.findViewById(R.id.ClosingStkUnSalableQty_listItem);

            closingSalableView = (TextView) view.findViewById(R.id.ClosingStkSalableQty_listItem);
            closingOfferView = (TextView) view.findViewById(R.id.ClosingStkOfferQty_listItem);

        }

        /**
         * The static accessors hand the adapter each cached view. They are plain field reads with
         * no checks, so they return null if the lookup in the constructor found nothing.
         */
        static TextView getAdjInOfferView(StockLedgerHolder holder) {
            return holder.adjInOfferView;
        }

        static TextView getAdjInSalableView(StockLedgerHolder holder) {
            return holder.adjInSalableView;
        }

        static TextView getAdjInUnSalableView(StockLedgerHolder holder) {
            return holder.adjInUnSalableView;
        }

        static TextView getAdjOutOfferView(StockLedgerHolder holder) {
            return holder.adjOutOfferView;
        }

        static TextView getAdjOutSalableView(StockLedgerHolder holder) {
            return holder.adjOutSalableView;
        }

        static TextView getAdjOutUnSalableView(StockLedgerHolder holder) {
            return holder.adjOutUnSalableView;
        }

        static TextView getClosingOfferView(StockLedgerHolder holder) {
            return holder.closingOfferView;
        }

        static TextView getClosingSalableView(StockLedgerHolder holder) {
            return holder.closingSalableView;
        }

        static TextView getClosingUnSalableView(StockLedgerHolder holder) {
            return holder.closingUnSalableView;
        }

        static TextView getOpeningOfferView(StockLedgerHolder holder) {
            return holder.openingOfferView;
        }

        static TextView getOpeningSalableView(StockLedgerHolder holder) {
            return holder.openingSalableView;
        }

        static TextView getOpeningUnSalableView(StockLedgerHolder holder) {
            return holder.openingUnSalableView;
        }

        /**
         * The product name and transaction date accessors below follow the same pattern for the
         * two text columns.
         */
        static TextView getProductNameView(StockLedgerHolder holder) {
            return holder.productNameView;
        }

        static TextView getPurchaseOfferView(StockLedgerHolder holder) {
            return holder.purchaseOfferView;
        }

        static TextView getPurchaseRetOfferView(StockLedgerHolder holder) {
            return holder.purchaseRetOfferView;
        }

        static TextView getPurchaseRetSalableView(StockLedgerHolder holder) {
            return holder.purchaseRetSalableView;
        }

        static TextView getPurchaseRetUnSalableView(StockLedgerHolder holder) {
            return holder.purchaseRetUnSalableView;
        }

        static TextView getPurchaseSalableView(StockLedgerHolder holder) {
            return holder.purchaseSalableView;
        }

        static TextView getPurchaseUnSalableView(StockLedgerHolder holder) {
            return holder.purchaseUnSalableView;
        }

        static TextView getSalesOfferView(StockLedgerHolder holder) {
            return holder.salesOfferView;
        }

        static TextView getSalesRetOfferView(StockLedgerHolder holder) {
            return holder.salesRetOfferView;
        }

        static TextView getSalesRetSalableView(StockLedgerHolder holder) {
            return holder.salesRetSalableView;
        }

        static TextView getSalesRetUnSalableView(StockLedgerHolder holder) {
            return holder.salesRetUnSalableView;
        }

        static TextView getSalesSalableView(StockLedgerHolder holder) {
            return holder.salesSalableView;
        }

        static TextView getSalesUnSalableView(StockLedgerHolder holder) {
            return holder.salesUnSalableView;
        }

        static TextView getTransDateView(StockLedgerHolder holder) {
            return holder.transDateView;
        }
    }

}
