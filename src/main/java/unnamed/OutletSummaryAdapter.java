/*
 * Binds a list of outlet visit records to the rows of a RecyclerView, filling each row's texts,
 * colours and icons from the record and from settings read once in the constructor. The
 * constructor copies the attribute colour map, loads the items through updateItems, and reads
 * flags and an icon keyword string that later decide which row views are shown. onCreateViewHolder
 * wires click handlers once per holder, and each handler looks up the record at the holder's
 * current adapter position and passes it to a listener set by the caller. onBindViewHolder runs a
 * fixed sequence of bind helpers, where later steps can override visibility set by earlier ones.
 * filter() narrows displayedItems by retailer name and reports the new count through the position
 * listener.
 */
package unnamed;

import static unnamed.OutletSummaryAdapter.ViewHolder.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the outlet summary list. displayedItems is what the list shows, allItems is the
 * source that filter() searches, and initialItems is the latest list given to the constructor or
 * updateItems, which resetDisplayedItems() copies back into allItems.
 */
public class OutletSummaryAdapter extends RecyclerView.Adapter<OutletSummaryAdapter.ViewHolder> {

    /**
     * Called from the edit icon, which is only shown and wired when the icon keywords contain
     * "edit" and the record's approved flag is "R" or "E".
     */
    public interface OnEditClickListener {
        void onEditClick(RetailerVisitData retailerData, int position);
    }

    /**
     * Called when the whole row is tapped, with the record found at the holder's adapter position
     * at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(RetailerVisitData retailerData, int position);
    }
    /**
     * Called on a long press of the row. The value it returns is not passed on to the view,
     * because the adapter's handler always returns false.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(RetailerVisitData retailerData, int position);
    }

    /**
     * Called from the visit status text, which only takes clicks when the record's visit flag is
     * "P".
     */
    public interface OnVisitClickListener {
        void onVisitClick(RetailerVisitData retailerData, int position);
    }

    /**
     * Stays null until setVisitClickListener is called. notifyVisitClicked then does nothing.
     */
    private OnVisitClickListener visitClickListener;



    /**
     * Backs getItemCount and every position lookup, so it must hold exactly what the RecyclerView
     * was last told about through notifyDataSetChanged.
     */
    private ArrayList<RetailerVisitData> displayedItems = new ArrayList<>();
    private ArrayList<RetailerVisitData> allItems = new ArrayList<>(); // for filtering
    private ArrayList<RetailerVisitData> initialItems = new ArrayList<>(); // for filtering
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * All three location icons are loaded once from the constructor's activity context and shared
     * by every row. onBindViewHolder picks one per record by geo-tag status.
     */
    private final Drawable greenLocationIcon;
    private final Drawable redLocationIcon;
    private final Drawable yellowLocationIcon;
    /**
     * Final, but still null while the constructor's own call to updateItems runs, because it is
     * assigned only after that call. The null check in updateItems then skips the scroll.
     */
    private final RecyclerView recyclerView;
    /**
     * Set as the rank text background once per holder in onCreateViewHolder, not on every bind.
     */
    private final Drawable rankBackground;
    private ItemChangeListener infoClickListener;
    private IntListener positionListener;
    /**
     * Read from the "ShowRetailerVerifyStatus" setting. When true, bindVerifyStatus shows the OTP
     * status text on every row, whatever the icon keywords say.
     */
    private boolean verifyStatusEnabled = true;
    /**
     * With moreDetailEnabled the view-more icon is shown. With ellapseEnabled the details layout
     * starts expanded and the icon is hidden. onCreateViewHolder applies the second check last, so
     * it wins.
     */
    private boolean moreDetailEnabled = true;
    private boolean ellapseEnabled = true;
    /**
     * Replaced in the constructor by the "MustVisitOutlet" setting and passed to Color.parseColor
     * for must-visit outlets, so it must be a colour string that parseColor accepts.
     */
    private String mustVisitColor = "#000";
    // Keywords of the icons to show on each outlet row
    private String outletIcon = "";
    /**
     * Keyword that turns on the POB badge when found in outletIcon.
     */
    private String pobKey="pob";

    /**
     * Copied from the constructor argument. It maps an attribute code to the colour int used to
     * tint that attribute's chip in bindAttributes.
     */
    Map<String, Integer> attributeColors = new HashMap<>();
    private OnEditClickListener editClickListener;
    private Context context;

    /**
     * Compared with 1 in bindOrderStatus and with filter menu ids in onBindViewHolder. It is set
     * both by updateItems and by the constructor.
     */
    private int filterMode;
    private boolean subChannelEnabled;
    /**
     * Bold HTML prefixes built once from string resources in the constructor. Each bind appends
     * the value and renders the result through SalesHelper.fromHtmlText.
     */
    private String targetLabel, achievedLabel, balanceLabel, l3mLabel, coverageLabel, productLabel, reasonLabel;

