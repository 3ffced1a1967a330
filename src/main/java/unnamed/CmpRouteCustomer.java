/*
 * Data record that Gson can read from and write to JSON. It extends DisplayRecord with nine string
 * fields, each read and replaced only through plain getters and setters. Four fields carry
 * @SerializedName and @Expose. The other five have no annotation, start as empty strings and map
 * to JSON keys equal to their field names.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

import com.lantalio.productsfa.models.DisplayRecord;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CmpRouteCustomer extends DisplayRecord {
    /**
     * These four annotated fields start as null, unlike the fields below, which start as empty
     * strings.
     */
    @SerializedName("retlrType") @Expose
    private String retlrType;
    @SerializedName("cmpCustomerCode") @Expose
    private String cmpCustomerCode;
    @SerializedName("cmpCustomerName") @Expose
    private String cmpCustomerName;
    @SerializedName("cmpRouteCode") @Expose
    private String cmpRouteCode;
    private String shLastLevelCode = "";
    private String shLastLevelName = "";
    private String lobCode = "";
    private String gstDistrStateCode = "";
    private String ssmType = "";


    public String getCmpCustomerCode() {
        return cmpCustomerCode;
    }

    public String getCmpCustomerName() {
        return cmpCustomerName;
    }

    public String getCmpRouteCode() {
        return cmpRouteCode;
    }

    public String getGstDistrStateCode() {
        return gstDistrStateCode;
    }

    public String getLobCode() {
        return lobCode;
    }

    public String getRetlrType() {
        return retlrType;
    }

    public String getShLastLevelCode() {
        return shLastLevelCode;
    }

    public String getShLastLevelName() {
        return shLastLevelName;
    }

    public String getSsmType() {
        return ssmType;
    }

    /**
     * Each setter stores the value as given, including null, with no trimming or checks.
     */
    public void setCmpCustomerCode(String cmpCustomerCode) {
        this.cmpCustomerCode = cmpCustomerCode;
    }

    public void setCmpCustomerName(String cmpCustomerName) {
        this.cmpCustomerName = cmpCustomerName;
    }

    public void setCmpRouteCode(String cmpRouteCode) {
        this.cmpRouteCode = cmpRouteCode;
    }

    public void setGstDistrStateCode(String gstDistrStateCode) {
        this.gstDistrStateCode = gstDistrStateCode;
    }

    public void setLobCode(String lobCode) {
        this.lobCode = lobCode;
    }

    public void setRetlrType(String retlrType) {
        this.retlrType = retlrType;
    }

    public void setShLastLevelCode(String shLastLevelCode) {
        this.shLastLevelCode = shLastLevelCode;
    }

    public void setShLastLevelName(String shLastLevelName) {
        this.shLastLevelName = shLastLevelName;
    }

    public void setSsmType(String ssmType) {
        this.ssmType = ssmType;
    }
}
