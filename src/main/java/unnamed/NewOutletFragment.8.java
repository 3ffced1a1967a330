package unnamed;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.RetailerListResponse;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for creating or editing an outlet. It collects the outlet's details, images and location,
 * runs OTP and GST checks through callbacks, and then saves the record or moves on to the question
 * screen.
 */
public class NewOutletFragment extends BaseFragment implements View.OnClickListener, LocationCallback, DataSyncManager.ResultCallback,
		IntentLauncher.ResultListener, UriPickerTask.Listener {
	
	private static final String TAG=NewOutletFragment.class.getSimpleName();
	private PreferenceManager prefs;

	private EditText customerNameEdit,addressInput,mobileInput, tinInput,etLandmark,drugLicenseInput;
	private EditText addressLine1Input,addressLine2Input,addressLine3Input,panNoInput,gstInput;
	
	private ImageView imgOutlet;
	private TextView drugLicenseExpiryView;
	private String routeCode,barcodeValue;
	private Button btnSave;
	private RelativeLayout  barCodeLayout, rootLayout;
	private SfaLocationTracker gpsTracker;
	private Location currentLocation;
	private EditText aliasEditText;
	private Dialog otpDialog;
	private Button otpButton, gstValidateButton2;
	private TextView statusView, otpMessageView;
	private ArcProgress otpProgress;
	private TextInputLayout addressLayout,panInputLayout;
	private View overlayView;
	private ImageView clearImage,fetchLocationButton;
	private int imageIndex;
	private List<CustomerImage> outletImages;
	private CustomerRecord retailer;
	private File capturedImageFile;
	private LinearLayout groupLayout;
	private Spinner groupSpinner;
	private Spinner channelSpinner;
	private Spinner classSpinner;
	private Spinner subChannelSpinner;
	private Spinner stateSpinner;
	private Spinner routeSpinner;
	private String groupCode,classCode,subChannelCode,channelCode;
	boolean isInitialized=false;
	private boolean isCompleted;
	private Dialog loadingDialog;
	private ProductDbHelper appConfig;	
	private EditText contactPersonInput;
	private View footerView;
	
	private int pickerDay, pickerMonth;
	
	private final List<String> channelNames=new ArrayList<>();
	private final List<String> stateNames=new ArrayList<>();

	private String existingOutletCode="",creationDate="";
	private List<CustomerRecord> routeList=new ArrayList<>();
	private boolean isDataLoaded = false;
	private String searchText = "";
	private String outletCode="";
	private boolean asteriskRequired=false;
	private String lastPhoneNumber="";
	private String currentAction="";
	private String displayMode="N";
	private String customerTypeOverride="";
	private boolean isNewOutlet=true;
	private int maxImageCount=1;
	private String pendingResult;

	/**
	 * Returns early if the dialog is already showing, so the timer is not restarted and the
	 * listeners are not rebound.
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
		statusView.setOnClickListener(v -> onOtpResent(mobile, v));
		gstValidateButton2.setOnClickListener(v -> dismissOtpDialog(v));
		alertOkButton.setOnClickListener(v -> onSubmitClick(v));
		if (otpDialog != null && !otpDialog.isShowing()) {
			otpDialog.show();
		}
	}

	private void showLoadingDialog() {
		AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getString(R.string.MSG_LOADING));
	}

	/**
	 * The question screen is used only when the user-defined form table has rows and
	 * checkUserDefinedForm matched this distributor. In every other case the outlet is saved
	 * directly.
	 */
	private void navigateToQuestions(String retailerCode) {
		if(!appConfig.loadDistributorNames("m_user_define_form").isEmpty()) {
			if (isInitialized) {
				// The shared image buffer is cleared before navigating, so a pending capture does
				// not carry over to the next screen.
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
	 * isInitialized is only ever set to true here, never reset, so one match stays in effect. The
	 * button reads "next" only when outletCode is null, the form table has rows and the
	 * distributor matched.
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
	 * True when any of the four selected categories equals the configured default, ignoring case.
	 * Each spinner must have a selection.
	 */
	private boolean hasDrugLicenseCategory() {
		return groupSpinner.getSelectedItem().toString().equalsIgnoreCase(appConfig.lookupStringByKey("DrugLicDefaultCategory"))
				|| classSpinner.getSelectedItem().toString().equalsIgnoreCase(appConfig.lookupStringByKey("DrugLicDefaultCategory"))
				|| subChannelSpinner.getSelectedItem().toString().equalsIgnoreCase(appConfig.lookupStringByKey("DrugLicDefaultCategory"))
				|| channelSpinner.getSelectedItem().toString().equalsIgnoreCase(appConfig.lookupStringByKey("DrugLicDefaultCategory"));
	}

	private void loadRetailerDetails() {
		retailer = appConfig.loadSchemeOutlet(outletCode);
		Log.e(TAG, "GST TAG VERIFIED 549: "+retailer.getIsGstVerified() );
		outletImages=appConfig.loadRouteOutletList(outletCode);
		currentAction=outletCode;
		// For shared flags "Y" and "Z", the company customer code is used in place of the outlet
		// code.
		if("Y".equalsIgnoreCase(retailer.getSharedFlag()) || "Z".equalsIgnoreCase(retailer.getSharedFlag()))  currentAction=retailer.getCmpCustomerCode();
		customerTypeOverride=retailer.getCustomerType();
		mobileInput.setEnabled(true);
	}

	private void saveNewRetailer() {
		// An existing outlet is deleted by its code before saving, so an edit replaces the stored
		// record instead of adding a second one.
		if(outletCode!=null && !outletCode.isEmpty()) appConfig.deleteByKey(outletCode);
		Log.e(TAG,"Before Adding to DB: "+retailer.getIsGstVerified());
		// Visits, images, location and pending status are written only after saveRetailer reports
		// success. On failure nothing else is stored and only a message is shown.
		if(appConfig.saveRetailer(retailer)){
			ReportDataInserter saver = new ReportDataInserter(appConfig);
			List<CustomerRecord> retailers = new ArrayList<>();
			retailers.add(retailer);
			saver.insertRetailerVisits(retailers, DateUtils.getCurrentDateTime());
			appConfig.saveRetailerImages(retailer, outletImages);
			// Shared flag "Z" records are reported under the company customer code; all others use
			// the customer code.
			String reportCode="Z".equalsIgnoreCase(retailer.getSharedFlag()) ? retailer.getCmpCustomerCode() : retailer.getCustomerCode();
			// currentLocation must be set before this runs, because its latitude and longitude are
			// read without a check.
			appConfig.saveRetailerLocation(retailer.getDistrCode(), retailer.getSalesmanCode(), routeCode,
					reportCode, barcodeValue, currentLocation.getLatitude(), currentLocation.getLongitude(), appConfig.loadCurrentRecord());
			appConfig.markRetailerPending(retailer.getDistrCode(), retailer.getSalesmanCode(), routeCode, reportCode, "");
			MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.retailer_added_successfully), 0);
			FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.NEW_OUTLET);
			SalesHelper.getInstance().setImageBase64("");
			SalesHelper.getInstance().onStatusChanged("");
		} else MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.something_wrong_close_app), 0);
	}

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
				forwardEmailChange(NewOutletFragment.this, s);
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
				// Lengths 2 to 5 put an error on the postal code field. Empty input, a single
				// character, and 6 or more characters set no error.
				if(s.length()>1 && s.length()<6) {
					getPostalCodeEdit(NewOutletFragment.this).setError(getResources().getString(R.string.enter_pin_code));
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
				setDataLoaded(NewOutletFragment.this, !s.equals("") && s.length() > 0);
				updateProgress();
			}

			@Override
			public void afterTextChanged(Editable s) {
				forwardNameChange(NewOutletFragment.this, s);
				updateProgress();
			}
		});
		
		gstInput.setOnFocusChangeListener((view, hasFocus) -> NewOutletFragment.this.setSelectionFlag(view, hasFocus));

		gstInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}

			public void onTextChanged(CharSequence s, int start, int before, int count) { updateProgress(); }

			public void afterTextChanged(Editable s) { forwardTextChange(NewOutletFragment.this, s);	}
		});
	}

	/**
	 * Returns true only when a prefix list is configured (any value but "0") and the number starts
	 * with none of its entries, compared case-insensitively. With "AB,CD", "ab123" gives false and
	 * "XY1" gives true. The value "0" always gives false.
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
	 * A null result means the mobile number is already mapped. The OTP button is re-enabled so the
	 * user can try another number.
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
			MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.mobile_num_already_mapped), 0);
		}
	}

	/**
	 * The last entry of the response list is used. When several channel names match, the last
	 * matching index is the one left selected.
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
		// Once displayMode is "Z" it is kept, and the record's shared flag does not replace it.
		if(!displayMode.equalsIgnoreCase("Z")) displayMode=latest.getSharedFlag();
		outletCode=latest.getCustomerCode();
		retailer.setGstType(latest.getGstType());
		retailer=latest;
		// "Z" locks the four classification spinners. The route spinner is locked in every case.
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

	private void setEditorActionListeners() {
		customerNameEdit.setOnEditorActionListener((v, actionId, event) -> NewOutletFragment.this.onNameEditorAction(v, actionId, event));
		mobileInput.setOnEditorActionListener((v, actionId, event) -> NewOutletFragment.this.onMobileEditorAction(v, actionId, event));
		etLandmark.setOnEditorActionListener((v, actionId, event) -> NewOutletFragment.this.onLandmarkEditorAction(v, actionId, event));
		panNoInput.setOnEditorActionListener((v, actionId, event) -> NewOutletFragment.this.onPanEditorAction(v, actionId, event));
	}

	/**
	 * With no OTP status, the verify button is shown only when asteriskRequired is set. With a
	 * status, the mobile field stays editable only when the status is "N".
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
			// Marks the number as already verified.
			lastPhoneNumber="Y";
		}
	}

	private void validatePanInput(Editable s) {
		isDataLoaded = !s.toString().equals("") && s.length() > 0;
		// Lengths 2 to 9 are flagged as an invalid PAN. A length of 10 is not flagged, and neither
		// is a single character.
		if (s.length() > 1 && s.length() < 10) {
			panNoInput.setError(getResources().getString(R.string.enter_valid_pan));
		}
	}

	/**
	 * Runs only for existing outlets. A stored mobile that is not blank counts as verified, and so
	 * does a verified flag of "Y".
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

	@Override
	public void onResult(String result, boolean status, DownloadConstants.RequestType requestType) {
		if(requestType == DownloadConstants.RequestType.CUSTOMER_OTP_REF){
			hideLoadingDialog();
			handleOtpResponse(result, status);
		} else if(requestType == DownloadConstants.RequestType.VALIDATE_OTP){
			handleOtpValidation(result, status);
		} else if(requestType == DownloadConstants.RequestType.VALIDATE_GST){
			applyGstValidation(result, status);
		}
	}

	/**
	 * An empty buffer means nothing was captured. The buffer is cleared after adding, so the same
	 * image cannot be added twice.
	 */
	public void addCapturedImage(){
		if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
			CustomerImage image=new CustomerImage();
			image.setImage(SalesHelper.getInstance().getImageBase64());
			outletImages.add(image);
			SalesHelper.getInstance().setImageBase64("");
		}
	}

	@Override
	public void onIntentResult(int requestCode, int resultCode, Intent data) {
		SalesHelper.getInstance().logVerbose(TAG, "called: called");
		// Request 1000 is the camera and request 2 is the gallery, which needs data. Any other
		// request with result code 0 is treated as location being declined: the first time it
		// creates the tracker, and after that it asks for the settings again.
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
			} else if(resultCode == 0){
				if(gpsTracker==null) gpsTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
				else {
					gpsTracker.checkLocationSettings();
					MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.enable_location_service), 0);
				}
			}
		} catch (Exception e) {
			trackEvent("NewOutlet - Image capture exception - " +e.getMessage(), "TRACK018");
			SalesHelper.getInstance().logException(TAG, "onActivityResult: "+e.getMessage(), e);
		}
	}

	void setupMenu(Menu menu, MenuInflater menuInflater){
		menuInflater.inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.action_login).setVisible(false);
	}

	/**
	 * Decoding errors are ignored, and the current image is left as it was.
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
	public void onUriPicked(int requestCode, int resultCode, Uri uri) {
		// Only result code 100 is handled. Other result codes are ignored.
		if(resultCode==100){
			handleCameraResult(requestCode);
		}
	}
}
