/*
 * Holds a user record that Gson reads from and writes to JSON, plus values stored later through
 * plain setters. Most fields start with defaults such as empty strings, empty lists and fresh
 * objects. Several JSON keys differ from field names through @SerializedName. Getters return
 * stored references directly and setters replace them without copying. toString prints a short
 * summary that masks sensitive values.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import com.lantalio.productsfa.models.StockistInfo;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Model class to store or hold the User Information
 */
public class UserModel {
    /**
     * Because the class has a no-argument constructor, Gson runs these initializers before
     * reading, so keys absent from the JSON keep these defaults rather than becoming null.
     */
    private String userCode = "";
    private String cmpCode = "";
    /**
     * Filled from the JSON key password; toString never prints it.
     */
    @SerializedName("password")
    private String credential = "";
    private String userName = "";
    private String userType = "";
    private String mappedCode = "";
    /**
     * Boxed and true by default. It is read through getLastLevel and written through setLastLevel,
     * which may store null, so unboxing the getter result can then throw.
     */
    private Boolean isLastLevel = true;
    private String hierLevel = "";
    private String lastHierLevel = "";
    /**
     * Both start as null and are kept as raw strings; no date parsing happens here.
     */
    private String jcStartDt;
    private String jcEndDt;
    private Boolean loginStatus = false;
    private String message;
    /**
     * The annotation repeats the field name, so the JSON key is the same as without it.
     */
    @SerializedName("enableSubSearch")
    private Boolean enableSubSearch = false;
    /**
     * A primitive, so it is never null and stays false until set; its JSON key keeps the is
     * prefix.
     */
    @SerializedName("isOtpEnabled")
    private boolean isOtpEnabled;
    @SerializedName("mobileNo")
    private String mobileNo = "";
    private String loginOtp;
    /**
     * Filled from the JSON key token; toString leaves it out.
     */
    @SerializedName("token")
    private String accessToken = "";
    private String refCode;
    /**
     * Filled from the JSON key salesman and printed in toString through its own toString.
     */
    @SerializedName("salesman")
    private SalesmanInfo users = new SalesmanInfo();
    @SerializedName("stockistMappingList")
    private List<StockistInfo> stockistModelList = new ArrayList<>();
    /**
     * No annotation, so these map to JSON keys equal to their field names.
     */
    private String shLastLevelCode = "";
    private String shLastLevelName = "";
    /**
     * These lists all start empty, so their getters return a non-null list unless a setter stored
     * null.
     */
    @SerializedName("mdsrMappingList")
    private List<MdsrMapping> mdsrMappingList = new ArrayList<>();
    @SerializedName("mdsrSuperStockistMappingList")
    private List<CustomerRecord> mdsrSuperStockistMappingList = new ArrayList<>();
    @SerializedName("otcRouteMappingList")
    private List<OtcRouteMapping> otcRouteMappingList = new ArrayList<>();
    @SerializedName("cmpRouteCustomerMappingList")
    private List<CmpRouteCustomer> cmpRouteCustomerMappingList = new ArrayList<>();
    @SerializedName("authCode")
    private String authCode = "";
    private String sflevelCode = "";
    /**
     * Each starts as a new instance, so getStockistModel and getMdsrSalesmanModel return an object
     * even when the JSON omits these keys.
     */
    private StockistInfo stockistModel = new StockistInfo();
    private MdsrMapping mdsrSalesmanModel = new MdsrMapping();

    /**
     * Returns the value read from the token key, or the empty-string default.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Returns the live list, so adding or removing items changes this model.
     */
    public List<CmpRouteCustomer> getCmpRouteCustomerMappingList() {
        return cmpRouteCustomerMappingList;
    }

    public String getCredential() {
        return credential;
    }

    public Boolean getEnableSubSearch() {
        return enableSubSearch;
    }

    public String getHierLevel() {
        return hierLevel;
    }

    public String getJcEndDt() {
        return jcEndDt;
    }

    public String getJcStartDt() {
        return jcStartDt;
    }

    public String getLastHierLevel() {
        return lastHierLevel;
    }

    public Boolean getLastLevel() {
        return isLastLevel;
    }

    /**
     * latitude and longitude are declared beside their getters, have no default and stay null
     * until set or read from JSON.
     */
    public String getLatitude() {
        return latitude;
    }

    private String latitude;

    public String getLoginOtp() {
        return loginOtp;
    }

    public Boolean getLoginStatus() {
        return loginStatus;
    }


    public String getLongitude() {
        return longitude;
    }

    private String longitude;

