/*
 * Shows one outlet's stored details, lets the user verify a 10-digit mobile number by a
 * server-sent OTP, and saves the outlet once verified, alongside a map of nearby outlets. onCreate
 * reads the arguments and singletons, and onViewCreated binds the views from the local database
 * and starts the map asynchronously. Location fixes are acted on only after the map callback has
 * set mapReady and while locationActive is true; the first such fix loads and clusters the outlet
 * markers. Verify runs validateChannelFields, handleSendOtp, requestOtp and showOtpDialog, and
 * onResult sends each server reply to the dialog or to handleOtpResult. Submit saves only when the
 * verify button shows the verified text.
 */
package unnamed;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

public class OutletDetailFragment extends BaseFragment implements View.OnClickListener, DataSyncManager.ResultCallback, LocationCallback {

    private static final String TAG = OutletDetailFragment.class.getSimpleName();
    /**
     * Empty until verification; set to "Y" by handleOtpResult or copied from an already edited
     * record in bindViews, then written into the outlet by submitDetails.
     */
    private String otpVerified = "";
    /**
     * Replaced by setupMap with the records from loadVisitRecords; getZoomLevel reads its first
     * entry and loadMarkers turns each entry into a marker.
     */
    private List<RetailerDetail> outletList;
    private ProductDbHelper dataManager;
    private CustomerRecord outlet;
    private TextView channelNameText;
    private TextView subChannelNameText;
    private TextView groupNameText;
    private TextView classNameText;
    private LinearLayout rootLayout;
    private TextView outletNameText;
    private TextView addressText;
    private TextView stateNameText;
    private EditText mobileInput;
    private Button verifyButton;
    private String retailerCode;
    /**
     * Read from the "isFlag" argument and sent both as the OTP request's displayMode and as the
     * saved outlet's shared flag.
     */
    private String flag;
    private GoogleMap map;
    private MapView mapView;
    private Dialog otpDialog;
    private EditText otpInput;
    private Button cancelButton;
    private ArcProgress otpProgress;
    private TextView resendText;
    private TextView otpInfoText;
    private CountDownTimer countdownTimer;
    private Handler handler;
    /**
     * Stored as strings so they can be passed straight to loadVisitRecords and the outlet setters;
     * they stay "0" until updateLocation receives a fix.
     */
    private String latitude = "0";
    private String longitude = "0";
    private PreferenceManager prefs;
    private boolean locationActive;
    private SfaLocationTracker locationTracker;
    private boolean mapReady;
    /**
     * Cleared after the first accepted fix so setupMap runs once, and set again in onResume so
     * markers are rebuilt after onStop clears the map.
     */
    private boolean firstLocation = true;
    private ClusterManager<MapMarker> clusterManager;

    private static void hideView(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    /**
     * Only a click on the current-location marker is consumed: it adds another marker at the same
     * captured location and re-centres the camera. Any other marker returns false, so the map's
     * default click handling applies.
     */
    private boolean onMarkerClick(Marker locationMarker, Location location, int zoomLevel, Marker clickedMarker) {
        try {
            if (clickedMarker != null && locationMarker != null && clickedMarker.getId().equals(locationMarker.getId())) {
                addCurrentLocationMarker(location, zoomLevel);
                return true;
            }
        } catch (Exception exception) {
            SalesHelper.getInstance().logException(TAG, "onMarkerClick: " + exception.getMessage(), exception);
        }
        return false;
    }

    /**
     * Fits the camera to a bounds box around every item in the cluster with 100 px of padding;
     * returning true stops the default cluster click behaviour.
     */
    private boolean onClusterClick(Cluster cluster) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (ClusterItem item : (Collection<ClusterItem>) cluster.getItems()) {
            boundsBuilder.include(item.getPosition());
        }
        LatLngBounds bounds = boundsBuilder.build();
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        return true;
    }

