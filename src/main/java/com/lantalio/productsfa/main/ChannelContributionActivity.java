/*
 * Shows the retailer-category rows stored for the distributor code saved in preferences, with a
 * detail panel for one channel's name, bill and outlet counts, amount and share of total sales.
 * onCreate prepares the row list, the database helper and the colors, then initialize loads the
 * rows and fills the panel from the first row. Selecting a pie slice refills the panel from the
 * row and color at that slice's index.
 */
package com.lantalio.productsfa.main;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseToolbarActivity;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.RetailerCategory;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;

public class ChannelContributionActivity extends BaseToolbarActivity implements OnChartValueSelectedListener {

    private List<RetailerCategory> channelList;
    /**
     * Indexed in parallel with channelList, so row i uses color i as its panel background.
     */
    private ArrayList<Integer> channelColors;
    private LinearLayout mainChannelLayout;
    private TextView mainChannelNameTxt;
    private TextView mainChannelContributionTxt;
    private TextView mainChannelNoOfOrderTxt;
    private TextView mainChannelNoOfInvoiceTxt;
    private TextView mainChannelValuesTxt;

    private ProductDbHelper dataService;
    private SharedPreferences sharedPrefs;

    private void initialize() {
        mainChannelLayout = findViewById(R.id.main_channel_layout);
        mainChannelNameTxt = findViewById(R.id.main_channel_name_txt);
        mainChannelContributionTxt = findViewById(R.id.main_channel_contribution_txt);
        mainChannelNoOfOrderTxt = findViewById(R.id.main_channel_no_of_order_txt);
        mainChannelNoOfInvoiceTxt = findViewById(R.id.main_channel_no_of_invoice_txt);
        mainChannelValuesTxt = findViewById(R.id.main_channel_values_txt);
        PieChart channelContributionPie = findViewById(R.id.channel_contributionpie_chart);
        RecyclerView channelContributionRecyclerView = findViewById(R.id.channel_contribution_recyclerview);

        channelContributionRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Rows must be loaded before the first row is read below. An empty result leaves the
        // details unset.
        loadChannelList();
        channelContributionPie.setOnChartValueSelectedListener(this);
        // Runs before the empty check, so the color list must hold at least one color even when no
        // rows load.
        mainChannelLayout.setBackgroundColor(channelColors.get(0));
        // Shares are taken against the sum of the rows' sales.
        Double tot_sales = getTotalSales();

        if (channelList.isEmpty()) {
            return;
        }
        mainChannelNameTxt.setText(channelList.get(0).getStrChannelName());
        mainChannelNoOfInvoiceTxt.setText(channelList.get(0).getNoBills());
        mainChannelNoOfOrderTxt.setText(channelList.get(0).getNoOutlets());
        // Locale.ENGLISH keeps a dot separator, so 1234.5 shows as "1234.50".
        mainChannelValuesTxt.setText(String.format(Locale.ENGLISH,"%.2f",channelList.get(0).getChannelAmount()));
        // This first view formats through percent_string with two decimals, as on selection.
        mainChannelContributionTxt.setText(String.format(getResources().getString(R.string.percent_string), AppUtils.getInstance().formatTwoDecimals(AppUtils.percentage(channelList.get(0).getChannelAmount(), tot_sales, 501))));

    }

    /** @return the sum of the loaded channels' sales, which each channel's share is taken against */
    private double getTotalSales() {
        // An empty list gives 0.0.
        double totalSales = 0.0;
        for (RetailerCategory channel : channelList) {
            totalSales += channel.getChannelAmount();
        }
        return totalSales;
    }

    //Channel List
    private void loadChannelList() {
        // When the distributor code preference is missing, the query key is an empty string.
        channelList = dataService.loadRowsByKey(sharedPrefs.getString("PREF_DISTRCODE", ""));
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

        // The slice index picks both the row and the color; the total is recomputed on each
        // selection.
        int position = (int) h.getX();
        Double tot_sales = getTotalSales();
        mainChannelLayout.setBackgroundColor(channelColors.get(position));
        mainChannelNameTxt.setText(channelList.get(position).getStrChannelName());
        mainChannelNoOfInvoiceTxt.setText(channelList.get(position).getNoBills());
        mainChannelNoOfOrderTxt.setText(channelList.get(position).getNoOutlets());
        mainChannelValuesTxt.setText(String.format(Locale.ENGLISH, "%.2f", channelList.get(position).getChannelAmount()));
        mainChannelContributionTxt.setText(String.format(getResources().getString(R.string.percent_string), AppUtils.getInstance().formatTwoDecimals(AppUtils.percentage(channelList.get(position).getChannelAmount(), tot_sales, 501))));
    }

    @Override
    public void onNothingSelected() {
        SalesHelper.getInstance().logDebug("pieChart", "nothing selected");
    }

    //pieChart colors
    public void loadChannelColors() {
        channelColors = new ArrayList<>();
        channelColors.addAll(AppUtils.getInstance().getPrimaryColors());
        channelColors.addAll(AppUtils.getInstance().getColorSequence());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // channelList, dataService, sharedPrefs and the colors are all set before initialize,
        // which reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_frequently_order_product);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        final String tempName = getIntent().getStringExtra("screenName");
        SalesHelper.getInstance().updateScreenCount("1-19");
        channelList = new ArrayList<>();
        dataService = ProductDbHelper.getInstance(this);
        sharedPrefs = PreferenceManager.getSharedPreferences(this);
        loadChannelColors();
        setupToolbar(tempName);
        initialize();
    }
}
