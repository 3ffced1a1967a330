/*
 * Turns the server's day-start response into the app's master data: each top-level key that holds
 * an encoded string is decompressed into a JSON array, mapped to model objects and handed to the
 * shared MasterDataCache, while a few keys go to preferences or straight into an SQLite table.
 * Both public entry points parse the response and check the date, version, authorisation, new-app
 * and coverage flags in the same order, returning a DayStartResult as soon as one trips.
 * runDayStart then runs the two load phases, reporting progress from 40 up to 98, and finishes
 * through ProductDbHelper and SalesHelper by syncing schemes and refreshing the day-start date.
 * applyDayStartData loads a smaller set into a cache the caller supplies and reports no progress.
 * Every loader reads the dataCache field, so one of these two paths must bind it before any loader
 * runs. Apart from the survey lists, a key that is missing, JSON null or not a string leaves the
 * matching cached data as it was.
 */
package com.lantalio.productsfa.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.BankName;
import com.lantalio.productsfa.models.BannerImage;
import com.lantalio.productsfa.models.BroadcastMessage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.HierarchyItem;
import com.lantalio.productsfa.models.MonthDisplayItem;
import com.lantalio.productsfa.models.MonthModel;
import com.lantalio.productsfa.models.MonthlyTarget;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ProductBilledStatus;
import com.lantalio.productsfa.models.ProductDetails;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.models.SalesTarget;
import com.lantalio.productsfa.models.SalesVisitSummary;
import com.lantalio.productsfa.models.SalesmanCoverage;
import com.lantalio.productsfa.models.SalesmanPayout;
import com.lantalio.productsfa.models.SalesmanProfile;
import com.lantalio.productsfa.models.SlabPayout;
import com.lantalio.productsfa.models.StateProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BadgeRecord;
import unnamed.BadgeStatus;
import unnamed.ConfigMaster;
import unnamed.EdgeCalculationRule;
import unnamed.EdgeStarRecord;
import unnamed.AllowanceMaster;
import unnamed.FieldConfig;
import unnamed.FieldWorkingReport;
import unnamed.GstStateRecord;
import unnamed.MasterDataCache;
import unnamed.OutstandingInvoice;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ReasonEntry;
import unnamed.ResultData;
import unnamed.RetailerCategory;
import unnamed.SchemeModel;
import unnamed.ShelfTypeModel;
import unnamed.SkuItem;
import unnamed.StationInfo;
import unnamed.StockUploadRecord;
import unnamed.SurveyAnswer;
import unnamed.TaxDetail;
import unnamed.UomConversion;
import unnamed.UomItem;
import unnamed.Visibility;
import unnamed.VisitSessionSaver;
import unnamed.BrandIncentive;

/**
 * Day start master-data loader. Parses the server response JSON and stores
 * the collections into {@link MasterDataCache} and SQLite tables.
 *
 * The load order is split into {@link #loadMasterDataPartOne(JSONObject)}
 * (setup + base lists + surveys) and {@link #loadMasterDataPartTwo(JSONObject)}
 * (remaining master data + the final save to the database).
 */
public class DayStartLoader {

    /**
     * Log tag for most log calls here; the SQLite catch branches log under their own literal tag
     * instead.
     */
    private static final String TAG = "DayStartLoader";
    /**
     * Used to get the database helper, to run the new-app check and to read preferences.
     */
    private Context context;
    /**
     * Raw response text. Each public entry point parses it again from scratch, so calling both
     * parses it twice.
     */
    private String responseJson;
    /**
     * Stays null under the two-argument constructor, which turns every reportProgress call into a
     * no-op.
     */
    private ResultData progressListener;
    /**
     * Maps decoded JSON arrays to typed model lists through getListFromJson. Both constructors set
     * it.
     */
    private AppUtils jsonMapper;
    /**
     * Target of every loader. Neither constructor sets it: loadMasterDataPartOne binds it to
     * MasterDataCache.getInstance() and applyDayStartData binds it to its argument. A loader that
     * runs before either of these dereferences null.
     */
    private MasterDataCache dataCache;

    /**
     * Outcomes of a day-start attempt. Of the sixteen constants, this class returns only
     * SERVER_DATE_MISMATCH, SERVER_VERSION_MISMATCH, USER_ACTIVE, NEW_APK_AVAILABLE,
     * NO_COVERAGE_EXISTS, DAY_START_ERROR and DAY_START_DONE. A false authFlag maps to
     * USER_ACTIVE, not to AUTH_FAIL.
     */
    public enum DayStartResult {
        NEW_APK_AVAILABLE, USER_ACTIVE, NO_COVERAGE_EXISTS, DAY_START_ERROR,
        DAY_START_DONE, APK_DOWNLOAD_SUCCESS, APK_DOWNLOAD_FAILURE, UPLOAD_SUCCESS,
        UPLOAD_FAILED, SERVER_DATE_MISMATCH, AUTH_FAIL, INTERNAL_SERVER_ERROR,
        SERVER_UNREACHABLE, SERVER_VERSION_MISMATCH, DELIVERY_DOWNLOAD_SUCCESS,
        DELIVERY_BOY_REPORT_DOWNLOAD_SUCCESS,
    }

    /** Creates a full day-start loader that reports its progress to the given listener. */
    public DayStartLoader(Context context, String responseJson, ResultData progressListener, boolean skipReset) {
        this.context = context;
        this.responseJson = responseJson;
        this.progressListener = progressListener;
        // The reset runs inside the constructor, before any parsing, so building this loader
        // already acts on day-start state through SalesHelper and the database helper. skipReset
        // is passed through unchanged; this class does not read it.
        SalesHelper.getInstance().resetDayStart(context, ProductDbHelper.getInstance(context), skipReset);
        this.jsonMapper = AppUtils.getInstance();
    }

    /** Creates a partial day-start loader without progress reporting. */
    public DayStartLoader(Context context, String responseJson) {
        // No reset and no listener here. A loader built this way only suits
        // applyDayStartData-style use, where the caller supplies the cache.
        this.context = context;
        this.responseJson = responseJson;
        this.jsonMapper = AppUtils.getInstance();
    }

