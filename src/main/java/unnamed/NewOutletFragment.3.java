package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.StockistInfo;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NewOutletFragment extends BaseFragment implements View.OnClickListener, LocationUpdateListener, DataSyncManager.ResultCallback, ImagePicker.ActivityResultCallback, PermissionHelper.CameraCallback {

    private static final String TAG = NewOutletFragment.class.getSimpleName();
    private CustomerRecord retailerRecord;
    private Location lastLocation;
    private EditText mobileInput;
    private FloatingActionButton barCodeFab;
    private boolean isBarcode;
    private EditText gstInput;
    private EditText panNoInput;
    private EditText barcodeInput;
    private RelativeLayout barCodeLayout;
    private Button barcodeValidateButton;
    private TextView latitudeView;
    private Button gstValidateButton;
    private TextView longitudeView;
    private Button otpButton;
    private String routeCode;
    private EditText otpInput;
    private String sequenceCode;
    private TextView resendOtpText;
    private LinearLayout gstSection;
    private Button otpSubmitButton;
    private Dialog otpDialog;
    private Dialog confirmDialog;
    private TextView otpMessageView;
    private Handler otpHandler;
    private DatabaseHelper2 appConfig;
    private List<CustomerImage> outletImages;
    private AppPreferences prefs;
    private TextInputLayout panInputLayout;
    private RelativeLayout rootLayout;
    private Dialog infoDialog;
    private TextInputLayout addressLayout;
    private Button editModeButton;
    private NestedScrollView scrollView;
    private EditText contactPersonInput;
    private ImageView gstVerifiedIcon;
    private String verifiedMobile = "";
    private List<CustomerRecord> routeList = new ArrayList<>();
    private List<RetailerCategory> channelList = new ArrayList<>();
    private List<GstStateMaster> billingList = new ArrayList<>();
    private boolean isPanEnabled = false;
    private String outletCode = "";
    private List<StockistInfo> distributorList = new ArrayList<>();
    private String postalCode = "";
    private boolean isMobileMandatory = false;
    private boolean isMobileUpdate = false;
    private String existingCustomerType = "";
    private String actionMode = "";
    private boolean isNewOutlet = true;
    private int maxImageCount = 1;
    private final SnackbarUtil.DismissCallback callback;
    private String streetAddress;
    private String localityAddress;
    private String regionAddress;
    private String barcodeValue;
    private String qrCodeValue;
    private boolean isBarcodeValidated;
    private String mobileNew;
    private String panNew;
    private boolean isDataLoaded;
    private Dialog scanProgressDialog;

    // -------------------------------------------------------------------------
    // GST verification
    // -------------------------------------------------------------------------

    private void verifyGstin(String gstin) {
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            AppUtils.getInstance()
                    .showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
            // The endpoint base comes from the "GSTVerifiedURL" config value, with the GSTIN
            // appended as the last path segment.
            String url = appConfig.lookupStringByKey("GSTVerifiedURL") + "/ekyc/verify-gstin/" + gstin;
            DataSyncManager.getInstance().validateGstNumber(url, this);
            // The GSTIN being checked is kept as the icon tag while the request is in flight; a
            // failed result replaces it with sequenceCode.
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
        String scannedCode = isBarcode ? barcodeValue : qrCodeValue;
        // The existence lookup runs before the empty-field check, so it is queried even when the
        // field is blank.
        boolean barcodeExists = appConfig.isBarcodeExists(prefs.getPreference("PREF_CMP_CODE"), scannedCode, isBarcode);
        if (TextUtils.isEmpty(barcodeInput.getText().toString().trim())) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.check_barcode), Snackbar.LENGTH_SHORT);
        } else if (barcodeValue.equalsIgnoreCase("") && qrCodeValue.equalsIgnoreCase("") || !barcodeExists) {
            isBarcodeValidated = validateBarcode(barcodeInput.getText().toString().trim());
        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.barcode_exist), Snackbar.LENGTH_SHORT);
        }
    }

    private void scrollToBottom() {
        scrollView.scrollTo(0, scrollView.getBottom());
    }

    // -------------------------------------------------------------------------
    // Mobile number / OTP
    // -------------------------------------------------------------------------

    private void onMobileCheckResult(String refNumber, boolean success) {
        if (success) {
            SalesHelper.getInstance().logDebug("NewOutletFragment", "" + success);
            if (refNumber != null) {
                showOtpDialog(mobileInput.getText().toString().trim());
                String message = getString(R.string.otp_send_msg) + "<font color=#3B4463> "
                        + mobileInput.getText().toString() + " </font> , "
                        + getResources().getString(R.string.verify_reference_number)
                        + " : <font color=#3B4463>" + refNumber + "</font>";
                // success is true here, so the reference message is shown with a timed hide.
                showOtpMessage(otpMessageView, message, success);
            } else {
                // No reference number: the mobile number is already mapped to another outlet
                Dialog dialog = otpDialog;
                // Closing the OTP dialog and re-enabling the button lets the user enter a
                // different number.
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

    private void onGstVerified(String message, boolean verified) {
        AppUtils.getInstance().hideProgressDialog();
        if (verified) {
            gstInput.setEnabled(false);
            gstValidateButton.setClickable(false);
            gstValidateButton.setVisibility(View.GONE);
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_LONG);
            gstVerifiedIcon.setVisibility(View.VISIBLE);
            retailerRecord.setIsGstVerified("Y");
            // Tag "N" clears the GST check in validateForm, which blocks saving only while this
            // tag is "Y".
            gstValidateButton.setTag("N");
            gstInput.setTag("Verified");
        } else {
            gstInput.setEnabled(true);
            gstValidateButton.setText("Validate");
            gstValidateButton.setClickable(true);
            barcodeValidateButton.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_btn_red));
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_LONG);
            retailerRecord.setIsGstVerified("N");
            gstVerifiedIcon.setTag(sequenceCode);
        }
    }

    private void hideProgress() {
        AppUtils.getInstance().hideProgressDialog();
    }

    private void onBarcodeScanResult(BarcodeScanResult result) {
        Dialog progressDialog = this.scanProgressDialog;
        // The scan progress dialog is dismissed before the result is handled, whatever the
        // outcome.
        if (progressDialog != null && progressDialog.isShowing()) {
            this.scanProgressDialog.dismiss();
        }
        if (result.getResultCode() == ScanStatus.SCAN_SUCCESS.intValue()) {
            if (result.getData() != null) {
                isBarcode = result.getData().getBooleanExtra("barcode", false);
                if (!isBarcode) {
                    // Exactly one of qrCodeValue and barcodeValue holds the scan and the other is
                    // cleared. checkBarcode and validateForm rely on this to tell which kind was
                    // scanned.
                    qrCodeValue = result.getData().getStringExtra("RetailerBarCode");
                    barcodeInput.setText(qrCodeValue);
                    barcodeValue = "";
                } else {
                    barcodeValue = result.getData().getStringExtra("RetailerBarCode");
                    barcodeInput.setText(barcodeValue);
                    qrCodeValue = "";
                }
                // The field is locked so its text stays equal to the scanned value.
                barcodeInput.setEnabled(false);
                // Posted so the scroll runs after the new text is laid out.
                scrollView.post(() -> scrollToBottom());
                barcodeValidateButton.setClickable(true);
                barcodeValidateButton.setText("Validate");
                // Any new scan clears the earlier validation, so validateForm blocks saving until
                // this code is validated again.
                isBarcodeValidated = false;
                barcodeValidateButton.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.custom_btn_red));
                retailerRecord.setIsBarcodeScanned("Y");
            }
        } else if (result.getResultCode() == ScanStatus.SCAN_INVALID.intValue()) {
            SnackbarUtil.showSnackbar(getContext(), rootLayout, "Invalid barcode scanned. Try with valid barcode", Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * With autoHide false the message shows at once and the OTP input and submit are re-enabled.
     * With autoHide true it is shown only if not already visible, and hidden later. Dropping the
     * old handler reference leaves any hide already posted on it pending.
     */
    private void showOtpMessage(TextView view, String message, boolean autoHide) {
        if (otpHandler != null) {
            otpHandler = null;
            view.setVisibility(View.GONE);
        }
        otpHandler = new Handler(Looper.getMainLooper());
        if (!autoHide) {
            otpSubmitButton.setEnabled(true);
            view.setVisibility(View.VISIBLE);
            otpInput.setEnabled(true);
            view.setText(SalesHelper.fromHtml(message));
        } else if (view.getVisibility() != View.VISIBLE) {
            view.setText(SalesHelper.fromHtml(message));
            view.setVisibility(View.VISIBLE);
            // 200000 ms is 200 seconds before the message is hidden.
            otpHandler.postDelayed(() -> hideMessageView(view), 200000L);
        }
    }

    // -------------------------------------------------------------------------
    // Validation
    // -------------------------------------------------------------------------

    private boolean isImageCaptureMissing() {
        // Image checks apply only when the config value is "Y", in any case.
        if ("Y".equalsIgnoreCase(appConfig.lookupStringByKey("NewOutletImageMandatory"))) {
            List<CustomerImage> images = this.outletImages;
            // A null image list skips both checks. An empty list gets the "capture image" message
            // rather than the count message.
            if (images != null && images.isEmpty()) {
                SnackbarUtil.showSnackbarWithCallback(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.capture_outlet_image), Snackbar.LENGTH_LONG, callback);
                return true;
            }
            List<CustomerImage> capturedImages = this.outletImages;
            // Example: with maxImageCount 3 and 2 images captured, the user is asked to capture 3
            // images.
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

    private static int compareByRouteName(CustomerRecord first, CustomerRecord second) {
        return first.getRouteName().compareTo(second.getRouteName());
    }

    private void onCameraResult(int resultCode, Intent data) {
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. The image path comes from
        // SalesHelper; the returned intent is only checked for null.
        if (resultCode == -1) {
            if (data != null) {
                addCapturedImage(SalesHelper.getInstance().getCapturedImagePath());
                refreshImageList();
            } else {
                logTrackEvent("NewOutlet - Custom Camera - data null - " + resultCode, "TRACK015");
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
            }
        } else if (resultCode == 0) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
        }
    }

    private boolean isMobileNumberInvalid(int length) {
        // The mobile check applies when the OTP button is hidden, or when mobile is mandatory and
        // its tag is "Y". The tag is read only in the second case.
        if (otpButton.getVisibility() == View.GONE || isMobileMandatory && mobileInput.getTag().toString().equalsIgnoreCase("Y")) {
            if (mobileInput.getText().toString().length() == 0) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.enter_mobile_number), Snackbar.LENGTH_SHORT);
                return true;
            }
            // The length comes from the caller. Only fewer than 10 is rejected; longer numbers
            // pass here.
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
        // An OTP already submitted for this salesman and outlet locks the mobile field (orange).
        // Otherwise verify stays enabled: green when the record is flagged verified and a number
        // is present, red otherwise.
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
            if ("Y".equalsIgnoreCase(retailerRecord.getVerifiedFlag()) && !TextUtils.isEmpty(mobileInput.getText().toString())) {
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

    private void loadMasterData(DataEmitter emitter) {
        distributorList = appConfig.fetchDistributors(AppPreferences.getInstance().getPreference("PREF_DISTRCODE"));
        channelList = appConfig.fetchRetailerCategories(prefs.getPreference("PREF_DISTRCODE"));
        billingList = appConfig.fetchGstStates(prefs.getPreference("PREF_CMP_CODE"));
        routeList = appConfig.fetchRoutes(prefs.getPreference("PREF_DISTRCODE"), prefs.getPreference("PREF_SALESMANCODE"));
        // Routes are ordered by name before emitting. A route with a null name would throw during
        // the sort.
        Collections.sort(routeList, (first, second) -> compareByRouteName(first, second));
        // sequenceCode is also written back as the GST icon tag when verification fails.
        sequenceCode = String.valueOf(appConfig.nextSequenceId());
        emitter.emit(new ArrayList<>(routeList));
        emitter.complete();
    }

    private void showSavedBarcode() {
        // A stored barcode takes precedence over a stored QR code.
        if (!TextUtils.isEmpty(retailerRecord.getBarcode())) {
            barcodeInput.setText(retailerRecord.getBarcode());
        } else {
            barcodeInput.setText(retailerRecord.getQrCode());
        }
    }

    /**
     * An empty OTP is flagged on the field. Verification is attempted only while the stored OTP
     * response flag is false; otherwise the invalid-OTP message is shown.
     */
    private void submitOtp() {
        if (otpInput.getText().toString().isEmpty()) {
            otpInput.setError(getResources().getString(R.string.otp_hint));
        } else if (!SalesHelper.getInstance().getOtpResponse().isResponseFlag()) {
            verifyOtp(otpInput.getText().toString().trim());
        } else {
            showOtpMessage(otpMessageView, getResources().getString(R.string.invalid_otp), true);
        }
    }

    private void updateOtpStateForNew() {
        // Acts only for a new outlet with a code. With no verified OTP and an empty mobile field,
        // the button is left as it is.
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

    private void loadAddressFromLocation(DataEmitter emitter) {
        try {
            Geocoder geocoder = new Geocoder(getSFAFragmentActivity(), Locale.ENGLISH);
            Location location = lastLocation;
            // Geocoding runs only for a known location with a positive latitude. Otherwise the
            // address fields keep whatever values they held before.
            if (location != null && location.getLatitude() > 0.0) {
                // Only the first match is requested; an empty result leaves all four address
                // fields empty.
                List<Address> fromLocation = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                localityAddress = "";
                regionAddress = "";
                streetAddress = "";
                postalCode = "";
                if (!fromLocation.isEmpty()) {
                    String addressLine = fromLocation.get(0).getAddressLine(0);
                    String locality = fromLocation.get(0).getLocality();
                    String adminArea = fromLocation.get(0).getAdminArea();
                    String countryName = fromLocation.get(0).getCountryName();
                    postalCode = fromLocation.get(0).getPostalCode();
                    String featureName = fromLocation.get(0).getFeatureName();
                    String subLocality = fromLocation.get(0).getSubLocality();
                    buildStreetAddress(addressLine, featureName);
                    // Cleaning runs after the build step, so it acts on the assembled street text.
                    streetAddress = cleanAddress(streetAddress);
                    String[] localityParts = {subLocality, locality};
                    String[] regionParts = {adminArea, countryName};
                    buildLocalityAddress(localityParts);
                    buildRegionAddress(regionParts);
                    localityAddress = cleanAddress(localityAddress);
                    regionAddress = cleanAddress(regionAddress);
                    localityAddress.length();
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "Unable connect to Geocoder", e);
        }
        // A copy is emitted so the receiver does not share the routeList instance.
        emitter.emit(new ArrayList<>(routeList));
        emitter.complete();
    }

    private void applyEditModeState() {
        String mode = this.actionMode;
        // Only edit mode "E" changes state. isMobileUpdate picks the OTP rules over the verify
        // rules, and the edit button is then disabled in both cases.
        if (mode != null && mode.equalsIgnoreCase("E")) {
            if (isMobileUpdate) {
                applyOtpState();
            } else {
                applyVerifyState();
            }
            editModeButton.setEnabled(false);
        }
    }

    private boolean validateForm() {
        // Both coordinates must be nonzero before any other check runs. Parsing fails with
        // NumberFormatException if either view holds non-numeric text.
        if (Double.parseDouble(latitudeView.getText().toString()) != 0.0 && Double.parseDouble(longitudeView.getText().toString()) != 0.0) {
            // Checks run in a fixed order: barcode missing, barcode not validated, GST pending,
            // images, then PAN. The first failure shows its own snackbar and stops.
            if (barCodeFab.getVisibility() == View.VISIBLE && barcodeValue.equalsIgnoreCase("") && qrCodeValue.equalsIgnoreCase("")
                    && barcodeInput.getTag().toString().equalsIgnoreCase("Y")) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.check_barcode), Snackbar.LENGTH_LONG);
                return false;
            }
            if (barCodeFab.getVisibility() == View.VISIBLE && !barcodeInput.getText().toString().equalsIgnoreCase("") && !isBarcodeValidated
                    && barcodeInput.getTag().toString().equalsIgnoreCase("Y")) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.validate_barcode), Snackbar.LENGTH_LONG);
                return false;
            }
            // Tag "Y" means a GST number is still awaiting validation. Three characters or fewer
            // count as no GST entered, so saving is allowed.
            if (gstValidateButton.getTag().equals("Y") && gstInput.getText().toString().length() > 3) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.check_gst_code), Snackbar.LENGTH_LONG);
                return false;
            }
            if (isImageCaptureMissing()) {
                return false;
            }
            if (isPanEnabled && panNoInput.getTag().toString().equalsIgnoreCase("Y")) {
                // The PAN result is returned as is, so PAN must stay the last check or later ones
                // would be skipped.
                return isValidPan(panNoInput.getText().toString());
            }
            return true;
        }
        SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_lat_lng),
                Snackbar.LENGTH_LONG);
        return false;
    }

    private void updateVerifyStateForExisting() {
        // Submitted OTP: locked orange. Not flagged verified and either no verified number or an
        // empty field: verify enabled (red). Any other case counts as verified and is locked
        // green.
        if (appConfig.isOtpSubmitted(prefs.getPreference("PREF_SALESMANCODE"), outletCode)) {
            otpButton.setText(getString(R.string.otp_submitted));
            otpButton.setEnabled(false);
            mobileInput.setEnabled(false);
            otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.custom_btn_orange));
        } else if (!"Y".equalsIgnoreCase(retailerRecord.getVerifiedFlag())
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

    private void onResendOtpClick(String mobile, View view) {
        // Resend greys out and disables its own link and the submit button until the timer runs;
        // the OTP input stays editable.
        resetOtpViews();
        resendOtp(mobile);
        resendOtpText.setTextColor(Color.parseColor("#aaaaaa"));
        otpSubmitButton.setEnabled(false);
        otpInput.setEnabled(true);
        resendOtpText.setEnabled(false);
        startResendTimer();
    }

    private void applyVerifyState() {
        // Existing outlets with a code use the existing-outlet rules. Everything else goes to the
        // new-outlet path, which does nothing unless isNewOutlet is set and a code is present.
        if (!isNewOutlet) {
            String code = this.outletCode;
            if (code != null && !code.isEmpty()) {
                updateVerifyStateForExisting();
                return;
            }
        }
        updateVerifyStateForNew();
    }

    private void onOtpValidated(String response, boolean success) {
        hideOtpProgress();
        if (success) {
            // A successful call still needs the literal response "true" (any case) to count as
            // verified; any other body asks for the OTP again.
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

    private void updateVerifyStateForNew() {
        if (isNewOutlet) {
            String code = this.outletCode;
            if (code != null && !code.isEmpty()) {
                // A stored OTP verification for this outlet code locks the field. Otherwise red
                // verify is shown only when neither the record flag nor verifiedMobile marks it
                // verified.
                if (!appConfig.getOtpDetails(this.outletCode).getOtpVerified().isEmpty()) {
                    otpButton.setText(getString(R.string.otp_submitted));
                    mobileInput.setEnabled(false);
                    otpButton.setEnabled(false);
                    otpButton.setBackground(ContextCompat.getDrawable(getContext(),
                            R.drawable.custom_btn_orange));
                } else if (!"Y".equalsIgnoreCase(retailerRecord.getVerifiedFlag()) && verifiedMobile.isEmpty()) {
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

    private void onOtpDialogClose(View view) {
        otpDialog.dismiss();
    }

    private void applyOtpState() {
        // Same routing as applyVerifyState, but using the OTP-state variants.
        if (!isNewOutlet) {
            String code = this.outletCode;
            if (code != null && !code.isEmpty()) {
                updateOtpStateForExisting();
                return;
            }
        }
        updateOtpStateForNew();
    }
}
