/*
 * Handles the period spinner. Position 0 selects month trends (period 12) and any other position
 * selects year trends (period 13). It then refills the channel spinner from the matching report
 * table and reloads trends with the current channel filter.
 */
package com.lantalio.productsfa.main;

import android.view.View;
import android.widget.AdapterView;

import com.lantalio.productsfa.support.SalesHelper;

class DataTypeSelectionListener implements AdapterView.OnItemSelectedListener {
    final ChannelGrowthActivity host;

    DataTypeSelectionListener(ChannelGrowthActivity host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            if (position == 0) {
                ChannelGrowthActivity.setTrendPeriod(host, 12);
            } else {
                ChannelGrowthActivity.setTrendPeriod(host, 13);
            }

            // Only equality with 12 matters elsewhere; 13 simply marks the year view.
            boolean isMonthTrends = ChannelGrowthActivity.getTrendPeriod(host) == 12;
            ChannelGrowthActivity.refreshChannelSpinner(host, isMonthTrends);

            host.loadTrends(ChannelGrowthActivity.getChannelFilter(host), ChannelGrowthActivity.getTrendPeriod(host));
        }catch (Exception e){
            SalesHelper.getInstance().logException(ChannelGrowthActivity.getLogTag(), "onItemSelected: "+e.getMessage(), e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }
}
