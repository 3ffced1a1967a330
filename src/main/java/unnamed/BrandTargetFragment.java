/*
 * Shows the brand incentive rows for one display code in a vertical RecyclerView. onCreate takes
 * the code from the fragment arguments and onCreateView inflates a data-binding layout.
 * onViewCreated then loads the rows and the column settings from DatabaseHelper2 and hands both to
 * BrandTargetAdapter. The start, resume and stop callbacks tell the hosting MainActivity when a
 * child fragment is shown or hidden, so the fragment only works inside that activity.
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
import com.lantalio.productsfa.models.DisplaySetting;

import java.util.List;

public class BrandTargetFragment extends BaseFragment {

    private RecyclerViewBinding binding;
    private String displayCode;

    DatabaseHelper2 database;

    /**
     * Both queries are parameterized. The rows are filtered by the displayCode from the arguments,
     * which stays null when no arguments were given, while the column settings always use the
     * fixed code "BIMHD001".
     */
    private void setupList() {
        String query = "SELECT * FROM m_BrandIncentiveMaster WHERE displayCode = ?";
        List<BrandIncentive> array = database.loadVisitLog(query,displayCode);

        String sDisplayDesc = "SELECT * FROM m_DisplaySettings WHERE displayCode = ?";
        List<DisplaySetting> columnArray = database.loadDisplaySettings(sDisplayDesc, "BIMHD001");


        BrandTargetAdapter adapter = new BrandTargetAdapter(array,columnArray);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setHasOptionsMenu makes onCreateOptionsMenu run, and its menu.clear() removes any items
        // the activity added, so no menu items show while this fragment is on screen.
        setHasOptionsMenu(true);
        ((MainActivity) getSFAFragmentActivity()).onChildFragmentStarted();
        super.onCreate(savedInstanceState);


        // Must be set here, before onViewCreated calls setupList, which queries through it.
        database = DatabaseHelper2.getInstance(getContext());

        if (getArguments()!=null) {
            displayCode = getArguments().getString("displayCode");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.brand_target_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        setHasOptionsMenu(true);
        ((MainActivity) getSFAFragmentActivity()).onChildFragmentStarted();
        super.onResume();
    }

    @Override
    public void onStart() {

        ((MainActivity) getSFAFragmentActivity()).onChildFragmentStarted();

        super.onStart();
    }

    @Override
    public void onStop() {

        ((MainActivity) getSFAFragmentActivity()).onChildFragmentStopped();

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

}
