/*
 * RecyclerView adapter that shows Base64-encoded strings as image bitmaps, each with a remove
 * button. Removing deletes the entry from the list passed to the constructor, which the adapter
 * holds directly, and reports that list to OnChangeListener. Tapping an image passes its encoded
 * string to OnItemClickListener. Both listeners must be set before the user taps anything.
 */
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

import java.util.List;

public class ShelfImageAdapter extends RecyclerView.Adapter<ShelfImageAdapter.ViewHolder> {
    List<String> images;
    private OnChangeListener changeListener;
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(String encodedUrl);
    }
    public interface OnChangeListener {

        void onImagesChanged(List<String> images);
    }


    public ShelfImageAdapter(List<String> images) {
        this.images = images;
    }

    @Override
    public ShelfImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shelf_image_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Decoding happens on every bind. Base64.decode throws on malformed input, and
        // decodeByteArray returns null for bytes that are not an image.
        byte[] imageBytes = Base64.decode(images.get(position).getBytes(), Base64.DEFAULT);
        Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        holder.galleryImage.setImageBitmap(decodedImage);
        // Remove reads the holder's current adapter position when clicked, so it stays correct
        // after earlier removals. The image click uses the position captured at bind time instead.
        holder.removeButton.setOnClickListener(v -> onRemoveClick(holder, v));
        holder.galleryImage.setOnClickListener(v -> onImageClick(position,v));
    }


    private void onRemoveClick(ViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION means the item is being removed or laid out, so the click is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        removeImage(position);
    }


    private void onImageClick(int position, View v) {
        clickListener.onItemClick(images.get(position));
    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView galleryImage,removeButton;

        public ViewHolder(View itemView) {
            super(itemView);
            galleryImage = itemView.findViewById(R.id.gallery_img);
            removeButton = itemView.findViewById(R.id.remove_image_img);
        }
    }

    private void removeImage(int position) {
        images.remove(position);
        notifyItemRemoved(position);
        // Rebinding the items that follow refreshes the bound positions captured by their image
        // click listeners.
        notifyItemRangeChanged(position, images.size());
        changeListener.onImagesChanged(images);
    }


    public void setChangeListener(OnChangeListener listener){
        this.changeListener = listener;
    }
    public void setItemClickListener(ShelfImageAdapter.OnItemClickListener listener){
        this.clickListener = listener;
    }
    /**
     * Returns the adapter's own list, so changes made by the caller affect what is shown.
     */
    public List<String> getImages(){
        return images;
    }
}
