package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One offline data holder as the screens and tables use it; each field is sent and read under its
 * own name.
 */
public class OfflineDataHolder {

    @SerializedName("salesYearTrendsCurrentUser")
    private List<SalesRecord> salesYearTrendsCurrentUser = new ArrayList<>();

    @SerializedName("salesYearTrendsNextLevelUser")
    private List<SalesRecord> salesYearTrendsNextLevelUser = new ArrayList<>();

    /**
     * Creates an empty OfflineDataHolder.
     */
    public OfflineDataHolder() {
    }

    /**
     * Returns salesYearTrendsCurrentUser.
     */
    public List<SalesRecord> getSalesYearTrendsCurrentUser() {
        return salesYearTrendsCurrentUser;
    }

    /**
     * Returns salesYearTrendsNextLevelUser.
     */
    public List<SalesRecord> getSalesYearTrendsNextLevelUser() {
        return salesYearTrendsNextLevelUser;
    }
}
