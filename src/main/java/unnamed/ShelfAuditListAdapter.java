/*
 * RecyclerView adapter that shows one shelf audit row per ShelfAuditItem. Each bind reads the item
 * at its position and fills product name, shelf type, shelf counts, front facing, rows, capacity
 * and average units. It colours a side bar by shelf type and passes taps on the remove image, with
 * the bound position, to a registered OnItemClickListener. The list is kept by reference, so the
 * item count follows its current size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.ShelfAuditItem;

import java.util.List;

public class ShelfAuditListAdapter extends RecyclerView.Adapter<ShelfAuditListAdapter.ViewHolder> {

	private Context context;
	private List<ShelfAuditItem> shelves;
	private OnItemClickListener listener;
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView productNameTxt;
		private TextView prodLengthTxt;
		private TextView prodDepthTxt;
		private TextView prodCapacityTxt;
		private ImageView removeImage;
		private TextView shelfTypeTxt;
		private TextView avgTxt;
		private View sideBarView;
		private TextView noOfShelfTxt;
		private TextView totShelfTxt;

		public ViewHolder(View convertView) {
			super(convertView);
			productNameTxt = convertView.findViewById(R.id.product_name);
			prodLengthTxt = convertView.findViewById(R.id.prod_length);
			prodDepthTxt = convertView.findViewById(R.id.prod_depth);
			prodCapacityTxt = convertView.findViewById(R.id.prod_capacity);
			removeImage = convertView.findViewById(R.id.remove_image_img);
			shelfTypeTxt = convertView.findViewById(R.id.shelf_type_txt);
			avgTxt = convertView.findViewById(R.id.avg_txt);
			sideBarView = convertView.findViewById(R.id.side_bar_view);
			noOfShelfTxt = convertView.findViewById(R.id.no_of_shelf_txt);
			totShelfTxt = convertView.findViewById(R.id.tot_shelf_txt);
		}

	}
	
	public ShelfAuditListAdapter(List<ShelfAuditItem> shelves, Context context) {
		super();
		this.shelves = shelves;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return shelves.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.productNameTxt.setText(shelves.get(position).getProdName());
		holder.shelfTypeTxt.setText(shelves.get(position).getPrimaryShelf());
		holder.noOfShelfTxt.setText(context.getString(R.string.no_shelf) + ": " + shelves.get(position).getNoOfShelf());
		holder.totShelfTxt.setText(context.getString(R.string.t_shelf) + ": " + shelves.get(position).getTotalShelf());

		// True when the primary shelf value is a prefix of "PRI", so "P", "PR" and "PRI" get the
		// tertiary colour while "PRIMARY" or "SEC" get light yellow; a null value throws.
		if ("PRI".startsWith(shelves.get(position).getPrimaryShelf())) {
			holder.sideBarView.setBackgroundColor(ContextCompat.getColor(context, R.color.tertiary));
		} else
			holder.sideBarView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_light_yellow));

        String newShelfProdlength = this.shelves.get(position).getNewShelfProdlength();
        holder.prodLengthTxt.setText(context.getString(R.string.frontfacing) + ": " + newShelfProdlength);

        String newShelfProdDepth = shelves.get(position).getNewShelfProdDepth();
		holder.prodDepthTxt.setText(context.getString(R.string.no_rows) + ": " + newShelfProdDepth);
		holder.prodCapacityTxt.setText(shelves.get(position).getNewShelfProdCapacity());
        // Parses the average as a double and truncates toward zero, so "12.9" shows 12 and "-3.7"
        // shows -3; a non-numeric string throws NumberFormatException.
        int avgUnit = (int)Double.parseDouble(shelves.get(position).getAvgUnit());
		holder.avgTxt.setText(String.valueOf(avgUnit));

		// The lambda captures the position from this bind, so a click reports the index the row
		// had when it was last bound.
		holder.removeImage.setOnClickListener(v -> onItemClicked(position, v));
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shelf_data_list, viewGroup, false);
		return new ViewHolder(convertView);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.listener = onItemClickListener;
	}

	/**
	 * A click is dropped when no listener is registered.
	 */
	private void onItemClicked(int position, View convertView) {
		if (listener != null) {
			listener.onItemClick(convertView, position);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View convertView, int position);
	}

}
