package unnamed;

/**
 * Plain holder for one target-versus-achievement row. All numeric fields are boxed and start as
 * null until set.
 */
public class TargetAchievementItem {

    private String brandCode;

    private String brandName;

    private String currentLevelUserCode;

    private String currentLevelUserName;

    private String customerCode;

    private String customerName;

    private String nextLevelUserCode;

    private String nextLevelUserName;

    private String routeCode;

    private String routeName;

    /**
     * Null until set. Unboxing an unset quantity into an int throws NullPointerException.
     */
    private Integer salesQty;

    /**
     * Null until set. Arithmetic on an unset value throws NullPointerException when unboxed.
     */
    private Double salesValues;

    private String salesmanCode;

    private String salesmanName;

    private String userType;

    /**
     * Null until set. Compare it against salesValues only after checking both for null.
     */
    private Double valueTarget;

    /**
     * Null until set. Unboxing throws NullPointerException, as with salesQty.
     */
    private Integer volumeTarget;

    /**
     * Gets Brand Code
     *
     * @return Brand Code
     */
    public String getBrandCode() {
        return brandCode;
    }

    /**
     * Gets Brand Name
     *
     * @return Brand Name
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * Gets Current Level User Code
     *
     * @return Current Level User Code
     */
    public String getCurrentLevelUserCode() {
        return currentLevelUserCode;
    }

    /**
     * Gets Current Level User Name
     *
     * @return Current Level User Name
     */
    public String getCurrentLevelUserName() {
        return currentLevelUserName;
    }

    /**
     * Gets Customer Code
     *
     * @return Customer Code
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Gets Customer Name
     *
     * @return Customer Name
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Gets Next Level User Code
     *
     * @return Next Level User Code
     */
    public String getNextLevelUserCode() {
        return nextLevelUserCode;
    }

    /**
     * Gets Next Level User Name
     *
     * @return Next Level User Name
     */
    public String getNextLevelUserName() {
        return nextLevelUserName;
    }

    /**
     * Gets Route Code
     *
     * @return Route Code
     */
    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Gets Route Name
     *
     * @return Route Name
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     * Gets Sales Qty
     *
     * @return Sales Qty
     */
    public Integer getSalesQty() {
        return salesQty;
    }

    /**
     * Gets Sales Values
     *
     * @return Sales Values
     */
    public Double getSalesValues() {
        return salesValues;
    }

    /**
     * Gets Salesman Code
     *
     * @return Salesman Code
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Gets Salesman Name
     *
     * @return Salesman Name
     */
    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Get User Type
     *
     * @return user type
     */
    public String getUserType() {
        // An unset type reads as "0", so this getter never returns null, even though the field
        // itself may hold null.
        return userType == null ? "0" : userType;
    }

    /**
     * Gets Value Target
     *
     * @return Value Target
     */
    public Double getValueTarget() {
        return valueTarget;
    }

    /**
     * Gets Volume Target
     *
     * @return Volume Target
     */
    public Integer getVolumeTarget() {
        return volumeTarget;
    }

    /**
     * Sets Brand Code
     *
     * @param brandCode Brand Code
     */
    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    /**
     * Sets Brand Name
     *
     * @param brandName Brand Name
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Sets Current Level User Code
     *
     * @param currentLevelUserCode Current Level User Code
     */
    public void setCurrentLevelUserCode(String currentLevelUserCode) {
        this.currentLevelUserCode = currentLevelUserCode;
    }

    /**
     * Sets Current Level User Name
     *
     * @param currentLevelUserName Current Level User Name
     */
    public void setCurrentLevelUserName(String currentLevelUserName) {
        this.currentLevelUserName = currentLevelUserName;
    }

    /**
     * Sets Customer Code
     *
     * @param customerCode Customer Code
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * Sets Customer Name
     *
     * @param customerName Customer Name
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Sets Next Level User Code
     *
     * @param nextLevelUserCode Next Level User Code
     */
    public void setNextLevelUserCode(String nextLevelUserCode) {
        this.nextLevelUserCode = nextLevelUserCode;
    }

    /**
     * Sets Next Level User Name
     *
     * @param nextLevelUserName Next Level User Name
     */
    public void setNextLevelUserName(String nextLevelUserName) {
        this.nextLevelUserName = nextLevelUserName;
    }

    /**
     * Sets Route Code
     *
     * @param routeCode Route Code
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Sets Route Name
     *
     * @param routeName Route Name
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Sets Sales Qty
     *
     * @param salesQty Sales Qty
     */
    public void setSalesQty(Integer salesQty) {
        this.salesQty = salesQty;
    }

    /**
     * Sets Sales Values
     *
     * @param salesValues Sales Values
     */
    public void setSalesValues(Double salesValues) {
        this.salesValues = salesValues;
    }

    /**
     * Sets Salesman Code
     *
     * @param salesmanCode Salesman Code
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Sets Salesman Name
     *
     * @param salesmanName Salesman Name
     */
    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    /**
     * Sets User type
     *
     * @param userType User Type
     */
    public void setUserType(String userType) {
        // Null is stored as given. getUserType reports it as "0".
        this.userType = userType;
    }

    /**
     * Sets Value Target
     *
     * @param valueTarget Value Target
     */
    public void setValueTarget(Double valueTarget) {
        this.valueTarget = valueTarget;
    }

    /**
     * Sets Volume Target
     *
     * @param volumeTarget Volume Target
     */
    public void setVolumeTarget(Integer volumeTarget) {
        this.volumeTarget = volumeTarget;
    }

}
