/*
 * Lists the day's work timeline: a login record followed by the customer visit records for the
 * salesman and distributor stored in preferences. Each row shows a name, an order number or a
 * reason, and the start, end and spent times. onViewCreated builds the list once and hands it to
 * the inner adapter, which colours a status icon per row and hides the connector lines at each end
 * of the timeline. An options menu item, inflated hidden, captures the window as a JPEG file and
 * passes its path to shareImage, which sends it through an ACTION_SEND intent.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkTimeFragment extends BaseFragment {
    private static final String TAG = WorkTimeFragment.class.getSimpleName();

    /**
     * File created for the screenshot on API 24 and above; takeScreenshot writes the JPEG into it.
     */
    private File screenshotFile;

    private ProductDbHelper dataManager;
    private PreferenceManager prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        this.dataManager = ProductDbHelper.getInstance(getActivity());
        this.prefs = PreferenceManager.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops items added by the host activity so only this menu's items remain.
        menu.clear();
        inflater.inflate(R.menu.retailer_product_tab_menu, menu);
        menu.findItem(R.id.retailer_navigation_brand_perf).setVisible(false);
        menu.findItem(R.id.retailer_navigation_must_sell_perf).setVisible(false);
        MenuItem focusSkuPerf = menu.findItem(R.id.retailer_navigation_focus_brand_perf);
        focusSkuPerf.setVisible(false);

        // The icon and click listener are set even though the item is hidden; a click starts
        // takeScreenshot.
        focusSkuPerf.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.gallery_image));

        focusSkuPerf.setOnMenuItemClickListener(this::onScreenshotItemClicked);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_time, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getSFAFragmentActivity()).updateToolbar();
        List<CustomerRecord> customerRecords = new ArrayList<>();
        String distCode = prefs.getString("PREF_DISTRCODE");
        String usercode = prefs.getString("PREF_SALESMANCODE");

        // The login record is added first, so it is always row 0 and the visit records follow it.
        customerRecords.add(dataManager.getLoginRecord(prefs.getString("pref_user_code")));
        customerRecords.addAll(dataManager.getCustomerRecords(usercode, distCode));

        RecyclerView recyclerView = view.findViewById(R.id.time_list);
        TextView empty_tag_text = view.findViewById(R.id.empty_tag_txt);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        if (!customerRecords.isEmpty()) {
            WorkTimeAdapter adapter = new WorkTimeAdapter(customerRecords);
            recyclerView.setVisibility(View.VISIBLE);
            empty_tag_text.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            empty_tag_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning true marks the click as handled so it is not passed on.
     */
    private boolean onScreenshotItemClicked(MenuItem item) {
        takeScreenshot();
        return true;
    }

    private class WorkTimeAdapter extends RecyclerView.Adapter<WorkTimeAdapter.WorkTimeViewHolder> {
        /**
         * Holds the list passed to the constructor; rows are read from it by position.
         */
        private final List<CustomerRecord> items;

        WorkTimeAdapter(List<CustomerRecord> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public WorkTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_custom_list, parent,
                    false);
            return new WorkTimeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull WorkTimeViewHolder holder, int position) {
            // String.valueOf shows a null customer name as the text "null".
            holder.retailerNameView.setText(String.valueOf(items.get(position).getCustomerName()));

            // A non-empty order number is shown through the ord_val string with MessageFormat;
            // otherwise the row shows the record's reason.
            if (!items.get(position).getOrderNo().isEmpty()) {
                String orderStatus = getResources().getString(R.string.ord_val) + ": {0}";
                holder.orderStatusView.setText(MessageFormat.format(orderStatus, items.get(position).getOrderNo()));
            } else {
                holder.orderStatusView.setText(items.get(position).getMenuReason());
            }
            // Recycled holders keep the previous row's texts and line visibility, so these are
            // reset before the times are filled.
            holder.timeSpentView.setText("");
            holder.startTimeView.setText("");
            holder.endTimeView.setText("");
            holder.uplineView.setVisibility(View.VISIBLE);
            // Times are filled only when both the end and start times are non-empty.
            if (!items.get(position).getEndTime().isEmpty()) {
                if (!items.get(position).getStartTime().isEmpty()) {
                    long workingTime = DateHelper.toMillis(items.get(position).getEndTime())
                            - DateHelper.toMillis(items.get(position).getStartTime());
                    // Example: a start at 10:00:00 and an end at 10:45:30 differ by 2,730,000 ms.
                    // That gives seconds 30, minutes 45 and hrs 0, shown as "00:45:30 Hrs".
                    long seconds = (workingTime / 1000) % 60;
                    long minutes = (workingTime / (1000 * 60)) % 60;
                    long hrs = (workingTime / (1000 * 60 * 60)) % 60;

                    // The login row puts its start time where the spent time normally goes and
                    // hides the upper connector, so the timeline starts at that row.
                    if ("login".equalsIgnoreCase(items.get(position).getCustomerName())) {
                        String logInTime = DateHelper.formatMillis(DateHelper.toMillis(items.get(position).getStartTime()), "hh:mm:ss aa");
                        holder.timeSpentView.setText(logInTime);
                        holder.startTimeView.setText("");
                        holder.endTimeView.setText("");
                        holder.uplineView.setVisibility(View.INVISIBLE);
                    } else {
                        final String timeFormatter = "%02d:%02d:%02d Hrs";
                        String timeSpent = String.format(Locale.US, timeFormatter, hrs, minutes, seconds);

                        holder.timeSpentView.setText(timeSpent);

                        String startTime = DateHelper.formatMillis(DateHelper.toMillis(items.get(position).getStartTime()), "hh:mm:ss aa");

                        holder.startTimeView.setText(startTime);

                        String endTime = DateHelper.formatMillis(DateHelper.toMillis(items.get(position).getEndTime()), "hh:mm:ss aa");

                        holder.endTimeView.setText(endTime);
                    }
                    // Tint priority: an order number comes first, then a reason, then the login
                    // row, and any other completed visit is tinted red.
                    if (!items.get(position).getOrderNo().isEmpty()) {
                        SalesHelper.tintImageViewWithMode(holder.alertIcon, ContextCompat.getColor(getActivity(),
                                R.color.color_primary_dark), PorterDuff.Mode.SRC_IN);
                    } else if (!items.get(position).getMenuReason().isEmpty()) {
                        SalesHelper.tintImageViewWithMode(holder.alertIcon, ContextCompat.getColor(getActivity(),
                                R.color.color_light_yellow), PorterDuff.Mode.SRC_IN);
                    } else if ("login".equalsIgnoreCase(items.get(position).getCustomerName())) {
                        SalesHelper.tintImageViewWithMode(holder.alertIcon, ContextCompat.getColor(getActivity(),
                                R.color.tertiary), PorterDuff.Mode.SRC_IN);
                    } else {
                        SalesHelper.tintImageViewWithMode(holder.alertIcon, ContextCompat.getColor(getActivity(),
                                R.color.red), PorterDuff.Mode.SRC_IN);
                    }
                }
            }
            // The last row hides its lower connector so the timeline ends there.
            if (!items.isEmpty() && position == items.size() - 1) {
                holder.downlineView.setVisibility(View.INVISIBLE);
            } else {
                holder.downlineView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Looks up the row's views once per inflated layout, so binding a row needs no further
         * lookups.
         */
        private class WorkTimeViewHolder extends RecyclerView.ViewHolder {
            private TextView retailerNameView;
            private TextView timeSpentView;
            private TextView startTimeView;
            private TextView endTimeView;
            private ImageView alertIcon;
            private View downlineView;
            private View uplineView;
            private TextView orderStatusView;
            WorkTimeViewHolder(View v) {
                super(v);
                retailerNameView = v.findViewById(R.id.retailer_name);
                startTimeView = v.findViewById(R.id.start_time);
                timeSpentView = v.findViewById(R.id.time_spent);
                endTimeView = v.findViewById(R.id.end_time);
                alertIcon = v.findViewById(R.id.work_start_alert);
                downlineView = v.findViewById(R.id.downline_view);
                uplineView = v.findViewById(R.id.upline_view);
                orderStatusView = v.findViewById(R.id.order_status_txt);
            }
        }
    }

    /**
     * On API 24 and above the file comes from SalesHelper and a FileProvider URI is built for it.
     * Below that, SalesHelper returns a URI whose path is used as the file. Any failure, including
     * one inside shareImage, is caught and logged under TAG, and nothing is shared.
     */
    private void takeScreenshot() {

        Uri screenshotUri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                screenshotFile = SalesHelper.getInstance().createImageFile(1);

                screenshotUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", screenshotFile);
            } else {
                screenshotUri = SalesHelper.getInstance().createImageUri(1);

            }
            View rootView = getActivity().getWindow().getDecorView().getRootView();
            // The decor view's drawing cache is switched on only long enough to build the bitmap
            // from it.
            rootView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            File imageFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageFile = new File(screenshotFile.getAbsolutePath());
            } else {
                imageFile = new File(screenshotUri.getPath());
            }
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // Written as JPEG at quality 100; the stream is flushed and closed before the path is
            // shared.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            shareImage(imageFile.getPath());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "takeScreenshot: " + e.getMessage(), e);
        }
    }


    private void shareImage(String file) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(file))
                : Uri.fromFile(new File(file));
        // Sends a generic image share intent with the image URI as EXTRA_STREAM.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        // Lets the receiving app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        // Started without a chooser. If no app handles the share, the ActivityNotFoundException
        // reaches the catch block in takeScreenshot.
        startActivity(intent);
    }
}
