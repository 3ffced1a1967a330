/*
 * Cluster item for the Google Maps clustering library, holding a fixed position plus a title,
 * snippet, pin code, a list of RouteVisitSummary entries and an int index. The position is final
 * and set in every constructor, while the other fields can be changed later through setters.
 * Strings not given are null, the list defaults to an empty ArrayList, and currentPosition
 * defaults to 0.
 */
package unnamed;

import com.lantalio.productsfa.models.RouteVisitSummary;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.List;

public class MapMarker implements ClusterItem {
    private final LatLng mPosition;
    private String mSnippet;
    private String mTitle;
    private String pinCode;
    private int currentPosition;

    /**
     * The first two constructors keep this empty list; the third constructor and setSalemanList
     * replace it with the caller's list, which may be null.
     */
    private List<RouteVisitSummary> salesmanList = new ArrayList<>();

    /**
     * LatLng clamps the latitude to -90..90 and wraps the longitude into -180..180.
     */
    public MapMarker(double latitude, double longitude) {
        this.mPosition = new LatLng(latitude, longitude);
        this.mTitle = null;
        this.mSnippet = null;
        this.pinCode = null;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public String getPinCode() {
        return this.pinCode;
    }

    @Override
    public LatLng getPosition() {
        return this.mPosition;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this marker.
     */
    public List<RouteVisitSummary> getSalemanList() {
        return this.salesmanList;
    }

    @Override
    public String getSnippet() {
        return this.mSnippet;
    }

    @Override
    public String getTitle() {
        return this.mTitle;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setSalemanList(List<RouteVisitSummary> salesmanList) {
        this.salesmanList = salesmanList;
    }

    public void setSnippet(String snippet) {
        this.mSnippet = snippet;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public MapMarker(double latitude, double longitude, String title, String snippet, String pinCode) {
        this.mPosition = new LatLng(latitude, longitude);
        this.mTitle = title;
        this.mSnippet = snippet;
        this.pinCode = pinCode;
    }

    /**
     * Stores the given list by reference, without copying it.
     */
    public MapMarker(double latitude, double longitude, String title, String snippet, String pinCode, List<RouteVisitSummary> salesmanList, int currentPosition) {
        this.mPosition = new LatLng(latitude, longitude);
        this.mTitle = title;
        this.mSnippet = snippet;
        this.pinCode = pinCode;
        this.salesmanList = salesmanList;
        this.currentPosition = currentPosition;
    }

    /**
     * No own z-index: returns null so the map's default order applies.
     */
    @Override
    public Float getZIndex() {
        return null;
    }
}
