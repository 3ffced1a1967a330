/*
 * RecyclerView adapter that turns each BeatCoverageRecord into one row of the salesman order list
 * item layout. onCreateViewHolder inflates a row, and the OrderViewHolder constructor looks up its
 * ten TextViews once, so binding does no view searches. onBindViewHolder then fills those views
 * through the holder's static getters. The list is kept by reference, so getItemCount follows
 * later changes to it, but the adapter is never notified of them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

/**
 * Adapter for showing the recycler view
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    // Items shown in the list
    private List<BeatCoverageRecord> items;

    /**
     * The list is stored as given, not copied; a null list makes getItemCount throw once the
     * RecyclerView asks for the size.
     */
    public OrderAdapter(List<BeatCoverageRecord> items) {
        this.items = items;
    }

    /**
     * Inflating with attachToRoot false applies the parent's layout params while leaving the
     * RecyclerView to attach the row itself.
     */
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the salesman order layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesman_order_list_item, parent, false);
        // Returning the holder
        return new OrderViewHolder(v);
    }

    /**
     * Every field is looked up with holder.getAdapterPosition() rather than the position argument.
     */
    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        // Get view and set the text
        OrderViewHolder.getDistrTextView(holder).setText(items.get(holder.getAdapterPosition()).getDistrName());
        // Each field repeats the list lookup, so every text comes from the record at the holder's
        // current adapter position.
        OrderViewHolder.getSalesmanTextView(holder).setText(items.get(holder.getAdapterPosition()).getSalesmanName());
        OrderViewHolder.getDateTextView(holder).setText(items.get(holder.getAdapterPosition()).getOrderDate());
        OrderViewHolder.getNoOfOrderTextView(holder).setText(items.get(holder.getAdapterPosition()).getNoOfOrder());
        OrderViewHolder.getValueTextView(holder).setText(items.get(holder.getAdapterPosition()).getOrderValue());
        OrderViewHolder.getBeatTextView(holder).setText(items.get(holder.getAdapterPosition()).getBeatName());
        OrderViewHolder.getOlPlannedTextView(holder).setText(items.get(holder.getAdapterPosition()).getOlPlanned());
        OrderViewHolder.getOlCoveredTextView(holder).setText(items.get(holder.getAdapterPosition()).getOlCovered());
        // Coverage and productivity go through String.valueOf before setText; the other fields
        // pass the getter's result to setText directly.
        OrderViewHolder.getCoverageTextView(holder).setText(String.valueOf(items.get(holder.getAdapterPosition()).getCoverage()));
        OrderViewHolder.getProductivityTextView(holder).setText(String.valueOf(items.get(holder.getAdapterPosition()).getProductivity()));
    }


    /**
     * Read live from the list, so the row count always matches its current size.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Salesman Order Holder to hold the order view
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Assigned once in the constructor; a field stays null if the inflated layout has no view
         * with the matching id.
         */
        private TextView
                distrTxt,
                salesmanTxt,
                dateTxt,
                noOfOrderTxt,
                valueTxt,
                beatTxt,
                olPlannedTxt,
                olCoveredTxt,
                coverageTxt,
                productivityTxt;

        // Binds the views of one order list item
        private OrderViewHolder(View itemView) {
            // The constructor is private, so only the enclosing adapter, through
            // onCreateViewHolder, creates holders.
            super(itemView);

            distrTxt = itemView.findViewById(R.id.distrTxt);
            salesmanTxt = itemView.findViewById(R.id.salesmanTxt);
            dateTxt = itemView.findViewById(R.id.dateTxt);
            noOfOrderTxt = itemView.findViewById(R.id.noOfOrderTxt);
            valueTxt = itemView.findViewById(R.id.valueTxt);
            beatTxt = itemView.findViewById(R.id.beatTxt);
            olPlannedTxt = itemView.findViewById(R.id.olPlannedTxt);
            // These three ids (olcoveredTxt, covTxt, prodTxt) differ from their field names; a
            // layout rename has to match the ids, not the fields.
            olCoveredTxt = itemView.findViewById(R.id.olcoveredTxt);
            coverageTxt = itemView.findViewById(R.id.covTxt);
            productivityTxt = itemView.findViewById(R.id.prodTxt);
        }

        /**
         * Getter methods for the view
         */
        static TextView getBeatTextView(OrderViewHolder orderViewHolder) {
            // Each static getter takes the holder explicitly and returns the view found in the
            // constructor.
            return orderViewHolder.beatTxt;
        }

        static TextView getCoverageTextView(OrderViewHolder orderViewHolder) {
            return orderViewHolder.coverageTxt;
        }

        static TextView getDistrTextView(OrderViewHolder orderViewHolder) {
            return orderViewHolder.distrTxt;
        }

        static TextView getNoOfOrderTextView(OrderViewHolder orderViewHolder) {
            return orderViewHolder.noOfOrderTxt;
        }

        static TextView getOlCoveredTextView(OrderViewHolder orderViewHolder) {
            return orderViewHolder.olCoveredTxt;
        }

        static TextView getOlPlannedTextView(OrderViewHolder orderViewHolder) {
            return orderViewHolder.olPlannedTxt;
        }

        static TextView getDateTextView(OrderViewHolder orderViewHolder) {
            return orderViewHolder.dateTxt;
        }

        static TextView getValueTextView(OrderViewHolder orderViewHolder) {
            return orderViewHolder.valueTxt;
        }

        static TextView getProductivityTextView(OrderViewHolder orderViewHolder) {
            return orderViewHolder.productivityTxt;
        }

        static TextView getSalesmanTextView(OrderViewHolder orderViewHolder) {
            return orderViewHolder.salesmanTxt;
        }
    }

}
