package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One download data as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class DownloadData {

    @SerializedName("salesMonthTrendsCurrentUser")
    private List<SalesRecord> salesMonthTrendsCurrentUser = new ArrayList<>();

    @SerializedName("salesMonthTrendsNextLevelUser")
    private List<SalesRecord> salesMonthTrendsNextLevelUser = new ArrayList<>();

    /**
     * Creates an empty DownloadData.
     */
    public DownloadData() {
    }

    /**
     * Returns salesMonthTrendsCurrentUser.
     */
    public List<SalesRecord> getSalesMonthTrendsCurrentUser() {
        return salesMonthTrendsCurrentUser;
    }

    /**
     * Returns salesMonthTrendsNextLevelUser.
     */
    public List<SalesRecord> getSalesMonthTrendsNextLevelUser() {
        return salesMonthTrendsNextLevelUser;
    }
}
