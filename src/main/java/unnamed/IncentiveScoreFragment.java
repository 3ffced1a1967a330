/*
 * Shows an incentive score screen whose data-bound layout is driven by an IncentivePresenter fed
 * from IncentiveViewModel LiveData. onCreateView inflates the binding. onViewCreated then observes
 * three LiveData streams with the view lifecycle, creates the presenter and binds it, and each
 * observer forwards only non-empty values to the presenter. The lifecycle callbacks put the host
 * MainActivity into its child-screen mode while the fragment is shown, and restore the main screen
 * and primary status bar colour in onStop. The host must be a MainActivity, because every callback
 * casts to it.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.util.AppUtils;

import java.util.HashMap;
import java.util.List;

public class IncentiveScoreFragment extends BaseFragment {


    private IncentiveScoreBinding binding;
    private IncentivePresenter presenter;


    public IncentiveScoreFragment() {

    }

    /**
     * A null map is ignored, so the presenter keeps its previous payout map.
     */
    private void handleMap(HashMap map) {
        if (map != null)
            presenter.setPayoutMap(map);
    }

    /**
     * A null or empty salesman code is ignored rather than clearing the text.
     */
    private void handleString(String value) {
        if (!TextUtils.isEmpty(value))
            presenter.setText(value);
    }

    private void handleList(List list) {
        if (list != null)
            presenter.setPayoutList(list);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.setHasOptionsMenu(true);
        ((MainActivity) getSFAFragmentActivity()).prepareChildScreen();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes every item the host added, so this screen shows no options.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.incentive_score_fragment, container,false);
        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.setHasOptionsMenu(true);
        ((MainActivity) getSFAFragmentActivity()).prepareChildScreen();
        ((MainActivity) getSFAFragmentActivity()).prepareChildScreen();
        super.onResume();
    }

    @Override
    public void onStart() {
        ((MainActivity) getSFAFragmentActivity()).prepareChildScreen();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Undoes the child-screen mode when the fragment stops being visible.
        AppUtils.setStatusBarColor(getSFAFragmentActivity(), R.color.color_primary);
        ((MainActivity) getSFAFragmentActivity()).restoreMainScreen();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IncentiveViewModel viewModel =
                (new ViewModelProvider(this).get(IncentiveViewModel.class));
        // The observers are registered before the presenter exists. This works because LiveData
        // delivers values only once the view lifecycle is started, which happens after this method
        // returns.
        viewModel.getGroupedIncentivesLiveData().observe(getViewLifecycleOwner(), mapObserver);
        viewModel.getSalesmanCodeLiveData().observe(getViewLifecycleOwner(), stringObserver);
        viewModel.getIncentiveListLiveData().observe(getViewLifecycleOwner(), listObserver);
        presenter = new IncentivePresenter();
        binding.setPresenter(presenter);

    }
    /**
     * Observer fields are initialised at construction, so they exist before onViewCreated
     * registers them; each one forwards to a null-checking handler.
     */
    Observer<HashMap<String, List<KpiPayout>>> mapObserver = map -> handleMap(map);

    Observer<String> stringObserver = value -> handleString(value);

    Observer<List<KpiPayout>> listObserver = list -> handleList(list);
}
