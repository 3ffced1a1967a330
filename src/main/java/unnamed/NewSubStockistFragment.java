/*
 * Captures or edits a sub-stockist customer record. An io-thread load fills the stockist, channel,
 * state and route data, then cascading spinners and form fields are set up on the main thread. On
 * save, the inputs are validated and a CustomerRecord is built, which is either written to the
 * local database or handed to a questions screen. Optional OTP verification of the mobile number
 * goes through DataSyncManager and comes back in onResult. Location fixes fill the coordinate
 * labels and feed a background reverse-geocode that fills the address fields. Every edit and
 * selection calls updateProgress, and the retailer field is the shared working record that
 * loading, saving and state saving all read and replace.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.StockistInfo;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.activity.result.ActivityResult;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Implements several callback interfaces so that location fixes, server replies for OTP requests
 * and validation, picked image Uris and launched-activity results all return to this one fragment,
 * which routes each by request type or request code.
 */
public class NewSubStockistFragment extends BaseFragment implements View.OnClickListener, LocationCallback, DataSyncManager.ResultCallback, UriPickerTask.Listener, IntentLauncher.ResultListener {

    private static final String TAG = NewSubStockistFragment.class.getSimpleName();
    /**
     * Stockist code picked in the stockist spinner. A non-zero position reads the stockist one
     * entry before that position; position 0 leaves the previous value.
     */
    String selectedStockistCode;
    /**
     * Set by setupSpinnerAndValidation only for ISR users whose user-defined form names include
     * the SubStockiestForm config value. When true, the save button reads Next, and saving opens
     * the questions screen instead of writing the record here.
     */
    boolean subStockistFormFlag = false;
    String address1Cache = "";
    String address2Cache = "";
    String address3Cache = "";
    /**
     * Last geocoder result. It is written on the io thread by fetchAddressInBackground and again
     * on the main thread by onAddressesFetched and applyAddresses.
     */
    List<Address> gAddresses = new ArrayList<>();
    ImageView chooseImageButton;
    private Spinner channelSpinner, subChannelSpinner, groupSpinner, classSpinner, routeSpinner, stockistSpinner, stateSpinner;
    private RadioGroup registerRadioGroup, gstRadioGroup;
    private ImageView userImageView, profileImage, fetchLocationButton;
    private RadioButton normalRadio, compositeRadio;
    private LinearLayout gstLayout;
    private EditText phoneEdit, retailerNameEdit, mobileEdit, tinEdit, panNoEdit, zipEdit, address2Edit, address3Edit, gstNoEdit, addressEdit;
    private Button resetButton, saveButton, verifyButton;
    private View stockistLayout;
    private RadioButton gstRegisteredRadio, gstUnregisteredRadio;
    private TextInputLayout panInputLayout;
    private TextView longitudeText, latitudeText, contactPersonEdit;
    /**
     * Main-looper handler that posts the delayed hide of the OTP info text. A fresh one is created
     * on every showOtpInfo call.
     */
    private Handler uiHandler;
    /**
     * OTP dialog views. They are assigned each time showOtpDialog builds a new dialog and are
     * shared with the countdown timer and the OTP callbacks.
     */
    private ArcProgress otpProgress;
    private EditText otpEdit;
    private TextView resendText, otpInfoText;
    private Button cancelOtpButton;
    /**
     * Countdown shown in the OTP dialog. It is cancelled before every restart and in onDestroy, so
     * at most one is ticking.
     */
    private CountDownTimer otpTimer;
    private Dialog imageDialog, otpDialog;

    /**
     * Mobile number already known as verified for the record being edited. When it is non-empty,
     * the edit flows lock the mobile field and show the Verified state instead of offering
     * verification.
     */
    private String mobileNoCache = "";
    /**
     * Bundle passed to onCreate. It is replayed by restoreState only after the background load,
     * because the spinner positions it holds need filled adapters first.
     */
    private Bundle savedInstanceArgs;
    private ArrayList<String> stockistNames = new ArrayList<>();
    private ProductDbHelper dataService;

    /**
     * Codes of the current spinner selections, copied into the record by applyCodes and
     * onSaveInstanceState. gstStateCode is the distributor's state code from the background load,
     * used to prefill the start of a GST number and to check it.
     */
    private String channelCode, subChannelCode, groupCode, classCode, gstStateCode, routeCode, routeName;
    private String selectedStateCode = "";
    private List<String> channelNames = new ArrayList<>();
    private List<String> gstStateNames = new ArrayList<>();
    private List<String> classNames = new ArrayList<>();
    /**
     * Route rows sorted by route name. routeSpinner is built from this list in the same order with
     * no placeholder, so a spinner position indexes it directly.
     */
    private List<CustomerRecord> retailers = new ArrayList<>();
    private List<String> groupNames = new ArrayList<>();
    private List<String> subChannelNames = new ArrayList<>();
    /**
     * Rows behind the channel, class, group and sub-channel spinners. Any inserted 'choose'
     * placeholder sits at index 0 with code "0", so a spinner position always indexes the matching
     * list.
     */
    private List<RetailerCategory> channels = new ArrayList<>();
    private List<RetailerCategory> classes = new ArrayList<>();
    private List<RetailerCategory> groups = new ArrayList<>();
    private List<RetailerCategory> subChannels = new ArrayList<>();
    /**
     * State rows behind stateSpinner. A placeholder is always prepended, so position 0 is never a
     * real state.
     */
    private List<GstStateRecord> gstStates = new ArrayList<>();
    /**
     * "R" when GST registered and "U" when unregistered; saved as the record's GST type.
     */
    private String gstTypeCode = "R";
    /**
     * Drives the GST layout, the extra progress step and whether validateForm checks the GST and
     * PAN instead of the coordinates.
     */
    private boolean gstRegistered = false;
    /**
     * True while the PAN field holds text. validateGst then also requires the PAN to match the GST
     * number, and the unregistered path in validateForm checks the PAN.
     */
    private boolean panRequired = false;
    /**
     * Spinner positions saved in the bundle by onSaveInstanceState and read back by restoreState.
     */
    private int savedChannelPos = 0, savedSubChannelPos = 0, savedGroupPos = 0, savedClassPos = 0, savedSubStockistPos = 0;
    private int routePosition;
    private String selectedChannelCode = "";
    private PreferenceManager prefs;
    /**
     * Code of an existing record, taken from the retailerCode argument. A non-empty value switches
     * the screen to loading, modifying and re-saving that record.
     */
    private String retailerCodeArg = "";
    private List<StockistInfo> stockists = new ArrayList<>();
    private boolean locationReceived = false;
    private boolean multiImageMode = false;
    /**
     * True when the RouteSelection config is Y. Then the route spinner is shown, validated and
     * counted in progress; otherwise the route is looked up once in initViews.
     */
    private boolean routeEnabled;
    /**
     * False when DistrStateCode config is Y, which locks the state spinner on the distributor's
     * state.
     */
    private boolean stateSpinnerEnabled = true;
    private String postalCodeFromGeo = "";
    /**
     * True when the NewOutletOTPValidation config is Y. It shows the Verify button and makes an
     * unverified mobile block saving.
     */
    private boolean otpEnabled = false;
    /**
     * From RetailerEditVerifiedMobileNo config. It allows re-verifying the mobile of an edited
     * record that has no cached verified number.
     */
    private boolean verifiedMobileEditable = false;
    /**
     * "Y" once an OTP is accepted or a record is bound as verified. It is set to "N" at build time
     * if still empty and stored as the record's OtpVerified value.
     */
    private String verifyStatus = "";
    /**
     * Number of location fixes received. fetchLocation refuses to geocode while it is zero.
     */
    private int locationFixCount = 0;
    private CustomerRecord retailer;
    private String retailerCode = "";
    /**
     * "N" by default. onViewCreated sets it to the open mode for R, E and Y. "Y" or "Z" makes
     * onResume rebind the record read-only, and the value is sent as displayMode in the OTP
     * request.
     */
    private String sharedFlag = "N";
    private boolean gstAutofilled = false;
    private String customerType = "";
    /**
     * Mode from the isFlag argument. "E" is edit, "R" re-open, and "Y" shows the record read-only;
     * checkMappingAndProceed and applySharedFlagAndLocation branch on it.
     */
    private String openMode = "";
    /**
     * From RetailerEditAllFields config. When false, edit mode disables all fields except possibly
     * the mobile, and save only records the mobile and location.
     */
    private boolean editAllFields = true;
    private String createdDate = "";
    /**
     * Images collected for the record. It starts empty in onCreate and is replaced by the stored
     * images when an existing record is loaded; captures append to it.
     */
    private List<CustomerImage> retailerImages;
    private RelativeLayout rootLayout;
    /**
     * Output target of the camera capture. onImageSelected encodes from these two fields after
     * request 100.
     */
    private Uri photoUri;
    private File photoFile;
    /**
     * Subscriptions for background work, all disposed in onDestroy.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
    private Dialog fetchingDialog;
    /**
     * Required and maximum number of photos. onResume refreshes it from the subdphotolimit config,
     * with 0 or an unparsable value giving 1.
     */
    private int maxPhotoCount = 1;
    private ArcProgress progressArc;
    private SfaLocationTracker locationTracker;
    private Location lastLocation;
    /**
     * Launchers created in onViewCreated. The Uri launcher serves both the system camera (request
     * 100) and the gallery (request 2); the Intent launcher serves the custom camera (request
     * 1000).
     */
    private ActivityLauncher<Uri, Boolean> cameraCaptureLauncher;
    private ActivityLauncher<Intent, ActivityResult> photoLauncher;
    private NestedScrollView scrollContainer;

    /**
     * Asks the server to send an OTP to the given number, passing parallel name and value arrays.
     * Each name pairs with the value at the same index, so both arrays must keep the same length
     * and order. The reply comes back to onResult tagged CUSTOMER_OTP_REF.
     */
    private void requestOtp(String mobileNo) {

        String cmpCode = prefs.getString("PREF_CMP_CODE");
        String distCode = prefs.getString("PREF_DISTRCODE");
        String distrSalesmanCode = prefs.getString("PREF_SALESMANCODE");
        String customerName = retailerNameEdit.getText().toString();

        String customerNumber = mobileNo;
        // Route code chosen via routeSpinner, or looked up in initViews when route selection is
        // off.
        String routeCode = this.routeCode;
        String routeDate = DateUtils.today();
        String authToken = prefs.getString("pref_auth_token");
        String cmdMode = "redirect";

        String cmdType = "getsms";

        // The current shared flag (N, R, E, Y or Z) is sent as the display mode.
        String displayMode = sharedFlag;
        String userCode = prefs.getString("pref_user_code");
        String[] parameters = new String[]{"cmpCode", "distrCode", "distrSalesmanCode", "customerName", "mobileNo", "routeCode", "refDate", "displayMode", "userCode"};
        String[] values = new String[]{cmpCode, distCode, distrSalesmanCode, customerName, customerNumber, routeCode, routeDate, displayMode, userCode};
        DataSyncManager.getInstance().requestLoginOtp(authToken, cmdMode, cmdType, parameters, values,
                this, DownloadConstants.RequestType.CUSTOMER_OTP_REF);
    }

    /**
     * For ISR users, finds the stockist whose code equals the loaded record's distributor code and
     * rebuilds the locked stockist spinner at that index. Each match rebuilds the spinner, so with
     * duplicate codes the last match wins; with none, the spinner stays as onRetailerLoaded left
     * it.
     */
    private void selectOwnStockist() {
        if (prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
            for (int i = 0; i < stockists.size(); i++) {
                if (stockists.get(i).getStockistCode().equalsIgnoreCase(retailer.getDistrCode())) {
                    stockists.get(i).getStockistCode();
                    loadStockistSpinner(i);
                }
            }
        }
    }

    private void showRetailerNotMappedWarning() {
        MessageUtils.showWarningDialog(getContext(), getResources().getString(R.string.warning), getResources().getString(R.string.retailer_code_is_not_mapped));
    }

