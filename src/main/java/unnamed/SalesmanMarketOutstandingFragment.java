/*
 * Fragment that shows outstanding amounts grouped by salesman in an expandable list, reloading on
 * every resume and cancelling pending work on pause. When AppUtils reports an online user and
 * loadState is 0, startRemoteLoad resets the shared lists and maps. An RxJava source then runs on
 * the io scheduler and fills sortedSalesmen, salesmanMarkets and totalSales from the repository,
 * and the main-thread observer builds a GroupedSalesAdapter from those fields. Otherwise the
 * offline path reads outstanding invoices for the stored distributor code, groups them by salesman
 * code and builds an OutstandingAdapter. On both paths, expanding a group collapses the one
 * expanded before it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SalesmanMarketOutstandingFragment extends BaseFragment {
    /**
     * Log tag passed to SalesHelper when the asynchronous load fails.
     */
    private final String tag = SalesmanMarketOutstandingFragment.class.getSimpleName();

    private ProductDbHelper repository;

    private TextView
            emptyText,
            totalOutstandingText;

    private ExpandableListView listView;

    private PreferenceManager prefs;

    private List<String> groupNames;

    /**
     * Working lists that fetchSalesmen overwrites on the io thread; after the loop, salesList
     * holds the snapshots of the last salesman processed.
     */
    List<ConfigRecord>
            salesmen,
            salesList,
            outstandingList;
    private List<OutstandingInvoice> pendingList;
    /**
     * Summary rows for the asynchronous path, sorted by sales value; replaced in startRemoteLoad
     * before each load and filled by fetchSalesmen.
     */
    private List<ConfigRecord> sortedSalesmen;
    /**
     * Offline path: salesman code mapped to that salesman's market outstanding rows, rebuilt by
     * loadOfflineData.
     */
    private HashMap<String, List<OutstandingInvoice>> marketsBySalesman;
    /**
     * Salesman name mapped to outstanding rows; a new map is created by startRemoteLoad before
     * each asynchronous load.
     */
    private HashMap<String, List<ConfigRecord>> salesmanMarkets = new HashMap<>();

    /**
     * Each asynchronous load adds its Disposable here so that onPause can cancel it.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
    /**
     * Grand total read from the repository; it is displayed only when the grouped list has at
     * least one group.
     */
    private Double totalSales = 0.0;
    private int loadState = 0;
    private String screenNo = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = ProductDbHelper.getInstance(getActivity());

        prefs = PreferenceManager.getInstance();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_salesman_wise_market_outstanding, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with the disposal in onPause, each return to the foreground starts one fresh
        // load.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending loads are cancelled here; onResume starts a new one.
        SubscriptionUtils.disposeAll(subscriptions);
        AppUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Without arguments screenNo stays empty; with arguments but no such key,
            // Bundle.getString gives null.
            screenNo = getArguments().getString("moduleScreenNo");
        }
        setAutoScreenCount(screenNo);
        this.bindViews(view);
    }

    private void bindViews(View view) {
        totalOutstandingText = (TextView) view.findViewById(R.id.total_outstanding_txt);
        listView = (ExpandableListView) view
                .findViewById(R.id.salesman_market_expandaleView);
        emptyText = (TextView) view
                .findViewById(R.id.salesman_market_txtEmpty);
        // The empty message shows until a load finds something to display.
        emptyText.setVisibility(View.VISIBLE);
    }

    private void loadSalesmen() {
        // subscribeOn runs fetchSalesmen's database reads on the io scheduler; observeOn delivers
        // onNext and onError on the main thread so they can touch views.
        Disposable subscription = this.createSalesmenSource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<ConfigRecord>>() {
                    @Override
                    public void onError(Throwable t) {
                        // Any exception thrown inside the source lands here, for example a
                        // salesman whose snapshot list is empty, since get(0) then throws.
                        SalesHelper.getInstance().log(tag, t.toString());
                        AppUtils.getInstance().dismissProgressDialog();
                        emptyText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<ConfigRecord> data) {
                        onSalesmenLoaded(data);
                    }
                });
        this.subscriptions.add(subscription);
    }

    private Observable<List<ConfigRecord>> createSalesmenSource() {
        return Observable.create((ObservableEmitter<List<ConfigRecord>> emitter) -> {
            // Runs on the io thread and writes fields that displaySalesmen reads on the main
            // thread after onNext.
            this.fetchSalesmen(emitter);
        });
    }

    private static int compareBySalesValue(ConfigRecord o1, ConfigRecord o2) {
        // Arguments are reversed to sort in descending order: values 5.0 and 9.0 sort as 9.0
        // first.
        return o2.getSalesValue().compareTo(o1.getSalesValue());
    }

    private void fetchSalesmen(ObservableEmitter<List<ConfigRecord>> emitter) {
        // Captures the map created in startRemoteLoad; keys are salesman names, so two salesmen
        // sharing a name keep only the later list.
        HashMap<String, List<ConfigRecord>> markets = this.salesmanMarkets;
        this.salesmen = this.repository.loadAllSnapshots();
        if (this.salesmen != null && !this.salesmen.isEmpty()) {
            for (int i = 0; i < this.salesmen.size(); ++i) {
                // Each salesman's summary row is built from the first snapshot returned for that
                // salesman code.
                this.salesList = this.repository.loadSnapshotsByKey(this.salesmen.get(i).getSalesmanCode());

                ConfigRecord record = new ConfigRecord();
                record.setSalesmanName(this.salesList.get(0).getSalesmanName());
                record.setNoOfBill(this.salesList.get(0).getNoOfBill());
                // Truncates to two decimals rather than rounding: 12.349 becomes 1234.9, floors to
                // 1234, giving 12.34; for -1.234 the floor gives -1.24.
                record.setSalesValue(Math.floor(this.salesList.get(0).getSalesValue() * 100.0) / 100.0);

                this.outstandingList = this.repository.loadRowsByKeyB(this.salesmen.get(i).getSalesmanCode());

                markets.put(this.salesList.get(0).getSalesmanName(), this.outstandingList);

                this.sortedSalesmen.add(record);
            }
        }

        // Sorting after the loop makes the display order follow sales value, not repository order.
        Collections.sort(this.sortedSalesmen, (o1, o2) -> compareBySalesValue(o1, o2));

        this.totalSales = this.repository.getTotalSalesValue();

        // Emits a copy of salesList, which here is the last salesman's snapshots, or the empty
        // list from startRemoteLoad when there are no salesmen; the adapter is built from
        // sortedSalesmen and salesmanMarkets instead.
        emitter.onNext(new ArrayList<ConfigRecord>(this.salesList));
        emitter.onComplete();
    }

    private void onSalesmenLoaded(List<ConfigRecord> data) {
        this.salesList = data;
        // A null list dismisses the dialog and shows a toast in place of the list.
        if (data == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            displaySalesmen(data);
        }
    }


    @SuppressLint("SetTextI18n")
    private void displaySalesmen(List<ConfigRecord> salesList) {
        this.salesList = salesList;

        // If the fragment is no longer attached to an activity, the views are left as they are.
        if (getActivity() != null) {

            loadState = 0;

            AppUtils.getInstance().dismissProgressDialog();

            // Builds the adapter from the fields filled on the io thread rather than from the
            // salesList argument.
            GroupedSalesAdapter adpter = new GroupedSalesAdapter(getActivity(), sortedSalesmen, salesmanMarkets);
            LayoutInflater inflater = (LayoutInflater) this.getSFAFragmentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            adpter.setInflater(inflater);

            ExpandableAdapterWrapper adapter = new ExpandableAdapterWrapper(adpter);
            if (adapter.getGroupCount() > 0) {
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // The total is written only in this branch, so an empty result leaves the previous
                // text in place.
                totalOutstandingText.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(totalSales)));
            } else {
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // Remembers the last expanded group so expanding another one collapses it; before
                // any expansion it is -1, which is what the first collapse call receives.
                int lastExpandedPosition = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if (groupPosition != lastExpandedPosition) {
                        listView.collapseGroup(lastExpandedPosition);
                    }
                    lastExpandedPosition = groupPosition;
                }
            });
        }
    }

    private void loadData() {

        // Online users with loadState 0 load asynchronously; all other cases read the offline
        // tables synchronously on the calling thread.
        if (AppUtils.isOnlineUser() && loadState == 0) {
            startRemoteLoad();
        } else {
            loadOfflineData();
            showAdapter();
        }
    }

    private void loadOfflineData() {

        groupNames = new ArrayList<>();
        pendingList = new ArrayList<>();
        marketsBySalesman = new HashMap<>();

        // Replaces the list created above with the repository's result for the distributor code
        // saved in preferences.
        pendingList = repository.getSalesmanOutstanding(prefs.getString("PREF_DISTRCODE"));

        Double tmp = 0.0;
        for (OutstandingInvoice o : pendingList) {
            // Running sum of pending amounts: rows of 100.5 and 49.5 give 150.0.
            tmp += o.getPendingAmount();
            List<OutstandingInvoice> list = repository.getMarketOutstanding(prefs.getString("PREF_DISTRCODE"), o.getSalesmanCode());
            // A salesman code that occurs twice overwrites its map entry but is added to
            // groupNames a second time.
            marketsBySalesman.put(o.getSalesmanCode(), list);
            groupNames.add(o.getSalesmanCode());
        }

        // The total is set before the adapter exists, so it shows even when the list ends up
        // empty.
        AppUtils.getInstance().setPriceText(totalOutstandingText,tmp);
    }

    private void startRemoteLoad() {

        // Both views stay hidden while the progress dialog shows; the observer callbacks later
        // reveal one of them.
        emptyText.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));

        new ArrayList<>();
        List<ConfigRecord>
                salesmen = new ArrayList<>(),
        salesList = new ArrayList<>(),
        outstandingList = new ArrayList<>();
        this.salesmen = salesmen;
        this.salesList = salesList;
        this.outstandingList = outstandingList;

        // Must be created before loadSalesmen, because fetchSalesmen adds rows to this list and
        // puts entries in the new map.
        this.sortedSalesmen = new ArrayList<ConfigRecord>();
        this.salesmanMarkets = new HashMap<>();

        this.loadSalesmen();
    }

    private void showAdapter() {
        // Built from the three offline fields, which loadOfflineData must have filled first.
        OutstandingAdapter adapter = new OutstandingAdapter(getActivity(), pendingList, marketsBySalesman, groupNames);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.setInflater(inflater);
        ExpandableAdapterWrapper wrapper = new ExpandableAdapterWrapper(adapter);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int lastExpandedPosition = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastExpandedPosition) {
                    listView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        // Same visibility rule as the asynchronous path: the list shows only when it has at least
        // one group.
        if (wrapper.getGroupCount() > 0) {
            listView.setAdapter(wrapper);
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
