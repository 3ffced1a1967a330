/*
 * Shows a ranked list of salesmen in a RecyclerView, one row per BadgeRecord, with name, edge rank
 * and badge count. The constructor reads the current salesman code from preferences. Each bind
 * reads a display limit from the product database, then hides rows whose rank is not positive or
 * whose position is past the limit. The current salesman's row gets a tinted star and a yellow
 * background. The list passed to the constructor is held by reference, not copied.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;

public class EdgeRankAdapter extends RecyclerView.Adapter<EdgeRankAdapter.ViewHolder> {

    private BaseActivity activity;
    /**
     * Replaced by the constructor argument, so changes the caller makes to that list appear here
     * after a notify call.
     */
    private List<BadgeRecord> items = new ArrayList<>();
    private String salesmanCode;
    private PreferenceManager prefs;
    private ProductDbHelper dataManager;

    public EdgeRankAdapter(BaseActivity activity, List<BadgeRecord> classMappingList) {
        this.activity = activity;
        items = classMappingList;
        prefs = PreferenceManager.getInstance();
        // Read once at construction, so a code changed later in preferences is not seen by an
        // existing adapter. onBindViewHolder calls equals on it, so it must not be null.
        salesmanCode = prefs.getString("PREF_SALESMANCODE");
        dataManager = ProductDbHelper.getInstance(this.activity);
    }

    @Override
    public EdgeRankAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.edge_rank_salesman_layout, parent, false);
        return new EdgeRankAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EdgeRankAdapter.ViewHolder holder, int position) {
        BadgeRecord edgeRank = items.get(position);
        if (edgeRank.getEdgeRank() > 0) {
            // Looked up again on every bind. The limit counts positions from zero: with a limit of
            // 5, rows 0 to 4 show and rows from 5 on are hidden. A null limit shows every ranked
            // row. A value that is not an integer makes parseInt throw.
            final String edgeRankLimit = dataManager.lookupStringByKey("EdgeRankLimit");
            if (edgeRankLimit != null) {
                if (position < Integer.parseInt(edgeRankLimit)) {
                    holder.getLayoutView().setVisibility(View.VISIBLE);
                    holder.getLineView().setVisibility(View.VISIBLE);
                } else {
                    holder.getLayoutView().setVisibility(View.GONE);
                    holder.getLineView().setVisibility(View.GONE);
                }
            } else {
                holder.getLayoutView().setVisibility(View.VISIBLE);
                holder.getLineView().setVisibility(View.VISIBLE);
            }
        } else {
            holder.getLayoutView().setVisibility(View.GONE);
            holder.getLineView().setVisibility(View.GONE);
        }
        // Both branches set the star visibility and the background, because a recycled holder
        // keeps the look of the row it showed last.
        if (salesmanCode.equals(edgeRank.getDistrSalesmanCode())) {
            holder.getHighlightStarView().setVisibility(View.VISIBLE);
            SalesHelper.tintImageView(holder.getHighlightStarView(),
                    ContextCompat.getColor(activity.getApplicationContext(), R.color.color_primary));
            holder.getLayoutView().setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(),
                    R.color.light_yellow));
        } else {
            holder.getHighlightStarView().setVisibility(View.GONE);
            holder.getLayoutView().setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
        }
        holder.getSalesmanNameView().setText(edgeRank.getDistrSalesmanName());
        holder.getEdgeRankView().setText(String.valueOf(edgeRank.getEdgeRank()).trim());
        holder.getBadgesView().setText(String.valueOf(edgeRank.getBadgeEarned()).trim());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's child views once, when the holder is created, so each bind reuses them
     * without further lookups.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        private TextView salesmanName;
        private TextView edgeRankText;
        private LinearLayout edgeRankLayout;
        private TextView badgesText;
        private ImageView highlightStar;
        private View lineView;

        ViewHolder(View itemView) {
            super(itemView);
            edgeRankLayout = itemView.findViewById(R.id.salesman_edge_rank_layout);
            salesmanName = itemView.findViewById(R.id.edge_rank_salesman_name);
            edgeRankText = itemView.findViewById(R.id.salesman_edge_rank);
            badgesText = itemView.findViewById(R.id.total_edge_badges);
            highlightStar = itemView.findViewById(R.id.salesman_highlight_star);
            lineView = itemView.findViewById(R.id.view_line_edge);
        }

        TextView getEdgeRankView() {
            return edgeRankText;
        }

        TextView getBadgesView() {
            return badgesText;
        }

        LinearLayout getLayoutView() {
            return edgeRankLayout;
        }

        TextView getSalesmanNameView() {
            return salesmanName;
        }

        ImageView getHighlightStarView() {
            return highlightStar;
        }

        View getLineView() {
            return lineView;
        }
    }
}
