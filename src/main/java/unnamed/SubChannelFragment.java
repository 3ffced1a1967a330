/*
 * Shows one channel, chosen by position from a list passed in the arguments: its name, invoice and
 * outlet counts, its value with the currency symbol, and its share of all channels' total. Below
 * that it lists the rows loadRows returns for the channel's code through
 * ChannelContributionAdapter. Arguments and colours are read in onCreate, and views are bound and
 * filled in onViewCreated. Subclasses change the listed rows by overriding loadRows and rowType.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.github.mikephil.charting.utils.ColorTemplate;

/**
 * Shows the figures of one channel and the contributions of its sub-channels.
 */
public class SubChannelFragment extends BaseFragment {
    private static final String TAG = SubChannelFragment.class.getSimpleName();

    private TextView channelNameText,noOfOrderText,noOfInvoiceText,valuesText,contributionText;
    private View channelLayout;
    /**
     * Indexed by channel position, with ColorTemplate.JOYFUL_COLORS first and AppUtils's sequence
     * after; a position past the combined size throws, and setChannelData catches it.
     */
    private ArrayList<Integer> channelColors;
    private ProductDbHelper database;
    private List<ChannelReport> channelDataList = new ArrayList<>();
    /**
     * Stays 0 without arguments, and getInt also gives 0 for a missing key.
     */
    private Integer channelPosition=0;
    private String distrCode;
    private RecyclerView channelRecyclerView;
    private TextView emptyText;

    /**
     * Builds a MessageFormat pattern from the currency symbol followed by the {0} slot for the
     * amount.
     */
    private String buildValueFormat() {
        return new StringBuilder(AppUtils.getInstance().getCurrencySymbol()).append("{0}").toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database=ProductDbHelper.getInstance(getActivity());
        // Colours must exist before bindViews, which runs later from onViewCreated and reads
        // channelColors.get(0).
        initChannelColors();

        // Without arguments channelDataList stays empty and setChannelData fills nothing.
        if (getArguments() != null) {
            channelDataList= (List<ChannelReport>) SalesHelper.getSerializableCompat
                    (getArguments(), "channelDataList");
            channelPosition = getArguments().getInt("channelPosition");
            distrCode=getArguments().getString("distrCode");
        }

    }

    private void bindViews(View view){
        channelLayout=view.findViewById(R.id.main_channel_layout);
        channelNameText=(TextView)view.findViewById(R.id.main_channel_name_txt);
        contributionText=(TextView) view.findViewById(R.id.main_channel_contribution_txt);
        noOfOrderText=(TextView) view.findViewById(R.id.main_channel_no_of_order_txt);
        noOfInvoiceText=(TextView) view.findViewById(R.id.main_channel_no_of_invoice_txt);
        valuesText=(TextView)view.findViewById(R.id.main_channel_values_txt);
        emptyText=(TextView)view.findViewById(R.id.channel_contri_empty_txt);
        channelRecyclerView=(RecyclerView)view.findViewById(R.id.channel_contribution_recyclerview);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Initial background only; setChannelData replaces it with the colour at the channel's
        // position.
        channelLayout.setBackgroundColor(channelColors.get(0));
    }

    private void initChannelColors(){
        channelColors=new ArrayList<>();
        for (int color : ColorTemplate.JOYFUL_COLORS)
            channelColors.add(color);

        channelColors.addAll(AppUtils.getInstance().getColorSequence());
    }

    private void loadSubChannels(String channelCode){
        List<ChannelReport> list=loadRows(database, distrCode, channelCode);
        ChannelContributionAdapter adapter = new ChannelContributionAdapter(getActivity(), list, rowType());
        // With no rows the empty text is shown and the list is hidden.
        if (adapter.getItemCount() > 0) {
            channelRecyclerView.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            channelRecyclerView.setVisibility(View.GONE);
        }

    }

    private void setChannelData(final int position) {
        // Starts the total at 0.0 and adds every channel's sales value, so 200 + 300 + 500 = 1000;
        // the selected channel's value and this total are passed to AppUtils.percentage.
        Double v = Double.valueOf("00.00");
        for (ChannelReport data:channelDataList) {
            v+=data.getSalesValue();
        }
        try {
            if (!channelDataList.isEmpty()) {
                Double value = channelDataList.get(position).getSalesValue();
                channelLayout.setBackgroundColor(channelColors.get(position));
                channelNameText.setText(channelDataList.get(position).getChannelName());
                noOfInvoiceText.setText(channelDataList.get(position).getNoOfInvoice());
                noOfOrderText.setText(channelDataList.get(position).getNoOfOutlets());

                valuesText.setText(MessageFormat.format(buildValueFormat(),
                        AppUtils.getInstance().formatLitres(String.format(Locale.US, "%.2f",value))));
                contributionText.setText(String.format(getResources().getString(R.string.percent_string), AppUtils.getInstance().formatTwoDecimals(AppUtils.percentage(value, v, 501))));
                loadSubChannels(channelDataList.get(position).getChannelCode());
            }

        }catch (Exception e){
            // An out-of-range position or any failure while filling the views is only logged, and
            // fields set before the failure keep their new text.
            SalesHelper.getInstance().logException(TAG,"setChannelDatas: "+e.getMessage(),e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sub_channel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // channelPosition selects the entry and must be below the list size.
        setChannelData(channelPosition);
    }

    /**
     * @return the rows listed under the selected channel: its sub-channels
     */
    protected List<ChannelReport> loadRows(ProductDbHelper database, String distrCode, String channelCode) {
        return database.getSubChannelReports(distrCode, channelCode);
    }

    /**
     * @return how the rows are named, as ChannelContributionAdapter reads it
     */
    protected String rowType() {
        return "SubChannel";
    }
}
