/*
 * Runs an Android expense-entry screen: the user picks a date, an expense reason and an amount,
 * can attach a photo, and adds or edits entries in the in-memory reports list shown in a
 * RecyclerView. On view creation it binds the views and loads the stored expenses. It then asks
 * the server for market-visit status, and that response's callback fills the reason spinner. For
 * CMP users, amounts already paid per date and reason are kept in reasonCalculatedamount and
 * checked against a cap read from the local database, so an entry that would pass the remaining
 * allowance is refused. Submitting saves the list to the database on a background thread; for CMP
 * users uploadRunnable is then posted to the main thread, which builds JSON from the database and
 * uploads it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment to edit/view and select expences
 */

public class ExpenseFragment extends BaseFragment implements View.OnClickListener, ExpenseActionListener, IntentLauncher.ResultListener, UriPickerTask.Listener {

    private final String TAG = ExpenseFragment.class.getSimpleName();

    private TextView dateText, totalText;
    private EditText amountEdit;
    /**
     * All three start at -1, meaning no date has been chosen yet. selectedMonth is zero-based like
     * Calendar.MONTH: onDateSet stores month - 1 after adding one for display.
     */
    private int selectedYear = -1, selectedMonth = -1, selectedDay = -1;
    private Spinner reasonSpinner;
    private RecyclerView expenseList;
    /**
     * Entries shown in the list. loadTotals replaces this list with database rows, addExpense
     * appends to it, updateExpense replaces the item at clickedIndex, and saveExpensesLocally
     * writes it back. The adapter is built over this same list object, so clearing it empties the
     * visible list.
     */
    private List<ExpenseRecord> reports = new ArrayList<>();
    private ExpensesAdapter reportAdapter;
    private Button addButton, summaryButton;
    private TextView emptyText, noSpinnerText;
    private DatabaseHelper2 databaseHelper2;
    private PreferenceManager preferenceManager;
    private ImageView capturedImage;
    private ConstraintLayout containerLayout;
    /**
     * Set on the executor thread by saveExpensesLocally and read by handleUploadStatus after
     * uploadRunnable is posted to the main thread.
     */
    private Boolean dbInsetStatus = false;
    private ActivityLauncher<Intent, ActivityResult> launcher;
    /**
     * total is the running sum shown in totalText. addExpense and updateExpense change it, onValue
     * lowers it, and clearAllExpenses and openSummary reset it. amount is the cap for the current
     * reason, station and date, read with getTotalAmount, or 0.0 when no cap applies.
     */
    private double total = 0.0, amount = 0.0;
    /**
     * Result of isClaimPending for the current reason. A cap is looked up only when this is true
     * and a station code is known.
     */
    private boolean calculatedAmount = false;
    /**
     * Position in reports of the entry being edited. onResult sets it and resetForm puts it back
     * to -1.
     */
    private int clickedIndex = -1;
    /**
     * MessageFormat pattern: {0} takes the currency symbol and {1} the formatted total, so "$" and
     * "12.50" give "$12.50".
     */
    private String currencySymbolAndTotalPattern = "{0}{1}";
    private List<String> reasonCodeList;
    /**
     * Outer key is the display date string as shown in dateText (dd-MM-yyyy); inner key is a
     * reason code; the value is the amount already used against that reason on that date.
     * fetchExpenseDetail seeds it from server paid amounts, adds and edits raise it, and onEvent
     * lowers it.
     */
    private Map<String, Map<String, Double>> reasonCalculatedamount = new HashMap<>();
    /**
     * Working handle on one inner map. It is usually the same object already stored in
     * reasonCalculatedamount, so a put on it changes the outer map directly; the put back into the
     * outer map that follows only re-stores the same object.
     */
    private Map<String, Double> amountPerReason = new HashMap<>();
    /**
     * Last date chosen in the picker, starting at today. refreshExpenseList writes it back into
     * dateText.
     */
    private String currentDate = DateUtils.getToday();
    private Handler uiHandler;
    /**
     * yyyy-MM-dd form of the most recently converted display date. loadReasons,
     * fetchExpenseDetail, validateAndAdd and fetchPjpPlan set it, and cap lookups use whichever of
     * them ran last.
     */
    private String date = "";
    /**
     * planRequired is true when the ExpenseWithPJP setting is Y. pjpAvailable is set only by
     * fetchPjpPlan and gates adding for CMP users when a plan is required.
     */
    private boolean planRequired = false;
    private boolean pjpAvailable = false;
    /**
     * When this is Y for a CMP user, loadReasons offers only reasons that have a nonzero allowance
     * for the planned station.
     */
    private String restrictExpenseFlag = "";
    /**
     * Set by onResult when it moves the spinner to a different position. The selection event that
     * follows then clears the flag and does nothing else, instead of leaving edit mode and
     * refetching.
     */
    private boolean hasReason = false;
    /**
     * expenseFlg is true when the last add or edit found a positive cap, and onEvent adjusts the
     * usage map only then. expenseZeroCount holds the market-visit status; CMP users can add
     * expenses and fetch plans only when it is true.
     */
    private boolean expenseFlg = false, expenseZeroCount = false;
    private Uri imageUri;
    private File tempImageFile;
    /**
     * base64 is the encoded image that will be attached to the next add or edit; resetForm and
     * refreshExpenseList clear it. reasonCode is the code chosen in validateAndAdd or onResult.
     * distrCode, isPlanned and stationCode come from the first market-plan row.
     */
    private String base64, reasonCode = "", distrCode, isPlanned, stationCode;

