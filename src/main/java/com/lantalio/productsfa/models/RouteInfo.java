package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

/**
 * One route info as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class RouteInfo {

    @SerializedName("routeName")
    private String routeName;

    @SerializedName("routeCode")
    private String routeCode;

    /**
     * Creates an empty RouteInfo.
     */
    public RouteInfo() {
    }

    /**
     * Sets routeName.
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Sets routeCode.
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }
}
