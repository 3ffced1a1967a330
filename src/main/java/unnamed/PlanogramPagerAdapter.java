/*
 * Pager adapter that shows one image page per relative path in the list. Each page is inflated for
 * its position, and Picasso loads the image from the base URL joined with that path, using the
 * same drawable as placeholder and error image. The inflated view itself serves as the page
 * object.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lantalio.productsfa.avl.R;

import java.util.List;

public class PlanogramPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    private List<String> imageUrls;
    private String baseUrl;

    public PlanogramPagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.imageUrls = images;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        baseUrl = "https://server.example/";
        // A system property named by RetrofitClient.BASE_URL_PROPERTY overrides the built-in base.
        // The path is appended with no separator, so the base must end with a slash.
        baseUrl = System.getProperty(RetrofitClient.BASE_URL_PROPERTY, baseUrl);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so comparing identity is enough to match
        // them.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the inflated layout's root to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching; the page is added to the container explicitly below.
        View itemView = inflater.inflate(R.layout.planogram_image_item, container,
                false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.planogram_imageView);
        ImageLoader.getInstance().getPicasso(context).load(baseUrl + imageUrls.get(position)).fit()
                .placeholder(R.drawable.setting_profile_screen_icon).error(R.drawable.setting_profile_screen_icon).into(imageView);
        container.addView(itemView);

        return itemView;
    }
}
