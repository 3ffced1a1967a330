package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.barcodescannerkotlin.BarCodeScannerKtActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the asset management screen: holds the asset tracker being recorded, its photos,
 * the scan type in progress and whether the asset was found by scanning.
 */
public class AssetItem extends BaseObservable {

    /**
     * Scan type for a barcode; any other value is a QR code.
     */
    public static final int BARCODE = 1;
    public static final int QR_CODE = 2;
    private static final int BR_SELECTED = 137;

    private final Context context;
    private final View container;
    private final ActivityResultLauncher<Intent> scanLauncher;
    private final BaseActivity activity;
    private final List<AssetTrackerImage> imageList = new ArrayList<>();
    private final ImageListAdapter imageAdapter;
    private AssetTracker assetRecord;
    private List<AssetTracker> localRecords = new ArrayList<>();
    private int maxImageCount;
    private boolean assetFormEnabled;
    private boolean selected;
    private int barcodeType = BARCODE;

    /**
     * Creates the presenter for one asset visit. Scans are started through {@code scanLauncher},
     * messages are shown on {@code container}.
     */
    public AssetItem(Context context, View container, ActivityResultLauncher<Intent> scanLauncher,
                     BaseActivity activity) {
        this.context = context;
        this.container = container;
        this.scanLauncher = scanLauncher;
        this.activity = activity;
        this.imageAdapter = new ImageListAdapter(imageList, "create");
        this.imageAdapter.setClickListener(this::removeImage);
    }

    /**
     * Sets the tracker that this visit fills in; it shares the photo list.
     */
    public void setTracker(AssetTracker tracker) {
        this.assetRecord = tracker;
        tracker.setAssetTrackerImage(imageList);
        notifyChange();
    }

    /**
     * Returns the tracker being recorded.
     */
    public AssetTracker getAssetRecord() {
        return assetRecord;
    }

    /**
     * Returns the photos taken so far.
     */
    public List<AssetTrackerImage> getImageList() {
        return imageList;
    }

    /**
     * Returns the adapter that shows the photos.
     */
    public ImageListAdapter getImageAdapter() {
        return imageAdapter;
    }

    /**
     * Sets how many photos may be taken.
     */
    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    /**
     * Returns how many photos may be taken.
     */
    public int getMaxImageCount() {
        return maxImageCount;
    }

    /**
     * Turns the user-defined asset form step on or off.
     */
    public void setAssetFormEnabled(boolean assetFormEnabled) {
        this.assetFormEnabled = assetFormEnabled;
    }

    /**
     * Returns true when the asset form follows this screen.
     */
    public boolean hasNextStep() {
        return assetFormEnabled;
    }

    /**
     * Sets the trackers already stored on the device for this outlet.
     */
    public void setLocalRecords(List<AssetTracker> localRecords) {
        this.localRecords = localRecords == null ? new ArrayList<>() : localRecords;
    }

    /**
     * Returns the trackers already stored on the device for this outlet.
     */
    public List<AssetTracker> getLocalRecords() {
        return localRecords;
    }

    /**
     * Returns the distributor the visit is recorded for.
     */
    public String getDistributorCode() {
        return PreferenceManager.getInstance().getString("PREF_DISTRCODE");
    }

    /**
     * Returns the type of the scan in progress: {@link #BARCODE} or {@link #QR_CODE}.
     */
    public int getBarcodeType() {
        return barcodeType;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    /**
     * Shows the scanned asset details ({@code true}) or the scan options ({@code false}).
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR_SELECTED);
    }

    /**
     * Opens the scanner for a barcode or a QR code; the result comes back to the screen's
     * launcher.
     */
    public void startScan(int type) {
        this.barcodeType = type;
        Intent intent = new Intent(context, BarCodeScannerKtActivity.class);
        intent.putExtra("barcode", type == BARCODE);
        scanLauncher.launch(intent);
    }

    private void removeImage(int position) {
        if (position >= 0 && position < imageList.size()) {
            imageList.remove(position);
            imageAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Shows a message on the screen.
     */
    public void showMessage(String message) {
        MessageUtils.showMessage(activity, container, message, Snackbar.LENGTH_LONG);
    }
}
