/*
 * Keeps one shared object of session state (sales and target totals, coordinates, counters,
 * selections, the last Base64-encoded image) alongside static helpers for API-level-dependent
 * Bundle and Intent reads, HTML text, tinting and network checks. init must run before getInstance
 * returns anything but null, and before isServiceRunning, showSalesmanDetailDialog or
 * updateScreenCount, which read the weak context that init stores. A photo goes from
 * createImageFile or createImageUri into encodeImageFromUri or encodeImageForUpload, which rotate,
 * halve and JPEG-compress it into imageBase64 until processCapturedImage clears it.
 * buildRetailerVisits fills a master data cache with fresh visit records, and
 * showSalesmanDetailDialog builds a paged dialog whose dot views sit in fields cleared on dismiss.
 */
package com.lantalio.productsfa.support;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.ViewPager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.SFAApplication;
import com.lantalio.productsfa.models.ActivityItem;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.ProductStockQty;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.RetailerListResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SalesmanDetailPagerAdapter;
import unnamed.ReasonEntry;
import unnamed.PreferenceManager;
import unnamed.DateUtils;
import unnamed.BaseActivity;
import unnamed.MasterDataCache;
import unnamed.MessageUtils;
import unnamed.AppUtils;
import unnamed.StoredSurveyAnswer;
import unnamed.ProductDbHelper;

public class SalesHelper {

    public static final String LOG_TAG = "SalesHelper";
    /**
     * The single shared instance; init creates it on its first call, and until then getInstance
     * and every wrapper built on it return null.
     */
    private static SalesHelper instance;
    /**
     * The two request codes; the hierarchy aliases declared further down reuse these Integer
     * values, so all the secondary aliases carry the same value 202 and a result handler comparing
     * codes sees them as one.
     */
    public static final Integer REQUEST_CODE_PRIMARY = 201;
    public static final Integer REQUEST_CODE_SECONDARY = 202;
    private String primaryLabel;
    private String secondaryLabel;
    private double salesValue = 0;
    private double targetValue = 0;
    /**
     * Base64 JPEG text of the last encoded image; an empty string means no image is held, either
     * because none was encoded yet or because processCapturedImage handed it over.
     */
    private String imageBase64 = "";
    private double latitude = 0.0;
    private double longitude = 0.0;
    private double altitude = 0.0;
    private Boolean enabled = true;
    private String selectedFilter = "";
    /**
     * getFilterLabels returns this array itself, so a write into the returned array changes what
     * every later caller sees.
     */
    private static final String[] FILTER_LABELS = new String[]{"Return Type", "Saleable", "Unsaleable"};
    /**
     * Held weakly so the shared instance does not keep a context alive; get() can return null once
     * that context is collected, and each reader dereferences it directly.
     */
    private static WeakReference<Context> appContext;
    private int currentPage = 0;
    private String statusText = "";
    private int tabCount = 0;
    private int outletCount = 0;
    private int visitCount = 0;
    private int orderCount = 0;
    private boolean dataLoaded = false;
    /**
     * Starts as an empty response object, so getUserSettings returns non-null until a caller
     * stores null through the setter.
     */
    private RetailerListResponse userSettings = new RetailerListResponse();
    private List<CustomerImage> salesmanList = new ArrayList<>();
    private List<ProductStockQty> customerList = new ArrayList<>();
    /**
     * Set only by showSalesmanDetailDialog and reset to null by that dialog's dismiss listener, so
     * a non-null value that is showing blocks a second dialog.
     */
    private Dialog salesmanDialog;
    /**
     * One bullet TextView per pager page, built by createBottomDots and read by highlightDot; null
     * whenever no multi-page dialog is open.
     */
    private TextView[] dotViews;
    /**
     * A plain flag read and written through setDialogShowing and the outlet popup wrappers;
     * nothing here ties it to salesmanDialog.
     */
    private boolean dialogShowing;
    public static boolean debugEnabled = false;
    public static List<AttributeItem> cachedItems = new ArrayList<>();

