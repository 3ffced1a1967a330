/*
 * Drives the Android screen that creates, edits or views a retail outlet record. It binds the form
 * and loads master lists (routes, channels, GST states, distributors) on a background thread.
 * Spinner choices then cascade from channel to sub-channel to group to class. Per-company
 * configuration tags each input "Y" when active or "N" when hidden, and validation, the progress
 * arc and reset act only on "Y" fields. Mobile OTP, GSTIN and barcode checks go through
 * DataSyncManager, and their answers arrive in onResult or a callback that updates button colours
 * and flags such as barcodeValidated and lastPhoneNumber. On save, validateAllInputs runs a fixed
 * chain of checks, saveRetailer builds a CustomerRecord from the form, and proceedWithRetailer
 * either opens a question screen or stores the record with its images and location.
 */
package unnamed;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;

import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.StockistInfo;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import io.reactivex.disposables.Disposable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.AdapterView;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.RetailerListResponse;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import java.util.Collections;
import java.util.Locale;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.Toast;
import com.lantalio.productsfa.barcodescannerkotlin.BarCodeScannerKtActivity;
import android.view.Window;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.view.inputmethod.EditorInfo;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lantalio.productsfa.main.CustomCameraActivity;
import java.util.Date;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import java.io.Serializable;
import android.view.LayoutInflater;

/**
 * The fragment implements the click, location, sync-result, activity-result and picker callbacks
 * itself, so each asynchronous answer lands on one of its own methods. Server replies arrive in
 * onResult(String, boolean, RequestType), launched activities in onResult(int, int, Intent), the
 * picker in onImageSelected and GPS fixes in onLocationChanged. These methods all read and write
 * the same fields.
 */
public class NewOutletFragment extends BaseFragment implements View.OnClickListener, LocationCallback, DataSyncManager.ResultCallback, IntentLauncher.ResultListener, UriPickerTask.Listener {

    private static final String TAG = NewOutletFragment.class.getSimpleName();
    /**
     * Receives the result of the barcode/QR scanner activity. It is registered in the constructor
     * and launched by scanBarcode and scanBarcodeNoReturn, and its results are handled by
     * onBarcodeScanResult.
     */
    ActivityResultLauncher<Intent> activityLauncher2;
    private PreferenceManager prefs;
    private ProductDbHelper appConfig;
    private SfaLocationTracker gpsTracker;
    private FloatingActionButton barCodeFab;
    private RadioGroup typeRadioGroup;
    private RadioButton gstRadioYes, gstRadioNo, gstNoButton, gstCompositeButton;
    private EditText customerNameEdit, contactPersonInput, barcodeInput, addressInput, addressLine1Input, addressLine2Input, addressLine3Input, aliasEditText, gstInput, mobileInput;
    private EditText panNoInput, tinInput, drugLicenseInput;
    private Button gstValidateButton, gstValidateButton2, validateButton, submitButton, otpButton, captureButton;
    private TextView latitudeView, longitudeView, otpMessageView, timerView;
    private RelativeLayout barCodeLayout, rootLayout;
    private ImageView fetchLocationButton, imgOutlet, shopImage, chooseImageButton, clearImage, barcodeImage;
    /**
     * Launches the custom camera with request code 1000. The result comes back through
     * onResult(int, int, Intent), which routes that code to onCameraResult.
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    private LinearLayout gstDetailsLayout, gstUserLayout, routeLayout, classLayout, extraLayout, groupLayout, channelLayout, bottomLayout,
            subChannelLayout, addressSection, contactSection, gstSection;
    private ViewGroup mobileInputLayout, addressLayoutOne;
    private Spinner channelSpinner, subChannelSpinner, subStockistSpinner, groupSpinner, classSpinner, routeSpinner, stateSpinner;
    private final List<String> channelNames = new ArrayList<>();
    private final List<String> stateNames = new ArrayList<>();
    private final List<String> classNames = new ArrayList<>();
    private final List<Disposable> productList = new ArrayList<>();
    private final List<String> groupNames = new ArrayList<>();
    private final List<String> subChannelNames = new ArrayList<>();
    boolean isEditMode = false;
    List<String> routeNames = new ArrayList<>();
    private ArrayAdapter<String> groupAdapter, adapterClass, channelAdapter, subChannelAdapter, classAdapter, stateAdapter, channelAdapter2;
    private Dialog confirmDialog, detailDialog, loadingDialog, otpDialog, barcodeProgressDialog;
    private View layoutIsrOnly, overlayView, footerView;
    private ArcProgress arcProgressBar, otpProgress;
    private NestedScrollView scrollView;
    private Handler handler;
    private CountDownTimer otpTimer;
    /**
     * The record the form reads from and writes to. Loading, saveRetailer, populateRetailerFields,
     * resetForm and onSaveInstanceState each replace it with a new object. Code that keeps an
     * earlier reference therefore holds a record the form no longer uses.
     */
    private CustomerRecord retailer;
    /**
     * The bundle from onCreate is kept here. restoreState reads it only after onOutletsLoaded has
     * built the spinners, because the spinner adapters exist only once the background load has
     * finished.
     */
    private Bundle savedState;
    private List<CustomerImage> inuteRetailerDetailsList;
    private File capturedImageFile;
    private String pendingResult;
    /**
     * A scan fills exactly one of barcodeValue and qrCodeText and clears the other. gstStateCode
     * is the state prefix written into the GST field; validateGstNumber compares it with the first
     * two characters of a typed GST number.
     */
    private String channelCode, subChannelCode, groupCode, classCode, gstStateCode = "", barcodeValue = "", qrCodeText = "";
    /**
     * routeCode is the selected route code. lastRouteCode holds the route name saved with it
     * through setRouteName. When route selection is turned off, both come from configuration
     * lookups in bindViews.
     */
    private String routeCode, lastRouteCode;
    /**
     * When the "capture image" snackbar is dismissed, this opens the camera again as long as fewer
     * than maxImageCount images exist.
     */
    private final SnackbarUtil.DismissCallback callback = () -> addImageIfAllowed();
    /**
     * True only after the server reports the barcode as new, or when populateCustomerFields locks
     * a stored barcode. A new scan resets it, and validateForm blocks saving while a visible
     * barcode field is unvalidated.
     */
    private boolean barcodeValidated = false;
    /**
     * Latest GPS fix from onLocationChanged. saveNewRetailer and proceedWithOutlet read its
     * coordinates, so a save needs at least one fix to have arrived.
     */
    private Location currentLocation;
    private Location savedLocation;
    private String existingOutletCode = "", creationDateValue = "";

    /**
     * Pieces of the reverse-geocoded address. addressLine and addressLine3Value are built with a
     * leading comma by the two append helpers, and populateOutletForm drops that comma with
     * substring(1).
     */
    private String addressLine1Value = "", addressLine = "", addressLine3Value = "";
    private List<CustomerRecord> routeList = new ArrayList<>();
    private List<RetailerCategory> channelList = new ArrayList<>();
    private List<RetailerCategory> classList = new ArrayList<>();
    private List<RetailerCategory> deliveryList = new ArrayList<>();
    private List<RetailerCategory> billingList = new ArrayList<>();
    /**
     * GST state rows behind the state spinner. Index 0 is the "select state" placeholder with code
     * "0", so a spinner position indexes this list directly.
     */
    private List<GstStateRecord> dataList = new ArrayList<>();
    /**
     * "R" while the registered option is chosen and "U" for unregistered. It is saved with the
     * record and decides whether validateRemainingFields checks the GST number and PAN.
     */
    private String gstType = "R";
    /**
     * True while the registered GST option is chosen and false for unregistered. saveRetailer
     * keeps the GST number, and the progress counts the GST field, only while it is true.
     */
    private boolean isFirstLoad = true;
    private boolean isDataLoaded = false;
    /**
     * Spinner positions read back from the saved bundle in restoreState and written again in
     * onSaveInstanceState.
     */
    private int channelPosition = 0, subChannelPosition = 0, groupPosition = 0, classPosition = 0, stockistPosition = 0;
    private int spinRoutePosition;
    private String searchText = "";
    private TextView drugLicenseExpiryView;
    private Uri imageUri;
    private TextInputLayout addressLine2Layout, addressLine3Layout, drugLicenseLayout, panInputLayout, phoneInputLayout, drugLicenseInputLayout, addressLayout, contactLayout;
    private String outletCode = "";
    private List<StockistInfo> distributorList = new ArrayList<>();
    private ArrayList<String> stockistNames = new ArrayList<>();
    private boolean isImageCaptured = false;
    private boolean isLocationFetched;
    private boolean isFirstLocation = true;
    private boolean isOtpSent = false;
    private boolean isOtpVerified = false;
    private boolean isGstVerified = false;
    /**
     * Passed with the company code to getRetailerList in applyFieldLabels, where they select which
     * field-configuration rows apply to this form.
     */
    private String address = "2", customerStatusCode = "1";
    private String postalCode = "";
    /**
     * OTP state stored with the record through setOtpVerified. It is "Y" once the number is
     * verified or pre-verified and "" after switchToNewOutlet. fillSelectionDetails turns it into
     * "N" when it is still empty at save time.
     */
    private String lastPhoneNumber = "";
    /**
     * Number of location fixes received so far. requestLocation goes on to address lookup only
     * when it is above zero.
     */
    private int gpsFixCount = 0;
    /**
     * Number of fields hidden by configuration, counted by applyNewFlagVisibility. updateProgress
     * subtracts it from its total of 21 fields, so hidden fields do not lower the percentage.
     */
    private double completedSteps = 0;
    /**
     * displayMode is sent with the OTP request and becomes the record's shared flag. It is "N" for
     * a new outlet, "Z" when isSalesmanMatched finds the distributor, or the shared flag of a
     * matched record. customerTypeOverride comes from loadRetailerDetails, and
     * existingCustomerType is the "isFlag" argument.
     */
    private String createdDateText = "", currentAction = "", displayMode = "N", customerTypeOverride = "", existingCustomerType = "";
    /**
     * Chooses between the new-outlet and existing-outlet branches in the OTP-button state methods
     * and in validateMobileAndSendOtp.
     */
    private boolean isNewOutlet = true;
    /**
     * Image cap read from the "photolimit" config in onResume. A value of 0, or one that is not a
     * number, becomes 1.
     */
    private int maxImageCount = 1, imageIndex, imageCount, uploadCount;
    private EditText etLandmark;

    /**
     * Enables the route check in validateDropdowns. While it is false, updateProgress leaves one
     * field out of its total.
     */
    private boolean fieldsLocked = false;

