package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One otc route mapping as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class OtcRouteMapping {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("userCode")
    private String userCode;

    @SerializedName("userName")
    private String userName;

    @SerializedName("cmpRouteCode")
    private String cmpRouteCode;

    @SerializedName("cmpRouteName")
    private String cmpRouteName;

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("distrName")
    private String distrName;

    @SerializedName("uploadFlag")
    private String uploadFlag;

    /**
     * Creates an empty OtcRouteMapping.
     */
    public OtcRouteMapping() {
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Returns userCode.
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * Returns userName.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Returns cmpRouteCode.
     */
    public String getCmpRouteCode() {
        return cmpRouteCode;
    }

    /**
     * Returns cmpRouteName.
     */
    public String getCmpRouteName() {
        return cmpRouteName;
    }

    /**
     * Returns distrCode.
     */
    public String getDistrCode() {
        return distrCode;
    }

    /**
     * Returns distrName.
     */
    public String getDistrName() {
        return distrName;
    }

    /**
     * Returns uploadFlag.
     */
    public String getUploadFlag() {
        return uploadFlag;
    }
}
