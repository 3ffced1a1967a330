/*
 * Backs the gamification screens. It fetches game and KPI level rankings from the server and hands
 * each decoded body to the local database helper. It then reloads game details, level details and
 * rank lists from that database into LiveData for the UI. Ranking requests run on the IO
 * scheduler, while database loads deliver on the main thread. Every subscription is added to one
 * CompositeDisposable, which is disposed when the ViewModel is cleared. Static helpers build the
 * level buttons, the KPI tabs and the rank list view, and pass the user's choices to a
 * SearchViewModel.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import okhttp3.ResponseBody;
import java.io.IOException;

public class GamificationViewModel extends AndroidViewModel {

    private static final String TAG = "GamificationViewModel";
    /**
     * Holds the subscriptions of the ranking requests and the database loads.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PreferenceManager prefs;
    private final ProductDbHelper dataManager;
    private final MutableLiveData<HashMap<String, String>> gameDetails;
    /**
     * Set by handleRankList to the ranked entries, with the current salesman's own entry taken
     * out.
     */
    private MutableLiveData<List<Item>> rankList;
    /**
     * The current salesman's own entry, or a new empty Item when no loaded entry matches.
     */
    private MutableLiveData<Item> salesmanRank;
    private MutableLiveData<HashMap<String, String>> levelDetails;

    public GamificationViewModel(Application v) {
        super(v);
        this.prefs = PreferenceManager.getInstance();
        dataManager = ProductDbHelper.getInstance(v.getApplicationContext());
        gameDetails = new MutableLiveData<>();
        rankList = new MutableLiveData<>();
        salesmanRank = new MutableLiveData<>();
        levelDetails = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        // Disposing stops any pending ranking request or database load from delivering its result
        // after the ViewModel is gone.
        disposables.dispose();
        super.onCleared();
    }

    /**
     * Does nothing unless the SearchViewModel already has a tag map, since a later click looks the
     * button text up in it. Old buttons are removed first. Then one TextView is added per key of
     * levelMap, in the map's iteration order. The first key is selected at once: its value becomes
     * the primary label and is sent through submit or search, depending on isEnabled.
     */
    public static void populateLevelButtons(LinearLayout levelButtonsContainer, Map<String, String> levelMap, SearchViewModel searchViewModel) {
        if (searchViewModel.getTagMap() != null) {
            levelButtonsContainer.removeAllViews();
            Set<String> levelSet = levelMap.keySet();
            for (String level : levelSet) {
                TextView levelButton = new TextView(levelButtonsContainer.getContext());
                levelButton.setText(level);
                levelButton.setTextColor(ContextCompat.getColor(levelButtonsContainer.getContext(), R.color.black));
                levelButton.setBackground(ContextCompat.getDrawable(levelButtonsContainer.getContext(), R.drawable.gm_border_back));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 10, 0);
                layoutParams.gravity = Gravity.CENTER;
                levelButton.setLayoutParams(layoutParams);
                // Tests by reference against the first element of the key set. The loop yields
                // that same String object first, so only the first button passes.
                if (levelSet.toArray()[0] == level) {
                    // Both branches highlight the button the same way; they differ only in whether
                    // the value goes to submit or to search.
                    if (searchViewModel.isEnabled()) {
                        searchViewModel.submit(levelMap.get(level));
                        levelButton.setActivated(true);
                        levelButton.setTextColor(ContextCompat.getColor(levelButtonsContainer.getContext(), R.color.white));
                    } else {
                        levelButton.setActivated(true);
                        searchViewModel.search(levelMap.get(level));
                        levelButton.setTextColor(ContextCompat.getColor(levelButtonsContainer.getContext(), R.color.white));
                    }
                    searchViewModel.setPrimaryLabel(levelMap.get(level));
                }
                levelButton.setOnClickListener(createLevelClickListener(levelButton, levelButtonsContainer, searchViewModel));
                levelButtonsContainer.addView(levelButton);
            }
        }
    }

    /**
     * Adds one tab per key of kpiMap and makes the first key's value the secondary label. It then
     * updates the SearchViewModel with the current primary label and that value. Any exception is
     * caught and logged, so a failure partway leaves the tabs added so far in place.
     */
    public static void setupKpiTabs(TabLayout tabLayout, Map<String, String> kpiMap, SearchViewModel searchViewModel) {
        try {
            if (searchViewModel.getFilterMap() != null) {
                Set<String> kpiSet = kpiMap.keySet();
                tabLayout.newTab();
                for (String kpi : kpiSet) {
                    // Each Tab is created from a separate TabLayout, then given tabLayout as its
                    // parent before it is added there.
                    TabLayout tab = new TabLayout(tabLayout.getContext());
                    TabLayout.Tab item = tab.newTab();
                    item.parent = tabLayout;
                    item.setText(kpi);
                    tabLayout.addTab(item);
                    if (kpiSet.toArray()[0] == kpi) {
                        searchViewModel.setSecondaryLabel(kpiMap.get(kpi));
                        searchViewModel.update(searchViewModel.getPrimaryLabel(), kpiMap.get(kpi));
                        // Marks the first tab's view as selected. No listener is attached yet, so
                        // this does not fire onTabSelected.
                        item.view.setSelected(true);
                    }
                }
                tabLayout.setTabTextColors(-1, -1);
                // Registered after the tabs exist. Each later selection looks the tab text up in
                // the filter map, not in kpiMap, to get the secondary label, then updates with the
                // current primary label.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (!TextUtils.isEmpty(tab.getText().toString())) {
                            String tabText = tab.getText().toString();
                            String node = searchViewModel.getFilterMap().get(tabText);
                            searchViewModel.setSecondaryLabel(node);
                            searchViewModel.update(searchViewModel.getPrimaryLabel(), searchViewModel.getSecondaryLabel());
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, "setKpiListInTab:  " + e.getMessage());
        }
    }

    /**
     * The lambda captures the button, the container and the model, so a click can reset every
     * sibling button.
     */
    public static View.OnClickListener createLevelClickListener(TextView button, LinearLayout container, SearchViewModel vm) {
        return view -> onLevelClick(button, vm, container, view);
    }

    /**
     * A null list leaves the view untouched. Otherwise a new adapter and layout manager replace
     * any existing ones. The view's context must be a FragmentActivity, or the cast throws.
     */
    public static void setRankList(RecyclerView rankListView, List<Item> values) {
        if (values != null) {
            RankListAdapter rankAdapter = new RankListAdapter((FragmentActivity) rankListView.getContext(), values);
            rankListView.setLayoutManager(new LinearLayoutManager(rankListView.getContext()));
            rankListView.setAdapter(rankAdapter);
        }
    }

    /**
     * If the button text is empty, tagCode stays the empty string, and that is still stored and
     * sent. The loop clears every child, including the clicked one, before the clicked one is
     * reactivated, so exactly one button ends up highlighted. Every child must be a TextView, or
     * the cast throws.
     */
    private static void onLevelClick(TextView tv, SearchViewModel model, LinearLayout buttonsLayout, View view) {
        String tagCode = "";
        if (!TextUtils.isEmpty(tv.getText().toString())) {
            String text = tv.getText().toString();
            tagCode = model.getTagMap().get(text);
        }
        model.setPrimaryLabel(tagCode);
        if (model.isEnabled()) {
            model.submit(tagCode);
        } else {
            model.search(tagCode);
        }
        for (int idx = 0; idx < buttonsLayout.getChildCount(); idx++) {
            TextView child = (TextView) buttonsLayout.getChildAt(idx);
            child.setActivated(false);
            child.setTextColor(ContextCompat.getColor(buttonsLayout.getContext(), R.color.black));
        }
        tv.setActivated(true);
        tv.setTextColor(ContextCompat.getColor(buttonsLayout.getContext(), R.color.white));
    }

    /**
     * Reads the whole body as one string and decodes it with AppUtils. A missing body yields an
     * empty string, which applyKpi still acts on because it skips only null. An IOException here
     * reaches logKpiError.
     */
    private static String extractKpiName(Response response) throws IOException {
        if (response.body() != null) {
            String kpiName = ((ResponseBody) response.body()).string();
            return AppUtils.getInstance().decompress(kpiName);
        }
        return "";
    }

    private static void logKpiError(Throwable th) {
        SalesHelper.getInstance().logVerbose(TAG, th.getMessage());
    }

    /**
     * Called on the IO thread, so the database call runs off the main thread. It then reloads the
     * KPI game details, which fetchGameDetails delivers on the main thread.
     */
    private void applyKpi(String overall) {
        if (overall != null) {
            dataManager.clearVisitRecords(overall);
            fetchGameDetails("KPI");
        }
    }

    private static void logGameError(Throwable th) {
        SalesHelper.getInstance().logVerbose(TAG, th.getMessage());
    }

    private static String extractGameName(Response response) throws IOException {
        if (response.body() != null) {
            String overall = ((ResponseBody) response.body()).string();
            return AppUtils.getInstance().decompress(overall);
        }
        return "";
    }

    /**
     * Same flow as applyKpi, but the decoded body goes to markRecordSynced and the OVERALL game
     * details are reloaded.
     */
    private void applyOverall(String overall) {
        if (overall != null) {
            dataManager.markRecordSynced(overall);
            fetchGameDetails("OVERALL");
        }
    }

    /**
     * Keeps every entry with a positive rank, in loaded order, and drops entries whose rank is
     * zero or negative. The entry whose salesman code matches the stored code is published
     * separately and then removed from the list. Example: ranks [3, 0, 7, 1] with the user at rank
     * 1 give salesmanRank = the rank 1 entry and rankList = [3, 7].
     */
    public void handleRankList(List<Item> values) {
        Item salesmanItem = new Item();
        List<Item> cloneList = new ArrayList<>();
        List<Item> longList = new ArrayList<>();
        for (Item item : values) {
            // If several entries match, the last one wins. If none matches, the new empty Item is
            // published.
            if (item.getSalesmanCode().equals(prefs.getString("PREF_SALESMANCODE"))) {
                salesmanItem = item;
            }
            if (item.getRank() > 0) {
                cloneList.add(item);
            } else if (item.getRank() == 999999) {
                longList.add(item);
            }
        }
        // LiveData.setValue must run on the main thread. Both loaders observe on
        // AndroidSchedulers.mainThread, so any direct caller must be on the main thread too.
        salesmanRank.setValue(salesmanItem);
        cloneList.addAll(longList);
        cloneList.remove(salesmanItem);
        rankList.setValue(cloneList);
    }

    /**
     * The order must match the key array used by both ranking requests: id gets the mapped code,
     * type the user type, and so on down to userCode. cmpCode is read first but goes sixth.
     */
    public String[] buildRankingParams() {
        String cmpCode = prefs.getString("PREF_CMP_CODE");
        String mappedCode = prefs.getString("pref_mapped_code");
        String userCode = prefs.getString("pref_user_code");
        String userType = prefs.getString("pref_user_type");
        Boolean isLastLevel = prefs.getBoolean("pref_is_last_level");
        String hierLevel = prefs.getString("pref_hier_level");
        String distrCode = prefs.getString("PREF_DISTRCODE");
        return new String[]{mappedCode, userType, String.valueOf(isLastLevel), hierLevel, distrCode, cmpCode, userCode};
    }

    /**
     * Returns silently when offline. The request and the handling of its result run on the IO
     * scheduler, and errors are only logged.
     */
    public void loadKpiRanking() {
        if (!SalesHelper.isNetworkAvailable(getApplication().getApplicationContext())) {
            return;
        }
        String authToken = prefs.getString("pref_auth_token");
        // Differs from loadGameRanking only in the method name sent and in the step that consumes
        // the decoded result.
        Observable<Response<ResponseBody>> ranking = DataSyncManager.getInstance().fetchGameLevelRanking(authToken, "gamification",
                "fetchkpilevelranking",
                new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"},
                buildRankingParams());
        disposables.add(ranking.subscribeOn(Schedulers.io())
                .map(GamificationViewModel::extractKpiName)
                .subscribe(this::applyKpi, GamificationViewModel::logKpiError));
    }

    /**
     * Same as loadKpiRanking, but requests the game level ranking and passes the decoded body to
     * applyOverall. When offline it returns without doing anything, and errors are only logged.
     */
    public void loadGameRanking() {
        if (!SalesHelper.isNetworkAvailable(getApplication().getApplicationContext())) {
            return;
        }
        String authToken = prefs.getString("pref_auth_token");
        Observable<Response<ResponseBody>> ranking = DataSyncManager.getInstance().fetchGameLevelRanking(authToken,
                "gamification", "fetchgamelevelranking",
                new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"},
                buildRankingParams());
        disposables.add(ranking.subscribeOn(Schedulers.io())
                .map(GamificationViewModel::extractGameName)
                .subscribe(this::applyOverall, GamificationViewModel::logGameError));
    }

    public MutableLiveData<Item> getSalesmanRank() {
        return salesmanRank;
    }

    /**
     * Reads the salesman code at each call, so a code changed in preferences applies to the next
     * load. Results arrive on the main thread and go into gameDetails; load errors are ignored.
     * The catch covers only exceptions thrown while the chain is being set up.
     */
    public void fetchGameDetails(String gameCode) {
        try {
            String salesmanCode = prefs.getString("PREF_SALESMANCODE");
            dataManager.loadGameDetailsAsync(salesmanCode, gameCode).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HashMap<String, String>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Adding the disposable here ties this load to onCleared.
                            disposables.add(disposable);
                        }

                        @Override
                        public void onNext(HashMap<String, String> data) {
                            gameDetails.setValue(data);
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            Log.d(TAG, "getGameDetails: " + e.getMessage());
        }
    }

    public MutableLiveData<HashMap<String, String>> getGameDetails() {
        return gameDetails;
    }

    /**
     * Same pattern as fetchGameDetails, but keyed only by level, with results going into
     * levelDetails. It has no try block, so a setup exception reaches the caller.
     */
    public void fetchLevelDetails(String level) {
        dataManager.loadMapByKey(level).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(HashMap<String, String> data) {
                        levelDetails.setValue(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<HashMap<String, String>> getLevelDetails() {
        return levelDetails;
    }

    public MutableLiveData<List<Item>> getRankList() {
        return rankList;
    }

    /**
     * Loads the rank entries for a whole game, and handleRankList splits them into the user's
     * entry and the list.
     */
    public void fetchRankListByGame(String gameCode) {
        try {
            dataManager.loadVisitStatusAsync(gameCode).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Item>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            disposables.add(disposable);
                        }

                        @Override
                        public void onNext(List<Item> data) {
                            handleRankList(data);
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            Log.d(TAG, "getRankListByGameCode: " + e.getMessage());
        }
    }

    /**
     * Loads rank entries filtered by both game and level. Unlike fetchRankListByGame it has no try
     * block, so a setup exception reaches the caller.
     */
    public void fetchRankList(String gameCode, String levelCode) {
        dataManager.loadVisitStatusList(gameCode, levelCode).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Item>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(List<Item> data) {
                        handleRankList(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