    private boolean attributesEnabled;
    /**
     * Set by toggleDetails for whichever row was toggled last. It is a single adapter-wide value,
     * not kept per row.
     */
    boolean detailsExpanded;

    public OutletSummaryAdapter(RecyclerView recyclerView,
                                List<RetailerVisitData> items,
                                Context activity,
                                int filterMode,
                                Context context
            , Map<String, Integer> attributeColors) {
        // Copies the caller's map, so later changes to that map do not reach the chips.
        this.attributeColors.clear();
        this.attributeColors.putAll(attributeColors);
        // Runs before the drawables, context and settings are set. At this point updateItems only
        // fills the lists, because both the position listener and recyclerView are still null.
        updateItems(items, filterMode);
        this.recyclerView = recyclerView;
        // The drawables come from the activity argument, while settings, strings and colours come
        // from the separate context argument.
        greenLocationIcon = ContextCompat.getDrawable(activity, R.drawable.location_green);
        redLocationIcon = ContextCompat.getDrawable(activity, R.drawable.ic_location_red_24dp);
        yellowLocationIcon = ContextCompat.getDrawable(activity, R.drawable.ic_location_yellow_24dp);
        rankBackground = ContextCompat.getDrawable(activity, R.drawable.ic_rank_bg);
        this.filterMode = filterMode;
        this.context = context;
        DatabaseHelper2 db = DatabaseHelper2.getInstance(context);
        // Only "Y" in any case turns the flag on. Any other value, including an empty one, leaves
        // it false.
        verifyStatusEnabled = "Y".equalsIgnoreCase(db.lookupStringByKey("ShowRetailerVerifyStatus"));
        SalesHelper.getInstance().logWarning("Bool1",Boolean.toString("Y".equalsIgnoreCase(db.lookupStringByKey("ShowRetailerVerifyStatus"))));
        moreDetailEnabled = "Y".equalsIgnoreCase(db.lookupStringByKey("OutletMoreDt"));
        ellapseEnabled = "Y".equalsIgnoreCase(db.lookupStringByKey("OutletEllapse"));
        mustVisitColor = db.lookupStringByKey("MustVisitOutlet");
        // Delivery users read a separate icon keyword setting, so their rows can show a different
        // set of icons.
        if("DLV".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_user_type"))){
            outletIcon = db.lookupStringByKey("DeliveryOutletIcon");
        }else{
            outletIcon = db.lookupStringByKey("OutletIcon");
        }
        subChannelEnabled = "Y".equalsIgnoreCase(db.lookupStringByKey("SubChannel"));
        targetLabel = "<b>" + context.getString(R.string.target_plac) + ": </b>";
        achievedLabel = "<b>" + context.getString(R.string.ach_plac) + ": </b>";
        balanceLabel = "<b>" + context.getString(R.string.bal) + ": </b>";
        l3mLabel = "<b>" + context.getString(R.string.avg_l3m)+" </b>";
        coverageLabel = "<b>" + context.getString(R.string.cov_1) + ": </b>";
        productLabel = "<b>" + context.getString(R.string.prod) + ": </b>";
        // Unlike the other labels, the reason label is also wrapped in a fixed red font colour.
        reasonLabel = "<b><font color=#C33C32>" + context.getString(R.string.reason) + ": </font></b>";
        // Called directly on the lookup result, so the result must be non-null here.
        attributesEnabled = db.lookupStringByKey("CustomerAttribute").equalsIgnoreCase("Y");
    }

    /**
     * Picks the name colour in priority order: the record's own colour code, then the configured
     * must-visit colour for any record with a non-empty must-customer value, then the app's
     * primary colour. Setting it on every bind overwrites the colour a recycled row had before.
     */
    private void bindNameColor(ViewHolder holder, RetailerVisitData item) {
        if (!TextUtils.isEmpty(item.getColorCode())) {
            getNameText(holder).setTextColor(Color.parseColor(item.getColorCode()));
        } else if (item.getMustCustomer() != null && !item.getMustCustomer().isEmpty()) {
            getNameText(holder).setTextColor(Color.parseColor(mustVisitColor));
        } else {
            getNameText(holder).setTextColor(ContextCompat.getColor(context, R.color.color_primary));
        }
    }

    private void bindBalance(ViewHolder holder, RetailerVisitData item) {
        // Example: a target of 5000.0 and MTD of 3200.0 give 1800.0, shown as the label followed
        // by "1800.0". A target of 1000.0 and MTD of 1200.0 give -200.0, which shows the currency
        // symbol and 0 instead of a negative amount.
        double balance = item.getMtdValTarget() - item.getMtd();
        if (balance < 0) {
            getBalanceText(holder).setText(SalesHelper.fromHtmlText(balanceLabel + AppUtils.getInstance().getCurrencySymbol() + " 0"));
        } else {
            getBalanceText(holder).setText(SalesHelper.fromHtmlText(balanceLabel + balance));
        }
    }

