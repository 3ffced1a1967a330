package unnamed;
import android.app.Dialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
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

import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.RetailerListResponse;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.List;
import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewOutletFragment extends BaseFragment implements
        View.OnClickListener, LocationCallback, DataSyncManager.ResultCallback,
        ResultHandler.ActivityResultCallback, CameraHelper.CameraCallback {

    private static final String TAG = NewOutletFragment.class.getSimpleName();

    private final List<String> channelNames = new ArrayList<>();
    private final List<String> classNames = new ArrayList<>();
    private final List<Disposable> subscriptions = new ArrayList<>();
    private final List<String> groupNames = new ArrayList<>();

    private ImageView chooseImageButton, fetchLocationButton, imgOutlet;
    private Button btnSave, submitButton;
    private Bundle savedState;
    private EditText outletNameInput, contactPersonInput, addressInput, mobileInput;
    private EditText addressLine1Input, addressLine2Input, addressLine3Input, landmarkInput, pinCodeInput;
    private EditText gstInput, panNoInput, drugLicenseInput, barcodeInput;
    private Button validateButton, gstValidateButton;
    private Spinner channelSpinner, groupSpinner, subChannelSpinner, classSpinner;
    private Spinner stateSpinner, routeSpinner, subStockistSpinner;
    private TextView drugLicenseExpiryView;
    private RelativeLayout rootLayout;
    private View layoutIsrOnly;
    private CountDownTimer otpTimer;
    private ArcProgress otpProgress;
    private Button otpButton;
    private PreferenceManager prefs;
    private DatabaseHelper2 appConfig;
    private String addressLine1Value, addressLine2Value, addressLine3Value;
    private Dialog detailDialog, confirmDialog, otpDialog, infoDialog;
    private int imageIndex, maxImageCount = 1;
    private LinearLayout extraLayout, gstUserLayout, classLayout;
    private String lastRouteCode, routeCode, selectedChannelCode, subChannelCode, groupCode;
    private RadioGroup typeRadioGroup, channelRadioGroup;
    private RadioButton gstRadioYes, gstRadioNo, gstNoButton, compositeRadioButton;
    private TextInputLayout contactLayout, addressLayout, addressLine2Layout;
    private TextInputLayout addressLine3Layout, phoneInputLayout;
    private TextInputLayout drugLicenseLayout, panInputLayout;
    private List<CustomerImage> outletImages;
    private String displayMode = "N";
    private String screenType;
    private String existingCustomerType = "";
    private String currentAction = "";
    private ArrayAdapter<String> channelAdapter2, groupAdapter, adapterClass;
    private double completedSteps;
    private Location lastLocation, currentLocation;
    private int gpsFixCount = 0;
    private List<CustomerRecord> routeList = new ArrayList<>();
    private List<RetailerCategory> channelList = new ArrayList<>();
    private List<RetailerCategory> classList = new ArrayList<>();
    private List<RetailerCategory> groupList = new ArrayList<>();
    private List<GstState> gstStateList = new ArrayList<>();
    private boolean barcodeValidated;
    private boolean isFirstLoad = true;
    private boolean mobileEditAllowed = false;
    private String outletCode = "";
    private String postalCode = "";
    private String channelCode = "";
    private String existingOutletCode = "";
    private String defaultGstNo = "";
    private String lastPhoneNumber = "";
    private CustomerRecord retailer;
    private String barcodeValue;
    private final SnackbarUtil.DialogListener dialogListener;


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
                                 ApiService.ApiCallback callback) {
        // The progress dialog is dismissed first, whatever the status turns out to be.
        AppUtils.getInstance().dismissProgressDialog();

        // The status is compared, ignoring case, with the text of a string resource, so the match
        // depends on what that resource holds in the current locale.
        if (status.equalsIgnoreCase(getString(R.string.barcode_new_english))) {
            // Barcode is unique — lock the field and show green validated state
            barcodeValidated = true;
            barcodeInput.setEnabled(false);
            validateButton.setText("Validated");
            validateButton.setClickable(false);
            // barcodeValue changes only on success. A failed validation keeps whatever value was
            // stored earlier.
            barcodeValue = barcode;
            validateButton.setBackground(
                    ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_green)
            );
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.barcode_validated), 0);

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
                    getResources().getString(R.string.barcode_exist), 0);
        }
    }

    /**
     * Marks the form fields with a "Y" tag.
     */
    private void tagEditableFields() {
        // All of these fields start tagged "Y". Fields that applyNewFlagVisibility hides carry "N"
        // on their tag view instead.
        outletNameInput.setTag("Y");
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
        Disposable subscription = createSubChannelLoadTask()
                .subscribeOn(Schedulers.io())          // run the load on a background thread
                .observeOn(AndroidSchedulers.mainThread())  // deliver result on main thread for UI
                .subscribeWith(new DisposableSingleObserver<List<CustomerRecord>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        SalesHelper.getInstance().logVerbose(getTag3(), throwable.toString());
                    }

                    @Override
                    public void onSuccess(List<CustomerRecord> result) {
                        // The result arrives on the main thread, so the fragment's views can be
                        // updated directly.
                        forwardUpdateList(NewOutletFragment.this, result); // pass loaded records to the fragment
                    }
                });
        // Track the subscription so it can be disposed when needed
        subscriptions.add(subscription);
    }

    /**
     * If the flag is "N", counts one more hidden field, hides {@code view} and tags {@code viewTag} with "N".
     */
    private void applyNewFlagVisibility(String flag, View view, View viewTag) {
        if (flag.equalsIgnoreCase("N")) {
            // Each hidden field adds one to completedSteps, the same as a step the user has
            // already done.
            completedSteps++;
            view.setVisibility(View.GONE);
            // The tag is set on viewTag, which can be a different view from the one that is
            // hidden.
            viewTag.setTag("N");
        }
    }

    /**
     * Adds a new outlet image if the image cap has not been reached.
     * If the cap is reached, shows an informational snackbar instead.
     */
    private void addImageIfAllowed() {
        // A null image list falls to the else branch and shows the cap message. With the default
        // cap of 1, a second image is refused.
        if (outletImages != null && outletImages.size() < maxImageCount) {
            captureOutletImage();             // allow adding another outlet image
        } else {
            String message = getResources().getString(R.string.more_then) + " " + maxImageCount + " " +
                    getResources().getString(R.string.image_not_allowed);
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, message, 0);
        }
    }

    /**
     * Saves the fetched location, shows a blocking loading dialog while the current state
     * is fetched, then starts loading the outlets.
     */
    private void onLocationFetched(Location location) {
        lastLocation = location;

        try {
            // Guard against showing a second dialog if one is already open
            if (detailDialog != null && detailDialog.isShowing()) return;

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
        // For example, "A,B,C" gives 2, and an empty string gives 0.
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
        channelNames.clear();

        // Only new-outlet mode ("N") filters the channel list before the spinner is built.
        if ("N".equalsIgnoreCase(displayMode)) {
            filterChannelsByConfig();
        }

        RetailerCategory allChannelItem = new RetailerCategory();
        allChannelItem.setStrChannelName(getString(R.string.choose_channel));
        allChannelItem.setStrChannelCode("0"); // "0" signals an unselected placeholder

        if (channelList == null) channelList = new ArrayList<>();
        // The placeholder always takes index 0, so real channels start at index 1, and code "0"
        // means nothing is chosen.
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
        // Any flag other than "N", ignoring case, leaves the group and class spinners unchanged.
        if (sFlag.equalsIgnoreCase("N")) {
            groupCode = resolvedCode;
            // groupCode is stored before the class list is reloaded for that group.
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
        // Without this cancel, an older timer would keep driving the arc and would fire its own
        // onFinish.
        if (otpTimer != null) otpTimer.cancel(); // cancel any previous timer before starting a new one

        String timerConfig = appConfig.getConfigValue("OTPTimer");
        long configuredMins = (timerConfig == null || timerConfig.isEmpty())
                ? 2L
                : Long.parseLong(timerConfig); // fall back to 2 minutes if not configured
        long totalMillis = configuredMins * 60L * 1000L;

        // The cast binds before the division. With the 2-minute default, totalMillis is 120000 and
        // the arc max is 120 seconds.
        otpProgress.setMax((int) totalMillis / 1000); // ArcProgress max = total seconds

        otpTimer = new CountDownTimer(totalMillis, 1000) {

            @Override
            public void onTick(long ms) {
                // The arc counts down. On a 2-minute timer the first tick shows about 119, and the
                // values fall toward 0.
                getSecondaryArc(NewOutletFragment.this).setProgress((int) (ms / 1000)); // drive the arc each second
            }

            @Override
            public void onFinish() {
                // When the countdown runs out, the arc and title are hidden and the verify button
                // is enabled again.
                getSearchEdit(NewOutletFragment.this).setEnabled(false);
                getSummaryText(NewOutletFragment.this).setEnabled(true);
                getSummaryText(NewOutletFragment.this).setTextColor(Color.parseColor("#ff0000"));
                getSecondaryArc(NewOutletFragment.this).setVisibility(View.GONE);
                getVerifyButton(NewOutletFragment.this).setEnabled(true);
                getTitleText(NewOutletFragment.this).setVisibility(View.GONE);
            }
        };
        otpTimer.start();
    }

    /**
     * Populates the class spinner for the given distributor, channel, sub-channel and group.
     * Pre-selects the item matching the retailer's saved class code.
     */
    private void loadClassSpinner(String channel, String subCategory, String classItem) {
        classNames.clear();

        // Null filter values are replaced by empty strings before the class list is queried.
        if (channel == null) channel = "";
        if (subCategory == null) subCategory = "";
        if (classItem == null) classItem = "";

        classList = appConfig.loadClassList(prefs.getPreference("PREF_DISTRCODE"),
                channel, subCategory, classItem);

        RetailerCategory placeholder = new RetailerCategory();
        placeholder.setStrClassName(getString(R.string.choose_Class));
        placeholder.setStrClassCode("0");

        if (classList == null) classList = new ArrayList<>();
        // A list with exactly one entry gets no placeholder, so that one class sits at index 0 and
        // is selected by default. Lists with two or more entries, or none, get the "0" placeholder
        // at the top.
        if (!classList.isEmpty() && classList.size() > 1) classList.add(0, placeholder);
        if (classList.isEmpty()) classList.add(0, placeholder);

        for (int i = 0; i < classList.size(); i++) {
            classNames.add(classList.get(i).getStrClassName());
        }

        adapterClass = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, classNames);
        adapterClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(adapterClass);

        selectClassFromConfig();

        for (int i = 0; i < classList.size(); i++) {
            // There is no break, so the last matching index wins. This needs a non-null retailer;
            // a null class code simply matches nothing.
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
        chooseImageButton.setEnabled(false);
        routeSpinner.setEnabled(false);
        subStockistSpinner.setEnabled(false);
        stateSpinner.setEnabled(false);
        channelSpinner.setEnabled(false);
        subChannelSpinner.setEnabled(false);
        groupSpinner.setEnabled(false);
        classSpinner.setEnabled(false);
        fetchLocationButton.setEnabled(false);
        outletNameInput.setEnabled(false);
        contactPersonInput.setEnabled(false);
        addressInput.setEnabled(false);
        addressLine1Input.setEnabled(false);
        addressLine2Input.setEnabled(false);
        addressLine3Input.setEnabled(false);
        landmarkInput.setEnabled(false);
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
        compositeRadioButton.setEnabled(false);
        drugLicenseExpiryView.setEnabled(false);
        drugLicenseInput.setEnabled(false);
        barcodeInput.setEnabled(false);
        chooseImageButton.setVisibility(View.GONE);
        validateButton.setClickable(false);
        gstValidateButton.setClickable(false);
        // This runs after the field was disabled above, so it is the only path that leaves the
        // mobile field editable. That needs mobile editing to be allowed and no existing outlet
        // code.
        if (mobileEditAllowed && existingOutletCode.isEmpty()) {
            mobileInput.setEnabled(true);
        }
    }

    /**
     * Shows a progress dialog, then starts loading the routes.
     */
    private void beginLoading() {
        try {
            AppUtils.getInstance().showProgressDialog(getActivity(),
                    getResources().getString(R.string.MSG_LOADING));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onPreExecute: " + e.getMessage(), e);
        }
        // The routes load even if the progress dialog could not be shown.
        loadRoutes();
    }

    /**
     * Stores the loaded list. Shows a "No data found" toast if the list is null,
     * otherwise fills the address fields.
     */
    private void handleRouteList(List<CustomerRecord> element) {
        this.routeList = element;

        // When the list is null, the progress dialog is dismissed here and the address fields are
        // left as they were.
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
        // Each rule needs both the "NewOutlet" config set to "Y" and the matching AppUtils check
        // to be true.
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
        Disposable subscription = createRouteLoadTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<CustomerRecord>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        SalesHelper.getInstance().logVerbose(getTag3(), throwable.toString());
                    }

                    @Override
                    public void onSuccess(List<CustomerRecord> result) {
                        // The list is handed to the fragment before loading is marked finished.
                        deliverRouteList(NewOutletFragment.this, result);
                        finishRouteLoading(NewOutletFragment.this);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fills the address fields from the fetched address values.
     * Any exception causes a snackbar asking the user to enter the address manually.
     */
    private void populateOutletForm(List<CustomerRecord> list) {
        this.routeList = list;
        // The fields are cleared before the try, so a failure part-way through never leaves the
        // previous outlet's address on screen.
        addressLine1Input.setText("");       // clear previous address so fresh data can fill it
        addressLine2Input.setText("");
        addressLine3Input.setText("");

        try {
            // Dismiss the loading spinner dialog if it is showing
            if (detailDialog != null && detailDialog.isShowing()) detailDialog.dismiss();

            addressLine1Input.setText(addressLine1Value);
            if (addressLine2Value.length() > 1) addressLine2Input.setText(addressLine2Value.substring(1));
            else addressLine2Input.setText("");
            if (addressLine3Value.length() > 1)
                addressLine3Input.setText(addressLine3Value.substring(1));
            else addressLine3Input.setText("");
            pinCodeInput.setText(postalCode);
        } catch (Exception e) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.enter_adress_manually) + " ", 0);
        }
    }

    /**
     * Switches the screen to "new outlet" mode: clears the previous outlet data,
     * re-enables the mobile field and the verify button, and shows a dialog informing the user.
     */
    private void switchToNewOutlet() {
        displayMode = "N";                           // switch operating mode to "New Outlet"
        // Passing an empty response clears the settings of the outlet shown before.
        SalesHelper.getInstance().setUserSettings(new RetailerListResponse()); // clear previous outlet data
        mobileInput.setEnabled(true);                // allow the user to re-enter the mobile number
        otpButton.setEnabled(true);
        otpButton.setText(getString(R.string.verify));
        otpButton.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.tertiary));
        // The stored phone number is cleared, so the next number entered is not treated as the
        // previous one.
        lastPhoneNumber = "";
        SnackbarUtil.showMessageDialog(getSFAFragmentActivity(), getString(R.string.exisiting_outlet), getString(R.string.different_number_new_outlet));
    }

    /**
     * Binds the retailer record to the form: spinners, GST options, image and text fields.
     */
    private void bindOutletToForm() {
        selectStockistForDistributor();
        selectRouteSpinner();   // pre-select the route that matches retailer record

        // Set Channel
        int channelCount = channelList.size();
        for (int i = 0; i < channelCount; i++) {
            // There is no break, so if several entries match, the last one sets both the selection
            // and channelCode.
            if (channelList.get(i).getStrChannelCode().equalsIgnoreCase(retailer.getChannelCode())) {
                channelSpinner.setSelection(i);
                channelCode = channelList.get(i).getStrChannelCode();
            }
        }

        // Set GST State
        for (int i = 0; i < gstStateList.size(); i++) {
            // The retailer's state is matched against the GST state code, not the state name.
            if (gstStateList.get(i).getGstStateCode().equalsIgnoreCase(retailer.getState())) {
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

        // GST type "Y", ignoring case, selects the composite option. Any other value selects the
        // other button.
        if (retailer.getGstType().equalsIgnoreCase("Y")) {
            compositeRadioButton.setChecked(true);
            gstNoButton.setChecked(false);
        } else {
            gstNoButton.setChecked(true);
            compositeRadioButton.setChecked(false);
        }

        // Show the first outlet image if one has already been captured
        if (outletImages != null && !outletImages.isEmpty()) {
            // Only the first stored image is shown.
            displayImage(outletImages.get(0).getImage());
        } else {
            imgOutlet.setImageResource(R.drawable.shop); // placeholder image when no photo exists
        }

        gstInput.setText(retailer.getGstNo());
        panNoInput.setText(retailer.getPanNo());
        drugLicenseInput.setText(retailer.getDrugLicenseNumber());
        drugLicenseExpiryView.setText(retailer.getDrugLicenseExpiryDate());

        // This runs last, after every field has been filled from the retailer.
        setupEditMode();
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
        this.routeList = result;

        // Re-enable save buttons now that the list is available
        submitButton.setEnabled(true);
        btnSave.setEnabled(true);

        // The ISR-only section and its stockist spinner are shown only when the user type is
        // "ISR", ignoring case.
        if (prefs.getPreference("pref_user_type").equalsIgnoreCase("ISR")) {
            layoutIsrOnly.setVisibility(View.VISIBLE);
            populateStockistSpinner(0);
        } else {
            layoutIsrOnly.setVisibility(View.GONE);
        }

        loadChannelSpinner();   // builds channelNames list and attaches adapter to channelSpinner
        populateRouteSpinner();
        populateGstStates();
        // This restore runs only after the channel, route and state spinners have their adapters.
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
        if (getSFAFragmentActivity() == null) return;

        // The network is checked before the location fix. Both are needed before the loading
        // dialog opens.
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {

            // gpsFixCount above 0 means at least one fix has arrived, so currentLocation can be
            // used.
            if (gpsFixCount > 0) {
                onLocationFetched(currentLocation); // location already available; proceed now
            } else {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.location_err), 0);
            }

        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.check_internet_connection_try_again), 0);
        }
    }

    /**
     * Populates the group spinner based on the selected channel and sub-channel.
     * Selects the item matching the retailer's saved group code and then
     * loads the matching classes.
     */
    private void loadGroupSpinner(String channel, String subChannel) {
        groupNames.clear();
        groupList = appConfig.loadGroupList(prefs.getPreference("PREF_DISTRCODE"),
                channel, subChannel);

        RetailerCategory placeholder = new RetailerCategory();
        placeholder.setStrGroupName(getString(R.string.choose_group));
        placeholder.setStrGroupCode("0");

        if (groupList == null) groupList = new ArrayList<>();
        // Same rule as the class spinner. A single group is left without a placeholder, so it
        // starts out selected. An empty list ends up holding only the placeholder.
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
                    // Each matching group reloads the class spinner, so the last match decides
                    // which classes are shown.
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
        String endTag;
        int sequenceNo = index + 1; // convert 0-based index to 1-based display number
        // Examples: index 0 gives "01", index 8 gives "09", index 9 gives "10", and index 99 gives
        // "100". Only single digits are padded.
        if (String.valueOf(sequenceNo).length() == 1) endTag = "0" + (sequenceNo);
        else endTag = String.valueOf(sequenceNo);
        return endTag;
    }

    /**
     * For an existing outlet, takes the retailer's route code and resolves
     * the matching route value for the current company, distributor and salesman.
     */
    private void resolveRouteDetails() {
        // Route details are resolved only for an existing outlet, which needs a retailer and a
        // non-empty outlet code.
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
        for (int i = 0; i < routeList.size(); i++) {
            // There is no break, so the last route with a matching code stays selected.
            if (routeList.get(i).getRouteCode().equalsIgnoreCase(retailer.getRouteCode())) {
                routeSpinner.setSelection(i);
            }
        }
    }
}
