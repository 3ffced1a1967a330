/*
 * Names each screen of the app as an enum constant that carries one display string, set once by
 * the constructor. All six accessors return that same string, so a screen's title, tag, tab value,
 * fragment name and back-stack code always agree, and editing one constant's string changes all of
 * them together. getScreenName and getTitle fulfil FragmentType; the other four give the same
 * value under other names. The string, not the constant's Java name, is what leaves this enum, so
 * the strings must stay distinct: two equal strings would share one tag and one back-stack name.
 */
package unnamed;

/**
 * Every screen the navigator can open. The screen name is the title shown on the toolbar and
 * also the fragment tag and back-stack name, so a screen is found again by its name.
 */
public enum ScreenType implements FragmentType {
    /**
     * The Java name and the string can differ, as several constants below show. Renaming a
     * constant leaves its tag and title unchanged, while editing the string changes them.
     */
    ABOUT_US("About Us"),
    ACTIVITY_CREATOR("Activity Creator"),
    ALL_TASK_TAB_LAYOUT("All Task Tab Layout"),
    APPLY_LEAVE("Apply Leave"),
    APPROVALS("Approvals"),
    ASSETS_MANAGEMENT("Assets Management"),
    ASSET_SUMMARY("Asset Summary"),
    ATTENDANCE_APPROVAL("Attendance Approval"),
    ATTENDANCE_APPROVAL_LIST("Attendance Approval List"),
    ATTENDANCE_CALENDAR("Attendance Calendar"),
    ATTENDANCE_DETAILS("Attendance Details"),
    ATTENDANCE_SUMMARY("Attendance Summary"),
    BEAT_SELECTION("Beat Selection"),
    BEAT_WISE_OUTLETS("Beat Wise Outlets"),
    BEAT_WISE_UNBILLED_OUTLET("Beat Wise Unbilled Outlet"),
    BEAT_WISE_UNBILLED_OUTLET_JTD("Beat Wise Unbilled Outlet Jtd"),
    BILLING_SUMMARY("Billing Summary"),
    BILL_COLLECTIONS("Bill Collections"),
    BRAND_COMPONENT("Brand Component"),
    BRAND_INCENTIVE("Brand Incentive"),
    BRAND_INCENTIVE_TAB("Brand Incentive Tab"),
    BRAND_TARGET("Brand Target"),
    CLOSING_STOCK("Closing Stock"),
    CLOSING_STOCK_SUMMARY("Closing Stock Summary"),
    COMPANY_USER_SUBORDINATES_TRACKER("Company User Subordinates Tracker"),
    COMP_SHELF_INFO_DETAILS("Comp Shelf Info Details"),
    COMP_SHELF_SUMMARY("Comp Shelf Summary"),
    CREATE_TASK("Create Task"),
    CUSTOM_KPI("Custom KPI"),
    DASHBOARD("Dashboard"),
    /**
     * Keeps "Navigation" in its string, unlike MDSR_DASHBOARD_NAVIGATION below, whose string is
     * "MDSR Dashboard".
     */
    DASHBOARD_NAVIGATION("Dashboard Navigation"),
    DATE_WISE_SCORE_BOARD("Date Wise Score Board"),
    DAY_PERFORMANCE("Day Performance"),
    DAY_SUMMARY("Day Summary"),
    DELIVERY_PROCESS("Delivery Process"),
    DELIVERY_PROCESS_PRODS("Delivery Process Prods"),
    DELIVERY_SUMMARY("Delivery Summary"),
    DISTRIBUTOR_LIST("Distributor List"),
    DISTRIBUTOR_TRACKER("Distributor Tracker"),
    DIST_PURCHASE_RECEIPT("Dist Purchase Receipt"),
    DSR_DAY_WISE_STATUS_REPORT("DSR Day Wise Status Report"),
    EDGE_BADGES("Edge Badges"),
    EDIT_OUTLET_DETAIL("Edit Outlet Detail"),
    ENROLMENT_TARGET("Enrolment Target"),
    FAQ("FAQ"),
    GAME_INCENTIVE("Game Incentive"),
    GAME_LEADERBOARD("Game Leaderboard"),
    GAMIFICATION("Gamification"),
    HOLIDAYS("Holidays"),
    INVOICE_SUMMARY("Invoice Summary"),
    /**
     * The string has spaces that the Java name lacks, so any comparison against the tag must use
     * "ISR PJP Report".
     */
    ISRPJPREPORT("ISR PJP Report"),
    KPI("KPI"),
    KPI_CUSTOM("KPI Custom"),
    L3M_TOP_RETAILER("L3M Top Retailer"),
    LANGUAGE_SELECTION("Language Selection"),
    LAST_6_MONTHS_INCENTIVES("Last 6 Months Incentives"),
    LEAVE_APPROVAL("Leave Approval"),
    LEAVE_APPROVAL_LIST("Leave Approval List"),
    LEAVE_BALANCE("Leave Balance"),
    LEAVE_SUMMARY("Leave Summary"),
    LOADING_PRODUCTS("Loading Products"),
    LOADING_STOCK_SUMMARY("Loading Stock Summary"),
    /**
     * This constant and the next drop the "Fragment" suffix in their strings, giving the tags "LPC
     * Invoice" and "LPC Product".
     */
    LPC_INVOICE_FRAGMENT("LPC Invoice"),
    LPC_PRODUCT_FRAGMENT("LPC Product"),
    MAIN_MENU("Main Menu"),
    MAIN_MENU_LIST("Main Menu List"),
    MARKET_VISIT("Market Visit"),
    MDSR_DASHBOARD_NAVIGATION("MDSR Dashboard"),
    MESSAGES("Messages"),
    MONTH_SCORE_BOARD("Month Score Board"),
    MTD_DAY_DASHBOARD("MTD Day Dashboard"),
    MT_DAY_SUMMARY("MT Day Summary"),
    NAME_ODOMETER("Name Odometer"),
    NEW_OUTLET("New Outlet"),
    NEW_OUTLET_LIST("New Outlet List"),
    NEW_OUTLET_QUESTIONS("New Outlet Questions"),
    /**
     * The Java name is spelled differently from its string. Callers receive "New Sub Stockist",
     * and the next constant's string follows the same spelling.
     */
    NEW_SUB_STOCKIEST("New Sub Stockist"),
    NEW_SUB_STOCKIEST_LIST("New Sub Stockist List"),
    ONE_PAGE_OVERVIEW("One Page Overview"),
    ONLINE_SALESMAN_ATTENDANCE_ACTIVITY("Online Salesman Attendance Activity"),
    OPENING_STOCK("Opening Stock"),
    OPENING_STOCK_SUMMARY("Opening Stock Summary"),
    ORDER_BOOKING("Order Booking"),
    ORDER_BOOKING_CUSTOM("Order Booking Custom"),
    OTHER_REPORT("Other Report"),
    OUTLETS("Outlets"),
    OUTLET_DASHBOARD("Outlet Dashboard"),
    OUTLET_VAN_REPORT("Outlet Van Report"),
    PJP_APPROVAL("PJP Approval"),
    PJP_REPORT("PJP Report"),
    PLAYGAME("Playgame"),
    PREVIOUS_ORDERS("Previous Orders"),
    PREVIOUS_ORDERS_CONFIRMATION("Previous Orders Confirmation"),
    PREVIOUS_ORDERS_DETAILS("Previous Orders Details"),
    PRODUCT_PER_OUTLET("Product Per Outlet"),
    PRODUCT_REPORT("Product Report"),
    PURCHASE_ORDER_BOOKING("Purchase Order Booking"),
    PURCHASE_ORDER_BOOKING_SUMMARY("Purchase Order Booking Summary"),
    PURCHASE_RECEIPT_LINE_ITEMS("Purchase Receipt Line Items"),
    PURCHASE_RETURN("Purchase Return"),
    QUARTERLY_SCORE_BOARD("Quarterly Score Board"),
    QUICK_BILLING("Quick Billing"),
    QUICK_ORDER_BOOKING("Quick Order Booking"),
    /**
     * The string leaves out the "Webview" part of the name, so the tag is just "Quick Sight".
     */
    QUICK_SIGHT_WEBVIEW("Quick Sight"),
    RETAILER_COLLECTION("Retailer Collection"),
    RETAILER_COLLECTION_DETAIL("Retailer Collection Detail"),
    RETAILER_DASHBOARD("Retailer Dashboard"),
    RETAILER_ORDER_BOOKING_SUMMARY("Retailer Order Booking Summary"),
    ROUTES_RETAILERS("Routes Retailers"),
    ROUTE_COVERAGE_PLAN("Route Coverage Plan"),
    ROUTE_CREATION("Route Creation"),
    SALESMAN_ATTENDANCE_ACTIVITY("Salesman Attendance Activity"),
    SALESMAN_EXPENSES("Salesman Expenses"),
    SALESMAN_EXPENSES_SUMMARY("Salesman Expenses Summary"),
    SALESMAN_OTHERS("Salesman Others"),
    SALESMAN_RED("Salesman Red"),
    SALESMAN_TOTAL_CALLS_TRACKING("Salesman Total Calls Tracking"),
    SALES_RETURN("Sales Return"),
    SETTINGS("Settings"),
    SHELFSHARE_SUMMARY("Shelf Share Summary"),
    SHELF_COMPETITOR_TAB("Shelf Competitor Tab"),
    SHELF_DETAILS("Shelf Details"),
    SHELF_INFO("Shelf Info"),
    SHELF_INFO_DETAILS("Shelf Info Details"),
    SHELF_INFO_SUMMARY("Shelf Info Summary"),
    SHOW_ODOMETER_IN_MAP("Show Odometer In Map"),
    SHOW_RETAILERS_IN_MAP("Show Retailers In Map"),
    SKU_SUMMARY("SKU Summary"),
    STOCK_LOADING_ONLINE("Stock Loading Online"),
    STOCK_LOADING_REQUEST("Stock Loading Request"),
    STOCK_LOADING_STATUS("Stock Loading Status"),
    STOCK_LOADING_SUMMARY("Stock Loading Summary"),
    STOCK_REQUEST_EDIT("Stock Request Edit"),
    STOCK_TAKE("Stock Take"),
    STOCK_TAKE_REPORT("Stock Take Report"),
    STORE_SUMMARY("Store Summary"),
    /**
     * The Java name and the string are spelled differently. The tag and title are "Summary Van
     * Report".
     */
    SUMMERY_VAN_REPORT("Summary Van Report"),
    SURVEY("Survey"),
    SURVEY_LIST("Survey List"),
    TASK_MANAGEMENT("Task Management"),
    TIME_LINE_REPORT("Time Line Report"),
    TOP_OUTLETS("Top Outlets"),
    TOTAL_SUMMARY("Total Summary"),
    UNBILLED_OUTLETS_AGING("Unbilled Outlets Aging"),
    UPDATE_LOCATION("Update Location"),
    VISIBILITY_REASON_SCREEN("Visibility Reason Screen"),
    /**
     * The semicolon ends the constant list. The string "Window Display" drops both "Screen" and
     * "Fragment" from the name.
     */
    WINDOW_DISPLAY_SCREEN_FRAGMENT("Window Display");

