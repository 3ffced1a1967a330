/*
 * Holds one asset visit: the asset, outlet, salesman, scanned codes, location, times, photos and
 * form answers. Gson reads and writes each field under its annotated name. The setters only store
 * values and send no change notices, so AssetItem.setTracker calls notifyChange itself.
 * AssetItem.setTracker replaces the photo list with the presenter's own list. AssetHandlers.onSave
 * stamps the date and the end time with the same instant in milliseconds.
 */
package unnamed;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One asset tracker as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class AssetTracker extends BaseObservable {

    /**
     * AssetHandlers.onSave refuses to save while this is null or empty and shows "Select an asset"
     * instead.
     */
    @SerializedName("assetCode")
    private String assetCode;

    @SerializedName("assetTrackerRefNo")
    private String assetTrackerRefNo;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("positionCode")
    private String positionCode;

    /**
     * Epoch milliseconds. It stays null until onSave sets it, and the asset summary query divides
     * it by 1000 before turning it into a date.
     */
    @SerializedName("assetTrackerDate")
    private Long assetTrackerDate;

    /**
     * Primitive, so it reads as 0 rather than null when it is never set. The summary query still
     * falls back to 0 for NULL values stored in the table.
     */
    @SerializedName("issueQty")
    private int issueQty;

    @SerializedName("balIssueQty")
    private int balIssueQty;

    @SerializedName("capturedQRCode")
    private String capturedQRCode;

    @SerializedName("capturedBarCode")
    private String capturedBarCode;

    @SerializedName("validQRCode")
    private String validQRCode;

    @SerializedName("validBarCode")
    private String validBarCode;

    /**
     * Latitude and longitude are kept as text, not numbers.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * Epoch milliseconds. Being a Long, it stays null until it is set.
     */
    @SerializedName("startTime")
    private Long startTime;

    /**
     * onSave sets this to the same millisecond value it gives assetTrackerDate.
     */
    @SerializedName("endTime")
    private Long endTime;

    /**
     * Starts as an empty list for objects built with the constructor. Once AssetItem.setTracker
     * runs, this is the presenter's own list, so photos added or removed there also change here.
     */
    @SerializedName("assetTrackerImage")
    private List<AssetTrackerImage> assetTrackerImage = new ArrayList<>();

    @SerializedName("uploadStatus")
    private String uploadStatus;
    private String cmpCode;

    /**
     * Starts empty for objects built with the constructor.
     */
    @SerializedName("assetFormEntityList")
    private List<AssetFormData> assetFormEntityList = new ArrayList<>();

    /**
     * Creates an empty AssetTracker.
     */
    public AssetTracker() {
    }

    /**
     * Returns assetCode.
     */
    public String getAssetCode() {
        return assetCode;
    }

    /**
     * Sets assetCode.
     */
    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    /**
     * Returns assetTrackerRefNo.
     */
    public String getAssetTrackerRefNo() {
        return assetTrackerRefNo;
    }

    /**
     * Sets assetTrackerRefNo.
     */
    public void setAssetTrackerRefNo(String assetTrackerRefNo) {
        this.assetTrackerRefNo = assetTrackerRefNo;
    }

    /**
     * Returns remarks.
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Sets remarks.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Returns customerCode.
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Sets customerCode.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Sets customerName.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Returns positionCode.
     */
    public String getPositionCode() {
        return positionCode;
    }

    /**
     * Sets positionCode.
     */
    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    /**
     * Returns assetTrackerDate.
     */
    public Long getAssetTrackerDate() {
        return assetTrackerDate;
    }

    /**
     * Sets assetTrackerDate.
     */
    public void setAssetTrackerDate(Long assetTrackerDate) {
        this.assetTrackerDate = assetTrackerDate;
    }

    /**
     * Returns issueQty.
     */
    public int getIssueQty() {
        return issueQty;
    }

    /**
     * Sets issueQty.
     */
    public void setIssueQty(int issueQty) {
        this.issueQty = issueQty;
    }

    /**
     * Returns balIssueQty.
     */
    public int getBalIssueQty() {
        return balIssueQty;
    }

    /**
     * Sets balIssueQty.
     */
    public void setBalIssueQty(int balIssueQty) {
        this.balIssueQty = balIssueQty;
    }

    /**
     * Returns capturedQRCode.
     */
    public String getCapturedQRCode() {
        return capturedQRCode;
    }

    /**
     * Sets capturedQRCode.
     */
    public void setCapturedQRCode(String capturedQRCode) {
        this.capturedQRCode = capturedQRCode;
    }

    /**
     * Returns capturedBarCode.
     */
    public String getCapturedBarCode() {
        return capturedBarCode;
    }

    /**
     * Sets capturedBarCode.
     */
    public void setCapturedBarCode(String capturedBarCode) {
        this.capturedBarCode = capturedBarCode;
    }

    /**
     * Returns validQRCode.
     */
    public String getValidQRCode() {
        return validQRCode;
    }

    /**
     * Sets validQRCode.
     */
    public void setValidQRCode(String validQRCode) {
        this.validQRCode = validQRCode;
    }

    /**
     * Returns validBarCode.
     */
    public String getValidBarCode() {
        return validBarCode;
    }

    /**
     * Sets validBarCode.
     */
    public void setValidBarCode(String validBarCode) {
        this.validBarCode = validBarCode;
    }

    /**
     * Returns latitude.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * Sets latitude.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns longitude.
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * Sets longitude.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns startTime.
     */
    public Long getStartTime() {
        return startTime;
    }

    /**
     * Sets startTime.
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns endTime.
     */
    public Long getEndTime() {
        return endTime;
    }

    /**
     * Sets endTime.
     */
    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns assetTrackerImage.
     */
    public List<AssetTrackerImage> getAssetTrackerImage() {
        return assetTrackerImage;
    }

    /**
     * Sets assetTrackerImage.
     */
    public void setAssetTrackerImage(List<AssetTrackerImage> assetTrackerImage) {
        // Stores the given reference without copying it, so later changes made through the
        // caller's list show up here.
        this.assetTrackerImage = assetTrackerImage;
    }

    /**
     * Returns uploadStatus.
     */
    public String getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Sets assetFormEntityList.
     */
    public void setAssetFormEntityList(List<AssetFormData> assetFormEntityList) {
        // Stores the given reference without copying it.
        this.assetFormEntityList = assetFormEntityList;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String value) {
        this.cmpCode = value;
    }
}
