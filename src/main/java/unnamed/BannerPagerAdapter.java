/*
 * Feeds a RecyclerView-based pager with banner images. Each item inflates a layout holding one
 * ImageView and loads the image name at that position, appended to a base address, through a
 * shared Picasso instance. The base address can be overridden by a system property that the
 * constructor reads once. An empty image list still yields one placeholder slot, and both load
 * callbacks only write to the log.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.squareup.picasso.Callback;

import java.util.List;

public class BannerPagerAdapter extends RecyclerView.Adapter<BannerPagerAdapter.BannerViewHolder> {

    private static final String TAG = "BannerPagerAdapter";

    private final Context context;

    private List<String> images;

    private LayoutInflater inflater;
    private String baseUrl;

    public BannerPagerAdapter(Context context, List<String> images) {

        this.context = context;
        this.images = images;

        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        baseUrl = "https://sfa.example/images/";
        // System.getProperty returns the hard-coded default when the property is unset, so the
        // first assignment only supplies the fallback.
        baseUrl = System.getProperty(RetrofitClient.BASE_URL_PROPERTY, baseUrl);
    }


    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {

        String url = null;
        // Guards the empty-list case, where getItemCount reports 1 and images.get(0) would throw.
        // The url stays null, so the loader shows the placeholder.
        if (images.size() > 0) {

            // With a non-empty list getItemCount equals images.size(), so position always falls
            // inside the list here.
            url = baseUrl + images.get(position);

            // Only spaces are percent-encoded; for example the name "summer sale.jpg" becomes
            // "summer%20sale.jpg" after the base address.
            url = url.replace(" ", "%20");

        }

        //Load the banner image into the ImageView
        ImageLoader.getInstance().getPicasso(context).
                load(url).
                fit().
                placeholder(R.drawable.ad1).
                error(R.drawable.ad1).
                into(holder.bannerImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.e(getLogTag(), "CustomPagerAdapterNew banner onSuccess");
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(getLogTag(), "CustomPagerAdapterNew banner onError: ", e);
                    }
                });
    }

    static String getLogTag() {
        return TAG;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {


        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.pager_item_v1, viewGroup, false);


        return new BannerViewHolder(view);
    }


    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView bannerImage;

        BannerViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind reuses the reference instead of searching
            // the view tree again.
            bannerImage = itemView.findViewById(R.id.imageView);

        }
    }


    @Override
    public int getItemCount() {
        // An empty list still reports one item, so one slot shows the placeholder banner.
        // onBindViewHolder then loads a null url for that slot, which shows the placeholder.
        return images.size() > 0 ? images.size() : 1;
    }
}
