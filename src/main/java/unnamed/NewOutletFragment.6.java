package unnamed;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.StockistInfo;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.Observable;

public class NewOutletFragment extends BaseFragment implements View.OnClickListener,
        SfaLocationCallback, DataSyncManager.ResultCallback, IntentLauncher.ResultListener, UriPickerTask.Listener {
    private final static String TAG = NewOutletFragment.class.getSimpleName();

    private CustomerRecord retailer;
    private Location lastLocation;
    private EditText addressInput;
    private EditText mobileInput;
    private Spinner subStockistSpinner;
    private EditText addressLine1Input;
    private EditText addressLine2Input;
    private EditText addressLine3Input;
    private EditText tinInput;
    private EditText etLandmark;
    private Spinner routeSpinner;
    private EditText gstInput;
    private String groupCode;
    private EditText panNoInput;
    private String selectedGroupCode;
    private EditText barcodeInput;
    private EditText drugLicenseInput;
    private TextView drugLicenseExpiryView;
    private boolean isRouteVisible;
    private ImageView photoView;
    private Button validateButton;
    private TextView latitudeView;
    private Button gstValidateButton;
    private TextView longitudeView;
    private Button otpButton;
    private GpsTracker gpsTracker;
    private String channelCode;
    private LinearLayout bottomLayout;
    private String selectedChannel;
    private LinearLayout addressSection;
    private String gstStateCode;
    private LinearLayout gstUserLayout;
    private Dialog otpDialog;
    private ProductDbHelper appConfig;
    private LinearLayout extraLayout;
    private PreferenceManager prefs;
    private RelativeLayout rootLayout;
    private Dialog loadingDialog;
    private RadioGroup channelRadioGroup;
    private LinearLayout gstDetailsLayout;
    private ImageView fetchLocationButton;
    private TextInputLayout drugLicenseInputLayout;
    private TextInputLayout panInputLayout;
    private Button submitButton;
    private ArrayAdapter<String> stateAdapter;
    private ArrayAdapter<String> channelAdapter2;
    private ArrayAdapter<String> classAdapter;
    private ArrayAdapter<String> channelAdapter;
    private ArrayAdapter<String> subChannelAdapter;
    private ArrayAdapter<String> groupAdapter;
    private ArrayAdapter<String> adapterClass;
    private EditText contactPersonInput;
    private RadioButton gstRadioYes;
    private TextInputLayout drugLicenseLayout;
    private RadioButton gstRadioNo;
    private Spinner channelSpinner;
    private RadioButton gstNoButton;
    private Spinner groupSpinner;
    private RadioButton compositeRadioButton;
    private Spinner classSpinner;
    private Spinner subChannelSpinner;
    private EditText customerNameEdit;
    private Spinner stateSpinner;
    private ImageView clearImage;
    private final List<String> stateNames = new ArrayList<>();
    private final List<String> subChannelNames = new ArrayList<>();
    List<String> routeNames = new ArrayList<>();
    private String creationDate = "";
    private List<CustomerRecord> routeList = new ArrayList<>();
    private List<RetailerCategory> billingList = new ArrayList<>();
    private List<GstStateRecord> dataList = new ArrayList<>();
    private String gstType = "R";
    private boolean isFirstLoad = true;
    private String outletCode = "";
    private List<StockistInfo> distributorList = new ArrayList<>();
    private ArrayList<String> stockistNames = new ArrayList<>();
    private boolean isAutoFill = true;
    private String postalCode = "";
    private boolean asteriskRequired = false;
    private String lastPhoneNumber = "";
    private String currentAction = "";
    private String displayMode = "N";
    private String existingCustomerType = "";
    private boolean isNewOutlet = true;
    private String addressLine1Value;
    private boolean barcodeValidated;
    private double completedSteps;
    private boolean clearOnShort;

    private void onInputSubmit(int actionId) {
        // Handles both a hardware Enter key code and the soft keyboard's Done action.
        if (actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            if (isInputValid()) {
                this.saveRetailer();
                // Saving runs only after validation; the OTP button and mobile field are enabled
                // again afterwards.
                this.otpButton.setEnabled(true);
                this.mobileInput.setEnabled(true);
            }
        }
    }

    private void applyLockedState() {
        // Only a "Y" customer type locks the form: fields are filled read-only at half opacity and
        // submission is blocked.
        if ("Y".equalsIgnoreCase(this.existingCustomerType)) {
            this.fillCustomerForm(this.retailer, false, 0.5f);
            this.routeSpinner.setEnabled(false);
            this.submitButton.setEnabled(false);
            // displayMode becomes "Y", which makes generateCode always build a fresh code.
            this.displayMode = this.existingCustomerType;
        }
    }

    private void populateRouteSpinner() {
        this.routeNames.clear();
        for (CustomerRecord record : this.routeList) {
            this.routeNames.add(record.getRouteName());
        }
        this.classAdapter = new ArrayAdapter<>(this.getSFAFragmentActivity(), R.layout.spinner_list_item, this.routeNames);
        this.classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.routeSpinner.setAdapter(this.classAdapter);
        // Preselects the first route; an empty routeList leaves the spinner empty.
        this.routeSpinner.setSelection(0);
    }

    private void populateCustomerFields() {
        this.customerNameEdit.setText(this.retailer.getCustomerName());
        this.contactPersonInput.setText(this.retailer.getContactPerson());
        // addressInput receives the phone number and etLandmark the postal code, as in
        // fillCustomerForm.
        this.addressInput.setText(this.retailer.getPhoneNo());
        this.mobileInput.setText(this.retailer.getMobile());
        this.addressLine1Input.setText(this.retailer.getRetailerAddr1());
        this.addressLine2Input.setText(this.retailer.getRetailerAddr2());
        this.addressLine3Input.setText(this.retailer.getRetailerAddr3());
        this.tinInput.setText(this.retailer.getTinNo());
        this.etLandmark.setText(this.retailer.getPostalCode());
        this.latitudeView.setText(String.valueOf(this.gpsTracker.getLatitude()));
        this.longitudeView.setText(String.valueOf(this.gpsTracker.getLongitude()));
        this.photoView.setImageResource(R.drawable.tab);
        this.drugLicenseInput.setText(this.retailer.getDrugLicenseNumber());
        this.drugLicenseExpiryView.setText(this.retailer.getDrugLicenseExpiryDate());
        // An empty barcode falls back to the QR code.
        if (!TextUtils.isEmpty(this.retailer.getBarcode())) {
            this.barcodeInput.setText(this.retailer.getBarcode());
        } else {
            this.barcodeInput.setText(this.retailer.getQrCode());
        }
        // The barcode is locked as validated only when one exists and either it was scanned or the
        // customer type is "E" or "N".
        if (!TextUtils.isEmpty(this.retailer.getBarcode()) && (this.retailer.getIsBarcodeScanned().equals("Y") ||
                this.retailer.getCustomerType().equalsIgnoreCase("E") || this.retailer.getCustomerType().equalsIgnoreCase("N"))) {
            this.barcodeInput.setEnabled(false);
            this.validateButton.setText("Validated");
            this.validateButton.setClickable(false);
            this.barcodeValidated = true;
            this.validateButton.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.custom_btn_green));
        }


        Log.e(TAG, "Gst Verified: " + this.retailer.getIsGstVerified());
        // The "Verified" tag is what onGstTextChanged reads to keep the validate button hidden.
        if (this.retailer.getIsGstVerified().equals("Y")) {
            this.gstInput.setEnabled(false);
            this.gstValidateButton.setClickable(false);
            this.gstValidateButton.setVisibility(View.GONE);
            this.clearImage.setVisibility(View.VISIBLE);
            this.gstInput.setTag("Verified");

        }
    }

    private void fetchPostalCode(Location location) {
        try {
            Geocoder geocoder = new Geocoder(this.getActivity(), Locale.getDefault());
            // A latitude of zero or below is skipped, so no lookup happens without a fix or south
            // of the equator. In that case postalCode keeps its previous value.
            if (location != null && location.getLatitude() > 0) {
                // An empty result makes get(0) throw. That, like a Geocoder I/O failure, lands in
                // the catch and leaves postalCode unchanged.
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                this.postalCode = addresses.get(0).getPostalCode();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "Unable to connect GeoCoder", e);
        }
    }

    private void populateGstStates() {
        this.stateNames.clear();
        GstStateRecord state = new GstStateRecord();
        state.setGstStateName(this.getString(R.string.select_state_name));
        state.setGstStateCode("0");
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        // The placeholder goes into dataList itself at index 0, so spinner positions and dataList
        // indexes stay aligned. Its code "0" marks that no state is chosen.
        this.dataList.add(0, state);

        for (int i = 0; i < this.dataList.size(); ++i) {
            this.stateNames.add(this.dataList.get(i).getGstStateName());
        }
        this.stateAdapter = new ArrayAdapter<>(this.getSFAFragmentActivity(), R.layout.spinner_list_item, this.stateNames);
        this.stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.stateSpinner.setAdapter(this.stateAdapter);
        // Every match selects its entry and records its code, so the last matching entry wins.
        // With no match, creationDate keeps its earlier value, which starts empty. gstStateCode
        // must not be null.
        for (int i = 0; i < this.dataList.size(); ++i) {
            if (this.gstStateCode.equalsIgnoreCase(this.dataList.get(i).getGstStateCode().trim())) {
                this.stateSpinner.setSelection(i);
                this.stateSpinner.setEnabled(this.isAutoFill);
                this.creationDate = this.dataList.get(i).getGstStateCode();
            }
        }
        this.gstInput.setText(this.creationDate);
    }

    private void updateCustomerDetailsVisibility() {
        // Every tag read here must be set, since toString on a missing tag throws. The bottom
        // section hides only when every field in it is tagged "N".
        if (this.customerNameEdit.getTag().toString().equalsIgnoreCase("N") && this.contactPersonInput.getTag().toString().equalsIgnoreCase("N") && this.addressInput.getTag().toString().equalsIgnoreCase("N") && this.mobileInput.getTag().toString().equalsIgnoreCase("N") && this.addressLine1Input.getTag().toString().equalsIgnoreCase("N") && this.addressLine2Input.getTag().toString().equalsIgnoreCase("N") && this.addressLine3Input.getTag().toString().equalsIgnoreCase("N") && this.etLandmark.getTag().toString().equalsIgnoreCase("N") && this.drugLicenseInput.getTag().toString().equalsIgnoreCase("N") && this.drugLicenseExpiryView.getTag().toString().equalsIgnoreCase("N") && this.stateSpinner.getTag().toString().equalsIgnoreCase("N")) {
            this.bottomLayout.setVisibility(View.GONE);
        } else {
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void selectStockistForDistributor() {
        if (prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
            for (int i = 0; i < distributorList.size(); i++) {
                // Every distributor whose code matches rebuilds the spinner, so the last match
                // ends up selected. No match leaves the spinner as it was.
                if (distributorList.get(i).getStockistCode().equalsIgnoreCase(retailer.getDistrCode())) {
                    populateStockistSpinner(i);
                }
            }
        }
    }

    private void selectGroupOption(String actionType, String groupCode) {
        // Only action "N" changes the stored group.
        if (actionType.equalsIgnoreCase("N")) {
            this.groupCode = groupCode;
            this.selectedGroupCode = groupCode;
        }
    }

    // Reuses the stored outlet code unless the record is in a mode that needs a fresh one
    private String generateCode(String name) {
        // This is seconds, not milliseconds, so two codes made for the same name within one second
        // are equal.
        String timestamp = Long.valueOf((System.currentTimeMillis() / 1000L)).toString();
        // A fresh code is made whenever displayMode is not "N" and the customer type is neither
        // "E" nor "R". applyLockedState sets displayMode to "Y", so a locked record always lands
        // here.
        if (!this.displayMode.equalsIgnoreCase("N")
                && (this.existingCustomerType == null || !this.existingCustomerType.equalsIgnoreCase("E"))
                && (this.existingCustomerType == null || !this.existingCustomerType.equalsIgnoreCase("R"))) {
            return name + timestamp;
        }
        // An empty or null outletCode falls through to a new timestamped code.
        if (this.outletCode != null && !this.outletCode.isEmpty()) {
            return this.outletCode;
        }
        return name + timestamp;
    }

    private void populateStockistSpinner(int selectedPosition) {
        this.stockistNames.clear();
        this.stockistNames = new ArrayList<>();
        for (int i = 0; i < this.distributorList.size(); i++) {
            this.stockistNames.add(this.distributorList.get(i).getStockistName());
        }
        this.channelAdapter2 = new ArrayAdapter<>(this.getSFAFragmentActivity(), R.layout.spinner_list_item, this.stockistNames);
        this.channelAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.subStockistSpinner.setAdapter(this.channelAdapter2);
        this.subStockistSpinner.setSelection(selectedPosition);
        // The stockist stays fixed once set.
        this.subStockistSpinner.setEnabled(false);
    }

    private void updateRouteDetailsVisibility() {
        // Same rule as the customer section: the route section is hidden only when all six
        // spinners are tagged "N".
        if (this.subStockistSpinner.getTag().toString().equalsIgnoreCase("N")
                && this.routeSpinner.getTag().toString().equalsIgnoreCase("N")
                && this.channelSpinner.getTag().toString().equalsIgnoreCase("N")
                && this.subChannelSpinner.getTag().toString().equalsIgnoreCase("N")
                && this.groupSpinner.getTag().toString().equalsIgnoreCase("N")
                && this.classSpinner.getTag().toString().equalsIgnoreCase("N")) {
            this.addressSection.setVisibility(View.GONE);
        } else {
            this.addressSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each counting helper takes the running total and returns it increased, so the counts chain.
     * A field counts only when it is filled and tagged "Y".
     */
    private int countFilledCustomerFields(int completedFields) {
        if (this.customerNameEdit.length() > 0 && this.customerNameEdit.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.contactPersonInput.length() > 0 && this.contactPersonInput.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.addressInput.length() > 0 && this.addressInput.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.mobileInput.length() > 0 && this.mobileInput.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        // The mobile number can count a second time here, once it shows as verified or OTP
        // submitted and the red asterisk is required.
        if (this.asteriskRequired && (this.otpButton.getText().toString().equalsIgnoreCase(this.getString(R.string.verified)) || this.otpButton.getText().toString().equalsIgnoreCase(this.getString(R.string.otp_submitted)))
                && this.mobileInput.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.addressLine1Input.length() > 0 && this.addressLine1Input.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        return this.countFilledFields(completedFields);
    }

    private void loadSubChannelSpinner(String channelCode) {
        try {
            this.subChannelNames.clear();
            this.billingList = this.appConfig.getSubChannelList(this.prefs.getString("PREF_DISTRCODE"), channelCode);
            RetailerCategory selectSubChannel = new RetailerCategory();
            selectSubChannel.setStrSubChannelName(this.getString(R.string.choose_subChannel));
            selectSubChannel.setStrSubChannelCode("0");
            if (this.billingList == null) {
                this.billingList = new ArrayList<>();
            }
            // The placeholder is added only for an empty list or one with two or more entries. A
            // single sub-channel is shown alone at index 0 and is therefore preselected.
            if (!this.billingList.isEmpty() && this.billingList.size() > 1) {
                this.billingList.add(0, selectSubChannel);
            }
            if (this.billingList.isEmpty()) {
                this.billingList.add(0, selectSubChannel);
            }
            for (int i = 0; i < this.billingList.size(); ++i) {
                this.subChannelNames.add(this.billingList.get(i).getStrSubChannelName());
            }
            this.subChannelAdapter = new ArrayAdapter<>(this.getSFAFragmentActivity(), R.layout.spinner_list_item, this.subChannelNames);
            this.subChannelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.subChannelSpinner.setAdapter(this.subChannelAdapter);
            // Selecting the retailer's sub-channel also loads the group spinner for it. A null
            // sub-channel code on the retailer throws here and is logged by the catch below.
            for (int i = 0; i < this.billingList.size(); ++i) {
                if (this.billingList.get(i).getStrSubChannelCode().trim().equalsIgnoreCase(this.retailer.getSubChannelCode().trim())) {
                    this.subChannelSpinner.setSelection(i);
                    this.loadGroupSpinner(channelCode, this.billingList.get(i).getStrSubChannelCode());
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadSubChannelSpinner: " + e.getMessage(), e);
        }
    }

    /**
     * Tagging "N" takes the spinner out of the progress count and lets the section-visibility
     * checks hide it. The list must be the one backing the adapter, or notifyDataSetChanged will
     * not show the single hint entry.
     */
    private void resetSpinnerField(String actionType, String hint, Spinner spinner, View view, List<String> list, ArrayAdapter<String> adapter) {
        if (actionType.equalsIgnoreCase("N")) {
            view.setVisibility(View.GONE);
            spinner.setTag("N");
            if (adapter != null) {
                list.clear();
                list.add(hint);
                spinner.setSelection(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A spinner counts only when its selected text differs from its placeholder string. For ISR
     * users, the sub-stockist counts as soon as any item is selected.
     */
    private int countSelectedSpinners(int completedFields) {
        if (this.prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
            if (this.subStockistSpinner.getSelectedItemPosition() >= 0 && this.subStockistSpinner.getTag().toString().equalsIgnoreCase("Y")) {
                ++completedFields;
            }
        }
        if (this.isRouteVisible && this.routeSpinner.getAdapter() != null && !this.getString(R.string.select_route).equalsIgnoreCase(this.routeSpinner.getSelectedItem().toString()) && this.routeSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.channelSpinner.getAdapter() != null && !this.getString(R.string.choose_channel).equalsIgnoreCase(this.channelSpinner.getSelectedItem().toString()) && this.channelSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.subChannelSpinner.getAdapter() != null && !this.getString(R.string.choose_subChannel).equalsIgnoreCase(this.subChannelSpinner.getSelectedItem().toString()) && this.subChannelSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.groupSpinner.getAdapter() != null && !this.getString(R.string.choose_group).equalsIgnoreCase(this.groupSpinner.getSelectedItem().toString()) && this.groupSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.classSpinner.getAdapter() != null && !this.getString(R.string.choose_Class).equalsIgnoreCase(this.classSpinner.getSelectedItem().toString()) && this.classSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        return completedFields;
    }

    private Observable<List<CustomerRecord>> createRouteLoadTask() {
        return Observable.create(this::loadDropdownData);
    }

    private void selectChannel(String actionType, String channelCode) {
        if (actionType.equalsIgnoreCase("N")) {
            selectedChannel = channelCode;
            // The argument is passed as the sub-channel code, with the field channelCode as the
            // channel. The class spinner is then reset with empty codes.
            loadGroupSpinner(this.channelCode, channelCode);
            loadClassSpinner("", "", "");
            groupSpinner.setClickable(true);
            this.updateProgress();
        }
    }

    private int countGstAndPanFields(int completedFields) {
        // GST counts only while isFirstLoad is true, which fillCustomerForm sets for registered
        // outlets. The tag is read from gstUserLayout, not from the input.
        if (this.isFirstLoad && this.gstInput.length() > 0 && this.gstUserLayout.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.panNoInput.length() > 0 && this.panNoInput.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        return completedFields;
    }

    private Observable<List<CustomerRecord>> createSubChannelLoadTask() {
        return Observable.create(this::reverseGeocode);
    }

    private void setFieldState(EditText field, String value, boolean isAutoFill) {
        field.setEnabled(isAutoFill);
        field.setText(value);
    }

    private int countNonZeroCoordinates(int completedFields) {
        // Counts when either coordinate is non-zero; for example, "0.0" and "77.5" counts. Text
        // that is not a number makes parseDouble throw.
        if (Double.parseDouble(this.latitudeView.getText().toString()) != 0.0 || Double.parseDouble(this.longitudeView.getText().toString()) != 0.0) {
            ++completedFields;
        }
        return completedFields;
    }

    private void setShortAddress(String fullAddress, String googleAddress) {
        if (fullAddress.length() > 0 && countCommas(fullAddress) > 3) {
            // With four or more commas, the first line is cut at the position indexOfNth gives for
            // the third comma. With three or fewer commas, or an empty string, the geocoder's
            // short address is used whole.
            this.addressLine1Value = fullAddress.substring(0, indexOfNth(fullAddress, ",", 3));
        } else {
            this.addressLine1Value = googleAddress;
        }
    }

    private void createOtpDialog() {
        this.otpDialog = new Dialog(this.getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        // 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView, or the call
        // throws.
        this.otpDialog.requestWindowFeature(1);
        // The dialog can be left only through its own controls, not with back or an outside tap.
        this.otpDialog.setCancelable(false);
        this.otpDialog.setCanceledOnTouchOutside(false);
        this.otpDialog.setContentView(R.layout.otp_dialog_layout);
    }

    private void onGstTextChanged(Editable input) {
        // The validate button appears only after more than three characters and only while the tag
        // is "Y". A verified number carries the tag "Verified", so its button stays hidden.
        if (input.length() > 3 && this.gstInput.getTag().equals("Y")) {
            this.gstValidateButton.setVisibility(View.VISIBLE);
            if (this.gstInput.getTag().equals("Verified")) {
                this.gstValidateButton.setVisibility(View.GONE);
            }
        } else {
            this.gstValidateButton.setVisibility(View.GONE);
        }
        // The PAN is embedded in the GST number
        if (input.length() > 12) {
            this.updateProgress();
            // Copies the characters at indexes 2 to 11, ten in all, into the PAN field. A
            // 15-character GST number gives its 3rd through 12th characters. The length check
            // above keeps index 12 in range.
            this.panNoInput.setText(input.subSequence(2, 12));
        } else if (this.clearOnShort) {
            this.panNoInput.setText("");
        }
    }

    private void validateMobileAndSendOtp() {
        // An OTP is sent only when the number is mapped neither to this distributor nor to this
        // salesman. Both checks run for every customer type.
        if (this.existingCustomerType != null && this.existingCustomerType.equalsIgnoreCase("E")) {
            if (!this.isNewOutlet && (this.appConfig.isMobileMapped(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString())
                    || this.appConfig.isMobileMappedToSalesman(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString(), this.prefs.getString("PREF_SALESMANCODE")))) {
                MessageUtils.showSnackbar(this.getActivity(), this.rootLayout, this.getResources().getString(R.string.mobile_num_already_mapped), 0);
            } else if (this.isNewOutlet && (this.appConfig.isMobileMappedToSalesman(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString(), this.prefs.getString("PREF_SALESMANCODE"))
                    || this.appConfig.isMobileMapped(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString()))) {
                MessageUtils.showSnackbar(this.getActivity(), this.rootLayout, this.getResources().getString(R.string.mobile_num_already_mapped), 0);
            } else {
                // Disabled before the request so a second tap cannot send another OTP.
                this.otpButton.setEnabled(false);
                this.requestOtp();
            }
        } else if (!this.appConfig.isMobileMapped(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString())
                && !this.appConfig.isMobileMappedToSalesman(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString(), this.prefs.getString("PREF_SALESMANCODE"))) {
            this.otpButton.setEnabled(false);
            this.requestOtp();
        } else {
            MessageUtils.showSnackbar(this.getActivity(), this.rootLayout, this.getResources().getString(R.string.mobile_num_already_mapped), 0);
        }
    }

    private void fillCustomerForm(CustomerRecord retailer, boolean isAutoFill, float alpha) {
        this.setFieldState(this.customerNameEdit, retailer.getCustomerName(), isAutoFill);
        this.setFieldState(this.addressInput, retailer.getPhoneNo(), isAutoFill);
        this.setFieldState(this.mobileInput, retailer.getMobile(), isAutoFill);
        this.setFieldState(this.addressLine1Input, retailer.getRetailerAddr1(), isAutoFill);
        this.setFieldState(this.addressLine2Input, retailer.getRetailerAddr2(), isAutoFill);
        this.setFieldState(this.addressLine3Input, retailer.getRetailerAddr3(), isAutoFill);
        this.setFieldState(this.etLandmark, retailer.getPostalCode(), isAutoFill);
        this.setFieldState(this.drugLicenseInput, retailer.getDrugLicenseNumber(), isAutoFill);
        this.channelRadioGroup.setEnabled(isAutoFill);

        // "U" marks an unregistered outlet: GST details hide and the PAN hint drops its red
        // asterisk. Any other value, including "Y", takes the registered branch.
        if (retailer.getGstType().equalsIgnoreCase("U")) {
            this.gstRadioNo.setChecked(true);
            this.gstRadioYes.setChecked(false);
            this.isFirstLoad = false;
            this.gstDetailsLayout.setVisibility(View.GONE);
            this.gstType = "U";
            this.gstInput.setText("");
            this.drugLicenseLayout.setHint(getString(R.string.pan_no));
        } else {
            this.gstRadioYes.setChecked(true);
            this.gstRadioNo.setChecked(false);
            this.gstDetailsLayout.setVisibility(View.VISIBLE);
            this.gstInput.setText(this.gstStateCode);
            this.isFirstLoad = true;
            this.gstType = "R";
            this.drugLicenseLayout.setHint(getString(R.string.pan_no) + " " + getString(R.string.asteriskred));
        }

        if (retailer.getGstType().equalsIgnoreCase("Y")) {
            this.compositeRadioButton.setChecked(true);
            this.gstNoButton.setChecked(false);
        } else {
            this.gstNoButton.setChecked(true);
            this.compositeRadioButton.setChecked(false);
        }

        // This runs after the branch above, so the GST field always ends with retailer.getGstNo(),
        // replacing the empty or state-code text set there.
        this.setFieldState(this.gstInput, retailer.getGstNo(), isAutoFill);
        this.setFieldState(this.panNoInput, retailer.getPanNo(), isAutoFill);
        this.gstRadioYes.setEnabled(isAutoFill);
        this.gstRadioNo.setEnabled(isAutoFill);
        this.gstNoButton.setEnabled(isAutoFill);
        this.compositeRadioButton.setEnabled(isAutoFill);
        this.otpButton.setEnabled(isAutoFill);
        this.otpButton.setAlpha(alpha);
        this.fetchLocationButton.setEnabled(isAutoFill);
        this.fetchLocationButton.setAlpha(alpha);
        // Follows the fragment's isAutoFill field, not the argument.
        this.stateSpinner.setEnabled(this.isAutoFill);
        // A read-only form shows the mobile as already verified, so no OTP can be requested for
        // it.
        if (!isAutoFill) {
            this.mobileInput.setEnabled(false);
            this.otpButton.setEnabled(false);
            this.otpButton.setText(this.getString(R.string.verified));
            this.otpButton.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.custom_btn_green));
            this.lastPhoneNumber = "Y";
        }
        this.updateProgress();
    }
}