    /**
     * registerForActivityResult must run before the fragment reaches the created state. The
     * scanner launcher is therefore registered in the constructor and not in a click handler.
     */
    public NewOutletFragment() {
        this.activityLauncher2 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onBarcodeScanResult(result));
        this.pendingResult = null;
    }

    /**
     * Builds a new CustomerRecord from the form and passes it on to proceedWithRetailer. It runs
     * only after validateAllInputs has passed, so spinners and text fields are expected to hold
     * usable values; every spinner must have a selection, or getSelectedItem in
     * fillSelectionDetails returns null.
     */
    private void saveRetailer() {
        String userCode = prefs.getString("PREF_SALESMANCODE");
        String distrCode = prefs.getString("PREF_DISTRCODE");
        String compCode = prefs.getString("PREF_CMP_CODE");
        // The value comes from addressInput, which bindViews binds to the phone-number field, and
        // it is saved as the phone number. An empty field is stored as "0".
        String mobileValue = addressInput.getText().toString();
        // replace is literal here. The Java literal "\\\\" is two backslash characters, so each
        // pair of backslashes in the text becomes one slash.
        String line1 = addressLine1Input.getText().toString().replace("\\\\", "/");
        String line2 = addressLine2Input.getText().toString().replace("\\\\", "/");
        String line3 = addressLine3Input.getText().toString().replace("\\\\", "/");
        CustomerRecord newRetailer = new CustomerRecord();
        String id = generateCode(userCode);
        // Every character outside the class of letters, digits and the listed punctuation becomes
        // a space before trimming. For example, "#12, Main Rd" is stored as "12, Main Rd".
        newRetailer.setRetailerAddr1(line1.replaceAll("[^A-Za-z0-9-/.,]", " ").trim());
        newRetailer.setRetailerAddr2(line2.replaceAll("[^A-Za-z0-9-/.,]", " ").trim());
        newRetailer.setRetailerAddr3(line3.replaceAll("[^A-Za-z0-9-/.,]", " ").trim());
        if (!mobileValue.isEmpty()) {
            newRetailer.setPhoneNo(addressInput.getText().toString());
        } else {
            newRetailer.setPhoneNo("0");
        }
        fillContactDetails(newRetailer);
        // For an "E" customer, the loaded outlet's stored route replaces the form's route.
        // resolveRouteDetails reads it from retailer, which still holds the loaded record because
        // it is replaced only further down.
        if (existingCustomerType != null && existingCustomerType.equalsIgnoreCase("R")) {
            newRetailer.setSharedFlag("R");
        } else if (existingCustomerType != null && existingCustomerType.equalsIgnoreCase("E")) {
            newRetailer.setSharedFlag("E");
            resolveRouteDetails();
            newRetailer.setRouteCode(routeCode);
            newRetailer.setRouteName(lastRouteCode);
        } else {
            newRetailer.setSharedFlag(displayMode);
        }
        newRetailer.setLatitude(latitudeView.getText().toString());
        newRetailer.setLongitude(longitudeView.getText().toString());
        newRetailer.setPhoto("");
        // For "R" and "N" customers the loaded code stays the customer code and no company code is
        // set. Every other record gets the code generated above, with currentAction as its company
        // code.
        if (existingCustomerType != null && (existingCustomerType.equalsIgnoreCase("R") || existingCustomerType.equalsIgnoreCase("N"))) {
            newRetailer.setCustomerCode(currentAction);
            newRetailer.setCmpCustomerCode("");
        } else {
            newRetailer.setCustomerCode(id);
            newRetailer.setCmpCustomerCode(currentAction);
        }
        // The GST number is kept only while the registered option is chosen and the text has more
        // than 12 characters; otherwise an empty string is saved.
        if (isFirstLoad && gstInput.getText().length() > 12) {
            newRetailer.setGstNo(gstInput.getText().toString());
        } else {
            newRetailer.setGstNo("");
        }
        fillSelectionDetails(newRetailer);
        newRetailer.setDistrCode(distrCode);
        newRetailer.setSalesmanCode(userCode);
        newRetailer.setCmpCode(compCode);
        // fillSelectionDetails has already copied createdDateText into the record, so clearing it
        // here affects only later saves.
        createdDateText = "";
        assignCustomerType(newRetailer);
        // The GST verification flag is read from the previous record before retailer is
        // overwritten on the next line. Moving this line below the assignment would read the new
        // record instead.
        newRetailer.setIsGstVerified(retailer.getIsGstVerified());
        retailer = newRetailer;
        hideKeyboard();
        proceedWithRetailer(id);
    }

    /**
     * Answers whether any record belongs to both the given distributor code and salesman. As a
     * side effect, it sets displayMode to "Z" when any record has that distributor code, even if
     * the salesman differs. verifyMobileNumber relies on this before it calls
     * populateRetailerFields, which keeps "Z".
     */
    private boolean isSalesmanMatched(String userCode, String salesmanCode, List<CustomerRecord> customerRecords) {

        for (int i = 0; i < customerRecords.size(); i++) {
            if (userCode.equalsIgnoreCase(customerRecords.get(i).getDistrCode())) {
                displayMode = "Z";
            }
        }
        for (int i = 0; i < customerRecords.size(); i++) {
            if (userCode.equalsIgnoreCase(customerRecords.get(i).getDistrCode()) && salesmanCode.equalsIgnoreCase(customerRecords.get(i).getSalesmanCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the text matches the PAN pattern resource and is exactly 10 characters
     * long. On failure it shows the PAN error itself, so callers only need to stop.
     */
    private boolean validatePan(String s) {
        String regex = getResources().getString(R.string.panPattern);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(s);
        if (matcher.matches() && s.length() == 10) {
            SalesHelper.getInstance().logDebug("Matching", "Yes");
            return true;
        }
        MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_Pan), Snackbar.LENGTH_LONG);
        return false;
    }

    /**
     * Stores an analytics row under the fixed event code "EVENT002". The screenName argument
     * carries a tracking id such as "TRACK003", and value carries the description.
     */
    private void trackEvent(String value, String screenName) {
        appConfig.insertAnalyticsEvent("EVENT002", screenName, value, "");
    }

    /**
     * Copies the text fields and the current spinner codes into the record. For "E" customers,
     * saveRetailer later overwrites the route code and name set here.
     */
    private void fillContactDetails(CustomerRecord newRetailer) {
        newRetailer.setCustomerName(customerNameEdit.getText().toString());
        newRetailer.setContactPerson(contactPersonInput.getText().toString());
        if (!mobileInput.getText().toString().isEmpty()) {
            newRetailer.setMobile(mobileInput.getText().toString());
        } else {
            newRetailer.setMobile("0");
        }
        newRetailer.setTinNo(tinInput.getText().toString());
        // The postal code is read from etLandmark, which bindViews binds to the same zip view as
        // pinCodeInput.
        newRetailer.setPostalCode(etLandmark.getText().toString());
        newRetailer.setChannelCode(channelCode);
        newRetailer.setSubChannelCode(subChannelCode);
        newRetailer.setGroupCode(groupCode);
        newRetailer.setClassCode(classCode);
        newRetailer.setRouteCode(routeCode);
        newRetailer.setRouteName(lastRouteCode);
        newRetailer.setDrugLicenseNumber(drugLicenseInput.getText().toString());
        newRetailer.setDrugLicenseExpiryDate(drugLicenseExpiryView.getText().toString());
    }


    /**
     * Applies the company's field configuration. Each row whose enable flag is "N" hides its
     * layout, tags the input "N" so validation and progress skip it, and writes the configured
     * default into the hidden field. It runs after tagEditableFields, so its "N" tags are not
     * overwritten.
     */
    private void applyFieldLabels() {
        for (FieldConfig item : AppUtils.getInstance().getRetailerList(prefs.getString("PREF_CMP_CODE"), address, customerStatusCode, appConfig)) {
            String labelCode = item.getLabelCode();
            switch (labelCode) {
                case "ET_RETLR_NAME":
                    applyNewFlagVisibility(item.getFieldEnable(), addressLayout, customerNameEdit);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), customerNameEdit);
                    break;
                case "ET_DRUG_LICENSE_NO":
                    applyNewFlagVisibility(item.getFieldEnable(), drugLicenseInputLayout, drugLicenseInput);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), drugLicenseInput);
                    break;
                case "CALENDAR_DRUG_LICENSE_EXP_DT":
                    applyNewFlagVisibility(item.getFieldEnable(), contactSection, drugLicenseExpiryView);
                    setTextViewIfFlag(item.getFieldEnable(), item.getDefaultValue(), drugLicenseExpiryView);
                    break;
                case "RADIO_GST_USER":
                    // The GST-user row hides both the radio layout and the GST number layout, and
                    // selectUnregistered forces the unregistered option when the row is disabled.
                    applyNewFlagVisibility(item.getFieldEnable(), gstUserLayout, gstUserLayout);
                    applyNewFlagVisibility(item.getFieldEnable(), gstDetailsLayout, gstInput);
                    selectUnregistered(item.getFieldEnable());
                    break;
                case "ET_ADDRS_LINE_ONE":
                    applyNewFlagVisibility(item.getFieldEnable(), addressLayoutOne, addressLine1Input);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), addressLine1Input);
                    break;
                case "ET_ADDRS_LINE_TWO":
                    applyNewFlagVisibility(item.getFieldEnable(), addressLine2Layout, addressLine2Input);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), addressLine2Input);
                    break;
                case "ET_ADDRS_LINE_THREE":
                    applyNewFlagVisibility(item.getFieldEnable(), addressLine3Layout, addressLine3Input);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), addressLine3Input);
                    break;
                case "ET_PAN_NO":
                    applyNewFlagVisibility(item.getFieldEnable(), drugLicenseLayout, panNoInput);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), panNoInput);
                    break;
                case "ET_ZIP_CODE":
                    applyNewFlagVisibility(item.getFieldEnable(), panInputLayout, etLandmark);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), etLandmark);
                    break;
                case "ET_CONTACT_PERSON_NAME":
                    applyNewFlagVisibility(item.getFieldEnable(), contactLayout, contactPersonInput);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), contactPersonInput);
                    break;
                case "ET_MOBILE_NO":
                    applyNewFlagVisibility(item.getFieldEnable(), mobileInputLayout, mobileInput);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), mobileInput);
                    break;
                case "ET_PHONE_NO":
                    applyNewFlagVisibility(item.getFieldEnable(), phoneInputLayout, addressInput);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), addressInput);
                    break;
                case "SP_CHANNEL":
                    // A hidden spinner gets the default value as its only entry when an adapter
                    // exists. The default is also taken as the selected code, so the saved record
                    // still carries a value for that field.
                    resetSpinnerField(item.getFieldEnable(), item.getDefaultValue(), channelSpinner, channelLayout, channelNames, channelAdapter2);
                    applyChannelSelection(item.getFieldEnable(), item.getDefaultValue());
                    break;
                case "SP_SUB_CHANNEL":
                    resetSpinnerField(item.getFieldEnable(), item.getDefaultValue(), subChannelSpinner, subChannelLayout, subChannelNames, subChannelAdapter);
                    selectChannel(item.getFieldEnable(), item.getDefaultValue());
                    break;
                case "SP_GROUP":
                    resetSpinnerField(item.getFieldEnable(), item.getDefaultValue(), groupSpinner, groupLayout, groupNames, groupAdapter);
                    onClassCodeResolved(item.getFieldEnable(), item.getDefaultValue());
                    break;
                case "SP_CLASS":
                    resetSpinnerField(item.getFieldEnable(), item.getDefaultValue(), classSpinner, classLayout, classNames, adapterClass);
                    applyClassSelection(item.getFieldEnable(), item.getDefaultValue());
                    break;
                case "SP_ROUTE":
                    // The route spinner is paired with classAdapter because populateRouteSpinner
                    // binds the route names through that adapter.
                    resetSpinnerField(item.getFieldEnable(), item.getDefaultValue(), routeSpinner, routeLayout, routeNames, classAdapter);
                    storeOriginalValues(item.getFieldEnable(), item.getDefaultValue());
                    break;
                case "SP_STATE":
                    resetSpinnerField(item.getFieldEnable(), item.getDefaultValue(), stateSpinner, gstSection, stateNames, stateAdapter);
                    break;
                case "SP_SUB_STOCKIST":
                    resetSpinnerField(item.getFieldEnable(), item.getDefaultValue(), subStockistSpinner, layoutIsrOnly, stockistNames, channelAdapter);
                    break;
                case "BAR_CODE":
                    applyNewFlagVisibility(item.getFieldEnable(), barCodeLayout, barcodeInput);
                    setEditTextIfFlag(item.getFieldEnable(), item.getDefaultValue(), barcodeInput);
                    break;
                default:
                    break;
            }
        }
        // Sections whose fields are all tagged "N" are hidden afterwards, so these checks read the
        // tags that were just set.
        updateCustomerDetailsVisibility();
        updateRouteDetailsVisibility();
    }

    /**
     * Refills the form once onOutletsLoaded has built the spinners. With a saved bundle, the
     * record comes back the way onSaveInstanceState stored it. Without one, an outlet code binds
     * the loaded outlet through bindOutletToForm, and otherwise the current retailer's values are
     * shown.
     */
    private void restoreState(Bundle savedState) {
        if (savedState != null) {
            // Below API 24 the record travels in the bundle as a parcel; from API 24 on,
            // onSaveInstanceState stores it in preferences. Each branch reads from the place it
            // was written.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                retailer = SalesHelper.getParcelableCompat(savedState, "key", retailer.getClass());
            } else {
                retailer = (CustomerRecord) prefs.getObject("pref_newRetailerObject");
            }
            // The image list comes from SalesHelper, where onSaveInstanceState left the outlet
            // images.
            this.inuteRetailerDetailsList = SalesHelper.getInstance().getSalesmanList();
            channelPosition = savedState.getInt("channelposition");
            subChannelPosition = savedState.getInt("subchannelposition");
            groupPosition = savedState.getInt("groupposition");
            classPosition = savedState.getInt("classposition");
            stockistPosition = savedState.getInt("subStockistposition");
            spinRoutePosition = savedState.getInt("spinRoutePosition");
            channelSpinner.setSelection(channelPosition);
            groupSpinner.setSelection(groupPosition);
            classSpinner.setSelection(classPosition);
            subStockistSpinner.setSelection(stockistPosition);
            customerNameEdit.setText(retailer.getCustomerName());
            contactPersonInput.setText(retailer.getContactPerson());
            addressLine1Input.setText(retailer.getRetailerAddr1());
            etLandmark.setText(retailer.getPostalCode());
            gstInput.setText(retailer.getGstNo());
            panNoInput.setText(retailer.getPanNo());
            addressLine2Input.setText(retailer.getRetailerAddr2());
            addressLine3Input.setText(retailer.getRetailerAddr3());
            tinInput.setText(retailer.getTinNo());
            // Coordinates are taken from the tracker's current values, not from the saved record.
            latitudeView.setText(String.valueOf(gpsTracker.getLatitude()));
            longitudeView.setText(String.valueOf(gpsTracker.getLongitude()));
            imgOutlet.setImageResource(R.drawable.tab);
            addressInput.setText(retailer.getPhoneNo());
            mobileInput.setText(retailer.getMobile());
            showSavedBarcode();
            drugLicenseInput.setText(retailer.getDrugLicenseNumber());
            drugLicenseExpiryView.setText(retailer.getDrugLicenseExpiryDate());
        } else {
            // An outlet code in the arguments means an existing record is being edited or viewed,
            // so the loaded record is bound instead of the defaults.
            if (outletCode != null && !outletCode.isEmpty()) {
                bindOutletToForm();
            } else {
                channelSpinner.setSelection(retailer.getSpinChannelCount());
                subStockistSpinner.setSelection(retailer.getSpinSubStockistCount());
                contactPersonInput.setText(retailer.getContactPerson());
                addressInput.setText(retailer.getPhoneNo());
                panNoInput.setText(retailer.getPanNo());
                latitudeView.setText(String.valueOf(gpsTracker.getLatitude()));
                tinInput.setText(retailer.getTinNo());
                etLandmark.setText(retailer.getPostalCode());
                mobileInput.setText(retailer.getMobile());
                addressLine1Input.setText(retailer.getRetailerAddr1());
                addressLine2Input.setText(retailer.getRetailerAddr2());
                addressLine3Input.setText(retailer.getRetailerAddr3());
                gstInput.setText(retailer.getGstNo());
                routeSpinner.setSelection(retailer.getSpinRoutePosition());
                customerNameEdit.setText(retailer.getCustomerName());
                longitudeView.setText(String.valueOf(gpsTracker.getLongitude()));
                showSavedBarcode();
                drugLicenseInput.setText(retailer.getDrugLicenseNumber());
                drugLicenseExpiryView.setText(retailer.getDrugLicenseExpiryDate());
                // Shows the first image held in the SalesHelper list, or the shop placeholder when
                // the list is null or empty.
                if (inuteRetailerDetailsList != null && !inuteRetailerDetailsList.isEmpty()) {
                    loadOutletImage(inuteRetailerDetailsList.get(0).getImage());
                } else {
                    shopImage.setImageResource(R.drawable.shop);
                }
            }
        }
    }

    /**
     * Writes a fix into the coordinate views when they exist and counts it. gpsFixCount grows even
     * before the views are bound.
     */
    private void updateLocation(Location location) {
        if (latitudeView != null && longitudeView != null) {
            latitudeView.setText(String.valueOf(location.getLatitude()));
            longitudeView.setText(String.valueOf(location.getLongitude()));
        }
        gpsFixCount++;
    }

    /**
     * Adds GST values, spinner names and positions, OTP state and barcode fields to the record.
     * getSelectedItem is read on every spinner, so each one needs an adapter with a selected item
     * when this runs.
     */
    private void fillSelectionDetails(CustomerRecord newRetailer) {
        // An unverified mobile is saved as "N", and the field keeps "N" afterwards, so later saves
        // also store "N" until verification sets "Y".
        if (lastPhoneNumber.isEmpty()) lastPhoneNumber = "N";
        newRetailer.setPanNo(panNoInput.getText().toString());
        newRetailer.setGstType(gstType);
        newRetailer.setGstStateCode(gstStateCode);
        newRetailer.setChannelName(channelSpinner.getSelectedItem().toString());
        newRetailer.setSubChannelName(subChannelSpinner.getSelectedItem().toString());
        newRetailer.setGroupName(groupSpinner.getSelectedItem().toString());
        newRetailer.setClassName(classSpinner.getSelectedItem().toString());
        newRetailer.setSpinChannelCount(channelSpinner.getSelectedItemPosition());
        newRetailer.setSpinRoutePosition(routeSpinner.getSelectedItemPosition());
        newRetailer.setSpinSubChannelCount(subChannelSpinner.getSelectedItemPosition());
        newRetailer.setSpinGroupCount(groupSpinner.getSelectedItemPosition());
        newRetailer.setSpinClassCount(classSpinner.getSelectedItemPosition());
        newRetailer.setSpinStatePosition(stateSpinner.getSelectedItemPosition());
        newRetailer.setSpinSubStockistCount(subStockistSpinner.getSelectedItemPosition());
        newRetailer.setOtpVerified(lastPhoneNumber);
        newRetailer.setCreatedDate(createdDateText);
        newRetailer.setDrugLicenseNumber(drugLicenseInput.getText().toString());
        newRetailer.setDrugLicenseExpiryDate(drugLicenseExpiryView.getText().toString());
        newRetailer.setBarcode(barcodeValue);
        newRetailer.setQrCode(qrCodeText);
        // The scan flag is copied from the previous record, because retailer is not replaced until
        // saveRetailer finishes.
        newRetailer.setIsBarcodeScanned(retailer.getIsBarcodeScanned());
    }

    /**
     * True while the GST field has focus. onGstTextChanged then clears the PAN whenever the GST
     * text is 12 characters or shorter.
     */
    private boolean clearOnShort = false;
    /**
     * The location captured by onLocationFetched. loadAddressFromLocation reverse-geocodes it on a
     * background thread.
     */
    private Location lastLocation;
    private EditText doorNumberInput;
    private EditText localityInput;
    private EditText stateCountryInput;
    private EditText pinCodeInput;
    /**
     * Chooses whether syncBarcodeInput copies the barcode field into barcodeValue or into
     * qrCodeText.
     */
    private boolean isBarcodeScan;
    private String retailerCode;
    private ArcProgress arcProgress;
    private TextView statusView;
    /**
     * Images captured for the outlet. New ones are appended, the main image shows the last one,
     * and isImageCaptureMissing compares the count with maxImageCount.
     */
    private List<CustomerImage> outletImages;
    private Dialog sharedCustomerDialog;
    private RadioGroup channelRadioGroup;
    private TextInputLayout gstInputLayout;
    private Button saveButton;
    private Button cancelButton;
    private int pickerDay;
    private String verifiedMobile = "";
    /**
     * When true and the outlet is registered with a visible GST section, validateRemainingFields
     * requires both a valid GST number and a valid PAN.
     */
    private boolean gstCheckEnabled = true;
    private String postalCodeValue = "";
    /**
     * Set from the "NewOutletOTPValidation" config. When it is true, the mobile number must be
     * OTP-verified or submitted before saving, and the progress counts the OTP state as a field.
     */
    private boolean asteriskRequired = false;
    private String loadedOutletCode = "";
    private String customerType = "";
    private String outletMode = "";
    private boolean isCompleted;
    /**
     * The kind of the last scan as reported by the scanner result: true for a barcode, false for a
     * QR code. checkBarcode uses it to pick which value to look up.
     */
    private boolean isBarcode;
    private Button barcodeValidateButton;
    private String sequenceCode;
    private Dialog infoDialog;
    private Button editModeButton;
    private ImageView gstVerifiedIcon;
    private boolean isPanEnabled = false;
    private boolean isMobileMandatory = false;
    private boolean isMobileUpdate = false;
    private String actionMode = "";
    private String mobileNew;
    private String panNew;
    private Dialog scanProgressDialog;
    private String stateCode = "";
    private String creationDate;
    // ───── State flags
    private boolean isAutoFill = true;
    private boolean gstVerified;
    /**
     * Disposables of the background loads started by loadOutlets and loadRoutes are collected
     * here.
     */
    private final List<Disposable> subscriptions = new ArrayList<>();
    private String screenType;
    private List<RetailerCategory> groupList = new ArrayList<>();
    private boolean mobileEditAllowed = false;
    private String defaultGstNo = "";
    private String selectedGroupCode;
    private boolean isRouteVisible;
    private ImageView photoView;
    private String selectedChannel;
    private Button resetButton;
    private ImageView gstCheckedImage;
    private RadioGroup registrationRadioGroup;
    private RadioGroup gstTypeRadioGroup;
    private LinearLayout retailerDetailsLayout;
    private LinearLayout spinnerFieldsLayout;
    private LinearLayout stateSpinnerLayout;
    private LinearLayout drugLicenseExpiryLayout;
    private ViewGroup configLayout;
    private ViewGroup addressLineOneLayout;
    private View stockistLayout;
    private View unclickableView1;
    private View unclickableView2;
    // Input layouts
    private TextInputLayout retailerNameLayout;
    private TextInputLayout phoneNumberLayout;
    private TextInputLayout contactPersonLayout;
    private TextInputLayout zipCodeLayout;
    private TextInputLayout panNoLayout;
    // Data & state
    private String selectedCode;
    private boolean routeSelectionEnabled;
    private boolean isGstRegistered = true;
    private boolean gstPanCheckEnabled = false;
    private String referenceCode;
    private boolean unregisteredSelected;
    private boolean isCompReg;
    // Date picker
    private int pickerYear;
    private int pickerMonth;
    // Dialogs
    private Dialog imagePreviewDialog;
    private Dialog alertDialog;
    ActivityResultLauncher<Intent> resultLauncher;
	private Button btnSave;
	boolean isInitialized=false;
    private EditText phoneNoInput;
    private String routeName;
    private int routePosition;
    private LinearLayout subStockistLayout;
    private ViewGroup containerView;
    private TextView otpTimerView;
    private Button resendOtpButton;
    private Dialog imageDialog;
    private RadioGroup gstTypeGroup;
    private RadioGroup isrTypeGroup;
    private ImageView userImage;
    private Button btnReset;
    private ArrayAdapter<String> routeAdapter;
    private String selectedStateName = "";
    private List<GstStateRecord> gstList        = new ArrayList<>();
    private int subStockistPosition = 0;
    private String otpReference = "";
    private boolean otpReceived = false;
    private boolean allowEditMobile = false;
    private String retailerFlag = "";
    private boolean allowEditAllFields = true;
    private SnackbarUtil.ActionListener actionListener;
    private Dialog scanOptionsDialog;
    private String selectedChannelCode;

    /**
     * Only records the focus state in clearOnShort; the view argument is not used.
     */
    private void setSelectionFlag(View button, boolean enabled) {
        clearOnShort = enabled;
    }

    /**
     * Switches the form between registered and unregistered GST. The registered branch refills the
     * GST field from clearImage's tag when it has one, and from gstStateCode otherwise, so the
     * state prefix is already in place before the user types the rest.
     */
    private void onGstOptionChanged(int checkedId) {
        if (checkedId == R.id.new_retailer_register_radio_btn) {
            gstDetailsLayout.setVisibility(View.VISIBLE);
            if (clearImage.getTag() != null) {
                gstInput.setText(clearImage.getTag().toString());
                gstStateCode = clearImage.getTag().toString();
            } else {
                gstInput.setText(gstStateCode);
            }
            // isFirstLoad and gstType are set before updateProgress, so the GST field is counted
            // under the new choice.
            isFirstLoad = true;
            gstType = "R";
            updateProgress();
            // Only registered outlets get the red asterisk on the PAN hint.
            drugLicenseLayout.setHint(getString(R.string.pan_no) + " " + getString(R.string.asteriskred));
        } else {
            isFirstLoad = false;
            gstDetailsLayout.setVisibility(View.GONE);
            gstType = "U";
            gstInput.setText("");
            updateProgress();
            drugLicenseLayout.setHint(getString(R.string.pan_no));
        }
    }

    /**
     * Returns true when a check has failed. The sub-stockist check returns true on failure, while
     * validateDropdowns returns false on failure, hence the negation. validateAllInputs stops on
     * true, and each check has already shown its own message.
     */
    private boolean isFormValid() {
        if (validateSubStockist()) {
            return true;
        }
        return !validateDropdowns();
    }


    /**
     * Wires the route, channel, sub-stockist and state spinners. Codes are taken only from
     * spinners tagged "Y", so a hidden spinner keeps the code set from configuration. Each handler
     * ends with updateProgress so the arc follows the selection.
     */
    private void setupListeners() {
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // routeList has no placeholder row, so a spinner position maps directly to a route
                // record at the same index.
                if (routeSpinner.getTag().toString().equalsIgnoreCase("Y")) {
                    routeCode = ((CustomerRecord) routeList.get(position)).getRouteCode();
                    routeName = ((CustomerRecord) routeList.get(position)).getRouteName();
                }
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (routeSpinner.getTag().toString().equalsIgnoreCase("Y")) {
                    routeCode = ((CustomerRecord) routeList.get(0)).getRouteCode();
                    routeName = ((CustomerRecord) routeList.get(0)).getRouteName();
                }
                updateProgress();
            }
        });

        channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a channel reloads the sub-channel and group lists for it and empties the
                // class list, so a class from an earlier channel cannot stay selected. Position 0
                // is the "choose channel" placeholder with code "0".
                if (channelSpinner.getTag().toString().equalsIgnoreCase("Y")) {
                    channelCode = ((RetailerCategory) channelList.get(position)).getStrChannelCode();
                    loadSubChannelSpinner(channelCode);
                    loadGroupSpinner(channelCode, "");
                    loadClassSpinner("", "", "");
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
                // Position 0 is the "select state" placeholder added by populateGstStates, so
                // choosing it leaves gstStateCode unchanged.
                if (position != 0) {
                    gstStateCode = ((GstStateRecord) dataList.get(position)).getGstStateCode();
                    // Writes the new state prefix into the GST field unless the number is verified
                    // or already starts with that prefix.
                    refreshStateData(NewOutletFragment.this);
                }
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
        // The sub-channel, group and class listeners, which continue the cascade, are wired
        // separately.
        setupChannelListeners();
    }


    /**
     * Flags an empty name when the action id is one of the two handled values. Returning false
     * leaves the action unconsumed, so the system still handles it.
     */
    private boolean onRetailerNameEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((actionId == 66 || actionId == 5) && customerNameEdit.getText().toString().isEmpty()) {
            customerNameEdit.setError(getResources().getString(R.string.enter_retailer_name));
        }
        return false;
    }


    /**
     * Loads an outlet opened with flag "R" or "E". A record that is not pending upload comes from
     * loadRetailer and gets its mobile through updateMobileFromPrefs. A pending record comes from
     * loadPendingRetailer and keeps its customer type and, when OTP was recorded, its verified
     * mobile. The mobile field is locked in both cases.
     */
    private void loadExistingCustomer() {
        // displayMode takes the flag passed in the fragment arguments.
        displayMode = retailerFlag;
        if (!appConfig.isPendingOutlet(outletCode)) {
            retailer = appConfig.loadRetailer(outletCode);
            outletImages = appConfig.loadOutletImages(outletCode);
            currentAction = outletCode;
            createdDateText = retailer.getCreatedDate();
            updateMobileFromPrefs();
        } else {
            retailer = appConfig.loadPendingRetailer(outletCode);
            Log.e(TAG, "GST TAG VERIFIED 533: " + retailer.getIsGstVerified());
            outletImages = appConfig.loadOutletImages(outletCode);
            currentAction = outletCode;
            customerType = retailer.getCustomerType();
            // A recorded OTP keeps the stored mobile as verifiedMobile, which the verify-state
            // methods use to show the number as verified.
            if (retailer.getOtpVerified() != null && !retailer.getOtpVerified().isEmpty()) {
                verifiedMobile = retailer.getMobile();
            }
            createdDateText = retailer.getCreatedDate();
        }
        mobileInput.setEnabled(false);
        applyNewOutletRestrictions();
    }


    /**
     * Checks, in this order, that a route is selected, the name is filled, the mobile has exactly
     * 10 digits and the network is up, before requesting an SMS. Each failure re-enables the OTP
     * button so the user can retry after fixing the input.
     */
    private void onSendOtpClicked() {
        if (routeSpinner.getSelectedItem() == null || routeSpinner.getSelectedItemPosition() < 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.please_select_route), Snackbar.LENGTH_SHORT);
            otpButton.setEnabled(true);
            return;
        }
        if (customerNameEdit.getText().toString().isEmpty()) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.enter_retailer_name), Snackbar.LENGTH_SHORT);
            otpButton.setEnabled(true);
            return;
        }
        if (mobileInput.getText().toString().length() != 10) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.mobile_number_otp), Snackbar.LENGTH_SHORT);
            otpButton.setEnabled(true);
        } else if (!SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
            otpButton.setEnabled(true);
        } else {
            showLoadingDialog();
            requestOtpSms(mobileInput.getText().toString().trim());
        }
    }


    /**
     * Continues the cascade. A sub-channel reloads the groups and clears the classes, a group
     * reloads the classes, and a class only records its code.
     */
    private void setupChannelListeners() {
        subChannelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (subChannelSpinner.getTag().toString()
                        .equalsIgnoreCase("Y")) {
                    // billingList holds the sub-channel rows loaded by loadSubChannelSpinner, with
                    // a placeholder at 0 when it has several rows, so positions line up with the
                    // spinner.
                    subChannelCode = ((RetailerCategory) billingList.get(position)).getStrSubChannelCode();
                    loadGroupSpinner(channelCode,
                            subChannelCode);
                    loadClassSpinner("", "", "");
                    // groupSpinner is made clickable again once there is a sub-channel to filter
                    // by.
                    groupSpinner.setClickable(true);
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
                if (groupSpinner.getTag().toString().equalsIgnoreCase("Y")) {
                    groupCode = ((RetailerCategory) groupList.get(position)).getStrGroupCode();
                    loadClassSpinner(channelCode,
                            subChannelCode,
                            groupCode);
                    groupSpinner.setClickable(true);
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
                // A class choice only records its code when the spinner is tagged "Y", then
                // refreshes the progress.
                applyClassByIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
    }


    /**
     * Shows the mobile error when one of the two handled action ids arrives with fewer than 10
     * digits. Returning false lets the system still handle the action.
     */
    private boolean onMobileEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((actionId == 66 || actionId == 5) && mobileInput.getText().length() < 10) {
            mobileInput.setError(getString(R.string.enter_mobile_no));
        }
        return false;
    }


    /**
     * Removes every match of the url_pattern resource from the text, case-insensitively, and trims
     * after each removal. The matcher scans the original string while replace edits the working
     * copy, so each found match is removed wherever it still appears.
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
     * Returns true after showing a message for the first required address field that is empty;
     * false means the address block passed. A field counts as required only when it is tagged "Y".
     */
    private boolean validateAddressFields() {
        if (doorNumberInput.getText().toString().length() == 0 && doorNumberInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.validate_door_number), Snackbar.LENGTH_SHORT);
            return true;
        }
        if (localityInput.getText().toString().length() == 0 && localityInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.validate_town_locality), Snackbar.LENGTH_SHORT);
            return true;
        }
        if (stateCountryInput.getText().toString().length() == 0 && stateCountryInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.validate_state_country), Snackbar.LENGTH_SHORT);
            return true;
        }
        // The state check compares the selected text with the placeholder string, so any real
        // state passes.
        if (stateSpinner.getSelectedItem().toString().equals(getString(R.string.select_state_name)) && stateSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_state_name), Snackbar.LENGTH_SHORT);
            return true;
        }
        return false;
    }


    /**
     * Appends each non-empty part with a leading comma. For example, the parts "North" and "City"
     * build ",North,City", and populateOutletForm later drops the first comma. Null and empty
     * parts are skipped.
     */
    private void appendAddressLine(String[] values) {
        for (String value : values) {
            if (value != null && value.length() > 0) {
                addressLine = addressLine.concat("," + value);
            }
        }
    }


    /**
     * Shows the pin-code error when one of the two handled action ids arrives with fewer than 6
     * characters; returning false leaves the action to the system.
     */
    private boolean onPinEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((actionId == 66 || actionId == 5) && pinCodeInput.getText().length() < 6) {
            pinCodeInput.setError(getString(R.string.enter_pin_code));
        }
        return false;
    }


    /**
     * Clears the error for an empty field and shows it for 2 to 9 digits. A single digit leaves
     * any earlier error unchanged.
     */
    private void checkMobileText(Editable editable) {
        if (editable.length() == 0) {
            mobileInput.setError(null);
        } else if (editable.length() > 1 && editable.length() < 10) {
            mobileInput.setError(getResources().getString(R.string.enter_valid_mobile_num));
        }
    }


    /**
     * Sends the barcode to the server and returns at once. The answer arrives later in
     * validateBarcode, so the value returned here is the flag as it stood before the request, not
     * the result of this check.
     */
    private boolean startBarcodeValidation(String barcode) {
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
            String[] values = {prefs.getString("PREF_CMP_CODE"), barcode};
            // barcodeValue is set before the response arrives, so it holds the code even when the
            // server later rejects it.
            barcodeValue = barcode;
            DataSyncManager.getInstance().sendRequest(
                    prefs.getString("pref_auth_token"), "master", "validateBarcode",
                    new String[]{"cmpCode", "barcode"}, values,
                    (response, success, callback) -> validateBarcode(barcode, response, success, callback));
            return barcodeValidated;
        }
        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
        return barcodeValidated;
    }


    /**
     * Same as appendAddressLine but builds addressLine3Value, which becomes the third address line
     * after its leading comma is dropped.
     */
    private void appendAddressLine3(String[] values) {
        for (String value : values) {
            if (value != null && value.length() > 0) {
                addressLine3Value = addressLine3Value.concat("," + value);
            }
        }
    }


    /**
     * Delegates to onInputSubmit and returns false, so the system still handles the action.
     */
    private boolean onInputEditorAction(TextView view, int actionId, KeyEvent event) {
        onInputSubmit(actionId);
        return false;
    }


    /**
     * Edit-mode save for an existing outlet. With OTP required, it blocks an empty mobile, a short
     * mobile and an unverified one. A verified or submitted number updates the stored location,
     * postal code and mobile of the outlet and then returns to the previous screen. Without OTP it
     * only marks the list for refresh and goes back.
     */
    private void proceedWithOutlet() {
        int mobileLength = mobileInput.getText().toString().length();
        if (asteriskRequired && mobileInput.getText().toString().length() == 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.enter_mobile_number), Snackbar.LENGTH_SHORT);
        } else if (asteriskRequired && mobileLength < 10) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_valid_mobile_num), Snackbar.LENGTH_SHORT);
        } else if (asteriskRequired && !otpButton.getText().toString().equalsIgnoreCase(getString(R.string.verified)) &&
                !otpButton.getText().toString().equalsIgnoreCase(getString(R.string.otp_submitted)) &&
                retailer.getOtpVerified().isEmpty() && !"Y".equalsIgnoreCase(retailer.getVerifiedFlag())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.verify_mobile_number), Snackbar.LENGTH_SHORT);
        } else if (asteriskRequired && (otpButton.getText().toString().equalsIgnoreCase(getString(R.string.verified)) ||
                otpButton.getText().toString().equalsIgnoreCase(getString(R.string.otp_submitted)))) {
            // Reverse-geocodes the current fix into postalCode on the calling thread before the
            // outlet row is updated. currentLocation must hold a fix here.
            fetchPostalCode(currentLocation);
            appConfig.updateOutletLocation(prefs.getString("PREF_ROUTECODE"), outletCode,
                    String.valueOf(currentLocation.getLatitude()), String.valueOf(currentLocation.getLongitude()),
                    postalCodeValue, mobileInput.getText().toString(), "M");
            // The latest coordinates are also stored in SalesHelper under the keys "Latt" and
            // "Lonn".
            SalesHelper.getInstance().putString("Latt", String.valueOf(currentLocation.getLatitude()));
            SalesHelper.getInstance().putString("Lonn", String.valueOf(currentLocation.getLongitude()));
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_OUTLET);
        } else {
            MainActivity.needsRefresh = true;
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_OUTLET);
        }
    }


    /**
     * Runs the save checks in order: sub-stockist and dropdowns, name, mobile, address, pin code,
     * then validateRemainingFields. It returns true only when every check passes. Each failing
     * check shows its own snackbar and stops the chain, so the user sees one message per attempt.
     */
    private boolean validateAllInputs() {
        // The barcode text is copied into the matching value first, so the barcode checks in
        // validateForm see what is on screen.
        syncBarcodeInput();
        int mobileLength = mobileInput.getText().toString().length();
        if (isFormValid()) {
            return false;
        }
        if (customerNameEdit.getText().toString().length() == 0 && customerNameEdit.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_retailer_name), Snackbar.LENGTH_SHORT);
            return false;
        }
        if (isMobileNumberInvalid(mobileLength)) {
            return false;
        }
        if (validateAddressFields()) {
            return false;
        }
        // When tagged "Y", the pin code must be present and at least 6 characters long. "1234",
        // for example, gets the pin-code error.
        if (pinCodeInput.getText().toString().length() == 0 && pinCodeInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_pin_code_outlet), Snackbar.LENGTH_SHORT);
            return false;
        } else if (pinCodeInput.getText().toString().length() < 6 && pinCodeInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_pin_code), Snackbar.LENGTH_SHORT);
            return false;
        }
        return validateRemainingFields();
    }


    /**
     * Shows a non-cancellable warning that the outlet is shared; its OK button fills the form from
     * the response. If the dialog is already showing, the call does nothing, so repeated triggers
     * do not stack dialogs.
     */
    private void showSharedCustomerDialog(RetailerListResponse response) {
        Dialog dialog = sharedCustomerDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        sharedCustomerDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        // FEATURE_NO_TITLE must be requested before setContentView.
        sharedCustomerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sharedCustomerDialog.setCanceledOnTouchOutside(false);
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
        sharedCustomerDialog.dismiss();
        populateRetailerFields(response);
    }


    /**
     * Last stage of the save checks: pending OTP, drug licence, the optional GST and PAN pair,
     * then validateForm for location, barcode, GST verification, images and PAN.
     */
    private boolean validateRemainingFields() {
        if (isOtpPending()) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.verify_mobile_number), Snackbar.LENGTH_SHORT);
            return false;
        }
        // When any category spinner shows the configured drug-licence category, an empty licence
        // number tagged "Y" blocks saving.
        if (hasDrugLicenseCategory() && drugLicenseInput.getText().toString().length() == 0 &&
                drugLicenseInput.getTag().toString().equalsIgnoreCase("Y")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_drug_license_number), Snackbar.LENGTH_SHORT);
            return false;
        }
        // The remaining checks run only when no category spinner shows the drug-licence category
        // and the licence is empty, rejected by isDrugLicensePrefixAllowed, or not tagged "Y".
        // Every other case falls through to the invalid-licence message at the end.
        if (!hasDrugLicenseCategory() && (drugLicenseInput.getText().toString().length() <= 0 ||
                !isDrugLicensePrefixAllowed(drugLicenseInput.getText().toString()) ||
                !drugLicenseInput.getTag().toString().equalsIgnoreCase("Y"))) {
            if (hasDrugLicenseCategory() && drugLicenseExpiryView.getText().toString().length() == 0 &&
                    drugLicenseExpiryView.getTag().toString().equalsIgnoreCase("Y")) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_drug_license_expiry_date), Snackbar.LENGTH_SHORT);
                return false;
            }
            // When the GST check is on, the outlet is registered and the GST section's tag is "Y",
            // both the GST number and the PAN must be valid before the form check runs. One bad
            // value stops the save.
            if (gstCheckEnabled && "R".equals(gstType) && gstUserLayout.getTag().toString().equalsIgnoreCase("Y")) {
                if (validateGstNumber(gstInput.getText().toString().trim()) && validatePan(panNoInput.getText().toString().trim())) {
                    return validateForm();
                }
                return false;
            }
            return validateForm();
        }
        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_valid_drug_license_num), Snackbar.LENGTH_SHORT);
        return false;
    }


    /**
     * Copies the barcode field into barcodeValue when isBarcodeScan is true, and into qrCodeText
     * otherwise. Empty text stores an empty string.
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


    /**
     * New outlets, and any outlet whose outletMode is not "E", go through full validation and
     * saveRetailer; the others take the edit path in proceedWithOutlet. After a save, the OTP
     * button and the mobile field are enabled again.
     */
    private void onSaveClicked() {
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


    // -------------------------------------------------------------------------
    // GST verification
    // -------------------------------------------------------------------------

    private void verifyGstin(String gstin) {
        // Builds the check URL from the "GSTVerifiedURL" config value, the path
        // "/ekyc/verify-gstin/" and the number. The answer comes back through onResult with
        // VALIDATE_GST and reaches onGstVerified, which hides the progress dialog shown here.
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            AppUtils.getInstance()
                    .showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
            String url = appConfig.lookupStringByKey("GSTVerifiedURL") + "/ekyc/verify-gstin/" + gstin;
            DataSyncManager.getInstance().validateGstNumber(url, this);
            // Tagging the icon with the GSTIN records which number was sent; a failed check later
            // retags it with sequenceCode.
            gstVerifiedIcon.setTag(gstin);
        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.check_internet_connection_try_again),
                    Snackbar.LENGTH_SHORT);
        }
    }


    // -------------------------------------------------------------------------
    // Barcode
    // -------------------------------------------------------------------------

    private void checkBarcode() {
        // Decides whether the typed or scanned code needs a server check. isBarcode picks the
        // barcode or the QR value to look up in the local table for the company. Empty input shows
        // a prompt, and a code the local table already knows is reported as existing.
        String scannedCode = isBarcode ? barcodeValue : qrCodeText;
        boolean barcodeExists = appConfig.isBarcodeExists(prefs.getPreference("PREF_CMP_CODE"), scannedCode, isBarcode);
        if (TextUtils.isEmpty(barcodeInput.getText().toString().trim())) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.check_barcode), Snackbar.LENGTH_SHORT);
        } else if (barcodeValue.equalsIgnoreCase("") && qrCodeText.equalsIgnoreCase("") || !barcodeExists) {
            // Reached when both stored values are empty, or when the local table has no such code;
            // && binds before ||. The server answer arrives later, so barcodeValidated is set here
            // to the flag's value from before the request.
            barcodeValidated = startBarcodeValidation(barcodeInput.getText().toString().trim());
        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.barcode_exist), Snackbar.LENGTH_SHORT);
        }
    }


    /**
     * Scrolls by the view's bottom edge in its parent. It is posted from onBarcodeScanResult so it
     * runs after the new text has been laid out.
     */
    private void scrollToBottom() {
        scrollView.scrollTo(0, scrollView.getBottom());
    }


    // -------------------------------------------------------------------------
    // Mobile number / OTP
    // -------------------------------------------------------------------------

    private void onMobileCheckResult(String refNumber, boolean success) {
        // Handles an OTP-reference response. A reference number opens the OTP dialog and shows
        // where the code was sent. A successful reply without a reference means the number is
        // mapped to another outlet, and a failed reply goes to onMobileCheckFailed.
        if (success) {
            SalesHelper.getInstance().logDebug("NewOutletFragment", "" + success);
            if (refNumber != null) {
                showOtpDialog(mobileInput.getText().toString().trim());
                // The message is HTML so the number and the reference can be coloured;
                // showOtpMessage renders it with fromHtml.
                String message = getString(R.string.otp_send_msg) + "<font color=#3B4463> "
                        + mobileInput.getText().toString() + " </font> , "
                        + getResources().getString(R.string.verify_reference_number)
                        + " : <font color=#3B4463>" + refNumber + "</font>";
                showOtpMessage(otpMessageView, message, success);
            } else {
                // No reference number: the mobile number is already mapped to another outlet
                Dialog dialog = otpDialog;
                if (dialog != null && dialog.isShowing()) {
                    otpDialog.dismiss();
                }
                otpButton.setEnabled(true);
                SnackbarUtil.showSnackbar(getActivity(), rootLayout,
                        getResources().getString(R.string.mobile_num_already_mapped), Snackbar.LENGTH_LONG);
            }
        } else {
            onMobileCheckFailed(refNumber, success);
        }
    }


    /**
     * Handles the GSTIN check result. Success locks the field, hides the validate button, shows
     * the tick icon, marks the record "Y" and tags the button "N", so validateForm no longer asks
     * for a GST check. Failure reopens the field and marks the record "N", which saveRetailer
     * carries into the saved record.
     */
    private void onGstVerified(String message, boolean verified) {
        AppUtils.getInstance().hideProgressDialog();
        if (verified) {
            gstInput.setEnabled(false);
            gstValidateButton.setClickable(false);
            gstValidateButton.setVisibility(View.GONE);
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_LONG);
            gstVerifiedIcon.setVisibility(View.VISIBLE);
            retailer.setIsGstVerified("Y");
            gstValidateButton.setTag("N");
            // The "Verified" tag keeps onGstTextChanged from showing the validate button again and
            // stops refreshStateData from rewriting the number when the state changes.
            gstInput.setTag("Verified");
        } else {
            gstInput.setEnabled(true);
            gstValidateButton.setText("Validate");
            gstValidateButton.setClickable(true);
            barcodeValidateButton.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_btn_red));
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_LONG);
            retailer.setIsGstVerified("N");
            gstVerifiedIcon.setTag(sequenceCode);
        }
    }


    private void hideProgress() {
        AppUtils.getInstance().hideProgressDialog();
    }


    /**
     * Handles the scanner result. Each successful scan, barcode or QR, resets barcodeValidated and
     * turns the validate button red, so the new code must pass the server check again before
     * saving. An invalid-scan result only shows a message.
     */
    private void onBarcodeScanResult(ActivityResult result) {
        Dialog progressDialog = this.scanProgressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.scanProgressDialog.dismiss();
        }
        if (result.getResultCode() == RequestCodes.SCAN_SUCCESS.intValue()) {
            if (result.getData() != null) {
                isBarcode = result.getData().getBooleanExtra("barcode", false);
                if (!isBarcode) {
                    // Exactly one of qrCodeText and barcodeValue holds the scan and the other is
                    // cleared. checkBarcode and validateForm rely on this to tell which kind was
                    // scanned.
                    qrCodeText = result.getData().getStringExtra("RetailerBarCode");
                    barcodeInput.setText(qrCodeText);
                    barcodeValue = "";
                } else {
                    barcodeValue = result.getData().getStringExtra("RetailerBarCode");
                    barcodeInput.setText(barcodeValue);
                    qrCodeText = "";
                }
                // The field is locked so the saved value matches what was scanned.
                barcodeInput.setEnabled(false);
                // Posted so the scroll runs after the new text has been laid out.
                scrollView.post(() -> scrollToBottom());
                barcodeValidateButton.setClickable(true);
                barcodeValidateButton.setText("Validate");
                barcodeValidated = false;
                barcodeValidateButton.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.custom_btn_red));
                retailer.setIsBarcodeScanned("Y");
            }
        } else if (result.getResultCode() == RequestCodes.SCAN_INVALID.intValue()) {
            SnackbarUtil.showSnackbar(getContext(), rootLayout, "Invalid barcode scanned. Try with valid barcode", Snackbar.LENGTH_SHORT);
        }
    }


    /**
     * With autoHide false, the message shows at once and the cancel button and OTP entry are
     * enabled again. With autoHide true, it shows only while the view is hidden, and hiding is
     * scheduled after 200000 ms. A new Handler on the main looper is made on each call.
     */
    private void showOtpMessage(TextView view, String message, boolean autoHide) {
        if (handler != null) {
            handler = null;
            view.setVisibility(View.GONE);
        }
        handler = new Handler(Looper.getMainLooper());
        if (!autoHide) {
            gstValidateButton2.setEnabled(true);
            view.setVisibility(View.VISIBLE);
            aliasEditText.setEnabled(true);
            view.setText(SalesHelper.fromHtml(message));
        } else if (view.getVisibility() != View.VISIBLE) {
            view.setText(SalesHelper.fromHtml(message));
            view.setVisibility(View.VISIBLE);
            handler.postDelayed(() -> hideView(view), 200000L);
        }
    }


    // -------------------------------------------------------------------------
    // Validation
    // -------------------------------------------------------------------------

    private boolean isImageCaptureMissing() {
        // Enforced only when "NewOutletImageMandatory" is "Y". An empty list asks for an image.
        // With maxImageCount 3 and one image, the snackbar asks for 3 images and the method
        // returns true. In both cases the snackbar callback opens the camera on dismiss while
        // fewer than maxImageCount images exist.
        if ("Y".equalsIgnoreCase(appConfig.lookupStringByKey("NewOutletImageMandatory"))) {
            List<CustomerImage> images = this.outletImages;
            if (images != null && images.isEmpty()) {
                SnackbarUtil.showSnackbarWithCallback(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.capture_outlet_image), Snackbar.LENGTH_LONG, callback);
                return true;
            }
            List<CustomerImage> capturedImages = this.outletImages;
            if (capturedImages != null && capturedImages.size() < maxImageCount) {
                SnackbarUtil.showSnackbarWithCallback(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.please_capture) + " " + maxImageCount + " "
                        + getResources().getString(R.string.images), Snackbar.LENGTH_LONG, callback);
                return true;
            }
        }
        return false;
    }


    private void hideOtpProgress() {
        AppUtils.getInstance().hideProgressDialog();
    }


    /**
     * Uses plain String.compareTo, so the sort is case-sensitive and uppercase names come before
     * lowercase ones.
     */
    private static int compareByRouteName(CustomerRecord first, CustomerRecord second) {
        return first.getRouteName().compareTo(second.getRouteName());
    }


    /**
     * RESULT_OK with data encodes the saved photo and refreshes the main image and progress. A
     * cancelled or failed capture only shows a message and adds nothing.
     */
    private void onCameraResult(int resultCode, Intent data) {
        // The image path comes from SalesHelper; the returned intent is only checked for null.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                addCapturedImage(SalesHelper.getInstance().getCapturedImagePath());
                refreshImageList();
            } else {
                trackEvent("NewOutlet - Custom Camera - data null - " + resultCode, "TRACK015");
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
        }
    }


    /**
     * && binds before ||, so the mobile is checked whenever the OTP button is hidden, or when
     * mobile is mandatory and the field is tagged "Y". It returns true after showing a message for
     * an empty number or one shorter than 10 digits.
     */
    private boolean isMobileNumberInvalid(int length) {
        if (otpButton.getVisibility() == View.GONE || isMobileMandatory && mobileInput.getTag().toString().equalsIgnoreCase("Y")) {
            if (mobileInput.getText().toString().length() == 0) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.enter_mobile_number), Snackbar.LENGTH_SHORT);
                return true;
            }
            if (length < 10) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.enter_valid_mobile_num), Snackbar.LENGTH_SHORT);
                return true;
            }
        }
        return false;
    }


    // -------------------------------------------------------------------------
    // OTP button state
    // -------------------------------------------------------------------------

    private void updateOtpStateForExisting() {
        // Sets the button for an existing outlet in mobile-update mode. When a submission exists
        // for this salesman and outlet, the button reads "OTP submitted", turns orange and is
        // locked. Otherwise it reads "verify" and is enabled: green when the record is already
        // verified and the field has a number, red when not.
        if (appConfig.isOtpSubmitted(prefs.getPreference("PREF_SALESMANCODE"), outletCode)) {
            otpButton.setText(getString(R.string.otp_submitted));
            otpButton.setEnabled(false);
            mobileInput.setEnabled(false);
            otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_btn_orange));
        } else {
            otpButton.setText(getString(R.string.verify));
            otpButton.setEnabled(true);
            mobileInput.setEnabled(true);
            if ("Y".equalsIgnoreCase(retailer.getVerifiedFlag()) && !TextUtils.isEmpty(mobileInput.getText().toString())) {
                otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.custom_btn_green));
            } else {
                otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.custom_btn_red));
            }
        }
    }


    // -------------------------------------------------------------------------
    // Master data and address lookup
    // -------------------------------------------------------------------------

    private void loadMasterData(ObservableEmitter<List<CustomerRecord>> emitter) {
        // Runs on the io thread through createRouteLoadTask. It loads distributors, channels, the
        // list stored in billingList and the salesman's routes sorted by name, then takes the next
        // sequence id. Finally it emits one copy of the route list and completes, so singleOrError
        // succeeds with it. No view is touched here.
        distributorList = appConfig.fetchDistributors(AppPreferences.getInstance().getPreference("PREF_DISTRCODE"));
        channelList = appConfig.fetchRetailerCategories(prefs.getPreference("PREF_DISTRCODE"));
        billingList = appConfig.fetchGstStates(prefs.getPreference("PREF_CMP_CODE"));
        routeList = appConfig.fetchRoutes(prefs.getPreference("PREF_DISTRCODE"), prefs.getPreference("PREF_SALESMANCODE"));
        Collections.sort(routeList, (first, second) -> compareByRouteName(first, second));
        sequenceCode = String.valueOf(appConfig.nextSequenceId());
        // A new list is emitted, so the consumer and routeList are separate lists holding the same
        // records.
        emitter.onNext(new ArrayList<>(routeList));
        emitter.onComplete();
    }


    /**
     * Shows the stored barcode, or the QR code when no barcode is stored.
     */
    private void showSavedBarcode() {
        if (!TextUtils.isEmpty(retailer.getBarcode())) {
            barcodeInput.setText(retailer.getBarcode());
        } else {
            barcodeInput.setText(retailer.getQrCode());
        }
    }


    /**
     * An empty entry shows the OTP hint as an error. Otherwise the code goes to the server only
     * while SalesHelper's stored OTP response has its flag false; a true flag shows the
     * invalid-OTP message instead.
     */
    private void submitOtp() {
        if (aliasEditText.getText().toString().isEmpty()) {
            aliasEditText.setError(getResources().getString(R.string.otp_hint));
        } else if (!SalesHelper.getInstance().getOtpResponse().isResponseFlag()) {
            validateOtp(aliasEditText.getText().toString().trim());
        } else {
            showOtpMessage(otpMessageView, getResources().getString(R.string.invalid_otp), true);
        }
    }


    /**
     * For a new outlet with a code, the button shows "OTP submitted" in orange and locked when OTP
     * details exist. It shows green "verified" while the mobile field has text. With no code, or
     * an empty field, the button is left as it was.
     */
    private void updateOtpStateForNew() {
        if (isNewOutlet) {
            String code = this.outletCode;
            if (code != null && !code.isEmpty()) {
                if (!appConfig.getOtpDetails(this.outletCode).getOtpVerified().isEmpty()) {
                    otpButton.setText(getString(R.string.otp_submitted));
                    mobileInput.setEnabled(false);
                    otpButton.setEnabled(false);
                    otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.custom_btn_orange));
                } else if (!TextUtils.isEmpty(mobileInput.getText().toString())) {
                    otpButton.setText(getString(R.string.verified));
                    mobileInput.setEnabled(true);
                    otpButton.setEnabled(true);
                    otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.custom_btn_green));
                }
            }
        }
    }


    /**
     * Runs on the io thread for loadOutlets. It reverse-geocodes lastLocation into the address
     * fields: the short first line from setShortAddress, sub-locality and locality for line two,
     * admin area and country for line three, and the postal code. Only positive latitudes are
     * looked up. Geocoder failures are logged, and the route list is still emitted, so the Single
     * succeeds and populateOutletForm runs.
     */
    private void loadAddressFromLocation(ObservableEmitter<List<CustomerRecord>> emitter) {
        try {
            Geocoder geocoder = new Geocoder(getSFAFragmentActivity(), Locale.ENGLISH);
            Location location = lastLocation;
            if (location != null && location.getLatitude() > 0.0) {
                List<Address> fromLocation = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                // The fields are cleared only when a lookup will run, so a missing fix or a
                // non-positive latitude leaves the previous address in place.
                addressLine = "";
                addressLine3Value = "";
                addressLine1Value = "";
                postalCode = "";
                if (!fromLocation.isEmpty()) {
                    // This local shadows the field of the same name; the field is filled through
                    // appendAddressLine below.
                    String addressLine = fromLocation.get(0).getAddressLine(0);
                    String locality = fromLocation.get(0).getLocality();
                    String adminArea = fromLocation.get(0).getAdminArea();
                    String countryName = fromLocation.get(0).getCountryName();
                    postalCode = fromLocation.get(0).getPostalCode();
                    String featureName = fromLocation.get(0).getFeatureName();
                    String subLocality = fromLocation.get(0).getSubLocality();
                    setShortAddress(addressLine, featureName);
                    // The first line is stripped of URLs after it has been shortened.
                    addressLine1Value = stripUrls(addressLine1Value);
                    String[] localityParts = {subLocality, locality};
                    String[] regionParts = {adminArea, countryName};
                    appendAddressLine(localityParts);
                    appendAddressLine3(regionParts);
                    this.addressLine = stripUrls(this.addressLine);
                    addressLine3Value = stripUrls(addressLine3Value);
                    this.addressLine.length();
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "Unable connect to Geocoder", e);
        }
        emitter.onNext(new ArrayList<>(routeList));
        emitter.onComplete();
    }


    /**
     * Acts only for actionMode "E". Updating the mobile takes the OTP-submission state, any other
     * edit takes the verification state, and the edit button is then disabled.
     */
    private void applyEditModeState() {
        String mode = this.actionMode;
        if (mode != null && mode.equalsIgnoreCase("E")) {
            if (isMobileUpdate) {
                applyOtpState();
            } else {
                applyVerifyState();
            }
            editModeButton.setEnabled(false);
        }
    }


    /**
     * Final save check. Both coordinates must be non-zero. When the barcode button is visible and
     * the field is tagged "Y", a code must exist and a typed one must be validated. A GST number
     * longer than 3 characters still awaiting validation, missing images, or an invalid PAN when
     * PAN is enabled also block saving.
     */
    private boolean validateForm() {
        // The coordinates are parsed from the text views, so they reflect the last fix shown on
        // screen.
        if (Double.parseDouble(latitudeView.getText().toString()) != 0.0 && Double.parseDouble(longitudeView.getText().toString()) != 0.0) {
            if (barCodeFab.getVisibility() == View.VISIBLE && barcodeValue.equalsIgnoreCase("") && qrCodeText.equalsIgnoreCase("")
                    && barcodeInput.getTag().toString().equalsIgnoreCase("Y")) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.check_barcode), Snackbar.LENGTH_LONG);
                return false;
            }
            if (barCodeFab.getVisibility() == View.VISIBLE && !barcodeInput.getText().toString().equalsIgnoreCase("") && !barcodeValidated
                    && barcodeInput.getTag().toString().equalsIgnoreCase("Y")) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.validate_barcode), Snackbar.LENGTH_LONG);
                return false;
            }
            // The validate button's "Y" tag means GST verification is on and has not yet passed;
            // onGstVerified changes it to "N".
            if (gstValidateButton.getTag().equals("Y") && gstInput.getText().toString().length() > 3) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.check_gst_code), Snackbar.LENGTH_LONG);
                return false;
            }
            if (isImageCaptureMissing()) {
                return false;
            }
            if (isPanEnabled && panNoInput.getTag().toString().equalsIgnoreCase("Y")) {
                return validatePan(panNoInput.getText().toString());
            }
            return true;
        }
        SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_lat_lng),
                Snackbar.LENGTH_LONG);
        return false;
    }


    /**
     * For an existing outlet: a recorded submission locks the button orange. A record that is not
     * verified, with either no verified mobile or an empty field, leaves the button red and
     * editable. Every other case shows the number as verified, in green and locked.
     */
    private void updateVerifyStateForExisting() {
        if (appConfig.isOtpSubmitted(prefs.getPreference("PREF_SALESMANCODE"), outletCode)) {
            otpButton.setText(getString(R.string.otp_submitted));
            otpButton.setEnabled(false);
            mobileInput.setEnabled(false);
            otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_btn_orange));
        } else if (!"Y".equalsIgnoreCase(retailer.getVerifiedFlag())
                && (verifiedMobile.isEmpty() || TextUtils.isEmpty(mobileInput.getText().toString()))) {
            otpButton.setText(getString(R.string.verify));
            otpButton.setEnabled(true);
            mobileInput.setEnabled(true);
            otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_btn_red));
        } else {
            otpButton.setText(getString(R.string.verified));
            otpButton.setEnabled(false);
            mobileInput.setEnabled(false);
            otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_btn_green));
        }
    }


    /**
     * Clears the OTP entry, asks for a new SMS to the same number, greys out and disables the
     * resend text, and restarts the countdown; onFinish enables resend again.
     */
    private void onResendOtpClick(String mobile, View view) {
        resetOtpViews();
        requestOtpSms(mobile);
        statusView.setTextColor(Color.parseColor("#aaaaaa"));
        gstValidateButton2.setEnabled(false);
        aliasEditText.setEnabled(true);
        statusView.setEnabled(false);
        startOtpTimer();
    }


    /**
     * An existing outlet with a code uses the existing-outlet state. Everything else falls through
     * to the new-outlet version, which acts only when isNewOutlet is true and a code exists.
     */
    private void applyVerifyState() {
        if (!isNewOutlet) {
            String code = this.outletCode;
            if (code != null && !code.isEmpty()) {
                updateVerifyStateForExisting();
                return;
            }
        }
        updateVerifyStateForNew();
    }


    /**
     * A successful call whose body is "true" closes the dialog and marks the number verified. Any
     * other body shows the OTP hint, and a failed call shows the validation error; the dialog
     * stays open in both cases.
     */
    private void onOtpValidated(String response, boolean success) {
        hideOtpProgress();
        if (success) {
            if (response.equalsIgnoreCase("true")) {
                Dialog dialog = otpDialog;
                if (dialog != null && dialog.isShowing()) {
                    otpDialog.dismiss();
                }
                onOtpVerified();
            } else {
                showOtpMessage(otpMessageView, getResources().getString(R.string.otp_hint), true);
            }
        } else {
            showOtpMessage(otpMessageView, getResources().getString(R.string.error_otp_validate), true);
        }
    }


    /**
     * New-outlet version of the verification state. A recorded submission locks the button orange.
     * A record with no verified flag and no verified mobile stays red and editable, and every
     * other case is green and locked.
     */
    private void updateVerifyStateForNew() {
        if (isNewOutlet) {
            String code = this.outletCode;
            if (code != null && !code.isEmpty()) {
                if (!appConfig.getOtpDetails(this.outletCode).getOtpVerified().isEmpty()) {
                    otpButton.setText(getString(R.string.otp_submitted));
                    mobileInput.setEnabled(false);
                    otpButton.setEnabled(false);
                    otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.custom_btn_orange));
                } else if (!"Y".equalsIgnoreCase(retailer.getVerifiedFlag()) && verifiedMobile.isEmpty()) {
                    otpButton.setText(getString(R.string.verify));
                    otpButton.setEnabled(true);
                    mobileInput.setEnabled(true);
                    otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.custom_btn_red));
                } else {
                    otpButton.setText(getString(R.string.verified));
                    otpButton.setEnabled(false);
                    mobileInput.setEnabled(false);
                    otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.custom_btn_green));
                }
            }
        }
    }


    /**
     * Closes the OTP dialog; the countdown keeps running until it finishes or a verification
     * cancels it.
     */
    private void onOtpDialogClose(View view) {
        otpDialog.dismiss();
    }


    /**
     * Same split as applyVerifyState, but uses the OTP-submission state methods.
     */
    private void applyOtpState() {
        if (!isNewOutlet) {
            String code = this.outletCode;
            if (code != null && !code.isEmpty()) {
                updateOtpStateForExisting();
                return;
            }
        }
        updateOtpStateForNew();
    }


    // ───────────────────── Core handlers ─────────────────────

    private void proceedWithRetailer(String code) {
        // Goes on to save when the record is flagged "R", "N" or "E" and has a customer code, or
        // when displayMode is "Z" or "Y" and both the customer code and the company code are set.
        // Any other case shows the unmapped-code warning and saves nothing.
        if (("R".equalsIgnoreCase(retailer.getSharedFlag())
                || "N".equalsIgnoreCase(retailer.getSharedFlag())
                || "E".equalsIgnoreCase(retailer.getSharedFlag()))
                && !retailer.getCustomerCode().isEmpty()) {
            navigateToQuestions(code);
        } else if (("Z".equalsIgnoreCase(displayMode) || "Y".equalsIgnoreCase(displayMode))
                && !retailer.getCustomerCode().isEmpty() && !retailer.getCmpCustomerCode().isEmpty()) {
            navigateToQuestions(code);
        } else {
            showUnmappedRetailerWarning();
        }
    }


    /**
     * An existing outlet of type "E" opens read-only; disableAllFields may still leave the mobile
     * editable.
     */
    private void checkExistingOutlet() {
        if (!isNewOutlet && existingCustomerType != null && existingCustomerType.equalsIgnoreCase("E")) {
            disableAllFields();
        }
    }


    private void onSubmitClick(View v) {
        submitOtp();
    }


    /**
     * With "NewOutlet" set to "Y", keeps only the channels whose code equals one of the default
     * channel codes, case-insensitively. If nothing matches, the full list stays, so a
     * configuration that matches no channel does not empty the spinner.
     */
    private void filterChannelsByConfig() {
        try {
            if ("Y".equalsIgnoreCase(appConfig.lookupStringByKey("NewOutlet"))) {
                String[] defaults = AppUtils.getInstance().getDefaultChannels(getActivity());
                List<RetailerCategory> matched = new ArrayList<>();

                for (RetailerCategory ch : channelList) {
                    for (String d : defaults) {
                        if (ch.getStrChannelCode().equalsIgnoreCase(d)) {
                            matched.add(ch);
                        }
                    }
                }

                if (!matched.isEmpty()) {
                    channelList.clear();
                    channelList.addAll(matched);
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setClassNameBasedOnConfig: " + e.getMessage(), e);
        }
    }


    /**
     * Returns false after the first spinner, tagged "Y", that still shows its "choose"
     * placeholder. The route is checked only when fieldsLocked is true, and a null selection
     * passes.
     */
    private boolean validateDropdowns() {
        if (fieldsLocked) {
            if (routeSpinner.getSelectedItem() != null && getString(R.string.select_route).equalsIgnoreCase(routeSpinner.getSelectedItem().toString()) && routeSpinner.getTag().toString().equalsIgnoreCase("Y")) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_route), Snackbar.LENGTH_SHORT);
                return false;
            }
        }
        if (channelSpinner.getSelectedItem() != null && getString(R.string.choose_channel).equalsIgnoreCase(channelSpinner.getSelectedItem().toString()) && channelSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_channel), Snackbar.LENGTH_SHORT);
            return false;
        }
        if (subChannelSpinner.getSelectedItem() != null && getString(R.string.choose_subChannel).equalsIgnoreCase(subChannelSpinner.getSelectedItem().toString()) && subChannelSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_sub_channel), Snackbar.LENGTH_SHORT);
            return false;
        }
        if (groupSpinner.getSelectedItem() != null && getString(R.string.choose_group).equalsIgnoreCase(groupSpinner.getSelectedItem().toString()) && groupSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_group), Snackbar.LENGTH_SHORT);
            return false;
        }
        if (classSpinner.getSelectedItem() != null && getString(R.string.choose_Class).equalsIgnoreCase(classSpinner.getSelectedItem().toString()) && classSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_class), Snackbar.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    /**
     * True when OTP is required, the button reads neither verified nor submitted, the record has
     * no OTP state and no verified flag, and the mobile field is tagged "Y".
     */
    private boolean isOtpPending() {
        return asteriskRequired
                && !otpButton.getText().toString().equalsIgnoreCase(getString(R.string.verified))
                && !otpButton.getText().toString().equalsIgnoreCase(getString(R.string.otp_submitted))
                && retailer.getOtpVerified().isEmpty()
                && !"Y".equalsIgnoreCase(retailer.getVerifiedFlag())
                && mobileInput.getTag().toString().equalsIgnoreCase("Y");
    }


    private static void hideView(TextView v) {
        v.setVisibility(View.GONE);
    }


    /**
     * For a hidden channel ("N"), takes the configured value as the channel code and loads the
     * dependent lists just as a user selection would.
     */
    private void applyChannelSelection(String type, String value) {
        if (type.equalsIgnoreCase("N")) {
            channelCode = value;
            loadSubChannelSpinner(value);
            loadGroupSpinner(channelCode, "");
            loadClassSpinner("", "", "");
            updateProgress();
        }
    }


    /**
     * Applies only to users of type "ISR". It returns true, meaning failure, when the sub-stockist
     * spinner is tagged "Y" and still shows its placeholder text.
     */
    private boolean validateSubStockist() {
        if (prefs.getPref("pref_user_type").equalsIgnoreCase("ISR")
                && (subStockistSpinner.getSelectedItem().toString().equals(getString(R.string.choose_SubStockist)))&& subStockistSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_sub_stockist), Snackbar.LENGTH_SHORT);
            return true;
        }
        return false;
    }


    /**
     * Fails with the state error when gstState differs from gstStateCode, and with the GST error
     * when apiGst is empty or inputGst differs from it. validateGstNumber passes the typed PAN as
     * apiGst and the PAN part of the GST number as inputGst.
     */
    private boolean validateGstMatch(String apiGst, String inputGst, String gstState) {
        if (gstState.equalsIgnoreCase(gstStateCode)) {
            if (apiGst.equals("") || !inputGst.equals(apiGst)) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST), Snackbar.LENGTH_LONG);
                return false;
            } else {
                SalesHelper.getInstance().logDebug("Matching", "Yes");
                return true;
            }
        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST_state), Snackbar.LENGTH_LONG);
            return false;
        }
    }


    /**
     * DatePicker months are zero-based, so formatSequenceNumber adds one: day 5 with monthOfYear 2
     * gives "05-03-" followed by the year. The day and month are stored for the next dialog; a
     * formatting error is logged and leaves that part empty.
     */
    private void updateDateField(TextView dateTextView, DatePicker picker, int y, int m, int d) {
        String monthStr = "";
        String dayStr = "";
        try {
            monthStr = formatSequenceNumber(m);
            dayStr = padTwoDigits(d);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onDateSet: " + e.getMessage(), e);
        }
        String date = dayStr + "-" + monthStr + "-" + y;
        if (dateTextView != null) dateTextView.setText(date);
        this.pickerDay = d;
        this.pickerMonth = m;
        this.imageIndex = y;
    }


    /**
     * Selects each class whose name matches the configured default, case-insensitively, so with
     * several matches the last one wins. loadClassSpinner then overrides this with the retailer's
     * saved class when one matches.
     */
    private void selectClassFromConfig() {
        try {
            if ("Y".equalsIgnoreCase(appConfig.lookupStringByKey("NewOutlet"))) {
                String defaultClass = AppUtils.getInstance().getDefaultClass(getActivity());
                if (!defaultClass.isEmpty()) {
                    for (int i = 0; i < classList.size(); i++) {
                        if (classList.get(i).getStrClassName().equalsIgnoreCase(defaultClass)) {
                            classSpinner.setSelection(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setClassNameBasedOnConfig: " + e.getMessage(), e);
        }
    }


    /**
     * Sends the entered code. The answer comes back through onResult with VALIDATE_OTP to
     * onOtpValidated, which also hides the progress dialog shown here.
     */
    private void validateOtp(String otp) {
        String token = prefs.getPref("pref_auth_token");

        showOtpProgress();

        DataSyncManager.getInstance().validateOtp(token, "redirect", "validateotp",
                new String[]{"cmpCode", "userCode", "isOtpEnabled", "otpCode"},
                new String[]{prefs.getPref("PREF_CMP_CODE"), prefs.getPref("pref_user_code"), "false", otp},
                this);
    }


    /**
     * isAutoFill is true unless "DistrStateCode" is "Y". It decides whether a matched state
     * spinner stays enabled in populateGstStates and fillCustomerForm.
     */
    private void loadOtpConfig() {
        asteriskRequired = appConfig.lookupStringByKey("NewOutletOTPValidation").equalsIgnoreCase("Y");
        isAutoFill = !appConfig.lookupStringByKey("DistrStateCode").equalsIgnoreCase("Y");
    }


    private static void dismissDatePicker(DatePickerDialog dialog, DialogInterface d) {
        dialog.dismiss();
    }


    /**
     * For a hidden class ("N"), takes the configured value as the class code.
     */
    private void applyClassSelection(String type, String value) {
        if (type.equalsIgnoreCase("N")) {
            classCode = value;
            updateProgress();
        }
    }


    /**
     * Decides what the entered mobile means after the local lookup has passed. An empty retailer
     * list in SalesHelper's user settings treats the number as free and marks it "Y". Otherwise, a
     * scheduled visit, or a record of this distributor and salesman, switches the screen back to a
     * new outlet. Any other match is a shared customer whose latest record fills the form.
     */
    private void verifyMobileNumber() {
        displayMode = "N";
        String distributor = prefs.getPref("PREF_DISTRCODE");
        String salesman = prefs.getPref("PREF_SALESMANCODE");

        if (SalesHelper.getInstance().getUserSettings().getRetailerVOList().isEmpty()) {
            mobileInput.setEnabled(false);
            otpButton.setEnabled(false);
            otpButton.setText(getString(R.string.otp_submitted));
            otpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_orange));
            updateProgress();
            lastPhoneNumber = "Y";
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.mobile_number_verified), Snackbar.LENGTH_LONG);
        } else {
            try {
                boolean visitScheduled = appConfig.isVisitScheduled(distributor, salesman, SalesHelper.getInstance().getUserSettings().getRetailerVOList());

                if (visitScheduled) {
                    switchToNewOutlet();
                } else if (isSalesmanMatched(distributor, salesman, SalesHelper.getInstance().getUserSettings().getRetailerVOList())) {
                    switchToNewOutlet();
                } else {
                    channelSpinner.setSelection(0);
                    populateRetailerFields(SalesHelper.getInstance().getUserSettings());
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "validateOTPInput: " + e.getMessage(), e);
            }
        }
    }


    /**
     * Sends the OTP request with company, distributor, salesman, customer name, mobile, route,
     * today's date, displayMode and user code. The reply arrives in onResult as CUSTOMER_OTP_REF
     * and goes to handleOtpSendResult. routeCode should already be set, either by the route
     * spinner or by configuration.
     */
    private void requestOtpSms(String mobile) {
        String cmp = prefs.getPref("PREF_CMP_CODE");
        String distr = prefs.getPref("PREF_DISTRCODE");
        String salesman = prefs.getPref("PREF_SALESMANCODE");
        String name = customerNameEdit.getText().toString();
        String date = DateUtil.getCurrentDate();

        DataSyncManager.getInstance().requestLoginOtp(prefs.getPref("pref_auth_token"), "redirect", "getsms",
                new String[]{"cmpCode", "distrCode", "distrSalesmanCode", "customerName", "mobileNo", "routeCode", "refDate", "displayMode", "userCode"},
                new String[]{cmp, distr, salesman, name, mobile, routeCode, date, displayMode, prefs.getPref("pref_user_code")},
                this, DownloadConstants.RequestType.CUSTOMER_OTP_REF);
    }


    private void dismissPopup(View ignored) {
        barcodeProgressDialog.dismiss();
    }


    /**
     * Keeps "E" or "R" for existing customers. A new record is "N" unless loadRetailerDetails has
     * supplied a stored type in customerTypeOverride.
     */
    private void assignCustomerType(CustomerRecord retailer) {
        if (existingCustomerType != null && existingCustomerType.equalsIgnoreCase("E")) {
            retailer.setCustomerType("E");
        } else if (existingCustomerType != null && existingCustomerType.equalsIgnoreCase("R")) {
            retailer.setCustomerType("R");
        } else if (customerTypeOverride.isEmpty()) {
            retailer.setCustomerType("N");
        } else {
            retailer.setCustomerType(customerTypeOverride);
        }
    }


    /**
     * Reads the verified flag stored for the outlet's route row. "Y" shows a green "verified"
     * button, and anything else shows an orange "OTP submitted" one. Without an outlet code,
     * nothing changes.
     */
    private void updateVerifyButton2() {
        String outletCode1 = this.outletCode;
        if (outletCode1 != null && !outletCode1.isEmpty()) {
            String verifiedFlag = appConfig.loadRouteByOutlet(this.outletCode).getVerifiedFlag();
            if ("Y".equalsIgnoreCase(verifiedFlag)) {
                otpButton.setText(getString(R.string.verified));
                otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.custom_btn_green));
            } else {
                otpButton.setText(getString(R.string.otp_submitted));
                otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.custom_btn_orange));
            }
        }
    }


    private void showUnmappedRetailerWarning() {
        SnackbarUtil.showWarning(getContext(), getString(R.string.warning), getString(R.string.retailer_code_is_not_mapped));
    }


    /**
     * Opens the scanner asking for a barcode. onBarcodeScanResult decides the kind from the
     * "barcode" extra of the returned data.
     */
    private void scanBarcode(View ignored) {
        Intent intent = new Intent(requireActivity(), BarCodeScannerKtActivity.class);
        intent.putExtra("barcode", true);
        activityLauncher2.launch(intent);
    }


    /**
     * A null route list dismisses the progress dialog and shows a no-data toast; otherwise the
     * spinners are built from it through onOutletsLoaded.
     */
    private void setRetailerList(List<CustomerRecord> list) {
        routeList = list;
        if (routeList == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            onOutletsLoaded(list);
        }
    }


    private void showOutletPanels() {
        // In view mode the extra panels stay as they are.
        if (!screenType.equalsIgnoreCase("viewScreen")) {
            extraLayout.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }


    /**
     * Adds one for each optional field that is filled and tagged "Y". The state counts only once
     * it is past its placeholder at position 0.
     */
    private int countFilledFields(int count) {
        if (addressLine2Input.length() > 0 && addressLine2Input.getTag().toString().equalsIgnoreCase("Y")) count++;
        if (addressLine3Input.length() > 0 && addressLine3Input.getTag().toString().equalsIgnoreCase("Y")) count++;
        if (etLandmark.length() > 0 && etLandmark.getTag().toString().equalsIgnoreCase("Y")) count++;
        if (stateSpinner.getSelectedItemPosition() > 0 && stateSpinner.getTag().toString().equalsIgnoreCase("Y")) count++;
        if (drugLicenseInput.length() > 0 && drugLicenseInput.getTag().toString().equalsIgnoreCase("Y")) count++;
        if (drugLicenseExpiryView.length() > 0 && drugLicenseExpiryView.getTag().toString().equalsIgnoreCase("Y")) count++;

        return count;
    }


    /**
     * Opens the scanner with the "barcode" extra false, for a QR code; the result goes to the same
     * handler as a barcode scan.
     */
    private void scanBarcodeNoReturn(View ignored) {
        Intent intent = new Intent(requireActivity(), BarCodeScannerKtActivity.class);
        intent.putExtra("barcode", false);
        activityLauncher2.launch(intent);
    }


    /**
     * Left-pads a one-digit value: 7 gives "07", and 12 stays "12".
     */
    private String padTwoDigits(int value) {
        if (String.valueOf(value).length() == 1) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }


    /**
     * The OTP button is shown only while asteriskRequired is true, so its value must be set before
     * this runs.
     */
    private void setButtonVisibility(Button btn) {
        if (asteriskRequired) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
    }


    /**
     * Takes the class code at the same index, since classList and the spinner share positions,
     * including the placeholder when there is one.
     */
    private void applyClassByIndex(int pos) {
        if(classSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            classCode = classList.get(pos).getStrClassCode();
            updateProgress();
        }
    }


    /**
     * Tapping a preview image records its id with saveImageId and removes it through the adapter.
     * The main image then shows the newest remaining photo, or the shop placeholder when none is
     * left. Exceptions are logged.
     */
    private void onImageItemClick(ImageAdapter adapter, int position) {
        try {
            appConfig.saveImageId(outletImages.get(position).getImageId());
            adapter.removeItem(position);
            if (outletImages.isEmpty()) {
                imgOutlet.setImageResource(R.drawable.shop);
            } else {
                displayImageFromBase64(outletImages.get(outletImages.size() - 1).getImage());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onItemClick: " + e.getMessage(), e);
        }
    }


    /**
     * Writes the configured default only into fields hidden by configuration ("N").
     */
    private void setEditTextIfFlag(String flag, String value, EditText input) {
        if (flag.equalsIgnoreCase("N")) {
            input.setText(value);
        }
    }


    /**
     * Clears the form back to a new, unregistered outlet. Spinners tagged "Y" return to their
     * placeholder, tagged fields are emptied, GST and images are reset, and shared-customer state
     * (displayMode, outletCode, currentAction) is cleared. A new record with GST type "U" is then
     * bound with editing enabled at full opacity.
     */
    private void resetForm() {
        MainActivity.refreshRequired = true;
        if (channelSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            channelSpinner.setSelection(0);
            channelCode = "";
        }
        if (groupSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            groupSpinner.setSelection(0);
            groupCode = "";
        }
        if (classSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            classSpinner.setSelection(0);
            classCode = "";
        }
        if (subChannelSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            subChannelSpinner.setSelection(0);
            subChannelCode = "";
        }
        if (routeSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            routeSpinner.setSelection(0);
        }
        // Clearing a tagged state only resets stateCode; the spinner keeps its position.
        if (stateSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            stateCode = "";
        }
        clearTaggedFields();
        if (barcodeInput.getTag().toString().equalsIgnoreCase("Y")) {
            barcodeInput.setText("");
            barcodeValue = "";
            qrCodeText = "";
        }
        if (panNoInput.getTag().toString().equalsIgnoreCase("Y")) {
            panNoInput.setText("");
            panNoInput.setError(null);
            panNoInput.clearFocus();
        }

        tinInput.setText("");
        gstInput.setText("");
        gstStateCode = "";

        // The GST tags are restored from configuration, so a verified number from before the reset
        // must be validated again.
        if (appConfig.lookupStringByKey("GSTVerification").equalsIgnoreCase("Y")) {
            gstInput.setTag("Y");
            gstValidateButton.setTag("Y");
        } else {
            gstValidateButton.setTag("N");
        }

        clearImage.setVisibility(View.GONE);
        clearImage.setTag(null);
        gstValidateButton.setEnabled(true);
        gstValidateButton.setClickable(true);
        // The pending image buffer and the SalesHelper image list are cleared, so the next capture
        // starts from nothing.
        SalesHelper.getInstance().setImageBase64("");
        imgOutlet.setImageResource(R.drawable.shop);
        photoView.setImageResource(R.drawable.tab);
        if (SalesHelper.getInstance().getSalesmanList() != null) {
            SalesHelper.getInstance().getSalesmanList().clear();
        }
        if (otpButton.getVisibility() == View.VISIBLE) {
            otpButton.setText(getString(R.string.verify));
            otpButton.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.tertiary));
            otpButton.setEnabled(true);
            mobileInput.setEnabled(true);
        }

        creationDate = "";
        addressLine = "";
        addressLine1Value = "";
        postalCode = "";
        currentAction = "";
        displayMode = "N";
        outletCode = "";
        retailer = new CustomerRecord();
        // GST type "U" makes fillCustomerForm pick the unregistered layout and empty the GST
        // field.
        retailer.setGstType("U");
        fillCustomerForm(retailer, true, 1.0F);
    }


    /**
     * Closes confirmDialog.
     */
    private void dismissInfoDialog(View ignored) {
        confirmDialog.dismiss();
    }


    /**
     * Same as setEditTextIfFlag, for a TextView.
     */
    private void setTextViewIfFlag(String flag, String value, TextView target) {
        if (flag.equalsIgnoreCase("N")) {
            target.setText(value);
        }
    }


    /**
     * Empties each field tagged "Y"; fields hidden by configuration keep their configured
     * defaults.
     */
    private void clearTaggedFields() {
        if (customerNameEdit.getTag().toString().equalsIgnoreCase("Y")) {
            customerNameEdit.setText("");
        }
        if (contactPersonInput.getTag().toString().equalsIgnoreCase("Y")) {
            contactPersonInput.setText("");
        }
        if (addressInput.getTag().toString().equalsIgnoreCase("Y")) {
            addressInput.setText("");
        }
        if (mobileInput.getTag().toString().equalsIgnoreCase("Y")) {
            mobileInput.setText("");
            mobileInput.setError(null);
        }
        if (mobileInput.getTag().toString().equalsIgnoreCase("Y")) {
            mobileInput.clearFocus();
        }

        if (addressLine1Input.getTag().toString().equalsIgnoreCase("Y")) {
            addressLine1Input.setText("");
        }
        if (addressLine2Input.getTag().toString().equalsIgnoreCase("Y")) {
            addressLine2Input.setText("");
        }
        if (addressLine3Input.getTag().toString().equalsIgnoreCase("Y")) {
            addressLine3Input.setText("");
        }
        if (etLandmark.getTag().toString().equalsIgnoreCase("Y")) {
            etLandmark.setText("");
            etLandmark.clearFocus();
        }
        if (drugLicenseInput.getTag().toString().equalsIgnoreCase("Y")) {
            drugLicenseInput.setText("");
        }
        if (drugLicenseExpiryView.getTag().toString().equalsIgnoreCase("Y")) {
            drugLicenseExpiryView.setText("");
        }
    }



    /**
     * Handles the barcode validation response.
     * If the barcode is new, locks the barcode field and shows a green "Validated" button.
     * Otherwise re-enables the field and shows a red "Validate" button.
     *
     * @param barcode  The validated barcode value
     * @param status   Response status — compared against the 'barcode_new_english' string resource
     * @param flag     Not used here
     * @param callback Not used here
     */
    private void validateBarcode(String barcode, String status, boolean flag,
                                 DownloadConstants.RequestType callback) {
        // The status must equal the "barcode_new_english" resource text, case aside, to count as
        // new. Any other reply, including an error text, takes the already-used branch.
        AppUtils.getInstance().dismissProgressDialog();

        if (status.equalsIgnoreCase(getString(R.string.barcode_new_english))) {
            // Barcode is unique — lock the field and show green validated state
            barcodeValidated = true;
            barcodeInput.setEnabled(false);
            validateButton.setText("Validated");
            validateButton.setClickable(false);
            barcodeValue = barcode;
            validateButton.setBackground(
                    ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_green)
            );
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.barcode_validated), Snackbar.LENGTH_LONG);

        } else {
            // Barcode already in use — reset field so user can scan again
            barcodeValidated = false;
            barcodeInput.setEnabled(true);
            validateButton.setText("Validate");
            validateButton.setClickable(true);
            validateButton.setBackground(
                    ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_red)
            );
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.barcode_exist), Snackbar.LENGTH_LONG);
        }
    }


    /**
     * Marks the form fields with a "Y" tag.
     */
    private void tagEditableFields() {
        // Must run before applyFieldLabels, which then switches hidden fields to "N". Every view
        // that is later read with getTag().toString() needs a tag by then, or the call throws.
        customerNameEdit.setTag("Y");
        contactPersonInput.setTag("Y");
        addressInput.setTag("Y");
        mobileInput.setTag("Y");
        addressLine1Input.setTag("Y");
        addressLine2Input.setTag("Y");
        addressLine3Input.setTag("Y");
        pinCodeInput.setTag("Y");
        drugLicenseInput.setTag("Y");
        drugLicenseExpiryView.setTag("Y");
        barcodeInput.setTag("Y");
        panNoInput.setTag("Y");
        gstUserLayout.setTag("Y");
        stateSpinner.setTag("Y");
        subStockistSpinner.setTag("Y");
        routeSpinner.setTag("Y");

        channelSpinner.setTag("Y");
        subChannelSpinner.setTag("Y");
        groupSpinner.setTag("Y");
        classSpinner.setTag("Y");
    }


    /**
     * Runs the outlet load task in the background and hands the result back on the main thread.
     */
    private void loadOutlets() {
        // createSubChannelLoadTask runs loadAddressFromLocation, whose result is the route list.
        // handleRouteList then fills the address fields with what the geocoder found.
        Disposable subscription = createSubChannelLoadTask()
                .subscribeOn(Schedulers.io())          // run the load on a background thread
                .observeOn(AndroidSchedulers.mainThread())  // deliver result on main thread for UI
                .subscribeWith(new DisposableSingleObserver<List<CustomerRecord>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        SalesHelper.getInstance().logVerbose(TAG, throwable.toString());
                    }

                    @Override
                    public void onSuccess(List<CustomerRecord> result) {
                        handleRouteList(result); // pass loaded records to the fragment
                    }
                });
        // Track the subscription so it can be disposed when needed
        subscriptions.add(subscription);
    }


    /**
     * If the flag is "N", counts one more hidden field, hides {@code view} and tags {@code viewTag} with "N".
     */
    private void applyNewFlagVisibility(String flag, View view, View viewTag) {
        // view and viewTag may be the same view, as for the GST user layout. completedSteps feeds
        // the denominator in updateProgress.
        if (flag.equalsIgnoreCase("N")) {
            completedSteps++;
            view.setVisibility(View.GONE);
            viewTag.setTag("N");
        }
    }


    /**
     * Adds a new outlet image if the image cap has not been reached.
     * If the cap is reached, shows an informational snackbar instead.
     */
    private void addImageIfAllowed() {
        // A null image list also takes the message branch.
        if (outletImages != null && outletImages.size() < maxImageCount) {
            openCustomCamera();             // allow adding another outlet image
        } else {
            String message = getResources().getString(R.string.more_then) + " " + maxImageCount + " " +
                    getResources().getString(R.string.image_not_allowed);
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_LONG);
        }
    }


    /**
     * Saves the fetched location, shows a blocking loading dialog while the current state
     * is fetched, then starts loading the outlets.
     */
    private void onLocationFetched(Location location) {
        // Showing the dialog is wrapped in try so that a failure to show it is only logged.
        lastLocation = location;

        try {
            // Guard against showing a second dialog if one is already open
            if (detailDialog != null && detailDialog.isShowing()) return;

            // Any dialog that is already showing returns before the load starts, so repeated taps
            // do not start a second load; populateOutletForm dismisses the dialog once the address
            // is ready.
            detailDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
            detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            detailDialog.setCanceledOnTouchOutside(false); // dialog can only be dismissed programmatically
            detailDialog.setCancelable(false);
            detailDialog.setContentView(R.layout.layout_loading_spinner);

            TextView loadingText = detailDialog.findViewById(R.id.tvLoading);
            RelativeLayout loadingLayout = detailDialog.findViewById(R.id.layoutLoading);

            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.transparent)); // transparent scrim
            loadingText.setText(getResources().getString(R.string.fetching_current_state));

            if (!detailDialog.isShowing()) detailDialog.show();
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "showProgressDialog: " + ex.getMessage(), ex);
        }
        loadOutlets();
    }


    /**
     * Fills the GST number field with the retailer's stored GST number,
     * falling back to the default GST number if none is stored.
     */
    private void fillGstNumber() {
        // Shows the default GST number when retailer is null or has an empty GST number.
        if (retailer != null && !retailer.getGstNo().isEmpty()) {
            gstInput.setText(retailer.getGstNo());         // prefill with stored GST number
        } else {
            gstInput.setText(defaultGstNo);
        }
    }


    /**
     * Counts the number of commas in the given string.
     */
    private int countCommas(String outletCode) {
        // Counts comma characters: "a, b, c" gives 2. setShortAddress uses this to decide whether
        // an address is long enough to shorten.
        return (int) outletCode.chars()
                .filter(ch -> ch == ',')
                .count();
    }


    /**
     * Populates the channel spinner from {@code channelList}.
     * In new-outlet mode ("N"), filters the channel list first.
     * Adds a "choose channel" placeholder as the first item (index 0).
     */
    private void loadChannelSpinner() {
        // Clears channelNames before rebuilding, so the spinner and the list stay the same length.
        channelNames.clear();

        if ("N".equalsIgnoreCase(displayMode)) {
            filterChannelsByConfig();
        }

        RetailerCategory allChannelItem = new RetailerCategory();
        allChannelItem.setStrChannelName(getString(R.string.choose_channel));
        allChannelItem.setStrChannelCode("0"); // "0" signals an unselected placeholder

        if (channelList == null) channelList = new ArrayList<>();
        // The placeholder is inserted into channelList itself, so list positions match spinner
        // positions and the channel listener can index channelList directly.
        channelList.add(0, allChannelItem); // insert placeholder at top of list

        for (int i = 0; i < channelList.size(); i++) {
            channelNames.add(channelList.get(i).getStrChannelName());
        }

        channelAdapter2 = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, channelNames);
        channelAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        channelSpinner.setAdapter(channelAdapter2);
    }


    /**
     * In "N" mode, stores the chosen group code and reloads the class spinner for it.
     */
    private void onClassCodeResolved(String sFlag, String resolvedCode) {
        // For a hidden group ("N"), takes the configured value as the group code and loads the
        // matching classes.
        if (sFlag.equalsIgnoreCase("N")) {
            groupCode = resolvedCode;
            loadClassSpinner(selectedChannelCode, subChannelCode, resolvedCode);
            groupSpinner.setClickable(true);
            updateProgress();
        }
    }


    /**
     * Starts (or restarts) the OTP countdown timer.
     * Reads the timeout in minutes from the "OTPTimer" config (default 2 minutes)
     * and updates the arc progress every second.
     */
    private void startOtpTimer() {
        otpProgress.setVisibility(View.VISIBLE);
        if (otpTimer != null) otpTimer.cancel(); // cancel any previous timer before starting a new one

        String timerConfig = appConfig.getConfigValue("OTPTimer");
        long configuredMins = (timerConfig == null || timerConfig.isEmpty())
                ? 2L
                : Long.parseLong(timerConfig); // fall back to 2 minutes if not configured
        // For example, an "OTPTimer" value of "3" gives 180000 ms. The arc max is then 180, and
        // each tick sets the remaining seconds, so the arc counts down from 180.
        long totalMillis = configuredMins * 60L * 1000L;

        // The cast applies to totalMillis before the division; the result is the total in seconds.
        otpProgress.setMax((int) totalMillis / 1000); // ArcProgress max = total seconds

        otpTimer = new CountDownTimer(totalMillis, 1000) {

            @Override
            public void onTick(long ms) {
                otpProgress.setProgress((int) (ms / 1000)); // drive the arc each second
            }

            @Override
            public void onFinish() {
                aliasEditText.setEnabled(false);
                statusView.setEnabled(true);
                statusView.setTextColor(Color.parseColor("#ff0000"));
                otpProgress.setVisibility(View.GONE);
                gstValidateButton2.setEnabled(true);
                otpMessageView.setVisibility(View.GONE);
            }
        };
        otpTimer.start();
    }


    /**
     * Populates the class spinner for the given distributor, channel, sub-channel and group.
     * Pre-selects the item matching the retailer's saved class code.
     */
    private void loadClassSpinner(String channel, String subCategory, String classItem) {
        // Null arguments are treated as empty strings before the lookup.
        classNames.clear();

        if (channel == null) channel = "";
        if (subCategory == null) subCategory = "";
        if (classItem == null) classItem = "";

        classList = appConfig.loadClassList(prefs.getPreference("PREF_DISTRCODE"),
                channel, subCategory, classItem);

        RetailerCategory placeholder = new RetailerCategory();
        placeholder.setStrClassName(getString(R.string.choose_Class));
        placeholder.setStrClassCode("0");

        if (classList == null) classList = new ArrayList<>();
        // A placeholder is added only when there are two or more classes or none. A single class
        // is the only item, so it sits at position 0 and is selected without user action; the
        // class listener then takes its code.
        if (!classList.isEmpty() && classList.size() > 1) classList.add(0, placeholder);
        if (classList.isEmpty()) classList.add(0, placeholder);

        for (int i = 0; i < classList.size(); i++) {
            classNames.add(classList.get(i).getStrClassName());
        }

        adapterClass = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, classNames);
        adapterClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(adapterClass);

        // The config default is applied first and the retailer's saved class second, so a saved
        // class takes priority.
        selectClassFromConfig();

        for (int i = 0; i < classList.size(); i++) {
            if (retailer.getClassCode() != null && classList.get(i).getStrClassCode()
                    .equalsIgnoreCase(retailer.getClassCode()))
                classSpinner.setSelection(i);
        }
    }


    /**
     * Disables all form fields, rendering the screen read-only.
     * The mobile field stays editable when mobile editing is allowed and there is no existing outlet code.
     */
    private void disableAllFields() {
        // fetchLocationButton and both GST radio pairs are disabled, so neither location nor GST
        // type can change.
        chooseImageButton.setEnabled(false);
        routeSpinner.setEnabled(false);
        subStockistSpinner.setEnabled(false);
        stateSpinner.setEnabled(false);
        channelSpinner.setEnabled(false);
        subChannelSpinner.setEnabled(false);
        groupSpinner.setEnabled(false);
        classSpinner.setEnabled(false);
        fetchLocationButton.setEnabled(false);
        customerNameEdit.setEnabled(false);
        contactPersonInput.setEnabled(false);
        addressInput.setEnabled(false);
        addressLine1Input.setEnabled(false);
        addressLine2Input.setEnabled(false);
        addressLine3Input.setEnabled(false);
        etLandmark.setEnabled(false);
        pinCodeInput.setEnabled(false);
        stateSpinner.setEnabled(false);
        typeRadioGroup.setEnabled(false);
        gstInput.setEnabled(false);
        mobileInput.setEnabled(false);
        channelRadioGroup.setEnabled(false);
        panNoInput.setEnabled(false);
        gstRadioYes.setEnabled(false);
        gstRadioNo.setEnabled(false);
        gstNoButton.setEnabled(false);
        gstCompositeButton.setEnabled(false);
        drugLicenseExpiryView.setEnabled(false);
        drugLicenseInput.setEnabled(false);
        barcodeInput.setEnabled(false);
        chooseImageButton.setVisibility(View.GONE);
        validateButton.setClickable(false);
        gstValidateButton.setClickable(false);
        if (mobileEditAllowed && existingOutletCode.isEmpty()) {
            mobileInput.setEnabled(true);
        }
    }


    /**
     * Shows a progress dialog, then starts loading the routes.
     */
    private void beginLoading() {
        // The progress dialog shown here is hidden by loadRoutes once the background load
        // succeeds.
        try {
            AppUtils.getInstance().showProgressDialog(getActivity(),
                    getResources().getString(R.string.MSG_LOADING));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onPreExecute: " + e.getMessage(), e);
        }
        loadRoutes();
    }


    /**
     * Stores the loaded list. Shows a "No data found" toast if the list is null,
     * otherwise fills the address fields.
     */
    private void handleRouteList(List<CustomerRecord> element) {
        // The loaded list replaces routeList before the form is filled.
        this.routeList = element;

        if (element == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            populateOutletForm(element);
        }
    }


    /**
     * Applies channel / group spinner enabled-state rules when the "NewOutlet" config is "Y".
     */
    private void applyNewOutletRestrictions() {
        // The "NewOutlet" config is read separately for the channel rule and the group rule.
        if ("Y".equalsIgnoreCase(appConfig.getConfigValue("NewOutlet"))
                && AppUtils.getInstance().isNewOutletChannelEditDisabled(getActivity())) {
            channelSpinner.setEnabled(false);    // lock channel selection
            subChannelSpinner.setEnabled(false); // lock sub-channel selection
        }
        if ("Y".equalsIgnoreCase(appConfig.getConfigValue("NewOutlet"))
                && AppUtils.getInstance().isNewOutletGroupEditDisabled(getActivity())) {
            groupSpinner.setEnabled(true);
        }
    }


    /**
     * Runs the route load task in the background and hands the result back on the main thread.
     */
    private void loadRoutes() {
        // onSuccess runs on the main thread, where setRetailerList builds the spinners and
        // hideProgress closes the dialog from beginLoading.
        Disposable subscription = createRouteLoadTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<CustomerRecord>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        SalesHelper.getInstance().logVerbose(TAG, throwable.toString());
                    }

                    @Override
                    public void onSuccess(List<CustomerRecord> result) {
                        setRetailerList(result);
                        hideProgress();
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * Fills the address fields from the fetched address values.
     * Any exception causes a snackbar asking the user to enter the address manually.
     */
    private void populateOutletForm(List<CustomerRecord> list) {
        // The address fields are emptied first, so a failure below leaves them blank rather than
        // holding stale text.
        this.routeList = list;
        addressLine1Input.setText("");       // clear previous address so fresh data can fill it
        addressLine2Input.setText("");
        addressLine3Input.setText("");

        try {
            // Dismiss the loading spinner dialog if it is showing
            if (detailDialog != null && detailDialog.isShowing()) detailDialog.dismiss();

            addressLine1Input.setText(addressLine1Value);
            // The address parts carry a leading comma, so substring(1) drops it: ",North,City"
            // becomes "North,City". A value of one character or less is shown as empty.
            if (addressLine.length() > 1) addressLine2Input.setText(addressLine.substring(1));
            else addressLine2Input.setText("");
            if (addressLine3Value.length() > 1)
                addressLine3Input.setText(addressLine3Value.substring(1));
            else addressLine3Input.setText("");
            pinCodeInput.setText(postalCode);
        } catch (Exception e) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.enter_adress_manually) + " ", Snackbar.LENGTH_LONG);
        }
    }


    /**
     * Switches the screen to "new outlet" mode: clears the previous outlet data,
     * re-enables the mobile field and the verify button, and shows a dialog informing the user.
     */
    private void switchToNewOutlet() {
        // Used when the entered mobile already belongs to an outlet of this salesman; the user has
        // to enter a different number.
        displayMode = "N";                           // switch operating mode to "New Outlet"
        SalesHelper.getInstance().setUserSettings(new RetailerListResponse()); // clear previous outlet data
        mobileInput.setEnabled(true);                // allow the user to re-enter the mobile number
        otpButton.setEnabled(true);
        otpButton.setText(getString(R.string.verify));
        otpButton.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.tertiary));
        lastPhoneNumber = "";
        SnackbarUtil.showMessageDialog(getSFAFragmentActivity(), getString(R.string.exisiting_outlet), getString(R.string.different_number_new_outlet));
    }


    /**
     * Binds the retailer record to the form: spinners, GST options, image and text fields.
     */
    private void bindOutletToForm() {
        // The stockist and route are selected first, then the channel and GST state, the text
        // fields, the GST radios, the image and the OTP state.
        selectStockistForDistributor();
        selectRouteSpinner();   // pre-select the route that matches retailer record

        // Set Channel
        int channelCount = channelList.size();
        // There is no break, so with duplicate codes the last match is selected.
        for (int i = 0; i < channelCount; i++) {
            if (channelList.get(i).getStrChannelCode().equalsIgnoreCase(retailer.getChannelCode())) {
                channelSpinner.setSelection(i);
                channelCode = channelList.get(i).getStrChannelCode();
            }
        }

        // Set GST State
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getGstStateCode().equalsIgnoreCase(retailer.getState())) {
                stateSpinner.setSelection(i);
            }
        }

        populateCustomerFields();

        // Pre-tick the GST radio button based on whether the outlet has a GST number
        if (retailer.getGstNo() != null && retailer.getGstNo().equalsIgnoreCase("")) {
            gstRadioNo.setChecked(true);
            gstRadioYes.setChecked(false);
        } else {
            gstRadioYes.setChecked(true);
            gstRadioNo.setChecked(false);
        }

        // A GST type of "Y" selects the composite option, and every other type selects normal.
        if (retailer.getGstType().equalsIgnoreCase("Y")) {
            gstCompositeButton.setChecked(true);
            gstNoButton.setChecked(false);
        } else {
            gstNoButton.setChecked(true);
            gstCompositeButton.setChecked(false);
        }

        // Show the first outlet image if one has already been captured
        if (outletImages != null && !outletImages.isEmpty()) {
            displayImageFromBase64(outletImages.get(0).getImage());
        } else {
            imgOutlet.setImageResource(R.drawable.shop); // placeholder image when no photo exists
        }

        gstInput.setText(retailer.getGstNo());
        panNoInput.setText(retailer.getPanNo());
        drugLicenseInput.setText(retailer.getDrugLicenseNumber());
        drugLicenseExpiryView.setText(retailer.getDrugLicenseExpiryDate());

        applyEditModeState();
    }


    /**
     * Called once the route list has loaded.
     * <ol>
     *   <li>Stores the list and re-enables the save buttons.</li>
     *   <li>Shows the ISR-only section if the current user is an ISR.</li>
     *   <li>Populates the spinners and restores the saved state.</li>
     *   <li>Dismisses the progress dialog.</li>
     *   <li>If an outlet code was passed in, updates the page title.</li>
     * </ol>
     */
    private void onOutletsLoaded(List<CustomerRecord> result) {
        // The route list is stored again here, so it no longer depends on the caller's assignment.
        this.routeList = result;

        // Re-enable save buttons now that the list is available
        submitButton.setEnabled(true);
        btnSave.setEnabled(true);

        if (prefs.getPreference("pref_user_type").equalsIgnoreCase("ISR")) {
            layoutIsrOnly.setVisibility(View.VISIBLE);
            populateStockistSpinner(0);
        } else {
            layoutIsrOnly.setVisibility(View.GONE);
        }

        loadChannelSpinner();   // builds channelNames list and attaches adapter to channelSpinner
        populateRouteSpinner();
        populateGstStates();
        // restoreState runs after the spinners have their adapters, since it selects positions and
        // reads the adapter-backed lists.
        restoreState(savedState);

        AppUtils.getInstance().dismissProgressDialog();

        // Update the screen title for an edit or view of an existing outlet
        if (outletCode != null && !outletCode.isEmpty()) {
            if (!screenType.equalsIgnoreCase("viewScreen")) {
                FragmentNavigator.getInstance().updateTitle(getSFAFragmentActivity(), "Outlet Modification");
            } else {
                FragmentNavigator.getInstance().updateTitle(getSFAFragmentActivity(), "Outlet");
            }
        }
    }


    /**
     * Uses the current location if a fix is available ({@code gpsFixCount > 0}),
     * after checking that the network is available.
     */
    private void requestLocation() {
        // Nothing happens when the fragment is no longer attached to its activity.
        if (getSFAFragmentActivity() == null) return;

        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {

            if (gpsFixCount > 0) {
                onLocationFetched(currentLocation); // location already available; proceed now
            } else {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.location_err), Snackbar.LENGTH_LONG);
            }

        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
        }
    }


    /**
     * Populates the group spinner based on the selected channel and sub-channel.
     * Selects the item matching the retailer's saved group code and then
     * loads the matching classes.
     */
    private void loadGroupSpinner(String channel, String subChannel) {
        // Same placeholder rule as loadClassSpinner: with one group there is no placeholder, and
        // that group is selected at position 0.
        groupNames.clear();
        groupList = appConfig.loadGroupList(prefs.getPreference("PREF_DISTRCODE"),
                channel, subChannel);

        RetailerCategory placeholder = new RetailerCategory();
        placeholder.setStrGroupName(getString(R.string.choose_group));
        placeholder.setStrGroupCode("0");

        if (groupList == null) groupList = new ArrayList<>();
        if (!groupList.isEmpty() && groupList.size() > 1) groupList.add(0, placeholder);
        if (groupList.isEmpty()) groupList.add(0, placeholder);

        for (int i = 0; i < groupList.size(); i++) {
            groupNames.add(groupList.get(i).getStrGroupName());
        }

        groupAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, groupNames);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(groupAdapter);

        try {
            for (int i = 0; i < groupList.size(); i++) {
                if (retailer.getGroupCode() != null && groupList.get(i).getStrGroupCode()
                        .trim().equalsIgnoreCase(retailer.getGroupCode().trim())) {
                    groupSpinner.setSelection(i);
                    // Matching the saved group also reloads the class list for it, using the
                    // current channel and sub-channel codes.
                    loadClassSpinner(channelCode, subChannelCode, groupList.get(i).getStrGroupCode());
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadGroupSpinner: ", e);
        }
    }


    /**
     * Formats a zero-based index as a 1-based number with at least two digits
     * ("01" … "09", then "10" and above as-is).
     */
    private String formatSequenceNumber(int index) {
        // For example, index 8 gives "09" and index 11 gives "12".
        String endTag;
        int sequenceNo = index + 1; // convert 0-based index to 1-based display number
        if (String.valueOf(sequenceNo).length() == 1) endTag = "0" + (sequenceNo);
        else endTag = String.valueOf(sequenceNo);
        return endTag;
    }


    /**
     * For an existing outlet, takes the retailer's route code and resolves
     * the matching route value for the current company, distributor and salesman.
     */
    private void resolveRouteDetails() {
        // Acts only when a record is loaded and outletCode is non-empty; otherwise the route set
        // by the form stays.
        if (retailer != null && !outletCode.isEmpty()) {
            routeCode = retailer.getRouteCode();
            lastRouteCode = appConfig.resolveRouteCode(prefs.getPreference("PREF_CMP_CODE"),
                    prefs.getPreference("PREF_DISTRCODE"),
                    prefs.getPreference("PREF_SALESMANCODE"), routeCode);
        }
    }


    /**
     * Selects the route spinner item that matches the retailer's saved route code.
     */
    private void selectRouteSpinner() {
        // The route list has no placeholder, so the match index is the spinner position. With
        // duplicate codes, the last match wins.
        for (int i = 0; i < routeList.size(); i++) {
            if (routeList.get(i).getRouteCode().equalsIgnoreCase(retailer.getRouteCode())) {
                routeSpinner.setSelection(i);
            }
        }
    }


    /**
     * Saving from the keyboard: the enter key or the done action on the PAN field runs the same
     * validation and save as the new-outlet path of the save button.
     */
    private void onInputSubmit(int actionId) {
        if (actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            if (validateAllInputs()) {
                this.saveRetailer();
                this.otpButton.setEnabled(true);
                this.mobileInput.setEnabled(true);
            }
        }
    }


    /**
     * For an outlet opened with flag "Y", the record is shown read-only at half opacity, the route
     * and the save button are locked, and the flag becomes displayMode.
     */
    private void applyLockedState() {
        if ("Y".equalsIgnoreCase(this.existingCustomerType)) {
            this.fillCustomerForm(this.retailer, false, 0.5f);
            this.routeSpinner.setEnabled(false);
            this.submitButton.setEnabled(false);
            this.displayMode = this.existingCustomerType;
        }
    }


    /**
     * Route names fill routeNames in routeList order, with no placeholder, and the first route is
     * selected. The route listener then sets routeCode from routeList at the same index.
     */
    private void populateRouteSpinner() {
        this.routeNames.clear();
        for (CustomerRecord record : this.routeList) {
            this.routeNames.add(record.getRouteName());
        }
        this.classAdapter = new ArrayAdapter<>(this.getSFAFragmentActivity(), R.layout.spinner_list_item, this.routeNames);
        this.classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.routeSpinner.setAdapter(this.classAdapter);
        this.routeSpinner.setSelection(0);
    }


    /**
     * Shows a stored outlet's fields. Coordinates come from the tracker rather than the record, so
     * they show the current position.
     */
    private void populateCustomerFields() {
        this.customerNameEdit.setText(this.retailer.getCustomerName());
        this.contactPersonInput.setText(this.retailer.getContactPerson());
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
        if (!TextUtils.isEmpty(this.retailer.getBarcode())) {
            this.barcodeInput.setText(this.retailer.getBarcode());
        } else {
            this.barcodeInput.setText(this.retailer.getQrCode());
        }
        // The barcode is locked as validated, and kept as the barcode a save stores, only when one
        // exists and either it was scanned or the customer type is "E" or "N".
        if (!TextUtils.isEmpty(this.retailer.getBarcode()) && (this.retailer.getIsBarcodeScanned().equals("Y") ||
                this.retailer.getCustomerType().equalsIgnoreCase("E") || this.retailer.getCustomerType().equalsIgnoreCase("N"))) {
            this.barcodeInput.setEnabled(false);
            this.validateButton.setText("Validated");
            this.validateButton.setClickable(false);
            this.barcodeValidated = true;
            this.barcodeValue = this.retailer.getBarcode();
            this.validateButton.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.custom_btn_green));
        }


        Log.e(TAG, "Gst Verified: " + this.retailer.getIsGstVerified());
        // A record whose GST was already verified keeps the GST field locked, hides the validate
        // button and carries the "Verified" tag, so validateForm and onGstTextChanged treat it as
        // done.
        if (this.retailer.getIsGstVerified().equals("Y")) {
            this.gstInput.setEnabled(false);
            this.gstValidateButton.setClickable(false);
            this.gstValidateButton.setVisibility(View.GONE);
            this.clearImage.setVisibility(View.VISIBLE);
            this.gstInput.setTag("Verified");

        }
    }


    /**
     * Reverse-geocodes on the calling thread into postalCode. A non-positive latitude, an empty
     * result or any geocoder error leaves postalCode unchanged; errors, including get(0) on an
     * empty list, are logged.
     */
    private void fetchPostalCode(Location location) {
        try {
            Geocoder geocoder = new Geocoder(this.getActivity(), Locale.getDefault());
            if (location != null && location.getLatitude() > 0) {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                this.postalCode = addresses.get(0).getPostalCode();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "Unable to connect GeoCoder", e);
        }
    }


    /**
     * Loads the company's GST states behind a "select state" placeholder at position 0, then
     * selects the state whose code matches gstStateCode. The matched code is stored in
     * creationDate and written into the GST field, and isAutoFill decides whether the spinner
     * stays editable.
     */
    private void populateGstStates() {
        this.stateNames.clear();
        this.dataList = appConfig.loadGstStates(prefs.getString("PREF_CMP_CODE"));
        GstStateRecord state = new GstStateRecord();
        state.setGstStateName(this.getString(R.string.select_state_name));
        state.setGstStateCode("0");
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.add(0, state);

        for (int i = 0; i < this.dataList.size(); ++i) {
            this.stateNames.add(this.dataList.get(i).getGstStateName());
        }
        this.stateAdapter = new ArrayAdapter<>(this.getSFAFragmentActivity(), R.layout.spinner_list_item, this.stateNames);
        this.stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.stateSpinner.setAdapter(this.stateAdapter);
        for (int i = 0; i < this.dataList.size(); ++i) {
            if (this.gstStateCode.equalsIgnoreCase(this.dataList.get(i).getGstStateCode().trim())) {
                this.stateSpinner.setSelection(i);
                this.stateSpinner.setEnabled(this.isAutoFill);
                this.creationDate = this.dataList.get(i).getGstStateCode();
            }
        }
        // When nothing matches, creationDate keeps its earlier value, and that value is what the
        // GST field shows.
        this.gstInput.setText(this.creationDate);
    }


    /**
     * The bottom section hides only when every listed field is tagged "N"; a single "Y" keeps it
     * visible.
     */
    private void updateCustomerDetailsVisibility() {
        if (this.customerNameEdit.getTag().toString().equalsIgnoreCase("N") && this.contactPersonInput.getTag().toString().equalsIgnoreCase("N") && this.addressInput.getTag().toString().equalsIgnoreCase("N") && this.mobileInput.getTag().toString().equalsIgnoreCase("N") && this.addressLine1Input.getTag().toString().equalsIgnoreCase("N") && this.addressLine2Input.getTag().toString().equalsIgnoreCase("N") && this.addressLine3Input.getTag().toString().equalsIgnoreCase("N") && this.etLandmark.getTag().toString().equalsIgnoreCase("N") && this.drugLicenseInput.getTag().toString().equalsIgnoreCase("N") && this.drugLicenseExpiryView.getTag().toString().equalsIgnoreCase("N") && this.stateSpinner.getTag().toString().equalsIgnoreCase("N")) {
            this.bottomLayout.setVisibility(View.GONE);
        } else {
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Applies only to users of type "ISR". It selects the distributor whose stockist code equals
     * the record's distributor code, and the last match wins.
     */
    private void selectStockistForDistributor() {
        if (prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
            for (int i = 0; i < distributorList.size(); i++) {
                if (distributorList.get(i).getStockistCode().equalsIgnoreCase(retailer.getDistrCode())) {
                    populateStockistSpinner(i);
                }
            }
        }
    }


    /**
     * For a hidden group ("N"), stores the configured code in both groupCode and
     * selectedGroupCode.
     */
    private void selectGroupOption(String actionType, String groupCode) {
        if (actionType.equalsIgnoreCase("N")) {
            this.groupCode = groupCode;
            this.selectedGroupCode = groupCode;
        }
    }


    // Reuses the stored outlet code unless the record is in a mode that needs a fresh one
    private String generateCode(String name) {
        // Seconds since the epoch are appended to the name: the name "S01" at second 12345 gives
        // "S0112345".
        String timestamp = Long.valueOf((System.currentTimeMillis() / 1000L)).toString();
        if (!this.displayMode.equalsIgnoreCase("N")
                && (this.existingCustomerType == null || !this.existingCustomerType.equalsIgnoreCase("E"))
                && (this.existingCustomerType == null || !this.existingCustomerType.equalsIgnoreCase("R"))) {
            return name + timestamp;
        }
        if (this.outletCode != null && !this.outletCode.isEmpty()) {
            return this.outletCode;
        }
        return name + timestamp;
    }


    /**
     * The spinner is filled with distributor names and locked at the chosen position, so an ISR
     * user sees the distributor but cannot change it.
     */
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
        this.subStockistSpinner.setEnabled(false);
    }


    /**
     * The route-and-category section hides only when all six spinners are tagged "N".
     */
    private void updateRouteDetailsVisibility() {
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
     * The OTP state counts as its own field when OTP is required, the button reads verified or
     * submitted, and the mobile field is tagged "Y".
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
        if (this.asteriskRequired && (this.otpButton.getText().toString().equalsIgnoreCase(this.getString(R.string.verified)) || this.otpButton.getText().toString().equalsIgnoreCase(this.getString(R.string.otp_submitted)))
                && this.mobileInput.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.addressLine1Input.length() > 0 && this.addressLine1Input.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        return this.countFilledFields(completedFields);
    }


    /**
     * Same placeholder rule as the group and class lists. Matching the retailer's saved
     * sub-channel also reloads the group list for it. Any exception, including a null saved code
     * reaching trim, is logged.
     */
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
     * For a hidden spinner ("N"): hides its layout, tags it "N", and, when an adapter exists,
     * replaces the list with the single default value so getSelectedItem still returns text.
     * notifyDataSetChanged is needed because the list is changed in place.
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
     * Counts each spinner tagged "Y" whose selection is not its placeholder. For ISR users, the
     * sub-stockist counts at any position from 0.
     */
    private int countSelectedSpinners(int completedFields) {
        if (this.prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
            if (this.subStockistSpinner.getSelectedItemPosition() >= 0 && this.subStockistSpinner.getTag().toString().equalsIgnoreCase("Y")) {
                ++completedFields;
            }
        }
        // The route counts only while isRouteVisible is true.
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


    /**
     * Observable.create with singleOrError turns the single emission of loadMasterData into a
     * Single; zero emissions, or more than one, would fail it.
     */
    private Single<List<CustomerRecord>> createRouteLoadTask() {
        return Observable.create(this::loadMasterData).singleOrError();
    }


    /**
     * For a hidden sub-channel ("N"), reloads the groups for the current channel and the
     * configured sub-channel, and empties the classes.
     */
    private void selectChannel(String actionType, String channelCode) {
        if (actionType.equalsIgnoreCase("N")) {
            selectedChannel = channelCode;
            loadGroupSpinner(this.channelCode, channelCode);
            loadClassSpinner("", "", "");
            groupSpinner.setClickable(true);
            this.updateProgress();
        }
    }


    /**
     * The GST field counts only while the registered option is chosen and the GST section is
     * tagged "Y".
     */
    private int countGstAndPanFields(int completedFields) {
        if (this.isFirstLoad && this.gstInput.length() > 0 && this.gstUserLayout.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        if (this.panNoInput.length() > 0 && this.panNoInput.getTag().toString().equalsIgnoreCase("Y")) {
            ++completedFields;
        }
        return completedFields;
    }


    /**
     * Wraps loadAddressFromLocation the same way createRouteLoadTask wraps loadMasterData, so the
     * result is one route list.
     */
    private Single<List<CustomerRecord>> createSubChannelLoadTask() {
        return Observable.create(this::loadAddressFromLocation).singleOrError();
    }


    /**
     * Enables or disables the field and writes the value in one step, so editability follows the
     * record being shown.
     */
    private void setFieldState(EditText field, String value, boolean isAutoFill) {
        field.setEnabled(isAutoFill);
        field.setText(value);
    }


    /**
     * Counts the location once when either coordinate is non-zero, while validateForm requires
     * both to be non-zero.
     */
    private int countNonZeroCoordinates(int completedFields) {
        if (Double.parseDouble(this.latitudeView.getText().toString()) != 0.0 || Double.parseDouble(this.longitudeView.getText().toString()) != 0.0) {
            ++completedFields;
        }
        return completedFields;
    }


    /**
     * Uses the text up to the third comma when the full address has more than 3 commas. For
     * example, "12, A St, B Area, C City, State, Country" gives "12, A St, B Area". Shorter
     * addresses use the feature name instead.
     */
    private void setShortAddress(String fullAddress, String googleAddress) {
        if (fullAddress.length() > 0 && countCommas(fullAddress) > 3) {
            this.addressLine1Value = fullAddress.substring(0, ordinalIndexOf(fullAddress, ",", 3));
        } else {
            this.addressLine1Value = googleAddress;
        }
    }


    private void createOtpDialog() {
        // Builds a new non-cancellable dialog on each call; showOtpDialog returns early while one
        // is already showing.
        this.otpDialog = new Dialog(this.getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        // FEATURE_NO_TITLE has to be requested before setContentView, or the call throws.
        this.otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.otpDialog.setCancelable(false);
        this.otpDialog.setCanceledOnTouchOutside(false);
        this.otpDialog.setContentView(R.layout.otp_dialog_layout);
    }


    private void onGstTextChanged(Editable input) {
        // The validate button shows for text longer than 3 characters while verification is on
        // (tag "Y"), and hides otherwise.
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
            // subSequence(2, 12) takes the ten characters after the two-character state prefix, so
            // "27ABCDE1234F1Z5" fills the PAN field with "ABCDE1234F".
            this.panNoInput.setText(input.subSequence(2, 12));
        } else if (this.clearOnShort) {
            this.panNoInput.setText("");
        }
    }


    /**
     * Looks the number up locally before any server call. If the distributor, or the distributor
     * with this salesman, already has it, the already-mapped message is shown. Otherwise the OTP
     * button is disabled and verifyMobileNumber decides. For "E" customers, both outlet branches
     * run the same two lookups.
     */
    private void validateMobileAndSendOtp() {
        if (this.existingCustomerType != null && this.existingCustomerType.equalsIgnoreCase("E")) {
            if (!this.isNewOutlet && (this.appConfig.isMobileMapped(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString())
                    || this.appConfig.isMobileMappedToSalesman(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString(), this.prefs.getString("PREF_SALESMANCODE")))) {
                MessageUtils.showSnackbar(this.getActivity(), this.rootLayout, this.getResources().getString(R.string.mobile_num_already_mapped), Snackbar.LENGTH_LONG);
            } else if (this.isNewOutlet && (this.appConfig.isMobileMappedToSalesman(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString(), this.prefs.getString("PREF_SALESMANCODE"))
                    || this.appConfig.isMobileMapped(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString()))) {
                MessageUtils.showSnackbar(this.getActivity(), this.rootLayout, this.getResources().getString(R.string.mobile_num_already_mapped), Snackbar.LENGTH_LONG);
            } else {
                this.otpButton.setEnabled(false);
                this.verifyMobileNumber();
            }
        } else if (!this.appConfig.isMobileMapped(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString())
                && !this.appConfig.isMobileMappedToSalesman(this.prefs.getString("PREF_DISTRCODE"), this.mobileInput.getText().toString(), this.prefs.getString("PREF_SALESMANCODE"))) {
            this.otpButton.setEnabled(false);
            this.verifyMobileNumber();
        } else {
            MessageUtils.showSnackbar(this.getActivity(), this.rootLayout, this.getResources().getString(R.string.mobile_num_already_mapped), Snackbar.LENGTH_LONG);
        }
    }


    /**
     * Binds a record into the form and sets editability. With isAutoFill true the fields are
     * enabled; with false they are locked, the mobile is marked verified ("Y") and the OTP button
     * turns green. alpha dims the OTP and location buttons.
     */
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

        // GST type "U" shows the unregistered layout. Any other type is treated as registered,
        // with the state prefix in the GST field, which setFieldState below then overwrites with
        // the record's GST number.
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
            this.gstCompositeButton.setChecked(true);
            this.gstNoButton.setChecked(false);
        } else {
            this.gstNoButton.setChecked(true);
            this.gstCompositeButton.setChecked(false);
        }

        this.setFieldState(this.gstInput, retailer.getGstNo(), isAutoFill);
        this.setFieldState(this.panNoInput, retailer.getPanNo(), isAutoFill);
        this.gstRadioYes.setEnabled(isAutoFill);
        this.gstRadioNo.setEnabled(isAutoFill);
        this.gstNoButton.setEnabled(isAutoFill);
        this.gstCompositeButton.setEnabled(isAutoFill);
        this.otpButton.setEnabled(isAutoFill);
        this.otpButton.setAlpha(alpha);
        this.fetchLocationButton.setEnabled(isAutoFill);
        this.fetchLocationButton.setAlpha(alpha);
        this.stateSpinner.setEnabled(this.isAutoFill);
        if (!isAutoFill) {
            this.mobileInput.setEnabled(false);
            this.otpButton.setEnabled(false);
            this.otpButton.setText(this.getString(R.string.verified));
            this.otpButton.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.custom_btn_green));
            this.lastPhoneNumber = "Y";
        }
        this.updateProgress();
    }


    /**
     * For a disabled GST-user row ("N"), the outlet is forced to unregistered and the GST field is
     * emptied.
     */
    private void selectUnregistered(String listRef) {

        if (listRef.equalsIgnoreCase("N")) {  /*For Unregistered Customer*/
            gstRadioNo.setChecked(true);
            gstRadioYes.setChecked(false);

            isGstRegistered = false;
            gstDetailsLayout.setVisibility(View.GONE);
            gstType = "U";
            gstInput.setText("");
            panNoLayout.setHint(getString(R.string.pan_no));
            unregisteredSelected = true;

        }

    }


    /**
     * For picker request 100: encodes the image at imageUri and, when the encoded string is
     * non-empty, appends it and refreshes the preview. An empty string is tracked and reported as
     * a camera failure.
     */
    private void handleCameraResult(int resultCode) {
        trackEvent("NewOutlet - Camera - Entered Inside On Activity Result - " + resultCode, "TRACK003");
        if (resultCode == Activity.RESULT_OK) {
            SalesHelper.getInstance().encodeImageFromUri(getContext(), imageUri, capturedImageFile, true);
            if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
                setCapturedImage(SalesHelper.getInstance().getImageBase64());
                updateImagePreview();
            } else {
                trackEvent("NewOutlet - Camera - Empty image string - " + resultCode, "TRACK004");
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, "camera exception, try again", Snackbar.LENGTH_LONG);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
        }
    }


    /**
     * Opens at the stored day, month and year. Today is the minimum date, so an expiry date in the
     * past cannot be picked.
     */
    private void showDatePicker(TextView txtDate) {
        DatePickerDialog datePickerDialog1 = new DatePickerDialog(getActivity(), (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> updateDateField(txtDate, view, year, monthOfYear, dayOfMonth), pickerYear, pickerMonth, pickerDay);
        datePickerDialog1.setOnDismissListener(dialog -> dismissDatePicker(datePickerDialog1, dialog));
        datePickerDialog1.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog1.show();
    }


    /**
     * Accepts only a pattern match of exactly 15 characters. With gstPanCheckEnabled, the first
     * two characters must equal gstStateCode and the PAN part must match the PAN field; without
     * it, the pattern alone decides. Each failure shows its own message and returns false.
     */
    private boolean validateGstNumber(String number) {
        // Check for valid GST Number
        Pattern stringPattern = Pattern.compile(getResources().getString(R.string.gst_pattern));
        Matcher matcher = stringPattern.matcher(number);
        Log.e(TAG, "Gst Number Length: " + number.length() + " Number: " + number);

        if (matcher.matches() && number.length() == 15) {
            if (gstPanCheckEnabled) {
                String panNo = panNoInput.getText().toString();
                String databasePanNumber = number.substring(2, 12);
                String gstNumberStateCode = number.substring(0, 2);
                if (gstNumberStateCode.equalsIgnoreCase(gstStateCode)) {
                    return validateGstMatch(panNo, databasePanNumber, creationDate);
                }
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST_state), Snackbar.LENGTH_LONG);
            } else {
                return true;
            }
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST), Snackbar.LENGTH_LONG);
        }
        return false;
    }


    /**
     * The keyboard is hidden through the pin-code field's window token, so this works whichever
     * field has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pinCodeInput.getWindowToken(), 0);
    }



    /**
     * Request code 1000 routes the result to onCameraResult through onResult(int, int, Intent).
     */
    private void openCustomCamera() {
        trackEvent("NewOutlet - Clicked Custom Camera", "TRACK005");
        Intent customCameraIntent = new Intent(getActivity(), CustomCameraActivity.class);
        customCameraIntent.putExtra("intentType", "NewOutlet");
        activityLauncher.launch(customCameraIntent, 1000, this);
    }


    /**
     * Shows the outlet images in a horizontal list, or an empty text when there are none. An open
     * dialog is left as it is; updateImagePreview closes and rebuilds it to show a new image.
     */
    private void showImagePreviewDialog() {
        if (imagePreviewDialog != null && imagePreviewDialog.isShowing()) {
            return;
        }
        imagePreviewDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        imagePreviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imagePreviewDialog.setCanceledOnTouchOutside(false);
        imagePreviewDialog.setCancelable(false);
        imagePreviewDialog.setContentView(R.layout.new_outlet_image_dialog);
        RecyclerView imageRecyclerView = imagePreviewDialog.findViewById(R.id.new_outlet_img_recyclerview);
        TextView imageEmptyTextView = imagePreviewDialog.findViewById(R.id.img_ecpty_txt);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getSFAFragmentActivity(), RecyclerView.HORIZONTAL, false));
        final ImageAdapter imageAdapter = new ImageAdapter(outletImages);
        if (imageAdapter.getImageCount() > 0) {
            imageEmptyTextView.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.VISIBLE);
            imageRecyclerView.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(position -> onImageItemClick(imageAdapter, position));
        } else {
            imageEmptyTextView.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.GONE);
        }

        Button dismissDium = imagePreviewDialog.findViewById(R.id.img_ok_btn);

        dismissDium.setOnClickListener(v -> dismissImageDialog(v));

        if (!imagePreviewDialog.isShowing()) {
            imagePreviewDialog.show();
        }
    }


    /**
     * Finds every view, wires the click listeners and applies the configuration that needs no
     * master data: user-defined form, route selection, barcode and GST verification. Several
     * fields share one view: etLandmark with pinCodeInput, addressInput with phoneNoInput,
     * layoutIsrOnly with stockistLayout, and saveButton with btnSave and submitButton.
     */
    private void bindViews(View view) {
        arcProgressBar = view.findViewById(R.id.arc_progress1);
        scrollView = view.findViewById(R.id.new_outlet_scroll);

        fetchLocationButton = view.findViewById(R.id.fetch_current_loc_img);
        gstRadioYes = view.findViewById(R.id.new_retailer_register_radio_btn);
        gstRadioNo = view.findViewById(R.id.new_retailer_unregister_radio_btn);


        gstNoButton = view.findViewById(R.id.radio_normal_btn);
        gstCompositeButton = view.findViewById(R.id.radio_composite_btn);


        gstDetailsLayout = view.findViewById(R.id.gst_user_type_lnlayout);
        registrationRadioGroup = view.findViewById(R.id.new_retailer_register_unregister_radio_grp);
        gstTypeRadioGroup = view.findViewById(R.id.select_gst_radio_grp);


        rootLayout = view.findViewById(R.id.new_outlet_layout);

        routeLayout = view.findViewById(R.id.layoutRoute);
        channelLayout = view.findViewById(R.id.channel_layout);
        subChannelLayout = view.findViewById(R.id.sub_channel_layout);
        groupLayout = view.findViewById(R.id.group_layout);
        classLayout = view.findViewById(R.id.class_layout);
        extraLayout = view.findViewById(R.id.new_outlet_extra_layout);
        overlayView = view.findViewById(R.id.new_outlet_overlay);
        footerView = view.findViewById(R.id.new_outlet_footer);
        typeRadioGroup = view.findViewById(R.id.new_outlet_type_radio_group);
        channelRadioGroup = view.findViewById(R.id.new_outlet_channel_radio_group);
        shopImage = view.findViewById(R.id.new_outlet_shop_image);
        clearImage = view.findViewById(R.id.new_outlet_clear_image);
        gstVerifiedIcon = view.findViewById(R.id.new_outlet_gst_verified_icon);
        addressSection = view.findViewById(R.id.new_outlet_address_section);
        contactSection = view.findViewById(R.id.new_outlet_contact_section);
        gstSection = view.findViewById(R.id.new_outlet_gst_section);
        mobileInputLayout = view.findViewById(R.id.new_outlet_mobile_input_layout);
        addressLayoutOne = view.findViewById(R.id.new_outlet_address_layout_one);
        panInputLayout = view.findViewById(R.id.new_outlet_pan_input_layout);
        phoneInputLayout = view.findViewById(R.id.new_outlet_phone_input_layout);
        drugLicenseInputLayout = view.findViewById(R.id.new_outlet_drug_license_input_layout);
        addressLayout = view.findViewById(R.id.new_outlet_address_layout);
        contactLayout = view.findViewById(R.id.new_outlet_contact_layout);
        doorNumberInput = view.findViewById(R.id.new_outlet_door_number_input);
        localityInput = view.findViewById(R.id.new_outlet_locality_input);
        stateCountryInput = view.findViewById(R.id.new_outlet_state_country_input);
        barcodeValidateButton = view.findViewById(R.id.new_outlet_barcode_validate_button);
        editModeButton = view.findViewById(R.id.new_outlet_edit_mode_button);
        routeSpinner = view.findViewById(R.id.spinnerRoute);
        // Chained assignment: both names refer to the same layout.
        layoutIsrOnly = stockistLayout = view.findViewById(R.id.layoutStockist);
        subStockistSpinner = view.findViewById(R.id.spinner_sub_stockist);
        stateSpinner = view.findViewById(R.id.spinner_state_code_newretailer);
        channelSpinner = view.findViewById(R.id.spinner_channel_newretailer);
        subChannelSpinner = view.findViewById(R.id.spinner_sub_channel_newretailer);
        groupSpinner = view.findViewById(R.id.spinner_group_newretailer);
        classSpinner = view.findViewById(R.id.spinner_class_newretailer);
        imgOutlet = view.findViewById(R.id.user_img);
        imgOutlet.setOnClickListener(this);
        retailerDetailsLayout = view.findViewById(R.id.retailer_details_cv);
        spinnerFieldsLayout = view.findViewById(R.id.cv_spinner_fields);

        customerNameEdit = view.findViewById(R.id.edt_retailer_name);
        contactPersonInput = view.findViewById(R.id.edt_contact_person_name);
        addressInput = phoneNoInput = view.findViewById(R.id.edt_phone_number);
        mobileInput = view.findViewById(R.id.edt_mobile_no);

        configLayout = view.findViewById(R.id.linearLayoutConfig);
        addressLineOneLayout = view.findViewById(R.id.address_line_one_layout);


        drugLicenseExpiryLayout = view.findViewById(R.id.drug_license_expiry_dt_layout);
        stateSpinnerLayout = view.findViewById(R.id.state_spinner_layout);
        gstUserLayout = view.findViewById(R.id.gst_user_layout);

        addressLine1Input = view.findViewById(R.id.edt_address);
        addressLine2Input = view.findViewById(R.id.edt_address2);
        addressLine3Input = view.findViewById(R.id.edt_address3);
        tinInput = view.findViewById(R.id.edt_tin);
        // Chained assignment: the landmark and pin-code names refer to the same zip field, so
        // either name reads the same text.
        etLandmark = pinCodeInput = view.findViewById(R.id.edt_zip);
        gstInput = view.findViewById(R.id.edt_gst_no);
        panNoInput = view.findViewById(R.id.edt_pan_no);


        otpButton = view.findViewById(R.id.btnVerify);
        otpButton.setOnClickListener(this);
        validateButton=view.findViewById(R.id.btn_validate);
        validateButton.setOnClickListener(this);
        gstValidateButton=view.findViewById(R.id.btn_gst_validate);
        gstValidateButton.setOnClickListener(this);


        drugLicenseInput = view.findViewById(R.id.edt_drug_license_number);



        drugLicenseExpiryView=view.findViewById(R.id.txtView_drug_expiry_date);

        drugLicenseExpiryView.setOnClickListener(this);

        setButtonVisibility(otpButton);



        latitudeView = view.findViewById(R.id.latitude_txt);
        longitudeView = view.findViewById(R.id.longitude_txt);
        resetButton = view.findViewById(R.id.btn_reset_newretailer);
        saveButton = view.findViewById(R.id.btn_save_newretailer);
        btnSave = saveButton;
        submitButton = saveButton;
        bottomLayout=view.findViewById(R.id.newout_bottomlayout);
        barCodeFab=view.findViewById(R.id.bar_code_floating_action_btn);
        barcodeInput=view.findViewById(R.id.edt_bar_code);
        barCodeLayout=view.findViewById(R.id.bar_code_layout);
        unclickableView1=view.findViewById(R.id.unClickable1);
        unclickableView2=view.findViewById(R.id.unClickable2);
        gstCheckedImage=view.findViewById(R.id.img_gst_checked);


        // Text fields stay single-line
        customerNameEdit.setRawInputType(customerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Each field gets the name field's input type with the multi-line flag removed, not its
        // own input type.
        contactPersonInput.setRawInputType(customerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        addressLine1Input.setRawInputType(customerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        addressLine2Input.setRawInputType(customerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        addressLine3Input.setRawInputType(customerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // Runs after btnSave is bound, since checkUserDefinedForm sets its text.
        String clientConf= appConfig.lookupStringByKey("customerForm");
        checkUserDefinedForm(clientConf);

        chooseImageButton = view.findViewById(R.id.btn_choose_newretailer);
        photoView=view.findViewById(R.id.profile_bg_img);


        String long1 = String.valueOf(gpsTracker.getLongitude());
        String lat1 = String.valueOf(gpsTracker.getLatitude());
        if (!lat1.isEmpty()) {
            longitudeView.setText(long1);
            latitudeView.setText(lat1);
        }

        // Initialize onclick listeners
        resetButton.setOnClickListener(this);
        chooseImageButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        barCodeFab.setOnClickListener(this);

        // Save and reset start disabled; onOutletsLoaded enables save once the route list has
        // arrived.
        resetButton.setEnabled(false);
        saveButton.setEnabled(false);



        fetchLocationButton.setOnClickListener(this);
        fetchLocationButton.setAlpha(1f);



        // Also called again in onOutletsLoaded, after the background load.
        populateGstStates();

        registrationRadioGroup.setOnCheckedChangeListener(this::onGstOptionChecked);

        attachTextWatchers();
        setEditorActionListeners();
        setupListeners();


        // Without route selection, the route comes from configuration: the lookup with true first,
        // then the lookup with false when that gives an empty code. The route name is then
        // resolved into lastRouteCode.
        routeSelectionEnabled = appConfig.lookupStringByKey("RouteSelection").equalsIgnoreCase("Y");
        if (routeSelectionEnabled) {
            routeLayout.setVisibility(View.VISIBLE);
        } else {
            routeLayout.setVisibility(View.GONE);
            routeCode = appConfig.lookupCodeByKeys(prefs.getString("PREF_DISTRCODE"),
                    prefs.getString("PREF_SALESMANCODE"), String.valueOf(true));
            if (routeCode != null && routeCode.isEmpty()) {
                routeCode = appConfig.lookupCodeByKeys(prefs.getString("PREF_DISTRCODE"),
                        prefs.getString("PREF_SALESMANCODE"), String.valueOf(false));
            }
            lastRouteCode = appConfig.lookupRouteValue(prefs.getString("PREF_CMP_CODE"),
                    prefs.getString("PREF_DISTRCODE"),
                    prefs.getString("PREF_SALESMANCODE"), routeCode);
        }


        retailerNameLayout = view.findViewById(R.id.txt_retailer_name);
        contactPersonLayout = view.findViewById(R.id.til_contact_person_name);
        phoneNumberLayout = view.findViewById(R.id.txt_phone_no);
        TextInputLayout mobileLayout = view.findViewById(R.id.txt_mobile_no);
        TextInputLayout addressLine1Layout = view.findViewById(R.id.txt_address1);
        addressLine2Layout = view.findViewById(R.id.txt_address2);
        addressLine3Layout = view.findViewById(R.id.txt_address3);
        zipCodeLayout = view.findViewById(R.id.txt_zip_code);
        TextInputLayout gstNoLayout = view.findViewById(R.id.txt_gst_no);
        drugLicenseLayout = view.findViewById(R.id.txt_drug_license_number);
        panNoLayout = view.findViewById(R.id.txt_pan_no);

        CharSequence customerNameTxt = retailerNameLayout.getHint();
        retailerNameLayout.setHint(customerNameTxt);

        CharSequence phoneNoTxt = phoneNumberLayout.getHint();
        phoneNumberLayout.setHint(phoneNoTxt);


        CharSequence mobileNoTxt = mobileLayout.getHint();
        if (asteriskRequired) {
            mobileLayout.setHint(mobileNoTxt + " " + getString(R.string.asteriskred));
        } else
            mobileLayout.setHint(mobileNoTxt);


        CharSequence address1Txt = addressLine1Layout.getHint();
        addressLine1Layout.setHint(address1Txt);

        CharSequence address2Txt = addressLine2Layout.getHint();
        addressLine2Layout.setHint(address2Txt);

        CharSequence address3Txt = addressLine3Layout.getHint();
        addressLine3Layout.setHint(address3Txt);


        CharSequence zipCodeTxt = zipCodeLayout.getHint();
        zipCodeLayout.setHint(zipCodeTxt);

        CharSequence gstNoTxt = gstNoLayout.getHint();
        gstNoLayout.setHint(gstNoTxt);


        CharSequence panNoTxt = panNoLayout.getHint();
        panNoLayout.setHint(panNoTxt);


        CharSequence drugLicenseNumTxt = drugLicenseLayout.getHint();
        drugLicenseLayout.setHint(drugLicenseNumTxt);

        // The form starts in the unregistered GST state.
        gstRadioNo.performClick();
        isGstRegistered=false;
        gstType="U";
        gstInput.setText("");
        panNoLayout.setHint(getString(R.string.pan_no));
        gstDetailsLayout.setVisibility(View.GONE);

        String barCodeKAyValue=appConfig.lookupStringByKey("RetailerBarCode");

        if("Y".equalsIgnoreCase(barCodeKAyValue)){
            barCodeFab.setVisibility(View.VISIBLE);
            barCodeLayout.setVisibility(View.VISIBLE);
        }



        // GST verification on tags both the field and the validate button "Y"; off tags only the
        // button "N".
        String gstKey=appConfig.lookupStringByKey("GSTVerification");
        if(gstKey.equalsIgnoreCase("Y")) {
            gstInput.setTag("Y");
            gstValidateButton.setTag("Y");
        } else {
            gstValidateButton.setTag("N");
        }



    }


	/**
	 * Opens the OTP dialog once, binds its views to the fields the OTP handlers share (statusView,
	 * aliasEditText, otpMessageView, gstValidateButton2, otpProgress) and starts the countdown.
	 * Resend and the cancel button start disabled until the timer finishes.
	 */
	private void showOtpDialog(String mobile) {
		if (otpDialog != null && otpDialog.isShowing()) {
			return;
		}
		createOtpDialog();
		statusView = (TextView) otpDialog.findViewById(R.id.resend_msg);
		aliasEditText = (EditText) otpDialog.findViewById(R.id.otp_no);
		otpMessageView = (TextView) otpDialog.findViewById(R.id.otp_send_info_msg_txt);
		Button alertOkButton = (Button) otpDialog.findViewById(R.id.alert_ok_btn);
		gstValidateButton2 = (Button) otpDialog.findViewById(R.id.alert_cancel_btn);
		otpProgress = (ArcProgress) otpDialog.findViewById(R.id.otparcProgress);
		statusView.setEnabled(false);
		gstValidateButton2.setEnabled(false);
		otpButton.setEnabled(true);
		startOtpTimer();
		statusView.setOnClickListener(v -> onResendOtpClick(mobile, v));
		gstValidateButton2.setOnClickListener(v -> onOtpDialogClose(v));
		alertOkButton.setOnClickListener(v -> onSubmitClick(v));
		if (otpDialog != null && !otpDialog.isShowing()) {
			otpDialog.show();
		}
	}


	private void showLoadingDialog() {
		AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getString(R.string.MSG_LOADING));
	}


	/**
	 * When user-defined forms exist and this company's form is among them, the record, images and
	 * code go to the question screen. Otherwise the record is saved directly with saveNewRetailer.
	 */
	private void navigateToQuestions(String retailerCode) {
		if(!appConfig.loadDistributorNames("m_user_define_form").isEmpty()) {
			if (isInitialized) {
				SalesHelper.getInstance().setImageBase64("");
				Bundle bundle=new Bundle();
				Log.e(TAG, "Before Bundle Retailer List Data: "+retailer.getIsGstVerified() );
				bundle.putParcelable("retailerVOData", retailer);
				bundle.putSerializable("retailerImageList", (Serializable) outletImages);
				bundle.putString("retailerCode", retailerCode);
				bundle.putString("screenName", "newOutlet");
				bundle.putString("startTime", DateUtils.getCurrentDateTime());
				bundle.putString("sharedFlag", displayMode);
				ScreenType screenType = ScreenType.NEW_OUTLET_QUESTIONS;
					FragmentNavigator.getInstance().navigateWithBundleAndBackStack(screenType, true, getSFAFragmentActivity(), bundle);
			} else saveNewRetailer();
		}else{
			saveNewRetailer();
		}
	}


	/**
	 * isInitialized becomes true when any name from "m_user_define_form" equals the given value.
	 * The save button reads "next" only when forms exist, there is no outlet code and the form
	 * matched, and "submit" in every other case.
	 */
	private void checkUserDefinedForm(String distrCode){
		for(String strDistCode:appConfig.loadDistributorNames("m_user_define_form")){
			if(strDistCode!=null && strDistCode.equalsIgnoreCase(distrCode)) {
				isInitialized = true;
				break;
			}
		}
		if(!appConfig.loadDistributorNames("m_user_define_form").isEmpty()){
			if(outletCode==null && isInitialized) {
				btnSave.setText(getResources().getString(R.string.next));
			} else{
				btnSave.setText(getResources().getString(R.string.submit));
			}
		} else {
			btnSave.setText(getResources().getString(R.string.submit));
		}
	}


	/**
	 * True when any of the four category spinners shows the configured drug-licence category text,
	 * compared case-insensitively.
	 */
	private boolean hasDrugLicenseCategory() {
		return groupSpinner.getSelectedItem().toString().equalsIgnoreCase(appConfig.lookupStringByKey("DrugLicDefaultCategory"))
				|| classSpinner.getSelectedItem().toString().equalsIgnoreCase(appConfig.lookupStringByKey("DrugLicDefaultCategory"))
				|| subChannelSpinner.getSelectedItem().toString().equalsIgnoreCase(appConfig.lookupStringByKey("DrugLicDefaultCategory"))
				|| channelSpinner.getSelectedItem().toString().equalsIgnoreCase(appConfig.lookupStringByKey("DrugLicDefaultCategory"));
	}


	/**
	 * For outlets opened without flag "R" or "E": loads the record and its images, uses the
	 * company code as currentAction for shared flags "Y" and "Z", and keeps the stored customer
	 * type for assignCustomerType.
	 */
	private void loadRetailerDetails() {
		retailer = appConfig.loadSchemeOutlet(outletCode);
		Log.e(TAG, "GST TAG VERIFIED 549: "+retailer.getIsGstVerified() );
		outletImages=appConfig.loadRouteOutletList(outletCode);
		currentAction=outletCode;
		if("Y".equalsIgnoreCase(retailer.getSharedFlag()) || "Z".equalsIgnoreCase(retailer.getSharedFlag()))  currentAction=retailer.getCmpCustomerCode();
		customerTypeOverride=retailer.getCustomerType();
		mobileInput.setEnabled(true);
	}


	/**
	 * Stores the record locally. An existing code is deleted first, so the save replaces it. On
	 * success, a visit row, the images, the location with the barcode and a pending flag follow,
	 * keyed by the company code for shared flag "Z" and by the customer code otherwise; then the
	 * screen closes. currentLocation must hold a fix here.
	 */
	private void saveNewRetailer() {
		if(outletCode!=null && !outletCode.isEmpty()) appConfig.deleteByKey(outletCode);
		Log.e(TAG,"Before Adding to DB: "+retailer.getIsGstVerified());
		if(appConfig.saveRetailer(retailer)){
			ReportDataInserter saver = new ReportDataInserter(appConfig);
			List<CustomerRecord> retailers = new ArrayList<>();
			retailers.add(retailer);
			saver.insertRetailerVisits(retailers, DateUtils.getCurrentDateTime());
			appConfig.saveRetailerImages(retailer, outletImages);
			String reportCode="Z".equalsIgnoreCase(retailer.getSharedFlag()) ? retailer.getCmpCustomerCode() : retailer.getCustomerCode();
			appConfig.saveRetailerLocation(retailer.getDistrCode(), retailer.getSalesmanCode(), routeCode,
					reportCode, barcodeValue, currentLocation.getLatitude(), currentLocation.getLongitude(), appConfig.loadCurrentRecord());
			appConfig.markRetailerPending(retailer.getDistrCode(), retailer.getSalesmanCode(), routeCode, reportCode, "");
			MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.retailer_added_successfully), Snackbar.LENGTH_LONG);
			FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_OUTLET);
			SalesHelper.getInstance().setImageBase64("");
			SalesHelper.getInstance().onStatusChanged("");
		} else MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.something_wrong_close_app), Snackbar.LENGTH_LONG);
	}


	/**
	 * Every watched field refreshes the progress arc as its text changes. The mobile, pin and PAN
	 * watchers also show length errors, and the GST watcher drives the validate button and the PAN
	 * fill.
	 */
	private void attachTextWatchers() {
		customerNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateProgress();
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateProgress();
			}
		});

		contactPersonInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateProgress();
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateProgress();
			}
		});

		addressInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateProgress();
			}

			public void afterTextChanged(Editable s) {
				updateProgress();
			}
		});
		mobileInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { updateProgress(); }

			@Override
			public void afterTextChanged(Editable s) {
				checkMobileText(s);
				updateProgress();
			}
		});
		addressLine1Input.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateProgress();
			}

			public void afterTextChanged(Editable s) {
				updateProgress();
			}
		});
		addressLine2Input.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateProgress();
			}

			public void afterTextChanged(Editable s) {
				updateProgress();
			}
		});
		addressLine3Input.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateProgress();
			}

			public void afterTextChanged(Editable s) {
				updateProgress();
			}
		});
		tinInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {	}

			@Override
			public void afterTextChanged(Editable s) { }
		});
		etLandmark.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateProgress();
			}

			public void afterTextChanged(Editable s) {
				updateProgress();
				// The pin error shows for 2 to 5 characters; one character, or six and more, leave
				// it alone.
				if(s.length()>1 && s.length()<6) {
					pinCodeInput.setError(getResources().getString(R.string.enter_pin_code));
				}
			}
		});
		drugLicenseInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateProgress();
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateProgress();
			}
		});
		drugLicenseExpiryView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateProgress();
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateProgress();
			}
		});
		panNoInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isDataLoaded = !s.equals("") && s.length() > 0;
				updateProgress();
			}

			@Override
			public void afterTextChanged(Editable s) {
				validatePanInput(s);
				updateProgress();
			}
		});
		
		// Focus on the GST field turns on clearOnShort, so a short GST number clears the PAN while
		// the user edits it.
		gstInput.setOnFocusChangeListener((view, hasFocus) -> NewOutletFragment.this.setSelectionFlag(view, hasFocus));

		gstInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}

			public void onTextChanged(CharSequence s, int start, int before, int count) { updateProgress(); }

			public void afterTextChanged(Editable s) { onGstTextChanged(s);	}
		});
	}


	/**
	 * Reads a comma-separated prefix list from "DrugLicensePrefix". "0" gives false. A number that
	 * starts with any listed prefix, case-insensitively, gives false, and any other number gives
	 * true. With "AB,CD", "ab123" gives false and "XY9" gives true.
	 */
	private boolean isDrugLicensePrefixAllowed(String licenseNo) {
		String prefixes = appConfig.lookupStringByKey("DrugLicensePrefix");
		if(!prefixes.equalsIgnoreCase("0")) {
			String[] prefixList = prefixes.split(",");
			for (String prefix : prefixList) {
				if (licenseNo.toLowerCase().startsWith(prefix.toLowerCase())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * A non-null result opens the OTP dialog and shows the result as its message. A null result
	 * means the number is already mapped, and the OTP button is enabled again.
	 */
	private void handleOtpSendResult(String result, boolean b) {
		if(result!=null) {
			showOtpDialog(mobileInput.getText().toString().trim());
			if (otpMessageView != null && otpProgress != null) {
				showOtpMessage(otpMessageView, result, b);
				otpProgress.setVisibility(View.GONE);
			}
		} else {
			otpButton.setEnabled(true);
			MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.mobile_num_already_mapped), Snackbar.LENGTH_LONG);
		}
	}


	/**
	 * Fills the form from the last record of the response, as a shared customer. Channel and state
	 * are selected by name, and the category codes, state, company code and outlet code are
	 * copied. displayMode keeps "Z" or takes the record's shared flag; "Z" locks the category
	 * spinners, the route is locked in every case, and fillCustomerForm shows the record
	 * read-only.
	 */
	private void populateRetailerFields(RetailerListResponse result) {
		CustomerRecord latest;
		int size=result.getRetailerVOList().size();
		if (size>0) latest=result.getRetailerVOList().get(size-1);
		else latest=result.getRetailerVOList().get(0);
		for(int i=0;i<channelNames.size();++i){
			if(channelNames.get(i).equalsIgnoreCase(latest.getChannelName())) {
				channelSpinner.setSelection(i);
				searchText = latest.getChannelCode();
			}
		}
		String stateName= appConfig.getStateCode(latest.getState().trim());
		for(int i=0;i<stateNames.size();++i){
			if(stateNames.get(i).equalsIgnoreCase(stateName)) stateSpinner.setSelection(i);
		}
		channelCode=latest.getChannelCode();
		subChannelCode=latest.getSubChannelCode();
		groupCode=latest.getGroupCode();
		classCode=latest.getClassCode();
		creationDate=latest.getState();
		currentAction=latest.getCmpCustomerCode();
		if(!displayMode.equalsIgnoreCase("Z")) displayMode=latest.getSharedFlag();
		outletCode=latest.getCustomerCode();
		retailer.setGstType(latest.getGstType());
		retailer=latest;
		if("Z".equalsIgnoreCase(displayMode)) {
			channelSpinner.setEnabled(false);
			subChannelSpinner.setEnabled(false);
			groupSpinner.setEnabled(false);
			classSpinner.setEnabled(false);
		} else{
			channelSpinner.setEnabled(true);
			subChannelSpinner.setEnabled(true);
			groupSpinner.setEnabled(true);
			classSpinner.setEnabled(true);
		}
		routeSpinner.setEnabled(false);
		fillCustomerForm(latest, false, 0.5f);
	}


	/**
	 * Only the PAN field's editor action can save; the others only show errors.
	 */
	private void setEditorActionListeners() {
		customerNameEdit.setOnEditorActionListener((v, actionId, event) -> NewOutletFragment.this.onRetailerNameEditorAction(v, actionId, event));
		mobileInput.setOnEditorActionListener((v, actionId, event) -> NewOutletFragment.this.onMobileEditorAction(v, actionId, event));
		etLandmark.setOnEditorActionListener((v, actionId, event) -> NewOutletFragment.this.onPinEditorAction(v, actionId, event));
		panNoInput.setOnEditorActionListener((v, actionId, event) -> NewOutletFragment.this.onInputEditorAction(v, actionId, event));
	}


	/**
	 * With no OTP state, an OTP requirement shows an enabled "verify" button, a hidden button
	 * leaves the mobile editable, and any other case hides the button. With a recorded state, the
	 * mobile stays editable only for "N", and the button follows the route row's verified flag.
	 */
	private void updateOtpState() {
		if (retailer.getOtpVerified().isEmpty() || retailer.getOtpVerified().equalsIgnoreCase("")){
			if(asteriskRequired) {
				otpButton.setVisibility(View.VISIBLE);
				mobileInput.setEnabled(true);
				otpButton.setEnabled(true);
				otpButton.setText(getString(R.string.verify));
			} else if(otpButton.getVisibility()==View.GONE){
				mobileInput.setEnabled(true);
			}else {
				otpButton.setEnabled(false);
				otpButton.setVisibility(View.GONE);
			}
		} else{
			mobileInput.setEnabled(false);
			otpButton.setEnabled(false);
			mobileInput.setEnabled(retailer.getOtpVerified().equalsIgnoreCase("N"));
			updateVerifyButton2();
			lastPhoneNumber="Y";
		}
	}


	/**
	 * Shows the PAN error for 2 to 9 characters; a valid PAN has 10.
	 */
	private void validatePanInput(Editable s) {
		isDataLoaded = !s.toString().equals("") && s.length() > 0;
		if (s.length() > 1 && s.length() < 10) {
			panNoInput.setError(getResources().getString(R.string.enter_valid_pan));
		}
	}


	/**
	 * For an existing outlet, a non-blank stored mobile becomes the record's mobile and marks it
	 * OTP-verified. A verified flag "Y" on the record also marks it verified.
	 */
	private void updateMobileFromPrefs() {
		if(!isNewOutlet){
			existingOutletCode = appConfig.getMobileForOutlet(prefs.getString("PREF_DISTRCODE"),
					prefs.getString("PREF_SALESMANCODE"), prefs.getString("PREF_ROUTECODE"),outletCode);
			if(!existingOutletCode.trim().isEmpty()){
				if(!existingOutletCode.isEmpty()) retailer.setMobile(existingOutletCode);
				else retailer.setMobile("0");
				retailer.setOtpVerified("Y");
			}
			if("Y".equalsIgnoreCase(retailer.getVerifiedFlag())) retailer.setOtpVerified("Y");
		}
	}


	/**
	 * Routes server replies by request type: OTP reference, OTP validation and GST check. Other
	 * request types are ignored.
	 */
	@Override
	public void onResult(String result, boolean status, DownloadConstants.RequestType requestType) {
		if(requestType == DownloadConstants.RequestType.CUSTOMER_OTP_REF){
			hideProgress();
			handleOtpSendResult(result, status);
		} else if(requestType == DownloadConstants.RequestType.VALIDATE_OTP){
			onOtpValidated(result, status);
		} else if(requestType == DownloadConstants.RequestType.VALIDATE_GST){
			onGstVerified(result, status);
		}
	}


	/**
	 * Moves the encoded image from SalesHelper's buffer into outletImages and clears the buffer,
	 * so the same image is not added twice.
	 */
	public void addCapturedImage(){
		if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
			CustomerImage image=new CustomerImage();
			image.setImage(SalesHelper.getInstance().getImageBase64());
			outletImages.add(image);
			SalesHelper.getInstance().setImageBase64("");
		}
	}


	/**
	 * Request 1000 is the custom camera, and request 2 with data is the gallery. Any other
	 * cancelled result is treated as the location-settings prompt: the tracker is created when
	 * missing, otherwise settings are checked again. Exceptions are tracked and logged.
	 */
	@Override
	public void onResult(int requestCode, int resultCode, Intent data) {
		SalesHelper.getInstance().logVerbose(TAG, "called: called");
		try {
			if (requestCode == 1000) {
				trackEvent("NewOutlet - Custom Camera - Inside On Activity Result", "TRACK014");
				onCameraResult(resultCode, data);
			} else if (requestCode == 2 && data != null) {
				trackEvent("NewOutlet - Gallery - Inside On Activity Result", "TRACK017");
				Uri selectedImageUri = data.getData();
				SalesHelper.getInstance().encodeImageFromUri(getActivity(), selectedImageUri, capturedImageFile, false);
				displayImageFromBase64(SalesHelper.getInstance().getImageBase64());
				addCapturedImage();
			} else if(resultCode == Activity.RESULT_CANCELED){
				if(gpsTracker==null) gpsTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
				else {
					gpsTracker.checkLocationSettings();
					MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.enable_location_service), Snackbar.LENGTH_LONG);
				}
			}
		} catch (Exception e) {
			trackEvent("NewOutlet - Image capture exception - " +e.getMessage(), "TRACK018");
			SalesHelper.getInstance().logException(TAG, "onActivityResult: "+e.getMessage(), e);
		}
	}


	/**
	 * Uses the main menu but hides its login item.
	 */
	void setupMenu(Menu menu, MenuInflater menuInflater){
		menuInflater.inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.action_login).setVisible(false);
	}


	/**
	 * Decodes the Base64 image and shows it as a circle. Any decoding error leaves the current
	 * image in place.
	 */
	public void displayImageFromBase64(String encodedString) {
		try {
			byte[] decodedBytes = Base64.decode(encodedString.getBytes(), Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
			imgOutlet.setImageBitmap(SalesHelper.getInstance().makeCircularBitmap(bitmap));
		} catch (Exception e) {
		}
	}


	@Override
	public void onImageSelected(int resultCode, int requestCode, Uri uri) {
		// Only request code 100 is handled. Other request codes are ignored.
		if(requestCode==100){
			handleCameraResult(resultCode);
		}
	}


    /**
     * Each fix updates the shown coordinates and the fix counter. Fixes with positive latitude and
     * longitude are also saved in preferences as the last known position.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        updateLocation(location);
        if (!isLocationFetched) {
            isLocationFetched = true;
        }
        if(location.getLatitude() > 0 && location.getLongitude() > 0){
            prefs.putString("pref_last_lat",""+ location.getLatitude());
            prefs.putString("pref_last_long",""+ location.getLongitude());
        }
    }


    /**
     * Adds up the filled fields from the four counters; updateProgress divides the sum by the
     * number of visible fields.
     */
    public int getCompletedFields() {
        int totalFields = 0;
        totalFields = countSelectedSpinners(totalFields);
        totalFields = countFilledCustomerFields(totalFields);
        totalFields = countGstAndPanFields(totalFields);
        totalFields = countNonZeroCoordinates(totalFields);
        return totalFields;
    }


    /**
     * Dispatches clicks from the views registered in bindViews by their ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_img:
                showImagePreviewDialog();
                break;
            case R.id.fetch_current_loc_img:
                requestLocation();
                break;
            case R.id.txtView_drug_expiry_date:
                showDatePicker(drugLicenseExpiryView);
                break;
            case R.id.btn_choose_newretailer:
                addImageIfAllowed();
                break;
            case R.id.btn_save_newretailer:
                onSaveClicked();
                break;
            case R.id.btn_validate:
                checkBarcode();
                break;
            case R.id.btn_reset_newretailer:
                resetForm();
                break;
            case R.id.btn_gst_validate:
                if (TextUtils.isEmpty(gstInput.getText().toString().trim())) {
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                            getResources().getString(R.string.check_gst_code), Snackbar.LENGTH_SHORT);
                } else {
                    verifyGstin(gstInput.getText().toString().trim());
                }
                break;
            case R.id.bar_code_floating_action_btn:
                // A validated barcode on an "E" customer cannot be scanned again.
                if (barcodeValidated && retailer.getCustomerType().equalsIgnoreCase("E")) {
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.barcode_exist_validated), Snackbar.LENGTH_SHORT);
                } else {
                    showScanOptions();
                }
                break;
            case R.id.btnVerify:
                // The OTP button runs the local mobile lookup and then refreshes the progress arc.
                validateMobileAndSendOtp();
                updateProgress();
                break;
            default:
                break;
        }
    }


    /**
     * Runs before the view exists. It keeps the saved bundle for restoreState, creates the helpers
     * and the location tracker, and reads the outlet code, the flag ("isFlag", copied into
     * existingCustomerType) and the screen type from the arguments.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        savedState = bundle;
        setHasOptionsMenu(true);
        appConfig = DatabaseHelper2.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        gpsTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        outletImages = new ArrayList<>();
        if (getArguments() != null) {
            outletCode = getArguments().getString("retailerCode");
            retailerFlag = getArguments().getString("isFlag");
            existingCustomerType = retailerFlag;
            screenType = getArguments().getString("screenType", "");
        }
        allowEditAllFields = "Y".equalsIgnoreCase(appConfig.lookupStringByKey("RetailerEditAllFields"));
        allowEditMobile = "Y".equalsIgnoreCase(appConfig.lookupStringByKey("RetailerEditVerifiedMobileNo"));
        // The start time is kept both in SalesHelper and in preferences.
        SalesHelper.getInstance().setStartTime(System.currentTimeMillis());
        prefs.putString("pref_start_time_long", String.valueOf(System.currentTimeMillis()));
    }


    /**
     * Clears any existing items before inflating, so the menu does not collect duplicates.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        setupMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_new_outlet, group, false);
    }


    /**
     * Dismisses loadingDialog when it is still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Stops location updates while the screen is paused and clears the current-screen marker.
     */
    @Override
    public void onPause() {
        if (gpsTracker != null) {
            gpsTracker.onPause();
        }
        SalesHelper.getInstance().setCurrentScreen("");
        super.onPause();
    }


    /**
     * Refreshes state each time the screen returns: read-only refill for the shared modes "Y" and
     * "Z", the OTP button from the record, mobile editability, the photo limit and the progress
     * arc.
     */
    @Override
    public void onResume() {
        boolean mobileEditable = false;
        scrollView.scrollTo(0, 0);
        ((MainActivity) getSFAFragmentActivity()).refreshToolbar();
        if (gpsTracker != null) {
            gpsTracker.onResume();
        }
        if (displayMode.equalsIgnoreCase("Y") || displayMode.equalsIgnoreCase("Z")) {
            fillCustomerForm(retailer, false, 0.5F);
        }
        if (retailer.getOtpVerified().equalsIgnoreCase("Y")) {
            otpButton.setText(getString(R.string.otp_submitted));
            otpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_orange));
        }
        // The mobile number stays editable until the OTP is submitted or verified
        if (!otpButton.getText().toString().equalsIgnoreCase(getString(R.string.verified))
                && !otpButton.getText().toString().equalsIgnoreCase(getString(R.string.otp_submitted))) {
            mobileEditable = true;
        }
        if (otpButton.getVisibility() == View.GONE) {
            mobileInput.setEnabled(true);
        } else {
            mobileInput.setEnabled(mobileEditable);
        }
        try {
            // A "photolimit" of "0", or a value that is not a number, falls back to 1.
            maxImageCount = Integer.parseInt(appConfig.lookupStringByKey("photolimit"));
            if (maxImageCount == 0) {
                maxImageCount = 1;
            }
        } catch (Exception e) {
            maxImageCount = 1;
        }
        updateProgress();
        super.onResume();
    }


    /**
     * Snapshots the form into a new CustomerRecord that replaces retailer, and stores the spinner
     * positions in the bundle. The record goes into the bundle below API 24 and into preferences
     * from API 24 on, matching restoreState; the images go to SalesHelper.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.clear();
        if (gpsTracker != null) {
            gpsTracker.saveState(bundle);
        }
        retailer = new CustomerRecord();
        channelPosition = channelSpinner.getSelectedItemPosition();
        groupPosition = groupSpinner.getSelectedItemPosition();
        classPosition = classSpinner.getSelectedItemPosition();
        subStockistPosition = subStockistSpinner.getSelectedItemPosition();
        routePosition = routeSpinner.getSelectedItemPosition();
        retailer.setCustomerName(customerNameEdit.getText().toString());
        retailer.setContactPerson(contactPersonInput.getText().toString());
        retailer.setPhoneNo(phoneNoInput.getText().toString());
        if (!phoneNoInput.getText().toString().isEmpty()) {
            retailer.setPhoneNo(phoneNoInput.getText().toString());
        } else {
            retailer.setPhoneNo("0");
        }
        if (!mobileInput.getText().toString().isEmpty()) {
            retailer.setMobile(mobileInput.getText().toString());
        } else {
            retailer.setMobile("0");
        }
        retailer.setRetailerAddr1(addressLine1Input.getText().toString());
        retailer.setRetailerAddr2(addressLine2Input.getText().toString());
        retailer.setRetailerAddr3(addressLine3Input.getText().toString());
        retailer.setTinNo(tinInput.getText().toString());
        retailer.setPostalCode(pinCodeInput.getText().toString());
        retailer.setGstNo(gstInput.getText().toString());
        retailer.setPanNo(panNoInput.getText().toString());
        retailer.setDrugLicenseNumber(drugLicenseInput.getText().toString());
        retailer.setDrugLicenseExpiryDate(drugLicenseExpiryView.getText().toString());
        retailer.setPhoto("");
        retailer.setDistrCode(prefs.getString("PREF_DISTRCODE"));
        retailer.setChannelCode(channelCode);
        retailer.setSubChannelCode(subChannelCode);
        retailer.setGroupCode(groupCode);
        retailer.setClassCode(classCode);
        retailer.setRouteCode(routeCode);
        retailer.setSpinChannelCount(channelSpinner.getSelectedItemPosition());
        retailer.setSpinRoutePosition(routeSpinner.getSelectedItemPosition());
        retailer.setSpinSubChannelCount(subChannelSpinner.getSelectedItemPosition());
        retailer.setSpinGroupCount(groupSpinner.getSelectedItemPosition());
        retailer.setSpinClassCount(classSpinner.getSelectedItemPosition());
        retailer.setSpinStatePosition(stateSpinner.getSelectedItemPosition());
        retailer.setSpinSubStockistCount(subStockistSpinner.getSelectedItemPosition());
        retailer.setGstType(gstType);
        retailer.setGstStateCode(gstStateCode);
        retailer.setBarcode(barcodeValue);
        retailer.setQrCode(qrCodeText);
        bundle.putInt("channelposition", channelPosition);
        bundle.putInt("subchannelposition", subChannelPosition);
        bundle.putInt("groupposition", groupPosition);
        bundle.putInt("classposition", classPosition);
        bundle.putInt("spinRoutePosition", routePosition);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            bundle.putParcelable("key", retailer);
        } else {
            prefs.saveObject("pref_newRetailerObject", retailer);
        }
        SalesHelper.getInstance().setCustomerImages(outletImages);
        super.onSaveInstanceState(bundle);
    }


    /**
     * Starts the location tracker with the fragment.
     */
    @Override
    public void onStart() {
        if (gpsTracker != null)
            gpsTracker.onStart();
        super.onStart();
    }


    /**
     * Dismisses any open confirm dialog and stops location updates when the screen leaves view.
     */
    @Override
    public void onStop() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (gpsTracker != null) {
            gpsTracker.onStop();
        }
        SalesHelper.getInstance().setCurrentScreen("");
        super.onStop();
    }


    /**
     * Order matters here. Views are bound, the OTP config is read and the fields are tagged "Y".
     * An outlet code then loads its record before applyFieldLabels hides the configured fields,
     * and beginLoading fetches master data in the background.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (retailer == null) {
            retailer = new CustomerRecord();
        }
        bindViews(view);
        setAutoScreenCount("2-1");
        loadOtpConfig();
        tagEditableFields();
        showOutletPanels();
        if (outletCode != null && !outletCode.isEmpty()) {
            if (retailerFlag != null && (retailerFlag.equalsIgnoreCase("R") || retailerFlag.equalsIgnoreCase("E"))) {
                loadExistingCustomer();
            } else {
                loadRetailerDetails();
            }
            applyLockedState();
        }
        applyFieldLabels();
        checkExistingOutlet();
        beginLoading();
    }


    /**
     * The denominator is a double, so the division keeps fractions before truncation. With no
     * hidden fields, unregistered GST, fieldsLocked false, a visible OTP button and a hidden ISR
     * layout, the total is 21 - 3 = 18, and 9 filled fields give 50.
     */
    public void updateProgress() {
        // Fields that are not shown are left out of the total
        double denominator = 21 - completedSteps;
        if (!isFirstLoad && !isCompleted)
            denominator = denominator - 1;
        if (!fieldsLocked)
            denominator = denominator - 1;
        if (otpButton.getVisibility() != View.VISIBLE)
            denominator = denominator - 1;
        if (layoutIsrOnly.getVisibility() == View.GONE)
            denominator = denominator - 1;
        int progress = (int) ((getCompletedFields() / denominator) * 100);
        arcProgressBar.setProgress(progress);
    }


    /**
     * Offers a barcode or a QR scan; both launch the same scanner with a different "barcode"
     * extra.
     */
    public void showScanOptions() {
        scanOptionsDialog = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog_MinWidth);
        scanOptionsDialog.setContentView(R.layout.scan_options_dialog);
        scanOptionsDialog.setCanceledOnTouchOutside(false);
        scanOptionsDialog.setCancelable(false);
        ((ImageView) scanOptionsDialog.findViewById(R.id.cancel_image_view))
                .setOnClickListener(v -> dismissPopup(v));
        TextView barcodeView = (TextView) scanOptionsDialog.findViewById(R.id.bar_code_txt_view);
        TextView qrCodeView = (TextView) scanOptionsDialog.findViewById(R.id.qr_code_txt_view);
        barcodeView.setOnClickListener(v -> scanBarcode(v));
        qrCodeView.setOnClickListener(v -> scanBarcodeNoReturn(v));
        scanOptionsDialog.show();
    }


    /**
     * Returns the index of the given occurrence of search in text, or -1.
     */
    public int ordinalIndexOf(String text, String search, int occurrence) {
        // For occurrence 3 in "a,b,c,d", the loop finds the first comma and then steps twice,
        // returning index 5. An occurrence of 1 returns the first index.
        int index = text.indexOf(search);
        while (--occurrence > 0 && index != -1) {
            index = text.indexOf(search, index + 1);
        }
        return index;
    }


    @Override
    public void onLocationStart() {
    }


    @Override
    public void onLocationStop() {
    }

    /**
     * The configured value becomes routeCode, so the route spinner's absence does not leave the
     * record without a route.
     */
    private void storeOriginalValues(String flag, String value) {
        // Only flag "N" takes the configured route as the outlet's route.
        if (flag.equalsIgnoreCase("N")) {
            routeCode = value;
            updateProgress();
        }
    }


    /**
     * A string that does not decode to an image leaves the shop placeholder.
     */
    private void loadOutletImage(String encodedImage) {
        byte[] decodedBytes = Base64.decode(encodedImage.getBytes(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        if (bitmap != null) {
            shopImage.setImageBitmap(bitmap);
        } else {
            shopImage.setImageResource(R.drawable.shop);
        }
    }


    /**
     * A registered outlet's GST number starts with its state code, so a new state choice is
     * written into the GST field unless the number is already verified or starts with it.
     */
    private static void refreshStateData(NewOutletFragment fragment) {
        if ("R".equalsIgnoreCase(fragment.gstType) && !"Verified".equals(fragment.gstInput.getTag())
                && !fragment.gstInput.getText().toString().startsWith(fragment.gstStateCode)) {
            fragment.gstInput.setText(fragment.gstStateCode);
        }
    }


    /**
     * Shows the server's message when it has one, and the generic validation error otherwise.
     */
    private void onMobileCheckFailed(String message, boolean success) {
        otpButton.setEnabled(true);
        SnackbarUtil.showSnackbar(getActivity(), rootLayout,
                message != null && !message.isEmpty() ? message : getResources().getString(R.string.error_otp_validate),
                Snackbar.LENGTH_LONG);
    }


    /**
     * The main image shows the newest photo, or the shop placeholder when there is none.
     */
    private void refreshImageList() {
        if (outletImages.isEmpty()) {
            imgOutlet.setImageResource(R.drawable.shop);
        } else {
            displayImageFromBase64(outletImages.get(outletImages.size() - 1).getImage());
        }
        updateProgress();
    }


    /**
     * Empties the OTP entry, its error and the info message before a resend.
     */
    private void resetOtpViews() {
        aliasEditText.setText("");
        aliasEditText.setError(null);
        otpMessageView.setText("");
    }


    /**
     * Stops the countdown, stores "Y" for the save, and locks the mobile with a green "verified"
     * button.
     */
    private void onOtpVerified() {
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        lastPhoneNumber = "Y";
        otpButton.setText(getString(R.string.verified));
        otpButton.setEnabled(false);
        mobileInput.setEnabled(false);
        otpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_green));
        updateProgress();
        SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.mobile_number_verified), Snackbar.LENGTH_LONG);
    }


    private void showOtpProgress() {
        AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getString(R.string.MSG_LOADING));
    }


    /**
     * Appends the image and clears SalesHelper's buffer, so the same capture is not added twice.
     */
    private void setCapturedImage(String encodedImage) {
        CustomerImage image = new CustomerImage();
        image.setImage(encodedImage);
        outletImages.add(image);
        SalesHelper.getInstance().setImageBase64("");
    }


    /**
     * An open preview dialog is closed and rebuilt, so it lists the new image.
     */
    private void updateImagePreview() {
        refreshImageList();
        if (imagePreviewDialog != null && imagePreviewDialog.isShowing()) {
            imagePreviewDialog.dismiss();
            showImagePreviewDialog();
        }
    }


    private void dismissImageDialog(View ignored) {
        imagePreviewDialog.dismiss();
    }


    /**
     * Encodes the photo the custom camera saved at imagePath and adds it to the outlet images.
     */
    private void addCapturedImage(String imagePath) {
        // The same file is passed as both the URI and the output file, and the encoded result is
        // picked up by addCapturedImage().
        File imageFile = new File(imagePath);
        SalesHelper.getInstance().encodeImageFromUri(getContext(), Uri.fromFile(imageFile), imageFile, true);
        addCapturedImage();
    }
}
