/*
 * Lets the user list, add, rename and delete routes for the current distributor and then save them
 * to the local database. Stored routes are loaded from ProductDbHelper on an IO thread into the
 * routes list, and refreshList rebuilds RouteAdapter over that same list and wires its edit and
 * delete callbacks. The single Add button both creates and renames, with editPosition deciding
 * whether the typed name becomes a new route or replaces the row chosen for editing. Submit runs
 * syncRoutes on a plain thread, which rewrites the stored routes and then returns to the dashboard
 * through a main-thread handler.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RouteCreationFragment extends BaseFragment implements View.OnClickListener{

    private TextView emptyText;
    private EditText routeNameEdit;
    private RecyclerView recyclerView;
    /**
     * Shared by the adapter, the edit and delete handlers and syncRoutes; rows are addressed by
     * adapter position.
     */
    private List<CustomerRecord> routes;
    private ConstraintLayout rootLayout;
    private PreferenceManager prefs;
    private ProductDbHelper dbHelper;
    private RouteAdapter routeAdapter;
    /**
     * Null until the options menu is built; refreshList checks for that, and updateCoverageCount
     * runs only after onCreateOptionsMenu assigns it.
     */
    private TextView coverageText = null;
    /**
     * -1 means Add creates a new route; onEditRoute sets it, each Add press resets it, and deletes
     * shift it.
     */
    private int editPosition = -1; // position of edit item
    /**
     * Copied from the row picked for editing so its replacement keeps the same code and upload
     * flag.
     */
    private String routeCode,uploadFlag;

    public RouteCreationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        prefs = PreferenceManager.getInstance();
        dbHelper = ProductDbHelper.getInstance(getActivity());
        ((MainActivity) getSFAFragmentActivity()).hideNavigation();
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The focused view supplies the window token needed to dismiss the keyboard.
        View view = getActivity().getCurrentFocus();
        // nothing has focus, so use a new view for the window token
        if (view == null) {
            view = new View(getActivity());
        }
        // Flags 0 means no extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added earlier so only the menu_messages items appear.
        menu.clear();
        inflater.inflate(R.menu.menu_messages, menu);
        MenuItem menuCall = menu.findItem(R.id.menu_hotlist);
        // The hotlist item shows the coverage layout, whose text holds the route count.
        menuCall.setActionView(R.layout.coverage_msg);
        View view = menuCall.getActionView();
        coverageText = (TextView) view.findViewById(R.id.coverage_txt);
        // Shows "00" when no adapter exists yet or it has no rows.
        updateCoverageCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_route_creation,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getSFAFragmentActivity()).hideNavigation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new empty list on each view creation means setupViews always loads routes from the
        // database here.
        routes = new ArrayList<>();
        setupViews(view);
    }

    private void setupViews(View view) {
        rootLayout = (ConstraintLayout)view.findViewById(R.id.root_main_layout);
        routeNameEdit = (EditText)view.findViewById(R.id.edtRouteName);
        Button addBtn = (Button)view.findViewById(R.id.btnAdd);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        emptyText = (TextView)view.findViewById(R.id.emptyTxt);
        TextView subStockisName = (TextView)view.findViewById(R.id.sub_stockiest_name);
        TextView subStockisCode = (TextView)view.findViewById(R.id.sub_stockiest_code);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        Button submit = (Button)view.findViewById(R.id.btnSubmit);
        if (routes.isEmpty()){
            loadData();
        }else{
            refreshList();
        }
        addBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Stockist name and distributor code come straight from preferences.
        subStockisName.setText(prefs.getString("PREF_STOCKIST_NAME"));
        subStockisCode.setText(prefs.getString("PREF_DISTRCODE"));
    }

    private void saveRoutes() {
        // The dialog is dismissed in syncRoutes and again in saveRunnable.
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.saving_route));
        // Database writes run on a plain thread; UI work returns to the main thread through
        // handler.
        Thread t = new Thread(() -> syncRoutes());
        t.start();
    }

    private Observable<Object> createLoadObservable() {
        // Emits once after loadRoutesFromDb has appended the stored routes; loadData subscribes it
        // on the IO scheduler.
        return Observable.create(emitter -> {
            saveInBackground(emitter);
        });
    }

    private void saveInBackground(ObservableEmitter emitter) {
        // Routes are appended before true is emitted, so onDataLoaded sees the loaded list.
        loadRoutesFromDb();
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Bound to the main looper so saveRunnable touches views on the main thread although
     * syncRoutes posts from a background thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the thread started by saveRoutes.
     */
    private void syncRoutes(){
        // Read before clearTempRoutes, while the existing route rows are still stored.
        final String routeSeq = dbHelper.getRouteSequence(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"));
        List<CustomerRecord> updates = new ArrayList<>();
        for(CustomerRecord cr : routes) {
            // Only records flagged "N" are kept; flags N, Y, N give two records to insert. Routes
            // created through Add always carry "N", and edited rows keep their old flag.
            if (cr.getUploadFlag().equalsIgnoreCase("N")) {
                updates.add(cr);
            }
        }
        // Deletes every route created on the device. Only records flagged "N" are written back
        // below.
        dbHelper.clearTempRoutes();
        // Writes the kept records with company, distributor and salesman codes and the sequence
        // read before clearing.
        dbHelper.insertRoutes(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), routeSeq, updates);
        AppUtils.getInstance().dismissProgressDialog();
        // Navigation and the success message are left to the main thread.
        handler.post(saveRunnable);
    }

    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            AppUtils.getInstance().dismissProgressDialog();
            // Navigation happens either way; the message appears only when there were routes.
            if (!routes.isEmpty()) {
                MessageUtils.showMessage(getSFAFragmentActivity(),rootLayout,getResources().getString(R.string.saved_successful),Toast.LENGTH_SHORT);
            }
            gotoDashboardMenu();
        }
    };

    private void gotoDashboardMenu() {
        FragmentNavigator dashboardNavController = FragmentNavigator.getInstance();
        // The navigator needs the current activity before it can navigate; a failed navigation is
        // only logged.
        dashboardNavController.setActivity(getSFAFragmentActivity());
        final ScreenType screenType = ScreenType.DASHBOARD_NAVIGATION;
        if (screenType != null && !dashboardNavController.navigateWithBackStack(screenType, false, getSFAFragmentActivity())) {
            SalesHelper.getInstance().logVerbose("DashboardActivity", "Error in creating fragment");
        }
    }

    public void loadData() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        // Loading runs on IO and the result is observed on the main thread, because refreshList
        // touches views; errors are only logged.
        DisposableManager.add(createLoadObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> onDataLoaded(v),
                r -> logLoadError(r)));
    }

    private void onDataLoaded(Object v) {
        // Dismisses the dialog opened by loadData before the list is shown.
        AppUtils.getInstance().dismissProgressDialog();
        refreshList();
    }

    private static void logLoadError(Throwable r) {
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + r);
    }

    private void loadRoutesFromDb() {
        List<CustomerRecord> routesDemo = dbHelper.getRoutes();
        if ( !routesDemo.isEmpty()){
            for (CustomerRecord customerRecord : routesDemo) {
                // A route is marked shown only when it is mapped and has no pending rows in
                // t_NewRetailer or t_OrderBooking; a mapped route with one pending order booking
                // is marked not shown.
                customerRecord.setShown(dbHelper.isRouteMapped(customerRecord.getRouteCode())
                        && !dbHelper.hasPendingRecords(customerRecord.getRouteCode(), "t_NewRetailer")
                        && !dbHelper.hasPendingRecords(customerRecord.getRouteCode(), "t_OrderBooking"));
                // Appends to routes rather than replacing its contents.
                routes.add(customerRecord);
            }
        }
    }

    private void onEditRoute(View view, int position){
        // The name comes from the adapter and the cursor is placed at its end; the next Add press
        // replaces this row.
        routeNameEdit.setText(routeAdapter.getRouteName(position));
        routeNameEdit.setSelection(routeNameEdit.length());
        routeCode = routes.get(position).getRouteCode();
        uploadFlag = routes.get(position).getUploadFlag();
        editPosition = position;
    }

    private void onDeleteRoute(View view, int position){
        // Remembered for deleteListener, which runs only after the user confirms.
        this.selectedPosition = position;
        MessageUtils.showConfirmDialog(getSFAFragmentActivity(),getResources().getString(R.string.delete),getResources().getString(R.string.delete_this_route), deleteListener, getResources().getString(R.string.yes), getResources().getString(R.string.no));
    }

    private MessageUtils.DialogCallback deleteListener = new MessageUtils.DialogCallback() {
        @Override
        public void onPositiveClick() {// delete
            // The stored row is deleted only when the route has a non-empty code; the list row is
            // removed either way.
            if ((routes.get(selectedPosition).getRouteCode() != null) && (!routes.get(selectedPosition).getRouteCode().isEmpty())){
                dbHelper.deleteRoute(routes.get(selectedPosition).getRouteCode());
            }
            routes.remove(selectedPosition);
            // Keeps editPosition on the same record: deleting the edited row cancels the edit, and
            // deleting a row above it shifts it, so editing 3 and deleting 1 leaves 2.
            if (selectedPosition == editPosition) {
                editPosition = -1;
            } else if (selectedPosition < editPosition) {
                editPosition--;
            }
            refreshList();
            // refreshList has already built a new adapter over routes, and this notifies that new
            // adapter.
            routeAdapter.notifyDataSetChanged();
        }
        @Override
        public void onNegativeClick() {
            // dismiss
        }
    };
    /**
     * Set by onDeleteRoute and read when the delete is confirmed.
     */
    private int selectedPosition;

    private void updateCoverageCount(){
        if (routeAdapter != null && routeAdapter.getItemCount() > 0) {
            coverageText.setText(String.valueOf(routeAdapter.getItemCount()));
        } else coverageText.setText("00");
    }

    private void refreshList(){
        // A new adapter is built over the same list each time, so the edit and delete listeners
        // are attached again at the end.
        routeAdapter = new RouteAdapter(routes);
        if (routeAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            recyclerView.setAdapter(routeAdapter);
            if (coverageText != null) coverageText.setText(String.valueOf(routeAdapter.getItemCount()));
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            if (coverageText != null) coverageText.setText("00");
        }
        routeAdapter.setOnEditListener((view, position) -> onEditRoute(view, position));
        routeAdapter.setOnDeleteListener((view, position) -> onDeleteRoute(view, position));
    }

    @Override
    public void onClick(View v) {
         if (v.getId() == R.id.btnAdd){
            // An empty name only shows a message; any edit in progress stays active.
            if (routeNameEdit.getText().toString().isEmpty()){
                MessageUtils.showMessage(getSFAFragmentActivity(),rootLayout,getResources().getString(R.string.enter_route_name),Snackbar.LENGTH_SHORT);
                return;
            }
            if (editPosition == -1){
                //insert new route
                String UUID = java.util.UUID.randomUUID().toString();
                CustomerRecord cRecord = new CustomerRecord();
                cRecord.setRouteName(routeNameEdit.getText().toString());
                cRecord.setRouteCode(UUID);
                cRecord.setUploadFlag("N");
                routes.add(cRecord);
            }else{
                // With no rows there is nothing to replace, so the name is added as a new route.
                if (routes.isEmpty()){
                    String UUID = java.util.UUID.randomUUID().toString();
                    CustomerRecord cRecord = new CustomerRecord();
                    cRecord.setRouteName(routeNameEdit.getText().toString());
                    cRecord.setRouteCode(UUID);
                    cRecord.setUploadFlag("N");
                    routes.add(cRecord);
                }else{
                    //Update current route
                    CustomerRecord cRecord = new CustomerRecord();
                    cRecord.setRouteName(routeNameEdit.getText().toString());
                    cRecord.setRouteCode(routeCode);
                    cRecord.setUploadFlag(uploadFlag);
                    routes.set(editPosition,cRecord);
                }
            }

            refreshList();
            routeAdapter.notifyDataSetChanged();
            routeNameEdit.setText("");
            // Each press returns to add mode, so the next name creates a new route unless a row is
            // picked for editing again.
            editPosition = -1;
            hideKeyboard();
        } else if (v.getId() == R.id.btnSubmit) {
            // Submit saves the whole list and then leaves for the dashboard.
            saveRoutes();
        }
    }


}
