/*
 * Collects unsynced field records from the local database into one JSON upload payload and, once
 * the server answers, flags the acknowledged records as uploaded. buildUploadPayload runs a fixed
 * sequence of private builders; each reads rows through ProductDbHelper with codes from
 * PreferenceManager, turns them into JSON arrays and often records an UploadItem key in
 * pendingItems. uploadPendingData parses the server reply, walks each status list, sets upload
 * flags in the matching tables and removes matching keys from pendingItems. Both calls share
 * pendingItems and payloadIncomplete, so the build must run first on the same instance; success
 * requires an empty list and a completed build.
 */
package com.lantalio.productsfa.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lantalio.productsfa.models.BankName;
import com.lantalio.productsfa.models.BroadcastMessage;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.DeliveryOrder;
import com.lantalio.productsfa.models.OrderLine;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.models.SalesTarget;
import com.lantalio.productsfa.models.SalesVisitSummary;
import com.lantalio.productsfa.models.ShelfAuditItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttendanceRecord;
import unnamed.BadgeStatus;
import unnamed.DateUtils;
import unnamed.DeliveryItem;
import unnamed.ExpenseRecord;
import unnamed.Feedback;
import unnamed.OdometerReading;
import unnamed.PhotoRecord;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ResultData;
import unnamed.SalesmanInfo;
import unnamed.SchemeModel;
import unnamed.SkuItem;
import unnamed.SurveyAnswer;
import unnamed.UploadItem;
import unnamed.UserModel;

/**
 * One instance carries the state of one build-and-upload round. Nothing in this class clears
 * pendingItems or resets payloadIncomplete, so keys or a failure flag left by an earlier build on
 * the same instance still count in a later uploadPendingData call.
 */
public class OfflineDataUploader {

    /**
     * Used only to reach the ProductDbHelper singleton and the SharedPreferences that several
     * builders and handlers read with empty-string defaults.
     */
    private final Context context;
    /**
     * Receives percentages from uploadPendingData through reportProgress; it may be null, in which
     * case progress is simply not reported.
     */
    private ResultData progressListener;
    /**
     * Keys of records placed in the payload that still await a positive server acknowledgement.
     * Builders append keys in payload order, status handlers remove them one at a time, and
     * uploadPendingData reports success only when the list ends empty. Duplicate keys are allowed
     * and each needs its own removal.
     */
    private List<UploadItem> pendingItems;
    /**
     * Set when buildUploadPayload stopped before every builder ran.
     */
    private boolean payloadIncomplete;

    /**
     * Tag for a failed payload build, a reply that cannot be parsed and the per-removal debug
     * lines.
     */
    private static final String LOG_TAG = "OfflineDataUploader";
    /**
     * Used only by buildSalesmanSelfieJson for its two logged failure paths.
     */
    private String daySummaryLogTag = "DAY summary upload exp";

    /**
     * The listener may be null; the context must let ProductDbHelper.getInstance and
     * PreferenceManager.getSharedPreferences reach the data the builders query.
     */
    public OfflineDataUploader(Context context, ResultData progressListener)
    {
        this.context = context;
        this.progressListener = progressListener;
        // Starts empty; every build call only appends to it.
        pendingItems = new ArrayList<>();
    }

    /**
     * Builds one entry per temporary route of the current distributor and salesman. The company
     * code comes from preferences for every row, while distributor, salesman and route fields come
     * from the stored record.
     */
    private JSONArray buildTempRouteJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");

        List<CustomerRecord> tempRouteList = db.getTempRouteList(mrkDistrCode, mrkSalesCode);
        JSONArray json = new JSONArray();
        for (CustomerRecord tempRoute : tempRouteList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", tempRoute.getDistrCode());
            obj.put("distrSalesmanCode", tempRoute.getSalesmanCode());
            obj.put("routeCode", tempRoute.getRouteCode());
            obj.put("routeName", tempRoute.getRouteName());

            json.put(obj);

            // Key is the preference distributor, the route's own salesman code, the route code in
            // the third slot and an empty customer code; applyTempRouteStatus rebuilds a key with
            // the route code in the same slot when the server confirms the route.
            UploadItem uploadItem = createUploadItem(mrkDistrCode, tempRoute.getSalesmanCode(), tempRoute.getRouteCode(), "");
            pendingItems.add(uploadItem);
        }