    /**
     * indeason carries the phone number captured by showOtpDialog. Resending greys the resend link
     * and keeps cancel disabled until the restarted countdown finishes.
     */
    private void onResendClick(String indeason, View view) {
        requestOtp(indeason);
        resendText.setTextColor(Color.parseColor("#aaaaaa"));
        otpInput.setEnabled(true);
        cancelButton.setEnabled(false);
        resendText.setEnabled(false);
        startCountdown();
    }

    private void dismissDialog(View view) {
        otpDialog.dismiss();
    }

    private void onVerifyClick(View view) {
        verifyOtp();
    }

    /**
     * The two arrays are paired by index, so the nine names and nine values must stay in the same
     * order. The reply reaches onResult tagged CUSTOMER_OTP_REF.
     */
    private void requestOtp(String phoneNumber) {
        String companyCode = prefs.getString("PREF_CMP_CODE");
        String distributorCode = prefs.getString("PREF_DISTRCODE");
        String salesmanCode = prefs.getString("PREF_SALESMANCODE");
        String customerName = outlet.getCustomerName();
        String routeCode = outlet.getRouteCode();
        String refDate = DateUtils.getCurrentDate();
        DataSyncManager.getInstance().requestLoginOtp(prefs.getString("pref_auth_token"), "redirect", "getsms",
                new String[]{"cmpCode", "distrCode", "distrSalesmanCode", "customerName", "mobileNo", "routeCode",
                        "refDate", "displayMode", "userCode"},
                new String[]{companyCode, distributorCode, salesmanCode, customerName, phoneNumber, routeCode, refDate, flag, prefs.getString("pref_user_code")},
                this, DownloadConstants.RequestType.CUSTOMER_OTP_REF);
    }