    /**
     * Most loaders below follow this shape. The key must be present and non-null, and its value
     * must be a String. That string is decompressed into a JSON array, mapped to model objects and
     * replaces the cached list. A missing key, a JSON null or a non-string value such as an inline
     * array returns without touching the cache, so the previous list stays in place.
     */
    private void loadLeaveReasons(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "leaveReasonList")) return;
        if (jsonObject.get("leaveReasonList") instanceof String) {
            String encodedStr = jsonObject.getString("leaveReasonList");
            JSONArray leaveList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Leave reasons use the same ReasonItem model as loadReasons but fill a separate cache
            // slot.
            List<ReasonItem> leaveReasonList = jsonMapper.getListFromJson(leaveList, ReasonItem.class);
            dataCache.setLeaveReasonsList(leaveReasonList);
        }
    }

    /**
     * True only when the key exists and its value is not JSON null. For example, {"a":null} gives
     * false for "a", while {"a":""} gives true, so an empty string still passes and reaches the
     * caller's type check.
     */
    public static boolean hasNonNullKey(JSONObject jsonObject, String keyName) {
        return (jsonObject.has(keyName) && !jsonObject.isNull(keyName));
    }

    @SneakyThrows
    private void loadMtdFieldWorking(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "mtdFieldWorkingList")) return;
        if (jsonObject.get("mtdFieldWorkingList") instanceof String) {
            String encodedStr = jsonObject.getString("mtdFieldWorkingList");
            JSONArray mtdFieldWorkingList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<FieldWorkingReport> mtdList = jsonMapper.getListFromJson(mtdFieldWorkingList, FieldWorkingReport.class);
            // The month-to-date field working report replaces the cached list as a whole; it is
            // not merged with earlier data.
            dataCache.setMtdFieldWorkingReport(mtdList);
        }
    }

    @SneakyThrows
    private void loadMslDefinitions(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "mslDefinitionEntityList")) return;
        if (jsonObject.get("mslDefinitionEntityList") instanceof String) {
            String encodedStr = jsonObject.getString("mslDefinitionEntityList");
            JSONArray purchaseOrderMslDef = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // The MSL definitions are mapped with the StockUploadRecord model and stored as the
            // purchase-order MSL definition list.
            List<StockUploadRecord> poMslDef = jsonMapper.getListFromJson(purchaseOrderMslDef, StockUploadRecord.class);
            dataCache.setPurchaseOrderMslDefinition(poMslDef);
        }
    }

    /**
     * Returns SERVER_DATE_MISMATCH only when systemDateAuthFlag is a real Boolean false. An absent
     * key, a non-Boolean value such as the string "false", or true all give null, which both
     * callers read as a signal to carry on.
     */
    private DayStartResult checkSystemDateFlag(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("systemDateAuthFlag")
                && jsonObject.get("systemDateAuthFlag") instanceof Boolean) {
            if (!jsonObject.getBoolean("systemDateAuthFlag"))
                return DayStartResult.SERVER_DATE_MISMATCH;
        }
        return null;
    }

    @SneakyThrows
    private void loadMustSellBillingStatus(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "mustSellProductBillingStatusList")) return;
        if (jsonObject.get("mustSellProductBillingStatusList") instanceof String) {
            String encodedStr = jsonObject.getString("mustSellProductBillingStatusList");
            JSONArray mustSellBillStatus = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Billing status for must-sell products, mapped with ProductBilledStatus; it is loaded
            // late in part two, after the must-sell SKU product and retailer lists.
            List<ProductBilledStatus> mustSellBillStatusList = jsonMapper.getListFromJson(mustSellBillStatus, ProductBilledStatus.class);
            dataCache.setMustSellBillingStatusList(mustSellBillStatusList);
        }
    }

    @SneakyThrows
    private void loadMustSellSkuProducts(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "mustSellSKUProductList")) return;
        if (jsonObject.get("mustSellSKUProductList") instanceof String) {
            String encodedStr = jsonObject.getString("mustSellSKUProductList");
            JSONArray mustSellSKUList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // The must-sell SKU product and retailer lists both use AttributeItem. Only the key
            // and the setter tell them apart.
            List<AttributeItem> mustSellSKUProductList = jsonMapper.getListFromJson(mustSellSKUList, AttributeItem.class);
            dataCache.setMustSellSKUProductList(mustSellSKUProductList);
        }
    }

    @SneakyThrows
    private void loadMustSellSkuRetailers(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "mustSellSKURetailerList")) return;
        if (jsonObject.get("mustSellSKURetailerList") instanceof String) {
            String encodedStr = jsonObject.getString("mustSellSKURetailerList");
            JSONArray mustSellSKUList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<AttributeItem> mustSellSKURetailerList = jsonMapper.getListFromJson(mustSellSKUList, AttributeItem.class);
            dataCache.setMustSellSKURetailerList(mustSellSKURetailerList);
        }
    }

    private void loadMustVisitOutlets(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "mustVisitOutletList")) return;
        if (jsonObject.get("mustVisitOutletList") instanceof String) {
            String encodedStr = jsonObject.getString("mustVisitOutletList");
            JSONArray mustVisitObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Only the mapping and the store are guarded. A decompression failure above still
            // propagates, while a mapping failure is logged and leaves the previous must-visit
            // list in the cache.
            try {
                List<CustomerRecord> mOutletVisitVOList = jsonMapper.getListFromJson(mustVisitObject, CustomerRecord.class);
                dataCache.setMustVisitOutletList(mOutletVisitVOList);
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "addMustVisitOutlet: " + e.getMessage(), e);
            }
        }
    }

    @SneakyThrows
    private void loadOtpNotVerifiedOrders(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "outletVisitVerificationList")) return;
        if (jsonObject.get("outletVisitVerificationList") instanceof String) {
            String encodedStr = jsonObject.getString("outletVisitVerificationList");
            JSONArray otpNotVerifiedOrders = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Orders whose outlet visit still awaits OTP verification, mapped with
            // SalesVisitSummary into the not-verified count list.
            List<SalesVisitSummary> otpNotVerifiedOrdersList = jsonMapper.getListFromJson(otpNotVerifiedOrders, SalesVisitSummary.class);
            dataCache.setOtpNotVerifiedOrderCountList(otpNotVerifiedOrdersList);
        }
    }

    @SneakyThrows
    private void loadOtherAttributeValues(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "otherAttributesList")) return;
        if (jsonObject.get("otherAttributesList") instanceof String) {
            String encodedStr = jsonObject.getString("otherAttributesList");
            JSONArray otherAttributesList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // This is the third AttributeItem list on the attribute side, alongside the attribute
            // master and attribute values, each filled by its own key.
            List<AttributeItem> otherAttributesArrayList = jsonMapper.getListFromJson(otherAttributesList, AttributeItem.class);
            dataCache.setOtherAttributeValuesList(otherAttributesArrayList);
        }
    }

    private void loadPendingBills(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "pendingBillsList")) return;
        if (jsonObject.get("pendingBillsList") instanceof String) {
            String encodedStr = jsonObject.getString("pendingBillsList");
            JSONArray pendingBillsList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Pending bills come from the pendingBillsList key and are mapped with
            // OutstandingInvoice. This loader has no @SneakyThrows, unlike most of its neighbours.
            List<OutstandingInvoice> pendingBills = jsonMapper.getListFromJson(pendingBillsList, OutstandingInvoice.class);
            dataCache.setPendingBillList(pendingBills);
        }
    }

    @SneakyThrows
    private void loadProductBrochures(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "productBrochureList")) return;
        if (jsonObject.get("productBrochureList") instanceof String) {
            String encodedStr = jsonObject.getString("productBrochureList");
            JSONArray brochureObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Brochure entries are mapped with ProductDetails; they are loaded in part two, after
            // the edge slab settings.
            List<ProductDetails> productBrochureModelList = jsonMapper.getListFromJson(brochureObject, ProductDetails.class);
            dataCache.setProductBrochureModelList(productBrochureModelList);
        }
    }

    /**
     * Stores the product list, then builds one filter entry per product from its hierarchy code
     * path and name path, in list order. Index i of the filter list therefore describes product i,
     * as long as every path splits.
     */
    private void loadProducts(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "productList")) return;
        if (jsonObject.get("productList") instanceof String) {
            List<SkuItem> productList = new ArrayList<>();
            List<HierarchyItem> proFilterModelList = new ArrayList<>();
            String encodedStr = jsonObject.getString("productList");
            JSONArray productsObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            try {
                productList = jsonMapper.getListFromJson(productsObject, SkuItem.class);
                // Stored as soon as mapping succeeds. If mapping fails, the cached list is kept. If
                // path splitting fails partway, the filter list keeps whatever it held before.
                dataCache.setProductsList(productList);
                // Worked example: a code path "C1/C2/C3" with name path "Food/Snacks/Chips" gives
                // pathCode ["C3","C2","C1"] and pathName ["Chips","Snacks","Food"], so the lowest
                // level comes first in both arrays.
                for (int i = 0; i < productList.size(); i++) {
                    String prodHierPath = productList.get(i).getProdHierPath();
                    // A null path makes splitPathReversed throw a NullPointerException. The catch
                    // below logs it, and the filter list built so far is discarded.
                    String[] pathCode = splitPathReversed(prodHierPath);
                    String prodHierPathName = productList.get(i).getProdHierPathName();
                    String[] pathName = splitPathReversed(prodHierPathName);
                    HierarchyItem model = new HierarchyItem();
                    model.setPathCode(pathCode);
                    model.setPathName(pathName);
                    proFilterModelList.add(model);
                }
                dataCache.setProFilterModelList(proFilterModelList);
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "addProducts: " + e.getMessage(), e);
            }
        }
    }

    @SneakyThrows
    private void loadPurchaseInvoices(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "purchaseInvoiceList")) return;
        if (jsonObject.get("purchaseInvoiceList") instanceof String) {
            String encodedStr = jsonObject.getString("purchaseInvoiceList");
            JSONArray purchaseReceiptDetailsJsonArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Purchase invoice lines are mapped with OrderProduct and stored as purchase receipt
            // details.
            List<OrderProduct> purchaseReceiptDetailsList = jsonMapper.getListFromJson(purchaseReceiptDetailsJsonArray, OrderProduct.class);
            dataCache.setPurchaseReceiptDetails(purchaseReceiptDetailsList);
        }
    }

    private void loadReasons(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "reasonsList")) return;
        if (jsonObject.get("reasonsList") instanceof String) {
            String encodedStr = jsonObject.getString("reasonsList");
            JSONArray reasonArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // General reasons. A response that carries leave reasons but not this key replaces
            // only the leave list.
            List<ReasonItem> reasonsList = jsonMapper.getListFromJson(reasonArray, ReasonItem.class);
            dataCache.setReasonsList(reasonsList);
        }
    }

    private void loadRetailerCategories(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "retailerClassList")) return;
        if (jsonObject.get("retailerClassList") instanceof String) {
            String encodedStr = jsonObject.getString("retailerClassList");
            JSONArray retailerClassArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Retailer classes come from the retailerClassList key and are mapped with
            // RetailerCategory into the retailer category list.
            List<RetailerCategory> retailerClassList = jsonMapper.getListFromJson(retailerClassArray, RetailerCategory.class);
            dataCache.setRetailerCategoryList(retailerClassList);
        }
    }

    @SneakyThrows
    private void loadRouteWiseDisplaySettings(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "routeWiseDisplaySettingList")) return;
        if (jsonObject.get("routeWiseDisplaySettingList") instanceof String) {
            String encodedStr = jsonObject.getString("routeWiseDisplaySettingList");
            JSONArray rwDisSettingObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Route-wise display settings are mapped with MonthModel, unlike the salesman-wise
            // settings, which use MonthDisplayItem.
            List<MonthModel> rwDisSettingModelList = jsonMapper.getListFromJson(rwDisSettingObject, MonthModel.class);
            dataCache.setRouteWiseDisplaySettingModelList(rwDisSettingModelList);
        }
    }

    private void loadSalesmanKycEntities(JSONObject jsonObject) {
        if (!hasNonNullKey(jsonObject, "salesmanKycEntityList")) return;
        try {
            if (jsonObject.get("salesmanKycEntityList") instanceof String) {
                // This empty list is always replaced by the mapping result before it is stored.
                List<SalesmanProfile> mSalesmanKYCEntityVOList = new ArrayList<>();
                String encodedStr = jsonObject.getString("salesmanKycEntityList");
                JSONArray kycObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
                mSalesmanKYCEntityVOList = jsonMapper.getListFromJson(kycObject, SalesmanProfile.class);
                dataCache.setSalesmanKycEntityVOList(mSalesmanKYCEntityVOList);
            }
        } catch (JSONException e) {
            SalesHelper.getInstance().logException(TAG, "addSalesmanKycEntityList: " + e.getMessage(), e);
        }
    }

    @SneakyThrows
    private void loadBroadcastMessages(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "broadCastingList")) return;
        if (jsonObject.get("broadCastingList") instanceof String) {
            String encodedStr = jsonObject.getString("broadCastingList");
            JSONArray messagesList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<BroadcastMessage> broadCastMessagesList = jsonMapper.getListFromJson(messagesList, BroadcastMessage.class);
            // Every message is stamped with the same distributor and salesman codes, read from
            // preferences at load time. Whatever codes the payload carried for these fields are
            // overwritten before the list reaches the cache.
            PreferenceManager preferenceManager = PreferenceManager.getInstance();
            String distributorCode = preferenceManager.getString("PREF_DISTRCODE");
            String salesManCode = preferenceManager.getString("PREF_SALESMANCODE");
            for (BroadcastMessage broadCastMessages : broadCastMessagesList) {
                broadCastMessages.setDistCode(distributorCode);
                broadCastMessages.setSalesmanCode(salesManCode);
            }
            dataCache.setMessagesList(broadCastMessagesList);
        }
    }

    @SneakyThrows
    private void loadSalesmanWiseDaySettings(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "salesmanWiseDaySettingList")) return;
        if (jsonObject.get("salesmanWiseDaySettingList") instanceof String) {
            String encodedStr = jsonObject.getString("salesmanWiseDaySettingList");
            JSONArray sDaySettingObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // The salesman-wise day, display and month settings all map to MonthDisplayItem. The
            // key read decides which of the three cache slots receives the list.
            List<MonthDisplayItem> sDaySettingModelList = jsonMapper.getListFromJson(sDaySettingObject, MonthDisplayItem.class);
            dataCache.setSalesmanWiseDaySettingsModelList(sDaySettingModelList);
        }
    }

    @SneakyThrows
    private void loadSalesmanWiseDisplaySettings(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "salesmanWiseDisplaySettingList")) return;
        if (jsonObject.get("salesmanWiseDisplaySettingList") instanceof String) {
            String encodedStr = jsonObject.getString("salesmanWiseDisplaySettingList");
            JSONArray shelfMasterObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<MonthDisplayItem> shelfTypeModelList = jsonMapper.getListFromJson(shelfMasterObject, MonthDisplayItem.class);
            dataCache.setSalesmanWiseDisplaySettingsModelList(shelfTypeModelList);
        }
    }

    @SneakyThrows
    private void loadSalesmanWiseMonthSettings(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "salesmanWiseMonthSettingList")) return;
        if (jsonObject.get("salesmanWiseMonthSettingList") instanceof String) {
            String encodedStr = jsonObject.getString("salesmanWiseMonthSettingList");
            JSONArray monthSettingObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<MonthDisplayItem> monthSettingModelList = jsonMapper.getListFromJson(monthSettingObject, MonthDisplayItem.class);
            dataCache.setSalesmanWiseMonthSettingsModelList(monthSettingModelList);
        }
    }

    @SneakyThrows
    private void loadSchemeCombiProducts(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "schemeCombiProductList")) return;
        if (jsonObject.get("schemeCombiProductList") instanceof String) {
            String encodedStr = jsonObject.getString("schemeCombiProductList");
            JSONArray sSlabProdList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // The four scheme loaders in part two (combi products, definitions, slabs and slab
            // products) all map to SchemeModel. They must have run before syncSchemes at the end
            // of part two so that their lists are in the cache.
            List<SchemeModel> sSchemeSlabProdList = jsonMapper.getListFromJson(sSlabProdList, SchemeModel.class);
            dataCache.setSchemeCombiProductsList(sSchemeSlabProdList);
        }
    }

    @SneakyThrows
    private void loadSchemeDefinitions(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "schemeDefinitionList")) return;
        if (jsonObject.get("schemeDefinitionList") instanceof String) {
            String encodedStr = jsonObject.getString("schemeDefinitionList");
            JSONArray sSchemeDefinitionList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Scheme definitions are loaded first in part two, before their slabs and slab
            // products.
            List<SchemeModel> sSchemeDefinitionModelList = jsonMapper.getListFromJson(sSchemeDefinitionList, SchemeModel.class);
            dataCache.setSchemeDefinitionList(sSchemeDefinitionModelList);
        }
    }

    @SneakyThrows
    private void loadSchemeSlabs(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "schemeSlabList")) return;
        if (jsonObject.get("schemeSlabList") instanceof String) {
            String encodedStr = jsonObject.getString("schemeSlabList");
            JSONArray sSchemeSlabList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Slab list for schemes; stored whole, replacing any earlier slab list.
            List<SchemeModel> sSlabList = jsonMapper.getListFromJson(sSchemeSlabList, SchemeModel.class);
            dataCache.setSchemeSlabList(sSlabList);
        }
    }

    @SneakyThrows
    private void loadSchemeSlabProducts(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "schemeSlabProductList")) return;
        if (jsonObject.get("schemeSlabProductList") instanceof String) {
            String encodedStr = jsonObject.getString("schemeSlabProductList");
            JSONArray sSlabProdList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Products per scheme slab, again SchemeModel, into the slab-product slot.
            List<SchemeModel> sSchemeSlabProdList = jsonMapper.getListFromJson(sSlabProdList, SchemeModel.class);
            dataCache.setSchemeSlabProductList(sSchemeSlabProdList);
        }
    }

    @SneakyThrows
    private void loadShelfMaster(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "shelfMasterList")) return;
        if (jsonObject.get("shelfMasterList") instanceof String) {
            String encodedStr = jsonObject.getString("shelfMasterList");
            JSONArray shelfMasterList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Shelf master entries are mapped with ShelfTypeModel into the shelf type list.
            List<ShelfTypeModel> shelfMasterModelList = jsonMapper.getListFromJson(shelfMasterList, ShelfTypeModel.class);
            dataCache.setShelfTypeModelList(shelfMasterModelList);
        }
    }

    @SneakyThrows
    private void loadAllowanceMaster(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "allowanceMasterList")) return;
        if (jsonObject.get("allowanceMasterList") instanceof String) {
            // Writes the raw, still-encoded value to the error log before decoding. What gets
            // logged is the compressed string, not the mapped list.
            Log.e(TAG, "expense slab item:" + jsonObject.getString("allowanceMasterList"));
            String encodedStr = jsonObject.getString("allowanceMasterList");
            JSONArray allowanceMasterArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<AllowanceMaster> allowanceList = jsonMapper.getListFromJson(allowanceMasterArray, AllowanceMaster.class);
            dataCache.setAllowanceMasterList(allowanceList);
        }
    }

    @SneakyThrows
    private void loadStationMaster(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "stationMasterList")) return;
        if (jsonObject.get("stationMasterList") instanceof String) {
            String encodedStr = jsonObject.getString("stationMasterList");
            JSONArray stationMasterList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Station master entries are mapped with StationInfo and stored as station master
            // models.
            List<StationInfo> stationMasterModelList = jsonMapper.getListFromJson(stationMasterList, StationInfo.class);
            dataCache.setStationMasterModels(stationMasterModelList);
        }
    }

    @SneakyThrows
    private void loadAttendanceCalendar(JSONObject jsonObject) throws JSONException {
        // The key is matched exactly as spelled here, so the payload must use this spelling for
        // the calendar to load.
        if (!hasNonNullKey(jsonObject, "dsrCalanderList")) return;
        if (jsonObject.get("dsrCalanderList") instanceof String) {
            String encodedStr = jsonObject.getString("dsrCalanderList");
            JSONArray attCalendList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Calendar rows are mapped with SalesmanCoverage into the attendance calendar list.
            List<SalesmanCoverage> attCalendarList = jsonMapper.getListFromJson(attCalendList, SalesmanCoverage.class);
            dataCache.setAttCalendarModelList(attCalendarList);
        }
    }

    @SneakyThrows
    private void loadSosMaster(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "stockSOSMasterList")) return;
        if (jsonObject.get("stockSOSMasterList") instanceof String) {
            String encodedStr = jsonObject.getString("stockSOSMasterList");
            JSONArray sosMasterArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // The SOS master, the suggested orders, the stock loading list and the opening stock
            // all map to SkuItem but land in separate cache slots.
            List<SkuItem> sosMasterList = jsonMapper.getListFromJson(sosMasterArray, SkuItem.class);
            dataCache.setSosMasterList(sosMasterList);
        }
    }

    @SneakyThrows
    private void loadAttributeMaster(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "attributeMasterList")) return;
        if (jsonObject.get("attributeMasterList") instanceof String) {
            String encodedStr = jsonObject.getString("attributeMasterList");
            JSONArray attributeMaster = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Attribute master rows; loaded just before the attribute values and the other
            // attribute values at the same progress step.
            List<AttributeItem> attributeItemList = jsonMapper.getListFromJson(attributeMaster, AttributeItem.class);
            dataCache.setAttributeMasterList(attributeItemList);
        }
    }

    @SneakyThrows
    private void loadSuggestedOrders(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "suggestedOrderList")) return;
        if (jsonObject.get("suggestedOrderList") instanceof String) {
            String encodedStr = jsonObject.getString("suggestedOrderList");
            JSONArray sOrderList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<SkuItem> sOrderModelList = jsonMapper.getListFromJson(sOrderList, SkuItem.class);
            // Suggested order lines, stored as the suggest-order list in the cache.
            dataCache.setSuggestOrderList(sOrderModelList);
        }
    }

    @SneakyThrows
    private void loadAttributeValues(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "attributeValuesList")) return;
        if (jsonObject.get("attributeValuesList") instanceof String) {
            String encodedStr = jsonObject.getString("attributeValuesList");
            JSONArray attributesList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<AttributeItem> attributeItemList = jsonMapper.getListFromJson(attributesList, AttributeItem.class);
            dataCache.setAttributeValuesList(attributeItemList);
        }
    }

    /**
     * Builds answers by hand instead of through jsonMapper, stamping each with the channel and
     * survey code passed down from its survey. The answers are appended, not set, so answers from
     * every question of every survey collect in one cache list until clearSurveyLists empties it.
     */
    private void loadSurveyAnswers(JSONArray answerList, String channelCode, String surveyCode) throws JSONException {
        List<SurveyAnswer> answers = new ArrayList<>();
        for (int k = 0; k < answerList.length(); k++) {
            SurveyAnswer answer = new SurveyAnswer();
            JSONObject answerObject = answerList.getJSONObject(k);
            answer.setChannelCode(channelCode);
            answer.setSurveyCode(surveyCode);
            if (hasNonNullKey(answerObject, "questionCode")) {
                // Only an Integer value is taken. "questionCode": 12 becomes "12", while
                // "questionCode": "12" or 12.0 is skipped and the field keeps its default.
                if (answerObject.get("questionCode") instanceof Integer) {
                    int code = answerObject.getInt("questionCode");
                    answer.setQuestionCode(String.valueOf(code));
                }
            }
            if (hasNonNullKey(answerObject, "optionNo")) {
                // optionNo follows the same rule as questionCode: it is taken only when it is an
                // Integer, and the int is stored as its decimal string.
                if (answerObject.get("optionNo") instanceof Integer) {
                    int no = answerObject.getInt("optionNo");
                    answer.setOptionNo(String.valueOf(no));
                }
            }
            if (hasNonNullKey(answerObject, "optionDesc")) {
                // optionDesc has no type check and is read as a string whenever it is present and
                // non-null.
                answer.setOptionDesc(answerObject.getString("optionDesc"));
            }
            answers.add(answer);
        }
        // Appends to the cache's list in place, which only works if getAnswerList returns the live
        // list rather than a copy.
        dataCache.getAnswerList().addAll(answers);
    }

    private void loadBankNames(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "bankList")) return;
        if (jsonObject.get("bankList") instanceof String) {
            String encodedStr = jsonObject.getString("bankList");
            JSONArray bankNameList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Bank names come from the bankList key and are mapped with BankName into the bank
            // names list.
            List<BankName> bankNamesList = jsonMapper.getListFromJson(bankNameList, BankName.class);
            dataCache.setBankNamesList(bankNamesList);
        }
    }

    /**
     * Each question is added to the local list before its answers are loaded, but the local list
     * reaches the cache only after the loop. The cache therefore receives a survey's answers
     * before its questions.
     */
    private void loadSurveyQuestions(JSONArray questionList, String channelCode, String surveyCode) throws JSONException {
        List<SurveyAnswer> questions = new ArrayList<>();
        for (int j = 0; j < questionList.length(); j++) {
            SurveyAnswer question = new SurveyAnswer();
            JSONObject questionObject = questionList.getJSONObject(j);
            question.setChannelCode(channelCode);
            question.setSurveyCode(surveyCode);
            // fillQuestionFields mutates and returns the same instance, so the reassignment keeps
            // the same object.
            question = fillQuestionFields(question, questionObject, questionList, j);
            questions.add(question);
            if (hasNonNullKey(questionObject, "answerKeyList")) {
                if (questionObject.get("answerKeyList") instanceof JSONArray) {
                    JSONArray answerList = questionObject.getJSONArray("answerKeyList");
                    // The answers get the survey's channel and survey codes, not values from the
                    // question object.
                    loadSurveyAnswers(answerList, channelCode, surveyCode);
                }
            }
        }
        dataCache.getQuestionList().addAll(questions);
    }

    @SneakyThrows
    private void loadBannerImages(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "bannerImageTemplateList")) return;
        if (jsonObject.get("bannerImageTemplateList") instanceof String) {
            String encodedStr = jsonObject.getString("bannerImageTemplateList");
            JSONArray bannerList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Banner templates are mapped with BannerImage into the banner list.
            List<BannerImage> bannerImageList = jsonMapper.getListFromJson(bannerList, BannerImage.class);
            dataCache.setBannerList(bannerImageList);
        }
    }

    private void loadSurveys(JSONObject jsonObject) throws JSONException {
        // The lists are cleared before the key check. Unlike the other loaders, a response without
        // a usable surveyList leaves the survey, question and answer lists empty instead of
        // keeping the previous data.
        clearSurveyLists();
        if (!hasNonNullKey(jsonObject, "surveyList")) return;
        if (jsonObject.get("surveyList") instanceof String) {
            String encodedStr = jsonObject.getString("surveyList");
            JSONArray surveyArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<SurveyAnswer> surveys = new ArrayList<>();
            // channelCode lives outside the loop and is overwritten only when a survey has one, so
            // a survey without it inherits the previous survey's code. Surveys with "A", none and
            // "B" get "A", "A" and "B"; a first survey without one gets an empty string.
            String channelCode = "";
            for (int i = 0; i < surveyArray.length(); i++) {
                SurveyAnswer survey = new SurveyAnswer();
                JSONObject surveyObject = surveyArray.getJSONObject(i);
                if (hasNonNullKey(surveyObject, "channelCode")) {
                    channelCode = surveyObject.getString("channelCode");
                }
                survey.setChannelCode(channelCode);
                // fillSurveyFields sets channelCode again when the key is present, with the same
                // value already set above.
                survey = fillSurveyFields(surveyObject, survey);
                surveys.add(survey);
                if (hasNonNullKey(surveyObject, "questionList")) {
                    if (surveyObject.get("questionList") instanceof JSONArray) {
                        JSONArray questionList = surveyObject.getJSONArray("questionList");
                        // The survey code is read after fillSurveyFields, so the questions get the
                        // code from this survey's surveyCode key, or whatever the survey holds if
                        // that key is absent.
                        loadSurveyQuestions(questionList, channelCode, survey.getSurveyCode());
                    }
                }
            }
            // Surveys are appended after all their questions and answers, so the survey list is
            // filled last of the three.
            dataCache.getSurveyList().addAll(surveys);
        }
    }

    @SneakyThrows
    private void loadBrandIncentiveDetails(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "brandIncentiveDetailsList")) return;
        if (jsonObject.get("brandIncentiveDetailsList") instanceof String) {
            String encodedStr = jsonObject.getString("brandIncentiveDetailsList");
            JSONArray brandIncentiveDetailsList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // The brand incentive details and the brand incentive master both map to
            // BrandIncentive and are loaded one after the other at the end of part two.
            List<BrandIncentive> brandIncentiveList = jsonMapper.getListFromJson(brandIncentiveDetailsList, BrandIncentive.class);
            dataCache.setBrandIncentiveDetailsModel(brandIncentiveList);
        }
    }

    @SneakyThrows
    private void loadTaxStructures(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "taxStructureList")) return;
        if (jsonObject.get("taxStructureList") instanceof String) {
            String encodedStr = jsonObject.getString("taxStructureList");
            JSONArray taxArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Tax structures are mapped with TaxDetail. Both entry points load them.
            List<TaxDetail> taxModelArrayList = jsonMapper.getListFromJson(taxArray, TaxDetail.class);
            dataCache.setTaxModelArrayList(taxModelArrayList);
        }
    }

    @SneakyThrows
    private void loadBrandIncentiveMaster(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "brandIncentiveMasterList")) return;
        if (jsonObject.get("brandIncentiveMasterList") instanceof String) {
            String encodedStr = jsonObject.getString("brandIncentiveMasterList");
            JSONArray brandIncentiveMasterList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<BrandIncentive> brandIncentiveList = jsonMapper.getListFromJson(brandIncentiveMasterList, BrandIncentive.class);
            dataCache.setBrandIncentiveMasterModel(brandIncentiveList);
        }
    }

    @SneakyThrows
    private void loadTop10Skus(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "topSkuList")) return;
        if (jsonObject.get("topSkuList") instanceof String) {
            String encodedStr = jsonObject.getString("topSkuList");
            JSONArray TopSkuArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Top SKU rows are mapped with StateProduct into the top-10 SKU list; the mapping does
            // not limit the list length.
            List<StateProduct> top10SKUList = jsonMapper.getListFromJson(TopSkuArray, StateProduct.class);
            dataCache.setTop10SKUList(top10SKUList);
        }
    }

    /**
     * Writes straight to SQLite instead of to the cache, so it needs only context and not
     * dataCache. This is the one loader here that replaces database rows immediately.
     */
    private void loadCategorySequence(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "categorySequenceList")) return;
        if (jsonObject.get("categorySequenceList") instanceof String) {
            String encodedStr = jsonObject.getString("categorySequenceList");
            JSONArray cS = AppUtils.getInstance().decompressJsonArray(encodedStr);
            ProductDbHelper cHelper = ProductDbHelper.getInstance(context);
            // The table is wiped only after decompression succeeds, so a decoding failure leaves
            // the old rows. Rows already inserted stay written if a later entry fails.
            cHelper.getDatabase().execSQL("DELETE FROM m_CategorySequence");
            for (int i = 0; i < cS.length(); i++) {
                JSONObject cSObject = cS.getJSONObject(i);
                // Each missing field falls back to a default. {"category":"C"} is inserted as
                // ("0", "C", ""), and {"sequenceNo":5} as ("5", "", ""). A non-Integer sequenceNo
                // such as "5" also falls back to 0.
                Integer sequenceNo = 0;
                String category = "", categoryValidation = "";
                if (hasNonNullKey(cSObject, "sequenceNo")) {
                    if (cSObject.get("sequenceNo") instanceof Integer) {
                        sequenceNo = cSObject.getInt("sequenceNo");
                    }
                }
                if (hasNonNullKey(cSObject, "category")) {
                    category = cSObject.getString("category");
                }
                if (hasNonNullKey(cSObject, "isValidation")) {
                    categoryValidation = cSObject.getString("isValidation");
                }
                cHelper.insertCategorySequence(String.valueOf(sequenceNo), category, categoryValidation);
            }
        }
    }

    @SneakyThrows
    private void loadUomMaster(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "uomMasterList")) return;
        if (jsonObject.get("uomMasterList") instanceof String) {
            String encodedStr = jsonObject.getString("uomMasterList");
            JSONArray uomMasterList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<UomItem> uomMasterEntityList = jsonMapper.getListFromJson(uomMasterList, UomItem.class);
            dataCache.setUomMasterEntityList(uomMasterEntityList);
        }
    }

    private void loadConfigurations(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "configurationList")) return;
        if (jsonObject.get("configurationList") instanceof String) {
            String encodedStr = jsonObject.getString("configurationList");
            JSONArray configurations = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Configuration entries are mapped with ConfigMaster into the config master list.
            List<ConfigMaster> configMasterList = jsonMapper.getListFromJson(configurations, ConfigMaster.class);
            dataCache.setConfigMasterList(configMasterList);
        }
    }

    private void loadProductUom(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "productUOMList")) return;
        if (jsonObject.get("productUOMList") instanceof String) {
            String encodedStr = jsonObject.getString("productUOMList");
            JSONArray productUomObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<UomConversion> productUOMList = jsonMapper.getListFromJson(productUomObject, UomConversion.class);
            PreferenceManager preferenceManager = PreferenceManager.getInstance();
            // Uses the market-visit salesman code when one is stored and the normal salesman code
            // otherwise. If the market-visit code is "", every UOM row gets the PREF_SALESMANCODE
            // value.
            String salesManCode = preferenceManager.getString(
                    preferenceManager.getString("PREF_MARKET_VISIT_SALESMAN_CODE").isEmpty() ? "PREF_SALESMANCODE"
                            : "PREF_MARKET_VISIT_SALESMAN_CODE");
            // The loop is skipped when mapping yields null.
            if (productUOMList != null) {
                for (UomConversion uomMasterEntity : productUOMList) {
                    uomMasterEntity.setSalesmanCode(salesManCode);
                }
            }
            // The stamped list goes into the UOM master slot; loadProductUomDump fills the van
            // sales slot with the same rule.
            dataCache.setUomMasterList(productUOMList);
        }
    }

    @SneakyThrows
    private void loadCustomerTargets(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "customerTargetList")) return;
        if (jsonObject.get("customerTargetList") instanceof String) {
            String encodedStr = jsonObject.getString("customerTargetList");
            JSONArray cTargetList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Customer targets are mapped with MonthlyTarget; they are loaded in part two along
            // with the display settings.
            List<MonthlyTarget> customerTargetList = jsonMapper.getListFromJson(cTargetList, MonthlyTarget.class);
            dataCache.setCustomerTargetList(customerTargetList);
        }
    }

    @SneakyThrows
    private void loadStockLoading(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "stockLoadingList")) return;
        if (jsonObject.get("stockLoadingList") instanceof String) {
            String encodedStr = jsonObject.getString("stockLoadingList");
            JSONArray stockLoadingObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Van sales stock loading lines are stored as the van sales stock loading list.
            List<SkuItem> vanSalesStockLoadingList = jsonMapper.getListFromJson(stockLoadingObject, SkuItem.class);
            dataCache.setVanSalesStockLoadingList(vanSalesStockLoadingList);
        }
    }

    @SneakyThrows
    private void loadDisplaySettings(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "displaySettingList")) return;
        if (jsonObject.get("displaySettingList") instanceof String) {
            String encodedStr = jsonObject.getString("displaySettingList");
            JSONArray disSettingObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // The general display settings use DisplayItem, unlike the salesman-wise settings
            // loaded right after them.
            List<DisplayItem> disSettingModelList = jsonMapper.getListFromJson(disSettingObject, DisplayItem.class);
            dataCache.setDisplaySettingsModelList(disSettingModelList);
        }
    }

    /**
     * Differs from loadProducts in its error handling. Mapping sits outside the try, so a mapping
     * failure propagates. Only filter building is guarded, and the van sales product list is
     * stored after the try even when filter building fails.
     */
    private void loadProductDump(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "productDumpList")) return;
        if (jsonObject.get("productDumpList") instanceof String) {
            List<SkuItem> productList;
            List<HierarchyItem> proDumpFilterModelList = new ArrayList<>();
            String encodedStr = jsonObject.getString("productDumpList");
            JSONArray vanSalesProductJsonArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            productList = jsonMapper.getListFromJson(vanSalesProductJsonArray, SkuItem.class);
            try {
                for (int i = 0; i < productList.size(); i++) {
                    String prodHierPath = productList.get(i).getProdHierPath();
                    // Same split as for products. For example, "A/B/" gives ["B","A"], because
                    // split drops trailing empty strings.
                    String[] pathCode = splitPathReversed(prodHierPath);
                    String prodHierPathName = productList.get(i).getProdHierPathName();
                    String[] pathName = splitPathReversed(prodHierPathName);
                    HierarchyItem model = new HierarchyItem();
                    model.setPathCode(pathCode);
                    model.setPathName(pathName);
                    proDumpFilterModelList.add(model);
                }
                dataCache.setProDumpFilterModelList(proDumpFilterModelList);
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "addVansalesProducts: " + e.getMessage(), e);

            }
            // Runs after the catch, so the products still reach the cache when a bad hierarchy
            // path stopped the filter list from being built.
            dataCache.setVanSalesProductsList(productList);
        }
    }

    @SneakyThrows
    private void loadOpeningStock(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "openingStockProductList")) return;
        if (jsonObject.get("openingStockProductList") instanceof String) {
            String encodedStr = jsonObject.getString("openingStockProductList");
            JSONArray openingStockProductJsonArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<SkuItem> openingStockList = jsonMapper.getListFromJson(openingStockProductJsonArray, SkuItem.class);
            // Opening stock products are stored as the opening stock master.
            dataCache.setOpeningStockMaster(openingStockList);
        }
    }

    private void loadProductUomDump(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "productUOMDumpList")) return;
        if (jsonObject.get("productUOMDumpList") instanceof String) {
            String encodedStr = jsonObject.getString("productUOMDumpList");
            JSONArray productUOMVanSalesObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<UomConversion> productUOMDumpVanSalesList = jsonMapper.getListFromJson(productUOMVanSalesObject, UomConversion.class);
            PreferenceManager preferenceManager = PreferenceManager.getInstance();
            // Same salesman code choice as loadProductUom, applied to the van sales UOM rows.
            String salesManCode = preferenceManager.getString(
                    preferenceManager.getString("PREF_MARKET_VISIT_SALESMAN_CODE").isEmpty() ? "PREF_SALESMANCODE"
                            : "PREF_MARKET_VISIT_SALESMAN_CODE");
            if (productUOMDumpVanSalesList != null) {
                for (UomConversion vanSalesUomMasterEntity : productUOMDumpVanSalesList) {
                    vanSalesUomMasterEntity.setSalesmanCode(salesManCode);
                }
            }
            dataCache.setUomVansalesMasterList(productUOMDumpVanSalesList);
        }
    }

    @SneakyThrows
    private void loadEdgeBadges(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "edgeBadgesList")) return;
        if (jsonObject.get("edgeBadgesList") instanceof String) {
            String encodedStr = jsonObject.getString("edgeBadgesList");
            JSONArray edgeBadgesObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Edge badges are mapped with BadgeStatus. The edge ranks, slab settings, calculation
            // rules and stars earned below each have their own model.
            List<BadgeStatus> edgeBadgesModelList = jsonMapper.getListFromJson(edgeBadgesObject, BadgeStatus.class);
            dataCache.setEdgeBadgesModelList(edgeBadgesModelList);
        }
    }

    @SneakyThrows
    private void loadVisibility(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "visibilityMasterList")) return;
        if (jsonObject.get("visibilityMasterList") instanceof String) {
            String encodedStr = jsonObject.getString("visibilityMasterList");
            JSONArray visibilityObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<Visibility> visibilityModel = jsonMapper.getListFromJson(visibilityObject, Visibility.class);
            // Visibility master rows are mapped with Visibility into the visibility model list.
            dataCache.setVisibilityModel(visibilityModel);
        }
    }

    @SneakyThrows
    private void loadEdgeCalculationRules(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "edgeCalculationRulesList")) return;
        if (jsonObject.get("edgeCalculationRulesList") instanceof String) {
            String encodedStr = jsonObject.getString("edgeCalculationRulesList");
            JSONArray edgeCalRulesObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Edge calculation rules are mapped with EdgeCalculationRule; loaded after the
            // brochures in part two.
            List<EdgeCalculationRule> edgeCalculationRulesModel = jsonMapper.getListFromJson(edgeCalRulesObject, EdgeCalculationRule.class);
            dataCache.setEdgeCalculationRulesList(edgeCalculationRulesModel);
        }
    }

    /**
     * Called only from applyDayStartData; the two load phases of runDayStart do not call it.
     */
    private void loadSchemeCustomers(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "schemeCustomerList")) return;
        if (jsonObject.get("schemeCustomerList") instanceof String) {
            String encodedStr = jsonObject.getString("schemeCustomerList");
            JSONArray schemeCustomerList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<SchemeModel> schemeCustList = jsonMapper.getListFromJson(schemeCustomerList, SchemeModel.class);
            dataCache.setSchemeCustomerList(schemeCustList);
        }
    }

    @SneakyThrows
    private void loadEdgeRanks(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "edgeRankList")) return;
        if (jsonObject.get("edgeRankList") instanceof String) {
            String encodedStr = jsonObject.getString("edgeRankList");
            JSONArray edgeRankObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Edge ranks are mapped with BadgeRecord and loaded right after the edge badges.
            List<BadgeRecord> edgeRankModelList = jsonMapper.getListFromJson(edgeRankObject, BadgeRecord.class);
            dataCache.setEdgeRankModelList(edgeRankModelList);
        }
    }

    /**
     * Called only from applyDayStartData; it fills the scheme-mapped product list with SchemeModel
     * rows.
     */
    private void loadSchemeProducts(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "schemeProdList")) return;
        if (jsonObject.get("schemeProdList") instanceof String) {
            String encodedStr = jsonObject.getString("schemeProdList");
            JSONArray schemeProdList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<SchemeModel> schemeMappedProductList = jsonMapper.getListFromJson(schemeProdList, SchemeModel.class);
            dataCache.setSchemeMappedProductList(schemeMappedProductList);
        }
    }

    @SneakyThrows
    private void loadEdgeSlabSettings(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "edgeSlabSettingList")) return;
        if (jsonObject.get("edgeSlabSettingList") instanceof String) {
            String encodedStr = jsonObject.getString("edgeSlabSettingList");
            JSONArray edgeSlabSettingObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Edge slab settings are mapped with SlabPayout.
            List<SlabPayout> edgeSlabSettingsModel = jsonMapper.getListFromJson(edgeSlabSettingObject, SlabPayout.class);
            dataCache.setEdgeSlabSettingsModelList(edgeSlabSettingsModel);
        }
    }

    /**
     * Called only from applyDayStartData, like the scheme customers and scheme products loaders.
     */
    private void loadSchemeRetailerCategories(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "schemeRetailerCategoryList")) return;
        if (jsonObject.get("schemeRetailerCategoryList") instanceof String) {
            String encodedStr = jsonObject.getString("schemeRetailerCategoryList");
            JSONArray schemeRetClsList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<SchemeModel> schemeRetCategoryList = jsonMapper.getListFromJson(schemeRetClsList, SchemeModel.class);
            dataCache.setSchemeRetailerCategoryList(schemeRetCategoryList);
        }
    }

    @SneakyThrows
    private void loadStarEarned(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "starEarnedList")) return;
        if (jsonObject.get("starEarnedList") instanceof String) {
            String encodedStr = jsonObject.getString("starEarnedList");
            JSONArray starEarnedObject = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Stars earned are mapped with EdgeStarRecord.
            List<EdgeStarRecord> edgeStarEarned = jsonMapper.getListFromJson(starEarnedObject, EdgeStarRecord.class);
            dataCache.setEdgeStarEarned(edgeStarEarned);
        }
    }

    @SneakyThrows
    private void loadSurveyAnswered(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "surveyAnsweredList")) return;
        if (jsonObject.get("surveyAnsweredList") instanceof String) {
            String encodedStr = jsonObject.getString("surveyAnsweredList");
            JSONArray surveyAnsweredArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Answered surveys are mapped directly with jsonMapper, unlike the hand-built survey
            // lists, and they replace the answered list instead of appending to it.
            List<SurveyAnswer> surveyAnswered = jsonMapper.getListFromJson(surveyAnsweredArray, SurveyAnswer.class);
            dataCache.setSurveyAnsweredList(surveyAnswered);
        }
    }

    @SneakyThrows
    private void loadEnrolmentTargets(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "enrolmentTargetList")) return;
        if (jsonObject.get("enrolmentTargetList") instanceof String) {
            String encodedStr = jsonObject.getString("enrolmentTargetList");
            JSONArray enrollMent = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Enrolment targets are mapped with SalesTarget into the enrolment model list.
            List<SalesTarget> enrulmentModelList = jsonMapper.getListFromJson(enrollMent, SalesTarget.class);
            dataCache.setEnrolmentModelList(enrulmentModelList);
        }
    }

    /**
     * Copies only keys that are present and non-null, so absent ones keep the SurveyAnswer
     * defaults. The JSON key surveyMandatory fills the model's isMandatory field. Returns the same
     * instance it was given.
     */
    private SurveyAnswer fillSurveyFields(JSONObject surveyObject, SurveyAnswer survey) throws JSONException {
        if (hasNonNullKey(surveyObject, "surveyCode"))
            survey.setSurveyCode(surveyObject.getString("surveyCode"));
        if (hasNonNullKey(surveyObject, "surveyDescription"))
            survey.setSurveyDescription(surveyObject.getString("surveyDescription"));
        if (hasNonNullKey(surveyObject, "channelCode"))
            survey.setChannelCode(surveyObject.getString("channelCode"));
        if (hasNonNullKey(surveyObject, "groupCode"))
            survey.setGroupCode(surveyObject.getString("groupCode"));
        if (hasNonNullKey(surveyObject, "classCode"))
            survey.setClassCode(surveyObject.getString("classCode"));
        if (hasNonNullKey(surveyObject, "surveyMandatory"))
            survey.setIsMandatory(surveyObject.getString("surveyMandatory"));
        return survey;
    }

    private void loadFeedbackReasons(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "feedBackMasterList")) return;
        if (jsonObject.get("feedBackMasterList") instanceof String) {
            String encodedStr = jsonObject.getString("feedBackMasterList");
            JSONArray feedbackReasonsArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // Feedback reasons use ReasonEntry, not the ReasonItem model of the other two reason
            // lists loaded at the same step.
            List<ReasonEntry> feedbackReasonsList = jsonMapper.getListFromJson(feedbackReasonsArray, ReasonEntry.class);
            dataCache.setFeedbackReasonsList(feedbackReasonsList);
        }
    }

    /**
     * Only questionCode has a type check: an Integer code becomes its decimal string, and any
     * other type leaves the code unset.
     */
    private SurveyAnswer fillQuestionFields(SurveyAnswer question, JSONObject questionObject, JSONArray questionList, int j) throws JSONException {
        if (hasNonNullKey(questionObject, "questionCode")) {
            if (questionObject.get("questionCode") instanceof Integer) {
                int code = questionObject.getInt("questionCode");
                question.setQuestionCode(String.valueOf(code));
            }
        }
        if (hasNonNullKey(questionObject, "questionDescription"))
            question.setQuestionDescription(questionObject.getString("questionDescription"));
        if (hasNonNullKey(questionObject, "answerType"))
            question.setAnswerType(questionObject.getString("answerType"));
        if (hasNonNullKey(questionObject, "photoEnable"))
            question.setCamera(questionObject.getString("photoEnable"));
        // questionList.getJSONObject(j) is the same object as questionObject. isMandatory is
        // checked with has() rather than hasNonNullKey, and only a missing key falls back to "N".
        if (questionList.getJSONObject(j).has("isMandatory"))
            question.setIsMandatory(questionList.getJSONObject(j).getString("isMandatory"));
        else question.setIsMandatory("N");
        return question;
    }

    @SneakyThrows
    private void loadFocusBrandProducts(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "focusBrandProductList")) return;
        if (jsonObject.get("focusBrandProductList") instanceof String) {
            String encodedStr = jsonObject.getString("focusBrandProductList");
            JSONArray focusBrandProductList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<AttributeItem> focusBrandList = jsonMapper.getListFromJson(focusBrandProductList, AttributeItem.class);
            // Focus brand products and focus brand retailers both map to AttributeItem, like the
            // must-sell SKU lists they alternate with in part two.
            dataCache.setFocusBrandProductList(focusBrandList);
        }
    }

    /**
     * Empties the three lists in place because the survey loaders append with addAll instead of
     * replacing them; without this step a second day start would duplicate every survey.
     */
    private void clearSurveyLists() {
        dataCache.getSurveyList().clear();
        dataCache.getQuestionList().clear();
        dataCache.getAnswerList().clear();
    }

    @SneakyThrows
    private void loadFocusBrandRetailers(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "focusBrandRetailerList")) return;
        if (jsonObject.get("focusBrandRetailerList") instanceof String) {
            String encodedStr = jsonObject.getString("focusBrandRetailerList");
            JSONArray focusBrandProductList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<AttributeItem> focusBrandList = jsonMapper.getListFromJson(focusBrandProductList, AttributeItem.class);
            // Focus brand retailers; the local names repeat those of the product loader, but the
            // target is the retailer list.
            dataCache.setFocusBrandRetailerList(focusBrandList);
        }
    }

    /**
     * The value is a plain string, not compressed. It is written to preferences only when
     * non-empty, so an empty code keeps the stored one. Called only from applyDayStartData.
     */
    private void saveGstStateCode(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "gstDistrStateCode")) return;
        if (jsonObject.get("gstDistrStateCode") instanceof String) {
            String gstStateCode = jsonObject.getString("gstDistrStateCode");
            PreferenceManager preferenceManager = PreferenceManager.getInstance();
            if (!gstStateCode.isEmpty()) {
                preferenceManager.putString("PREF_CMP_GST_DISTR_STATE_CODE", gstStateCode);
            }
        }
    }

    @SneakyThrows
    private void loadGstStateMaster(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "gstStateMasterList")) return;
        if (jsonObject.get("gstStateMasterList") instanceof String) {
            String encodedStr = jsonObject.getString("gstStateMasterList");
            JSONArray companyStateList = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // GST state master rows are mapped with GstStateRecord into the cache. This is
            // separate from the single state code that saveGstStateCode stores in preferences.
            List<GstStateRecord> companyStateModel = jsonMapper.getListFromJson(companyStateList, GstStateRecord.class);
            dataCache.setGstStateMasterList(companyStateModel);
        }
    }

    /** First half of the day-start load: setup, base master lists and surveys. */
    private void loadMasterDataPartOne(JSONObject jsonObject) throws JSONException {
        // Reports 40 before any loading; each later step raises the reported value, ending at 68
        // after surveys.
        reportProgress(40);
        // Binds the shared cache before any loader runs; every loader below and all of part two
        // depend on it.
        dataCache = MasterDataCache.getInstance();
        // The instance is not kept, so whatever it does happens while it is constructed, using the
        // same cache, response, preferences and context.
        new VisitSessionSaver(dataCache, jsonObject, PreferenceManager.getInstance(), context);
        reportProgress(50);
        loadMustVisitOutlets(jsonObject);
        reportProgress(55);
        loadProducts(jsonObject);
        loadSalesmanKycEntities(jsonObject);
        reportProgress(59);
        loadProductDump(jsonObject);
        reportProgress(60);
        loadBankNames(jsonObject);
        reportProgress(61);
        loadPendingBills(jsonObject);
        reportProgress(62);
        loadConfigurations(jsonObject);
        reportProgress(63);
        // This step writes SQLite rows at once, so a failure in a later loader leaves the new
        // category sequence in the database even though the run returns an error.
        loadCategorySequence(jsonObject);
        reportProgress(64);
        loadReasons(jsonObject);
        loadLeaveReasons(jsonObject);
        loadFeedbackReasons(jsonObject);
        reportProgress(65);
        loadRetailerCategories(jsonObject);
        reportProgress(66);
        loadProductUom(jsonObject);
        reportProgress(67);
        loadProductUomDump(jsonObject);
        reportProgress(68);
        // Surveys come last in part one; their clear-then-append handling only affects the three
        // survey lists.
        loadSurveys(jsonObject);
    }

    @SneakyThrows
    private void loadDsrIncentives(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "dsrIncentiveList")) return;
        if (jsonObject.get("dsrIncentiveList") instanceof String) {
            String encodedStr = jsonObject.getString("dsrIncentiveList");
            JSONArray dsrIncentiveArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            // DSR incentive rows are mapped with SalesmanPayout; loaded together with the
            // attendance calendar.
            List<SalesmanPayout> dsrIncentiveModelList = jsonMapper.getListFromJson(dsrIncentiveArray, SalesmanPayout.class);
            dataCache.setDsrIncentiveModelList(dsrIncentiveModelList);
        }
    }

    /**
     * Second half: the remaining master data, then the cache is saved to the
     * database.
     */
    private void loadMasterDataPartTwo(JSONObject jsonObject) throws JSONException {
        // Part two relies on the dataCache that part one bound; run on its own, its first loader
        // would dereference null.
        loadSurveyAnswered(jsonObject);
        reportProgress(69);
        loadTaxStructures(jsonObject);
        reportProgress(70);
        loadSchemeDefinitions(jsonObject);
        reportProgress(71);
        loadSchemeSlabs(jsonObject);
        reportProgress(72);
        loadSchemeSlabProducts(jsonObject);
        reportProgress(74);
        loadSchemeCombiProducts(jsonObject);
        reportProgress(75);
        loadFocusBrandProducts(jsonObject);
        reportProgress(76);
        loadMustSellSkuProducts(jsonObject);
        reportProgress(77);
        loadFocusBrandRetailers(jsonObject);
        reportProgress(78);
        loadMustSellSkuRetailers(jsonObject);
        reportProgress(79);
        // The three attribute lists load without progress updates between them, then report 80.
        loadAttributeMaster(jsonObject);
        loadAttributeValues(jsonObject);
        loadOtherAttributeValues(jsonObject);
        reportProgress(80);
        loadMtdFieldWorking(jsonObject);
        loadGstStateMaster(jsonObject);
        reportProgress(81);
        loadBroadcastMessages(jsonObject);
        loadPurchaseInvoices(jsonObject);
        reportProgress(82);
        loadAttendanceCalendar(jsonObject);
        loadDsrIncentives(jsonObject);
        reportProgress(83);
        loadSuggestedOrders(jsonObject);
        loadOpeningStock(jsonObject);
        reportProgress(84);
        loadStockLoading(jsonObject);
        loadSosMaster(jsonObject);
        reportProgress(85);
        loadShelfMaster(jsonObject);
        reportProgress(86);
        loadMustSellBillingStatus(jsonObject);
        reportProgress(88);
        loadTop10Skus(jsonObject);
        reportProgress(89);
        loadDisplaySettings(jsonObject);
        loadSalesmanWiseDisplaySettings(jsonObject);
        loadSalesmanWiseMonthSettings(jsonObject);
        loadSalesmanWiseDaySettings(jsonObject);
        loadRouteWiseDisplaySettings(jsonObject);
        loadCustomerTargets(jsonObject);
        reportProgress(90);
        loadEdgeBadges(jsonObject);
        loadEdgeRanks(jsonObject);
        reportProgress(91);
        loadEdgeSlabSettings(jsonObject);
        reportProgress(92);
        loadProductBrochures(jsonObject);
        reportProgress(93);
        loadEdgeCalculationRules(jsonObject);
        loadStarEarned(jsonObject);
        loadEnrolmentTargets(jsonObject);
        loadUomMaster(jsonObject);
        reportProgress(94);
        loadBannerImages(jsonObject);
        loadOtpNotVerifiedOrders(jsonObject);
        loadVisibility(jsonObject);
        loadStationMaster(jsonObject);
        loadAllowanceMaster(jsonObject);
        loadMslDefinitions(jsonObject);
        // Screen labels load here among the final masters, before the two brand incentive lists.
        loadScreenLabels(jsonObject);
        loadBrandIncentiveMaster(jsonObject);
        loadBrandIncentiveDetails(jsonObject);

        // Runs only after every scheme list of part two is in the cache, so syncSchemes sees this
        // response's definitions, slabs, slab products and combi products.
        ProductDbHelper cHelper = ProductDbHelper.getInstance(context);
        cHelper.syncSchemes(dataCache, null, false);
        reportProgress(95);

        // The day-start date is refreshed last, after the scheme sync, and progress stops at 98 in
        // this class.
        SharedPreferences preferenceManager = PreferenceManager.getPreferences(context);
        SalesHelper.getInstance().refreshDayStartDate(cHelper, preferenceManager, true);
        reportProgress(98);
    }

    @SneakyThrows
    private void loadScreenLabels(JSONObject jsonObject) throws JSONException {
        if (!hasNonNullKey(jsonObject, "screenLabelMasterList")) return;
        if (jsonObject.get("screenLabelMasterList") instanceof String) {
            // Like the allowance loader, this logs the raw encoded value at error level before
            // decoding it.
            Log.e(TAG, "expense slab item:" + jsonObject.getString("screenLabelMasterList"));
            String encodedStr = jsonObject.getString("screenLabelMasterList");
            JSONArray screenLabelsArray = AppUtils.getInstance().decompressJsonArray(encodedStr);
            List<FieldConfig> screenLabelsList = jsonMapper.getListFromJson(screenLabelsArray, FieldConfig.class);
            dataCache.setScreenLabelMasterModelList(screenLabelsList);
        }
    }

    /**
     * Splits a "/"-separated hierarchy path, reverses the split array and
     * returns it. {@code Collections.reverse} mutates the underlying array
     * in place via {@code Arrays.asList}.
     *
     * @param path the "/" path to split
     */
    private String[] splitPathReversed(String path) {
        // Wrapping the path in a StringBuilder and converting it back leaves the text unchanged.
        // "A/B/C" becomes ["C","B","A"], and a leading slash keeps an empty token, so "/A/B"
        // becomes ["B","A",""]. A null path throws NullPointerException in the StringBuilder
        // constructor.
        String[] pathArr = String.valueOf(new StringBuilder(path)).split("/");
        Collections.reverse(Arrays.asList(pathArr));
        return pathArr;
    }

    /** Reports progress to the listener when one is set. */
    void reportProgress(int percent) {
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        ResultData listener = progressListener;
        if (listener != null) {
            listener.onProgressUpdate(percent);
        }
    }

    /**
     * Loads products, UOMs, category sequence, tax structures and schemes of
     * the day-start payload into the given cache. Returns
     * {@link DayStartResult#DAY_START_DONE} unless the JSON parse fails, the
     * database fails, memory runs out or a hard-stop flag is present.
     */
    public DayStartResult applyDayStartData(MasterDataCache dataCache) {
        try {
            // A malformed response throws JSONException here, which the catch below turns into
            // DAY_START_ERROR.
            JSONObject responseObject = new JSONObject(responseJson);
            DayStartResult dateResult = checkSystemDateFlag(responseObject);
            if (dateResult != null) return dateResult;
            // A missing or non-Boolean versionMismatchFlag is ignored; only a Boolean true stops
            // the run.
            if (responseObject.has("versionMismatchFlag") && responseObject.get("versionMismatchFlag") instanceof Boolean) {
                if (responseObject.getBoolean("versionMismatchFlag")) return DayStartResult.SERVER_VERSION_MISMATCH;
            }
            if (responseObject.has("authFlag") && responseObject.get("authFlag") instanceof Boolean) {
                // Only a Boolean false authFlag stops the run, and it maps to USER_ACTIVE.
                if (!responseObject.getBoolean("authFlag")) return DayStartResult.USER_ACTIVE;
            }
            SalesHelper salesHelper = SalesHelper.getInstance();
            // A true result from SalesHelper's check stops the run with NEW_APK_AVAILABLE before
            // coverage is looked at.
            if (salesHelper.saveNewAppInfoFromJson(context, responseObject)) return DayStartResult.NEW_APK_AVAILABLE;
            if (responseObject.has("coverageExists") && responseObject.get("coverageExists") instanceof Boolean) {
                if (!responseObject.getBoolean("coverageExists")) {
                    PreferenceManager pref = PreferenceManager.getInstance();
                    String userType = pref.getString("pref_logged_in_user_type");
                    // MDSR and OTC users, in any letter case, continue without coverage. Any other
                    // type stops the run, including a null type, since equalsIgnoreCase(null) is
                    // false.
                    if (!"MDSR".equalsIgnoreCase(userType) && !"OTC".equalsIgnoreCase(userType))
                        return DayStartResult.NO_COVERAGE_EXISTS;
                }
            }

            // The caller's cache is bound only after every flag has passed, so an early return
            // leaves the field unchanged.
            this.dataCache = dataCache;
            // Loads products, UOMs, the category sequence, taxes, the dump lists, the GST state
            // code and seven scheme lists. No progress is reported, and no surveys, other masters,
            // scheme sync or date refresh happen here.
            loadProducts(responseObject);
            loadProductUom(responseObject);
            // This is the one database write in this path; the rest of the data goes only into the
            // given cache or preferences.
            loadCategorySequence(responseObject);
            loadTaxStructures(responseObject);
            loadProductDump(responseObject);
            loadProductUomDump(responseObject);
            saveGstStateCode(responseObject);
            /* save scheme list */
            loadSchemeDefinitions(responseObject);
            loadSchemeSlabs(responseObject);
            loadSchemeSlabProducts(responseObject);
            loadSchemeCombiProducts(responseObject);
            loadSchemeCustomers(responseObject);
            loadSchemeRetailerCategories(responseObject);
            loadSchemeProducts(responseObject);

        } catch (SQLiteException e) {
            Log.e("dayStart 1: ", e.getMessage(), e);
            return DayStartResult.DAY_START_ERROR;
        } catch (JSONException e) {
            Log.e(TAG, "dayStart:2 " + e.getMessage(), e);
            return DayStartResult.DAY_START_ERROR;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "dayStart:3 " + e.getMessage(), e);
            return DayStartResult.DAY_START_ERROR;
        }
        return DayStartResult.DAY_START_DONE;
    }

    /**
     * Full day-start run. The flag checks stop the run in a fixed order: system date, then version
     * mismatch, then authorisation, then a new app version, then coverage. The first check that
     * trips decides the result, and nothing is loaded into the cache or the database before all
     * five have passed.
     */
    public DayStartResult runDayStart() {
        try {
            // Each call parses responseJson afresh; a malformed body ends in the JSONException
            // catch below.
            JSONObject responseObject = new JSONObject(responseJson);
            DayStartResult dateResult = checkSystemDateFlag(responseObject);
            if (dateResult != null) return dateResult;
            // Same flag order and rules as applyDayStartData, so the two entry points agree on
            // which result an early stop returns.
            if (responseObject.has("versionMismatchFlag") && responseObject.get("versionMismatchFlag") instanceof Boolean) {
                if (responseObject.getBoolean("versionMismatchFlag")) return DayStartResult.SERVER_VERSION_MISMATCH;
            }
            if (responseObject.has("authFlag") && responseObject.get("authFlag") instanceof Boolean) {
                if (!responseObject.getBoolean("authFlag")) return DayStartResult.USER_ACTIVE;
            }
            SalesHelper salesHelper = SalesHelper.getInstance();
            // saveNewAppInfoFromJson runs before the coverage check, so it is reached even for a
            // response that would later fail on coverage.
            if (salesHelper.saveNewAppInfoFromJson(context, responseObject)) return DayStartResult.NEW_APK_AVAILABLE;
            // An absent or non-Boolean coverageExists lets the run continue; only a Boolean false
            // triggers the user-type check.
            if (responseObject.has("coverageExists") && responseObject.get("coverageExists") instanceof Boolean) {
                if (!responseObject.getBoolean("coverageExists")) {
                    PreferenceManager pref = PreferenceManager.getInstance();
                    String userType = pref.getString("pref_logged_in_user_type");
                    if (!"MDSR".equalsIgnoreCase(userType) && !"OTC".equalsIgnoreCase(userType))
                        return DayStartResult.NO_COVERAGE_EXISTS;
                }
            }
            // Part one must run first because it binds dataCache, which part two uses without
            // checking.
            loadMasterDataPartOne(responseObject);
            loadMasterDataPartTwo(responseObject);
        } catch (SQLiteException e) {
            Log.e("dayStart 1: ", e.getMessage(), e);
            return DayStartResult.DAY_START_ERROR;
        } catch (JSONException e) {
            Log.e(TAG, "dayStart:2 " + e.getMessage(), e);
            return DayStartResult.DAY_START_ERROR;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "dayStart:3 " + e.getMessage(), e);
            return DayStartResult.DAY_START_ERROR;
        }
        return DayStartResult.DAY_START_DONE;
    }
}
