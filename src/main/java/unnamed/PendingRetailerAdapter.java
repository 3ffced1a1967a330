/*
 * RecyclerView adapter that lists CustomerRecord rows, each with an upper-cased initial on a
 * tinted circle, the upper-cased customer name and the first address line. Each bind first blanks
 * the recycled row and then fills it inside a try block, so a failing record leaves blanks instead
 * of stale data from another customer. A click on a row reports its current adapter position to
 * the IntCallback set through setItemClickListener, and clicks are ignored while none is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.List;
import java.util.Locale;

public class PendingRetailerAdapter extends RecyclerView.Adapter<PendingRetailerAdapter.PendingRetailerViewHolder> {

    private static final String TAG = "PendingRetailerAdapter";
    private final Context context;
    private IntCallback itemClickListener;

    // List that holds values.
    private final List<CustomerRecord> items;

    public PendingRetailerAdapter(Context context, List<CustomerRecord> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Creates a Circle Background for Initial Display
     * @param position Value
     * @return Drawable
     */
    private Drawable createCircleBackground(int position) {
        // A fresh lookup is made for each bind, and it is tinted with the item's bar colour only
        // when the lookup returned a drawable. If tinting throws, the untinted drawable is still
        // returned.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);
        try {
            if (drawable != null) {
                SalesHelper.tintDrawable(drawable, items.get(position).getBarColor());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getDrawable: "+e.getMessage(), e);
        }
        return drawable;
    }

    private void onRetailerClick(PendingRetailerAdapter.PendingRetailerViewHolder holder, View rootView) {
        // The position is read when the click happens, not when the row was bound, so moves after
        // binding are reflected. RecyclerView gives NO_POSITION (-1) for a holder whose item was
        // removed but not yet laid out, and that value is passed on unchanged.
        int position = holder.getAdapterPosition(); // Get the position in RecyclerView
        if (itemClickListener != null) {
            itemClickListener.onResult(position); // Pass the position to the callback
        }
    }

    class PendingRetailerViewHolder extends RecyclerView.ViewHolder {

        final View rootView;
        final TextView initialText;
        private TextView nameText;
        private TextView addressText;
        PendingRetailerViewHolder(View view) {
            super(view);
            rootView = view;
            initialText = view.findViewById(R.id.pending_retr_info_initial);
            nameText = view.findViewById(R.id.pending_retr_name_txt);
            addressText = view.findViewById(R.id.pending_retr_address_txt);
        }
    }

    @Override
    public void onBindViewHolder(PendingRetailerViewHolder holder, int position) {
        // Holders are recycled, so every field is blanked before binding. Otherwise a failure
        // below would leave the previous customer's text and colour on screen.
        holder.initialText.setText("");
        holder.initialText.setBackground(null);
        holder.nameText.setText("");
        holder.addressText.setText("");
        try {
            // A null customer name throws here and is logged below. The fields after it then stay
            // cleared for this row.
            String custFirstName = items.get(holder.getAdapterPosition()).getCustomerName();
            // An empty name yields an empty initial. "asha" becomes "a" here and then "A" on the
            // next line.
            custFirstName = custFirstName.isEmpty() ? "" : custFirstName.substring(0, 1);
            holder.initialText.setText(custFirstName.toUpperCase(Locale.getDefault()));
            // Background, name and address all use the current adapter position, not the position
            // argument.
            holder.initialText.setBackground(createCircleBackground(holder.getAdapterPosition()));
            holder.nameText.setText(items.get(holder.getAdapterPosition()).getCustomerName().toUpperCase(Locale.getDefault()));
            holder.addressText.setText(items.get(holder.getAdapterPosition()).getRetailerAddr1());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "Exception : "+e.getMessage(), e);
        }
        // The listener is attached outside the try block, so rows whose binding failed still
        // respond to clicks.
        holder.rootView.setOnClickListener(view -> onRetailerClick(holder, view));
    }

    @Override
    public PendingRetailerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_retailer_list_item, parent, false);
        return new PendingRetailerViewHolder(view);
    }

    /**
     * Setting a new listener replaces the old one, and null turns off click reporting.
     */
    public void setItemClickListener(IntCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
