/*
 * Turns a directions JSON response into point lists. parseRoutes walks routes, legs and steps,
 * takes each step's encoded polyline string, decodes it with decodePolyline into
 * latitude/longitude pairs, and stores each point as a map with "lat" and "lng" string values.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lantalio.productsfa.support.SalesHelper;

public class DirectionsParser {
    private static final String TAG = "DirectionsParser";

    /**
     * Decodes the encoded polyline format: each value is a run of characters, each char minus 63
     * giving 5 data bits plus a continuation bit (32), little-endian. Values alternate latitude
     * then longitude and are deltas added to running totals. An input that ends in the middle of a
     * value throws StringIndexOutOfBoundsException.
     */
    private List<LatLng> decodePolyline(String encoded) {
        List<LatLng> ret = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                // Places each 5-bit chunk above the ones already read; for example chunks 1 then 2
                // give 1 | (2 << 5) = 65.
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            // The low bit holds the sign: result 4 gives +2, while result 3 gives ~(3 >> 1) = ~1 =
            // -2.
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            // Totals are in units of 1e-5 degrees, so a total of 3850000 becomes 38.5.
            ret.add(new LatLng(lat / 100000.0, lng / 100000.0));
        }
        return ret;
    }

    /**
     * Returns one list of point maps per added path. A JSONException is logged and any other
     * exception is ignored; either way the routes gathered so far are returned.
     */
    public List<List<HashMap<String, String>>> parseRoutes(JSONObject jObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
        try {
            JSONArray jRoutes = jObject.getJSONArray("routes");

            /* Traversing all routes */
            for (int i = 0; i < jRoutes.length(); i++) {
                JSONArray jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();

                /* Traversing all legs */
                for (int j = 0; j < jLegs.length(); j++) {
                    JSONArray jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

                    /* Traversing all steps */
                    for (int k = 0; k < jSteps.length(); k++) {
                        /**
                         * 하나씩 polyline 을 호출하면서 해당되는 값을 path에 적재함.
                         */
                        String polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePolyline(polyline);

                        /* Traversing all points */
                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> hm = new HashMap<String, String>();
                            hm.put("lat", Double.toString(list.get(l).latitude));
                            hm.put("lng", Double.toString(list.get(l).longitude));
                            path.add(hm);
                        }
                    }
                    routes.add(path);
                }
            }
        }
        catch (JSONException e) {
            // The exception is logged with its message and stack; nothing is rethrown.
            SalesHelper.getInstance().logException(TAG, "parseMultipleRoute: " + e.getMessage(), e);
        }
        catch (Exception e) {
        }
        return routes;
    }
}
