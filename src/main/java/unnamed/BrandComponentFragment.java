/*
 * Shows a vertical list of brand incentive rows for one display code passed in the fragment
 * arguments, built from rows read from m_BrandIncentiveDetails and display settings read for a
 * fixed code. The lifecycle callbacks tell the hosting MainActivity when this child fragment
 * starts or stops, and the options menu is emptied while it is shown. Data loads only after the
 * view is created, so the binding already exists when the list is filled.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.DisplayItem;

import java.util.List;

public class BrandComponentFragment extends BaseFragment {

    DatabaseHelper2 database;
    private String displayCode;
    private RecyclerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        ((MainActivity)getSFAFragmentActivity()).onChildFragmentStarted();
        super.onCreate(savedInstanceState);
        database = DatabaseHelper2.getInstance(getContext());

        // Without arguments displayCode stays null and is passed as it is to the incentive query.
        if (getArguments() != null)
            displayCode = getArguments().getString("displayCode");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after the super call removes every item other menus added, so this screen shows
        // no options.
        menu.clear();
    }

    @Override
    public void onStart() {
        ((MainActivity)getSFAFragmentActivity()).onChildFragmentStarted();
        super.onStart();
    }

    @Override
    public void onStop() {
        ((MainActivity)getSFAFragmentActivity()).onChildFragmentStopped();
        super.onStop();
    }

    @Override
    public void onResume() {
        setHasOptionsMenu(true);
        ((MainActivity)getSFAFragmentActivity()).onChildFragmentStarted();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.brand_component_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreate because loadBrandIncentives writes into binding, which
        // onCreateView sets.
        loadBrandIncentives();
    }


    private void loadBrandIncentives(){
        List<BrandIncentive> brandIncentiveList = database.loadVisitLog("SELECT * FROM m_BrandIncentiveDetails WHERE displayCode = ?", displayCode);
        // Display settings are read for the fixed code BIDHD001, not for displayCode.
        List<DisplayItem> displayItems = database.getDisplaySettings("SELECT * FROM m_DisplaySettings WHERE displayCode = ?", "BIDHD001");
        BrandComponentAdapter adapter = new BrandComponentAdapter(brandIncentiveList, displayItems);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
    }
}
