/*
 * Plain data holder that Gson turns into and out of the JSON body of an asset issue upload. It
 * holds customer, salesman, distributor and company codes, a reference number, the Long values
 * issueDate and modDt, remarks, an upload flag and a list of AssetIssueModel detail lines. Callers
 * fill it through setters and read it back through getters. No method validates, copies or derives
 * any value.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Upload body for an asset issue. Each field carries a @SerializedName key equal to its name.
 */
public class AssetIssueRequest {

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("assetRefNo")
    private String assetRefNo;

    @Expose
    @SerializedName("issueDate")
    private Long issueDate;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("uploadFlag")
    private String uploadFlag;

    /**
     * Starts as an empty list, so a fresh request serializes an empty array here instead of
     * dropping the key, which Gson does for null fields by default.
     */
    @SerializedName("assetIssueDetailsEntityList")
    private List<AssetIssueModel> assetIssueDetailsEntityList = new ArrayList<>();

    @Expose
    @SerializedName("modDt")
    private Long modDt;

    /**
     * Returns the live list, so anything added through this reference becomes part of the request.
     */
    public List<AssetIssueModel> getAssetIssueDetailsEntityList() {
        return assetIssueDetailsEntityList;
    }

    public String getAssetRefNo() {
        return assetRefNo;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public Long getIssueDate() {
        return issueDate;
    }

    public Long getModDt() {
        return modDt;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    /**
     * Keeps the caller's list reference as is, and a null argument makes the getter return null.
     */
    public void setAssetIssueDetailsEntityList(List<AssetIssueModel> assetIssueDetailsEntityList) {
        this.assetIssueDetailsEntityList = assetIssueDetailsEntityList;
    }

    public void setAssetRefNo(String assetRefNo) {
        this.assetRefNo = assetRefNo;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setIssueDate(Long issueDate) {
        this.issueDate = issueDate;
    }

    public void setModDt(Long modDt) {
        this.modDt = modDt;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
