/*
 * RecyclerView adapter listing MdsrMapping rows through SummaryViewBinding. onCreateViewHolder
 * inflates a row and sends its clicks to the listener set by setListener. onBindViewHolder binds
 * the row, highlights it when its name matches the stored selection, and gives its footer the next
 * color from a six-entry palette. The binding field always points at the row created or bound
 * last, and colorIndex moves once per bind. Footer colors therefore follow bind order, not list
 * position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.List;

public class OutletSummaryAdapter2 extends RecyclerView.Adapter<OutletSummaryAdapter2.OutletSummaryViewHolder> {
    /**
     * Kept by reference; the adapter sends no change notifications when this list changes.
     */
    private final List<MdsrMapping> items;
    final String tag = OutletSummaryAdapter2.class.getSimpleName();
    SummaryViewBinding binding;
    RetailerListAdapter.OnItemClickListener listener;
    private final Context appContext;
    /**
     * Holds the same Context as appContext, since the constructor assigns both from one argument.
     */
    Context context;

    private final String[] colors = new String[]{"#3164d7", "#F2644C", "#006400", "#33b5e5", "#00A0FE", "#485378"};

    /**
     * Shared by all rows and never reset when data changes, so a rebound row may get a different
     * color than before.
     */
    private int colorIndex = 0;

    public OutletSummaryAdapter2(Context context, List<MdsrMapping> items) {
        this.items = items;
        this.context = context;
        this.appContext=context;
    }

    public static class OutletSummaryViewHolder extends RecyclerView.ViewHolder {
        SummaryViewBinding binding;

        public OutletSummaryViewHolder(SummaryViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(MdsrMapping mdsrMapping) {
            this.binding.setViewModel(mdsrMapping);
            this.binding.executePendingBindings();
        }
    }

    @Override
    public void onBindViewHolder(final OutletSummaryViewHolder holder, final int position) {
        // Reads the holder's current adapter position, not the position parameter.
        holder.bind(this.items.get(holder.getAdapterPosition()));
        // Points the shared binding at this row so that applyNextBackground tints this row's
        // footer.
        this.binding = holder.binding;
        try {
            // The stored user type decides the comparison: distributor name for MDSR users,
            // customer name for all others.
            String userTypeAvl = PreferenceManager.getInstance().getString("pref_logged_in_user_type");
            if("MDSR".equalsIgnoreCase(userTypeAvl)) {
                // The match ignores case. A null name throws inside the try, and the row then
                // keeps its earlier background and footer.
                if (items.get(holder.getAdapterPosition()).getDistrName().equalsIgnoreCase(PreferenceManager.getInstance().getString("selected_mdsr_distr_name"))) {
                    holder.binding.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tertiary_light));
                } else {
                    holder.binding.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                // The color advances on every bind, whether or not the row is highlighted.
                applyNextBackground();
            }else{
                if (items.get(holder.getAdapterPosition()).getCustomerName().equalsIgnoreCase(PreferenceManager.getInstance().getString("selected_mdsr_distr_name"))) {
                    holder.binding.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.tertiary_light));
                } else {
                    holder.binding.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                applyNextBackground();
            }

        } catch (Exception e) {
            // Any failure while binding is logged at verbose level and swallowed.
            SalesHelper.getInstance().logVerbose(tag, "onBindViewHolder exp : " + e);
        }

    }

    @Override
    public OutletSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SalesHelper.getInstance().logDebug(OutletSummaryAdapter2.class.getSimpleName(), appContext.getPackageName());
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        this.binding = (SummaryViewBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.mdsr_list_item, parent, false);

        final OutletSummaryViewHolder holder = new OutletSummaryViewHolder(this.binding);
        // Goes through the holder so the position is read when the click happens, not when the row
        // is created.
        this.binding.rootLayout.setOnClickListener(view -> OutletSummaryAdapter2.this.onItemClick(holder, view));

        return holder;
    }

    private void onItemClick(OutletSummaryViewHolder holder, final View view) {
        if (null != this.listener) {
            try {

                // Nothing happens when no listener is set. Exceptions thrown by the listener are
                // logged and not rethrown.
                this.listener.onItemClick(view, holder.getAdapterPosition());
            } catch (Exception e) {
                SalesHelper.getInstance().logDebug("OutletSummaryAdapter", "onCreateViewHolder: " + e.getMessage());
            }
        }
    }

    // Tints the footer of the last bound item with the next color, cycling through the palette
    private void applyNextBackground() {

        try {
            // After the sixth color the index wraps to 0 on a call that also uses colors[0]
            // and advances. From then on the cycle runs 0, 1, 2, 3, 4, 5.
            if (colorIndex < colors.length) {
                // A fresh drawable is fetched on each call and tinted with one "#RRGGBB" palette
                // entry parsed by Color.parseColor.
                Drawable drawable = ContextCompat.getDrawable(context,R.drawable.blue_circle_btn);
                if (null != drawable) {
                    SalesHelper.tintDrawable(drawable, Color.parseColor(colors[colorIndex]));
                }
                // If the drawable could not be loaded, null is set, which removes the footer
                // background.
                this.binding.footerText.setBackground(drawable);
                colorIndex++;
            } else {
                colorIndex = 0;
                Drawable drawable = ContextCompat.getDrawable(context,R.drawable.blue_circle_btn);
                if (null != drawable) {
                    SalesHelper.tintDrawable(drawable, Color.parseColor(colors[colorIndex]));
                }
                this.binding.footerText.setBackground(drawable);
                colorIndex++;
            }
        } catch (Exception e) {
            // Failures are logged, and colorIndex stays unchanged when the failure comes before
            // the increment.
            SalesHelper.getInstance().logException(tag, "setClassNameToInitialAndColor: " + e.getMessage(), e);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns click forwarding off.
     */
    public void setListener(RetailerListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
