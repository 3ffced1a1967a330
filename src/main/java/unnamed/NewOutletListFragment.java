/*
 * Shows the outlets created on this device for the distributor code stored in preferences, and
 * lets the user open, edit, delete, export or start an order for them. onCreate reads preferences
 * and config into fields such as screenType, userType and otpRequired, and onCreateView then
 * builds the list in setupAdapter, so the fields must be set first. Taps, long presses and edit
 * buttons come back from the adapter by position and are checked against the retailer's sync
 * status and approval flag before a Bundle is passed to FragmentNavigator. The share menu item
 * reloads outlet and sales-force data, writes it to an .xls sheet with Apache POI and hands the
 * file to a share intent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.MovableFloatingActionButton;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * retailers is the list given to the adapter, and every click callback indexes it with the adapter
 * position it receives.
 */
public class NewOutletListFragment extends BaseFragment {
    private static final String TAG = NewOutletListFragment.class.getSimpleName();
    /**
     * When screenType equals this key, ignoring case, the list is in view mode: the add button is
     * hidden, and taps and edits open the outlet form instead of the order flow.
     */
    private String viewScreenKey = "viewScreen";
    /**
     * Filled only by shareRetailerList and read only by exportExcel; outlets are loaded with the
     * argument "N".
     */
    List<CustomerRecord> outlets = new ArrayList<>();
    List<SalesForceLevel> salesForceLevels = new ArrayList<>();
    private RecyclerView recyclerView;
    private RetailerListAdapter adapter;
    /**
     * Set in onCreateOptionsMenu, so it can still be null when setupAdapter or deleteRetailer
     * runs; each writer here checks for null first.
     */
    private TextView cartBadge = null;
    private CoordinatorLayout rootLayout;
    private TextView emptyView;
    private List<RetailerDetail> retailers;
    private ProductDbHelper dataStore;
    private PreferenceManager prefManager;
    private String userType;
    private String retailerCodeKey = "retailerCode";
    /**
     * Set from the "fragmentName" argument in onCreate, then passed on to the adapter and to every
     * outlet form Bundle.
     */
    private String screenType = "";
    /**
     * Passed as the remark for the visit location in takeOrderNavigate; no method here assigns it,
     * so it stays empty.
     */
    private String remarks = "";
    /**
     * True only when the NewOutletOTPValidation config value is "Y"; it is passed to the adapter.
     */
    private boolean otpRequired;

