package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload body for an asset issue. Each field carries a q54 key equal to its name.
 */
public class AssetIssueRequest {

    @q54("customerCode")
    private String customerCode;

    @q54("salesmanCode")
    private String salesmanCode;

    @q54("distrCode")
    private String distrCode;

    @q54("cmpCode")
    private String cmpCode;

    @q54("assetRefNo")
    private String assetRefNo;

    /**
     * issueDate and modDt are boxed and stay null until set. Only these two carry
     * FieldSerialization.
     */
    @FieldSerialization
    @q54("issueDate")
    private Long issueDate;

    @q54("remarks")
    private String remarks;

    @q54("uploadFlag")
    private String uploadFlag;

    /**
     * Starts empty rather than null, so items can be added without a check. The setter can still
     * replace it with null.
     */
    @q54("assetIssueDetailsEntityList")
    private List<AssetIssueModel> assetIssueDetailsEntityList = new ArrayList<>();

    @FieldSerialization
    @q54("modDt")
    private Long modDt;

    /**
     * Returns the live list, so a caller's changes alter this request.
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
