/*
 * Holds one customer row as a Gson-mapped bean. Each field carries @Expose and a @SerializedName
 * equal to its own name, so JSON keys match the field names, and a Gson set to require @Expose
 * still includes every field. Getters and setters read and write the fields directly, except
 * modDt, which is stored as a Long but read back as text.
 */
package unnamed;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

public class CustomerRecord {



    /**
     * Every field is a reference type, so a key absent from the JSON leaves its field null.
     */
    @Expose
    @SerializedName("customerCode")
    private  String customerCode;

    @Expose
    @SerializedName("customerName")
    private  String customerName;

    @Expose
    @SerializedName("distrCode")
    private  String distrCode;

    @Expose
    @SerializedName("distrName")
    private  String distrName;

    /**
     * Boxed Long, so an absent modDt key leaves the field null instead of 0.
     */
    @Expose
    @SerializedName("modDt")
    private  Long modDt;

    @Expose
    @SerializedName("editFlag")
    private  String editFlag;

    @Expose
    @SerializedName("uploadFlag")
    private  String uploadFlag;

    @Expose
    @SerializedName("verifiedFlag")
    private  String verifiedFlag;

    @Expose
    @SerializedName("displayMode")
    private  String displayMode;

    @Expose
    @SerializedName("cmpCustomerCode")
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
     * Returns text, not the stored Long: 1700 gives "1700", and a null modDt gives the four-letter
     * string "null" rather than a null reference, so callers can't test for absence with == null.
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
     * Takes a Long while getModDt returns a String, so a value read back must be parsed before it
     * can be passed here again.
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
