package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ProductInventoryLine;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.models.ShelfAuditItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    private static final String EXPENSE_COLUMNS = "cmpCode, stationCode, expenseCode AS reasonCode, expenseName AS reasonName,"
            + " expAmount AS amount, calAmount AS calExpAmount, isPlanned, date AS dateStr, reportDay AS reportDate, refNo, image,"
            + " userCode AS salesmanCode";

    /** See {@link #loadPreferenceValues}. */
    public Map<String, String> getConfigMap(String cmpCode, String distrCode, String customerCode) {
        return loadPreferenceValues(cmpCode, distrCode, customerCode);
    }

    /** See {@link SalesDataRepository2#getDeliveryDetails}. */
    public List<DeliveryProdInvDetail> getDeliveryDetails(String distrCode, String orderNo) {
        return new SalesDataRepository2().getDeliveryDetails(this, distrCode, orderNo);
    }

    /** See {@link SalesDataRepository2#getDeliveryProducts}. */
    public List<ProductInventoryLine> getDeliveryProducts(String distrCode, String orderNo, String customerCode) {
        return new SalesDataRepository2().getDeliveryProducts(this, distrCode, orderNo, customerCode);
    }

    /** Feedback reasons: those configured for the screen, then the master feedback reasons. */
    public List<ReasonEntry> getFeedbackReasons(String screenName) {
        return readModels("SELECT reasonCode, reasonName FROM m_Reasons WHERE ScreenName = ? UNION"
                + " SELECT code AS reasonCode, name AS reasonName FROM m_feedbackReason", new String[]{screenName}, ReasonEntry.class);
    }

    /** See {@link SalesDataRepository2#getFilterProducts}. */
    public List<FilterProduct> getFilterProducts(String filterType) {
        return new SalesDataRepository2().getFilterProducts(this, filterType);
    }

    /** See {@link SalesDao#getAllSalesHierarchyLevels}. */
    public List<SalesForceLevel> getHierarchyLevels(String cmpCode) {
        return new SalesDao().getAllSalesHierarchyLevels(this, cmpCode);
    }

    /** See {@link SalesDataRepository2#getEfficiencyReports}. */
    public List<FieldEfficiencySummary> getMtdFieldEfficiency(String distrCode, String salesmanCode) {
        return new SalesDataRepository2().getEfficiencyReports(this, distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository2#getBilledOutletGroupSummary}. */
    public List<FieldEfficiencySummary> getTodayFieldEfficiency(String distrCode, String salesmanCode, String table) {
        return new SalesDataRepository2().getBilledOutletGroupSummary(this, distrCode, salesmanCode, table);
    }

    /** See {@link FieldVisitDao#getOrderTotals}. */
    public String[] getOrderValueAndLines(String table, String distrCode, String salesmanCode, String routeCode) {
        return new FieldVisitDao().getOrderTotals(this, table, distrCode, salesmanCode, routeCode);
    }

    /** Mode 3: distinct retailers with an order booked; otherwise retailers visited (see {@link #getVisitedOutletCount}). */
    public String getOutletCount(String distrCode, String salesmanCode, int mode) {
        if (mode == 3) {
            return firstText("SELECT COUNT(DISTINCT retlrcode) FROM t_OrderBooking WHERE distrCode = ? AND salesmancode = ?",
                    distrCode, salesmanCode);
        }
        return getVisitedOutletCount(distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository#getPlanogramImageUrls}. */
    public List<String> getPlanogramImages(String productCode) {
        return new SalesDataRepository().getPlanogramImageUrls(this, productCode);
    }

    /** The products of the retailer product summary per outlet, with the quantity and value the outlet bought. */
    public List<OrderProduct> getProductPerOutletList(String distrCode, String salesmanCode) {
        return readModels("SELECT s.customerCode AS retailerCode, (SELECT customerName FROM m_retailer r"
                + " WHERE r.distrCode = s.distrCode AND r.customerCode = s.customerCode) AS retailerName, prodCode, prodName,"
                + " SUM(invoiceQty) AS totQty, SUM(salesValue) AS orderValue FROM r_retailerProductsSummaryReport s"
                + " WHERE distrCode = ? AND salesmanCode = ? GROUP BY s.customerCode, prodCode ORDER BY retailerName, prodName",
                new String[]{distrCode, salesmanCode}, OrderProduct.class);
    }

    private static final String SHELF_FILTER = "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND prodName = ?"
            + " AND prodCode = ? AND customerCode = ? AND (? = '' OR primaryShelf = ?)";

    private String[] shelfArgs(PreferenceManager preferences, String prodName, String prodCode, String retailerCode,
                               String primaryShelf) {
        return new String[]{preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"),
                preferences.getString("PREF_ROUTECODE"), prodName, prodCode, retailerCode, primaryShelf, primaryShelf};
    }

    /** Images captured for a product shelf of the retailer in the current visit. */
    public List<String> getShelfImages(PreferenceManager preferences, String prodName, String prodCode, String retailerCode,
                                       String primaryShelf) {
        return textList("SELECT image FROM t_newShelfImages WHERE " + SHELF_FILTER,
                shelfArgs(preferences, prodName, prodCode, retailerCode, primaryShelf));
    }

    /** See {@link #getShelfInfoDetails}. */
    public List<ShelfAuditItem> getShelfInfo(PreferenceManager preferences, String prodName, String prodCode, String retailerCode,
                                             String primaryShelf) {
        return getShelfInfoDetails(preferences, prodName, prodCode, retailerCode, primaryShelf);
    }

    /** Shelf information captured for a product of the retailer in the current visit. */
    public List<ShelfAuditItem> getShelfInfoDetails(PreferenceManager preferences, String prodName, String prodCode,
                                                    String retailerCode, String primaryShelf) {
        return readModels("SELECT refCode, date, prodName, prodCode, prodFilterType, primaryShelf, shelfProdName AS newShelfProdName,"
                + " shelfLength AS newShelfProdlength, shelfDepth AS newShelfProdDepth, shelfCapacity AS newShelfProdCapacity,"
                + " totalShelf, noOfShelf, avgUnit, from_bottom AS fromBottom, cmpShelfType AS compShelfType"
                + " FROM t_newShelfInformation WHERE " + SHELF_FILTER,
                shelfArgs(preferences, prodName, prodCode, retailerCode, primaryShelf), ShelfAuditItem.class);
    }

    /** The stations of the day start's station master, one per station code. */
    public List<StationInfo> getStationMasterList() {
        return readModels("SELECT cmpCode, stationCode, stationName FROM m_stationMaster"
                + " WHERE IFNULL(stationCode, '') <> '' GROUP BY stationCode ORDER BY stationName", null, StationInfo.class);
    }

    /** Expense allowance of a reason for a station and date. */
    public double getTotalAmount(String reasonCode, String stationCode, String date) {
        return firstNumber("SELECT IFNULL(SUM(calAmount), 0) FROM t_companyUserExpenses WHERE expenseCode = ? AND stationCode = ?"
                + " AND date = ?", reasonCode, stationCode, date);
    }

    /** See {@link ShelfRepository#saveShelfImages}. */
    public void insertShelfImages(PreferenceManager preferences, Bundle returnedBundle, Bundle shelfBundle, List<String> images,
                                  String primaryShelf) {
        new ShelfRepository(this).saveShelfImages(this, preferences, returnedBundle, shelfBundle, images, primaryShelf);
    }

    /** See {@link ShelfRepository#saveShelfInformation}. */
    public boolean insertShelfInfo(PreferenceManager preferences, Bundle returnedBundle, Bundle shelfBundle) {
        return new ShelfRepository(this).saveShelfInformation(this, preferences, returnedBundle, shelfBundle);
    }

    /** See {@link SalesDao#isSlabAvailable}. */
    public boolean isClaimPending(String reasonCode, String reasonType, String slabAvailable) {
        return new SalesDao().isSlabAvailable(this, reasonCode, reasonType, slabAvailable);
    }

    /** @return whether a feature is on: "module-screen" by number, anything else by screen name */
    public boolean isFeatureEnabled(String feature) {
        if (feature.matches("\\d+-\\d+")) {
            String[] parts = feature.split("-");
            return rowExists("SELECT 1 FROM c_ScreenConfiguration WHERE moduleNo = ? AND screenNo = ?", parts[0], parts[1]);
        }
        return super.isFeatureEnabled(feature);
    }

    /**
     * Marks the pending company user expenses uploaded when the upload succeeded.
     *
     * @return whether the upload succeeded
     */
    public boolean isRouteAssigned(DeliveryRecord uploadResult) {
        boolean uploaded = Boolean.parseBoolean(uploadResult.getUploadStatus());
        if (uploaded) {
            setColumns("t_companyUserExpenses", "IFNULL(upload, 'N') = 'N'", null, "upload", "Y");
        }
        return uploaded;
    }

    /** Company user expenses not yet uploaded. */
    public List<ExpenseRecord> loadAllExpenses() {
        return readModels("SELECT " + EXPENSE_COLUMNS + " FROM t_companyUserExpenses WHERE IFNULL(upload, 'N') = 'N'", null,
                ExpenseRecord.class);
    }

    /** See {@link SalesDao#getUnbilledMonths}. */
    public List<String> loadClaimCodes(String distrCode, String salesmanCode, String date) {
        return new SalesDao().getUnbilledMonths(this, distrCode, salesmanCode, date);
    }

    /** See {@link SalesDataRepository2#getEdgeSlabColors}. */
    public Map<String, String> loadCodeMap(String cmpCode, String distrCode, String customerCode) {
        return new SalesDataRepository2().getEdgeSlabColors(this, cmpCode, distrCode, customerCode);
    }

    /** See {@link SalesDataRepository#getCmpUserExpenses}. */
    public List<ExpenseRecord> loadCompanyExpenses(String cmpCode, String userCode, String levelCode) {
        return new SalesDataRepository().getCmpUserExpenses(this, cmpCode, userCode, levelCode);
    }

    /** See {@link SalesDao#getTotalCoverageValues}. */
    public int[] loadCoverageCounts(String salesmanCode, String routeCode, int screenMode) {
        return new SalesDao().getTotalCoverageValues(this, salesmanCode, routeCode, screenMode);
    }

    /** See {@link SalesDao#getDeliveryReport}. */
    public List<BillReportRecord> loadDeliveredOrders(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getDeliveryReport(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link SalesDao#getPendingBills}. */
    public List<BillReportRecord> loadPendingDeliveries(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getPendingBills(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link SalesDao#getPendingOrders}. */
    public List<BillReportRecord> loadPendingOrders(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getPendingOrders(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link ClosingStockDao#getDistributors}. */
    public List<RouteVisitSummary> loadDistributors() {
        return new ClosingStockDao(this).getDistributors(this);
    }

    /** See {@link ClosingStockDao#getSalesmanTrackerSummary}. */
    public ArrayList<RouteVisitSummary> loadTrackerList(String distrCode) {
        return new ClosingStockDao(this).getSalesmanTrackerSummary(this, distrCode);
    }

    /** See {@link SalesDao#getRetailerSchemeUtilization}. */
    public List<SchemeModel> loadLinesByThreeKeys(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getRetailerSchemeUtilization(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link SalesDao#getMtdMonthTrendsSales}. */
    public List<SalesRecord> loadMonthlyTrends(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getMtdMonthTrendsSales(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link SalesDao#getYtdYearTrendsSales}. */
    public List<SalesRecord> loadYearlyTrends(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getYtdYearTrendsSales(this, distrCode, salesmanCode, customerCode);
    }

    /** Month-to-date sales and targets per salesman of a dashboard table. */
    public List<SalesRecord> loadSalesSummaries(String distrCode, String salesmanCode, String table) {
        return readModels("SELECT salesmanCode, salesmanName, routeCode, routeName, SUM(mtdSalesValue) AS currentSalesValue,"
                + " SUM(mtdSalesVolume) AS currentSalesQty, SUM(mtdvaltarget) AS targetSales, SUM(mtdvoltarget) AS targetVol FROM "
                + table + " WHERE distrCode = ? AND (? = '' OR salesmanCode = ?) GROUP BY salesmanCode",
                new String[]{distrCode, salesmanCode, salesmanCode}, SalesRecord.class);
    }

    /** See {@link SalesDataRepository#getSalesmanExpenses}. */
    public List<ExpenseRecord> loadSalesmanExpenses(String cmpCode, String distrCode, String salesmanCode) {
        return new SalesDataRepository().getSalesmanExpenses(this, cmpCode, distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository#insertCmpUserExpenses}. */
    public void saveReports(List<ExpenseRecord> expenses) {
        new SalesDataRepository().insertCmpUserExpenses(this, expenses);
    }

    /** See {@link SalesDataRepository#insertSalesmanExpenses}. */
    public void saveSalesmanExpenses(List<ExpenseRecord> expenses) {
        new SalesDataRepository().insertSalesmanExpenses(this, expenses);
    }

    /**
     * Stores the serviced quantity and reason of a delivered line, and the quantity as the last one
     * ordered from the van's stock ({@link SalesDataRepository2#updateLastOrderQty}), which
     * confirming the delivery takes out of it.
     */
    public void updateDeliveryDetail(DeliveryProdInvDetail detail) {
        setColumns("t_deliveryDetail", "orderNo = ? AND prodCode = ? AND prodBatchCode = ?",
                new String[]{detail.getOrderNo(), detail.getProdCode(), detail.getProdBatchCode()},
                "ReasonCode", detail.getReasonCode(), "ReasonName", detail.getReasonName(), "servicedQty", detail.getServicedQty(),
                "confirmRefNo", detail.getOrderNo());
        new SalesDataRepository2().updateLastOrderQty(this, detail);
    }

    /** See {@link SalesDataRepository2#updateDeliveryHeader}. */
    public boolean updateDeliveryHeader(String customerCode, String deliveryManId, String orderNo, String stockNo, int orderedQty,
                                        int servicedQty, int deliveredLineCount) {
        return new SalesDataRepository2().updateDeliveryHeader(this, customerCode, deliveryManId, orderNo, stockNo, orderedQty,
                servicedQty, deliveredLineCount);
    }

    /** Marks the shelf information visit of the retailer done. */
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

    /** Marks the retailer visit synced. */
    public void updateVisitSyncStatus(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        updateVisitFlag("syncVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
    }

    /**
     * Returns the rows of the ISR journey plan coverage report, one per covered day.
     *
     * @return the coverage rows
     */
    public java.util.List<IsrPjpRecord> getCoverageRecords() {
        return new SalesDataRepository().getIsrPjpReport(this);
    }
}
