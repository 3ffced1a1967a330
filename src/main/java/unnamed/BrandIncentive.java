/*
 * Holds one brand incentive row as Gson reads it from JSON. The incentive list screen and the
 * brand target adapter then read it back through the getters. The adapter shows displayName as the
 * brand name and displayValue1 to displayValue10 as its ten value lines, in that order. The class
 * holds no logic, so each field stays null until Gson or a setter fills it. A null or empty value
 * makes the adapter hide that line.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One brand incentive as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class BrandIncentive {

    @SerializedName("displayValue1")
    private String displayValue1;

    @SerializedName("displayValue2")
    private String displayValue2;

    @SerializedName("displayValue3")
    private String displayValue3;

    @SerializedName("displayValue4")
    private String displayValue4;

    @SerializedName("displayValue5")
    private String displayValue5;

    @SerializedName("displayValue6")
    private String displayValue6;

    @SerializedName("displayValue7")
    private String displayValue7;

    @SerializedName("displayValue8")
    private String displayValue8;

    @SerializedName("displayValue9")
    private String displayValue9;

    /**
     * displayValue10 is the last value the target adapter reads; its tenth line id and header id
     * pair with this field.
     */
    @SerializedName("displayValue10")
    private String displayValue10;

    /**
     * Shown as the brand name of a target row. The scheme list's SQL also reads a column of this
     * name, as its title and sort key.
     */
    @SerializedName("displayName")
    private String displayName;

    /**
     * The scheme key. The scheme list groups on a column of this name and passes it on in the
     * "displayCode" argument to open one scheme.
     */
    @SerializedName("displayCode")
    private String displayCode;

    /**
     * displayValue11 to displayValue15 have setters but no getters in this class, and the target
     * adapter stops at displayValue10, so they are not shown on the target rows.
     */
    @SerializedName("displayValue11")
    private String displayValue11;

    @SerializedName("displayValue12")
    private String displayValue12;

    @SerializedName("displayValue13")
    private String displayValue13;

    @SerializedName("displayValue14")
    private String displayValue14;

    /**
     * Like the other fields, displayValue15 stays null when the JSON has no "displayValue15" key.
     */
    @SerializedName("displayValue15")
    private String displayValue15;

    /**
     * Creates an empty BrandIncentive.
     */
    public BrandIncentive() {
    }

    /**
     * Returns displayValue1.
     */
    public String getDisplayValue1() {
        // May be null when the JSON lacked the key; the target adapter treats null and "" alike
        // and hides the line.
        return displayValue1;
    }

    /**
     * Sets displayValue1.
     */
    public void setDisplayValue1(String displayValue1) {
        this.displayValue1 = displayValue1;
    }

    /**
     * Returns displayValue2.
     */
    public String getDisplayValue2() {
        return displayValue2;
    }

    /**
     * Sets displayValue2.
     */
    public void setDisplayValue2(String displayValue2) {
        this.displayValue2 = displayValue2;
    }

    /**
     * Returns displayValue3.
     */
    public String getDisplayValue3() {
        return displayValue3;
    }

    /**
     * Sets displayValue3.
     */
    public void setDisplayValue3(String displayValue3) {
        this.displayValue3 = displayValue3;
    }

    /**
     * Returns displayValue4.
     */
    public String getDisplayValue4() {
        return displayValue4;
    }

    /**
     * Sets displayValue4.
     */
    public void setDisplayValue4(String displayValue4) {
        this.displayValue4 = displayValue4;
    }

    /**
     * Returns displayValue5.
     */
    public String getDisplayValue5() {
        return displayValue5;
    }

    /**
     * Sets displayValue5.
     */
    public void setDisplayValue5(String displayValue5) {
        this.displayValue5 = displayValue5;
    }

    /**
     * Returns displayValue6.
     */
    public String getDisplayValue6() {
        return displayValue6;
    }

    /**
     * Sets displayValue6.
     */
    public void setDisplayValue6(String displayValue6) {
        this.displayValue6 = displayValue6;
    }

    /**
     * Returns displayValue7.
     */
    public String getDisplayValue7() {
        return displayValue7;
    }

    /**
     * Sets displayValue7.
     */
    public void setDisplayValue7(String displayValue7) {
        this.displayValue7 = displayValue7;
    }

    /**
     * Returns displayValue8.
     */
    public String getDisplayValue8() {
        return displayValue8;
    }

    /**
     * Sets displayValue8.
     */
    public void setDisplayValue8(String displayValue8) {
        this.displayValue8 = displayValue8;
    }

    /**
     * Returns displayValue9.
     */
    public String getDisplayValue9() {
        return displayValue9;
    }

    /**
     * Sets displayValue9.
     */
    public void setDisplayValue9(String displayValue9) {
        this.displayValue9 = displayValue9;
    }

    /**
     * Returns displayValue10.
     */
    public String getDisplayValue10() {
        return displayValue10;
    }

    /**
     * Sets displayValue10.
     */
    public void setDisplayValue10(String displayValue10) {
        this.displayValue10 = displayValue10;
    }

    /**
     * Returns displayName.
     */
    public String getDisplayName() {
        // Read by the target adapter for the row's brand name text, which it sets as given, even
        // when null.
        return displayName;
    }

    /**
     * Sets displayName.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Sets displayCode.
     */
    public void setDisplayCode(String displayCode) {
        // displayCode has a setter but no getter here.
        this.displayCode = displayCode;
    }

    /**
     * Sets displayValue11.
     */
    public void setDisplayValue11(String displayValue11) {
        // The setters for displayValue11 to displayValue15 only store the text; no shown code
        // reads these fields back.
        this.displayValue11 = displayValue11;
    }

    /**
     * Sets displayValue12.
     */
    public void setDisplayValue12(String displayValue12) {
        this.displayValue12 = displayValue12;
    }

    /**
     * Sets displayValue13.
     */
    public void setDisplayValue13(String displayValue13) {
        this.displayValue13 = displayValue13;
    }

    /**
     * Sets displayValue14.
     */
    public void setDisplayValue14(String displayValue14) {
        this.displayValue14 = displayValue14;
    }

    /**
     * Sets displayValue15.
     */
    public void setDisplayValue15(String displayValue15) {
        this.displayValue15 = displayValue15;
    }
}