    /**
     * Final and assigned only in the constructor, so a constant's name never changes at run time.
     * Every constant passes a string literal, so the field is never null.
     */
    private final String screenName;

    /**
     * Runs once per constant when the enum is first loaded. An enum constructor is implicitly
     * private, so no other code can create a new screen type.
     */
    ScreenType(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Returns the screen's display name, used as its title.
     */
    @Override
    public String getScreenName() {
        // This same field is returned by all five other accessors.
        return screenName;
    }

    /**
     * Returns the title shown on the toolbar; the same text as {@link #getScreenName()}.
     */
    @Override
    public String getTitle() {
        // Because it returns the same field, the toolbar title can never differ from the fragment
        // tag or the back-stack code.
        return screenName;
    }

    /**
     * Returns the fragment tag the navigator gives this screen's fragment.
     */
    public String getTag() {
        // For any one constant, this equals getCode, so a fragment added under this tag carries
        // the same text as its back-stack entry.
        return screenName;
    }

    /**
     * Returns the screen's name, as shown on its tab.
     */
    public String getValue() {
        // Same text as the title, so the tab label matches the toolbar.
        return screenName;
    }

    /**
     * Returns the screen's name, passed on as the fragment name.
     */
    public String getFragmentName() {
        // Again the shared name. It is passed on as the fragment name, unchanged.
        return screenName;
    }

    /**
     * Returns the code under which the screen is put on the back stack (its name).
     */
    public String getCode() {
        // For any one constant, this equals getTag.
        return screenName;
    }
}
