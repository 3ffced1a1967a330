package unnamed;

import com.lantalio.productsfa.models.ChannelReport;

import java.util.List;

/**
 * Shows the figures of one channel and the sales of its beats, each beat's share of the
 * channel's sales.
 */
public class BeatPerformanceFragment extends SubChannelFragment {

    @Override
    protected List<ChannelReport> loadRows(ProductDbHelper database, String distrCode, String channelCode) {
        return database.loadFlagsByTwoKeys(distrCode, channelCode);
    }

    @Override
    protected String rowType() {
        return ChannelContributionAdapter.BEAT;
    }
}
