/*
 * Shows a per-customer aging report of outstanding invoices in a RecyclerView, with six age
 * buckets for each row. onCreate picks up the data helper, the preferences and the customer id
 * argument, onCreateView hides the list and the empty text, and every onResume reloads. Online
 * users load on an io thread through an Observable that runs loadInvoices and hands the result to
 * showInvoices on the main thread. Other users load synchronously in loadFromLocal. Both paths
 * fill customerCodes and invoicesByCustomer, then summarize each customer into a count and a total
 * per bucket for the adapter, and onDestroyView disposes pending subscriptions.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MarketAgingFragment extends BaseFragment {

    private final static String TAG = MarketAgingFragment.class.getSimpleName();

    /**
     * Subscriptions made by fetchInvoices, kept so onDestroyView can dispose them before the views
     * go away.
     */
    private List<Disposable> subscriptions;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private MarketAgingAdapter adapter;
    private ProductDbHelper dataService;
    private PreferenceManager preferenceStore;
    /**
     * Rows for the adapter; reassigned on the io thread by loadInvoices and again on the main
     * thread when results arrive.
     */
    List<OutstandingInvoice> invoices = new ArrayList<>();
    List<OutstandingInvoice> pendingInvoices = new ArrayList<>();

    /**
     * Bucket summaries keyed by row position: position i holds six maps, one per age range, each
     * with key 0 for the count and key 1 for the total.
     */
    @SuppressLint("UseSparseArrays")
    HashMap<Integer, List<Map<Integer, String>>> agingBuckets = new HashMap<>();
    /**
     * Latest invoice list per customer code; entries are overwritten, not cleared, between loads.
     */
    private Map<String, List<OutstandingInvoice>> invoicesByCustomer = new HashMap<>();
    /**
     * Holds one code per loaded row, in row order, so index i here matches both row i and key i of
     * the bucket map; a customer with several rows appears several times.
     */
    private List<String> customerCodes = new ArrayList<>();

    /**
     * Stays empty unless the fragment arguments carry an id; it is the key for the online queries.
     */
    private String customerId = "";

    public MarketAgingFragment() {
        this.subscriptions = new ArrayList<>();
    }

    /**
     * A null list only closes the progress dialog and shows a toast; both views stay hidden as
     * loadFromServer left them.
     */
    private void showInvoices(List<OutstandingInvoice> invoices) {
        this.invoices = invoices;
        if (this.invoices == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            bindAdapter(invoices);
        }
    }

    private void bindAdapter(List<OutstandingInvoice> invoices) {
        this.invoices = invoices;
        AppUtils.getInstance().dismissProgressDialog();
        // Built with the current agingBuckets field, which loadInvoices assigned before emitting.
        adapter = new MarketAgingAdapter(getContext(), this.invoices, agingBuckets);
        // With no rows the list stays hidden and only the empty text shows.
        if (adapter.getItemCount() > 0) {
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts the invoices whose age in days lies in (minDays, maxDays] and sums their pending amounts.
     * A maxDays of 0 means no upper bound. Key 0 holds the count, key 1 the total.
     */
    private Map<Integer, String> summarizeInvoices(List<OutstandingInvoice> invoices, int minDays, int maxDays) {
        Map<Integer, String> summary = new HashMap<>();
        int invoiceCount = 0;
        Double totalPendingAmount = 0.0;
        // With minDays 15 and maxDays 30, an invoice 15 days old is skipped and one 30 days old is
        // counted, so each age falls in exactly one of the six ranges the callers use, from (0,15]
        // up to above 90.
        for (OutstandingInvoice invoice : invoices) {
            // An invoice with no date keeps age 0, which is not above any minDays used here, so it
            // lands in no bucket.
            Integer differenceInDays = 0;
            if (invoice.getInvoiceDate() != null && !invoice.getInvoiceDate().isEmpty()) {
                // The date string is parsed as a long, so a non-numeric value throws
                // NumberFormatException and stops the load.
                differenceInDays = DateUtils.diffDays(DateUtils.toDate(Long.parseLong(invoice.getInvoiceDate())), Calendar.getInstance().getTime());
            }
            if (maxDays == 0) {
                if (differenceInDays > minDays) {
                    invoiceCount++;
                    totalPendingAmount += invoice.getPendingAmount();
                }
            } else {
                if (differenceInDays > minDays && differenceInDays <= maxDays) {
                    invoiceCount++;
                    totalPendingAmount += invoice.getPendingAmount();
                }
            }

        }
        // Both values are stored as text; for example, two invoices of 100.0 and 250.5 give "2"
        // and "350.5".
        summary.put(0, String.valueOf(invoiceCount));
        summary.put(1, String.valueOf(totalPendingAmount));
        return summary;
    }

    private Map<Integer, String> buildAgingBucket(int bucketIndex, int customerIndex) {
        Map<Integer, String> summary;

        // Indexes 0 to 4 map to the ranges (0,15], (15,30], (30,45], (45,60] and (60,90]; any
        // other index means above 90. loadFromLocal repeats this table, so a range change must be
        // made in both places.
        if (bucketIndex == 0) {
            // requireNonNull throws if the customer at customerIndex has no list in
            // invoicesByCustomer.
            summary = summarizeInvoices(Objects.requireNonNull(invoicesByCustomer.get(customerCodes.get(customerIndex))), 0, 15);
        } else if (bucketIndex == 1) {
            summary = summarizeInvoices(Objects.requireNonNull(invoicesByCustomer.get(customerCodes.get(customerIndex))), 15, 30);
        } else if (bucketIndex == 2) {
            summary = summarizeInvoices(Objects.requireNonNull(invoicesByCustomer.get(customerCodes.get(customerIndex))), 30, 45);
        } else if (bucketIndex == 3) {
            summary = summarizeInvoices(Objects.requireNonNull(invoicesByCustomer.get(customerCodes.get(customerIndex))), 45, 60);
        } else if (bucketIndex == 4) {
            summary = summarizeInvoices(Objects.requireNonNull(invoicesByCustomer.get(customerCodes.get(customerIndex))), 60, 90);
        } else {
            summary = summarizeInvoices(Objects.requireNonNull(invoicesByCustomer.get(customerCodes.get(customerIndex))), 90, 0);
        }

        return summary;
    }

    private void bindViews(View v) {
        emptyView = v.findViewById(R.id.salesman_market_aging_txtEmpty);
        recyclerView = v.findViewById(R.id.salesman_market_aging_expandaleView);
        // Both views start hidden; the load decides which one becomes visible.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Runs on an io thread as the Observable body; it is synchronized on the fragment so that two
     * overlapping runs do not interleave their writes to the shared lists and maps.
     */
    private synchronized void loadInvoices(ObservableEmitter<List<OutstandingInvoice>> emitter) {

        invoices = dataService.loadListByKey(customerId);
        customerCodes.clear();
        for (OutstandingInvoice invoice : invoices) {
            customerCodes.add(invoice.getCustomerCode());
            // Each row's salesman and customer codes narrow the query to that customer's invoices.
            pendingInvoices = dataService.loadListByKeys(customerId, invoice.getSalesmanCode(), invoice.getCustomerCode());
            invoicesByCustomer.put(invoice.getCustomerCode(), pendingInvoices);
        }
        // Filled as a local map and assigned to the field only when complete, so bindAdapter never
        // reads a half-filled map through the field.
        HashMap<Integer, List<Map<Integer, String>>> builtBuckets = new HashMap<>();
        for (int i = 0; i < customerCodes.size(); i++) {
            List<Map<Integer, String>> buckets = new ArrayList<>();
            // Six buckets per row, indexes 0 to 5, as read by buildAgingBucket.
            for (int bn = 0; bn < 6; bn++) {
                buckets.add(buildAgingBucket(bn, i));
            }
            builtBuckets.put(i, buckets);
        }
        agingBuckets = builtBuckets;
        // Emits a copy, so later writes to the invoices field do not change the list handed to the
        // main thread.
        emitter.onNext(new ArrayList<>(invoices));
        emitter.onComplete();
    }
    /**
     * Online users read the aging rows of their chosen level, others their own pending bills; both
     * paths read through dataService.
     */
    private void loadData() {
        if (AppUtils.isOnlineUser()) {
            loadFromServer();
        } else {
            loadFromLocal();
        }
    }

    /**
     * Hides both views and shows a progress dialog that showInvoices or bindAdapter later closes.
     */
    private void loadFromServer() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        invoices = new ArrayList<>();
        pendingInvoices = new ArrayList<>();
        fetchInvoices();
    }

    private void fetchInvoices(){
        // Work runs on the io scheduler and results arrive on the main thread, where views may be
        // touched.
        final Disposable subscription = createObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<OutstandingInvoice>>() {
                    @Override
                    public void onError(final Throwable e) {
                        // Errors are only logged.
                        SalesHelper.getInstance().logVerbose(TAG, e.toString());
                    }

                    @Override
                    public void onNext(final List<OutstandingInvoice> outstandingInvoices) {
                        showInvoices(outstandingInvoices);
                    }
                });
        // Held so that onDestroyView can dispose it.
        subscriptions.add(subscription);
    }

    private Observable<List<OutstandingInvoice>> createObservable() {
        // Observable.create runs loadInvoices again for each subscription.
        return Observable.create(this::loadInvoices);
    }

    /**
     * Runs on the calling main thread with the distributor and salesman codes saved in
     * preferences.
     */
    private void loadFromLocal() {

        List<OutstandingInvoice> outstandingInvoiceList = dataService.loadInvoicesBySalesman(preferenceStore.getString("PREF_DISTRCODE"),
                preferenceStore.getString("PREF_SALESMANCODE"));
        customerCodes.clear();
        for (OutstandingInvoice invoice : outstandingInvoiceList) {
            customerCodes.add(invoice.getCustomerCode());
            List<OutstandingInvoice> outstandingInvoices = dataService.loadInvoicesByCustomer(preferenceStore.getString("PREF_DISTRCODE"), invoice.getSalesmanCode(), invoice.getCustomerCode());
            invoicesByCustomer.put(invoice.getCustomerCode(), outstandingInvoices);
        }
        // This local map shadows the agingBuckets field and is passed straight to the adapter.
        HashMap<Integer, List<Map<Integer, String>>> agingBuckets = new HashMap<>();
        for (int i = 0; i < customerCodes.size(); i++) {
            List<Map<Integer, String>> buckets = new ArrayList<>();
            Map<Integer, String> summary;
            for (int bn = 0; bn < 6; bn++) {
                if (bn == 0) {
                    summary = summarizeInvoices(invoicesByCustomer.get(customerCodes.get(i)), 0, 15);
                } else if (bn == 1) {
                    summary = summarizeInvoices(invoicesByCustomer.get(customerCodes.get(i)), 15, 30);
                } else if (bn == 2) {
                    summary = summarizeInvoices(invoicesByCustomer.get(customerCodes.get(i)), 30, 45);
                } else if (bn == 3) {
                    summary = summarizeInvoices(invoicesByCustomer.get(customerCodes.get(i)), 45, 60);
                } else if (bn == 4) {
                    summary = summarizeInvoices(invoicesByCustomer.get(customerCodes.get(i)), 60, 90);
                } else {
                    summary = summarizeInvoices(invoicesByCustomer.get(customerCodes.get(i)), 90, 0);
                }
                buckets.add(summary);
            }
            agingBuckets.put(i, buckets);
        }
        // The adapter gets the salesman's list directly; the invoices field is not updated on this
        // path.
        adapter = new MarketAgingAdapter(getContext(), outstandingInvoiceList, agingBuckets);
        if (adapter.getItemCount() > 0) {
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once here so both load paths can use them on every resume.
        dataService = ProductDbHelper.getInstance(getActivity());
        preferenceStore = PreferenceManager.getInstance();
        if (getArguments() != null) {
            // getString returns null if the arguments lack the id key.
            customerId = getArguments().getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_market_aging_report, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so returning to it queries the data again.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Disposing before the view is torn down stops a late onNext from binding to views that no
        // longer exist.
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroyView();
    }
}
