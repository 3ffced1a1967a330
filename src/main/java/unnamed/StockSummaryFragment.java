/*
 * Lists stock products loaded from a local database and shows their totals. Once the view exists,
 * bindViews wires the widgets and schedules loadProducts 100 ms later on the main thread.
 * loadProducts shows a progress dialog and runs createProductsObservable on an io thread to
 * replace the products list. Then, on the main thread, onProductsLoaded dismisses the dialog,
 * shows the list or the empty message, updates totals and, after another 100 ms, the count badge.
 * The options menu hides a favorite item, sets its icon from a lookup by favoriteId and creates
 * the count badge, which stays null until the menu exists.
 */
package unnamed;

import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StockSummaryFragment extends BaseFragment
        implements View.OnClickListener {

    private final static String TAG = StockSummaryFragment.class.getSimpleName();
    private List<OrderProduct> products = new ArrayList<>();
    private PreferenceManager sessionManager;
    private TextView totalValueTxt, countTxt, emptyTxt;
    private RecyclerView recyclerView;
    private AppUtils loader;
    private TextView countBadge = null;
    private String screenType;
    private ProductDbHelper repository;
    /**
     * Key used for every favorite lookup and update in the options menu code.
     */
    private String favoriteId = "3-18";
    /**
     * Set in onCreate and passed to the repository to choose the table products are read from.
     */
    private String productTableName;

    private Observable<Object> createProductsObservable() {
        return Observable.create(emitter -> {
            // Clears the old list before the field is replaced with the query result for the
            // distributor and salesman codes from preferences; the emitted value only signals
            // completion.
            if (products != null)
                products.clear();
            products = repository.getProducts(sessionManager.getString("PREF_DISTRCODE"),
                    sessionManager.getString("PREF_SALESMANCODE"), productTableName);
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        });
    }

    public StockSummaryFragment() {
    }

    private void startSubmit() {
        // Case-insensitive match on the screen type from the arguments; a null type falls to the
        // else branch, which pops with a null target.
        if ("stock".equalsIgnoreCase(screenType)) {
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.LOADING_PRODUCTS);
        } else {
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
        }

    }

    private void bindViews(final View view) {
        countTxt = view.findViewById(R.id.stock_summary_count_txt);
        totalValueTxt = view.findViewById(R.id.stock_summary_total_txt);
        final Button submitBtn = view.findViewById(R.id.stock_summary_submit_btn);
        recyclerView = view.findViewById(R.id.loading_stock_summary_recyclerview);
        emptyTxt = view.findViewById(R.id.loading_stock_summary_empty_txt);

        submitBtn.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Defers the load by 100 ms on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadProductsQuietly(), 100);
    }

    private void onProductsLoaded(Object result) {
        loader.dismissProgressDialog();
        showProducts();
        postBadgeUpdate();
    }

    private void loadProductsQuietly() {
        try {
            loadProducts();
        } catch (Exception e) {
            // Failures while starting the load are logged only when a debugger is attached and are
            // otherwise dropped.
            if (Debug.isDebuggerConnected())
                SalesHelper.getInstance().logException(TAG, "run: " + e.getMessage(), e);
        }
    }

    private void onProductsLoadError(Throwable e) {
        loader.dismissProgressDialog();
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + e);
    }

    private void showProducts() {

        // A new adapter is built on each load; when the list is empty it is not attached and the
        // empty message shows instead.
        StockSummaryAdapter2 adapter = new StockSummaryAdapter2(products);
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
            emptyTxt.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTxt.setVisibility(View.VISIBLE);
        }
        updateTotals(products);
    }

    private void postBadgeUpdate() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> updateCountBadge(), 100);
    }

    private void updateCountBadge() {
        try {
            String countName = String.valueOf(products.size());
            // countBadge is null until onCreateOptionsMenu runs, so a badge update before then
            // throws and is caught and logged at info level.
            countBadge.setText(countName);
        } catch (Exception e) {
            SalesHelper.getInstance().logInfo("update", e.getMessage());
        }
    }

    private void updateTotals(List<OrderProduct> products) {

        double value = 0, quantity = 0;
        for (OrderProduct p : products) {
            // Only products with a positive order value count toward both totals: values 10.5, 0
            // and 4 with quantities 2, 5 and 1 give a value of 14.5 and a quantity of 3.
            if (p.getOrderValue().doubleValue() > 0) {
                value += p.getOrderValue().doubleValue();
                quantity += p.getQuantity();
            }
        }

        try {
            countTxt.setText(AppHelper.getInstance().formatQuantity(quantity));
            // Joins two resource strings with placeholders for the currency symbol and the value,
            // which is formatted with two decimals in US locale, so 14.5 shows as 14.50.
            totalValueTxt.setText(MessageFormat.format(
                    getResources().getString(R.string.total) + " " + getResources().getString(R.string.st_val) + " : {0} {1}",
                    AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.US, "%.2f", value)));
        } catch (final Exception e) {
            SalesHelper.getInstance().logException(TAG, "calculateDueAmount:LoadingStock - " + e.getMessage(), e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        repository = ProductDbHelper.getInstance(getActivity());
        loader = AppUtils.getInstance();
        sessionManager = PreferenceManager.getInstance();
        if (getArguments() != null) {
            screenType = getArguments().getString("stockScreen");
        }
        ((MainActivity) getSFAFragmentActivity()).updateToolbar();
        productTableName = "m_Vansales_Products";
    }

    public void loadProducts() {
        loader.showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        // The subscription is handed to DisposableManager; an exception from the query reaches
        // onProductsLoadError, which dismisses the dialog and logs it.
        DisposableManager.add(createProductsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onProductsLoaded(result),
                        e -> onProductsLoadError(e)));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading_stock_summary, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onClick(final View v) {
        // Only the submit button is handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.stock_summary_submit_btn:
                startSubmit();
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_count, menu);
        final MenuItem item = menu.findItem(R.id.favorite);
        // The favorite item is hidden here, but its icon still reflects whether a row exists for
        // favoriteId.
        item.setVisible(false);

        if (repository.hasRowByKey(favoriteId)) {
            item.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            item.setIcon(R.drawable.ic_favorite_star);
        }

        final MenuItem countBubble = menu.findItem(R.id.count_bubble);
        countBubble.setActionView(R.layout.coverage_msg);
        final View view = countBubble.getActionView();
        countBadge = view.findViewById(R.id.coverage_txt);
        // Shows the count as it is now; postBadgeUpdate refreshes it after each load.
        countBadge.setText(String.valueOf(products.size()));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        if (id == R.id.favorite) {

            // Toggles the favorite: with no row the icon is filled and the record flagged true,
            // otherwise the icon is cleared and flagged false; both branches delete the report for
            // favoriteId first.
            if (!repository.hasRowByKey(favoriteId)) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                repository.deleteReport(favoriteId);
                repository.updateFlaggedRecord(favoriteId, true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                repository.deleteReport(favoriteId);
                repository.updateFlaggedRecord(favoriteId, false, "Y");
            }
        }

        // Returns the superclass result, so the favorite toggle does not itself mark the event as
        // consumed.
        return super.onOptionsItemSelected(item);
    }
}
