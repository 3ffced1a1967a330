/*
 * Loads KPI payout data for an incentives screen. Construction starts a server fetch when the
 * network is up, and the decompressed body text goes to repository.clearVisits. After that the
 * salesman id, the grouped payout map and the flat payout list are reloaded from the local store
 * into three LiveData fields. Request parameters come from PreferenceManager through
 * getUserPreferenceParams. The static helpers are view-binding code: one attaches an
 * IncentiveGroupAdapter for a grouped map, and the other inflates one row per payout with a
 * progress bar sized from achieved and target.
 */
package unnamed;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.lifecycle.AndroidViewModel;
import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import okhttp3.ResponseBody;
import java.io.IOException;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.disposables.CompositeDisposable;

public class IncentiveViewModel extends AndroidViewModel {

    /**
     * Source of the auth token and of every request parameter; values are read again on each
     * fetch, so preference changes apply to the next call.
     */
    private final PreferenceManager prefs;
    /**
     * Holds only the fetch subscription; clearing it in onCleared stops that subscription's
     * callbacks after the ViewModel is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private static final String TAG = "IncentiveViewModel";
    private final ProductDbHelper repository;


    /**
     * These three are written with setValue, which LiveData accepts only on the main thread; the
     * shown writers reach them after observeOn(mainThread), so any new caller of
     * updateSalesmanCode must also be on the main thread.
     */
    private final MutableLiveData<HashMap<String, List<KpiPayout>>> groupedIncentivesLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> salesmanCodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<KpiPayout>> incentiveListLiveData = new MutableLiveData<>();

    public IncentiveViewModel(Application application) {
        super(application);
        prefs = PreferenceManager.getInstance();
        repository = ProductDbHelper.getInstance(application.getApplicationContext());
        // The fetch reads prefs, so both fields must be assigned before this call.
        fetchKpiLevelPayout();
    }

