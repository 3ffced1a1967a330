/*
 * RecyclerView adapter that shows SkuItem rows, each with two editable quantity fields, and writes
 * every edit straight back into the shared list. Each view holder attaches its text watchers once,
 * when it is created. On every change a watcher updates the item at the holder's current position
 * and calls the change listener, so setChangeListener must be called before any edit or bind.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

public class ShelfListAdapter extends RecyclerView.Adapter<ShelfListAdapter.ShelfViewHolder> {
    /**
     * This is the caller's own list; edits made through the input fields change these objects
     * directly.
     */
    private List<SkuItem> items;

    public void setChangeListener(ChangeListener listener) {
        this.listener = listener;
    }

    private ChangeListener listener;

    public interface ChangeListener {
        void onDataChanged();
    }


    public ShelfListAdapter(List<SkuItem> items) {
        this.items = items;
    }

    @Override
    public ShelfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shelf_list, parent, false);
        return new ShelfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShelfViewHolder holder, int position) {
        holder.productNameText.setText(items.get(position).getCategoryName());
        holder.compProductNameText.setText(items.get(position).getBrandName());
        // isEmpty is called on getShelfQuantity, so that value must not be null.
        if (!items.get(position).getShelfQuantity().isEmpty()) {
            // setText triggers the holder's watcher, which writes the same value back and calls
            // the listener, so binding a row also fires onDataChanged.
            holder.productStockInput.setText((items.get(position).getShelfQuantity()));
        } else {
            // The field must be cleared explicitly, because holders are recycled and would
            // otherwise keep the previous row's text.
            holder.productStockInput.setText("");
        }
        if (!items.get(position).getShelCompetitorQuantity().isEmpty()) {
            holder.competitorStockInput.setText((items.get(position).getShelCompetitorQuantity()));
        } else {
            holder.competitorStockInput.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ShelfViewHolder extends RecyclerView.ViewHolder {
        private final EditText productStockInput, competitorStockInput;
        private final TextView compProductNameText;
        private final TextView productNameText;

        /**
         * The watchers are added once per holder, not on each bind, so a recycled holder does not
         * collect duplicate watchers.
         */
        ShelfViewHolder(final View itemView) {
            super(itemView);
            productNameText = (TextView) itemView.findViewById(R.id.product_name_txt);
            compProductNameText = (TextView) itemView.findViewById(R.id.comp_product_name);
            productStockInput = (EditText) itemView.findViewById(R.id.product_stock);
            competitorStockInput = (EditText) itemView.findViewById(R.id.competitor_stock);
            productStockInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    if (value.isEmpty()) {
                        // The position is looked up when the edit happens, so the change goes to
                        // whichever item the holder is showing now. getAdapterPosition returns -1
                        // when the holder has no position.
                        items.get(getAdapterPosition()).setShelfQuantity("");
                        // An empty field stores "" and shows the hint "0"; the stored value is not
                        // set to "0".
                        productStockInput.setHint("0");
                    } else {
                        items.get(getAdapterPosition()).setShelfQuantity(value);
                    }
                    // Called after every change, whether or not the field is empty.
                    listener.onDataChanged();
                }
            });

            competitorStockInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    if (value.isEmpty()) {
                        items.get(getAdapterPosition()).setShelCompetitorQuantity("");
                        competitorStockInput.setHint("0");
                    } else {
                        items.get(getAdapterPosition()).setShelCompetitorQuantity(value);
                    }

                    listener.onDataChanged();
                }
            });

        }
    }
}
