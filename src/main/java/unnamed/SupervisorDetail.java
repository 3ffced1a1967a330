/*
 * Holds one supervisor's record: company and hierarchy level, sales force, salesman and
 * distributor codes, state, session times and an order value. Every field has a setter and none
 * has a getter, so values come in through Gson (by SerializedName key) or the setters and go out
 * through Gson serialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One supervisor detail as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class SupervisorDetail {

    /**
     * Unset fields stay null, and by default Gson leaves null fields out of the JSON it writes.
     */
    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("shLastLevelCode")
    private String shLastLevelCode;

    @SerializedName("shLastLevelName")
    private String shLastLevelName;

    @SerializedName("salesForceName")
    private String salesForceName;

    @SerializedName("ssmType")
    private String ssmType;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    @SerializedName("distrCode")
    private String distrCode;

    /**
     * userState and lobCode are free text; no value check happens here.
     */
    @SerializedName("userState")
    private String userState;

    @SerializedName("lobCode")
    private String lobCode;

    /**
     * credential is an ordinary string field, so Gson writes it into the JSON like any other
     * non-null field.
     */
    @SerializedName("credential")
    private String credential;

    /**
     * modDt, startTime and endTime are plain strings; nothing here parses them or checks their
     * format.
     */
    @SerializedName("modDt")
    private String modDt;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    /**
     * orderValue is a BigDecimal, so Gson reads the JSON number without the rounding a double
     * would bring, and setOrderValue stores the instance it is given.
     */
    @SerializedName("orderValue")
    private BigDecimal orderValue;

    /**
     * Creates an empty SupervisorDetail.
     */
    public SupervisorDetail() {
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Sets shLastLevelCode.
     */
    public void setShLastLevelCode(String shLastLevelCode) {
        this.shLastLevelCode = shLastLevelCode;
    }

    /**
     * Sets shLastLevelName.
     */
    public void setShLastLevelName(String shLastLevelName) {
        this.shLastLevelName = shLastLevelName;
    }

    /**
     * Sets salesForceName.
     */
    public void setSalesForceName(String salesForceName) {
        this.salesForceName = salesForceName;
    }

    /**
     * Sets ssmType.
     */
    public void setSsmType(String ssmType) {
        this.ssmType = ssmType;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Sets distrCode.
     */
    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    /**
     * Sets userState.
     */
    public void setUserState(String userState) {
        this.userState = userState;
    }

    /**
     * Sets lobCode.
     */
    public void setLobCode(String lobCode) {
        this.lobCode = lobCode;
    }

    /**
     * Sets credential.
     */
    public void setCredential(String credential) {
        this.credential = credential;
    }

    /**
     * Sets modDt.
     */
    public void setModDt(String modDt) {
        this.modDt = modDt;
    }

    /**
     * Sets startTime.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Sets endTime.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Sets orderValue.
     */
    public void setOrderValue(BigDecimal orderValue) {
        this.orderValue = orderValue;
    }
}
