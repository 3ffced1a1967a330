/*
 * Fragment that shows a three-column grid of shortcuts, built from the synced screen
 * configurations of module 7. While it is visible, it puts MainActivity into child-screen mode and
 * leaves that mode in onStop. Its title comes from the stored screen name. Lifecycle order
 * matters: onCreate fetches configStore, which onStart and onResume then read. onCreateView
 * creates binding, which onViewCreated needs to attach the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.ScreenConfig;

import java.util.ArrayList;
import java.util.List;

public class GamificationMenuFragment extends BaseFragment{

    /**
     * Set in onCreateView and used in onViewCreated, so it is null until the view has been
     * inflated.
     */
    private ListLayoutBinding binding;
    private ProductDbHelper configStore;
    public void onCreate(Bundle savedInstanceState) {
        // Child-screen mode and configStore are set before super.onCreate runs, so later callbacks
        // can rely on them.
        setHasOptionsMenu(true);
        ((MainActivity) getSFAFragmentActivity()).enterChildScreen();
        configStore = ProductDbHelper.getInstance(getContext());
        super.onCreate(savedInstanceState);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clearing the menu after the superclass fills it leaves this screen with no option items.
        menu.clear();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.gamification_fragment, viewGroup, false);
        return binding.getRoot();
    }

    public void onResume() {
        setHasOptionsMenu(true);
        ((MainActivity) getSFAFragmentActivity()).enterChildScreen();
        // The title is re-read on every start and resume, so it is also set again when the user
        // returns to this screen.
        String title = configStore.getScreenName("1","78");
        getSFAFragmentActivity().setScreenTitle(title);
        super.onResume();
    }

    public void onStart() {
        setHasOptionsMenu(true);
        ((MainActivity) getSFAFragmentActivity()).enterChildScreen();
        String title = configStore.getScreenName("1","78");
        getSFAFragmentActivity().setScreenTitle(title);
        super.onStart();
    }

    /**
     * Undoes the enterChildScreen calls made in onCreate, onStart and onResume.
     */
    public void onStop() {
        ((MainActivity) getSFAFragmentActivity()).exitChildScreen();
        super.onStop();
    }

    public void onViewCreated(View view, Bundle bundle) {
        List<ScreenConfig> screenConfigs = DataSyncManager.getInstance().getScreenConfigs();
        ArrayList<QuickViewItem> arrayList = new ArrayList<>();
        // Only screens 1, 2 and 3 of module 7 become tiles; any other screen number is skipped.
        for (ScreenConfig screenConfig: screenConfigs) {
            if (screenConfig.getModuleNo() == 7){
                switch (screenConfig.getScreenNo()){
                    case 1:
                        QuickViewItem item= new QuickViewItem(screenConfig.getScreenName(),R.drawable.leaderboard_icon,screenConfig.getModuleNo(),screenConfig.getScreenNo());
                        item.setColor(R.color.color_light_yellow);
                        // Screen 1 is inserted at index 0, so it is always the first tile whatever
                        // its position in the config list. Screens 2 and 3 are appended in config
                        // order.
                        arrayList.add(0,item);
                        break;
                    case 2:
                        QuickViewItem item2= new QuickViewItem(screenConfig.getScreenName(),R.drawable.pie_chart_icon,screenConfig.getModuleNo(),screenConfig.getScreenNo());
                        item2.setColor(R.color.color_pink);
                        arrayList.add(item2);
                        break;
                    case 3:
                        QuickViewItem item3= new QuickViewItem(screenConfig.getScreenName(),R.drawable.line_chart_icon,screenConfig.getModuleNo(),screenConfig.getScreenNo());
                        item3.setColor(R.color.color12);
                        arrayList.add(item3);
                        break;
                }
            }
        }
        // The grid has three vertical columns, which fits the three possible tiles in one row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3,RecyclerView.VERTICAL,false));
        binding.recyclerView.setHasFixedSize(true);
        GamificationAdapter quickViewAdapter = new GamificationAdapter(getActivity(), arrayList);
        binding.recyclerView.setAdapter(quickViewAdapter);
    }
}
