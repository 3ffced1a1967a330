/*
 * Shows a salesman's PJP entries, lets the user tick entries, approve or reject them, and then
 * saves and uploads the result. Picking a salesman on the filter screen starts a download through
 * DataSyncManager, and onDeliveryResult replaces the local PJP table with the downloaded list. The
 * All, Pending, Approved and Rejected buttons reload displayList by status, and ticks in the
 * adapter collect in pjpList. Approve or reject stamps the ticked items and updates them. A worker
 * thread then saves, a second worker uploads, and afterwards the list is downloaded again.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.PjpApprovalFilterActivity;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.activity.result.ActivityResult;

public class PjpApprovalFragment extends BaseFragment implements DataSyncManager.StatusCallback {
    private static final String TAG = PjpApprovalFragment.class.getSimpleName();
    /**
     * Set in onCreateView and nulled in onDestroyView; the listeners and callbacks below need it
     * to be non-null.
     */
    PjpApprovalBinding binding;
    /**
     * Upper-cased search text: set on each query change, cleared on submit, and put back into the
     * search view when the menu is rebuilt.
     */
    String searchQuery = "";
    private Menu menu;
    /**
     * Code and name of the picked salesman; both stay empty until the filter screen returns them,
     * and shCode is sent as salesForceCode in downloads.
     */
    String shCode = "", shName = "";
    /**
     * 1 only while the Pending filter is active; refreshList uses it to reload the pending list
     * after an approval instead of the full list.
     */
    int filterMode = 0;
    PjpAdapter adapter;
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    /**
     * Items ticked in the adapter; cleared whenever a filter button reloads the list or new data
     * arrives.
     */
    List<PendingItem> pjpList = new ArrayList<PendingItem>();
    /**
     * Items shown by the adapter; each reload assigns it a new list from the repository.
     */
    private List<PendingItem> displayList = new ArrayList<PendingItem>();
    /**
     * approvalType holds the status code from the last approve or reject click and is passed to
     * updatePjpApproval.
     */
    private String authToken = "", approvalType;
    private PreferenceManager prefs;
    private ProductDbHelper repository;
    /**
     * Main-thread handler created in startSubmit; onDestroyView removes any pending submitRunnable
     * from it.
     */
    private Handler handler;
    private final Runnable submitRunnable = this::onSubmitResult;
    /**
     * Result of saveAssignedPjp, written on the worker thread and read by onSubmitResult on the
     * main thread.
     */
    private Boolean isAssigned = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps shCode, the lists and the filter state across configuration
        // changes while the view is rebuilt.
        setRetainInstance(true);
        repository = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        prefs.getString("PREF_URL");
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        ((MainActivity) getSFAFragmentActivity()).updateToolbar();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu before this menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        this.menu = menu;
        MenuItem uploadItem = menu.findItem(R.id.favorite);
        // The favourite item is hidden, though its icon still follows the repository's favourite
        // state.
        uploadItem.setVisible(false);
        if (repository.isFavorite("3-2")) {
            uploadItem.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            uploadItem.setIcon(R.drawable.ic_favorite_star);
        }
        MenuItem searchItem = menu.findItem(R.id.product_search);
        MenuItem mVoiceSearchitem = menu.findItem(R.id.product_voice_search);
        MenuItem filter = menu.findItem(R.id.product_filter);
        MenuItem countText = menu.findItem(R.id.all_prod_count);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // Search, voice search and the count item are hidden.
        searchItem.setVisible(false);
        mVoiceSearchitem.setVisible(false);
        countText.setVisible(false);
        filter.setOnMenuItemClickListener(this::onFilterClick);
        updateCountBadge(menu);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                String uQuery = query.toUpperCase(Locale.getDefault());
                if (uQuery.trim().length() >= 0) {
                    searchQuery = uQuery;
                    updateCountBadge(PjpApprovalFragment.this.menu);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                searchView.clearFocus();
                searchQuery = "";
                return true;
            }
        });
        // Restores a query typed before the menu was rebuilt; submitting it through setQuery then
        // clears searchQuery in onQueryTextSubmit.
        if (!TextUtils.isEmpty(searchQuery)) {
            String query = searchQuery;
            searchItem.expandActionView();
            searchView.setQuery(query, true);
        }
        // The button listeners are attached here, so binding must already exist when the menu is
        // created.
        binding.approvedButton.setOnClickListener(this::onApproveClick);
        binding.rejectButton.setOnClickListener(this::onRejectClick);
        binding.btnAll.setOnClickListener(this::onAllFilterClick);
        binding.btnPending.setOnClickListener(this::onPendingFilterClick);
        binding.btnApproved.setOnClickListener(this::onApprovedFilterClick);
        binding.btnRejected.setOnClickListener(this::onRejectedFilterClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PjpApprovalBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        if (handler != null) {
            handler.removeCallbacks(submitRunnable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount("Assign PJP");
        setupRecycler();
        // With no picked salesman the fields show dashes; otherwise, as after a configuration
        // change, the retained displayList is shown again.
        if (TextUtils.isEmpty(shCode)) {
            binding.salesmanCode.setText("-");
            binding.salesmanName.setText("-");
        } else {
            binding.salesmanCode.setText(shCode);
            binding.salesmanName.setText(shName);
            updateRecycler();
        }
    }

    /**
     * Empties the local PJP table while no salesman has been picked, so the list stays empty until
     * a salesman is picked.
     */
    private void setupRecycler() {
        if (TextUtils.isEmpty(shCode))
            repository.clearPjpData();
        // The token read here is the one uploadAssignedPjp sends.
        authToken = prefs.getString("pref_auth_token");
        binding.routeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.routeList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds a new adapter over displayList on each call and routes tick events to toggleItem; an
     * empty list shows the empty view instead.
     */
    public void updateRecycler() {
        if (!displayList.isEmpty()) {
            binding.routeListEmpty.setVisibility(View.GONE);
            binding.routeList.setVisibility(View.VISIBLE);
            adapter = new PjpAdapter(getSFAFragmentActivity(), displayList);
            binding.routeList.setAdapter(adapter);
            adapter.setOnItemCheckListener((i, isChecked, pendingItem) -> toggleItem(i, isChecked, pendingItem));
        } else {
            binding.routeListEmpty.setVisibility(View.VISIBLE);
            binding.routeList.setVisibility(View.GONE);
        }
    }

    /**
     * Same as updateRecycler but without the tick listener, so ticks in the Approved and Rejected
     * views never reach pjpList.
     */
    public void updateRecyclerNoCount() {
        if (!displayList.isEmpty()) {
            binding.routeListEmpty.setVisibility(View.GONE);
            binding.routeList.setVisibility(View.VISIBLE);
            adapter = new PjpAdapter(getSFAFragmentActivity(), displayList);
            binding.routeList.setAdapter(adapter);
        } else {
            binding.routeListEmpty.setVisibility(View.VISIBLE);
            binding.routeList.setVisibility(View.GONE);
        }
    }

    public void updateCountBadge(Menu menu) {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.all_prod_count);
            // The action view is inflated again on each call; with no adapter or no items the
            // count reads "00".
            item.setActionView(R.layout.coverage_msg);
            TextView t = item.getActionView().findViewById(R.id.coverage_txt);

            if (this.adapter == null || this.adapter.getItemCount() <= 0)
                t.setText("00");
            else {
                int totalQty = this.adapter.getItemCount();
                t.setText(String.valueOf(totalQty));


            }
        }
    }

    @Override
    public void onDeliveryResult(String message, boolean success, DownloadConstants.RequestType type, DayStartLoader.DayStartResult result) {
        // The dialog is dismissed before the success check, so a failed download also ends the
        // spinner.
        AppUtils.getInstance().dismissProgressDialog();
        if (!success)
            return;
        // The downloaded list replaces the local PJP table, and displayList is then reread from
        // the repository with an empty status, as the All filter does.
        repository.clearPjpData();
        displayList.clear();
        pjpList.clear();
        displayList.addAll(DataSyncManager.getInstance().getPrimaryTrendList());
        repository.insertPjpList(displayList);
        displayList = repository.getPjpList("");
        try {
            if (!displayList.isEmpty())
                binding.routeListEmpty.setVisibility(View.GONE);
            else
                binding.routeListEmpty.setVisibility(View.VISIBLE);

            DividerItemDecoration divider = new DividerItemDecoration(getSFAFragmentActivity(), LinearLayoutManager.VERTICAL);
            // Adding the divider only when none exists keeps repeated downloads from stacking
            // dividers.
            if (binding.routeList.getItemDecorationCount() == 0)
                binding.routeList.addItemDecoration(divider);
            binding.routeList.setNestedScrollingEnabled(false);
            // New data always resets the screen to the All filter.
            filterMode = 0;
            binding.btnAll.setBackgroundResource(R.drawable.oval_corner_selected);
            binding.btnPending.setBackgroundResource(R.drawable.oval_corner);
            binding.btnApproved.setBackgroundResource(R.drawable.oval_corner);
            binding.btnRejected.setBackgroundResource(R.drawable.oval_corner);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            updateRecycler();
        } catch (Exception e) {
            Log.e(TAG, "onAPICallback2 : " + e);
        }
    }


    /**
     * Stores the status and, when the network is available, runs approveAll through refreshList;
     * offline it only shows a snackbar.
     */
    private void submitApproval(String pjpStatus) {
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            this.approvalType = pjpStatus;
            refreshList();
        } else
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.containerLayout, getResources().getString(R.string.check_internet_connection_try_again), BaseTransientBottomBar.LENGTH_SHORT);
    }

    /**
     * Inserts the single item that buildFromSelection builds from displayList.
     */
    private void persistCurrent() {
        repository.insertPjpItem(buildFromSelection());
    }

    /**
     * Builds one JSON record per entry of the repository's settings list, compresses the array
     * text with AppUtils and returns it under one key; on any exception it dismisses the dialog
     * and returns null.
     */
    private String buildUploadJson() {
        JSONObject mainObj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (PendingItem item : repository.getSettingsList())
                addPjpJson(array, item);
            mainObj.put("salesHierarchyMarketPlanList", AppUtils.getInstance().compress(array.toString()));
            // Android's JSONObject writes / as \/, and the replace turns it back.
            return mainObj.toString().replace("\\/", "/");
        } catch (Exception e) {
            Log.w(PjpApprovalFragment.TAG, e);
            AppUtils.getInstance().dismissProgressDialog();
        }
        return null;
    }

    /**
     * Only warns when nothing is ticked. Otherwise it stamps each ticked item with the current
     * time in milliseconds, the user and mapped codes and the name from getDistrName, updates the
     * items with approvalType, reloads displayList for pjpStatus and starts the submit.
     */
    private void approveAll(String pjpStatus) {
        if (!pjpList.isEmpty()) {
            for (int i = 0; i < pjpList.size(); i++) {
                long currentDate = Calendar.getInstance().getTimeInMillis();
                String approvedBy = prefs.getString("pref_user_code");
                String approvedSalesForceCode = prefs.getString("pref_mapped_code");
                String distrCode = pjpList.get(i).getDistrCode();
                String distrName = repository.getDistrName(distrCode);
                pjpList.get(i).setApprovedDate(String.valueOf(currentDate));
                pjpList.get(i).setApprovedBy(approvedBy);
                pjpList.get(i).setApprovedSalesForceCode(approvedSalesForceCode);
                pjpList.get(i).setDistrName(distrName);
            }
            repository.updatePjpApproval(pjpList, approvalType);
            displayList.clear();
            displayList = repository.getPjpList(pjpStatus);
            updateRecycler();
            // pjpList still holds the ticked items here, and saveAssignedPjp uses them again on
            // the worker thread.
            startSubmit();
        } else
            MessageUtils.showSnackbar(getActivity(), binding.containerLayout, getResources().getString(R.string.not_select_pjp_approval), BaseTransientBottomBar.LENGTH_LONG);
    }


    /**
     * Returning false leaves the menu click unconsumed.
     */
    private boolean onFilterClick(MenuItem item) {
        Intent intent = new Intent(getContext(), PjpApprovalFilterActivity.class);
        activityLauncher.launch(intent, 200, this::onShopResult);
        return false;
    }

    /**
     * Only an OK result with data sets the salesman and downloads their list; the reply arrives in
     * onDeliveryResult because this fragment is the callback.
     */
    private void onShopResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                shName = data.getStringExtra("shName");
                shCode = data.getStringExtra("shCode");
                binding.salesmanCode.setText(shCode);
                binding.salesmanName.setText(shName);
                fetchHierarchy(shCode);
            } catch (Exception e) {
                Log.e(PjpApprovalFragment.TAG, "OnActivityResultExecute: " + e.getMessage());
            }
        }

    }

    private void onApproveClick(View v) {
        submitApproval("A");
    }

    private void onRejectClick(View v) {
        submitApproval("R");
    }

    /**
     * Each filter button highlights itself, empties pjpList, reloads displayList by a status code
     * and redraws. All and Pending keep the bottom bar and the tick listener, while Approved and
     * Rejected hide both.
     */
    private void onAllFilterClick(View v) {
        filterMode = 0;
        binding.btnAll.setBackgroundResource(R.drawable.oval_corner_selected);
        binding.btnPending.setBackgroundResource(R.drawable.oval_corner);
        binding.btnApproved.setBackgroundResource(R.drawable.oval_corner);
        binding.btnRejected.setBackgroundResource(R.drawable.oval_corner);
        binding.bottomLayout.setVisibility(View.VISIBLE);
        displayList.clear();
        pjpList.clear();
        displayList = repository.getPjpList("");
        updateRecycler();
    }

    private void onPendingFilterClick(View v) {
        filterMode = 1;
        binding.btnAll.setBackgroundResource(R.drawable.oval_corner);
        binding.btnPending.setBackgroundResource(R.drawable.oval_corner_selected);
        binding.btnApproved.setBackgroundResource(R.drawable.oval_corner);
        binding.btnRejected.setBackgroundResource(R.drawable.oval_corner);
        binding.bottomLayout.setVisibility(View.VISIBLE);
        displayList.clear();
        pjpList.clear();
        // "P" reloads only those entries, and filterMode 1 makes a later approval reload this same
        // list.
        displayList = repository.getPjpList("P");
        updateRecycler();
    }

    private void onApprovedFilterClick(View v) {
        // filterMode is 0 here, as it is for All.
        filterMode = 0;
        binding.btnAll.setBackgroundResource(R.drawable.oval_corner);
        binding.btnPending.setBackgroundResource(R.drawable.oval_corner);
        binding.btnApproved.setBackgroundResource(R.drawable.oval_corner_selected);
        binding.btnRejected.setBackgroundResource(R.drawable.oval_corner);
        binding.bottomLayout.setVisibility(View.GONE);
        displayList.clear();
        pjpList.clear();
        displayList = repository.getPjpList("A");
        updateRecyclerNoCount();
    }

    private void onRejectedFilterClick(View v) {
        filterMode = 0;
        binding.btnAll.setBackgroundResource(R.drawable.oval_corner);
        binding.btnPending.setBackgroundResource(R.drawable.oval_corner);
        binding.btnApproved.setBackgroundResource(R.drawable.oval_corner);
        binding.btnRejected.setBackgroundResource(R.drawable.oval_corner_selected);
        binding.bottomLayout.setVisibility(View.GONE);
        displayList.clear();
        pjpList.clear();
        displayList = repository.getPjpList("R");
        updateRecyclerNoCount();
    }

    /**
     * Runs on the worker thread: inserts the item from buildFromSelection, runs updatePjpApproval
     * again through saveAssignedPjp, and then hands the outcome to the main thread.
     */
    private void submitInExecutor() {
        Log.i(PjpApprovalFragment.TAG, "********************************************pjpDataSubmitInExecutor executor.execute : " + Thread.currentThread().getName());
        persistCurrent();
        isAssigned = saveAssignedPjp();
        // startSubmit created handler on the main looper, so onSubmitResult can touch views safely
        // from this thread.
        handler.post(submitRunnable);
    }

    /**
     * On success the current dialog is dismissed and startUpload shows a new one; otherwise a
     * toast reports the failure.
     */
    private void onSubmitResult() {

        Log.i(PjpApprovalFragment.TAG, "********************************************pjpDataSubmitInExecutor handler.post : " + Thread.currentThread().getName());

        // Boolean.TRUE.equals also treats a null result as failure.
        if (Boolean.TRUE.equals(isAssigned)) {
            try {
                AppUtils.getInstance().dismissProgressDialog();
                startUpload();
            } catch (Exception e) {
                AppUtils.getInstance().dismissProgressDialog();
            }
        } else {
            Log.i(PjpApprovalFragment.TAG, "********************************************pjpDataSubmitInExecutor handler.post : " + Thread.currentThread().getName());
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getActivity(), "Error in assigning PJP", Toast.LENGTH_SHORT).show();
        }
        Log.i(PjpApprovalFragment.TAG, "isAssignedPjpInserted: " + isAssigned);

    }

    private Boolean saveAssignedPjp() {
        return repository.updatePjpApproval(pjpList, approvalType);
    }

    private void uploadInExecutor() {
        Log.i(PjpApprovalFragment.TAG, "********************************************uploadAssignedPjpDataInExecutor executor.execute : " + Thread.currentThread().getName());
        uploadAssignedPjp();
    }

    /**
     * Success goes on to onSubmitSuccess; failure shows the message and dismisses the dialog
     * through the main looper.
     */
    private void onUploadResult(String message, boolean success, DownloadConstants.RequestType type) {
        Log.i(PjpApprovalFragment.TAG, " btn_submit onClick: " + message);
        if (success)
            onSubmitSuccess();
        else {
            MessageUtils.showSnackbar(getActivity(), binding.containerLayout, message, BaseTransientBottomBar.LENGTH_LONG);
            new Handler(Looper.getMainLooper()).post(() -> AppUtils.getInstance().dismissProgressDialog());
        }
    }

    private void onSubmitSuccess() {
        // Posts to the main looper so the dialog dismissal and the next download run on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            AppUtils.getInstance().dismissProgressDialog();
            refetchHierarchy();
        });
    }

    /**
     * The body from buildUploadJson is null when building it failed.
     */
    private void uploadAssignedPjp() {
        DataSyncManager.getInstance().uploadMarketVisited(authToken, "master", "upload", "saleshierarchymarketplan", buildUploadJson(), this::onUploadResult);

    }

    /**
     * Downloads the same salesman's list again without a progress dialog; the result reaches
     * onDeliveryResult.
     */
    private void refetchHierarchy() {
        if (SalesHelper.isNetworkAvailable(getActivity())) {
            DataSyncManager.getInstance().downloadPjpApprovals(prefs.getString("pref_auth_token"),
                    "master", "download", "saleshierarchymarketplan", new String[]{"cmpCode", "salesForceCode"}, new String[]{prefs.getString("PREF_CMP_CODE"), shCode}, this);

        } else
            MessageUtils.showSnackbar(getActivity(), binding.containerLayout, getResources().getString(R.string.MSG_NONETCONNECTION), BaseTransientBottomBar.LENGTH_LONG);

    }

    /**
     * Creates a new single-thread executor on each call; shutdown right after execute lets the
     * queued task finish and then releases the thread.
     */
    private void startSubmit() {
        Log.i(PjpApprovalFragment.TAG, "********************************************pjpDataSubmitInExecutor Thread : " + Thread.currentThread().getName());
        ExecutorService service = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
        // The dialog shown here is dismissed in onSubmitResult.
        AppUtils.getInstance().showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.MSG_LOADING));
        service.execute(this::submitInExecutor);
        service.shutdown();
    }

    private void startUpload() {
        Log.i(PjpApprovalFragment.TAG, "********************************************uploadAssignedPjpDataInExecutor Thread : " + Thread.currentThread().getName());
        ExecutorService service = Executors.newSingleThreadExecutor();
        AppUtils.getInstance().showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.MSG_LOADING));
        service.execute(this::uploadInExecutor);
        service.shutdown();
    }

    /**
     * Copies the fields of each displayList item into the same object, so the result holds the
     * values of the last item; an empty list gives a new item with nothing set.
     */
    private PendingItem buildFromSelection() {
        PendingItem pjpItem = new PendingItem();
        for (int i = 0; i < displayList.size(); i++) {
            pjpItem.setCmpCode(displayList.get(i).getCmpCode());
            pjpItem.setLevelCode(displayList.get(i).getLevelCode());
            pjpItem.setCoverageDt(displayList.get(i).getCoverageDt());
            pjpItem.setApprovedflag(displayList.get(i).getApprovedflag());
            pjpItem.setUploadFlag(displayList.get(i).getUploadFlag());
            pjpItem.setDistrCode(displayList.get(i).getDistrCode());
            pjpItem.setStationCode(displayList.get(i).getStationCode());
            pjpItem.setIsHoliday(displayList.get(i).getIsHoliday());
        }
        return pjpItem;
    }

    /**
     * Shows a dialog and requests the list filtered by the PREF_CMP_CODE preference and shCode;
     * onDeliveryResult dismisses the dialog.
     */
    private void fetchHierarchy(String shCode) {
        if (SalesHelper.isNetworkAvailable(getActivity())) {
            AppUtils.getInstance().showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.MSG_LOADING));
            DataSyncManager.getInstance().downloadPjpApprovals(prefs.getString("pref_auth_token"),
                    "master", "download", "saleshierarchymarketplan", new String[]{"cmpCode", "salesForceCode"}, new String[]{prefs.getString("PREF_CMP_CODE"), shCode}, this);


        } else
            MessageUtils.showSnackbar(getActivity(), binding.containerLayout, getResources().getString(R.string.MSG_NONETCONNECTION), BaseTransientBottomBar.LENGTH_LONG);
    }

    /**
     * Unticking removes that same entry from the selection. Ticking the same entry twice adds it
     * twice.
     */
    private void toggleItem(int position, boolean isChecked, PendingItem pendingItem) {
        if (isChecked)
            pjpList.add(pendingItem);
        else
            for (int is = 0; is < pjpList.size(); is++) {
                // The match is by reference rather than equals, and only the first occurrence is
                // removed.
                if (pjpList.get(is) == pendingItem) {
                    pjpList.remove(is);
                    break;
                }
            }
    }

    /**
     * The Pending view reloads pending entries after approval, and every other view reloads all
     * entries.
     */
    private void refreshList() {
        if (filterMode == 1)
            approveAll("P");
        else
            approveAll("");
    }

    /**
     * Builds one upload record. The coverage date is reformatted from dd-MM-yyyy to yyyy-MM-dd and
     * the created date is parsed as milliseconds. The approver fields come from preferences and
     * the current time. Any exception, such as a non-numeric created date, leaves the record out,
     * because the put into the array comes last.
     */
    private void addPjpJson(JSONArray jsonArray, PendingItem items) {
        JSONObject mainObj = new JSONObject();
        try {
                mainObj.put("cmpCode", items.getCmpCode());
                mainObj.put("distrCode", items.getDistrCode());
                mainObj.put("coverageDate", DateUtils.convertDateFormat(items.getCoverageDate(), "dd-MM-yyyy", "yyyy-MM-dd"));
                mainObj.put("approvalStatus", items.getApprovalStatus());
                mainObj.put("stationCode", items.getStationCode());
                mainObj.put("holiday", items.getIsHoliday());
                mainObj.put("createdDate", DateUtils.formatMillis(Long.parseLong(items.getCreatedDate()), "yyyy-MM-dd"));
                mainObj.put("createdBy", items.getCreatedBy());
                mainObj.put("approvedDate", DateUtils.getCurrentDateTime());
                mainObj.put("approvedBy", prefs.getString("pref_user_code"));
                mainObj.put("salesForceCode", items.getSalesForceCode());
                mainObj.put("approvedSalesForceCode", prefs.getString("pref_mapped_code"));
                mainObj.put("uploadFlag", items.getUploadFlag());
                mainObj.put("modDt", "");

            jsonArray.put(mainObj);
            Log.i(PjpApprovalFragment.TAG, "setAssignedPjpJson: " + mainObj.toString());
        } catch (Exception e) {
            Log.w(PjpApprovalFragment.TAG, e);
        }
    }
}
