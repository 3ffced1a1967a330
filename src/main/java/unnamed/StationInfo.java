/*
 * Gson-mapped record holding a company code, a station code and a station name. Each
 * SerializedName fixes the JSON key, so renaming a field does not change the JSON format.
 */
package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

public class StationInfo {


        @SerializedName("cmpCode")
        private String cmpCode;
        @SerializedName("stationCode")
        private String stationCode;
        @SerializedName("stationName")
        private String stationName;

        /**
         * No-argument constructor that lets instances be created empty and filled through the
         * setters or by Gson.
         */
        public StationInfo() {
        }

        public String getCmpCode() {
                return cmpCode;
        }

        public String getStationCode() {
                return stationCode;
        }

        public String getStationName() {
                return stationName;
        }

        public void setCmpCode(String cmpCode) {
                this.cmpCode = cmpCode;
        }

        public void setStationCode(String stationCode) {
                this.stationCode = stationCode;
        }

        public void setStationName(String stationName) {
                this.stationName = stationName;
        }
}
