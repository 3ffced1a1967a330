package unnamed;

import android.content.Context;

/**
 * The database helper as the shelf, delivery, report and app-configuration screens reach it. It
 * is the same process-wide helper {@link ProductDbHelper#getInstance(Context)} returns.
 */
public class DatabaseHelper2 extends ProductDbHelper {
    private static final String TAG = "DatabaseHelper2";

    /**
     * Creates the helper; use {@link #getInstance(Context)}.
     *
     * @param context any context of the app
     */
    DatabaseHelper2(Context context) {
        super(context);
    }

    /**
     * Returns the process-wide helper, creating it on first use.
     *
     * @param context any context of the app
     * @return the shared helper
     */
    public static DatabaseHelper2 getInstance(Context context) {
        return (DatabaseHelper2) ProductDbHelper.getInstance(context);
    }

    // region db1
    // endregion db1

    // region db2
    private static final String EXPENSE_COLUMNS = "cmpCode, stationCode, expenseCode AS reasonCode, expenseName AS reasonName,"
            + " expAmount AS amount, calAmount AS calExpAmount, isPlanned, date AS dateStr, reportDay AS reportDate, refNo, image,"
            + " userCode AS salesmanCode";

    public java.util.Map<String, String> getConfigMap(String cmpCode, String distrCode, String customerCode) {
        return loadPreferenceValues(cmpCode, distrCode, customerCode);
    }

    public java.util.List<DeliveryProdInvDetail> getDeliveryDetails(String distrCode, String orderNo) {
        return new SalesDataRepository2().getDeliveryDetails(this, distrCode, orderNo);
    }

    /** See {@link SalesDataRepository2#getDeliveryProducts}. */
    public java.util.List<com.lantalio.productsfa.models.ProductInventoryLine> getDeliveryProducts(String distrCode, String orderNo, String customerCode) {
        return new SalesDataRepository2().getDeliveryProducts(this, distrCode, orderNo, customerCode);
    }

    public java.util.List<ReasonEntry> getFeedbackReasons(String screenName) {
        return readModels("SELECT reasonCode, reasonName FROM m_Reasons WHERE ScreenName = ? UNION"
                + " SELECT code AS reasonCode, name AS reasonName FROM m_feedbackReason", new String[]{screenName}, ReasonEntry.class);
    }

    /** See {@link SalesDataRepository2#getFilterProducts}. */
    public java.util.List<FilterProduct> getFilterProducts(String filterType) {
        return new SalesDataRepository2().getFilterProducts(this, filterType);
    }

    /** See {@link SalesDao#getAllSalesHierarchyLevels}. */
    public java.util.List<com.lantalio.productsfa.models.SalesForceLevel> getHierarchyLevels(String cmpCode) {
        return new SalesDao().getAllSalesHierarchyLevels(this, cmpCode);
    }

