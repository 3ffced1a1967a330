/*
 * Carries one MDSR mapping between JSON and the app. Gson reads and writes each field under the
 * name in its SerializedName, which matches the field name in every case. Setters store exactly
 * what they are given with no checks. Any field missing from the JSON stays null, or false for the
 * one boolean, mdsr. The same object serves as the view model of MdsrListItemBinding and as a row
 * of MdsrListAdapter.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One mdsr mapping as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class MdsrMapping {

    /**
     * Shown as the value text of an MdsrListItemBinding row.
     */
    @SerializedName("mdsrCode")
    private String mdsrCode;

    /**
     * cmpCode, cmpRouteCode and cmpCustomerCode are separate fields with their own JSON names.
     * Nothing in this class links them to distrCode, routeCode or customerCode.
     */
    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("distrSalesmanCode")
    private String distrSalesmanCode;

    /**
     * Used as the row title in MdsrListItemBinding, where a null name shows as blank.
     */
    @SerializedName("mdsrName")
    private String mdsrName;

    /**
     * Shown in two places: as the second line of an MdsrListAdapter row and as the footer of an
     * MdsrListItemBinding row.
     */
    @SerializedName("distrName")
    private String distrName;

    /**
     * Used as the first line of each MdsrListAdapter row.
     */
    @SerializedName("distrSalesmanName")
    private String distrSalesmanName;

    @SerializedName("shLastLevelCode")
    private String shLastLevelCode;

    @SerializedName("shLastLevelName")
    private String shLastLevelName;

    @SerializedName("lobCode")
    private String lobCode;

    @SerializedName("gstDistrStateCode")
    private String gstDistrStateCode;

    @SerializedName("ssmType")
    private String ssmType;

    /**
     * mdsr is the only primitive field, so JSON without it reads as false rather than null. The
     * class gives it a setter but no getter.
     */
    @SerializedName("mdsr")
    private boolean mdsr;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("routeCode")
    private String routeCode;

    /**
     * retlrType can be written here but not read back through this class. Gson still writes it out
     * under this name.
     */
    @SerializedName("retlrType")
    private String retlrType;

    @SerializedName("cmpRouteCode")
    private String cmpRouteCode;

    @SerializedName("cmpCustomerCode")
    private String cmpCustomerCode;

    /**
     * Creates an empty MdsrMapping.
     */
    public MdsrMapping() {
    }

    /**
     * Returns mdsrCode.
     */
    public String getMdsrCode() {
        return mdsrCode;
    }

    /**
     * Sets mdsrCode.
     */
    public void setMdsrCode(String mdsrCode) {
        // Like every setter here, a null argument is stored as is and simply clears the field.
        this.mdsrCode = mdsrCode;
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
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
     * Returns distrSalesmanCode.
     */
    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    /**
     * Sets distrSalesmanCode.
     */
    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    /**
     * Returns mdsrName.
     */
    public String getMdsrName() {
        return mdsrName;
    }

    /**
     * Sets mdsrName.
     */
    public void setMdsrName(String mdsrName) {
        this.mdsrName = mdsrName;
    }

    /**
     * Returns distrName.
     */
    public String getDistrName() {
        return distrName;
    }

    /**
     * Sets distrName.
     */
    public void setDistrName(String distrName) {
        this.distrName = distrName;
    }

    /**
     * Returns distrSalesmanName.
     */
    public String getDistrSalesmanName() {
        return distrSalesmanName;
    }

    /**
     * Sets distrSalesmanName.
     */
    public void setDistrSalesmanName(String distrSalesmanName) {
        this.distrSalesmanName = distrSalesmanName;
    }

    /**
     * Returns shLastLevelCode.
     */
    public String getShLastLevelCode() {
        return shLastLevelCode;
    }

    /**
     * Sets shLastLevelCode.
     */
    public void setShLastLevelCode(String shLastLevelCode) {
        this.shLastLevelCode = shLastLevelCode;
    }

    /**
     * Returns shLastLevelName.
     */
    public String getShLastLevelName() {
        return shLastLevelName;
    }

    /**
     * Sets shLastLevelName.
     */
    public void setShLastLevelName(String shLastLevelName) {
        this.shLastLevelName = shLastLevelName;
    }

    /**
     * Returns lobCode.
     */
    public String getLobCode() {
        return lobCode;
    }

    /**
     * Sets lobCode.
     */
    public void setLobCode(String lobCode) {
        this.lobCode = lobCode;
    }

    /**
     * Returns gstDistrStateCode.
     */
    public String getGstDistrStateCode() {
        return gstDistrStateCode;
    }

    /**
     * Sets gstDistrStateCode.
     */
    public void setGstDistrStateCode(String gstDistrStateCode) {
        this.gstDistrStateCode = gstDistrStateCode;
    }

    /**
     * Returns ssmType.
     */
    public String getSsmType() {
        return ssmType;
    }

    /**
     * Sets ssmType.
     */
    public void setSsmType(String ssmType) {
        this.ssmType = ssmType;
    }

    /**
     * Sets mdsr.
     */
    public void setMdsr(boolean mdsr) {
        // Takes a primitive boolean, so unlike the String fields this flag can never be set to
        // null.
        this.mdsr = mdsr;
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
     * Returns customerName.
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Sets customerName.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns routeCode.
     */
    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Sets retlrType.
     */
    public void setRetlrType(String retlrType) {
        // The only String field with a setter and no matching getter.
        this.retlrType = retlrType;
    }

    /**
     * Returns cmpRouteCode.
     */
    public String getCmpRouteCode() {
        return cmpRouteCode;
    }

    /**
     * Sets cmpRouteCode.
     */
    public void setCmpRouteCode(String cmpRouteCode) {
        this.cmpRouteCode = cmpRouteCode;
    }

    /**
     * Returns cmpCustomerCode.
     */
    public String getCmpCustomerCode() {
        return cmpCustomerCode;
    }

    /**
     * Sets cmpCustomerCode.
     */
    public void setCmpCustomerCode(String cmpCustomerCode) {
        // The last field set. Setters have no order between them and each touches only its own
        // field.
        this.cmpCustomerCode = cmpCustomerCode;
    }
}
