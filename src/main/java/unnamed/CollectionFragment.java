/*
 * Lets a user record a retailer's payments as cash, cheque or online entries, shows them with a
 * running total, and writes them to the local database on submit. Each dialog edits shared draft
 * fields (amount text, cheque number and date, bank position) through TextWatchers and listeners.
 * The boolean showing-flags let restoreDialogs reopen whichever dialog was open when the view was
 * rebuilt. Entries live in the collections list, which is filled from three database queries or
 * from saved state. The submit, payment-response and delete handlers change that list, then call
 * notifyDataChanged and updateTotal. Online payments go through an asynchronous HTTP call whose
 * result PaymentCallback feeds back into the list.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.BankName;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import okhttp3.RequestBody;
import retrofit2.Response;

public class CollectionFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = CollectionFragment.class.getSimpleName();
    private ProductDbHelper dataManager;
    private PreferenceManager prefManager;
    private CollectionAdapter adapter;
    private RecyclerView recyclerView;
    private TextView totalText, outstandingText, emptyTagText;
    /**
     * Entries shown in the list. A new cash or online amount is added onto the first existing row
     * of that mode when there is one, while each accepted cheque appends a new row.
     */
    private List<BankName> collections;
    /**
     * Banks loaded for the cheque spinner; entry i here sits at spinner position i + 1 because
     * position 0 holds the select-bank prompt.
     */
    private List<BankName> banks;
    private ConstraintLayout submitScreenLayout;
    private Dialog remarksDialog;
    /**
     * Shared remarks text saved with cash and cheque rows; it stays empty until the remarks dialog
     * submits non-empty text.
     */
    private String remarks = "";
    /**
     * Selected cheque-spinner position, where 0 means the prompt (free-text bank name); it is kept
     * so a reopened cheque dialog reselects the same bank.
     */
    private int bankPosition;
    /**
     * Live text of the cash dialog's amount field, kept by cashWatcher so a recreated dialog can
     * be refilled; it is cleared on submit or cancel.
     */
    private String cashAmount;
    private String chequeAmount, onlineAmount, chequeNo, chequeDate, dueAmount;
    /**
     * Date the cheque date picker opens on, with the month zero-based as Calendar uses it; -1
     * means not set yet, and initViews then fills in today.
     */
    private int calendarYear = -1, calendarMonth = -1, calendarDay = -1;
    private String retailerCode,retailerName;
    /**
     * Screen popped back to after submitting; onCreate replaces it from the returnScreen argument.
     */
    private ScreenType returnScreen = ScreenType.RETAILER_COLLECTION_DETAIL;

    public CollectionFragment() {

    }


    /**
     * Each watcher copies its field's text into the matching String field on every edit, so
     * in-progress input outlives the dialog that holds it.
     */
    private TextWatcher cashWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            cashAmount = s.toString();
        }
    };

    private TextWatcher onlineWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onlineAmount = s.toString();
        }
    };

    private TextWatcher chequeAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            chequeAmount = s.toString();
        }
    };
    /**
     * Which dialog is open. Each flag is set before its dialog is shown and cleared on submit,
     * cancel or failure, so restoreDialogs can rebuild the same dialog when the view is recreated.
     */
    private boolean isDeleteDialogShowing = false, isCashDialogShowing = false,
            isOnlineDialogShowing = false, isChequeDialogShowing = false, isChequeDateDialogShowing = false;
    /**
     * Row the open delete dialog refers to, -1 when none.
     */
    private int deletePosition = -1;

    TextWatcher chequeNoWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            chequeNo = s.toString();
        }
    };
    /**
     * Id shared by every row written in one submit; resolveTransactionId fills it.
     */
    private String transactionId = null;

    private void updateTotal() {
        // Sums every entry's amount as an int and shows it after the currency symbol; with rows of
        // 500 and 1200 the label reads " : ", then the symbol, a space and 1700.
        int total = 0;
        for (int i = 0; i < collections.size(); i++) {
            total = total + collections.get(i).getAmount();
        }
        totalText.setText(String.format(" : %s", AppUtils.getInstance().getCurrencySymbol()) + " " + total);
    }

    private void showCashDialog() {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps are ignored, so the dialog only closes through its
        // buttons, whose handlers also clear isCashDialogShowing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.cash_dialog_v1);
        final EditText cashAmountEdt = dialog
                .findViewById(R.id.cash_amount_edt);
        // The saved amount is refilled before the watcher is attached, and the cursor moves to the
        // end of the restored text.
        if (!TextUtils.isEmpty(cashAmount)) {
            cashAmountEdt.setText(cashAmount);
            cashAmountEdt
                    .setSelection(cashAmountEdt.getText().toString().length());
        }
        cashAmountEdt.addTextChangedListener(cashWatcher);
        Button cashSubmitBtn = dialog
                .findViewById(R.id.cash_submit_btn);
        Button cashCancelBtn = dialog
                .findViewById(R.id.cash_cancle_btn);
        cashCancelBtn.setOnClickListener(v -> onCashCancel(dialog, v));
        cashSubmitBtn.setOnClickListener(v -> onCashSubmit(cashAmountEdt, dialog, v));

        dialog.show();
    }

    /**
     * A delete prompt takes precedence. Otherwise at most one payment dialog is reopened, checked
     * in the order cash, online, cheque. The flags survive recreation because onCreate retains the
     * instance.
     */
    private void restoreDialogs() {
        if (isDeleteDialogShowing) {
            showDeleteDialog(deletePosition);
        } else {
            if (isCashDialogShowing) {
                showCashDialog();
            } else if (isOnlineDialogShowing) {
                showOnlinePaymentDialog();
            } else if (isChequeDialogShowing) {
                showChequeDialog();
            }
        }
    }

    private void showOnlinePaymentDialog() {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.online_payment_dialog);

        final EditText onlineAmountEdt = dialog
                .findViewById(R.id.online_cash_amount_edt);
        // Same refill-then-watch order as the cash dialog.
        if (!TextUtils.isEmpty(onlineAmount)) {
            onlineAmountEdt.setText(onlineAmount);
            onlineAmountEdt.setSelection(onlineAmountEdt.getText().toString()
                    .length());
        }

        onlineAmountEdt.addTextChangedListener(onlineWatcher);

        Button submit = dialog
                .findViewById(R.id.online_payment_submit_btn);
        Button cancel = dialog
                .findViewById(R.id.online_payment_cancle_btn);
        cancel.setOnClickListener(v -> onOnlineCancel(dialog, v));
        submit.setOnClickListener(v -> onOnlineSubmit(onlineAmountEdt, dialog, v));

        dialog.show();
    }

    private void showChequeDialog() {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.cheque_dialog_v1);
        final Spinner bankName = dialog.findViewById(R.id.cheque_bankname_spinner);
        final EditText bankNameEdit = dialog.findViewById(R.id.bankName);
        final EditText chequeAmountEdt = dialog.findViewById(R.id.cheque_amount_edt);
        final EditText chequeNoEdt = dialog.findViewById(R.id.cheque_no_edt);
        final TextView chequeDateTxt = dialog.findViewById(R.id.cheque_date_txt);
        Button chequeSubmitBtn = dialog.findViewById(R.id.cheque_submit_btn);
        final RelativeLayout chequeRootLayout = dialog.findViewById(R.id.cheque_root_layout);
        Button chequeCancelBtn = dialog.findViewById(R.id.cheque_cancle_btn);
        ImageView chequeCalendarIcon = dialog.findViewById(R.id.calendar_img);

        // Restores the amount and cheque number typed before recreation; the date label falls back
        // to today when no cheque date has been chosen.
        if (!TextUtils.isEmpty(chequeAmount)) {
            chequeAmountEdt.setText(chequeAmount);
        }

        chequeAmountEdt.addTextChangedListener(chequeAmountWatcher);
        String getChequeAmounts = getChequeDateText();
        chequeDateTxt.setText(getChequeAmounts);

        if (!TextUtils.isEmpty(chequeNo)) {
            chequeNoEdt.setText(chequeNo);
        }

        chequeNoEdt.addTextChangedListener(chequeNoWatcher);
        chequeCalendarIcon.setOnClickListener(v -> onChequeDateClick(chequeDateTxt, v));

        // The spinner is rebuilt from the database each time; a saved position above 0 is
        // reselected so the chosen bank survives recreation.
        loadBankSpinner(bankName);
        if (bankPosition > 0) {
            bankName.setSelection(bankPosition);
        }
        bankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bankPosition = position;
                // The free-text bank name can only be edited while the prompt row (position 0) is
                // selected; picking a listed bank disables it.
                bankNameEdit.setEnabled(position == 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        chequeCancelBtn.setOnClickListener(v -> onChequeCancel(dialog, v));
        chequeSubmitBtn.setOnClickListener(v -> onChequeSubmit(bankName, bankNameEdit, chequeNoEdt, chequeDateTxt, chequeAmountEdt, dialog, chequeRootLayout, v));
        dialog.show();
        // If the date picker was open at recreation, it is reopened on top of the cheque dialog,
        // which has to be shown first.
        if (isChequeDateDialogShowing) {
            showDatePicker(chequeDateTxt);
        }
    }

    /**
     * Clears every cheque draft field and both cheque flags; it runs after a successful cheque
     * submit or a cancel, so the next cheque dialog starts empty.
     */
    private void resetChequeForm() {
        chequeAmount = "";
        isChequeDialogShowing = false;
        isChequeDateDialogShowing = false;
        bankPosition = 0;
        chequeNo = "";
        chequeDate = "";
    }

    /**
     * On success the amount is added to the existing online-payment row, or a new row is created
     * whose remarks hold the response body; submitCollections later saves that body for the row,
     * and a merge leaves the earlier remarks. In both branches the dialog closes and the online
     * draft is cleared; on failure the HTTP status message is shown.
     */
    private void handleCollectionResponse(Response<String> response, Integer amount, Dialog dialog) {
        if (response.isSuccessful()) {
            int index = findOnlinePaymentIndex();
            if (index >= 0) {
                collections.get(index).setAmount(collections.get(index).getAmount() + amount);
            } else {
                BankName entry = new BankName();
                entry.setBankName("");
                entry.setCheque("-");
                entry.setAmount(amount);
                entry.setDate(DateUtils.getCurrentDate());
                entry.setMode("OP");
                entry.setRemarks(response.body());
                collections.add(entry);
            }

            if (adapter.getItemCount() == 1) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyTagText.setVisibility(View.GONE);
            }

            adapter.notifyDataChanged();
            updateTotal();
            dialog.dismiss();
            onlineAmount = "";
            isOnlineDialogShowing = false;
            MessageUtils.showMessage(getActivity(), submitScreenLayout, "Payment Successful ", Snackbar.LENGTH_LONG);
        } else {
            dialog.dismiss();
            onlineAmount = "";
            isOnlineDialogShowing = false;
            MessageUtils.showMessage(getActivity(), submitScreenLayout, response.message(), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Empty text yields 0, which callers reject. Otherwise the value comes from Integer.parseInt,
     * which throws NumberFormatException for text such as "12.5" or for a value above
     * Integer.MAX_VALUE.
     */
    private Integer parseAmount(EditText editText) {
        Integer value = 0;
        if (editText.getText().toString().length() > 0) {
            value = Integer.parseInt(editText.getText().toString());
        }

        return value;
    }

    /**
     * Returns the chosen cheque date, or today's date from DateUtils when none has been picked
     * yet.
     */
    private String getChequeDateText() {
        if (!TextUtils.isEmpty(chequeDate)) {

            return chequeDate;
        }

        String todayDate = DateUtils.getTodayDate();

        return todayDate;
    }

    /**
     * Returns the index of the first row whose mode equals Cash, ignoring case, or -1;
     * onCashSubmit adds onto that row instead of appending.
     */
    private int findCashIndex() {
        for (int i = 0; i < collections.size(); i++) {
            if ("Cash".equalsIgnoreCase(collections.get(i).getMode())) {
                return i;
            }
        }
        return -1;
    }

    // Reuses an id already stored for this retailer's collections, else creates one.
    private String resolveTransactionId() {
        String cashCollectionCode = dataManager.queryStringByFiveKeys("t_CashCollection",
                prefManager.getPreference("PREF_DISTRCODE"),
                prefManager.getPreference("PREF_SALESMANCODE"),
                prefManager.getPreference("PREF_ROUTECODE"), retailerCode);

        String OPCollectionCode = dataManager.queryStringByFiveKeys("t_OnlinePaymentCollection", prefManager.getPreference("PREF_DISTRCODE"),
                prefManager.getPreference("PREF_SALESMANCODE"),
                prefManager.getPreference("PREF_ROUTECODE"), retailerCode);


        String chequeCollectionCode = dataManager.queryStringByFiveKeys("t_ChequeCollection", prefManager.getPreference("PREF_DISTRCODE"),
                prefManager.getPreference("PREF_SALESMANCODE"),
                prefManager.getPreference("PREF_ROUTECODE"), retailerCode);

        // The priority is the stored cash code, then the online code, then the cheque code. Only
        // when none is stored does it keep an id already generated in this fragment or make a new
        // random UUID, so repeated submits reuse one id.
        if (!cashCollectionCode.isEmpty()) {
            transactionId = cashCollectionCode;
        } else if (!TextUtils.isEmpty(OPCollectionCode)) {
            transactionId = OPCollectionCode;
        } else if (chequeCollectionCode == null || chequeCollectionCode.isEmpty()) {
            if (transactionId == null) {
                transactionId = UUID.randomUUID().toString();
            }
        } else {
            transactionId = chequeCollectionCode;
        }

        return transactionId;
    }

    /**
     * Online-payment counterpart of findCashIndex, matching mode OP ignoring case.
     */
    private int findOnlinePaymentIndex() {
        for (int i = 0; i < collections.size(); i++) {
            if ("OP".equalsIgnoreCase(collections.get(i).getMode())) {
                return i;
            }
        }
        return -1;
    }

    private void initViews(View view) {
        submitScreenLayout = view
                .findViewById(R.id.collection_submit_screen_layout);
        totalText = view.findViewById(R.id.collection_total_txt);
        outstandingText = view.findViewById(R.id.outstanding_txt);
        emptyTagText = view.findViewById(R.id.collection_empty_tag_txt);

        recyclerView = view
                .findViewById(R.id.collection_recyclerview);
        Button submitButton = view.findViewById(R.id.collection_submit_btn);
        Button remarksBtn = view.findViewById(R.id.remarks_btn);
        RadioGroup radioGroup = view.findViewById(R.id.radioReference);
        // The default is checked before the change listener is attached at the end of this method,
        // so this initial check opens no dialog.
        radioGroup.check(R.id.radioCash);
        TextView tvOutletName= view.findViewById(R.id.tvOutletName);
        recyclerView
                .setLayoutManager(new LinearLayoutManager(getActivity()));

        tvOutletName.setText(retailerName);

        Button add = view.findViewById(R.id.add_collection_btn);
        remarksBtn.setOnClickListener(this);

        submitButton
                .setOnClickListener(this);
        view.findViewById(R.id.by_cash_btn).setOnClickListener(this);
        view.findViewById(R.id.by_cheque_btn).setOnClickListener(this);
        // The add button opens the dialog for whichever mode is checked when it is tapped.
        add.setOnClickListener(v -> onPaymentModeChecked(radioGroup, v));

        // Today's date is filled in only when no picked date is held, so a retained instance keeps
        // its last picked date.
        if (calendarDay == -1 || calendarMonth == -1 || calendarYear == -1) {
            initCalendar();
        }

        // Swiping a row calls showDeleteDialog directly with that row's position.
        AppUtils.getInstance().attachSwipeToDelete(recyclerView);

        AppUtils.getInstance().setSwipeListener(this::showDeleteDialog);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onModeChanged(group, checkedId));
    }

    private void onCashCancel(Dialog dialog, View v) {
        cashAmount = "";
        isCashDialogShowing = false;
        dialog.dismiss();
    }

    /**
     * Empty or non-positive input gets a field error and the dialog stays open. Example: with a
     * Cash row of 500, entering 300 makes that row 800 instead of adding a second one.
     */
    private void onCashSubmit(EditText cashAmountEdt, Dialog dialog, View v) {
        final Integer amount = parseAmount(cashAmountEdt);
        if (cashAmountEdt.getText().toString().length() > 0 && amount > 0) {
            int cashIndex = findCashIndex();
            if (cashIndex >= 0) {
                collections.get(cashIndex).setAmount(collections.get(cashIndex).getAmount() + amount);
            } else {
                BankName bankName = new BankName();
                bankName.setBankName("");
                bankName.setCheque("-");
                bankName.setAmount(amount);
                bankName.setDate(DateUtils.getCurrentDate());
                bankName.setMode("Cash");
                collections.add(bankName);
            }

            if (adapter.getItemCount() == 1) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyTagText.setVisibility(View.GONE);
            }

            adapter.notifyDataChanged();
            updateTotal();
            dialog.dismiss();
            cashAmount = "";
            isCashDialogShowing = false;
        } else {
            cashAmountEdt.setError(getResources().getString(
                    R.string.please_enter_amount));
        }
    }

    private void onChequeDateClick(TextView chequeDateTxt, View v) {
        isChequeDateDialogShowing = true;
        showDatePicker(chequeDateTxt);
    }

    private void onChequeCancel(Dialog dialog, View v) {
        dialog.dismiss();
        resetChequeForm();
    }

    /**
     * A spinner position above 0 maps to banks[position - 1] with its codes, so position 3 uses
     * banks.get(2); position 0 takes the typed name with codes "0".
     */
    private void onChequeSubmit(Spinner bankName, EditText bankNameEdit, EditText chequeNoEdt, TextView chequeDateTxt, EditText chequeAmountEdt, Dialog dialog, RelativeLayout chequeRootLayout, View v) {
        String bank, bankBranchCode, bankCode;
        if (bankName.getSelectedItemPosition() > 0) {
            bank = banks.get(bankName.getSelectedItemPosition() - 1).getBankName();
            bankBranchCode = banks.get(bankName.getSelectedItemPosition() - 1)
                    .getBankBranchCode();
            bankCode = banks.get(bankName.getSelectedItemPosition() - 1).getBankCode();
        } else {

            bank = bankNameEdit.getText().toString();
            bankBranchCode = "0";
            bankCode = "0";
        }
        final String chequeNo = chequeNoEdt.getText().toString();
        final String date = chequeDateTxt.getText().toString();
        final Integer amount = parseAmount(chequeAmountEdt);
        // A cheque is accepted only with a bank name, a cheque number of exactly six characters
        // and a positive amount; otherwise validateCheque reports the first problem. Each accepted
        // cheque is appended as a new row.
        if (bank.length() > 0 && chequeNo.length() == 6 && amount > 0) {
            BankName bankEntry = new BankName();
            bankEntry.setBankName(bank);
            bankEntry.setBankCode(bankCode);
            bankEntry.setBankBranchCode(bankBranchCode);
            bankEntry.setCheque(chequeNo);
            bankEntry.setAmount(amount);
            bankEntry.setDate(date);
            bankEntry.setMode("Cheque");
            collections.add(bankEntry);
            if (adapter.getItemCount() == 1) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyTagText.setVisibility(View.GONE);
            }
            adapter.notifyDataChanged();
            updateTotal();
            dialog.dismiss();
            resetChequeForm();
        } else {
            validateCheque(bank, chequeNo, amount, chequeRootLayout, chequeNoEdt, chequeAmountEdt);
        }
    }

    /**
     * The online payment dialog opens only when a network connection is available; without one, a
     * snackbar asks the user to check the connection and try again.
     */
    private void onPaymentModeChecked(RadioGroup radioGroup, View v) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.radioCash) {
            isCashDialogShowing = true;
            showCashDialog();
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radioCheque) {
            isChequeDialogShowing = true;
            showChequeDialog();
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radioOnlinePayment) {
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                isOnlineDialogShowing = true;
                showOnlinePaymentDialog();
            } else {
                MessageUtils
                        .showMessage(
                                getActivity(),
                                submitScreenLayout,
                                getSFAFragmentActivity()
                                        .getResources()
                                        .getString(
                                                R.string.check_internet_connection_try_again),
                                Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Changing the radio selection opens a dialog straight away: the cash dialog for the cash
     * button, the cheque dialog for any other id.
     */
    private void onModeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioCash) {
            isCashDialogShowing = true;
            showCashDialog();
        } else {
            isChequeDialogShowing = true;
            showChequeDialog();
        }
    }

    private void onOnlineCancel(Dialog dialog, View v) {
        onlineAmount = "";
        isOnlineDialogShowing = false;
        dialog.dismiss();
    }

    /**
     * The call is asynchronous, so on valid input the dialog stays open until PaymentCallback
     * handles the result. Any exception while preparing the call shows its message, closes the
     * dialog and clears the online draft.
     */
    private void onOnlineSubmit(EditText onlineAmountEdt, Dialog dialog, View v) {
        final Integer amount = parseAmount(onlineAmountEdt);
        if (onlineAmountEdt.getText().toString().length() > 0 && amount > 0) {
            String mobile = null;
            try {
                mobile = dataManager.getCustomerMobile(
                        PreferenceManager.getInstance().getPreference("PREF_DISTRCODE")
                        , PreferenceManager.getInstance().getPreference("PREF_SALESMANCODE")
                        , PreferenceManager.getInstance().getPreference("PREF_CUSTOMERCODE"));

                // Keys and values are positional: each key pairs with the value at the same index
                // when buildRequestBody2 builds the body.
                final String[] strKeys = {"distributorCode", "customerCode", "customerName", "mobileNo", "amount"};

                final String[] strValue = {
                        PreferenceManager.getInstance().getPreference("PREF_DISTRCODE")
                        , PreferenceManager.getInstance().getPreference("PREF_CUSTOMERCODE")
                        , PreferenceManager.getInstance().getPreference("PREF_CUSTOMER_NAME")
                        , mobile, String.valueOf(amount)};

                // The base URL comes from a stored configuration value; decoding this fixed path
                // as UTF-8 returns it unchanged.
                String URL = dataManager.lookupStringByKey("CollectionOnlinePaymentUrl")
                        + URLDecoder.decode("/payment-integration/pay", "UTF-8");

                RequestBody requestBody = DataSyncManager.getInstance().buildRequestBody2(strKeys, strValue);

                RetrofitClient.getInstance().getApiService().sendForString(PreferenceManager.getInstance().getPreference("pref_auth_token")
                        , PreferenceManager.getInstance().getPreference("pref_user_code")
                        , URL, requestBody).enqueue(new PaymentCallback(CollectionFragment.this, amount, dialog));

            } catch (Exception e) {
                MessageUtils.showMessage(getActivity(), submitScreenLayout, e.getMessage(), Snackbar.LENGTH_LONG);
                dialog.dismiss();
                onlineAmount = "";
                isOnlineDialogShowing = false;
            }
        } else {
            onlineAmountEdt.setError(getResources().getString(
                    R.string.please_enter_amount));
        }
    }

    private void onRemarksCancel(View v) {
        cashAmount = "";
        if (remarksDialog != null && remarksDialog.isShowing()) {
            remarksDialog.dismiss();
        }
    }

    /**
     * Remarks change only when the field is non-empty; empty input shows an error, keeps the
     * dialog open and leaves the previous remarks.
     */
    private void onRemarksSubmit(EditText remarksEdt, View v) {
        if (remarksEdt.getText().toString().length() > 0) {
            remarks = remarksEdt.getText().toString();
        }
        if (remarksEdt.getText().toString().length() > 0 && remarks.length() > 0) {
            if (remarksDialog != null && remarksDialog.isShowing()) {
                remarksDialog.dismiss();
            }
        } else {
            remarksEdt.setError(getResources().getString(
                    R.string.please_enter_remarks));
        }
    }

    /**
     * Row taps come through here, recording the flag and position so restoreDialogs can reopen the
     * same prompt.
     */
    private void onDeleteRequested(View v, int position) {
        isDeleteDialogShowing = true;
        deletePosition = position;
        showDeleteDialog(position);
    }

    private void onDateSet(TextView chequeDateTxt, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String strMonth = "";
        String strDay = "";
        try {
            // DatePicker months are zero-based, so one is added, and single digits are padded;
            // monthOfYear 2 and day 5 give "03" and "05", producing year-03-05.
            int month = monthOfYear + 1;

            if (String.valueOf(month).length() == 1) {
                strMonth = String.format("0%s", String.valueOf(month));
            } else {
                strMonth = String.valueOf(month);
            }

            if (String.valueOf(dayOfMonth).length() == 1) {
                strDay = String.format("0%s", String.valueOf(dayOfMonth));
            } else {
                strDay = String.valueOf(dayOfMonth);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onDateSet: " + e.getMessage(), e);
        }
        final String date = year + "-"
                + (strMonth) + "-"
                + strDay;

        if (chequeDateTxt != null) {
            chequeDateTxt.setText(date);
        }
        chequeDate = date;
        isChequeDateDialogShowing = false;

        // Stored back so the next picker opens on this date, with the month still zero-based.
        calendarDay = dayOfMonth;
        calendarMonth = monthOfYear;
        calendarYear = year;
    }

    /**
     * Clears the flag on every dismissal, including a cancel, so the picker is not reopened on
     * recreation.
     */
    private void onDatePickerDismiss(DialogInterface dialogInterface) {
        isChequeDateDialogShowing = false;
    }

    /**
     * The entry's cheque number and mode are read and stored with flag N before the row is
     * removed, since removing it shifts later indices.
     */
    private void onDeleteConfirmed(int position, Dialog dialog, View v) {
        if (collections != null && !collections.isEmpty()) {
            dataManager.storeSevenFields(prefManager.getPreference("PREF_DISTRCODE"),
                    prefManager.getPreference("PREF_SALESMANCODE"),
                    prefManager.getPreference("PREF_ROUTECODE"),
                    collections.get(position).getCheque(),
                    retailerCode,
                    "N",
                    collections.get(position).getMode());

            collections.remove(position);
            adapter.notifyDataChanged();
            updateTotal();
        }
        dialog.dismiss();
        isDeleteDialogShowing = false;
        deletePosition = -1;
    }

    /**
     * Nothing is removed; the list is refreshed and the delete state cleared.
     */
    private void onDeleteCancelled(Dialog dialog, View v) {
        dialog.dismiss();
        adapter.notifyDataChanged();
        isDeleteDialogShowing = false;
        deletePosition = -1;
    }

    /**
     * Position 0 is the select-bank prompt, so bank names start at position 1, which is why
     * onChequeSubmit subtracts one.
     */
    private void loadBankSpinner(Spinner spinner) {
        List<String> bankNameList = new ArrayList<>();
        bankNameList.add(getResources().getString(R.string.select_bank));
        banks = new ArrayList<>();
        banks = dataManager.loadBankList(prefManager.getPreference("PREF_DISTRCODE"),
                prefManager.getPreference("PREF_SALESMANCODE"));
        for (int i = 0; i < banks.size(); i++) {
            bankNameList.add(banks.get(i).getBankName());
        }
        ArrayAdapter<String> directsList = new ArrayAdapter<>(
                getActivity(), R.layout.spinner_list_item,
                bankNameList);
        directsList
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(directsList);
    }

    /**
     * Sets the picker's default to today from the device calendar.
     */
    private void initCalendar() {
        final Calendar c = Calendar.getInstance();
        calendarYear = c.get(Calendar.YEAR);
        calendarMonth = c.get(Calendar.MONTH);
        calendarDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Appends three database results in order: cash rows, online rows, then the third query's
     * rows, stored as cheques. onCreateView calls this only while the list is empty.
     */
    private void loadCollections() {
        List<BankName> cashTrans = dataManager.loadCashCollections(prefManager.
                getPreference("PREF_DISTRCODE"), prefManager.getPreference("PREF_SALESMANCODE")
                , prefManager.getPreference("PREF_ROUTECODE"), retailerCode);

        collections.addAll(cashTrans);

        List<BankName> onlinePayments = dataManager.loadOnlineCollections(prefManager.
                getPreference("PREF_DISTRCODE"), prefManager.getPreference("PREF_SALESMANCODE")
                , prefManager.getPreference("PREF_ROUTECODE"), retailerCode);

        collections.addAll(onlinePayments);

        List<BankName> cheques = dataManager.loadGroupsByKeys(prefManager.
                getPreference("PREF_DISTRCODE"), prefManager.getPreference("PREF_SALESMANCODE")
                , prefManager.getPreference("PREF_ROUTECODE"), retailerCode);

        collections.addAll(cheques);

        setupAdapter();
        updateTotal();
    }

    /**
     * Returns early while a remarks dialog is already showing, so repeated taps don't stack
     * dialogs; the dialog is kept in a field so its handlers can dismiss it.
     */
    private void showRemarksDialog() {
        if (remarksDialog != null && remarksDialog.isShowing()) {
            return;
        }
        remarksDialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        remarksDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        remarksDialog.setCanceledOnTouchOutside(false);
        remarksDialog.setCancelable(false);
        remarksDialog.setContentView(R.layout.remarks_dialog);

        final EditText remarksEdt = remarksDialog
                .findViewById(R.id.remarks_edt);
        Button remarksSubmitBtn = remarksDialog
                .findViewById(R.id.remarks_submit_btn);
        Button remarksCancleBtn = remarksDialog
                .findViewById(R.id.remarks_cancle_btn);
        remarksCancleBtn.setOnClickListener(this::onRemarksCancel);
        remarksSubmitBtn.setOnClickListener(v -> onRemarksSubmit(remarksEdt, v));

        remarksDialog.show();
    }

    /**
     * Builds a fresh adapter over collections and shows either the recycler or the empty tag,
     * depending on whether it has items.
     */
    private void setupAdapter() {
        adapter = new CollectionAdapter(collections, true);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTagText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTagText.setVisibility(View.VISIBLE);
        }

        adapter.setOnItemClickListener(this::onDeleteRequested);
    }

    /**
     * Reports one problem at a time, in this order: missing bank (snackbar), missing cheque
     * number, a number not six characters long (for example "12345"), then a zero amount.
     */
    private void validateCheque(String bank, String chequeNo, Integer amount, RelativeLayout chequeRootLayout, EditText chequeNoEdt, EditText chequeAmountEdt) {
        if (bank.length() == 0) {
            MessageUtils.showMessage(getActivity(), chequeRootLayout,
                    getResources().getString(
                            R.string.enter_bank_name), Snackbar.LENGTH_LONG);
        } else if (chequeNo.length() == 0) {
            chequeNoEdt.setError(getResources().getString(
                    R.string.enter_cheque_number));
        } else if (chequeNo.length() != 6) {
            chequeNoEdt.setError(getResources().getString(
                    R.string.enter_valid_cheque_number));
        } else if (amount == 0) {
            chequeAmountEdt.setError(getResources().getString(
                    R.string.enter_cheque_amount));
        }
    }

    // Method to show Alert Dialog
    public void showDeleteDialog(final int position) {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.msg_dialog);

        TextView msg = (TextView) dialog.findViewById(R.id.alert_msg);
        TextView title = (TextView) dialog.findViewById(R.id.alert_title);
        Button okButton = (Button) dialog.findViewById(R.id.alert_ok_btn);
        Button cancelButton = (Button) dialog.findViewById(R.id.alert_cancel_btn);
        // Reuses the generic message layout with the buttons relabelled yes and no; yes deletes
        // the row at position, no only closes the dialog.
        okButton.setText(R.string.yes);
        cancelButton.setText(R.string.no);
        title.setText(R.string.delete);
        msg.setText(R.string.delete_entry);

        okButton.setOnClickListener(v -> onDeleteConfirmed(position, dialog, v));

        cancelButton.setOnClickListener(v -> onDeleteCancelled(dialog, v));

        dialog.show();
    }

    /**
     * Opens on the stored calendar fields; the dismiss listener clears the date-picker flag.
     */
    private void showDatePicker(TextView chequeDateTxt) {
        final DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                (DatePickerDialog.OnDateSetListener) (view, year, viewMonth, day) -> onDateSet(chequeDateTxt, view, year, viewMonth, day),
                calendarYear, calendarMonth,
                calendarDay);
        dialog.setOnDismissListener(this::onDatePickerDismiss);
        dialog.show();
    }

    private void submitCollections() {

        // An empty list shows a no-record message and the screen stays open.
        if (!collections.isEmpty()) {
            // The id is resolved first, from codes stored before the resets below run.
            transactionId = resolveTransactionId();
            String distributorCode = prefManager.getPreference("PREF_DISTRCODE");
            String salesmanCode = prefManager.getPreference("PREF_SALESMANCODE");
            String routeCode = prefManager.getPreference("PREF_ROUTECODE");
            dataManager.resetCollectionState(distributorCode, salesmanCode, routeCode, retailerCode);
            dataManager.clearPendingCollections(distributorCode, salesmanCode, routeCode, retailerCode);

            dataManager.resetBillFlags(distributorCode, salesmanCode, routeCode, retailerCode);

            // Each row is saved by its mode: Cash with the shared remarks, OP with its own remarks
            // from the payment response, anything else as a cheque detail dated today. The flag,
            // visit-tracking and temp-clearing calls below run once per row.
            for (int i = 0; i < collections.size(); i++) {
                if ("Cash".equalsIgnoreCase(collections.get(i).getMode())) {
                    dataManager.saveCashCollection(transactionId, routeCode, retailerCode
                            , collections.get(i).getAmount(), remarks, "Collection");
                } else if ("OP".equalsIgnoreCase(collections.get(i).getMode())) {
                    dataManager.saveOnlineCollection(transactionId, routeCode, retailerCode
                            , collections.get(i).getAmount(), collections.get(i).getRemarks(), "Collection");
                } else {
                    dataManager.saveOrderDetail(transactionId, routeCode, DateUtils.getTodayDate(), retailerCode
                            , collections.get(i), remarks);
                }

                dataManager.updateSyncFlag(distributorCode, salesmanCode, routeCode, retailerCode, "");
                dataManager.saveOrderPayment("collectionsUploaded", "N"
                        , distributorCode, salesmanCode, routeCode, retailerCode);

                dataManager.saveVisitFlag("syncVisit", "Y"
                        , distributorCode, salesmanCode, routeCode, retailerCode);

                dataManager.saveVisitFlag("collectionVisit", "Y", distributorCode, salesmanCode, routeCode, retailerCode);

                VisitTrackEvent visitTrackEventCollection = new VisitTrackEvent(
                        dataManager, retailerCode, "TRACK013");
                visitTrackEventCollection.trackVisit();

                VisitTrackEvent visitTrackEvent = new VisitTrackEvent(
                        dataManager, retailerCode, "TRACK014");
                visitTrackEvent.trackVisit();

                dataManager.clearCollectionTemp(distributorCode, salesmanCode, routeCode, retailerCode);
                dataManager.clearSyncTemp(distributorCode, salesmanCode, routeCode, retailerCode);
            }
            // After all rows are written, navigation returns to returnScreen.
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), returnScreen);
        } else {
            MessageUtils.showMessage(getActivity(), submitScreenLayout, getResources().getString(R.string.no_record), Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onClick(View v) {
        // The cash and cheque buttons set their flag before showing the dialog, as the add button
        // does, so recreation can restore it.
        switch (v.getId()) {
            case R.id.by_cash_btn:
                isCashDialogShowing = true;
                showCashDialog();
                break;
            case R.id.by_cheque_btn:
                isChequeDialogShowing = true;
                showChequeDialog();
                break;
            case R.id.collection_submit_btn:
                submitCollections();
                break;
            case R.id.remarks_btn:
                showRemarksDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAutoScreenCount("3-4");
        setHasOptionsMenu(true);
        // Retaining the instance keeps the draft amounts, flags and calendar fields across
        // configuration changes, which restoreDialogs relies on.
        setRetainInstance(true);

        dataManager = ProductDbHelper.getInstance(getActivity());
        prefManager = PreferenceManager.getInstance();

        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailerCode");
            dueAmount = getArguments().getString("Due_amount");
            retailerName = getArguments().getString("retailerName");
            // Falls back to the default when the argument is absent; ScreenType.valueOf throws
            // IllegalArgumentException for an unknown name.
            returnScreen = ScreenType.valueOf(getArguments().getString("returnScreen", returnScreen.name()));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears existing menu items before inflating, then hides the login action.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem login = menu.findItem(R.id.action_login);
        login.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_v1, container, false);
        initViews(view);

        // The list starts empty and is replaced by the saved list when the system recreated the
        // view with saved state; the database is queried only when the list is still empty.
        collections = new ArrayList<>();
        if (savedInstanceState != null) {
            collections = (List<BankName>) SalesHelper.getSerializableCompat(savedInstanceState, "list");
        }
        restoreDialogs();
        // Shows the due-amount argument with its due-amount label text replaced by the outstanding
        // label.
        outstandingText.setText(dueAmount.replace(getResources()
                .getString(R.string.due_amount), getResources()
                .getString(R.string.outstanding)));

        if (collections.isEmpty()) {
            loadCollections();
        } else {
            setupAdapter();
            updateTotal();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The list is stored under the key that onCreateView reads back.
        outState.putSerializable("list", (Serializable) collections);
        if (isDeleteDialogShowing) {
            outState.putBoolean("is_delete_dialog_showing", false);
        }
        if (deletePosition != -1) {
            outState.putInt("delete_position", deletePosition);
        }
        if (isCashDialogShowing) {
            outState.putBoolean("is_cash_dialog_showing", true);
        }

        if (isOnlineDialogShowing) {
            outState.putBoolean("is_online_payment_dialog_showing", true);
        }

        if (isChequeDialogShowing) {
            outState.putBoolean("is_cheque_dialog_showing", true);
        }

        if (isChequeDateDialogShowing) {
            outState.putBoolean("is_cheque_date_dialog_showing", true);
        }

        if (!TextUtils.isEmpty(cashAmount)) {
            outState.putString("cash_amt", cashAmount);
        }

        if (!TextUtils.isEmpty(chequeAmount)) {
            outState.putString("cheque_amt", chequeAmount);
        }

        if (!TextUtils.isEmpty(chequeDate)) {
            outState.putString("cheque_date", chequeDate);
        }

        if (bankPosition > 0) {
            outState.putInt("bank_spinner_position", bankPosition);
        }

        if (!TextUtils.isEmpty("cheque_no")) {
            outState.putString("cheque_no", chequeNo);
        }

        if (calendarDay != -1) {
            outState.putInt("calendar_day", calendarDay);
        }

        if (calendarMonth != -1) {
            outState.putInt("calendar_month", calendarMonth);
        }

        if (calendarYear != -1) {
            outState.putInt("calendar_year", calendarYear);
        }

        super.onSaveInstanceState(outState);
    }

    // Accessors for the payment callback.
    static ConstraintLayout getSubmitLayout(CollectionFragment fragment) {
        return fragment.submitScreenLayout;
    }

    static void setOnlinePaymentShowing(CollectionFragment fragment, boolean showing) {
        fragment.isOnlineDialogShowing = showing;
    }

    static void setOnlineAmount(CollectionFragment fragment, String amount) {
        fragment.onlineAmount = amount;
    }

    /**
     * Routes the callback's response to the fragment's private handler, which updates the list.
     */
    static void handleResponse(CollectionFragment fragment, Response<String> response, Integer amount, Dialog dialog) {
        fragment.handleCollectionResponse(response, amount, dialog);
    }

    static String getLogTag() {
        return TAG;
    }

}
