package unnamed;

public class StationInfo {


        @JsonField("cmpCode")
        private String cmpCode;
        @JsonField("stationCode")
        private String stationCode;
        @JsonField("stationName")
        private String stationName;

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