    /**
     * Returns an empty file with the given name in the app's external DCIM files directory. Any
     * entry already at that path is removed through AppUtils.deleteFile and created again, so the
     * write that follows starts from an empty file. IOException is thrown to the caller, which
     * shows a toast and stops the export.
     */
    private File createExportFile(String filename) throws IOException {
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
        // Only letters, digits, dot, underscore and ampersand are kept, so "retailer list:1.xls"
        // becomes "retailerlist1.xls".
        filename = filename.replaceAll("[^a-zA-Z0-9._&]", "");
        File PathSDcard = new File("" + getSFAFragmentActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM));
        File createNewFileSD = new File(PathSDcard, filename);
        if (!createNewFileSD.exists()) {
            createNewFileSD.mkdir();
        }
        if (!createNewFileSD.exists()) {
            createNewFileSD.createNewFile();
        } else {
            AppUtils.deleteFile(createNewFileSD);
            createNewFileSD.createNewFile();
        }
        return createNewFileSD;
    }

    // Approved outlets ("Z") are identified by their company customer code
    private String getCustomerCode2(int pos) {
        return "Z".equalsIgnoreCase(retailers.get(pos).getApprovedFlag())
                ? retailers.get(pos).getCmpCustomerCode()
                : retailers.get(pos).getStrCustomerCode();
    }

    /**
     * Order entry for one retailer. The sync check comes first and the approval flag second, so
     * only an unsynced retailer not flagged "R" reaches takeOrderNavigate. SalesHelper's
     * new-retailer-order flag is set for every unsynced retailer, rejected ones included.
     */
    private void takeOrder(int pos) {
        String mDistrCode = prefManager.getString("PREF_DISTRCODE");
        String mSmCode = prefManager.getString("PREF_SALESMANCODE");
        // Orders can be taken only for retailers that have not been synced yet. A rejected
        // retailer ("R") is stopped with a message.
        if (dataStore.isRetailerNotSynced(retailers.get(pos).getStrCustomerCode())) {
            SalesHelper.getInstance().setNewRetailerOrder(Boolean.TRUE);
            if ("R".equalsIgnoreCase(retailers.get(pos).getApprovedFlag())) {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.rejected_customers_not_take_order), Toast.LENGTH_SHORT);
            } else {
                SalesHelper.getInstance().setOrderStartDate(DateUtil.getCurrentDateTime());
                Bundle bundle = new Bundle();
                // putCustomerCode also writes PREF_CUSTOMERCODE, so the chosen code is stored in
                // preferences as well as in the Bundle.
                putCustomerCode(bundle, pos);
                bundle.putString("retailerName", retailers.get(pos).getStrRetailerName());
                bundle.putString("newRetailerRouteCode", retailers.get(pos).getStrRouteCode());
                bundle.putString("retailerType", retailers.get(pos).getApprovedFlag());
                bundle.putInt("NewRetailer", 1);
                String mRouteCode = retailers.get(pos).getStrRouteCode();
                // Visit tracking uses the local customer code, even when the Bundle carries the
                // company code of a "Z" outlet.
                final String mCustomerCode = retailers.get(pos).getStrCustomerCode();
                // takeOrderNavigate compares this config value with "Van Sales" to set the
                // van-sales flag for ISR users.
                final String key = dataStore.getConfigValue("ISROutlets");
                takeOrderNavigate(bundle,key,mDistrCode,mSmCode,mRouteCode,mCustomerCode,pos);
            }
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.once_sync_not_take_orders), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Data is read again on each share, so the export matches the current database. When there are
     * no outlets, nothing is written and a "No Data" toast appears.
     */
    private void shareRetailerList() {
        outlets = dataStore.getNewOutletRecords("N");
        salesForceLevels = dataStore.getSalesForceLevels();
        if (outlets.size() > 0) {
            exportExcel();
        } else {
            Toast.makeText(getSFAFragmentActivity(), "No Data", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.new_outlet_list_root_layout);
        recyclerView = view.findViewById(R.id.new_outlet_recyclerview);
        emptyView = view.findViewById(R.id.txtNoRecord);
        MovableFloatingActionButton fab = view.findViewById(R.id.add_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        // Only the visibility changes in view mode; the click listener below is still attached.
        if (screenType.equalsIgnoreCase(viewScreenKey)) {
            fab.setVisibility(View.GONE);
        }
        // openNewOutlet opens a blank NEW_OUTLET form.
        fab.setOnClickListener(this::openNewOutlet);
        setupAdapter();
    }

    /**
     * The outlet row and its details are deleted by the adapter's code for this position before
     * the item leaves the list. The badge is refreshed, and the empty view is shown once no items
     * remain.
     */
    private void deleteRetailer(int position, Dialog dialog, View view) {
        String customerCode = adapter.getCustomerCode(position);
        dataStore.deleteNewOutlet(customerCode);
        dataStore.deleteNewOutletDetails(customerCode);
        adapter.removeItem(position);
        // The count is read after removeItem. Deleting one of 3 rows leaves 2, and the badge shows
        // "2". Deleting the only row shows "00", the same placeholder onCreateOptionsMenu uses.
        int MyCount = adapter.getItemCount();
        if (MyCount > 0) {
            if (cartBadge != null)
                cartBadge.setText(String.valueOf(adapter.getItemCount()));
        } else {
            if (cartBadge != null)
                cartBadge.setText("00");
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Static because it uses no fragment state; the view parameter is there only so the method
     * fits the click-listener lambda.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Unlike openOutletForm, the Bundle carries no retailerCode, name or isFlag, only
     * newOutletState 1 and the screen type.
     */
    private  void openNewOutlet( View view) {
            Bundle bundle = new Bundle();
            bundle.putInt("newOutletState", 1);
            bundle.putString("screenType",screenType);
            SalesHelper.getInstance().setSelectedRetailer("");
            // This local variable hides the screenType field; the field's value was already put
            // into the Bundle above.
            ScreenType screenType = ScreenType.NEW_OUTLET;
            FragmentNavigator.getInstance().navigate(screenType, true, getSFAFragmentActivity(), bundle);

    }


    /**
     * Long-press handler. The delete dialog is offered only while the retailer is not yet synced,
     * and true is returned in both branches.
     */
    private boolean onItemDelete(View view, int position) {
        if (dataStore.isRetailerNotSynced(retailers.get(position).getStrCustomerCode())) {
            showDeleteDialog(position);
        }
        else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, "Once sync, not allow to delete", Toast.LENGTH_SHORT);
        }
        return true;
    }

    /**
     * The tap is routed through onRetailerClick, which chooses between the order flow and the
     * form.
     */
    private void onItemTap(View view, int position) {
        onRetailerClick(position);
    }

    private void onItemEditClick(View view, int position) {
        onEditRetailer(position);
    }

    /**
     * Loads retailers for the distributor code in preferences and gives each a verifiedFlag: "Y"
     * when otpVerified is a non-empty string, "N" when it is null or empty. The adapter is
     * attached to the RecyclerView only when it has items, but the listeners are set in both
     * cases.
     */
    private void setupAdapter() {
        String mDistrCode = prefManager.getString("PREF_DISTRCODE");
        // This empty list is replaced at once by the database result on the next line.
        retailers = new ArrayList<>();
        retailers = dataStore.getNewRetailerDetails(mDistrCode);
        for (RetailerDetail record : retailers) {
            if (record.getOtpVerified() != null && !record.getOtpVerified().isEmpty()) {
                record.setVerifiedFlag("Y");
            } else {
                record.setVerifiedFlag("N");
            }
        }
        // The fragment's otpRequired and screenType go to the adapter along with the list.
        adapter = new RetailerListAdapter( getActivity(), retailers,false, otpRequired,true,screenType);
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
            if (cartBadge != null) {
                cartBadge.setText(String.valueOf(adapter.getItemCount()));
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setLongClickListener(this::onItemDelete);
        adapter.setItemClickListener(this::onItemTap);
        adapter.setButtonClickListener(this::onItemEditClick);
    }

    /**
     * Opens NEW_OUTLET for an existing retailer. retailerCodeKey always holds the local customer
     * code, even for a "Z" outlet, and the approval flag goes in as isFlag. The navigate result
     * only selects which debug line is logged.
     */
    private void openOutletForm(int position) {
        Bundle bundle = new Bundle();
        bundle.putString(retailerCodeKey, retailers.get(position).getStrCustomerCode());
        bundle.putString("screenType",screenType);
        bundle.putString("retailerName", retailers.get(position).getStrRetailerName());
        bundle.putString("isFlag",retailers.get(position).getApprovedFlag());
        bundle.putInt("newOutletState", 1);
        SalesHelper.getInstance().setSelectedRetailer("");
        ScreenType screenType = ScreenType.NEW_OUTLET;
        if (FragmentNavigator.getInstance().navigate(screenType, true, getSFAFragmentActivity(), bundle)) {
            SalesHelper.getInstance().logDebug("NewOutlet", "fragment created ");
        } else
            SalesHelper.getInstance().logDebug("NewOutlet", "Error in creating fragment");
    }

    /**
     * Edit rules. If the retailer has an order (looked up with getCustomerCode2, so the company
     * code for "Z"), the form opens only in view mode. Without an order, an unsynced retailer
     * always opens, and a synced one opens only in view mode. Every other case shows a snackbar.
     */
    private void onEditRetailer(int position) {
        String customerCode = getCustomerCode2(position);
        if (dataStore.hasOrderForRetailer(customerCode)) {
            if (screenType.equalsIgnoreCase(viewScreenKey))
                openOutletForm(position);
            else MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.order_not_allow_to_edit), Toast.LENGTH_SHORT);
        } else {
            // The sync check uses the local customer code, unlike the order lookup above.
            if (dataStore.isRetailerNotSynced(retailers.get(position).getStrCustomerCode())) {
                openOutletForm(position);
            }
            else if (screenType.equalsIgnoreCase(viewScreenKey))
                openOutletForm(position);
            else MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.sync_not_allow_to_edit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Outside view mode a tap goes through the role checks in handleRetailerSelection; in view
     * mode it opens the outlet form.
     */
    private void onRetailerClick(int position) {
        if(!screenType.equalsIgnoreCase(viewScreenKey))
            handleRetailerSelection(position);
        else openOutletForm(position);
    }

    /**
     * Stores one supervisor link from the single PREF_SUPERVISOR_CODE string and does nothing when
     * that string is empty. notifySupervisors reads the same key as a list, and takeOrderNavigate
     * calls both, one after the other.
     */
    private void saveSupervisorData(String mDistrCode, String mSMCode, String routeCode, String customerCode) {
        if (!prefManager.getString("PREF_SUPERVISOR_CODE").isEmpty()) {
            boolean flag = dataStore.insertSupervisorData(prefManager.getString("PREF_CMP_CODE"),
                    mDistrCode, mSMCode, routeCode, prefManager.getString("PREF_SUPERVISOR_CODE"), customerCode);
            if (flag) {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.supervisor_data_Saved), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Role check before takeOrder. The customer name is saved first for any role. A DSR goes on
     * only when AddOutlet is "Y" and otherwise nothing happens. An ISR goes on unless ISROutlets
     * is "None" and otherwise sees order_approval_required. Any other user type does nothing.
     * Exceptions thrown anywhere in this chain are logged through SalesHelper and not rethrown.
     */
    private void handleRetailerSelection(int position) {
        try {
            String isrCanTakeOrders = dataStore.getConfigValue("ISROutlets");
            String addOutletPermission = dataStore.getConfigValue("AddOutlet");
            saveCustomerName(retailers.get(position).getStrRetailerName());
            if ("DSR".equalsIgnoreCase(userType)) {
                if (addOutletPermission.equalsIgnoreCase("Y")) {
                    takeOrder(position);
                }
            } else if ("ISR".equalsIgnoreCase(userType)) {

                    if (!"None".equalsIgnoreCase(isrCanTakeOrders)) {
                        takeOrder(position);
                    } else {
                        MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.order_approval_required), Toast.LENGTH_SHORT);
                    }

            }
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "onItemClick: " + e.getMessage(), e);
        }
    }

    /**
     * commit writes to preferences synchronously; its boolean result is not checked.
     */
    private void saveCustomerName(String name){
        SharedPreferences.Editor editor = PreferenceManager.getEditor(getSFAFragmentActivity());
        editor.putString("PREF_CUSTOMER_NAME", name);
        editor.commit();
    }
    public static void shareFile(Context context, File file) {
        Uri apkURI;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkURI = FileProvider.getUriForFile(context, "com.lantalio.productsfa.avl.fileprovider", file);
            } else {
                apkURI = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/x-excel");
            intent.putExtra(Intent.EXTRA_STREAM, apkURI);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.startActivity(intent);
            } else {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_excel)));
            }
        }
        catch (Exception e) {
            Log.e(TAG, "onShareClick: " + e.getMessage(), e);
        }
    }

    /**
     * Same choice as getCustomerCode2: the company code for "Z", and the local code otherwise,
     * including a null or empty flag. The same value goes to the Bundle and to PREF_CUSTOMERCODE.
     */
    private void putCustomerCode(Bundle bundle, int position) {
        if(retailers.get(position).getApprovedFlag() != null && !retailers.get(position).getApprovedFlag().isEmpty() &&
                "Z".equalsIgnoreCase(retailers.get(position).getApprovedFlag())) {
            bundle.putString(retailerCodeKey, retailers.get(position).getCmpCustomerCode());
            prefManager.putString("PREF_CUSTOMERCODE",retailers.get(position).getCmpCustomerCode());
        }
        else {
            bundle.putString(retailerCodeKey, retailers.get(position).getStrCustomerCode());
            prefManager.putString("PREF_CUSTOMERCODE",retailers.get(position).getStrCustomerCode());
        }
    }

    /**
     * The screen comes from AppHelper. A failed navigation is only logged, and the user sees no
     * message.
     */
    private void navigateWithPendingBundle(ScreenType nextScreen, Bundle bundle) {
        if (FragmentNavigator.getInstance().navigate(nextScreen, true, getSFAFragmentActivity(), bundle)) {
            SalesHelper.getInstance().logDebug("Pending fragment", "creating fragment");
        } else {
            SalesHelper.getInstance().logDebug("Pending fragment", "Error in creating fragment");
        }
    }

    /**
     * Runs only if either module check on the data store passes; otherwise it shows
     * distributor_approval_van_sales. Visit route, a TRACK031 visit event, a visit location with
     * 0.0, 0.0 coordinates and the sync date, supervisor links and start times are all written
     * before navigateWithPendingBundle, so they are stored even if navigation then fails.
     */
    private void takeOrderNavigate(Bundle bundle, String key, String mDistrCode, String mSmCode, String mRouteCode, String mCustomerCode, int position){
        boolean existOrderActivity = dataStore.isModuleEnabled(3, 2);
        if (existOrderActivity || dataStore.isModuleEnabled(3, 10)) {
            ScreenType nextScreen = AppHelper.getInstance().getNextScreen();
            bundle.putString("callingFragment", "3-2");
            // Defaults to false. It is set true only for an ISR when the ISROutlets value is "Van
            // Sales", ignoring case; the key has no effect for a DSR.
            bundle.putBoolean("isVanSalesOrder",false);
            if("ISR".equalsIgnoreCase(userType) &&
                    "Van Sales".equalsIgnoreCase(key)){

                bundle.putBoolean("isVanSalesOrder",true);
            }
            bundle.putString("moduleScreenNo", "3-2");
            dataStore.saveVisitRoute(mDistrCode, mSmCode, mRouteCode, mCustomerCode);
            VisitTrackEvent visitTrackEvent = new VisitTrackEvent(dataStore, mCustomerCode, "TRACK031");
            visitTrackEvent.trackVisit();
            dataStore.insertVisitLocation(mDistrCode, mSmCode, mRouteCode, mCustomerCode, remarks, 0.0, 0.0, dataStore.getSyncDate());

            saveSupervisorData(mDistrCode, mSmCode, mRouteCode, mCustomerCode);
            notifySupervisors(mDistrCode, mSmCode, mRouteCode, mCustomerCode);
            // The start time is kept twice: as a string in preferences and as a long in
            // SalesHelper.
            prefManager.putString("pref_start_time_long", String.valueOf(System.currentTimeMillis()));
            SalesHelper.getInstance().setStartTime(System.currentTimeMillis());
            SalesHelper.getInstance().setOrderStartDate(DateUtil.getCurrentDateTime());
            // A non-numeric latitude or longitude makes Double.valueOf throw.
            // handleRetailerSelection catches and logs the exception, and the visit records above
            // are already stored by then.
            SalesHelper.getInstance().setLatitude(Double.valueOf(retailers.get(position).getLatitude()));
            SalesHelper.getInstance().setLongitude(Double.valueOf(retailers.get(position).getLongitude()));
            navigateWithPendingBundle(nextScreen, bundle);
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.distributor_approval_van_sales), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds one .xls sheet named OutletList, closed by try-with-resources. The header has a Code
     * and a Name column for each sales-force level, followed by 14 fixed columns. With 3 levels,
     * the fixed block starts at column 6 and Approval Status ends at column 19. If the file cannot
     * be created, "Not OK" is shown and the export stops; other exceptions are only logged at
     * debug level.
     */
    private void exportExcel() {
        try (Workbook wbSettings = new HSSFWorkbook()) {

            Sheet sheet1 = wbSettings.createSheet("OutletList");

            Row columnRow = sheet1.createRow(0);
            int i = 0;
            for (int colData = 0; colData < salesForceLevels.size(); colData++) {
                columnRow.createCell(i).setCellValue(salesForceLevels.get(colData).getSflevelName() + " Code");
                i++;
                columnRow.createCell(i).setCellValue(salesForceLevels.get(colData).getSflevelName() + " Name");
                i++;
            }
            // Each cell post-increments i except the last, which leaves i on the final column
            // index.
            columnRow.createCell(i++).setCellValue("State Name");
            columnRow.createCell(i++).setCellValue("Distributor Code");
            columnRow.createCell(i++).setCellValue("DSR Code");
            columnRow.createCell(i++).setCellValue("DSR Name");
            columnRow.createCell(i++).setCellValue("Outlet Code");
            columnRow.createCell(i++).setCellValue("Outlet Name");
            columnRow.createCell(i++).setCellValue("Outlet Address");
            columnRow.createCell(i++).setCellValue("Phone Number");
            columnRow.createCell(i++).setCellValue("Outlet Status");
            columnRow.createCell(i++).setCellValue("Reason for Manual Selection");
            columnRow.createCell(i++).setCellValue("Approver Code");
            columnRow.createCell(i++).setCellValue("Approver Name");
            columnRow.createCell(i++).setCellValue("Approver Designation");
            columnRow.createCell(i).setCellValue("Approval Status");
            // The net result is a width of 6000 units (1/256 of a character each) for every column
            // from 0 to 122, column 0 included, since the second call overrides the first.
            for (int colData = 0; colData < 123; colData++) {
                sheet1.setColumnWidth(0, 4000);
                sheet1.setColumnWidth(colData, 6000);
            }

            // Reset so that each data row starts at column 0 and lines up with the header.
            i = 0;

            for (int k = 0; k < outlets.size(); k++) {
                Row row1 = sheet1.createRow(k + 1);
                // The three address parts are joined with single spaces; string concatenation
                // writes a null part as the text "null".
                String address = outlets.get(k).getRetailerAddr1() + " " + outlets.get(k).getRetailerAddr2() + " " + outlets.get(k).getRetailerAddr3();

                // Every outlet row gets the same sales-force codes and names, taken from the level
                // list and not from the outlet.
                for (int colData = 0; colData < salesForceLevels.size(); colData++) {
                    row1.createCell(i).setCellValue(salesForceLevels.get(colData).getSalesForceCode());
                    i++;
                    row1.createCell(i).setCellValue(salesForceLevels.get(colData).getSalesForceName());
                    i++;
                }
                // The state name is looked up in the database for each row from the outlet's GST
                // state code.
                row1.createCell(i++).setCellValue(dataStore.getStateName(outlets.get(k).getGstStateCode()));
                row1.createCell(i++).setCellValue(outlets.get(k).getDistrCode());
                row1.createCell(i++).setCellValue(outlets.get(k).getSalesmanCode());
                // DSR Name comes from the logged-in user's name in preferences, not from the
                // outlet record.
                row1.createCell(i++).setCellValue(prefManager.getString("pref_user_name"));
                row1.createCell(i++).setCellValue(outlets.get(k).getCustomerCode());
                row1.createCell(i++).setCellValue(outlets.get(k).getCustomerName());
                row1.createCell(i++).setCellValue(address);
                row1.createCell(i++).setCellValue(outlets.get(k).getMobile());
                // Outlet Status is always the constant "N", and the four approver cells that
                // follow are always empty strings.
                row1.createCell(i++).setCellValue("N");
                row1.createCell(i++).setCellValue(outlets.get(k).getMenuReason());
                row1.createCell(i++).setCellValue("");
                row1.createCell(i++).setCellValue("");
                row1.createCell(i++).setCellValue("");
                row1.createCell(i).setCellValue("");

                // The same column widths are applied again for each outlet row.
                for (int colData = 0; colData < 123; colData++) {
                    sheet1.setColumnWidth(0, 4000);
                    sheet1.setColumnWidth(colData, 6000);
                }
                i = 0;
            }
            File f = null;
            try {
                // The millisecond timestamp gives each export a different name, and all of its
                // characters pass the filter in createExportFile.
                String filename = "retailerList_" + System.currentTimeMillis() + ".xls";
                f = createExportFile(filename);
            } catch (IOException ignored) {
                Log.e(TAG, "Exp: " + ignored);
                Toast.makeText(getSFAFragmentActivity(), "Not OK", Toast.LENGTH_LONG).show();
                return;
            }
            // shareFile is called only after the workbook has been written, and the stream is
            // closed after it returns.
            try (FileOutputStream fos = new FileOutputStream(f.getPath())) {
                wbSettings.write(fos);
                shareFile(getSFAFragmentActivity(), f);
            } catch (IOException e) {
                Log.e(TAG, "Exp: " + e);
                Toast.makeText(getSFAFragmentActivity(), "Not OK", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, e.getMessage());
        }
    }

    /**
     * The confirm dialog cannot be closed by the back button or an outside touch, so only Yes
     * (deleteRetailer) or No (dismissDialog) closes it. position is captured when the dialog is
     * shown.
     */
    private void showDeleteDialog(final int position) {
        final Dialog mDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.msg_dialog);
        TextView dialogMessage = mDialog.findViewById(R.id.alert_msg);
        TextView diloagTitle = mDialog.findViewById(R.id.alert_title);
        Button btnOk = mDialog.findViewById(R.id.alert_ok_btn);
        Button btnCancel = mDialog.findViewById(R.id.alert_cancel_btn);


        diloagTitle.setText(R.string.delete);
        dialogMessage.setText(R.string.delete_msg);
        btnOk.setText(R.string.yes);
        btnCancel.setText(R.string.no);


        btnOk.setOnClickListener(view -> deleteRetailer(position, mDialog, view));
        btnCancel.setOnClickListener(view -> dismissDialog(mDialog, view));

        mDialog.show();
    }

    /**
     * Inserts a supervisor link for each non-empty entry of the PREF_SUPERVISOR_CODE list,
     * converting each entry with toString. A null or empty list inserts nothing. One snackbar is
     * shown if at least one insert succeeds. For example, the entries "a", "" and "b" with only
     * "b" stored still show it once.
     */
    private void notifySupervisors(String mDistrCode, String mSmCode, String routeCode, String customerCode) {
        List<String> supervisorsIds = new ArrayList<>();
        if (prefManager.getList("PREF_SUPERVISOR_CODE") != null &&
                !prefManager.getList("PREF_SUPERVISOR_CODE").isEmpty()) {
            for (int i = 0; i < prefManager.getList("PREF_SUPERVISOR_CODE").size(); i++) {
                supervisorsIds.add(prefManager.getList("PREF_SUPERVISOR_CODE").get(i).toString());
            }
        }
        boolean dbStored = false;
        for (String supId : supervisorsIds) {
            if (!supId.isEmpty()) {
                boolean flag = dataStore.insertSupervisorData(prefManager.getString("PREF_CMP_CODE"),
                        mDistrCode, mSmCode, routeCode, supId, customerCode);
                if (flag) {
                    dbStored = true;
                }
            }
        }
        if (dbStored) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.supervisor_data_Saved), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Besides reading the screen type, user type and OTP config, this clears the selected
        // products, route and retailer left in SalesHelper.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        dataStore = ProductDbHelper.getInstance(getActivity());
        prefManager = PreferenceManager.getInstance();
        if (getArguments() != null) {
            screenType = getArguments().getString("fragmentName");
        }
        if (SalesHelper.getInstance().getSelectedProducts() != null) {
            SalesHelper.getInstance().getSelectedProducts().clear();
        }
        SalesHelper.getInstance().setSelectedRoute("");
        SalesHelper.getInstance().setSelectedRetailer("");
        // PREF_CUSTOMERCODE is cleared for every logged-in user type except "OTC", ignoring case.
        if (!"OTC".equalsIgnoreCase(prefManager.getString("pref_logged_in_user_type"))) {
            prefManager.putString("PREF_CUSTOMERCODE", "");
        }
        userType = prefManager.getString("pref_user_type");
        // Any value other than "Y", ignoring case, turns OTP off.
        otpRequired = dataStore.getConfigValue("NewOutletOTPValidation")
                .equalsIgnoreCase("Y");
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menu.clear removes any items already in the menu before this fragment's menu is
        // inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_new_count, menu);
        MenuItem countMenuItem = menu.findItem(R.id.count_bubble);
        countMenuItem.setActionView(R.layout.coverage_msg_v1);
        View view = countMenuItem.getActionView();
        cartBadge = view.findViewById(R.id.coverage_txt);
        // The adapter can still be null here, so the badge falls back to "00" until there are
        // items.
        if ((adapter != null) && (adapter.getItemCount() > 0)) {
            cartBadge.setText(String.valueOf(adapter.getItemCount()));
        } else {
            cartBadge.setText("00");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is returned, and initViews and saveCustomerName are skipped.
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_new_outlet_list, container, false);
        // The cast requires the host activity to be a MainActivity; the toolbar is refreshed again
        // in onResume.
        MainActivity mainActivity = ((MainActivity) getSFAFragmentActivity());
        mainActivity.updateToolbar();
        initViews(rootView);
        // The saved customer name is cleared each time the view is built; handleRetailerSelection
        // sets it again on a tap.
        saveCustomerName("");
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_share) {
            shareRetailerList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a granted first result runs the export again; any other code,
        // an empty result or a denial shows "Permission Denied".
        if ((requestCode == 1) && (grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            shareRetailerList();
        } else {
            Toast.makeText(getSFAFragmentActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = ((MainActivity) getSFAFragmentActivity());
        mainActivity.updateToolbar();
    }

}
