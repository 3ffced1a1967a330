/*
 * Gathers app-wide helpers behind one lazily created singleton: number, currency and date
 * formatting, reverse geocoding, flag lookups from ProductDbHelper, dashboard tile building, a
 * shared progress dialog, sync payload building with GZIP plus Base64 compression, file open and
 * share intents, and a swipe-to-delete touch helper. init must run before getInstance returns
 * anything but null, and before any method that reads contextRef. Preferences come through
 * PreferenceManager, and configuration values through ProductDbHelper lookups by string key. The
 * sync builders load pending rows, serialize them with org.json or Gson, and compress each list
 * into a string. Many methods near the end only forward to earlier ones under other names.
 */
package com.lantalio.productsfa.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.support.SalesHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataSyncManager;
import unnamed.DateUtils;
import unnamed.DistrSalesman;
import unnamed.FieldConfig;
import unnamed.InvoiceHeader;
import unnamed.LoginTimeRecord;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ReasonEntry;
import unnamed.RetailerVisitData;
import unnamed.StationRecord;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public class AppUtils {

    private static final String logTag = AppUtils.class.getSimpleName();
    /**
     * Created once by the first init call and then kept for the life of the process; getInstance
     * hands back this same object, so the dialog, paint and listener fields below are shared by
     * every caller.
     */
    private static AppUtils instance = null;
    /**
     * Replaced on every init call and held weakly, so the object can be collected once nothing
     * else holds it; every method that calls contextRef.get() assumes the context last passed to
     * init is still alive.
     */
    private static WeakReference<Context> contextRef;
    /**
     * One dialog shared by all screens: showProgressDialog replaces it when it is not showing, and
     * dismissProgressDialog closes whatever it currently holds.
     */
    private Dialog progressDialog;
    /**
     * Reused by the swipe drawing on every frame instead of allocating a Paint per draw; its color
     * is set right before each use.
     */
    private Paint paint;
    /**
     * Read at swipe time rather than when attachSwipeToDelete runs, so a listener set later still
     * receives events; a single listener serves every RecyclerView attached through this
     * singleton.
     */
    private SwipeListener swipeListener;
    /**
     * Key names reused by the visit, summary and sales return payloads so that the three stay
     * consistent.
     */
    private final String userCodeKey = "userCode";


    private final String cmpCodeKey = "cmpCode";
    private final String distrCodeKey = "distrCode";
     /**
      * Private so that init is the only way to create the instance; the Paint is made here once
      * and reused.
      */
     private AppUtils() {
        paint=new Paint();
    }

    /**
     * Each call swaps in the new context even when the instance already exists, so the geocoder,
     * the network check, the drawables and the swipe icon all use the context passed most
     * recently.
     */
    public static void init(Context context) {
        contextRef = new WeakReference<>(context);
        if (instance==null)
            instance = new AppUtils();
    }

    /**
     * Returns null until init has run; callers that chain calls on it fail with
     * NullPointerException in that case.
     */
    public static AppUtils getInstance() {

        return instance;
    }

    /**
     * Reverse geocodes the stored position into one address, takes its ISO country code, and
     * stores that country's currency symbol and code in preferences for getCurrencySymbol and
     * formatCurrency. Any failure, such as no geocoder result, which makes get(0) throw, or a
     * country with no currency, is logged and leaves the stored values as they were.
     */
    public void updateCurrencyCodeAndSymbol(Context context) {
        String lat = PreferenceManager.getInstance().getString("latitude");
        String longi = PreferenceManager.getInstance().getString("longitude");
        // The checks compare text, so only an empty string or exactly "0.0" is skipped; a value
        // such as "0" still reaches the geocoder.
        if (!lat.equalsIgnoreCase("") && !lat.equalsIgnoreCase("0.0") && !longi.equalsIgnoreCase("") && !longi.equalsIgnoreCase("0.0")) {
            Address address;
            String currencySymbol;
            String currencyCode;
            try {
                Geocoder geocoder = new Geocoder(context);
                List<Address> addrList = geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(longi), 1);
                address = addrList.get(0);
                String isoCountryCode = address.getCountryCode();
                // The language is the English tag and the country comes from the address, so the
                // symbol is the one English uses for that country's currency.
                Locale l = new Locale(Locale.ENGLISH.toString(), isoCountryCode);
                currencySymbol = Currency.getInstance(l).getSymbol();
                currencyCode = Currency.getInstance(l).getCurrencyCode();
                PreferenceManager.getInstance().putString("currency_symbol", currencySymbol);
                PreferenceManager.getInstance().putString("currency_code", currencyCode);
            } catch (Exception e) {
                Log.e(logTag, "updateCurrencyCodeAndSymbol : " + e);
            }
        }

    }

    public String getCurrencySymbol() {
        return PreferenceManager.getInstance().getString("currency_symbol");
    }

    /**
     * Returns an empty string unless both coordinates are non-null and above zero, so any point
     * south of the equator or west of the prime meridian is never looked up; geocoder errors are
     * logged and also give an empty string.
     */
    public String getAddressFromLocation(Double latitiude, Double longitude) {
        String addressStr = "";
        try {
            Geocoder geocoder = new Geocoder(contextRef.get());

            if (latitiude != null && latitiude > 0 && longitude != null && longitude > 0) {
                List<Address> addrList = geocoder.getFromLocation(latitiude, longitude, 1);
                addressStr = formatAddress(addrList);
            }
        } catch (Exception e) {
            Log.e(logTag, "Unable connect to Geocoder", e);
        }
        return addressStr;
    }

    /**
     * Joins the first address's feature, sub-locality, sub-admin area, admin area, country and
     * postal code with commas, skipping nulls. For example, feature "12", admin area "North",
     * country "Land" and postal code "5600" give "12,North,Land,5600"; with a null postal code the
     * text ends in a comma. An empty list gives "".
     */
    private String formatAddress(List<Address> addressList) {
        String strAddress = "";
        if (!addressList.isEmpty()) {
            String address3 = addressList.get(0).getFeatureName();
            String address1 = addressList.get(0).getSubLocality();
            String address2 = addressList.get(0).getSubAdminArea();
            String city = addressList.get(0).getAdminArea();
            String country = addressList.get(0).getCountryName();
            String pin = addressList.get(0).getPostalCode();
            strAddress = (address3 != null ? address3 + "," : "") + (address1 != null ? address1 + "," : "") +
                    (address2 != null ? address2 + "," : "") + (city != null ? city + "," : "") + (country != null ? country + "," : "") + (pin != null ? pin : "");

        }
        return strAddress;
    }

    /**
     * Fills a Point with the default display's size in pixels as reported by Display.getSize.
     */
    public Point getScreenSize(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }


    /**
     * True when the system reports any active network; this says nothing about whether that
     * network can reach a server.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) contextRef.get().getSystemService(Activity.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Straight-line distance in kilometres from the given point to the customer's stored
     * coordinates. Location.distanceTo gives metres, so 2500 m becomes 2.5. A null record, a null
     * lat or lng, or a coordinate text that fails to parse gives 0, which callers cannot tell
     * apart from a distance of zero.
     */
    public double getRetailerDistance(Double lat, Double lng, CustomerRecord customerRecord) {
        double distance = 0;
        if (customerRecord != null) {
            try {

                Location locationA = new Location("locationA");
                locationA.setLatitude(lat);
                locationA.setLongitude(lng);

                Location locationB = new Location("locationB");
                locationB.setLatitude(Double.parseDouble(customerRecord.getLatitude()));
                locationB.setLongitude(Double.parseDouble(customerRecord.getLongitude()));

                distance = locationA.distanceTo(locationB) / 1000.0;
            } catch (Exception exception) {

                Log.e(logTag, "getRetailerDistance: " + exception.getMessage(), exception);
            }

        }
        return distance;
    }

    /**
     * Shortens a count with a unit suffix, keeping one decimal only when it is meaningful.
     * floorEntry picks the largest threshold not above the count, and dividing by a tenth of it
     * keeps one extra digit. For example, 1250 gives 1250/100 = 12 and then "1.2k"; 150000 gives
     * 15 and then "1.5Lk"; 25000 gives 250 and then "25k"; 2000 gives 20, whose fraction is zero,
     * so "2k".
     */
    public static String formatCountLong(long count) {
        // Long.MIN_VALUE has no positive counterpart, so negating it would overflow; it is nudged
        // up by one before recursing.
        if (count == Long.MIN_VALUE) return formatCountLong(Long.MIN_VALUE + 1);
        if (count < 0) return "-" + formatCountLong(-count);
        if (count < 1000) return Long.toString(count);

        Map.Entry<Long, String> e = longUnitMap.floorEntry(count);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = count / (divideBy / 10);
        // A decimal is shown only when under ten units remain and the tenth digit is non-zero; 3.0
        // becomes "3", 3.4 stays "3.4".
        boolean hasDecimal = truncated < 100 && truncated / 10d != truncated / 10;
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Uses the same truncation and decimal rule as formatCountLong, but looks thresholds up in
     * shortUnitMap; counts under 1000 are returned as plain digits before any lookup.
     */
    public static String formatCountShort(long count) {
        if (count == Long.MIN_VALUE) return formatCountShort(Long.MIN_VALUE + 1);
        if (count < 0) return "-" + formatCountShort(-count);
        if (count < 1000) return Long.toString(count);

        Map.Entry<Long, String> e = shortUnitMap.floorEntry(count);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = count / (divideBy / 10);
        boolean hasDecimal = truncated < 100 && truncated / 10d != truncated / 10;
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Above 100000 the value is divided by 100000 and shown with two decimals and " L", so
     * "250000" becomes "2.50 L"; smaller values are returned as given. The input must parse as a
     * number, or parseDouble throws.
     */
    public String formatLitres(String input) {
        if ((Double.parseDouble(input)) > 100000) {
            Double lakhs = (Double.parseDouble(input) / 100000);
            return String.format(Locale.ENGLISH, "%.2f", lakhs) + " L";
        } else {
            return input.isEmpty() ? "0" : input;
        }
    }

    /**
     * Only values strictly above 1000 are scaled: "2500" becomes "2.50 K", while "1000" is
     * returned unchanged. Input that does not parse throws NumberFormatException.
     */
    public String formatThousands(String input) {
        if (Double.valueOf(input) > 1000) {
            Double thousands = (Double.valueOf(input) / 1000);
            return String.format(Locale.ENGLISH, "%.2f", thousands) + " K";
        } else {
            return input;
        }
    }

    /**
     * Puts the stored currency symbol, a space and the value with up to two decimals; with "$"
     * stored, 1234.5 gives "$ 1234.5". A null input throws when it is unboxed.
     */
    public String formatCurrency(Double input) {
        return String.format(AppUtils.getInstance().getCurrencySymbol() + " %s",
                formatTwoDecimals(input));
    }

    public void setPriceText(TextView textView, Double amount) {
        textView.setText(formatCurrency(amount));
    }

    /**
     * The "#.##" pattern with US symbols gives at most two decimals, drops trailing zeros, uses no
     * grouping separators and a dot as the decimal mark whatever the device locale. For example,
     * 12.0 gives "12", 3.456 gives "3.46" and 1234567.0 gives "1234567". DecimalFormat rounds
     * half-even by default.
     */
    public String formatTwoDecimals(double value) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("#.##", otherSymbols);
        return df.format(value);
    }

    /**
     * Rounds half-even to a whole number: 2.5 gives "2" and 3.5 gives "4".
     */
    public String formatWholeNumber(double value) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("#", otherSymbols);
        return df.format(value);
    }

    /**
     * Tints the circle with the color at this index in getColorSequence, wrapping around past the
     * end.
     */
    public Drawable getCircleDrawable(int index) {
        return getInitialCircleDrawable(index, AppUtils.getInstance().getColorSequence());
    }

    public Drawable getCircleDrawableWithContext(int index,Context context) {
        return getAlternatingCircleDrawable(index,context);
    }
    /**
     * Loads the circle drawable from the stored context and tints it with colorSequence[index], or
     * with colorSequence[index mod size] when the index runs past the end; for a list of 100
     * colors, index 105 uses color 5. The list must be non-empty and the index non-negative, or
     * the modulo or get throws.
     */
    public Drawable getInitialCircleDrawable(int index,List<Integer> colorSequence) {
        Drawable drawable = ContextCompat.getDrawable(contextRef.get(), R.drawable.blue_circle_btn);
        if (drawable != null) {
            if (index < colorSequence.size()) {
                SalesHelper.tintDrawable(drawable, colorSequence.get(index));
            } else {
                SalesHelper.getInstance().logVerbose(logTag, "getInitialCircleDrawable: "+(index % (colorSequence.size())));
                SalesHelper.tintDrawable(drawable, colorSequence.get(index % (colorSequence.size())));
            }
        }
        return drawable;
    }
       public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    /**
     * Receives the adapter position of a row swiped to the left by the helper that
     * attachSwipeToDelete installs.
     */
    public interface SwipeListener {
            void onSwiped(int position);
        }

        /**
         * Even indexes get the purple color resource and odd ones the greenish one, so list rows
         * alternate. The drawable comes from the stored context, while the colors are resolved
         * from the context argument.
         */
        public Drawable getAlternatingCircleDrawable(int index,Context context) {
        Drawable drawable = ContextCompat.getDrawable(contextRef.get(), R.drawable.blue_circle_btn);
        if (drawable != null) {
            if (index%2 ==0 ) {
                SalesHelper.tintDrawable(drawable, ContextCompat.getColor(context, R.color.purple_clr));
            } else {
                SalesHelper.tintDrawable(drawable, ContextCompat.getColor(context, R.color.greenish_clr));
            }
        }
        return drawable;
    }

    /**
     * Uses the theme-less Resources.getColor, so the value is the plain color resource.
     */
    private int getPrimaryColor() {
        return contextRef.get().getResources().getColor(R.color.color_primary);
    }

    private void applyColor(int color, List<QuickViewItem> items) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setColor(color);
        }
    }

    /**
     * Stores "Y" or "N" on the visit data, depending on the database check for the three codes.
     */
    public static void setPobAvailability(Context context, RetailerVisitData retailerVisitData, String firstCode,
                                          String secondCode, String thirdCode) {
        if (ProductDbHelper.getInstance(context).isPobAvailable(firstCode, secondCode, thirdCode)) {
            retailerVisitData.setPobAvailable("Y");
        } else {
            retailerVisitData.setPobAvailable("N");
        }
    }

    public Map<String, String> getConfigValues(Context context, String[] keys) {
        return ProductDbHelper.getInstance(context).lookupValuesByKeys(keys);
    }

    /**
     * Builds the request map for a hierarchy call. The final entry uses extraKey as both key and
     * value. A null isLastLevel throws on toString, and keys given twice keep the last value.
     */
    public Map<String, String> getHierarchyParams(String id, String userCode, String type, Boolean isLastLevel,
                                                  String hierLevel, String extraKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put(userCodeKey, userCode);
        params.put("type", type);
        params.put("isLastLevel", isLastLevel.toString());
        params.put("hierLevel", hierLevel);
        params.put(extraKey, extraKey);
        return params;
    }

    /**
     * A new array on each call, so callers may change it without affecting others.
     */
    public String[] getHierarchyKeys() {
        return new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};
    }

    public List<FieldConfig> getFieldConfigs(String firstCode, String secondCode, String thirdCode,
                                             ProductDbHelper dbHelper) {
        return dbHelper.loadFieldConfigs(firstCode, secondCode, thirdCode);
    }

    /**
     * Builds one JSON object per login time record stored for the user code saved in preferences,
     * adding a fixed appVersion value to each. A JSONException from put is passed on to the
     * caller.
     */
    public JSONArray getLoginTimeJson(Context context) throws JSONException {
        ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);
        JSONArray jsonArray = new JSONArray();
        for (LoginTimeRecord loginTimeRecord : dbHelper.loadLoginTimeRecords(
                PreferenceManager.getInstance().getString("pref_user_code"))) {
            JSONObject loginTime = new JSONObject();
            loginTime.put("cmpCode", loginTimeRecord.getCmpCode());
            loginTime.put("userCode", loginTimeRecord.getUserCode());
            loginTime.put("type", loginTimeRecord.getUserType());
            loginTime.put("syncDt", loginTimeRecord.getSyncDate());
            loginTime.put("mode", loginTimeRecord.getLoginMode());
            loginTime.put("processName", loginTimeRecord.getProcessName());
            loginTime.put("latitude", loginTimeRecord.getLatitude());
            loginTime.put("longitude", loginTimeRecord.getLongitude());
            loginTime.put("appVersion", "5.5.0");
            jsonArray.put(loginTime);
        }
        return jsonArray;
    }

    /**
     * Turns the synced screen configuration list into dashboard tiles, in list order. Each checked
     * screen yields at most one tile: the checks below run top to bottom and the first match adds
     * its tile and moves on, while screens matching none of them go down the addReportItem,
     * addPerformanceItem and addOutletItem chain. When nothing matches, the screen is dropped. At
     * the end, every tile is recolored with the primary color.
     */
    public List<QuickViewItem> buildQuickViewItems(Context context) {
        // These flags pair up alternative screens so that only the first checked one of each pair
        // or group in list order gives a tile. A later member falls through every remaining check
        // and the report chain, matches nothing there, and is dropped.
        Boolean outstandingAdded = Boolean.FALSE;
        Boolean showUnbilled = Boolean.TRUE;
        List<ScreenConfig> screens = DataSyncManager.getInstance().getScreenConfigs();
        // Gates most module 1 tiles below. The (1,2) tile itself and the purchase, stock and
        // outlet dashboard tiles do not depend on it.
        Boolean dashboardEnabled = ProductDbHelper.getInstance(context).isScreenAvailable(1, 2);
        List<QuickViewItem> items = new ArrayList<>();
        Iterator<ScreenConfig> iterator = screens.iterator();
        Boolean stockAdded = Boolean.FALSE;
        Boolean outletDashboardAdded = Boolean.FALSE;
        Boolean showCoverage = Boolean.TRUE;
        Boolean showProductivity = Boolean.TRUE;
        Boolean showInvoiceDetails = Boolean.TRUE;
        Boolean purchaseAdded = Boolean.FALSE;
        while (iterator.hasNext()) {
            ScreenConfig screen = iterator.next();
            if (isScreenChecked(screen, 1, 2)) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_mtd_dashboard_icon, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                continue;
            }
            if (isScreenChecked(screen, 1, 3) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.target_vs_achievment, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                continue;
            }
            if (isScreenChecked(screen, 1, 5) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.mtd_trends, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                continue;
            }
            if (isScreenChecked(screen, 1, 6) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.bille_ols, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                continue;
            }
            // Screens 7 and 8 share showUnbilled and the same icon. If both are checked, only the
            // one met first in the list appears.
            if (isScreenChecked(screen, 1, 7) && Boolean.TRUE.equals(showUnbilled) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.unbilled_ols, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                showUnbilled = Boolean.FALSE;
                continue;
            }
            if (isScreenChecked(screen, 1, 8) && Boolean.TRUE.equals(showUnbilled) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.unbilled_ols, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                showUnbilled = Boolean.FALSE;
                continue;
            }
            if (isScreenChecked(screen, 1, 9) && Boolean.TRUE.equals(showCoverage) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.coverage_landing_page, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                showCoverage = Boolean.FALSE;
                continue;
            }
            if (isScreenChecked(screen, 1, 10) && Boolean.TRUE.equals(showCoverage) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.beat_wise_coverage, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                showCoverage = Boolean.FALSE;
                continue;
            }
            if (isScreenChecked(screen, 1, 11) && Boolean.TRUE.equals(showProductivity) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.productivity_landing_page, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                showProductivity = Boolean.FALSE;
                continue;
            }
            if (isScreenChecked(screen, 1, 12) && Boolean.TRUE.equals(showProductivity) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.beat_wise_productivity, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                showProductivity = Boolean.FALSE;
                continue;
            }
            // Screens 13, 14 and 43 share one flag and show the fixed title "Invoice Details"
            // instead of the configured screen name; screen 43 differs only in its icon.
            if (isAnyScreenChecked(screen, 1, 13) && Boolean.TRUE.equals(showInvoiceDetails) && dashboardEnabled) {
                items.add(new QuickViewItem("Invoice Details", R.drawable.invoice_details, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                showInvoiceDetails = Boolean.FALSE;
                continue;
            }
            if (isAnyScreenChecked(screen, 1, 14) && Boolean.TRUE.equals(showInvoiceDetails) && dashboardEnabled) {
                items.add(new QuickViewItem("Invoice Details", R.drawable.invoice_details, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                showInvoiceDetails = Boolean.FALSE;
                continue;
            }
            if (isAnyScreenChecked(screen, 1, 43) && Boolean.TRUE.equals(showInvoiceDetails) && dashboardEnabled) {
                items.add(new QuickViewItem("Invoice Details", R.drawable.cancelled_bills, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                showInvoiceDetails = Boolean.FALSE;
                continue;
            }
            // Screens 33 and 34 share outstandingAdded, so the first checked of the two is the
            // only outstanding tile.
            if (isAnyScreenChecked(screen, 1, 33) && Boolean.FALSE.equals(outstandingAdded) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_retailer_outstanding, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                outstandingAdded = Boolean.TRUE;
                continue;
            }
            if (isAnyScreenChecked(screen, 1, 34) && Boolean.FALSE.equals(outstandingAdded) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_retailer_aging_report, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                outstandingAdded = Boolean.TRUE;
                continue;
            }
            if (isScreenChecked(screen, 1, 15) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.mtd_dst_working_icon, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                continue;
            }
            if (isScreenChecked(screen, 1, 42) && dashboardEnabled) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_pjp, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                continue;
            }
            // The purchase pair, the stock pair and the outlet dashboard pair work the same way,
            // each with its own flag, and they are not gated by dashboardEnabled.
            if (isAnyScreenChecked(screen, 1, 35) && Boolean.FALSE.equals(purchaseAdded)) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_purchase_order, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                purchaseAdded = Boolean.TRUE;
                continue;
            }
            if (isAnyScreenChecked(screen, 1, 36) && Boolean.FALSE.equals(purchaseAdded)) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_purchase_receipt, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                purchaseAdded = Boolean.TRUE;
                continue;
            }
            if (isAnyScreenChecked(screen, 1, 37) && Boolean.FALSE.equals(stockAdded)) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_stock_products_icon, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                stockAdded = Boolean.TRUE;
                continue;
            }
            if (isAnyScreenChecked(screen, 1, 38) && Boolean.FALSE.equals(stockAdded)) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_out_of_stock, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                stockAdded = Boolean.TRUE;
                continue;
            }
            if (isAnyScreenChecked(screen, 3, 5) && Boolean.FALSE.equals(outletDashboardAdded)) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_outlet_dashboard_dashboard, false,
                        screen.getModuleNo(), screen.getScreenNo()));
                outletDashboardAdded = Boolean.TRUE;
                continue;
            }
            if (isAnyScreenChecked(screen, 3, 6) && Boolean.FALSE.equals(outletDashboardAdded)) {
                items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_outlet_dashboard_product_summary,
                        false, screen.getModuleNo(), screen.getScreenNo()));
                outletDashboardAdded = Boolean.TRUE;
                continue;
            }
            // Only reached when no grouped or gated check above matched this screen.
            addReportItem(items, screen);
        }
        // Overwrites whatever color the tiles had with the primary color resource, so every tile
        // ends up the same color.
        applyColor(getPrimaryColor(), items);
        return items;
    }

    /**
     * First link of the fallback chain. Each ungrouped checked screen maps to one icon; a screen
     * matching none here is passed on to addPerformanceItem.
     */
    private void addReportItem(List<QuickViewItem> items, ScreenConfig screen) {
        if (isScreenChecked(screen, 1, 16)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_channel, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 17)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_channel_trends, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 18)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_channel_performance_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 20)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_products_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 21)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_product_master, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 23)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_product_master_scheme, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 24)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.product_master_must_sell, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 25)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.focus_brand_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else {
            addPerformanceItem(items, screen);
        }
    }

    /**
     * Second link: further module 1 screens and the module 3 outlet screens; anything else goes on
     * to addOutletItem.
     */
    private void addPerformanceItem(List<QuickViewItem> items, ScreenConfig screen) {
        if (isScreenChecked(screen, 1, 40)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_scheme_score_card_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 26)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.branding_performance, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 27)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.brand_contribution, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 30)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.productive_index, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 41)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.distributor_contribution_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 1, 39)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_service_level, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 2)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.order_booking_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 3)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.sales_retrurn_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 4)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.outlet_collection_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 7)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_outlet_survey, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 8)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_update_location_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else {
            addOutletItem(items, screen);
        }
    }

    /**
     * Last link of the chain: a screen that matches none of these checks adds no tile.
     */
    private void addOutletItem(List<QuickViewItem> items, ScreenConfig screen) {
        if (isScreenChecked(screen, 3, 9)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.stock_take_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 10)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_van_sales, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 12)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_previous_order, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 13)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.ic_order_confirmation, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 14)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.activity_tracker_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 20)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.delivery_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        } else if (isScreenChecked(screen, 3, 23)) {
            items.add(new QuickViewItem(screen.getScreenName(), R.drawable.create_asset_icon, false,
                    screen.getModuleNo(), screen.getScreenNo()));
        }
    }

    /**
     * Returns the "DefaultClass" configuration value; a lookup failure is logged and gives "".
     */
    public String getDefaultClass(Context context) {
        String defaultClass = "";
        try {
            ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);
            defaultClass = dbHelper.lookupStringByKey("DefaultClass");
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "isSchemeTagDisable: " + e.getMessage(), e);
        }
        return defaultClass;
    }

    /**
     * Splits the "DefaultChannel" value on commas without trimming, so "A, B" gives "A" and " B".
     * An empty value or a lookup failure gives an empty array.
     */
    public String[] getDefaultChannels(Context context) {
        String defaultChannel = "";
        try {
            ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);
            defaultChannel = dbHelper.lookupStringByKey("DefaultChannel");
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "isSchemeTagDisable: " + e.getMessage(), e);
        }
        return !defaultChannel.isEmpty() ? defaultChannel.split(",") : new String[]{};
    }

    /**
     * True only when the stored "E2ETag" value is "N" in any case; a missing or other value, or a
     * lookup failure, counts as enabled.
     */
    public boolean isE2EDisabled(Context context) {
        try {
            ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);
            if ("N".equalsIgnoreCase(dbHelper.lookupStringByKey("E2ETag"))) {
                return true;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "isE2ETagDisable: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Mandatory only when "UpdatePincodeMandatory" is "Y" in any case; anything else, or an error,
     * gives false.
     */
    public boolean isPinMandatory(Context context) {
        try {
            ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);
            if ("Y".equalsIgnoreCase(dbHelper.lookupStringByKey("UpdatePincodeMandatory"))) {
                return true;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "isPINMandate: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Disabled only for an explicit "N"; any other value, or an error, leaves group editing on.
     */
    public boolean isNewOutletGroupEditDisabled(Context context) {
        try {
            ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);
            if ("N".equalsIgnoreCase(dbHelper.lookupStringByKey("NewOutletGroupEdit"))) {
                return true;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "isSchemeTagDisable: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Same rule as the group flag, applied to the "NewOutletChannelEdit" key.
     */
    public boolean isNewOutletChannelEditDisabled(Context context) {
        try {
            ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);
            if ("N".equalsIgnoreCase(dbHelper.lookupStringByKey("NewOutletChannelEdit"))) {
                return true;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "isSchemeTagDisable: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Picks the English ordinal suffix from the last digit, except that 11 to 13 after any hundred
     * take "th". For example, 1 gives "1st", 22 gives "22nd", 112 gives "112th" and 101 gives
     * "101st". The number must be non-negative, since a negative remainder would index outside the
     * array.
     */
    public static String toOrdinal(int number) {
        String suffix = "th";
        String[] suffixes = {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        switch (number % 100) {
            case 11:
            case 12:
            case 13:
                suffix = "th";
                break;
            default:
                suffix = suffixes[number % 10];
                break;
        }
        return number + suffix;
    }

    /**
     * Posts the work to the UI thread. If a dialog is already showing, it is kept and the new
     * message is ignored. The dialog cannot be closed by the back key or by touching outside it,
     * so a dismiss call must follow. The try only covers the posting; errors inside run() happen
     * later on the UI thread and are not caught here.
     */
    public void showProgressDialog(final Activity activity, final String message) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing())
                        return;
                    progressDialog = new Dialog(activity, R.style.ThemeDialogCustom);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setContentView(R.layout.layout_loading_spinner);
                    TextView tvLoading = (TextView) progressDialog.findViewById(R.id.tvLoading);
                    RelativeLayout rlLoading = (RelativeLayout) progressDialog
                            .findViewById(R.id.layoutLoading);
                    rlLoading.setVisibility(View.VISIBLE);
                    rlLoading.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
                    tvLoading.setText(message);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            });

        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "showProgressDialog: " + e.getMessage(), e);
        }
    }

    /**
     * Leaves the field set after dismissing, which is harmless because showProgressDialog checks
     * isShowing rather than null. Errors such as a dialog whose window has gone are logged.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "cancleProgressDialog: " + e.getMessage(), e);
        }
    }

    /**
     * Keeps the elements that are instances of classType, subclasses included, in their original
     * order. Nulls are skipped, because isInstance(null) is false.
     */
    public <E> List<E> filterByClass(List<?> list, Class<E> classType) {
        List<E> filteredList = new ArrayList<>();

        for (Object obj : list) {
            if (classType.isInstance(obj)) {
                filteredList.add(classType.cast(obj));
            }
        }
        return filteredList;
    }

    public static enum ProductFilter {
        ALL_PRODUCTS,
        ZERO_PRODUCTS,
        NON_ZERO_PRODUCTS;
    }

    // Get Decompress data..
    public JSONArray decompressJsonArray(String response) {
        JSONArray jsonArray = new JSONArray();
        try {
            String mGsonVal = AppUtils.getInstance().decompress(response);
            if (mGsonVal != null && !TextUtils.isEmpty(mGsonVal) && !mGsonVal.equals("null")) {
                jsonArray = new JSONArray(mGsonVal);
            }
        } catch (Exception e) {
            Log.e(logTag, "getDecompressedJsonArray : " + e);
        }
        return jsonArray;
    }

    /**
     * An empty array becomes null; the argument must not be null, since length() is called on it.
     */
    public JSONArray nullIfEmpty(JSONArray jsonArray) {
        return jsonArray.length() > 0 ? jsonArray : null;
    }

    /**
     * Returns the argument unchanged, null included.
     */
    public JSONObject nonNullJson(JSONObject jsonObject) {
        return jsonObject != null ? jsonObject : null;
    }

    /**
     * Disabled only when "schemetag" is "N" in any case; a lookup failure counts as enabled.
     */
    public boolean isSchemeTagDisabled(Context context) {
        try {
            ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);
            if ("N".equalsIgnoreCase(dbHelper.lookupStringByKey("schemetag"))) {
                return true;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "isSchemeTagDisable: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Available only when "JCAvailable" is "Y" in any case; anything else, or an error, gives
     * false.
     */
    public boolean isJcAvailable(Context context) {
        try {
            ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);
            if ("Y".equalsIgnoreCase(dbHelper.lookupStringByKey("JCAvailable"))) {
                return true;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "isSchemeTagDisable: " + e.getMessage(), e);
        }
        return false;
    }


    /**
     * True when the module matches, any of the given screen numbers matches, and the checked text
     * equals "true" in any case. A screen whose checked value is null throws NullPointerException.
     */
    private boolean isAnyScreenChecked(ScreenConfig screen, int moduleNo, int... screenNo) {
        for (int i : screenNo) {
            if (moduleNo == screen.getModuleNo() && i == screen.getScreenNo() && screen.getChecked().equalsIgnoreCase("true")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The single-number form of isAnyScreenChecked, with the same null rule for the checked text.
     */
    private boolean isScreenChecked(ScreenConfig screen, int moduleNo, int screenNo) {
        if (moduleNo == screen.getModuleNo() && screenNo == screen.getScreenNo() && screen.getChecked().equalsIgnoreCase("true")) {

            return true;
        }
        return false;
    }

    // Compress JsonObject
    public String compressJsonObject(JSONObject jsonObject) throws IOException {
        // A null object gives "" rather than a compressed empty payload.
        if (jsonObject != null) {
            return getInstance().compress(jsonObject.toString());
        }
        return "";
    }

    // Compress JsonArray
    public String compressJsonArray(JSONArray jsonArray) throws IOException {
        // Same as compressJsonObject, for arrays.
        if (jsonArray != null) {
            return getInstance().compress(jsonArray.toString());
        }
        return "";
    }


    /**
     * Builds the upload body as one object whose three values are Base64 strings of compressed
     * JSON, not nested arrays. The receiving side has to decode, gunzip and parse each one. Any
     * failure is logged, closes the progress dialog and returns null.
     */
    public String buildSyncJson(Context context) {
        String dataJson = null;
        ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);
        JSONObject dataObj = new JSONObject();
         try {
            String visitJson = getMarketVisitJson(dbHelper);
            String encryptVisitJson = AppUtils.getInstance().compress(visitJson);

            String visitSummaryJson = getMarketVisitSummaryJson(dbHelper);
            String encryptVisitSummaryJson =AppUtils.getInstance().compress(visitSummaryJson);

            String expenseJson = getExpensesJson(dbHelper);
            String encryptExpenseJson = AppUtils.getInstance().compress(expenseJson);


            dataObj.put("companyUserMarketVisitList", encryptVisitJson);
            dataObj.put("companyUserMarketVisitSummaryList", encryptVisitSummaryJson);
            dataObj.put("companyUserExpensesOthersList", encryptExpenseJson);
            dataJson = dataObj.toString();
            // org.json escapes every slash as "\/", and the Base64 alphabet contains "/", so this
            // restores the compressed strings to their exact encoded form.
            dataJson = dataJson.replace("\\/", "/");
        } catch (Exception e) {
            Log.w(logTag, e);
            AppUtils.getInstance().dismissProgressDialog();
        }
        return dataJson;
    }

    /**
     * Collects the pending market visits. A failure on one record is logged and skips only that
     * record; a failure while loading gives "[]" and closes the progress dialog.
     */
    private String getMarketVisitJson(ProductDbHelper dbHelper) {
        JSONArray jsonArray = new JSONArray();
        try {
            List<DistrSalesman> records = dbHelper.loadPendingVisits();
            for (DistrSalesman distrSalesman : records) {
                addMarketVisitJson(jsonArray, distrSalesman);
            }
        } catch (Exception e) {
            Log.w(logTag, e);
            AppUtils.getInstance().dismissProgressDialog();
        }
        return jsonArray.toString();
    }

    private void addMarketVisitJson(JSONArray jsonArray, DistrSalesman distrSalesman) {
        JSONObject marketVisit = new JSONObject();
        try {
            marketVisit.put(cmpCodeKey, distrSalesman.getCmpCode());

            marketVisit.put("userName", distrSalesman.getUserName());
            marketVisit.put(userCodeKey, distrSalesman.getUserCode());
            marketVisit.put("distrSalesmanCode", distrSalesman.getDistrSalesmanCode());
            marketVisit.put("shValueCode", distrSalesman.getShValueCode());
            marketVisit.put("shLevelCode", distrSalesman.getShLevelCode());
            marketVisit.put("routeCode", distrSalesman.getRouteCode());
            // Passes the stored visit time to DateUtils with a full timestamp pattern as source
            // and "HH:mm:ss" as target.
            marketVisit.put("marketVisitTime", DateUtils.convertDateFormat(distrSalesman.getMarketVisitTime(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm:ss"));
            marketVisit.put("marketVisitDt", distrSalesman.getMarketVisitDt());
            marketVisit.put("marketVisited", distrSalesman.getMarketVisited());
            marketVisit.put("customerCode", distrSalesman.getCustomerCode());
            marketVisit.put("remarks", distrSalesman.getRemarks());
            marketVisit.put("latitude", distrSalesman.getLatitude());
            marketVisit.put("longitude", distrSalesman.getLongitude());
            marketVisit.put("isPlanned", distrSalesman.getIsPlanned());
            marketVisit.put("distanceCovered", distrSalesman.getDistanceCovered());
            marketVisit.put("distrCode", distrSalesman.getDistrCode());
            marketVisit.put("actualLatitude", distrSalesman.getActualLatitude());
            marketVisit.put("actualLongitude", distrSalesman.getActualLongitude());
            marketVisit.put("distance", distrSalesman.getDistance());
            marketVisit.put("isDeviated", distrSalesman.getIsDeviated());
            // Copies the image entries one by one into a JSON array; a null image list throws, and
            // the catch below drops the whole visit.
            JSONArray imageArray = new JSONArray();
            for (int i = 0; i < distrSalesman.getImage().size(); i++) {
                imageArray.put(distrSalesman.getImage().get(i));
            }
            marketVisit.put("image", imageArray);
            marketVisit.put("orderVisit", distrSalesman.getOrderVisit());

            jsonArray.put(marketVisit);

        } catch (Exception e) {
            Log.w(logTag, e);
        }
    }

    /**
     * Same pattern as getMarketVisitJson, over the visit summary rows.
     */
    private String getMarketVisitSummaryJson(ProductDbHelper dbHelper) {
        JSONArray jsonArray = new JSONArray();
        try {
            List<DistrSalesman> records = dbHelper.loadVisitSummaries();
            for (DistrSalesman distrSalesman : records) {
                addMarketVisitSummaryJson(jsonArray, distrSalesman);
            }
        } catch (Exception e) {
            Log.w(logTag, e);
            AppUtils.getInstance().dismissProgressDialog();
        }
        return jsonArray.toString();
    }

    private void addMarketVisitSummaryJson(JSONArray jsonArray, DistrSalesman distrSalesman) {
        JSONObject marketVisitSummary = new JSONObject();
        try {
            marketVisitSummary.put(cmpCodeKey, distrSalesman.getCmpCode());
            marketVisitSummary.put(userCodeKey, distrSalesman.getUserCode());
            marketVisitSummary.put("userName", distrSalesman.getUserName());
            marketVisitSummary.put("shValueCode", distrSalesman.getShValueCode());
            marketVisitSummary.put("shLevelCode", distrSalesman.getShLevelCode());
            marketVisitSummary.put("marketVisitDt", distrSalesman.getMarketVisitDt());
            marketVisitSummary.put("noOfPlannedOutlet", distrSalesman.getNoOfPlannedOutlet());
            marketVisitSummary.put("noOfOutletVisited", distrSalesman.getNoOfOutletVisited());
            marketVisitSummary.put("noOfPlannedOutletVisited", distrSalesman.getNoOfPlannedOutletVisited());
            marketVisitSummary.put("noOfUnPlannedOutletVisited", distrSalesman.getNoOfUnPlannedOutletVisited());
            marketVisitSummary.put("uploadFlag", "N");  // Always N
            jsonArray.put(marketVisitSummary);
        } catch (Exception e) {
            Log.w(logTag, e);
        }
    }

    /**
     * Gson writes each StationRecord using its field names as JSON keys, so renaming a field
     * changes the upload format. A failure gives "" and closes the progress dialog.
     */
    private String getExpensesJson(ProductDbHelper dbHelper) {
        String strExpenses = "";
        try {
            List<StationRecord> records = dbHelper.loadMtdPjpStations();
            Gson gson = new Gson();
            strExpenses = gson.toJson(records);
        } catch (Exception e) {
            Log.w(logTag, e);
            AppUtils.getInstance().dismissProgressDialog();
        }
        return strExpenses;
    }

    /**
     * Builds one return entry per stored invoice header, with its detail lines nested. Any
     * exception, including one from the loop over details, makes the whole result null rather than
     * a partial list.
     */
    public String getSalesReturnJson(Context context) {

        ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);

        List<InvoiceHeader> invoiceHeaderList = dbHelper.loadAllRecords();

        String returnStatus = null;
        JSONArray salesReturns = new JSONArray();
        String mSalesReturnJson = null;

        try {

            for (int i = 0; i < invoiceHeaderList.size(); i++) {
                JSONObject salesReturn = new JSONObject();
                returnStatus = null;

                salesReturn.put(cmpCodeKey, invoiceHeaderList.get(i).getCmpCode());
                salesReturn.put(distrCodeKey, invoiceHeaderList.get(i).getDistrCode());
                salesReturn.put("invoiceNumber", invoiceHeaderList.get(i).getInvoiceNumber());
                salesReturn.put("customerCode", invoiceHeaderList.get(i).getCustomerCode());

                // Status "P" if any detail line has return status "P", found by the first such
                // line, and "F" if there are lines but none is "P". For lines F, P, F the loop
                // stops at the second with "P". With no lines the status stays null, and
                // org.json's put with null removes the key, so the field is missing.
                for (int j = 0; j < invoiceHeaderList.get(i).getInvoiceDetailList().size(); j++) {
                    if (invoiceHeaderList.get(i).getInvoiceDetailList().get(j).getReturnStatus().equalsIgnoreCase("P")) {
                        returnStatus = "P";
                        break;
                    } else {
                        returnStatus = "F";
                    }
                }
                salesReturn.put("salesReturnStatus", returnStatus);

                salesReturn.put("startTime", invoiceHeaderList.get(i).getStartTime());
                salesReturn.put("endTime", invoiceHeaderList.get(i).getEndTime());
                salesReturn.put("latitude", invoiceHeaderList.get(i).getLatitude());
                salesReturn.put("longitude", invoiceHeaderList.get(i).getLongitude());
                // Stamped with the time this JSON is built, not the time of the return.
                salesReturn.put("syncTime", System.currentTimeMillis());

                JSONArray jsonArray = new JSONArray();
                for (int j = 0; j < invoiceHeaderList.get(i).getInvoiceDetailList().size(); j++) {

                    JSONObject invoiceDetail = new JSONObject();

                    invoiceDetail.put(cmpCodeKey, invoiceHeaderList.get(i).getInvoiceDetailList().get(j).getCmpCode());
                    invoiceDetail.put(distrCodeKey, invoiceHeaderList.get(i).getInvoiceDetailList().get(j).getDistrCode());
                    invoiceDetail.put("invoiceNumber", invoiceHeaderList.get(i).getInvoiceDetailList().get(j).getInvoiceNumber());
                    invoiceDetail.put("prodCode", invoiceHeaderList.get(i).getInvoiceDetailList().get(j).getProdCode());
                    invoiceDetail.put("prodBatchCode", invoiceHeaderList.get(i).getInvoiceDetailList().get(j).getProdBatchCode());
                    invoiceDetail.put("returnQty", invoiceHeaderList.get(i).getInvoiceDetailList().get(j).getReturnQty());
                    jsonArray.put(invoiceDetail);

                }

                salesReturn.put("invoiceDetailList", jsonArray);

                salesReturns.put(salesReturn);
            }

            mSalesReturnJson = salesReturns.toString();
            // Undoes org.json's escaping of "/" inside string values.
            mSalesReturnJson = mSalesReturnJson.replace("\\/", "/");
        } catch (Exception e) {
            Log.w(logTag, e);
            mSalesReturnJson = null;
        }

        return mSalesReturnJson;
    }

    /**
     * Thresholds for formatCountLong, searched with floorEntry; static initialization fills both
     * maps before any static method can run.
     */
    private static final NavigableMap<Long, String> longUnitMap = new TreeMap<>();

    private static final NavigableMap<Long, String> shortUnitMap = new TreeMap<>();

    static {
        // Each key is where its suffix starts; the value shown is the count divided by the key.
        longUnitMap.put(1_000L, "k");
        longUnitMap.put(100_000L, "Lk");
        longUnitMap.put(10_000_000L, "Cr");

        shortUnitMap.put(100L, "k");
        shortUnitMap.put(10000L, "LK");
        shortUnitMap.put(100000L, "CR");
    }

    /**
     * Returns content as a percentage of total. A zero total with positive content gives 100, and
     * a zero or negative total otherwise gives 0. Results above 100 are capped only when page is
     * 501: 30 of 20 gives 150, or 100 on that page. Null arguments throw on unboxing, are caught,
     * and give 0.
     */
    public static double percentage(Double content, Double total, int page) {
        try {
            if (total == 0 && content > 0) {
                return 100.0;
            }
            if (total > 0) {
                if (((content / total) * 100) > 100 && page == 501) {
                    return 100;
                } else {
                    return ((content / total) * 100);
                }
            } else
                return 0.0;
        } catch (Exception e) {
        }

        return 0.0;
    }

    public static boolean isOnlineUser() {
        return PreferenceManager.getInstance().getBoolean("online_or_offline_user");
    }

    /**
     * Integer form of percentage, so the result is truncated: 1 of 3 gives 33. content * 100 is
     * computed in int and overflows for content above 21474836.
     */
    public static Integer percentageInt(Integer content, Integer total, int page) {
        try {
            if (total == 0 && content > 0) {
                return 100;
            }
            if (total > 0) {
                if ((content * 100 / total) > 100 && page == 501) {
                    return 100;
                } else {
                    return (content * 100 / total);
                }
            } else
                return 0;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Colors the status bar from a color resource. Below API 29 it also clears the translucent
     * flag, and from API 30 the color is replaced by the primary color, so the argument only takes
     * effect below API 30.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, color));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.color_primary));

        }
    }

    /**
     * Maps a zero-based month to its first three letters in upper case: 0 gives "JAN" and 8 gives
     * "SEP". Any other position, negative or above 11, falls through to i == 11 and recurses with
     * the current Calendar.MONTH, which is also zero-based, so it gives the current month's
     * abbreviation.
     */
    public String getMonthAbbreviation(int position) {
        String monthName = "";
        String[] months = {"January", "Febuary", "March", "April", "May", "June", "July", "August",
                "September", "October", "November", "December"};
        for (int i = 0; i < 12; i++) {
            if (position == i) {
                monthName = months[i];
                break;
            } else {
                if (i == 11) {
                    Calendar cal = Calendar.getInstance();
                    int substractFrom = cal.get(Calendar.MONTH);
                    monthName = getMonthAbbreviation(substractFrom);
                    return monthName;
                }
            }
        }
        return monthName.substring(0, 3).toUpperCase(Locale.ENGLISH);
    }

    /**
     * Pads to at least two digits: 7 gives "07" and 123 gives "123".
     */
    public String formatTwoDigits(int value) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("00", otherSymbols);
        return df.format(value);
    }

    /**
     * At most one decimal with trailing zeros dropped, no grouping, and half-even rounding: 3.0
     * gives "3" and 3.14 gives "3.1".
     */
    public String formatOneDecimal(double value) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("#.#", otherSymbols);
        return df.format(value);
    }
    /**
     * Matches any language tag starting with "ar"; a null tag throws.
     */
    public static boolean isArabic(String currentLang){
        if(currentLang.startsWith("ar"))
            return true;
        return false;
    }

    private void addAllInts(ArrayList<Integer> list, int[] columnCounts) {
        for (int i : columnCounts) {
            list.add(i);
        }
    }

    /**
     * Builds a new list on each call from the chart library's fixed palettes, repeated in blocks
     * so that getInitialCircleDrawable reaches many indexes before wrapping.
     */
    public List<Integer> getColorSequence() {
        // Fixed order of palette colors, indexed by position in getInitialCircleDrawable
        ArrayList<Integer> list = new ArrayList<>();
        addAllInts(list, ColorTemplate.VORDIPLOM_COLORS);
        addAllInts(list, ColorTemplate.JOYFUL_COLORS);
        addAllInts(list, ColorTemplate.COLORFUL_COLORS);
        addAllInts(list, ColorTemplate.LIBERTY_COLORS);
        addAllInts(list, ColorTemplate.PASTEL_COLORS);

        list.add(ColorTemplate.getHoloBlue());

        addAllInts(list, ColorTemplate.VORDIPLOM_COLORS);
        addAllInts(list, ColorTemplate.JOYFUL_COLORS);
        addAllInts(list, ColorTemplate.COLORFUL_COLORS);
        addAllInts(list, ColorTemplate.LIBERTY_COLORS);
        addAllInts(list, ColorTemplate.PASTEL_COLORS);

        addAllInts(list, ColorTemplate.VORDIPLOM_COLORS);
        addAllInts(list, ColorTemplate.JOYFUL_COLORS);
        addAllInts(list, ColorTemplate.COLORFUL_COLORS);
        addAllInts(list, ColorTemplate.LIBERTY_COLORS);
        // This loop adds the same as addAllInts, so together with the next line the pastel palette
        // appears twice in a row here.
        for (int i : ColorTemplate.PASTEL_COLORS) {
            list.add(i);
        }

        addAllInts(list, ColorTemplate.PASTEL_COLORS);
        addAllInts(list, ColorTemplate.VORDIPLOM_COLORS);
        addAllInts(list, ColorTemplate.JOYFUL_COLORS);
        addAllInts(list, ColorTemplate.COLORFUL_COLORS);
        addAllInts(list, ColorTemplate.LIBERTY_COLORS);

        addAllInts(list, ColorTemplate.PASTEL_COLORS);
        addAllInts(list, ColorTemplate.VORDIPLOM_COLORS);
        addAllInts(list, ColorTemplate.JOYFUL_COLORS);
        addAllInts(list, ColorTemplate.COLORFUL_COLORS);
        addAllInts(list, ColorTemplate.LIBERTY_COLORS);

        addAllInts(list, ColorTemplate.PASTEL_COLORS);
        return list;
    }

    /**
     * Copy of the library's material palette in a new list.
     */
    public List<Integer> getPrimaryColors() {
        ArrayList<Integer> list = new ArrayList<>();
        addAllInts(list, ColorTemplate.MATERIAL_COLORS);
        return list;
    }

    /**
     * Copy of the library's joyful palette in a new list.
     */
    public List<Integer> getSecondaryColors() {
        ArrayList<Integer> list = new ArrayList<>();
        addAllInts(list, ColorTemplate.JOYFUL_COLORS);
        return list;
    }

    /**
     * Chooses the MIME type by looking for an extension anywhere in the path text, not only at its
     * end, and the first match wins. So ".docx" is caught by the ".doc" test, "a.pdf.txt" counts
     * as PDF, and a folder name containing ".zip" counts too. Matching is case-sensitive except
     * for the image extensions, which list upper-case forms.
     */
    private void setIntentTypeForFile(File url, Uri contentUri, Intent intent) {
        if (hasAnyExtension(url, ".doc", ".docx")) {
            intent.setDataAndType(contentUri, "application/msword");
        } else if (fileNameContains(url, ".pdf")) {
            intent.setDataAndType(contentUri, "application/pdf");
        } else if (hasAnyExtension(url, ".ppt", ".pptx")) {
            intent.setDataAndType(contentUri, "application/vnd.ms-powerpoint");
        } else if (hasAnyExtension(url, ".xls", ".xlsx")) {
            intent.setDataAndType(contentUri, "application/vnd.ms-excel");
        } else if (hasAnyExtension(url, ".zip", ".rar")) {
            intent.setDataAndType(contentUri, "application/zip");
        } else if (fileNameContains(url, ".rtf")) {
            intent.setDataAndType(contentUri, "application/rtf");
        } else if (hasAnyExtension(url, ".wav", ".mp3")) {
            intent.setDataAndType(contentUri, "audio/x-wav");
        } else if (fileNameContains(url, ".gif")) {
            intent.setDataAndType(contentUri, "image/gif");
        } else if (hasAnyExtension(url, ".jpg", ".jpeg", ".png", ".JPG", ".JPEG", ".PNG")) {
            intent.setDataAndType(contentUri, "image/jpeg");
        } else if (fileNameContains(url, ".txt")) {
            intent.setDataAndType(contentUri, "text/plain");
        } else if (hasAnyExtension(url, ".3gp", ".mpg", ".mpeg", ".mpe", ".mp4", ".avi")) {
            intent.setDataAndType(contentUri, "video/*");
        } else {
            // unknown extension: let the user choose from all apps
            intent.setDataAndType(contentUri, "*/*");
        }
    }

    /**
     * Plain substring test on the whole path.
     */
    private boolean fileNameContains(File fileName, String extension) {
        String url = fileName.toString();
        return url.contains(extension);
    }

    /**
     * True as soon as any one of the extensions is found in the path.
     */
    private boolean hasAnyExtension(File fileName, String... extensions) {
        for (String ext : extensions) {
            if (fileNameContains(fileName, ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds, but does not start, a view intent for the file. From API 24 it uses a FileProvider
     * content URI with the authority "<package>.fileprovider" and grants read access; earlier
     * versions use a file URI. setFlags replaces any flags before addFlags adds the grant.
     * getUriForFile is outside the try, so a file outside the provider's configured paths throws
     * to the caller.
     */
    public Intent openFile(File url, Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", url);
            intent = new Intent(Intent.ACTION_VIEW);
            try {
                setIntentTypeForFile(url, contentUri, intent);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (ActivityNotFoundException e) {
                SalesHelper.getInstance().logVerbose(logTag, "openFile: " + e.getLocalizedMessage());
            }
        } else {
            Uri contentUri = Uri.fromFile(url);
            intent = new Intent(Intent.ACTION_VIEW);
            try {
                setIntentTypeForFile(url, contentUri, intent);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } catch (ActivityNotFoundException e) {
                SalesHelper.getInstance().logException(logTag, "openFile: " + e.getMessage(), e);
            }
        }
        return intent;
    }

    /**
     * Shares the PDF through a chooser, with a message built from the order when one is given and
     * a generic text otherwise. The content URI uses a fixed authority string rather than one
     * built from the package name. Any failure, including a missing provider path, is only logged,
     * and nothing is shown to the user.
     */
    public static void sharePdf(Context context, File pdfFile, OrderProduct orderProduct) {
        try {
             Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context,
                        "com.lantalio.productsfa.avl.fileprovider",
                        pdfFile);
            } else {
                uri = Uri.fromFile(pdfFile);
            }

            Intent share = new Intent();
            // Both grants go on the intent that carries the stream URI, so the receiving app can
            // open it.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/pdf");
            if (orderProduct != null) {
                String message = orderProduct.getRetailerName() + " " +
                        orderProduct.getOrderDate() + " " + context.getString(R.string.orders) +
                        " (" + orderProduct.getNoOfItems() + ")";
                share.putExtra(Intent.EXTRA_TEXT, SalesHelper.fromHtmlText(message));
                share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.orders_attached));
            } else {
                share.putExtra(Intent.EXTRA_TEXT,
                        SalesHelper.fromHtmlText(context.getString(R.string.total_orders)));
                share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.orders_attached));
            }
            share.putExtra(Intent.EXTRA_STREAM, uri);

            context.startActivity(Intent.createChooser(share, context.getString(R.string.share_pdf)));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "onShareClick: " + e.getMessage(), e);
        }
    }

    // Compress String
    public String compress(String str) throws IOException {
        // Uses the platform default charset for the bytes. Closing the gzip stream before
        // toByteArray is required, since close writes the trailer; without it the output would be
        // truncated. NO_WRAP keeps the Base64 on one line, which decompress expects. Even an empty
        // string gives a non-empty result, the gzip header.
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        gzip.close();
        byte[] mByteArray = out.toByteArray();
        out.close();
        return Base64.encodeToString(mByteArray, Base64.NO_WRAP);
    }

    private byte[] decodeBase64(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    /**
     * Reverses compress: Base64 decoding, gunzip in 32-byte reads, then bytes to text in the
     * default charset. Any failure, such as null input, bad Base64 or data that is not gzip, is
     * logged and gives "".
     */
    public String decompress(String str) {
        final StringBuilder outStr = new StringBuilder();
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(decodeBase64(str));
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[32];
            int n;
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            try {
                while ((n = gunzip.read(buffer)) >= 0) {
                    bytesOut.write(buffer, 0, n);
                }
            } finally {
                gunzip.close();
            }
            outStr.append(new String(bytesOut.toByteArray()));
            in.close();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "decompressGZIP: " + e.getMessage(), e);
            return "";
        }
        return outStr.toString();
    }

    /**
     * Parses the array text into a List of clazz through a parameterized type, so the elements are
     * real clazz objects rather than maps. Only OutOfMemoryError is caught, giving an empty list;
     * syntax errors and a null array are passed to the caller.
     */
    public <T> List<T> getListFromJson(JSONArray jsonArray, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            list = (List<T>) gson.fromJson(jsonArray.toString(), TypeToken.getParameterized(List.class, clazz).getType());
            return list;
        } catch (OutOfMemoryError e) {
            SalesHelper.getInstance().logDebug(logTag, "getConvertedListFromJson: " + e.getMessage());
        }
        return list;
    }

    /**
     * Same as getListFromJson for a single object; an OutOfMemoryError gives null.
     */
    public <T> T getObjectFromJson(JSONObject jsonObject, Class<T> clazz) {
        T object = null;
        try {
            Gson gson = new Gson();
            object = gson.fromJson(jsonObject.toString(), clazz);
            return object;
        } catch (OutOfMemoryError e) {
            SalesHelper.getInstance().logDebug(logTag, "getConvertedListFromJson: " + e.getMessage());
        }
        return object;
    }

    /**
     * Lower-cases with the device locale, so results can differ by locale; under a Turkish locale,
     * for example, "I" becomes a dotless i.
     */
    public List<String> toLowerCaseList(String[] array) {
        List<String> list = new ArrayList<>();
        for (String item : array) {
            list.add(item.toLowerCase(Locale.getDefault()));
        }
        return list;
    }

    /**
     * Fades between 20% and full opacity over one second each way, forever; the caller must cancel
     * or clear it to stop the blink.
     */
    public Animation getBlinkAnimation() {
        Animation anim = new AlphaAnimation(0.2f, 1.0f);
        anim.setDuration(1000);
        anim.setStartOffset(40);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        return anim;
    }

    /**
     * Adds a placeholder entry to the list passed in, and returns that same list when it is empty.
     * The split keeps the spaces, so the code is " DefaultReason" and the name " Reason not
     * available ". The list must accept additions.
     */
    public List<ReasonEntry> ensureReasonList(List<ReasonEntry> list) {
        if (list.isEmpty()) {
            String[] reasonArray = " DefaultReason, Reason not available ".split(",");
            ReasonEntry reason = new ReasonEntry();
            reason.setReasonCode(reasonArray[0]);
            reason.setReasonName(reasonArray[1]);
            list.add(reason);
        }
        return list;
    }
       public void attachSwipeToDelete(RecyclerView recyclerView) {
           // no drag, swipe to the left
           ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
               @Override
               public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                   return false;
               }

               @Override
               public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                   // The position is read at swipe time and can be RecyclerView.NO_POSITION if the
                   // row is no longer bound. The callback does not notify the adapter, so the
                   // listener has to remove or restore the row.
                   int position = viewHolder.getAdapterPosition();
                   if (direction == ItemTouchHelper.LEFT && swipeListener != null) {
                       swipeListener.onSwiped(position);
                   }
               }

               @Override
               public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                       RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                       int actionState, boolean isCurrentlyActive) {
                   // Only handle horizontal swipe for delete
                   if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                       View itemView = viewHolder.itemView;
                       // Despite its name, this holds the row height; the icon is a square a third
                       // of that height, set one margin in from the right. For a 90 px row the
                       // margin is 30, giving a 30 px icon from right - 60 to right - 30 and from
                       // top + 30 to bottom - 30.
                       float width = (float) itemView.getBottom() - itemView.getTop();
                       float margin = width / 3;

                       // Swiping left
                       if (dX < 0) {
                           // Draw red background
                           paint.setColor(Color.parseColor("#D32F2F"));
                           // The red area spans from the row's shifted right edge to its original
                           // right edge, so it grows with the swipe distance dX.
                           RectF background = new RectF(
                                   itemView.getRight() + dX,
                                   itemView.getTop(),
                                   itemView.getRight(),
                                   itemView.getBottom()
                           );
                           c.drawRect(background, paint);

                           // Draw delete icon
                           Bitmap icon = BitmapFactory.decodeResource(contextRef.get().getResources(), R.mipmap.ic_delete_white);
                           RectF iconDest = new RectF(
                                   itemView.getRight() - 2 * margin, itemView.getTop() + margin,
                                   itemView.getRight() - margin, itemView.getBottom() - margin
                           );
                           c.drawBitmap(icon, null, iconDest, paint);
                       }
                   }

                   // Called in every case so that the helper still moves the row by dX; the
                   // drawing above only paints behind it.
                   super.onChildDraw(c, recyclerView, viewHolder,
                           dX, dY, actionState,
                           isCurrentlyActive);
               }
           };

           ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
           itemTouchHelper.attachToRecyclerView(recyclerView);
       }

    /**
     * Returns what goes under a list key of the upload payload: the array itself, or JSON null
     * when there is none, so the key is still sent.
     */
    public Object toPayloadArray(JSONArray jsonArray) {
        return jsonArray != null ? jsonArray : JSONObject.NULL;
    }

    /**
     * Returns what goes under an object key of the upload payload: the object itself, or JSON
     * null when there is none, so the key is still sent.
     */
    public Object toPayloadObject(JSONObject jsonObject) {
        return jsonObject != null ? jsonObject : JSONObject.NULL;
    }

    /**
     * An object with no keys is returned as null.
     */
    public JSONObject nullIfEmptyObject(JSONObject jsonObject) {
        // A null argument throws, since length() is called on it.
        return jsonObject.length() > 0 ? jsonObject : null;
    }

    /**
     * Forwards to setPobAvailability with the same arguments.
     */
    public static void applyRetailerAttributes(Context context, RetailerVisitData retailerVisitData, String firstCode,
                                               String secondCode, String thirdCode) {
        setPobAvailability(context, retailerVisitData, firstCode, secondCode, thirdCode);
    }

    /**
     * Same forwarding as applyRetailerAttributes.
     */
    public static void updatePobAvailability(Context context, RetailerVisitData retailerVisitData, String firstCode,
                                             String secondCode, String thirdCode) {
        setPobAvailability(context, retailerVisitData, firstCode, secondCode, thirdCode);
    }

    /**
     * Same map as getHierarchyParams.
     */
    public Map<String, String> buildParamMap(String id, String userCode, String type, Boolean isLastLevel,
                                             String hierLevel, String extraKey) {
        return getHierarchyParams(id, userCode, type, isLastLevel, hierLevel, extraKey);
    }

    public Map<String, String> getOnlineInputs(String id, String userCode, String type, Boolean isLastLevel,
                                               String hierLevel, String extraKey) {
        return getHierarchyParams(id, userCode, type, isLastLevel, hierLevel, extraKey);
    }

    /**
     * Returns the compressed sync body, or null when building it fails.
     */
    public String buildUploadJson(Context context) {
        return buildSyncJson(context);
    }

    public static Integer calculatePercentage(Integer content, Integer total, int page) {
        return percentageInt(content, total, page);
    }

    /**
     * Same as {@link #percentageInt}, with the total given as text; a total that is not a whole
     * number gives 0.
     */
    public static Integer calculatePercentage(Integer content, String total, int page) {
        try {
            // Trims before parsing, so " 40 " is read as 40; a null or non-numeric total is caught
            // and gives 0.
            return percentageInt(content, Integer.valueOf(total.trim()), page);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Clears the flag of a pending return from the background, so the next screen does not run
     * the return checks for a session that has just started.
     */
    public void clearPendingState(Context context) {
        PreferenceManager.getInstance().putBoolean("is_app_background", false);
    }

    /**
     * These six methods only forward to the shared dialog's show or dismiss, so they follow the
     * same single-dialog rules.
     */
    public void showLoader(Activity activity, String message) {
        showProgressDialog(activity, message);
    }

    public void showProgress(Activity activity, String message) {
        showProgressDialog(activity, message);
    }

    public void hideLoader() {
        dismissProgressDialog();
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    public void notifyLoadComplete() {
        dismissProgressDialog();
    }

    /**
     * Overloads of formatTwoDecimals: the boxed form throws on null, and the BigDecimal form is
     * first converted to double, so digits beyond double precision are lost.
     */
    public String formatAmount(double value) {
        return formatTwoDecimals(value);
    }

    public String formatAmount(Double value) {
        return formatTwoDecimals(value);
    }

    public String formatAmount(java.math.BigDecimal value) {
        return formatTwoDecimals(value.doubleValue());
    }

    public String toDecimalString(double value) {
        return formatTwoDecimals(value);
    }

    /** Rounds to two decimals, half up. */
    public double formatDecimal(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 is rounded from the text
        // "2.675" to 2.68 rather than from its slightly smaller binary value.
        return java.math.BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    public double formatDecimal(Double value) {
        return formatDecimal(value.doubleValue());
    }

    /** Rounds to the nearest whole number, half up. */
    public double roundOff(double value) {
        // HALF_UP rounds away from zero: 2.5 gives 3.0 and -2.5 gives -3.0.
        return java.math.BigDecimal.valueOf(value).setScale(0, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The float is widened first, so 0.1f becomes 0.10000000149..., which is harmless when
     * rounding to a whole number.
     */
    public double roundOff(float value) {
        return roundOff((double) value);
    }

    /**
     * Same ordinal text as toOrdinal, so the day must be non-negative.
     */
    public static String formatDay(int day) {
        return toOrdinal(day);
    }

    /**
     * Quantity formatting is handed to AppHelper; the Integer overload below throws on null.
     */
    public String formatQuantity(double quantity) {
        return AppHelper.getInstance().formatQuantity(quantity);
    }

    public String formatQuantity(Integer quantity) {
        return formatQuantity(quantity.doubleValue());
    }

    /**
     * Both overloads show the amount through formatCurrency, with the stored currency symbol.
     */
    public void setAmountText(TextView textView, Double amount) {
        setPriceText(textView, amount);
    }

    public void setAmountText(TextView textView, double amount) {
        setPriceText(textView, amount);
    }

    /**
     * Both getters return the stored currency symbol.
     */
    public String getCurrency() {
        return getCurrencySymbol();
    }

    public String getCurrencyPrefix() {
        return getCurrencySymbol();
    }

    /**
     * Same three-letter text as getMonthAbbreviation, including the fallback to the current month.
     */
    public String getMonthName(int position) {
        return getMonthAbbreviation(position);
    }

    /**
     * Both return a new copy of the color sequence from getColorSequence.
     */
    public List<Integer> getChartColors() {
        return getColorSequence();
    }

    public List<Integer> getEnabledFlags() {
        return getColorSequence();
    }

    /**
     * Builds the dashboard tiles through buildQuickViewItems.
     */
    public List<QuickViewItem> getDashboardItems(Context context) {
        return buildQuickViewItems(context);
    }

    public List<ReasonEntry> getDefaultReasons(List<ReasonEntry> list) {
        return ensureReasonList(list);
    }

    public Map<String, String> getPreferenceMap(Context context, String[] keys) {
        return getConfigValues(context, keys);
    }

    public List<FieldConfig> getRetailerList(String firstCode, String secondCode, String thirdCode,
                                             ProductDbHelper dbHelper) {
        return getFieldConfigs(firstCode, secondCode, thirdCode, dbHelper);
    }

    /**
     * Same preference read as isOnlineUser.
     */
    public static boolean isCurrentUserView() {
        return isOnlineUser();
    }

    /** Whether the logged-in user is a distributor user. */
    public boolean isDistributorView(Context context) {
        // The context is not used; the result depends only on the stored user type matching
        // "DISTR" in any case.
        return "DISTR".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_user_type"));
    }

    /**
     * Both flags read the same "JCAvailable" value.
     */
    public boolean isJcEnabled(Context context) {
        return isJcAvailable(context);
    }

    public boolean isJtdEnabled(Context context) {
        return isJcAvailable(context);
    }

    /**
     * Editable unless the stored value is an explicit "N", so errors and missing values leave it
     * editable.
     */
    public boolean isNewOutletGroupEditable(Context context) {
        return !isNewOutletGroupEditDisabled(context);
    }

    /**
     * The class name is written out in full because it has the same simple name as this class.
     */
    public static android.widget.LinearLayout.LayoutParams matchParentLayoutParams() {
        return unnamed.AppUtils.matchParentLayoutParams();
    }

    public static android.widget.LinearLayout.LayoutParams wrapContentLayoutParams() {
        return unnamed.AppUtils.wrapContentLayoutParams();
    }

    /**
     * Same scaling as formatLitres: above 100000 the value is shown with two decimals and " L".
     */
    public String formatLakhs(String input) {
        return formatLitres(input);
    }
}
