/*
 * Mutable bean describing one stock record for upload, covering company, geography, product, date
 * range and quantities. Every value, including dates, quantities and the flag, is kept as a
 * String, so this class does no parsing, formatting or validation. Callers must convert the values
 * and check them for consistency.
 */
package unnamed;

public class StockUploadRecord {

        private String cmpCode;
        /**
         * The from and to dates are free text. Nothing checks their format or that fromDate comes
         * before toDate.
         */
        private String fromDate;
        private String geoCode;
        /**
         * Quantities are stored as text, so numeric comparisons or arithmetic need parsing first,
         * and non-numeric input is accepted here.
         */
        private String minStockQty;
       private String modDt;
        private String mslQty;
        private String prodCode;
        private String toDate;
        /**
         * Any string is accepted as the upload flag, and no set of allowed values is enforced.
         */
        private String uploadFlag;

        /**
         * Every field stays null until its setter is called, so getters may return null.
         */
        public StockUploadRecord() {
        }

        public String getCmpCode() {
                return cmpCode;
        }

        public String getFromDate() {
                return fromDate;
        }

        public String getGeoCode() {
                return geoCode;
        }

        public String getMinStockQty() {
                return minStockQty;
        }

        public String getModDt() {
                return modDt;
        }

        public String getMslQty() {
                return mslQty;
        }

        public String getProdCode() {
                return prodCode;
        }

        public String getToDate() {
                return toDate;
        }

        public String getUploadFlag() {
                return uploadFlag;
        }

        public void setCmpCode(String cmpCode) {
                this.cmpCode = cmpCode;
        }

        public void setFromDate(String fromDate) {
                this.fromDate = fromDate;
        }

        public void setGeoCode(String geoCode) {
                this.geoCode = geoCode;
        }

        public void setMinStockQty(String minStockQty) {
                this.minStockQty = minStockQty;
        }

        public void setModDt(String modDt) {
                this.modDt = modDt;
        }

        public void setMslQty(String mslQty) {
                this.mslQty = mslQty;
        }

        public void setProdCode(String prodCode) {
                this.prodCode = prodCode;
        }

        public void setToDate(String toDate) {
                this.toDate = toDate;
        }

        public void setUploadFlag(String uploadFlag) {
                this.uploadFlag = uploadFlag;
        }
}
