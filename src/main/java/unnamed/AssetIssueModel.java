/*
 * Plain Gson-mapped data holder: each field is read from or written to the JSON key in its
 * SerializedName annotation, and each getter and setter only reads or writes that field, with no
 * validation or defaults.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

public class AssetIssueModel {

    /**
     * Gson uses the annotation string as the JSON key, not the field name, so renaming the Java
     * field keeps the JSON format while editing the string changes it.
     */
    @SerializedName("assetRefNo")
    private String assetRefNo;
    @SerializedName("cmpCode")
    private String cmpCode;
    @SerializedName("assetCode")
    private String assetCode;
    /**
     * This is a boxed Integer, not an int, so a key missing from the JSON leaves it null, and
     * callers that unbox the getter must check for null first.
     */
    @SerializedName("issueQty")
    private Integer issueQty;
    @SerializedName("balIssueQty")
    private Integer balIssueQty;
    @SerializedName("uploadFlag")
    private String uploadFlag;
    /**
     * Only this field carries Expose. That matters only if the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; in that case every other field here would be skipped.
     */
    @Expose
    @SerializedName("modDt")
    private Long modDt;
    /**
     * The JSON key is "barcode" in all lower case, while the field and its accessors use barCode.
     */
    @SerializedName("barcode")
    private String barCode;
    @SerializedName("qrCode")
    private String qrCode;
    @SerializedName("distrCode")
    private String distrCode;

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public String getAssetRefNo() {
        return assetRefNo;
    }

    public void setAssetRefNo(String assetRefNo) {
        this.assetRefNo = assetRefNo;
    }

    public Integer getBalIssueQty() {
        return balIssueQty;
    }

    public void setBalIssueQty(Integer balIssueQty) {
        this.balIssueQty = balIssueQty;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public Integer getIssueQty() {
        return issueQty;
    }

    public void setIssueQty(Integer issueQty) {
        this.issueQty = issueQty;
    }

    public Long getModDt() {
        return modDt;
    }

    public void setModDt(Long modDt) {
        this.modDt = modDt;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }


}