    /**
     * Cancelling any running timer first keeps a single two-minute countdown alive across resends.
     * Ticks are requested every millisecond, but the arc shows whole seconds, for example 45300 ms
     * left gives 45. onFinish locks the OTP field and enables cancel and a red resend link. It
     * reaches the fields through the static accessors at the end of the class.
     */
    private void startCountdown() {
        otpProgress.setVisibility(View.VISIBLE);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountDownTimer(120000L, 1L) {
            @Override
            public void onTick(long millisUntilFinished) {
                getProgressArc(OutletDetailFragment.this).setProgress((int) (millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                getOtpInput(OutletDetailFragment.this).setEnabled(false);
                getCancelButton(OutletDetailFragment.this).setEnabled(true);
                getResendText(OutletDetailFragment.this).setEnabled(true);
                getResendText(OutletDetailFragment.this).setTextColor(Color.parseColor("#ff0000"));
                getOtpInfoText(OutletDetailFragment.this).setVisibility(View.GONE);
                getProgressArc(OutletDetailFragment.this).setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Bearing is fixed at 0 and tilt at 40 degrees; only the target and zoom vary.
     */
    private CameraPosition buildCameraPosition(LatLng target, int zoomLevel) {
        return new CameraPosition.Builder()
                .target(target)
                .zoom(zoomLevel)
                .bearing(0.0F)
                .tilt(40.0F)
                .build();
    }

    // Picks the map zoom level from the first outlet's distance
    private int getZoomLevel() {
        // An empty list keeps 2, as does any distance above 20. Ranges are strict: 12 gives 8, 3
        // gives 18 and 0.5 gives 14, and a boundary value such as exactly 5.0, 10.0, 15.0 or 20.0
        // matches no range and also gives 14.
        int zoomLevel = 2;
        if (!outletList.isEmpty()) {
            double amount = outletList.get(0).getAmount();
            if (!(amount > 20.0)) {
                if (amount > 15.0 && amount < 20.0) {
                    zoomLevel = 6;
                } else if (amount > 10.0 && amount < 15.0) {
                    zoomLevel = 8;
                } else if (amount > 5.0 && amount < 10.0) {
                    zoomLevel = 16;
                } else if (amount > 1.0 && amount < 5.0) {
                    zoomLevel = 18;
                } else {
                    zoomLevel = 14;
                }
            }
        }
        return zoomLevel;
    }

    private void initializeMap() {
        try {
            MapsInitializer.initialize(getSFAFragmentActivity().getApplicationContext());
        } catch (Exception exception) {
            SalesHelper.getInstance().logException(TAG, "initializeMap: " + exception.getMessage(), exception);
        }
    }

    /**
     * MapView needs its lifecycle forwarded by hand, so onCreate and onResume are called here. The
     * map object arrives later through getMapAsync, and until then mapReady is false and location
     * fixes are ignored.
     */
    private void initMap(View view, Bundle savedInstanceState) {
        mapView = view.findViewById(R.id.edt_outlet_map_view);
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        initializeMap();
        mapView.getMapAsync(mapInstance -> onMapReady(mapInstance));
    }


    private void onMapReady(GoogleMap mapHost) {
        map = mapHost;
        mapReady = true;
    }


    /**
     * A new dialog is built only when none is showing, so repeated verify taps do not stack
     * dialogs. The fields are rebound to the new dialog's views because startCountdown,
     * showMessage and verifyOtp use them.
     */
    private void showOtpDialog(String phoneNumber) {
        if (otpDialog == null || !otpDialog.isShowing()) {
            createOtpDialog();
            otpProgress = otpDialog.findViewById(R.id.otparcProgress);
            otpInput = otpDialog.findViewById(R.id.otp_no);
            otpInfoText = otpDialog.findViewById(R.id.otp_send_info_msg_txt);
            resendText = otpDialog.findViewById(R.id.resend_msg);
            Button okButton = otpDialog.findViewById(R.id.alert_ok_btn);
            cancelButton = otpDialog.findViewById(R.id.alert_cancel_btn);
            resendText.setEnabled(false);
            // This is the fragment's own verify button, disabled by onClick before handleSendOtp
            // ran.
            verifyButton.setEnabled(true);
            cancelButton.setEnabled(false);
            startCountdown();
            resendText.setOnClickListener(view -> onResendClick(phoneNumber, view));
            cancelButton.setOnClickListener(view -> dismissDialog(view));
            okButton.setOnClickListener(view -> onVerifyClick(view));
            if (!otpDialog.isShowing()) {
                otpDialog.show();
            }
        }
    }

    /**
     * Once any message has been shown, handler is non-null, so the text view is hidden first and
     * the visibility check below passes. With autoHide false the message stays visible and the
     * input and cancel button are re-enabled. With autoHide true the message is hidden again after
     * 200000 ms, which is 200 seconds.
     */
    private void showMessage(final TextView textView, String message, boolean autoHide) {
        if (handler != null) {
            handler = null;
            textView.setVisibility(View.GONE);
        }

        handler = new Handler(Looper.myLooper());
        if (!autoHide) {
            otpInput.setEnabled(true);
            cancelButton.setEnabled(true);
            textView.setVisibility(View.VISIBLE);
            textView.setText(SalesHelper.fromHtmlText(message));
        } else if (textView.getVisibility() != View.VISIBLE) {
            textView.setText(SalesHelper.fromHtmlText(message));
            textView.setVisibility(View.VISIBLE);
            this.handler.postDelayed(() -> hideView(textView), 200000L);
        }
    }

    /**
     * Labels are numbered from 1 in list order, with the distance rounded to one decimal in
     * English format, so 3.456 becomes "3.5 km". Coordinates are parsed from strings. A
     * non-numeric value throws before setClusterItems is reached, so no outlet markers are added
     * and the error is only logged.
     */
    private void loadMarkers() {
        try {
            List<MapMarker> markers = new ArrayList<>();

            for (int i = 0; i < outletList.size(); i++) {
                String amount = String.format(Locale.ENGLISH, "%.1f", outletList.get(i).getAmount()) + " km";
                double latitude = Double.parseDouble(outletList.get(i).getLatitude());
                double longitude = Double.parseDouble(outletList.get(i).getLongitude());
                String name = (i + 1) + ". " + outletList.get(i).getStrRetailerName();
                markers.add(new MapMarker(latitude, longitude, name, amount, outletList.get(i).getStrCustomerCode()));
            }

            setClusterItems(markers);
        } catch (Exception exception) {
            SalesHelper.getInstance().logException(TAG, "readItems: " + exception.getMessage(), exception);
        }
    }

    /**
     * The renderer is set before the items are added.
     */
    private void setClusterItems(List<MapMarker> items) {
        try {
            clusterManager.setRenderer(new SalesmanMarkerRenderer(getActivity(), map, clusterManager));
            clusterManager.addItems(items);
        } catch (Exception exception) {
            SalesHelper.getInstance().logException(TAG, "readItems: " + exception.getMessage(), exception);
        }
    }

    /**
     * The dialog cannot be closed by the back key or an outside touch. It closes through the
     * cancel button, which is enabled after the countdown or on a failed OTP request, or on
     * successful verification.
     */
    private void createOtpDialog() {
        otpDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        otpDialog.requestWindowFeature(1);
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.setCancelable(false);
        otpDialog.setContentView(R.layout.otp_dialog_layout);
    }


    /**
     * Runs on the first accepted fix, after onLocationChanged has stored that fix in latitude and
     * longitude, which are used for the outlet query. The marker click listener captures this
     * call's marker, location and zoom. The cluster manager is the camera-idle listener, so
     * clusters are recomputed after each pan or zoom.
     */
    private void setupMap(Location location) {
        outletList = dataManager.loadVisitRecords(
                prefs.getString("PREF_DISTRCODE"),
                prefs.getString("PREF_SALESMANCODE"),
                outlet.getRouteCode(), latitude, longitude,
                retailerCode
        );
        int zoomLevel = getZoomLevel();
        LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, zoomLevel));
        Marker currentLocationMarker = addCurrentLocationMarker(location, zoomLevel);
        map.setOnMarkerClickListener(clickedMarker -> onMarkerClick(currentLocationMarker, location, zoomLevel, clickedMarker));
        clusterManager = new ClusterManager<>(getSFAFragmentActivity(), map);
        map.setOnCameraIdleListener(clusterManager);

        try {
            loadMarkers();
            // Set after the markers are added; a failure in between shows a toast instead of
            // logging.
            clusterManager.setOnClusterClickListener(cluster -> onClusterClick(cluster));
        } catch (Exception exception) {
            Toast.makeText(getActivity(), getResources().getString(R.string.problem_reading_markers), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each code is resolved to a name by table and column lookup. The names are written back into
     * the outlet so the saved record carries them, and validateChannelFields later rejects any
     * that came back empty.
     */
    private void populateOutletDetails() {
        outletNameText.setText(outlet.getCustomerName());
        String address = MessageFormat.format("{0}, {1}, Pin No : {2}", outlet.getRetailerAddr1(), outlet.getRetailerAddr2(), outlet.getPostalCode());
        addressText.setText(address);
        stateNameText.setText(dataManager.getStateName(outlet.getGstStateCode()));

        String channelName = dataManager.getNameByCode("m_RetailerChannels", "channelCode", "channelName", outlet.getChannelCode());
        String subChannelName = dataManager.getNameByCode("m_RetailerSubChannels", "subChannelCode", "subChannelName", outlet.getSubChannelCode());
        String groupName = dataManager.getNameByCode("m_RetailerGroups", "groupCode", "groupName", outlet.getGroupCode());
        String className = dataManager.getNameByCode("m_RetailerClasses", "classCode", "className", outlet.getClassCode());

        channelNameText.setText(channelName);
        subChannelNameText.setText(subChannelName);
        groupNameText.setText(groupName);
        classNameText.setText(className);

        outlet.setChannelName(channelName);
        outlet.setSubChannelName(subChannelName);
        outlet.setGroupName(groupName);
        outlet.setClassName(className);
    }

    /**
     * Returns the new marker so setupMap can recognise it in the click listener. The camera first
     * zooms to 13 and then animates to the tilted position at the computed zoom level.
     */
    private Marker addCurrentLocationMarker(Location location, int zoomLevel) {
        LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
        Marker marker = map.addMarker(new MarkerOptions()
                .position(currentPosition)
                .title(getResources().getString(R.string.you))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon)));
        map.setMyLocationEnabled(true);

        if (ContextCompat.checkSelfPermission(getSFAFragmentActivity(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(getSFAFragmentActivity(), "android.permission.ACCESS_COARSE_LOCATION");
        }

        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 13.0F));
        map.animateCamera(CameraUpdateFactory.newCameraPosition(buildCameraPosition(currentPosition, zoomLevel)));
        return marker;
    }

    /**
     * When the retailer has no stored edit, the outlet is loaded by name with the mobile field
     * editable and the date formatted. Otherwise the edited record is loaded with the mobile
     * number locked as verified and otpVerified copied from it. Either branch fills the detail
     * texts.
     */
    private void bindViews(View view) {
        channelNameText = view.findViewById(R.id.channel_name_txt);
        subChannelNameText = view.findViewById(R.id.sub_channel_name_txt);
        groupNameText = view.findViewById(R.id.group_name_txt);
        classNameText = view.findViewById(R.id.class_name_txt);
        rootLayout = view.findViewById(R.id.edit_outlet_root_layout);
        TextView createdDateText = view.findViewById(R.id.outlet_created_date_txt);
        outletNameText = view.findViewById(R.id.outlet_name_txt);
        addressText = view.findViewById(R.id.outlet_address1_txt);
        stateNameText = view.findViewById(R.id.outlet_state_name_txt);
        mobileInput = view.findViewById(R.id.outlet_mobile_no_txt);
        verifyButton = view.findViewById(R.id.outlet_otp_btnVerify);
        Button submitButton = view.findViewById(R.id.outlet_detail_submit_btn);

        submitButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);

        if (!dataManager.hasRetailerEdit(retailerCode)) {
            outlet = dataManager.loadRouteByName(retailerCode);
            mobileInput.setText(outlet.getMobile());
            mobileInput.setEnabled(true);
            createdDateText.setText(DateUtils.formatDate(outlet.getCreatedDate(), "yyyy-MM-dd"));
            populateOutletDetails();
        } else {
            outlet = dataManager.loadRouteByCode(retailerCode);
            mobileInput.setText(outlet.getMobile());
            mobileInput.setEnabled(false);
            verifyButton.setEnabled(false);
            verifyButton.setText(getString(R.string.verified));
            verifyButton.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.color_pale_green));
            otpVerified = outlet.getOtpVerified();
            createdDateText.setText(outlet.getCreatedDate());
            populateOutletDetails();
        }
    }

    /**
     * Checks channel, sub-channel, group and class in that order and shows a snackbar only for the
     * first empty one.
     */
    private boolean validateChannelFields() {
        if (channelNameText.getText().toString().isEmpty()) {
            MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.channel_not_available), Snackbar.LENGTH_LONG);
            return false;
        }
        if (subChannelNameText.getText().toString().isEmpty()) {
            MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.subChannel_not_available), Snackbar.LENGTH_LONG);
            return false;
        }
        if (groupNameText.getText().toString().isEmpty()) {
            MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.group_not_available), Snackbar.LENGTH_LONG);
            return false;
        }
        if (classNameText.getText().toString().isEmpty()) {
            MessageUtils.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.class_not_available), Snackbar.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * The length check uses the untrimmed text and needs exactly 10 characters. Both failure paths
     * re-enable the verify button, which onClick disabled before calling this.
     */
    private void handleSendOtp() {
        if (mobileInput.getText().toString().length() == 10) {
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                requestOtp(mobileInput.getText().toString().trim());
                showOtpDialog(mobileInput.getText().toString().trim());
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
                verifyButton.setEnabled(true);
            }
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.mobile_number_otp) + " ", Snackbar.LENGTH_SHORT);
            verifyButton.setEnabled(true);
        }
    }

    /**
     * An empty entry only marks the field. When the user settings response flag is set, the
     * invalid OTP message is shown and nothing is sent to the server.
     */
    private void verifyOtp() {
        if (otpInput.getText().toString().isEmpty()) {
            otpInput.setError(getResources().getString(R.string.otp_hint));
        } else {
            if (!SalesHelper.getInstance().getUserSettings().isResponseFlag()) {
                validateOtp(otpInput.getText().toString().trim());
            } else {
                showMessage(otpInfoText, getResources().getString(R.string.invalid_otp), true);
            }
        }
    }

    /**
     * success reports whether the request completed. The OTP counts as correct only when result
     * equals "true", ignoring case. The verified state set here is what submitDetails later checks
     * through the button text.
     */
    private void handleOtpResult(String result, boolean success) {
        if (!success) {
            showMessage(otpInfoText, getResources().getString(R.string.error_otp_validate), true);
        } else if (result.equalsIgnoreCase("true")) {
            otpVerified = "Y";
            mobileInput.setEnabled(false);
            verifyButton.setEnabled(false);
            verifyButton.setText(getString(R.string.verified));
            verifyButton.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.color_pale_green));
            if (otpDialog != null && otpDialog.isShowing()) {
                otpDialog.dismiss();
            }

            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.mobile_number_verified), Snackbar.LENGTH_LONG);
        } else {
            showMessage(otpInfoText, getResources().getString(R.string.check_otp), true);
        }
    }

    /**
     * isOtpEnabled is always sent as the literal "false". onResult sends the VALIDATE_OTP reply to
     * handleOtpResult.
     */
    private void validateOtp(String otp) {
        String authToken = prefs.getString("pref_auth_token");
        DataSyncManager.getInstance().requestOtpValidation(authToken, "redirect", "validateotp",
                new String[]{"cmpCode", "userCode", "isOtpEnabled", "otpCode"},
                new String[]{prefs.getString("PREF_CMP_CODE"), prefs.getString("pref_user_code"), "false", otp},
                this);
    }

    @Override
    public void onLocationStart() {
        locationActive = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // onLocationStart clears locationActive and onLocationStop sets it. Every accepted fix
        // updates the stored coordinates, but only the first builds the map markers.
        if (mapReady && locationActive) {
            updateLocation(location);

            if (firstLocation) {
                this.firstLocation = false;

                try {
                    setupMap(location);
                } catch (Exception exception) {
                    SalesHelper.getInstance().logException(TAG, "newLocation : " + exception.getMessage(), exception);
                }
            }
        }
    }

    @Override
    public void onLocationStop() {
        locationActive = true;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The verify path runs only when all four channel fields are filled, and it disables the
        // button before the request so it cannot be sent twice.
        if (id == R.id.outlet_detail_submit_btn) {
            handleSubmit();
        } else if (id == R.id.outlet_otp_btnVerify && validateChannelFields()) {
            verifyButton.setEnabled(false);
            handleSendOtp();
        }
    }

    private void handleSubmit() {
        if (validateChannelFields()) {
            if (mobileInput.getText().toString().length() == 10) {
                submitDetails();
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.mobile_number_otp) + " ", Snackbar.LENGTH_SHORT);
                verifyButton.setEnabled(true);
            }
        }
    }

    /**
     * Verification is judged by the button text matching the verified string, which bindViews or
     * handleOtpResult sets. The existing row for retailerCode is removed before saving so the save
     * replaces it, and the screen is popped only when saveRetailer returns true.
     */
    private void submitDetails() {
        if (verifyButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.verified))) {
            String companyCode = prefs.getString("PREF_CMP_CODE");
            String distributorCode = prefs.getString("PREF_DISTRCODE");
            String salesmanCode = prefs.getString("PREF_SALESMANCODE");
            String routeCode = outlet.getRouteCode();

            outlet.setCmpCode(companyCode);
            outlet.setDistrCode(distributorCode);
            outlet.setSalesmanCode(salesmanCode);
            outlet.setRouteName(dataManager.getRouteName(companyCode, distributorCode, salesmanCode, routeCode));
            outlet.setMobile(mobileInput.getText().toString());
            outlet.setPhoneNo(mobileInput.getText().toString());
            outlet.setCmpCustomerCode(retailerCode);
            outlet.setSharedFlag(flag);
            outlet.setOtpVerified(otpVerified);
            outlet.setLatitude(latitude);
            outlet.setLongitude(longitude);

            if (retailerCode != null && !retailerCode.isEmpty()) {
                dataManager.removeRetailer(retailerCode);
            }

            if (dataManager.saveRetailer(outlet)) {
                FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.EDIT_OUTLET_DETAIL);
            }
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getString(R.string.verify_mobile_no), Snackbar.LENGTH_SHORT);
            verifyButton.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        outletList = new ArrayList<>();
        dataManager = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        // The fragment passes itself as the callback, so the tracker's start, stop and fix events
        // arrive in the LocationCallback methods below.
        locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailerCode");
            flag = getArguments().getString("isFlag");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_outlet_detail, container, false);
    }

    @Override
    public void onPause() {
        if (locationTracker != null) {
            locationTracker.onPause();
        }
        if (mapView != null) mapView.onPause();

        super.onPause();
    }

    /**
     * Nulling mapView makes the null checks in onPause and onResume skip it after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        if (mapView != null) mapView.onDestroy();
        mapView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getSFAFragmentActivity()).E1();

        if (locationTracker != null) {
            locationTracker.onResume();
        }
        if (mapView != null) mapView.onResume();

        // Paired with map.clear in onStop: the next accepted fix runs setupMap again and restores
        // the markers.
        firstLocation = true;
    }

    @Override
    public void onStart() {
        if (locationTracker != null) {
            locationTracker.onStart();
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        if (locationTracker != null) {
            locationTracker.onStop();
        }

        // Removes every marker and the current-location pin.
        if (map != null) {
            map.clear();
        }

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initMap(view, savedInstanceState);
    }

    @Override
    public void onResult(String result, boolean success, DownloadConstants.RequestType requestType) {
        // On success the message embeds the mobile number and the server result in coloured HTML
        // font tags, which fromHtmlText renders, and auto-hides. A failure is shown persistently,
        // and only when the dialog views have been bound.
        if (requestType == DownloadConstants.RequestType.CUSTOMER_OTP_REF) {
            if (success) {
                String message = getString(R.string.otp_send_msg) +
                        "<font color=#3B4463> " +
                        mobileInput.getText().toString() + " </font> , " +
                        getResources().getString(R.string.please_dont_close_window_otp) +
                        " <font color=#3B4463>" + result + "</font>";
                showMessage(otpInfoText, message, true);
            } else if (otpInfoText != null && otpProgress != null) {
                showMessage(otpInfoText, result, false);
                otpProgress.setVisibility(View.GONE);
            }
        } else if (requestType == DownloadConstants.RequestType.VALIDATE_OTP) {
            handleOtpResult(result, success);
        }
    }

    /**
     * String.valueOf keeps the full double precision in the stored strings.
     */
    private void updateLocation(Location location) {
        try {
            SalesHelper.getInstance().logVerbose(TAG, "updateUI: lat long " + location.getLatitude() + " | " + location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        } catch (Exception exception) {
            SalesHelper.getInstance().logException(TAG, "updateUI: " + exception.getMessage(), exception);
        }
    }

    /**
     * These static accessors give the anonymous CountDownTimer in startCountdown access to the
     * dialog views.
     */
    static Button getCancelButton(OutletDetailFragment outletDetailFragment) {
        return outletDetailFragment.cancelButton;
    }

    static EditText getOtpInput(OutletDetailFragment outletDetailFragment) {
        return outletDetailFragment.otpInput;
    }

    static TextView getOtpInfoText(OutletDetailFragment outletDetailFragment) {
        return outletDetailFragment.otpInfoText;
    }

    static ArcProgress getProgressArc(OutletDetailFragment outletDetailFragment) {
        return outletDetailFragment.otpProgress;
    }

    static TextView getResendText(OutletDetailFragment outletDetailFragment) {
        return outletDetailFragment.resendText;
    }
}
