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

/**
 * Form for a retailer record. It builds a CustomerRecord from the fields, restores the form when
 * it is recreated, and shows or hides fields according to the stored field configuration.
 */
public class NewOutletFragment extends BaseFragment implements View.OnClickListener, LocationCallback, DataSyncManager.ResultCallback, IntentLauncher.ResultListener, UriPickerTask.Listener {

    private static final String TAG = NewOutletFragment.class.getSimpleName();
    ActivityResultLauncher<Intent> activityLauncher2;
    private PreferenceManager prefs;
    private ProductDbHelper appConfig;
    private GpsTracker gpsTracker;
    private FloatingActionButton barCodeFab;
    private RadioGroup compositeRadioButton, typeRadioGroup;
    private RadioButton gstRadioYes, gstRadioNo, gstNoButton, gstCompositeButton;
    private EditText customerNameEdit, contactPersonInput, barcodeInput, addressInput, addressLine1Input, addressLine2Input, addressLine3Input, aliasEditText, gstInput, mobileInput;
    private EditText panNoInput, tinInput, drugLicenseInput;
    private Button gstValidateButton, gstValidateButton2, validateButton, submitButton, otpButton, captureButton;
    private TextView latitudeView, longitudeView, otpMessageView, timerView;
    private RelativeLayout barCodeLayout, rootLayout;
    private ImageView fetchLocationButton, imgOutlet, shopImage, chooseImageButton, clearImage, barcodeImage;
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
    private CustomerRecord retailer;
    private Bundle savedState;
    private List<CustomerImage> inuteRetailerDetailsList;
    private File capturedImageFile;
    private String pendingResult;
    private String channelCode, subChannelCode, groupCode, classCode, gstStateCode, barcodeValue = "", qrCodeText = "";
    private String routeCode, lastRouteCode;
    private final MessageUtils.Callback callback = () -> addImageIfAllowed();
    private boolean barcodeValidated = false;
    private Location currentLocation;
    private Location savedLocation;
    private String existingOutletCode = "", creationDateValue = "";

    private String addressLine1Value = "", addressLine = "", addressLine3Value = "";
    private List<CustomerRecord> routeList = new ArrayList<>();
    private List<RetailerCategory> channelList = new ArrayList<>();
    private List<RetailerCategory> classList = new ArrayList<>();
    private List<RetailerCategory> deliveryList = new ArrayList<>();
    private List<RetailerCategory> billingList = new ArrayList<>();
    private List<GstStateRecord> dataList = new ArrayList<>();
    /**
     * This starts as "R" to agree with isFirstLoad starting as true, so a new form begins in the
     * registered GST state.
     */
    private String gstType = "R";
    private boolean isFirstLoad = true;
    private boolean isDataLoaded = false;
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
    private String address = "2", customerStatusCode = "1";
    private String postalCode = "";
    private String lastPhoneNumber = "";
    private int gpsFixCount = 0;
    private double completedSteps = 0;
    /**
     * displayMode starts as "N" and becomes the shared flag when the existing type is neither R
     * nor E.
     */
    private String createdDateText = "", currentAction = "", displayMode = "N", customerTypeOverride = "", existingCustomerType = "";
    private boolean isNewOutlet = true;
    private int maxImageCount = 1, imageIndex, imageCount, uploadCount;
    private EditText etLandmark;

    private boolean fieldsLocked = false;

