/*
 * Binds one card per key in keys to a RecyclerView, each showing a line chart of current against
 * previous sales values for the rows stored under that key in dataMap, plus a detail list that
 * expands on tapping the info icon. The constructor decides from the first row whether rows are
 * AttributeItem or ChannelReport and keeps a matching list whose element at each adapter position
 * carries that card's expand flag. A tap expands one card and collapses the one selected before
 * it, and every bind reads the flag back so recycled views show the right state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;

public class BrandGrowthChartAdapter extends RecyclerView.Adapter<BrandGrowthChartAdapter.ViewHolder> {
    private static final String TAG = "BrandGrowthChartAdapter";
    private Context context;
    // 55: the data holds AttributeItem entries, 56: ChannelReport entries
    private int itemType = 55;
    /**
     * Indexed by adapter position, like keys; each element's expand flag records whether that card
     * shows its details.
     */
    private List<AttributeItem> attributeItems = new ArrayList<>();
    private List<ChannelReport> channelReports = new ArrayList<>();
    /**
     * The card expanded most recently; it is collapsed and rebound when a different card is
     * expanded, and it is not cleared on collapse.
     */
    private AttributeItem selectedAttribute;
    private ChannelReport selectedChannel;
    /**
     * Maps each key to the rows charted and listed for that card; its size is the item count.
     */
    private Map<String, List<Object>> dataMap;
    /**
     * Gives the order of cards: position n shows dataMap.get(keys.get(n)), so keys needs at least
     * as many entries as dataMap has.
     */
    private final List<String> keys;
    /**
     * The outer list's layout manager, used to scroll an expanded card to the top.
     */
    private final LinearLayoutManager layoutManager;
    private int periodType;

    public BrandGrowthChartAdapter(Context context, LinearLayoutManager linearLayoutManager, List<Object> items, List<String> keys, Map<String, List<Object>> map, int periodType) {
        this.layoutManager = linearLayoutManager;
        this.dataMap = map;
        this.keys = keys;
        this.context = context;
        this.periodType = periodType;
        try {
            // An empty map or an empty first list leaves itemType at 55 with both lists empty; an
            // exception, such as from an empty keys list, is only logged, with the same result.
            if (!map.isEmpty() && !this.dataMap.get(keys.get(0)).isEmpty()) {
                // Only the first row of the first key is checked; the whole adapter is typed by
                // it, and items is narrowed with filterByClass to the detected class.
                if (this.dataMap.get(keys.get(0)).get(0) instanceof AttributeItem){
                    this.itemType = 55;
                    this.attributeItems = AppUtils.getInstance().filterByClass(items, AttributeItem.class);
                } else {
                    this.itemType = 56;
                    this.channelReports = AppUtils.getInstance().filterByClass(items, ChannelReport.class);
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "BrandGrowthChartAdapter: " + e.getMessage(), e);
        }
    }

    /**
     * Rows are read at getAdapterPosition() rather than the position argument. Any failure, for
     * example an empty row list whose first element is read for the title, is logged and leaves
     * the card partly bound.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        try {
            int days = 0;
            // Period types 11 and 12 get month headers (MTD, or the MTD/JTD string when JTD is
            // enabled, against LM) and a days value of 18; any other type gets YTD against LY and
            // 19.
            if (this.periodType == 11 || this.periodType == 12){
                days = 18;
                if (AppUtils.getInstance().isJtdEnabled(context))
                    getMtdValueText(viewHolder).setText(context.getString(R.string.mtd_jtd));
                else
                    getMtdValueText(viewHolder).setText(context.getString(R.string.mtd));
                getLmText(viewHolder).setText(context.getString(R.string.lm));
            } else {
                days = 19;
                getMtdValueText(viewHolder).setText(context.getString(R.string.ytd));
                getLmText(viewHolder).setText(context.getString(R.string.ly));
            }
            if (this.itemType == 55){
                List<AttributeItem> attributeItems = AppUtils.getInstance().filterByClass(this.dataMap.get(this.keys.get(viewHolder.getAdapterPosition())), AttributeItem.class);
                getChannelNameText(viewHolder).setText(attributeItems.get(0).getBrandName());
            } else {
                List<ChannelReport> channelReports = AppUtils.getInstance().filterByClass(this.dataMap.get(this.keys.get(viewHolder.getAdapterPosition())), ChannelReport.class);
                getChannelNameText(viewHolder).setText(channelReports.get(0).getChannelName());
            }
            // The LineChartView instance is discarded; a new one is built with fresh chart data on
            // every bind.
            new LineChartView(getChart(viewHolder), buildChartData(this.dataMap.get(this.keys.get(viewHolder.getAdapterPosition()))), days);
            getInfoIcon(viewHolder).setOnClickListener(view -> onItemClick(viewHolder, view));
            // Runs last so a recycled view takes the expand state of the row now bound, not of the
            // row it showed before.
            updateDetailsVisibility(viewHolder);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"onBindViewHolder: " +e.getMessage(),e);
        }
    }

    /**
     * Dispatches on itemType; a failure is logged with its message only.
     */
    private void onItemClick(ViewHolder viewHolder, View view) {
        try {
            if (this.itemType == 55){
                toggleAttributeItem(viewHolder.itemView, viewHolder.getAdapterPosition(), viewHolder);
            } else {
                toggleChannelItem(viewHolder.itemView, viewHolder.getAdapterPosition(), viewHolder);
            }
        }
        catch (Exception e) {
            SalesHelper.getInstance().logError(TAG,"onClick: " +e.getMessage());
        }
    }
    /**
     * Expands the card at position, or collapses it if already expanded. Before that, a different
     * previously selected item is collapsed and notifyItemChanged rebinds its card, whose
     * updateDetailsVisibility then hides its details.
     */
    private void toggleAttributeItem(View it, int position, ViewHolder viewHolder) {
        AttributeItem primary = this.attributeItems.get(position);
        View  cardDetails = it.findViewById(R.id.cardDetails);
        if (this.selectedAttribute != null && selectedAttribute != primary) {
            selectedAttribute.setExpand(false);
            notifyItemChanged(this.attributeItems.indexOf(selectedAttribute));
        }
        // Collapsing keeps selectedAttribute pointing here, so a later expand of another card
        // collapses and rebinds this one again.
        if (primary.isExpand()) {
            primary.setExpand(false);
            cardDetails.setVisibility(View.GONE);

        } else{
            try
            {
                primary.setExpand(true);
                this.selectedAttribute = primary;
                List<Object> items = AppUtils.getInstance().filterByClass(this.dataMap.get(this.keys.get(position)), Object.class);
                DetailAdapter scrollableDetailAdapter = new DetailAdapter(context, items, this.periodType);
                // The panel is shown only when the DetailAdapter has rows; the expand flag is set
                // either way, and a later rebind through updateDetailsVisibility shows the panel
                // regardless of its row count.
                if (scrollableDetailAdapter.getItemCount() > 0){
                    cardDetails.setVisibility(View.VISIBLE);
                    getDetailsRecycler(viewHolder).setAdapter(scrollableDetailAdapter);
                }
                // Offset 1 puts the expanded card one pixel below the list's start edge.
                this.layoutManager.scrollToPositionWithOffset(position, 1);
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG,"checkExpand: " + e.getMessage(),e);
            }

        }
    }

    /**
     * Same toggle as toggleAttributeItem for ChannelReport rows, with the detail setup moved into
     * bindDetails.
     */
    private void toggleChannelItem(View it, int position, ViewHolder viewHolder) {
        ChannelReport primary = this.channelReports.get(position);
        View  cardDetails = it.findViewById(R.id.cardDetails);
        if (this.selectedChannel != null && selectedChannel != primary) {
            selectedChannel.setExpand(false);
            notifyItemChanged(this.channelReports.indexOf(selectedChannel));
        }
        if (primary.isExpand()) {
            primary.setExpand(false);
            cardDetails.setVisibility(View.GONE);

        } else{
            try
            {
                primary.setExpand(true);
                this.selectedChannel = primary;
                bindDetails(position, viewHolder, cardDetails);
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG,"checkExpand: " + e.getMessage(),e);
            }

        }
    }

    /**
     * Builds a new DetailAdapter from the card's rows, shows the detail panel only if it has rows,
     * and scrolls the card to one pixel from the top.
     */
    private void bindDetails(int position, ViewHolder holder, View cardDetails) {
        List<Object> items = AppUtils.getInstance().filterByClass(this.dataMap.get(this.keys.get(position)), Object.class);
        DetailAdapter scrollableDetailAdapter = new DetailAdapter(context, items, this.periodType);
        if (scrollableDetailAdapter.getItemCount() > 0) {
            cardDetails.setVisibility(View.VISIBLE);
            getDetailsRecycler(holder).setAdapter(scrollableDetailAdapter);
        }
        this.layoutManager.scrollToPositionWithOffset(position, 1);
    }

    /**
     * Turns the rows into two series with x equal to the row index: current sales and previous
     * sales. An empty list gives two empty series. Any row that is not an AttributeItem is cast to
     * ChannelReport, so other types throw, which onBindViewHolder logs.
     */
    private LineData buildChartData(List<Object> rawDataList) {
        ArrayList<Entry> currentEntries = new ArrayList<>();
        ArrayList<Entry> previousEntries = new ArrayList<>();
        int i = 0;
        // Loops until i passes the last row; the else branch builds and returns the result, so
        // this acts as a counted for loop.
        while (true) {
            int index = i;
            if (index < rawDataList.size()) {
                if (rawDataList.get(index) instanceof AttributeItem){
                    currentEntries.add(new Entry((float) index, ((AttributeItem)rawDataList.get(index)).getCurrSalesValue().floatValue()));
                    // AttributeItem's previous value is cast to float directly, while the current
                    // value and both ChannelReport values go through floatValue().
                    previousEntries.add(new Entry((float) index, (float) ((AttributeItem)rawDataList.get(index)).getPrevSalesValue()));

                } else {
                    currentEntries.add(new Entry((float) index, ((ChannelReport)rawDataList.get(index)).getCurrSalesValue().floatValue()));
                    previousEntries.add(new Entry((float) index, ((ChannelReport)rawDataList.get(index)).getPrevSalesValue().floatValue()));
                }
                i = index + 1;
            } else {
                String previousLabel;
                String currentLabel;
                // The legend mirrors the headers in onBindViewHolder, though the JTD case uses the
                // jtd string rather than mtd_jtd.
                if (periodType == 11 || periodType == 12){
                    if (AppUtils.getInstance().isJtdEnabled(context)){
                        currentLabel = context.getString(R.string.jtd);
                    }
                    else
                        currentLabel = context.getString(R.string.mtd);

                    previousLabel = context.getString(R.string.lm);
                } else {
                    currentLabel = context.getString(R.string.ytd);
                    previousLabel = context.getString(R.string.ly);
                }
                LineDataSet dataSet1 = createDataSet(currentEntries, currentLabel,R.color.lpc2 , true);
                LineDataSet dataSet2 = createDataSet(previousEntries, previousLabel,R.color.color_pink , false);
                // Current series first, previous second; point values are not drawn.
                LineData lineData = new LineData(dataSet1, dataSet2);
                lineData.setDrawValues(false);
                return lineData;
            }
        }

    }

    /**
     * Styles a smooth cubic line on the left axis in the given colour resource. The circle flag
     * only decides whether the area under the line is filled; the circle styling is applied to
     * both series alike.
     */
    private LineDataSet createDataSet(ArrayList<Entry> entries, String label, int color, boolean circle) {
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setColor(ContextCompat.getColor(context, color));
        lineDataSet.setCircleColor(ContextCompat.getColor(context, color));
        lineDataSet.setCircleHoleColor(Color.WHITE);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setLineWidth(1.0f);
        lineDataSet.setCircleRadius(3.0f);
        lineDataSet.setFillAlpha(255);
        lineDataSet.setFillColor(Color.WHITE);
        // Colour 0 is fully transparent, which makes the highlight lines invisible.
        lineDataSet.setHighLightColor(0);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawFilled(circle);
        // From API 18 the fill is the gradient drawable; below that the fill colour becomes black,
        // replacing the white set above. Either applies only when filling is on.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.line_chart_gradient));
        } else {
            lineDataSet.setFillColor(Color.BLACK);
        }
        return lineDataSet;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_growth_chart_list_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Counts dataMap entries, while binding reads keys and the item list at each position, so
        // all three must be at least this long.
        return this.dataMap.size();
    }

    /**
     * Shows the panel with a new DetailAdapter when the row's expand flag is set, and hides it
     * otherwise.
     */
    private void updateDetailsVisibility(ViewHolder holder){
        if (this.itemType == 55){
            if (this.attributeItems.get(holder.getAdapterPosition()).isExpand()){
                getCardDetails(holder).setVisibility(View.VISIBLE);
                getDetailsRecycler(holder).setAdapter(new DetailAdapter(context, AppUtils.getInstance().filterByClass(this.dataMap.get(this.keys.get(holder.getAdapterPosition())), Object.class), this.periodType));
            }
            else {
                getCardDetails(holder).setVisibility(View.GONE);
            }
        }
        else {
            if (this.channelReports.get(holder.getAdapterPosition()).isExpand()){
                getCardDetails(holder).setVisibility(View.VISIBLE);
                getDetailsRecycler(holder).setAdapter(new DetailAdapter(context, AppUtils.getInstance().filterByClass(this.dataMap.get(this.keys.get(holder.getAdapterPosition())), Object.class), this.periodType));
            }
            else {
                getCardDetails(holder).setVisibility(View.GONE);
            }
        }
    }
    /**
     * Caches the card's views. The constructor gives the detail list a vertical
     * LinearLayoutManager and hides the header and MTD detail layouts, which nothing else here
     * shows again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements LineChartView.OnValueSelectedListener {
        private final TextView channelNameText;
        private LineChart chart;
        private final ImageView infoIcon;
        private final LinearLayout headerLayout;
        private final HorizontalScrollView cardDetails;
        private final LinearLayout mtdDetailsLayout;
        private final TextView mtdValueText;
        private final RecyclerView detailsRecycler;
        private final TextView lmText;

        private ViewHolder(View view) {
            super(view);
            this.channelNameText = view.findViewById(R.id.channelname_txt);
            this.mtdValueText = view.findViewById(R.id.tvMtdValue);
            this.headerLayout = view.findViewById(R.id.layoutHeader);
            this.lmText = view.findViewById(R.id.tvLMtxt);
            this.chart = view.findViewById(R.id.channel_LineChart);
            this.cardDetails = view.findViewById(R.id.cardDetails);
            this.mtdDetailsLayout = view.findViewById(R.id.layoutMtdDetails);
            this.infoIcon = view.findViewById(R.id.ivInfo);
            this.detailsRecycler = view.findViewById(R.id.recyclerview_details);
            this.detailsRecycler.setLayoutManager(new LinearLayoutManager(getContext(BrandGrowthChartAdapter.this)));
            this.mtdDetailsLayout.setVisibility(View.GONE);
            this.headerLayout.setVisibility(View.GONE);
            this.channelNameText.setVisibility(View.VISIBLE);
        }

        /**
         * Ignores chart selections.
         */
        @Override
        public void onValueSelected(String str, int i, Entry entry) {
        }

        @Override
        public String toString() {
            return super.toString() + " '" + this.channelNameText.getText();
        }
    }

    /**
     * Static accessors let the adapter read the holder's private view fields.
     */
    static HorizontalScrollView getCardDetails(ViewHolder viewHolder) {
        return viewHolder.cardDetails;
    }

    static RecyclerView getDetailsRecycler(ViewHolder viewHolder) {
        return viewHolder.detailsRecycler;
    }

    static TextView getLmText(ViewHolder viewHolder) {
        return viewHolder.lmText;
    }

    static LineChart getChart(ViewHolder viewHolder) {
        return viewHolder.chart;
    }

    static TextView getChannelNameText(ViewHolder viewHolder) {
        return viewHolder.channelNameText;
    }

    static ImageView getInfoIcon(ViewHolder viewHolder) {
        return viewHolder.infoIcon;
    }

    static TextView getMtdValueText(ViewHolder viewHolder) {
        return viewHolder.mtdValueText;
    }

    static Context getContext(BrandGrowthChartAdapter brandGrowthChartAdapter) {
        return brandGrowthChartAdapter.context;
    }

}
