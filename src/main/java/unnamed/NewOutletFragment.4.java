package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.barcodescannerkotlin.BarCodeScannerKtActivity;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.List;

// Builds the new-outlet form: retailer lookup, OTP and GST checks, spinner selections and form reset.
public class NewOutletFragment extends BaseFragment implements View.OnClickListener, OutletLocationCallback,
        DataSyncManager.ResultCallback, ActivityResultHelper.ResultCallback, PermissionHelper.CameraCallback {

    private static final String TAG = NewOutletFragment.class.getSimpleName();

    private DatabaseHelper2 appConfig;

    private RelativeLayout rootLayout;
    private ViewGroup addressLayoutOne, configLayout;

    // ───── UI widgets
    private EditText customerNameEdit, contactPersonInput, addressLine1Input, addressLine2Input,
            addressLine3Input, etLandmark, drugLicenseInput, barcodeInput, gstInput, tinInput,
            panNoInput, mobileInput, addressInput;
    private TextInputLayout phoneInputLayout, panInputLayout, addressLine2Layout;
    private TextView drugLicenseExpiryView;
    private Spinner  routeSpinner, stateSpinner, channelSpinner, subChannelSpinner,
            groupSpinner, classSpinner, subStockistSpinner;

    private Button otpButton, gstValidateButton;

    // ───── Image related
    private ImageView imgOutlet, photoView, clearImage;

    private List<CustomerImage> outletImages;

    private int pickerDay, pickerMonth;
    private int imageIndex;

    // ───── Lists
    private List<CustomerRecord> routeList = new ArrayList<>();
    private List<RetailerCategory> channelList = new ArrayList<>(),
            classList = new ArrayList<>();

    // ───── Spinner state
    private String channelCode, subChannelCode, groupCode, classCode;
    private String stateCode = "";

    private String creationDate;
    private String outletCode = "";
    private String qrCodeText;
    private String routeCode;
    private String addressLine1Value, addressLine;
    private String gstStateCode;

    private Dialog confirmDialog, loadingDialog;
    private View overlayView, footerView;

    // ───── Settings / preferences
    private PreferenceManager prefs;

    // ───── State flags
    private boolean isAutoFill = true;
    private String postalCode = "";
    private boolean asteriskRequired = false;

    /**
     * Holds "Y" once a number is accepted without an OTP exchange.
     */
    private String lastPhoneNumber = "";

    private String currentAction = "";
    /**
     * Reset to "N" on every mobile check and form reset. Only "Z" and "Y" change how a retailer is
     * accepted.
     */
    private String displayMode = "N";
    private String customerTypeOverride = "";
    private String existingCustomerType = "";
    private boolean isNewOutlet = true;

    private String barcodeValue;

    ActivityResultLauncher<Intent> activityLauncher2;

    private boolean gstVerified;
    private boolean fieldsLocked;

    private CustomerRecord retailer;

    private Dialog barcodeProgressDialog;
    private LinearLayout gstUserLayout, bottomLayout, gstSection, routeLayout, classLayout,
            subChannelLayout, channelLayout, extraLayout, addressSection;

    private String pendingResult;

    // ───────────────────── Core handlers ─────────────────────

    private void proceedWithRetailer(String code) {
        // Any of the shared flags R, N or E opens the questions only when the customer code is
        // non-empty; a null code or flag string here throws instead of falling through to the
        // warning.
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

    private void checkExistingOutlet() {
        // An existing outlet of type E is opened read-only by locking every field.
        if (!isNewOutlet && existingCustomerType != null && existingCustomerType.equalsIgnoreCase("E")) {
            disableAllFields();
        }
    }

    private void onSubmitClick(View v) {
        verifyOtp();
    }

    private void filterChannelsByConfig() {
        try {
            if ("Y".equalsIgnoreCase(appConfig.lookupStringByKey("NewOutlet"))) {
                String[] defaults = AppUtils.getInstance().getDefaultChannels(getActivity());
                List<RetailerCategory> matched = new ArrayList<>();

                // A channel matching a default that appears twice is added twice. If nothing
                // matches, the full list is kept rather than emptied.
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

    private boolean validateDropdowns() {
        // The route is only enforced while fields are locked. The first failing spinner shows a
        // single snackbar and stops. A spinner with no selected item, or one not tagged Y, passes.
        if (fieldsLocked) {
            if (routeSpinner.getSelectedItem() != null && getString(R.string.select_route).equalsIgnoreCase(routeSpinner.getSelectedItem().toString()) && routeSpinner.getTag().toString().equalsIgnoreCase("Y")) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_route), -1);
                return false;
            }
        }
        if (channelSpinner.getSelectedItem() != null && getString(R.string.choose_channel).equalsIgnoreCase(channelSpinner.getSelectedItem().toString()) && channelSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_channel), -1);
            return false;
        }
        if (subChannelSpinner.getSelectedItem() != null && getString(R.string.choose_subChannel).equalsIgnoreCase(subChannelSpinner.getSelectedItem().toString()) && subChannelSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_sub_channel), -1);
            return false;
        }
        if (groupSpinner.getSelectedItem() != null && getString(R.string.choose_group).equalsIgnoreCase(groupSpinner.getSelectedItem().toString()) && groupSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_group), -1);
            return false;
        }
        if (classSpinner.getSelectedItem() != null && getString(R.string.choose_Class).equalsIgnoreCase(classSpinner.getSelectedItem().toString()) && classSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_class), -1);
            return false;
        }
        return true;
    }

    private boolean isOtpPending() {
        // The OTP counts as pending only when every condition holds. The button caption is
        // compared against the localized strings, so the button label itself records the
        // verification state.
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

    private void applyChannelSelection(String type, String value) {
        if (type.equalsIgnoreCase("N")) {
            // channelCode is set before the reloads because the group spinner is loaded from it.
            // The class spinner is emptied, since classes depend on the new selection.
            channelCode = value;
            loadSubChannels(value);
            loadGroupSpinner(channelCode, "");
            loadClassSpinner("", "", "");
            updateProgress();
        }
    }

    private boolean validateSubStockist() {
        // This returns true when the check fails, after showing the snackbar. Callers must treat
        // true as "stop". It applies only to ISR users on a sub-stockist spinner tagged Y.
        if (prefs.getPref("pref_user_type").equalsIgnoreCase("ISR")
                && (subStockistSpinner.getSelectedItem().toString().equals(getString(R.string.choose_SubStockist)))&& subStockistSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.select_sub_stockist), -1);
            return true;
        }
        return false;
    }

    private boolean validateGstMatch(String apiGst, String inputGst, String gstState) {
        // The state code is checked before the number, so a state mismatch always gives the state
        // error even when the numbers agree.
        if (gstState.equalsIgnoreCase(gstStateCode)) {
            // An empty API value always fails, and the comparison is exact and case-sensitive,
            // unlike the flag checks elsewhere.
            if (apiGst.equals("") || !inputGst.equals(apiGst)) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST), 0);
                return false;
            } else {
                SalesHelper.getInstance().logDebug("Matching", "Yes");
                return true;
            }
        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.ERR_GST_state), 0);
            return false;
        }
    }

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

    private void selectClassFromConfig() {
        try {
            if ("Y".equalsIgnoreCase(appConfig.lookupStringByKey("NewOutlet"))) {
                String defaultClass = AppUtils.getInstance().getDefaultClass(getActivity());
                if (!defaultClass.isEmpty()) {
                    // The loop does not break, so if several classes share the default name, the
                    // last match is the one selected. Spinner positions are assumed to line up
                    // one-to-one with classList.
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

    private void validateOtp(String otp) {
        String token = prefs.getPref("pref_auth_token");

        showOtpProgress();

        // Keys and values are parallel arrays matched by position, so a field added to one must be
        // added to the other at the same index. isOtpEnabled is always sent as "false".
        DataSyncManager.getInstance().validateOtp(token, "redirect", "validateotp",
                new String[]{"cmpCode", "userCode", "isOtpEnabled", "otpCode"},
                new String[]{prefs.getPref("PREF_CMP_CODE"), prefs.getPref("pref_user_code"), "false", otp},
                this);
    }

    private void loadOtpConfig() {
        // The asterisk flag also decides whether the OTP button shows. Auto-fill is the inverse of
        // the distributor state-code setting.
        asteriskRequired = appConfig.lookupStringByKey("NewOutletOTPValidation").equalsIgnoreCase("Y");
        isAutoFill = !appConfig.lookupStringByKey("DistrStateCode").equalsIgnoreCase("Y");
    }

    private static void dismissDatePicker(DatePickerDialog dialog, DialogInterface d) {
        dialog.dismiss();
    }

    private void applyClassSelection(String type, String value) {
        if (type.equalsIgnoreCase("N")) {
            classCode = value;
            updateProgress();
        }
    }

    private void verifyMobileNumber() {
        displayMode = "N";
        String distributor = prefs.getPref("PREF_DISTRCODE");
        String salesman = prefs.getPref("PREF_SALESMANCODE");

        // With no retailer on record, the number is accepted as verified with no OTP round trip.
        // The button is locked as submitted, and lastPhoneNumber is set to "Y" to mark that path.
        if (SalesHelper.getInstance().getUserSettings().getRetailerVOList().isEmpty()) {
            mobileInput.setEnabled(false);
            otpButton.setEnabled(false);
            otpButton.setText(getString(R.string.otp_submitted));
            otpButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_btn_orange));
            updateProgress();
            lastPhoneNumber = "Y";
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.mobile_number_verified), 0);
        } else {
            try {
                boolean visitScheduled = appConfig.isVisitScheduled(distributor, salesman, SalesHelper.getInstance().getUserSettings().getRetailerVOList());

                // A scheduled visit and a salesman match both lead to the new-outlet flow. Only
                // when neither applies are the existing retailer's details applied, with the
                // channel reset to the first entry.
                if (visitScheduled) {
                    switchToNewOutlet();
                } else if (isSalesmanMatched(distributor, salesman, SalesHelper.getInstance().getUserSettings().getRetailerVOList())) {
                    switchToNewOutlet();
                } else {
                    channelSpinner.setSelection(0);
                    applyRetailerResponse(SalesHelper.getInstance().getUserSettings());
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "validateOTPInput: " + e.getMessage(), e);
            }
        }
    }

    private void requestOtpSms(String mobile) {
        String cmp = prefs.getPref("PREF_CMP_CODE");
        String distr = prefs.getPref("PREF_DISTRCODE");
        String salesman = prefs.getPref("PREF_SALESMANCODE");
        String name = customerNameEdit.getText().toString();
        String date = DateUtil.getCurrentDate();

        // Nine keys pair with nine values by position. routeCode and displayMode go out as they
        // stand at call time, and routeCode may still be unset.
        DataSyncManager.getInstance().requestLoginOtp(prefs.getPref("pref_auth_token"), "redirect", "getsms",
                new String[]{"cmpCode", "distrCode", "distrSalesmanCode", "customerName", "mobileNo", "routeCode", "refDate", "displayMode", "userCode"},
                new String[]{cmp, distr, salesman, name, mobile, routeCode, date, displayMode, prefs.getPref("pref_user_code")},
                this, DownloadConstants.RequestType.CUSTOMER_OTP_REF);
    }

    private void dismissPopup(View ignored) {
        barcodeProgressDialog.dismiss();
    }

    private void assignCustomerType(CustomerRecord retailer) {
        // Precedence runs E, then R from the existing type, then a non-empty override, and finally
        // the default "N".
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

    private void updateVerifyButton2() {
        String outletCode1 = this.outletCode;
        // Without an outlet code there is no stored route to read, so the button is left as it is.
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

    private void scanBarcode(View ignored) {
        Intent intent = new Intent(requireActivity(), BarCodeScannerKtActivity.class);
        // Both scanners share one launcher, so the "barcode" extra is the only difference between
        // the two launches.
        intent.putExtra("barcode", true);
        activityLauncher2.launch(intent);
    }

    private void setRetailerList(List<CustomerRecord> list) {
        routeList = list;
        // Only a null list counts as "no data". An empty list still goes on to onOutletsLoaded.
        if (routeList == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            onOutletsLoaded(list);
        }
    }

    private void showOutletPanels() {
        // pendingResult must be set before this runs. In view mode the extra panels stay as they
        // are.
        if (!pendingResult.equalsIgnoreCase("viewScreen")) {
            extraLayout.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
    }

    private int countFilledFields(int count) {
        // This adds to the count passed in and only counts fields tagged Y. The state spinner
        // counts from position 1, which skips the entry at position 0.
        if (addressLine2Input.length() > 0 && addressLine2Input.getTag().toString().equalsIgnoreCase("Y")) count++;
        if (addressLine3Input.length() > 0 && addressLine3Input.getTag().toString().equalsIgnoreCase("Y")) count++;
        if (etLandmark.length() > 0 && etLandmark.getTag().toString().equalsIgnoreCase("Y")) count++;
        if (stateSpinner.getSelectedItemPosition() > 0 && stateSpinner.getTag().toString().equalsIgnoreCase("Y")) count++;
        if (drugLicenseInput.length() > 0 && drugLicenseInput.getTag().toString().equalsIgnoreCase("Y")) count++;
        if (drugLicenseExpiryView.length() > 0 && drugLicenseExpiryView.getTag().toString().equalsIgnoreCase("Y")) count++;

        return count;
    }

    private void scanBarcodeNoReturn(View ignored) {
        Intent intent = new Intent(requireActivity(), BarCodeScannerKtActivity.class);
        intent.putExtra("barcode", false);
        activityLauncher2.launch(intent);
    }

    private String padTwoDigits(int value) {
        // This pads by digit count: 5 gives "05" and 12 gives "12". A negative value such as -5 is
        // already two characters and stays "-5".
        if (String.valueOf(value).length() == 1) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    private void setButtonVisibility(Button btn) {
        if (asteriskRequired) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
    }

    private void applyClassByIndex(int pos) {
        if(classSpinner.getTag().toString().equalsIgnoreCase("Y")) {
            // The spinner position indexes classList directly, so the two must hold the same
            // entries in the same order.
            classCode = classList.get(pos).getStrClassCode();
            updateProgress();
        }
    }

    private void onImageItemClick(ImageAdapter adapter, int position) {
        try {
            // The image id is saved before the adapter entry is removed. The preview then falls
            // back to the shop drawable, or shows the last remaining image.
            appConfig.saveImageId(outletImages.get(position).getImageId());
            adapter.removeItem(position);
            if (outletImages.isEmpty()) {
                imgOutlet.setImageResource(R.drawable.shop);
            } else {
                displayOutletImage(outletImages.get(outletImages.size() - 1).getImage());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onItemClick: " + e.getMessage(), e);
        }
    }

    private void setEditTextIfFlag(String flag, String value, EditText input) {
        if (flag.equalsIgnoreCase("N")) {
            input.setText(value);
        }
    }

    private void resetForm() {
        // Only widgets tagged Y are cleared. Every widget read here must carry a non-null tag, or
        // toString() throws.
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

        // GST tags are rebuilt from config on every reset. The input is only ever set to Y here
        // and is never set back to N.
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
        SalesHelper.getInstance().setImageBase64("");
        imgOutlet.setImageResource(R.drawable.shop);
        photoView.setImageResource(R.drawable.tab);
        if (SalesHelper.getInstance().getSalesmanList() != null) {
            SalesHelper.getInstance().getSalesmanList().clear();
        }
        // The OTP state is unlocked only when the button is showing, which follows the
        // OTP-validation setting.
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
        // The retailer record is replaced only after the fields are cleared, then the form is
        // refilled from the fresh record with GST type "U".
        retailer = new CustomerRecord();
        retailer.setGstType("U");
        fillCustomerForm(retailer, true, 1.0F);
    }

    private void dismissInfoDialog(View ignored) {
        confirmDialog.dismiss();
    }

    private void setTextViewIfFlag(String flag, String value, TextView target) {
        if (flag.equalsIgnoreCase("N")) {
            target.setText(value);
        }
    }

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
        // Clearing the mobile number also drops any error on it, so an empty field shows no stale
        // message.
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
}
