/*
 * Runs the screen a salesman sees while visiting one retailer. It shows a tile menu of configured
 * screens, a map or banner header, month-to-date figures and a feedback bottom sheet, and sends
 * tile taps to other screens through FragmentNavigator. Location callbacks store the device
 * position in shared fields. Geo-fenced order and stock actions later check that position against
 * a distance limit. onCreate loads the outlet, settings and helpers; onViewCreated reads outlet
 * details and builds the views and map; onResume refreshes attendance, beat checks and the banner
 * timer. syncRetailerData closes the visit through mandatory-question, asset and reason checks
 * before calling the supplied done handler.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.ActivityItem;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.models.StockistInfo;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import androidx.activity.result.ActivityResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

public class RetailerDashboardFragment extends BaseFragment implements View.OnClickListener, LocationCallback, IntentLauncher.ResultListener {
    private static final String LOG_TAG = RetailerDashboardFragment.class.getSimpleName();
    /**
     * Holds the last geocoded address of the device. refreshAddress empties it when no network is
     * available, and saveSalesmanAttendance stores it with the attendance row.
     */
    String currentAddress = "";
    private CoordinatorLayout coordinatorLayout;
    private ImageView scrollIndicator;
    private ImageView expandImage;
    private ImageView cameraImage;
    private NestedScrollView nestedScrollView;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private View bottomSheetView;
    private LinearLayout feedbackLayout;
    private EditText feedbackEditText;
    private Spinner reasonSpinner;
    private ProductDbHelper dbHelper;
    private PreferenceManager prefs;
    MapView mapView;
    /**
     * Set true by onLocationStop and false by onLocationStart. While it is true, location updates
     * copy the position into currentLatitude/currentLongitude, and the geo-fence checks recompute
     * distanceToOutlet before comparing it with deviationLimit.
     */
    private boolean isLocationRequested;
    private SfaLocationTracker sessionHelper;
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    private GoogleMap googleMap;
    private CustomerRecord outletDetails;
    /**
     * A new cluster manager is created each time showNearbyRetailers runs, and it is registered as
     * the map's camera-idle listener.
     */
    private ClusterManager<MapMarker> itemCollector;
    private Dialog loadingDialog;
    /**
     * Device-to-outlet distance in metres, as returned by Location.distanceTo. It stays 0.0 until
     * an outlet with a usable latitude has been measured, and 0.0 passes the distance part of the
     * deviation check.
     */
    private double distanceToOutlet = 0.0;
    private String routeCode;
    private String retailerCode;
    private String retailerName;
    private String retailerPendingAmount;
    private double currentLatitude;
    private double currentLongitude;
    /**
     * Text forms of the latest device position. Because they start at "0", every geo-fence check
     * fails with a location-mismatch message until updateLocationUi stores a positive latitude and
     * longitude.
     */
    private String latitudeText = "0";
    private String longitudeText = "0";
    private boolean isMapReady;
    private Location currentLocation;
    private List<RetailerDetail> nearbyRetailers;
    private StringPredicate networkHelper;
    /**
     * Either "FB" or "SV", set from the feedback radio group. In this class it appears only in the
     * limit-reached message built by saveFeedback.
     */
    private String feedbackType = "FB";
    private LinearLayout dotsLayout;
    /**
     * Toggled on each full expand or collapse seen by onSlide and on each resetFeedbackForm call.
     * resetFeedbackForm reads it to choose which arrow rotation to play before toggling it.
     */
    private boolean isSheetExpanded = true;
    /**
     * Reason codes in the same order as the names shown in reasonSpinner, so the spinner position
     * stored in reasonIndex picks the matching code. loadReasonSpinner rebuilds this list on every
     * sheet expansion.
     */
    private ArrayList<String> reasonCodes;
    /**
     * Wall-clock millis when the bottom sheet last reached the expanded state, and 0 otherwise.
     * saveFeedback passes it as the start time of the feedback record.
     */
    private long visitStartTime = 0;
    /**
     * Gates the one-time map population in onLocationChanged. onResume sets it back to true, so
     * the nearby-retailer markers are drawn again after the screen returns; onStop clears the map.
     */
    private boolean isFirstLocation = true;
    private boolean isPreviousOrderEnabled, isPreviousOrderAvailable;
    RelativeLayout bannerLayout;
    /**
     * Loaded in onViewCreated. Only the previous-order branch of resolveGeoFencedOrderScreen reads
     * it.
     */
    private boolean isGeoFenced = false;
    private Dialog remarksDialog;
    RelativeLayout mapLayout;
    Location lastLocation;
    /**
     * Spinner position set by the listener that loadReasonSpinner installs. It stays 0 until the
     * user picks a reason.
     */
    private int reasonIndex = 0;
    /**
     * Tiles that take part in sequencing: those with a sequence above 0 while sequencing is on.
     * Each splitBySequence call replaces this list, and onMenuItemClicked unlocks entries in it by
     * sequence number.
     */
    private List<QuickViewItem> menuItems = new ArrayList<>();
    private MenuTileAdapter retailerAdapter;
    private TextView captureMessage;
    private boolean stateFlag;
    /**
     * Set true by resolveQuickOrderScreen and false by resolveOrderBookingScreen, so it holds
     * whichever of them ran last before a navigation bundle was built.
     */
    private boolean isVanSalesOrder = false;
    private String isTodayBeat;
    private String marketVisitSetting;
    private Dialog addressDialog;
    /**
     * Maximum allowed distance in metres between the device and the outlet for geo-fenced actions.
     * onCreate replaces the default 100 with the DeviationLimit setting and keeps 100 if parsing
     * fails. A distance equal to the limit is already rejected.
     */
    private double deviationLimit = 100.0;
    private MtdSummary summaryData;
    private RetailerDetail channelDetails;
    private boolean hasSurvey;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Recolours the page dots whenever the banner pager lands on a page, whether the user swiped
     * or bannerTimer advanced it.
     */
    ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            updateBannerDots(position);
            SalesHelper.getInstance().logVerbose("Selected_Page", String.valueOf(position));
        }

    };
    /**
     * Read from the ActivitySequencing setting in onCreate. When it is false, every tile is
     * visible and none is placed in menuItems.
     */
    private boolean isSequencingEnabled = false;
    private List<String> bannerList;
    private Timer bannerTimer;
    /**
     * Delay and period of the banner auto-scroll. startBannerRotation sets it from the bannerlimit
     * setting in seconds, so "5" gives 5000 ms.
     */
    private int bannerIntervalMs = 10000;
    /**
     * Key of the last tapped tile in the form module-screen; module 3 screen 2 gives "3-2". It is
     * passed on in navigation bundles.
     */
    private String moduleScreenNo;
    private String outletAddress = "";
    private double stockistLatitude, stockistLongitude, outletDistance = 0.0;
    private String userType = "";
    private String loggedInUserType = "";
    private int locationUpdateCount = 0;
    private ViewPager2 bannerPager;
    /**
     * onSlide reacts only at the exact end offsets, where 0.0 is fully collapsed and 1.0 is fully
     * expanded; offsets in between do nothing. State changes go to onSheetStateChanged, which
     * times the visit.
     */
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // At the collapsed end, the dimming view is hidden, the arrow is rotated to 180
            // degrees, isSheetExpanded is toggled and the soft keyboard is closed.
            if (slideOffset == 0.0) {
                //collapsed
                Log.i(LOG_TAG, "=======slideOffset " + slideOffset);
                if (bottomSheetView.getVisibility() == View.VISIBLE) {
                    bottomSheetView.setVisibility(View.GONE);
                }
                collapseFeedbackSheet();
                isSheetExpanded = !isSheetExpanded;
                if (bottomSheet != null) {
                    InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(bottomSheet.getWindowToken(), 0);
                }
            } else if (slideOffset == 1.0) {
                //expand
                Log.i(LOG_TAG, "=======slideOffset " + slideOffset);
                if (bottomSheetView.getVisibility() != View.VISIBLE) {
                    bottomSheetView.setVisibility(View.VISIBLE);
                }
                // Reasons are reloaded on every expansion, which also rebuilds reasonCodes before
                // the user can submit.
                loadReasonSpinner();
                expandFeedbackSheet();
                isSheetExpanded = !isSheetExpanded;
                if (bottomSheet != null) {
                    InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(bottomSheet.getWindowToken(), 0);
                }
            }
        }

        @Override
        public void onStateChanged(View view, int state) {
            onSheetStateChanged(state);
        }
    };
    private boolean isOutletPopupShown = false;

    public RetailerDashboardFragment() {
        new MessageUtils.ActionCallback() {
            @Override
            public void onPositive() {
                ScreenType label = resolveGeoFencedOrderScreen(isPreviousOrderEnabled, isPreviousOrderAvailable, "3-2");
                if (label != null) {
                    Bundle arg = new Bundle();
                    arg.putString("retailerCode", retailerCode);
                    arg.putString("retailerName", retailerName);
                    arg.putString("callingFragment", "3-2");
                    arg.putBoolean("isVanSalesOrder", isVanSalesOrder);
                    arg.putBoolean("state", stateFlag);
                    if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(label, true, getSFAFragmentActivity(), arg))
                        SalesHelper.getInstance().logVerbose("Retailer Dashboard", "creating fragment");
                    else
                        SalesHelper.getInstance().logVerbose("Dashboard", "Error in creating fragment");
                }
            }

            @Override
            public void onCancel() {
            }
        };
    }

    /**
     * Reads the Activity Tracker feature flag. syncRetailerData checks it twice: once to decide
     * whether to record the visit close, and once to decide whether unanswered mandatory questions
     * block the flow.
     */
    private boolean isActivityTrackerEnabled() {
        return dbHelper.isFeatureEnabled("Activity Tracker");
    }

    /**
     * Builds the map scene for one screen visit. It loads nearby visit records around the current
     * text coordinates, picks a zoom from the first record and centres the camera. It then places
     * the device marker and feeds retailer markers into a fresh cluster manager. A marker-reading
     * failure only shows a toast; the camera position and device marker already set stay in place.
     */
    private void showNearbyRetailers(Location location) {
        nearbyRetailers = dbHelper.loadVisitRecords(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), routeCode, latitudeText, longitudeText, retailerCode);
        int zoom = computeMarkerZoom();
        // moveCamera jumps at once; addLocationMarker then animates from this position.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
        Marker currentMarker = addLocationMarker(location, zoom);
        // The listener captures this call's marker, location and zoom, so a tap on the device
        // marker can replay the same camera move.
        googleMap.setOnMarkerClickListener(marker -> onMarkerTap(currentMarker, location, zoom, marker));
        itemCollector = new ClusterManager<MapMarker>(getSFAFragmentActivity(), googleMap);
        // With the cluster manager as the camera-idle listener, markers are re-clustered whenever
        // a pan or zoom ends.
        googleMap.setOnCameraIdleListener(itemCollector);
        try {
            loadRetailerMarkers();
            itemCollector.setOnClusterClickListener(cluster -> zoomToBounds((cluster)));

        } catch (Exception ignored) {
            Toast.makeText(getActivity(), getResources().getString(R.string.problem_reading_markers), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the assetmandatory setting is Y, the outlet has no asset recorded,
     * and the database reports asset tracking pending. In every other case the visit close
     * continues.
     */
    private boolean isAssetMandatoryPending(String distrCode, String salesmanCode) {
        boolean isAssetAvailable = dbHelper.isAssetAvailable(distrCode, salesmanCode, retailerCode);
        if (dbHelper.lookupStringByKey("assetmandatory").equalsIgnoreCase("Y")) {
            if (isAssetAvailable)
                return false;
            else return dbHelper.isAssetTrackingPending(distrCode, salesmanCode, retailerCode);
        }
        return false;
    }

    /**
     * Navigates to the given screen label with a bundle carrying the outlet, the previous-order
     * choice, the current moduleScreenNo and the van-sales flag. A null label does nothing.
     */
    private void openRetailerDashboard(ScreenType label, boolean isPrevOderSet, String callingFragment) {
        if (label != null) {
            Bundle arg = new Bundle();
            arg.putString("retailerCode", retailerCode);
            arg.putString("retailerName", retailerName);
            arg.putBoolean("isPreviousOrder", isPrevOderSet);
            arg.putString("moduleScreenNo", moduleScreenNo);
            arg.putString("callingFragment", callingFragment);
            arg.putBoolean("isVanSalesOrder", isVanSalesOrder);
            if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(label, true, getSFAFragmentActivity(), arg))
                SalesHelper.getInstance().logVerbose("RetailerDashboard", "creating fragment");
            else
                SalesHelper.getInstance().logVerbose("RetailerDashboard", "Error in creating fragment");
        }
    }

    /**
     * Adds a "YOU" marker at the location and turns on buildings and the map's my-location layer.
     * It then issues two camera animations: first to zoom 13, then to a 40-degree tilted view at
     * intZoom. The later call decides the final camera view.
     */
    private Marker addLocationMarker(Location location, int intZoom) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        Marker currentMarker = googleMap.addMarker(new MarkerOptions().position(latLng).
                title("YOU").icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon)));
        googleMap.setBuildingsEnabled(true);
        if (ContextCompat.checkSelfPermission(getSFAFragmentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(getSFAFragmentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        CameraPosition cameraPos = new CameraPosition.Builder().target(latLng).zoom(intZoom).bearing(0).tilt(40).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPos));
        return currentMarker;
    }

    /**
     * Scans the screen configuration for module 3 screen 17 marked checked and sets
     * isOutletPopupShown if found. The flag is only ever set to true in this class, so repeated
     * calls from onResume can turn it on but never off.
     */
    private void loadModulePermissions() {
        DataSyncManager dataSyncManager = DataSyncManager.getInstance();
        List<ScreenConfig> screenConfigList = dataSyncManager.getScreenConfigs();
        for (ScreenConfig screenConfig : screenConfigList) {
            if (screenConfig.getModuleNo() == 3 && screenConfig.getScreenNo() == 17 && screenConfig.getChecked().equalsIgnoreCase("true")) {
                isOutletPopupShown = true;
                break;
            }
        }
    }

    /**
     * Writes an EVENT002 row tagged with the given agent code and the current outlet. onResult
     * uses it for image-capture failures.
     */
    private void logEvent(String event, String agentCode) {
        dbHelper.insertEventLog("EVENT002", agentCode, event, retailerCode);
    }

    private void onLayoutClick(View view) {
        toggleFeedbackSheet();
    }

    /**
     * Stores the fix as text coordinates, publishes them through SalesHelper labels, measures and
     * logs the distance to the outlet, and saves positive coordinates as the last known position
     * in preferences. Any failure, such as outlet coordinates that do not parse as numbers, is
     * logged and skips the remaining steps.
     */
    private void updateLocationUi(final Location location) {
        try {
            locationUpdateCount++;
            SalesHelper.getInstance().logVerbose(LOG_TAG, "updateUI: lat long " + location.getLatitude() + " | " + location.getLongitude());
            // The text fields are overwritten for every fix, even non-positive ones; only the
            // preference copy below is limited to positive values.
            latitudeText = "" + location.getLatitude();
            longitudeText = "" + location.getLongitude();
            SalesHelper.getInstance().setPrimaryLabel(latitudeText);
            SalesHelper.getInstance().setSecondaryLabel(longitudeText);
            Location outletLocation, userLocation;
            userLocation = new Location("locationA");
            userLocation.setLatitude(location.getLatitude());
            userLocation.setLongitude(location.getLongitude());
            outletLocation = new Location("locationB");
            outletLocation.setLatitude(Double.parseDouble(outletDetails.getLatitude()));
            outletLocation.setLongitude(Double.parseDouble(outletDetails.getLongitude()));

            // Distance is recomputed only when the outlet latitude is positive. Otherwise the
            // previous distanceToOutlet value is kept and still logged on the next line.
            if (Double.parseDouble(outletDetails.getLatitude()) > 0)
                distanceToOutlet = userLocation.distanceTo(outletLocation);

            new ReportDataInserter().logRetailerDistance(outletDetails.getLatitude(), outletDetails.getLongitude(), distanceToOutlet);

            // A fix such as 12.97, 77.59 is saved as the last position. A 0.0, 0.0 fix, or any fix
            // with a negative latitude or longitude, is not.
            if (location.getLatitude() > 0.0 && location.getLongitude() > 0.0) {
                latitudeText = String.valueOf(location.getLatitude());
                longitudeText = String.valueOf(location.getLongitude());
                prefs.putString("pref_last_lat", latitudeText);
                prefs.putString("pref_last_long", longitudeText);
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "updateUI: " + e.getMessage(), e);

        }
    }

    /**
     * Adapter click entry point. resource is the tapped position in the tile list.
     */
    private void onOrderItemClick(List<QuickViewItem> data, int resource, String callingFragment) {
        onMenuItemClicked(data, resource, callingFragment, retailerAdapter);
    }

    /**
     * Returns the van-sales order screen only after stock has been loaded for the distributor and
     * salesman. Otherwise it shows a snackbar, with delivery-specific text for DLV users, and
     * returns the label passed in; its callers pass null.
     */
    private ScreenType resolveStockLoadScreen(ScreenType fragmentName) {
        if (dbHelper.isStockLoaded(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"))) {
            fragmentName = resolveQuickOrderScreen();
        } else {
            if ("DLV".equalsIgnoreCase(userType))
                MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.is_stock_load_delivery), Snackbar.LENGTH_LONG);
            else
                MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.is_stock_load), Snackbar.LENGTH_LONG);
        }
        return fragmentName;
    }

    private void onFeedbackTypeChanged(RadioGroup group, int checkedId) {
        onFeedbackRadioChanged(checkedId);
    }

    /**
     * Formats the salesman's total working time and the time spent at this outlet as h:mm. It then
     * shows the work-hours dialog when the OutletWorkingTime setting is Y, or calls the done
     * handler directly. For example, 9,000,000 ms gives 2 hours and 150 % 60 = 30 minutes, shown
     * as "2:30 " followed by the hours string.
     */
    private void showWorkHoursAndProceed(ProductDbHelper dbController, String distrCode, String salesmanCode, Handler.Callback mDoneHandler) {
        long totalTime = dbController.getTotalWorkingTime(salesmanCode);
        CustomerRecord outlet_workHours = dbController.loadItemByKey(retailerCode);
        long hrs = (totalTime / (1000 * 60 * 60)) % 60;
        long min = (totalTime / (1000 * 60)) % 60;
        String sTotalTime = String.format(Locale.US, "%01d:%02d ", hrs, min) + getString(R.string.hrs);
        long outletTime = dbController.sumLongByKeys(salesmanCode, distrCode, retailerCode);
        // Integer division drops seconds. 45,000 ms of outlet time gives 0 hours and 0 minutes, so
        // the less-than-a-minute text is used; 125,000 ms gives "0:02 ".
        long olhrs = (outletTime / (1000 * 60 * 60)) % 60;
        long olmin = (outletTime / (1000 * 60)) % 60;
        // When both the hour and minute parts are 0, the less-than-a-minute text is shown instead
        // of a clock value.
        String sOutletTime = (olhrs > 0 || olmin > 0) ? String.format(Locale.US, "%01d:%02d ", olhrs, olmin) + getString(R.string.hrs) : getResources().getString(R.string.less_than_a_min);

        String sOutletWTime = "Y";
        sOutletWTime = dbController.lookupStringByKey("OutletWorkingTime");
        // When the dialog is shown, the done handler runs only after its OK button is pressed.
        // With the setting off, it runs immediately with an empty Message.
        if (sOutletWTime.equalsIgnoreCase("Y")) {
            if (mDoneHandler != null) {
                showWorkHoursDialog(mDoneHandler, sTotalTime, sOutletTime, outlet_workHours);
            }
        } else
            mDoneHandler.handleMessage(new Message());
    }

    /**
     * Submits feedback on the keyboard Done action or an Enter key event. Returning false lets the
     * editor also apply its default handling.
     */
    private boolean onFeedbackEditorAction(TextView v, int actionId, KeyEvent event) {
        if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))) {
            saveFeedback();
        }
        return false;
    }

    /**
     * Target of the map callback. isMapReady stays false until this runs, and onLocationChanged
     * skips all map work before then.
     */
    private void setGoogleMap(GoogleMap map) {
        googleMap = map;
        isMapReady = true;
    }

    private void setReasonIndex(int position) {
        reasonIndex = position;
    }

    /**
     * Subtraction comparator over sequence values, giving ascending order; 2 sorts before 5.
     */
    private static int compareBySequence(QuickViewItem l1, QuickViewItem l2) {
        return l1.getSequence() - l2.getSequence();
    }

    /**
     * Same ascending subtraction ordering, applied to the menu sequence that fixes the final tile
     * order on screen.
     */
    private static int compareByMenuSequence(QuickViewItem l1, QuickViewItem l2) {
        return l1.getMenuSequence() - l2.getMenuSequence();
    }

    private void scrollToBottom() {
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * diff is the distance in pixels from the visible bottom edge to the end of the content. With
     * a child bottom of 2000, a view height of 800 and scrollY 1200, it is 0, which stops and
     * hides the blinking indicator. Any remaining distance restarts the blink.
     */
    private void onScrollChanged(Animation blinkAnimation, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int diff = (v.getChildAt(v.getChildCount() - 1).getBottom() - (v.getHeight() + v.getScrollY()));
        SalesHelper.getInstance().logInfo(LOG_TAG, "onScrollChange: " + diff);
        if (diff == 0) {
            scrollIndicator.clearAnimation();
            scrollIndicator.setVisibility(View.GONE);
        } else {
            scrollIndicator.startAnimation(blinkAnimation);
            scrollIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "No" button of the previous-order dialog: it closes the dialog and opens the order-booking
     * screen without the previous order. resolveOrderBookingScreen also sets isVanSalesOrder to
     * false before the bundle is built.
     */
    private void onOrderWithoutPrevious(String callingFragment, View v) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ScreenType label = resolveOrderBookingScreen();
        openRetailerDashboard(label, false, callingFragment);
    }

    /**
     * "Yes" button: same flow, with isPreviousOrder set to true in the bundle.
     */
    private void onOrderWithPrevious(String callingFragment, View v) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ScreenType screenName = resolveOrderBookingScreen();
        openRetailerDashboard(screenName, true, callingFragment);
    }

    /**
     * Cancelling the beat-change remarks leaves the dashboard by popping the back stack to the
     * retailer dashboard entry, without recording a reason.
     */
    private void onRemarksCancel(View v) {
        if (remarksDialog != null && remarksDialog.isShowing()) {
            remarksDialog.dismiss();
        }
        FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.RETAILER_DASHBOARD);
    }

    /**
     * Records the selected beat-change reason together with the route detail for the current
     * route, closes the dialog and then offers the outlet popup, the step the other onResume
     * branches take directly.
     */
    private void onRemarksSubmit(Spinner beatReasonCode, View v) {
        String remarksValue = dbHelper.getRouteDetail(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), routeCode);
        String reason = beatReasonCode.getSelectedItem().toString();
        dbHelper.insertBeatChangeReason(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), prefs.getString("pref_user_name"), routeCode, remarksValue, reason);
        if (remarksDialog != null && remarksDialog.isShowing()) {
            remarksDialog.dismiss();
        }
        showOutletPopup();
    }

    private static void dismissOutstandingDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Handles a tap on a no-order reason. When the ReasonImage setting is Y, a captured image must
     * exist first; without one, a snackbar asks for it and the dialog stays open. Otherwise the
     * reason is stored with the current coordinates, the visit status is updated, the stored
     * customer name is cleared, and the flow continues to the work-hours step.
     */
    private void onReasonSelected(ProductDbHelper dbController, ListView listView, String distrCode, String salesmanCode, Dialog dialog, Handler.Callback mDoneHandler, AdapterView<?> adapter, View view, int position, long id) {
        String imageEnable = dbController.lookupStringByKey("ReasonImage");
        if (imageEnable.equalsIgnoreCase("Y")) {
            if (SalesHelper.getInstance().getImageBase64().isEmpty()) {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.capture_image_and_select_reason), Snackbar.LENGTH_SHORT);
                return;
            } else {
                dbController.insertNoOrderReason(listView.getItemAtPosition(position).toString(), String.valueOf(currentLatitude), String.valueOf(currentLongitude), distrCode, salesmanCode, routeCode, retailerCode);

                // Only the image-required path records a TRACK023 visit event.
                new VisitTrackEvent(dbController, retailerCode, "TRACK023").trackVisit();

                dbController.updateVisitStatus(distrCode, salesmanCode, routeCode, retailerCode, "");

            }
        } else {
            dbController.insertNoOrderReason(listView.getItemAtPosition(position).toString(), String.valueOf(currentLatitude), String.valueOf(currentLongitude), distrCode, salesmanCode, routeCode, retailerCode);


            dbController.updateVisitStatus(distrCode, salesmanCode, routeCode, retailerCode, "");
        }
        clearCustomerName();
        dialog.dismiss();
        showWorkHoursAndProceed(dbController, distrCode, salesmanCode, mDoneHandler);
    }

    private static void dismissDialogOnClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Skip closes the reason dialog without storing a reason or updating the visit status, then
     * continues to the work-hours step.
     */
    private void onSkipClicked(Dialog dialog, ProductDbHelper dbController, String distrCode, String salesmanCode, Handler.Callback mDoneHandler, View v) {
        clearCustomerName();
        dialog.dismiss();
        showWorkHoursAndProceed(dbController, distrCode, salesmanCode, mDoneHandler);
    }

    private void onCaptureImageClicked(View v) {
        openCamera();
    }

    /**
     * The done handler is called only here, after the dialog closes, so the caller's next step
     * waits for the user to acknowledge.
     */
    private static void onWorkHoursOk(Dialog dialog, Handler.Callback mDoneHandler, View v) {
        dialog.dismiss();
        mDoneHandler.handleMessage(new Message());
    }

    private boolean onMarkerTap(Marker currentMarker, Location location, int zoom, Marker marker) {
        return onMarkerClick(marker, currentMarker, location, zoom);
    }

    /**
     * Geocodes lastLocation into currentAddress on the calling thread, skipping locations with a
     * non-positive latitude. It dismisses the progress dialog in both the success and the
     * exception path.
     */
    private void resolveAddress() {
        try {
            Geocoder geocoder = new Geocoder(getSFAFragmentActivity());
            if (lastLocation != null && lastLocation.getLatitude() > 0)
                currentAddress = formatAddress(geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1));
            if (addressDialog != null && addressDialog.isShowing()) {
                addressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable connect to Geocoder", e);
            if (addressDialog != null && addressDialog.isShowing()) {
                addressDialog.dismiss();
            }
        }
    }

    /**
     * Rebuilds one bullet per banner on each call, gives all of them the tertiary colour, then
     * gives the selected position the highlight colour. Any exception, including a position
     * outside the list, is only logged.
     */
    private void updateBannerDots(int position) {
        try {
            int imageCount = bannerList.size();
            TextView[] dots = new TextView[imageCount];
            dotsLayout.removeAllViews();
            for (int i = 0; i < imageCount; i++) {
                dots[i] = new TextView(getActivity());
                dots[i].setText(SalesHelper.fromHtmlText("&#8226;"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.tertiary));
                dotsLayout.addView(dots[i]);
            }
            if (imageCount > 0)
                dots[position].setTextColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.ob_mustsell));

        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "addBottomDots: " + e.getMessage(), e);
        }
    }

    /**
     * Saves the location, shows a non-cancelable loading dialog and resolves the address. If the
     * dialog is already showing, it returns before geocoding, so overlapping updates only refresh
     * lastLocation.
     */
    private void showLocationProgressAndResolve(final Location location) {
        this.lastLocation = location;
        try {
            if (addressDialog != null && addressDialog.isShowing()) {
                return;
            }
            addressDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
            addressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addressDialog.setCanceledOnTouchOutside(false);
            addressDialog.setCancelable(false);
            addressDialog.setContentView(R.layout.layout_loading_spinner);
            TextView textView = (TextView) addressDialog.findViewById(R.id.tvLoading);
            RelativeLayout layoutLoading = (RelativeLayout) addressDialog.findViewById(R.id.layoutLoading);
            layoutLoading.setVisibility(View.VISIBLE);
            layoutLoading.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.transparent));
            textView.setText(getResources().getString(R.string.fetching_current_state));
            if (!addressDialog.isShowing())
                addressDialog.show();

        } catch (Exception e) {
            Log.e(LOG_TAG, "showProgressDialog: " + e.getMessage(), e);
        }
        resolveAddress();
    }

    /**
     * Any state other than expanded, including dragging and settling, resets the start time to 0.
     */
    private void onSheetStateChanged(int state) {
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            visitStartTime = System.currentTimeMillis();
        } else visitStartTime = 0;
    }

    /**
     * Makes the feedback sheet visible only if module 3 screen 11 is configured and checked. The
     * behaviour, the callback, the collapsed arrow and tap-to-toggle are wired in either case.
     */
    private void setupBottomSheet(View views) {
        DataSyncManager dataSyncManager = DataSyncManager.getInstance();
        List<ScreenConfig> screenConfigList = dataSyncManager.getScreenConfigs();
        for (ScreenConfig screenConfig : screenConfigList) {
            if (screenConfig.getModuleNo() == 3 && screenConfig.getScreenNo() == 11 && screenConfig.getChecked().equalsIgnoreCase("true")) {
                views.findViewById(R.id.bottom_sheet).setVisibility(View.VISIBLE);
            }
        }
        bottomSheetBehavior = BottomSheetBehavior.from(views.findViewById(R.id.bottom_sheet));
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        collapseFeedbackSheet();
        bindLocationClick();
    }

    /**
     * Recomputes distanceToOutlet from currentLatitude/currentLongitude and the outlet record,
     * skipping when either latitude is exactly 0, and publishes the value through SalesHelper.
     * Unlike updateLocationUi, it accepts negative latitudes.
     */
    private void updateDistanceToOutlet() {
        Location outletLocation, userLocation;
        userLocation = new Location("locationA");
        userLocation.setLatitude(currentLatitude);
        userLocation.setLongitude(currentLongitude);
        outletLocation = new Location("locationB");
        outletLocation.setLatitude(Double.parseDouble(outletDetails.getLatitude()));
        outletLocation.setLongitude(Double.parseDouble(outletDetails.getLongitude()));
        if (userLocation.getLatitude() != 0 && outletLocation.getLatitude() != 0)
            distanceToOutlet = userLocation.distanceTo(outletLocation);
        SalesHelper.getInstance().setOutletDistance(distanceToOutlet);
    }

    /**
     * Loads m_feedbackReason entries into parallel name and code lists, so spinner index i maps to
     * reasonCodes.get(i).
     */
    private void loadReasonSpinner() {
        ArrayList<String> reasonList = new ArrayList<>();
        reasonCodes = new ArrayList<>();
        List<ReasonEntry> datalist = new ArrayList<>();
        datalist = dbHelper.loadReasons("m_feedbackReason");
        for (int i = 0; i < datalist.size(); i++) {
            reasonList.add(datalist.get(i).getReasonName());
            reasonCodes.add(datalist.get(i).getReasonCode());
        }
        new SpinnerSetup(getSFAFragmentActivity(), reasonList, reasonSpinner).setListener(
                position -> setReasonIndex(position));

    }

    /**
     * Maps a module-screen key to a screen label and navigates with a bundle describing the
     * outlet. Some keys need extra checks: "3-2" and "3-10" go through geo-fencing, "3-4" needs a
     * pending amount and "3-7" needs a survey. A key with no case, or a failed check, leaves label
     * null, and nothing happens beyond any snackbar already shown.
     */
    private void navigateToScreen(String callingFragment, String stringVal) {
        // Previous-order flags are read again here rather than taken from the fields set in
        // onCreate, so changes since then are seen.
        boolean isPrevOrderEnabled = prefs.getBoolean("PREF_PRVIOUS_ORDER");
        boolean isPrevOrderAvbl = dbHelper.hasPreviousOrder(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), prefs.getString("PREF_ROUTECODE"), retailerCode);

        ScreenType label = null;
        switch (stringVal) {
            case "1-1":
                label = ScreenType.DASHBOARD;
                break;
            case "2-1":
                label = ScreenType.NEW_OUTLET_LIST;
                break;
            case "3-2":
                label = resolveGeoFencedOrderScreen(isPrevOrderEnabled, isPrevOrderAvbl, callingFragment);
                break;
            case "3-3":
                label = ScreenType.SALES_RETURN;
                break;
            case "3-4":
                // Any non-empty pending amount enables collection, so "0" qualifies. The tile icon
                // in getRetailerIconRes needs more than one character.
                if (retailerPendingAmount != null && retailerPendingAmount.length() >= 1)
                    label = ScreenType.RETAILER_COLLECTION_DETAIL;
                else {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.no_due), Snackbar.LENGTH_SHORT);
                }
                break;
            case "3-5":
                label = ScreenType.OUTLET_DASHBOARD;
                break;
            case "3-6":

                label = ScreenType.OUTLET_DASHBOARD;
                break;
            case "3-7":
                if (hasSurvey)
                    label = ScreenType.SURVEY_LIST;
                else
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.survey_not_available), Snackbar.LENGTH_SHORT);
                break;
            case "3-8":
                label = ScreenType.UPDATE_LOCATION;
                break;
            case "3-9":
                label = ScreenType.STOCK_TAKE;
                break;
            case "6-3":
                label = ScreenType.SALESMAN_ATTENDANCE_ACTIVITY;
                break;

            case "1-69":
                label = ScreenType.SKU_SUMMARY;
                break;
            case "1-70":
                label = ScreenType.PRODUCT_PER_OUTLET;
                break;
            case "1-71":
                label = ScreenType.DAY_PERFORMANCE;
                break;
            case "3-10":
                label = resolveGeoFencedScreen();
                break;
            case "3-12":
                label = ScreenType.PREVIOUS_ORDERS;
                break;
            case "3-13":
                label = ScreenType.PREVIOUS_ORDERS_CONFIRMATION;
                break;
            case "3-14":
                label = ScreenType.NEW_OUTLET_QUESTIONS;
                break;

            case "3-15":
                label = ScreenType.WINDOW_DISPLAY_SCREEN_FRAGMENT;
                break;
            case "3-16":
                label = ScreenType.SHELF_DETAILS;
                break;
            case "3-17":
                label = ScreenType.SHELF_COMPETITOR_TAB;
                break;

            case "3-19":
                label = ScreenType.ENROLMENT_TARGET;
                break;

            case "3-20":
                label = ScreenType.DELIVERY_PROCESS;
                break;
            case "3-21":
                label = ScreenType.VISIBILITY_REASON_SCREEN;
                break;

            case "3-22":
                label = ScreenType.PLAYGAME;
                break;

            case "3-23":
                label = ScreenType.ASSETS_MANAGEMENT;
                break;

            case "New Shelf Info":
                label = ScreenType.SHELF_INFO;
                break;
            case "Competitor Shelf Info":
                label = ScreenType.COMP_SHELF_INFO_DETAILS;
                break;
        }
        // All navigation from this method uses this bundle. screenNo carries the raw key and
        // fragmentName the label's own name.
        if (label != null) {
            Bundle arg = new Bundle();
            arg.putString("retailerCode", retailerCode);
            arg.putString("retailerName", retailerName);
            arg.putString("callingFragment", callingFragment);
            arg.putString("moduleScreenNo", moduleScreenNo);
            arg.putBoolean("isVanSalesOrder", isVanSalesOrder);
            arg.putBoolean("state", stateFlag);
            arg.putString("fragmentName", label.getFragmentName());
            arg.putString("screenNo", stringVal);
            if (FragmentNavigator.getInstance().navigateWithTitle(label, true, getSFAFragmentActivity(), arg, callingFragment)) {
                SalesHelper.getInstance().logVerbose("Retailer Dashboard", "creating fragment");
            }
        }
    }

    /**
     * Builds the tile list. It creates the configured tiles, moves the sequenced ones into
     * menuItems, sorts them by sequence and stores them. It then restores each one's visibility
     * from the saved history, merges both groups and orders them by menu sequence. Each call
     * rewrites menuItems and repeats the database writes.
     */
    private List<QuickViewItem> buildMenuList() {
        List<QuickViewItem> items = splitBySequence(buildMenuItems(getRetailerIconRes(), ContextCompat.getColor(requireContext(), R.color.color_primary)));
        Collections.sort(menuItems, (l1, l2) -> compareBySequence(l1, l2));

        dbHelper.insertSequenceItems(retailerCode, menuItems);
        // History entries are matched to tiles by equal sequence numbers. A tile with no saved
        // entry keeps its current visibility.
        for (QuickViewItem orderItem : dbHelper.getOrderHistory(retailerCode))
            for (QuickViewItem preOrderItem : menuItems) {
                if (preOrderItem.getSequence().equals(orderItem.getSequence())) {
                    preOrderItem.setSeqVisible(orderItem.isSeqVisible());
                }
            }
        List<QuickViewItem> data = new ArrayList<>();
        data.addAll(menuItems);
        data.addAll(items);
        Collections.sort(data, (l1, l2) -> compareByMenuSequence(l1, l2));
        return data;
    }

    /**
     * Starts the camera activity for a feedback image under request code 100, which onResult
     * matches. Devices without a camera get a snackbar instead.
     */
    private void openCamera() {
        if (C1(getActivity())) {
            Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
            intent.putExtra("intentType", "Feedback");
            activityLauncher.launch(intent, 100, this);
        } else
            MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.device_not_supporting_camera), Snackbar.LENGTH_LONG);

    }

    /**
     * Loads banners for the user's type. If any exist, it sets the interval, attaches the pager
     * adapter and starts a timer that advances one page per interval, wrapping with modulo size,
     * so 3 banners cycle 0, 1, 2, 0. onResume calls this; onPause cancels the timer.
     */
    private void startBannerRotation() {
        bannerList = dbHelper.loadBannerImages(prefs.getString("pref_ssm_type"));
        if (!bannerList.isEmpty()) {
            try {
                String bannerir = dbHelper.lookupStringByKey("bannerlimit");
                // A non-positive setting falls back to 10 seconds. A setting that does not parse
                // leaves the current value, which starts at 10000.
                if (Integer.parseInt(bannerir) > 0)
                    bannerIntervalMs = Integer.parseInt(bannerir) * 1000;
                else
                    bannerIntervalMs = 10 * 1000;

            } catch (Exception e) {
                SalesHelper.getInstance().logException(LOG_TAG, e.getMessage(), e);
            }
            bannerAdapter = new BannerPagerAdapter(getSFAFragmentActivity(), bannerList);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.registerOnPageChangeCallback(pageChangeListener);
            TimerTask autoScroll = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on a background thread, so the page change is posted to the
                    // pager's UI thread.
                    bannerPager.post(() -> {
                        bannerPager.setCurrentItem((bannerPager.getCurrentItem() + 1) % bannerList.size());
                    });
                }
            };

            bannerTimer = new Timer();
            bannerTimer.schedule(autoScroll, bannerIntervalMs, bannerIntervalMs);
            updateBannerDots(0);
            if (!bannerList.isEmpty())
                bannerLayout.setBackgroundResource(R.color.white);

        }

    }

    /**
     * Warns with an alert when no outlet code is stored; the screen still continues to load.
     */
    private void checkRetailerCode() {
        if (retailerCode == null || retailerCode.isEmpty())
            MessageUtils.showAlert(getContext(), getResources().getString(R.string.warning), getResources().getString(R.string.retailer_code));

    }

    /**
     * Tapping the device's own marker replays its camera move and returns true to consume the tap.
     * Other markers return false, so the map applies its default marker handling.
     */
    private boolean onMarkerClick(Marker marker, Marker currentMarker, Location location, int intZoom) {
        try {
            if (marker != null && currentMarker != null && (marker.getId().equals(currentMarker.getId()))) {
                addLocationMarker(location, intZoom);
                return true;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "onMarkerClick: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Chooses how a visit closes. With a recorded visit transaction, or for DLV users with
     * matching rows, the status is updated and the work-hours step follows, unless asset tracking
     * is still mandatory. Without a transaction, a pending mandatory asset blocks the close;
     * otherwise the no-order reason dialog opens.
     */
    private void proceedToVisit(Handler.Callback mDoneHandler, ProductDbHelper dbController, String distrCode, String salesmanCode) {
        if (dbController.hasVisitTransaction(distrCode, salesmanCode, routeCode, retailerCode) || ("DLV".equalsIgnoreCase(userType) && dbController.hasRowsByTwoKeys(distrCode, retailerCode))) {
            dbController.updateVisitStatus(distrCode, salesmanCode, routeCode, retailerCode, "");
            clearCustomerName();
            if (!isAssetMandatoryPending(distrCode, salesmanCode))
                showWorkHoursAndProceed(dbController, distrCode, salesmanCode, mDoneHandler);
            else
                MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.asset_tracking_is_mandatory), Snackbar.LENGTH_LONG);
        } else if (isAssetMandatoryPending(distrCode, salesmanCode))
            MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.asset_tracking_is_mandatory), Snackbar.LENGTH_LONG);
        else
            showBillingReasonDialog(mDoneHandler, dbController, distrCode, salesmanCode);

    }

    /**
     * Fits the camera to all items of the tapped cluster with 100 px padding. Returning true stops
     * the default cluster-click handling.
     */
    private boolean zoomToBounds(Cluster<MapMarker> cluster) {
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        final LatLngBounds bounds = builder.build();
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        return true;
    }

    private void bindLocationClick() {
        feedbackLayout.setOnClickListener(view -> onLayoutClick(view));
    }

    /**
     * Called for every location update. With network access it shows the progress dialog and
     * geocodes; without it, currentAddress becomes empty.
     */
    private void refreshAddress() {
        if (getSFAFragmentActivity() != null)
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                showLocationProgressAndResolve(currentLocation);
            } else {
                currentAddress = "";
            }
    }

    /**
     * Joins parts of the first geocoder result into one comma-separated line, leaving out the
     * sub-admin area when it is null or the text "null". An empty result list gives an empty
     * string. Other null parts are joined as the text null.
     */
    private String formatAddress(List<Address> geoLocation) {

        String Address = "";
        if (!geoLocation.isEmpty()) {
            String address1 = geoLocation.get(0).getAddressLine(0);
            String featureName = geoLocation.get(0).getFeatureName();
            String city = geoLocation.get(0).getSubLocality();
            String state = geoLocation.get(0).getSubAdminArea();
            String district = geoLocation.get(0).getAdminArea();
            String country = geoLocation.get(0).getCountryName();
            String pinCode = geoLocation.get(0).getPostalCode();
            if (state != null && !Objects.equals(state, "null")) {
                Address = featureName + ", " + city + ", " + state + ", " + district + ", " + district + " , " + country + ", " + pinCode;
            } else
                Address = featureName + ", " + city + ", " + district + ", " + district + " , " + country + ", " + pinCode;
        }
        return Address;
    }

    /**
     * Picks the van-sales order screen: QUICK_BILLING for the quick option and ORDER_BOOKING
     * otherwise. It also marks the order as van sales.
     */
    private ScreenType resolveQuickOrderScreen() {
        String orderingType = prefs.getString("pref_orderbooking_options");
        ScreenType label = null;

        if (orderingType.equalsIgnoreCase("quick"))

            label = ScreenType.QUICK_BILLING;

        else if (orderingType.equalsIgnoreCase("custom"))
            label = ScreenType.ORDER_BOOKING;
        else
            label = ScreenType.ORDER_BOOKING;

        isVanSalesOrder = true;
        return label;
    }

    /**
     * Asks whether to load the previous order, and returns early if the dialog is already showing.
     * Both buttons go through openRetailerDashboard, so on this path navigation happens only after
     * the user answers.
     */
    private void showPreviousOrderDialog(String callingFragment) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.supervisor_selection_dialog_v1);
        TextView mTitle = (TextView) loadingDialog.findViewById(R.id.tvDialogTitle);
        TextView mDesc = (TextView) loadingDialog.findViewById(R.id.tvDialogDesc);
        TextView mTxtClose = (TextView) loadingDialog.findViewById(R.id.supervisor_complete_btn);
        TextView mTxtOk = (TextView) loadingDialog.findViewById(R.id.supervisor_yes_btn);
        ImageView mImgClsose = (ImageView) loadingDialog.findViewById(R.id.supervisor_close_img);
        mTitle.setText(String.valueOf(getResources().getString(R.string.previous_order)));
        mDesc.setText(String.valueOf(getResources().getString(R.string.load_previous_order_detail)));
        mTxtClose.setText(String.valueOf(getResources().getString(R.string.no)));
        mImgClsose.setVisibility(View.GONE);
        mTxtClose.setEnabled(true);
        mTxtClose.setOnClickListener(view -> onOrderWithoutPrevious(callingFragment, view));
        mTxtOk.setOnClickListener(view -> onOrderWithPrevious(callingFragment, view));
        loadingDialog.show();
    }

    /**
     * Chooses the collection icon when the pending amount text has at least two characters, and
     * the cancel icon otherwise; "150" gives the collection icon and "5" does not.
     */
    private int getRetailerIconRes() {

        return retailerPendingAmount != null && retailerPendingAmount.length() > 1 ? R.drawable.outlet_collection_icon : R.drawable.cancle;
    }

    /**
     * Applies only the keys present in the bundle, so a value missing from the saved state keeps
     * what onCreate set.
     */
    private void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("retailerCode"))
            retailerCode = savedInstanceState.getString("retailerCode");
        if (savedInstanceState.containsKey("retailerName"))
            retailerName = savedInstanceState.getString("retailerName");
        if (savedInstanceState.containsKey("retailerPendingAmount"))
            retailerPendingAmount = savedInstanceState.getString("retailerPendingAmount");
        if (savedInstanceState.containsKey("routeCode"))
            routeCode = savedInstanceState.getString("routeCode");
        if (savedInstanceState.containsKey("isTodayBeat"))
            isTodayBeat = savedInstanceState.getString("isTodayBeat");
        if (savedInstanceState.containsKey("state"))
            stateFlag = savedInstanceState.getBoolean("state");
    }

    /**
     * Turns nearbyRetailers into numbered cluster items. Titles run "1. Name", "2. Name", and the
     * snippet shows the amount with one decimal plus km, so 2.36 gives "2.4 km". A coordinate that
     * fails to parse stops the whole batch, leaving no retailer markers.
     */
    private void loadRetailerMarkers() {
        try {
            List<MapMarker> mapMarkers = new ArrayList<>();
            int id = 1;
            for (int i = 0; i < nearbyRetailers.size(); i++) {
                String text = String.format(Locale.ENGLISH, "%.1f", nearbyRetailers.get(i).getAmount()) + " km";
                String title = id + ". " + nearbyRetailers.get(i).getStrRetailerName();
                mapMarkers.add(new MapMarker(Double.parseDouble(nearbyRetailers.get(i).getLatitude()), Double.parseDouble(nearbyRetailers.get(i).getLongitude()), title, text, nearbyRetailers.get(i).getStrCustomerCode()));
                id++;
            }
            showRetailerMarkers(mapMarkers);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "readItems: " + e.getMessage(), e);
        }
    }

    /**
     * Maps the order-booking option to a regular order screen and clears the van-sales flag.
     */
    private ScreenType resolveOrderBookingScreen() {
        String orderingType = prefs.getString("pref_orderbooking_options");
        ScreenType label = orderScreenForType(orderingType);
        isVanSalesOrder = false;
        return label;
    }

    /**
     * Shows the non-cancelable beat-change dialog unless one is already showing. Its two buttons
     * decide whether the dashboard stays or is left.
     */
    private void showRemarksDialog() {
        if (remarksDialog != null && remarksDialog.isShowing()) {
            return;
        }
        remarksDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        remarksDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        remarksDialog.setCanceledOnTouchOutside(false);
        remarksDialog.setCancelable(false);
        remarksDialog.setContentView(R.layout.remarks_dialog);
        Button remarksSubmitBtn = (Button) remarksDialog.findViewById(R.id.remarks_submit_btn);
        Button remarksCancelBtn = (Button) remarksDialog.findViewById(R.id.remarks_cancle_btn);
        Spinner beatReasonCode = (Spinner) remarksDialog.findViewById(R.id.beat_change_spinner);
        remarksCancelBtn.setOnClickListener(view -> onRemarksCancel(view));
        remarksSubmitBtn.setOnClickListener(view -> onRemarksSubmit(beatReasonCode, view));
        remarksDialog.show();
    }

    /**
     * ISR users read ISRMarketVisit; every other type, including null, reads DSRMarketVisit.
     */
    private void loadMarketVisitSetting(String userType) {
        if ("ISR".equalsIgnoreCase(userType)) {
            marketVisitSetting = dbHelper.lookupStringByKey("ISRMarketVisit");
        } else {
            marketVisitSetting = dbHelper.lookupStringByKey("DSRMarketVisit");
        }
    }

    /**
     * Clears the stored customer name once a visit is closed or skipped.
     */
    private void clearCustomerName() {
        prefs.putString("PREF_CUSTOMER_NAME", "");
    }

    private ScreenType resolveGeoFencedOrderScreen(boolean isPrevOrderEnabled, boolean isPrevOrderAvbl, String callingFragment) {
        ScreenType label = null;
        // Previous order enabled, one stored, and the outlet geo-fenced: the dialog path returns
        // a null label. Navigation then happens from the dialog buttons through
        // openRetailerDashboard, and navigateToScreen does nothing.
        if (isPrevOrderEnabled && isPrevOrderAvbl && isGeoFenced) {
            //Outlet Not Geo fenced
            if (!"Y".equalsIgnoreCase(dbHelper.lookupStringByKey("GeoFencing")) || !"Order Booking".equalsIgnoreCase(dbHelper.lookupStringByKey("CustGeoFencing"))) {
                showPreviousOrderDialog(callingFragment);

            } else {
                // Geo-fencing applies here. The outlet record is reloaded, the distance is
                // refreshed when location tracking allows, and the dialog is shown only inside the
                // limit. Each allowed entry is logged with both positions and the distance.
                outletDetails = dbHelper.loadCustomerRecord(retailerCode);
                if (isLocationRequested) updateDistanceToOutlet();
                // With the default limit of 100, a fix 85 m away passes and is logged. A distance
                // of 100 m or more, or no positive fix yet, shows the mismatch message.
                if (Double.parseDouble(latitudeText) <= 0 || Double.parseDouble(longitudeText) <= 0 || distanceToOutlet >= deviationLimit)
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.location_mismatch), Snackbar.LENGTH_LONG);
                else {
                    showPreviousOrderDialog(callingFragment);
                    dbHelper.insertGeoFenceLog(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), retailerCode, latitudeText, longitudeText, outletDetails.getLatitude(), outletDetails.getLongitude(), String.valueOf(distanceToOutlet));
                }
            }
        } else {
            // Outside the previous-order case, the regular order screen is chosen through the same
            // geo-fence rules.
            label = resolveOrderScreenWithLocation();
        }
        return label;
    }

    /**
     * Case-insensitive match on the option text: "quick" and "custom" get their own screens, and
     * any other value falls back to ORDER_BOOKING.
     */
    private ScreenType orderScreenForType(String orderingType) {
        ScreenType label = null;
        if (orderingType.equalsIgnoreCase("quick")) {
            label = ScreenType.QUICK_ORDER_BOOKING;
        } else if (orderingType.equalsIgnoreCase("custom")) {
            label = ScreenType.ORDER_BOOKING_CUSTOM;
        } else {
            label = ScreenType.ORDER_BOOKING;
        }
        return label;
    }

    /**
     * Applies the same geo-fence gate as the previous-order path, but returns the order-booking
     * label instead of showing a dialog. When geo-fencing applies, null means the location check
     * failed.
     */
    private ScreenType resolveOrderScreenWithLocation() {
        ScreenType label = null;

        if (!"Y".equalsIgnoreCase(dbHelper.lookupStringByKey("GeoFencing")) || !"Order Booking".equalsIgnoreCase(dbHelper.lookupStringByKey("CustGeoFencing"))) {
            label = resolveOrderBookingScreen();

        } else {
            outletDetails = dbHelper.loadCustomerRecord(retailerCode);
            if (isLocationRequested) updateDistanceToOutlet();
            if (Double.parseDouble(latitudeText) <= 0 || Double.parseDouble(longitudeText) <= 0 || distanceToOutlet >= deviationLimit)
                MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.location_mismatch), Snackbar.LENGTH_LONG);
            else {
                label = resolveOrderBookingScreen();
                dbHelper.insertGeoFenceLog(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), retailerCode, latitudeText, longitudeText, outletDetails.getLatitude(), outletDetails.getLongitude(), String.valueOf(distanceToOutlet));
            }
        }
        return label;
    }

    /**
     * Creates one tile per checked module-3 screen config, in configuration order, choosing an
     * icon by screen number. Screens 5 and 6 share one slot: whichever appears first is added and
     * the other is dropped. Numbers not handled here go to addMenuItemForScreen.
     */
    private List<QuickViewItem> buildMenuItems(int flipImage, int arrowColor) {
        List<QuickViewItem> data = new ArrayList<>();
        DataSyncManager dataSyncManager = DataSyncManager.getInstance();
        List<ScreenConfig> screenConfigList = dataSyncManager.getScreenConfigs();
        boolean summaryAdded = false;
        for (ScreenConfig screenConfig : screenConfigList) {
            if (screenConfig.getModuleNo() == 3 && screenConfig.getChecked().equalsIgnoreCase("true")) {
                if (screenConfig.getScreenNo() == 2)
                    data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.order_booking_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
                else if (screenConfig.getScreenNo() == 3)
                    data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.sales_retrurn_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
                else if (screenConfig.getScreenNo() == 4)
                    data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.outlet_collection_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
                else if (screenConfig.getScreenNo() == 5) {
                    if (!summaryAdded) {
                        data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_outlet_dashboard_dashboard, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
                        summaryAdded = true;
                    }
                } else if (screenConfig.getScreenNo() == 6) {
                    if (!summaryAdded) {
                        data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_outlet_dashboard_product_summary, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
                        summaryAdded = true;
                    }
                } else if (screenConfig.getScreenNo() == 7)
                    data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_outlet_survey, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
                else if (screenConfig.getScreenNo() == 22)
                    data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_play_game, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
                else
                    addMenuItemForScreen(data, screenConfig);
            }
        }
        return data;
    }

    /**
     * Puts sequenced tiles (sequence above 0 while sequencing is on) into the menuItems field and
     * returns the rest, forcing every unsequenced tile visible. With sequencing off, all tiles are
     * returned visible and menuItems ends up empty.
     */
    private List<QuickViewItem> splitBySequence(List<QuickViewItem> buildMenuItems) {
        menuItems = new ArrayList<>();
        List<QuickViewItem> data = new ArrayList<>();
        for (QuickViewItem quickItem : buildMenuItems) {
            if (quickItem.getSequence() > 0 && isSequencingEnabled) {
                menuItems.add(quickItem);
            } else {
                data.add(quickItem);
            }
            if (quickItem.getSequence() == 0 || !isSequencingEnabled) {
                quickItem.setSeqVisible(true);
            }
        }
        return data;
    }

    /**
     * When the tapped tile is sequenced, the tile with the next sequence number is saved and
     * revealed, so tapping sequence 2 unlocks sequence 3. The module-screen key is then built and
     * checked by networkHelper. An allowed key navigates; otherwise a snackbar shows the
     * RestrictMenuMessage text, or an empty message if it is null.
     */
    private void onMenuItemClicked(List<QuickViewItem> menuItems, int resource, String callingFragment, MenuTileAdapter retailerAdapter) {
        // Sequencing
        if (menuItems.get(resource).getSequence() > 0 && isSequencingEnabled) {
            // The parameter list is the adapter's list, while this.menuItems is the field holding
            // sequenced tiles; this block uses both.
            for (int i = 0; i < this.menuItems.size(); i++) {
                if (this.menuItems.get(i).getSequence() == menuItems.get(resource).getSequence() + 1) {
                    dbHelper.saveOrder(retailerCode, this.menuItems.get(i));
                    this.menuItems.get(i).setSeqVisible(true);
                    retailerAdapter.notifyDataSetChanged();
                }
            }
        }

        // Each buildMenuList call here rebuilds the list and rewrites menuItems. The position is
        // resolved against a freshly built list in menu-sequence order, the same ordering
        // bindViews gave the adapter.
        moduleScreenNo = buildMenuList().get(resource).getModuleNo() + "-" + buildMenuList().get(resource).getScreenNo();
        if (networkHelper.test(String.valueOf(buildMenuList().get(resource).getModuleNo()), String.valueOf(buildMenuList().get(resource).getScreenNo())))
            navigateToScreen(callingFragment, moduleScreenNo);
        else {
            String message = dbHelper.lookupStringByKey("RestrictMenuMessage");
            if (message == null) message = "";
            MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, message, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Handles the remaining screen numbers; 11, 18 and any other unlisted number add no tile. The
     * asset tile (23) always appears when assets are not mandatory, and only while asset tracking
     * is pending when they are.
     */
    private void addMenuItemForScreen(List<QuickViewItem> data, ScreenConfig screenConfig) {
        if (screenConfig.getScreenNo() == 8)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_update_location_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 2)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.order_booking_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 9)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.stock_take_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 10)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_van_sales, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 12)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_previous_order, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 13)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_order_confirmation, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 14)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.activity_tracker_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 15)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_window_display_, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 16)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_stock_sos, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 17)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_share_of_shelf, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 19)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.stock_take_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 20)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.delivery_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 21)
            data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.visibility_tracker, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
        else if (screenConfig.getScreenNo() == 23 ) {
            if(dbHelper.lookupStringByKey("assetmandatory").equalsIgnoreCase("Y")) {
                if (dbHelper.isAssetTrackingPending(prefs.getString("PREF_DISTRCODE"),prefs.getString("PREF_SALESMANCODE"), retailerCode))
                    data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.create_asset_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
            }else {
                data.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.create_asset_icon, true, screenConfig.getSequence(), screenConfig.getModuleNo(), screenConfig.getScreenNo(), screenConfig.getMenuSequence()));
            }
        }
    }

    /**
     * Installs the marker renderer, then adds the items. Failures are logged and leave the map
     * without retailer markers.
     */
    private void showRetailerMarkers(List<MapMarker> mapMarkers) {
        try {
            itemCollector.setRenderer(new SalesmanMarkerRenderer(getActivity(), googleMap, itemCollector));
            itemCollector.addItems(mapMarkers);

        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "readItems: " + e.getMessage(), e);
        }
    }

    /**
     * Geo-fence gate for the key "3-10". When it passes, or geo-fencing is off, the stock-load
     * check decides the screen. A failed location check shows its own mismatch message and returns
     * null.
     */
    private ScreenType resolveGeoFencedScreen() {
        ScreenType label = null;

        if (!"Y".equalsIgnoreCase(dbHelper.lookupStringByKey("GeoFencing")) || !"Order Booking".equalsIgnoreCase(dbHelper.lookupStringByKey("CustGeoFencing"))) {
            label = resolveStockLoadScreen(label);

        } else {
            outletDetails = dbHelper.loadCustomerRecord(retailerCode);
            if (isLocationRequested) updateDistanceToOutlet();
            if (Double.parseDouble(latitudeText) <= 0 || Double.parseDouble(longitudeText) <= 0 || distanceToOutlet >= deviationLimit)
                MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getString(R.string.location_mismatch_msg), Snackbar.LENGTH_LONG);
            else {
                label = resolveStockLoadScreen(label);
                dbHelper.insertGeoFenceLog(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), retailerCode, latitudeText, longitudeText, outletDetails.getLatitude(), outletDetails.getLongitude(), String.valueOf(distanceToOutlet));
            }
        }
        return label;
    }

    /**
     * Any button other than the feedback button selects "SV".
     */
    private void onFeedbackRadioChanged(int checkedId) {
        if (checkedId == R.id.radio_feedback_btn) {
            feedbackType = "FB";
        } else
            feedbackType = "SV";
    }

    /**
     * Picks a zoom from the first nearby record's amount. An empty list or an amount above 20
     * gives 2. Strictly between 15 and 20 gives 6, between 10 and 15 gives 8, between 5 and 10
     * gives 16, and between 1 and 5 gives 18. Exact boundaries such as 5, 10, 15 or 20, and values
     * up to 1, give 14. For example, 12.3 gives 8.
     */
    private int computeMarkerZoom() {
        return (!nearbyRetailers.isEmpty() && !(nearbyRetailers.get(0).getAmount() > 20)) ? nearbyRetailers.get(0).getAmount() > 15 && nearbyRetailers.get(0).getAmount() < 20 ? 6 : nearbyRetailers.get(0).getAmount() > 10 && nearbyRetailers.get(0).getAmount() < 15 ? 8 : nearbyRetailers.get(0).getAmount() > 5 && nearbyRetailers.get(0).getAmount() < 10 ? 16 : nearbyRetailers.get(0).getAmount() > 1 && nearbyRetailers.get(0).getAmount() < 5 ? 18 : 14 : 2;
    }

    /**
     * Opens the sheet and shows its dimming view if not expanded; otherwise hides the view and
     * collapses the sheet. These are the same steps as toggleFeedbackSheet.
     */
    private void toggleDetailsSheet() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {

            if (bottomSheetView.getVisibility() != View.VISIBLE) {
                bottomSheetView.setVisibility(View.VISIBLE);
            }
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            if (bottomSheetView.getVisibility() == View.VISIBLE) {
                bottomSheetView.setVisibility(View.GONE);
            }
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Runs after a saved feedback. It toggles the sheet, plays the arrow rotation that matches
     * isSheetExpanded, toggles the flag, closes the keyboard and clears the text.
     */
    private void resetFeedbackForm() {

        toggleDetailsSheet();
        if (isSheetExpanded)
            expandFeedbackSheet();
        else
            collapseFeedbackSheet();
        isSheetExpanded = !isSheetExpanded;
        if (feedbackEditText != null) {
            InputMethodManager imm = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(feedbackEditText.getWindowToken(), 0);
        }
        feedbackEditText.setText("");
    }

    /**
     * Tap handler for the feedback header. The state change it requests reaches onSlide and
     * onSheetStateChanged through bottomSheetCallback.
     */
    private void toggleFeedbackSheet() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {

            if (bottomSheetView.getVisibility() != View.VISIBLE) {
                bottomSheetView.setVisibility(View.VISIBLE);
            }
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            if (bottomSheetView.getVisibility() == View.VISIBLE) {
                bottomSheetView.setVisibility(View.GONE);
            }
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Looks up and wires the dashboard views, fills the sales, target and outstanding figures,
     * sets up the bottom sheet and builds the tile grid. It reads channelDetails and summaryData,
     * so onViewCreated must load them first. An exception thrown here is caught and logged by
     * onViewCreated.
     */
    private void bindViews(View views) {
        bottomSheetView = views.findViewById(R.id.tras_view);
        bottomSheetView.setOnClickListener(null);
        cameraImage = (ImageView) views.findViewById(R.id.feedback_camera_img);
        cameraImage.setOnClickListener(this);
        feedbackEditText = (EditText) views.findViewById(R.id.feedback_edt_txt);
        Button feedbackBtn = (Button) views.findViewById(R.id.feedback_submit_btn);
        feedbackBtn.setOnClickListener(this);
        RadioGroup feedBackRadioBtnGroup = (RadioGroup) views.findViewById(R.id.feed_store_radio_grp);
        scrollIndicator = (ImageView) views.findViewById(R.id.scroll_indicator);
        nestedScrollView = (NestedScrollView) views.findViewById(R.id.scrollView);
        expandImage = (ImageView) views.findViewById(R.id.feedboad_expand_img);
        feedbackLayout = (LinearLayout) views.findViewById(R.id.feedback_layout);
        LinearLayout outStandingLayout = (LinearLayout) views.findViewById(R.id.outStanding_layout);
        reasonSpinner = (Spinner) views.findViewById(R.id.feedback_spinner);
        TextView txtMonthlySalesValue = (TextView) views.findViewById(R.id.mtd_salesvalue_txt);
        TextView txtMonthlySalesPrefix = (TextView) views.findViewById(R.id.tv_currency_sym_monthly_sales);
        TextView txtMonthlySalesDecimal = (TextView) views.findViewById(R.id.fraction_txt);
        TextView txtTargetValue = (TextView) views.findViewById(R.id.mtd_targetvalue_txt);
        TextView txtTargetPrefix = (TextView) views.findViewById(R.id.tv_currency_sym_target);
        TextView txtTargetDecimal = (TextView) views.findViewById(R.id.target_fraction_txt);
        TextView threeMonthsBills = (TextView) views.findViewById(R.id.pending_bills_txt);
        TextView outstandings = (TextView) views.findViewById(R.id.outstanding_txt);
        TextView creditDays = (TextView) views.findViewById(R.id.creditday_txt);
        coordinatorLayout = (CoordinatorLayout) views.findViewById(R.id.retailer_dash_layout);
        RecyclerView recyclerOutletDashboard = (RecyclerView) views.findViewById(R.id.recyclerOutletDashboard);
        // Three tiles per row.
        recyclerOutletDashboard.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        recyclerOutletDashboard.setHasFixedSize(true);

        outStandingLayout.setOnClickListener(this);
        scrollIndicator.setOnClickListener(this);
        LinearLayout layoutTargetSales = (LinearLayout) views.findViewById(R.id.target_sales_layout);
        layoutTargetSales.setVisibility(View.VISIBLE);
        // The target block is shown by default and hidden unless OutletTrgtrSales is Y.
        String isOutletTrgtSales = dbHelper.lookupStringByKey("OutletTrgtrSales");
        if (!"Y".equalsIgnoreCase(isOutletTrgtSales))
            layoutTargetSales.setVisibility(View.GONE);

        txtMonthlySalesPrefix.setText(AppUtils.getInstance().getCurrencySymbol());
        txtTargetPrefix.setText(AppUtils.getInstance().getCurrencySymbol());

        hasSurvey = dbHelper.isSurveyAvailable(channelDetails.getChannelName());
        try {
            // Amounts are split at the decimal point into whole and fraction views, so a formatted
            // 1234.50 shows "1234" and ".50". Zero, negative or null values leave the views
            // unchanged.
            if (summaryData.getMtdSales() != null && summaryData.getMtdSales() > 0) {
                String[] monthlyAmount = String.valueOf(AppUtils.getInstance().formatTwoDecimals(summaryData.getMtdSales())).split("\\.");
                if (monthlyAmount.length > 0)
                    txtMonthlySalesValue.setText("" + monthlyAmount[0]);
                if (monthlyAmount.length > 1)
                    txtMonthlySalesDecimal.setText("." + monthlyAmount[1]);
            }
            if (summaryData.getMtdValTarget() != null && summaryData.getMtdValTarget() > 0) {
                String[] targetValue = String.valueOf(AppUtils.getInstance().formatTwoDecimals(summaryData.getMtdValTarget())).split("\\.");
                if (targetValue.length > 0)
                    txtTargetValue.setText("" + targetValue[0]);
                if (targetValue.length > 1)
                    txtTargetDecimal.setText("." + targetValue[1]);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "initialiseTabHost: " + e.getMessage(), e);
        }

        threeMonthsBills.setText(channelDetails.getL3mSales());
        outstandings.setText(channelDetails.getStrPendingAmount());
        creditDays.setText("NO");

        setupBottomSheet(views);
        // The click listener captures this list, and onMenuItemClicked resolves positions against
        // a rebuilt list in the same order.
        List<QuickViewItem> itemList = buildMenuList();

        retailerAdapter = new MenuTileAdapter(itemList, true);
        recyclerOutletDashboard.setAdapter(retailerAdapter);
        retailerAdapter.setOnItemClickListener((position, callingFragment) -> {
            onOrderItemClick(itemList, position, callingFragment);
        });
        feedBackRadioBtnGroup.setOnCheckedChangeListener((group, checkedId) -> onFeedbackTypeChanged(group, checkedId));
        feedbackEditText.setOnEditorActionListener((v, actionId, event) -> onFeedbackEditorAction(v, actionId, event));
    }

    /**
     * Shows a full-screen list of the outlet's outstanding invoices, or an empty-state label when
     * there are none. The dialog closes only through its OK button.
     */
    private void showOutstandingDialog() {
        Dialog dialog;
        dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing()) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.outstanding_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button OutStandingBtnOk = (Button) dialog.findViewById(R.id.new_added_retailers_ok_btn);
        TextView outstanding_empty_lab = (TextView) dialog.findViewById(R.id.outstanding_empty_tag_txt);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.outstanding_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<OutstandingInvoice> data = dbHelper.loadOutstandingInvoices(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), retailerCode);
        CollectionAdapter outstandingAdapter = new CollectionAdapter(data);
        if (outstandingAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            outstanding_empty_lab.setVisibility(View.GONE);
            recyclerView.setAdapter(outstandingAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            outstanding_empty_lab.setVisibility(View.VISIBLE);
        }
        OutStandingBtnOk.setOnClickListener(view -> dismissOutstandingDialog(dialog, view));
        dialog.show();
    }

    /**
     * Forwards onCreate and onResume to the MapView, which needs its host's lifecycle calls
     * forwarded to render. It chooses between the map and the banner header from the
     * Outletmaprbanner setting. With N, the map shows; otherwise the map is hidden and the banner
     * shows, except for DISTR and CMP users. Finally it requests the map asynchronously.
     */
    private void initializeMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        String outletOutStandingMapRequired;
        dbHelper.checkOrderExists(retailerCode, "N");
        outletOutStandingMapRequired = dbHelper.lookupStringByKey("Outletmaprbanner");
        if ("N".equalsIgnoreCase(outletOutStandingMapRequired)) {
            bannerLayout.setVisibility(View.GONE);
            mapLayout.setVisibility(View.VISIBLE);
        } else {
            mapLayout.setVisibility(View.GONE);
            if (!prefs.getString("pref_user_type").isEmpty() && ("DISTR".equalsIgnoreCase(prefs.getString("pref_user_type")) || "CMP".equalsIgnoreCase(prefs.getString("pref_user_type")))) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
            }
        }
        try {
            MapsInitializer.initialize(getSFAFragmentActivity().getApplicationContext());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "initializeMap: " + e.getMessage(), e);
        }
        mapView.getMapAsync(map -> setGoogleMap(map));
    }

    /**
     * Lists no-order reasons of type billing, falling back to defaults when none are stored. The
     * skip text changes when no visit is open, and the skip button hides when DisableSkipButton is
     * Y. Cancel only closes the dialog; a reason tap or skip continues the close flow with
     * mDoneHandler.
     */
    private void showBillingReasonDialog(Handler.Callback mDoneHandler, ProductDbHelper dbController, String distrCode, String salesmanCode) {
        List<ReasonEntry> Reason = dbController.loadReasonsByType("billing");
        if (Reason.isEmpty()) {
            Reason = AppUtils.getInstance().getDefaultReasons(Reason);
        }
        Dialog dialog = new Dialog(getSFAFragmentActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.backbutton);
        ListView listReason = (ListView) dialog.findViewById(R.id.listBack);
        Button skip_btn = (Button) dialog.findViewById(R.id.btn_skip);
        Button cancle_btn = (Button) dialog.findViewById(R.id.btn_reason_cancel);
        ImageView reasonImage = (ImageView) dialog.findViewById(R.id.reason_image);
        // Kept in a field so onResult can mark the capture in this dialog after the camera
        // returns.
        captureMessage = (TextView) dialog.findViewById(R.id.img_capture_message);
        if (!dbController.isVisitOpen())
            skip_btn.setText(R.string.skip);
        String disableSkip;
        disableSkip = dbController.lookupStringByKey("DisableSkipButton");
        if (disableSkip.equalsIgnoreCase("Y") && skip_btn.getVisibility() == View.VISIBLE) {
            skip_btn.setVisibility(View.GONE);
        }
        List<String> reason_name = SalesHelper.getInstance().extractReasonNames(Reason);
        ArrayAdapter dataAdapter = new ArrayAdapter(getSFAFragmentActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, reason_name);
        listReason.setAdapter(dataAdapter);
        listReason.setOnItemClickListener((adapter, view, position, id) -> onReasonSelected(dbController, listReason, distrCode, salesmanCode, dialog, mDoneHandler, adapter, view, position, id));
        cancle_btn.setOnClickListener(view -> dismissDialogOnClick(dialog, view));
        skip_btn.setOnClickListener(view -> onSkipClicked(dialog, dbController, distrCode, salesmanCode, mDoneHandler, view));
        reasonImage.setOnClickListener(view -> onCaptureImageClicked(view));
        dialog.show();
    }

    /**
     * Blocks when the database reports the limit reached for the chosen reason, and requires
     * non-empty text. It then stores the feedback with a random UUID, the chosen code (empty when
     * no reasons are loaded), the captured image, the current coordinates and the start and end
     * times. Only a successful insert resets the form and clears the stored image.
     */
    private void saveFeedback() {
        if (reasonCodes != null && !reasonCodes.isEmpty() && (dbHelper.isFeedbackLimitReached(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), prefs.getString("PREF_ROUTECODE"), retailerCode, (reasonCodes.get(reasonIndex))))) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.max_no_of) + " " + feedbackType + " " + getResources().getString(R.string.is_captured), Snackbar.LENGTH_SHORT);
            SalesHelper.getInstance().logVerbose("max feed count", "1");
            return;
        }
        String feedbackremarks = feedbackEditText.getText().toString();
        if (feedbackremarks.length() > 0) {
            String feedbackId = UUID.randomUUID().toString();
            boolean isCaptured = dbHelper.insertFeedback(prefs.getString("PREF_ROUTECODE"),
                    retailerCode, feedbackId, (reasonCodes != null && !reasonCodes.isEmpty() ? reasonCodes.get(reasonIndex) : ""), feedbackremarks, SalesHelper.getInstance().getImageBase64(), currentLatitude, currentLongitude, visitStartTime, System.currentTimeMillis());
            if (isCaptured) {
                resetFeedbackForm();
                MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.message_saved), Snackbar.LENGTH_SHORT);
                SalesHelper.getInstance().setImageBase64("");
            }
        } else
            MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.enter_text), Snackbar.LENGTH_SHORT);
    }

    /**
     * Shows the outlet info popup when OutletPopup is neither "0" nor empty, the module flag is
     * not set, the user is not DLV, and SalesHelper still marks the popup pending. Clearing the
     * pending flag keeps it from showing again on later resumes while the flag stays false.
     */
    private void showOutletPopup() {
        if (!"0".equalsIgnoreCase(dbHelper.lookupStringByKey("OutletPopup")) && !"".equalsIgnoreCase(dbHelper.lookupStringByKey("OutletPopup")) && !isOutletPopupShown && !"DLV".equalsIgnoreCase(userType)) {
            if (SalesHelper.getInstance().isOutletPopupPending()) {
                MessageUtils.showOutletInfo(retailerCode, getActivity());
                SalesHelper.getInstance().setOutletPopupPending(false);
            }
        }
    }

    /**
     * Saves a Present/Full Time attendance row with the device position, the stockist named by
     * SalesHelper's status text, and that stockist's address and distance. For users other than
     * MDSR and OTC, nothing is saved unless the stockist record exists. MDSR and OTC users save
     * with an empty stockist when the code is empty. Any exception is only logged.
     */
    private void saveSalesmanAttendance() {
        try {
            Date date = new Date();
            if (!"MDSR".equalsIgnoreCase(loggedInUserType) && !"OTC".equalsIgnoreCase(loggedInUserType)) {
                String stockiestcode = SalesHelper.getInstance().getStatusText();
                Log.e(LOG_TAG, "stockiest code: " + stockiestcode);
                if (!dbHelper.loadStockists(stockiestcode).isEmpty()) {
                    StockistInfo values = dbHelper.loadStockists(stockiestcode).get(0);
                    // Stockist coordinates and address are filled only when the stored latitude is
                    // non-empty, and the distance only when both coordinates are non-zero.
                    // Otherwise the values left by earlier calls, initially 0, are saved.
                    if (!values.getLatitude().equalsIgnoreCase("")) {
                        stockistLatitude = Double.parseDouble(values.getLatitude());
                        stockistLongitude = Double.parseDouble(values.getLongitude());
                        outletAddress = getAddressFromCoordinates(stockistLatitude, stockistLongitude);
                        if (stockistLatitude != 0 && stockistLongitude != 0) {
                            VisitRecord startPoint = new VisitRecord(Double.parseDouble(values.getLatitude()), Double.parseDouble(values.getLongitude()));
                            outletDistance = GeoUtils.calculateDistance(currentLatitude, currentLongitude, startPoint);
                        }
                    }
                    if (dbHelper.saveAttendance("Present", "Full Time", date, date, dbHelper.getAttendanceType(), userType, currentLatitude,
                            currentLongitude, values.getIsrCode(), values.getIsrName(), stockistLatitude, stockistLongitude, outletDistance, currentAddress, outletAddress)) {
                        MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.attendance_Data_Saved), Snackbar.LENGTH_LONG);
                    } else {
                        MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.attendance_Data_not_Saved), Snackbar.LENGTH_LONG);
                    }
                }
            } else {
                StockistInfo values = null;
                String stockiestcode = SalesHelper.getInstance().getStatusText();
                Log.e(LOG_TAG, "stockiest code: " + stockiestcode);
                values = new StockistInfo();
                if (!stockiestcode.isEmpty()) {
                    values = dbHelper.loadStockists(stockiestcode).get(0);
                }
                if (!values.getLatitude().equalsIgnoreCase("")) {
                    stockistLatitude = Double.parseDouble(values.getLatitude());
                    stockistLongitude = Double.parseDouble(values.getLongitude());
                    outletAddress = getAddressFromCoordinates(stockistLatitude, stockistLongitude);
                    if (stockistLatitude != 0 && stockistLongitude != 0) {
                        VisitRecord startPoint = new VisitRecord(Double.parseDouble(values.getLatitude()), Double.parseDouble(values.getLongitude()));
                        outletDistance = GeoUtils.calculateDistance(currentLatitude, currentLongitude, startPoint);
                    }
                }

                if (dbHelper.saveAttendance("Present", "Full Time", date, date, dbHelper.getAttendanceType(),
                        userType, currentLatitude, currentLongitude, values.getIsrCode(), values.getIsrName(), stockistLatitude, stockistLongitude, outletDistance, currentAddress, outletAddress)) {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.attendance_Data_Saved), Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.attendance_Data_not_Saved), Snackbar.LENGTH_LONG);
                }
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "insertSalesmanAttendance: " + e.getMessage(), e);
        }
    }

    /**
     * Shows the outlet visit's start and end times as HH:mm:ss, using the current time for either
     * one that is empty, plus the two durations. OK dismisses the dialog and calls the handler.
     */
    private void showWorkHoursDialog(Handler.Callback mDoneHandler, String sTotalTime, String OutletTime, CustomerRecord outlet_workHours) {
        Dialog dialog;
        dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.work_hours_dialog);
        TextView workHours = (TextView) dialog.findViewById(R.id.total_hrs);
        TextView orderValueText = (TextView) dialog.findViewById(R.id.outlet_hrs);
        Button alertMsgOkBtn = (Button) dialog.findViewById(R.id.alert_msg_ok_btn);
        TextView startTime = (TextView) dialog.findViewById(R.id.txtStartTime);
        TextView endTime = (TextView) dialog.findViewById(R.id.txtEndTime);
        String mEndTime = outlet_workHours.getEndTime().equalsIgnoreCase("") ? DateUtils.getCurrentDateTime() : outlet_workHours.getEndTime();
        endTime.setText(DateUtils.convertFormat(mEndTime, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm:ss"));
        String mStartTime = outlet_workHours.getStartTime().equalsIgnoreCase("") ? DateUtils.getCurrentDateTime() : outlet_workHours.getStartTime();
        startTime.setText(DateUtils.convertFormat(mStartTime, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm:ss"));
        workHours.setText(sTotalTime);
        orderValueText.setText(OutletTime);
        alertMsgOkBtn.setOnClickListener(view -> onWorkHoursOk(dialog, mDoneHandler, view));
        dialog.show();
    }

    /**
     * True when the API level is at least 17 and the device reports any camera.
     */
    public boolean C1(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Clears isLocationRequested, so later updates stop changing the stored coordinates and the
     * distance.
     */
    @Override
    public void onLocationStart() {
        isLocationRequested = false;
    }

    /**
     * Handles the feedback camera result (request 100). Success marks the camera icon and the
     * reason dialog's message; cancel and other codes show snackbars; exceptions are recorded as
     * TRACK076 events.
     */
    @Override
    public void onResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 100) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    cameraImage.setBackgroundResource(R.drawable.camera_capture_done_bg);
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.image_captured_successfully), Snackbar.LENGTH_LONG);
                    if (captureMessage != null) {
                        captureMessage.setVisibility(View.VISIBLE);
                        captureMessage.setText(R.string.img_captured);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
                }
            } catch (Exception e) {
                logEvent("Feedback - Image capture exception - " + e.getMessage(), "TRACK076");
                Log.e(LOG_TAG, "onActivityResult: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Every update refreshes the address. Coordinates are stored only while isLocationRequested is
     * true, and map work also waits for isMapReady. The nearby-retailer markers are drawn only on
     * the first update that meets both conditions.
     */
    @Override
    public void onLocationChanged(Location newLocation) {
        currentLocation = newLocation;
        refreshAddress();
        if (isLocationRequested) {
            currentLatitude = newLocation.getLatitude();
            currentLongitude = newLocation.getLongitude();
        }
        if (isMapReady && isLocationRequested) {
            updateLocationUi(newLocation);
            if (isFirstLocation) {
                isFirstLocation = false;
                try {
                    showNearbyRetailers(newLocation);
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(LOG_TAG, "newLocation : " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Closes the visit to this outlet. It keeps the assigned activity questions whose channel
     * codes contain the outlet's LOV and whose customer codes do not contain this outlet, then
     * checks whether any are unanswered. It records the close and continues through
     * proceedToVisit. With the Activity Tracker on, unanswered mandatory questions stop the flow
     * with a snackbar.
     */
    public void syncRetailerData(Handler.Callback mDoneHandler) {
        SalesHelper.getInstance().onDateSelected(new Date());
        ProductDbHelper dbController = ProductDbHelper.getInstance(getSFAFragmentActivity());

        String distrCode = prefs.getString("PREF_DISTRCODE");
        String salesmanCode = prefs.getString("PREF_SALESMANCODE");
        List<ActivityItem> assignedQuestions = dbController.loadDistributorsForCustomer(
                retailerCode, "m_retailer", null);
        String retailerLOV = dbController.getRetailerLov(retailerCode, "m_retailer");
        List<ActivityItem> mandatoryQuestions = new ArrayList<>();

        for (ActivityItem question : assignedQuestions) {
            // Each comma-separated channel code that contains the outlet LOV adds the question
            // once, so a question matching two codes appears twice in the list.
            String[] channelCode = question.getChannelCode().split(",");
            for (String channelCodeData : channelCode) {
                if (channelCodeData != null && channelCodeData.contains(retailerLOV) && !question.getCustomerCode().contains(retailerCode)) {
                    mandatoryQuestions.add(question);
                }
            }
        }

        assignedQuestions.clear();
        assignedQuestions.addAll(mandatoryQuestions);
        List<StoredSurveyAnswer> questions = dbController.loadVisitsByKeys(distrCode, salesmanCode, routeCode, retailerCode);
        boolean hasUnansweredMandatory = SalesHelper.getInstance().hasUnansweredMandatory(assignedQuestions, questions);
        // These writes and the visit event run only when the mandatory check lets the close
        // proceed.
        if (!isActivityTrackerEnabled() || !hasUnansweredMandatory) {
            dbHelper.updateVisitFlag("syncVisit", "Y", distrCode, salesmanCode, routeCode, retailerCode);

            new VisitTrackEvent(dbHelper, retailerCode, "TRACK022").trackVisit();

            dbHelper.updateVisitStatus(distrCode, salesmanCode, routeCode, retailerCode, "");
        }
        // Tracker on: proceed only when nothing is unanswered, then return. Tracker off: always
        // proceed.
        if (isActivityTrackerEnabled()) {
            if (!hasUnansweredMandatory) {
                proceedToVisit(mDoneHandler, dbController, distrCode, salesmanCode);
            } else
                MessageUtils.showSnackBar(getSFAFragmentActivity(), coordinatorLayout,
                        getResources().getString(R.string.activity_tracker_mandatory_que), Snackbar.LENGTH_LONG);
            return;
        }
        proceedToVisit(mDoneHandler, dbController, distrCode, salesmanCode);
    }

    /**
     * Geocodes with the English locale. An IOException gives "No Address Found", while an empty
     * result gives an empty string from formatAddress.
     */
    public String getAddressFromCoordinates(Double lat, Double lng) {
        String address = "";
        Geocoder geocoder = new Geocoder(requireContext(), Locale.ENGLISH);
        try {
            address = formatAddress(geocoder.getFromLocation(lat, lng, 1));

        } catch (IOException exception) {
            exception.printStackTrace();
            address = "No Address Found";
        }

        return address;
    }

    /**
     * Sets isLocationRequested, which enables coordinate storage and distance refresh on later
     * updates.
     */
    @Override
    public void onLocationStop() {
        isLocationRequested = true;
    }

    /**
     * Shared click handler for the views that register this fragment in bindViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit_btn:
                saveFeedback();
                break;
            case R.id.feedback_camera_img:
                openCamera();
                break;
            case R.id.scroll_indicator:
                // Posting lets any pending layout finish before scrolling to the end.
                nestedScrollView.post(() -> scrollToBottom());
                break;
            case R.id.outStanding_layout:
                showOutstandingDialog();
                break;

        }
    }

    /**
     * Creates the location tracker, activity launcher, database and preference helpers, and the
     * menu access check. It loads the outlet, deviation limit, user types and flags. The outlet
     * code from the arguments is always replaced by the PREF_CUSTOMERCODE preference, and the
     * pending amount is reloaded from the database for that code.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        nearbyRetailers = new ArrayList<>();
        sessionHelper = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        dbHelper = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        networkHelper = new MenuAccessValidator(getActivity());
        try {
            deviationLimit = Double.parseDouble(dbHelper.lookupStringByKey("DeviationLimit"));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "onCreate: " + e.getMessage(), e);
        }

        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailerCode");
            retailerName = getArguments().getString("retailerName");
            retailerPendingAmount = getArguments().getString("retailerPendingAmount");
            routeCode = getArguments().getString("routeCode");
            isTodayBeat = getArguments().getString("isTodayBeat");
            stateFlag = getArguments().getBoolean("state");

        }
        // Missing route or name arguments fall back to the stored preferences.
        if (routeCode == null)
            routeCode = prefs.getString("PREF_ROUTECODE");
        if (retailerName == null)
            retailerName = prefs.getString("retailerName");
        retailerCode = prefs.getString("PREF_CUSTOMERCODE");
        retailerPendingAmount = dbHelper.getPendingAmount(retailerCode);
        outletDetails = dbHelper.loadCustomerRecord(retailerCode);
        isPreviousOrderEnabled = prefs.getBoolean("PREF_PRVIOUS_ORDER");
        isPreviousOrderAvailable = dbHelper.hasPreviousOrder(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"),
                prefs.getString("PREF_ROUTECODE"), retailerCode);
        userType = prefs.getString("pref_user_type");
        loggedInUserType = prefs.getString("pref_logged_in_user_type");
        isSequencingEnabled = dbHelper.lookupStringByKey("ActivitySequencing").equalsIgnoreCase("Y");
        loadModulePermissions();
    }

    /**
     * Hides the info item exactly when the settings part of showOutletPopup would block the popup,
     * so the menu item and the automatic popup follow one rule.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear(); // clear items before showing them by inflater
        inflater.inflate(R.menu.menu_info, menu);
        MenuItem menu_info = menu.findItem(R.id.infomenu_btn);
        String outletPopupRequired;
        outletPopupRequired = dbHelper.lookupStringByKey("OutletPopup");
        if ("0".equalsIgnoreCase(outletPopupRequired) || "".equalsIgnoreCase(dbHelper.lookupStringByKey("OutletPopup")) || isOutletPopupShown || "DLV".equalsIgnoreCase(userType))
            menu_info.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_retailer_dashboard, container, false);
    }

    /**
     * The phone item starts a call to the outlet's mobile number. The info item shows the outlet
     * popup on demand, whatever the pending flag.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.ret_phone_btn:
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + channelDetails.getStrMobileNo()));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(callIntent);
                break;
            case R.id.infomenu_btn:
                MessageUtils.showOutletInfo(retailerCode, getActivity());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the tracker and cancels the banner timer. Setting it to null lets onResume start a
     * fresh one.
     */
    @Override
    public void onPause() {
        if (sessionHelper != null) sessionHelper.onPause();
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        super.onPause();
    }

    /**
     * Refreshes the outlet code, module flags, shared counters and survey availability, and marks
     * attendance if none is recorded yet. It then chooses between the beat-change remarks dialog
     * and the outlet popup, and restarts the banner rotation.
     */
    @Override
    public void onResume() {
        super.onResume();
        retailerCode = prefs.getString("PREF_CUSTOMERCODE");
        checkRetailerCode();
        loadModulePermissions();
        SalesHelper.getInstance().setOutletCount(-1);
        SalesHelper.getInstance().setVisitCount(-1);
        SalesHelper.getInstance().setCurrentPage(-1);
        SalesHelper.getInstance().setTabCount(-1);
        SalesHelper.getInstance().setOrderCount(0);
        if (sessionHelper != null) sessionHelper.onResume();
        isFirstLocation = true;
        hasSurvey = dbHelper.isSurveyAvailable(channelDetails.getChannelName());
        boolean isLockedRoute = dbHelper.isRouteLocked(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), prefs.getString("PREF_ROUTECODE"));
        String distr = prefs.getString("PREF_DISTRCODE");
        String salesCode = prefs.getString("PREF_SALESMANCODE");
        // CMP users and MDSR or OTC logins are checked by user code in both key positions; other
        // users by distributor and salesman code.
        if ("CMP".equalsIgnoreCase(prefs.getString("pref_user_type")) || "MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type")) || "OTC".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
            boolean isDowneloadAttendance = dbHelper.isAttendanceMarked(prefs.getString("pref_user_code"), prefs.getString("pref_user_code"), "PRESENT");
            if (!isDowneloadAttendance) {
                saveSalesmanAttendance();
            }
        } else {
            boolean isDowneloadAttendance = dbHelper.isAttendanceMarked(distr, salesCode, "PRESENT");
            if (!isDowneloadAttendance) {
                saveSalesmanAttendance();
            }
        }
        if (retailerAdapter != null) {
            retailerAdapter.notifyDataSetChanged();
        }
        String userTypeValue = prefs.getString("pref_user_type");
        String beatchangeLov;
        beatchangeLov = dbHelper.lookupStringByKey("BeatChange");
        loadMarketVisitSetting(userTypeValue);
        // The remarks dialog is considered only when the outlet is off today's beat ("false") on
        // an unlocked route. It shows when market visits are N, or when both market visit and beat
        // change are Y. Market visit Y with beat change N goes to the outlet popup, as does every
        // other case.
        if (isTodayBeat != null && isTodayBeat.equalsIgnoreCase("false")) {
            if (!isLockedRoute) {
                if ((marketVisitSetting.equalsIgnoreCase("Y") && beatchangeLov.equalsIgnoreCase("Y")) || marketVisitSetting.equalsIgnoreCase("N")) {
                    showRemarksDialog();
                } else showOutletPopup();

            } else {
                showOutletPopup();
            }

        } else {
            showOutletPopup();
        }
        startBannerRotation();
    }

    /**
     * Saves the same six keys that restoreArguments reads, plus the tracker's own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("retailerCode", retailerCode);
        outState.putString("retailerName", retailerName);
        outState.putString("retailerPendingAmount", retailerPendingAmount);
        outState.putString("routeCode", routeCode);
        outState.putString("isTodayBeat", isTodayBeat);
        outState.putBoolean("state", stateFlag);
        if (sessionHelper != null) sessionHelper.saveState(outState);
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Starts the location tracker before the fragment's own start.
     */
    @Override
    public void onStart() {

        if (sessionHelper != null) sessionHelper.onStart();
        super.onStart();
    }

    /**
     * Stops location tracking, clears the map, cancels the banner timer and detaches the pager
     * adapter. startBannerRotation attaches a new adapter on resume when banners exist.
     */
    @Override
    public void onStop() {
        if (sessionHelper != null) sessionHelper.onStop();
        // Clearing removes all markers, so showNearbyRetailers has to draw them again; onResume
        // resets isFirstLocation for that.
        if (googleMap != null) googleMap.clear();
        if (bannerTimer != null) bannerTimer.cancel();
        if (bannerPager != null) {
            bannerPager.setAdapter(null);
            if (bannerAdapter != null) bannerAdapter.notifyDataSetChanged();
        }
        super.onStop();
    }

    /**
     * Loads the outlet detail, visit summary and geo-fence flag before binding views, because
     * bindViews and the order flow read them. It then sets up the map header, tiles and scroll
     * indicator. Saved state is applied last, after the views and tiles are built.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getSFAFragmentActivity()).updateToolbar();
        channelDetails = new RetailerDetail();
        channelDetails = dbHelper.loadRetailerDetail(this.retailerCode);
        summaryData = dbHelper.loadVisitSummary(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), prefs.getString("PREF_ROUTECODE"), retailerCode);
        isGeoFenced = dbHelper.isGeoFenced(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), retailerCode);

        //Map View and Layout
        mapView = view.findViewById(R.id.retailer_dashboard_map_view);
        mapLayout = (RelativeLayout) view.findViewById(R.id.map_layout);
        bannerLayout = (RelativeLayout) view.findViewById(R.id.retailer_banner_layout);
        bannerPager = (ViewPager2) view.findViewById(R.id.adv_pager);
        dotsLayout = (LinearLayout) view.findViewById(R.id.home_layoutDots);
        initializeMap(savedInstanceState);
        try {
            bindViews(view);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(LOG_TAG, "onViewCreated: " + e.getMessage(), e);
        }
        final Animation blinkAnimation = AppUtils.getInstance().getBlinkAnimation();
        scrollIndicator.startAnimation(blinkAnimation);
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(blinkAnimation, v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        }
    }

    /**
     * Rotates the arrow to 0 degrees with an overshoot over 300 ms; collapseFeedbackSheet rotates
     * it to 180 degrees the same way.
     */
    public void expandFeedbackSheet() {
        ViewCompat.animate(expandImage).rotation(0F).withLayer().setDuration(300).setInterpolator(new OvershootInterpolator(10)).start();

    }

    public void collapseFeedbackSheet() {
        ViewCompat.animate(expandImage).rotation(180F).withLayer().setDuration(300).setInterpolator(new OvershootInterpolator(10)).start();

    }
}
