package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the beats (routes) to pick from, with their outlet counts and sales. The search filter
 * narrows the rows shown; the listeners always get the route's index in the full list.
 */
public class BeatSelectionAdapter extends RecyclerView.Adapter<BeatSelectionAdapter.ViewHolder> {

    /**
     * Told when a route's checkbox changes.
     */
    public interface OnRouteCheckedListener {
        void onRouteChecked(int index, boolean checked);
    }

    /**
     * Told when a route row is tapped.
     */
    public interface OnRouteClickListener {
        void onRouteClick(int index);
    }

    private final List<BeatRoute> routes;
    private final List<BeatRoute> shown;
    private final Context context;
    private OnRouteCheckedListener checkedListener;
    private OnRouteClickListener clickListener;

    /**
     * Shows every route in routes until {@link #filter} narrows them.
     */
    public BeatSelectionAdapter(List<BeatRoute> routes, Context context) {
        this.routes = routes;
        this.shown = new ArrayList<>(routes);
        this.context = context;
    }

    /**
     * Sets who is told about checkbox changes.
     */
    public void setOnRouteCheckedListener(OnRouteCheckedListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Sets who is told about row taps.
     */
    public void setOnRouteClickListener(OnRouteClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Shows only the routes whose name or code contains query, ignoring case; an empty query
     * shows them all.
     */
    public void filter(String query) {
        String text = query == null ? "" : query.toLowerCase(Locale.getDefault());
        shown.clear();
        for (BeatRoute route : routes) {
            if (text.isEmpty()
                    || (route.getRouteName() != null && route.getRouteName().toLowerCase(Locale.getDefault()).contains(text))
                    || (route.getRouteCode() != null && route.getRouteCode().toLowerCase(Locale.getDefault()).contains(text))) {
                shown.add(route);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beat_selection_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BeatRoute route = shown.get(position);
        int index = routes.indexOf(route);
        holder.routeName.setText(route.getRouteName());
        holder.totalOutlets.setText(String.valueOf(route.getTotalOutlets()));
        holder.billedOutlets.setText(String.valueOf(route.getBilledOutlets()));
        holder.unbilledOutlets.setText(String.valueOf(route.getTotalOutlets() - route.getBilledOutlets()));
        holder.mtd.setText(AppUtils.getInstance().getCurrencySymbol() + " " + route.getMtdTotal());
        holder.l3mAvg.setText(AppUtils.getInstance().getCurrencySymbol() + " " + route.getL3mAvg());
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(route.isCheckEnable());
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            route.setCheckEnable(checked);
            if (checkedListener != null) {
                checkedListener.onRouteChecked(index, checked);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onRouteClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    /**
     * Holds the views of one route row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView routeName;
        private final TextView totalOutlets;
        private final TextView billedOutlets;
        private final TextView unbilledOutlets;
        private final TextView mtd;
        private final TextView l3mAvg;
        private final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            routeName = itemView.findViewById(R.id.tv_route_name);
            totalOutlets = itemView.findViewById(R.id.tv_total_outlets);
            billedOutlets = itemView.findViewById(R.id.tv_billed_outlets);
            unbilledOutlets = itemView.findViewById(R.id.tv_unbilled_outlets);
            mtd = itemView.findViewById(R.id.mtd);
            l3mAvg = itemView.findViewById(R.id.beat_l3m_avg);
            checkBox = itemView.findViewById(R.id.beat_selection_checkBox);
        }
    }
}
