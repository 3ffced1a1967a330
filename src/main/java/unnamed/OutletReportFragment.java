/*
 * Lists the enabled channel reports as tiles in a three-column grid and opens the matching screen
 * when a tile is tapped. buildItems reads the screen config rows once per view creation and keeps
 * only module 1 rows for screens 17 to 19 that are checked. The same list goes to the adapter and
 * to openScreen, so a tap's position indexes the tile that was drawn.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.ScreenConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The outlet report tab of the reports dashboard: a grid of the enabled channel reports (channel
 * growth, screen 17; channel performance, 18; channel contribution, 19), each opening its screen.
 */
public class OutletReportFragment extends BaseFragment {

    private List<QuickViewItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_report_v1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerProductDashboard);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        // This assignment must come before the click listener is attached, because openScreen
        // reads items by the tapped position.
        items = buildItems();
        MenuTileAdapter adapter = new MenuTileAdapter(items, false);
        adapter.setOnItemClickListener((position, name) -> openScreen(position));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Tiles follow the order of the config rows; unchecked rows give none.
     */
    private List<QuickViewItem> buildItems() {
        List<QuickViewItem> list = new ArrayList<>();
        for (ScreenConfig config : DataSyncManager.getInstance().getScreenConfigs()) {
            // Comparing against the literal means a null checked value simply counts as unchecked,
            // and "TRUE" also counts as checked.
            boolean checked = config.getModuleNo() == 1 && "true".equalsIgnoreCase(config.getChecked());
            if (checked && config.getScreenNo() >= 17 && config.getScreenNo() <= 19) {
                list.add(new QuickViewItem(config.getScreenName(), R.drawable.ic_channel, true,
                        config.getModuleNo(), config.getScreenNo()));
            }
        }
        return list;
    }

    private void openScreen(int position) {
        // Only screens 17, 18 and 19 pass the filter, so the default branch serves screen 19.
        switch (items.get(position).getScreenNo()) {
            case 17:
                // Each navigator call gets the tapped position together with the whole tile list.
                MenuNavigator.openChannelGrowth(null, position, items, getActivity(), getSFAFragmentActivity());
                break;
            case 18:
                MenuNavigator.openChannelPerformance(null, position, items, getActivity(), getSFAFragmentActivity());
                break;
            default:
                MenuNavigator.openChannelContribution(null, position, items, getActivity(), getSFAFragmentActivity());
                break;
        }
    }
}
