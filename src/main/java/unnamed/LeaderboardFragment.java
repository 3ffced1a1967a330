/*
 * Shows a leaderboard screen. It inflates a data-bound layout, chooses an overall or KPI ranking
 * load from its arguments, and copies four LiveData streams from GamificationViewModel into a
 * SearchViewModel through observers. Navigation on the host MainActivity is locked in onCreate,
 * onStart and onResume, and unlocked in onStop. The observers are registered only after the
 * SearchViewModel is built in onViewCreated, since each one writes into it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardFragment extends BaseFragment {

	private LeaderboardFragmentBinding binding;
	private SearchViewModel viewModel;

	Observer<Map<String, String>> mapObserver = map -> applyMap(map);
	Observer<List<Item>> listObserver = list -> applyList(list);
	Observer<Item> itemObserver = item -> applyItem(item);
	Observer<HashMap<String, String>> hashMapObserver = map -> applyHashMap(map);

	private void applyMap(Map<String, String> map) {
		if (map != null) {
			// The old tag map is cleared before it is replaced. A null map from the stream is
			// ignored, so the previous map stays.
			if (viewModel.getTagMap() != null)
				viewModel.getTagMap().clear();
			viewModel.setTagMap(map);
		}
	}

	private void applyList(List<Item> list) {
		if (list != null) {
			viewModel.setItems(list);
		}
		// Loading is switched off even when the list is null, so a load that yields nothing still
		// ends the loading state.
		viewModel.setLoading(false);
	}

	private void applyItem(Item item) {
		if (item != null) {
			viewModel.setSelectedItem(item);
		}
	}

	private void applyHashMap(HashMap<String, String> map) {
		// Unlike applyMap, a null map is not skipped: the filter map is set to null.
		if (viewModel.getFilterMap() != null)
			viewModel.getFilterMap().clear();
		viewModel.setFilterMap(map);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		((MainActivity) getSFAFragmentActivity()).lockNavigation();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Removes every item, so the screen shows an empty options menu even though onCreate and
		// onResume request one.
		menu.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.leaderboard_fragment, container, false);
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		setHasOptionsMenu(true);
		((MainActivity) getSFAFragmentActivity()).lockNavigation();
		super.onResume();
	}

	@Override
	public void onStart() {
		((MainActivity) getSFAFragmentActivity()).lockNavigation();

		super.onStart();
	}

	@Override
	public void onStop() {
		((MainActivity) getSFAFragmentActivity()).unlockNavigation();
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		GamificationViewModel gamificationViewModel = new ViewModelProvider(this)
				.get(GamificationViewModel.class);
		// This defaults to OVERALL only when there are no arguments. When arguments exist, the
		// type comes from their "type" key.
		String type = "OVERALL";
		viewModel = new SearchViewModel(getActivity(), gamificationViewModel);

		if (getArguments() != null) {
			type = getArguments().getString("type");
			viewModel
					.notifyDataChanged(getArguments().getString("screenName"));
		}
		// OVERALL loads the game ranking and enables the view model. KPI loads the KPI ranking and
		// disables it. Any other type loads nothing.
		if (type.equals("OVERALL")) {
			gamificationViewModel.loadGameRanking();
			viewModel.setEnabled(true);
		} else if(type.equals("KPI")) {
			gamificationViewModel.loadKpiRanking();
			viewModel.setEnabled(false);
		}

		gamificationViewModel.getGameDetails().observe(getViewLifecycleOwner(),
				mapObserver);
		gamificationViewModel.getRankList().observe(getViewLifecycleOwner(),
				listObserver);
		gamificationViewModel.getSalesmanRank().observe(getViewLifecycleOwner(),
				itemObserver);
		gamificationViewModel.getLevelDetails().observe(getViewLifecycleOwner(),
				hashMapObserver);
		// Loading is cleared before any ranking list arrives. A later list update clears it again.
		viewModel.setLoading(false);
		binding.setViewModel(viewModel);
	}
}
