/*
 * Shows newly added sub-stockist outlets from the local database in a RecyclerView, with a count
 * badge in the options menu. onCreateView binds the views, which loads the records, marks each one
 * verified or not by its OTP value, and builds the adapter. A long press offers deletion, the row
 * button opens the edit screen, and a plain tap only logs the position. Delete and edit are
 * refused with a snackbar once the visit is synced, and edit is also refused when an order exists.
 * The floating button opens the same screen without a customer code.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.MovableFloatingActionButton;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;

/**

 * @Objects          : View the new outlet list
 */

public class NewSubStockistListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RetailerListAdapter adapter;
    private TextView emptyView;
    private ProductDbHelper dataManager;
    /**
     * Bundle key under which the customer code is handed to the edit screen.
     */
    private String customerCodeKey = "retailerCode";
    private CoordinatorLayout rootLayout;
    /**
     * Badge text in the options menu. It stays null until onCreateOptionsMenu runs, so every write
     * to it checks for null first.
     */
    private TextView countView = null;
    /**
     * Records loaded from the database. The click handlers read them by adapter position.
     */
    private List<RetailerDetail> customers;
    /**
     * True when the NewOutletOTPValidation setting equals Y in any case. It is passed to the
     * adapter.
     */
    private boolean otpRequired;
    /**
     * Passed along when opening the new-outlet screen. When arguments exist, onCreate replaces it
     * with the fragmentName argument, which is null if that key is absent.
     */
    private String fragmentName = "fragmentName";

    /**
     * Must run after recyclerView and emptyView are bound, because updateCountView uses them.
     * bindViews calls it last.
     */
    private void setupAdapter() {
        loadCustomers();
        adapter = new RetailerListAdapter(getActivity(), customers, false, otpRequired, false, "stockiest");
        updateCountView();

        // A long press deletes, a row tap logs, and the row button edits.
        adapter.setLongClickListener((view, position) -> onDeleteClick(view, position));

        adapter.setItemClickListener((view, position) -> onItemClick(view, position));

        adapter.setButtonClickListener((view, position) -> onItemEdit(view, position));
    }

    /**
     * Deletion is offered only while this customer's visit is not synced; otherwise a snackbar
     * explains why. Returns true so the long press counts as handled.
     */
    private boolean onDeleteClick(View view, int position) {
        if (!dataManager.isVisitSynced(customers.get(position).getStrCustomerCode())) {
            showDeleteDialog(position);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.once_sync_not_delete), Snackbar.LENGTH_LONG);
        }
        return true;
    }

    private void onItemClick(View view, int position) {
        logPosition(position);
    }

    /**
     * Editing needs both no order for this customer and a visit not yet synced. The order check
     * comes first, so its message wins when both fail.
     */
    private void onItemEdit(View view, int position) {
        // The order lookup uses getCustomerCode, which may return the company code. The sync check
        // and the bundle always use the store code.
        String customerCode = getCustomerCode(position);

        if (!this.dataManager.hasOrderForCustomer(customerCode)) {
            if (!dataManager.isVisitSynced(customers.get(position).getStrCustomerCode())) {
                // The bundle carries the store code, name and approval flag for the target screen.
                // newOutletState 1 is the same value the add button sends.
                Bundle bundle = new Bundle();
                bundle.putString(customerCodeKey, customers.get(position).getStrCustomerCode());
                bundle.putString("retailerName", customers.get(position).getStrRetailerName());
                bundle.putString("isFlag", customers.get(position).getApprovedFlag());
                bundle.putInt("newOutletState", 1);
                SalesHelper.getInstance().onStatusChanged("");
                // The boolean result only chooses which log line is written. Nothing else depends
                // on it.
                if (FragmentNavigator.getInstance()
                        .navigateWithBundleAndBackStack(ScreenType.NEW_SUB_STOCKIEST, true, getSFAFragmentActivity(), bundle)) {
                    SalesHelper.getInstance().logVerbose("NewSubStockiest", "fragment created ");
                } else {
                    SalesHelper.getInstance().logVerbose("NewSubStockiest", "Error in creating fragment");
                }
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.sync_not_allow_to_edit), Snackbar.LENGTH_LONG);
            }
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.order_not_allow_to_edit), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Records whose approval flag is Z, in any case, are looked up by company code, and all others
     * by store code. For example, flag "z" returns getCmpCustomerCode(), and flag "N" returns
     * getStrCustomerCode().
     */
    private String getCustomerCode(int position) {
        String toReturn;
        if ("Z".equalsIgnoreCase(customers.get(position).getApprovedFlag())) {
            toReturn = customers.get(position).getCmpCustomerCode();
        } else {
            toReturn = customers.get(position).getStrCustomerCode();
        }
        return toReturn;
    }

    /**
     * The adapter is attached only when it has rows. With none, the list hides, the empty text
     * shows, and the badge is left unchanged.
     */
    private void updateCountView() {
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
            // If the menu has not been created yet, this is skipped; onCreateOptionsMenu later
            // sets the badge from the adapter itself.
            if (countView != null)
                countView.setText(String.valueOf(adapter.getItemCount()));
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadCustomers() {
        customers = new ArrayList<>();
        customers = dataManager.loadNewOutletDetails();

        // A null or empty OTP value sets the verified flag to N, and any other value sets Y. For
        // example, "" gives N and "1234" gives Y.
        for (RetailerDetail customerRecord : customers) {
            if (customerRecord.getOtpVerified() == null ||
                    customerRecord.getOtpVerified().isEmpty()) {
                customerRecord.setVerifiedFlag("N");
            } else {
                customerRecord.setVerifiedFlag("Y");
            }
        }
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.new_outlet_list_root_layout);
        recyclerView = view.findViewById(R.id.new_outlet_recyclerview);
        emptyView = view.findViewById(R.id.txtNoRecord);
        MovableFloatingActionButton addUser = view.findViewById(R.id.add_user);
        // The layout manager is set before setupAdapter, so the list already has one when
        // updateCountView attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        addUser.setOnClickListener(v -> openNewOutlet(v));
        setupAdapter();
    }

    private void logPosition(int position) {
        SalesHelper.getInstance().logInfo("Position is : ", position + "");
    }

    /**
     * Builds a confirm dialog that back presses and outside touches cannot close, so only Yes or
     * No dismisses it.
     */
    private void showDeleteDialog(int position) {
        final Dialog msgDialog = new Dialog(getSFAFragmentActivity(),
                R.style.ThemeDialogCustom);
        msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        msgDialog.setCanceledOnTouchOutside(false);
        msgDialog.setCancelable(false);
        msgDialog.setContentView(R.layout.msg_dialog);
        final TextView msgText = msgDialog.findViewById(R.id.alert_msg);
        final TextView titleText = msgDialog.findViewById(R.id.alert_title);
        final Button btnOk = msgDialog.findViewById(R.id.alert_ok_btn);
        final Button btnCancel = msgDialog.findViewById(R.id.alert_cancel_btn);
        titleText.setText(R.string.delete);
        msgText.setText(R.string.delete_msg);
        btnOk.setText(R.string.yes);
        btnCancel.setText(R.string.no);
        // Yes deletes the row at the position captured when the dialog opened. No only dismisses
        // the dialog.
        btnOk.setOnClickListener(view -> deleteOutlet(position, msgDialog, view));
        btnCancel.setOnClickListener(view -> dismissDialog(msgDialog, view));
        msgDialog.show();
    }

    /**
     * The code is read from the adapter before the row is removed, since the position no longer
     * points at it afterwards. The same code is deleted from both stores, and the badge is updated
     * after each removal; when no rows remain the empty text replaces the list.
     */
    private void deleteOutlet(int position, Dialog msgDialog, View view) {
        String code = adapter.getCustomerCode(position);
        this.dataManager.deleteRetailer(code);
        this.dataManager.removeByKey(code);
        adapter.removeItem(position);
        // When the last row goes, the badge is set to "00", the same text onCreateOptionsMenu
        // shows for an empty list.
        if (adapter != null && adapter.getItemCount() > 0) {
            if (countView != null)
                countView.setText(String.valueOf(adapter.getItemCount()));
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (countView != null)
                countView.setText("00");
        }
        msgDialog.dismiss();
    }

    private static void dismissDialog(Dialog msgDialog, View view) {
        msgDialog.dismiss();
    }

    /**
     * Opens the sub-stockist screen with newOutletState 1 and no customer code, passing
     * fragmentName through navigateWithTitle.
     */
    private void openNewOutlet(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("newOutletState", 1);
        SalesHelper.getInstance().onStatusChanged("");
        FragmentNavigator.getInstance().navigateWithTitle(ScreenType.NEW_SUB_STOCKIEST, true, getSFAFragmentActivity(), bundle, fragmentName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Clears values left in the shared SalesHelper and preferences before this screen starts:
        // the salesman list, the image data, the status, and the stored customer code.
        AppPreferences prefs = AppPreferences.getInstance();
        dataManager = ProductDbHelper.getInstance(getActivity());
        if (SalesHelper.getInstance().getSalesmanList() != null)
            SalesHelper.getInstance().getSalesmanList().clear();
        SalesHelper.getInstance().setImageBase64("");
        SalesHelper.getInstance().onStatusChanged("");
        prefs.putString("PREF_CUSTOMERCODE", "");

        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentName");
        }

        // The setting is compared ignoring case, so "y" also turns OTP on.
        otpRequired = dataManager.lookupStringByKey("NewOutletOTPValidation").equalsIgnoreCase("Y");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clearing first removes any items already in the menu before menu_messages is inflated.
        menu.clear();
        menuInflater.inflate(R.menu.menu_messages, menu);
        // The hotlist item is turned into the badge view. It shows the adapter's row count, or
        // "00" when there is no adapter yet or it is empty.
        MenuItem alertMenu = menu.findItem(R.id.menu_hotlist);
        alertMenu.setActionView(R.layout.coverage_msg);
        countView = (TextView) alertMenu.getActionView().findViewById(R.id.coverage_txt);
        if (adapter != null && adapter.getItemCount() > 0) {
            countView.setText(String.valueOf(adapter.getItemCount()));
        } else
            countView.setText("00");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is created and nothing is bound or loaded.
        if (container == null) {
            return null;
        }
        View rootView = layoutInflater.inflate(R.layout.fragment_new_outlet_list, container, false);
        ((MainActivity) getSFAFragmentActivity()).prepareScreen();
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getSFAFragmentActivity()).refreshScreen();
    }


}
