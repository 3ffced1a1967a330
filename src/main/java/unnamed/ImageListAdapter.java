/*
 * RecyclerView adapter that shows Base64-encoded images from a list of AssetTrackerImage, one
 * ImageViewHolder per item. In "create" mode each row shows a remove icon. A click on that icon
 * reports the row's current adapter position to the IntCallback given through setClickListener.
 * removeAt deletes an item from the list and tells RecyclerView about the removal.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.util.List;

public class ImageListAdapter  extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>{

    private List<AssetTrackerImage> images;
    private String mode;
    private IntCallback clickListener;


    public ImageListAdapter(List<AssetTrackerImage> images, String mode) {
        // The list is stored, not copied, so removeAt also removes from the caller's list, and
        // outside changes show up on the next bind.
        this.images  = images;
        this.mode = mode;
    }

    private void onRemoveClick(ImageViewHolder holder, View v){
        // Without a listener the click does nothing. getAdapterPosition is read at click time, so
        // it reflects removals made after the row was bound.
        if (null != clickListener) {
            clickListener.onResult(holder.getAdapterPosition());
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{
        private final ImageView imageView;
        private final ImageView removeView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_img);
            removeView = itemView.findViewById(R.id.img_remove);
        }

        static ImageView imageViewOf(@NonNull ImageViewHolder holder) {
            return holder.imageView;
        }
        static ImageView removeViewOf(@NonNull ImageViewHolder holder) {
            return holder.removeView;
        }
    }

    @NonNull
    @Override
    public ImageListAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_view, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageListAdapter.ImageViewHolder holder, int position) {
        try {
            // The Base64 text is decoded to bytes and then to a Bitmap. Any exception here, such
            // as a null image string or invalid Base64, is swallowed and the image view is left as
            // it was.
            byte[] encodeByte = Base64.decode(images.get(position).getImage().getBytes(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            ImageViewHolder.imageViewOf(holder).setImageBitmap(bitmap);
        }catch (Exception e){

        }
        // equalsIgnoreCase makes "Create" or "CREATE" count as well; a null mode throws
        // NullPointerException here.
        if (mode.equalsIgnoreCase("create")) {
            ImageViewHolder.removeViewOf(holder).setVisibility(View.VISIBLE);
            ImageViewHolder.removeViewOf(holder).setOnClickListener(v -> onRemoveClick(holder, v));
        }else {
            ImageViewHolder.removeViewOf(holder).setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    public void removeAt(int position) {
        images.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so their positions refresh. For example, removing
        // index 1 of 5 leaves 4 items and notifies a range starting at 1 with count 4.
        notifyItemRangeChanged(position, images.size());
    }

    public void setClickListener(IntCallback listener) {
        clickListener = listener;
    }

    /**
     * Shows the one Base64 image given.
     */
    public ImageListAdapter(String image, String mode) {
        // A fresh ArrayList is used so that the single item can be added after the main
        // constructor has stored the list.
        this(new java.util.ArrayList<>(), mode);
        AssetTrackerImage single = new AssetTrackerImage();
        single.setImage(image);
        this.images.add(single);
    }
}
