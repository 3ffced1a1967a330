package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

// Fragment for the new outlet form: camera capture, image preview, GST checks,
// date selection and binding the form views.
public class NewOutletFragment extends BaseFragment
        implements View.OnClickListener,
        LocationCallback,
        DataSyncManager.ResultCallback,
        IntentLauncher.ResultListener,
        UriPickerTask.Listener {

    private static final String TAG = NewOutletFragment.class.getSimpleName();

    // Inputs
    private EditText customerNameEdit;
    private EditText contactPersonInput;
    private EditText phoneNumberInput;
    private EditText mobileInput;
    private EditText addressLine1Input;
    private EditText addressLine2Input;
    private EditText addressLine3Input;
    private EditText tinInput;
    private EditText zipCodeInput;
    private EditText gstInput;
    private EditText panNoInput;
    private EditText drugLicenseInput;
    private EditText barcodeInput;

    // Selectors
    private Spinner routeSpinner;
    private Spinner subStockistSpinner;
    private Spinner stateSpinner;
    private Spinner channelSpinner;
    private Spinner subChannelSpinner;
    private Spinner groupSpinner;
    private Spinner classSpinner;

    // Buttons / FABs / ImageViews
    private Button verifyButton;
    private Button validateButton;
    private Button gstValidateButton;
    private Button resetButton;
    private Button saveButton;
    private FloatingActionButton barCodeFab;
    private ImageView imgOutlet;
    private ImageView chooseImageButton;
    private ImageView fetchLocationButton;
    private ImageView photoView;
    private ImageView gstCheckedImage;

    // Radio buttons / groups
    private RadioButton registeredRadio;
    private RadioButton unregisteredRadio;
    private RadioButton normalRadio;
    private RadioButton compositeRadio;
    private RadioGroup registrationRadioGroup;
    private RadioGroup gstTypeRadioGroup;

    // Text views
    private TextView drugExpiryDateView;
    private TextView latitudeView;
    private TextView longitudeView;

    // Layouts & containers
    private RelativeLayout rootLayout;
    private RelativeLayout barCodeLayout;
    private LinearLayout gstDetailsLayout;
    private LinearLayout retailerDetailsLayout;
    private LinearLayout spinnerFieldsLayout;
    private LinearLayout stateSpinnerLayout;
    private LinearLayout drugLicenseExpiryLayout;
    private LinearLayout gstUserLayout;
    private LinearLayout routeLayout;
    private LinearLayout channelLayout;
    private LinearLayout subChannelLayout;
    private LinearLayout groupLayout;
    private LinearLayout classLayout;
    private LinearLayout bottomLayout;
    private ViewGroup configLayout;
    private ViewGroup addressLineOneLayout;
    private View stockistLayout;
    private View unclickableView1;
    private View unclickableView2;
    private NestedScrollView scrollView;
    private ArcProgress arcProgressBar;

    // Input layouts
    private TextInputLayout retailerNameLayout;
    private TextInputLayout phoneNumberLayout;
    private TextInputLayout contactPersonLayout;
    private TextInputLayout addressLine2Layout;
    private TextInputLayout addressLine3Layout;
    private TextInputLayout zipCodeLayout;
    private TextInputLayout drugLicenseLayout;
    private TextInputLayout panNoLayout;

    // Managers
    private SfaLocationTracker gpsTracker;
    private ProductDbHelper appConfig;
    private PreferenceManager prefs;

    // Data & state
    private String selectedCode;
    private String gstStateCode;
    private String routeCode;
    private String lastRouteCode;
    private boolean routeSelectionEnabled;
    private List<CustomerImage> outletImages;
    /**
     * Passed to validateGstMatch as is, so it is still empty if nothing has set it.
     */
    private String creationDate = "";
    private List<CustomerRecord> routeList = new ArrayList<>();
    /**
     * "R" marks a registered GST customer and "U" an unregistered one. selectUnregistered and
     * bindViews switch it to "U".
     */
    private String gstType = "R";
    private boolean isGstRegistered = true;
    /**
     * While false, a GST number that passes the pattern and length checks is accepted without
     * comparing it to the state code or the PAN.
     */
    private boolean gstPanCheckEnabled = false;
    private boolean asteriskRequired = false;
    private String currentAction = "";
    private String referenceCode;
    private boolean unregisteredSelected;
    private boolean isCompReg;

    // Date picker
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;

    // Dialogs
    private Dialog imagePreviewDialog;
    private Dialog alertDialog;

    // Camera
    private Uri imageUri;
    private File capturedImageFile;
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Acts only when listRef is "N" in any letter case. Any other value leaves the radio buttons,
     * gstType and the GST fields untouched. A null listRef throws.
     */
    private void selectUnregistered(String listRef) {

        if (listRef.equalsIgnoreCase("N")) {  /*For Unregistered Customer*/
            unregisteredRadio.setChecked(true);
            registeredRadio.setChecked(false);

            isGstRegistered = false;
            gstDetailsLayout.setVisibility(View.GONE);
            gstType = "U";
            gstInput.setText("");
            panNoLayout.setHint(getString(R.string.pan_no));
            // Records that the unregistered option was chosen through this path, on top of the
            // isGstRegistered flag.
            unregisteredSelected = true;

        }

    }

    /**
     * Only RESULT_OK tries to use the photo. The image is encoded from imageUri and
     * capturedImageFile, and an empty Base64 string is treated as a failed capture.
     * RESULT_CANCELED and every other code only show a message.
     */
    private void handleCameraResult(int resultCode) {
        trackEvent("NewOutlet - Camera - Entered Inside On Activity Result - " + resultCode, "TRACK003");
        if (resultCode == Activity.RESULT_OK) {
            // Encoding has to run before getImageBase64 is read, because the check below reads
            // whatever this call produced.
            SalesHelper.getInstance().encodeImageFromUri(getContext(), imageUri, capturedImageFile, true);
            if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
                setCapturedImage(SalesHelper.getInstance().getImageBase64());
                updateImagePreview();
            } else {
                trackEvent("NewOutlet - Camera - Empty image string - " + resultCode, "TRACK004");
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, "camera exception, try again", 0);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.user_cancelled_image_capture), 0);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.failed_to_capture_image), 0);
        }
    }

    /**
     * The dialog opens on pickerYear, pickerMonth and pickerDay. As with DatePickerDialog in
     * general, the month is zero-based, so 0 is January.
     */
    private void showDatePicker(TextView txtDate) {
        DatePickerDialog datePickerDialog1 = new DatePickerDialog(getActivity(), (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> updateDateField(txtDate, view, year, monthOfYear, dayOfMonth), pickerYear, pickerMonth, pickerDay);
        datePickerDialog1.setOnDismissListener(dialog -> dismissDatePicker(datePickerDialog1, dialog));
        // The lower bound is the current moment, so days before today cannot be picked.
        datePickerDialog1.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog1.show();
    }

    /**
     * Accepts a GST number only if it matches the gst_pattern resource and is exactly 15
     * characters long. If the PAN check is off, that is enough. If it is on, the first two
     * characters must equal gstStateCode (ignoring case) before the PAN comparison runs. Every
     * rejection shows a snackbar and returns false.
     */
    private boolean validateGstNumber(String number) {
        // Check for valid GST Number
        Pattern stringPattern = Pattern.compile(getResources().getString(R.string.gst_pattern));
        Matcher matcher = stringPattern.matcher(number);
        Log.e(TAG, "Gst Number Length: " + number.length() + " Number: " + number);

        if (matcher.matches() && number.length() == 15) {
            if (gstPanCheckEnabled) {
                String panNo = panNoInput.getText().toString();
                // For a 15-character number, substring(0, 2) takes characters 0-1 and substring(2,
                // 12) takes characters 2-11, ten in all. The last three characters are not
                // compared here.
                String databasePanNumber = number.substring(2, 12);
                String gstNumberStateCode = number.substring(0, 2);
                if (gstNumberStateCode.equalsIgnoreCase(gstStateCode)) {
                    return validateGstMatch(panNo, databasePanNumber, creationDate);
                }
                // On a state-code mismatch, this path falls through to the final return false
                // after showing its own message.
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST_state), 0);
            } else {
                return true;
            }
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST), 0);
        }
        return false;
    }

    /**
     * Any view's window token identifies the same window, so using the zip code field hides the
     * keyboard whichever field has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(zipCodeInput.getWindowToken(), 0);
    }


    /**
     * The camera screen is told it was opened from the new outlet form. Its result comes back to
     * this fragment under request code 1000.
     */
    private void openCustomCamera() {
        trackEvent("NewOutlet - Clicked Custom Camera", "TRACK005");
        Intent customCameraIntent = new Intent(getActivity(), CustomCameraActivity.class);
        customCameraIntent.putExtra("intentType", "NewOutlet");
        activityLauncher.launch(customCameraIntent, 1000, this);
    }

    /**
     * Returns early if the preview is already open, so repeated taps do not stack dialogs.
     */
    private void showImagePreviewDialog() {
        if (imagePreviewDialog != null && imagePreviewDialog.isShowing()) {
            return;
        }
        imagePreviewDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        imagePreviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imagePreviewDialog.setCanceledOnTouchOutside(false);
        // Back and outside taps do not close the dialog, so the OK button is the only way out.
        imagePreviewDialog.setCancelable(false);
        imagePreviewDialog.setContentView(R.layout.new_outlet_image_dialog);
        RecyclerView imageRecyclerView = imagePreviewDialog.findViewById(R.id.new_outlet_img_recyclerview);
        TextView imageEmptyTextView = imagePreviewDialog.findViewById(R.id.img_ecpty_txt);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getSFAFragmentActivity(), RecyclerView.HORIZONTAL, false));
        final ImageAdapter imageAdapter = new ImageAdapter(outletImages);
        // With no images, only the placeholder text is shown and the list gets no adapter, so item
        // clicks are wired only when there is something to click.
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
     * appConfig, prefs and gpsTracker are dereferenced here, so they must be set before this runs.
     * Views are looked up before their listeners or config are applied.
     */
    private void bindViews(View view) {
        arcProgressBar = view.findViewById(R.id.arc_progress1);
        scrollView = view.findViewById(R.id.new_outlet_scroll);

        fetchLocationButton = view.findViewById(R.id.fetch_current_loc_img);
        registeredRadio = view.findViewById(R.id.new_retailer_register_radio_btn);
        unregisteredRadio = view.findViewById(R.id.new_retailer_unregister_radio_btn);


        normalRadio = view.findViewById(R.id.radio_normal_btn);
        compositeRadio = view.findViewById(R.id.radio_composite_btn);


        gstDetailsLayout = view.findViewById(R.id.gst_user_type_lnlayout);
        registrationRadioGroup = view.findViewById(R.id.new_retailer_register_unregister_radio_grp);
        gstTypeRadioGroup = view.findViewById(R.id.select_gst_radio_grp);


        rootLayout = view.findViewById(R.id.new_outlet_layout);

        routeLayout = view.findViewById(R.id.layoutRoute);
        channelLayout = view.findViewById(R.id.channel_layout);
        subChannelLayout = view.findViewById(R.id.sub_channel_layout);
        groupLayout = view.findViewById(R.id.group_layout);
        classLayout = view.findViewById(R.id.class_layout);
        routeSpinner = view.findViewById(R.id.spinnerRoute);
        stockistLayout = view.findViewById(R.id.layoutStockist);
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
        phoneNumberInput = view.findViewById(R.id.edt_phone_number);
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
        zipCodeInput = view.findViewById(R.id.edt_zip);
        gstInput = view.findViewById(R.id.edt_gst_no);
        panNoInput = view.findViewById(R.id.edt_pan_no);


        verifyButton = view.findViewById(R.id.btnVerify);
        verifyButton.setOnClickListener(this);
        validateButton=view.findViewById(R.id.btn_validate);
        validateButton.setOnClickListener(this);
        gstValidateButton=view.findViewById(R.id.btn_gst_validate);
        gstValidateButton.setOnClickListener(this);


        drugLicenseInput = view.findViewById(R.id.edt_drug_license_number);



        drugExpiryDateView=view.findViewById(R.id.txtView_drug_expiry_date);

        drugExpiryDateView.setOnClickListener(this);

        setButtonVisibility(verifyButton);



        latitudeView = view.findViewById(R.id.latitude_txt);
        longitudeView = view.findViewById(R.id.longitude_txt);
        resetButton = view.findViewById(R.id.btn_reset_newretailer);
        saveButton = view.findViewById(R.id.btn_save_newretailer);
        bottomLayout=view.findViewById(R.id.newout_bottomlayout);
        barCodeFab=view.findViewById(R.id.bar_code_floating_action_btn);
        barcodeInput=view.findViewById(R.id.edt_bar_code);
        barCodeLayout=view.findViewById(R.id.bar_code_layout);
        unclickableView1=view.findViewById(R.id.unClickable1);
        unclickableView2=view.findViewById(R.id.unClickable2);
        gstCheckedImage=view.findViewById(R.id.img_gst_checked);


        // Text fields stay single-line
        customerNameEdit.setRawInputType(customerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        contactPersonInput.setRawInputType(customerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        addressLine1Input.setRawInputType(customerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        addressLine2Input.setRawInputType(customerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        addressLine3Input.setRawInputType(customerNameEdit.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        // The customerForm configuration is applied after most views are bound and before
        // chooseImageButton and the hint layouts are looked up.
        String clientConf= appConfig.lookupStringByKey("customerForm");
        applyCustomerFormConfig(clientConf);

        chooseImageButton = view.findViewById(R.id.btn_choose_newretailer);
        photoView=view.findViewById(R.id.profile_bg_img);


        // Coordinates are copied once, when views are bound. Later location updates do not change
        // these labels here.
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

        // Reset and save start disabled. Nothing in this method enables them.
        resetButton.setEnabled(false);
        saveButton.setEnabled(false);



        fetchLocationButton.setOnClickListener(this);
        fetchLocationButton.setAlpha(1f);



        loadStateSpinner();

        // The listener is registered before performClick below, so the default unregistered
        // selection goes through onRegistrationTypeChanged like a user tap would.
        registrationRadioGroup.setOnCheckedChangeListener(this::onRegistrationTypeChanged);

        attachTextWatchers();
        setEditorActionListeners();


        // A value of "Y" shows the route picker. Any other value hides it and derives the route
        // from the stored distributor and salesman codes.
        routeSelectionEnabled = appConfig.lookupStringByKey("RouteSelection").equalsIgnoreCase("Y");
        if (routeSelectionEnabled) {
            routeLayout.setVisibility(View.VISIBLE);
        } else {
            routeLayout.setVisibility(View.GONE);
            // The lookup with the true flag runs first. The lookup with the false flag runs only
            // when the first one returns an empty string. A null result stays null and is passed
            // on to lookupRouteValue.
            routeCode = appConfig.lookupCodeByKeys(prefs.getString("PREF_DISTRCODE"),
                    prefs.getString("PREF_SALESMANCODE"), String.valueOf(true));
            if (routeCode != null && routeCode.isEmpty()) {
                routeCode = appConfig.lookupCodeByKeys(prefs.getString("PREF_DISTRCODE"),
                        prefs.getString("PREF_SALESMANCODE"), String.valueOf(false));
            }
            // lastRouteCode is resolved only when route selection is off. Otherwise it keeps
            // whatever value it had before.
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
        // The red asterisk is appended to the mobile hint only when asteriskRequired is already
        // set at this point.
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

        // The form starts out unregistered. The state that selectUnregistered sets is also
        // assigned directly here, so these fields end up in that state whatever the listener does.
        unregisteredRadio.performClick();
        isGstRegistered=false;
        gstType="U";
        gstInput.setText("");
        panNoLayout.setHint(getString(R.string.pan_no));
        gstDetailsLayout.setVisibility(View.GONE);

        String barCodeKAyValue=appConfig.lookupStringByKey("RetailerBarCode");

        // The constant is on the left, so a missing config value simply leaves the bar code views
        // at their layout default.
        if("Y".equalsIgnoreCase(barCodeKAyValue)){
            barCodeFab.setVisibility(View.VISIBLE);
            barCodeLayout.setVisibility(View.VISIBLE);
        }



        String gstKey=appConfig.lookupStringByKey("GSTVerification");
        if(gstKey.equalsIgnoreCase("Y")) {
            // With GST verification on, both the GST field and its button are tagged "Y".
            // Otherwise only the button is tagged "N", and the field keeps whatever tag it had.
            gstInput.setTag("Y");
            gstValidateButton.setTag("Y");
        } else {
            gstValidateButton.setTag("N");
        }



    }

}
