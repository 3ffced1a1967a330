/*
 * Shows a user's expense records for a date range picked from a constrained calendar, together
 * with their summed total. onCreate reads the auth token, company code and mapped code from
 * PreferenceManager. onViewCreated wires the views and limits the picker to the range from the
 * first of the month six months back through today. Picking a range stores fromDate and toDate.
 * Submitting with a range and a network connection shows a progress dialog and runs the fetch on a
 * one-off executor. The download callback then fills the list and the total through
 * displayExpenses and showExpenses.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExpensesFragment extends BaseFragment implements View.OnClickListener, ExpenseActionListener {

    private final String TAG = ExpensesFragment.class.getSimpleName();

    private String authToken = "";
    private RecyclerView expensesList;
    private TextView dateText, totalText, calAmountText;
    private LinearLayout headerLayout;
    private TextView emptyText;
    private PreferenceManager prefs;

    /**
     * Inflated in onCreateView and nulled in onDestroy; its coordinatorLayout hosts the snackbars
     * shown from onClick.
     */
    SalesmanExpenseSummaryBinding binding;
    private String cmpCode = "", mappedCode = "";
    /**
     * Set together by onDateRangeSelected; fetchExpenses converts them from dd-MM-yyyy to
     * yyyy-MM-dd for the request.
     */
    private String fromDate;
    private String toDate;
    /**
     * Configured once in initViews with the allowed range and a backward validator, then built
     * into each new picker in onClick.
     */
    com.google.android.material.datepicker.CalendarConstraints.Builder constraintsBuilder = new com.google.android.material.datepicker.CalendarConstraints.Builder();

    /**
     * Running sum of the shown records' amounts, rebuilt from zero by displayExpenses.
     */
    double totalAmount = 0.00;
    String summaryText;

    /**
     * MessageFormat pattern that puts the currency symbol ({0}) directly before the two-decimal
     * amount ({1}); for a symbol S and a total of 1234.5 the label reads S1234.50.
     */
    private String amountPattern = "{0}{1}";


    /**
     * Builds a fresh adapter on each call. With at least one item, the header and the list show
     * and the empty label hides; otherwise the adapter is removed and only the empty label shows.
     */
    private void showExpenses(List<ExpenseRecord> expenses, Context expenseFragmentList) {
        ExpensesAdapter expensesAdapter = new ExpensesAdapter(expenses,
                this, expenseFragmentList, prefs);
        if (expensesAdapter.getItemCount() > 0) {
            headerLayout.setVisibility(View.VISIBLE);
            expensesList.setAdapter(expensesAdapter);
            emptyText.setVisibility(View.GONE);
        } else {
            expensesList.setAdapter(null);
            headerLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException on any non-numeric text; callers pass only the
     * pieces of yyyy-MM-dd strings.
     */
    private int toInt(String val) {

        return Integer.parseInt(val);
    }


    /**
     * Request keys and values travel as two parallel arrays matched by index, so a key added to
     * one array needs its value at the same position in the other. The response is handed to
     * onExpensesDownloaded.
     */
    private void fetchExpenses() {
        DataSyncManager.getInstance()
                .fetchCompanyUserExpenses(authToken,
                        "master",
                        "fetchcmpuserexpense",
                        new String[]{"cmpCode", "salesForceLevelCode",
                                "startDt",
                                "endDt", "userCode"},
                        new String[]{cmpCode, mappedCode,
                                DateUtils.convertDate(fromDate, "dd-MM-yyyy", "yyyy-MM-dd"),
                                DateUtils.convertDate(toDate, "dd-MM-yyyy", "yyyy-MM-dd"),
                                prefs.getString("pref_user_code")}
                        , (response, error, requestType, result) ->
                                onExpensesDownloaded(response, error, requestType, result));
    }

    /**
     * A new single-thread executor is made on each call; shutdown right after execute still lets
     * the queued fetch run and then lets the thread end. The progress dialog is shown before the
     * task is queued and is dismissed in onExpensesDownloaded.
     */
    private void downloadExpensesInBackground() {
        Log.i(TAG, "downloadExpensesDataInExecutor Thread : " + Thread.currentThread().getName());
        ExecutorService executor = Executors.newSingleThreadExecutor();

        AppUtils.getInstance().showProgressDialog(getActivity(),
                getActivity().getResources().getString(R.string.MSG_LOADING));

        executor.execute(() -> {
            fetchExpenses();
        });
        executor.shutdown();

    }

    private String getTodayDate() {
        long currentTime = System.currentTimeMillis();
        return DateUtils.formatTimestamp(currentTime, "yyyy-MM-dd");
    }

    /**
     * Steps back six months and then to day 1: from any day in month M it returns the first of
     * month M-6, and Calendar.add carries the year back when needed.
     */
    private String getCurrentMonthStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -6);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return dateFormat.format(calendar.getTime());
    }

    private void initViews(View view) {

        summaryText = MessageFormat.format(amountPattern,
                AppUtils.getInstance().getCurrencySymbol(),
                String.format(Locale.ENGLISH,"%.2f",totalAmount));

        totalText = view.findViewById(R.id.tot_expenses_amount_txt);
        dateText = view.findViewById(R.id.expenses_date_txt);
        dateText.setOnClickListener(this);
        emptyText = view.findViewById(R.id.expenses_empty_txt);
        headerLayout = view.findViewById(R.id.expense_header);
        headerLayout.setVisibility(View.GONE);
        calAmountText = view.findViewById(R.id.cal_amt_txt);
        expensesList = view.findViewById(R.id.expenses_recyclerview);
        expensesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        dateText.setHint(R.string.please_select_date);

        Button expSubmit = view.findViewById(R.id.exp_submit_btn);
        expSubmit.setOnClickListener(this);

        totalAmount = 0.00;
        totalText.setText(summaryText);

        // Both yyyy-MM-dd strings split on '-' into year, month and day pieces.
        String todaysDateArray[] = getTodayDate().split("-");
        // first day of the month six months back
        String previousMonthStartDate[] = getCurrentMonthStartDate().split("-");

        Calendar startDate = GregorianCalendar.getInstance();
        Calendar endDate = GregorianCalendar.getInstance();

        // finding start date and end date here (Calendar months are zero-based)
        startDate.set(toInt(previousMonthStartDate[0]), toInt(previousMonthStartDate[1]) - 1, toInt(previousMonthStartDate[2]));
        endDate.set(toInt(todaysDateArray[0]), toInt(todaysDateArray[1]) - 1, toInt(todaysDateArray[2]));

        // set(year, month, day) keeps the time-of-day fields from getInstance, so both bounds
        // carry the current time of day.
        long startDateInMillis = startDate.getTimeInMillis();
        long endDateInMillis = endDate.getTimeInMillis();

        // setting the earlier and today's date.
        constraintsBuilder.setStart(startDateInMillis);
        constraintsBuilder.setEnd(endDateInMillis);

        // setting the validator
        constraintsBuilder.setValidator(com.google.android.material.datepicker.DateValidatorPointBackward.now());

    }

    /**
     * The response string is only logged; the records come from DataSyncManager's allowance list.
     * When error is true, that list (or a fresh empty list) is displayed; when it is false, only a
     * log line is written. Both branches dismiss the progress dialog.
     */
    private void onExpensesDownloaded(String response, boolean error, DownloadConstants.RequestType requestType,
                                      DayStartLoader.DayStartResult result) {
        if (error) {
            List<ExpenseRecord> allowances = DataSyncManager.getInstance().getAllowanceList();
            AppUtils.getInstance().dismissProgressDialog();
            if (allowances.isEmpty()) {
                displayExpenses(new ArrayList<>());
            } else {
                displayExpenses(allowances);
            }
        } else {
            Log.i(TAG, "downloadPjpData: response error" + response);
            AppUtils.getInstance().dismissProgressDialog();
        }

    }

    /**
     * The range picker delivers a Pair of Long epoch-millisecond values, which
     * DateUtils.formatDate turns into fromDate and toDate; the picker's header text becomes the
     * date label.
     */
    private void onDateRangeSelected(com.google.android.material.datepicker.MaterialDatePicker mapperMaterialDatePicker, androidx.core.util.Pair datePickSelectionList) {
        fromDate = DateUtils.formatDate((Long) datePickSelectionList.first);
        toDate = DateUtils.formatDate((Long) datePickSelectionList.second);
        Log.e(TAG, "Date range: " + fromDate + "  " + toDate);
        dateText.setText(mapperMaterialDatePicker.getHeaderText());
    }

    /**
     * Hides the calculated-amount label, sums every record's amount into totalAmount and shows the
     * total to two decimals. With no records the total reads zero, the list gets a fresh layout
     * manager and no adapter, and showExpenses shows the empty label.
     */
    private void displayExpenses(List<ExpenseRecord> allowances) {
        calAmountText.setVisibility(View.INVISIBLE);
        Log.e(TAG, "onDateSet: " + allowances.size());
        totalAmount = 0.00;
        if (!allowances.isEmpty()) {
            for (ExpenseRecord item : allowances) {
                totalAmount = totalAmount + item.getAmount();
            }

            totalText.setText(MessageFormat.format(amountPattern,
                    AppUtils.getInstance().getCurrencySymbol(),
                    String.format(Locale.ENGLISH,"%.2f",totalAmount)));
            showExpenses(allowances, getContext());
        } else {
            totalAmount = 0.00;
            totalText.setText(MessageFormat.format(amountPattern,
                    AppUtils.getInstance().getCurrencySymbol(),
                    String.format(Locale.ENGLISH,"%.2f",totalAmount)));
            expensesList.setAdapter(null);
            expensesList.setLayoutManager(new LinearLayoutManager(getActivity()));
            headerLayout.setVisibility(View.GONE);
            calAmountText.setVisibility(View.INVISIBLE);
            showExpenses(new ArrayList<>(), getContext());
        }
    }

    @Override
    public void onSelected(int isSelected) {
        // The int goes straight to setVisibility, so the caller must send View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        calAmountText.setVisibility(isSelected);
    }

    @Override
    public void onValue(double selectedAmount) {
    }

    @Override
    public void onEvent(String expenseCode, double amount, String imagePath) {
    }

    @Override
    public void onResult(ExpenseRecord object, int adapterPosition) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.expenses_date_txt) {

            // show the date picker with first constrain and material date picker parameters
            com.google.android.material.datepicker.MaterialDatePicker.Builder<androidx.core.util.Pair<Long, Long>> mapperDatePickBuilder =
                    com.google.android.material.datepicker.MaterialDatePicker.Builder.dateRangePicker();
            mapperDatePickBuilder.setTitleText(R.string.select_date_range);
            // A new picker is built from the constraints on every tap, so each picker uses the
            // range set in initViews.
            mapperDatePickBuilder.setCalendarConstraints(constraintsBuilder.build());
            com.google.android.material.datepicker.MaterialDatePicker mapperMaterialDatePicker = mapperDatePickBuilder.build();
            mapperMaterialDatePicker.show(getChildFragmentManager(), "MATERIAL_DATE_PICKER");
            // The listener runs only when the user confirms a range.
            mapperMaterialDatePicker.addOnPositiveButtonClickListener((com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<androidx.core.util.Pair>)
                    datePickSelectionList -> onDateRangeSelected(mapperMaterialDatePicker, datePickSelectionList));
        } else if (id == R.id.exp_submit_btn) {
            // TextUtils.isEmpty also covers the initial null, so submitting before any range is
            // chosen shows a snackbar instead of fetching.
            if (TextUtils.isEmpty(fromDate)) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(),
                        this.binding.coordinatorLayout, getResources().getString(R.string.please_select_date),
                        Snackbar.LENGTH_SHORT);
            } else {
                // The fetch starts only with a network connection; otherwise a snackbar asks the
                // user to retry.
                if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                    downloadExpensesInBackground();
                } else {

                    MessageUtils.showSnackbar(getSFAFragmentActivity(), this.binding.coordinatorLayout,
                            getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are read here, before any view exists, and fetchExpenses later sends these
        // stored values.
        prefs = PreferenceManager.getInstance();
        setHasOptionsMenu(true);
        if ((MainActivity) getActivity() != null) {
            ((MainActivity) getActivity()).onFragmentCreated();
        }
        authToken = prefs.getString("pref_auth_token");
        cmpCode = prefs.getString("PREF_CMP_CODE");
        mappedCode = prefs.getString("pref_mapped_code");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added earlier; the main menu is then inflated with its login
        // item hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned root itself.
        binding = SalesmanExpenseSummaryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews looks its views up in this inflated layout, so it can run only after the view
        // exists.
        initViews(view);
    }
}