    public static void tintDrawable(Drawable drawable, int color) {
        // SRC_ATOP paints the colour only where the drawable already has pixels, so its shape and
        // transparency stay while its colour is replaced; the drawable passed in is changed in
        // place.
        drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP));
    }

    public static void tintImageView(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }

    public static void tintImageViewWithMode(ImageView imageView, int color, PorterDuff.Mode mode) {
        imageView.setColorFilter(color, mode);
    }

    public static SalesHelper getInstance() {
        return instance;
    }

    public static String buildColoredLabel(String primary, String secondary) {
        return "<font color=#FFFFFF>" + primary + "</font> <font color=#FF8075>" + secondary + "</font>";
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListCompat(
            Bundle bundle, String key, Class<T> clazz) {
        // API 33 added the typed overload, which checks each element against clazz; below it the
        // untyped call is used and clazz plays no part.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return bundle.getParcelableArrayList(key, clazz);
        } else {
            return bundle.getParcelableArrayList(key);
        }
    }


    public static <T> T getParcelableCompat(Bundle bundle, String key, Class<T> clazz) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Same split as the list version: the class-checked overload from API 33 on, the
            // untyped one before it, where clazz is ignored.
            return bundle.getParcelable(key, clazz);
        } else {
            return bundle.getParcelable(key);
        }
    }

    /**
     * Compatibility-safe getParcelableExtra for Intents.
     */
    public static <T> T getParcelableExtraCompat(Intent intent, String key, Class<T> clazz) {
        // From API 33 the extra must match clazz or null comes back; on older releases the untyped
        // read returns whatever Parcelable is stored under the key.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return intent.getParcelableExtra(key, clazz);
        } else {
            return intent.getParcelableExtra(key);
        }
    }

    private void resetBillFlags(CustomerRecord retail) {
        // "N" is the not-done value that every reset helper here writes into a fresh visit record.
        retail.setBillUploaded("N");
        retail.setBillVisit("N");

    }

    private void resetCollectionFlags(CustomerRecord retail) {
        retail.setCollectionVisit("N");
        retail.setCollectionsUploaded("N");
    }

    private void copyCustomerFields(CustomerRecord retail, CustomerRecord retailInfo) {
        // Copies only the identifying codes and the name; location is copied separately by
        // copyRetailerLocation, and all visit flags are set by the reset helpers.
        retail.setDistrCode(retailInfo.getDistrCode());
        retail.setSalesmanCode(retailInfo.getSalesmanCode());
        retail.setRouteCode(retailInfo.getRouteCode());
        retail.setCustomerCode(retailInfo.getCustomerCode());
        retail.setCustomerName(retailInfo.getCustomerName());
        retail.setClassCode(retailInfo.getClassCode());
    }

    private void copyRetailerLocation(CustomerRecord retail, CustomerRecord retailInfo) {
        // The source retailer's own coordinates go into the Retr fields, while the new record's
        // coverage latitude and longitude are left blank by clearCoverage until a visit fills
        // them.
        retail.setRetrLatitude(retailInfo.getLatitude());
        retail.setRetrLongitude(retailInfo.getLongitude());
    }

    public static Serializable getSerializableCompat(Bundle bundle, String key) {
        {
            // Uses the untyped getSerializable on every API level, so the caller must cast and
            // check the result.
            return bundle.getSerializable(key);
        }
    }

    private void resetOrderFlags(CustomerRecord retail) {
        retail.setOrderVisit("N");
        retail.setOrderUploaded("N");
    }

    private void resetReturnFlags(CustomerRecord retail) {
        retail.setReturnVisit("N");
        retail.setReturnsUploaded("N");
    }

    private void resetStockFlags(CustomerRecord retail) {
        retail.setStockVisit("N");
        retail.setStockCaptureUploaded("N");
    }

    private void resetSurveyFlags(CustomerRecord retail) {
        retail.setSurveyUploaded("N");
        retail.setSurveyVisit("N");
    }

    private void setTodayBeatFlag(CustomerRecord retail, CustomerRecord retailInfo, String todayRouteCode) {
        // Compares without case, so a today route of "R01" marks a retailer on "r01" as "Y". When
        // no cached route is flagged as today's beat, todayRouteCode stays empty and only a
        // retailer whose route code is also empty gets "Y". A null retailer route code throws
        // here, and the loop in buildRetailerVisits then skips that retailer.
        if (retailInfo.getRouteCode().equalsIgnoreCase(todayRouteCode)) {
            retail.setTodayBeat("Y");
        } else {
            retail.setTodayBeat("N");
        }
    }

    private void createBottomDots(Activity context, LinearLayout dotsLayout, int length) {
        // Rebuilds the indicator from scratch: the old children are removed and dotViews is
        // replaced, so highlightDot afterwards works on the new array. Each dot is a bullet
        // character drawn at 30sp in the tertiary colour; any exception is swallowed after
        // logging.
        try {
            dotViews = new TextView[length];
            dotsLayout.removeAllViews();
            for (int i = 0; i < dotViews.length; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                dotViews[i] = new TextView(context);
                dotViews[i].setLayoutParams(params);
                dotViews[i].setGravity(Gravity.CENTER_VERTICAL);
                dotViews[i].setPadding(0, 0, 0, 0);
                dotViews[i].setText(fromHtmlText("&#8226;"));
                dotViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                dotViews[i].setTextColor(ContextCompat.getColor(context, R.color.tertiary));
                dotsLayout.addView(dotViews[i]);
            }
        } catch (Exception e) {
            logVerbose(LOG_TAG, "addBottomDots: " + e.getMessage());
        }
    }

    private void setVisitTimes(CustomerRecord retail) {
        // Start and end both take the current timestamp through two separate calls, so a fresh
        // record shows a zero-length visit that the visit flow later overwrites.
        retail.setStartTime(DateUtils.getCurrentTimestamp());
        retail.setEndTime(DateUtils.getCurrentTimestamp());
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void init(Context context) {
        // The instance is created once, but the context is replaced on every call, so the last
        // caller's context is the one later readers get; passing an Activity ties the reference to
        // that Activity's lifetime.
        if (instance == null) {
            instance = new SalesHelper();
        }
        appContext = new WeakReference<>(context);
    }

    private void deleteFile(String path) throws IOException {
        // A missing file is skipped silently, and a failed delete is only logged, so this never
        // throws despite its throws clause.
        File file = new File(path);
        if (file.exists()) {
            if (file.delete()) {
                logDebug(LOG_TAG, "deleteLastPicture: file Deleted :" + path);
            } else {
                logDebug(LOG_TAG, "deleteLastPicture: file not Deleted :" + path);
            }
        }
    }

    private void clearCoverage(CustomerRecord retail) {
        retail.setLatitude("");
        retail.setLongitude("");
        retail.setCoverageDate("");
    }

    private void deleteSavedImages(Uri fileUri, File file, boolean isFile) {
        try {
            // For a camera file the delete runs only on API 24 and later, where the File object is
            // the real target; below that nothing is removed in this branch.
            if (isFile) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (file.exists()) {
                        deleteFile(file.getPath());
                    }
                }
            } else {
                // For a URI the path part is treated as a file path and deleted only if a file
                // exists there.
                deleteFile(fileUri.getPath());
            }
        } catch (IOException exp) {
            logVerbose(LOG_TAG, "deleteSavedImages : exp : " + exp);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or a missing ConnectivityManager; otherwise the check
        // depends on the API level.
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                // This false is the fallback each helper returns when the active network has none
                // of the cellular, Wi-Fi or ethernet kinds.
                boolean networkAvailable = false;
                // From API 23 the active network's transports are inspected; older releases fall
                // back to the deprecated NetworkInfo type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return hasActiveTransport(networkAvailable, connMgr);
                }
                return hasValidNetworkType(networkAvailable, connMgr);
            }
        }
        return false;
    }

    private void highlightDot(Activity mContext, int currentPage) {
        // Does nothing when dotViews is null, which is the case after the dialog was dismissed or
        // when it has one page. The dot at currentPage gets the ob_mustsell colour at 32sp and
        // every other dot returns to tertiary at 30sp, so with three dots and page 1 only the
        // middle one is enlarged.
        if (dotViews != null) {
            for (int i = 0; i < dotViews.length; i++) {
                if (i == currentPage) {
                    dotViews[i].setTextColor(ContextCompat.getColor(mContext, R.color.ob_mustsell));
                    dotViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                } else {
                    dotViews[i].setTextColor(ContextCompat.getColor(mContext, R.color.tertiary));
                    dotViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                }
            }
        }
    }

    public static int getColorCompat(Context context, int colorRes) {
        // Wraps ContextCompat so the theme-aware lookup is used on every API level.
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Dismisses the salesman detail dialog.
     */
    private void dismissDialog(View v) {
        // The View argument is ignored; it exists so this can serve as the close icon's click
        // listener, and dismissing fires the listener that clears salesmanDialog and dotViews.
        salesmanDialog.dismiss();
    }

    private void setCircleBackground(Activity context, int color, ImageView imageView) {
        // Loads the circle shape and tints it with the given colour; if the drawable cannot be
        // found, the image view's background is set to null.
        Drawable backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);
        if (backgroundDrawable != null) {
            tintDrawable(backgroundDrawable, color);
        }
        imageView.setBackground(backgroundDrawable);
    }

    public static boolean hasPendingUploadJson() {
        // The path is built by plain concatenation, so usbSyncFolderPath must end with a separator
        // for this to name a file inside that folder.
        final String JSON_FILE_PATH = AppUtils.usbSyncFolderPath + "uploadJson.txt";
        File file = new File(JSON_FILE_PATH);
        return file.exists();
    }

    public static boolean hasNonNullKey(JSONObject json, String key) {
        // JSONObject.isNull is also true for an absent key; the has check makes the meaning
        // explicit: present and not JSON null.
        return json.has(key) && !json.isNull(key);
    }

    public static Spanned fromHtmlText(String html) {
        // FROM_HTML_MODE_LEGACY on API 24 and later gives the same parsing as the single-argument
        // call used on older releases.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }

    public static boolean isServiceRunning(Class<?> serviceClass) {
        // Needs init to have run and its context to still be alive; from Android 8
        // getRunningServices lists only the caller's own services, so this can only detect this
        // app's services.
        ActivityManager manager = (ActivityManager) appContext.get().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void updateBaseUrl() {
        PreferenceManager prefInstance = PreferenceManager.getInstance();
        // Joins the stored app name onto a fixed portal prefix and saves the result as PREF_URL,
        // so later network code reads the base address from preferences.
        prefInstance.putString("PREF_URL", "https://app.example/portal/" + prefInstance.getString("PREF_APPNAME"));
    }

    public static String formatLocation(Location location) {
        // A present location prints as "(lat, lng)", for example "(12.5, 77.6)"; null gives a
        // fixed placeholder text.
        return location == null ? "Unknown location" :
                "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
    }

    public static String getLocationUpdatedText(Context context) {
        // Fills the location_updated string with the current date and time in the device's default
        // format and locale.
        return context.getString(
                R.string.location_updated,
                DateFormat.getDateTimeInstance().format(new Date())
        );
    }

    public double getSalesValue() {
        return salesValue;
    }

    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }

    public Matrix createRotationMatrix(int rotationDegrees) {
        Matrix matrix = new Matrix();
        // Both branches have the same effect as postRotate(rotationDegrees); callers add postScale
        // afterwards, so the rotation is applied first and the scale second.
        if (rotationDegrees != 0) {
            matrix.postRotate(rotationDegrees);
        } else {
            matrix.postRotate(0);
        }
        return matrix;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<CustomerImage> getSalesmanList() {
        return salesmanList;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public RetailerListResponse getUserSettings() {
        return userSettings;
    }

    public File createImageFile(int profileImageCapture) {
        // Builds the path only; no file is created here, and the camera app writes to it later.
        File mediaStorageDir = new File(SFAApplication.getFilesDirPath(), "");
        File subFolder = new File(mediaStorageDir, "Image");

        if (!subFolder.exists()) {
            // If the Image folder is missing and cannot be made, null is returned and
            // createImageUri will fail.
            if (!subFolder.mkdirs()) {
                logInfo("", "Oops! Failed create  directory");
                return null;
            }
        }
        // The name has one-second resolution, so two captures within the same second get the same
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        // Only the value 1 yields a file; any other value returns null after the folder has been
        // prepared.
        if (profileImageCapture == 1) {
            File mediaFile = new File(subFolder.getPath() + File.separator + imageFileName);
            logVerbose(LOG_TAG, "create file: " + mediaFile.toString());
            return mediaFile;
        } else
            return null;
    }

    public Uri createImageUri(int profileImageCapture) {
        // Uri.fromFile throws a NullPointerException for a null file, so callers must pass 1 and
        // the folder must be creatable.
        return Uri.fromFile(createImageFile(profileImageCapture));
    }

    public void setDataLoaded(Boolean status) {
        this.dataLoaded = status;
    }

    public void setTargetValue(double targetValue) {
        this.targetValue = targetValue;
    }

    public void setSalesValue(double salesValue) {
        this.salesValue = salesValue;
    }

    public void setSalesmanList(List<CustomerImage> salesmanList) {
        this.salesmanList = salesmanList;
    }

    public List<ProductStockQty> getCustomerList() {
        return customerList;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOutletCount() {
        return outletCount;
    }

    public void setUserSettings(RetailerListResponse userSettings) {
        this.userSettings = userSettings;
    }

    private static boolean hasActiveTransport(boolean existed, ConnectivityManager connMgr) {
        // The active network can be null, in which case getNetworkCapabilities gives null and the
        // fallback value is returned. Only cellular, ethernet or Wi-Fi transport counts, so a
        // network with none of these reports not available.
        Network network = connMgr.getActiveNetwork();
        NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);
        return capabilities != null && (capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI)) ? true : existed;
    }

    private static boolean hasValidNetworkType(boolean existed, ConnectivityManager connMgr) {
        // Only the type of the active network is checked, not whether it is connected; a null
        // NetworkInfo keeps the fallback value.
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            int type = activeNetworkInfo.getType();
            existed = type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI
                    || type == ConnectivityManager.TYPE_ETHERNET;
        }
        return existed;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setCustomerList(List<ProductStockQty> customerList) {
        this.customerList = customerList;
    }

    public void encodeImageFromUri(Context context, Uri imageUri, File file, boolean isFile) {
        // imgPath stays empty for camera files and is filled only for picked images, by reading
        // the media store's DATA column for the URI.
        String imgPath = "";
        if (!isFile) {
            try {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(imageUri,
                        filePathColumn, null, null, null);
                try {
                    // An empty or null cursor leaves imgPath empty, and the decode below then
                    // finds no file and yields no bitmap.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        imgPath = cursor.getString(columnIndex);
                    }
                } finally {
                    // Closed in finally so the cursor is released even when the column lookup
                    // throws.
                    closeCursor(cursor);
                }

            } catch (Exception e) {
                logException(LOG_TAG, "getProfileImagePath: " + e.getMessage(), e);
            }
        }

        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            logVerbose(LOG_TAG, "intent path: " + imageUri.getPath());
            final ExifInterface exif;

            // Camera captures on API 24 and later read the File directly; older releases use the
            // URI's path, which for a file URI is the same location.
            if (isFile) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    exif = new ExifInterface(file.getAbsolutePath());
                } else {
                    bitmap = BitmapFactory.decodeFile(imageUri.getPath(), options);
                    exif = new ExifInterface(imageUri.getPath());
                }
            } else {
                bitmap = BitmapFactory.decodeFile(imgPath, options);
                // A null path from the media store becomes an empty string so the ExifInterface
                // constructor gets a non-null argument.
                exif = new ExifInterface(imgPath == null ? "" : imgPath);
            }

            // The EXIF orientation sets the rotation, and postScale then halves both sides: a 4000
            // by 3000 photo tagged ROTATE_90 becomes 1500 wide by 2000 high.
            Matrix matrix = createRotationMatrix(getRotationDegrees(0, exif));

            matrix.postScale(0.5f, 0.5f);

            // When decoding fails, nothing is encoded and imageBase64 keeps its previous value.
            if (bitmap != null) {
                logVerbose(LOG_TAG, "getProfileImagePath: "
                        + bitmap.getWidth() + " x " + bitmap.getHeight());

                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                ByteArrayOutputStream outStream = new ByteArrayOutputStream();

                ProductDbHelper productDBInstance = ProductDbHelper.getInstance(context);
                // The JPEG quality comes from the ImageCompressionRatio row in the product
                // database and should be 0 to 100; a missing or non-numeric value makes parseInt
                // throw NumberFormatException, which the catch below does not cover.
                int imageCompressRatio = Integer.parseInt(productDBInstance.lookupStringByKey("ImageCompressionRatio"));

                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, imageCompressRatio, outStream);

                byte[] byteArray = outStream.toByteArray();
                logVerbose(LOG_TAG, "XXXX upload rot " + rotatedBitmap.getWidth() + " x " + rotatedBitmap.getHeight());
                logInfo("XXXX upload", "Size: " + byteArray.length / 1024);

                // The result is stored on the shared instance, not necessarily on this one; the
                // two are the same whenever this object came from getInstance.
                SalesHelper.getInstance().setImageBase64("");

                String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

                SalesHelper.getInstance().setImageBase64(encodedImage);

                // Frees the decoded source bitmap; the rotated copy is released only when no
                // references to it remain.
                bitmap.recycle();
            }

            // Runs whether or not a bitmap was produced, so the source file of a camera capture is
            // deleted once encoding has been tried.
            deleteSavedImages(imageUri, file, isFile);
        } catch (NullPointerException | IOException e) {
            logException(LOG_TAG, "getProfileImagePath: " + e.getMessage(), e);

        }
    }


    public void setOutletCount(int outletCount) {
        this.outletCount = outletCount;
    }

    public List<String> extractReasonNames(List<ReasonEntry> reasons) {
        // Keeps the input order and duplicates, one name per entry; an empty list gives an empty
        // list.
        List<String> reasonNames = new ArrayList<>();
        for (ReasonEntry reason : reasons) {
            reasonNames.add(reason.getReasonName());
        }
        return reasonNames;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public String getSelectedFilter() {
        return selectedFilter;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    // Maps the EXIF orientation tag to a rotation in degrees
    public int getRotationDegrees(int rotation, ExifInterface imAttribute) {
        // A null ExifInterface returns the rotation argument unchanged, which is 0 from both
        // encoders. ROTATE_90, 180 and 270 give those degrees; flip and transpose tags, like
        // NORMAL, fall to 0, so mirrored images are not corrected.
        if (imAttribute != null) {
            int orientation = imAttribute.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    rotation = 0;
                    break;
            }
        }
        return rotation;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getPrimaryLabel() {
        return primaryLabel;
    }

    public void setSelectedFilter(String selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public Double sumTargetSales(List<SalesRecord> data) {
        // Boxed sum starting at 0.0, so an empty list gives 0.0.
        Double sum = 0.0;
        for (SalesRecord s : data) {
            sum = sum + s.getTargetSales();
        }
        return sum;
    }

    public void buildRetailerVisits(List<CustomerRecord> retailerList, MasterDataCache cachedRoutes) {
        // The first route flagged as today's beat decides todayRouteCode; later flagged routes are
        // ignored.
        String todayRouteCode = "";
        for (CustomerRecord route : cachedRoutes.getRouteList()) {
            if (route.isTodayBeat()) {
                todayRouteCode = route.getRouteCode();
                break;
            }
        }
        // A fresh list of new records; the input retailers themselves are never modified.
        List<CustomerRecord> retailerWorkedTimes = new ArrayList<>();
        for (int j = 0; j < retailerList.size(); j++) {
            CustomerRecord retailInfo = retailerList.get(j);
            try {
                // Each retailer gets a new record: visit state "P", every activity and upload flag
                // "N", coverage blank and both times set to now. An exception for one retailer
                // drops only that retailer, with no log.
                CustomerRecord retail = new CustomerRecord();
                copyCustomerFields(retail, retailInfo);
                setTodayBeatFlag(retail, retailInfo, todayRouteCode);
                retail.setIsVisit("P");
                retail.setSyncVisit("N");
                retail.setSosVisit("N");
                clearCoverage(retail);
                copyRetailerLocation(retail, retailInfo);
                resetOrderFlags(retail);
                resetReturnFlags(retail);
                resetStockFlags(retail);
                resetCollectionFlags(retail);
                resetSurveyFlags(retail);
                resetBillFlags(retail);
                retail.setCompShelfVisit("N");
                retail.setShelfInfoVisit("N");

                setVisitTimes(retail);

                retailerWorkedTimes.add(retail);
            } catch (Exception ignore) {
            }
        }
        // The same list object is stored under three cache fields, so a change made through one of
        // them shows through the other two.
        cachedRoutes.setRetailerVisitList(retailerWorkedTimes);
        cachedRoutes.setCustomerUploadStatusList(retailerWorkedTimes);
        cachedRoutes.setRetailerCategoryIdList(retailerWorkedTimes);
    }

    public void onDateSelected(Date date) {
    }


    public String getUserCode() {
        // Read on each call from preferences, so the value reflects the latest login.
        String user = PreferenceManager.getInstance().getString("pref_user_code");
        SalesHelper.getInstance().logInfo(LOG_TAG, "callSettingWS: UserCode :" + user);
        return user;
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // With nothing focused, a new unattached View stands in so the call still gets a view to
        // pass; its window token is null.
        if (v == null) {
            v = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void configureSalesFilterMenu(Menu menu, int optionsId, boolean isChecked, Activity activity) {
        String designation = PreferenceManager.getInstance().getString("pref_user_type");
        // The match is exact and case-sensitive, so DSR and ISR users get no filter menu while
        // every other type does; a null user type throws here. optionsId must be an item of
        // menu_sales_filter or findItem returns null.
        if (!(designation.equals("DSR") || designation.equals("ISR"))) {
            activity.getMenuInflater().inflate(R.menu.menu_sales_filter, menu);
            menu.findItem(optionsId).setVisible(isChecked);
        }
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Function to compress and encode image to Base64
     */
    public void encodeImageForUpload(Context context, Uri fileUri, File file, boolean isFile) {

        // Same pipeline as encodeImageFromUri, except that a picked image is read through the
        // content resolver instead of a file path, so no EXIF data is available for it.
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            final ExifInterface exif;

            if (isFile) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    exif = new ExifInterface(file.getAbsolutePath());
                } else {
                    bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                    exif = new ExifInterface(fileUri.getPath());
                }
            } else {
                // The stream is closed by try-with-resources once decoded; exif stays null, so
                // getRotationDegrees returns 0 and picked images are only halved, never rotated.
                try (InputStream inputStream = context.getContentResolver().openInputStream(fileUri)) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
                exif = null;
            }

            Matrix matrix = createRotationMatrix(getRotationDegrees(0, exif));

            matrix.postScale(0.5f, 0.5f);

            if (bitmap != null) {
                Log.e(LOG_TAG, "getProfileImagePath: "
                        + bitmap.getWidth() + " x " + bitmap.getHeight());

                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                ByteArrayOutputStream outStream = new ByteArrayOutputStream();

                ProductDbHelper productDBInstance = ProductDbHelper.getInstance(context);
                // Same ImageCompressionRatio lookup as the other encoder, with the same need for a
                // numeric value.
                int imageCompressRatio = Integer.parseInt(productDBInstance.lookupStringByKey("ImageCompressionRatio"));

                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, imageCompressRatio, outStream);

                byte[] byteArray = outStream.toByteArray();
                Log.e(LOG_TAG, "XXXX upload rot " + rotatedBitmap.getWidth() + " x " + rotatedBitmap.getHeight());
                Log.d("XXXX upload", "Size: " + byteArray.length / 1024);

                SalesHelper.getInstance().setImageBase64("");

                String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

                SalesHelper.getInstance().setImageBase64(encodedImage);

                bitmap.recycle();
            }

            // For a content URI the URI path rarely names a real file, so in practice only camera
            // files are removed.
            deleteSavedImages(fileUri, file, isFile);
        } catch (NullPointerException | IOException | ArrayIndexOutOfBoundsException e) {
            Log.e(LOG_TAG, "getProfileImagePath: " + e.getMessage(), e);

        }
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void refreshDayStartDate(ProductDbHelper productDBInstance, SharedPreferences prefs, boolean DayStart) {
        // Normally today's date; for a logged-in MDSR user the stored day start date is used
        // instead, so the check follows the day that user started rather than the calendar day.
        String todaysDate = DateUtils.getCurrentDate();
        String prefUserType = PreferenceManager.getInstance().getString("pref_logged_in_user_type");
        if ("MDSR".equalsIgnoreCase(prefUserType)) {
            todaysDate = prefs.getString("PREF_DAYSTARTDATE", "");
        }
        // Runs before PREF_DAYSTARTDATE is rewritten below, so for MDSR it checks the previously
        // stored start date.
        boolean hasSchemeMaster = productDBInstance.hasRowsForKeys(prefs.getString("PREF_DISTRCODE", ""), prefs.getString("PREF_DISTRBRCODE", ""), prefs.getString("PREF_SALESMANCODE", ""), todaysDate);
        // With no row for this distributor, branch, salesman and date, today's data is cleared and
        // a new row is written with the flags Y, N and N, so a second call on the same day finds
        // the row and changes nothing.
        if (!hasSchemeMaster) {
            productDBInstance.clearTodayData();
            productDBInstance.saveSchemeRecord(todaysDate, "Y", "N", "N");
        }
        // Only when DayStart is true are both day start preferences moved to the current date.
        if (DayStart) {
            PreferenceManager prefInstance = PreferenceManager.getInstance();
            prefInstance.putString("PREF_DAYSTARTDATE", DateUtils.getCurrentDate());
            prefInstance.putString("PREF_YEAR_MONTH_DATE", DateUtils.getYearMonthDate());
        }
    }

    public void onStatusChanged(String status) {

    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void onTimeUpdated(long timestamp) {
    }

    public enum ValidationStatus {
        VALID_APPROVED,
        VALID_NOT_APPROVED,
        INVALID
    }

    public void onPositionChanged(int position) {
    }

    public void logDebug(String tag, String message) {
    }

    public void logInfo(String tag, String message) {
    }

    public void logVerbose(String tag, String message) {
    }

    public void logException(String tag, String message, Exception exception) {
    }

    public void logWarning(String tag, String message) {
    }

    public void logErrorWithCause(String tag, Exception exception) {
    }

    public void logError(String tag, String message) {
    }

    public boolean hasCameraFeature(Context context) {
        // FEATURE_CAMERA_ANY exists from API 17, so older releases report no camera instead of
        // querying an unknown feature.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void resetDayStart(Context context, ProductDbHelper productDBInstance, boolean DayStartDates) {
        try {
            SharedPreferences prefs = PreferenceManager.getSharedPreferences(context);
            PreferenceManager prefInstance = PreferenceManager.getInstance();

            // The first delete always runs, with the DayStartDates flag passed through to the
            // database helper.
            productDBInstance.deleteTablesForSalesman(prefs.getString("PREF_DISTRCODE", ""), prefs.getString("PREF_SALESMANCODE", ""), DayStartDates);
            // When DayStartDates is false, the working-time preferences are reset, the delete runs
            // again with false and every table is cleared, which wipes more than the first call
            // alone.
            if (!DayStartDates) {
                prefInstance.putBoolean("start_working_time", false);
                prefInstance.putString("FIRST_OUTLET_START_time", "");
                productDBInstance.deleteTablesForSalesman(prefs.getString("PREF_DISTRCODE", ""), prefs.getString("PREF_SALESMANCODE", ""), false);
                productDBInstance.clearAllTables();
            }
        } catch (Exception ex) {
            // Any failure, including a missing preference, is only logged, so the caller cannot
            // tell whether the tables were cleared.
            logException("AsyncDayStart: ", "DeleteTables Issue: " + ex.getMessage(), ex);
        }
    }

    public void setPrimaryLabel(String label) {
        primaryLabel = label;
    }

    public boolean checkRecordAudioPermission(BaseActivity activity) {
        // When the permission is missing this asks for it with request code 1 and returns false at
        // once; the answer arrives later in the activity's permission result callback, where the
        // caller has to retry.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO},
                    1);
            return false;
        }
        return true;
    }

    public void checkDateChangeError(Context context) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        ProductDbHelper dbHelper = ProductDbHelper.getInstance(context);

        // Reads the same three codes the day start logic uses; the check is only meaningful after
        // login has stored them.
        String distrCode = prefs.getString("PREF_DISTRCODE");
        String distrBrCode = prefs.getString("PREF_DISTRBRCODE");
        String salesmanCode = prefs.getString("PREF_SALESMANCODE");
        String currDate = DateUtils.getCurrentDate();

        int countNotSynced = dbHelper.getUnsyncedCount();
        boolean isSalesmanValid = dbHelper.isDistrSalesmanValid(distrCode, salesmanCode);
        boolean isDateValid = dbHelper.isDateValid(distrCode, distrBrCode, salesmanCode, currDate);

        // All four conditions must hold: unsynced records exist, today's date has no valid row,
        // the salesman is valid and the popup flag is not set. This method never sets
        // sync_popup_shown itself, so the message can appear again on every call.
        if (countNotSynced > 0 && !isDateValid && isSalesmanValid && !prefs.getBoolean("sync_popup_shown")) {
            MessageUtils.showMessage(context,
                    "Date Change Error", "Please set current date in your mobile, do login and sync");
        }
    }

    public void setSecondaryLabel(String secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public boolean hasUnansweredMandatory(List<ActivityItem> questionMaster, List<StoredSurveyAnswer> surveyAnswerList) {
        // A question counts as mandatory when its flag equals "Y" ignoring case, for example "y".
        for (int i = 0; i < questionMaster.size(); i++) {
            if (questionMaster.get(i).getIsQuestionMandatory().equalsIgnoreCase("Y")) {
                // With no answers at all, the first mandatory question is enough to return true.
                if (surveyAnswerList.isEmpty()) {
                    return true;
                }
                for (int j = 0; j < surveyAnswerList.size(); j++) {
                    if (questionMaster.get(i).getId().equalsIgnoreCase(surveyAnswerList.get(j).getQuestionCode())) {
                        // An answer whose code matches the question id, ignoring case, but whose
                        // text is empty makes the result true; for Q1 answered with "" the result
                        // is true.
                        if (surveyAnswerList.get(j).getSurveyAnswer().isEmpty()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public Double sumCurrentSales(List<SalesRecord> data) {
        // Boxed sum of current sales values; an empty list gives 0.0.
        Double sum = 0.0;
        for (SalesRecord s : data) {
            sum += s.getCurrentSalesValue();
        }
        return sum;
    }

    public String[] getFilterLabels() {
        return FILTER_LABELS;
    }

    public String getAuthCode() {
        String authCode = PreferenceManager.getInstance().getString("pref_auth_code");
        SalesHelper.getInstance().logInfo(LOG_TAG, "callSettingWS: AuthCode :" + authCode);
        return authCode;
    }

    public int getTabCount() {
        return tabCount;
    }

    public boolean saveNewAppInfo(Context context, String newAppDownloadURL, String newAppVersion) {
        // If either value is empty, nothing is written and false is returned; a null argument
        // throws instead.
        if (newAppVersion.isEmpty() || newAppDownloadURL.isEmpty()) {
            return false;
        } else {
            final SharedPreferences.Editor editor = PreferenceManager.getEditor(context);
            editor.putString("PREF_NEWAPPDOWNLOADURL", newAppDownloadURL);
            editor.putString("PREF_NEWAPPVERSION", newAppVersion);
            // commit writes synchronously, so both keys are saved before true is returned.
            editor.commit();
            return true;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Entered only when both keys are present and non-null; otherwise false is returned.
     */
    public boolean saveNewAppInfoFromJson(Context context, JSONObject json) throws JSONException {
        // getString turns non-string JSON values into text, so a numeric newAppVersion such as 12
        // is stored as "12".
        if (json != null && (hasNonNullKey(json, "newAppDownloadURL")
                && hasNonNullKey(json, "newAppVersion"))) {
            final SharedPreferences.Editor editor = PreferenceManager.getEditor(context);
            editor.putString("PREF_NEWAPPDOWNLOADURL", json.getString("newAppDownloadURL"));
            editor.putString("PREF_NEWAPPVERSION", json.getString("newAppVersion"));
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    public Bitmap makeCircularBitmap(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();
        // The circle's radius is half the shorter side, so a non-square image is cropped to its
        // centred circle.
        int radius = Math.min(height / 2, width / 2);

        // Create new bitmap with padding (for white border)
        int padding = 4;
        // Four pixels of padding on each side: a 100 by 80 bitmap gives a 108 by 88 output with a
        // radius of 40 around (54, 44).
        int newWidth = width + (padding * 2);
        int newHeight = height + (padding * 2);

        Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(output);

        // Clear canvas with transparent background
        canvas.drawARGB(0, 0, 0, 0);

        // Draw the filled circle used as the clipping mask
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2f + padding, height / 2f + padding, radius, paint);

        // Draw the original bitmap clipped to the circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps bitmap pixels only where the circle was drawn, so the corners stay
        // transparent.
        canvas.drawBitmap(original, padding, padding, paint);

        // Draw white border ring (non-filled circle)
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(android.graphics.Color.WHITE);
        // The 3px stroke is centred on the circle's edge, so half of the ring lies in the padding
        // outside the photo.
        paint.setStrokeWidth(3f);
        canvas.drawCircle(width / 2f + padding, height / 2f + padding, radius, paint);

        return output;
    }

    public boolean isScreenChecked(ProductDbHelper dbInstance, int moduleNo, int screenNo) {

        boolean screenIsChecked = false;

        SQLiteDatabase dbObj;
        dbObj = dbInstance.getDatabase();

        // Only the first row, by menuSequence, is used when several rows share the module and
        // screen numbers.
        String countQuery = "SELECT * from c_ScreenConfiguration " +
                "WHERE moduleNo =? " +
                "AND screenNo =? ORDER BY menuSequence ASC";

        Cursor cursor = dbObj.rawQuery(countQuery, new String[]{String.valueOf(moduleNo), String.valueOf(screenNo)});

        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {

                // Boolean.parseBoolean is true only for "true" in any case, so stored values such
                // as "1" or "Y" read as false.
                screenIsChecked = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("checked")));

            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // The helper's database is closed before returning, so a caller still using the same
        // database object must reopen it.
        dbInstance.closeDatabase();

        return screenIsChecked;
    }

    public List<SalesRecord> mapToList(Map<?, ?> map) {
        List<SalesRecord> responseDataList = new ArrayList<>();
        // Each entry is removed right after it is copied, so the map passed in is empty
        // afterwards.
        Iterator<?> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<?, ?> pair = (Map.Entry<?, ?>) it.next();
            // Every value must be a SalesRecord or the cast throws ClassCastException; for a
            // HashMap the order of the list follows hash order, not key order.
            responseDataList.add((SalesRecord) pair.getValue());
            it.remove();
        }
        return responseDataList;
    }

    public Boolean isDataLoaded() {
        return dataLoaded;
    }

    public List<SalesRecord> aggregateSalesTrends(DownloadData responseData) {
        // Keyed by report day, so every record of one day is folded into a single entry.
        HashMap<Integer, SalesRecord> dataHashMap = new HashMap<>();
        for (SalesRecord data : responseData.getSalesMonthTrendsCurrentUser()) {
            // For an existing day the current and previous values and quantities are added: day 5
            // with values 100 and 50 and quantities 2 and 1 becomes 150 and 3.
            if (dataHashMap.containsKey(data.getReportDay())) {
                SalesRecord s = dataHashMap.get(data.getReportDay());
                s.setReportDay(data.getReportDay());
                s.setCurrentSalesValue(s.getCurrentSalesValue() + data.getCurrentSalesValue());
                s.setPreviousSalesValue(s.getPreviousSalesValue() + data.getPreviousSalesValue());
                s.setCurrentSalesQty(s.getCurrentSalesQty() + data.getCurrentSalesQty());
                s.setPreviousSalesQty(s.getPreviousSalesQty() + data.getPreviousSalesQty());
                dataHashMap.put(data.getReportDay(), s);

            } else {
                SalesRecord s = new SalesRecord();
                s.setReportDay(data.getReportDay());
                s.setCurrentSalesValue(data.getCurrentSalesValue());
                s.setPreviousSalesValue(data.getPreviousSalesValue());
                s.setCurrentSalesQty(data.getCurrentSalesQty());
                s.setPreviousSalesQty(data.getPreviousSalesQty());
                // Target volume and target sales come from the first record seen for a day; later
                // records for that day do not change them.
                s.setTargetVol(data.getTargetVol());
                s.setTargetSales(data.getTargetSales());
                dataHashMap.put(data.getReportDay(), s);
            }

        }

        // mapToList empties the local map, and the result follows HashMap order rather than day
        // order.
        return mapToList(dataHashMap);
    }

    public double getTargetValue() {
        return targetValue;
    }

    public void showSalesmanDetailDialog(Activity context, RouteVisitSummary summary) {
        // A dialog that is still showing blocks a second one, so repeated taps open only one.
        if (salesmanDialog != null && salesmanDialog.isShowing()) {
            return;
        } else {
            // The database helper and the first dot colour use the context stored by init, while
            // the dialog itself uses the Activity passed in.
            Context appContext = SalesHelper.appContext.get();

            ProductDbHelper productDBInstance = ProductDbHelper.getInstance(appContext);
            salesmanDialog = new Dialog(context, R.style.ThemeDialogCustom);
            // The identity check lets only the dialog stored in the field clear the shared fields,
            // so the dismissal of an older dialog cannot null out a newer one.
            salesmanDialog.setOnDismissListener(dialog -> {
                if (dialog == salesmanDialog) {
                    salesmanDialog = null;
                    dotViews = null;
                }
            });
            salesmanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            salesmanDialog.setCanceledOnTouchOutside(true);
            salesmanDialog.setCancelable(true);
            salesmanDialog.setContentView(R.layout.salesman_detail_dialog);
            ImageView cancelImage = salesmanDialog.findViewById(R.id.close_img);
            ViewPager vpMdsrDetails = salesmanDialog.findViewById(R.id.vpSalesDetails);
            LinearLayout pageIndicator = salesmanDialog.findViewById(R.id.layoutPageIndicator);
            TextView salesmanName = salesmanDialog.findViewById(R.id.salesman_name_title_txt);
            TextView tvOrderValueText = salesmanDialog.findViewById(R.id.tvOrderValue);
            TextView tvInvoiceValueText = salesmanDialog.findViewById(R.id.tvInvoiceValue);
            TextView tvStatusText = salesmanDialog.findViewById(R.id.tvSalesmanStatus);
            ImageView active_indicator_img = salesmanDialog.findViewById(R.id.active_indicator_img);
            View llOrderPanel = salesmanDialog.findViewById(R.id.layoutOrders);
            View llInvoicePanel = salesmanDialog.findViewById(R.id.layoutInvoices);

            try {
                List<RouteVisitSummary> routeVisitSummaries = productDBInstance.loadVisitSummaries(summary.getDistrCode(), summary.getSalesmanCode());
                SalesmanDetailPagerAdapter adapter = new SalesmanDetailPagerAdapter(context, routeVisitSummaries);
                vpMdsrDetails.setAdapter(adapter);

                // Dots appear only for more than one summary, and the first is highlighted to
                // match the pager's starting page.
                if (routeVisitSummaries.size() > 1) {
                    pageIndicator.setVisibility(View.VISIBLE);
                    createBottomDots(context, pageIndicator, routeVisitSummaries.size());
                    // setting color to active page
                    dotViews[0].setTextColor(ContextCompat.getColor(appContext, R.color.ob_mustsell));
                    dotViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                } else {
                    pageIndicator.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                logException(LOG_TAG, "showSchemeDetail: e" + e.getMessage(), e);
            }

            // Flag 3 shows both the order and invoice panels, flag 2 only invoices, and any other
            // value only orders.
            if (summary.getFlag() == 3) {
                llOrderPanel.setVisibility(View.VISIBLE);
                llInvoicePanel.setVisibility(View.VISIBLE);
            } else if (summary.getFlag() == 2) {
                llInvoicePanel.setVisibility(View.VISIBLE);
            } else {
                llOrderPanel.setVisibility(View.VISIBLE);
            }

            String sumTwoDecimal = com.lantalio.productsfa.util.AppUtils.getInstance().formatTwoDecimals(summary.getOrderValue());
            String tvOrderValue = com.lantalio.productsfa.util.AppUtils.getInstance().formatLitres(sumTwoDecimal);

            String sumTwoDecimalInv = com.lantalio.productsfa.util.AppUtils.getInstance().formatTwoDecimals(summary.getInvoiceValue());
            String tvInvoiceValue = com.lantalio.productsfa.util.AppUtils.getInstance().formatLitres(sumTwoDecimalInv);

            // The text is count then value, for example "4 / " followed by the formatted order
            // value.
            tvOrderValueText.setText(String.valueOf(summary.getNoOfOrderTaken() + " / " + tvOrderValue));
            tvInvoiceValueText.setText(String.valueOf(summary.getNoOfInvoiceTaken() + " / " + tvInvoiceValue));

            // Both dates are reduced to dd/MM/yyyy text so only the day matters; a sync late
            // yesterday counts as not today.
            String Date = DateUtils.formatDate(summary.getSyncDt(), "dd/MM/yyyy");
            String currentDate = DateUtils.formatDate(System.currentTimeMillis(), "dd/MM/yyyy");

            // Synced today with any covered outlet, order value or invoice value gives Active and
            // a blinking indicator; synced today with no outlets and no values gives Login;
            // anything else gives Inactive.
            if (Date.equals(currentDate) && (summary.getCoveredOutlets() > 0 || summary.getOrderValue() > 0 || summary.getInvoiceValue() > 0)) {
                tvStatusText.setText("Active");
                active_indicator_img.startAnimation(com.lantalio.productsfa.util.AppUtils.getInstance().getBlinkAnimation());
                setCircleBackground(context, ContextCompat.getColor(context, R.color.color12), active_indicator_img);
            } else if (Date.equals(currentDate) && summary.getCoveredOutlets() == 0) {
                tvStatusText.setText("Login");
                setCircleBackground(context, ContextCompat.getColor(context, R.color.color_light_yellow), active_indicator_img);
            } else {
                tvStatusText.setText("Inactive");
                setCircleBackground(context, ContextCompat.getColor(context, R.color.tertiary), active_indicator_img);
            }

            salesmanName.setText(summary.getSalesmanName());

            vpMdsrDetails.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled fires throughout a drag with the left-hand page's index, so
                    // the highlight follows the pager during the swipe, not only once a page
                    // settles.
                    highlightDot(context, position);
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int position) {
                }
            });

            // Clicking the close icon dismisses the dialog, which in turn runs the dismiss
            // listener set above.
            cancelImage.setOnClickListener(this::dismissDialog);
            salesmanDialog.show();
        }
    }

    public void updateScreenCount(String toString) {
        try {

            // Requires init; a collected context is passed on to the database helper as null, and
            // any resulting exception is logged below.
            Context appContext = SalesHelper.appContext.get();

            PreferenceManager.getInstance();

            ProductDbHelper productDBInstance = ProductDbHelper.getInstance(appContext);
            // The count read for the given key is written back through updateScreenCountValue with
            // the same key.
            int screenCount = productDBInstance.getScreenCount(toString);
            productDBInstance.updateScreenCountValue(toString, screenCount);


        } catch (Exception e) {

            logException(LOG_TAG, "setAutoScreenCount: " + e.getMessage(), e);
        }
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    /** Request code of a hierarchy lookup by level (the level code and the user's code). */
    public static final Integer HIERARCHY_BY_LEVEL = REQUEST_CODE_PRIMARY;
    /** Request code of a hierarchy lookup by parent (the entries under a sales force code). */
    public static final Integer HIERARCHY_BY_PARENT = REQUEST_CODE_SECONDARY;
    /** Request code of the entries under the sales force code picked in a filter. */
    public static final Integer HIERARCHY_FILTER = REQUEST_CODE_SECONDARY;
    /** Request code of the entries under the user's mapped sales force code. */
    public static final Integer LEVEL_TYPE = REQUEST_CODE_SECONDARY;
    /** Request code of the entries under a picked sales force code. */
    public static final Integer SALES_FORCE_LEVEL = REQUEST_CODE_SECONDARY;
    /** Request code of the salesmen under a picked sales force code. */
    public static final Integer SEC_CODE = REQUEST_CODE_SECONDARY;

    private int selectedCategoryPosition;
    private int selectedBrandIndex;
    private int selectedCategoryIndex;
    private int selectedFilterIndex;
    private int selectedSortIndex;
    private String currentScreen = "";
    private Boolean newRetailerOrder = Boolean.FALSE;
    private String orderStartDate = "";
    private double outletDistance;
    private String selectedOutletCode = "";
    private String selectedRetailer = "";
    private String selectedRoute = "";
    private String startTime = "";
    private long startTimeMillis;
    private String tempValue = "";

    public static SalesHelper getOurInstance() {
        // Same instance as getInstance, so it is null until init has run.
        return getInstance();
    }

    public static Spanned fromHtml(String html) {
        return fromHtmlText(html);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static <T> T getIntentExtra(Intent intent, String key, Class<T> clazz) {
        return getParcelableExtraCompat(intent, key, clazz);
    }

    public static <T> T readIntentExtra(Intent intent, String key, Class<T> clazz) {
        return getParcelableExtraCompat(intent, key, clazz);
    }

    public static <T> T getParcelableExtra(Intent intent, String key, Class<T> clazz) {
        return getParcelableExtraCompat(intent, key, clazz);
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayList(Bundle bundle, String key, Class<T> clazz) {
        return getParcelableArrayListCompat(bundle, key, clazz);
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableList(Bundle bundle, String key, Class<T> clazz) {
        return getParcelableArrayListCompat(bundle, key, clazz);
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableListCompat(Bundle bundle, String key, Class<T> clazz) {
        return getParcelableArrayListCompat(bundle, key, clazz);
    }

    public static Serializable getSerializable(Bundle bundle, String key) {
        return getSerializableCompat(bundle, key);
    }

    public List<SalesRecord> buildDaySalesList(DownloadData responseData) {
        // Both this and toSalesRecords run the same day aggregation, with the same hash order
        // output.
        return aggregateSalesTrends(responseData);
    }

    public List<SalesRecord> toSalesRecords(DownloadData responseData) {
        return aggregateSalesTrends(responseData);
    }

    public List<SalesRecord> mapValuesToList(Map<?, ?> map) {
        // Like mapToList, this empties the map it is given.
        return mapToList(map);
    }

    public Double getAchievedTotal(List<SalesRecord> data) {
        // Achieved total sums the current sales values, while getTargetTotal sums the target sales
        // of the same records.
        return sumCurrentSales(data);
    }

    public Double getTargetTotal(List<SalesRecord> data) {
        return sumTargetSales(data);
    }

    public boolean canStartVoiceSearch(BaseActivity activity) {
        return checkRecordAudioPermission(activity);
    }

    public boolean isCameraAvailable(Context context) {
        return hasCameraFeature(context);
    }

    /** Returns the last captured image, encoded for upload. */
    public String getCapturedImage() {
        // Returns the Base64 text itself, not a file path; an empty string means nothing is held.
        return getImageBase64();
    }

    /** Returns the last captured image, encoded for upload. */
    public String getCapturedImagePath() {
        // Despite being named as a path, this returns the same Base64 text as getCapturedImage.
        return getImageBase64();
    }

    /** Marks the last captured image as taken by the screen; same as {@link #processCapturedImage}. */
    public void saveImagePath(String image) {
        // Passing back the value from getCapturedImage clears it; any other string leaves it in
        // place.
        processCapturedImage(image);
    }

    /** Encodes the picked or captured image into the last captured image. */
    public void processImage(Context context, Uri imageUri, File file, boolean isFile) {
        // Uses the media store path lookup and EXIF rotation of encodeImageFromUri, not the
        // stream-based encodeImageForUpload.
        encodeImageFromUri(context, imageUri, file, isFile);
    }

    public String getCurrentDateTime() {
        return DateUtils.getCurrentDateTime();
    }

    public double getCurrentLatitude() {
        // Reads the shared latitude field, which setRetailerLatitude and both setLatitude
        // overloads also write.
        return getLatitude();
    }

    public double getCurrentLongitude() {
        return getLongitude();
    }

    public void setRetailerLatitude(double latitude) {
        // Writes the same field as setLatitude, so the retailer and the current coordinates are
        // one value here.
        setLatitude(latitude);
    }

    public void setRetailerLongitude(double longitude) {
        setLongitude(longitude);
    }

    public RetailerListResponse getLastResponse() {
        // This, getOtpResponse and getUserSettings all return the one stored response object.
        return getUserSettings();
    }

    public RetailerListResponse getOtpResponse() {
        return getUserSettings();
    }

    public List<CustomerImage> getRetailerImageList() {
        // The image list, the salesman list and the customer images are one field, so setting one
        // replaces the others.
        return getSalesmanList();
    }

    public void setRetailerImageList(List<CustomerImage> images) {
        setSalesmanList(images);
    }

    public void setCustomerImages(List<CustomerImage> images) {
        setSalesmanList(images);
    }

    public List<ProductStockQty> getSelectedProducts() {
        return getCustomerList();
    }

    public boolean isOutletPopupPending() {
        // Reads the dialogShowing flag, which is independent of whether the salesman dialog is
        // actually on screen.
        return isDialogShowing();
    }

    public void setOutletPopupPending(boolean pending) {
        setDialogShowing(pending);
    }

    public void log(String tag, String message) {
        logDebug(tag, message);
    }

    public void logMessage(String tag, String message) {
        logInfo(tag, message);
    }

    public void logScreen(String tag, String message) {
        logInfo(tag, message);
    }

    /** Runs the checks due when the app comes back from the background. */
    public void onAppForeground(Activity activity) {
        // Only the date change check runs here, with the same four conditions and without setting
        // the popup flag.
        checkDateChangeError(activity);
    }

    public void onPageSelected(int position) {
        onPositionChanged(position);
    }

    public void putString(String key, String value) {
        // Writes through the shared preference manager, the same store read by getUserCode and
        // getAuthCode.
        PreferenceManager.getInstance().putString(key, value);
    }

    public void setMenuItemVisibility(Menu menu, int optionsId, boolean isChecked, Activity activity) {
        // Both menu wrappers apply the same DSR and ISR exclusion as configureSalesFilterMenu.
        configureSalesFilterMenu(menu, optionsId, isChecked, activity);
    }

    public void setMenuItemVisible(Menu menu, int optionsId, boolean isChecked, Activity activity) {
        configureSalesFilterMenu(menu, optionsId, isChecked, activity);
    }

    public int getSelectedCategoryPosition() {
        return selectedCategoryPosition;
    }

    public void setSelectedCategoryPosition(int position) {
        this.selectedCategoryPosition = position;
    }

    public void setSelectedBrandIndex(int index) {
        this.selectedBrandIndex = index;
    }

    public void setSelectedCategoryIndex(int index) {
        this.selectedCategoryIndex = index;
    }

    public void setSelectedFilterIndex(int index) {
        this.selectedFilterIndex = index;
    }

    public void setSelectedSortIndex(int index) {
        this.selectedSortIndex = index;
    }

    public void setCurrentScreen(String screen) {
        this.currentScreen = screen;
    }

    public void setNewRetailerOrder(Boolean newRetailerOrder) {
        this.newRetailerOrder = newRetailerOrder;
    }

    public void setOrderStartDate(String orderStartDate) {
        this.orderStartDate = orderStartDate;
    }

    public void setOutletDistance(double distance) {
        this.outletDistance = distance;
    }

    public void setSelectedOutletCode(String outletCode) {
        this.selectedOutletCode = outletCode;
    }

    public void setSelectedRetailer(String retailer) {
        this.selectedRetailer = retailer;
    }

    public void setSelectedRoute(String route) {
        this.selectedRoute = route;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTime(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setTempValue(String value) {
        this.tempValue = value;
    }

    public String getUserCodeFromSession() {
        return getUserCode();
    }

    /** Sets the latitude from its text form; null clears it to 0. */
    public void setLatitude(String latitude) {
        // Non-null text goes through Double.parseDouble, so "12.97" stores 12.97 while "" or "abc"
        // throws NumberFormatException to the caller.
        setLatitude(latitude == null ? 0 : Double.parseDouble(latitude));
    }

    /** Sets the longitude from its text form; null clears it to 0. */
    public void setLongitude(String longitude) {
        // Same parsing rule as the latitude overload: "77.59" stores 77.59, and empty or
        // non-numeric text throws.
        setLongitude(longitude == null ? 0 : Double.parseDouble(longitude));
    }

    public void logError(String tag, String message, Throwable throwable) {
        // The throwable is dropped; only the tag and message reach logError.
        logError(tag, message);
    }

    public void logException(String tag, String message) {
        logError(tag, message);
    }

    public void logException(String tag, String message, Throwable throwable) {
    }

    /**
     * Hands the captured image over to the screen that took it: the stored capture is cleared,
     * so the next capture starts empty, as long as it is still image.
     */
    public void processCapturedImage(String image) {
        // The whole Base64 text must match the stored value; null or any other string leaves the
        // stored image in place, so a stale caller cannot clear a newer capture.
        if (image != null && image.equals(getImageBase64())) {
            setImageBase64("");
        }
    }
}
