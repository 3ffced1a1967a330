/*
 * Binds a RecyclerView of brand incentives, one row per element of items. Each row shows the same
 * ten header values, taken from the first secondary item, and then ten values from its own
 * incentive record. onCreateViewHolder inflates brand_component_item through data binding and
 * wraps the binding in a holder, and onBindViewHolder fills that binding. The row count comes only
 * from items, so secondaryItems must hold at least one element whenever items is non-empty.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.DisplayRecord;

import java.util.List;

public class BrandComponentAdapter extends RecyclerView.Adapter<BrandComponentAdapter.BrandComponentViewHolder> {

    private List<BrandIncentive> items;
    private List<DisplayItem> secondaryItems;
    /**
     * Set to the binding most recently inflated in onCreateViewHolder; onBindViewHolder uses each
     * holder's own binding through a local of the same name that shadows this field.
     */
    BrandComponentItemBinding binding;

    public BrandComponentAdapter(List<BrandIncentive> items, List<DisplayItem> secondaryItems) {
        this.items = items;
        this.secondaryItems = secondaryItems;
    }

    public static class BrandComponentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that binding a row reads the generated view fields directly, without any
         * findViewById lookups.
         */
        final BrandComponentItemBinding binding;

        public BrandComponentViewHolder(BrandComponentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(BrandComponentViewHolder holder, int position) {
        BrandComponentItemBinding binding = holder.binding;
        // Always element 0, so every row gets identical top values; an empty secondaryItems throws
        // IndexOutOfBoundsException here on the first bind.
        DisplayRecord displayRecord = secondaryItems.get(0);
        binding.topValue1View.setText(displayRecord.getDisplayValue1());
        binding.topValue2View.setText(displayRecord.getDisplayValue2());
        binding.topValue3View.setText(displayRecord.getDisplayValue3());
        binding.topValue4View.setText(displayRecord.getDisplayValue4());
        binding.topValue5View.setText(displayRecord.getDisplayValue5());
        binding.topValue6View.setText(displayRecord.getDisplayValue6());
        binding.topValue7View.setText(displayRecord.getDisplayValue7());
        binding.topValue8View.setText(displayRecord.getDisplayValue8());
        binding.topValue9View.setText(displayRecord.getDisplayValue9());
        binding.topValue10View.setText(displayRecord.getDisplayValue10());

        // Looks the record up by the holder's current adapter position rather than the position
        // argument.
        BrandIncentive record = items.get(holder.getAdapterPosition());
        // A label is GONE (takes no space) when its value is the empty string, so a record with
        // value1 "" hides label1 and shows "" in value1; a null value would throw on isEmpty.
        binding.incentiveLabel1View.setVisibility(record.getDisplayValue1().isEmpty() ? View.GONE : View.VISIBLE);
        binding.incentiveLabel2View.setVisibility(record.getDisplayValue2().isEmpty() ? View.GONE : View.VISIBLE);
        binding.incentiveLabel3View.setVisibility(record.getDisplayValue3().isEmpty() ? View.GONE : View.VISIBLE);
        binding.incentiveLabel4View.setVisibility(record.getDisplayValue4().isEmpty() ? View.GONE : View.VISIBLE);
        binding.incentiveLabel5View.setVisibility(record.getDisplayValue5().isEmpty() ? View.GONE : View.VISIBLE);
        binding.incentiveLabel6View.setVisibility(record.getDisplayValue6().isEmpty() ? View.GONE : View.VISIBLE);
        binding.incentiveLabel7View.setVisibility(record.getDisplayValue7().isEmpty() ? View.GONE : View.VISIBLE);
        binding.incentiveLabel8View.setVisibility(record.getDisplayValue8().isEmpty() ? View.GONE : View.VISIBLE);
        binding.incentiveLabel9View.setVisibility(record.getDisplayValue9().isEmpty() ? View.GONE : View.VISIBLE);
        binding.incentiveLabel10View.setVisibility(record.getDisplayValue10().isEmpty() ? View.GONE : View.VISIBLE);
        // The visibility is set explicitly both ways and every text is overwritten, so nothing
        // from an earlier bind of this holder survives.
        binding.incentiveNameView.setText(record.getDisplayName());
        binding.incentiveValue1View.setText(record.getDisplayValue1());
        binding.incentiveValue2View.setText(record.getDisplayValue2());
        binding.incentiveValue3View.setText(record.getDisplayValue3());
        binding.incentiveValue4View.setText(record.getDisplayValue4());
        binding.incentiveValue5View.setText(record.getDisplayValue5());
        binding.incentiveValue6View.setText(record.getDisplayValue6());
        binding.incentiveValue7View.setText(record.getDisplayValue7());
        binding.incentiveValue8View.setText(record.getDisplayValue8());
        binding.incentiveValue9View.setText(record.getDisplayValue9());
        binding.incentiveValue10View.setText(record.getDisplayValue10());
    }

    @Override
    public BrandComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView adds the row view itself; viewType is not
        // used for inflation, so every row has the same layout.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.brand_component_item, parent, false);
        return new BrandComponentViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView recycles holders only within one
        // type, so a holder is never reused for a row at a different position.
        return position;
    }
}