    /** See {@link SalesDataRepository2#getEfficiencyReports}. */
    public java.util.List<SalesSummary2> getMtdFieldEfficiency(String distrCode, String salesmanCode) {
        return new SalesDataRepository2().getEfficiencyReports(this, distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository2#getBilledOutletGroupSummary}. */
    public java.util.List<SalesSummary2> getTodayFieldEfficiency(String distrCode, String salesmanCode, String table) {
        return new SalesDataRepository2().getBilledOutletGroupSummary(this, distrCode, salesmanCode, table);
    }

    /** See {@link FieldVisitDao#getOrderTotals}. */
    public String[] getOrderValueAndLines(String table, String distrCode, String salesmanCode, String routeCode) {
        return new FieldVisitDao().getOrderTotals(this, table, distrCode, salesmanCode, routeCode);
    }

    public String getOutletCount(String distrCode, String salesmanCode, int mode) {
        if (mode == 3) {
            return firstText("SELECT COUNT(DISTINCT retlrcode) FROM t_OrderBooking WHERE distrCode = ? AND salesmancode = ?",
                    distrCode, salesmanCode);
        }
        return firstText("SELECT COUNT(DISTINCT customercode) FROM t_RetailerVisit WHERE distrCode = ? AND salesmancode = ?"
                + " AND isVisit = 'Y'", distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository#getPlanogramImageUrls}. */
    public java.util.List<String> getPlanogramImages(String productCode) {
        return new SalesDataRepository().getPlanogramImageUrls(this, productCode);
    }

    public java.util.List<com.lantalio.productsfa.models.OrderProduct> getProductPerOutletList(String distrCode, String salesmanCode) {
        return readModels("SELECT prodCode, prodName, COUNT(DISTINCT customerCode) AS noOfItems, SUM(invoiceQty) AS quantity"
                + " FROM r_retailerProductsSummaryReport WHERE distrCode = ? AND salesmanCode = ? GROUP BY prodCode"
                + " ORDER BY noOfItems DESC", new String[]{distrCode, salesmanCode}, com.lantalio.productsfa.models.OrderProduct.class);
    }

    private static final String SHELF_FILTER = "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND prodName = ?"
            + " AND prodCode = ? AND customerCode = ? AND (? = '' OR primaryShelf = ?)";

    private String[] shelfArgs(PreferenceManager preferences, String prodName, String prodCode, String retailerCode,
                               String primaryShelf) {
        return new String[]{preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"),
                preferences.getString("PREF_ROUTECODE"), prodName, prodCode, retailerCode, primaryShelf, primaryShelf};
    }

    public java.util.List<String> getShelfImages(PreferenceManager preferences, String prodName, String prodCode, String retailerCode,
                                       String primaryShelf) {
        return textList("SELECT image FROM t_newShelfImages WHERE " + SHELF_FILTER,
                shelfArgs(preferences, prodName, prodCode, retailerCode, primaryShelf));
    }

    public java.util.List<com.lantalio.productsfa.models.ShelfAuditItem> getShelfInfo(PreferenceManager preferences, String prodName, String prodCode, String retailerCode,
                                             String primaryShelf) {
        return getShelfInfoDetails(preferences, prodName, prodCode, retailerCode, primaryShelf);
    }

    public java.util.List<com.lantalio.productsfa.models.ShelfAuditItem> getShelfInfoDetails(PreferenceManager preferences, String prodName, String prodCode,
                                                    String retailerCode, String primaryShelf) {
        return readModels("SELECT refCode, date, prodName, prodCode, prodFilterType, primaryShelf, shelfProdName AS newShelfProdName,"
                + " shelfLength AS newShelfProdlength, shelfDepth AS newShelfProdDepth, shelfCapacity AS newShelfProdCapacity,"
                + " totalShelf, noOfShelf, avgUnit, from_bottom AS fromBottom, cmpShelfType AS compShelfType"
                + " FROM t_newShelfInformation WHERE " + SHELF_FILTER,
                shelfArgs(preferences, prodName, prodCode, retailerCode, primaryShelf), com.lantalio.productsfa.models.ShelfAuditItem.class);
    }

    public java.util.List<ShelfTypeModel> getShelfTypes(String cmpCode) {
        return new ShelfRepository(this).getShelfTypes(this, cmpCode);
    }

    public java.util.List<StationInfo> getStationMasterList() {
        return readModels("SELECT cmpCode, stationCode, salesForceName AS stationName FROM r_sales_hierarchy_value"
                + " WHERE IFNULL(stationCode, '') <> '' GROUP BY stationCode ORDER BY salesForceName", null, StationInfo.class);
    }

    public double getTotalAmount(String reasonCode, String stationCode, String date) {
        return firstNumber("SELECT IFNULL(SUM(calAmount), 0) FROM t_companyUserExpenses WHERE expenseCode = ? AND stationCode = ?"
                + " AND date = ?", reasonCode, stationCode, date);
    }

    /** See {@link ShelfRepository#saveShelfImages}. */
    public void insertShelfImages(PreferenceManager preferences, android.os.Bundle returnedBundle, android.os.Bundle shelfBundle, java.util.List<String> images,
                                  String primaryShelf) {
        new ShelfRepository(this).saveShelfImages(this, preferences, returnedBundle, shelfBundle, images, primaryShelf);
    }

    /** See {@link ShelfRepository#saveShelfInformation}. */
    public boolean insertShelfInfo(PreferenceManager preferences, android.os.Bundle returnedBundle, android.os.Bundle shelfBundle) {
        return new ShelfRepository(this).saveShelfInformation(this, preferences, returnedBundle, shelfBundle);
    }

    public boolean isClaimPending(String reasonCode, String reasonType, String slabAvailable) {
        return rowExists("SELECT 1 FROM m_leaveReasons WHERE ReasonCode = ? AND reasonType = ? AND slabAvailable = ?",
                reasonCode, reasonType, slabAvailable);
    }

    public boolean isFeatureEnabled(String feature) {
        if (feature.matches("\\d+-\\d+")) {
            String[] parts = feature.split("-");
            return rowExists("SELECT 1 FROM c_ScreenConfiguration WHERE moduleNo = ? AND screenNo = ?", parts[0], parts[1]);
        }
        return rowExists("SELECT 1 FROM c_ScreenConfiguration WHERE screenName = ? AND checked = 'true'", feature);
    }

    public boolean isRouteAssigned(DeliveryRecord uploadResult) {
        boolean uploaded = Boolean.parseBoolean(uploadResult.getUploadStatus());
        if (uploaded) {
            setColumns("t_companyUserExpenses", "IFNULL(upload, 'N') = 'N'", null, "upload", "Y");
        }
        return uploaded;
    }

    public java.util.List<ExpenseRecord> loadAllExpenses() {
        return readModels("SELECT " + EXPENSE_COLUMNS + " FROM t_companyUserExpenses WHERE IFNULL(upload, 'N') = 'N'", null,
                ExpenseRecord.class);
    }

    /** See {@link SalesDao#getUnbilledMonths}. */
    public java.util.List<String> loadClaimCodes(String distrCode, String salesmanCode, String date) {
        return new SalesDao().getUnbilledMonths(this, distrCode, salesmanCode, date);
    }

    public java.util.Map<String, String> loadCodeMap(String cmpCode, String distrCode, String customerCode) {
        return textMap("SELECT ProdCode, paramColor FROM m_ProductSuggestions WHERE cmpCode = ? AND distrCode = ? AND RetlrCode = ?"
                + " AND IFNULL(paramColor, '') <> ''", cmpCode, distrCode, customerCode);
    }

    /** See {@link SalesDataRepository#getCmpUserExpenses}. */
    public java.util.List<ExpenseRecord> loadCompanyExpenses(String cmpCode, String userCode, String levelCode) {
        return new SalesDataRepository().getCmpUserExpenses(this, cmpCode, userCode, levelCode);
    }

    /** See {@link SalesDao#getTotalCoverageValues}. */
    public int[] loadCoverageCounts(String salesmanCode, String routeCode, int screenMode) {
        return new SalesDao().getTotalCoverageValues(this, salesmanCode, routeCode, screenMode);
    }

    /** See {@link SalesDao#getDeliveryReport}. */
    public java.util.List<com.lantalio.productsfa.models.BillReportRecord> loadDeliveredOrders(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getDeliveryReport(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link SalesDao#getPendingBills}. */
    public java.util.List<com.lantalio.productsfa.models.BillReportRecord> loadPendingDeliveries(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getPendingBills(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link SalesDao#getPendingOrders}. */
    public java.util.List<com.lantalio.productsfa.models.BillReportRecord> loadPendingOrders(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getPendingOrders(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link ClosingStockDao#getDistributors}. */
    public java.util.List<com.lantalio.productsfa.models.RouteVisitSummary> loadDistributors() {
        return new ClosingStockDao(this).getDistributors(this);
    }

    /** See {@link ClosingStockDao#getSalesmanTrackerSummary}. */
    public java.util.ArrayList<com.lantalio.productsfa.models.RouteVisitSummary> loadTrackerList(String distrCode) {
        return new ClosingStockDao(this).getSalesmanTrackerSummary(this, distrCode);
    }

    public java.util.List<SchemeModel> loadLinesByThreeKeys(String distrCode, String salesmanCode, String customerCode) {
        return readModels("SELECT schemeCode, customerCode, distrCode, salesValue AS schemeUtilizeAmt, noOfInvoices AS noOfInvoice,"
                + " freeApplied AS isFreeApplied FROM r_retailerSchemeUtilReport WHERE distrCode = ? AND salesmanCode = ?"
                + " AND customerCode = ?", new String[]{distrCode, salesmanCode, customerCode}, SchemeModel.class);
    }

    /** See {@link SalesDao#getMtdMonthTrendsSales}. */
    public java.util.List<com.lantalio.productsfa.models.SalesRecord> loadMonthlyTrends(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getMtdMonthTrendsSales(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link SalesDao#getYtdYearTrendsSales}. */
    public java.util.List<com.lantalio.productsfa.models.SalesRecord> loadYearlyTrends(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getYtdYearTrendsSales(this, distrCode, salesmanCode, customerCode);
    }

    public java.util.List<com.lantalio.productsfa.models.SalesRecord> loadSalesSummaries(String salesmanCode, String routeCode, String table) {
        return readModels("SELECT salesmanCode, routeCode, routeName, SUM(mtdSalesValue) AS currentSalesValue,"
                + " SUM(mtdSalesVolume) AS currentSalesQty, SUM(mtdvaltarget) AS targetSales, SUM(mtdvoltarget) AS targetVol FROM "
                + table + " WHERE (? = '' OR salesmanCode = ?) AND (? = '' OR routeCode = ?) GROUP BY salesmanCode",
                new String[]{salesmanCode, salesmanCode, routeCode, routeCode}, com.lantalio.productsfa.models.SalesRecord.class);
    }

    /**
     * The coverage and productivity rows of the retailer dashboard for one salesman.
     *
     * @param distrCode    the selected salesman of the report's filter, or "" for all
     * @param routeCode    the route, or "" for all
     * @param salesmanCode the salesman whose retailers are read
     * @return one row per retailer
     */
    public java.util.List<RetailerDashboard> loadRetailerDashboards(String distrCode, String routeCode, String salesmanCode) {
        return readModels("SELECT customerCode, customerName, salesmanCode, ActualMonthCoverage AS actualMonthCoverage,"
                + " TotalMonthCoverage AS totalMonthCoverage, ActualMonthProductivity AS actualMonthProductivity,"
                + " mtdSalesValue AS mtdSales FROM r_RetailerDashboard WHERE salesmanCode = ? AND (? = '' OR routeCode = ?)"
                + " ORDER BY customerName", new String[]{salesmanCode, routeCode, routeCode}, RetailerDashboard.class);
    }

    /** See {@link SalesDataRepository#getSalesmanExpenses}. */
    public java.util.List<ExpenseRecord> loadSalesmanExpenses(String cmpCode, String distrCode, String salesmanCode) {
        return new SalesDataRepository().getSalesmanExpenses(this, cmpCode, distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository#insertCmpUserExpenses}. */
    public void saveReports(java.util.List<ExpenseRecord> expenses) {
        new SalesDataRepository().insertCmpUserExpenses(this, expenses);
    }

    /** See {@link SalesDataRepository#insertSalesmanExpenses}. */
    public void saveSalesmanExpenses(java.util.List<ExpenseRecord> expenses) {
        new SalesDataRepository().insertSalesmanExpenses(this, expenses);
    }

    public void updateDeliveryDetail(DeliveryProdInvDetail detail) {
        setColumns("t_deliveryDetail", "orderNo = ? AND prodCode = ? AND prodBatchCode = ?",
                new String[]{detail.getOrderNo(), detail.getProdCode(), detail.getProdBatchCode()},
                "ReasonCode", detail.getReasonCode(), "ReasonName", detail.getReasonName(), "servicedQty", detail.getServicedQty(),
                "confirmRefNo", detail.getOrderNo());
    }

    /** See {@link SalesDataRepository2#updateDeliveryHeader}. */
    public boolean updateDeliveryHeader(String customerCode, String deliveryManId, String orderNo, String stockNo, int orderedQty,
                                        int servicedQty, int deliveredLineCount) {
        return new SalesDataRepository2().updateDeliveryHeader(this, customerCode, deliveryManId, orderNo, stockNo, orderedQty,
                servicedQty, deliveredLineCount);
    }

    public void updateRetailerVisited(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        updateVisitFlag("shelfInfoVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** See {@link SalesDataRepository2#updateSalesReturn}. */
    public void updateSalesReturnProduct(com.lantalio.productsfa.models.ReasonItem item) {
        new SalesDataRepository2().updateSalesReturn(this, item);
    }

    /** See {@link SalesDataRepository2#updateSalesReferenceReturn}. */
    public void updateSalesReturnStatus(String status, String returnQty, String invoiceNo, String prodCode, String prodBatchCode) {
        new SalesDataRepository2().updateSalesReferenceReturn(this, status, returnQty, invoiceNo, prodCode, prodBatchCode);
    }

    public void updateVisitSyncStatus(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        updateVisitFlag("syncVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
    }
    // endregion db2

    // region core
    /**
     * Returns the rows of the ISR journey plan coverage report, one per covered day.
     *
     * @return the coverage rows
     */
    public java.util.List<IsrPjpRecord> getCoverageRecords() {
        return new SalesDataRepository().getIsrPjpReport(this);
    }
    // endregion core

    // region binding
    // endregion binding

    // region orders
    // endregion orders

    // region stock
    // endregion stock

    // region outlets
    /** @return the ISR coverage days with their working status and reason */
    public java.util.List<IsrPjpRecord> getCoverageRecords() {
        return new SalesDataRepository().getIsrPjpReport(this);
    }
    // endregion outlets

    // region reports
    // endregion reports
}
