/*
 * Builds one ViewPager page per scheme in the list, filling code, description, period, slab range
 * and payout from its SchemeModel. Pages are inflated when the pager asks for a position and
 * removed when it lets them go. The page view itself is the key object that ties the two together.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lantalio.productsfa.avl.R;

import java.util.List;
import java.util.Locale;

/**
 * One page per scheme of a product: its code, description, period, the slab range and the payout.
 */
public class SchemeDetailPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Held as given; a null list gives no pages.
     */
    private final List<SchemeModel> schemes;

    /**
     * @param context the context
     * @param schemes the schemes shown, one per page
     */
    public SchemeDetailPagerAdapter(Context context, List<SchemeModel> schemes) {
        this.context = context;
        this.schemes = schemes;
    }

    @Override
    public int getCount() {
        return schemes == null ? 0 : schemes.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so a view matches a key only when both are
        // the same object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so that it is added to the container exactly once further
        // down.
        View page = LayoutInflater.from(context).inflate(R.layout.scheme_detail_pager_item, container, false);
        SchemeModel scheme = schemes.get(position);
        ((TextView) page.findViewById(R.id.scheme_code)).setText(scheme.getSchemeCode());
        ((TextView) page.findViewById(R.id.scheme_description)).setText(scheme.getSchemeDescription());
        ((TextView) page.findViewById(R.id.scheme_period)).setText(context.getString(R.string.scheme_period,
                scheme.getStartDate(), scheme.getEndDate()));
        // A null slabFrom shows as 0.00. slabTo shows as stored, so an open slab reads 0.00 as its
        // upper end.
        double slabFrom = scheme.getSlabFrom() == null ? 0.0 : scheme.getSlabFrom();
        ((TextView) page.findViewById(R.id.scheme_slab)).setText(context.getString(R.string.scheme_slab,
                String.format(Locale.ENGLISH, "%.2f", slabFrom),
                String.format(Locale.ENGLISH, "%.2f", scheme.getSlabTo())));
        ((TextView) page.findViewById(R.id.scheme_payout)).setText(context.getString(R.string.scheme_payout,
                scheme.getPayoutType() == null ? "" : scheme.getPayoutType(),
                String.format(Locale.ENGLISH, "%.2f", scheme.getPayoutValue())));
        // The page has to be in the container before it is returned, or the pager shows nothing at
        // this position.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