    /**
     * Rebuilds the stockist spinner from the stockist list with no placeholder, selects position i
     * and disables it, so the stockist cannot be changed by hand. Any exception is only logged.
     */
    private void loadStockistSpinner(int i) {
        try {
            stockistNames.clear();
            stockistNames = new ArrayList<String>();
            for (int k = 0; k < stockists.size(); k++) {
                stockistNames.add(stockists.get(k).getSuperStockistName());
            }

            ArrayAdapter<String> dataAdapterStockist = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item,
                    stockistNames);

            // Drop down layout style - list view with radio button
            dataAdapterStockist
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            stockistSpinner.setAdapter(dataAdapterStockist);
            stockistSpinner.setSelection(i);
            stockistSpinner.setEnabled(false);
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "loadStockistSpinner:Exception- " + e.getMessage());
        }
    }

    /**
     * Returns the form to a blank new record. Spinners go to position 0, text, errors, focus and
     * images are cleared, verification is reopened when shown, and the cached codes and flags are
     * reset.
     */
    private void resetForm() {
        channelSpinner.setSelection(0);
        groupSpinner.setSelection(0);
        classSpinner.setSelection(0);
        subChannelSpinner.setSelection(0);
        routeSpinner.setSelection(0);

        retailerNameEdit.setText("");
        contactPersonEdit.setText("");
        phoneEdit.setText("");
        mobileEdit.setText("");
        mobileEdit.setError(null);
        mobileEdit.clearFocus();
        addressEdit.setText("");
        address2Edit.setText("");
        address3Edit.setText("");
        tinEdit.setText("");
        zipEdit.setText("");
        zipEdit.clearFocus();
        gstNoEdit.setText("");
        panNoEdit.setText("");
        panNoEdit.setError(null);
        panNoEdit.clearFocus();
        // Empties the shared capture buffer so addCapturedImage has nothing left from an earlier
        // capture.
        SalesHelper.getInstance().setImageBase64("");
        userImageView.setImageResource(R.drawable.shop);
        profileImage.setImageResource(R.drawable.tab);
        if (SalesHelper.getInstance().getRetailerImageList() != null) {
            SalesHelper.getInstance().getRetailerImageList().clear();
        }

        // Only a visible Verify button (OTP on) is put back to its unverified look.
        if (verifyButton.getVisibility() == View.VISIBLE) {
            verifyButton.setText(getString(R.string.verify));
            verifyButton.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.tertiary));
            verifyButton.setEnabled(true);
            mobileEdit.setEnabled(true);
        }

        address3Cache = "";
        address2Cache = "";
        address1Cache = "";
        postalCodeFromGeo = "";
        channelCode = "";
        subChannelCode = "";
        groupCode = "";
        classCode = "";
        selectedStateCode = "";
        retailerCode = "";
        sharedFlag = "N";
        retailerCodeArg = "";
        // Binding a fresh record re-enables every field at full opacity and resets the GST radios
        // and layout.
        retailer = new CustomerRecord();
        bindRetailerToForm(retailer, true, 1.0f);
    }

    /**
     * Loads sub-channels for the distributor and channel and installs them. The 'choose'
     * placeholder (code "0") is inserted only when there are zero rows or more than one, so a lone
     * sub-channel is the only entry. For example, 1 row gives [row] and 3 rows give [placeholder,
     * r1, r2, r3]. It then selects the record's sub-channel and cascades to the group spinner.
     */
    private void loadSubChannelSpinner(String selectedChannelCode) {
        try {

            subChannelNames.clear();

            subChannels = dataService.loadSubChannelsForChannel(prefs.getString("PREF_DISTRCODE"), selectedChannelCode);
            RetailerCategory retailerCategory = new RetailerCategory();
            retailerCategory.setStrSubChannelName(getString(R.string.choose_subChannel));
            retailerCategory.setStrSubChannelCode("0");
            // A null result from the database is treated as an empty list.
            if (subChannels == null) {
                subChannels = new ArrayList<>();
            }
            if (!subChannels.isEmpty()) {
                if (subChannels.size() > 1) {
                    subChannels.add(0, retailerCategory);
                }
            }
            if (subChannels.isEmpty()) {
                subChannels.add(0, retailerCategory);
            }

            for (int i = 0; i < subChannels.size(); i++) {
                subChannelNames.add(subChannels.get(i).getStrSubChannelName());
            }


            ArrayAdapter<String> dataAdapterBrand = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item,
                    subChannelNames);

            // Drop down layout style - list view with radio button
            dataAdapterBrand
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            subChannelSpinner.setAdapter(dataAdapterBrand);

            // Matches trimmed codes ignoring case. On a match, the group spinner is loaded for the
            // current channel and that sub-channel; the record must be non-null, or the catch logs
            // the exception.
            for (int i = 0; i < subChannels.size(); i++) {
                if (subChannels.get(i).getStrSubChannelCode().trim().equalsIgnoreCase(retailer.getSubChannelCode().trim())) {
                    subChannelSpinner.setSelection(i);
                    loadGroupSpinner(channelCode, subChannels.get(i).getStrSubChannelCode());
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadSubChannelSpinner: " + e.getMessage(), e);
        }
    }

    /**
     * In multi-image mode a gallery-or-camera dialog is offered. Otherwise the camera opens only
     * while fewer than maxPhotoCount images exist; with a limit of 1 and one image already taken,
     * or with a null list, the snackbar is shown instead.
     */
    private void onChooseImage() {
        if (multiImageMode) {
            showCameraDialog();
        } else {
            if (retailerImages != null && retailerImages.size() < maxPhotoCount) {
                openCamera();
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.more_then) + " " + maxPhotoCount + " " + getResources().getString(R.string.image_not_allowed), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Reached from onResult when the OTP request reports failure. A non-null response still opens
     * the OTP dialog and shows the text through showOtpInfo with status false, which enables entry
     * and Cancel. A null response re-enables Verify and reports the number as already mapped.
     */
    private void handleOtpResponse(String response, boolean status) {
        if (response != null) {
            String mobNo = mobileEdit.getText().toString().trim();
            showOtpDialog(mobNo);

            // The dialog views exist only after showOtpDialog has built a dialog, so the message
            // is skipped while they are null.
            if (otpInfoText != null && otpProgress != null) {
                showOtpInfo(otpInfoText, response, status);

                otpProgress.setVisibility(View.GONE);
            }
        } else {
            verifyButton.setEnabled(true);
            MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.mobile_num_already_mapped_sub_stockiest), Snackbar.LENGTH_LONG);

        }
    }

    /**
     * Counts comma characters; for example "a, b, c" gives 2. The geocode step uses it to decide
     * whether to cut a long address line at its third comma.
     */
    private int countCommas(String addressLine) {
        int n = 0;
        for (int i = 0; i < addressLine.length(); i++)
            if (addressLine.charAt(i) == ',')
                n++;
        return n;
    }

    /**
     * Starts or restarts the OTP countdown. The OTPTimer config gives minutes (default 2), and the
     * arc ticks once per second. For example, "3" gives 180000 ms, an arc maximum of 180, and
     * progress counting down from 180. When it ends, entry is disabled and Resend and Cancel
     * become usable.
     */
    private void startOtpTimer() {
        otpProgress.setVisibility(View.VISIBLE);
        if (otpTimer != null) {

            otpTimer.cancel();
        }
        String timerValue = dataService.lookupStringByKey("OTPTimer");
        long timer;
        if (timerValue != null && !timerValue.isEmpty()) {
            // A non-numeric config value makes parseLong throw NumberFormatException here.
            timer = Long.parseLong(timerValue);
        } else {
            timer = 2;
        }
        long time = timer * 60 * 1000;
        // The cast binds to time before the division, so the maximum is whole seconds; for example
        // 120000 gives 120.
        otpProgress.setMax((int) time / 1000);
        otpTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Progress is the number of whole seconds left.
                otpProgress.setProgress((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // After expiry the typed OTP can no longer be changed; the user must resend or
                // cancel.
                otpEdit.setEnabled(false);
                resendText.setEnabled(true);
                resendText.setTextColor(Color.parseColor("#ff0000"));
                otpProgress.setVisibility(View.GONE);
                cancelOtpButton.setEnabled(true);
                otpInfoText.setVisibility(View.GONE);
            }

        }.start();
    }

    /**
     * Prepares an output Uri and starts a capture. On API 24 and up, the Uri is a FileProvider Uri
     * over a new file from SalesHelper; earlier releases get a Uri from SalesHelper directly. If
     * some installed app handles image capture, the system camera runs with request 100; otherwise
     * the custom camera activity runs with request 1000.
     */
    private void openCamera() {
        boolean camAvail = hasCamera(getSFAFragmentActivity());
        if (camAvail) {
            Intent cameraActivity = new Intent(getActivity(), CustomCameraActivity.class);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoFile = SalesHelper.getInstance().createImageFile(1);
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for this authority.
                photoUri = FileProvider.getUriForFile(getSFAFragmentActivity(), getSFAFragmentActivity().getPackageName() + ".fileprovider", photoFile);

                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                SalesHelper.getInstance().logVerbose(TAG, "onClick: " + photoUri.toString());

            } else {
                photoUri = SalesHelper.getInstance().createImageUri(1);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            }

            // resolveActivity returns null when no installed app handles image capture, and in
            // that case the custom camera screen is opened instead.
            if (takePictureIntent.resolveActivity(getSFAFragmentActivity().getPackageManager()) != null) {
                cameraCaptureLauncher.launch(photoUri, 100, this);
            } else {

                photoLauncher.launch(cameraActivity, 1000, this);
            }
        } else {

            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, "Device not supporting camera", Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Read-only edit mode disables every input. The exception is that when verified mobiles may be
     * edited and no verified number is cached, the mobile field is re-enabled so it can be
     * verified.
     */
    private void disableFields() {
        chooseImageButton.setEnabled(false);
        routeSpinner.setEnabled(false);
        stockistSpinner.setEnabled(false);
        stateSpinner.setEnabled(false);
        channelSpinner.setEnabled(false);
        subChannelSpinner.setEnabled(false);
        groupSpinner.setEnabled(false);
        classSpinner.setEnabled(false);
        fetchLocationButton.setEnabled(false);
        retailerNameEdit.setEnabled(false);
        contactPersonEdit.setEnabled(false);
        phoneEdit.setEnabled(false);
        addressEdit.setEnabled(false);
        address2Edit.setEnabled(false);
        address3Edit.setEnabled(false);
        tinEdit.setEnabled(false);
        zipEdit.setEnabled(false);
        stateSpinner.setEnabled(false);
        registerRadioGroup.setEnabled(false);
        gstNoEdit.setEnabled(false);
        mobileEdit.setEnabled(false);
        gstRadioGroup.setEnabled(false);
        panNoEdit.setEnabled(false);
        gstRegisteredRadio.setEnabled(false);
        gstUnregisteredRadio.setEnabled(false);
        normalRadio.setEnabled(false);
        compositeRadio.setEnabled(false);
        if (verifiedMobileEditable && mobileNoCache.isEmpty()) {
            mobileEdit.setEnabled(true);
        }
    }

    /**
     * Builds a non-cancelable OTP dialog, binds its views into the shared fields, starts the
     * countdown and shows it. If a dialog is already showing it returns at once, so repeated
     * replies neither stack dialogs nor restart the timer.
     */
    private void showOtpDialog(String mobileNo) {

        if (otpDialog != null && otpDialog.isShowing()) {
            return;
        }
        otpDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.setCancelable(false);
        otpDialog.setContentView(R.layout.otp_dialog_layout);

        otpEdit = (EditText) otpDialog.findViewById(R.id.otp_no);
        resendText = (TextView) otpDialog.findViewById(R.id.resend_msg);
        otpInfoText = (TextView) otpDialog.findViewById(R.id.otp_send_info_msg_txt);
        cancelOtpButton = (Button) otpDialog.findViewById(R.id.alert_cancel_btn);
        Button okButton = (Button) otpDialog.findViewById(R.id.alert_ok_btn);
        otpProgress = (ArcProgress) otpDialog.findViewById(R.id.otparcProgress);

        // Resend and Cancel start disabled; the timer's finish or a failure message from
        // showOtpInfo enables them.
        resendText.setEnabled(false);
        cancelOtpButton.setEnabled(false);
        verifyButton.setEnabled(true);
        startOtpTimer();

        // The mobile number captured when the dialog was built is the one a resend targets, even
        // if the field has changed since.
        resendText.setOnClickListener(view -> onResendOtp(mobileNo, view));
        cancelOtpButton.setOnClickListener(view -> onCancelOtp(view));
        okButton.setOnClickListener(view -> onOtpSubmit(view));

        if (otpDialog != null) {
            if (!otpDialog.isShowing()) {
                otpDialog.show();
            }
        }
    }

    /**
     * When the NewOutlet config is Y, app settings can lock the channel and sub-channel spinners
     * and can unlock the group spinner. It runs after loading a record in R or E mode.
     */
    private void applyNewOutletRestrictions() {
        if ("Y".equalsIgnoreCase(dataService.lookupStringByKey("NewOutlet")) && AppUtils.getInstance().isNewOutletChannelEditDisabled(getActivity())) {
            channelSpinner.setEnabled(false);
            subChannelSpinner.setEnabled(false);
        }
        if ("Y".equalsIgnoreCase(dataService.lookupStringByKey("NewOutlet")) && AppUtils.getInstance().isNewOutletGroupEditable(getActivity())) {
            groupSpinner.setEnabled(true);
        }
    }

    /**
     * Starts the address lookup only with network access and at least one location fix, passing
     * the most recent fix. Otherwise a snackbar names the missing condition and nothing else
     * happens.
     */
    private void fetchLocation() {

        if (getSFAFragmentActivity() != null) {
            boolean conn = SalesHelper.isNetworkAvailable(getSFAFragmentActivity());
            if (conn) {
                if (locationFixCount > 0) {

                    showGeocodingDialog(lastLocation);

                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.location_err), Snackbar.LENGTH_LONG);
                }
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * this method is used to validate PAN Number
     */
    private boolean validatePan(String panNumber) {
        // Accepts only a string that matches the panPattern resource and is exactly 10 characters
        // long. Otherwise the PAN error is shown and false is returned; the length check applies
        // whatever the pattern allows.
        Pattern pattern = Pattern.compile(getResources().getString(R.string.panPattern));
        Matcher m = pattern.matcher(panNumber);
        if (m.matches() && panNumber.length() == 10) {
            SalesHelper.getInstance().logDebug("Matching", "Yes");
            return true;
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_Pan), Snackbar.LENGTH_LONG);
            return false;
        }
    }

    /**
     * Synchronously asks the Geocoder for one address on the caller's thread and stores its postal
     * code. Null locations and non-positive latitudes are skipped. Any failure, including an empty
     * result list where get(0) throws, is logged, and the previous postal code is left in place.
     */
    private void reverseGeocodePostal(Location location) {
        try {
            Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
            if (location != null) {
                if (location.getLatitude() > 0) {
                    List<Address> addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    postalCodeFromGeo = addresses.get(0).getPostalCode();
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "Unable connect to Geocoder", e);
        }
    }

    /**
     * Runs after the background load, once the spinners have adapters. A saved bundle restores the
     * record from the same place onSaveInstanceState put it and reapplies the saved positions.
     * Without a bundle, an existing record code restores from the loaded record; otherwise the
     * positions stored on the current record are used.
     */
    private void restoreState(Bundle saveInstanceState) {
        if (saveInstanceState != null) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion < Build.VERSION_CODES.N) {
                // Uses the current record's class as the parcel type, which relies on
                // onViewCreatedInit having created a record.
                retailer = SalesHelper.getParcelableCompat(saveInstanceState, "key", retailer.getClass());
            } else {
                retailer = (CustomerRecord) prefs.getObject("pref_newRetailerObject");
            }
            // Images come back from SalesHelper, where onSaveInstanceState stored them.
            retailerImages = SalesHelper.getInstance().getRetailerImageList();
            savedChannelPos = saveInstanceState.getInt("channelposition");
            savedSubChannelPos = saveInstanceState.getInt("subchannelposition");
            savedGroupPos = saveInstanceState.getInt("groupposition");
            savedClassPos = saveInstanceState.getInt("classposition");
            savedSubStockistPos = saveInstanceState.getInt("subStockistposition");
            routePosition = saveInstanceState.getInt("spinRoutePosition");
            channelSpinner.setSelection(savedChannelPos);
            groupSpinner.setSelection(savedGroupPos);
            classSpinner.setSelection(savedClassPos);
            stockistSpinner.setSelection(savedSubStockistPos);
            populateFields(retailer);
            // The background image is reset while the user photo is left as the view shows it.
            profileImage.setImageResource(R.drawable.tab);

        } else {
            if (retailerCodeArg != null && !retailerCodeArg.isEmpty()) {
                restoreFormFromRetailer();
            } else {
                // restore the drop downs from the stored retailer
                channelSpinner.setSelection(retailer.getSpinChannelCount());
                stockistSpinner.setSelection(retailer.getSpinSubStockistCount());
                routeSpinner.setSelection(retailer.getSpinRoutePosition());
                populateFields(retailer);


                // The first stored image becomes the circular user photo; with none, the default
                // shop picture is shown.
                if (retailerImages != null && !retailerImages.isEmpty()) {
                    showBase64Image(retailerImages.get(0).getImage());
                } else {
                    userImageView.setImageResource(R.drawable.shop);
                }
            }
        }
    }

    /**
     * Removes every match of the url_pattern resource, ignoring case, and trims the result. Each
     * match is removed with String.replace, so all copies of that text go at once, while the
     * matcher keeps scanning the original input.
     */
    private String removeUrls(String message) {
        String urlPattern = getString(R.string.url_pattern);
        Pattern patt = Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = patt.matcher(message);
        int i = 0;
        while (matcher.find()) {
            message = message.replace(matcher.group(), "").trim();
            i++;
        }
        return message;
    }

    /**
     * Makes a code from the given prefix plus epoch seconds; for example, prefix "S01" at
     * 1234567890123 ms gives "S011234567890". A shared record outside edit or re-open mode always
     * gets a fresh code. Otherwise a non-empty retailerCodeArg is reused and the fresh code is
     * only a fallback.
     */
    private String buildRetailerCode(String distrCode) {
        String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        if (!sharedFlag.equalsIgnoreCase("N")
                && (openMode == null || !openMode.equalsIgnoreCase("E"))
                && (openMode == null || !openMode.equalsIgnoreCase("R"))) {
            return distrCode + timestamp;
        }
        return retailerCodeArg != null && !retailerCodeArg.isEmpty() ? retailerCodeArg : distrCode + timestamp;
    }

    // Total progress steps for ISR users, depending on GST registration and route selection.
    private double maxProgressSteps() {
        boolean gstRegisteredValue = gstRegistered;
        // The total is 15 with GST registration and route selection, 14 when exactly one holds,
        // and 13 when neither does, because the GST number and the route each add one countable
        // step.
        return gstRegisteredValue && routeEnabled ? 15 : !gstRegisteredValue && routeEnabled || gstRegisteredValue ? 14 : 13;
    }

    /**
     * In restricted edit mode only the mobile is checked: it must be present, at least 10
     * characters, and verified when OTP is on. A verified number is then saved with the location
     * before leaving the screen. All other modes run the full validateForm before building and
     * saving.
     */
    private void onSaveClicked() {
        if (!editAllFields && openMode != null && openMode.equalsIgnoreCase("E")) {
            int limit = mobileEdit.getText().toString().length();
            if (mobileEdit.getText().toString().length() == 0) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_mobile_number), Snackbar.LENGTH_SHORT);
            } else if (limit < 10) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_valid_mobile_num), Snackbar.LENGTH_SHORT);
            } else if (otpEnabled && !verifyButton.getText().toString().equalsIgnoreCase(getString(R.string.verified)) && retailer.getOtpVerified().isEmpty() && !"Y".equalsIgnoreCase(retailer.getVerifiedFlag())) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.verify_mobile_number), Snackbar.LENGTH_SHORT);
            } else {
                if (otpEnabled && verifyButton.getText().toString().equalsIgnoreCase(getString(R.string.verified))) {
                    // Fills postalCodeFromGeo synchronously so the location row gets the current
                    // postal code.
                    reverseGeocodePostal(lastLocation);
                    // Without a fix, the coordinates shown on screen are used as text.
                    dataService.saveCustomerLocation(prefs.getString("PREF_ROUTECODE"), retailerCodeArg, lastLocation != null ? String.valueOf(lastLocation.getLatitude()) : latitudeText.getText().toString(), lastLocation != null ? String.valueOf(lastLocation.getLongitude()) : longitudeText.getText().toString(), postalCodeFromGeo, mobileEdit.getText().toString(), "M");
                    FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_SUB_STOCKIEST);
                } else {
                    FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_SUB_STOCKIEST);
                }
            }
        } else if (validateForm()) {
            buildAndSaveRetailer();
            // Verify and the mobile field are re-enabled after a save attempt.
            verifyButton.setEnabled(true);
            mobileEdit.setEnabled(true);
        }
    }

    /**
     * Adds one per non-empty address line, zip and PAN, plus the GST number when registered, to
     * the count passed in. For example, a count of 5 with three address lines and a zip gives 9.
     */
    private int countFilledFields(int count) {
        if (addressEdit.length() > 0) {
            count++;
        }
        if (address2Edit.length() > 0) {
            count++;
        }
        if (address3Edit.length() > 0) {
            count++;
        }
        if (zipEdit.length() > 0) {
            count++;
        }
        if (panNoEdit.length() > 0) {
            count++;
        }
        if (gstRegistered) {
            if (gstNoEdit.length() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Shows an OTP message in the dialog. With status false it also enables OTP entry and Cancel.
     * With status true the text is set only when the view is not visible, then hidden after 200
     * seconds. An earlier handler first hides the view, so a repeat call with status true shows
     * the new text.
     */
    private void showOtpInfo(TextView textView, String otpSendMsg, boolean status) {

        if (uiHandler != null) {
            uiHandler = null;
            textView.setVisibility(View.GONE);
        }

        uiHandler = new Handler(Looper.getMainLooper());

        if (!status) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(SalesHelper.fromHtmlText(otpSendMsg));
            cancelOtpButton.setEnabled(true);
            otpEdit.setEnabled(true);
        } else {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(SalesHelper.fromHtmlText(otpSendMsg));
                // A hide posted on a previous handler still runs, because dropping the reference
                // does not remove posted callbacks.
                uiHandler.postDelayed(() -> hideView(textView), 200000);
            }
        }
    }

    /**
     * Checks a 15-character GST number against the gst_pattern resource. With no PAN entered, the
     * pattern is enough. With a PAN, the first two characters must equal the distributor state
     * code, and then validateGstAgainst checks the state and the PAN. For example,
     * "29ABCDE1234F1Z5" gives state "29" and embedded PAN "ABCDE1234F".
     */
    private boolean validateGst(String gstNo) {
        final String gstpattern = getResources().getString(R.string.gst_pattern);
        boolean valid = false;
        Pattern pattern = Pattern.compile(gstpattern);
        Matcher m = pattern.matcher(gstNo);
        if (m.matches() && gstNo.length() == 15) {
            if (!panRequired) {
                return true;
            }
            String pannumber = gstNo.substring(2, 12);
            String pan = panNoEdit.getText().toString();
            String gstStateCode = gstNo.substring(0, 2);

            if (gstStateCode.equalsIgnoreCase(this.gstStateCode)) {
                return validateGstAgainst(pan, pannumber, selectedStateCode);
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST_state), Snackbar.LENGTH_LONG);
            }
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST), Snackbar.LENGTH_LONG);
        }
        return valid;
    }

    /**
     * A null result dismisses the loading dialog and shows a no-data toast; any list goes on to
     * fill the fields.
     */
    private void onAddressesFetched(List<Address> addressList) {
        gAddresses = addressList;
        if (addressList == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            applyAddresses(addressList);
        }
    }

    /**
     * Hides the keyboard using the zip field's window token, which works whichever field has focus
     * in the same window.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(zipEdit.getWindowToken(), 0);
    }

    /**
     * When the NewOutlet config is Y, keeps only the channels whose code appears in the configured
     * defaults, in the original channel order. If none match, the full list stays. A code listed
     * twice among the defaults adds that channel twice.
     */
    private void filterChannelsByConfig() {
        try {
            if ("Y".equalsIgnoreCase(dataService.lookupStringByKey("NewOutlet"))) {
                String[] defaultChannels = AppUtils.getInstance().getDefaultChannels(getActivity());
                List<RetailerCategory> channelList = new ArrayList<>();
                for (RetailerCategory retailerCategory : channels) {
                    for (String defaultChannel : defaultChannels) {
                        if (retailerCategory.getStrChannelCode().equalsIgnoreCase(defaultChannel)) {
                            channelList.add(retailerCategory);
                        }
                    }
                }
                if (!channelList.isEmpty()) {
                    channels.clear();
                    channels.addAll(channelList);
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setClassNameBasedOnConfig: " + e.getMessage(), e);
        }
    }

    /**
     * Binds views, wires listeners and resolves the route. When route selection is off, the route
     * code comes from a lookup with "true" and, if that yields an empty string, a second lookup
     * with "false"; the route name is then looked up for that code.
     */
    private void initViews(View v) {
        bindTopViews(v);
        View layoutRoute = v.findViewById(R.id.layoutRoute);
        routeSpinner = (Spinner) v.findViewById(R.id.spinnerRoute);
        stockistLayout = v.findViewById(R.id.layoutStockist);
        bindFormViews(v);
        setupSpinnerAndValidation();
        chooseImageButton = (ImageView) v.findViewById(R.id.btn_choose_newretailer);
        profileImage = (ImageView) v.findViewById(R.id.profile_bg_img);
        // The labels start from the tracker's current coordinates before any fix arrives.
        String longitude = String.valueOf(locationTracker.getLongitude());
        String latitude = String.valueOf(locationTracker.getLatitude());
        if (!latitude.isEmpty()) {
            longitudeText.setText(longitude);
            latitudeText.setText(latitude);
        }
        setupListeners();
        setupSpinnerListeners();
        attachTextWatchers();
        setupEditorListeners();
        routeEnabled = dataService.lookupStringByKey("RouteSelection").equalsIgnoreCase("Y");
        if (routeEnabled) {
            layoutRoute.setVisibility(View.VISIBLE);
        } else {
            layoutRoute.setVisibility(View.GONE);
            String routeCode = dataService.lookupCodeByKeys(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), String.valueOf(true));
            this.routeCode = routeCode;
            // Only an empty string triggers the fallback lookup; a null result is kept.
            if (routeCode != null && routeCode.isEmpty()) {
                this.routeCode = dataService.lookupCodeByKeys(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), String.valueOf(false));
            }
            this.routeName = dataService.getRouteName(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), this.routeCode);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applyHints(v);
        }
    }

    /**
     * Selects the class whose name equals the configured default, ignoring case, with the last
     * match winning. loadClassSpinner calls it before applying the record's own class code, so a
     * stored class overrides the default.
     */
    private void setClassFromConfig() {
        try {
            if ("Y".equalsIgnoreCase(dataService.lookupStringByKey("NewOutlet"))) {
                String defaultClass = AppUtils.getInstance().getDefaultClass(getActivity());
                if (!defaultClass.isEmpty()) {
                    for (int i = 0; i < classes.size(); i++) {
                        if (classes.get(i).getStrClassName().equalsIgnoreCase(defaultClass)) {
                            classSpinner.setSelection(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setClassNameBasedOnConfig: " + e.getMessage(), e);
        }
    }

    private void bindTopViews(View v) {
        progressArc = (ArcProgress) v.findViewById(R.id.arc_progress1);
        scrollContainer = (NestedScrollView) v.findViewById(R.id.new_outlet_scroll);
        fetchLocationButton = (ImageView) v.findViewById(R.id.fetch_current_loc_img);
        gstRegisteredRadio = (RadioButton) v.findViewById(R.id.new_retailer_register_radio_btn);
        gstUnregisteredRadio = (RadioButton) v.findViewById(R.id.new_retailer_unregister_radio_btn);
        normalRadio = (RadioButton) v.findViewById(R.id.radio_normal_btn);
        compositeRadio = (RadioButton) v.findViewById(R.id.radio_composite_btn);
        gstLayout = (LinearLayout) v.findViewById(R.id.gst_user_type_lnlayout);
        registerRadioGroup = (RadioGroup) v.findViewById(R.id.new_retailer_register_unregister_radio_grp);
        gstRadioGroup = (RadioGroup) v.findViewById(R.id.select_gst_radio_grp);
        rootLayout = (RelativeLayout) v.findViewById(R.id.new_outlet_layout);
        stockistSpinner = (Spinner) v.findViewById(R.id.spinner_sub_stockist);
        stateSpinner = (Spinner) v.findViewById(R.id.spinner_state_code_newretailer);
        channelSpinner = (Spinner) v.findViewById(R.id.spinner_channel_newretailer);
        subChannelSpinner = (Spinner) v.findViewById(R.id.spinner_sub_channel_newretailer);
        groupSpinner = (Spinner) v.findViewById(R.id.spinner_group_newretailer);
        classSpinner = (Spinner) v.findViewById(R.id.spinner_class_newretailer);
        userImageView = (ImageView) v.findViewById(R.id.user_img);
        userImageView.setOnClickListener(this);
        // The GST block stays hidden until the registered radio is chosen or a registered record
        // is bound.
        gstLayout.setVisibility(View.GONE);
    }

    /**
     * Edit mode gives type E, re-open mode gives R, and any other mode keeps the stored customer
     * type, or N when there is none.
     */
    private void applyCustomerType(CustomerRecord customer) {
        if (openMode != null && openMode.equalsIgnoreCase("E")) {
            customer.setCustomerType("E");
        } else {
            if (openMode != null && openMode.equalsIgnoreCase("R")) {
                customer.setCustomerType("R");
            } else {
                if (customerType.isEmpty()) {
                    customer.setCustomerType("N");
                } else {
                    customer.setCustomerType(customerType);
                }
            }
        }
    }

    private void bindFormViews(View v) {
        retailerNameEdit = (EditText) v.findViewById(R.id.edt_retailer_name);
        contactPersonEdit = (TextView) v.findViewById(R.id.edt_contact_person_name);
        phoneEdit = (EditText) v.findViewById(R.id.edt_phone_number);
        mobileEdit = (EditText) v.findViewById(R.id.edt_mobile_no);
        addressEdit = (EditText) v.findViewById(R.id.edt_address);
        address2Edit = (EditText) v.findViewById(R.id.edt_address2);
        address3Edit = (EditText) v.findViewById(R.id.edt_address3);
        tinEdit = (EditText) v.findViewById(R.id.edt_tin);
        zipEdit = (EditText) v.findViewById(R.id.edt_zip);
        gstNoEdit = (EditText) v.findViewById(R.id.edt_gst_no);
        panNoEdit = (EditText) v.findViewById(R.id.edt_pan_no);
        verifyButton = (Button) v.findViewById(R.id.btnVerify);
        verifyButton.setOnClickListener(this);
        // Visibility depends on otpEnabled, which loadConfigFlags sets before initViews runs.
        setVerifyVisibility(verifyButton);
        latitudeText = (TextView) v.findViewById(R.id.latitude_txt);
        longitudeText = (TextView) v.findViewById(R.id.longitude_txt);
        resetButton = (Button) v.findViewById(R.id.btn_reset_newretailer);
        saveButton = (Button) v.findViewById(R.id.btn_save_newretailer);
    }

    /**
     * Stores the route rows. A null list ends loading with a toast; otherwise the spinners and
     * form are built.
     */
    private void onRetailersLoaded(List<CustomerRecord> routeRecord) {
        retailers = routeRecord;
        if (retailers == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            onRetailerLoaded(routeRecord);

        }
    }

    /**
     * Strips multi-line input and decides whether saving leads to a questions form. That happens
     * only for ISR users whose user-defined form list contains the SubStockiestForm name. The
     * stockist stored as selected is then preselected; failures such as no record for the stored
     * code are logged.
     */
    private void setupSpinnerAndValidation() {
        // Strip the multi-line flag from the text inputs
        retailerNameEdit.setRawInputType(retailerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Each of these takes retailerNameEdit's input type with the multi-line bit cleared.
        contactPersonEdit.setRawInputType(retailerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        addressEdit.setRawInputType(retailerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        address2Edit.setRawInputType(retailerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        address3Edit.setRawInputType(retailerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);


        String subStkFormUserName = dataService.lookupStringByKey("SubStockiestForm");

        if (!dataService.loadFormNames("m_user_define_form").isEmpty()) {
            for (String formName : dataService.loadFormNames("m_user_define_form")) {
                if (formName != null && formName.equalsIgnoreCase(subStkFormUserName) && prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
                    subStockistFormFlag = true;
                    break;
                }
            }
        }

        if (!dataService.loadFormNames("m_user_define_form").isEmpty()) {
            if (subStockistFormFlag) {
                // Next signals that another screen follows before the record is stored.
                saveButton.setText(getResources().getString(R.string.next));
            } else {
                saveButton.setText(getResources().getString(R.string.submit));
            }
        } else {
            saveButton.setText(getResources().getString(R.string.submit));
        }
        try {
            List<StockistInfo> salesRecords = prefs.getStockistList("pref_stockist");
            if (!prefs.getString("PREF_STOCKIST_SELECTED_CODE").isEmpty()) {
                // get(0) throws when no record exists for the stored code, and the catch logs it.
                StockistInfo stockist = (StockistInfo) dataService.getSalesRecords(prefs.getString("PREF_STOCKIST_SELECTED_CODE")).get(0);
                for (int i = 0; i < salesRecords.size(); i++) {
                    if (salesRecords.get(i).getSuperStockistCode().equalsIgnoreCase(stockist.getSuperStockistCode())) {
                        stockistSpinner.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, e.getMessage(), e);
        }
    }

    /**
     * Runs when a real state is picked. For a record with a GST number, the first call shows that
     * number and sets gstAutofilled; later calls clear GST and PAN and prefill the chosen state
     * code. Without a stored number, the state code is prefilled, so state "29" gives a GST field
     * of "29".
     */
    private void fillGstFromRetailer() {
        if (retailer != null && (!retailer.getGstNo().isEmpty())) {
            gstNoEdit.setText(retailer.getGstNo());
            if (gstAutofilled) {
                // reset
                gstNoEdit.setText("");
                panNoEdit.setText("");
                gstNoEdit.setText(selectedStateCode);
            }
            gstAutofilled = true;
        } else {
            gstNoEdit.setText(selectedStateCode);
        }
    }

    /**
     * When the questions form applies, the record, images, code, screen name, start time and
     * shared flag go in a bundle to the questions screen, which takes over the saving. Otherwise
     * saveNewRetailer writes the record here.
     */
    private void openQuestionsOrSave(String code) {
        if (!dataService.loadFormNames("m_user_define_form").isEmpty()) {
            if (subStockistFormFlag) {
                SalesHelper.getInstance().setImageBase64("");
                Bundle bundle = new Bundle();
                bundle.putParcelable("retailerVOData", retailer);
                // The image list is stored as Serializable, so the cast fails at runtime for a
                // list type that does not implement it.
                bundle.putSerializable("retailerImageList", (Serializable) retailerImages);
                bundle.putString("retailerCode", code);
                bundle.putString("screenName", "newSubStockiest");
                bundle.putString("startTime", DateUtils.now());
                bundle.putString("sharedFlag", sharedFlag);
                ScreenType screenType = ScreenType.NEW_OUTLET_QUESTIONS;
                FragmentNavigator.getInstance().pushFragment(screenType, true, getSFAFragmentActivity(), bundle);
            } else {
                saveNewRetailer();
            }
        } else {
            saveNewRetailer();
        }
    }

    private void setupMobileAndZipActions() {
        mobileEdit.setOnEditorActionListener((view, actionId, event) -> onMobileAction(view, actionId, event));
        zipEdit.setOnEditorActionListener((view, actionId, event) -> onZipAction(view, actionId, event));
    }

    /**
     * Appends each non-empty part with a leading comma; for example {"Sub", "Town"} gives
     * ",Sub,Town". Null and empty parts are skipped.
     */
    private void appendAddressLine2(String[] add) {
        for (String s : add) {
            if (s != null && s.length() > 0) {
                address2Cache = address2Cache.concat("," + s);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void restoreFormFromRetailer() {
        selectOwnStockist();
        selectRouteSpinner();
        int spch = channels.size();
        for (int i = 0; i < spch; i++) {
            if (channels.get(i).getStrChannelCode().equalsIgnoreCase(retailer.getChannelCode())) {
                channelSpinner.setSelection(i);
                selectedChannelCode = channels.get(i).getStrChannelCode();
            }
        }
        for (int i = 0; i < gstStates.size(); i++) {
            if (gstStates.get(i).getGstStateCode().equalsIgnoreCase(retailer.getRetailerAddr3())) {
                stateSpinner.setSelection(i);
            }
        }

        retailerNameEdit.setText(retailer.getCustomerName());
        contactPersonEdit.setText(retailer.getContactPerson());
        phoneEdit.setText(retailer.getPhoneNo());
        mobileEdit.setText(retailer.getMobile());
        addressEdit.setText(retailer.getRetailerAddr1());
        address2Edit.setText(retailer.getRetailerAddr2());
        address3Edit.setText(retailer.getRetailerAddr3());
        tinEdit.setText(retailer.getTinNo());
        zipEdit.setText(retailer.getPostalCode());
        latitudeText.setText(String.valueOf(locationTracker.getLatitude()));
        longitudeText.setText(String.valueOf(locationTracker.getLongitude()));
        profileImage.setImageResource(R.drawable.tab);
        // An empty GST number checks unregistered; any other value, including null, checks
        // registered.
        if (retailer.getGstNo() != null && retailer.getGstNo().equalsIgnoreCase("")) {
            gstUnregisteredRadio.setChecked(true);
            gstRegisteredRadio.setChecked(false);
        } else {
            gstRegisteredRadio.setChecked(true);
            gstUnregisteredRadio.setChecked(false);
        }

        // A GST type of "Y" selects the composite scheme; anything else selects normal.
        if (retailer.getGstType().equalsIgnoreCase("Y")) {
            compositeRadio.setChecked(true);
            normalRadio.setChecked(false);
        } else {
            normalRadio.setChecked(true);
            compositeRadio.setChecked(false);
        }

        if (retailerImages != null && !retailerImages.isEmpty()) {
            showBase64Image(retailerImages.get(0).getImage());
        } else {
            userImageView.setImageResource(R.drawable.shop);
        }
        gstNoEdit.setText(retailer.getGstNo());
        panNoEdit.setText(retailer.getPanNo());

        // With verified-mobile editing allowed, a missing cached number keeps Verify active (green
        // if already flagged, red otherwise), and a cached number locks it. Without that setting,
        // a verified flag or a cached number locks it; otherwise it stays active and red.
        if (openMode != null && openMode.equalsIgnoreCase("E")) {
            if (verifiedMobileEditable) {
                if (mobileNoCache.isEmpty()) {
                    verifyButton.setText(getString(R.string.verify));
                    verifyButton.setEnabled(true);
                    mobileEdit.setEnabled(true);
                    if ("Y".equalsIgnoreCase(retailer.getVerifiedFlag())) {
                        verifyButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_green));
                    } else {
                        verifyButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_red));
                    }
                } else {
                    verifyButton.setText(getString(R.string.verified));
                    mobileEdit.setEnabled(false);
                    verifyButton.setEnabled(false);
                    verifyButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_green));
                }
            } else {
                if ("Y".equalsIgnoreCase(retailer.getVerifiedFlag()) || !mobileNoCache.isEmpty()) {
                    verifyButton.setText(getString(R.string.verified));
                    verifyButton.setEnabled(false);
                    mobileEdit.setEnabled(false);
                    verifyButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_green));
                } else {
                    verifyButton.setText(getString(R.string.verify));
                    verifyButton.setEnabled(true);
                    mobileEdit.setEnabled(true);
                    verifyButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_red));
                }
            }

            resetButton.setEnabled(false);
        }
    }

    /**
     * Returns true after showing a message when an ISR user's selected stockist text equals
     * "Choose SubStockist". Non-ISR users always pass.
     */
    private boolean validateSubStockistSelected() {
        if ((prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) && stockistSpinner.getSelectedItem().toString().equals("Choose SubStockist")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_sub_stockist), Snackbar.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    private void appendAddressLine3(String[] add) {
        for (String s : add) {
            if (s != null && s.length() > 0) {
                address3Cache = address3Cache.concat("," + s);
            }
        }
    }

    /**
     * Uses the same placeholder rule as the sub-channel spinner. After installing the list, it
     * selects the record's group by trimmed code, ignoring case, and cascades to the class
     * spinner. The channel listener calls it with empty codes to reload the list for no
     * sub-channel.
     */
    private void loadGroupSpinner(String selectedChannelCode, String selectedSubChannelCode) {
        groupNames.clear();
        groups = dataService.loadRowsByThreeKeysG(prefs.getString("PREF_DISTRCODE"), selectedChannelCode, selectedSubChannelCode);
        RetailerCategory retailerCategory = new RetailerCategory();
        retailerCategory.setStrGroupName(getString(R.string.choose_group));
        retailerCategory.setStrGroupCode("0");

        if (groups == null) {
            groups = new ArrayList<>();
        }
        if (!groups.isEmpty()) {
            if (groups.size() > 1) {
                groups.add(0, retailerCategory);
            }
        }
        if (groups.isEmpty()) {
            groups.add(0, retailerCategory);
        }
        for (int i = 0; i < groups.size(); i++) {
            groupNames.add(groups.get(i).getStrGroupName());
        }
        ArrayAdapter<String> dataAdapterBrand = new ArrayAdapter<>(getSFAFragmentActivity(),
                R.layout.spinner_list_item, groupNames);

        // Drop down layout style - list view with radio button
        dataAdapterBrand
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        groupSpinner.setAdapter(dataAdapterBrand);

        try {
            for (int i = 0; i < groups.size(); i++) {
                if (retailer.getGroupCode() != null && groups.get(i).getStrGroupCode().trim().equalsIgnoreCase(retailer.getGroupCode().trim())) {
                    groupSpinner.setSelection(i);
                    loadClassSpinner(selectedChannelCode, selectedSubChannelCode, groups.get(i).getStrGroupCode());
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadGroupSpinner: ", e);
        }
    }

    /**
     * Sends the typed OTP for checking while a loading dialog shows. onResult handles the
     * VALIDATE_OTP reply through handleOtpValidated, which hides that dialog.
     */
    private void validateOtp(String validateOtp) {
        String cmpCode = prefs.getString("PREF_CMP_CODE");

        String authToken = prefs.getString("pref_auth_token");

        String cmdMode = "redirect";

        String cmdType = "validateotp";

        String isOtpEnabled = "false";
        String otpCode = validateOtp;
        String userCode = prefs.getString("pref_user_code");
        showLoading();
        String[] parameters = new String[]{"cmpCode", "userCode", "isOtpEnabled", "otpCode"};
        String[] values = new String[]{cmpCode, userCode, isOtpEnabled, otpCode};
        DataSyncManager.getInstance().validateOtp(authToken, cmdMode, cmdType, parameters, values, this);
    }

    private void hideLoading() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * After an accepted OTP, any retailer rows in the last server response mean the number is
     * already mapped, and only a message is shown. Otherwise the mobile and Verify are locked,
     * Verify turns green, and verifyStatus becomes "Y" so the save checks pass.
     */
    private void markVerified() {
        sharedFlag = "N";
        if (!SalesHelper.getInstance().getLastResponse().getRetailerVOList().isEmpty()) {
            MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.mobile_num_already_mapped_sub_stockiest), Snackbar.LENGTH_LONG);

        } else {
            mobileEdit.setEnabled(false);
            verifyButton.setEnabled(false);
            verifyButton.setText(getString(R.string.verified));
            verifyButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_green));
            verifyStatus = "Y";
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.mobile_number_verified), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Makes sure a record exists, then loads the config flags before initViews, because binding
     * the form reads otpEnabled.
     */
    private void onViewCreatedInit(View view) {
        if (retailer == null) {
            retailer = new CustomerRecord();
        }
        setAutoScreenCount("1-66");

        loadConfigFlags();
        initViews(view);
    }

    /**
     * Selects the route whose code equals the record's route code; the last match wins.
     */
    private void selectRouteSpinner() {
        for (int i = 0; i < retailers.size(); i++) {
            if (retailers.get(i).getRouteCode().equalsIgnoreCase(retailer.getRouteCode())) {
                routeSpinner.setSelection(i);
            }
        }
    }

    /**
     * Refuses to request an OTP for a mobile already stored for the distributor or for this
     * salesman. Both edit branches run the same two lookups in a different order. On success,
     * Verify is disabled until requestOtpIfValid or the reply re-enables it.
     */
    private void onVerifyClicked() {
        String distrCode = prefs.getString("PREF_DISTRCODE");
        if (openMode != null && openMode.equalsIgnoreCase("E")) {
            if (!editAllFields && (dataService.hasRecordForKeys(prefs.getString("PREF_DISTRCODE"), mobileEdit.getText().toString())
                    || dataService.hasRecordForSalesman(prefs.getString("PREF_DISTRCODE"), mobileEdit.getText().toString(), prefs.getString("PREF_SALESMANCODE")))) {
                MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.mobile_num_already_mapped), Snackbar.LENGTH_LONG);
            } else if (editAllFields && (dataService.hasRecordForSalesman(prefs.getString("PREF_DISTRCODE"), mobileEdit.getText().toString(), prefs.getString("PREF_SALESMANCODE"))
                    || dataService.hasRecordForKeys(prefs.getString("PREF_DISTRCODE"), mobileEdit.getText().toString()))) {
                MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.mobile_num_already_mapped), Snackbar.LENGTH_LONG);
            } else {
                verifyButton.setEnabled(false);
                requestOtpIfValid();
            }
        } else if (!dataService.hasRecordForKeys(distrCode, mobileEdit.getText().toString())
                && !dataService.hasRecordForSalesman(prefs.getString("PREF_DISTRCODE"), mobileEdit.getText().toString(), prefs.getString("PREF_SALESMANCODE"))) {
            verifyButton.setEnabled(false);
            requestOtpIfValid();
        } else {
            MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.mobile_num_already_mapped), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Passes only when the picked state equals the distributor state and the PAN field is
     * non-empty and equals the PAN embedded in the GST number, compared case-sensitively.
     */
    private boolean validateGstAgainst(String pan, String pannumber, String selectedStateCode) {
        if (selectedStateCode.equalsIgnoreCase(gstStateCode)) {
            if (!pan.equals("") && pannumber.equals(pan)) {
                SalesHelper.getInstance().logDebug("Matching", "Yes");
                return true;
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST), Snackbar.LENGTH_LONG);
            }
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST_state), Snackbar.LENGTH_LONG);
        }
        return false;
    }

    /**
     * Adds one entry per route row in sorted order, with no placeholder, and selects the first.
     * Position 0 is therefore a real route, so the route listener sets the route code.
     */
    private void loadRouteSpinner() {
        List<String> routeList = new ArrayList<>();
        for (CustomerRecord retailer : retailers) {
            routeList.add(retailer.getRouteName());
        }
        ArrayAdapter<String> dataAdapterRoute = new ArrayAdapter<>(getSFAFragmentActivity(),
                R.layout.spinner_list_item, routeList);
        dataAdapterRoute
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        routeSpinner.setAdapter(dataAdapterRoute);
        routeSpinner.setSelection(0);

    }

    private void setVerifyVisibility(Button verifyButton) {
        if (otpEnabled) {
            verifyButton.setVisibility(View.VISIBLE);
        } else {
            verifyButton.setVisibility(View.GONE);
        }
    }

    private void loadConfigFlags() {
        // Missing config keys must come back as non-null strings for these equality calls.
        otpEnabled = dataService.lookupStringByKey("NewOutletOTPValidation").equalsIgnoreCase("Y");
        if (dataService.lookupStringByKey("DistrStateCode").equalsIgnoreCase("Y")) {
            stateSpinnerEnabled = false;
        } else {
            stateSpinnerEnabled = true;
        }
    }

    /**
     * Prepends a placeholder with code "0", then selects the distributor's state and applies the
     * DistrStateCode lock on a match. Finally it prefills the GST field with the chosen code,
     * which stays empty when no state matched.
     */
    private void loadGstStateSpinner() {
        gstStateNames.clear();
        GstStateRecord gstStateRecord = new GstStateRecord();
        gstStateRecord.setGstStateName(getString(R.string.select_state_name));
        gstStateRecord.setGstStateCode("0");
        if (gstStates == null) {
            gstStates = new ArrayList<>();
        }
        // Unlike the category lists, this placeholder is always added, so the state listener
        // ignores position 0.
        gstStates.add(0, gstStateRecord);
        for (int i = 0; i < gstStates.size(); i++) {
            gstStateNames.add(gstStates.get(i).getGstStateName());
        }

        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                R.layout.spinner_list_item, gstStateNames);
        // Drop down layout style - list view with radio button
        stateAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        stateSpinner.setAdapter(stateAdapter);
        for (int i = 0; i < gstStates.size(); i++) {
            if (gstStateCode.equalsIgnoreCase(gstStates.get(i).getGstStateCode().trim())) {
                stateSpinner.setSelection(i);
                stateSpinner.setEnabled(stateSpinnerEnabled);
                selectedStateCode = gstStates.get(i).getGstStateCode();
            }

        }
        gstNoEdit.setText(selectedStateCode);
    }

    /**
     * Filters channels by config only for non-shared records, then prepends the 'choose'
     * placeholder with code "0". The record's channel is selected later by restoreState or
     * restoreFormFromRetailer.
     */
    private void loadChannelSpinner() {
        channelNames.clear();
        if ("N".equalsIgnoreCase(sharedFlag)) {
            filterChannelsByConfig();
        }
        RetailerCategory retailerCategory = new RetailerCategory();
        retailerCategory.setStrChannelName(getString(R.string.choose_channel));
        retailerCategory.setStrChannelCode("0");
        if (channels == null) {
            channels = new ArrayList<>();
        }
        channels.add(0, retailerCategory);
        for (int i = 0; i < channels.size(); i++) {
            channelNames.add(channels.get(i).getStrChannelName());
        }
        ArrayAdapter<String> channelAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                R.layout.spinner_list_item, channelNames);
        channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        channelSpinner.setAdapter(channelAdapter);
    }

    /**
     * Loads classes for the distributor, channel, sub-channel and group with the same placeholder
     * rule. It then applies the configured default class, and afterwards the record's stored class
     * code, which overrides the default when both match.
     */
    private void loadClassSpinner(String selectedChannelCode, String selectedSubChannelCode, String selectedGroupCode) {
        classNames.clear();
        classes = dataService.loadClassesForGroup(prefs.getString("PREF_DISTRCODE"), selectedChannelCode, selectedSubChannelCode, selectedGroupCode);
        RetailerCategory retailerCategory = new RetailerCategory();
        retailerCategory.setStrClassName(getString(R.string.choose_Class));
        retailerCategory.setStrClassCode("0");
        if (classes == null) {
            classes = new ArrayList<>();
        }
        if (!classes.isEmpty()) {
            if (classes.size() > 1) {
                classes.add(0, retailerCategory);
            }
        }
        if (classes.isEmpty()) {
            classes.add(0, retailerCategory);
        }
        for (int i = 0; i < classes.size(); i++) {
            classNames.add(classes.get(i).getStrClassName());
        }
        ArrayAdapter<String> classAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                R.layout.spinner_list_item, classNames);
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(classAdapter);
        setClassFromConfig();
        for (int i = 0; i < classes.size(); i++) {
            if (retailer.getClassCode() != null && classes.get(i).getStrClassCode().equalsIgnoreCase(retailer.getClassCode())) {
                classSpinner.setSelection(i);
            }
        }
    }

    /**
     * Almost every watcher recalculates progress on both onTextChanged and afterTextChanged.
     * Mobile, zip and PAN also show inline errors for lengths 2 to 9, 2 to 5 and 2 to 9; a single
     * character shows none.
     */
    private void attachTextWatchers() {
        retailerNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateProgress();
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateProgress();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateProgress();
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateProgress();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    mobileEdit.setError(null);
                } else if (editable.length() > 1 && editable.length() < 10) {
                    mobileEdit.setError(getResources().getString(R.string.enter_valid_mobile_num));
                }
                updateProgress();
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateProgress();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateProgress();
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateProgress();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        address2Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateProgress();
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateProgress();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        address3Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateProgress();
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateProgress();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        // TIN edits do not count toward progress.
        tinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        zipEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateProgress();
                if (editable.length() > 1 && editable.length() < 6) {
                    zipEdit.setError("Enter valid Zip Code");
                }
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateProgress();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        panNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // panRequired follows whether the PAN field holds any text.
                panRequired = !editable.toString().equals("") && editable.length() > 0;
                if (editable.length() > 1 && editable.length() < 10) {
                    panNoEdit.setError(getResources().getString(R.string.enter_valid_pan));
                }
                updateProgress();
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                panRequired = !sequence.equals("") && sequence.length() > 0;
                updateProgress();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        gstNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // the PAN is embedded in characters 3 to 12 of the GST number
                if (editable.length() > 12) {
                    // Only longer values update progress from here; onTextChanged updates it for
                    // every length.
                    updateProgress();
                    // Writing the PAN field fires its own watcher, which sets panRequired to
                    // match. Shorter GST numbers clear the PAN, which sets it back to false.
                    panNoEdit.setText(editable.subSequence(2, 12));
                } else {
                    panNoEdit.setText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                updateProgress();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
    }

    /**
     * Selections cascade downward: channel reloads the sub-channel list and resets group and
     * class; sub-channel reloads group and resets class; group reloads class. Every listener also
     * recalculates progress.
     */
    private void setupSpinnerListeners() {
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions map directly onto retailers, because the route list is built from it
                // in the same order; an empty list (no beat picked yet) leaves the route as it is.
                if (position < retailers.size()) {
                    routeCode = retailers.get(position).getRouteCode();
                    routeName = retailers.get(position).getRouteName();
                }
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (!retailers.isEmpty()) {
                    routeCode = retailers.get(0).getRouteCode();
                    routeName = retailers.get(0).getRouteName();
                }
                updateProgress();
            }
        });
        channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes channels directly because the adapter was built from that
                // list in the same order.
                channelCode = channels.get(position).getStrChannelCode();
                loadSubChannelSpinner(channelCode);
                // These run after loadSubChannelSpinner's own cascade, so group and class end up
                // loaded for empty codes until a sub-channel selection reloads them.
                loadGroupSpinner("", "");
                loadClassSpinner("", "", "");
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
        stockistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 keeps the previous code; other positions read the stockist one entry
                // before that position.
                if (position != 0) {
                    selectedStockistCode = stockists.get(position - 1).getStockistCode();
                }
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
                // Position 0 is the placeholder; a real state updates the code and the GST
                // prefill.
                if (position != 0) {
                    selectedStateCode = gstStates.get(position).getGstStateCode();
                    fillGstFromRetailer();
                }
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
        subChannelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subChannelCode = subChannels.get(position).getStrSubChannelCode();
                loadGroupSpinner(channelCode, subChannelCode);
                loadClassSpinner("", "", "");
                // The group spinner becomes clickable once its list matches a sub-channel.
                groupSpinner.setClickable(true);
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                groupCode = groups.get(position).getStrGroupCode();
                loadClassSpinner(channelCode, subChannelCode, groupCode);
                groupSpinner.setClickable(true);
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classCode = classes.get(position).getStrClassCode();
                updateProgress();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateProgress();
            }
        });
    }

    /**
     * Reset and save start disabled, and onRetailerLoaded enables them once the data has loaded.
     */
    private void setupListeners() {
        resetButton.setOnClickListener(this);
        chooseImageButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        resetButton.setEnabled(false);
        saveButton.setEnabled(false);
        fetchLocationButton.setOnClickListener(this);
        fetchLocationButton.setAlpha(1.0f);
        registerRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onGstTypeChanged(group, checkedId));
    }

    private void setupEditorListeners() {
        retailerNameEdit.setOnEditorActionListener((view, actionId, event) -> onRetailerNameAction(view, actionId, event));
        setupMobileAndZipActions();
        panNoEdit.setOnEditorActionListener((view, actionId, event) -> onPanAction(view, actionId, event));
    }

    /**
     * Flags an empty name when the keyboard moves on. Returning false lets the keyboard's default
     * action continue.
     */
    private boolean onRetailerNameAction(TextView view, int actionId, KeyEvent event) {
        if ((actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_NEXT) && retailerNameEdit.getText().toString().isEmpty()) {
            retailerNameEdit.setError(getResources().getString(R.string.enter_retailer_name));
        }
        return false;
    }

    /**
     * Done on the PAN field runs the same full validation and save as the Save button's normal
     * branch.
     */
    private boolean onPanAction(TextView view, int actionId, KeyEvent event) {
        if ((actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) && validateForm()) {
            buildAndSaveRetailer();
            verifyButton.setEnabled(true);
            mobileEdit.setEnabled(true);
        }
        return false;
    }

    /**
     * Flags a mobile shorter than 10 characters when leaving the field.
     */
    private boolean onMobileAction(TextView view, int actionId, KeyEvent event) {
        if ((actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_NEXT) && mobileEdit.getText().length() < 10) {
            mobileEdit.setError(getString(R.string.enter_mobile_no));
        }
        return false;
    }

    /**
     * Flags a zip shorter than 6 characters when leaving the field.
     */
    private boolean onZipAction(TextView view, int actionId, KeyEvent event) {
        if ((actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_NEXT) && zipEdit.getText().length() < 6) {
            zipEdit.setError(getString(R.string.enter_zip_code));
        }
        return false;
    }

    /**
     * Hides the drug licence views on this screen and reapplies each input layout's current hint.
     * It also keeps panInputLayout, whose hint the GST radios later change.
     */
    private void applyHints(View view) {
        TextInputLayout retailerNameLayout = (TextInputLayout) view.findViewById(R.id.txt_retailer_name);
        TextInputLayout phoneLayout = (TextInputLayout) view.findViewById(R.id.txt_phone_no);
        TextInputLayout mobileLayout = (TextInputLayout) view.findViewById(R.id.txt_mobile_no);
        TextInputLayout address1Layout = (TextInputLayout) view.findViewById(R.id.txt_address1);
        TextInputLayout address2Layout = (TextInputLayout) view.findViewById(R.id.txt_address2);
        TextInputLayout address3Layout = (TextInputLayout) view.findViewById(R.id.txt_address3);
        TextInputLayout zipLayout = (TextInputLayout) view.findViewById(R.id.txt_zip_code);
        TextInputLayout gstLayoutInput = (TextInputLayout) view.findViewById(R.id.txt_gst_no);
        this.panInputLayout = (TextInputLayout) view.findViewById(R.id.txt_pan_no);
        EditText drugLicenseEdit = (EditText) view.findViewById(R.id.edt_drug_license_number);
        TextView drugExpiryText = (TextView) view.findViewById(R.id.txtView_drug_expiry_date);
        view.findViewById(R.id.drug_txt_sep_view).setVisibility(View.GONE);
        drugLicenseEdit.setVisibility(View.GONE);
        drugExpiryText.setVisibility(View.GONE);
        retailerNameLayout.setHint(retailerNameLayout.getHint());
        phoneLayout.setHint(phoneLayout.getHint());
        mobileLayout.setHint(mobileLayout.getHint());
        address1Layout.setHint(address1Layout.getHint());
        address2Layout.setHint(address2Layout.getHint());
        address3Layout.setHint(address3Layout.getHint());
        zipLayout.setHint(zipLayout.getHint());
        gstLayoutInput.setHint(gstLayoutInput.getHint());
        panInputLayout.setHint(panInputLayout.getHint());
    }

    /**
     * Enables or disables the field before writing its text.
     */
    private void setFieldValue(EditText editText, String value, boolean enabled) {
        editText.setEnabled(enabled);
        editText.setText(value);
    }

    private void onOtpSubmit(View view) {
        submitOtp();
    }

    /**
     * Main-thread step of the address lookup. It closes the fetching dialog and writes the cached
     * lines and postal code into the fields, so a skipped or failed lookup rewrites whatever the
     * caches held before.
     */
    private void applyAddresses(List<Address> addressList) {
        gAddresses = addressList;
        if (fetchingDialog != null && fetchingDialog.isShowing()) {
            fetchingDialog.dismiss();
        }
        addressEdit.setText(address1Cache);
        // the cached lines start with a separating comma
        address2Edit.setText(address2Cache.isEmpty() ? "" : address2Cache.substring(1));
        address3Edit.setText(address3Cache.isEmpty() ? "" : address3Cache.substring(1));
        zipEdit.setText(postalCodeFromGeo);
    }

    /**
     * Requests a new OTP, greys the resend link and restarts the countdown. Cancel stays disabled
     * until the timer ends.
     */
    private void onResendOtp(String mobileNo, View view) {
        showLoading();
        requestOtp(mobileNo);
        resendText.setTextColor(Color.parseColor("#aaaaaa"));
        cancelOtpButton.setEnabled(false);
        otpEdit.setEnabled(true);
        resendText.setEnabled(false);
        startOtpTimer();
    }

    /**
     * Main-thread continuation of the background load. It enables the buttons and builds the
     * stockist (ISR only), channel, route and state spinners. It then runs restoreState so saved
     * positions land on filled adapters, dismisses the loading dialog, and retitles the screen
     * when a record is being modified.
     */
    private void onRetailerLoaded(List<CustomerRecord> routeRecords) {
        retailers = routeRecords;
        resetButton.setEnabled(true);
        saveButton.setEnabled(true);
        if (prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
            stockistLayout.setVisibility(View.VISIBLE);
            loadStockistSpinner(0);
        } else {
            stockistLayout.setVisibility(View.GONE);
        }
        loadChannelSpinner();
        loadRouteSpinner();
        loadGstStateSpinner();
        restoreState(savedInstanceArgs);
        AppUtils.getInstance().dismissProgressDialog();
        if (retailerCodeArg != null && !retailerCodeArg.isEmpty()) {
            FragmentNavigator.getInstance().setTitle(getSFAFragmentActivity(), "Sub-Stockiest Modification");
        }
    }

    private void onCancelOtp(View view) {
        otpDialog.dismiss();
    }

    /**
     * Copies a record into the form and sets whether it can be edited and how opaque the buttons
     * are. GST type "U" means unregistered and any other value shows the GST block as registered,
     * with "Y" also checking composite. When disabled with OTP on, the mobile is shown as
     * verified; with OTP off, the mobile stays editable.
     */
    private void bindRetailerToForm(CustomerRecord customer, boolean enabled, float alpha) {
        setFieldValue(retailerNameEdit, customer.getCustomerName(), enabled);
        setFieldValue(phoneEdit, customer.getPhoneNo(), enabled);
        setFieldValue(mobileEdit, customer.getMobile(), enabled);
        setFieldValue(addressEdit, customer.getRetailerAddr1(), enabled);
        setFieldValue(address2Edit, customer.getRetailerAddr2(), enabled);
        setFieldValue(zipEdit, customer.getPostalCode(), enabled);
        registerRadioGroup.setEnabled(enabled);
        if (customer.getGstType().equalsIgnoreCase("U")) {
            gstUnregisteredRadio.setChecked(true);
            gstRegisteredRadio.setChecked(false);
            gstRegistered = false;
            gstLayout.setVisibility(View.GONE);
            gstTypeCode = "U";
            gstNoEdit.setText("");
            panInputLayout.setHint(getString(R.string.pan_no));
        } else {
            gstRegisteredRadio.setChecked(true);
            gstUnregisteredRadio.setChecked(false);
            gstLayout.setVisibility(View.VISIBLE);
            // This state-code prefill is overwritten by the record's GST number a few lines below.
            gstNoEdit.setText(gstStateCode);
            gstRegistered = true;
            gstTypeCode = "R";
            panInputLayout.setHint(getString(R.string.pan_no));
        }
        if (customer.getGstType().equalsIgnoreCase("Y")) {
            compositeRadio.setChecked(true);
            normalRadio.setChecked(false);
        } else {
            normalRadio.setChecked(true);
            compositeRadio.setChecked(false);
        }
        setFieldValue(gstNoEdit, customer.getGstNo(), enabled);
        setFieldValue(panNoEdit, customer.getPanNo(), enabled);
        gstRegisteredRadio.setEnabled(enabled);
        gstUnregisteredRadio.setEnabled(enabled);
        normalRadio.setEnabled(enabled);
        compositeRadio.setEnabled(enabled);
        verifyButton.setEnabled(enabled);
        verifyButton.setAlpha(alpha);
        fetchLocationButton.setEnabled(enabled);
        fetchLocationButton.setAlpha(alpha);
        // The state spinner follows the config lock, not the enabled argument.
        stateSpinner.setEnabled(stateSpinnerEnabled);
        if (!enabled) {
            if (verifyButton.getVisibility() == View.GONE) {
                mobileEdit.setEnabled(true);
            } else {
                mobileEdit.setEnabled(false);
                verifyButton.setEnabled(false);
                verifyButton.setText(getString(R.string.verified));
                verifyButton.setBackground(ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.custom_btn_green));
                verifyStatus = "Y";
            }
        }
    }

    private static void hideView(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    /**
     * Asks whether to pick from the gallery or take a photo. Each choice starts its launcher and
     * closes the dialog.
     */
    private void showCameraDialog() {
        Dialog dialog = new Dialog(getSFAFragmentActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.camera_dialog);
        ImageView galleryImage = (ImageView) dialog.findViewById(R.id.gallery_img);
        ImageView cameraImage = (ImageView) dialog.findViewById(R.id.camera_img);
        ((Button) dialog.findViewById(R.id.dialogButtonCancle))
                .setOnClickListener(view -> dismissDialog(dialog, view));
        galleryImage.setOnClickListener(view -> onGalleryChosen(dialog, view));
        cameraImage.setOnClickListener(view -> onCameraChosen(dialog, view));
        dialog.show();
    }

    /**
     * Shows the collected images in a horizontal list, or an empty text when there are none.
     * Tapping an image deletes it through onImageDeleted. A dialog already showing is reused.
     */
    private void showImageDialog() {
        if (imageDialog != null && imageDialog.isShowing()) {
            return;
        }
        imageDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setCanceledOnTouchOutside(false);
        imageDialog.setCancelable(false);
        imageDialog.setContentView(R.layout.new_outlet_image_dialog);
        RecyclerView imageRecyclerView = (RecyclerView) imageDialog.findViewById(R.id.new_outlet_img_recyclerview);
        TextView emptyText = (TextView) imageDialog.findViewById(R.id.img_ecpty_txt);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getSFAFragmentActivity(), LinearLayoutManager.HORIZONTAL, false));
        ImageAdapter imageAdapter = new ImageAdapter(retailerImages);
        if (imageAdapter.getImageCount() > 0) {
            emptyText.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.VISIBLE);
            imageRecyclerView.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(position -> onImageDeleted(imageAdapter, position));
        } else {
            emptyText.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.GONE);
        }
        ((Button) imageDialog.findViewById(R.id.img_ok_btn)).setOnClickListener(view -> onImageDialogOk(view));
        if (!imageDialog.isShowing()) {
            imageDialog.show();
        }
    }

    private void showLoading() {
        AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getString(R.string.MSG_LOADING));
    }

    /**
     * Registered shows the GST block, prefills the distributor state code and adds a red asterisk
     * to the PAN hint. Unregistered hides the block and clears the GST number. Progress is
     * recalculated because the step total changes with registration.
     */
    private void onGstTypeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.new_retailer_register_radio_btn) {
            gstLayout.setVisibility(View.VISIBLE);
            gstNoEdit.setText(gstStateCode);
            gstRegistered = true;
            gstTypeCode = "R";
            updateProgress();
            panInputLayout.setHint(getString(R.string.pan_no) + " "
                    + Html.fromHtml(getResources().getString(R.string.asteriskred)));
        } else {
            gstRegistered = false;
            gstLayout.setVisibility(View.GONE);
            gstTypeCode = "U";
            gstNoEdit.setText("");
            updateProgress();
            panInputLayout.setHint(getString(R.string.pan_no));
        }
    }

    /**
     * Wraps the background load in an Observable so the caller picks the threads.
     */
    private Observable<List<CustomerRecord>> buildRetailersObservable() {
        return Observable.create(emitter -> loadRetailersInBackground(emitter));
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private Observable<List<Address>> buildAddressObservable() {
        return Observable.create(emitter -> fetchAddressInBackground(emitter));
    }

    /**
     * Opens the gallery through the same Uri launcher with request code 2, handled in
     * onImageSelected.
     */
    private void onGalleryChosen(Dialog dialog, View view) {
        cameraCaptureLauncher.launch(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2, this);
        dialog.dismiss();
    }

    /**
     * For an existing code the old row is deleted first, then the record is inserted. Only after a
     * successful insert are the visit, images, location and visit status written and the screen
     * closed. A failed insert writes nothing more and asks the user to restart the app.
     */
    private void saveNewRetailer() {
        if (retailerCodeArg != null && !retailerCodeArg.isEmpty()) {
            dataService.deleteRetailer(retailerCodeArg);
        }
        if (dataService.insertRetailer(retailer)) {
            ReportDataInserter processor = new ReportDataInserter(dataService);
            List<CustomerRecord> retailerList = new ArrayList<>();
            retailerList.add(retailer);
            processor.insertRetailerVisits(retailerList, DateUtils.now());
            dataService.saveRetailerImages(retailer, retailerImages);
            // Z records are located by their company customer code, and all others by their own
            // code.
            String customerCode = "Z".equalsIgnoreCase(retailer.getSharedFlag()) ? retailer.getCmpCustomerCode() : retailer.getCustomerCode();
            // Without a fix, the on-screen coordinates are parsed; text that is not a number makes
            // parseDouble throw.
            dataService.saveRetailerLocation(retailer.getDistrCode(), retailer.getSalesmanCode(), routeCode, customerCode, "", lastLocation != null ? lastLocation.getLatitude() : Double.parseDouble(latitudeText.getText().toString()), lastLocation != null ? lastLocation.getLongitude() : Double.parseDouble(longitudeText.getText().toString()), dataService.loadCurrentRecord());
            dataService.saveVisitStatus(retailer.getDistrCode(), retailer.getSalesmanCode(), routeCode, customerCode, "");
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.sub_stockies_added), Snackbar.LENGTH_LONG);
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_SUB_STOCKIEST);
            SalesHelper.getInstance().setImageBase64("");
            SalesHelper.getInstance().setTempValue("");
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.close_the_app_and_try), Snackbar.LENGTH_LONG);
        }
    }

    private void onCameraChosen(Dialog dialog, View view) {
        openCamera();
        dialog.dismiss();
    }

    /**
     * Each fix updates the labels and adds one to the count that enables address fetching.
     */
    private void updateLocation(Location location) {
        latitudeText.setText(String.valueOf(location.getLatitude()));
        longitudeText.setText(String.valueOf(location.getLongitude()));
        locationFixCount++;
    }

    /**
     * Deletes the image row by id, removes it from the adapter, and shows the last remaining image
     * or the default shop picture. Errors such as a stale position are logged.
     */
    private void onImageDeleted(ImageAdapter imageAdapter, int position) {
        try {
            dataService.deleteRetailerImage(retailerImages.get(position).getImageId());
            imageAdapter.removeItem(position);
            if (retailerImages.isEmpty()) {
                userImageView.setImageResource(R.drawable.shop);
            } else {
                showBase64Image(retailerImages.get(retailerImages.size() - 1).getImage());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onItemClick: " + e.getMessage(), e);
        }
    }

    // Returns true when a required selection is missing.
    private boolean validateSpinnersAndSubStockist() {
        if (validateSubStockistSelected()) {
            return true;
        }
        // areSpinnersSelected returns true when everything is chosen, hence the negation.
        return !areSpinnersSelected();
    }

    private void onImageDialogOk(View view) {
        imageDialog.dismiss();
    }

    /**
     * Checks in order that a route item is selected, the name is present, the mobile has exactly
     * 10 characters, and network is available. The first failure shows its message and re-enables
     * Verify; for example, 9 digits gives the mobile_number_otp message.
     */
    private void requestOtpIfValid() {
        if (routeSpinner.getSelectedItem() != null && routeSpinner.getSelectedItemPosition() >= 0) {
            if (!retailerNameEdit.getText().toString().isEmpty()) {
                if (mobileEdit.getText().toString().length() == 10) {
                    if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                        showLoading();
                        requestOtp(mobileEdit.getText().toString().trim());
                    } else {
                        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
                        verifyButton.setEnabled(true);
                    }
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.mobile_number_otp), Snackbar.LENGTH_SHORT);
                    verifyButton.setEnabled(true);
                }
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.enter_retailer_name), Snackbar.LENGTH_SHORT);
                verifyButton.setEnabled(true);
            }
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.please_select_route), Snackbar.LENGTH_SHORT);
            verifyButton.setEnabled(true);
        }
    }

    /**
     * Compares route names case-sensitively, so uppercase names sort before lowercase ones.
     */
    private static int compareByRouteName(CustomerRecord first, CustomerRecord second) {
        return first.getRouteName().compareTo(second.getRouteName());
    }

    /**
     * Checks the door, town and state/country lines, then that the state spinner is not on its
     * placeholder, and reports the first problem.
     */
    private boolean isAddressInvalid() {
        if (addressEdit.getText().toString().length() == 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.validate_door_number), Snackbar.LENGTH_SHORT);
            return true;
        }
        if (address2Edit.getText().toString().length() == 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.validate_town_locality), Snackbar.LENGTH_SHORT);
            return true;
        }
        if (address3Edit.getText().toString().length() == 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.validate_state_country), Snackbar.LENGTH_SHORT);
            return true;
        }
        if (stateSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.select_state_name))) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_state_name), Snackbar.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * Runs on an io thread. It loads stockists, channels, states and route rows, sorts the routes
     * by name and reads the distributor state code, then emits a copy of the routes. All fields
     * are written before onNext, so the main-thread continuation sees them.
     */
    private void loadRetailersInBackground(ObservableEmitter emitter) {
        stockists = prefs.getStockistList("pref_stockist");
        channels = dataService.loadChannels(prefs.getString("PREF_DISTRCODE"));
        gstStates = dataService.loadGstStates(prefs.getString("PREF_CMP_CODE"));
        retailers = dataService.loadRoutes(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"));
        Collections.sort(retailers, (first, second) -> compareByRouteName(first, second));
        gstStateCode = String.valueOf(dataService.getDistrStateCode());
        emitter.onNext(new ArrayList<>(retailers));
        emitter.onComplete();
    }

    /**
     * Checks the selections, name, mobile, address lines, zip (present and at least 6), OTP when
     * enabled, images, and then GST and PAN when registered. Only the unregistered path checks the
     * coordinates, which must both be non-zero. Each failure shows its own message and stops the
     * chain.
     */
    private boolean validateForm() {
        int length = mobileEdit.getText().toString().length();
        if (validateSpinnersAndSubStockist()) {
            return false;
        }
        if (retailerNameEdit.getText().toString().length() == 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_retailer_name), Snackbar.LENGTH_SHORT);
            return false;
        }
        if (isMobileInvalid(length)) {
            return false;
        }
        if (isAddressInvalid()) {
            return false;
        }
        if (zipEdit.getText().toString().length() == 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_zip_code_outlet), Snackbar.LENGTH_SHORT);
            return false;
        }
        if (zipEdit.getText().toString().length() < 6) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_zip_code), Snackbar.LENGTH_SHORT);
            return false;
        }
        if (otpEnabled && !verifyButton.getText().toString().equalsIgnoreCase(getString(R.string.verified))
                && retailer.getOtpVerified().isEmpty() && !"Y".equalsIgnoreCase(retailer.getVerifiedFlag())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.verify_mobile_number), Snackbar.LENGTH_SHORT);
            return false;
        }
        if (isImageMissing()) {
            return false;
        }
        if (gstRegistered) {
            // A registered record returns here, so its coordinates are not checked.
            return validateGst(gstNoEdit.getText().toString().trim()) && validatePan(panNoEdit.getText().toString().trim());
        }
        // Double.valueOf throws on label text that is not a number.
        if (Double.valueOf(latitudeText.getText().toString()) != 0.0
                && Double.valueOf(longitudeText.getText().toString()) != 0.0) {
            if (panRequired) {
                return validatePan(panNoEdit.getText().toString());
            }
            return true;
        }
        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_lat_lng), Snackbar.LENGTH_LONG);
        return false;
    }

    private void fetchAddressInBackground(ObservableEmitter emitter) {
        try {
            Geocoder geocoder = new Geocoder(getSFAFragmentActivity(), Locale.ENGLISH);
            Location location = lastLocation;
            if (location != null && location.getLatitude() > 0.0) {
                List<Address> addressList = gAddresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                // The caches reset only when a lookup runs; a skipped lookup leaves the previous
                // lines.
                address1Cache = "";
                address2Cache = "";
                address3Cache = "";
                if (addressList != null && !addressList.isEmpty()) {
                    String addressLine = gAddresses.get(0).getAddressLine(0);
                    String locality = gAddresses.get(0).getLocality();
                    String adminArea = gAddresses.get(0).getAdminArea();
                    String countryName = gAddresses.get(0).getCountryName();
                    postalCodeFromGeo = gAddresses.get(0).getPostalCode();
                    String featureName = gAddresses.get(0).getFeatureName();
                    String subLocality = gAddresses.get(0).getSubLocality();
                    // keep only the part before the third comma of a long address line
                    if (addressLine.length() > 0 && countCommas(addressLine) > 3) {
                        address1Cache = addressLine.substring(0, indexOfNth(addressLine, ",", 3));
                    } else {
                        address1Cache = featureName;
                    }
                    address1Cache = removeUrls(address1Cache);
                    String[] localityParts = {subLocality, locality};
                    String[] regionParts = {adminArea, countryName};
                    appendAddressLine2(localityParts);
                    appendAddressLine3(regionParts);
                    address2Cache = removeUrls(address2Cache);
                    address3Cache = removeUrls(address3Cache);
                    address2Cache.length();
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "Unable connect to Geocoder", e);
        }
        // This always emits, even when the lookup throws or is skipped, and it sends a copy of
        // gAddresses, or an empty list when the geocoder returned none. The main-thread callback
        // then fills the fields from whatever the caches hold at that point.
        emitter.onNext(gAddresses == null ? new ArrayList<Address>() : new ArrayList<>(gAddresses));
        emitter.onComplete();
    }

    /**
     * Applies only when the substockiestimage config is Y: an empty list, or fewer images than
     * maxPhotoCount, blocks saving with a message. A null list passes.
     */
    private boolean isImageMissing() {
        if ("Y".equalsIgnoreCase(dataService.lookupStringByKey("substockiestimage"))) {
            if (retailerImages != null && retailerImages.isEmpty()) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.capture_sub_stockies_image), Snackbar.LENGTH_SHORT);
                return true;
            }
            if (retailerImages != null && retailerImages.size() < maxPhotoCount) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.please_capture) + " " + maxPhotoCount + " " + getResources().getString(R.string.images), Snackbar.LENGTH_SHORT);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores each spinner's shown name and position on the record so restoreState can reselect
     * them, along with the verify status and created date.
     */
    private void applySpinnerValues(CustomerRecord customer) {
        customer.setGstStateCode(gstStateCode);
        customer.setChannelName(channelSpinner.getSelectedItem().toString());
        customer.setSubChannelName(subChannelSpinner.getSelectedItem().toString());
        customer.setGroupName(groupSpinner.getSelectedItem().toString());
        customer.setClassName(classSpinner.getSelectedItem().toString());
        customer.setSpinChannelCount(channelSpinner.getSelectedItemPosition());
        customer.setSpinRoutePosition(routeSpinner.getSelectedItemPosition());
        customer.setSpinSubChannelCount(subChannelSpinner.getSelectedItemPosition());
        customer.setSpinGroupCount(groupSpinner.getSelectedItemPosition());
        customer.setSpinClassCount(classSpinner.getSelectedItemPosition());
        customer.setSpinStatePosition(stateSpinner.getSelectedItemPosition());
        customer.setSpinSubStockistCount(stockistSpinner.getSelectedItemPosition());
        customer.setOtpVerified(verifyStatus);
        customer.setCreatedDate(createdDate);
    }

    /**
     * Records the location, shows a non-cancelable fetching dialog and starts the background
     * lookup, even if showing the dialog throws. An already showing dialog returns early, so no
     * second lookup starts.
     */
    private void showGeocodingDialog(Location location) {
        lastLocation = location;
        try {
            if (fetchingDialog != null && fetchingDialog.isShowing()) {
                return;
            }
            fetchingDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
            fetchingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fetchingDialog.setCanceledOnTouchOutside(false);
            fetchingDialog.setCancelable(false);
            fetchingDialog.setContentView(R.layout.layout_loading_spinner);
            TextView loadingText = (TextView) fetchingDialog.findViewById(R.id.tvLoading);
            RelativeLayout loadingLayout = (RelativeLayout) fetchingDialog.findViewById(R.id.layoutLoading);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.transparent));
            loadingText.setText("Fetching Current Address...");
            if (!fetchingDialog.isShowing()) {
                fetchingDialog.show();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "showProgressDialog:Exp- " + e.getMessage(), e);
        }
        fetchAddressAsync();
    }

    private boolean isMobileInvalid(int length) {
        if (mobileEdit.getText().toString().length() == 0) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.enter_mobile_number), Snackbar.LENGTH_SHORT);
            return true;
        }
        if (length < 10) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_valid_mobile_num), Snackbar.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * Sets the shared flag by mode: R and E keep their own letter, other modes take the current
     * sharedFlag. Edit mode also takes the route from the loaded record and looks up the ship
     * code. In R or N mode the customer code is retailerCode with no company code; otherwise the
     * new code is used and retailerCode becomes the company code.
     */
    private void applySharedFlagAndLocation(CustomerRecord customer, String cmpCode, String distrCode, String salesmanCode, String newCode) {
        if (openMode != null && openMode.equalsIgnoreCase("R")) {
            customer.setSharedFlag("R");
        } else if (openMode != null && openMode.equalsIgnoreCase("E")) {
            customer.setSharedFlag("E");
            if (retailer != null && !retailerCodeArg.isEmpty()) {
                routeCode = retailer.getRouteCode();
                routeName = dataService.getRouteName(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), routeCode);
            }
            customer.setRouteCode(routeCode);
            customer.setRouteName(routeName);
            customer.setCustomerShipCode(dataService.getCustomerShipCode(cmpCode, distrCode, salesmanCode, retailerCode, routeCode));
        } else {
            customer.setSharedFlag(sharedFlag);
        }
        customer.setLatitude(latitudeText.getText().toString());
        customer.setLongitude(longitudeText.getText().toString());
        customer.setPhoto("");
        if (openMode != null && (openMode.equalsIgnoreCase("R") || openMode.equalsIgnoreCase("N"))) {
            customer.setCustomerCode(retailerCode);
            customer.setCmpCustomerCode("");
        } else {
            customer.setCustomerCode(newCode);
            customer.setCmpCustomerCode(retailerCode);
        }
        // A GST number is stored only when registered and longer than 12 characters, so a bare
        // state-code prefill is dropped.
        if (gstRegistered && gstNoEdit.getText().length() > 12) {
            customer.setGstNo(gstNoEdit.getText().toString());
        } else {
            customer.setGstNo("");
        }
    }

    /**
     * Runs the address lookup on io and delivers the result on the main thread. The subscription
     * is kept so onDestroy can dispose it.
     */
    private void fetchAddressAsync() {
        Disposable subscription = buildAddressObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<Address>>() {
                    @Override
                    public void onError(Throwable t) {
                        SalesHelper.getInstance().logVerbose(TAG, t.toString());
                    }

                    @Override
                    public void onNext(List<Address> addressList) {
                        onAddressesFetched(addressList);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * An empty OTP shows an error. Otherwise validation is sent only while the last server
     * response's flag is false; if it is true, the invalid-OTP text is shown instead.
     */
    private void submitOtp() {
        if (otpEdit.getText().toString().isEmpty()) {
            otpEdit.setError(getResources().getString(R.string.otp_hint));
        } else if (!SalesHelper.getInstance().getLastResponse().isResponseFlag()) {
            validateOtp(otpEdit.getText().toString().trim());
        } else {
            showOtpInfo(otpInfoText, getResources().getString(R.string.invalid_otp), true);
        }
    }

    /**
     * Copies the mobile, TIN, zip and the selected channel, sub-channel, group, class and route
     * codes onto the record.
     */
    private void applyCodes(CustomerRecord customer) {
        customer.setMobile(mobileEdit.getText().toString());
        customer.setTinNo(tinEdit.getText().toString());
        customer.setPostalCode(zipEdit.getText().toString());
        customer.setChannelCode(channelCode);
        customer.setSubChannelCode(subChannelCode);
        customer.setGroupCode(groupCode);
        customer.setClassCode(classCode);
        customer.setRouteCode(routeCode);
        customer.setRouteName(routeName);
    }

    /**
     * A successful reply with result "true" closes the dialog and marks the number verified. Any
     * other successful result asks for the OTP again, and a failed call shows a validation error.
     */
    private void handleOtpValidated(String result, boolean status) {
        hideLoading();
        if (status) {
            if (result.equalsIgnoreCase("true")) {
                if (otpDialog != null && otpDialog.isShowing()) {
                    otpDialog.dismiss();
                }
                markVerified();
            } else {
                showOtpInfo(otpInfoText, getResources().getString(R.string.otp_hint), true);
            }
        } else {
            showOtpInfo(otpInfoText, getResources().getString(R.string.error_otp_validate), true);
        }
    }

    private void buildAndSaveRetailer() {
        String salesmanCode = prefs.getString("PREF_SALESMANCODE");
        String distrCode = prefs.getString("PREF_DISTRCODE");
        String cmpCode = prefs.getString("PREF_CMP_CODE");
        String phoneNo = phoneEdit.getText().toString();
        String address1 = addressEdit.getText().toString().replaceAll("\\\\", "/");
        String address2 = address2Edit.getText().toString().replaceAll("\\\\", "/");
        String address3 = address3Edit.getText().toString().replaceAll("\\\\", "/");
        CustomerRecord customer = new CustomerRecord();
        // The code prefix is the salesman code.
        String newCode = buildRetailerCode(salesmanCode);
        customer.setCustomerName(retailerNameEdit.getText().toString());
        customer.setContactPerson(contactPersonEdit.getText().toString());
        customer.setRetailerAddr1(address1.replaceAll("[^A-Za-z0-9-/.,]", " ").trim());
        customer.setRetailerAddr2(address2.replaceAll("[^A-Za-z0-9-/.,]", " ").trim());
        customer.setRetailerAddr3(address3.replaceAll("[^A-Za-z0-9-/.,]", " ").trim());
        if (!selectedStateCode.isEmpty()) {
            customer.setRetailerAddr3(selectedStateCode);
        }
        // A phone entered as "0" is replaced by the mobile number.
        if (!phoneNo.isEmpty() && "0".equalsIgnoreCase(phoneNo)) {
            customer.setPhoneNo(mobileEdit.getText().toString());
        } else {
            customer.setPhoneNo(phoneEdit.getText().toString());
        }
        applyCodes(customer);
        applySharedFlagAndLocation(customer, cmpCode, distrCode, salesmanCode, newCode);
        if (verifyStatus.isEmpty()) {
            verifyStatus = "N";
        }
        customer.setPanNo(panNoEdit.getText().toString());
        customer.setGstType(gstTypeCode);
        customer.setDistrCode(distrCode);
        customer.setSalesmanCode(salesmanCode);
        customer.setCmpCode(cmpCode);
        applySpinnerValues(customer);
        // The created date is cleared once it has been copied onto the record.
        createdDate = "";
        applyCustomerType(customer);
        retailer = customer;
        hideKeyboard();
        checkMappingAndProceed(newCode);
    }

    /**
     * Records whose shared flag is R, N or E and that have a customer code go straight on. Others,
     * such as Y or Z records, also need this screen's sharedFlag to be Y or Z and both codes
     * present. Otherwise a not-mapped warning shows and nothing is saved.
     */
    private void checkMappingAndProceed(String code) {
        if (!"R".equalsIgnoreCase(retailer.getSharedFlag()) && !"N".equalsIgnoreCase(retailer.getSharedFlag())
                && !"E".equalsIgnoreCase(retailer.getSharedFlag()) || retailer.getCustomerCode().isEmpty()) {
            if (!"Z".equalsIgnoreCase(sharedFlag) && !"Y".equalsIgnoreCase(sharedFlag) || retailer.getCustomerCode().isEmpty()
                    || retailer.getCmpCustomerCode().isEmpty()) {
                showRetailerNotMappedWarning();
            } else {
                openQuestionsOrSave(code);
            }
        } else {
            openQuestionsOrSave(code);
        }
    }

    /**
     * Checks route (only when enabled), channel, sub-channel, group and class in that order by
     * comparing each selection with its 'choose' text. It shows a message for the first one still
     * on it and returns true only when none is.
     */
    private boolean areSpinnersSelected() {
        boolean selected = false;
        if (routeEnabled && routeSpinner.getSelectedItem() != null && getString(R.string.select_route)
                .equalsIgnoreCase(routeSpinner.getSelectedItem().toString())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_route), Snackbar.LENGTH_SHORT);
        } else if (channelSpinner.getSelectedItem() != null && getString(R.string.choose_channel)
                .equalsIgnoreCase(channelSpinner.getSelectedItem().toString())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_channel), Snackbar.LENGTH_SHORT);
        } else if (subChannelSpinner.getSelectedItem() != null && getString(R.string.choose_subChannel)
                .equalsIgnoreCase(subChannelSpinner.getSelectedItem().toString())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_sub_channel), Snackbar.LENGTH_SHORT);
        } else if (groupSpinner.getSelectedItem() != null && getString(R.string.choose_group)
                .equalsIgnoreCase(groupSpinner.getSelectedItem().toString())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_group), Snackbar.LENGTH_SHORT);
        } else if (classSpinner.getSelectedItem() != null && getString(R.string.choose_Class)
                .equalsIgnoreCase(classSpinner.getSelectedItem().toString())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_class), Snackbar.LENGTH_SHORT);
        } else {
            selected = true;
        }
        return selected;
    }

    /**
     * Handles both server replies. A successful OTP request with a non-null result opens the
     * dialog with a message naming the number and the result. A null result closes any dialog and
     * reports the number as mapped. A failed request goes to handleOtpResponse, and validation
     * replies go to handleOtpValidated.
     */
    @Override
    public void onResult(String result, boolean status, DownloadConstants.RequestType requestName) {

        if (requestName == DownloadConstants.RequestType.CUSTOMER_OTP_REF) {
            hideLoading();
            if (status) {
                if (result != null) {
                    String mobNo = mobileEdit.getText().toString().trim();

                    showOtpDialog(mobNo);

                    // The message carries HTML font tags; showOtpInfo renders them through
                    // fromHtmlText.
                    String otpSendMsg = getString(R.string.otp_send_msg) + "<font color=#3B4463> " + mobileEdit.getText().toString() + " </font> , " + getResources().getString(R.string.please_dont_close_window_otp) + " <font color=#3B4463>" + result + "</font>";

                    showOtpInfo(otpInfoText, otpSendMsg, status);
                } else {
                    if (otpDialog != null) {
                        if (otpDialog.isShowing()) {
                            otpDialog.dismiss();
                        }
                    }
                    verifyButton.setEnabled(true);
                    MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.mobile_num_already_mapped_sub_stockiest), Snackbar.LENGTH_LONG);
                }
            } else {
                handleOtpResponse(result, status);
            }
        } else if (requestName == DownloadConstants.RequestType.VALIDATE_OTP) {
            handleOtpValidated(result, status);
        }
    }

    /**
     * Percentage is completed steps divided by the total, times 100, truncated to an int. ISR
     * totals are one higher because the stockist is a step. For example, a non-ISR user who is
     * registered, with route selection on, has 14 steps, and 7 completed shows 50.
     */
    public void updateProgress() {
        double total;
        if (prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
            total = maxProgressSteps();
        } else {
            total = gstRegistered && routeEnabled ? 14 : !gstRegistered && routeEnabled || gstRegistered ? 13 : 12;
        }
        double totalSteps = total;
        int completed = countCompletedSteps();

        // Dividing by a double keeps the fraction; for example 7 / 14.0 gives 0.5.
        double result = ((completed / totalSteps) * 100);
        progressArc.setProgress((int) result);

    }

    /**
     * Returns the index of the nth occurrence, or -1 when there are fewer. An nth of 1 or less
     * returns the first; for example ("a,b,c,d", ",", 3) gives 5.
     */
    public int indexOfNth(String str, String substr, int nth) {
        int pos = str.indexOf(substr);
        while (--nth > 0 && pos != -1)
            pos = str.indexOf(substr, pos + 1);
        return pos;
    }

    /**
     * Counts one step each for the stockist (ISR, past position 0), route (when enabled, any
     * selection), channel, state, sub-channel, group and class past position 0, then name, phone
     * and mobile, then countFilledFields. A spinner whose single real row sits at position 0 does
     * not count.
     */
    public int countCompletedSteps() {
        int completed = 0;

        if ((prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) && stockistSpinner.getSelectedItemPosition() > 0) {
            completed += 1;
        }

        if (routeEnabled) {
            // Any selection counts, because the route list has no placeholder; -1 means an empty
            // list.
            if (routeSpinner.getSelectedItemPosition() >= 0) {
                completed += 1;
            }
        }
        if (channelSpinner.getSelectedItemPosition() > 0) {
            completed += 1;
        }
        int count = completed;
        if (stateSpinner.getSelectedItemPosition() > 0) {
            count += 1;
        }

        if (subChannelSpinner.getSelectedItemPosition() > 0) {
            count += 1;
        }
        if (groupSpinner.getSelectedItemPosition() > 0) {
            count += 1;
        }
        if (classSpinner.getSelectedItemPosition() > 0) {
            count += 1;
        }


        if (retailerNameEdit.length() > 0) {
            count += 1;
        }

        if (phoneEdit.length() > 0) {
            count += 1;
        }

        if (mobileEdit.length() > 0) {
            count += 1;
        }
        count = countFilledFields(count);
        return count;
    }

    /**
     * Moves the shared base64 buffer into a new CustomerImage on retailerImages and clears the
     * buffer, so one capture is never added twice.
     */
    public void addCapturedImage() {
        if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
            CustomerImage customerImage = new CustomerImage();
            customerImage.setImage(SalesHelper.getInstance().getImageBase64());
            retailerImages.add(customerImage);
            SalesHelper.getInstance().setImageBase64("");
        }
    }

    /**
     * Decodes the base64 text into a bitmap, makes it circular through SalesHelper and shows it.
     * Any failure is ignored and the previous image stays.
     */
    public void showBase64Image(String imageBase64) {
        try {
            byte[] bytes = Base64.decode(imageBase64.getBytes(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap circularBitmap = SalesHelper.getInstance().makeCircularBitmap(bitmap);
            userImageView.setImageBitmap(circularBitmap);
        } catch (Exception e) {
        }
    }

    /**
     * FEATURE_CAMERA_ANY exists from API 17, so older releases report no camera.
     */
    public boolean hasCamera(Context context) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                && (context
                .getPackageManager()
                .hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_ANY));
    }

    /**
     * Handles the custom camera's result (request 1000). The image arrives through SalesHelper's
     * base64 buffer, not the Intent, which only has to be non-null; an empty buffer is reported as
     * a camera error.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
                        showBase64Image(SalesHelper.getInstance().getImageBase64());
                        addCapturedImage();
                    } else {
                        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
                    }
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Request 100 (system camera) encodes the file behind photoUri, and request 2 (gallery)
     * encodes the returned Uri. A cancel for any other request is treated as declined location
     * settings: a missing tracker is created, or an existing one rechecks settings and asks the
     * user to enable location. Errors are logged.
     */
    @Override
    public void onImageSelected(int resultCode, int request, Uri data) {
        try {
            if (request == 100) {
                if (resultCode == Activity.RESULT_OK) {
                    SalesHelper.getInstance().encodeImageFromUri(getContext(), photoUri, photoFile, true);
                    if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
                        showBase64Image(SalesHelper.getInstance().getImageBase64());
                        addCapturedImage();
                    } else {
                        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
                }

            } else if (request == 2 && data != null) {
                SalesHelper.getInstance().encodeImageFromUri(getActivity(), data, photoFile, false);
                showBase64Image(SalesHelper.getInstance().getImageBase64());
                addCapturedImage();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (locationTracker == null) {
                    locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);

                } else {

                    locationTracker.checkLocationSettings();
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enable_location_service), Snackbar.LENGTH_LONG);

                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: " + e.getMessage(), e);
        }
    }

    /**
     * Stores the fix and updates the labels and fix count. Only a fix with positive latitude and
     * longitude is kept in preferences as the last known position.
     */
    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        updateLocation(location);
        if (!locationReceived) {
            locationReceived = true;
        }
        if (location.getLatitude() > 0 && location.getLongitude() > 0) {
            prefs.putString("pref_last_lat", String.valueOf(location.getLatitude()));
            prefs.putString("pref_last_long", String.valueOf(location.getLongitude()));
        }

    }

    @Override
    public void onClick(View view) {
        // Sends each click to its handler by view id; the listeners are set in bindTopViews,
        // bindFormViews and setupListeners.
        switch (view.getId()) {
            case R.id.btnVerify:
                onVerifyClicked();
                break;
            case R.id.btn_choose_newretailer:
                onChooseImage();
                break;
            case R.id.btn_reset_newretailer:
                resetForm();
                break;
            case R.id.btn_save_newretailer:
                onSaveClicked();
                break;
            case R.id.fetch_current_loc_img:
                fetchLocation();
                break;
            case R.id.user_img:
                showImageDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Retains the instance across configuration changes so fields such as retailer survive. It
     * reads the retailerCode and isFlag arguments, the two edit configs, and records the screen
     * start time. The tracker is created here so later lifecycle calls can forward to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        savedInstanceArgs = savedInstanceState;
        dataService = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        retailerImages = new ArrayList<CustomerImage>();
        if (getArguments() != null) {
            retailerCodeArg = getArguments().getString("retailerCode");
            openMode = getArguments().getString("isFlag");
        }
        editAllFields = "Y".equalsIgnoreCase(dataService.lookupStringByKey("RetailerEditAllFields"));
        verifiedMobileEditable = "Y".equalsIgnoreCase(dataService.lookupStringByKey("RetailerEditVerifiedMobileNo"));
        SalesHelper.getInstance().onTimeUpdated(System.currentTimeMillis());
        prefs.putString("pref_start_time_long", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    /**
     * Inflates the shared new outlet layout; onViewCreated hides the drug licence parts this
     * screen does not use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_outlet, group, false);
    }

    /**
     * Disposes the background subscriptions so their callbacks no longer touch views, stops the
     * OTP timer and closes its dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscriptionUtils.disposeAll(subscriptions);
        if (otpTimer != null) {
            otpTimer.cancel();
        }

        if (otpDialog != null) {
            if (otpDialog.isShowing()) {
                otpDialog.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        if (locationTracker != null) {
            locationTracker.onPause();
        }
        // Clears the capture buffer so a stale image is not added on return.
        SalesHelper.getInstance().setImageBase64("");
        super.onPause();
    }

    /**
     * Shared records (Y or Z) are rebound read-only. With OTP shown, the mobile is editable only
     * while not yet verified. The photo limit is refreshed and progress recalculated.
     */
    @Override
    public void onResume() {
        scrollContainer.scrollTo(0, 0);
        ((MainActivity) getSFAFragmentActivity()).refreshMenu();
        if (locationTracker != null) {
            locationTracker.onResume();
        }

        if (sharedFlag.equalsIgnoreCase("Y") || sharedFlag.equalsIgnoreCase("Z")) {
            bindRetailerToForm(retailer, false, 0.5f);
        }
        if (verifyButton.getVisibility() == View.VISIBLE) {
            boolean flag = !(verifyButton.getText().toString().equalsIgnoreCase(getString(R.string.verified)));
            mobileEdit.setEnabled(flag);
        }
        try {
            this.maxPhotoCount = Integer.parseInt(dataService.lookupStringByKey("subdphotolimit"));
            // A limit of 0 becomes 1, and a null or non-numeric config goes to the catch and also
            // gives 1.
            if (this.maxPhotoCount == 0) this.maxPhotoCount = 1;
        } catch (Exception e) {
            this.maxPhotoCount = 1;
        }
        updateProgress();
        super.onResume();
    }

    /**
     * Copies the visible form onto the record and saves spinner positions in the bundle. Below API
     * 24 the record goes into the bundle under "key"; from API 24 it is stored as a preference
     * object. restoreState reads the same source, and images are handed to SalesHelper.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Starts from an empty bundle before the tracker and form state are added.
        outState.clear();
        if (locationTracker != null) {
            locationTracker.saveState(outState);
        }
        // The visible fields are copied onto the current record, so they survive when the screen
        // is recreated.
        if (retailer == null) {
            retailer = new CustomerRecord();
        }
        savedChannelPos = channelSpinner.getSelectedItemPosition();
        savedGroupPos = groupSpinner.getSelectedItemPosition();
        savedClassPos = classSpinner.getSelectedItemPosition();
        savedSubStockistPos = stockistSpinner.getSelectedItemPosition();
        routePosition = routeSpinner.getSelectedItemPosition();
        retailer.setCustomerName(retailerNameEdit.getText().toString());
        retailer.setContactPerson(contactPersonEdit.getText().toString());
        retailer.setPhoneNo(phoneEdit.getText().toString());
        retailer.setMobile(mobileEdit.getText().toString());
        retailer.setRetailerAddr1(addressEdit.getText().toString());
        retailer.setRetailerAddr2(address2Edit.getText().toString());
        retailer.setRetailerAddr3(address3Edit.getText().toString());
        if (!selectedStateCode.isEmpty()) {
            retailer.setRetailerAddr3(selectedStateCode);
        }
        retailer.setTinNo(tinEdit.getText().toString());
        retailer.setPostalCode(zipEdit.getText().toString());
        retailer.setGstNo(gstNoEdit.getText().toString());
        retailer.setPanNo(panNoEdit.getText().toString());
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
        retailer.setSpinSubStockistCount(stockistSpinner.getSelectedItemPosition());
        retailer.setGstType(gstTypeCode);
        retailer.setGstStateCode(gstStateCode);
        outState.putInt("channelposition", savedChannelPos);
        outState.putInt("subchannelposition", savedSubChannelPos);
        outState.putInt("groupposition", savedGroupPos);
        outState.putInt("classposition", savedClassPos);
        outState.putInt("spinRoutePosition", routePosition);
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.N) {
            outState.putParcelable("key", retailer);
        } else {
            prefs.putObject("pref_newRetailerObject", retailer);

        }

        SalesHelper.getInstance().setRetailerImageList(retailerImages);
        super.onSaveInstanceState(outState);
    }

    /**
     * Forwards start to the location tracker before the base class runs.
     */
    @Override
    public void onStart() {
        if (locationTracker != null) {
            locationTracker.onStart();
        }
        super.onStart();
    }

    /**
     * Closes the fetching dialog so it does not outlive the visible screen, stops the tracker and
     * clears the capture buffer.
     */
    @Override
    public void onStop() {
        if (fetchingDialog != null && fetchingDialog.isShowing()) {
            fetchingDialog.dismiss();
        }
        if (locationTracker != null) {
            locationTracker.onStop();
        }
        SalesHelper.getInstance().setImageBase64("");
        super.onStop();
    }

    /**
     * Creates the launchers and initialises the views. For an existing record, modes R and E load
     * it through loadRetailer and apply the new-outlet restrictions; other modes load the customer
     * row, using the company code for Y or Z records. Mode Y shows it read-only. It then sets the
     * Verify state, disables fields in restricted edit, and starts the background load.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        cameraCaptureLauncher = new ActivityLauncher<Uri, Boolean>(new UriModelLoaderFactory(), this);
        photoLauncher = new ActivityLauncher<Intent, ActivityResult>(new IntentLoaderFactory(), this);
        onViewCreatedInit(v);
        if (retailerCodeArg != null && !retailerCodeArg.isEmpty()) {
            if ((openMode != null && (openMode.equalsIgnoreCase("R") || openMode.equalsIgnoreCase("E")))) {
                sharedFlag = openMode;
                // The answer picks which loader loadRetailer uses.
                boolean tag = dataService.isRouteActive(retailerCodeArg);
                loadRetailer(tag);
                applyNewOutletRestrictions();
            } else {
                retailer = dataService.loadCustomerByCode(retailerCodeArg);
                retailerImages = dataService.loadRetailerImages(retailerCodeArg);
                retailerCode = retailerCodeArg;
                if ("Y".equalsIgnoreCase(retailer.getSharedFlag()) || "Z".equalsIgnoreCase(retailer.getSharedFlag())) {
                    retailerCode = retailer.getCmpCustomerCode();
                }
                customerType = retailer.getCustomerType();
                mobileEdit.setEnabled(true);
            }
            if ("Y".equalsIgnoreCase(openMode)) {
                bindRetailerToForm(retailer, false, 0.5f);
                routeSpinner.setEnabled(false);
                resetButton.setEnabled(false);
                sharedFlag = openMode;
            }
        }
        updateVerifyButton();
        if (!editAllFields && openMode != null && openMode.equalsIgnoreCase("E")) {
            disableFields();
        }
        showLoadingAndLoad();

    }

    /**
     * When fromRoute is false, the retailer row is loaded; in restricted edit, a mobile found for
     * the route or a Y verified flag marks it OTP-verified. When true, the customer row is loaded
     * and its mobile is cached if already OTP-verified.
     */
    private void loadRetailer(boolean fromRoute) {
        if (!fromRoute) {
            retailer = dataService.loadRetailerByCode(retailerCodeArg);
            retailerImages = dataService.loadRetailerImages(retailerCodeArg);
            retailerCode = retailerCodeArg;
            createdDate = retailer.getCreatedDate();
            if (!editAllFields) {
                mobileNoCache = dataService.lookupMobile(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), prefs.getString("PREF_ROUTECODE"), retailerCodeArg);
                if (!mobileNoCache.trim().isEmpty()) {
                    retailer.setMobile(mobileNoCache);
                    retailer.setOtpVerified("Y");
                }
                if ("Y".equalsIgnoreCase(retailer.getVerifiedFlag())) {
                    retailer.setOtpVerified("Y");
                }
            }
        } else {
            retailer = dataService.loadCustomerByCode(retailerCodeArg);
            retailerImages = dataService.loadRetailerImages(retailerCodeArg);
            retailerCode = retailerCodeArg;
            customerType = retailer.getCustomerType();
            if (retailer.getOtpVerified() != null && !retailer.getOtpVerified().isEmpty()) {
                mobileNoCache = retailer.getMobile();
            }
            createdDate = retailer.getCreatedDate();
        }
    }

    /**
     * Copies the record's text fields into the form and shows the tracker's current coordinates.
     */
    private void populateFields(CustomerRecord retailer) {
        retailerNameEdit.setText(retailer.getCustomerName());
        contactPersonEdit.setText(retailer.getContactPerson());
        phoneEdit.setText(retailer.getPhoneNo());
        mobileEdit.setText(retailer.getMobile());
        addressEdit.setText(retailer.getRetailerAddr1());
        address2Edit.setText(retailer.getRetailerAddr2());
        address3Edit.setText(retailer.getRetailerAddr3());
        tinEdit.setText(retailer.getTinNo());
        zipEdit.setText(retailer.getPostalCode());
        gstNoEdit.setText(retailer.getGstNo());
        panNoEdit.setText(retailer.getPanNo());
        latitudeText.setText(String.valueOf(locationTracker.getLatitude()));
        longitudeText.setText(String.valueOf(locationTracker.getLongitude()));
    }

    /**
     * A record with OtpVerified set shows Verified, and its mobile stays editable only when the
     * button is hidden. Otherwise, OTP on shows an active Verify and OTP off hides it.
     */
    private void updateVerifyButton() {
        if (!retailer.getOtpVerified().isEmpty() && !retailer.getOtpVerified().equalsIgnoreCase("")) {
            mobileEdit.setEnabled(false);
            verifyButton.setEnabled(false);
            if (verifyButton.getVisibility() == View.GONE) {
                mobileEdit.setEnabled(true);
            }
            verifyButton.setText(getString(R.string.verified));
            verifyButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_green));
            verifyStatus = "Y";
        } else {
            if (otpEnabled) {
                verifyButton.setVisibility(View.VISIBLE);
                mobileEdit.setEnabled(true);
                verifyButton.setEnabled(true);
                verifyButton.setText(getString(R.string.verify));
            } else {
                verifyButton.setEnabled(false);
                verifyButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the loading dialog, logging rather than failing if it cannot, then starts the
     * background load that onRetailerLoaded finishes.
     */
    private void showLoadingAndLoad() {
        try {
            AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onPreExecute:Exp- " + e.getMessage(), e);
        }

        loadRetailersInBackgroundSubscribe();

    }

    /**
     * Runs the load on io and delivers it on the main thread. The subscription is kept for
     * disposal in onDestroy.
     */
    private void loadRetailersInBackgroundSubscribe() {
        Disposable subscription = buildRetailersObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<CustomerRecord>>() {
                    @Override
                    public void onError(Throwable t) {
                        SalesHelper.getInstance().logVerbose(TAG, t.toString());
                    }

                    @Override
                    public void onNext(List<CustomerRecord> routeRecords) {
                        onRetailersLoaded(routeRecords);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Start and stop notifications from the tracker need no handling here.
     */
    @Override
    public void onLocationStart() {
    }

    @Override
    public void onLocationStop() {
    }
}
