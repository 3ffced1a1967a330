/*
 * Groups constants shared across the app: the RequestType enum with one constant per kind of
 * request, boxed Integer codes, and int codes for the three stages of a message attachment
 * download. Only static final values live here, so nothing needs to be created or called before
 * they are used.
 */
package unnamed;

/**
 * Shared constants and request types.
 */
public class DownloadConstants {
    /**
     * Types of request the app can make.
     */
    public enum RequestType {
        /**
         * Declaration order fixes each constant's ordinal() and its place in values(), so LOGIN is
         * 0 and SCREEN_CONFIGURATION is 1; inserting a constant anywhere but the end shifts the
         * ordinal of every constant after it.
         */
        LOGIN,
        SCREEN_CONFIGURATION,
        REPORT_DOWNLOAD,
        REPORT_MONTH_TRENDS,
        REPORT_PENDING_ORDER,
        SALES_HIERARCHY_DATA,
        SALES_HIERARCHY_VALUE,
        PRODUCT_MASTER,
        DOWNLOAD,
        DOWNLOAD_FILE,
        REPORT_BILLED_OUTLETS,
        REPORT_UNBILLED_OUTLETS,
        REPORT_RETAILER_DASHBOARD,
        REPORT_MARKET_OUTSTANDING_BILLS,
        REPORT_AGING,
        REPORT_CHANNEL_PERFORMANCE,
        REPORT_CHANNEL_TREND_MONTH,
        REPORT_CHANNEL_TREND_YEAR,
        REPORT_BRAND_TREND_MONTH,
        REPORT_BRAND_TREND_YEAR,
        REPORT_DISTR_MONTH_TRENDS,
        REPORT_YEAR_MONTH_TRENDS,
        REPORT_STOCK_OUT_OF_STOCK,
        REPORT_PRODUCT_PERFORMANCE,
        REPORT_DISTR_SERVICE_LEVEL,
        REPORT_PRODUCT_INDEX,
        REPORT_TIME_SPEND,
        CHAT_RESULTS,
        SYNC_LOG,
        RETAILER_SCHEME_LIST,
        REPORT_SALESMAN_TRACKER,
        CUSTOMER_OTP_REF,
        CUSTOMER_OTP_VALIDATION_FROM_SERVER,
        CHECK_APP_UPDATE,
        APP_CONFIGURATION_LIST,
        WORXOGO_DATA,
        MTD_FILED_WORKING_REPORT_ISR,
        REPORT_RED_SALESMAN_HEADER,
        REPORT_RED_SALESMAN_DETAILS,
        CUSTOM_KPI_REPORT_CMP,
        MARKET_VISIT_TRACKER,
        ACTION_TRACKER_STATUS,
        CMP_USER_MARKET_VISIT,
        CMP_USER_DOWNLOAD_MARKET_VISIT,
        DELIVERY_DOWNLOAD,
        DELIVERY_BOY_REPORT_DOWNLOAD,
        VALIDATE_OTP,
        UPLOAD_SALES_HIERARCHY_MARKET_PLAN,
        COMPANY_USER_EXPENSES,
        FETCH_PJP_PLAN,
        FETCH_MARKET_VISIT_SALESMAN_TRACKER,
        VALIDATE_BARCODE,
        DOWNLOAD_SALES_RETURN,
        ATTENDANCE_UPDATE,
        ATTENDANCE_HOLIDAY_DIST,
        ATTENDANCE_HOLIDAY_CMP,
        ATTENDANCE_WEAK_OFF,
        ASSET_MASTER_DOWNLOAD,
        LEAVE_APPROVAL_LIST,
        ATTENDANCE_APPROVE,
        TASK_MANAGEMENT_USER_LIST,
        UPLOAD_TASK_MANAGEMENT,
        GET_ALL_PENDING_TASK,
        GET_ALL_COMPLETED_TASK,
        UPLOAD_ALL_TASK_STATUS,
        ATTENDANCE_CMP_DOWNLOAD_LIST,
        ATTENDANCE_SALESMAN_DOWNLOAD_LIST,
        LEAVE_CMP_DOWNLOAD_LIST,
        LEAVE_SALESMAN_DOWNLOAD_LIST,
        VALIDATE_GST,
        FETCH_CMP_MARKET_VISIT_TRACKER,
        FETCH_CMP_MARKET_VISIT_STATUS;
    }

    /**
     * These are boxed Integer values; autoboxing caches -128 to 127, so ZERO, ONE and TWO are the
     * same objects as any other boxed 0, 1 or 2.
     */
    public static final Integer ZERO = 0;
    public static final Integer ONE = 1;
    public static final Integer TWO = 2;
    /**
     * 1990 and 1991 lie outside that cache, so comparing these with another boxed Integer by ==
     * can be false even when the numbers match; equals or intValue() compares the numbers.
     */
    public static final Integer CODE_1990 = 1990;
    public static final Integer CODE_1991 = 1991;

    /** Message attachment not downloaded yet. */
    public static final int STATUS_IDLE = 0;
    /** Message attachment download started. */
    public static final int STATUS_DOWNLOADING = 1;
    /** Message attachment download reported progress. */
    public static final int STATUS_PROGRESS = 2;
}
