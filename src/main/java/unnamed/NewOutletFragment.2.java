package unnamed;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.RetailerListResponse;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewOutletFragment extends BaseFragment implements View.OnClickListener, LocationCallback,
        DataSyncManager.ResultCallback, IntentLauncher.ResultListener, UriPickerTask.Listener {

    private static final String TAG = NewOutletFragment.class.getSimpleName();
    private CustomerRecord retailer;
    private Location lastLocation;
    private EditText mobileInput;
    private Spinner subStockistSpinner;
    private EditText doorNumberInput;
    private EditText localityInput;
    private Bundle savedState;
    private EditText stateCountryInput;
    private FloatingActionButton barCodeFab;
    private EditText pinCodeInput;
    private Spinner routeSpinner;
    private boolean isBarcodeScan;
    private EditText gstInput;
    private EditText panNoInput;
    private String lastRouteCode;
    private EditText barcodeInput;
    private EditText drugLicenseInput;
    private int spinRoutePosition;
    private TextView drugLicenseExpiryView;
    private Location currentLocation;
    private Button otpButton;
    private String retailerCode;
    private LinearLayout addressSection;
    private ArcProgress arcProgress;
    private EditText contactPersonInput;
    private TextView statusView;
    private LinearLayout gstSection;
    private Button submitButton;
    private LinearLayout gstUserLayout;
    private LinearLayout routeLayout;
    private Dialog detailDialog;
    private TextView otpMessageView;
    private Handler handler;
    private ProductDbHelper dbHelper;
    private List<CustomerImage> outletImages;
    private PreferenceManager prefs;
    private RelativeLayout rootLayout;
    private Dialog sharedCustomerDialog;
    private RadioGroup channelRadioGroup;
    private TextInputLayout gstInputLayout;
    private RadioGroup typeRadioGroup;
    private TextInputLayout panInputLayout;
    private Button saveButton;
    private ArrayAdapter<String> stateAdapter;
    private Button cancelButton;
    private Dialog confirmDialog;
    private NestedScrollView scrollView;
    private EditText aliasEditText;
    private ActivityLauncher<Intent, LaunchResult> activityLauncher;
    private Spinner channelSpinner;
    private Spinner groupSpinner;
    private View overlayView;
    private Spinner classSpinner;
    private Spinner subChannelSpinner;
    private View footerView;
    private EditText customerNameEdit;
    private Spinner stateSpinner;
    private int pickerDay;
    private String verifiedMobile = "";
    private List<CustomerRecord> routeList = new ArrayList<>();
    private boolean gstCheckEnabled = true;
    private boolean isDataLoaded = false;
    private String outletCode = "";
    private boolean isFirstLoad = true;
    private String postalCodeValue = "";
    private boolean asteriskRequired = false;
    private int gpsFixCount = 0;
    private String loadedOutletCode = "";
    private String displayMode = "N";
    private String customerType = "";
    private String outletMode = "";
    private boolean isNewOutlet = true;
    private String createdDateText = "";
    private String addressLine;
    private String addressLine3Value;
    private String barcodeValue;
    private String qrCodeText;
    private boolean barcodeValidated;
    private boolean isCompleted;

    private void setupListeners() {
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Route codes are taken from the list only when the spinner's tag is "Y". The list
                // must line up with the spinner's positions.
                if (getRouteSpinner(NewOutletFragment.this).getTag().toString().equalsIgnoreCase("Y")) {
                    setRouteCode(NewOutletFragment.this,
                            ((CustomerRecord) getRoutes(NewOutletFragment.this).get(position)).getRouteCode());
                    setRouteName(NewOutletFragment.this,
                            ((CustomerRecord) getRoutes(NewOutletFragment.this).get(position)).getRouteName());
                }
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the first route is used, so routes must not be empty when
                // the tag is "Y".
                if (getRouteSpinner(NewOutletFragment.this).getTag().toString().equalsIgnoreCase("Y")) {
                    setRouteCode(NewOutletFragment.this,
                            ((CustomerRecord) getRoutes(NewOutletFragment.this).get(0)).getRouteCode());
                    setRouteName(NewOutletFragment.this,
                            ((CustomerRecord) getRoutes(NewOutletFragment.this).get(0)).getRouteName());
                }
                updateProgress();
            }
        });

        channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getChannelSpinner(NewOutletFragment.this).getTag().toString().equalsIgnoreCase("Y")) {
                    setChannelCode(NewOutletFragment.this,
                            ((ChannelHierarchy) getChannels(NewOutletFragment.this).get(position)).getStrChannelCode());
                    // A new channel reloads the sub-channels and groups with an empty sub-channel,
                    // and clears the classes, so no lower level is left from the old channel.
                    loadSubChannels(NewOutletFragment.this, getChannelCode(NewOutletFragment.this));
                    loadGroups(NewOutletFragment.this, getChannelCode(NewOutletFragment.this), "");
                    loadClasses(NewOutletFragment.this, "", "", "");
                    updateProgress();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });

        subStockistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "select state" placeholder and sets no state code.
                if (position != 0) {
                    setStateCode(NewOutletFragment.this,
                            ((GstState) getStates(NewOutletFragment.this).get(position)).getGstStateCode());
                    refreshStateData(NewOutletFragment.this);
                }
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
        setupChannelListeners();
    }

    private boolean onRetailerNameEditorAction(TextView view, int actionId, KeyEvent event) {
        // Action id 5 is IME_ACTION_NEXT. Returning false leaves the normal editor action to run,
        // so focus still moves on after the error is set.
        if ((actionId == 66 || actionId == 5) && customerNameEdit.getText().toString().isEmpty()) {
            customerNameEdit.setError(getResources().getString(R.string.enter_retailer_name));
        }
        return false;
    }

    /**
     * Existing outlets are split into pending and synced ones. Only the synced path calls
     * prepareCustomerFields. Only the pending path restores customerType, and it restores
     * verifiedMobile only when an OTP value is stored. In both cases the mobile number can no
     * longer be edited.
     */
    private void loadExistingCustomer() {
        displayMode = outletMode;
        if (!dbHelper.isPendingOutlet(outletCode)) {
            retailer = dbHelper.loadRetailer(outletCode);
            outletImages = dbHelper.loadOutletImages(outletCode);
            loadedOutletCode = outletCode;
            createdDateText = retailer.getCreatedDate();
            prepareCustomerFields();
        } else {
            retailer = dbHelper.loadPendingRetailer(outletCode);
            Log.e(TAG, "GST TAG VERIFIED 533: " + retailer.getIsGstVerified());
            outletImages = dbHelper.loadOutletImages(outletCode);
            loadedOutletCode = outletCode;
            customerType = retailer.getCustomerType();
            if (retailer.getOtpVerified() != null && !retailer.getOtpVerified().isEmpty()) {
                verifiedMobile = retailer.getMobile();
            }
            createdDateText = retailer.getCreatedDate();
        }
        mobileInput.setEnabled(false);
        applyNewOutletRestrictions();
    }

    /**
     * Each failed check turns the OTP button back on so the user can retry. On success it is left
     * as it is while the request runs.
     */
    private void onSendOtpClicked() {
        if (routeSpinner.getSelectedItem() == null || routeSpinner.getSelectedItemPosition() < 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.please_select_route), -1);
            otpButton.setEnabled(true);
            return;
        }
        if (customerNameEdit.getText().toString().isEmpty()) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.enter_retailer_name), -1);
            otpButton.setEnabled(true);
            return;
        }
        // The number must be exactly 10 characters; it is trimmed only when sent.
        if (mobileInput.getText().toString().length() != 10) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.mobile_number_otp), -1);
            otpButton.setEnabled(true);
        } else if (!SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.check_internet_connection_try_again), -1);
            otpButton.setEnabled(true);
        } else {
            showProgress();
            requestOtpSms(mobileInput.getText().toString().trim());
        }
    }

    private void setupChannelListeners() {
        subChannelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getSubChannelSpinner(NewOutletFragment.this).getTag().toString()
                        .equalsIgnoreCase("Y")) {
                    // A new sub-channel reloads the groups for it and clears the classes.
                    setSubChannelCode(NewOutletFragment.this,
                            ((ChannelHierarchy) getSubChannels(NewOutletFragment.this).get(position)).getStrSubChannelCode());
                    loadGroups(NewOutletFragment.this, getChannelCode(NewOutletFragment.this),
                            getSubChannelCode(NewOutletFragment.this));
                    loadClasses(NewOutletFragment.this, "", "", "");
                    getGroupSpinner(NewOutletFragment.this).setClickable(true);
                    updateProgress();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getGroupSpinner(NewOutletFragment.this).getTag().toString().equalsIgnoreCase("Y")) {
                    // A new group reloads the classes for the full channel, sub-channel and group
                    // path.
                    setGroupCode(NewOutletFragment.this,
                            ((ChannelHierarchy) getGroups(NewOutletFragment.this).get(position)).getStrGroupCode());
                    loadClasses(NewOutletFragment.this, getChannelCode(NewOutletFragment.this),
                            getSubChannelCode(NewOutletFragment.this),
                            getGroupCode(NewOutletFragment.this));
                    getGroupSpinner(NewOutletFragment.this).setClickable(true);
                    updateProgress();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onClassSelected(NewOutletFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
    }

    private boolean onMobileEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((actionId == 66 || actionId == 5) && mobileInput.getText().length() < 10) {
            mobileInput.setError(getString(R.string.enter_mobile_no));
        }
        return false;
    }

    /**
     * Removes every copy of each matched URL and trims after each removal. The pattern comes from
     * a string resource, so what counts as a URL is set there.
     */
    private String stripUrls(String text) {
        Pattern urlPattern = Pattern.compile(getString(R.string.url_pattern), Pattern.CASE_INSENSITIVE);
        Matcher matcher = urlPattern.matcher(text);
        while (matcher.find()) {
            text = text.replace(matcher.group(), "").trim();
        }
        return text;
    }

    /**
     * Returns true (meaning invalid) on the first required field that is blank, after showing its
     * message. A field is required only when its tag is "Y".
     */
    private boolean validateAddressFields() {
        if (doorNumberInput.getText().toString().length() == 0 && doorNumberInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.validate_door_number), -1);
            return true;
        }
        if (localityInput.getText().toString().length() == 0 && localityInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.validate_town_locality), -1);
            return true;
        }
        if (stateCountryInput.getText().toString().length() == 0 && stateCountryInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.validate_state_country), -1);
            return true;
        }
        // Compares the selected item with the placeholder text, so the placeholder entry must stay
        // at position 0 with exactly that string.
        if (stateSpinner.getSelectedItem().toString().equals(getString(R.string.select_state_name)) && stateSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_state_name), -1);
            return true;
        }
        return false;
    }

    /**
     * addressLine must be non-null before this is called. Each non-empty value is added with a
     * leading comma and null or empty values are skipped, e.g. "12 Main" with {"Town", null, "",
     * "KA"} gives "12 Main,Town,KA".
     */
    private void appendAddressLine(String[] values) {
        for (String value : values) {
            if (value != null && value.length() > 0) {
                addressLine = addressLine.concat("," + value);
            }
        }
    }

    private boolean onPinEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((actionId == 66 || actionId == 5) && pinCodeInput.getText().length() < 6) {
            pinCodeInput.setError(getString(R.string.enter_pin_code));
        }
        return false;
    }

    /**
     * Empty text clears the error. Lengths 2 to 9 show it. A single digit and 10 or more
     * characters leave any current error as it is.
     */
    private void checkMobileText(Editable editable) {
        if (editable.length() == 0) {
            mobileInput.setError(null);
        } else if (editable.length() > 1 && editable.length() < 10) {
            mobileInput.setError(getResources().getString(R.string.enter_valid_mobile_num));
        }
    }

    /**
     * The request pairs cmpCode and barcode by position. The flag returned is whatever
     * barcodeValidated holds when the request is sent, because the response is handled later in
     * validateBarcode.
     */
    private boolean startBarcodeValidation(String barcode) {
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
            String[] values = {prefs.getString("PREF_CMP_CODE"), barcode};
            barcodeValue = barcode;
            DataSyncManager.getInstance().sendRequest(
                    prefs.getString("pref_auth_token"), "master", "validateBarcode",
                    new String[]{"cmpCode", "barcode"}, values,
                    (response, success, callback) -> validateBarcode(barcode, response, success, callback));
            return barcodeValidated;
        }
        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.check_internet_connection_try_again), -1);
        return barcodeValidated;
    }

    /**
     * Same rule as appendAddressLine, applied to addressLine3Value, which also must be non-null
     * first.
     */
    private void appendAddressLine3(String[] values) {
        for (String value : values) {
            if (value != null && value.length() > 0) {
                addressLine3Value = addressLine3Value.concat("," + value);
            }
        }
    }

    private boolean onInputEditorAction(TextView view, int actionId, KeyEvent event) {
        onInputSubmit(actionId);
        return false;
    }

    private void proceedWithOutlet() {
        int mobileLength = mobileInput.getText().toString().length();
        // Each branch runs only when asteriskRequired is set. Otherwise the screen just flags a
        // refresh and closes, so mobile and OTP rules are never enforced here.
        if (asteriskRequired && mobileInput.getText().toString().length() == 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.enter_mobile_number), -1);
        } else if (asteriskRequired && mobileLength < 10) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_valid_mobile_num), -1);
        } else if (asteriskRequired && !otpButton.getText().toString().equalsIgnoreCase(getString(R.string.verified)) &&
                !otpButton.getText().toString().equalsIgnoreCase(getString(R.string.otp_submitted)) &&
                retailer.getOtpVerified().isEmpty() && !"Y".equalsIgnoreCase(retailer.getVerifiedFlag())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.verify_mobile_number), -1);
        } else if (asteriskRequired && (otpButton.getText().toString().equalsIgnoreCase(getString(R.string.verified)) ||
                otpButton.getText().toString().equalsIgnoreCase(getString(R.string.otp_submitted)))) {
            // Needs a non-null currentLocation. postalCodeValue is read right after
            // fetchPostalCode runs, and the same coordinates are both stored on the outlet and
            // kept in SalesHelper under "Latt"/"Lonn".
            fetchPostalCode(currentLocation);
            dbHelper.updateOutletLocation(prefs.getString("PREF_ROUTECODE"), outletCode,
                    String.valueOf(currentLocation.getLatitude()), String.valueOf(currentLocation.getLongitude()),
                    postalCodeValue, mobileInput.getText().toString(), "M");
            SalesHelper.getInstance().putString("Latt", String.valueOf(currentLocation.getLatitude()));
            SalesHelper.getInstance().putString("Lonn", String.valueOf(currentLocation.getLongitude()));
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_OUTLET);
        } else {
            MainActivity.needsRefresh = true;
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_OUTLET);
        }
    }

    /**
     * Returns true only when every check passes. The helper checks it calls (validateBasicFields,
     * validateMobileNumber, validateAddressFields) work the other way round and return true on
     * failure, which is why each is followed by return false.
     */
    private boolean validateAllInputs() {
        // Copies the text box into barcodeValue or qrCodeText before any check runs, so a save
        // after passing validation uses what is on screen.
        syncBarcodeInput();
        int mobileLength = mobileInput.getText().toString().length();
        if (validateBasicFields()) {
            return false;
        }
        if (customerNameEdit.getText().toString().length() == 0 && customerNameEdit.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_retailer_name), -1);
            return false;
        }
        if (validateMobileNumber(mobileLength)) {
            return false;
        }
        if (validateAddressFields()) {
            return false;
        }
        // An empty PIN and a short PIN get different messages. Any PIN under 6 characters is
        // rejected, but only when the field's tag is "Y".
        if (pinCodeInput.getText().toString().length() == 0 && pinCodeInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_pin_code_outlet), -1);
            return false;
        } else if (pinCodeInput.getText().toString().length() < 6 && pinCodeInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_pin_code), -1);
            return false;
        }
        return validateRemainingFields();
    }

    private void showSharedCustomerDialog(RetailerListResponse response) {
        Dialog dialog = sharedCustomerDialog;
        // Returns early if the dialog is already showing, so repeat responses do not stack copies
        // of it.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        sharedCustomerDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
        sharedCustomerDialog.requestWindowFeature(1);
        sharedCustomerDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, so OK is the only way out, and OK always takes the
        // existing customer.
        sharedCustomerDialog.setCancelable(false);
        sharedCustomerDialog.setContentView(R.layout.warning_dialog);
        TextView message = sharedCustomerDialog.findViewById(R.id.alert_msg_txt);
        TextView title = sharedCustomerDialog.findViewById(R.id.alert_msg_title);
        Button okButton = sharedCustomerDialog.findViewById(R.id.alert_msg_ok_btn);
        title.setText(getResources().getString(R.string.shared_customer));
        message.setText(getResources().getString(R.string.shared_customer_msg));
        okButton.setOnClickListener(v -> onSharedCustomerOk(response, v));
        sharedCustomerDialog.show();
    }

    private void onSharedCustomerOk(RetailerListResponse response, View view) {
        // The dialog is dismissed before the existing customer's data is applied.
        sharedCustomerDialog.dismiss();
        useExistingCustomer(response);
    }

    /**
     * Returns true only when the final form check passes. The OTP check comes first, so no license
     * or GST message shows while verification is pending.
     */
    private boolean validateRemainingFields() {
        if (isOtpPending()) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.verify_mobile_number), -1);
            return false;
        }
        if (hasDrugLicenseCategory() && drugLicenseInput.getText().toString().length() == 0 &&
                drugLicenseInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_drug_license_number), -1);
            return false;
        }
        if (!hasDrugLicenseCategory() && (drugLicenseInput.getText().toString().length() <= 0 ||
                !isDrugLicensePrefixAllowed(drugLicenseInput.getText().toString()) ||
                !drugLicenseInput.getTag().toString().equalsIgnoreCase("Y"))) {
            if (hasDrugLicenseCategory() && drugLicenseExpiryView.getText().toString().length() == 0 &&
                    drugLicenseExpiryView.getTag().toString().equalsIgnoreCase("Y")) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_drug_license_expiry_date), -1);
                return false;
            }
            // When the GST check is on and the GST section's tag is "Y", both the GST number and
            // the PAN must be valid before the form check runs. One bad value stops the save.
            if (gstCheckEnabled && gstUserLayout.getTag().toString().equalsIgnoreCase("Y")) {
                if (validateGstNumber(gstInput.getText().toString().trim()) && validatePan(panNoInput.getText().toString().trim())) {
                    return validateForm();
                }
                return false;
            }
            return validateForm();
        }
        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_valid_drug_license_num), -1);
        return false;
    }

    /**
     * Which field gets the text depends on isBarcodeScan, and the other field is left as it was.
     * Empty text is stored as "" rather than null.
     */
    private void syncBarcodeInput() {
        if (isBarcodeScan) {
            barcodeValue = !TextUtils.isEmpty(barcodeInput.getText().toString())
                    ? barcodeInput.getText().toString() : "";
        } else {
            qrCodeText = !TextUtils.isEmpty(barcodeInput.getText().toString())
                    ? barcodeInput.getText().toString() : "";
        }
    }

    private void onGstOptionChecked(RadioGroup group, int checkedId) {
        onGstOptionChanged(checkedId);
    }

    private void onSaveClicked() {
        // New outlets, and any outlet whose mode is not "E" (a null mode included), go through
        // full validation and a save. Only an existing outlet opened in "E" mode skips validation
        // and goes to proceedWithOutlet.
        if (isNewOutlet || outletMode == null || !outletMode.equalsIgnoreCase("E")) {
            boolean valid = validateAllInputs();
            if (!valid) {
                return;
            }
            MainActivity.needsRefresh = true;
            saveRetailer();
            otpButton.setEnabled(true);
            mobileInput.setEnabled(true);
            return;
        }
        proceedWithOutlet();
    }

}
