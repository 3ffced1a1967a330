/*
 * Binds one card per route visit summary, showing the salesman's name and initial, a status chosen
 * from the sync date and activity figures, the sync date, and the start, end and time spent. Row
 * taps go to an optional OnItemClickListener with the adapter position, and tapping the salesman
 * image starts a call to that row's phone number. flags is a colour sequence fetched once at
 * construction and indexed by row position, and its only role is to decide whether the initial
 * gets a circle background. Any exception while binding a row is caught and logged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;

public class SalesmanTrackerAdapter extends RecyclerView.Adapter<SalesmanTrackerAdapter.DistViewHolder> {

    private static final String TAG = "SalesmanTrackerAdapter";
    private List<RouteVisitSummary> items;
    private OnItemClickListener listener;
    private Context context;
    private final List<Integer> flags;
    /**
     * Both the sync date and the current time are formatted with this day-level pattern before
     * they are compared, so any two times on the same day compare equal.
     */
    private String dateFormat = "dd/MM/yyyy";

    public SalesmanTrackerAdapter(Context con, List<RouteVisitSummary> locationList) {
        this.items = locationList;
        this.context = con;
        this.flags = AppUtils.getInstance().getColorSequence();
    }

    /**
     * Looks up the row's views once per inflated layout and forwards taps on the whole row.
     */
    public class DistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView nameText;
        private final ImageView salesmanImage;
        private final TextView statusText;
        private final TextView dateTimeText;
        private final TextView timeSpentText;
        private TextView initialText;
        private final ImageView activeIndicator;

        DistViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tracker_dist_name_txt);
            salesmanImage = view.findViewById(R.id.trackerSalesmanImg);
            statusText = view.findViewById(R.id.dist_tracker_status_txt);
            dateTimeText = view.findViewById(R.id.dist_tracker_date_time_txt);
            timeSpentText = view.findViewById(R.id.st_end_time_spent_txt);
            initialText = view.findViewById(R.id.track_dist_txt_initial);
            activeIndicator = view.findViewById(R.id.active_indicator_img);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition is RecyclerView.NO_POSITION while an adapter update is
                // pending, and the listener receives that value unchanged.
                listener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameText.getText();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    @Override
    public void onBindViewHolder(final DistViewHolder distViewHolder, @SuppressLint("RecyclerView") final int i) {
        try {
            distViewHolder.nameText.setText(items.get(i).getSalesmanName());
            String fetchedDate = DateUtils.formatDate(items.get(i).getSyncDt(), dateFormat);
            String tToday = DateUtils.formatDate(System.currentTimeMillis(), dateFormat);
            // Synced today with any covered outlet, order value or invoice value above zero gives
            // active, which blinks. Synced today with no covered outlets gives login, and anything
            // else, including an earlier day, gives inactive. For example, synced today with 0
            // outlets and 5 in orders gives active, while 0 outlets, 0 orders and 0 invoices gives
            // login.
            if (fetchedDate.equals(tToday) && (items.get(i).getCoveredOutlets() > 0 || items.get(i).getOrderValue() > 0 || items.get(i).getInvoiceValue() > 0)) {
                distViewHolder.statusText.setText(String.valueOf(context.getString(R.string.active)));
                Animation animation = AppUtils.getInstance().getBlinkAnimation();
                distViewHolder.activeIndicator.startAnimation(animation);
                // Each branch tints the same circle drawable resource with its own colour through
                // setIconBackground.
                setIconBackground(R.drawable.blue_circle_btn, ContextCompat.getColor(context, R.color.color12), distViewHolder.activeIndicator);
            } else if (fetchedDate.equals(tToday) && items.get(i).getCoveredOutlets() == 0) {
                distViewHolder.statusText.setText(String.valueOf(context.getString(R.string.login_small)));
                setIconBackground(R.drawable.blue_circle_btn, ContextCompat.getColor(context, R.color.color_light_yellow), distViewHolder.activeIndicator);
            } else {
                distViewHolder.statusText.setText(String.valueOf(context.getString(R.string.inactive)));
                setIconBackground(R.drawable.blue_circle_btn, ContextCompat.getColor(context, R.color.tertiary), distViewHolder.activeIndicator);
            }

            // A sync time of 0 shows "-" instead of a formatted date.
            distViewHolder.dateTimeText.setText(items.get(i).getSyncDt() != 0 ? DateUtils.formatDate(items.get(i).getSyncDt(), dateFormat) : "-");

            if (!items.get(i).getStartTime().equalsIgnoreCase("")) {
                distViewHolder.timeSpentText.setText(SalesHelper.fromHtmlText("<font color=\"009966\">Start time: " + items.get(i).getStartTime()
                        + "<br>End time: " + items.get(i).getEndTime()
                        + "<br>Time spent: " + items.get(i).getTotalTimeSpent()
                        + "</font>"));
            } else {
                distViewHolder.timeSpentText.setText(SalesHelper.fromHtmlText("<font color=\"ff0000\">" + "Start time: " + "Nil"
                        + "<br>End time: " + "Nil"
                        + "<br>Time spent: " + "Nil"
                        + "</font>"));
            }

            distViewHolder.timeSpentText.setText(buildStatusText(items.get(i)));
            // An empty name gives an empty initial so the rest of this row is still bound.
            String salesmanName = items.get(i).getSalesmanName();
            String capInitial = salesmanName.isEmpty() ? "" : salesmanName.substring(0, 1);
            // Upper-casing uses the device locale, so letters whose upper case differs by locale
            // follow the device setting.
            distViewHolder.initialText.setText(capInitial.toUpperCase(Locale.getDefault()));
            // The circle background is skipped only when the entry at this row's index is null,
            // and the entry's value is not otherwise used.
            if (flags.get(i) != null) {
                Drawable res = ContextCompat.getDrawable(context, R.drawable.circle_theme_btn);
                distViewHolder.initialText.setBackground(res);
            }
            distViewHolder.salesmanImage.setOnClickListener(view -> dialPhone(i, view));

        } catch (Exception e) {
            // Binding stops at the first failure. Views set before it show this item, and the rest
            // keep whatever an earlier binding of the recycled holder left.
            SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }
    }

    /**
     * Builds both variants and returns one. An empty start time gives red "Nil" values; otherwise
     * the recorded times are shown in green. Colours are written as hex with a leading '#'.
     */
    private Spanned buildStatusText(RouteVisitSummary route) {
        String green = "#009966", red = "#ff0000";
        String startTime = route.getStartTime();
        String toHex = "<font color=\"";
        String lastHex = "\">";
        String activeInfo = toHex + green + lastHex + "Start time: " + route.getStartTime() + "<br>End time: " + route.getEndTime() + "<br>Time spent: " + route.getTotalTimeSpent() + "</font>";
        String inActiveInfo = toHex + red + lastHex + "Start time: " + "Nil" + "<br>End time: " + "Nil" + "<br>Time spent: " + "Nil" + "</font>";
        Spanned activeText = SalesHelper.fromHtmlText(activeInfo);
        Spanned inactiveText = SalesHelper.fromHtmlText(inActiveInfo);
        // Only an exactly empty start time picks the red variant, because equalsIgnoreCase("")
        // matches nothing else.
        return startTime.equalsIgnoreCase("") ? inactiveText : activeText;
    }

    /**
     * setBackground runs even when the lookup returns null, which clears the background; only a
     * non-null drawable gets the tint.
     */
    private void setIconBackground(int drawable, int tint, ImageView imageView) {
        Drawable layers = ContextCompat.getDrawable(context, drawable);
        if (layers != null) {
            SalesHelper.tintDrawable(layers, tint);
        }
        imageView.setBackground(layers);
    }

    private void dialPhone(int i, View view) {
        // The CALL action places the call at once rather than opening the dialer, and it needs the
        // call-phone permission. The stored number is appended after tel: as it is.
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + items.get(i).getPhoneNumber()));
        context.startActivity(intent);
    }

    @Override
    public DistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.dist_grid_items, viewGroup, false);
        return new DistViewHolder(v);
    }

    /**
     * Replacing the listener also affects rows already bound, since each holder reads this field
     * at click time.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
