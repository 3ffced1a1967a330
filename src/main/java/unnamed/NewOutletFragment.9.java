package unnamed;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Form screen for entering a new outlet or editing an existing one. It also receives location
 * fixes, image picker results, camera permission results and API callbacks.
 */
public class NewOutletFragment extends BaseFragment implements View.OnClickListener,
        LocationUpdateListener, ImagePickerHelper.ResultListener, PermissionHelper.CameraCallback,
        DataSyncManager.ResultCallback {
    private static final String TAG = NewOutletFragment.class.getSimpleName();
    private CustomerRecord retailer;
    private EditText phoneNoInput;
    private EditText mobileInput;
    private Spinner subStockistSpinner;
    private EditText addressLine1Input;
    private EditText addressLine2Input;
    private Bundle savedState;
    private EditText addressLine3Input;
    private EditText tinInput;
    private View layoutIsrOnly;
    private EditText postalCodeInput;
    private Spinner routeSpinner;
    private EditText gstInput;
    private String routeCode;
    private EditText panNoInput;
    private String routeName;
    private EditText landmarkInput;
    private EditText drugLicenseInput;
    private int routePosition;
    private TextView drugLicenseExpiryView;
    private boolean fieldsLocked;
    private Location myLocation;
    private Button otpButton;
    private LocationTracker gpsTracker;
    private String channelCode;
    private LinearLayout subStockistLayout;
    private String subChannelCode;
    private String groupCode;
    private ArcProgress otpProgress;
    private String classCode;
    private EditText otpInput;
    private ViewGroup containerView;
    private String gstStateCode;
    private TextView otpTimerView;
    private Button resendOtpButton;
    private CountDownTimer countDownTimer;
    private Dialog loadingDialog;
    private LinearLayout groupLayout;
    private Dialog otpDialog;
    private LinearLayout subChannelLayout;
    private TextView otpMessageView;
    private LinearLayout classLayout;
    private Handler handler;
    private LinearLayout routeLayout;
    private DatabaseHelper2 appConfig;
    private List<CustomerImage> outletImages;
    private AppPreferences prefs;
    private RelativeLayout rootLayout;
    private Dialog imageDialog;
    private RadioGroup gstTypeGroup;
    private RadioGroup isrTypeGroup;
    private ImageView userImage;
    private TextInputLayout gstInputLayout;
    private TextInputLayout panInputLayout;
    private TextInputLayout drugLicenseInputLayout;
    private ArcProgress arcProgressBar;
    private Button btnReset;
    private Button btnSave;
    private ArrayAdapter<String> channelAdapter;
    private Dialog confirmDialog;
    private ArrayAdapter<String> subChannelAdapter;
    private ArrayAdapter<String> groupAdapter;
    private ArrayAdapter<String> classAdapter;
    private ArrayAdapter<String> routeAdapter;
    private NestedScrollView scrollView;
    private EditText contactPersonInput;
    private TextInputLayout contactPersonLayout;
    private ActivityLauncher<Intent, LaunchResult> activityLauncher;
    private Spinner channelSpinner;
    private Spinner groupSpinner;
    private int imageIndex;
    private Spinner classSpinner;
    private Spinner subChannelSpinner;
    private EditText customerNameEdit;
    private Spinner stateSpinner;
    private ImageView clearImage;
    private String selectedStateName = "";
    private List<CustomerRecord> routeList      = new ArrayList<>();
    private List<RetailerCategory> channelList  = new ArrayList<>();
    private List<RetailerCategory> groupList    = new ArrayList<>();
    private List<RetailerCategory> classList    = new ArrayList<>();
    private List<GstStateMaster> gstList        = new ArrayList<>();
    private String gstType = "R";
    private boolean isFirstLoad = true;
    private boolean isDataLoaded = false;
    private int channelPosition = 0;
    private int subChannelPosition = 0;
    private int groupPosition = 0;
    private int classPosition = 0;
    private int subStockistPosition = 0;
    private String outletCode = "";
    private boolean isLocationFetched = false;
    private boolean isAutoFill = true;
    private String otpReference = "";
    private boolean otpReceived = false;
    private boolean allowEditMobile = false;
    private String createdDateText = "";
    private int gpsFixCount = 0;
    private String currentAction = "";
    private String displayMode = "N";
    private String customerTypeOverride = "";
    private String retailerFlag = "";
    private boolean allowEditAllFields = true;
    private String pendingResult = "";
    private int maxImageCount = 1;
    private final SnackbarUtil.ActionListener actionListener;
    private String barcodeValue;
    private String qrCodeValue;
    private boolean barcodeValidated;
    private double completedSteps;
    private boolean isCompleted;
    private Dialog scanOptionsDialog;
    ResultLauncher<Intent> resultLauncher;
    private String screenType;

    @Override
    public void onLocationChanged(Location location) {
        myLocation = location;
        updateLocation(location);
        if (!isLocationFetched) {
            isLocationFetched = true;
        }
        // The last position is stored only when both coordinates are above zero, so a 0,0 fix or
        // any negative coordinate never replaces it. Values are stored as decimal strings.
        if(location.getLatitude() > 0 && location.getLongitude() > 0){
            prefs.putString("pref_last_lat",""+ location.getLatitude());
            prefs.putString("pref_last_long",""+ location.getLongitude());
        }
    }

    /**
     * Each counter takes the running total and returns it increased, so their order does not
     * change the result.
     */
    public int getCompletedFields() {
        int totalFields = 0;
        totalFields = countSelectedSpinners(totalFields);
        totalFields = countFilledCustomerFields(totalFields);
        totalFields = countGstAndPanFields(totalFields);
        totalFields = countNonZeroCoordinates(totalFields);
        return totalFields;
    }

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
                saveNewOutlet();
                break;
            case R.id.btn_validate:
                checkBarcode();
                break;
            case R.id.btn_reset_newretailer:
                resetForm();
                break;
            case R.id.btn_gst_validate:
                // A blank or whitespace-only GSTIN is not sent for verification.
                if (TextUtils.isEmpty(gstInput.getText().toString().trim())) {
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                            getResources().getString(R.string.check_gst_code), Snackbar.LENGTH_SHORT);
                } else {
                    verifyGstin(gstInput.getText().toString().trim());
                }
                break;
            case R.id.bar_code_floating_action_btn:
                // For customer type E with an already validated barcode, scanning is refused and
                // only a message is shown.
                if (barcodeValidated && retailer.getCustomerType().equalsIgnoreCase("E")) {
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.barcode_exist_validated), Snackbar.LENGTH_SHORT);
                } else {
                    showScanOptions();
                }
                break;
            case R.id.btnVerify:
                validateMobileAndSendOtp();
                updateProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        savedState = bundle;
        setHasOptionsMenu(true);
        appConfig = DatabaseHelper2.getInstance(getActivity());
        prefs = AppPreferences.getInstance();
        gpsTracker = new LocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        activityLauncher = new ActivityLauncher<>(new IntentLaunchContract(), this);
        outletImages = new ArrayList<>();
        if (getArguments() != null) {
            outletCode = getArguments().getString("retailerCode");
            retailerFlag = getArguments().getString("isFlag");
            screenType = getArguments().getString("screenType");
        }
        // Both flags are on only for "Y" in any case. A missing key leaves them off, because
        // equalsIgnoreCase(null) is false.
        allowEditAllFields = "Y".equalsIgnoreCase(appConfig.lookupStringByKey("RetailerEditAllFields"));
        allowEditMobile = "Y".equalsIgnoreCase(appConfig.lookupStringByKey("RetailerEditVerifiedMobileNo"));
        // The screen's start time is recorded both in the shared helper and in preferences as a
        // millisecond string.
        SalesHelper.getInstance().setStartTime(System.currentTimeMillis());
        prefs.putString("pref_start_time_long", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Items left by the activity or another fragment are removed before this screen's menu is
        // added.
        menu.clear();
        setupMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_new_outlet, group, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        if (gpsTracker != null) {
            gpsTracker.onPause();
        }
        // The current screen name is cleared whenever the screen leaves the foreground.
        SalesHelper.getInstance().setCurrentScreen("");
        super.onPause();
    }

    @Override
    public void onResume() {
        boolean mobileEditable = false;
        scrollView.scrollTo(0, 0);
        ((MainActivity) getSFAFragmentActivity()).refreshToolbar();
        if (gpsTracker != null) {
            gpsTracker.onResume();
        }
        // In modes Y and Z the form is refilled from the record on every resume.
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
        // When OTP verification is hidden, the mobile number is always editable. Otherwise it
        // locks once the button reads verified or submitted.
        if (otpButton.getVisibility() == View.GONE) {
            mobileInput.setEnabled(true);
        } else {
            mobileInput.setEnabled(mobileEditable);
        }
        try {
            // A limit of 0, a missing key or an unparsable value all fall back to one image. Other
            // values, including negatives, are kept as read.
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

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Clearing first drops anything already put in the bundle, so it holds only the tracker
        // state and the keys written below.
        bundle.clear();
        if (gpsTracker != null) {
            gpsTracker.onSaveInstanceState(bundle);
        }
        retailer = new CustomerRecord();
        channelPosition = channelSpinner.getSelectedItemPosition();
        groupPosition = groupSpinner.getSelectedItemPosition();
        classPosition = classSpinner.getSelectedItemPosition();
        subStockistPosition = subStockistSpinner.getSelectedItemPosition();
        routePosition = routeSpinner.getSelectedItemPosition();
        // The record built here is new, so only the values copied below survive into the saved
        // state. The photo is always blanked.
        retailer.setCustomerName(customerNameEdit.getText().toString());
        retailer.setContactPerson(contactPersonInput.getText().toString());
        retailer.setPhoneNo(phoneNoInput.getText().toString());
        // An empty phone or mobile number is saved as "0" rather than an empty string.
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
        retailer.setPostalCode(postalCodeInput.getText().toString());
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
        retailer.setQrCode(qrCodeValue);
        bundle.putInt("channelposition", channelPosition);
        // This writes the stored field, which this method does not refresh from the spinner,
        // unlike the other positions.
        bundle.putInt("subchannelposition", subChannelPosition);
        bundle.putInt("groupposition", groupPosition);
        bundle.putInt("classposition", classPosition);
        bundle.putInt("spinRoutePosition", routePosition);
        // Below API 24 the record travels in the bundle under "key". From 24 on it is written to
        // preferences instead, and the bundle has no "key" entry.
        if (Build.VERSION.SDK_INT < 24) {
            bundle.putParcelable("key", retailer);
        } else {
            prefs.saveObject("pref_newRetailerObject", retailer);
        }
        // Images are kept in the shared helper, not in the bundle.
        SalesHelper.getInstance().setCustomerImages(outletImages);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        if (gpsTracker != null)
            gpsTracker.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Dialogs are closed on stop and destroy so none stays attached to a window that is going
        // away.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (gpsTracker != null) {
            gpsTracker.onStop();
        }
        SalesHelper.getInstance().setCurrentScreen("");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A record restored before the view existed is kept. A new empty one is made only when
        // none exists.
        if (retailer == null) {
            retailer = new CustomerRecord();
        }
        // Views must be bound before the steps below read or fill them.
        bindViews(view);
        setAutoScreenCount("2-1");
        loadOtpConfig();
        tagEditableFields();
        showOutletPanels();
        if (outletCode != null && !outletCode.isEmpty()) {
            // Flags R and E load the stored retailer. Any other flag loads outlet details. Either
            // way the form is then locked.
            if (retailerFlag != null && (retailerFlag.equalsIgnoreCase("R") || retailerFlag.equalsIgnoreCase("E"))) {
                loadExistingRetailer();
            } else {
                loadOutletDetails();
            }
            applyLockedState();
        }
        setupDefaults();
        checkExistingOutlet();
        beginLoading();
    }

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
        // The denominator is a double, so this is floating-point division, not integer division.
        int progress = (int) ((getCompletedFields() / denominator) * 100);
        arcProgressBar.setProgress(progress);
    }

    public void showScanOptions() {
        scanOptionsDialog = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog_MinWidth);
        scanOptionsDialog.setContentView(R.layout.scan_options_dialog);
        // Touching outside the dialog and pressing back do not close it. The cancel icon is the
        // only way to close it without choosing a scan type.
        scanOptionsDialog.setCanceledOnTouchOutside(false);
        scanOptionsDialog.setCancelable(false);
        ((ImageView) scanOptionsDialog.findViewById(R.id.cancel_image_view))
                .setOnClickListener(v -> dismissPopup(v));
        TextView barcodeView = (TextView) scanOptionsDialog.findViewById(R.id.bar_code_txt_view);
        TextView qrCodeView = (TextView) scanOptionsDialog.findViewById(R.id.qr_code_txt_view);
        barcodeView.setOnClickListener(v -> scanBarcode(v));
        qrCodeView.setOnClickListener(v -> scanQrCode(v));
        scanOptionsDialog.show();
    }

    /**
     * Returns the index of the given occurrence of search in text, or -1.
     */
    public int ordinalIndexOf(String text, String search, int occurrence) {
        // An occurrence of 1 or less returns the first match. Each search restarts one character
        // after the last match, so overlapping matches count. Example: text "aaa", search "aa",
        // occurrence 2 gives 1.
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
}
