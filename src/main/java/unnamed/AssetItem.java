package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * AssetItem record read from and written to the server and the local tables.
 */
public class AssetItem {

    @SerializedName("assetRecord")
    private AssetRecord assetRecord;

    @SerializedName("selected")
    private boolean selected;

    @SerializedName("tracker")
    private AssetTracker tracker;

    @SerializedName("maxImageCount")
    private int maxImageCount;

    @SerializedName("assetFormEnabled")
    private boolean assetFormEnabled;

    @SerializedName("distributorCode")
    private String distributorCode;

    @SerializedName("barcodeType")
    private int barcodeType;

    @SerializedName("imageList")
    private List<String> imageList = new ArrayList<>();

    @SerializedName("imageAdapter")
    private String imageAdapter;

    /**
     * Creates an empty AssetItem.
     */
    public AssetItem() {
    }

    /**
     * Returns assetRecord.
     */
    public AssetRecord getAssetRecord() {
        return assetRecord;
    }

    /**
     * Sets assetRecord.
     */
    public void setAssetRecord(AssetRecord assetRecord) {
        this.assetRecord = assetRecord;
    }

    /**
     * Returns selected.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets selected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns tracker.
     */
    public AssetTracker getTracker() {
        return tracker;
    }

    /**
     * Sets tracker.
     */
    public void setTracker(AssetTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Returns maxImageCount.
     */
    public int getMaxImageCount() {
        return maxImageCount;
    }

    /**
     * Sets maxImageCount.
     */
    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    /**
     * Returns assetFormEnabled.
     */
    public boolean getAssetFormEnabled() {
        return assetFormEnabled;
    }

    /**
     * Sets assetFormEnabled.
     */
    public void setAssetFormEnabled(boolean assetFormEnabled) {
        this.assetFormEnabled = assetFormEnabled;
    }

    /**
     * Returns distributorCode.
     */
    public String getDistributorCode() {
        return distributorCode;
    }

    /**
     * Sets distributorCode.
     */
    public void setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
    }

    /**
     * Returns barcodeType.
     */
    public int getBarcodeType() {
        return barcodeType;
    }

    /**
     * Sets barcodeType.
     */
    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    /**
     * Returns imageList.
     */
    public List<String> getImageList() {
        return imageList;
    }

    /**
     * Sets imageList.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * Returns imageAdapter.
     */
    public String getImageAdapter() {
        return imageAdapter;
    }

    /**
     * Sets imageAdapter.
     */
    public void setImageAdapter(String imageAdapter) {
        this.imageAdapter = imageAdapter;
    }
}