    public NewOutletFragment() {
        // The launcher is registered in the constructor because the Activity Result API requires
        // registration before the fragment is created. Results arrive in onBarcodeResult.
        this.activityLauncher2 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onBarcodeResult(result));
        this.pendingResult = null;
    }

    private void saveRetailer() {
        String userCode = prefs.getString("PREF_SALESMANCODE");
        String distrCode = prefs.getString("PREF_DISTRCODE");
        String compCode = prefs.getString("PREF_CMP_CODE");
        String mobileValue = addressInput.getText().toString();
        // The literal is two backslash characters and replace is not a regex, so each pair of
        // backslashes becomes "/" before the filter below runs.
        String line1 = addressLine1Input.getText().toString().replace("\\\\", "/");
        String line2 = addressLine2Input.getText().toString().replace("\\\\", "/");
        String line3 = addressLine3Input.getText().toString().replace("\\\\", "/");
        CustomerRecord newRetailer = new CustomerRecord();
        String id = generateCode(userCode);
        // Every character other than letters, digits and the listed punctuation becomes a space,
        // and only the ends are trimmed. For example, "12, Main St #4" is stored as "12, Main St
        // 4", with a double space inside.
        newRetailer.setRetailerAddr1(line1.replaceAll("[^A-Za-z0-9-/.,]", " ").trim());
        newRetailer.setRetailerAddr2(line2.replaceAll("[^A-Za-z0-9-/.,]", " ").trim());
        newRetailer.setRetailerAddr3(line3.replaceAll("[^A-Za-z0-9-/.,]", " ").trim());
        // An empty phone field is stored as "0", never as an empty string. The phone number is
        // read from addressInput, the view bound to ET_PHONE_NO.
        if (!mobileValue.isEmpty()) {
            newRetailer.setPhoneNo(addressInput.getText().toString());
        } else {
            newRetailer.setPhoneNo("0");
        }
        fillContactDetails(newRetailer);
        // A null or unrecognised type falls through to displayMode, which is "N" unless
        // isSalesmanMatched has set it to "Z".
        if (existingCustomerType != null && existingCustomerType.equalsIgnoreCase("R")) {
            newRetailer.setSharedFlag("R");
        } else if (existingCustomerType != null && existingCustomerType.equalsIgnoreCase("E")) {
            newRetailer.setSharedFlag("E");
            // This runs after fillContactDetails, so the refreshed route code and name overwrite
            // the ones that call already set. Calling it earlier would let the older values win.
            resolveRouteDetails();
            newRetailer.setRouteCode(routeCode);
            newRetailer.setRouteName(lastRouteCode);
        } else {
            newRetailer.setSharedFlag(displayMode);
        }
        newRetailer.setLatitude(latitudeView.getText().toString());
        newRetailer.setLongitude(longitudeView.getText().toString());
        newRetailer.setPhoto("");
        // For types R and N, currentAction becomes the customer code and the company code is
        // blank. Any other type, including null, gets the newly generated code, and currentAction
        // goes into the company code.
        if (existingCustomerType != null && (existingCustomerType.equalsIgnoreCase("R") || existingCustomerType.equalsIgnoreCase("N"))) {
            newRetailer.setCustomerCode(currentAction);
            newRetailer.setCmpCustomerCode("");
        } else {
            newRetailer.setCustomerCode(id);
            newRetailer.setCmpCustomerCode(currentAction);
        }
        // GST is kept only while the registered option has set isFirstLoad and the input has at
        // least 13 characters. Anything else is saved as an empty string.
        if (isFirstLoad && gstInput.getText().length() > 12) {
            newRetailer.setGstNo(gstInput.getText().toString());
        } else {
            newRetailer.setGstNo("");
        }
        fillSelectionDetails(newRetailer);
        newRetailer.setDistrCode(distrCode);
        newRetailer.setSalesmanCode(userCode);
        newRetailer.setCmpCode(compCode);
        // fillSelectionDetails has already copied this value into the record, so clearing it only
        // affects later saves. Those see an empty created date unless something sets it again.
        createdDateText = "";
        assignCustomerType(newRetailer);
        // This must run before the next line replaces retailer, because it copies the verification
        // flag from the previous record. retailer must therefore be non-null on entry;
        // fillSelectionDetails relies on the same for the barcode-scanned flag.
        newRetailer.setIsGstVerified(retailer.getIsGstVerified());
        retailer = newRetailer;
        hideKeyboard();
        proceedWithRetailer(id);
    }

    private boolean isSalesmanMatched(String userCode, String salesmanCode, List<CustomerRecord> customerRecords) {

        // This sets displayMode to "Z" when any record shares the distributor code, even if no
        // full match follows, and nothing here resets it. An empty list leaves it unchanged and
        // returns false.
        for (int i = 0; i < customerRecords.size(); i++) {
            if (userCode.equalsIgnoreCase(customerRecords.get(i).getDistrCode())) {
                displayMode = "Z";
            }
        }
        // Returns true only when a single record matches both the distributor code and the
        // salesman code, compared without case.
        for (int i = 0; i < customerRecords.size(); i++) {
            if (userCode.equalsIgnoreCase(customerRecords.get(i).getDistrCode()) && salesmanCode.equalsIgnoreCase(customerRecords.get(i).getSalesmanCode())) {
                return true;
            }
        }
        return false;
    }

    private boolean validatePan(String s) {
        String regex = getResources().getString(R.string.panPattern);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(s);
        // matches() must cover the whole input, and the length must also be exactly 10, whatever
        // the pattern from resources would accept.
        if (matcher.matches() && s.length() == 10) {
            SalesHelper.getInstance().logDebug("Matching", "Yes");
            return true;
        }
        MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_Pan), 0);
        return false;
    }

    private void trackEvent(String value, String screenName) {
        // The event code is fixed; the screen name is passed before the value.
        appConfig.insertAnalyticsEvent("EVENT002", screenName, value, "");
    }

    private void fillContactDetails(CustomerRecord newRetailer) {
        newRetailer.setCustomerName(customerNameEdit.getText().toString());
        newRetailer.setContactPerson(contactPersonInput.getText().toString());
        if (!mobileInput.getText().toString().isEmpty()) {
            newRetailer.setMobile(mobileInput.getText().toString());
        } else {
            newRetailer.setMobile("0");
        }
        newRetailer.setTinNo(tinInput.getText().toString());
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


    private void applyFieldLabels() {
        // address and customerStatusCode are passed as lookup keys for the field configuration.
        // Each label code shows or hides its layout and may fill in a default value; unknown codes
        // are ignored.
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
        updateCustomerDetailsVisibility();
        updateRouteDetailsVisibility();
    }

    private void restoreState(Bundle savedState) {
        if (savedState != null) {
            if (Build.VERSION.SDK_INT < 24) {
                // retailer.getClass() needs retailer to be non-null before this runs. Below API 24
                // the record comes from the bundle; from 24 on it is read from preferences
                // instead.
                retailer = SalesHelper.getParcelableCompat(savedState, "key", retailer.getClass());
            } else {
                retailer = (CustomerRecord) prefs.getObject("pref_newRetailerObject");
            }
            this.inuteRetailerDetailsList = SalesHelper.getInstance().getSalesmanList();
            // Bundle.getInt returns 0 for a missing key, so an absent position selects the first
            // spinner item.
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
            // Coordinates come from the tracker's current fix, not from the saved record.
            latitudeView.setText(String.valueOf(gpsTracker.getLatitude()));
            longitudeView.setText(String.valueOf(gpsTracker.getLongitude()));
            imgOutlet.setImageResource(R.drawable.tab);
            addressInput.setText(retailer.getPhoneNo());
            mobileInput.setText(retailer.getMobile());
            setBarcodeField();
            drugLicenseInput.setText(retailer.getDrugLicenseNumber());
            drugLicenseExpiryView.setText(retailer.getDrugLicenseExpiryDate());
        } else {
            // A non-empty outlet code binds that outlet's data instead of the fields of retailer.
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
                setBarcodeField();
                drugLicenseInput.setText(retailer.getDrugLicenseNumber());
                drugLicenseExpiryView.setText(retailer.getDrugLicenseExpiryDate());
                // Only the first image in the list is shown; with no images the placeholder is
                // used.
                if (inuteRetailerDetailsList != null && !inuteRetailerDetailsList.isEmpty()) {
                    loadOutletImage(inuteRetailerDetailsList.get(0).getImage());
                } else {
                    shopImage.setImageResource(R.drawable.shop);
                }
            }
        }
    }

    private void updateLocation(Location location) {
        // The views may not be bound when a fix arrives. The fix is counted either way.
        if (latitudeView != null && longitudeView != null) {
            latitudeView.setText(String.valueOf(location.getLatitude()));
            longitudeView.setText(String.valueOf(location.getLongitude()));
        }
        gpsFixCount++;
    }

    private void fillSelectionDetails(CustomerRecord newRetailer) {
        // An empty value is stored as "N" in the OTP-verified flag, and the field keeps "N"
        // afterwards.
        if (lastPhoneNumber.isEmpty()) lastPhoneNumber = "N";
        newRetailer.setPanNo(panNoInput.getText().toString());
        newRetailer.setGstType(gstType);
        newRetailer.setGstStateCode(gstStateCode);
        // getSelectedItem returns null on an empty spinner, so each of these spinners needs a
        // selected entry or toString throws.
        newRetailer.setChannelName(channelSpinner.getSelectedItem().toString());
        newRetailer.setSubChannelName(subChannelSpinner.getSelectedItem().toString());
        newRetailer.setGroupName(groupSpinner.getSelectedItem().toString());
        newRetailer.setClassName(classSpinner.getSelectedItem().toString());
        // Positions are saved so restoreState can reselect the same entries later.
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
        newRetailer.setIsBarcodeScanned(retailer.getIsBarcodeScanned());
    }

    private boolean clearOnShort = false;

    private void setSelectionFlag(View button, boolean enabled) {
        clearOnShort = enabled;
    }

    private void onGstOptionChanged(int checkedId) {
        if (checkedId == R.id.new_retailer_register_radio_btn) {
            gstDetailsLayout.setVisibility(View.VISIBLE);
            // A tag on clearImage takes precedence and also replaces gstStateCode. Otherwise the
            // current state code is shown as the GST text.
            if (clearImage.getTag() != null) {
                gstInput.setText(clearImage.getTag().toString());
                gstStateCode = clearImage.getTag().toString();
            } else {
                gstInput.setText(gstStateCode);
            }
            // isFirstLoad being true is what lets saveRetailer keep the GST number.
            isFirstLoad = true;
            gstType = "R";
            updateProgress();
            // The red asterisk marks PAN as required only while the registered option is chosen.
            drugLicenseLayout.setHint(getString(R.string.pan_no) + " " + getString(R.string.asteriskred));
        } else {
            // Any other id, not only the unregistered button, lands here. It clears the GST text
            // so saveRetailer stores an empty GST number.
            isFirstLoad = false;
            gstDetailsLayout.setVisibility(View.GONE);
            gstType = "U";
            gstInput.setText("");
            updateProgress();
            drugLicenseLayout.setHint(getString(R.string.pan_no));
        }
    }

    private boolean isFormValid() {
        // Passes when the sub-stockist check returns true; otherwise it passes only when
        // validateDropdowns returns false.
        if (validateSubStockist()) {
            return true;
        }
        return !validateDropdowns();
    }
}
