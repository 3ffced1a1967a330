/*
 * Shows retailers in a RecyclerView as checkable cards with address and mobile number, filtered by
 * a name search. The constructor keeps the caller's list as the visible list and copies it into a
 * master list. Search and filter rebuild the visible list from that master copy. Binding colours
 * focus-reason customers red when the EnableFocusOutletReason setting is Y, and shows a pin when
 * coordinates are present. Checkbox clicks go to an optional OnItemClickListener, and
 * updateCheckState stores a check state in an item and refreshes every row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RetailerAdapter extends RecyclerView.Adapter<RetailerAdapter.RetailerViewHolder> {
    /**
     * Master copy that filter reads from; after construction, no code here changes it.
     */
    private List<RetailerDetail> allRetailers = new ArrayList<>();
    /**
     * This is the very list object the constructor received, so filter's clear and add change the
     * caller's list in place. Its size is what getItemCount reports.
     */
    private List<RetailerDetail> filteredRetailers;
    /**
     * Customer codes to highlight, matched against each item's trimmed customer code.
     */
    private List<String> focusReasonCustomerCodes;
    private RetailerViewHolder lastViewHolder;
    private OnItemClickListener itemClickListener;
    Context context;

    public RetailerAdapter(Context context, List<RetailerDetail> items, List<String> code) {
        this.filteredRetailers = items;
        allRetailers.addAll(items);
        this.context = context;
        focusReasonCustomerCodes = code;
    }

    /**
     * Refills the visible list with every master item whose name contains the query, or with all
     * items when the query is empty. For example, "MART" becomes "mart" and keeps "Green Mart".
     */
    private void filter(String strSearch) {
        strSearch = strSearch.toLowerCase(Locale.getDefault());
        filteredRetailers.clear();
        for (RetailerDetail listItem : allRetailers) {
            if (matchesQuery(strSearch, listItem)) {
                filteredRetailers.add(listItem);
            }
        }
        notifyDataSetChanged();
    }

    private boolean matchesQuery(String strSearch, RetailerDetail listItem) {
        // An empty query matches every item, which restores the full list.
        return strSearch.length() == 0 || listItem.getStrRetailerName().toLowerCase(Locale.getDefault()).contains(strSearch);
    }

    private void dispatchItemClick(int position, View view) {
        // With no listener set, clicks are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, view);
        }
    }

    public void search(String strSearch) {
        // The query is lowercased here and again inside filter; the second pass changes nothing.
        strSearch = strSearch.toLowerCase(Locale.getDefault());
        filter(strSearch);
    }

    @Override
    public void onBindViewHolder(RetailerViewHolder holder, final int pos) {
        // Holds the most recently bound holder.
        lastViewHolder = holder;
        // The lambda captures pos as it was at bind time. Each rebind gives the checkbox a new
        // listener.
        holder.getRetailerCheckBox().setOnClickListener(v -> {
            dispatchItemClick(pos, v);
        });
        RetailerDetail listItem = filteredRetailers.get(pos);
        holder.getRetailerCheckBox().setText(listItem.getStrRetailerName());
        holder.getAddressText().setText(MessageFormat.format("{0}, {1}", listItem.getRetailerAddress(), listItem.getStrMobileNo()));
        holder.getRetailerCheckBox().setChecked(listItem.isChecked());
        // The tag holds the bound item, which updateCheckState reads back.
        holder.getRetailerCheckBox().setTag(listItem);

        // Colours are set only when the setting is Y, in any letter case. Otherwise the card keeps
        // whatever colours the holder already had.
        if (ProductDbHelper.getInstance(context).lookupStringByKey("EnableFocusOutletReason").equalsIgnoreCase("Y")
        ) {

            // The code is trimmed before the lookup, so padded codes still match.
            if (focusReasonCustomerCodes.contains(listItem.getStrCustomerCode().trim())) {
                holder.getBaseCard().setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.red));
                holder.getRetailerCheckBox().setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
                holder.getAddressText().setTextColor(androidx.core.content.ContextCompat.getColor(context ,R.color.white));

                } else {
                    holder.getBaseCard().setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
                    holder.getRetailerCheckBox().setTextColor(androidx.core.content.ContextCompat.getColor(context ,R.color.black));
                    holder.getAddressText().setTextColor(androidx.core.content.ContextCompat.getColor(context ,R.color.color7));
                }

        }

        // The pin shows only when both coordinate strings are longer than four characters. For
        // example, "12.9716" shows it, while "0.0" or an empty string hides it.
        if(listItem.getLatitude().length() > 4 && listItem.getLongitude().length() > 4) {
            holder.getPinImage().setVisibility(View.VISIBLE);
        } else {
            holder.getPinImage().setVisibility(View.GONE);
        }
    }

    @Override
    public RetailerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false with the parent gives the row layout params without attaching it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_retailer_reason_adapter, parent, false);
        return new RetailerViewHolder(v);
    }

    public void setOnItemClickListener(final OnItemClickListener listItemClickListener) {
        this.itemClickListener = listItemClickListener;
    }

    /**
     * Both cases copy the checkbox state into the item held in its tag.
     */
    public void updateCheckState(int pos, View v, boolean isChecked) {
        // When checked, the tagged item first takes the box's current state. The box is then reset
        // to the state of the item at pos and retagged with that item.
        if (isChecked) {
            CheckBox cb = (CheckBox) v;
            RetailerDetail listInfo = filteredRetailers.get(pos);
            RetailerDetail info = (RetailerDetail) cb.getTag();
            info.setChecked(cb.isChecked());
            cb.setChecked(listInfo.isChecked());
            cb.setTag(listInfo);
        } else {
            ((RetailerDetail) v.getTag()).setChecked(isChecked);
            ((CheckBox) v).setChecked(isChecked);
        }
        // Rebinding every row makes all checkboxes redraw from their items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredRetailers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, View view);
    }

    /**
     * Looks up the four row views once per inflated row, so binding reuses them.
     */
    static class RetailerViewHolder extends RecyclerView.ViewHolder {

        private CardView baseCard;
        private TextView addressText;
        private CheckBox retailerCheckBox;
        private ImageView pinImage;

        RetailerViewHolder(View itemView) {
            super(itemView);
            this.baseCard = itemView.findViewById(R.id.pending_retailer_base);
            this.retailerCheckBox = itemView.findViewById(R.id.chkPendingRetailer);
            this.pinImage = itemView.findViewById(R.id.reason_pin_img);
            this.addressText = itemView.findViewById(R.id.ret_address);
        }

        TextView getAddressText() {
            return addressText;
        }

        CardView getBaseCard() {
            return baseCard;
        }

        ImageView getPinImage() {
            return pinImage;
        }

        CheckBox getRetailerCheckBox() {
            return retailerCheckBox;
        }
    }
}
