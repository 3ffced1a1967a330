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
 * The fixed first column of the stock ledger: the distributor name of each ledger row.
 */
public class DistributorNameAdapter extends RecyclerView.Adapter<DistributorNameAdapter.NameHolder> {

    private final List<String> names;

    /**
     * Creates the adapter over the names, one per ledger row.
     *
     * @param names the distributor names
     */
    public DistributorNameAdapter(List<String> names) {
        this.names = names;
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_text_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        holder.nameText.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * The view of one name.
     */
    static class NameHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        NameHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.stock_row_col1);
        }
    }
}
