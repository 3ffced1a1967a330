package unnamed;

/**
 * Customer and distributor codes and names with edit, upload and verified flags; every field
 * carries a JsonKey equal to its own name.
 */
public class CustomerRecord {



    @FieldSerialization
    @JsonKey("customerCode")
    private  String customerCode;

    @FieldSerialization
    @JsonKey("customerName")
    private  String customerName;

    @FieldSerialization
    @JsonKey("distrCode")
    private  String distrCode;

    @FieldSerialization
    @JsonKey("distrName")
    private  String distrName;

    @FieldSerialization
    @JsonKey("modDt")
    private  Long modDt;

    @FieldSerialization
    @JsonKey("editFlag")
    private  String editFlag;

    @FieldSerialization
    @JsonKey("uploadFlag")
    private  String uploadFlag;

    @FieldSerialization
    @JsonKey("verifiedFlag")
    private  String verifiedFlag;

    @FieldSerialization
    @JsonKey("displayMode")
    private  String displayMode;

    @FieldSerialization
    @JsonKey("cmpCustomerCode")
    private  String cmpCustomerCode;


    public String getCmpCustomerCode() {
        return cmpCustomerCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getDistrName() {
        return distrName;
    }

    public String getEditFlag() {
        return editFlag;
    }

    /**
     * Unlike the other getters this one converts: a null modDt gives the text "null", and 5 gives
     * "5".
     */
    public String getModDt() {
        return String.valueOf(modDt);
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public String getVerifiedFlag() {
        return verifiedFlag;
    }

    public void setCmpCustomerCode(String cmpCustomerCode) {
        this.cmpCustomerCode = cmpCustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }

    public void setEditFlag(String editFlag) {
        this.editFlag = editFlag;
    }

    /**
     * Takes a Long while getModDt returns a String, so the getter and setter do not round-trip by
     * type.
     */
    public void setModDt(Long modDt) {
        this.modDt = modDt;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setVerifiedFlag(String verifiedFlag) {
        this.verifiedFlag = verifiedFlag;
    }

}
