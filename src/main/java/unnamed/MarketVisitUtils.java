/*
 * Records market visits and no-order visits through the local database helper. saveMarketVisit
 * stores the captured images first, then builds a visit record from the summary, the given
 * position and preference values. It marks the visit deviated when the distance to the customer's
 * stored coordinates is over a configured limit, and adds the distance to the first record that
 * loadFirstConfig returns. saveNoOrderVisit updates a no-order visit with a flag for whether two
 * codes match. The class is a singleton created by init, and getInstance returns null before init
 * runs.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MarketVisitUtils {

    /**
     * Null until init is first called.
     */
    private static MarketVisitUtils instance;

    /**
     * Distance in meters between the customer's stored coordinates and the given position. A
     * stored "0.0" for either coordinate means no position and gives 0; only that exact text is
     * checked, so "0" or "0.00" still get parsed. Any exception inside the try, such as a parse
     * failure, is logged and also gives 0.
     */
    private double getRetailerDistance(MtdSummary mtdSummary, Double latitude, Double longitude) {
        double distance = 0.0;
        if (mtdSummary.getLatitude().equalsIgnoreCase("0.0") ||
                mtdSummary.getLongitude().equalsIgnoreCase("0.0")) {
            return distance;
        }
        try {
            Location locationA = new Location("locationA");
            locationA.setLatitude(Double.parseDouble(mtdSummary.getLatitude()));
            locationA.setLongitude(Double.parseDouble(mtdSummary.getLongitude()));
            Location locationB = new Location("locationB");
            locationB.setLatitude(latitude);
            locationB.setLongitude(longitude);
            distance = locationA.distanceTo(locationB);
        } catch (Exception ex) {
            SalesHelper.getInstance().logException("CmpUserMarketVisitUtils",
                    "getRetailerDistance: " + ex.getMessage(), ex);
        }
        return distance;

    }

    /**
     * Gives "0.0" when there are no config rows; otherwise the rounded distance in meters as text,
     * so 1234.567 m gives "1234.57".
     */
    private String getDistanceCoveredText(Context context, Double latitude, Double longitude) {
        PreferenceManager pref = PreferenceManager.getInstance();
        String distanceCoveredTxt = "0.0";
        double distanceCovered = 0.0;
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        pref.getString("PREF_CMP_CODE");
        if (db.getConfigCount() > 0) {

            VisitRecord visitRecord = db.loadFirstConfig();

            distanceCovered = calculateDistance(visitRecord, latitude, longitude);
        }
        distanceCoveredTxt = String.valueOf(distanceCovered);
        return distanceCoveredTxt;
    }

    /**
     * A null record gives 0. The distance is rounded to two places half up and passed through
     * Float.toString, so 12.35f becomes the double 12.35 and not the float's longer binary value.
     */
    private double calculateDistance(VisitRecord visitRecord, Double latitude, Double longitude) {
        double f_distance = 0.0;
        Location locationA = new Location("locationA");
        locationA.setLatitude(latitude);
        locationA.setLongitude(longitude);
        Location locationB = new Location("locationB");
        if (visitRecord != null) {
            locationB.setLatitude(visitRecord.getLatitude());
            locationB.setLongitude(visitRecord.getLongitude());

            float distance = (locationA.distanceTo(locationB) + (float) f_distance);
            f_distance = Double.parseDouble(Float.toString(roundTo(distance, 2)));
        }

        return f_distance;
    }

    public static MarketVisitUtils getInstance() {
        return instance;
    }


    /**
     * Only the first call creates the instance; later calls keep it.
     */
    public static void init(Context context) {

        new WeakReference<>(context);

        if (instance == null) {
            instance = new MarketVisitUtils();
        }
    }

    private void saveVisitCustomers(Context context, MtdSummary mtdSummary,
                                    String customerCode, List<CustomerImage> capturedImageList) {
        PreferenceManager pref = PreferenceManager.getInstance();
        ProductDbHelper dataManager = ProductDbHelper.getInstance(context);
        String compCode = pref.getString("PREF_CMP_CODE");
        CustomerRecord customerRecord = new CustomerRecord();
        customerRecord.setCmpCode(compCode);
        customerRecord.setDistrCode(customerCode);
        customerRecord.setSalesmanCode(mtdSummary.getSalesmanCode());
        customerRecord.setRouteCode(mtdSummary.getRouteCode());
        customerRecord.setCustomerCode(mtdSummary.getCustomerCode());
        dataManager.insertVisitImages(customerRecord, capturedImageList);
    }

    /**
     * A case-insensitive match gives "Y", anything else "N"; a null first argument throws.
     */
    private String toYesNo(String distrCode, String planned) {
        return distrCode.equalsIgnoreCase(planned) ? "Y" : "N";
    }

    public void saveMarketVisit(Context context, MtdSummary mtdSummary, String customerCode,
                                List<CustomerImage> capturedImageList, String inActiveProdCode,
                                String marketValCode, Double latitude, Double longitude,
                                String plannedVisitCode, String reasonCode, String reasonName) {

        PreferenceManager pref = PreferenceManager.getInstance();
        ProductDbHelper dataManager = ProductDbHelper.getInstance(context);
        String compCode = pref.getString("PREF_CMP_CODE");
        String userId = pref.getString("pref_user_code");
        String userName = pref.getString("pref_user_name");

        // Images are stored before the visit row, so a later exception, such as a non-numeric
        // deviation limit, leaves them saved without a visit row.
        saveVisitCustomers(context, mtdSummary, customerCode, capturedImageList);

        DistrSalesman distrSalesman = new DistrSalesman();
        distrSalesman.setCmpCode(compCode);
        distrSalesman.setDistrCode(mtdSummary.getDistrCode());
        distrSalesman.setDistrSalesmanCode(mtdSummary.getSalesmanCode());
        distrSalesman.setRouteCode(mtdSummary.getRouteCode());
        distrSalesman.setCustomerCode(mtdSummary.getCustomerCode());

        distrSalesman.setUserCode(userId);
        distrSalesman.setUserName(userName);
        distrSalesman.setShLevelCode(inActiveProdCode);
        distrSalesman.setShValueCode(marketValCode);
        distrSalesman.setMarketVisited(reasonName);
        distrSalesman.setRemarks(reasonCode);
        // Stamped with the time of saving, not of capture.
        distrSalesman.setMarketVisitTime(DateUtils.getCurrentDateTime());

        distrSalesman.setLatitude(latitude);
        distrSalesman.setLongitude(longitude);

        // The customer's stored coordinates, kept as the text they came in.
        distrSalesman.setActualLatitude(mtdSummary.getLatitude());
        distrSalesman.setActualLongitude(mtdSummary.getLongitude());
        double f_distance = getRetailerDistance(mtdSummary, latitude, longitude);
        distrSalesman.setDistance(f_distance);
        // Only a distance strictly above the limit is deviated: 120.4 m against a limit of "100"
        // gives "Y", and exactly 100 gives "N". A 0 distance from a missing position is "N" unless
        // the limit is negative.
        if (f_distance > Double.parseDouble(
                dataManager.lookupStringByKey("MarketVisitDeviationLimit"))) {
            distrSalesman.setIsDeviated("Y");
        } else {
            distrSalesman.setIsDeviated("N");
        }

        distrSalesman.setDistanceCovered(getDistanceCoveredText(context, latitude, longitude));
        distrSalesman.setIsPlanned(
                toYesNo(customerCode, plannedVisitCode));
        // Market visits are always stored as not being order visits.
        distrSalesman.setOrderVisit("N");
        dataManager.insertMarketVisit(distrSalesman);
    }

    /**
     * Rounds half up through BigDecimal, so 7.125 at two places gives 7.13; the float result need
     * not print exactly.
     */
    public float roundTo(float input, int decimalPlaces) {
        BigDecimal bigDecimal = BigDecimal.valueOf(input);
        return bigDecimal.setScale(decimalPlaces, RoundingMode.HALF_UP).floatValue();
    }

    public void saveNoOrderVisit(Context context, String referenceCode, String rtGPSMndtCode,
                                 String distrCode, String distrSalesmanCode) {
        PreferenceManager pref = PreferenceManager.getInstance();
        ProductDbHelper dataManager = ProductDbHelper.getInstance(context);
        String compCode = pref.getString("PREF_CMP_CODE");

        DistrSalesman distrSalesman = new DistrSalesman();
        distrSalesman.setCmpCode(compCode);
        distrSalesman.setDistrCode(distrCode);
        distrSalesman.setDistrSalesmanCode(distrSalesmanCode);
        // True when the two codes match ignoring case; a null rtGPSMndtCode throws.
        boolean isForceGPSCapture = rtGPSMndtCode.equalsIgnoreCase(referenceCode);
        dataManager.updateNoOrderVisit(distrSalesman, isForceGPSCapture);
    }
}
