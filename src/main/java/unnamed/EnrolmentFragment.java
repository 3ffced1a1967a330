/*
 * Lets the user set an enrolment target for one retailer: a from/to date range, a whole-number
 * target and a unit of measure chosen from a spinner. onCreate reads the company and distributor
 * codes from preferences and the retailer code from the arguments, then loads the UOM list. That
 * list must exist before onViewCreated binds the spinner and fills the form. The two date pickers
 * share day, month and year fields, so the to-picker opens at, and cannot go below, the chosen
 * from date. A valid submit saves the target as two records, then resets the progress display and
 * reloads the achievement list. An existing target flagged "C" is shown in the form, which is then
 * locked.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.SalesTarget;
import com.lantalio.productsfa.support.SalesHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EnrolmentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private ConstraintLayout rootLayout;
    private EditText targetInput;
    private Spinner uomSpinner;
    private TextView fromDateView;
    private TextView toDateView;
    private TextView submitButton;
    private TextView progressValue;
    private ProgressBar progressBar;
    RecyclerView achievementRecycler;
    /**
     * The picker fields hold the date the next dialog opens at. The from fields hold the last from
     * date picked. The saved fields hold the last to date picked, or the from date after the
     * from-picker is reopened.
     */
    private int pickerYear;
    private String retailerCode;
    private int pickerMonth;
    private int fromYear;
    private int pickerDay;
    private int fromMonth;
    private int savedYear;
    private int savedMonth;
    private int savedDay;
    private int fromDay;
    /**
     * Parsed from the from-date text; used as the to-picker's minimum date.
     */
    private Date fromDate;
    /**
     * The spinner's items are built from this list in the same order, so a spinner position is a
     * direct index into it.
     */
    private List<UomItem> uomList;
    private ProductDbHelper dataRepository;
    private String distributorCode, companyCode;

    /**
     * Seeds the picker fields with today's date, so the first dialog opens on the current day.
     */
    public EnrolmentFragment() {
        initCurrentDate();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setAutoScreenCount("3-19");

        bindViews(view);
    }

    /**
     * Pads to two digits: 5 becomes "05", while 12 stays "12".
     */
    private String formatDay(int day) {
        return String.valueOf(day).length() == 1 ? "0" + day : String.valueOf(day);
    }

    /**
     * The layout manager is set before loadAchievements attaches an adapter. The spinner is set up
     * before loadExistingTarget, because that method selects a UOM in the spinner and may disable
     * it.
     */
    void bindViews(View view) {
        rootLayout = view.findViewById(R.id.rootLayout);

        targetInput = view.findViewById(R.id.enrolmentTarget);

        fromDateView = view.findViewById(R.id.fromDate);
        toDateView = view.findViewById(R.id.toDate);
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);

        submitButton = view.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        progressValue = view.findViewById(R.id.sales_target_progress_value);
        progressBar = view.findViewById(R.id.sales_target_progress);

        achievementRecycler = view.findViewById(R.id.enrolmentAchievementRecycler);
        achievementRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        loadAchievements();

        uomSpinner = view.findViewById(R.id.uomSpinner);
        setupUomSpinner(uomSpinner);

        loadExistingTarget();
    }

    @SuppressLint("SetTextI18n")
    private void updateProgress(int achieved, int target) {
        // Shows "achieved/target", for example 3/10, and uses the target as the bar's maximum so
        // that example fills three tenths of the bar.
        progressValue.setText(achieved + "/" + target);
        progressBar.setMax(target);
        progressBar.setProgress(achieved);
    }

    private void selectUom(String uomCode) {
        // The loop does not stop at a match, so if a code appears twice the last matching position
        // is selected. With no match the selection is left as it was.
        for (int i = 0; i < uomList.size(); i++) {
            if(uomList.get(i).getUomCode().equals(uomCode))
                uomSpinner.setSelection(i);
        }
    }

    /**
     * Reopening the from-picker clears the to-date text, since a new from date may fall after it.
     * It also resets both the picker and saved fields to the last from date, so the next to-picker
     * opens on the from date. The to-picker opens on the last saved to date.
     */
    private void restorePickerState(boolean isFrom) {
        if (isFrom) {
            toDateView.setText("");
            pickerDay = savedDay = fromDay;
            pickerMonth = savedMonth = fromMonth;
            pickerYear = savedYear = fromYear;
        } else {
            pickerDay = savedDay;
            pickerMonth = savedMonth;
            pickerYear = savedYear;
        }
    }

    private void showDatePicker(TextView targetView, boolean isFrom) {
        restorePickerState(isFrom);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                (view, year, month, day) -> onDateSet(targetView, isFrom, view, year, month, day),
                pickerYear, pickerMonth, pickerDay);

        // The from date cannot be earlier than now, and the to date cannot be earlier than
        // fromDate.
        if (isFrom)
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        else
            datePickerDialog.getDatePicker().setMinDate(fromDate.getTime());

        datePickerDialog.show();
    }

    /**
     * Checks run in order, and the first one that fails shows its message and returns false. Empty
     * and non-numeric targets get the same message. The UOM check only requires the list to be
     * non-empty.
     */
    private boolean validateInput() {
        if (fromDateView.getText().toString().trim().isEmpty()) {
            MessageUtils.showMessage(getActivity(), rootLayout, getString(R.string.please_select_from_date), Toast.LENGTH_SHORT);
            return false;
        } else if (toDateView.getText().toString().trim().isEmpty()) {
            MessageUtils.showMessage(getActivity(), rootLayout, getString(R.string.please_select_to_date), Toast.LENGTH_SHORT);
            return false;
        } else if (targetInput.getText().toString().trim().isEmpty()) {
            MessageUtils.showMessage(getActivity(), rootLayout, getString(R.string.please_enter_target_value), Toast.LENGTH_SHORT);
            return false;
        } else if (!isValidInt(targetInput.getText().toString().trim())) {
            MessageUtils.showMessage(getActivity(), rootLayout, getString(R.string.please_enter_target_value), Toast.LENGTH_SHORT);
            return false;
        } else if (uomList.isEmpty()) {
            MessageUtils.showMessage(getActivity(), rootLayout, getString(R.string.please_select_uom), Toast.LENGTH_SHORT);
            return false;
        } else if (!isDateRangeValid(
                fromDateView.getText().toString().trim(),
                toDateView.getText().toString().trim()
        )) {
            MessageUtils.showMessage(getActivity(), rootLayout, getString(R.string.to_date_validation), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Rejects blanks, decimals such as "12.5" and values outside int range such as "3000000000".
     */
    private boolean isValidInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException exp) {
            return false;
        }
    }

    /**
     * Both strings are parsed as dd-MM-yyyy. Equal dates count as a valid range. Any parse
     * failure, such as an empty string, is logged and returns false.
     */
    private boolean isDateRangeValid(String fromDateStr, String toDateStr) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date fromDay = dateFormatter.parse(fromDateStr);
            Date toDay = dateFormatter.parse(toDateStr);
            SalesHelper.getInstance().logDebug("DataMap", "The date 1 is: " + dateFormatter.format(fromDay));
            SalesHelper.getInstance().logDebug("DataMap", "The date 2 is: " + dateFormatter.format(toDay));
            return fromDay.compareTo(toDay) <= 0;
        } catch (Exception exp) {
            SalesHelper.getInstance().logVerbose("DataMap", "checkDate exp : " + exp);
            return false;
        }
    }

    /**
     * With no from date yet, the picked date is accepted as is. Otherwise the picked date replaces
     * its own side of the pair and the pair is checked. Because opening the from-picker clears the
     * to date, toStr is empty on that path and a new from date is always accepted.
     */
    private void setDateIfValid(String selectedDate, TextView targetView) {
        if (!fromDateView.getText().toString().trim().isEmpty()) {
            String fromStr = fromDateView.getText().toString().trim();
            String toStr = toDateView.getText().toString().trim();
            if (R.id.fromDate == targetView.getId()) {
                fromStr = selectedDate;
            } else {
                toStr = selectedDate;
            }
            if (isDateRangeValid(fromStr, toStr) || toStr.isEmpty()) {
                targetView.setText(selectedDate);
            } else {
                MessageUtils.showMessage(getActivity(), rootLayout, getString(R.string.from_date_validation), Toast.LENGTH_SHORT);
            }
        } else {
            targetView.setText(selectedDate);
        }
    }

    private String formatMonth(int month) {
        month = month + 1; // DatePicker months are zero-based
        return String.valueOf(month).length() == 1 ? "0" + month : String.valueOf(month);
    }

    /**
     * The achieved value starts at 0. The date strings are copied exactly as shown in the views,
     * and isCurrentTarget becomes the upload flag.
     */
    private SalesTarget buildTarget(UomItem uomItem, String isCurrentTarget) {
        SalesTarget target = new SalesTarget();
        target.setCmpCode(uomItem.getCmpCode());
        target.setRetailerCode(getArguments().getString("retailerCode"));
        target.setUomCode(uomItem.getUomCode());
        // The target text must parse as an int. validateInput rejects text that does not, so
        // NumberFormatException is not caught here.
        target.setTargetValue(Integer.parseInt(targetInput.getText().toString().trim()));
        target.setAcheivedValue(0);
        target.setFromValidDt(fromDateView.getText().toString());
        target.setToValidDt(toDateView.getText().toString());
        target.setUploadFlag(isCurrentTarget);
        return target;
    }

    private void onDateSet(TextView targetView, boolean isFrom, DatePicker view, int year, int month, int day) {
        String selectedDay = "";
        String selectedMonth = "";

        // If formatting fails, both parts stay empty and the date string becomes two dashes
        // followed by the year.
        try {
            selectedMonth = formatMonth(month);
            selectedDay = formatDay(day);
        } catch (Exception exp) {
            SalesHelper.getInstance().logException("DataMap", "onDateSet: " + exp.getMessage(), exp);
        }

        // For example, day 7 with month index 2 gives "07-03-" followed by the year.
        String selectedDate = selectedDay + "-" + selectedMonth + "-" + year;
        if (targetView != null) {
            setDateIfValid(selectedDate, targetView);
        }

        // The picker state is stored whether or not setDateIfValid accepted the date.
        if (isFrom) {
            fromYear = year;
            fromMonth = month;
            fromDay = day;
            // Becomes the minimum date for the next to-picker.
            fromDate = DateUtils.parseDate(selectedDate, "dd-MM-yyyy");
        } else {
            savedDay = day;
            savedMonth = month;
            savedYear = year;
        }
    }

    private void submitEnrolment() {
        if (validateInput()) {
            // Valid because the spinner adapter was built from uomList in the same order.
            int selectedIndex = uomSpinner.getSelectedItemPosition();
            UomItem selectedUom = uomList.get(selectedIndex);
            // The same input is saved twice: with flag "N" to t_enrolmentTarget and with flag "Y"
            // to m_enrolmentAchieved, each call passing a different boolean.
            dataRepository.saveReportRecord(buildTarget(selectedUom, "N"), false, "t_enrolmentTarget");
            dataRepository.saveReportRecord(buildTarget(uomList.get(uomSpinner.getSelectedItemPosition()), "Y"), true, "m_enrolmentAchieved");

            // Progress restarts at 0 over the new target, and the achievement list is rebuilt so
            // the new record appears.
            updateProgress(0, Integer.parseInt(targetInput.getText().toString().trim()));
            loadAchievements();
            MessageUtils.showMessage(getActivity(), rootLayout, getString(R.string.enrolment_added_successfully), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Keeps uomList's order so spinner positions map back to items.
     */
    private List<String> extractUomCodes(List<UomItem> uomItems) {
        List<String> uomCodes = new ArrayList<>();
        for (UomItem item : uomItems) {
            uomCodes.add(item.getUomCode());
        }
        return uomCodes;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        view.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        // The to-picker needs a from date first, because fromDate sets its minimum date.
        switch (v.getId()) {
            case R.id.fromDate:
                showDatePicker(fromDateView, true);
                break;
            case R.id.toDate:
                if (fromDateView.getText().toString().trim().isEmpty()) {
                    MessageUtils.showMessage(getActivity(), rootLayout, getString(R.string.please_select_from_date), Toast.LENGTH_SHORT);
                } else {
                    showDatePicker(toDateView, false);
                }
                break;
            case R.id.submit:
                submitEnrolment();
                break;
        }
    }

    /**
     * Calendar.MONTH is zero-based, matching what DatePickerDialog expects.
     */
    private void initCurrentDate() {
        try {
            Date currentTime = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentTime);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
        } catch (Exception ex) {
            SalesHelper.getInstance().logVerbose("DataMap", "setCurrentTime exp : " + ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with menu.clear in onCreateOptionsMenu, this shows this screen without menu
        // items.
        setHasOptionsMenu(true);

        PreferenceManager appPrefs = PreferenceManager.getInstance();
        distributorCode = appPrefs.getString("PREF_DISTRCODE");
        companyCode = appPrefs.getString("PREF_CMP_CODE");
        // retailerCode stays null when the fragment has no arguments.
        if (getArguments() != null)
            retailerCode = getArguments().getString("retailerCode");

        dataRepository = ProductDbHelper.getInstance(getActivity());
        // Loaded here, before the views exist, because the spinner setup and validateInput both
        // read it.
        uomList = dataRepository.loadUomList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.enrolment_fragment, container, false);
    }

    /**
     * Records returned by loadReports with true take priority. Each one flagged "C" fills the form
     * and locks every input, and since the loop does not stop, the last one wins. Otherwise the
     * first record from loadReportsByDate fills the form and leaves it editable. If both lists are
     * empty, the form is left untouched.
     */
    private void loadExistingTarget() {
        List<SalesTarget> currentTargets = dataRepository.loadReports(companyCode, distributorCode, retailerCode, true);
        List<SalesTarget> allTargets = dataRepository.loadReportsByDate(companyCode, distributorCode, retailerCode);
        if (!currentTargets.isEmpty()) {
            for (SalesTarget target : currentTargets) {
                if (target.getIsCurrentTgt().equalsIgnoreCase("C")) {
                    fromDateView.setText(target.getFromValidDt());
                    toDateView.setText(target.getToValidDt());
                    fromDate = DateUtils.parseDate(target.getFromValidDt(),"dd-MM-yyyy");
                    targetInput.setText(String.valueOf(target.getTargetValue()));
                    updateProgress(target.getAcheivedValue(), target.getTargetValue());
                    selectUom(target.getUomCode());
                    fromDateView.setEnabled(false);
                    toDateView.setEnabled(false);
                    targetInput.setEnabled(false);
                    uomSpinner.setEnabled(false);
                    submitButton.setEnabled(false);
                }
            }
        } else if (!allTargets.isEmpty()) {
            SalesTarget singleTarget = allTargets.get(0);
            fromDateView.setText(singleTarget.getFromValidDt());
            toDateView.setText(singleTarget.getToValidDt());
            fromDate = DateUtils.parseDate(singleTarget.getFromValidDt(),"dd-MM-yyyy");
            targetInput.setText(String.valueOf(singleTarget.getTargetValue()));
            updateProgress(singleTarget.getAcheivedValue(), singleTarget.getTargetValue());
            selectUom(singleTarget.getUomCode());
        }
    }

    private void loadAchievements() {
        // A new adapter is built from a fresh loadReports query, with false, on every call.
        AchievementAdapter achievementAdapter = new AchievementAdapter(getSFAFragmentActivity(), dataRepository.loadReports(companyCode, distributorCode, retailerCode, false));
        achievementRecycler.setAdapter(achievementAdapter);
    }

    void setupUomSpinner(Spinner spinner) {
        // The item labels are the UOM codes, in uomList's order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_list_item, extractUomCodes(uomList));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }
}
