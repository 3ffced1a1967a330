package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.CustomerImage;

import java.util.List;

/**
 * Shows an outlet's captured images (Base64) in a row; each item's remove icon reports its
 * position to the listener, which decides whether to call {@link #removeItem}.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * Receives the position of the image whose remove icon was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<CustomerImage> images;
    private OnItemClickListener listener;

    /**
     * Works on the caller's list itself, so removals show in it.
     */
    public ImageAdapter(List<CustomerImage> images) {
        this.images = images;
    }

    /**
     * Sets who is told about remove taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns how many images there are; 0 for a null list.
     */
    public int getImageCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * Removes the image at position from the list and the view.
     */
    public void removeItem(int position) {
        images.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, images.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shelf_image_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        byte[] imageBytes = Base64.decode(images.get(position).getImage().getBytes(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        holder.galleryImage.setImageBitmap(bitmap);
        holder.removeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return getImageCount();
    }

    /**
     * Holds the image and its remove icon.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView galleryImage;
        private final ImageView removeButton;

        public ViewHolder(View itemView) {
            super(itemView);
            galleryImage = itemView.findViewById(R.id.gallery_img);
            removeButton = itemView.findViewById(R.id.remove_image_img);
        }
    }
}