    /**
     * Does nothing for a null map. The context must be an androidx.fragment.app.FragmentActivity, or the cast
     * throws ClassCastException.
     */
    public static void bindChannelAdapter(RecyclerView recyclerView, Map<String, List<KpiPayout>> channelMap) {
        if (channelMap != null) {
            IncentiveGroupAdapter adapter = new IncentiveGroupAdapter((androidx.fragment.app.FragmentActivity) recyclerView.getContext(), channelMap);
            // Each call creates a new adapter and sets the layout manager again, so rebinding with
            // a new map replaces the whole list.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns an empty string when there is no body. Otherwise the body must be a ResponseBody, and
     * its text is decompressed.
     */
    private static String extractResponseBody(Response response) throws IOException {
        if (response.body() != null) {
            Gson gson = new Gson();

            SalesHelper.getInstance().logVerbose("ValueVuilder   response  --  ", String.valueOf(response.body()));
            // ResponseBody.string() consumes the body, so it is read only once here; the log line
            // above prints only the object's toString.
            String body = ((ResponseBody) response.body()).string();
            SalesHelper.getInstance().logVerbose("ValueVuilder   response body  --  ", body);
            // The decompressed text, not the raw body, is what reaches onMappedCodeReceived;
            // RxJava 2's map fails on a null result, so a null here would end in logApiError.
            return AppUtils.getInstance().decompress(body);
        }
        return "";
    }

    /**
     * Runs on the main thread because the subscribe follows observeOn(mainThread), which the
     * setValue in updateSalesmanCode needs. A null value does nothing; otherwise clearVisits is
     * called before the salesman id and both lists are reloaded.
     */
    private void onMappedCodeReceived(String mappedCode) {
        if (mappedCode != null) {
            repository.clearVisits(mappedCode);

            updateSalesmanCode();
            loadGroupedIncentives();
            loadIncentiveList();
        }
    }

    private static void logApiError(Throwable throwable) {
        SalesHelper.getInstance().logVerbose("ValueVuilder   api error  --  ", throwable.getMessage());
    }

    /**
     * Each click flips the view's selected state, so two clicks restore it.
     */
    private static void toggleSelected(View view) {
        view.setSelected(!view.isSelected());
    }

    /**
     * Appends one inflated row per payout without removing earlier children, so a second call
     * shows every row twice; a null list adds nothing. Achieved and target are shown truncated by
     * the int cast, so 12.9 becomes "12".
     */
    public static void populateIncentiveRows(LinearLayout layout, List<KpiPayout> incentiveList) {
        if (incentiveList != null) {
            for (KpiPayout objModel : incentiveList) {
                IncentiveRecycelviewInnerListItemBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(layout.getContext()), R.layout.incentive_recycelview_inner_list_item, layout, false);
                binding.setKpiName(objModel.getKpiName());
                binding.setAchieved(String.valueOf((int) objModel.getAchieved()));
                binding.setTarget(String.valueOf((int) objModel.getTarget()));
                binding.nameText.setTextColor(androidx.core.content.ContextCompat.getColor(layout.getContext(), R.color.black));
                binding.achievedText.setTextColor(androidx.core.content.ContextCompat.getColor(layout.getContext(), R.color.black));
                binding.targetText.setTextColor(androidx.core.content.ContextCompat.getColor(layout.getContext(), R.color.black));

                binding.nameText.setOnClickListener(view -> toggleSelected(view));

                binding.nameText.setTextSize(15F);
                binding.achievedText.setTextSize(15F);
                binding.targetText.setTextSize(15F);
                try {
                    // Progress bar width is the achieved share of the layout width
                    if (objModel.getTarget() != objModel.getAchieved()) {
                        double calculatingPercentage = 0D;
                        // Worked: achieved 30, target 120 and layout width 400 give 30 / 120 * 100
                        // = 25, then 400 / 100 * 25 = 100 pixels. Equal non-zero values fill the
                        // width, and both zero give 0.
                        calculatingPercentage = (objModel.getAchieved() / objModel.getTarget()) * 100;
                        calculatingPercentage = (double) layout.getWidth() / 100 * calculatingPercentage;
                        binding.progressBar.getLayoutParams().width = (int) calculatingPercentage;
                    } else if (objModel.getTarget() != 0) {
                        binding.progressBar.getLayoutParams().width = layout.getWidth();
                    } else {
                        binding.progressBar.getLayoutParams().width = 0;
                    }
                } catch (Exception e) {
                    // A sizing failure is only logged; the row is still added below with the width
                    // it was inflated with.
                    SalesHelper.getInstance().logVerbose("Incentive Progress", "Incentive Progress Error " + e.getMessage());
                }
                layout.addView(binding.getRoot());
            }
        }
    }

    /**
     * The seven values are ordered to match the key array in fetchKpiLevelPayout (id, type,
     * isLastLevel, hierLevel, distrCode, cmpCode, userCode), so reordering either array breaks the
     * pairing. A null Boolean becomes the text "null".
     */
    public String[] getUserPreferenceParams() {
        String str_group_code = prefs.getString("PREF_CMP_CODE");
        String str_mapped_code = prefs.getString("pref_mapped_code");
        String str_user_code = prefs.getString("pref_user_code");
        String user_type = prefs.getString("pref_user_type");
        Boolean isLastLevel = prefs.getBoolean("pref_is_last_level");
        String hier_level = prefs.getString("pref_hier_level");
        String distrCode = prefs.getString("PREF_DISTRCODE");

        return new String[]{str_mapped_code, user_type, String.valueOf(isLastLevel), hier_level, distrCode, str_group_code, str_user_code};
    }

    public void fetchKpiLevelPayout() {
        // Without network nothing is requested and the LiveData keep their previous values.
        if (SalesHelper.isNetworkAvailable(getApplication().getApplicationContext())) {
            String authToken = prefs.getString("pref_auth_token");

            Observable<Response<ResponseBody>> objectCall =
                    DataSyncManager.getInstance().request(authToken, "gamification", "fetchkpilevelpayout", new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"}, getUserPreferenceParams());

            // A failure in the request, in reading the body or in decompressing it ends in
            // logApiError, and the LiveData are left unchanged.
            disposables.add(objectCall
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(response1 -> extractResponseBody(response1))
                    .subscribe(mappedCode -> onMappedCodeReceived(mappedCode),
                            throwable -> logApiError(throwable)));
        }
    }

    public void loadGroupedIncentives() {
        // Each emitted map replaces groupedIncentivesLiveData's value on the main thread; an error
        // is only logged and the previous value stays.
        repository.loadAllLedgerEntries()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, List<KpiPayout>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HashMap<String, List<KpiPayout>> value) {
                        groupedIncentivesLiveData.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SalesHelper.getInstance().logVerbose(TAG, "Error here = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadIncentiveList() {
        // Follows the same pattern as loadGroupedIncentives for the flat list: each emission
        // replaces the value, and an error is only logged.
        repository.loadKpiPayouts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<KpiPayout>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<KpiPayout> value) {
                        incentiveListLiveData.setValue(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public MutableLiveData<List<KpiPayout>> getIncentiveListLiveData() {
        return incentiveListLiveData;
    }

    public MutableLiveData<HashMap<String, List<KpiPayout>>> getGroupedIncentivesLiveData() {
        return groupedIncentivesLiveData;
    }

    public void updateSalesmanCode() {
        String salesCode = prefs.getString("PREF_SALESMANCODE");
        // The id is found by the stored code and published as text, so 42 becomes "42".
        int salesmanId = repository.getSalesmanId(salesCode);
        salesmanCodeLiveData.setValue(String.valueOf(salesmanId));
    }

    public MutableLiveData<String> getSalesmanCodeLiveData() {
        return salesmanCodeLiveData;
    }

    @Override
    protected void onCleared() {
        // Disposes the fetch subscription before the base class cleanup.
        disposables.clear();
        super.onCleared();
    }
}
