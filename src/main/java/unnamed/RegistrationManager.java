package unnamed;

import com.google.gson.Gson;
import com.lantalio.productsfa.main.SFAApplication;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers a saved report download (the "R" sync dump) with the app: its report lists are
 * converted and stored in {@link MasterDataCache}, and stored as rows of their r_ tables.
 */
public final class RegistrationManager {

    private static final String TAG = RegistrationManager.class.getSimpleName();

    private static final RegistrationManager INSTANCE = new RegistrationManager();

    /**
     * The table each list of the report download fills: table, list key, and for a list sent
     * inside an object the key of the list in it.
     */
    private static final String[][] REPORT_TABLES = {
            {"r_mtdMonthTrendsSales", "mtdMonthSalesList", "salesMonthTrendsCurrentUser"},
            {"r_ytdYearTrendsSales", "ytdYearSalesModels", "salesYearTrendsCurrentUser"},
            {"r_pendingOrderReport", "reportPendingOrderList"},
            {"r_pendingBillsReport", "reportPendingBillsList"},
            {"r_deliveryReport", "reportDeliveredBillsList"},
            {"r_cancelBillsReport", "reportCancelledBills"},
            {"r_retailerPreviousOrdersInvoice", "previousOrderList"},
            {"r_prevOrderedProductDetails", "previousOrderDetailList"},
            {"r_retailerTop10ProductsReport", "retailerTopSKuList"},
            {"r_retailerLPCInvoiceReport", "retailerLpcInvoicList"},
            {"r_retailerTopLPCProductsReport", "retailerTopLpcList"},
            {"r_retailerProductsSummaryReport", "retailerProductSummaryList"},
            {"r_RetailerDashboard", "retailerDashboardList"},
            {"r_retailerSchemeUtilReport", "schemeUtilizationList"},
            {"r_salesmanTargets", "salesmanTargetList"},
            {"r_last3MonthUnbilled", "last90UnBilledOutletList"},
            {"r_beatWiseBilledOutlets", "billedOutletMTDList"},
            {"r_pjpTable", "pjpList"},
            {"r_mtd_field_working_report", "mtdFieldWorkingList"},
            {"r_targetAchievement", "reportTargetAchievement"},
            {"r_customkpisReport", "customKpIsModelArrayList"},
            {"r_stock_ledger_report", "stockLedgerList"},
            {"r_isr_pjp_report", "isrActivityDetailsList"},
            {"r_target_achievement_route_header", "trgtVsAchRouteHeaderList"},
            {"r_target_achievement_route_details", "trgtVsAchRouteDetailsList"},
            {"r_target_achievement_retailer_header", "trgtVsAchRetailerHeaderList"},
            {"r_target_achievement_retailer_details", "trgtVsAchRetailerDetailsList"},
            {"m_planogram_images", "planogramImageTemplateList"},
    };

    private RegistrationManager() {
    }

    /**
     * Returns the process-wide instance.
     */
    public static RegistrationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Parses {@code reportDump}, the saved body of the report download, stores its lists in the
     * shared {@link MasterDataCache} and replaces the rows of the r_ table of each list it holds.
     * An empty dump stores nothing; a dump that does not parse is logged and stores nothing.
     */
    public void register(String reportDump) {
        if (reportDump == null || reportDump.isEmpty()) {
            return;
        }
        try {
            ReportResponse report = new Gson().fromJson(reportDump, ReportResponse.class);
            DataSyncManager.getInstance().populateReportData(report, MasterDataCache.getInstance());
            storeReports(ProductDbHelper.getInstance(SFAApplication.instance), new JSONObject(reportDump));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "register: " + e.getMessage(), e);
        }
    }

    private void storeReports(ProductDbHelper db, JSONObject dump) throws Exception {
        for (String[] report : REPORT_TABLES) {
            String packed = dump.optString(report[1], "");
            if (packed.isEmpty() || "null".equals(packed)) {
                continue;
            }
            String text = AppUtils.getInstance().decompress(packed);
            JSONArray rows = report.length > 2 ? new JSONObject(text).optJSONArray(report[2]) : new JSONArray(text);
            if (rows != null) {
                db.clearTable(report[0]);
                db.saveRows(report[0], rows);
            }
        }
    }
}
