/*
 * Shows outlet summary records selected by a filter value plus distributor and salesman codes. On
 * every resume they are loaded from the local database on an IO thread and shown on the main
 * thread. Online users query with the codes given to newInstance, and other users with the codes
 * saved in preferences. onViewCreated binds the views before onResume starts the load that uses
 * them. Tapping the days header sorts by days since last billing, alternating direction, and swaps
 * the header icon.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Objects          : List of unbilled outlets
 */

public class UnbilledOutletsFragment extends BaseFragment {

    private AppPreferences prefs;
    private ProductDbHelper dataManager;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private UnbilledOutletAdapter adapter;
    /**
     * loadOutlets replaces this list on the IO thread, and the main thread then reads it.
     * sortByDays sorts it in place.
     */
    private List<SalesRecord> outlets = new ArrayList<>();
    private View loadingLayout;
    /**
     * False at start, so the first tap sorts ascending.
     */
    private boolean sortAscending = false;
    private String filterValue;
    /**
     * newInstance sets these codes and the filter directly, and onCreate reads them back from the
     * arguments with the current value as the default, so a fragment re-created from its arguments
     * alone keeps them.
     */
    private String distributorCode = "";
    private String salesmanCode = "";

    private void sortByDays(TextView view, View v) {
        // Does nothing before data loads or when the list is empty. For example, days [5, 2, 9]
        // become [2, 5, 9] with the down icon on the first tap, and [9, 5, 2] with the up icon on
        // the next.
        if (outlets != null && !outlets.isEmpty()) {
            if (sortAscending) {
                Collections.sort(outlets, (o1, o2) -> o2.getDayDifferenceLastBilled().compareTo(o1.getDayDifferenceLastBilled()));
                adapter.notifyDataSetChanged();
                sortAscending = false;
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_up, 0);
            } else {
                Collections.sort(outlets, (o1, o2) -> o1.getDayDifferenceLastBilled().compareTo(o2.getDayDifferenceLastBilled()));
                adapter.notifyDataSetChanged();
                sortAscending = true;
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_down, 0);
            }
        }


    }

    private Observable<Object> buildLoadTask() {
        // The observable is cold: the database read runs only on subscription, on the scheduler
        // that subscribeOn names.
        return Observable.create((ObservableEmitter<Object> connectionObject) -> {
            loadOutlets(connectionObject);
        });
    }

    /**
     * The emitted value is ignored; the rows come from the outlets field that loadOutlets set.
     */
    private void onDataLoaded(Object result) {
        hideLoading();
        showList(emptyView, outlets);
    }

    /**
     * On failure, only the loading view hides and the error is logged. The list already shown
     * stays as it is.
     */
    private void onDataError(Throwable throwable) {
        hideLoading();
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + throwable);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void showList(TextView emptyView, List<SalesRecord> list) {
        // A new adapter is built on every load. It is attached only when rows exist; otherwise the
        // empty text replaces the list.
        adapter = new UnbilledOutletAdapter(list, getSFAFragmentActivity());

        if (adapter.getItemCount() > 0) {
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.unbilledRecyclerview);
        emptyView = view.findViewById(R.id.tvListEmpty);
        TextView daysSort = view.findViewById(R.id.tvDaysSort);
        loadingLayout = view.findViewById(R.id.layoutLoading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        daysSort.setOnClickListener(v -> sortByDays(daysSort, v));
    }

    /**
     * Runs on the IO thread, emits a single true, and completes. A query exception goes to
     * onDataError through Observable.create.
     */
    private void loadOutlets(ObservableEmitter<Object> con) {
        if (AppUtils.isOnlineUser()) {
            outlets = this.dataManager.loadSummaryByKeys(this.distributorCode, this.salesmanCode, filterValue);
        } else {
            outlets = dataManager.loadSummaryByKeys(prefs.getString("PREF_DISTRCODE"),
                    prefs.getString("PREF_SALESMANCODE"), filterValue);
        }
        con.onNext(true);
        con.onComplete();
    }


    public static UnbilledOutletsFragment newInstance(String filterValue, boolean hide, String distributorCode, String salesmanCode) {
        UnbilledOutletsFragment fragment = new UnbilledOutletsFragment();
        Bundle arg = new Bundle();
        fragment.filterValue = filterValue;
        fragment.distributorCode = distributorCode;
        fragment.salesmanCode = salesmanCode;
        // The arguments hold the filter and codes under the keys value, distributorCode and
        // salesmanCode, which onCreate reads back.
        arg.putString("value", filterValue);
        arg.putBoolean("hide", hide);
        arg.putString("distributorCode", distributorCode);
        arg.putString("salesmanCode", salesmanCode);
        fragment.setArguments(arg);

        return fragment;
    }

    public void loadDataAsync() {
        // Needs loadingLayout to be bound already. The subscription is registered with
        // DisposableManager, and results arrive on the main thread.
        loadingLayout.setVisibility(View.VISIBLE);
        DisposableManager.add(this.buildLoadTask().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o1 -> {
            onDataLoaded(o1);
        }, e -> {
            onDataError(e);
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPreferences.getInstance();
        this.dataManager = ProductDbHelper.getInstance(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            filterValue = args.getString("value", filterValue);
            distributorCode = args.getString("distributorCode", distributorCode);
            salesmanCode = args.getString("salesmanCode", salesmanCode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the view to the container itself.
        return inflater.inflate(R.layout.fragment_sub_aging_unbilled_outlets, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen picks up database changes.
        loadDataAsync();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }


}