    /**
     * uploadRunnable is final and refers to an instance method, so it is assigned here.
     * startUpload posts this same instance and onDetach removes it, and removeCallbacks only
     * matches the identical Runnable.
     */
    public ExpenseFragment() {
        uploadRunnable = this::handleUploadStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher must exist before openGallery or launchCustomCamera runs. Results come back
        // to this fragment through the onResult(int, int, Intent) callback.
        launcher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        databaseHelper2 = DatabaseHelper2.getInstance(getActivity());
        preferenceManager = PreferenceManager.getInstance();

        setHasOptionsMenu(true);
        // The host is cast to MainActivity, so a host of any other type throws ClassCastException;
        // the null check covers a fragment that is not attached.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.onFragmentCreated();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops items that other fragments added before the main menu is inflated;
        // only the login action is then hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_salesman_expences_v1, container, false);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides the soft keyboard for the host window and removes any pending upload post, so
        // handleUploadStatus cannot run after detach. uiHandler stays null until startUpload first
        // runs.
        getSFAFragmentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (uiHandler != null) {
            uiHandler.removeCallbacks(uploadRunnable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {

            // If binding fails, the error is only logged and the market-status request below still
            // goes out.
            bindViews(view);
        } catch (Exception e) {
            Log.e("initiate", e.toString());
        }
        // The reason spinner is filled only in this request's callback, so when the device is
        // offline no reasons are loaded.
        fetchMarketStatus(); // Marketstatus(True/false) API fetched
    }


    /**
     * Views must be found before loadTotals runs, because it writes to summaryButton, totalText
     * and amountEdit.
     */
    private void bindViews(View view) {

        containerLayout = view.findViewById(R.id.exp_root_layout);
        totalText = view.findViewById(R.id.tot_expenses_amount_txt);
        amountEdit = view.findViewById(R.id.expenses_amount_edit);
        reasonSpinner = view.findViewById(R.id.expenses_spinner);
        noSpinnerText = view.findViewById(R.id.noSpinnerVal);
        addButton = view.findViewById(R.id.expenses_add_btn);
        Button uploadButton = view.findViewById(R.id.exp_submit_btn);
        summaryButton = view.findViewById(R.id.exp_summary_btn);
        dateText = view.findViewById(R.id.expenses_date_txt);
        emptyText = view.findViewById(R.id.expenses_empty_txt);
        expenseList = view.findViewById(R.id.expenses_recyclerview);
        expenseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        capturedImage = view.findViewById(R.id.expenses_camera_img);
        addButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        summaryButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
        capturedImage.setOnClickListener(this);
        // The display date string is later parsed as dd-MM-yyyy by DateUtils.convertFormat in
        // several methods.
        dateText.setText(DateUtils.getToday());

        // Read once per bind; it decides whether adding needs an available plan and whether
        // fetchPjpPlan takes the station from the plan.
        planRequired = databaseHelper2.lookupStringByKey("ExpenseWithPJP").equalsIgnoreCase("Y");

        if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {
            // For CMP users, amounts already paid for today are fetched at once, so
            // reasonCalculatedamount is seeded before the first add.
            fetchExpenseDetail(dateText.getText().toString());
        }

        // On a first bind all three fields are still -1 and are set to today; showDatePicker
        // overwrites them again each time it opens.
        if (selectedDay == -1 || selectedMonth == -1 || selectedYear == -1) {
            initDateToToday();
        }

        loadTotals();
    }

    private void initDateToToday() {
        final Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH);
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Picks the company or the salesman expense set by user type and adds each amount to total,
     * which starts at 0.0. For example, stored amounts of 100.0 and 25.5 make total 125.5, shown
     * as the currency symbol followed by "125.50".
     */
    private void loadTotals() {
        String displayTotal = "0";

        restrictExpenseFlag = databaseHelper2.lookupStringByKey("RestrictExpenseBasedOnAllowance");
        final String distrCode = preferenceManager.getString("PREF_DISTRCODE");
        final String cmpCode = preferenceManager.getString("PREF_CMP_CODE");

        if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {
            summaryButton.setVisibility(View.VISIBLE);
            // Company expenses are keyed by company code, user code and mapped code; other users'
            // expenses are keyed by company, distributor and salesman code.
            reports = databaseHelper2.loadCompanyExpenses(cmpCode, preferenceManager.getString("pref_user_code"), preferenceManager.getString("pref_mapped_code"));
        } else {
            summaryButton.setVisibility(View.GONE);
            reports = databaseHelper2.loadSalesmanExpenses(cmpCode, distrCode, preferenceManager.getString("PREF_SALESMANCODE"));
        }

        if (!reports.isEmpty()) {
            for (ExpenseRecord r : reports) {
                total += r.getAmount();
            }
        }

        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
        displayTotal = String.format(Locale.ENGLISH, "%.2f", total);

        totalText.setText(MessageFormat.format(currencySymbolAndTotalPattern, AppUtils.getInstance().getCurrencySymbol(), displayTotal));
        amountEdit.setText("");
    }

    /**
     * Writes the list to the company table or the salesman table depending on user type; an empty
     * or null list writes nothing. It returns true whenever it completes, so handleUploadStatus
     * goes on to the upload.
     */
    private Boolean saveExpensesLocally() {
        if (reports != null && !reports.isEmpty()) {
            if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {
                databaseHelper2.saveReports(reports);
            } else {
                databaseHelper2.saveSalesmanExpenses(reports);
            }

        }
        return true;
    }

    /**
     * Builds two parallel lists, names for the spinner and codes in reasonCodeList, in the same
     * order. Code elsewhere turns the spinner's selected position into a code with
     * reasonCodeList.get(position), so the two must stay index-aligned.
     */
    private void loadReasons(String updatedDate) {
        List<String> expenseNames = new ArrayList<>();
        reasonCodeList = new ArrayList<>();
        // Load the reasons
        final List<ReasonEntry> expences = databaseHelper2.getMasterRows("m_leaveReasons");
        // Turns the dd-MM-yyyy display date into yyyy-MM-dd for the allowance lookups below.
        date = DateUtils.convertFormat(updatedDate, "dd-MM-yyyy", "yyyy-MM-dd");
        restrictExpenseFlag = databaseHelper2.lookupStringByKey("RestrictExpenseBasedOnAllowance");

        // With the restriction on for a CMP user, only reasons whose allowance for the first
        // plan's station on this date is nonzero are offered. The plans are whatever the last plan
        // request left in DataSyncManager; with no plans, no reason is added.
        if (restrictExpenseFlag.equalsIgnoreCase("Y") && "CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {
            List<PjpApprovalStatus> marketPlanPojo = DataSyncManager.getInstance().getMarketPlans();
            if (!marketPlanPojo.isEmpty()) {
                stationCode = marketPlanPojo.get(0).getStationCode();
                for (ReasonEntry e : expences) {
                    if (databaseHelper2.getTotalAmount(e.getReasonCode(), stationCode, date) != 0) {
                        expenseNames.add(e.getReasonName());
                        reasonCodeList.add(e.getReasonCode());
                    }
                }
            }
            // With no eligible reason, the entry controls are disabled and the amount is set to
            // "0", a value onClick also rejects.
            if (!reasonCodeList.isEmpty()) {
                reasonSpinner.setVisibility(View.VISIBLE);
                amountEdit.setEnabled(true);
                capturedImage.setEnabled(true);
                addButton.setEnabled(true);
                noSpinnerText.setVisibility(View.GONE);
            } else {
                reasonSpinner.setVisibility(View.GONE);
                noSpinnerText.setVisibility(View.VISIBLE);
                amountEdit.setEnabled(false);
                amountEdit.setText("0");
                capturedImage.setEnabled(false);
                addButton.setEnabled(false);
            }
        } else {
            // Without the restriction, every master reason is offered.
            for (ReasonEntry e : expences) {
                expenseNames.add(e.getReasonName());
                reasonCodeList.add(e.getReasonCode());
            }
        }

        if (!reasonCodeList.isEmpty()) {
            // The SpinnerSetup callback is empty; selection is handled by the item listener set
            // next.
            new SpinnerSetup(getSFAFragmentActivity(), expenseNames, reasonSpinner).setListener(position -> {

            });

            reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For CMP users, choosing a reason returns the button to add mode and
                    // refetches paid amounts. If the market was visited, it also fetches the plan
                    // and prefills the remaining allowance for the new reason through
                    // checkCalculatedAmount.
                    if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {
                        if (!hasReason) {
                            addButton.setText(R.string.add);
                            addButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_btn_red));
                            fetchExpenseDetail(dateText.getText().toString());

                            if (expenseZeroCount) {
                                fetchPjpPlan(dateText.getText().toString(), reasonCodeList.get(reasonSpinner.getSelectedItemPosition()), false);
                            } else {
                                MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, "Market not visited", Snackbar.LENGTH_SHORT);
                            }
                        } else {
                            // Consumes the one selection event caused by onResult and clears the
                            // flag, so later user selections are handled normally.
                            hasReason = false;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // Check if any reports are stored locally - salesman wise
        if (!reports.isEmpty()) {
            // Shows the locally stored entries once the reasons are in place.
            refreshExpenseList(reports);
        }
    }

    /**
     * Creates a new adapter over the given list on every call but attaches it only when it has
     * items. While entries exist, the summary button is dimmed and not clickable; onUploadResponse
     * and onSelected turn it back on.
     */
    private void refreshExpenseList(List<ExpenseRecord> reports) {
        reportAdapter = new ExpensesAdapter(reports, this, getContext(), preferenceManager);
        if (reportAdapter.getItemCount() > 0) {
            expenseList.setAdapter(reportAdapter);

            emptyText.setVisibility(View.GONE);
            summaryButton.setAlpha(0.25f);// dim the summary button while unsubmitted expenses exist
            summaryButton.setClickable(false);


        } else {
            emptyText.setVisibility(View.VISIBLE);
            summaryButton.setAlpha(1f);
            summaryButton.setClickable(true);
        }


        // Keeps the captured-image look when SalesHelper still holds an image that has not been
        // taken into base64.
        if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
            capturedImage.setBackgroundResource(R.drawable.camera_capture_done_bg);
        }

        // Puts back the last picked date, so after editing an entry from another date the field
        // shows the picked date again.
        dateText.setText(currentDate);
        // Clearing base64 keeps an attached image on one entry only.
        base64 = "";

    }

    /**
     * Builds an ExpenseRecord from the form and appends it when the date is set and the amount
     * field is not empty. salConfNo holds PREF_SALESMANCODE and salesmanCode holds PREF_DISTRCODE;
     * for non-CMP users they go to setSalesmanCode and setDistrCode respectively.
     */
    private void addExpense() {
        String salConfNo = preferenceManager.getString("PREF_SALESMANCODE");
        String salesmanCode = preferenceManager.getString("PREF_DISTRCODE");

        String cmpCode = preferenceManager.getString("PREF_CMP_CODE");
        // Needs a filled spinner; validateAndAdd returns early when reasonCodeList is empty.
        String reasonName = reasonSpinner.getSelectedItem().toString();

        Log.e(TAG, "slab avail :" + calculatedAmount);
        String amounts = amountEdit.getText().toString();

        Log.e(TAG, "expense total " + total + ":" + amounts);
        // The date must be neither the placeholder text nor empty, and the amount must be
        // non-empty; otherwise the mandatory-fields message is shown.
        if (!dateText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_date_range)) && !dateText.getText().toString().isEmpty() && amounts.length() > 0) {
            final ExpenseRecord rp = new ExpenseRecord();
            rp.setReasonName(reasonName);
            rp.setReasonCode(reasonCode);
            rp.setAmount(Double.parseDouble(amounts));
            rp.setIsPlanned(isPlanned);
            // A null or empty station is stored as an empty string.
            if (stationCode == null || stationCode.equalsIgnoreCase("")) {
                rp.setStationCode("");
            } else {
                rp.setStationCode(stationCode);
            }
            // A cap applies only when isClaimPending is true for this reason and a station is
            // known. The lookup uses the date field as last converted.
            calculatedAmount = databaseHelper2.isClaimPending(reasonCode, "E", "Y");
            if (calculatedAmount && stationCode != null && !stationCode.equalsIgnoreCase("")) {
                amount = databaseHelper2.getTotalAmount(reasonCode, stationCode, date);
            } else {
                amount = 0.0;
            }
            // A positive cap is stored on the record as its calculated amount and turns on the
            // capped path below.
            if (amount > 0) {
                rp.setCalExpAmount(amount);
                expenseFlg = true;
            } else {
                rp.setCalExpAmount(0);
                expenseFlg = false;
            }
            rp.setDateStr(dateText.getText().toString());
            rp.setCmpCode(cmpCode);
            if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {
                rp.setDistrCode(preferenceManager.getString("pref_user_code"));
                rp.setSalesmanCode(preferenceManager.getString("pref_mapped_code"));

            } else {
                rp.setDistrCode(salesmanCode);
                rp.setSalesmanCode(salConfNo);

            }
            rp.setReportDate(DateUtils.getToday());
            // Each entry gets a random UUID as its reference number, so repeated entries with the
            // same data stay distinct.
            rp.setRefNo(java.util.UUID.randomUUID().toString()); // Random string
            rp.setImage(base64);
            if (expenseFlg) {
                double amt = 0;
                // amt becomes the amount already used for this date and reason, or stays 0 when
                // there is none.
                if (reasonCalculatedamount.containsKey(dateText.getText().toString()) && reasonCalculatedamount.get(dateText.getText().toString()).get(reasonCodeList.get(reasonSpinner.getSelectedItemPosition())) != null) {
                    amt = reasonCalculatedamount.get(dateText.getText().toString()).get(reasonCodeList.get(reasonSpinner.getSelectedItemPosition()));
                }
                // Accepted only when the new amount plus what is already used fits the cap. With a
                // cap of 500 and 300 used, entering 150 gives 450, which is accepted; entering 250
                // gives 550, which is refused.
                if (amount >= Double.parseDouble(amounts) && amount >= (Double.valueOf(amounts) + amt)) {
                    if (amt != 0) {
                        // The usage entry grows by the new amount, e.g. 300 + 150 = 450, and the
                        // field then shows the remainder, 500 - 450 = 50.
                        if (reasonCalculatedamount.get(dateText.getText().toString()).containsKey(reasonCodeList.get(reasonSpinner.getSelectedItemPosition()))) {
                            amountPerReason = reasonCalculatedamount.get(dateText.getText().toString());
                            amt = amt + Double.parseDouble(amounts);
                            amountPerReason.put(reasonCodeList.get(reasonSpinner.getSelectedItemPosition()), amt);
                            // replace the updated map
                            reasonCalculatedamount.put(dateText.getText().toString(), amountPerReason);
                            // Update the edit text
                            String remainingAmount = String.valueOf((int) amount - (int) amt);
                            amountEdit.setText(remainingAmount);
                        }
                    } else {
                        // Add new entry
                        amountPerReason = reasonCalculatedamount.containsKey(dateText.getText().toString()) ? reasonCalculatedamount.get(dateText.getText().toString()) : new HashMap<>();
                        amountPerReason.put(reasonCodeList.get(reasonSpinner.getSelectedItemPosition()), Double.valueOf(amounts));
                        // update the reason map
                        reasonCalculatedamount.put(dateText.getText().toString(), amountPerReason);
                        // Update the edit text
                        String remainingAmount = String.valueOf(((int) amount) - ((int) Double.parseDouble(amounts)));
                        amountEdit.setText(remainingAmount);
                    }
                    // Only an accepted entry is appended; the list is redrawn and the total raised
                    // by the entered amount.
                    reports.add(rp);
                    refreshExpenseList(reports);

                    // Update the total
                    total += Double.parseDouble(amounts);
                    totalText.setText(MessageFormat.format(currencySymbolAndTotalPattern, AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.ENGLISH, "%.2f", total)));

                } else {
                    // On refusal nothing is appended, the field is set to 0 and the quota message
                    // is shown.
                    amountEdit.setText(String.valueOf(0));
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.add_expense_amt_quota_exceeded), Snackbar.LENGTH_SHORT);

                }
            } else {
                // Without a cap the entry is appended with no limit check.
                amountEdit.setText("");
                reports.add(rp);
                refreshExpenseList(reports);
                // Update the total
                total += Double.parseDouble(amounts);
                totalText.setText(MessageFormat.format(currencySymbolAndTotalPattern, AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.ENGLISH, "%.2f", total)));
            }
        } else {
            MessageUtils.showSnackbar(getActivity(), containerLayout, getResources().getString(R.string.all_fields_are_mandatory), Snackbar.LENGTH_LONG);
        }
        // resetForm runs on every path, including refusals and failed validation. It clears the
        // amount only when amount is 0, so after a capped add the remaining allowance stays in the
        // field.
        resetForm();
        refreshExpenseList(reports);
    }

    /**
     * Leaves edit mode, drops the attached image here and in SalesHelper, and hides the keyboard
     * through both SalesHelper and InputMethodManager. Only when no cap is in effect does it also
     * clear the amount and reset the date to today.
     */
    private void resetForm() {
        clickedIndex = -1;
        addButton.setText(R.string.add);
        addButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_btn_red));
        base64 = "";
        capturedImage.setBackgroundResource(R.drawable.circle_bg_expense_capture);
        SalesHelper.getInstance().hideKeyboard(getSFAFragmentActivity());
        if (amount == 0) {
            amountEdit.setText("");
            dateText.setText(DateUtils.getToday());
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
        }
        SalesHelper.getInstance().setImageBase64("");
    }

    /**
     * Runs after a successful upload: zeroes the total, empties the shared list so the adapter
     * shows nothing, forgets all per-date usage and selects the first reason. CMP users then
     * refetch paid amounts for the shown date.
     */
    private void clearAllExpenses() {
        total = 0.0;
        totalText.setText(MessageFormat.format(currencySymbolAndTotalPattern, AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.ENGLISH, "%.2f", total)));
        reports.clear();
        expenseList.getAdapter().notifyDataSetChanged(); // Notify that underlying dataset is changed
        reasonCalculatedamount.clear();
        // amountPerReason may be the same map as an inner entry that was just dropped from
        // reasonCalculatedamount; clearing it empties that map as well.
        amountPerReason.clear();
        reasonSpinner.setSelection(0);
        if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {
            fetchExpenseDetail(dateText.getText().toString());
        }
    }

    /**
     * Handle various click events. In this screen, the following key actions are performed
     * 1) Date click - Open a date picker to set the date for expenses
     * 2) Add a salesman expense given expense title, expense amount and expense date
     * 3) Open the image capture dialog
     * 4) Submit the expenses
     * 5) Move to summary screen
     *
     * @param v the calling view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.expenses_date_txt) {
            // Show the date picker
            showDatePicker(dateText);
        } else if (id == R.id.expenses_add_btn) {

            // An empty field or the exact text "0" is rejected; text such as "0.0" passes this
            // check.
            if (TextUtils.isEmpty(amountEdit.getText().toString()) || amountEdit.getText().toString().equals("0")) {
                // Show error
                MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.add_expense_amt), Snackbar.LENGTH_SHORT);
            } else {
                // check cmp user login or not
                if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {

                    // CMP users need a visited market. When a plan is required, pjpAvailable, set
                    // by the last fetchPjpPlan, must also be true.
                    if (expenseZeroCount) {
                        if (planRequired && pjpAvailable) {
                            validateAndAdd();
                        } else if (!planRequired) {
                            validateAndAdd();
                        } else {
                            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getSFAFragmentActivity().getResources().getString(R.string.pjp_is_not_available), Snackbar.LENGTH_SHORT);
                        }

                    } else {
                        MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, "Market not visited", Snackbar.LENGTH_SHORT);
                    }
                } else {
                    // Other users skip the market and plan checks.
                    validateAndAdd();
                }
            }
        } else if (id == R.id.expenses_camera_img) {

            showImageDialog();

        } else if (id == R.id.exp_submit_btn) {
            // Submitting needs a network connection even for users whose submit only saves
            // locally.
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {

                if (reports != null && !reports.isEmpty()) {

                    startUpload();
                } else {
                    MessageUtils.showSnackbar(getActivity(), containerLayout, getResources().getString(R.string.enter_expence_submit), Snackbar.LENGTH_LONG);
                }
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
            }
        } else if (id == R.id.exp_summary_btn) {
            openSummary(ScreenType.SALESMAN_EXPENSES_SUMMARY);
        }
    }

    /**
     * Open image selection dialog for user to select image from either gallery or camera
     */
    private void showImageDialog() {
        // The dialog cannot be cancelled by touch or back; it closes only through its three
        // buttons.
        final Dialog dialog = new Dialog(getSFAFragmentActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.camera_dialog);
        dialog.setCancelable(false);
        ImageView dialogCameraImg, dialogGalleryImg;
        Button dialogCloseBtn;
        dialogCameraImg = dialog.findViewById(R.id.camera_img);
        dialogCloseBtn = dialog.findViewById(R.id.dialogButtonCancle);
        dialogGalleryImg = dialog.findViewById(R.id.gallery_img);

        dialogCloseBtn.setOnClickListener(view -> dismissDialog(dialog, view));
        dialogGalleryImg.setOnClickListener(view -> openGallery(dialog, view));
        dialogCameraImg.setOnClickListener(view -> openCamera(dialog, view));
        dialog.show();
    }

    /**
     * Dismiss the camera dialog
     *
     * @param dialog the associated dialog
     * @param view   the calling view
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Launch the gallery
     *
     * @param dialog the associated dialog
     * @param view   the calling view
     */
    private void openGallery(Dialog dialog, View view) {
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        launcher.launch(pickIntent, 2000, this);
        dialog.dismiss();
    }

    /**
     * Open the device camera
     *
     * @param dialog the associated dialog
     * @param view   the calling view
     */
    private void openCamera(Dialog dialog, View view) {
        // The camera screen is launched with request code 1000, and its result is handled in
        // onResult(int, int, Intent).
        launchCustomCamera();
        dialog.dismiss();
    }

    /**
     * Fetch the expense amounts already paid on the given date and keep them per reason.
     * Only done for company users.
     */
    private void fetchExpenseDetail(String strUpdatedDate) {
        // The request is asynchronous, so callers carry on before reasonCalculatedamount is
        // updated. It also overwrites the date field with this date in yyyy-MM-dd form.
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {

            final String fwCode = preferenceManager.getString("PREF_SALESMANCODE");
            final String cmpCode = preferenceManager.getString("PREF_CMP_CODE");

            date = DateUtils.convertFormat(strUpdatedDate, "dd-MM-yyyy", "yyyy-MM-dd");
            if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {

                AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));

                DataSyncManager.getInstance().fetchAllowanceMasters(preferenceManager.getString("pref_auth_token"), "master", "fetchexpensedetail", new String[]{"salesForceCode", "cmpCode", "coverageDate"}, new String[]{fwCode, cmpCode, date},
                        ((message, status, requestType) -> {
                            if (status) {
                                AppUtils.getInstance().dismissProgressDialog();
                                List<StoreVisit> docotorLevelResponsePojo = DataSyncManager.getInstance().getAllowanceMasters();
                                if (!docotorLevelResponsePojo.isEmpty()) {
                                    // A fresh map is made once per response but used only while
                                    // the date has no entry. After the first row stores it, later
                                    // rows take the containsKey branch and add to the same map.
                                    amountPerReason = new HashMap<>();
                                    for (int i = 0; i < docotorLevelResponsePojo.size(); i++) {
                                        if (reasonCalculatedamount.containsKey(strUpdatedDate)) {
                                            // A reason already present for the date keeps its
                                            // local value; the put writes the same value back.
                                            // Missing reasons take the server's paid amount. For
                                            // example, a local {R1: 300} with server rows R1 = 200
                                            // and R2 = 50 becomes {R1: 300, R2: 50}.
                                            if (reasonCalculatedamount.get(strUpdatedDate).containsKey(docotorLevelResponsePojo.get(i).getExpenseCode())) {
                                                amountPerReason = reasonCalculatedamount.get(strUpdatedDate);
                                                amountPerReason.put(docotorLevelResponsePojo.get(i).getExpenseCode(), reasonCalculatedamount.get(strUpdatedDate).get(docotorLevelResponsePojo.get(i).getExpenseCode()));
                                                reasonCalculatedamount.put(strUpdatedDate, amountPerReason);
                                            } else {
                                                amountPerReason = reasonCalculatedamount.get(strUpdatedDate);
                                                amountPerReason.put(docotorLevelResponsePojo.get(i).getExpenseCode(), docotorLevelResponsePojo.get(i).getPaidAmount());
                                                reasonCalculatedamount.put(strUpdatedDate, amountPerReason);
                                            }
                                        } else {
                                            amountPerReason.put(docotorLevelResponsePojo.get(i).getExpenseCode(), docotorLevelResponsePojo.get(i).getPaidAmount());
                                            reasonCalculatedamount.put(strUpdatedDate, amountPerReason);
                                        }

                                    }
                                }
                            } else {
                                // The progress dialog is dismissed on both branches; a failure
                                // shows the server message.
                                AppUtils.getInstance().dismissProgressDialog();
                                MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, message, Snackbar.LENGTH_SHORT);
                            }
                        }));

            }

        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
        }

    }

    /**
     * Checks that reasons exist, fixes the date and reasonCode from the form, then hands over to
     * updateExpense or addExpense. The button text "edit", set by onResult, selects the edit path.
     */
    private void validateAndAdd() {
        final String salConfNo = preferenceManager.getString("PREF_SALESMANCODE");
        final String cmpCode = preferenceManager.getString("PREF_CMP_CODE");
        if (reasonCodeList == null || reasonCodeList.isEmpty()) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.no_expence_found), Snackbar.LENGTH_SHORT);
            return;
        }
        date = DateUtils.convertFormat(dateText.getText().toString(), "dd-MM-yyyy", "yyyy-MM-dd");
        reasonCode = reasonCodeList.get(reasonSpinner.getSelectedItemPosition());
        if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {


            AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));

            // For CMP users the plan is fetched first and the add or edit runs only in its success
            // callback, so the station and plan state match the chosen date.
            DataSyncManager.getInstance().getFetchPjpPlans(preferenceManager.getString("pref_auth_token"), "master", "fetchPJPPlan", new String[]{"salesForceCode", "cmpCode", "coverageDate"}, new String[]{salConfNo, cmpCode, date},
                    ((message, status, requestType) -> {
                        if (status) {
                            AppUtils.getInstance().dismissProgressDialog();
                            List<PjpApprovalStatus> marketPlanPojo = DataSyncManager.getInstance().getMarketPlans();
                            if (planRequired) {

                                if (!marketPlanPojo.isEmpty()) {
                                    distrCode = marketPlanPojo.get(0).getDistrCode();
                                    // isPlanned is "Y" when the first plan names a distributor and
                                    // "N" when that code is empty.
                                    if (!distrCode.equalsIgnoreCase("")) {
                                        isPlanned = "Y";
                                    } else {
                                        isPlanned = "N";
                                    }
                                    // fetch planed distributor+route
                                    stationCode = marketPlanPojo.get(0).getStationCode();
                                } else {
                                    // unplanned distributor+route
                                    stationCode = "";
                                }
                            }

                            if (addButton.getText().toString().equalsIgnoreCase("edit")) {
                                updateExpense();
                            } else {
                                addExpense();
                            }
                        } else {
                            AppUtils.getInstance().dismissProgressDialog();
                            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, message, Snackbar.LENGTH_SHORT);
                        }
                    }));
        } else if (addButton.getText().toString().equalsIgnoreCase("edit")) {
            updateExpense();
        } else {
            addExpense();
        }

    }

    /**
     * Fetches the plan for the date, sets pjpAvailable and stationCode, then prefills the
     * allowance. With isChanged true, used after a date change, it reloads the reasons for the
     * date and uses the first one; with false it uses selectedExpRsn.
     */
    private void fetchPjpPlan(String strUpdatedDate, String selectedExpRsn, boolean isChanged) {
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {

            final String fwCode = preferenceManager.getString("PREF_SALESMANCODE");
            final String cmpCode = preferenceManager.getString("PREF_CMP_CODE");

            date = DateUtils.convertFormat(strUpdatedDate, "dd-MM-yyyy", "yyyy-MM-dd");
            if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {


                AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));

                DataSyncManager.getInstance().getFetchPjpPlans(preferenceManager.getString("pref_auth_token"), "master", "fetchPJPPlan", new String[]{"salesForceCode", "cmpCode", "coverageDate"}, new String[]{fwCode, cmpCode, date},
                        ((message, status, requestType) -> {
                            if (status) {
                                AppUtils.getInstance().dismissProgressDialog();
                                List<PjpApprovalStatus> marketPlanPojo = DataSyncManager.getInstance().getMarketPlans();
                                // Plan required: pjpAvailable follows whether any plan row exists.
                                // Plan not required: it is set to true and the station is cleared,
                                // so checkCalculatedAmount applies no cap.
                                if (planRequired) {

                                    if (!marketPlanPojo.isEmpty()) {
                                        pjpAvailable = true;
                                        distrCode = marketPlanPojo.get(0).getDistrCode();
                                        if (!distrCode.equalsIgnoreCase("")) {
                                            isPlanned = "Y";
                                        } else {
                                            isPlanned = "N";
                                        }
                                        // fetch planed distributor+route
                                        stationCode = marketPlanPojo.get(0).getStationCode();
                                        if (isChanged) {
                                            loadReasons(strUpdatedDate);
                                            // After reloading, the first reason is used because
                                            // the date change also selects spinner position 0.
                                            if (reasonCodeList.size() > 0) {
                                                checkCalculatedAmount(strUpdatedDate, reasonCodeList.get(0));
                                            } else {
                                                MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.no_expence_found), Snackbar.LENGTH_SHORT);
                                            }
                                        } else {
                                            checkCalculatedAmount(strUpdatedDate, selectedExpRsn);

                                        }
                                    } else {
                                        // unplanned distributor+route
                                        pjpAvailable = false;
                                        // Without a plan, pjpAvailable is false, so
                                        // checkCalculatedAmount shows the plan-not-available
                                        // message.
                                        stationCode = "";
                                        checkCalculatedAmount(strUpdatedDate, selectedExpRsn);
                                    }
                                } else {
                                    pjpAvailable = true;
                                    stationCode = "";
                                    checkCalculatedAmount(strUpdatedDate, selectedExpRsn);
                                }

                            } else {
                                AppUtils.getInstance().dismissProgressDialog();
                                MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, message, Snackbar.LENGTH_SHORT);
                            }
                        }));

            }

        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getSFAFragmentActivity().getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
        }

    }

    /**
     * Prefills the amount field with what remains of the cap for this reason on this date. With a
     * cap of 500 and 120 used, it shows "380"; with 600 used, "0". Without an available plan, it
     * zeroes the field, selects the first reason and warns.
     */
    private void checkCalculatedAmount(String strUpdatedDate, String selectedExpRsn) {
        if (pjpAvailable) {
            double amt = 0;
            amount = 0.0;
            calculatedAmount = databaseHelper2.isClaimPending(selectedExpRsn, "E", "Y");
            if (calculatedAmount && stationCode != null && !stationCode.equalsIgnoreCase("")) {
                amount = databaseHelper2.getTotalAmount(selectedExpRsn, stationCode, date);
                // The cap is shown as a whole number; the int cast drops any fraction.
                amountEdit.setText(String.valueOf((int) amount));
            } else {
                amount = 0.0;
                amountEdit.setText(String.valueOf(0));
            }
            if (amount > 0) {
                if (reasonCalculatedamount.containsKey(strUpdatedDate) && reasonCalculatedamount.get(strUpdatedDate).containsKey(selectedExpRsn)) {
                    amt = reasonCalculatedamount.get(strUpdatedDate).get(selectedExpRsn);
                }
                // Used amounts above the cap show 0 rather than a negative number.
                if (amount >= amt) {
                    amountEdit.setText(String.valueOf((int) (amount - amt)));
                } else {
                    amountEdit.setText(String.valueOf(0));
                }
            }
        } else {
            amountEdit.setText(String.valueOf(0));
            reasonSpinner.setSelection(0);
            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.pjp_is_not_available), Snackbar.LENGTH_SHORT);
        }

    }

    @Override
    public void onSelected(int result) {
        // If no records remain, enable the summary button
        if (reports.isEmpty()) {

            // Turns the summary button back on once the adapter leaves no entries.
            summaryButton.setAlpha(1f);
            summaryButton.setClickable(true);
        }
    }

    /**
     * Lowers the total by the given amount, e.g. 300 minus 120 shows "180.00". Zero or a negative
     * amount sets the total to 0.0.
     */
    @Override
    public void onValue(double deductedAmount) {
        if (deductedAmount > 0) {
            total -= deductedAmount;
        } else {
            total = 0.0;
        }
        totalText.setText(MessageFormat.format(currencySymbolAndTotalPattern, AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.ENGLISH, "%.2f", total)));
    }

    /**
     * Puts the tapped entry into the form for editing. The spinner position is found by
     * case-insensitive name match. When that position differs from the current one, hasReason is
     * set so the selection event that follows is skipped. If no name matches, reasonCode keeps its
     * previous value.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onResult(ExpenseRecord report, int clickedIndex) {
        this.clickedIndex = clickedIndex;
        if (reasonCodeList.size() > 0) {
            for (int i = 0; i < reasonSpinner.getAdapter().getCount(); i++) {
                if (report.getReasonName().equalsIgnoreCase((String) reasonSpinner.getAdapter().getItem(i))) {
                    hasReason = reasonSpinner.getSelectedItemPosition() != i;
                    reasonSpinner.setSelection(i);
                    reasonCode = reasonCodeList.get(i);
                    break;
                }
            }

            // "%.0f" rounds to a whole number, so an amount of 12.6 is shown as "13".
            amountEdit.setText(String.format("%.0f", report.getAmount()));
            dateText.setText(report.getDateStr());
            // The text "edit" is what validateAndAdd checks to choose updateExpense over
            // addExpense.
            addButton.setText("edit");
            addButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_btn_green));
            if (report.getImage() != null && !report.getImage().isEmpty())
                capturedImage.setBackgroundResource(R.drawable.camera_capture_done_bg);
            else capturedImage.setBackgroundResource(R.drawable.circle_bg_expense_capture);
        } else {
            // With no reasons loaded for the current date, edit mode is not entered.
            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, "Kindly choose different date to edit expense", Snackbar.LENGTH_LONG);
        }

    }

    /**
     * Applies the form to the entry at clickedIndex, which must be set by onResult. Every field
     * and the total are saved first, so restoreExpense can undo the change. Afterwards, for a
     * visited market, the plan is fetched again to refresh the remaining allowance.
     */
    private void updateExpense() {
        if (!reports.isEmpty()) {
            ExpenseRecord report = reports.get(clickedIndex);
            final String oldReasonName = report.getReasonName(), oldReasonCode = report.getReasonCode(), oldDateStr = report.getDateStr(), oldStationCode = report.getStationCode(), oldImage = report.getImage();
            final double oldCalExpAmount = report.getCalExpAmount(), oldAmount = report.getAmount(), oldTotal = total;
            // Update
            total -= report.getAmount();
            report.setReasonName(reasonSpinner.getSelectedItem().toString());
            report.setReasonCode(reasonCode);
            report.setDateStr(dateText.getText().toString());
            // An empty base64 keeps the image the entry already had.
            if (!base64.isEmpty()) {
                report.setImage(base64);
            }
            if (stationCode == null || stationCode.equalsIgnoreCase("")) {
                report.setStationCode("");
            } else {
                report.setStationCode(stationCode);
            }
            calculatedAmount = databaseHelper2.isClaimPending(reasonCode, "E", "Y");
            if (calculatedAmount && stationCode != null && !stationCode.equalsIgnoreCase("")) {
                amount = databaseHelper2.getTotalAmount(reasonCode, stationCode, date);
            } else {
                amount = 0.0;
            }

            if (amount > 0) {
                report.setCalExpAmount(amount);
                expenseFlg = true;
            } else {
                report.setCalExpAmount(0);
                expenseFlg = false;
            }

            final String newAmountStr = amountEdit.getText().toString();
            if (expenseFlg) {
                double amt = 0;
                if (reasonCalculatedamount.containsKey(dateText.getText().toString()) && reasonCalculatedamount.get(dateText.getText().toString()).get(reasonCodeList.get(reasonSpinner.getSelectedItemPosition())) != null) {
                    amt = reasonCalculatedamount.get(dateText.getText().toString()).get(reasonCodeList.get(reasonSpinner.getSelectedItemPosition()));
                }
                // This entry's old amount is taken out of the used figure so it is not counted
                // twice. With a cap of 500 and 400 used including this entry's 150, amt is 250: a
                // new amount of 200 makes 450 and is accepted; 300 makes 550 and is refused.
                amt = amt - report.getAmount();
                if (amount >= Double.parseDouble(newAmountStr) && amount >= (Double.parseDouble(newAmountStr) + amt)) {
                    try {
                        // When amt is exactly 0 after the subtraction, the else branch below sets
                        // the usage entry straight to the new amount.
                        if (amt != 0) {

                            if (reasonCalculatedamount.get(dateText.getText().toString()).containsKey(reasonCodeList.get(reasonSpinner.getSelectedItemPosition()))) {
                                amountPerReason = reasonCalculatedamount.get(dateText.getText().toString());
                                amt = amt + Double.parseDouble(newAmountStr);
                                amountPerReason.put(reasonCodeList.get(reasonSpinner.getSelectedItemPosition()), amt);
                                // replace the updated map
                                reasonCalculatedamount.put(dateText.getText().toString(), amountPerReason);
                            }
                        } else {
                            // Add new entry
                            amountPerReason = reasonCalculatedamount.containsKey(dateText.getText().toString()) ? reasonCalculatedamount.get(dateText.getText().toString()) : new HashMap<>();
                            amountPerReason.put(reasonCodeList.get(reasonSpinner.getSelectedItemPosition()), Double.valueOf(newAmountStr));
                            // update the reason map
                            reasonCalculatedamount.put(dateText.getText().toString(), amountPerReason);
                        }

                        report.setAmount(Double.parseDouble(newAmountStr));
                        total += Double.parseDouble(newAmountStr);
                        totalText.setText(MessageFormat.format(currencySymbolAndTotalPattern, AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.ENGLISH, "%.2f", total)));
                        reports.set(clickedIndex, report);
                        reportAdapter.notifyItemChanged(clickedIndex);
                    } catch (Exception e) {
                        System.out.println("Exception:: " + e.getMessage());
                        restoreExpense(report, oldReasonName, oldReasonCode, oldDateStr, oldStationCode, oldImage, oldCalExpAmount, oldAmount, oldTotal);
                    }
                } else {
                    // On refusal the entry goes back to its saved state and the field is set to 0.
                    amountEdit.setText(String.valueOf(0));
                    restoreExpense(report, oldReasonName, oldReasonCode, oldDateStr, oldStationCode, oldImage, oldCalExpAmount, oldAmount, oldTotal);

                    MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.add_expense_amt_quota_exceeded), Snackbar.LENGTH_SHORT);

                }
            } else {
                // Without a cap the new amount is applied with no limit check.
                report.setAmount(Double.parseDouble(newAmountStr));
                // Update the total
                total += Double.parseDouble(newAmountStr);
                totalText.setText(MessageFormat.format(currencySymbolAndTotalPattern, AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.ENGLISH, "%.2f", total)));
                reports.set(clickedIndex, report);
                reportAdapter.notifyItemChanged(clickedIndex);
            }

            // Fetches the plan again so the field shows the remaining allowance for the selected
            // reason after the edit.
            if (expenseZeroCount) {
                fetchPjpPlan(dateText.getText().toString(), reasonCodeList.get(reasonSpinner.getSelectedItemPosition()), false);
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, "Market not visited", Snackbar.LENGTH_SHORT);
            }
        }
        // Runs even when reports is empty, so edit mode always ends here.
        resetForm();
    }

    /**
     * Puts back every saved field and the old total, then redraws the row at clickedIndex.
     */
    private void restoreExpense(ExpenseRecord report, String reasonName, String code, String dateStr, String station, String image, double calExp, double oldAmount, double oldTotal) {
        report.setReasonName(reasonName);
        report.setReasonCode(code);
        report.setDateStr(dateStr);
        report.setStationCode(station);
        report.setImage(image);
        report.setCalExpAmount(calExp);
        report.setAmount(oldAmount);
        total = oldTotal;
        totalText.setText(MessageFormat.format(currencySymbolAndTotalPattern, AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.ENGLISH, "%.2f", total)));
        reportAdapter.notifyItemChanged(clickedIndex);
    }

    @Override
    public void onEvent(String strDate, double calcuAmount, String reasonCode) {
        // The adjustment applies only if the last add or update had a cap. A date with no entry
        // in the map is left as it is.
        if (expenseFlg) {
            if (reasonCalculatedamount != null) {
                if (reasonCalculatedamount.containsKey(strDate) && reasonCalculatedamount.get(strDate).containsKey(reasonCode)) {

                    // The removed amount comes off the used figure, e.g. 450 used minus 150 gives
                    // 300, and the first reason is then selected.
                    double amt = reasonCalculatedamount.get(strDate).get(reasonCode) - calcuAmount;
                    amountPerReason = reasonCalculatedamount.get(strDate);
                    amountPerReason.put(reasonCode, amt);
                    // replace the updated map
                    reasonCalculatedamount.put(strDate, amountPerReason);
                    reasonSpinner.setSelection(0);
                }
                Log.e("expenseAmount", reasonCalculatedamount.toString());
            }
        }

    }

    /**
     * Handle date selection from the calendar and display that date
     *
     * @param mDateDisplay the textview to display the selected date
     * @param datePicker   the calendar widget
     * @param year         year
     * @param month        month
     * @param day          day
     */
    private void onDateSet(TextView mDateDisplay, DatePicker datePicker, int year, int month, int day) {
        String viewMon = "", viewDay = "";
        try {
            // The picker month is zero-based, so one is added for display and both parts are
            // padded to two digits. Day 5 with month index 2 gives "05-03-" followed by the year.
            month = month + 1;
            if (String.valueOf(month).length() == 1) {
                viewMon += "0";
                viewMon += month;
            } else {
                viewMon = String.valueOf(month);
            }
            if (String.valueOf(day).length() == 1) {
                viewDay += "0";
                viewDay += day;
            } else {
                viewDay = String.valueOf(day);
            }
        } catch (Exception e) {
            Log.e(TAG, "onDateSet: " + e.getMessage(), e);
        }
        String strDate = viewDay + "-" + viewMon + "-" + year;
        if (mDateDisplay != null) {
            mDateDisplay.setText(strDate);
        }
        // The date is kept in currentDate so refreshExpenseList can show it again, and the month
        // index goes back to zero-based.
        currentDate = strDate;
        selectedDay = day;
        selectedMonth = month - 1;
        selectedYear = year;

        // For CMP users a new date ends edit mode and refetches paid amounts. If the market was
        // visited, it also fetches the plan with isChanged true, which reloads the reasons for
        // that date.
        if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {
            addButton.setText(R.string.add);
            addButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_btn_red));
            fetchExpenseDetail(strDate);
            if (expenseZeroCount) {
                fetchPjpPlan(strDate, "", true);
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, "Market not visited", Snackbar.LENGTH_SHORT);
            }

        }
        // The first reason is selected for every user type.
        reasonSpinner.setSelection(0);
    }

    /**
     * Move to the given summary screen and reset the displayed total
     */
    private void openSummary(ScreenType screenType) {
        // The displayed total is reset even when navigation fails; the failure is only logged.
        if (screenType != null) {
            if (!FragmentNavigator.getInstance().navigateWithBackStack(screenType, true, getSFAFragmentActivity())) {
                Log.e("Expenses Summary", "Error in creating fragment");
            }
            total = 0.0;
            totalText.setText(MessageFormat.format(currencySymbolAndTotalPattern, AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.ENGLISH, "%.2f", total)));
        }
    }

    /**
     * Upload all company user expences to the backend service
     */
    private void uploadJson() {

        // The payload comes from buildExpenseJson, which reads every stored expense from the
        // database, not the reports list. The response goes to onUploadResponse.
        final String compressdJson = buildExpenseJson();
        Log.e(TAG, "compressdJson:" + compressdJson);


        DataSyncManager.getInstance().uploadCompanyUserExpenses(preferenceManager.getString("pref_auth_token"), "master", "upload", "companyuserexpenses", buildExpenseJson(), (message, status, requestType) -> onUploadResponse(message, status, requestType));

    }

    /**
     * On success the form reset, success message and list clearing run inside the loop over the
     * returned records, so an empty response list leaves the entries on screen. The progress
     * dialog is dismissed on both branches.
     */
    private void onUploadResponse(String message, boolean status, DownloadConstants.RequestType requestType) {
        Log.i(TAG, " btn_submit onClick: " + message);
        if (status) {
            for (DeliveryRecord liveSalesman : DataSyncManager.getInstance().getUploadResponseList()) {
                boolean isRouteAssigned = databaseHelper2.isRouteAssigned(liveSalesman);
                Log.i(TAG, "onClick: getUploadCompanyUserExpense " + isRouteAssigned);
                summaryButton.setAlpha(1f);
                summaryButton.setClickable(true);
                resetForm();
                MessageUtils.showSnackbar(getActivity(), containerLayout, getResources().getString(R.string.expenses_upload_success), Snackbar.LENGTH_LONG);
                clearAllExpenses();
            }
            AppUtils.getInstance().dismissProgressDialog();
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showSnackbar(getActivity(), containerLayout, message, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * This converts the stored expences to json format
     *
     * @return the json string
     */
    private String buildExpenseJson() {
        // Every stored expense is converted, the array text is passed through AppUtils compress
        // and set under companyUserExpenseList, and escaped forward slashes in the serialized text
        // are turned back into plain ones. If any step throws, the progress dialog is dismissed
        // and null is returned.
        JSONObject object = new JSONObject();
        try {
            final JSONArray route = new JSONArray();
            List<ExpenseRecord> expenses = databaseHelper2.loadAllExpenses();
            for (ExpenseRecord report : expenses) {
                addExpenseToJson(route, report);
            }
            return object.put("companyUserExpenseList", AppUtils.getInstance().compress(route.toString())).toString().replace("\\/", "/");

        } catch (Exception e) {
            AppUtils.getInstance().dismissProgressDialog();
        }
        return null;
    }

    /**
     * Convert the given expence into json and add into the given json array
     *
     * @param route  the json array to which the expence is to be added
     * @param report the expence to be added
     */
    private void addExpenseToJson(JSONArray route, ExpenseRecord report) {
        // Copies each record field under the server's key: userCode carries the distributor code,
        // salesForceLevelCode the salesman code, imagePath the stored image text, and uploadFlag
        // is always "N". The object is added only after every put succeeds, so a failing record is
        // logged and left out whole.
        JSONObject object = new JSONObject();
        try {
            object.put("cmpCode", report.getCmpCode());
            object.put("uploadFlag", "N");
            object.put("reportDate", report.getReportDate());
            object.put("expenseCode", report.getReasonCode());
            object.put("expenseDate", report.getDateStr());
            object.put("expenseName", report.getReasonName());
            object.put("paidAmount", report.getAmount());
            object.put("stationCode", report.getStationCode());
            object.put("isPlanned", report.getIsPlanned());
            object.put("calculatedAmt", report.getCalExpAmount());
            object.put("refNo", report.getRefNo());
            object.put("userCode", report.getDistrCode());
            object.put("imagePath", report.getImage());
            object.put("salesForceLevelCode", report.getSalesmanCode());
            route.put(object);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void onImageSelected(int result, int requestCode, Uri uri) {
        // Only request code 100 is handled here; any other code is ignored.
        if (requestCode == 100) {
            onCameraResult(result);
        }
    }

    /**
     * Handle camera result
     *
     * @param result activity result
     */
    private void onCameraResult(int result) {
        if (result == Activity.RESULT_OK) {
            // Retrieve base64 encoded image from the uri
            SalesHelper.getInstance().encodeImageFromUri(getContext(), imageUri, tempImageFile, true);
            if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
                takeCapturedImage();
                attachCapturedImage();
            } else
                MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, "camera exception, try again", Snackbar.LENGTH_LONG);
        } else if (result == Activity.RESULT_CANCELED) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Launch the custom camera
     */
    private void launchCustomCamera() {
        Intent cameraIntent = new Intent(getActivity(), CustomCameraActivity.class);
        // The camera screen is started with an empty intentType extra.
        cameraIntent.putExtra("intentType", "");
        launcher.launch(cameraIntent, 1000, this);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {

        // Gallery result: the picked content URI is encoded into SalesHelper, then
        // attachCapturedImage moves it into base64. A null intent or URI is ignored.
        if (requestCode == 2000 && data != null) {
            imageUri = data.getData();
            if (imageUri != null && imageUri.getPath() != null) {
                SalesHelper.getInstance().encodeImageForUpload(getSFAFragmentActivity(), imageUri, tempImageFile, false);
                attachCapturedImage();

            }
        } else if (requestCode == 1000) {// camera
            try {
                // Camera result: only RESULT_OK on a device with a camera prepares an image file
                // and URI. Any exception here is logged and otherwise ignored.
                if (resultCode == Activity.RESULT_OK) {
                    if (hasCameraFeature(getSFAFragmentActivity())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tempImageFile = SalesHelper.getInstance().createImageFile(1);
                            // On API 24 and later a content URI is taken from FileProvider with
                            // the authority packageName + ".fileprovider", which must match a
                            // provider declared in the manifest. Older versions only create a URI
                            // through SalesHelper.
                            imageUri = FileProvider.getUriForFile(
                                    getSFAFragmentActivity(), getSFAFragmentActivity().getPackageName() + ".fileprovider", tempImageFile);
                            attachCapturedImage();
                            Log.e(TAG, "onClick: " + imageUri.toString());
                        } else {
                            imageUri = SalesHelper.getInstance().createImageUri(1);
                        }
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
                }


            } catch (Exception e) {
                Log.e(TAG, "onActivityResult: " + e.getMessage(), e);
            }
        }

    }

    /**
     * FEATURE_CAMERA_ANY is true for a front, back or external camera.
     */
    public boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Moves a pending image from SalesHelper into base64 and empties the slot, so one image cannot
     * be attached twice; does nothing when the slot is empty.
     */
    public void attachCapturedImage() {
        if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
            base64 = SalesHelper.getInstance().getImageBase64();
            SalesHelper.getInstance().setImageBase64("");
            capturedImage.setBackgroundResource(R.drawable.camera_capture_done_bg);
        }
    }

    /**
     * Like attachCapturedImage, but without the empty check, so it takes whatever the slot holds,
     * even an empty string.
     */
    public void takeCapturedImage() {
        try {
            base64 = SalesHelper.getInstance().getImageBase64();
            SalesHelper.getInstance().setImageBase64("");
            capturedImage.setBackgroundResource(R.drawable.camera_capture_done_bg);
        } catch (Exception e) {

        }
    }

    /**
     * Sends company code, user code and today's formatted date. A first row whose status is
     * "true", in any case, enables adding for CMP users. On both success and failure the reasons
     * are loaded afterwards; offline, neither happens.
     */
    private void fetchMarketStatus() {
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {

            final String cmpCode = PreferenceManager.getInstance().getString("PREF_CMP_CODE");
            final String userCode = PreferenceManager.getInstance().getString("pref_user_code");
            final String auth = PreferenceManager.getInstance().getString("pref_auth_token");


            AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));

            DataSyncManager.getInstance().fetchMarketVisitStatus(auth, "fetchcmpusermarketvisitstatus", new String[]{"cmpCode", "userCode", "coverageDt"}, new String[]{cmpCode, userCode, DateUtils.getFormattedToday()},
                    ((message, status, requestType) -> {

                        AppUtils.getInstance().dismissProgressDialog();
                        if (status) {

                            List<MarketVisitStatus> marketVisitStatusModelList = DataSyncManager.getInstance().getMarketVisitStatus();
                            if (!marketVisitStatusModelList.isEmpty()) {
                                // Only the first row is read; an empty list leaves
                                // expenseZeroCount as it was.
                                expenseZeroCount = marketVisitStatusModelList.get(0).getStatus().equalsIgnoreCase("true") ? true : false;
                            }


                        } else {
                            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, message, Snackbar.LENGTH_SHORT);

                        }
                        //to load the reason
                        loadReasons(dateText.getText().toString());

                    }));
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
        }
    }

    private static void onDatePickerDismissed(DialogInterface dialog) {
    }

    /**
     * Open the date picker and set the selected date to the given view
     *
     * @param mDateDisplay the text view in which the selected date has to be displayed
     */
    private void showDatePicker(TextView mDateDisplay) {
        // The picker always opens on today, and the selected fields are reset to today whatever
        // was picked before.
        final Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (view, year, monthOfYear, dayOfMonth) -> onDateSet(mDateDisplay, view, year, monthOfYear, dayOfMonth), selectedYear, selectedMonth, selectedDay);

        // set  listener
        dialog.setOnDismissListener(dismissedDialog -> onDatePickerDismissed(dismissedDialog));

        // Future dates cannot be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        // A positive ExpenseDayRestriction sets the earliest date: 3 days gives now minus 3 ×
        // 86400000 = 259200000 ms. Zero or a negative value leaves no lower bound.
        int restrictNoDays = Integer.parseInt(databaseHelper2.lookupStringByKey("ExpenseDayRestriction"));
        if (restrictNoDays > 0) {
            long oneDayMilliseconds = 86400000L;
            long dateInMillis = System.currentTimeMillis();
            dialog.getDatePicker().setMinDate(dateInMillis - (oneDayMilliseconds * restrictNoDays));
        }
        dialog.show();
    }

    /**
     * Assigned once in the constructor and never replaced, so onDetach removes the same instance
     * that startUpload posts.
     */
    private final Runnable uploadRunnable;

    /**
     * Each submit makes a new single-thread executor and a main-looper handler. The background
     * task saves the list; for CMP users it then posts uploadRunnable to the main thread, and for
     * other users it shows the saved message and closes the progress dialog.
     */
    private void startUpload() {
        Log.i(TAG, "********************************************uploadCompanyUserDataInExecutor Thread : " + Thread.currentThread().getName());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        uiHandler = new Handler(Looper.getMainLooper());
        if (getActivity() != null) {
            AppUtils.getInstance().showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.MSG_LOADING));// start the progress dialog
        }
        // this command is executed in background
        executor.execute(() -> {
            Log.i(TAG, "********************************************uploadCompanyUserExpenses executor.execute : " + Thread.currentThread().getName());
            dbInsetStatus = saveExpensesLocally();
            if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {
                uiHandler.post(uploadRunnable);  // execute if user type is CMP
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), containerLayout, getResources().getString(R.string.data_saved), Snackbar.LENGTH_LONG);// for salesman

                AppUtils.getInstance().dismissProgressDialog();
            }

        });
        // shutdown lets the one queued task finish and then lets the thread end.
        executor.shutdown();
    }

    /**
     * Runs on the main thread once the local save has finished. It uploads only when the save
     * reported true, and any exception from the upload call just closes the progress dialog.
     */
    private void handleUploadStatus() {
        Log.e(TAG, "db insert status::" + dbInsetStatus);
        if (Boolean.TRUE.equals(dbInsetStatus)) {
            try {
                uploadJson();
            } catch (Exception e) {
                AppUtils.getInstance().dismissProgressDialog();
            }
        } else {
            Log.i(TAG, "********************************************companyUserExpensesDataSubmitInExecutor handler.post : " + Thread.currentThread().getName());
            Toast.makeText(getActivity(), "Error in companyUserExpenses", Toast.LENGTH_SHORT).show();
        }
    }


}
