/*
 * Lists salesman ranks on the platform's two-line list item. The first line shows the rank and
 * name, and the second shows the code and the star count. The caller's list is kept by reference
 * and shown in its own order.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Salesmen in rank order, each with code and stars.
 */
public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.ViewHolder> {

    private final Context context;
    private final List<Item> ranks;

    /** Lists the ranks in the given order. */
    public RankListAdapter(FragmentActivity context, List<Item> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The built-in simple_list_item_2 layout supplies the text1 and text2 views that the
        // holder looks up.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = ranks.get(position);
        // A rank of 3 shows as "3. " followed by the salesman name.
        holder.titleText.setText(item.getRank() + ". " + item.getSalesmanName());
        // Joins the code, two spaces, the star count, a space and the Unicode black star, so code
        // S01 with 4 stars reads "S01  4 ★".
        holder.detailText.setText(item.getSalesmanCode() + "  " + item.getStar() + " \u2605");
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView detailText;

        ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(android.R.id.text1);
            detailText = view.findViewById(android.R.id.text2);
        }
    }
}