    private void notifyVisitClicked(ViewHolder holder, RetailerVisitData item) {
        if (visitClickListener != null) {
            // The position is read at click time, so it matches the row's place even after items
            // have shifted.
            visitClickListener.onVisitClick(item, holder.getAdapterPosition());
        }
    }

    /**
     * Both branches load a fresh drawable before tinting it. The record's indicator colour is used
     * when present, and red otherwise.
     */
    private void bindIndicator(ViewHolder holder, RetailerVisitData item) {
        if (!item.getIndicatorColor().isEmpty()) {
            // getIndicatorColor must return a non-null string that Color.parseColor can read.
            Drawable bg = ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);
            SalesHelper.tintDrawable(bg, Color.parseColor(item.getIndicatorColor()));
            getStatusView(holder).setBackground(bg);
        } else {

            Drawable bg = ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);
            SalesHelper.tintDrawable(bg, ContextCompat.getColor(context,R.color.red));
            getStatusView(holder).setBackground(bg);
        }
    }

    private void toggleDetails(ViewHolder holder) {
        // Toggles the details layout of this one row. Rows bound later get whatever visibility
        // their recycled layout already had.
        if(getMoreLayout(holder).getVisibility() != View.VISIBLE){
            detailsExpanded = true;
            getMoreLayout(holder).setVisibility(View.VISIBLE);
        }else{
            detailsExpanded = false;
            getMoreLayout(holder).setVisibility(View.GONE);
        }
    }

    private void bindAddress(ViewHolder holder, RetailerVisitData item) {
        // A null or empty first address line hides the address view, so an empty line leaves no
        // gap in the row.
        if (item.getRetailerAddress1() == null || item.getRetailerAddress1().isEmpty()) {
            getAddressText(holder).setVisibility(View.GONE);
        } else {
            getAddressText(holder).setVisibility(View.VISIBLE);
            getAddressText(holder).setText(item.getRetailerAddress1());
        }

        // Any visit flag other than "P", including null, shows "visited". onBindViewHolder makes
        // this text clickable only in the "P" case.
        if (!"P".equalsIgnoreCase(item.getIsStrVisit())) {
            getShowReasonText(holder).setText(context.getString(R.string.visited));
        } else {
            getShowReasonText(holder).setText(context.getString(R.string.not_Visited));
        }
    }

    /**
     * Restores the filter source to the latest list given to the constructor or updateItems.
     */
    private void resetDisplayedItems() {
        // Clears before adding, so calling it repeatedly never duplicates items.
        allItems.clear();
        allItems.addAll(initialItems);
    }

    /**
     * The size passed is always getItemCount at the time of the call, which is the count after an
     * update or a filter.
     */
    private void notifyPositionChanged(int size) {
        if (positionListener != null) {
            positionListener.onValue(size);
        }
    }

    /**
     * Matching is by lowercase substring, so an icon setting such as "Rank,Location" shows the
     * rank and geo-tag icon and hides distance and status. Each view is set VISIBLE or GONE on
     * every bind, so a recycled row never keeps the visibility of its last record.
     */
    private void bindIconVisibility(ViewHolder holder, RetailerVisitData item) {
        if (outletIcon.toLowerCase().contains("distance")) {
            getDistanceText(holder).setVisibility(View.VISIBLE);

        } else {
            getDistanceText(holder).setVisibility(View.GONE);
        }

        if (outletIcon.toLowerCase().contains("rank")) {
            getRankText(holder).setVisibility(View.VISIBLE);
        } else {
            getRankText(holder).setVisibility(View.GONE);
        }
        // The keyword "bl" controls the status indicator view that bindIndicator tints.
        if (outletIcon.toLowerCase().contains("bl")) {
            getStatusView(holder).setVisibility(View.VISIBLE);
        } else {
            getStatusView(holder).setVisibility(View.GONE);
        }

        // onBindViewHolder can still override this for the pending, rejection and visited filter
        // modes.
        if (outletIcon.toLowerCase().contains("location")) {
            getGeoTagIcon(holder).setVisibility(View.VISIBLE);
        } else {
            getGeoTagIcon(holder).setVisibility(View.GONE);
        }
        bindEditAndFlags(holder, item);
    }

    private void bindEditAndFlags(ViewHolder holder, RetailerVisitData item) {
        // The edit icon needs both the "edit" keyword and an approved flag of "R" or "E". The
        // click listener is only replaced when the icon is shown, and a hidden icon cannot be
        // tapped.
        if (outletIcon.toLowerCase().contains("edit") && ("R".equalsIgnoreCase(item.getApprovedFlag()) || "E".equalsIgnoreCase(item.getApprovedFlag()))) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.editIcon.setOnClickListener(v -> onEditClick(item, holder, v));
        } else {
            holder.editIcon.setVisibility(View.GONE);
        }

        // bindVerifyStatus runs after this in onBindViewHolder and sets this same view's
        // visibility again, so its result is the one the row shows.
        if (outletIcon.toLowerCase().contains("otp")) {
            holder.verifyFlagText.setVisibility(View.VISIBLE);
        } else {
            holder.verifyFlagText.setVisibility(View.GONE);
        }
        if (outletIcon.toLowerCase().contains(pobKey)) {
            holder.pobText.setVisibility(View.VISIBLE);
        } else {
            holder.pobText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills category, sub-channel, group and class texts. A group is shown when either of its two
     * values is non-empty, and emptied and hidden otherwise. Any exception thrown while binding is
     * logged and swallowed, so one bad record does not stop the rest of the row from binding.
     */
    private void bindCategories(ViewHolder holder, RetailerVisitData item) {
        try {
            if ((item.getCategoryName() != null && !item.getCategoryName().isEmpty()) || (item.getSubCategoryName() != null && !item.getSubCategoryName().isEmpty())) {
                // Selecting the texts lets a TextView marquee run, if the layout sets one up.
                getCategoryText(holder).setSelected(true);
                getCategoryText(holder).setText(SalesHelper.fromHtmlText(item.getCategoryName()));
                getCategoryText(holder).setVisibility(View.VISIBLE);
                // The sub-channel row appears only when the "SubChannel" setting is "Y" and the
                // category group passed the check above.
                if (subChannelEnabled) {
                    getSubChannelLayout(holder).setSelected(true);
                    getSubChannelLayout(holder).setVisibility(View.VISIBLE);
                    getSubCategoryText(holder).setVisibility(View.VISIBLE);
                    getSubCategoryText(holder).setText(SalesHelper.fromHtmlText(item.getSubCategoryName()));
                } else {
                    getSubChannelLayout(holder).setVisibility(View.GONE);
                }
            } else {
                getCategoryText(holder).setText("");
                getSubCategoryText(holder).setText("");
                getCategoryText(holder).setVisibility(View.GONE);
                getSubCategoryText(holder).setVisibility(View.GONE);
            }

            // The class-code view is filled from getClassName, while the visibility check uses the
            // class code.
            if ((item.getGroupName() != null && !item.getGroupName().isEmpty()) || (item.getClassCode() != null && !item.getClassCode().isEmpty())) {
                getGroupNameText(holder).setSelected(true);
                getClassCodeText(holder).setSelected(true);
                getGroupNameText(holder).setVisibility(View.VISIBLE);
                getClassCodeText(holder).setVisibility(View.VISIBLE);


                getGroupNameText(holder).setText(SalesHelper.fromHtmlText(item.getGroupName()));
                getClassCodeText(holder).setText(SalesHelper.fromHtmlText(item.getClassName()));
            } else {
                getGroupNameText(holder).setText("");
                getClassCodeText(holder).setText("");
                getGroupNameText(holder).setVisibility(View.GONE);
                getClassCodeText(holder).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug("OutletSummaryAdapter", "onBindViewHolder: " + e.getMessage());
        }
    }

    /**
     * The View argument is unused. It only lets the method match the click lambda's shape.
     */
    private void onEditClick(RetailerVisitData item, ViewHolder viewHolder, View v) {
        if (editClickListener != null) {
            editClickListener.onEditClick(item, viewHolder.getAdapterPosition());
        }
    }

    private void onVisitClick(RetailerVisitData item, ViewHolder viewHolder, View v) {
        notifyVisitClicked(viewHolder,item);
    }

    private void onDetailsClick(ViewHolder viewHolder, View v) {
        toggleDetails(viewHolder);
    }

    /**
     * A failure such as an out-of-range position while the list changes is caught and logged, so a
     * tap cannot crash the list.
     */
    private void onItemClick(ViewHolder viewHolder, View view) {
        if (itemClickListener != null) {
            try {
                int pos = viewHolder.getAdapterPosition();
                RetailerVisitData item = displayedItems.get(pos);
                itemClickListener.onItemClick(item, pos);
            } catch (Exception e) {
                SalesHelper.getInstance().logDebug("OutletSummaryAdapter", "onCreateViewHolder: " + e.getMessage());
            }
        }
    }

    private void onInfoClick(ViewHolder viewHolder, View v) {
        if (infoClickListener != null) {
            int position = viewHolder.getAdapterPosition();
            // Returns early when the holder is no longer bound to a position, for example during a
            // removal animation.
            if (position == RecyclerView.NO_POSITION) return;
            infoClickListener.onItemChanged(displayedItems.get(position), position);
        }
    }

    private boolean onItemLongClick(ViewHolder viewHolder, View view) {
        if (itemLongClickListener != null) {
            // The listener's boolean result is ignored.
            int position = viewHolder.getAdapterPosition();
            itemLongClickListener.onItemLongClick(displayedItems.get(position), position);
        }
        // Returning false reports the long press as not consumed by this handler.
        return false;
    }

    private void scrollToTop() {
        // Posted from updateItems so it runs after the RecyclerView has handled the data change.
        recyclerView.scrollToPosition(0);
    }

    private void bindDistance(ViewHolder holder, RetailerVisitData item) {
        // Only records with a valid location get a distance. Others get an empty text, so a
        // recycled row does not show the previous record's distance.
        if (GeoUtils.isValidLocation(item.getLatitude(), item.getLongitude())) {
            // On API 24 and up the platform Html.fromHtml with compact mode is called directly.
            // Older versions go through SalesHelper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getDistanceText(holder).setText(Html.fromHtml(AppUtils.getInstance().formatTwoDecimals(item.getDistance()) + " " + context.getString(R.string.km_away) + " ", Html.FROM_HTML_MODE_COMPACT));
            } else {
                getDistanceText(holder).setText(SalesHelper.fromHtmlText(AppUtils.getInstance().formatTwoDecimals(item.getDistance()) + " " + context.getString(R.string.km_away) + " "));
            }
        } else {
            getDistanceText(holder).setText("");
        }
    }

    private void bindVerifyStatus(ViewHolder holder, RetailerVisitData item) {
        SalesHelper.getInstance().logWarning("Bool2",Boolean.toString(verifyStatusEnabled));

        // When the setting is on, a submitted OTP ("SY") shows the submitted text whatever the
        // verified flag is. Otherwise a verified flag of "Y" gives the green verified text, and
        // anything else gives the light red not-verified text.
        if (verifyStatusEnabled) {
            if ("Y".equalsIgnoreCase(item.getVerifiedFlag())) {
                if("SY".equalsIgnoreCase(item.getOTPSubmitted())){
                    holder.verifyFlagText.setText(context.getString(R.string.otp_sub));
                    holder.verifyFlagText.setTextColor(ContextCompat.getColor(context, R.color.ob_mustsell));
                }else {
                    holder.verifyFlagText.setText(context.getString(R.string.otp_ver));
                    holder.verifyFlagText.setTextColor(ContextCompat.getColor(context, R.color.color_pale_green));
                }
            } else {
                if("SY".equalsIgnoreCase(item.getOTPSubmitted())){
                    holder.verifyFlagText.setText(context.getString(R.string.otp_sub));
                    holder.verifyFlagText.setTextColor(ContextCompat.getColor(context, R.color.ob_mustsell));
                }else {
                    holder.verifyFlagText.setText(context.getString(R.string.otp_not_ver));
                    holder.verifyFlagText.setTextColor(ContextCompat.getColor(context, R.color.color_light_red));
                }
            }
            holder.verifyFlagText.setVisibility(View.VISIBLE);
        } else {
            holder.verifyFlagText.setVisibility(View.GONE);
        }
        // The POB badge background is green when POB is available ("Y") and the blue circle
        // otherwise. This is set on every bind, even when the badge is hidden.
        if ("Y".equalsIgnoreCase(item.getPobAvailable())){
            holder.pobText.setBackground(ContextCompat.getDrawable(context,R.drawable.green_circle_bg));
        }else{
            holder.pobText.setBackground(ContextCompat.getDrawable(context,R.drawable.blue_circle_btn));
        }
    }

    private void bindOrderStatus(ViewHolder holder, RetailerVisitData item) {

        // Only in filter mode 1 does a record without an order visit ("Y") get the red circle
        // behind its initial. Every other mode and case uses the normal circle.
        if (filterMode == 1) {
            if (!"Y".equalsIgnoreCase(item.getOrderVisit())) {
                getStoreInitialText(holder).setBackground(ContextCompat.getDrawable(context ,R.drawable.red_circle_icon));
            }else {

                getStoreInitialText(holder).setBackground(ContextCompat.getDrawable(context ,R.drawable.bg_circle));
            }
        } else  {
            getStoreInitialText(holder).setBackground(ContextCompat.getDrawable(context ,R.drawable.bg_circle));
        }

    }

    /**
     * Only called for delivery users. The status colour name is matched in any case against
     * orange, yellow, green and red, and any other value hides the view. getDeliveryStatus must
     * not return null.
     */
    private void bindDeliveryStatus(ViewHolder holder, RetailerVisitData item) {
        getDeliveryStatusView(holder).setVisibility(View.VISIBLE);
        if(item.getDeliveryStatus().equalsIgnoreCase("orange")){
            getDeliveryStatusView(holder).setBackground(ContextCompat.getDrawable(context, R.drawable.orange_circle_icon));
        } else if(item.getDeliveryStatus().equalsIgnoreCase("yellow")){
            getDeliveryStatusView(holder).setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_circle_icon));
        } else if(item.getDeliveryStatus().equalsIgnoreCase("green")){
            getDeliveryStatusView(holder).setBackground(ContextCompat.getDrawable(context, R.drawable.green_circle_icon));
        } else if(item.getDeliveryStatus().equalsIgnoreCase("red")){
            getDeliveryStatusView(holder).setBackground(ContextCompat.getDrawable(context, R.drawable.red_circle_icon));
        } else {
            getDeliveryStatusView(holder).setVisibility(View.GONE);
        }
    }


    public void setPositionListener(IntListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setVisitClickListener(OnVisitClickListener visitClickListener) {
        this.visitClickListener = visitClickListener;
    }

    /**
     * Copies items into displayedItems and initialItems, then into allItems through
     * resetDisplayedItems, so all three lists hold the same records. Any earlier filter is
     * dropped. Example: after passing 12 records, filter("mart") might show 3, and filter("")
     * shows all 12 again.
     */
    public void updateItems(List<RetailerVisitData> items, int filterMode) {
        displayedItems.clear();
        displayedItems.addAll(items);
        this.filterMode = filterMode;
        initialItems.clear();
        initialItems.addAll(items);
        resetDisplayedItems();
        notifyDataSetChanged();
        // Reports the full new count, which is the size of the list just passed in.
        notifyPositionChanged(getItemCount());
        if (this.recyclerView != null) {
            recyclerView.post(this::scrollToTop);
        }
    }
    /**
     * Removes the chips from the previous bind first, so a recycled row never piles up chips. A
     * null or empty list leaves the layout empty.
     */
    public void bindAttributes(LinearLayout attributeLayoutParent,List<AttributeItem> list){
        attributeLayoutParent.removeAllViews();
        if (list!=null && list.size()>0){
            for (AttributeItem item:list){
                TextView txt = new TextView(context);
                // Each chip shows the first two characters of the attribute name, or all of a
                // shorter one.
                txt.setText(item.getAttributeName().substring(0,Math.min(2,item.getAttributeName().length())));
                // Each chip fills the parent's width and stacks in the attribute layout.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.attribute_bg);
                if (drawable!=null){
                    // The chip's tint comes from the attribute code's colour in attributeColors,
                    // so every code in the list needs an entry there.
                    SalesHelper.tintDrawable(drawable,attributeColors.get(item.getAttributeCode()));
                    txt.setBackground(drawable);
                }
                // These padding values are in pixels, not dp.
                txt.setPadding(15, 20, 15, 20);
                txt.setTextColor(ContextCompat.getColor(context,R.color.white));
                txt.setLayoutParams(lp);
                attributeLayoutParent.addView(txt);
            }
        }
    }
    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // The record is looked up by the holder's adapter position, not by the position argument.
        int pos = viewHolder.getAdapterPosition();
        RetailerVisitData item = displayedItems.get(pos);
        // The user type preference must be non-null here, because equals is called on it. Delivery
        // status is only bound for "DLV" users, and other users' rows leave that view as inflated.
        if(PreferenceManager.getInstance().getString("pref_user_type").equals("DLV")) {
            bindDeliveryStatus(viewHolder, item);
        }

        getNameText(viewHolder).setText(item.getRetailerName());
        bindAddress(viewHolder,item);

        // Shows the first character of the retailer name in the circle, e.g. "Alpha Store" gives
        // "A". The name must be non-empty.
        getStoreInitialText(viewHolder).setText(item.getRetailerName().substring(0, 1));
        bindDistance(viewHolder, item);

        bindCategories(viewHolder, item);
        getL3mAvgText(viewHolder).setText(SalesHelper.fromHtmlText(l3mLabel+ AppUtils.getInstance()
                .getCurrencySymbol() + " " + item.getL3mAvg()));

        Double mtd = item.getMtd();
        getCoverageText(viewHolder).setText(SalesHelper.fromHtmlText(coverageLabel + item.getActualMonthCoverage()));
        getProductivityText(viewHolder).setText(SalesHelper.fromHtmlText(productLabel + item.getActualMonthProductivity()));

        getAchievedText(viewHolder).setText(SalesHelper.fromHtmlText(achievedLabel + AppUtils.getInstance()
                .getCurrencySymbol() + " " + mtd));


        // The rejection reason row appears only for approved flag "R", with the record's remarks
        // after the red reason label.
        if("R".equalsIgnoreCase(item.getApprovedFlag())){
            getReasonLayout(viewHolder).setVisibility(View.VISIBLE);
            getReasonText(viewHolder).setText(SalesHelper.fromHtmlText(reasonLabel + item.getRemarks()));
        }else {
            getReasonLayout(viewHolder).setVisibility(View.GONE);
        }

        Drawable icon;
        // Approved valid tags get green, valid but unapproved tags get yellow, and every other
        // status gets red.
        switch (item.getGeoTagStatus()) {
            case VALID_APPROVED:
                icon = greenLocationIcon;
                break;
            case VALID_NOT_APPROVED:
                icon = yellowLocationIcon;
                break;
            default:
                icon = redLocationIcon;
                break;
        }
        getGeoTagIcon(viewHolder).setImageDrawable(icon);

        int rank = item.getRank();
        // A rank of 0 or less shows "-" instead of a number.
        getRankText(viewHolder).setText(rank > 0 ? String.valueOf(rank) : "-");


        getTargetText(viewHolder).setText(SalesHelper.fromHtmlText(targetLabel + AppUtils.getInstance()
                .getCurrencySymbol() + " " + item.getMtdValTarget()));
        bindBalance(viewHolder,item);
        // Runs before the filter-mode block below, so that block has the last word on the geo-tag
        // icon in its three modes. Other modes keep the icon keywords' choice.
        bindIconVisibility(viewHolder, item);
        bindOrderStatus(viewHolder, item);

        if (filterMode == R.id.filter_pending_outlets) {
            getGeoTagIcon(viewHolder).setVisibility(View.VISIBLE);
        }else if(filterMode == R.id.filter_rejection_outlets) {
            getGeoTagIcon(viewHolder).setVisibility(View.GONE);
        }else if(filterMode == R.id.filter_visited_outlets) {
            getGeoTagIcon(viewHolder).setVisibility(View.VISIBLE);
        }
        // Setting a click listener makes a view clickable, so the non-"P" branch clears the
        // listener and then the clickable flag. Without that, a recycled row would keep the
        // previous record's click.
        if ("P".equalsIgnoreCase(item.getIsStrVisit())){
            getShowReasonText(viewHolder).setOnClickListener(v -> onVisitClick(item, viewHolder, v));
        } else {
            getShowReasonText(viewHolder).setOnClickListener(null);
            getShowReasonText(viewHolder).setClickable(false);
        }
        // Replaced on every bind. The lambda captures only the holder, so it needs no record data.
        getViewMoreIcon(viewHolder).setOnClickListener(v -> onDetailsClick(viewHolder, v));
        bindIndicator(viewHolder, item);
        bindNameColor(viewHolder, item);
        // Must run after bindIconVisibility, because it decides the final visibility of the OTP
        // status text.
        bindVerifyStatus(viewHolder,item);
        // When the attributes setting is off, the attribute layout is never cleared or filled
        // here.
        if (attributesEnabled){
            bindAttributes(getAttributeLayout(viewHolder),item.getAttributeList());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.outlets_summary_list_item_new, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Row, geo-tag and long-press handlers are set once per holder. They read the position
        // when clicked, so they stay correct when the holder is recycled for other records.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
        if(moreDetailEnabled){
            getViewMoreIcon(viewHolder).setVisibility(View.VISIBLE);
        }else {
            getViewMoreIcon(viewHolder).setVisibility(View.GONE);
        }

        // With both settings on, the details start expanded and the view-more icon is hidden. With
        // only moreDetailEnabled, the icon is shown and the details start collapsed.
        if(ellapseEnabled){
            getMoreLayout(viewHolder).setVisibility(View.VISIBLE);
            getViewMoreIcon(viewHolder).setVisibility(View.GONE);
        }else {
            getMoreLayout(viewHolder).setVisibility(View.GONE);
        }

        getGeoTagIcon(viewHolder).setOnClickListener(v -> onInfoClick(viewHolder, v));
        viewHolder.itemView.setOnLongClickListener(v -> onItemLongClick(viewHolder, v));
        getRankText(viewHolder).setBackground(rankBackground);
        return viewHolder;
    }

    /**
     * A null or empty query restores every record from allItems. Any other query keeps the records
     * whose name contains it in any case, e.g. "mart" matches "City Mart". The order of allItems
     * is kept.
     */
    public void filter(String query) {
        if (query == null) query = "";
        if (TextUtils.isEmpty(query)) {
            displayedItems.clear();
            displayedItems.addAll(allItems);
        } else {
            displayedItems.clear();
            for (RetailerVisitData item : allItems) {
                // Each record's retailer name must be non-null for the lowercase check.
                if (item.getRetailerName().toLowerCase().contains(query.toLowerCase())) {
                    displayedItems.add(item);
                }
            }
        }
        // The whole list is redrawn, and the new count is reported so the caller can update a
        // counter.
        notifyDataSetChanged();
        notifyPositionChanged(getItemCount());
    }

    public void setEditClickListener(OnEditClickListener listener) {
        this.editClickListener = listener;
    }

    public void setInfoClickListener(ItemChangeListener infoClickListener) {
        this.infoClickListener = infoClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Caches every row view once at creation with findViewById. The static accessors are imported
     * at the top of the file so the adapter can call them without a holder prefix. The edit,
     * verify and POB views are package-visible fields that the adapter also reads directly.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView retailerName;
        private final TextView addressText;
        private final TextView distanceText;
        private final TextView categoryText;
        private final TextView subCategoryText;
        private final TextView l3mAvgText;
        private final TextView coverageText;
        private final TextView storeInitialText;
        private final ImageView geoTagIcon;
        private final TextView rankText;
        private final TextView targetText;
        private final TextView achievedText;
        private final TextView balanceText;
        /**
         * Used as the coloured indicator that bindIndicator tints and that the "bl" keyword shows
         * or hides.
         */
        private  View statusView;
        private final TextView productivityText;
        final ImageView editIcon;
        final TextView verifyFlagText;
        final TextView pobText;
        private TextView groupNameText;
        private TextView classCodeText;
        private ImageView viewMoreIcon;
        private LinearLayout moreLayout;
        private TextView showReasonText;
        private TextView reasonText;
        private LinearLayout reasonLayout;
        private  LinearLayout subChannelLayout;
        /**
         * Only touched for delivery users. For everyone else it keeps its inflated visibility.
         */
        private View deliveryStatusView;
        private LinearLayout attributeLayout;

        ViewHolder(View view) {
            super(view);
            retailerName = view.findViewById(R.id.retailer_name);
            addressText = view.findViewById(R.id.retailer_address_txt);
            distanceText = view.findViewById(R.id.distance);
            categoryText = view.findViewById(R.id.retailer_category);
            subCategoryText = view.findViewById(R.id.retailer_sub_category);
            l3mAvgText = view.findViewById(R.id.outlet_l3m_avg);
            coverageText = view.findViewById(R.id.coverage);
            storeInitialText = view.findViewById(R.id.store_name_initial);
            geoTagIcon = view.findViewById(R.id.geo_tag_icon);
            rankText = view.findViewById(R.id.rank);
            targetText = view.findViewById(R.id.outlet_target);
            achievedText = view.findViewById(R.id.outlet_achieved);
            balanceText = view.findViewById(R.id.outlet_balance);
            statusView = view.findViewById(R.id.view_status);
            productivityText = view.findViewById(R.id.productivity);
            editIcon =  view.findViewById(R.id.editImg);
            verifyFlagText =  view.findViewById(R.id.verify_flag);
            pobText =  view.findViewById(R.id.tv_pob);
            groupNameText = view.findViewById(R.id.retailer_group_name);
            classCodeText = view.findViewById(R.id.retailer_class_code);
            viewMoreIcon = view.findViewById(R.id.view_more);
            moreLayout = view.findViewById(R.id.more_layout);
            showReasonText = view.findViewById(R.id.show_reason);
            reasonText= view.findViewById(R.id.outlet_reason_tv);
            reasonLayout = view.findViewById(R.id.line_reason_layout);
            subChannelLayout = view.findViewById(R.id.sub_channel_layout);
            deliveryStatusView = view.findViewById(R.id.delivery_status);
            attributeLayout = view.findViewById(R.id.attribute_layout);
        }

        /**
         * Each static accessor returns a view cached by the constructor, so it costs no lookup per
         * bind.
         */
        static TextView getAchievedText(ViewHolder holder) {
            return holder.achievedText;
        }

        static LinearLayout getAttributeLayout(ViewHolder viewHolder) {
            return viewHolder.attributeLayout;
        }

        static TextView getBalanceText(ViewHolder holder) {
            return holder.balanceText;
        }

        static TextView getCategoryText(ViewHolder holder) {
            return holder.categoryText;
        }

        static TextView getClassCodeText(ViewHolder holder) {
            return holder.classCodeText;
        }

        static TextView getCoverageText(ViewHolder holder) {
            return holder.coverageText;
        }

        static View getDeliveryStatusView(ViewHolder holder) {
            return holder.deliveryStatusView;
        }

        static TextView getDistanceText(ViewHolder holder) {
            return holder.distanceText;
        }

        static ImageView getGeoTagIcon(ViewHolder holder) {
            return holder.geoTagIcon;
        }

        static TextView getGroupNameText(ViewHolder holder) {
            return holder.groupNameText;
        }

        static TextView getStoreInitialText(ViewHolder holder) {
            return holder.storeInitialText;
        }

        static TextView getL3mAvgText(ViewHolder holder) {
            return holder.l3mAvgText;
        }

        static LinearLayout getMoreLayout(ViewHolder holder) {
            return holder.moreLayout;
        }

        static LinearLayout getReasonLayout(ViewHolder holder) {
            return holder.reasonLayout;
        }

        static TextView getReasonText(ViewHolder holder) {
            return holder.reasonText;
        }

        static TextView getProductivityText(ViewHolder holder) {
            return holder.productivityText;
        }

        static TextView getRankText(ViewHolder holder) {
            return holder.rankText;
        }

        static TextView getAddressText(ViewHolder holder) {
            return holder.addressText;
        }

        static TextView getNameText(ViewHolder holder) {
            return holder.retailerName;
        }

        static TextView getShowReasonText(ViewHolder holder) {
            return holder.showReasonText;
        }

        static TextView getSubCategoryText(ViewHolder holder) {
            return holder.subCategoryText;
        }

        static LinearLayout getSubChannelLayout(ViewHolder holder) {
            return holder.subChannelLayout;
        }

        static TextView getTargetText(ViewHolder holder) {
            return holder.targetText;
        }

        static ImageView getViewMoreIcon(ViewHolder holder) {
            return holder.viewMoreIcon;
        }

        /**
         * Returns the indicator view that bindIndicator tints and bindIconVisibility shows or
         * hides.
         */
        static View getStatusView(ViewHolder holder) {
            return holder.statusView;
        }
    }
}