        // Unlike the nested detail builders, top-level arrays go through nullIfEmpty before
        // buildUploadPayload wraps them with toPayloadArray.
        return AppUtils.getInstance().nullIfEmpty(json);
    }


    /**
     * Turns the lines of one sales return into JSON entries split by stock type. Each entry's
     * lineAmount is quantity times sell price, so 3 saleable units at 20.0 give 60.0. Lines are
     * selected by the preference distributor and salesman codes plus the route, customer and
     * return number of the calling header.
     */
    private JSONArray buildSalesReturnDetailsJson(String routeCode, String customerCode,
                                                  String salesRetNo) throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager pref = PreferenceManager.getInstance();
        JSONArray json = new JSONArray();
        List<ReasonItem> reasonList =
                db.getSalesReturnDetails(pref.getString("PREF_DISTRCODE"), pref.getString("PREF_SALESMANCODE"),
                        routeCode, customerCode, salesRetNo);

        for (ReasonItem reason : reasonList) {
            JSONObject obj = new JSONObject();

            // A line with both quantities positive becomes two entries that share product, batch,
            // invoice and image but carry their own reason code, quantity and amount: saleable 2
            // and unsaleable 1 at a sell price of 10.0 give lineAmount 20.0 and 10.0.
            if (reason.getSalQty() > 0 && reason.getUnSalQty() > 0) {
                // both stock types returned: one entry per stock type
                JSONObject saleableObj = new JSONObject();
                saleableObj.put("stockType", "saleable");
                saleableObj.put("returnQty", String.valueOf(reason.getSalQty()));
                saleableObj.put("prodBatchCode", reason.getProdBatchCode());
                saleableObj.put("prodCode", reason.getProdCode());
                saleableObj.put("prodName", reason.getProdName());
                saleableObj.put("reasonCode", reason.getReasonCode());
                saleableObj.put("reasonName", reason.getReasonName());
                saleableObj.put("invoiceNumber", reason.getInvoiceNo());
                saleableObj.put("image", reason.getReturnImage());
                saleableObj.put("lineAmount", reason.getSalQty() * reason.getSellPrice());
                json.put(saleableObj);
                JSONObject entryObj = new JSONObject();
                entryObj.put("stockType", "unSaleable");
                entryObj.put("returnQty", String.valueOf(reason.getUnSalQty()));
                entryObj.put("prodBatchCode", reason.getProdBatchCode());
                entryObj.put("prodCode", reason.getProdCode());
                entryObj.put("prodName", reason.getProdName());
                entryObj.put("reasonCode", reason.getUnSalReasonCode());
                entryObj.put("reasonName", reason.getUnSalReasonName());
                entryObj.put("invoiceNumber", reason.getInvoiceNo());
                entryObj.put("image", reason.getReturnImage());
                entryObj.put("lineAmount", reason.getUnSalQty() * reason.getSellPrice());
                json.put(entryObj);

            } else {
                // Here at most one quantity is positive, so only one of the two blocks below fills
                // obj; the flags record which one ran.
                boolean hasSaleable = false;
                boolean hasUnSaleable = false;
                if (reason.getSalQty() > 0) {
                    obj.put("stockType", "saleable");
                    obj.put("returnQty", String.valueOf(reason.getSalQty()));
                    obj.put("reasonCode", reason.getReasonCode());
                    obj.put("reasonName", reason.getReasonName());
                    obj.put("lineAmount", reason.getSalQty() * reason.getSellPrice());
                    hasSaleable = true;
                }

                if (reason.getUnSalQty() > 0) {
                    obj.put("stockType", "unSaleable");
                    obj.put("returnQty", String.valueOf(reason.getUnSalQty()));
                    obj.put("reasonCode", reason.getUnSalReasonCode());
                    obj.put("reasonName", reason.getUnSalReasonName());
                    obj.put("lineAmount", reason.getUnSalQty() * reason.getSellPrice());
                    hasUnSaleable = true;
                }

                // The shared product fields are added and the entry emitted only when one quantity
                // is positive; a line whose saleable and unsaleable quantities are both zero or
                // negative contributes no entry at all.
                if ((reason.getSalQty() > 0) || (reason.getUnSalQty() > 0)) {
                    obj.put("invoiceNumber", reason.getInvoiceNo());
                    obj.put("prodCode", reason.getProdCode());
                    obj.put("prodName", reason.getProdName());
                    obj.put("prodBatchCode", reason.getProdBatchCode());
                    obj.put("image", reason.getReturnImage());
                    json.put(obj);

                    if (!hasSaleable && !hasUnSaleable) {
                        obj.put("stockType", "");
                        obj.put("qty", "");
                        json.put(obj);
                    }
                }
            }

        }
        // An empty result still goes through nullIfEmpty before the header nests it under
        // salesReturnDetailsList.
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Emits one header per sales return stored for the current distributor and salesman on the
     * day-start date from preferences, each carrying its own detail list from
     * buildSalesReturnDetailsJson.
     */
    private JSONArray buildSalesReturnHeaderJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");

        List<CustomerRecord> salesReturnHeaderList =
                db.getSalesReturnHeaders(mrkDistrCode, mrkSalesCode, pref.getString("PREF_DAYSTARTDATE"));
        JSONArray json = new JSONArray();
        for (CustomerRecord salesReturnHeader : salesReturnHeaderList) {
            // The route, customer and return number read here are the lookup keys for this
            // header's detail lines.
            String routeCode = salesReturnHeader.getRouteCode();
            String customerCode = salesReturnHeader.getCustomerCode();
            String salesReturnNo = salesReturnHeader.getSalesReturnNo();

            JSONObject obj = new JSONObject();

            obj.put("cmpCode", salesReturnHeader.getCmpCode());
            obj.put("distrCode", salesReturnHeader.getDistrCode());
            obj.put("distrSalesmanCode", salesReturnHeader.getSalesmanCode());
            obj.put("routeCode", routeCode);
            obj.put("customerCode", customerCode);
            obj.put("remarks", salesReturnHeader.getMenuReason());
            obj.put("returnDt", salesReturnHeader.getSalesReturnDt());
            obj.put("invoiceNumber", salesReturnHeader.getInvoiceNo());
            obj.put("salesReturnNo", salesReturnHeader.getSalesReturnNo());
            obj.put("returnType", salesReturnHeader.getReturnType());
            obj.put("startTime", salesReturnHeader.getStartTime());
            obj.put("endTime", salesReturnHeader.getEndTime());
            obj.put("latitude", salesReturnHeader.getLatitude());
            obj.put("longitude", salesReturnHeader.getLongitude());
            // syncTime is the device clock in milliseconds at build time, not a stored value, so
            // two builds of the same return differ in this field.
            obj.put("syncTime", System.currentTimeMillis());

            JSONArray salesReturnDetailsJson =
                    buildSalesReturnDetailsJson(routeCode, customerCode, salesReturnNo);
            obj.put("salesReturnDetailsList", salesReturnDetailsJson);

            json.put(obj);

            // Key is (preference distributor, preference salesman, return number, customer);
            // applyCustomerUploadStatus rebuilds the same shape from salesReturnUploadStatusList,
            // reading the two codes from SharedPreferences.
            UploadItem uploadItem = createUploadItem(mrkDistrCode,
                    mrkSalesCode, salesReturnHeader.getSalesReturnNo(),
                    customerCode);
            pendingItems.add(uploadItem);
        }

        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Builds invoice headers from t_billing for the current distributor, salesman and day-start
     * date. No UploadItem is recorded here, so invoices never keep pendingItems non-empty;
     * applyInvoiceUploadStatus only sets flags for them.
     */
    private JSONArray buildInvoiceHeaderJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");
        String mrkDayStartDate = pref.getString("PREF_DAYSTARTDATE");

        String tableName = "t_billing";
        List<CustomerRecord> invoiceHeaderList =
                db.getOrderHeaders(mrkDistrCode, mrkSalesCode, mrkDayStartDate, tableName);

        JSONArray json = new JSONArray();
        for (CustomerRecord invoiceHeader : invoiceHeaderList) {
            String routeCode = invoiceHeader.getRouteCode();
            String customerCode = invoiceHeader.getCustomerCode();

            JSONObject obj = new JSONObject();
            obj.put("cmpCode", invoiceHeader.getCmpCode());
            obj.put("distrCode", invoiceHeader.getDistrCode());
            obj.put("distrSalesmanCode", invoiceHeader.getSalesmanCode());
            obj.put("routeCode", routeCode);
            obj.put("customerCode", customerCode);
            obj.put("remarks", invoiceHeader.getMenuReason());
            obj.put("latitude", invoiceHeader.getLatitude());
            obj.put("longitude", invoiceHeader.getLongitude());
            obj.put("startTime", invoiceHeader.getStartTime());
            obj.put("endTime", invoiceHeader.getEndTime());
            obj.put("orderNo", invoiceHeader.getOrderNo());
            // Total discount is order value minus the value after primary discount plus the extra
            // discount amount: 100.0, 90.0 and 5.0 give 15.0. Unlike the order booking header, a
            // negative result is sent as is.
            double totalDiscount = invoiceHeader.getOrderBookingVO().getOrderValue().doubleValue() -
                    invoiceHeader.getOrderBookingVO().getPrimDiscOrderValue().doubleValue() +
                    invoiceHeader.getOrderBookingVO().getDicountAmt().doubleValue();

            obj.put("totalDiscount", totalDiscount);

            obj.put("totalTax", invoiceHeader.getOrderBookingVO().getTax());
            obj.put("orderDt", invoiceHeader.getOrderDt());
            obj.put("totalOrderValue", invoiceHeader.getOrderBookingVO().getTotalAmount());

            // Invoice lines are selected by route, customer and order number, so each invoice
            // header carries its own lines.
            JSONArray orderLineJson = buildInvoiceDetailsJson(routeCode, customerCode, invoiceHeader.getOrderNo());
            obj.put("invoiceDetailsList", orderLineJson);

            // The scheme builders get module id 93 here and 92 for order bookings; only that id
            // separates invoice schemes from order schemes that share an order number.
            JSONArray invoiceSchemePRJson = buildSchemeProdRuleJson(routeCode
                    , customerCode, invoiceHeader.getOrderNo(), 93);
            obj.put("invoiceSchemeProdRuleList", invoiceSchemePRJson);

            JSONArray invoiceSchemeDetailsJson = buildSchemeDetailsJson(routeCode
                    , customerCode, invoiceHeader.getOrderNo(), 93);
            obj.put("invoiceSchemeDetailsList", invoiceSchemeDetailsJson);

            json.put(obj);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Invoice lines for one header, looked up by the preference distributor and salesman plus the
     * header's route, customer and order number. The array is returned as is, so an invoice
     * without lines nests an empty array.
     */
    private JSONArray buildInvoiceDetailsJson(String routeCode, String customerCode, String orderNo) throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");

        List<OrderProduct> orderLineList =
                db.getInvoiceDetails(mrkDistrCode, mrkSalesCode, routeCode, customerCode, orderNo);
        JSONArray json = new JSONArray();
        for (OrderProduct orderLine : orderLineList) {
            JSONObject obj = new JSONObject();

            obj.put("prodBatchCode", orderLine.getProdBatchCode());
            obj.put("prodCode", orderLine.getProdCode());
            obj.put("prodName", orderLine.getProdName());
            obj.put("orderQty", orderLine.getTotQty());
            obj.put("sellRate", orderLine.getSellPrice());
            obj.put("uomCode", orderLine.getDefaultUomid());
            obj.put("orderValue", orderLine.getTotalAmount());
            obj.put("taxCode", orderLine.getTaxCode());
            obj.put("taxAmt", orderLine.getTax());


            // schAmt uses the same formula as the header discount, per line and without clamping:
            // order value 50.0, value after primary discount 45.0 and discount 2.0 give 7.0.
            double schAmt = orderLine.getOrderValue().doubleValue()
                    - orderLine.getPrimDiscOrderValue().doubleValue() + orderLine.getDicountAmt().doubleValue();
            obj.put("schAmt", schAmt);

            obj.put("cgstPerc", orderLine.getCgstperc());
            obj.put("cgstAmt", orderLine.getCgstvalue());
            obj.put("sgstPerc", orderLine.getSgstPerc());
            obj.put("sgstAmt", orderLine.getSgstValue());
            obj.put("ugstPerc", orderLine.getUtgstPerc());
            obj.put("ugstAmt", orderLine.getUtgstValue());
            obj.put("igstPerc", orderLine.getIgstPerc());
            obj.put("igstAmt", orderLine.getIgstvalue());

            obj.put("latitude", orderLine.getLatitude());
            obj.put("longitude", orderLine.getLongitude());
            obj.put("freeQty", orderLine.getFocQty());
            obj.put("freeInputStr", orderLine.getFreeQtyInputStr());
            json.put(obj);
        }
        return json;
    }

    /**
     * Free-goods rows of the schemes applied to one order or invoice, selected by route, customer,
     * document number and module id; returned as is, empty when nothing applied.
     */
    private JSONArray buildSchemeDetailsJson(String routeCode, String customerCode,
                                             String invoiceNo, int moduleId) throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        // The literal 506 here and 505 in buildSchemeProdRuleJson are the only difference between
        // the two queries, so they decide which applied-scheme rows each list receives.
        List<SchemeModel> schemeDetailsList = db.getAppliedSchemes(routeCode, customerCode, invoiceNo,
                506, moduleId);
        JSONArray json = new JSONArray();
        for (SchemeModel schemeData : schemeDetailsList) {

            JSONObject obj = new JSONObject();
            obj.put("freeProdCode", schemeData.getFreeProdCode());
            obj.put("freeQty", schemeData.getFreeQty());
            obj.put("schemeCode", schemeData.getSchemeCode());
            obj.put("slabNo", schemeData.getSlabNo());

            json.put(obj);
        }

        return json;
    }

    /**
     * Discount rows, amount and percentage per product, scheme and slab, of the schemes applied to
     * one order or invoice; returned as is.
     */
    private JSONArray buildSchemeProdRuleJson(String routeCode, String customerCode,
                                              String invoiceNo, int moduleId) throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        List<SchemeModel> schemeProdRuleList = db.getAppliedSchemes(routeCode, customerCode, invoiceNo,
                505, moduleId);
        JSONArray json = new JSONArray();
        for (SchemeModel schemeProdRule : schemeProdRuleList) {

            JSONObject obj = new JSONObject();
            obj.put("prodCode", schemeProdRule.getProductCode());
            obj.put("schemeCode", schemeProdRule.getSchemeCode());
            obj.put("slabNo", schemeProdRule.getSlabNo());
            obj.put("discAmt", schemeProdRule.getDicountAmount());
            obj.put("discPerc", schemeProdRule.getDicountPercentage());

            json.put(obj);
        }
        return json;
    }

    /**
     * Returns the database helper's array without changes; unlike the other nested lists it is not
     * assembled here, so its fields are whatever getStockLoadingReferences produces.
     */
    private JSONArray buildStockLoadingReferenceJson(String mrkDistrCode, String mrkSalesCode, String stockNo) {
        ProductDbHelper database = ProductDbHelper.getInstance(context);
        return database.getStockLoadingReferences(mrkDistrCode, mrkSalesCode, stockNo);
    }

    /**
     * Stock loading lines, selected by distributor, salesman and stock number, so each header
     * from buildStockLoadingHeaderJson carries its own detail list.
     */
    private JSONArray buildStockLoadingDetailsJson(String mrkDistrCode, String mrkSalesCode, String stockNo) throws
            JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        List<OrderProduct> stockLoadEntryList = db.getStockLoadingDetails(mrkDistrCode, mrkSalesCode, stockNo);
        JSONArray json = new JSONArray();
        for (OrderProduct stockLoadEntry : stockLoadEntryList) {
            JSONObject obj = new JSONObject();

            obj.put("prodBatchCode", stockLoadEntry.getProdBatchCode());
            obj.put("prodCode", stockLoadEntry.getProdCode());
            obj.put("prodName", stockLoadEntry.getProdName());
            obj.put("uomCode", stockLoadEntry.getUomId());
            obj.put("loadQty", stockLoadEntry.getReceivedQty());
            obj.put("salesQty", stockLoadEntry.getTotQty());
            obj.put("editedQty", stockLoadEntry.getStockInHand());
            // availableQty is the stored value only when its integer part is positive; otherwise
            // the string "0" is sent. A value of 0.5 truncates to 0 through intValue and is sent
            // as "0", as are zero and negative values.
            if (stockLoadEntry.getAvailQty().intValue() > 0) {
                obj.put("availableQty", stockLoadEntry.getAvailQty());
            } else {
                obj.put("availableQty", "0");
            }

            // sellPrice is converted to a double here, while the other quantities are passed in
            // their stored types.
            obj.put("sellPrice", stockLoadEntry.getSellPrice().doubleValue());
            obj.put("saleableSalesReturnQty", stockLoadEntry.getSaleableSalesReturnQty());
            json.put(obj);
        }
        return json;
    }


    /**
     * Stock loading headers are selected with the device's current date from DateUtils, not the
     * day-start date in preferences, so the two can differ when the day started on an earlier
     * calendar day. No UploadItem is recorded for them.
     */
    private JSONArray buildStockLoadingHeaderJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");
        String transDt = DateUtils.getCurrentDate();

        List<CustomerRecord> stockLoadHeaderList =
                db.getStockLoadingHeaders(mrkDistrCode, mrkSalesCode, transDt);
        JSONArray json = new JSONArray();
        for (CustomerRecord stockLoadHeader : stockLoadHeaderList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", stockLoadHeader.getDistrCode());
            obj.put("distrSalesmanCode", stockLoadHeader.getSalesmanCode());
            // The stock number is held in the record's invoice-number field and is the key used
            // below for both the detail lines and the references.
            obj.put("stockNo", stockLoadHeader.getInvoiceNo());
            obj.put("stockDt", stockLoadHeader.getOrderDt());
            obj.put("startTime", stockLoadHeader.getStartTime());
            obj.put("endTime", stockLoadHeader.getEndTime());
            obj.put("latitude", stockLoadHeader.getLatitude());
            obj.put("longitude", stockLoadHeader.getLongitude());

            JSONArray stockLoadEntryJson = buildStockLoadingDetailsJson(mrkDistrCode, mrkSalesCode, stockLoadHeader.getInvoiceNo());
            obj.put("stockLoadingDetailsList", stockLoadEntryJson);
            // The reference array comes straight from the database helper, also per header.
            JSONArray stockLoadReferenceJson = buildStockLoadingReferenceJson(mrkDistrCode, mrkSalesCode, stockLoadHeader.getInvoiceNo());
            obj.put("stockLoadingReferenceList", stockLoadReferenceJson);

            json.put(obj);

        }

        return AppUtils.getInstance().nullIfEmpty(json);
    }


    /**
     * Order lines for one booking. The query uses the header's distributor code as transCode and
     * the salesman code chosen by buildOrderBookingHeaderJson, not the header record's own
     * salesman code.
     */
    private JSONArray buildOrderBookingDetailsJson(String routeCode, String customerCode,
                                                   String transCode, String orderNo,
                                                   String transSalesmanCode) throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager.getInstance();

        List<OrderProduct> orderLineList = db.getOrderBookingDetails(transCode, transSalesmanCode,
                routeCode, customerCode, orderNo);
        JSONArray json = new JSONArray();
        for (OrderProduct orderBookingEntry : orderLineList) {
            JSONObject obj = new JSONObject();

            obj.put("prodBatchCode", orderBookingEntry.getProdBatchCode());
            obj.put("prodCode", orderBookingEntry.getProdCode());
            obj.put("prodName", orderBookingEntry.getProdName());
            // inputStr is the formatted quantity immediately followed by the UOM id, with no
            // separator between them.
            obj.put("inputStr", (AppHelper.getInstance().formatQuantity(orderBookingEntry.getQuantity()) + orderBookingEntry.getUomId()));
            obj.put("orderQty", orderBookingEntry.getTotQty());
            obj.put("sellRate", orderBookingEntry.getSellPrice());
            obj.put("mrp", orderBookingEntry.getMrp());
            obj.put("uomCode", orderBookingEntry.getDefaultUomid());

            // An absent amount is stored as zero.
            if (orderBookingEntry.getTotalAmount() == 0) {
                // Fills the missing amount from sell price times the whole-unit total quantity and
                // writes it back into the record: 12.5 times 4 gives 50.0. intValue drops any
                // fraction of the quantity, so 4.6 units also give 50.0.
                orderBookingEntry.setTotalAmount(BigDecimal.valueOf(orderBookingEntry.getSellPrice()).multiply(BigDecimal.valueOf(orderBookingEntry.getTotQty().intValue())));
            }
            obj.put("orderValue", orderBookingEntry.getTotalAmount());

            obj.put("newCustomerFlag", orderBookingEntry.getIsNewRetailer());

            obj.put("taxCode", orderBookingEntry.getTaxCode());
            obj.put("taxAmt", orderBookingEntry.getTax());

            // Line discount is order value minus value after primary discount plus discount
            // amount: 80.0, 72.0 and 3.0 give 11.0.
            double totalDiscountAmt = orderBookingEntry.getOrderValue().doubleValue()
                    - orderBookingEntry.getPrimDiscOrderValue().doubleValue() + orderBookingEntry.getDicountAmt().doubleValue();

            // Only a positive discount is sent as a number; zero or negative sends the string "0",
            // so the JSON type of schAmt varies between rows.
            if (totalDiscountAmt > 0) {
                obj.put("schAmt", totalDiscountAmt);
            } else {
                obj.put("schAmt", "0");
            }
            obj.put("cgstPerc", orderBookingEntry.getCgstperc());
            obj.put("cgstAmt", orderBookingEntry.getCgstvalue());
            obj.put("sgstPerc", orderBookingEntry.getSgstPerc());
            obj.put("sgstAmt", orderBookingEntry.getSgstValue());
            obj.put("ugstPerc", orderBookingEntry.getUtgstPerc());
            obj.put("ugstAmt", orderBookingEntry.getUtgstValue());
            obj.put("igstPerc", orderBookingEntry.getIgstPerc());
            obj.put("igstAmt", orderBookingEntry.getIgstvalue());

            obj.put("prodType", orderBookingEntry.getProdType());
            obj.put("purchPrice", orderBookingEntry.getPurchasePrice());

            json.put(obj);
        }
        return json;
    }

    /**
     * Service lines of one booking, with ordered, suggested and serviced quantities and values,
     * for the same route, customer, order and codes as the detail lines; company code from
     * preferences, returned as is.
     */
    private JSONArray buildOrderBookingServiceJson(String routeCode, String customerCode,
                                                   String transCode, String orderNo,
                                                   String transSalesmanCode) throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        String cmpCode = PreferenceManager.getInstance().getString("PREF_CMP_CODE");

        List<OrderLine> orderBookingServiceList = db.getOrderBookingServiceDetails(transCode, transSalesmanCode,
                routeCode, customerCode, orderNo);
        JSONArray json = new JSONArray();
        for (OrderLine booking : orderBookingServiceList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", cmpCode);
            obj.put("distrCode", booking.getDistrCode());
            obj.put("orderNo", booking.getOrderNo());
            obj.put("invoiceNo", booking.getInvoiceNo());
            obj.put("prodBatchCode", booking.getProdBatchCode());
            obj.put("prodCode", booking.getProdCode());
            obj.put("prodName", booking.getProdName());
            obj.put("sellRate", booking.getSellRate());
            obj.put("orderValue", booking.getOrderValue());
            obj.put("orderQty", booking.getOrderQty());
            obj.put("soqQty", booking.getSoqQty());
            obj.put("soqValue", booking.getSoqValue());
            obj.put("servicedQty", booking.getServicedQty());
            obj.put("servicedValue", booking.getServicedValue());
            json.put(obj);
        }
        return json;
    }

    /**
     * Builds order booking headers from t_OrderBooking for the day-start date. Each header nests
     * its detail lines, service lines and both scheme lists, and records one UploadItem keyed by
     * order number and customer.
     */
    private JSONArray buildOrderBookingHeaderJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        // When the market-visit salesman preference is non-empty it replaces the regular salesman
        // code; uploadPendingData makes the same choice, so the order keys it rebuilds carry the
        // same salesman code.
        String mrkSalesCode = pref.getString(pref.getString("PREF_MARKET_VISIT_SALESMAN_CODE").isEmpty() ? "PREF_SALESMANCODE" : "PREF_MARKET_VISIT_SALESMAN_CODE");
        String mrkDayStartDate = pref.getString("PREF_DAYSTARTDATE");

        String tableName = "t_OrderBooking";
        List<CustomerRecord> orderBookingHeaderList =
                db.getOrderHeaders(mrkDistrCode, mrkSalesCode, mrkDayStartDate, tableName);
        JSONArray json = new JSONArray();
        for (CustomerRecord orderBookingHeader : orderBookingHeaderList) {
            String routeCode = orderBookingHeader.getRouteCode();
            String customerCode = orderBookingHeader.getCustomerCode();
            // transCode is the header's distributor code, passed as the first key of both line
            // queries.
            String transCode = orderBookingHeader.getDistrCode();
            String orderNo = orderBookingHeader.getOrderNo();
            // Lines are queried with the chosen salesman code, while the header object still
            // reports the record's own salesman code as distrSalesmanCode.
            String transSalesmanCode = mrkSalesCode;

            JSONObject obj = new JSONObject();
            obj.put("cmpCode", orderBookingHeader.getCmpCode());
            obj.put("distrCode", orderBookingHeader.getDistrCode());
            obj.put("distrSalesmanCode", orderBookingHeader.getSalesmanCode());
            obj.put("routeCode", routeCode);
            obj.put("customerCode", customerCode);
            obj.put("remarks", orderBookingHeader.getMenuReason());
            obj.put("latitude", orderBookingHeader.getLatitude());
            obj.put("longitude", orderBookingHeader.getLongitude());
            obj.put("startTime", orderBookingHeader.getStartTime());
            obj.put("endTime", orderBookingHeader.getEndTime());
            obj.put("digitalSignature", orderBookingHeader.getSignature());
            obj.put("orderNo", orderBookingHeader.getOrderNo());
            obj.put("orderDt", orderBookingHeader.getOrderDt());

            obj.put("productReasonCode", orderBookingHeader.getProductReason());
            obj.put("productReasonName", orderBookingHeader.getProductReasonName());

            // Header discount uses the same formula as the lines: order value 200.0, value after
            // primary discount 180.0 and discount 10.0 give 30.0.
            double totalDiscount = orderBookingHeader.getOrderBookingVO().getOrderValue().doubleValue() -
                    orderBookingHeader.getOrderBookingVO().getPrimDiscOrderValue().doubleValue() +
                    orderBookingHeader.getOrderBookingVO().getDicountAmt().doubleValue();
            // A non-positive total is sent as the string "0" instead of a number.
            if (totalDiscount > 0) {
                obj.put("totalDiscount", totalDiscount);
            } else {
                obj.put("totalDiscount", "0");
            }

            obj.put("totalTax", orderBookingHeader.getOrderBookingVO().getTax());
            obj.put("newCustomerFlag", orderBookingHeader.getIsNewRetailer());
            obj.put("customerShipCode", orderBookingHeader.getCustomerShipCode());
            obj.put("totalOrderValue", orderBookingHeader.getOrderBookingVO().getTotalAmount());
            obj.put("userCode", orderBookingHeader.getOrderBookingVO().getUserCode());
            obj.put("userName", orderBookingHeader.getOrderBookingVO().getUserName());

            JSONArray orderBookingDetailsJson = buildOrderBookingDetailsJson(routeCode, customerCode,
                    transCode, orderNo, transSalesmanCode);
            obj.put("orderBookingDetailsList", orderBookingDetailsJson);
            JSONArray orderBookingServiceJson = buildOrderBookingServiceJson(routeCode, customerCode,
                    transCode, orderNo, transSalesmanCode);
            obj.put("orderBookingServiceDtList", orderBookingServiceJson);

            // Module id 92 picks the order-booking rows of the applied schemes, against 93 for
            // invoices.
            JSONArray orderSchemePRJson = buildSchemeProdRuleJson(routeCode
                    , customerCode, orderBookingHeader.getOrderNo(), 92);
            obj.put("orderSchemeProdRuleList", orderSchemePRJson);

            JSONArray orderSchemeDetailsJson = buildSchemeDetailsJson(routeCode
                    , customerCode, orderBookingHeader.getOrderNo(), 92);
            obj.put("orderSchemeDetailsList", orderSchemeDetailsJson);

            obj.put("preferredDeliveryDate", orderBookingHeader.getOrderBookingVO().getPreferredOrderDeliveryDate());

            json.put(obj);
            // Key is (preference distributor, chosen salesman, order number, customer);
            // applyOrderUploadStatus rebuilds exactly this shape from orderUploadStatusList with
            // the same salesman choice.
            UploadItem uploadItem = createUploadItem(mrkDistrCode,
                    mrkSalesCode, orderBookingHeader.getOrderNo(),
                    customerCode);
            pendingItems.add(uploadItem);

        }

        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Sends visibility photos still flagged "N" by the helper query and marks each payload entry
     * with uploadFlag "N".
     */
    private JSONArray buildVisibilityTrackerJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        List<PhotoRecord> photoGalleryList = db.getVisibilityTrackerList("N");
        JSONArray json = new JSONArray();
        for (PhotoRecord photoGallery : photoGalleryList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", photoGallery.getCmpCode());
            obj.put("distrCode", photoGallery.getDistrCode());
            obj.put("visibilityNo", photoGallery.getVisibilityNo());
            obj.put("distrSalesmanCode", photoGallery.getDistrSalesmanCode());
            obj.put("routeCode", photoGallery.getRouteCode());
            obj.put("customerCode", photoGallery.getCustomerCode());
            obj.put("visibilityType", photoGallery.getVisibilityType());
            obj.put("message", photoGallery.getMessage());
            obj.put("image", photoGallery.getImagePath());
            obj.put("visibilityDt", photoGallery.getVisibilityDt());
            obj.put("latitude", photoGallery.getLatitude());
            obj.put("longitude", photoGallery.getLongitude());
            obj.put("startTime", photoGallery.getStartTime());
            obj.put("endTime", photoGallery.getEndTime());
            obj.put("cmpCustomerCode", photoGallery.getCmpCustomerCode());
            obj.put("customerName", photoGallery.getCustomerName());
            obj.put("distrSalesmanName", photoGallery.getDistrSalesmanName());
            obj.put("routeName", photoGallery.getRouteName());
            obj.put("uploadFlag", "N");

            json.put(obj);

            // The visibility number occupies the salesman slot of the key and the third slot is
            // empty; applyVisibilityTrackerStatus rebuilds the key in this same layout from the
            // reply's codes.
            UploadItem uploadItem = createUploadItem(photoGallery.getDistrCode(), photoGallery.getVisibilityNo(), "",
                    photoGallery.getCustomerCode());
            pendingItems.add(uploadItem);

        }


        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Outlet visit and order counts still flagged "N", one entry per customer; both counts are
     * sent as strings.
     */
    private JSONArray buildOutletVisitCountJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        List<SalesVisitSummary> photoGalleryList = db.getOutletVisitCounts("N");
        JSONArray json = new JSONArray();
        for (SalesVisitSummary photoGallery : photoGalleryList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", photoGallery.getCmpCode());
            obj.put("distrCode", photoGallery.getDistrCode());
            obj.put("distrSalesmanCode", photoGallery.getSalesmanCode());
            obj.put("customerCode", photoGallery.getCustomerCode());
            obj.put("outletVisitCount", String.valueOf(photoGallery.getVisitCount()));
            obj.put("orderCount", String.valueOf(photoGallery.getOrderCount()));
            obj.put("uploadFlag", "N");

            json.put(obj);

            // Key is (record distributor, record salesman, empty, customer);
            // applyOutletVisitVerificationStatus rebuilds it from the reply's distrCode,
            // distrSalesmanCode and customerCode.
            UploadItem uploadItem = createUploadItem(photoGallery.getDistrCode(), photoGallery.getSalesmanCode(), "",
                    photoGallery.getCustomerCode());
            pendingItems.add(uploadItem);

        }


        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Closing stock lines for the current distributor and salesman, one per product, with
     * saleable, unsaleable and offer quantities and their input strings.
     */
    private JSONArray buildClosingStockJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesC = pref.getString("PREF_SALESMANCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");

        List<OrderProduct> closingStockList = db.getClosingStockList(mrkDistrCode, mrkSalesC);
        JSONArray json = new JSONArray();
        for (OrderProduct closingStock : closingStockList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", closingStock.getDistrCode());
            obj.put("orderNo", closingStock.getOrderNo());
            obj.put("transDate", closingStock.getOrderDate());
            obj.put("prodCode", closingStock.getProdCode());
            obj.put("prodName", closingStock.getProdName());
            obj.put("closingStkSalableQty", closingStock.getTotQty());
            obj.put("closingStkSalableQtyInput", closingStock.getInputStr());
            obj.put("closingStkUnSalableQty", closingStock.getTotUnSalQty());
            obj.put("closingStkUnSalableQtyInput", closingStock.getUnSaleInputStr());
            obj.put("closingStkOfferQty", closingStock.getTotOfferQty());
            obj.put("closingStkOfferQtyInput", closingStock.getOfferInputStr());

            json.put(obj);
            // Key is (preference distributor, empty, product code, empty), the same shape
            // applyClosingStockStatus removes.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, "", closingStock.getProdCode(), "");
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Opening stock still flagged "N" for the company and distributor. Codes come from
     * SharedPreferences with empty defaults, and no UploadItem is recorded, so these rows never
     * affect the success result.
     */
    private JSONArray buildOpeningStockJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();
        SharedPreferences pref = PreferenceManager.getSharedPreferences(context);
        String mrkDistrCode = pref.getString("PREF_DISTRCODE", "");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE", "");

        List<OrderProduct> openingStockList = db.getOpeningStockList(mrkCmpCode, mrkDistrCode, "N");
        for (OrderProduct openingStock : openingStockList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("prodCode", openingStock.getProdCode());
            obj.put("prodName", openingStock.getProdName());
            obj.put("openingStkSalableQty", openingStock.getTotSalQty());
            obj.put("openingStkUnSalableQty", openingStock.getTotUnSalQty());
            obj.put("openingStkOfferQty", openingStock.getTotOfferQty());
            obj.put("transDate", openingStock.getOrderDate());

            // Each input string joins two quantity-unit pairs as "q1 u1 , q2 u2". Only the first
            // saleable quantity is cast to int, so 3.7 is written as 3; the other quantities are
            // appended in their own string form.
            obj.put("openingStkSalableQtyInput", (int) openingStock.getStockCheckQty() + " "
                    + openingStock.getUomId() + " , " + openingStock.getSalQty2() + " " + openingStock.getSalUOM2());
            obj.put("openingStkUnSalableQtyInput", openingStock.getUnSalQty() + " "
                    + openingStock.getUnSalUOM() + " , " + openingStock.getUnSalQty2() + " " + openingStock.getUnSalUOM2());
            obj.put("openingStkOfferQtyInput", openingStock.getFreeQty() + " "
                    + openingStock.getFreeUOM() + " , " + openingStock.getOfferQty2() + " " + openingStock.getOfferUOM2());

            json.put(obj);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Per-customer stock counts for the current distributor and salesman; the customer code comes
     * from the record's retailer code.
     */
    private JSONArray buildStockCaptureJson() throws JSONException {
        PreferenceManager pref = PreferenceManager.getInstance();
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesC = pref.getString("PREF_SALESMANCODE");

        List<OrderProduct> stockCaptureEntries = db.getStockCaptureList(mrkDistrCode, mrkSalesC);
        for (OrderProduct stockCaptureEntry : stockCaptureEntries) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", stockCaptureEntry.getCmpCode());
            obj.put("distrCode", stockCaptureEntry.getDistrCode());
            obj.put("customerCode", stockCaptureEntry.getRetailerCode());
            obj.put("prodCode", stockCaptureEntry.getProdCode());
            obj.put("availableQty", stockCaptureEntry.getTotQty());
            obj.put("uomCode", stockCaptureEntry.getDefaultUomid());
            obj.put("stockDt", stockCaptureEntry.getOrderDate());

            json.put(obj);
            // Key is (preference distributor, preference salesman, product, customer);
            // applyStockCaptureStatus removes this shape using the salesman code chosen in
            // uploadPendingData.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, mrkSalesC, stockCaptureEntry.getProdCode(), stockCaptureEntry.getRetailerCode());
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * New customers returned by getNewRetailers for the "daycloser" status, each with its images
     * nested. The array is returned without nullIfEmpty, unlike most top-level lists.
     */
    private JSONArray buildTempCustomerJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        String status = "daycloser";
        List<CustomerRecord> newCustomerList = db.getNewRetailers(status);
        JSONArray json = new JSONArray();

        for (CustomerRecord newCustomer : newCustomerList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", newCustomer.getCmpCode());
            obj.put("distrCode", newCustomer.getDistrCode());
            obj.put("distrSalesmanCode", newCustomer.getSalesmanCode());
            obj.put("routeCode", newCustomer.getRouteCode());
            obj.put("customerName", newCustomer.getCustomerName());
            obj.put("customerCode", newCustomer.getCustomerCode());
            obj.put("createdDt", newCustomer.getOrderDt());
            obj.put("address", newCustomer.getRetailerAddr1());
            obj.put("city", newCustomer.getRetailerAddr2());
            // state holds the GST state code, while city repeats the second address line that is
            // also sent as address2.
            obj.put("state", newCustomer.getGstStateCode());
            obj.put("address2", newCustomer.getRetailerAddr2());
            obj.put("address3", newCustomer.getRetailerAddr3());
            obj.put("mobileNumber", newCustomer.getMobile());
            obj.put("phoneNumber", newCustomer.getPhoneNo());
            obj.put("channelCode", newCustomer.getChannelCode());
            obj.put("subChannelCode", newCustomer.getSubChannelCode());
            obj.put("groupCode", newCustomer.getGroupCode());
            obj.put("classCode", newCustomer.getClassCode());
            obj.put("latitude", newCustomer.getLatitude());
            obj.put("longitude", newCustomer.getLongitude());
            obj.put("contactPerson", newCustomer.getContactPerson());
            obj.put("postalCode", newCustomer.getPostalCode());
            // only the first character of the GST type is sent
            if (!newCustomer.getGstType().isEmpty())
                obj.put("retailerType", newCustomer.getGstType().substring(0, 1));
            else
                obj.put("retailerType", newCustomer.getGstType());
            obj.put("gstTinNo", newCustomer.getGstNo());
            obj.put("panNo", newCustomer.getPanNo());
            obj.put("channelName", newCustomer.getChannelName());
            obj.put("subChannelName", newCustomer.getSubChannelName());
            obj.put("groupName", newCustomer.getGroupName());
            obj.put("className", newCustomer.getClassName());
            obj.put("cmpCustomerCode", newCustomer.getCmpCustomerCode());
            obj.put("sharedFlag", newCustomer.getSharedFlag());
            obj.put("address2", newCustomer.getRetailerAddr2());
            obj.put("address3", newCustomer.getRetailerAddr3());
            obj.put("drugLicenseNumber", newCustomer.getDrugLicenseNumber());
            obj.put("drugLicenseExpiryDate", newCustomer.getDrugLicenseExpiryDate());
            obj.put("editFlag", newCustomer.getCustomerType());
            obj.put("barcode", newCustomer.getBarcode());
            obj.put("qrCode", newCustomer.getQrCode());

            // Images are looked up per customer code, so every customer carries its own list,
            // empty when it has none.
            JSONArray tempCustomerImageJson = buildTempCustomerImageJson(newCustomer.getCustomerCode());
            obj.put("tempCustomerImage", tempCustomerImageJson);

            obj.put("gstVerifiedFlag", newCustomer.getIsGstVerified());
            // Logs the full object at error level for every customer, including its tax and
            // identity numbers.
            Log.e(LOG_TAG, "Json Data for GST Testing: " + obj);
            json.put(obj);

            // Key is (record distributor, record salesman, empty, customer);
            // applyTempCustomerStatus and applyNewRetailerStatus both rebuild this shape from
            // tempCustomerStatusList, so one confirmation triggers two removal attempts.
            UploadItem uploadItem =
                    createUploadItem(newCustomer.getDistrCode(), newCustomer.getSalesmanCode(), "",
                            newCustomer.getCustomerCode());
            pendingItems.add(uploadItem);
        }
        return json;
    }

    /**
     * Images for one new customer; returned as is.
     */
    private JSONArray buildTempCustomerImageJson(String customerCode) throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        List<CustomerImage> customerImageList = db.getNewRetailerImages(customerCode);
        JSONArray json = new JSONArray();

        for (CustomerImage customerImage : customerImageList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", customerImage.getCmpCode());
            obj.put("distrCode", customerImage.getDistrCode());
            obj.put("customerCode", customerImage.getCustomerCode());
            obj.put("imageId", customerImage.getImageId());
            obj.put("image", customerImage.getImage());

            json.put(obj);
        }
        return json;
    }

    /**
     * Builds one collection object per customer with collections for the current distributor and
     * salesman, merging cash, the OP collection and cheques. Every such customer yields an object,
     * even when none of the three sources has data.
     */
    private JSONArray buildCollectionJson() throws JSONException {

        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");
        String cmpCode = pref.getString("PREF_CMP_CODE");

        List<CustomerRecord> customerList = db.getCollectionCustomers(mrkDistrCode, mrkSalesCode);
        BankName cashCollection, opCollection;
        List<BankName> bankNameList;

        for (CustomerRecord customer : customerList) {
            // Cash, OP and cheque lookups use the customer record's own distributor, salesman and
            // route codes, while the emitted distributor and salesman codes come from preferences.
            cashCollection = db.getCashCollection(customer.getDistrCode(), customer.getSalesmanCode(), customer.getRouteCode(), customer.getCustomerCode());

            JSONObject obj = new JSONObject();

            // Cash fields, including cashAmt, are written only for a positive amount with a
            // non-empty collection date.
            if ((cashCollection.getAmount() > 0)
                    && (!"".equals(cashCollection.getCollectionDate()))) {
                obj.put("cmpCode", cmpCode);
                obj.put("distrCode", mrkDistrCode);
                obj.put("distrSalesmanCode", mrkSalesCode);
                obj.put("routeCode", cashCollection.getRouteCode());
                obj.put("customerCode", cashCollection.getRetailerCode());
                obj.put("collectionNo", cashCollection.getCollectionNo());
                obj.put("cashAmt", cashCollection.getAmount());
                obj.put("collectionDt", cashCollection.getCollectionDate());

            }

            opCollection = db.getOpCollection(customer.getDistrCode(), customer.getSalesmanCode(), customer.getRouteCode(), customer.getCustomerCode());


            // OP header fields are written when its date is non-empty and overwrite any cash
            // header values, so when both exist collectionNo and collectionDt come from the OP
            // record.
            if (!"".equals(opCollection.getCollectionDate())) {
                obj.put("cmpCode", cmpCode);
                obj.put("distrCode", mrkDistrCode);
                obj.put("distrSalesmanCode", mrkSalesCode);
                obj.put("routeCode", opCollection.getRouteCode());
                obj.put("customerCode", opCollection.getRetailerCode());
                obj.put("collectionNo", opCollection.getCollectionNo());
                obj.put("collectionDt", opCollection.getCollectionDate());
            }
            // The OP amount is always sent, whatever its date.
            obj.put("OP", opCollection.getAmount());

            bankNameList = db.getChequeCollections(customer.getDistrCode(), customer.getSalesmanCode(), customer.getRouteCode(), customer.getCustomerCode());
            boolean headerFlag = false;
            JSONArray instrumentList = new JSONArray();
            for (BankName productDetails : bankNameList) {
                // Header fields come from the first cheque with a non-empty date and are then left
                // alone; they replace cash and OP values, so with cash number C1, OP number C2 and
                // a dated cheque numbered C3 the object carries C3.
                if (!headerFlag) {
                    if (productDetails.getCollectionDate().length() > 0) {
                        obj.put("cmpCode", cmpCode);
                        obj.put("distrCode", mrkDistrCode);
                        obj.put("distrSalesmanCode", mrkSalesCode);
                        obj.put("routeCode", productDetails.getRouteCode());
                        obj.put("customerCode", productDetails.getRetailerCode());
                        obj.put("collectionNo", productDetails.getCollectionNo());
                        obj.put("collectionDt", productDetails.getCollectionDate());
                        headerFlag = true;
                    }
                }
                // Every cheque becomes an instrument, including cheques before the first dated
                // one.
                JSONObject instrument = new JSONObject();
                instrument.put("rtrBankCode", productDetails.getBankCode());
                instrument.put("rtrBankBrCode", productDetails.getBankBranchCode());
                instrument.put("rtrBankName", productDetails.getBankName());
                instrument.put("instrumentNo", productDetails.getCheque());
                instrument.put("instrumentDt", productDetails.getDate());
                instrument.put("instrumentAmt", productDetails.getAmount());

                instrumentList.put(instrument);
            }
            // instrumentList is always present, empty for a customer without cheques.
            obj.put("instrumentList", instrumentList);
            json.put(obj);
        }
        // Returned without nullIfEmpty; no UploadItem is recorded, and applyCollectionStatus flags
        // by customer code only.
        return json;
    }

    /**
     * Customer location, photo and contact updates; company, distributor and salesman codes come
     * from preferences for every row.
     */
    private JSONArray buildCustomerLocationUpdateJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        List<CustomerRecord> customerList = db.getCustomerLocationUpdates();
        JSONArray json = new JSONArray();
        PreferenceManager pref = PreferenceManager.getInstance();

        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");


        for (CustomerRecord newCustomer : customerList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);
            obj.put("updateDt", newCustomer.getOrderDt());
            obj.put("routeCode", newCustomer.getRouteCode());
            obj.put("customerCode", newCustomer.getCustomerCode());
            obj.put("latitude", newCustomer.getLatitude());
            obj.put("longitude", newCustomer.getLongitude());
            obj.put("image", newCustomer.getPhoto());
            obj.put("postalCode", newCustomer.getPostalCode());
            obj.put("mobileNo", newCustomer.getMobile());
            obj.put("updateFlag", newCustomer.getUpdateFlag());

            json.put(obj);

            // Key is (preference distributor, empty, empty, customer), the shape
            // applyCustomerLocationStatus removes.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, "", "", newCustomer.getCustomerCode());
            pendingItems.add(uploadItem);

        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * One tracking entry per visited customer for the current distributor and salesman, with
     * visit-type flags, positions, distance and a nested time-spent list.
     */
    private JSONArray buildSalesmanTrackerJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");

        List<CustomerRecord> trackerRetailerList = db.getSalesmanTrackerList(mrkDistrCode, mrkSalesCode);
        for (CustomerRecord trackerRetailer : trackerRetailerList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);

            obj.put("customerCode", trackerRetailer.getCustomerCode());
            obj.put("routeCode", trackerRetailer.getRouteCode());
            obj.put("coverageDt", trackerRetailer.getCoverageDate());
            obj.put("todaysBeat", trackerRetailer.getTodayBeat());
            obj.put("orderVisit", trackerRetailer.getOrderVisit());
            obj.put("returnVisit", trackerRetailer.getReturnVisit());
            obj.put("stockVisit", trackerRetailer.getStockVisit());
            obj.put("collectionVisit", trackerRetailer.getCollectionVisit());
            obj.put("surveyVisit", trackerRetailer.getSurveyVisit());
            obj.put("syncVisit", trackerRetailer.getSyncVisit());
            obj.put("billVisit", trackerRetailer.getBillVisit());
            obj.put("latitude", trackerRetailer.getLatitude());
            obj.put("longitude", trackerRetailer.getLongitude());
            obj.put("startTime", trackerRetailer.getStartTime());
            obj.put("endTime", trackerRetailer.getEndTime());
            obj.put("retrLatitude", trackerRetailer.getRetrLatitude());
            obj.put("retrLongitude", trackerRetailer.getRetrLongitude());
            obj.put("distance", trackerRetailer.getDistance());
            obj.put("newOutlet", trackerRetailer.getIsNewOutlet());
            obj.put("compShelfVisit", trackerRetailer.getCompShelfVisit());
            obj.put("cmpShelfVisit", trackerRetailer.getShelfInfoVisit());
            obj.put("sosVisit", trackerRetailer.getSosVisit());
            obj.put("isMarketVisited", trackerRetailer.getMenuReason());
            obj.put("isrCode", trackerRetailer.getIsrCode());
            obj.put("userType", trackerRetailer.getUserType());
            obj.put("orderValue", trackerRetailer.getOrderValue());
            // noOfLines is 0 for a null or empty count; other text is parsed, and a non-numeric
            // value throws NumberFormatException, which stops buildUploadPayload and sets
            // payloadIncomplete.
            if ((trackerRetailer.getNoOfLineItems() != null) && (!trackerRetailer.getNoOfLineItems().isEmpty())) {

                obj.put("noOfLines", Integer.parseInt(trackerRetailer.getNoOfLineItems()));
            } else {
                obj.put("noOfLines", 0);
            }
            obj.put("type", trackerRetailer.getReasonType());

            obj.put("distrSalesmanName", trackerRetailer.getSalesmanName());
            obj.put("routeName", trackerRetailer.getRouteName());
            obj.put("customerName", trackerRetailer.getCustomerName());
            obj.put("customerAddress", trackerRetailer.getCustomerAddress());
            obj.put("plannedRouteCode", trackerRetailer.getPlannedRouteCode());
            obj.put("plannedRouteName", trackerRetailer.getPlannedRouteName());
            obj.put("isrName", trackerRetailer.getIsrName());

            obj.put("superDbCode", trackerRetailer.getSuperDbCode());
            obj.put("superDbName", trackerRetailer.getSuperDbName());
            obj.put("cmpCustomerCode", trackerRetailer.getCmpCustomerCode());

            // Time-spent rows are selected by the same distributor, salesman, route and customer;
            // the tracker row's ISR code and user type are copied into each of them.
            JSONArray salesmanTimeSpentsJson =
                    buildSalesmanTimeSpentJson(mrkCmpCode, mrkDistrCode, mrkSalesCode
                            , trackerRetailer.getRouteCode(), trackerRetailer.getCustomerCode(), trackerRetailer.getIsrCode(), trackerRetailer.getUserType());


            obj.put("salesmanTimeSpentList", salesmanTimeSpentsJson);

            json.put(obj);

            // Key is (preference distributor, preference salesman, route, customer);
            // applySalesmanTrackerStatus rebuilds it from routeCode and customerCode in the reply.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, mrkSalesCode, trackerRetailer.getRouteCode(),
                            trackerRetailer.getCustomerCode());
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }


    /**
     * Visit periods for one customer on one route. transRoCode and userType come from the parent
     * tracker row and are written unchanged into every entry; refCode is the record's
     * invoice-number field.
     */
    private JSONArray buildSalesmanTimeSpentJson(String mrkCmpCode, String mrkDistrCode,
                                                 String mrkSalesCode, String routeCode,
                                                 String customerCode, String transRoCode, String userType) throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        List<CustomerRecord> customerList = db.getSalesmanTimeSpent(mrkDistrCode, mrkSalesCode, routeCode, customerCode);

        for (CustomerRecord customer : customerList) {

            JSONObject obj = new JSONObject();

            obj.put("refCode", customer.getInvoiceNo());
            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", customer.getDistrCode());
            obj.put("distrSalesmanCode", customer.getSalesmanCode());
            obj.put("customerCode", customer.getCustomerCode());
            obj.put("routeCode", customer.getRouteCode());
            obj.put("coverageDt", customer.getCoverageDate());
            obj.put("startTime", customer.getStartTime());
            obj.put("endTime", customer.getEndTime());
            obj.put("isMarketVisited", customer.getMenuReason());
            obj.put("isrCode", transRoCode);
            obj.put("userType", userType);
            obj.put("barCodeVisit", customer.getIsBarcodeScanned());
            obj.put("actualLatitude", customer.getActualLatitude());
            obj.put("actualLongitude", customer.getActualLongitude());
            obj.put("distance", customer.getDistance());
            obj.put("actualAddress", customer.getActualAddress());


            json.put(obj);
        }

        return AppUtils.getInstance().nullIfEmpty(json);
    }


    /**
     * Supervisor entries selected with sync status "Y". routeCode is filled from the record's LOB
     * code and customerCode from its credential field; no UploadItem is recorded.
     */
    private JSONArray buildSupervisorJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();
        SharedPreferences pref = PreferenceManager.getSharedPreferences(context);
        String mrkDistrCode = pref.getString("PREF_DISTRCODE", "");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE", "");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE", "");
        String syncStatus = "Y";

        List<SalesmanInfo> supvsrList = db.getSupervisorList(mrkCmpCode, mrkDistrCode, mrkSalesCode, syncStatus);
        for (SalesmanInfo supvsr : supvsrList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("salesmanCode", mrkSalesCode);

            obj.put("shLastLevelCode", supvsr.getShLastLevelCode());
            obj.put("routeCode", supvsr.getLobCode());
            obj.put("customerCode", supvsr.getCredential());
            obj.put("supDt", supvsr.getModDt());
            obj.put("startTime", supvsr.getStartTime());
            obj.put("endTime", supvsr.getEndTime());
            obj.put("orderValue", supvsr.getOrderValue());

            json.put(obj);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }


    /**
     * Broadcast messages returned for the distributor and salesman with the arguments 0 and false;
     * only each message code is sent, as subjectCode.
     */
    private JSONArray buildSalesmanDeleteMessageJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        SharedPreferences pref = PreferenceManager.getSharedPreferences(context);
        String mrkDistrCode = pref.getString("PREF_DISTRCODE", "");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE", "");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE", "");
        List<BroadcastMessage> broadcastMessageList = db.getBroadcastMessages(mrkDistrCode, mrkSalesCode, 0, false);
        for (BroadcastMessage broadcastMessage : broadcastMessageList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);
            obj.put("subjectCode", broadcastMessage.getMsgCode());

            json.put(obj);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Salesman identity from the first stored user; any further users are ignored. cloudDb must be
     * non-null because equalsIgnoreCase is called on it, and a null value throws inside
     * buildUploadPayload's try.
     */
    private JSONObject buildSalesmanInfoJson(String cloudDb) throws JSONException {
        JSONObject obj = new JSONObject();
        List<UserModel> userModelList = ProductDbHelper.getInstance(context).getUsers();

        if (!userModelList.isEmpty()) {
            obj.put("cmpCode", userModelList.get(0).getCmpCode());
            obj.put("type", userModelList.get(0).getUserType());
            // For the "DISTR" target in any letter case, distrCode carries the user's salesman
            // code; otherwise it carries the distributor code.
            if (cloudDb.equalsIgnoreCase("DISTR"))
                obj.put("distrCode", userModelList.get(0).getUsers().getSalesmanCode());

            else
                obj.put("distrCode", userModelList.get(0).getUsers().getDistrCode());
            obj.put("shLastLevelCode", userModelList.get(0).getUsers().getShLastLevelCode());
            obj.put("lobCode", userModelList.get(0).getUsers().getLobCode());
            obj.put("distrSalesmanCode", userModelList.get(0).getUsers().getSalesmanCode());
        }
        // The app version key is added even with no users, so the object always holds at least one
        // key when it reaches nullIfEmptyObject.
        obj.put("appVersion", "5.5.0");

        return AppUtils.getInstance().nullIfEmptyObject(obj);
    }


    /**
     * Survey answers for the current distributor and salesman, with company code from preferences.
     */
    private JSONArray buildSurveyResponseJson() throws JSONException {
        PreferenceManager pref = PreferenceManager.getInstance();
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesC = pref.getString("PREF_SALESMANCODE");
        String cmpCode = pref.getString("PREF_CMP_CODE");

        List<SurveyAnswer> surveyAnswerList =
                db.getSurveyAnswers(pref.getString("PREF_DISTRCODE"), pref.getString("PREF_SALESMANCODE"));
        for (SurveyAnswer surveyAnswer : surveyAnswerList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", cmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesC);
            obj.put("surveyResponseCode", surveyAnswer.getSurveyResponceCode());
            obj.put("routeCode", surveyAnswer.getRouteCode());
            obj.put("customerCode", surveyAnswer.getCustomerCode());
            obj.put("surveyCode", surveyAnswer.getSurveyCode());
            obj.put("questionCode", surveyAnswer.getQuestionCode());
            obj.put("surveyDescription", surveyAnswer.getSurveyDescription());
            obj.put("questionDescription", surveyAnswer.getQuestionDescription());
            obj.put("surveyDt", surveyAnswer.getSurveyDate());
            obj.put("surveyMandatory", surveyAnswer.getIsSurveyMandatory());
            obj.put("distance", surveyAnswer.getDistnace());

            obj.put("answer", surveyAnswer.getAnswer());
            obj.put("latitude", surveyAnswer.getLatitude());
            obj.put("longitude", surveyAnswer.getLongitude());
            obj.put("image", surveyAnswer.getCamera());

            json.put(obj);

            // Key is (preference distributor, preference salesman, response code, customer),
            // matching applyCustomerUploadStatus for surveyResponseUploadStatusList.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, mrkSalesC, surveyAnswer.getSurveyResponceCode(), surveyAnswer.getCustomerCode());
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Expense claims for the company, distributor and salesman from preferences.
     */
    private JSONArray buildSalesmanExpensesJson() throws JSONException {
        PreferenceManager pref = PreferenceManager.getInstance();
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        String mrkCmpCode = pref.getString("PREF_CMP_CODE");
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesC = pref.getString("PREF_SALESMANCODE");


        List<ExpenseRecord> SalesmanExpensesList = db.getSalesmanExpenses(mrkCmpCode, mrkDistrCode, mrkSalesC);
        for (ExpenseRecord salesmanExpense : SalesmanExpensesList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", salesmanExpense.getCmpCode());
            obj.put("distrCode", salesmanExpense.getDistrCode());
            obj.put("salesmanCode", salesmanExpense.getSalesmanCode());
            obj.put("reasonCode", salesmanExpense.getReasonCode());
            obj.put("reportDate", salesmanExpense.getReportDate());
            obj.put("expDay", salesmanExpense.getDateStr());
            obj.put("paidAmt", salesmanExpense.getAmount());
            obj.put("refNo", salesmanExpense.getRefNo());
            obj.put("image", salesmanExpense.getImage());
            json.put(obj);

            // Key is (preference distributor, preference salesman, reference number, empty);
            // applySalesmanExpUploadStatus rebuilds it for both expense status lists.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, mrkSalesC, salesmanExpense.getRefNo(), "");
            pendingItems.add(uploadItem);

        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Attendance rows with their three times converted to epoch milliseconds. No UploadItem is
     * recorded, and the method declares no checked exception because each row's failures are
     * caught inside the loop.
     */
    private JSONArray buildAttendanceJson() {
        PreferenceManager pref = PreferenceManager.getInstance();
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();
        List<AttendanceRecord> attendanceList;

        // CMP, OTC or MDSR users look rows up with their user code in both key positions; all
        // others use the distributor and salesman codes.
        if ("CMP".equalsIgnoreCase(pref.getString("pref_user_type")) || "OTC".equalsIgnoreCase(pref.getString("pref_logged_in_user_type")) || "MDSR".equalsIgnoreCase(pref.getString("pref_logged_in_user_type"))) {
            attendanceList = db.getAttendanceList(pref.getString("pref_user_code"), pref.getString("pref_user_code"));
        } else {
            attendanceList = db.getAttendanceList(pref.getString("PREF_DISTRCODE"), pref.getString("PREF_SALESMANCODE"));
        }

        long startTimeMillis, endTimeMillis, attdTimeMillis;
        Date startDate, endDate, attdDate;

        // Times are parsed in the device's default time zone with a US locale, so the same stored
        // text gives different milliseconds on devices set to different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Each row has its own try. A row whose time fails to parse, or is null, is logged and
        // skipped; the other rows are still sent.
        for (AttendanceRecord attendance : attendanceList) {
            try {
                JSONObject obj = new JSONObject();

                obj.put("cmpCode", attendance.getCmpCode());
                obj.put("distrCode", attendance.getDistrCode());
                obj.put("salesmanCode", attendance.getSalesmanCode());
                obj.put("remarks", attendance.getRemarks());
                obj.put("reasonCode", attendance.getReasonCode());
                obj.put("attendanceType", attendance.getReportingDayLabel());
                obj.put("attDate", attendance.getAttDate());
                startDate = simpleDateFormat.parse(attendance.getStartTime());
                endDate = simpleDateFormat.parse(attendance.getEndTime());
                attdDate = simpleDateFormat.parse(attendance.getAttdTime());

                startTimeMillis = startDate.getTime();
                endTimeMillis = endDate.getTime();
                attdTimeMillis = attdDate.getTime();

                // The payload carries the three times as numbers, not the stored text.
                obj.put("startTime", startTimeMillis);
                obj.put("endTime", endTimeMillis);
                obj.put("attdTime", attdTimeMillis);
                obj.put("attType", attendance.getUserType());
                obj.put("latitude", attendance.getLatitude());
                obj.put("longitude", attendance.getLongitude());
                obj.put("address", attendance.getAddress());
                obj.put("userCode", attendance.getUserCode());
                obj.put("userName", attendance.getUserName());
                obj.put("distrLatitude", attendance.getDistrLatitude());
                obj.put("distrLongitude", attendance.getDistrLongitude());
                obj.put("distance", attendance.getDistance());

                obj.put("distance", attendance.getDistance());
                obj.put("distrAddress", attendance.getDistributor_address());
                json.put(obj);

            } catch (Exception e) {
                SalesHelper.getInstance().logException("attendanceJson", e.getMessage(), e);
            }
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Tolerance rows come from the helper already as JSON. Each row's superStockistCode,
     * stockistCode, coverageDt and startTime become its key.
     */
    private JSONArray buildToleranceJson() {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        JSONArray json = new JSONArray();

        try {
            json = db.getToleranceList();
            UploadItem uploadItem;
            JSONObject object;
            // A missing key throws inside the loop; the catch keeps the array and any keys added
            // so far, and the remaining rows get no key.
            for (int i = 0; i < json.length(); i++) {
                object = json.getJSONObject(i);
                String superStockistCode = object.getString("superStockistCode");
                String stockistCode = object.getString("stockistCode");
                String coverageDt = object.getString("coverageDt");
                String startTime = object.getString("startTime");

                // Key slots hold super stockist, stockist, coverage date text and start time text;
                // applyToleranceReportStatus rebuilds the date as yyyy-MM-dd text and the time
                // from a long.
                uploadItem =
                        createUploadItem(superStockistCode, stockistCode, coverageDt, startTime);
                pendingItems.add(uploadItem);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException("attendanceJson", e.getMessage(), e);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Beat changes still flagged "N"; salesmanName is the logged-in user name preference. No
     * UploadItem is recorded.
     */
    private JSONArray buildBeatChangeJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        SharedPreferences pref = PreferenceManager.getSharedPreferences(context);
        String mrkDistrCode = pref.getString("PREF_DISTRCODE", "");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE", "");
        String mrkUserName = pref.getString("pref_user_name", "");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE", "");
        String syncStatus = "N";

        List<OrderProduct> beatList = db.getBeatChangeList(mrkCmpCode, mrkDistrCode, mrkSalesCode,
                syncStatus);
        for (OrderProduct beat : beatList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("salesmanCode", mrkSalesCode);
            obj.put("salesmanName", mrkUserName);
            obj.put("routeCode", beat.getRouteCode());
            obj.put("routeName", beat.getRouteName());
            obj.put("remarks", beat.getRemarks());
            obj.put("refDt", beat.getOrderDate());
            obj.put("refNo", beat.getOrderInvoiceNo());

            json.put(obj);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Custom form answers gathered in two passes, new-outlet forms then new-sub-stockist forms,
     * into one array in that order.
     */
    private JSONArray buildCustomerFormJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");


        List<SurveyAnswer> surveyAnswerList =
                db.getCustomerFormAnswers(mrkDistrCode, mrkSalesCode, "NewOutlet");
        for (SurveyAnswer surveyAnswer : surveyAnswerList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);
            obj.put("routeCode", surveyAnswer.getRouteCode());
            obj.put("customerCode", surveyAnswer.getCustomerCode());
            obj.put("refCode", surveyAnswer.getSurveyResponceCode());
            obj.put("formDesc", surveyAnswer.getFormDesc());
            obj.put("label", surveyAnswer.getQuestionDescription());
            obj.put("answer", surveyAnswer.getAnswer());
            obj.put("refDt", surveyAnswer.getSurveyDate());

            json.put(obj);
            // Key is (preference distributor, preference salesman, response code, customer), the
            // shape applyCustomerFormStatus rebuilds from refNo and customerCode.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, mrkSalesCode, surveyAnswer.getSurveyResponceCode(),
                            surveyAnswer.getCustomerCode());
            pendingItems.add(uploadItem);
        }

        // The second pass reuses the same fields and key layout; only the form type passed to the
        // query differs.
        surveyAnswerList =
                db.getCustomerFormAnswers(mrkDistrCode, mrkSalesCode, "NewSubStockiest");
        for (SurveyAnswer surveyAnswer : surveyAnswerList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);
            obj.put("routeCode", surveyAnswer.getRouteCode());
            obj.put("customerCode", surveyAnswer.getCustomerCode());
            obj.put("refCode", surveyAnswer.getSurveyResponceCode());
            obj.put("formDesc", surveyAnswer.getFormDesc());
            obj.put("label", surveyAnswer.getQuestionDescription());
            obj.put("answer", surveyAnswer.getAnswer());
            obj.put("refDt", surveyAnswer.getSurveyDate());

            json.put(obj);
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, mrkSalesCode, surveyAnswer.getSurveyResponceCode(),
                            surveyAnswer.getCustomerCode());
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * No-visit reasons per customer for the company, distributor and salesman.
     */
    private JSONArray buildNoVisitReasonJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");


        List<CustomerRecord> customerList =
                db.getNoVisitReasons(mrkCmpCode, mrkDistrCode, mrkSalesCode);
        for (CustomerRecord customer : customerList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);
            obj.put("customerCode", customer.getCustomerCode());
            obj.put("routeCode", customer.getRouteCode());
            // visitDt is the same preference date for every row, not a per-record date.
            obj.put("visitDt", pref.getString("PREF_YEAR_MONTH_DATE"));
            obj.put("reason", customer.getMenuReason());
            obj.put("latitude", customer.getLatitude());
            obj.put("longitude", customer.getLongitude());
            obj.put("type", customer.getReasonType());
            obj.put("image", customer.getImageId());

            json.put(obj);
            // Key is (preference distributor, preference salesman, empty, customer);
            // applyNoVisitReasonStatus rebuilds this shape.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, mrkSalesCode, "", customer.getCustomerCode());
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Customer feedback for the company, distributor and salesman. No UploadItem is recorded, so
     * feedback never holds up the success result.
     */
    private JSONArray buildFeedbackJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");


        List<Feedback> feedBackList =
                db.getFeedbackList(mrkCmpCode, mrkDistrCode, mrkSalesCode);
        for (Feedback feedback : feedBackList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);
            obj.put("customerCode", feedback.getCustomerCode());
            obj.put("routeCode", feedback.getRouteCode());
            obj.put("feedbackNo", feedback.getFeedbackNo());
            obj.put("feedbackType", feedback.getFeedbackType());
            obj.put("message", feedback.getMessage());
            obj.put("image", feedback.getFeedbackImage());
            obj.put("feedBackDt", feedback.getFeedbackDate());
            obj.put("latitude", feedback.getLatitude());
            obj.put("longitude", feedback.getLongitude());
            obj.put("startTime", feedback.getStartTime());
            obj.put("endTime", feedback.getEndTime());

            json.put(obj);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Activity tracker answers queried with the type "ActivityTracker"; activityCode is the
     * answer's response code.
     */
    private JSONArray buildActivityTrackerJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");

        List<SurveyAnswer> activityAnswerList =
                db.getActivityTrackerAnswers(mrkDistrCode, mrkSalesCode, "ActivityTracker");
        for (SurveyAnswer activityAnswer : activityAnswerList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);
            obj.put("routeCode", activityAnswer.getRouteCode());
            obj.put("customerCode", activityAnswer.getCustomerCode());
            obj.put("activityCode", activityAnswer.getSurveyResponceCode());
            obj.put("activityDescription", activityAnswer.getQuestionDescription());
            obj.put("answer", activityAnswer.getAnswer());
            obj.put("latitude", activityAnswer.getLatitude());
            obj.put("longitude", activityAnswer.getLongitude());
            obj.put("image", activityAnswer.getCamera());
            obj.put("transDate", activityAnswer.getSurveyDate());
            obj.put("cmpCustomerCode", activityAnswer.getCmpCustomerCode());
            obj.put("customerName", activityAnswer.getCustomerName());
            obj.put("distrSalesmanName", activityAnswer.getDstrSalesmanName());
            obj.put("routeName", activityAnswer.getRouteName());

            json.put(obj);
            // Key is (preference distributor, preference salesman, activity code, empty), matching
            // applyActivityTrackerStatus.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, mrkSalesCode, activityAnswer.getSurveyResponceCode(), "");
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Distributor location updates; company code from preferences.
     */
    private JSONArray buildDistributorLocationJson() throws JSONException {
        List<CustomerRecord> customerList = ProductDbHelper.getInstance(context).getDistributorLocationUpdates();
        JSONArray json = new JSONArray();
        String cmpCode = PreferenceManager.getInstance().getString("PREF_CMP_CODE");

        for (CustomerRecord customer : customerList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", cmpCode);
            obj.put("distrCode", customer.getDistrCode());
            obj.put("updateDt", customer.getOrderDt());
            obj.put("latitude", customer.getLatitude());
            obj.put("longitude", customer.getLongitude());
            obj.put("image", customer.getPhoto());
            obj.put("postalCode", customer.getPostalCode());

            json.put(obj);

            // Key is (company, distributor, empty, empty); applyDistributorLocationStatus rebuilds
            // it from the reply's cmpCode and distrCode.
            UploadItem uploadItem =
                    createUploadItem(cmpCode, customer.getDistrCode(), "", "");
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }


    /**
     * Share-of-shelf entries; the helper receives the PreferenceManager itself and applies its own
     * filters.
     */
    private JSONArray buildStockSosJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        List<SkuItem> shelfList;
        PreferenceManager pref = PreferenceManager.getInstance();
        String cmpCode = pref.getString("PREF_CMP_CODE");
        shelfList = db.getShareOfShelfList(pref);

        for (SkuItem items : shelfList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", cmpCode);
            obj.put("distrCode", items.getDistrCodeCaps());
            obj.put("refNo", items.getRefNo());
            obj.put("distrSalesmanCode", items.getSalesmanCodeCaps());
            obj.put("routeCode", items.getRouteCode());
            obj.put("customerCode", items.getCustomerCodeForUploadJson());
            obj.put("sosDate", items.getSosDate());
            obj.put("categoryCode", items.getCategoryCode());
            obj.put("subCategoryCode", items.getBrandCode());
            obj.put("industrySOS", items.getShelfQuantity());
            obj.put("competitorSOS", items.getShelCompetitorQuantity());
            obj.put("uploadFlag", items.getUpload());
            obj.put("modDt", items.getModDate());
            json.put(obj);

            // Key is (record distributor, empty, reference number, empty), the shape
            // applyStockSosDetailStatus removes.
            UploadItem uploadItem =
                    createUploadItem(items.getDistrCodeCaps(), "", items.getRefNo(),
                            "");
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Delivery lines already attached to the header record; no database access here, and the array
     * is returned as is.
     */
    private JSONArray buildDeliveryDetailsJson(List<DeliveryItem> deliveryList)
            throws JSONException {
        JSONArray json = new JSONArray();
        for (DeliveryItem delivery : deliveryList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", delivery.getCmpCode());
            obj.put("distrCode", delivery.getDistrCode());
            obj.put("orderNo", delivery.getOrderNo());

            obj.put("confirmRefNo", delivery.getConfirmRefNo());
            obj.put("prodCode", delivery.getProdCode());
            obj.put("prodBatchCode", delivery.getProdBatchCode());
            obj.put("mrp", delivery.getMrp());
            obj.put("sellRate", delivery.getSellRate());
            obj.put("orderQty", delivery.getOrderQty());
            obj.put("orderValue", delivery.getOrderValue());
            obj.put("servicedQty", delivery.getServicedQty());
            obj.put("reasonCode", delivery.getReasonCode());

            obj.put("reasonName", delivery.getReasonName());
            obj.put("servicedValue", delivery.getServicedValue());

            json.put(obj);
        }
        return json;
    }

    /**
     * Delivery headers selected with status "C" and picked "N", each with its detail lines nested.
     */
    private JSONArray buildDeliveryHeaderJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String cmpCode = pref.getString("PREF_CMP_CODE");

        String status = "C";
        String picked = "N";
        List<DeliveryOrder> deliveryHeaderList = db.getDeliveryHeaders(status, picked);
        JSONArray json = new JSONArray();
        for (DeliveryOrder deliveryHeader : deliveryHeaderList) {
            String customerCode = deliveryHeader.getCustomerCode();
            String orderNo = deliveryHeader.getOrderNo();

            JSONObject obj = new JSONObject();

            obj.put("cmpCode", cmpCode);
            obj.put("distrCode", deliveryHeader.getDistrCode());
            obj.put("customerCode", deliveryHeader.getCustomerCode());
            obj.put("orderNo", deliveryHeader.getOrderNo());
            obj.put("orderDt", deliveryHeader.getOrderDt());
            obj.put("deliveryDt", deliveryHeader.getDeliveryDt());
            obj.put("confirmRefNo", deliveryHeader.getConfirmRefNo());
            obj.put("orderedLineCount", deliveryHeader.getOrderedLineCount());
            obj.put("deliveredLineCount", deliveryHeader.getDeliveredLineCount());
            obj.put("deliveryStatus", deliveryHeader.getDeliveryStatus());
            obj.put("source", deliveryHeader.getSource());
            obj.put("image", deliveryHeader.getImage());
            obj.put("signature", deliveryHeader.getSignature());
            obj.put("orderValue", deliveryHeader.getOrderValue());
            obj.put("deliveryBoyCode", deliveryHeader.getDeliveryBoy());
            obj.put("stockNo", deliveryHeader.getStockNo());


            JSONArray deliveryDetailJsonArray =
                    buildDeliveryDetailsJson(deliveryHeader.getDeliveryDetailList());
            obj.put("deliveryDetailsEntityList", deliveryDetailJsonArray);
            json.put(obj);

            // Key is (preference distributor, empty, order number, customer), matching
            // applyDeliveryHeaderStatus.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, "", orderNo,
                            customerCode);
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Shelf audit entries, each with the images stored under its reference code.
     */
    private JSONArray buildShelfDetailJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        List<ShelfAuditItem> shelfList;
        PreferenceManager pref = PreferenceManager.getInstance();
        String cmpCode = pref.getString("PREF_CMP_CODE");
        shelfList = db.getShelfDetails(pref);

        for (ShelfAuditItem items : shelfList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", cmpCode);
            obj.put("distrCode", items.getDistrCode());
            obj.put("shelfRefNo", items.getRefCode());
            obj.put("compType", items.getCompShelfType());
            obj.put("shelfType", items.getPrimaryShelf());

            obj.put("distrSalesmanCode", items.getSalesmanCode());
            obj.put("routeCode", items.getRouteCode());
            obj.put("customerCode", items.getCustomerCode());
            obj.put("createdDt", items.getDate());
            obj.put("prodName", items.getProdName());
            obj.put("prodCode", items.getProdCode());

            obj.put("totalShelf", items.getTotalShelf());
            obj.put("noOfShelf", items.getNoOfShelf());
            obj.put("fromBottom", items.getFromBottom());
            // avgShelf parses the average-unit text and truncates to int: "3.7" becomes 3; text
            // that is not a number throws NumberFormatException and stops the whole build.
            obj.put("avgShelf", (int) Double.parseDouble(items.getAvgUnit()));
            obj.put("frontFacing", items.getNewShelfProdlength());
            obj.put("noOfRows", items.getNewShelfProdDepth());
            obj.put("capacity", items.getNewShelfProdCapacity());
            obj.put("prodHierLvlName", items.getProdFilterType());
            obj.put("uploadFlag", "N");
            // modDt is the build time, not a stored value.
            obj.put("modDt", System.currentTimeMillis());

            JSONArray imageJson =
                    buildShelfImageJson(pref, items.getRefCode());
            obj.put("shelfImageDetailList", imageJson);
            json.put(obj);

            // Key is (record distributor, record salesman, reference code, empty);
            // applyShelfDetailStatus removes keys of this shape built from preference codes.
            UploadItem uploadItem =
                    createUploadItem(items.getDistrCode(), items.getSalesmanCode(), items.getRefCode(),
                            "");
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Images for one shelf reference, with imagePath always empty; returned as is.
     */
    private JSONArray buildShelfImageJson(PreferenceManager pref, String refCode) throws
            JSONException {
        List<ShelfAuditItem> shelfImages = ProductDbHelper.getInstance(context).getShelfImages(pref, refCode);
        JSONArray json = new JSONArray();

        for (ShelfAuditItem shelfImage : shelfImages) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", shelfImage.getCmpCode());
            obj.put("distrCode", shelfImage.getDistrCode());
            obj.put("shelfRefNo", shelfImage.getRefCode());
            obj.put("imageId", shelfImage.getImageId());
            obj.put("image", shelfImage.getImage());
            obj.put("imagePath", "");

            json.put(obj);

        }
        return json;
    }

    /**
     * Purchase order lines for the company and distributor; returned as is, and no UploadItem is
     * recorded.
     */
    private JSONArray buildPurchaseOrderJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        PreferenceManager pref = PreferenceManager.getInstance();

        String cmpCodeDistributorCode;
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");

        // A DISTR user's own user code acts as the distributor code; other users use the
        // distributor preference.
        if ("DISTR".equalsIgnoreCase(pref.getString("pref_user_type")))
            cmpCodeDistributorCode = pref.getString("pref_user_code");
        else cmpCodeDistributorCode = pref.getString("PREF_DISTRCODE");

        List<OrderProduct> purchaseOrderList =
                db.getPurchaseOrders(mrkCmpCode, cmpCodeDistributorCode);

        JSONArray json = new JSONArray();
        for (OrderProduct purchaseOrder : purchaseOrderList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", purchaseOrder.getCmpCode());
            obj.put("distrCode", purchaseOrder.getDistrCode());
            obj.put("orderNo", purchaseOrder.getOrderInvoiceNo());
            obj.put("prodBatchCode", purchaseOrder.getProdBatchCode());
            obj.put("prodCode", purchaseOrder.getProdCode());
            obj.put("prodName", purchaseOrder.getProdName());
            obj.put("orderQty", purchaseOrder.getTotQty());
            obj.put("purchPrice", purchaseOrder.getPurchasePrice());
            obj.put("uomCode", purchaseOrder.getBaseUOM());
            obj.put("orderValue", purchaseOrder.getOrderValue());
            obj.put("taxCode", purchaseOrder.getTaxCode());
            obj.put("taxAmt", purchaseOrder.getTax());

            obj.put("cgstPerc", purchaseOrder.getCgstperc());
            obj.put("cgstAmt", purchaseOrder.getCgstvalue());
            obj.put("sgstPerc", purchaseOrder.getSgstPerc());
            obj.put("sgstAmt", purchaseOrder.getSgstValue());
            obj.put("ugstPerc", purchaseOrder.getUtgstPerc());
            obj.put("ugstAmt", purchaseOrder.getUtgstValue());
            obj.put("igstPerc", purchaseOrder.getIgstPerc());
            obj.put("igstAmt", purchaseOrder.getIgstvalue());
            obj.put("orderDate", purchaseOrder.getOrderDate());
            obj.put("supplierCode", purchaseOrder.getSuperStockistCode());

            json.put(obj);
        }

        return json;
    }

    /**
     * Purchase receipt lines selected by company and logged-in user code from SharedPreferences;
     * no UploadItem is recorded.
     */
    private JSONArray buildPurchaseInvoiceJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        SharedPreferences spref = PreferenceManager.getSharedPreferences(context);

        String mrkUserCode = spref.getString("pref_user_code", "");
        List<OrderProduct> purchaseInvoiceList = db.getPurchaseInvoices(spref.getString("PREF_CMP_CODE", ""), mrkUserCode);
        JSONArray json = new JSONArray();

        for (OrderProduct purchaseInvoice : purchaseInvoiceList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", purchaseInvoice.getCmpCode());
            obj.put("distrCode", purchaseInvoice.getDistrCode());
            obj.put("invoiceNo", purchaseInvoice.getOrderNo());
            obj.put("invoiceDate", purchaseInvoice.getOrderDate());
            obj.put("grnDt", purchaseInvoice.getGrnDate());

            obj.put("prodCode", purchaseInvoice.getProdCode());
            obj.put("prodName", purchaseInvoice.getProdName());
            obj.put("prodBatchCode", purchaseInvoice.getProdBatchCode());

            obj.put("receivedQty", purchaseInvoice.getReceivedQty());
            obj.put("invoiceQty", purchaseInvoice.getConfirmQuantity());

            obj.put("uomCode", purchaseInvoice.getUomId());
            obj.put("refDt", purchaseInvoice.getConfirmDate());

            json.put(obj);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Odometer readings for the current distributor and salesman; modDt repeats the reading date.
     */
    private JSONArray buildOdometerDetailsJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        JSONArray json = new JSONArray();

        List<OdometerReading> odometerList;
        PreferenceManager pref = PreferenceManager.getInstance();
        String cmpCode = pref.getString("PREF_CMP_CODE");
        odometerList = db.getOdometerReadings(pref.getString("PREF_DISTRCODE"), pref.getString("PREF_SALESMANCODE"));

        for (OdometerReading odometerReading : odometerList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", cmpCode);
            obj.put("distrCode", odometerReading.getDistrCode());
            obj.put("distrSalesmanCode", odometerReading.getOdoSalesManCode());
            obj.put("refCode", odometerReading.getRefCode());
            obj.put("refDt", odometerReading.getDate());
            obj.put("startReading", odometerReading.getManualStartMeterReading());
            obj.put("stopReading", odometerReading.getManualEndMeterReading());
            obj.put("startLatitude", odometerReading.getStartLatitude());
            obj.put("startLongitude", odometerReading.getStartLongitude());
            obj.put("endLatitude", odometerReading.getEndLatitude());
            obj.put("endLongitude", odometerReading.getEndLongitude());
            obj.put("startTime", odometerReading.getStartTimeMillis());
            obj.put("endTime", odometerReading.getEndTimeMillis());
            obj.put("totalReadingKms", odometerReading.getTotalReadingKms());
            obj.put("totalKms", odometerReading.getTotalKms());
            obj.put("salesmanInputDistance", odometerReading.getSalesmanInputDistance());

            obj.put("modDt", odometerReading.getDate());

            json.put(obj);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Earned badges for the company, distributor and salesman; no UploadItem is recorded.
     */
    private JSONArray buildEdgeBadgesJson() throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");

        List<BadgeStatus> edgeBadgesList = db.getEdgeBadges(mrkCmpCode, mrkDistrCode, mrkSalesCode);

        JSONArray json = new JSONArray();
        for (BadgeStatus edgeBadges : edgeBadgesList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);
            obj.put("badgeDate", edgeBadges.getBadgeDate());
            obj.put("badgeEarned", edgeBadges.getBadgeEarned());
            obj.put("slabValue", edgeBadges.getSlabValue());
            obj.put("earnedPayout", edgeBadges.getEarnedPayout());
            obj.put("badgeType", edgeBadges.getBadgeType());
            obj.put("noOfBadges", edgeBadges.getNoOfStars());

            json.put(obj);
        }

        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Enrolment targets per customer for the company and distributor, with validity dates
     * rewritten from day-month-year text to year-month-day text.
     */
    private JSONArray buildEnrolmentTargetJson() throws JSONException {

        ProductDbHelper db = ProductDbHelper.getInstance(context);
        PreferenceManager pref = PreferenceManager.getInstance();

        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");

        List<SalesTarget> brandSalesTargetList = db.getEnrolmentTargets(mrkCmpCode, mrkDistrCode);

        JSONArray json = new JSONArray();
        String fromValidDt = "";
        String toValidDt = "";
        for (SalesTarget brandSalesTarget : brandSalesTargetList) {
            JSONObject obj = new JSONObject();
            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", brandSalesTarget.getDistrCode());
            obj.put("distrSalesmanCode", brandSalesTarget.getDistrSalesmanCode());
            obj.put("customerCode", brandSalesTarget.getRetailerCode());
            // Reset per row so a failed parse never carries the previous row's dates into this
            // one.
            fromValidDt = "";
            toValidDt = "";
            // Parsing uses the default locale. If the from date fails, both stay empty; if only
            // the to date fails, fromValidDt keeps its converted value and toValidDt stays empty.
            // Failures are logged at debug level only.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                fromValidDt = "" + sdf1.format(sdf.parse(brandSalesTarget.getFromValidDt()));
                toValidDt = "" + sdf1.format(sdf.parse(brandSalesTarget.getToValidDt()));
            } catch (Exception e) {
                SalesHelper.getInstance().logDebug("addEnrolmentDetails: ", "Exception");
            }
            obj.put("fromValidDt", fromValidDt);
            obj.put("toValidDt", toValidDt);
            obj.put("uomCode", brandSalesTarget.getUomCode());
            obj.put("targetValue", brandSalesTarget.getTargetValue());
            obj.put("achviedValue", brandSalesTarget.getAcheivedValue());
            obj.put("uploadFlag", brandSalesTarget.getUploadFlag());
            obj.put("modDt", System.currentTimeMillis());
            json.put(obj);
            SalesHelper.getInstance().logDebug("enrolment is: ", obj.toString());
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Forwards a percentage to the listener if there is one; the field is copied to a local first
     * so the null check and the call use the same object.
     */
    private void reportProgress (int percent) {
        ResultData listener = this.progressListener;
        if (listener != null) {
            listener.onProgressUpdate(percent);
        }
    }

    /**
     * Looks up a code for the current distributor and salesman using the string "true" as third
     * key; an empty result selects the ISR outlet counting path in buildSalesmanSelfieJson.
     */
    private String getSummaryFlag(ProductDbHelper db, PreferenceManager pref) {
        return db.lookupCodeByKeys(pref.getString("PREF_DISTRCODE"), pref.getString("PREF_SALESMANCODE"), String.valueOf(true));
    }


    /**
     * Builds the day summary together with the salesman's selfie as a single entry. Counts come
     * from several helper queries as strings and are parsed when placed in the object.
     */
    private JSONArray buildSalesmanSelfieJson() {
        JSONObject obj = new JSONObject();
        JSONArray json = new JSONArray();
        ProductDbHelper db = ProductDbHelper.getInstance(context);

        PreferenceManager pref = PreferenceManager.getInstance();
        String mrkDistrCode = pref.getString("PREF_DISTRCODE");
        String mrkCmpCode = pref.getString("PREF_CMP_CODE");
        String mrkSalesCode = pref.getString("PREF_SALESMANCODE");
        String userType = pref.getString("pref_user_type");

        // Cash and cheque totals come from getSummaryValue with selectors 1 and 2; orders synced
        // and taken later use 3 and 4.
        String totalCashCollection = db.getSummaryValue(mrkDistrCode, mrkSalesCode, 1);
        String totalChequeCollection = db.getSummaryValue(mrkDistrCode, mrkSalesCode, 2);
        int totalOutlets = 0;
        try {
            // Total outlets: an ISR user with an empty summary flag sums totCount across the
            // distributor's rows; otherwise a non-empty flag asks getTotalOutletCount with TRUE
            // and anything else with FALSE. The flag is looked up again for each test.
            if (!userType.isEmpty() && "ISR".equalsIgnoreCase(userType) && getSummaryFlag(db, pref).isEmpty()) {
                List<Map<String, String>> mapList = db.getOutletCounts(mrkDistrCode);
                totalOutlets = 0;
                for (int i = 0; i < mapList.size(); i++) {
                    // Two rows with totCount 12 and 8 give 20 outlets.
                    totalOutlets = totalOutlets + Integer.valueOf(mapList.get(i).get("totCount"));
                }
            } else if (getSummaryFlag(db, pref) != null && !getSummaryFlag(db, pref).isEmpty()) {
                totalOutlets = Integer.valueOf(db.getTotalOutletCount(mrkDistrCode, mrkSalesCode, Boolean.TRUE));
            } else {
                totalOutlets = Integer.valueOf(db.getTotalOutletCount(mrkDistrCode, mrkSalesCode, Boolean.FALSE));
            }
        } catch (Exception e) {
            // A failure is logged and totalOutlets keeps its current value: 0, or the partial sum
            // if the loop had already added some rows.
            SalesHelper.getInstance().logException(daySummaryLogTag, "loadSummaryDataFromDB: " + e.getMessage(), e);
        }

        String newOutletCount = db.getNewOutletCount(mrkDistrCode, mrkSalesCode, "t_NewRetailer");
        String[] totalLineLtr = db.getLineItemCounts("t_OrderBooking", mrkDistrCode, mrkSalesCode, "0");
        String[] salesReturnCounts = db.getSalesReturnCounts("t_SalesReturn", mrkDistrCode, mrkSalesCode);
        String productiveOutletCount = db.getVisitCount(mrkDistrCode, mrkSalesCode, "orderVisit");

        // Unbilled outlets are total minus productive, floored at 0: 20 total and 15 productive
        // give 5, while 20 and 25 give 0. A non-numeric productive count throws
        // NumberFormatException here, outside any try.
        int unbilledOutlet = totalOutlets - Integer.valueOf(productiveOutletCount);
        if (unbilledOutlet < 0)
            unbilledOutlet = 0;

        String visitCount = db.getVisitedOutletCount(mrkDistrCode, mrkSalesCode);
        String syncedOrders = db.getSummaryValue(mrkDistrCode, mrkSalesCode, 3);
        String ordersTaken = db.getSummaryValue(mrkDistrCode, mrkSalesCode, 4);
        CustomerRecord customer = db.getSalesmanSelfie(mrkCmpCode, mrkDistrCode, mrkSalesCode);

        try {
            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);
            obj.put("imageId", customer.getImageId());
            obj.put("image", customer.getSelfieImage());
            obj.put("createdDt", customer.getCreatedDate());
            obj.put("latitude", customer.getLatitude());
            obj.put("longitude", customer.getLongitude());
            obj.put("uploadFlag", customer.getUploadFlag());
            // Each failed parse jumps to the catch, so later keys are missing while earlier ones
            // stay in obj.
            obj.put("visitedOutlets", Integer.parseInt(visitCount));
            obj.put("productivityOutlets", Integer.parseInt(productiveOutletCount));
            obj.put("totalOutlets", totalOutlets);
            obj.put("totalCashCollection", Double.parseDouble(totalCashCollection));
            obj.put("totalChequeCollection", Double.parseDouble(totalChequeCollection));
            // totalCollection is the sum of the two parsed totals: 1500.0 cash and 500.0 cheque
            // give 2000.0.
            obj.put("totalCollection", Double.parseDouble(totalCashCollection) + Double.parseDouble(totalChequeCollection));
            obj.put("unbilledOutlets", unbilledOutlet);
            // totalLineItems takes the second element of the line-count array; saleable and
            // unsaleable returns take elements 0 and 1 of their array.
            obj.put("totalLineItems", Integer.parseInt(totalLineLtr[1]));
            obj.put("ordersTaken", Integer.parseInt(ordersTaken));
            obj.put("syncedOrders", Integer.parseInt(syncedOrders));
            obj.put("newOutlets", Integer.parseInt(newOutletCount));
            obj.put("saleableSalesReturn", Integer.parseInt(salesReturnCounts[0]));
            obj.put("unsaleableSalesReturn", Integer.parseInt(salesReturnCounts[1]));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(daySummaryLogTag, "json exp: " + e.getMessage(), e);
        }


        // The entry and its key are kept only when the selfie record has a non-empty company code;
        // a record with a null or empty code sends no summary at all.
        if (customer.getCmpCode() != null && !customer.getCmpCode().isEmpty()) {
            json.put(obj);
            // Key is (preference distributor, record salesman, record company, record
            // distributor); applySelfieImageStatus rebuilds it from preference codes and the
            // reply's cmpCode and distrCode.
            UploadItem uploadItem = createUploadItem(mrkDistrCode, customer.getSalesmanCode(), customer.getCmpCode(), customer.getDistrCode());
            pendingItems.add(uploadItem);
        }
        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Builds the full payload in a fixed order, one key per section, wrapping each builder's
     * result with toPayloadArray or toPayloadObject. The returned object is never null; after a
     * failure it holds only the sections put before the failing builder, and pendingItems holds
     * their keys plus any the failing builder added before it stopped.
     */
    public JSONObject buildUploadPayload(String cloudDB) {
        JSONObject jsonObject = new JSONObject();


        try {
            // cloudDB only affects which code the salesman section sends as distrCode.
            jsonObject.put("salesman", AppUtils.getInstance().toPayloadObject(buildSalesmanInfoJson(cloudDB)));

            // Order bookings come right after the salesman section, so their keys are the first
            // entries in pendingItems.
            jsonObject.put("orderBookingHeaderList", AppUtils.getInstance().toPayloadArray(buildOrderBookingHeaderJson()));

            jsonObject.put("invoiceHeaderList", AppUtils.getInstance().toPayloadArray(buildInvoiceHeaderJson()));

            jsonObject.put("salesReturnHeaderList", AppUtils.getInstance().toPayloadArray(buildSalesReturnHeaderJson()));

            jsonObject.put("stockCaptureList", AppUtils.getInstance().toPayloadArray(buildStockCaptureJson()));

            jsonObject.put("tempCustomerList", AppUtils.getInstance().toPayloadArray(buildTempCustomerJson()));

            jsonObject.put("surveyResponseList", AppUtils.getInstance().toPayloadArray(buildSurveyResponseJson()));

            jsonObject.put("collectionList", AppUtils.getInstance().toPayloadArray(buildCollectionJson()));

            jsonObject.put("customerLocationUpdateList", AppUtils.getInstance().toPayloadArray(buildCustomerLocationUpdateJson()));

            jsonObject.put("noVisitReasonList", AppUtils.getInstance().toPayloadArray(buildNoVisitReasonJson()));

            jsonObject.put("feedbackList", AppUtils.getInstance().toPayloadArray(buildFeedbackJson()));

            jsonObject.put("salesmanTrackerList", AppUtils.getInstance().toPayloadArray(buildSalesmanTrackerJson()));

            jsonObject.put("salesmanExpensesList", AppUtils.getInstance().toPayloadArray(buildSalesmanExpensesJson()));

            // buildAttendanceJson and buildToleranceJson catch failures inside their loops, so a
            // bad row there drops only that row's data.
            jsonObject.put("attendanceList", AppUtils.getInstance().toPayloadArray(buildAttendanceJson()));

            jsonObject.put("toleranceList", AppUtils.getInstance().toPayloadArray(buildToleranceJson()));

            jsonObject.put("salesmanDeleteMessageList", AppUtils.getInstance().toPayloadArray(buildSalesmanDeleteMessageJson()));

            jsonObject.put("supervisorList", AppUtils.getInstance().toPayloadArray(buildSupervisorJson()));

            jsonObject.put("beatChangeList", AppUtils.getInstance().toPayloadArray(buildBeatChangeJson()));

            jsonObject.put("openingStockList", AppUtils.getInstance().toPayloadArray(buildOpeningStockJson()));

            jsonObject.put("purchaseInvoiceList", AppUtils.getInstance().toPayloadArray(buildPurchaseInvoiceJson()));

            jsonObject.put("purchaseOrderList", AppUtils.getInstance().toPayloadArray(buildPurchaseOrderJson()));

            jsonObject.put("activityTrackerList", AppUtils.getInstance().toPayloadArray(buildActivityTrackerJson()));

            jsonObject.put("odometerDetailsList", AppUtils.getInstance().toPayloadArray(buildOdometerDetailsJson()));

            jsonObject.put("shelfDetailList", AppUtils.getInstance().toPayloadArray(buildShelfDetailJson()));

            jsonObject.put("stockSOSDetailList", AppUtils.getInstance().toPayloadArray(buildStockSosJson()));

            jsonObject.put("stockLoadingHeaderList", AppUtils.getInstance().toPayloadArray(buildStockLoadingHeaderJson()));

            jsonObject.put("customerFormList", AppUtils.getInstance().toPayloadArray(buildCustomerFormJson()));

            jsonObject.put("distributorLocationUpdateList", AppUtils.getInstance().toPayloadArray(buildDistributorLocationJson()));


            jsonObject.put("closingStockList", AppUtils.getInstance().toPayloadArray(buildClosingStockJson()));

            jsonObject.put("tempRouteList", AppUtils.getInstance().toPayloadArray(buildTempRouteJson()));

            jsonObject.put("salesmanSelfieImageList", AppUtils.getInstance().toPayloadArray(buildSalesmanSelfieJson()));

            jsonObject.put("edgeBadgesList", AppUtils.getInstance().toPayloadArray(buildEdgeBadgesJson()));

            jsonObject.put("subStockiestList", AppUtils.getInstance().toPayloadArray(buildSubStockiestJson()));

            jsonObject.put("enrolmentTargetList", AppUtils.getInstance().toPayloadArray(buildEnrolmentTargetJson()));


            jsonObject.put("deliveryHeaderList", AppUtils.getInstance().toPayloadArray(buildDeliveryHeaderJson()));

            jsonObject.put("outletVisitVerificationList", AppUtils.getInstance().toPayloadArray(buildOutletVisitCountJson()));

            jsonObject.put("visibilityTrackerList", AppUtils.getInstance().toPayloadArray(buildVisibilityTrackerJson()));


        } catch (Exception ex) {
            // The failure is logged and recorded, so uploadPendingData reports UPLOAD_FAILED. A
            // caller cannot tell a partial payload from a complete one by the return value.
            payloadIncomplete = true;
            SalesHelper.getInstance().logException(LOG_TAG, ex.getMessage(), ex);
        }

        return jsonObject;
    }

    /**
     * Sub-stockists awaiting upload, with codes from preferences and images nested per customer.
     * state carries the third address line and retailerType the customer type.
     */
    private JSONArray buildSubStockiestJson() throws JSONException {
        List<CustomerRecord> customerList = ProductDbHelper.getInstance(context).getSubStockiestList();

        JSONArray json = new JSONArray();

        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        String mrkDistrCode = preferenceManager.getString("PREF_DISTRCODE");
        String mrkSalesCode = preferenceManager.getString("PREF_SALESMANCODE");
        String mrkCmpCode = preferenceManager.getString("PREF_CMP_CODE");

        for (CustomerRecord customer : customerList) {
            JSONObject obj = new JSONObject();

            obj.put("cmpCode", mrkCmpCode);
            obj.put("distrCode", mrkDistrCode);
            obj.put("distrSalesmanCode", mrkSalesCode);
            obj.put("routeCode", customer.getRouteCode());
            obj.put("customerName", customer.getCustomerName());
            obj.put("customerCode", customer.getCustomerCode());
            obj.put("createdDt", customer.getOrderDt());
            obj.put("address", customer.getRetailerAddr1());
            obj.put("city", customer.getRetailerAddr2());
            obj.put("state", customer.getRetailerAddr3());
            obj.put("mobileNumber", customer.getMobile());
            obj.put("phoneNumber", customer.getPhoneNo());
            obj.put("channelCode", customer.getChannelCode());
            obj.put("subChannelCode", customer.getSubChannelCode());
            obj.put("groupCode", customer.getGroupCode());
            obj.put("classCode", customer.getClassCode());
            obj.put("latitude", customer.getLatitude());
            obj.put("longitude", customer.getLongitude());
            obj.put("image", customer.getPhoto());
            obj.put("imagePath", "");
            obj.put("contactPerson", customer.getContactPerson());
            obj.put("postalCode", customer.getPostalCode());
            obj.put("retailerType", customer.getCustomerType());
            obj.put("gstTinNo", customer.getGstNo());
            obj.put("panNo", customer.getPanNo());
            obj.put("channelName", customer.getChannelName());
            obj.put("subChannelName", customer.getSubChannelName());
            obj.put("groupName", customer.getGroupName());
            obj.put("className", customer.getClassName());
            obj.put("cmpCustomerCode", customer.getCmpCustomerCode());

            JSONArray subStockiestImageJson = buildSubStockiestImageJson(customer.getCustomerCode());
            obj.put("subStockiestImage", subStockiestImageJson);

            json.put(obj);

            // Key is (preference distributor, preference salesman, empty, customer), the shape
            // applySubStockiestStatus removes.
            UploadItem uploadItem =
                    createUploadItem(mrkDistrCode, mrkSalesCode, "", customer.getCustomerCode());
            pendingItems.add(uploadItem);
        }

        return AppUtils.getInstance().nullIfEmpty(json);
    }

    /**
     * Images for one sub-stockist with imagePath always empty; returned as is.
     */
    private JSONArray buildSubStockiestImageJson(String customerCode)
            throws JSONException {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        List<CustomerImage> customerImageList = db.getSubStockiestImages(customerCode);
        JSONArray json = new JSONArray();

        for (CustomerImage customerImage : customerImageList) {

            JSONObject obj = new JSONObject();

            obj.put("cmpCode", customerImage.getCmpCode());
            obj.put("distrCode", customerImage.getDistrCode());
            obj.put("customerCode", customerImage.getCustomerCode());
            obj.put("imageId", customerImage.getImageId());
            obj.put("imagePath", "");
            obj.put("image", customerImage.getImage());

            json.put(obj);

        }
        return json;
    }

    /**
     * Packs four strings into an UploadItem used only as a matching key. Parameter names label the
     * slots, but callers put other values in them, such as a visibility number in the salesman
     * slot or a date and time in the last two; removal works only when a status handler rebuilds
     * the same four values in the same slots.
     */
    private UploadItem createUploadItem(String mrkDistrCode, String mrkSalesCode, String routeCode,
                                        String customerCode) {

        UploadItem uploadItem = new UploadItem();
        uploadItem.setDistCode(mrkDistrCode);
        uploadItem.setSalesmanCode(mrkSalesCode);
        uploadItem.setRouteCode(routeCode);
        uploadItem.setCustomerCode(customerCode);

        return uploadItem;
    }

    /**
     * Removes the first pending item equal to the given key, using UploadItem's equals through
     * contains and indexOf. When none matches nothing happens, so unknown or repeated
     * acknowledgements are ignored; equal duplicates each need their own call.
     */
    private void removeUploadedItem(UploadItem uploadItem) {
        if (pendingItems.contains(uploadItem)) {
            int index = pendingItems.indexOf(uploadItem);
            SalesHelper.getInstance().logDebug(LOG_TAG, "removeRetailerDetailsVo: " + index);
            pendingItems.remove(index);
        }
    }

    /**
     * Applies the server's reply to the local tables and returns the outcome. A false authFlag
     * returns USER_ACTIVE before any change; a reply that is not valid JSON, or a JSONException in
     * any handler, returns UPLOAD_FAILED and leaves updates already made in place. Otherwise
     * UPLOAD_SUCCESS needs both an empty pendingItems and a completed build.
     */
    public DayStartLoader.DayStartResult uploadPendingData(String payLoadObj, boolean isMarketClose) {
        String marketVisitSalesmanKey = "PREF_MARKET_VISIT_SALESMAN_CODE";
        PreferenceManager pref = PreferenceManager.getInstance();
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        try {
            JSONObject rootObj = new JSONObject(payLoadObj);
            // authFlag counts only when it is a JSON boolean; a string or number in that field is
            // ignored and processing continues.
            if (rootObj.has("authFlag") && rootObj.get("authFlag") instanceof Boolean && !rootObj.getBoolean("authFlag"))
            {
                return DayStartLoader.DayStartResult.USER_ACTIVE;
            }

            // Progress goes from 65 toward 93 as handlers run; some steps report the same value
            // twice.
            reportProgress(65);
            String mrkDistrCode = pref.getStringOrDefault("PREF_DISTRCODE", "");
            // Same salesman choice as buildOrderBookingHeaderJson, so order keys rebuilt here
            // match. Several handlers instead read PREF_SALESMANCODE from SharedPreferences
            // themselves.
            String mrkSalesCode = pref.getString(pref.getString("PREF_MARKET_VISIT_SALESMAN_CODE").isEmpty() ? "PREF_SALESMANCODE" : marketVisitSalesmanKey);

            applyOrderUploadStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            reportProgress(66);
            applyStockSosDetailStatus(db, rootObj, mrkDistrCode);
            reportProgress(67);
            applyOdometerStatus(db, rootObj);
            reportProgress(68);
            // Sales returns, surveys and feedback share applyCustomerUploadStatus; feedback
            // records no pending keys, so for it only the flag update has an effect.
            applyCustomerUploadStatus(db, rootObj, "salesReturnUploadStatusList", "salesReturnNo", "t_SalesReturn", "invoiceNo");
            reportProgress(69);
            applyCustomerUploadStatus(db, rootObj, "surveyResponseUploadStatusList", "surveyResponseCode", "t_SurveyAnswers",
                    "surveyResponceCode");
            reportProgress(70);
            applyActivityTrackerStatus(db, rootObj);
            reportProgress(71);
            applyStockCaptureStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            reportProgress(72);
            applyInvoiceUploadStatus(db, rootObj);
            reportProgress(72);
            applyPurchaseOrderStatus(db, rootObj);
            reportProgress(73);
            applyTempCustomerStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            reportProgress(75);
            applyCollectionStatus(db, rootObj);
            reportProgress(76);
            applyCustomerLocationStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            reportProgress(77);
            applyNoVisitReasonStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            reportProgress(78);
            applyCustomerUploadStatus(db, rootObj, "feedbackList", "feedbackNo", "t_feedback", "feedbackNo");
            reportProgress(79);
            applySalesmanTrackerStatus(isMarketClose, db, rootObj, mrkDistrCode, mrkSalesCode);
            reportProgress(80);
            applySupervisorUploadStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            reportProgress(80);
            // Purchase invoices and opening stock only get flags; neither builder records keys.
            applySimpleUploadStatus(db, rootObj, "purchaseInvoiceStatusList", "invoiceNo", "t_purchaseReceiptConfirm", "invoiceNo");
            reportProgress(81);
            // Expense confirmations may come under either of two list names, so both are processed
            // with the same table and key.
            applySalesmanExpUploadStatus(db, rootObj, "salesmanExpUploadStatusList", "refNo", "t_salesmanExpenses", "refNo");
            reportProgress(82);
            applySimpleUploadStatus(db, rootObj, "openingStockStatusList", "prodCode", "t_Opening_Stock", "ProdCode");
            reportProgress(83);
            // Attendance, tolerance and closing stock run with no progress report between them.
            applyAttendanceUploadStatus(db, rootObj);
            applyToleranceReportStatus(db, rootObj);
            applyClosingStockStatus(db, rootObj, mrkDistrCode);
            reportProgress(84);
            applySalesmanExpUploadStatus(db, rootObj, "salesmanExpensesUploadStatusList", "refNo", "t_salesmanExpenses", "refNo");
            reportProgress(84);
            // Stock loading confirmations flag both the loading table, matched on invoiceNo, and
            // the reference table, matched on stockNo.
            applySalesmanExpUploadStatus(db, rootObj, "stockLoadingUploadStatusList", "stockNo", "t_loadingStock", "invoiceNo");
            applySalesmanExpUploadStatus(db, rootObj, "stockLoadingUploadStatusList", "stockNo", "t_StockLoadingRequestReference", "stockNo");
            applyDistributorLocationStatus(db, rootObj);
            reportProgress(85);
            applyBeatChangeStatus(db, rootObj, mrkDistrCode);
            reportProgress(86);
            // tempCustomerStatusList is read a second time here after applyTempCustomerStatus, so
            // this pass repeats the t_NewRetailer flag and tries one more removal per customer.
            applyNewRetailerStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            applyCustomerFormStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            reportProgress(87);
            // Shelf confirmations flag both shelf tables; only the first call, with updateTable
            // true, removes keys, so each reference is removed once.
            applyShelfDetailStatus(db, rootObj, "shelfDetailStatusList", "shelfRefNo", "t_newShelfInformation", "refCode", true);
            applyShelfDetailStatus(db, rootObj, "shelfDetailStatusList", "shelfRefNo", "t_newShelfImages", "refCode", false);
            applyShelfInfoStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            applyTempRouteStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            applySelfieImageStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            applyEnrolmentTargetStatus(db, rootObj);
            reportProgress(88);

            // Sync status type is "dayClose" for a day-close upload and "upload" for a
            // market-close one.
            db.updateSyncStatus(!isMarketClose ? "dayClose" : "upload", "Y", mrkDistrCode, pref.getStringOrDefault("PREF_DISTRBRCODE", ""), mrkSalesCode);

            reportProgress(90);

            // Marked complete before the last four handlers run, so a JSONException in them
            // returns UPLOAD_FAILED after this call has already happened.
            db.markUploadComplete(pref.getStringOrDefault("PREF_CMP_CODE", ""), mrkDistrCode, mrkSalesCode);

            reportProgress(92);
            reportProgress(93);

            // Sub-stockists, deliveries, outlet visit checks and visibility photos are handled
            // last; their keys still count toward the result.
            applySubStockiestStatus(db, rootObj, mrkDistrCode, mrkSalesCode);
            applyDeliveryHeaderStatus(db, rootObj, mrkDistrCode);
            applyOutletVisitVerificationStatus(db, rootObj);
            applyVisibilityTrackerStatus(db, rootObj);
            // every item the server confirmed has been removed; anything left failed to upload
            return pendingItems.isEmpty() && !payloadIncomplete ? DayStartLoader.DayStartResult.UPLOAD_SUCCESS : DayStartLoader.DayStartResult.UPLOAD_FAILED;
        } catch (JSONException e) {
            SalesHelper.getInstance().logErrorWithCause(LOG_TAG, e);
            return DayStartLoader.DayStartResult.UPLOAD_FAILED;
        }
    }

    /**
     * Flags each confirmed route in t_temp_route and removes its key (preference distributor,
     * passed salesman code, route, empty). Entries without uploadStatus or routeCode are skipped.
     */
    private void applyTempRouteStatus(ProductDbHelper db, JSONObject rootObj, String mrkDistrCode,
                                      String mrkSalesCode) throws JSONException {
        String routeCode;
        // Every handler starts with this check: a missing, null or non-array list leaves the
        // handler without effect.
        if (DayStartLoader.hasNonNullKey(rootObj, "tempRouteStatusList") && rootObj.get("tempRouteStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("tempRouteStatusList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "routeCode")) {
                    // org.json's getBoolean accepts a boolean or the text true or false in any
                    // case; any other value throws JSONException and fails the whole upload.
                    if (obj.getBoolean("uploadStatus")) {

                        routeCode = obj.getString("routeCode");

                        db.updateUploadFlag(routeCode, "t_temp_route", "routeCode", "Y");
                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, routeCode, ""));
                    }
                }
            }
        }
    }

    /**
     * Flags confirmed share-of-shelf rows by sub-category code but removes the key by reference
     * number.
     */
    private void applyStockSosDetailStatus(ProductDbHelper db, JSONObject rootObj,
                                           String mrkDistrCode) throws JSONException {
        String prodBrandCode, refNo;

        if (DayStartLoader.hasNonNullKey(rootObj, "stockSOSDetailStatusList") && rootObj.get("stockSOSDetailStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("stockSOSDetailStatusList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "categoryCode")
                        && DayStartLoader.hasNonNullKey(obj, "subCategoryCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        prodBrandCode = obj.getString("subCategoryCode");
                        // refNo is read without a presence check; an entry lacking it throws
                        // JSONException and uploadPendingData returns UPLOAD_FAILED.
                        refNo = obj.getString("refNo");

                        db.updateUploadFlag(prodBrandCode, "t_ShareOfShelf", "subCategoryCode", "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, "", refNo, ""));
                    }
                }
            }
        }
    }

    /**
     * For each confirmed route and customer: resets the tracker row through updateSalesmanTracker
     * with "N", sets its upload flag to "Y" keyed by both codes, removes its key, and on a
     * day-close upload deletes the customer from history.
     */
    private void applySalesmanTrackerStatus(boolean isMarketClose, ProductDbHelper db,
                                            JSONObject rootObj, String mrkDistrCode,
                                            String mrkSalesCode) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "salesmanTrackerStatusList") && rootObj.get("salesmanTrackerStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("salesmanTrackerStatusList");
            String routeCode, customerCode;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, "routeCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        routeCode = obj.getString("routeCode");
                        customerCode = obj.getString("customerCode");

                        // The "N" update runs before the "Y" flag is set, so for this row the flag
                        // write comes last.
                        db.updateSalesmanTracker("N", mrkDistrCode, mrkSalesCode, routeCode, customerCode);

                        db.updateUploadFlagByKeys(routeCode, customerCode,
                                "t_SalesmanTracker",
                                "routeCode", "customerCode", "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, routeCode, customerCode));

                        // isMarketClose false means a day-close upload, the only case that calls
                        // deleteOldRetailerFromHistory.
                        if (!isMarketClose) {
                            db.deleteOldRetailerFromHistory(customerCode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared handler for status lists keyed by customer plus one code: flags tableName where
     * columnName equals that code and removes (distributor, salesman, code, customer). Both codes
     * come from SharedPreferences, ignoring the market-visit salesman.
     */
    private void applyCustomerUploadStatus(ProductDbHelper db, JSONObject rootObj, String listKey,
                                           String codeKey, String tableName, String columnName) throws JSONException {
        SharedPreferences preferences = PreferenceManager.getSharedPreferences(context);
        String mrkDistrCode = preferences.getString("PREF_DISTRCODE", "");
        String mrkSalesCode = preferences.getString("PREF_SALESMANCODE", "");

        if (DayStartLoader.hasNonNullKey(rootObj, listKey) && rootObj.get(listKey) instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray(listKey);
            String code, customerCode;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, codeKey)) {
                    if (obj.getBoolean("uploadStatus")) {

                        code = obj.getString(codeKey);
                        customerCode = obj.getString("customerCode");

                        db.updateUploadFlag(code, tableName, columnName, "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, code, customerCode));
                    }
                }
            }
        }
    }

    /**
     * Flags confirmed activities in t_activity_tracker_answered by response code and removes
     * (distributor, salesman, activity code, empty) using SharedPreferences codes.
     */
    private void applyActivityTrackerStatus(ProductDbHelper db,
                                            JSONObject rootObj) throws JSONException {
        SharedPreferences preferences = PreferenceManager.getSharedPreferences(context);
        String mrkDistrCode = preferences.getString("PREF_DISTRCODE", "");
        String mrkSalesCode = preferences.getString("PREF_SALESMANCODE", "");

        if (DayStartLoader.hasNonNullKey(rootObj, "activityTrackerStatusList") && rootObj.get("activityTrackerStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("activityTrackerStatusList");
            String activityCode;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "activityCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        activityCode = obj.getString("activityCode");
                        db.updateUploadFlag(activityCode, "t_activity_tracker_answered",
                                "surveyResponceCode", "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, activityCode, ""));
                    }
                }
            }
        }
    }

    /**
     * Flags stock capture rows matching the customer code in the RetlrCode column, not the
     * product, then removes the (distributor, salesman, product, customer) key.
     */
    private void applyStockCaptureStatus(ProductDbHelper db, JSONObject rootObj,
                                         String mrkDistrCode, String mrkSalesCode) throws JSONException {
        String prodCode, retlrCode;

        if (DayStartLoader.hasNonNullKey(rootObj, "stockCaptureUploadStatusList") && rootObj.get("stockCaptureUploadStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("stockCaptureUploadStatusList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, "prodCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        retlrCode = obj.getString("customerCode");
                        prodCode = obj.getString("prodCode");

                        db.updateUploadFlag(retlrCode, "t_StockTake",
                                "RetlrCode", "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, prodCode, retlrCode));

                    }
                }
            }
        }
    }

    /**
     * Flags the invoice by its number and the applied-scheme and tracker tables by customer code.
     * No keys are removed, since invoices record none.
     */
    private void applyInvoiceUploadStatus(ProductDbHelper db,
                                          JSONObject rootObj) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "invoiceUploadStatusList") && rootObj.get("invoiceUploadStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("invoiceUploadStatusList");
            String orderCode, customerCode;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, "orderNo")) {
                    if (obj.getBoolean("uploadStatus")) {

                        customerCode = obj.getString("customerCode");
                        orderCode = obj.getString("orderNo");

                        db.updateUploadFlag(orderCode, "t_billing", "invoiceNo", "Y");
                        db.updateUploadFlag(customerCode, "t_billingAppliedSchemes", "customerCode", "Y");
                        db.updateUploadFlag(customerCode, "t_BillingTracker", "customerCode", "Y");
                    }
                }
            }
        }
    }

    /**
     * Flags confirmed purchase orders in t_purchaseOrderBooking, matching the order number against
     * the invoiceNo column; no keys involved.
     */
    private void applyPurchaseOrderStatus(ProductDbHelper db,
                                          JSONObject rootObj) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "purchaseOrderStatusList") && rootObj.get("purchaseOrderStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("purchaseOrderStatusList");
            String orderCode;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "orderNo")) {
                    if (obj.getBoolean("uploadStatus")) {

                        orderCode = obj.getString("orderNo");

                        db.updateUploadFlag(orderCode, "t_purchaseOrderBooking",
                                "invoiceNo", "Y");
                    }
                }
            }
        }
    }

    /**
     * Flags a confirmed new customer and its images by customer code and removes its (distributor,
     * salesman, empty, customer) key.
     */
    private void applyTempCustomerStatus(ProductDbHelper db, JSONObject rootObj,
                                         String mrkDistrCode, String mrkSalesCode) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "tempCustomerStatusList") && rootObj.get("tempCustomerStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("tempCustomerStatusList");
            String customerCode;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        customerCode = obj.getString("customerCode");

                        db.updateUploadFlag(customerCode, "t_NewRetailer",
                                "customerCode", "Y");
                        db.updateUploadFlag(customerCode, "t_NewRetailer_images",
                                "customerCode", "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, "", customerCode));
                    }
                }
            }
        }
    }

    /**
     * Requires collectionNo to be present but flags cash, online payment and cheque tables by
     * customer code only; no keys involved.
     */
    private void applyCollectionStatus(ProductDbHelper db, JSONObject rootObj) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "collectionStatusList") && rootObj.get("collectionStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("collectionStatusList");
            String customerCode;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, "collectionNo")) {
                    if (obj.getBoolean("uploadStatus")) {

                        customerCode = obj.getString("customerCode");

                        db.updateUploadFlag(customerCode, "t_CashCollection",
                                "customerCode", "Y");
                        db.updateUploadFlag(customerCode, "t_OnlinePaymentCollection",
                                "customerCode", "Y");
                        db.updateUploadFlag(customerCode, "t_ChequeCollection",
                                "customerCode", "Y");
                    }
                }
            }
        }
    }

    /**
     * Updates the location status through updateCustomerLocationStatus and removes (distributor,
     * empty, empty, customer).
     */
    private void applyCustomerLocationStatus(ProductDbHelper db,
                                             JSONObject rootObj, String mrkDistrCode,
                                             String mrkSalesCode) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "customerLocationStatusList") && rootObj.get("customerLocationStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("customerLocationStatusList");
            String customerCode;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        customerCode = obj.getString("customerCode");

                        db.updateCustomerLocationStatus(mrkDistrCode, mrkSalesCode, customerCode);

                        removeUploadedItem(createUploadItem(mrkDistrCode, "", "", customerCode));
                    }
                }
            }
        }
    }

    /**
     * Resets the customer's flag in m_retailer to an empty value rather than setting "Y", then
     * removes its (distributor, salesman, empty, customer) key.
     */
    private void applyNoVisitReasonStatus(ProductDbHelper db, JSONObject rootObj,
                                          String mrkDistrCode, String mrkSalesCode) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "noVisitReasonStatusList") && rootObj.get("noVisitReasonStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("noVisitReasonStatusList");
            String customerCode;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        customerCode = obj.getString("customerCode");

                        db.resetRetailerFlag(customerCode, "m_retailer", "customerCode", "");
                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, "", customerCode));
                    }
                }
            }
        }
    }

    /**
     * Generic handler that also removes keys: flags tableName where KeyValue equals the confirmed
     * code and removes (distributor, salesman, code, empty) using SharedPreferences codes.
     */
    private void applySalesmanExpUploadStatus(ProductDbHelper db, JSONObject rootObj, String jsonArrayKey, String key, String tableName, String KeyValue) throws JSONException {
        SharedPreferences preferenceManager = PreferenceManager.getSharedPreferences(context);
        String mrkDistrCode = preferenceManager.getString("PREF_DISTRCODE", "");
        String mrkSalesCode = preferenceManager.getString("PREF_SALESMANCODE", "");

        if (DayStartLoader.hasNonNullKey(rootObj, jsonArrayKey) && rootObj.get(jsonArrayKey) instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray(jsonArrayKey);
            String refNo;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, key)) {
                    if (obj.getBoolean("uploadStatus")) {

                        refNo = obj.getString(key);
                        db.updateUploadFlag(refNo, tableName, KeyValue, "Y");
                        if (jsonArrayKey.equals("stockLoadingUploadStatusList")) {
                            db.updateUploadFlag(refNo, tableName, KeyValue, "Y");
                        }
                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, refNo, ""));
                    }
                }
            }
        }
    }

    /**
     * Generic handler for lists whose builders record no keys: sets the flag and nothing else.
     */
    private void applySimpleUploadStatus(ProductDbHelper db, JSONObject rootObj, String listKey,
                                         String codeKey, String tableName, String columnName) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, listKey) && rootObj.get(listKey) instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray(listKey);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, codeKey)) {
                    if (obj.getBoolean("uploadStatus")) {
                        db.updateUploadFlag(obj.getString(codeKey), tableName, columnName, "Y");
                    }
                }
            }
        }
    }

    /**
     * Flags supervisor rows by customer code and removes (distributor, salesman, route, customer).
     */
    private void applySupervisorUploadStatus(ProductDbHelper db, JSONObject rootObj,
                                             String mrkDistrCode, String mrkSalesCode) throws JSONException {
        String retlrCode, routeCode;

        if (DayStartLoader.hasNonNullKey(rootObj, "supervisorUploadStatusList") && rootObj.get("supervisorUploadStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("supervisorUploadStatusList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, "routeCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        retlrCode = obj.getString("customerCode");
                        routeCode = obj.getString("routeCode");

                        db.updateUploadFlag(retlrCode, "t_supervisorDetail",
                                "customerCode", "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, routeCode, retlrCode));

                    }
                }
            }
        }
    }

    /**
     * Flags beat changes by reference number and removes (distributor, empty, empty, reference).
     */
    private void applyBeatChangeStatus(ProductDbHelper db, JSONObject rootObj, String mrkDistrCode) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "beatChangeStatusList") && rootObj.get("beatChangeStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("beatChangeStatusList");
            String refNo;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "refNo")) {
                    if (obj.getBoolean("uploadStatus")) {

                        refNo = obj.getString("refNo");
                        db.updateUploadFlag(refNo, "t_beatChangeRemarks",
                                "refNo", "Y");
                        removeUploadedItem(createUploadItem(mrkDistrCode, "", "", refNo));
                    }
                }
            }
        }
    }

    /**
     * Runs after markUploadComplete. For a confirmed sub-stockist it flags the creation,
     * new-retailer and image tables, updates outlet visit status with the company preference, and
     * removes the customer key.
     */
    private void applySubStockiestStatus(ProductDbHelper db, JSONObject rootObj,
                                         String mrkDistrCode, String mrkSalesCode) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "subStockiestStatusList") && rootObj.get("subStockiestStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("subStockiestStatusList");
            String customerCode;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        customerCode = obj.getString("customerCode");


                        db.updateUploadFlag(customerCode, "t_SubStockiestCreation",
                                "customerCode", "Y");
                        db.updateUploadFlag(customerCode, "t_NewRetailer", "customerCode", "Y");
                        db.updateUploadFlag(customerCode, "t_SubStockiest_images",
                                "customerCode", "Y");
                        db.updateOutletVisitStatus(PreferenceManager.getInstance().getString("PREF_CMP_CODE"),
                                mrkDistrCode, mrkSalesCode, customerCode);

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, "", customerCode));
                    }
                }
            }
        }
    }

    /**
     * Flags attendance rows by reason code; salesmanCode must be present though the update does
     * not use it, and no keys are removed.
     */
    private void applyAttendanceUploadStatus(ProductDbHelper db, JSONObject rootObj)
            throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "attendanceUploadStatusList") && rootObj.get("attendanceUploadStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("attendanceUploadStatusList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "salesmanCode")
                        && DayStartLoader.hasNonNullKey(obj, "reasonCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        db.updateUploadFlag(obj.getString("reasonCode"), "t_salesmanAttendance",
                                "ReasonCode", "Y");
                    }
                }
            }
        }

    }

    /**
     * Marks tolerance rows uploaded with a direct update on five columns. An entry needs non-null
     * isrCode and stockistCode, non-zero coverageDt and startTime, and a true uploadStatus, all
     * tested in one condition.
     */
    private void applyToleranceReportStatus(ProductDbHelper db, JSONObject rootObj)
            throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "toleranceReportStatusModel") && rootObj.get("toleranceReportStatusModel") instanceof JSONArray) {

            JSONArray jsonArray = rootObj.getJSONArray("toleranceReportStatusModel");
            String superStockistCode;
            String isrCode;
            String stockistCode;
            long coverageDt;
            long startTime;


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "isrCode")
                        && DayStartLoader.hasNonNullKey(obj, "stockistCode") && obj.getLong("coverageDt") != 0 && obj.getLong("startTime") != 0
                        && obj.getBoolean("uploadStatus")) {

                    // superStockistCode has no presence check; a missing value throws
                    // JSONException and fails the upload.
                    superStockistCode = obj.getString("superStockistCode");
                    isrCode = obj.getString("isrCode");
                    stockistCode = obj.getString("stockistCode");
                    coverageDt = obj.getLong("coverageDt");
                    startTime = obj.getLong("startTime");

                    ContentValues cv = new ContentValues();
                    cv.put("upload", "Y");
                    // coverageDt arrives as epoch milliseconds and is turned into yyyy-MM-dd text
                    // for the coverageDt column; startTime is compared as its decimal text.
                    String coverageDate = DateUtils.formatDate(coverageDt, "yyyy-MM-dd");

                    db.update("t_attendanceTracking", cv, "isrCode = ? AND stockistCode = ? AND superStockistCode = ? AND coverageDt = ? AND startTime = ? ",
                            new String[]{isrCode, stockistCode, superStockistCode, coverageDate, String.valueOf(startTime)});

                    // Removal uses the same date text and time text, so it matches the key
                    // recorded by buildToleranceJson only if the helper's JSON held those exact
                    // strings.
                    removeUploadedItem(createUploadItem(superStockistCode, stockistCode, coverageDate, String.valueOf(startTime)));
                }
            }
        }

    }

    /**
     * Flags closing stock by product code and removes (distributor, empty, product, empty).
     */
    private void applyClosingStockStatus(ProductDbHelper db, JSONObject rootObj, String mrkDistrCode)
            throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "closingStockStatusList") && rootObj.get("closingStockStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("closingStockStatusList");
            String prodCode;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "prodCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        prodCode = obj.getString("prodCode");

                        db.updateUploadFlag(prodCode, "t_closingStockBooking",
                                "prodCode", "Y");
                        removeUploadedItem(createUploadItem(mrkDistrCode, "", prodCode, ""));
                    }
                }
            }
        }

    }

    /**
     * Flags the delivery header through updateDeliveryUploadFlag and removes (distributor, empty,
     * order, customer).
     */
    private void applyDeliveryHeaderStatus(ProductDbHelper db, JSONObject rootObj, String mrkDistrCode)
            throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "deliveryHeaderStatusList") && rootObj.get("deliveryHeaderStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("deliveryHeaderStatusList");
            String customerCode;
            String orderNo;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, "orderNo")) {
                    if (obj.getBoolean("uploadStatus")) {

                        customerCode = obj.getString("customerCode");
                        orderNo = obj.getString("orderNo");

                        db.updateDeliveryUploadFlag(orderNo, "t_deliveryHeader", "orderNo", "Y");
                        removeUploadedItem(createUploadItem(mrkDistrCode, "", orderNo, customerCode));
                    }
                }
            }
        }
    }

    /**
     * Uses the company, distributor and salesman codes from the reply, not preferences, for both
     * the status update and the key.
     */
    private void applyOutletVisitVerificationStatus(ProductDbHelper db, JSONObject rootObj)
            throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "outletVisitVerificationStatusList") && rootObj.get("outletVisitVerificationStatusList") instanceof JSONArray) {

            JSONArray jsonArray = rootObj.getJSONArray("outletVisitVerificationStatusList");
            String cmpCode;
            String distCode;
            String retailerCode;

            String disSalesManCode;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, "distrSalesmanCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        // cmpCode and distrCode are read without presence checks; a missing one
                        // throws JSONException.
                        cmpCode = obj.getString("cmpCode");
                        distCode = obj.getString("distrCode");
                        disSalesManCode = obj.getString("distrSalesmanCode");
                        retailerCode = obj.getString("customerCode");

                        db.updateOutletVisitStatus(cmpCode, distCode, disSalesManCode, retailerCode);

                        removeUploadedItem(createUploadItem(distCode, disSalesManCode, "", retailerCode));
                    }
                }
            }
        }
    }

    /**
     * Updates visibility status with the reply's codes and removes the key with the visibility
     * number in the salesman slot, as buildVisibilityTrackerJson recorded it.
     */
    private void applyVisibilityTrackerStatus(ProductDbHelper db, JSONObject rootObj)
            throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "visibilityTrackerStatusList") && rootObj.get("visibilityTrackerStatusList") instanceof JSONArray) {

            JSONArray jsonArray = rootObj.getJSONArray("visibilityTrackerStatusList");
            String cmpCode;
            String distCode;
            String visibilityNo;
            String retailerCode;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, "visibilityNo")) {
                    if (obj.getBoolean("uploadStatus")) {

                        cmpCode = obj.getString("cmpCode");
                        distCode = obj.getString("distrCode");
                        visibilityNo = obj.getString("visibilityNo");
                        retailerCode = obj.getString("customerCode");

                        db.updateVisibilityTrackerStatus(cmpCode, distCode, visibilityNo, retailerCode);

                        removeUploadedItem(createUploadItem(distCode, visibilityNo, "", retailerCode));
                    }
                }
            }
        }
    }

    /**
     * Flags distributor location by distributor code and removes (company, distributor, empty,
     * empty).
     */
    private void applyDistributorLocationStatus(ProductDbHelper db, JSONObject rootObj)
            throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "distributorLocationStatusList") && rootObj.get("distributorLocationStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("distributorLocationStatusList");
            String cmpCode;
            String distCode;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "distrCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        cmpCode = obj.getString("cmpCode");
                        distCode = obj.getString("distrCode");


                        db.updateUploadFlag(distCode, "t_distupdateLocation",
                                "distrCode", "Y");

                        removeUploadedItem(createUploadItem(cmpCode, distCode, "", ""));
                    }
                }
            }
        }
    }

    /**
     * Requires all seven fields but updates by company, distributor, salesman and customer only;
     * the dates are checked but not used, and no keys are removed.
     */
    private void applyEnrolmentTargetStatus(ProductDbHelper db, JSONObject rootObj)
            throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "enrolmentTargetStatusList") && rootObj.get("enrolmentTargetStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("enrolmentTargetStatusList");
            String cmpCode;
            String distCode;
            String retailerCode;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "cmpCode")
                        && DayStartLoader.hasNonNullKey(obj, "distrCode")
                        && DayStartLoader.hasNonNullKey(obj, "distrSalesmanCode")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, "fromValidDt")
                        && DayStartLoader.hasNonNullKey(obj, "toValidDt")) {
                    if (obj.getBoolean("uploadStatus")) {

                        cmpCode = obj.getString("cmpCode");
                        distCode = obj.getString("distrCode");
                        retailerCode = obj.getString("customerCode");

                        db.updateEnrolmentTargetStatus(cmpCode, distCode, obj.getString("distrSalesmanCode"), retailerCode);
                    }
                }
            }
        }
    }

    /**
     * Second pass over tempCustomerStatusList: flags t_NewRetailer again and removes one more
     * equal key per confirmed customer, if one is still pending.
     */
    private void applyNewRetailerStatus(ProductDbHelper db, JSONObject rootObj,
                                        String mrkDistrCode, String mrkSalesCode) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "tempCustomerStatusList") && rootObj.get("tempCustomerStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("tempCustomerStatusList");
            String retailerCode;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")) {
                    if (obj.getBoolean("uploadStatus")) {
                        retailerCode = obj.getString("customerCode");


                        db.updateUploadFlag(retailerCode, "t_NewRetailer",
                                "customerCode", "Y");
                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, "", retailerCode));
                    }
                }
            }
        }
    }

    /**
     * Flags form answers matched by both the reply's refNo and label, then removes (distributor,
     * salesman, refNo, customer).
     */
    private void applyCustomerFormStatus(ProductDbHelper db, JSONObject rootObj,
                                         String mrkDistrCode, String mrkSalesCode) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "customerFormStatusList") && rootObj.get("customerFormStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("customerFormStatusList");
            String retailerCode;
            String refCode;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        retailerCode = obj.getString("customerCode");
                        // refNo and label are read without presence checks; either missing throws
                        // JSONException.
                        refCode = obj.getString("refNo");

                        db.updateUploadFlagByKeys(refCode, obj.getString("label"), "t_activity_tracker_answered",
                                "surveyResponceCode", "questionDescription", "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, refCode, retailerCode));

                    }
                }
            }
        }
    }

    /**
     * Shared by the two shelf tables: flags tableName where primaryKey equals the confirmed
     * reference and, only when updateTable is true, removes (distributor, salesman, reference,
     * empty) using SharedPreferences codes.
     */
    private void applyShelfDetailStatus(ProductDbHelper db, JSONObject rootObj,
                                        String listKey, String columnRefKey,
                                        String tableName, String primaryKey,
                                        boolean updateTable) throws JSONException {
        SharedPreferences sPreferencesobj = PreferenceManager.getSharedPreferences(context);

        String mrkDistrCode = sPreferencesobj.getString("PREF_DISTRCODE", "");
        String mrkSalesCode = sPreferencesobj.getString("PREF_SALESMANCODE", "");

        if (DayStartLoader.hasNonNullKey(rootObj, listKey) && rootObj.get(listKey) instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray(listKey);
            String refCode;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, columnRefKey)) {

                    if (obj.getBoolean("uploadStatus")) {

                        refCode = obj.getString(columnRefKey);


                        db.updateUploadFlag(refCode, tableName, primaryKey, "Y");
                        if (updateTable) {
                            removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, refCode, ""));
                        }

                    }
                }
            }
        }
    }

    /**
     * For each confirmed order: flags t_OrderBooking by RetlrCode and the tracker and
     * applied-scheme tables by customer code, then removes (distributor, salesman, order,
     * customer). The flag updates use the customer code, not the order number.
     */
    private void applyOrderUploadStatus(ProductDbHelper db, JSONObject rootObj,
                                        String mrkDistrCode, String mrkSalesCode) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "orderUploadStatusList") && rootObj.get("orderUploadStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("orderUploadStatusList");
            String retailerCode;
            String orderNo;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "customerCode")
                        && DayStartLoader.hasNonNullKey(obj, "orderNo")) {
                    if (obj.getBoolean("uploadStatus")) {

                        retailerCode = obj.getString("customerCode");
                        orderNo = obj.getString("orderNo");

                        db.updateUploadFlag(retailerCode, "t_OrderBooking",
                                "RetlrCode", "Y");
                        db.updateUploadFlag(retailerCode, "t_OrderBookingTracker",
                                "customerCode", "Y");
                        db.updateUploadFlag(retailerCode, "t_orderAppliedSchemes",
                                "customerCode", "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, orderNo, retailerCode));
                    }
                }
            }
        }
    }

    /**
     * Flags both shelf tables by refCode and removes (distributor, salesman, refCode, customer);
     * customerCode is read without a presence check.
     */
    private void applyShelfInfoStatus(ProductDbHelper db, JSONObject rootObj,
                                      String mrkDistrCode, String mrkSalesCode) throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "ShelfInfoStatusList") && rootObj.get("ShelfInfoStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("ShelfInfoStatusList");
            String retailerCode;
            String refCode;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "refCode")) {
                    if (obj.getBoolean("uploadStatus")) {

                        refCode = obj.getString("refCode");
                        retailerCode = obj.getString("customerCode");

                        db.updateUploadFlag(refCode, "t_newShelfInformation",
                                "refCode", "Y");
                        db.updateUploadFlag(refCode, "t_newShelfImages",
                                "refCode", "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, refCode, retailerCode));
                    }
                }

            }
        }
    }

    /**
     * Flags the selfie by image id and removes (distributor, salesman, company, distributor),
     * where the last two slots come from the reply.
     */
    private void applySelfieImageStatus(ProductDbHelper db, JSONObject rootObj, String
            mrkDistrCode, String mrkSalesCode)
            throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "salesmanSelfieImageStatusList") && rootObj
                .get("salesmanSelfieImageStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("salesmanSelfieImageStatusList");
            String cmpCode;
            String distrCode;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "cmpCode")
                        && DayStartLoader.hasNonNullKey(obj, "imageId")
                        && DayStartLoader.hasNonNullKey(obj, "distrCode")
                        && DayStartLoader.hasNonNullKey(obj, "distrSalesmanCode")) {

                    if (obj.getBoolean("uploadStatus")) {

                        cmpCode = obj.getString("cmpCode");
                        distrCode = obj.getString("distrCode");

                        db.updateUploadFlag(obj.getString("imageId"), "t_dsr_selfie",
                                "imageId", "Y");

                        removeUploadedItem(createUploadItem(mrkDistrCode, mrkSalesCode, cmpCode, distrCode));


                    }
                }

            }
        }
    }

    /**
     * Flags odometer totals by matching the reply's refNo against the refCode column; no keys
     * involved.
     */
    private void applyOdometerStatus(ProductDbHelper db, JSONObject rootObj)
            throws JSONException {
        if (DayStartLoader.hasNonNullKey(rootObj, "odoMeterStatusList") && rootObj.get
                ("odoMeterStatusList") instanceof JSONArray) {
            JSONArray jsonArray = rootObj.getJSONArray("odoMeterStatusList");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                if (DayStartLoader.hasNonNullKey(obj, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(obj, "refNo")) {

                    if (obj.getBoolean("uploadStatus")) {

                        db.updateUploadFlag(obj.getString("refNo"), "t_OdometerTotalDistance",
                                "refCode", "Y");

                    }
                }

            }
        }
    }
}
