/*
 * Shows the salesman's routes in a spinner and the salesman's retailers in a list. Both are loaded
 * from the database with the distributor and salesman codes from preferences. onCreate must set
 * the database helper and preferences before onCreateView, which binds the views and loads both
 * lists. Tapping a retailer opens a remarks dialog that only its two buttons close. A touch flag
 * tells user-made spinner selections apart from others.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;

public class RoutesRetailersFragment extends BaseFragment {

    private RecyclerView retailerList;
    private Spinner routeSpinner;
    private Dialog dialog;
    private ProductDbHelper dataManager;
    private PreferenceManager prefs;
    /**
     * Parallel name lists: routeNames[i] is the route name of routes[i], and retailerNames[i] is
     * the customer name of retailers[i].
     */
    private ArrayList<String> routeNames = new ArrayList<>();
    private ArrayList<String> retailerNames = new ArrayList<>();
    List<CustomerRecord> routes = new ArrayList<>();
    List<CustomerRecord> retailers = new ArrayList<>();
    /**
     * Set when the user lifts a finger on the spinner and cleared by the next selection, so a
     * selection arriving with it set came from the user.
     */
    private boolean routeTouched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        dataManager = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routes_retailers, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        routeSpinner = view.findViewById(R.id.id_route_spinner);
        retailerList = view.findViewById(R.id.rv_retailers_list);
        retailerList.setLayoutManager(new LinearLayoutManager(getContext()));
        retailerList.setNestedScrollingEnabled(false);
        retailerList.setHasFixedSize(true);
        // Routes load before the spinner adapter is built from routeNames, so the spinner starts
        // with the filled list.
        loadRoutes();
        loadRetailers();
        ArrayAdapter<String> routeAdapter = new ArrayAdapter<String>(getSFAFragmentActivity(),
                R.layout.spinner_list_item, routeNames);
        routeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        routeSpinner.setAdapter(routeAdapter);
    }

    private void loadRetailers() {
        // Both lists are cleared first so a repeat call replaces their contents rather than
        // appending.
        retailerNames.clear();
        retailers.clear();
        retailers.addAll(dataManager.loadRetailerList(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")));
        for (CustomerRecord cr : retailers) {
            retailerNames.add(cr.getCustomerName());
        }
        // The adapter holds this same retailerNames list, not a copy.
        RetailerAdapter retailerAdapter = new RetailerAdapter(getSFAFragmentActivity(), retailerNames);
        retailerList.setAdapter(retailerAdapter);
    }

    private void loadRoutes() {
        routeNames.clear();
        routes.clear();
        routes.addAll(dataManager.loadRouteList(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")));
        for (CustomerRecord cr : routes) {
            routeNames.add(cr.getRouteName());
        }
        // With no touch yet, the spinner's own initial selection finds the flag false.
        routeSpinner.setOnTouchListener((view, e) -> RoutesRetailersFragment.this.onRouteTouched(view, e));
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (routeTouched) {
                    routeTouched = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "OnNothingSelected");
            }
        });
    }

    private boolean onRouteTouched(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            routeTouched = true;
        }
        // Returning false lets the spinner still handle the touch and open its drop-down.
        return false;
    }

    public class RetailerAdapter extends RecyclerView.Adapter<RetailerAdapter.RetailerViewHolder> {
        private List<String> retailerNames;

        private RetailerAdapter(Context context, List<String> retailerNames) {
            this.retailerNames = retailerNames;
        }

        @Override
        public RetailerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View retailerView = inflater.inflate(R.layout.custom_retailer_list_item, parent, false);
            RetailerViewHolder viewHolder = new RetailerViewHolder(retailerView);
            // Every row gets the same action; which retailer was tapped is not passed on.
            retailerView.setOnClickListener(view -> RoutesRetailersFragment.RetailerAdapter.this.onRetailerClicked(view));
            return viewHolder;
        }

        private void onRetailerClicked(View view) {
            showRemarksDialog();
        }

        private void showRemarksDialog() {
            // Keeps repeated taps from opening a second dialog over one that is showing.
            if (dialog != null && dialog.isShowing())
                return;
            dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With both flags off, back presses and outside touches are ignored, so only the
            // submit and cancel buttons dismiss the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.market_visit_dialog);
            Button remarkssubmitbtn = dialog.findViewById(R.id.remarks_submit_btn);
            Button remarkscanclebtn = dialog.findViewById(R.id.remarks_cancle_btn);
            remarkscanclebtn.setOnClickListener((View v) -> RoutesRetailersFragment.RetailerAdapter.this.onCancelClicked(v));
            remarkssubmitbtn.setOnClickListener((View v) -> RoutesRetailersFragment.RetailerAdapter.this.onSubmitClicked(v));
            dialog.show();
        }

        /**
         * Submit and cancel both dismiss the dialog after checking that it is still showing.
         */
        private void onSubmitClicked(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        private void onCancelClicked(View v) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onBindViewHolder(RetailerViewHolder holder, int position) {
            // position indexes retailerNames, the same list getItemCount measures.
            holder.nameView.setText(retailerNames.get(position));
        }

        @Override
        public int getItemCount() {
            return retailerNames.size();
        }

        class RetailerViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            RetailerViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.retailer_name_tv);
            }
        }
    }
}
