package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * One distributor branch and its address, as the day-start download's distributorBranchList
 * sends it. The keys are the ones the bill print reads from the stored branch address.
 */
public class DistributorInfo {

    @SerializedName("distrCode")
    private String distrCode;

    @SerializedName("distrBrCode")
    private String distrBrCode;

    @SerializedName("distrBrName")
    private String distrBrName;

    @SerializedName("distAddress1")
    private String distAddress1;

    @SerializedName("distAddress2")
    private String distAddress2;

    @SerializedName("distAddress3")
    private String distAddress3;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("postalCode")
    private String postalCode;

    @SerializedName("phone")
    private String phone;

    /**
     * Returns the branch's name.
     */
    public String getDistrBrName() {
        return distrBrName;
    }

    /**
     * Returns the first address line.
     */
    public String getDistAddress1() {
        return distAddress1;
    }

    /**
     * Returns the second address line.
     */
    public String getDistAddress2() {
        return distAddress2;
    }

    /**
     * Returns the third address line.
     */
    public String getDistAddress3() {
        return distAddress3;
    }

    /**
     * Returns the city.
     */
    public String getCity() {
        return city;
    }

    /**
     * Returns the state.
     */
    public String getState() {
        return state;
    }

    /**
     * Returns the postal code.
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Returns the phone number.
     */
    public String getPhone() {
        return phone;
    }
}
