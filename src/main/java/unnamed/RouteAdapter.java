package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.CustomerRecord;

import java.util.List;

/**
 * Lists the routes the user created, each with an edit and a delete icon that report the row to
 * their listeners.
 */
public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.ViewHolder> {

    /**
     * Told when a row's icon is tapped.
     */
    public interface OnRouteActionListener {
        void onRouteAction(View view, int position);
    }

    private final List<CustomerRecord> routes;
    private OnRouteActionListener editListener;
    private OnRouteActionListener deleteListener;

    /**
     * Shows routes as given.
     */
    public RouteAdapter(List<CustomerRecord> routes) {
        this.routes = routes;
    }

    /**
     * Sets who is told about edit taps.
     */
    public void setOnEditListener(OnRouteActionListener listener) {
        this.editListener = listener;
    }

    /**
     * Sets who is told about delete taps.
     */
    public void setOnDeleteListener(OnRouteActionListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Returns the name of the route at position.
     */
    public String getRouteName(int position) {
        return routes.get(position).getRouteName();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameText.setText(routes.get(position).getRouteName());
        holder.editImage.setOnClickListener(v -> {
            if (editListener != null) {
                editListener.onRouteAction(v, holder.getAdapterPosition());
            }
        });
        holder.deleteImage.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onRouteAction(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return routes == null ? 0 : routes.size();
    }

    /**
     * Holds the views of one route row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final ImageView editImage;
        private final ImageView deleteImage;

        ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.route_name_txt);
            editImage = view.findViewById(R.id.route_edit_img);
            deleteImage = view.findViewById(R.id.route_delete_img);
        }
    }
}
