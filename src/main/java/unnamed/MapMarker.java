package unnamed;

import com.lantalio.productsfa.models.RouteVisitSummary;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Map item at a fixed position. Title, snippet and pin code stay null unless they are set.
 */
public class MapMarker implements ClusterItem {
    private final LatLng mPosition;
    private String mSnippet;
    private String mTitle;
    private String pinCode;
    /**
     * Stays 0 unless it is set by the seven-argument constructor or the setter.
     */
    private int currentPosition;

    /**
     * Starts empty. The setter and the seven-argument constructor keep the caller's list itself,
     * null included, and the getter returns that same list, so changes through either are shared.
     */
    private List<RouteVisitSummary> salesmanList = new ArrayList<>();

    /**
     * d is the latitude and d2 the longitude. LatLng clamps the latitude to -90..90 and wraps the
     * longitude into -180..180.
     */
    public MapMarker(double d, double d2) {
        this.mPosition = new LatLng(d, d2);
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

    public void setCurrentPosition(int i) {
        this.currentPosition = i;
    }

    public void setPinCode(String str) {
        this.pinCode = str;
    }

    public void setSalemanList(List<RouteVisitSummary> list) {
        this.salesmanList = list;
    }

    public void setSnippet(String str) {
        this.mSnippet = str;
    }

    public void setTitle(String str) {
        this.mTitle = str;
    }

    public MapMarker(double d, double d2, String str, String str2, String str3) {
        this.mPosition = new LatLng(d, d2);
        this.mTitle = str;
        this.mSnippet = str2;
        this.pinCode = str3;
    }

    public MapMarker(double d, double d2, String str, String str2, String str3, List<RouteVisitSummary> list, int i) {
        this.mPosition = new LatLng(d, d2);
        this.mTitle = str;
        this.mSnippet = str2;
        this.pinCode = str3;
        this.salesmanList = list;
        this.currentPosition = i;
    }

    /**
     * No own z-index: returns null so the map's default order applies.
     */
    @Override
    public Float getZIndex() {
        return null;
    }
}