    public String getMappedCode() {
        return mappedCode;
    }

    public List<MdsrMapping> getMdsrMappingList() {
        return mdsrMappingList;
    }

    public MdsrMapping getMdsrSalesmanModel() {
        return mdsrSalesmanModel;
    }

    public List<CustomerRecord> getMdsrSuperStockistMappingList() {
        return mdsrSuperStockistMappingList;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public List<OtcRouteMapping> getOtcRouteMappingList() {
        return otcRouteMappingList;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getSflevelCode() {
        return sflevelCode;
    }

    public String getShLastLevelCode() {
        return shLastLevelCode;
    }

    public String getShLastLevelName() {
        return shLastLevelName;
    }

    public StockistInfo getStockistModel() {
        return stockistModel;
    }

    public List<StockistInfo> getStockistModelList() {
        return stockistModelList;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public SalesmanInfo getUsers() {
        return users;
    }

    public boolean isOtpEnabled() {
        return isOtpEnabled;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Stores the given list itself, so later changes the caller makes show through the getter.
     */
    public void setCmpRouteCustomerMappingList(List<CmpRouteCustomer> cmpRouteCustomerMappingList) {
        this.cmpRouteCustomerMappingList = cmpRouteCustomerMappingList;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setEnableSubSearch(Boolean enableSubSearch) {
        this.enableSubSearch = enableSubSearch;
    }

    public void setHierLevel(String hierLevel) {
        this.hierLevel = hierLevel;
    }

    public void setJcEndDt(String jcEndDt) {
        this.jcEndDt = jcEndDt;
    }

    public void setJcStartDt(String jcStartDt) {
        this.jcStartDt = jcStartDt;
    }

    public void setLastHierLevel(String lastHierLevel) {
        this.lastHierLevel = lastHierLevel;
    }

    public void setLastLevel(Boolean lastLevel) {
        isLastLevel = lastLevel;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLoginOtp(String loginOtp) {
        this.loginOtp = loginOtp;
    }

    public void setLoginStatus(Boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMappedCode(String mappedCode) {
        this.mappedCode = mappedCode;
    }

    public void setMdsrMappingList(List<MdsrMapping> mdsrMappingList) {
        this.mdsrMappingList = mdsrMappingList;
    }

    public void setMdsrSalesmanModel(MdsrMapping mdsrSalesmanModel) {
        this.mdsrSalesmanModel = mdsrSalesmanModel;
    }

    public void setMdsrSuperStockistMappingList(List<CustomerRecord> mdsrSuperStockistMappingList) {
        this.mdsrSuperStockistMappingList = mdsrSuperStockistMappingList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOtcRouteMappingList(List<OtcRouteMapping> otcRouteMappingList) {
        this.otcRouteMappingList = otcRouteMappingList;
    }

    /**
     * The setter name drops the is prefix, while the field and its JSON key keep it.
     */
    public void setOtpEnabled(boolean otpEnabled) {
        isOtpEnabled = otpEnabled;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setSflevelCode(String sflevelCode) {
        this.sflevelCode = sflevelCode;
    }

    public void setShLastLevelCode(String shLastLevelCode) {
        this.shLastLevelCode = shLastLevelCode;
    }

    public void setShLastLevelName(String shLastLevelName) {
        this.shLastLevelName = shLastLevelName;
    }

    public void setStockistModel(StockistInfo stockistModel) {
        this.stockistModel = stockistModel;
    }

    public void setStockistModelList(List<StockistInfo> stockistModelList) {
        this.stockistModelList = stockistModelList;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsers(SalesmanInfo users) {
        this.users = users;
    }

    /**
     * Builds a summary that masks credential, loginOtp and authCode as ***. accessToken, mobileNo,
     * cmpCode, the dates, the coordinates and the mapping lists are among the fields left out.
     * Null values print as the word null; for example, a null message gives message='null'.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "userCode='" + userCode + '\'' +
                ", credential='***'" +
                ", userName='" + userName + '\'' +
                ", userType='" + userType + '\'' +
                ", mappedCode='" + mappedCode + '\'' +
                ", isLastLevel=" + isLastLevel +
                ", hierLevel='" + hierLevel + '\'' +
                ", lastHierLevel='" + lastHierLevel + '\'' +
                ", loginStatus=" + loginStatus +
                ", message='" + message + '\'' +
                ", isOtpEnabled=" + isOtpEnabled +
                ", loginOtp='***'" +
                ", refCode='" + refCode + '\'' +
                ", authCode='***'" +
                ", users=" + users +
                '}';
    }
}
