/*
 * Turns the JSON the store holds into the replies the app reads. The store holds masters per
 * distributor and per salesman, hierarchy values, users and the rows uploaded under owner keys of
 * the form distrCode~salesmanCode. Most reports start from saleLines or billed, which join the
 * store's sales history with lines built from uploaded invoice headers. They then keep only the
 * rows in scope: a distributor code, or a hierarchy value that inScope expands through
 * distributorsUnder and hierarchyBelow. The rows are grouped in insertion-ordered maps, dated
 * against LocalDate.now() and, for many lists, packed with StubCodec.compress. Nothing is kept
 * between calls, so every reply is computed again from the store's current contents. Dates are
 * read by parseDate in several layouts and often sent back as epoch milliseconds in the system
 * time zone.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Builds the stand-in server's download and report replies from the store: the day-start
 * masters, schemes, hierarchy and assets, and the reports, computed from the sales history in
 * the data file together with the invoices, orders, collections and other rows the app uploaded.
 */
public class StubReports {

    private static final String TAG = "StubReports";
    /** Share of the sales value a salesman earns as incentive. */
    static final double INCENTIVE_RATE = 0.02;
    private static final Pattern GSTIN = Pattern.compile("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]");

    /** Every list field of the day-start reply; lists the store has no rows for go out empty. */
    static final String[] DAY_START_LISTS = {"productList", "productDumpList", "productUOMList",
            "productUOMDumpList", "uomMasterList", "retailerList", "routeList", "todaysRouteList", "routeCodeList",
            "retailerClassList", "configurationList", "reasonsList", "leaveReasonList", "feedBackMasterList",
            "bankList", "pendingBillsList", "categorySequenceList", "surveyList", "surveyAnsweredList",
            "taxStructureList", "schemeDefinitionList", "schemeSlabList", "schemeSlabProductList",
            "schemeCombiProductList", "schemeCustomerList", "schemeRetailerCategoryList", "schemeProdList",
            "focusBrandProductList", "focusBrandRetailerList", "mustSellSKUProductList", "mustSellSKURetailerList",
            "mustSellProductBillingStatusList", "attributeMasterList", "attributeValuesList", "otherAttributesList",
            "mtdFieldWorkingList", "gstStateMasterList", "broadCastingList", "purchaseInvoiceList", "dsrCalanderList",
            "dsrIncentiveList", "suggestedOrderList", "openingStockProductList", "stockLoadingList",
            "stockSOSMasterList", "shelfMasterList", "topSkuList", "displaySettingList",
            "salesmanWiseDisplaySettingList", "salesmanWiseMonthSettingList", "salesmanWiseDaySettingList",
            "routeWiseDisplaySettingList", "customerTargetList", "edgeBadgesList", "edgeRankList",
            "edgeSlabSettingList", "edgeCalculationRulesList", "starEarnedList", "enrolmentTargetList",
            "productBrochureList", "bannerImageTemplateList", "outletVisitVerificationList", "visibilityMasterList",
            "stationMasterList", "allowanceMasterList", "mslDefinitionEntityList", "screenLabelMasterList",
            "brandIncentiveMasterList", "brandIncentiveDetailsList", "salesmanKycEntityList", "mustVisitOutletList",
            "deliveryHeaderDetailsList", "deliveryDetailsEntityList", "salesmanDeliveryBoyMappingEntityList"};

    static final String[] SCHEME_LISTS = {"schemeDefinitionList", "schemeSlabList", "schemeSlabProductList",
            "schemeCombiProductList", "schemeCustomerList", "schemeRetailerCategoryList", "schemeProdList"};

    /** Upload list name to the status list names the app reads back. */
    private static final Map<String, String[]> STATUS = new LinkedHashMap<>();

    static {
        String[][] pairs = {{"orderBookingHeaderList", "orderUploadStatusList"},
                {"invoiceHeaderList", "invoiceUploadStatusList"}, {"salesReturnHeaderList", "salesReturnUploadStatusList"},
                {"stockCaptureList", "stockCaptureUploadStatusList"}, {"tempCustomerList", "tempCustomerStatusList"},
                {"surveyResponseList", "surveyResponseUploadStatusList"}, {"collectionList", "collectionStatusList"},
                {"customerLocationUpdateList", "customerLocationStatusList"},
                {"noVisitReasonList", "noVisitReasonStatusList"}, {"feedbackList", "feedbackList"},
                {"salesmanTrackerList", "salesmanTrackerStatusList"},
                {"salesmanExpensesList", "salesmanExpUploadStatusList", "salesmanExpensesUploadStatusList"},
                {"attendanceList", "attendanceUploadStatusList"}, {"toleranceList", "toleranceReportStatusModel"},
                {"supervisorList", "supervisorUploadStatusList"}, {"beatChangeList", "beatChangeStatusList"},
                {"openingStockList", "openingStockStatusList"}, {"purchaseInvoiceList", "purchaseInvoiceStatusList"},
                {"purchaseOrderList", "purchaseOrderStatusList"}, {"activityTrackerList", "activityTrackerStatusList"},
                {"odometerDetailsList", "odoMeterStatusList"}, {"shelfDetailList", "shelfDetailStatusList", "ShelfInfoStatusList"},
                {"stockSOSDetailList", "stockSOSDetailStatusList"}, {"stockLoadingHeaderList", "stockLoadingUploadStatusList"},
                {"customerFormList", "customerFormStatusList"},
                {"distributorLocationUpdateList", "distributorLocationStatusList"},
                {"closingStockList", "closingStockStatusList"}, {"tempRouteList", "tempRouteStatusList"},
                {"salesmanSelfieImageList", "salesmanSelfieImageStatusList"},
                {"subStockiestList", "subStockiestStatusList"}, {"enrolmentTargetList", "enrolmentTargetStatusList"},
                {"deliveryHeaderList", "deliveryHeaderStatusList"},
                {"outletVisitVerificationList", "outletVisitVerificationStatusList"},
                {"visibilityTrackerList", "visibilityTrackerStatusList"}, {"edgeBadgesList", "edgeBadgesStatusList"}};
        for (String[] p : pairs) {
            String[] names = new String[p.length - 1];
            System.arraycopy(p, 1, names, 0, names.length);
            STATUS.put(p[0], names);
        }
    }

    private final StubStore store;

    /**
     * Reports over this store.
     */
    public StubReports(StubStore store) {
        this.store = store;
    }

    /**
     * The status list names the app reads for an uploaded list (its own pattern for lists it
     * has no fixed name for).
     */
    static List<String> statusListsFor(String listName) {
        String[] names = STATUS.get(listName);
        List<String> out = new ArrayList<>();
        if (names != null) {
            out.addAll(List.of(names));
        } else if (listName.endsWith("List")) {
            out.add(listName.substring(0, listName.length() - 4) + "StatusList");
        }
        return out;
    }

    /**
     * The day-start download for the salesman the body names: flags, then every master list
     * packed; the logged-in user's own configuration rows come first, the salesman's lists follow
     * his distributor's, outlets he created are added, pending bills are net of his uploaded
     * collections.
     */
    public JsonObject dayStart(JsonObject user, JsonObject body) {
        String distr = StubStore.str(body, "distrCode");
        String salesman = StubStore.str(body, "distrSalesmanCode");
        JsonObject reply = new JsonObject();
        JsonObject distrRec = store.distributor(distr);
        JsonObject smRec = store.salesman(distr, salesman);
        JsonObject appVersion = store.section("appVersion");
        String sentVersion = StubStore.str(body, "appVersion");
        boolean company = "CMP".equalsIgnoreCase(StubStore.str(body, "type"));
        List<String> covered = company ? distributorsUnder(StubStore.str(body, "id"), StubStore.str(body, "cmpCode"))
                : List.of();
        boolean allowed = company ? mayAccess(user, distr, salesman) && !covered.isEmpty()
                : mayAccess(user, distr, salesman) && distrRec != null && smRec != null;
        reply.addProperty("versionMismatchFlag", !sentVersion.isEmpty()
                && SfaStubServer.compareVersions(sentVersion, StubStore.str(appVersion, "minimum")) < 0);
        reply.addProperty("authFlag", allowed);
        boolean newer = SfaStubServer.compareVersions(sentVersion, StubStore.str(appVersion, "latest")) < 0;
        if (newer) {
            reply.addProperty("newAppVersion", StubStore.str(appVersion, "latest"));
            reply.addProperty("newAppDownloadURL", StubStore.str(appVersion, "downloadUrl"));
        }
        reply.addProperty("systemDateAuthFlag", dateMatches(StubStore.str(body, "systemDate")));
        if (!allowed) {
            return reply;
        }
        Map<String, JsonArray> lists = new LinkedHashMap<>();
        for (String name : DAY_START_LISTS) {
            lists.put(name, new JsonArray());
        }
        lists.get("configurationList").addAll(StubStore.array(user, "configurationList"));
        if (company) {
            return companyDayStart(reply, lists, covered);
        }
        addAll(lists, distrRec.has("masters") ? distrRec.getAsJsonObject("masters") : new JsonObject());
        forSalesman(lists, salesman);
        lists.get("dsrCalanderList").addAll(workedDays(distr, salesman));
        addAll(lists, smRec.has("masters") ? smRec.getAsJsonObject("masters") : new JsonObject());
        lists.get("salesmanWiseDisplaySettingList").addAll(monthIncentives(StubStore.str(body, "cmpCode"), distr, salesman));
        productDump(lists, StubStore.array(distrRec, "stock"));
        String owner = distr + "~" + salesman;
        for (JsonElement e : store.uploaded(owner, "tempCustomerList")) {
            JsonObject outlet = e.getAsJsonObject().deepCopy();
            outlet.addProperty("approvedFlag", "N");
            lists.get("retailerList").add(outlet);
        }
        String weekday = LocalDate.now().getDayOfWeek().name().substring(0, 3);
        for (JsonElement e : lists.get("routeList")) {
            JsonObject route = e.getAsJsonObject();
            JsonArray days = StubStore.array(route, "visitDays");
            boolean today = days.size() == 0;
            for (JsonElement d : days) {
                today |= d.getAsString().equalsIgnoreCase(weekday);
            }
            route.addProperty("isTodayBeat", String.valueOf(today));
            if (today) {
                lists.get("todaysRouteList").add(route);
                JsonObject code = new JsonObject();
                code.addProperty("routeCode", StubStore.str(route, "routeCode"));
                lists.get("routeCodeList").add(code);
            }
        }
        lists.put("pendingBillsList", pendingBills(distr, salesman));
        reply.addProperty("coverageExists", lists.get("routeList").size() > 0);
        reply.addProperty("gstDistrStateCode", StubStore.str(distrRec, "gstStateCode"));
        reply.addProperty("distrGeoTaging", StubStore.str(distrRec, "geoTagging"));
        for (Map.Entry<String, JsonArray> e : lists.entrySet()) {
            reply.addProperty(e.getKey(), StubCodec.compress(e.getValue().toString()));
        }
        return reply;
    }

    /**
     * The company user's day start: the master lists of every distributor in the user's part of
     * the sales hierarchy, each row once; no outlets or routes, as no salesman is named.
     */
    private JsonObject companyDayStart(JsonObject reply, Map<String, JsonArray> lists, List<String> covered) {
        for (String code : covered) {
            JsonObject distrRec = store.distributor(code);
            JsonObject masters = distrRec.has("masters") ? distrRec.getAsJsonObject("masters") : new JsonObject();
            for (String name : masters.keySet()) {
                JsonArray rows = lists.computeIfAbsent(name, k -> new JsonArray());
                for (JsonElement row : StubStore.array(masters, name)) {
                    if (!rows.contains(row)) {
                        rows.add(row);
                    }
                }
            }
        }
        reply.addProperty("coverageExists", true);
        for (Map.Entry<String, JsonArray> e : lists.entrySet()) {
            reply.addProperty(e.getKey(), StubCodec.compress(e.getValue().toString()));
        }
        return reply;
    }

    /**
     * The stored distributors whose salesmen work at the hierarchy value or below it.
     */
    private List<String> distributorsUnder(String id, String cmpCode) {
        List<String> levels = new ArrayList<>();
        levels.add(id);
        for (JsonElement e : hierarchyBelow(id, cmpCode)) {
            levels.add(StubStore.str(e.getAsJsonObject(), "salesForceCode"));
        }
        List<String> out = new ArrayList<>();
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            String distr = StubStore.str(u.has("salesman") ? u.getAsJsonObject("salesman") : new JsonObject(),
                    "distrCode");
            if (levels.contains(StubStore.str(u, "shLastLevelCode")) && store.distributor(distr) != null
                    && !out.contains(distr)) {
                out.add(distr);
            }
        }
        return out;
    }

    /**
     * The distributor itself when the value is a stored distributor's code, else the stored
     * distributors under the hierarchy value.
     */
    private List<String> distributorsAtOrUnder(String id, String cmpCode) {
        return store.distributor(id) != null ? List.of(id) : distributorsUnder(id, cmpCode);
    }

    /**
     * The month target of a company user's part of the hierarchy: the month targets of the
     * salesmen of every distributor in it.
     */
    private double regionTarget(String id, String cmpCode) {
        double target = 0;
        for (String code : distributorsUnder(id, cmpCode)) {
            JsonObject distrRec = store.distributor(code);
            JsonObject salesmen = distrRec.has("salesmen") ? distrRec.getAsJsonObject("salesmen") : new JsonObject();
            for (String salesman : salesmen.keySet()) {
                target += StubStore.num(salesmen.getAsJsonObject(salesman), "monthTarget");
            }
        }
        return target;
    }

    private static void addAll(Map<String, JsonArray> lists, JsonObject masters) {
        for (String name : masters.keySet()) {
            if (masters.get(name).isJsonArray()) {
                lists.computeIfAbsent(name, k -> new JsonArray()).addAll(masters.getAsJsonArray(name));
            }
        }
    }

    /** The distributor's rows as sent to one salesman: each copy names him unless it names one. */
    private static void forSalesman(Map<String, JsonArray> lists, String salesman) {
        for (Map.Entry<String, JsonArray> e : lists.entrySet()) {
            JsonArray rows = new JsonArray();
            for (JsonElement row : e.getValue()) {
                if (row.isJsonObject() && !row.getAsJsonObject().has("salesmanCode")) {
                    row = row.deepCopy();
                    row.getAsJsonObject().addProperty("salesmanCode", salesman);
                }
                rows.add(row);
            }
            e.setValue(rows);
        }
    }

    /**
     * The product dump (van sales, returns) when neither the distributor nor the salesman has one
     * stored: the product list with the distributor's stock in hand, and the product UOMs.
     */
    private static void productDump(Map<String, JsonArray> lists, JsonArray stock) {
        if (lists.get("productDumpList").size() > 0) {
            return;
        }
        for (JsonElement e : lists.get("productList")) {
            JsonObject product = e.getAsJsonObject().deepCopy();
            double inHand = 0;
            for (JsonElement s : stock) {
                if (StubStore.str(s.getAsJsonObject(), "prodCode").equals(StubStore.str(product, "prodCode"))) {
                    inHand += s.getAsJsonObject().get("stockInHand").getAsDouble();
                }
            }
            product.addProperty("stockInHand", inHand);
            lists.get("productDumpList").add(product);
        }
        lists.get("productUOMDumpList").addAll(lists.get("productUOMList").deepCopy());
    }

    private static boolean dateMatches(String sent) {
        if (sent.isEmpty()) {
            return true;
        }
        LocalDate date = parseDate(sent);
        return date == null || Math.abs(ChronoUnit.DAYS.between(date, LocalDate.now())) <= 1;
    }

    private boolean mayAccess(JsonObject user, String distr, String salesman) {
        if (user == null) {
            return false;
        }
        if ("CMP".equalsIgnoreCase(StubStore.str(user, "userType"))) {
            return true;
        }
        JsonObject info = user.has("salesman") ? user.getAsJsonObject("salesman") : new JsonObject();
        if (distr.equals(StubStore.str(info, "distrCode")) && salesman.equals(StubStore.str(user, "mappedCode"))) {
            return true;
        }
        for (String listName : new String[]{"stockistMappingList", "mdsrMappingList"}) {
            for (JsonElement e : StubStore.array(user, listName)) {
                JsonObject m = e.getAsJsonObject();
                String d = StubStore.str(m, m.has("stockistCode") ? "stockistCode" : "distrCode");
                if (distr.equals(d) && salesman.equals(StubStore.str(m, "distrSalesmanCode"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The scheme lists of the salesman's distributor, packed.
     */
    public JsonObject schemes(JsonObject body) {
        JsonObject distrRec = store.distributor(StubStore.str(body, "distrCode"));
        JsonObject masters = distrRec != null && distrRec.has("masters") ? distrRec.getAsJsonObject("masters")
                : new JsonObject();
        JsonObject reply = new JsonObject();
        for (String name : SCHEME_LISTS) {
            reply.addProperty(name, StubCodec.compress(StubStore.array(masters, name).toString()));
        }
        return reply;
    }

    /**
     * The sales-force hierarchy levels below a company user's own (all of them for other users).
     */
    public JsonArray levelsBelow(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("salesHierarchyLevels")) {
            if (user == null || !"CMP".equals(StubStore.str(user, "userType"))
                    || e.getAsJsonObject().get("sflevelCode").getAsInt() > user.get("sflevelCode").getAsInt()) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * The sales-force hierarchy values below the given one (all of the company's for an empty
     * id).
     */
    public JsonArray hierarchyBelow(String id, String cmpCode) {
        JsonArray all = store.list("salesHierarchyValues");
        JsonArray out = new JsonArray();
        List<String> parents = new ArrayList<>();
        parents.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : all) {
                JsonObject v = e.getAsJsonObject();
                String code = StubStore.str(v, "salesForceCode");
                boolean cmpOk = cmpCode.isEmpty() || cmpCode.equals(StubStore.str(v, "cmpCode"));
                if (cmpOk && !parents.contains(code)
                        && (id.isEmpty() || parents.contains(StubStore.str(v, "parentCode")))) {
                    parents.add(code);
                    out.add(v);
                    grew = true;
                }
            }
        }
        return out;
    }

    /**
     * The hierarchy values below the given one, with each distributor of the values found (or of
     * the one asked for) that is not among them as a value under its territory, at the level of
     * type DISTR where the hierarchy has one, and each of its salesmen under it at the level of
     * type DSR.
     */
    public JsonArray valuesBelow(String id, String cmpCode) {
        JsonArray out = hierarchyBelow(id, cmpCode);
        List<String> codes = new ArrayList<>();
        codes.add(id);
        for (JsonElement e : out) {
            codes.add(StubStore.str(e.getAsJsonObject(), "salesForceCode"));
        }
        for (Map.Entry<String, JsonElement> d : store.section("distributors").entrySet()) {
            JsonObject distrRec = d.getValue().getAsJsonObject();
            String territory = StubStore.str(distrRec, "salesForceCode");
            if (!codes.contains(d.getKey()) && (id.isEmpty() || codes.contains(territory))) {
                out.add(hierarchyValue(cmpCode, "DISTR", d.getKey(), StubStore.str(distrRec, "distrName"), territory));
                JsonObject salesmen = distrRec.has("salesmen") ? distrRec.getAsJsonObject("salesmen") : new JsonObject();
                for (Map.Entry<String, JsonElement> sm : salesmen.entrySet()) {
                    out.add(hierarchyValue(cmpCode, "DSR", sm.getKey(),
                            StubStore.str(sm.getValue().getAsJsonObject(), "salesmanName"), d.getKey()));
                }
            }
        }
        return out;
    }

    /** A hierarchy value at the last stored level of the type (none where there is no such level). */
    private JsonObject hierarchyValue(String cmpCode, String type, String code, String name, String parent) {
        JsonObject v = new JsonObject();
        v.addProperty("cmpCode", cmpCode);
        for (JsonElement e : store.list("salesHierarchyLevels")) {
            if (type.equals(StubStore.str(e.getAsJsonObject(), "type"))) {
                v.addProperty("sflevelCode", StubStore.str(e.getAsJsonObject(), "sflevelCode"));
            }
        }
        v.addProperty("salesForceCode", code);
        v.addProperty("salesForceName", name);
        v.addProperty("parentCode", parent);
        return v;
    }

    /**
     * Asset masters of the distributor and the issues uploaded for the salesman, packed.
     */
    public JsonObject assetMaster(JsonObject body) {
        String distr = StubStore.str(body, "distrCode");
        JsonObject distrRec = store.distributor(distr);
        JsonObject assets = distrRec != null && distrRec.has("assets") ? distrRec.getAsJsonObject("assets")
                : new JsonObject();
        JsonArray issues = StubStore.array(assets, "assetIssueHeaderEntityList").deepCopy();
        issues.addAll(store.uploaded(distr + "~" + StubStore.str(body, "distrSalesmanCode"), "asset/upload/issue"));
        JsonObject reply = new JsonObject();
        reply.addProperty("assetMasterEntityList", StubCodec.compress(StubStore.array(assets, "assetMasterEntityList").toString()));
        reply.addProperty("assetPositionEntityList", StubCodec.compress(StubStore.array(assets, "assetPositionEntityList").toString()));
        reply.addProperty("assetIssueHeaderEntityList", StubCodec.compress(issues.toString()));
        return reply;
    }

    /**
     * The bulk report download: the salesman's reports computed now, each packed.
     */
    public JsonObject reportDownload(JsonObject body) {
        String distr = StubStore.str(body, "distrCode");
        String salesman = salesmanOf(body);
        JsonObject reply = new JsonObject();
        reply.addProperty("mtdMonthSalesList", StubCodec.compress(online("reporttrendmonthsales", body).toString()));
        JsonObject year = online("reporttrendyearsales", body).getAsJsonObject();
        year.add("salesYearTrendsCurrentUser", yearTrend(distr, salesman, true));
        reply.addProperty("ytdYearSalesModels", StubCodec.compress(year.toString()));
        reply.addProperty("reportPendingOrderList", StubCodec.compress(pendingOrders(distr, salesman).toString()));
        reply.addProperty("reportPendingBillsList", StubCodec.compress(pendingBillsReport(distr, salesman).toString()));
        reply.addProperty("reportCancelledBills", StubCodec.compress(cancelledBillsReport(distr, salesman).toString()));
        reply.addProperty("billedOutletMTDList", StubCodec.compress(billedOutlets(distr, salesman).toString()));
        reply.addProperty("last90UnBilledOutletList", StubCodec.compress(unbilledOutlets(distr, salesman).toString()));
        reply.addProperty("previousOrderList", StubCodec.compress(previousOrders(distr, salesman).toString()));
        reply.addProperty("previousOrderDetailList", StubCodec.compress(previousOrderLines(distr, salesman).toString()));
        reply.addProperty("retailerTopSKuList", StubCodec.compress(retailerProducts(distr, salesman).toString()));
        reply.addProperty("retailerTopLpcList", StubCodec.compress(retailerProducts(distr, salesman).toString()));
        reply.addProperty("retailerLpcInvoicList", StubCodec.compress(retailerLpc(distr, salesman).toString()));
        reply.addProperty("retailerProductSummaryList", StubCodec.compress(retailerProducts(distr, salesman).toString()));
        JsonArray customKpis = kpis(body);
        for (JsonElement e : customKpis) {
            e.getAsJsonObject().addProperty("SequenceNo", e.getAsJsonObject().get("seqNo").getAsInt());
        }
        reply.addProperty("customKpIsModelArrayList", StubCodec.compress(customKpis.toString()));
        reply.addProperty("salesmanTargetList", StubCodec.compress(salesmanTargets(distr, salesman, StubStore.str(body, "cmpCode")).toString()));
        reply.addProperty("reportTargetAchievement", StubCodec.compress(dailyTargets(distr, salesman, StubStore.str(body, "cmpCode")).toString()));
        reply.addProperty("trgtVsAchRetailerHeaderList", StubCodec.compress(outletTargets(distr, salesman, "customerCode", false).toString()));
        reply.addProperty("trgtVsAchRetailerDetailsList", StubCodec.compress(outletTargets(distr, salesman, "customerCode", true).toString()));
        reply.addProperty("trgtVsAchRouteHeaderList", StubCodec.compress(outletTargets(distr, salesman, "routeCode", false).toString()));
        reply.addProperty("trgtVsAchRouteDetailsList", StubCodec.compress(outletTargets(distr, salesman, "routeCode", true).toString()));
        reply.addProperty("mtdFieldWorkingList", StubCodec.compress(fieldWorking(distr, salesman).toString()));
        reply.addProperty("retailerDashboardList", StubCodec.compress(retailerDashboard(distr, salesman).toString()));
        reply.addProperty("schemeUtilizationList", StubCodec.compress(schemeUtilization(distr, salesman).toString()));
        reply.addProperty("distributorBranchList", StubCodec.compress(StubStore.array(store.distributor(distr), "branches").toString()));
        reply.addProperty("pjpList", StubCodec.compress(monthPjp(distr, salesman, StubStore.str(body, "cmpCode")).toString()));
        reply.addProperty("isrActivityDetailsList", StubCodec.compress(coverage(distr, salesman, StubStore.str(body, "cmpCode")).toString()));
        reply.addProperty("planogramImageTemplateList", StubCodec.compress(planograms(StubStore.str(body, "cmpCode")).toString()));
        return reply;
    }

    /**
     * The company's planograms: each names the product hierarchy value it shows (hierValueCode)
     * and its picture (originalFileName, fileType).
     */
    private JsonArray planograms(String cmpCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("planograms")) {
            if (cmpCode.equals(StubStore.str(e.getAsJsonObject(), "cmpCode"))) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Each outlet's use of the distributor's schemes: per outlet and scheme, the billed invoices
     * with a product of the scheme dated within its period, their value, and whether a line's
     * quantity reached the scheme's first slab (free goods applied).
     */
    private JsonArray schemeUtilization(String distr, String salesman) {
        JsonObject distrRec = store.distributor(distr);
        JsonObject masters = distrRec != null && distrRec.has("masters") ? distrRec.getAsJsonObject("masters") : new JsonObject();
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, List<String>> invoices = new LinkedHashMap<>();
        for (JsonObject l : billed(distr, salesman)) {
            LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
            for (JsonElement e : StubStore.array(masters, "schemeProdList")) {
                JsonObject sp = e.getAsJsonObject();
                if (d == null || !StubStore.str(sp, "prodCode").equals(StubStore.str(l, "prodCode"))
                        || d.isBefore(parseDate(StubStore.str(sp, "schemeFromDt")))
                        || d.isAfter(parseDate(StubStore.str(sp, "schemeToDt")))) {
                    continue;
                }
                String key = StubStore.str(l, "customerCode") + "~" + StubStore.str(sp, "schemeCode");
                JsonObject r = rows.computeIfAbsent(key, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("distrCode", distr);
                    n.addProperty("salesmanCode", StubStore.str(l, "salesmanCode"));
                    n.addProperty("customerCode", StubStore.str(l, "customerCode"));
                    n.addProperty("schemeCode", StubStore.str(sp, "schemeCode"));
                    n.addProperty("salesValue", 0.0);
                    n.addProperty("freeApplied", "N");
                    return n;
                });
                addDistinct(invoices, key, StubStore.str(l, "invoiceNo"));
                r.addProperty("noOfInvoices", invoices.get(key).size());
                r.addProperty("salesValue", r.get("salesValue").getAsDouble() + StubStore.num(l, "value"));
                for (JsonElement slab : StubStore.array(masters, "schemeSlabList")) {
                    if (StubStore.str(slab.getAsJsonObject(), "schemeCode").equals(StubStore.str(sp, "schemeCode"))
                            && StubStore.num(l, "qty") >= StubStore.num(slab.getAsJsonObject(), "slabFrom")) {
                        r.addProperty("freeApplied", "Y");
                    }
                }
            }
        }
        return toArray(rows);
    }

    /**
     * The salesman's journey plan for this month: each day, the routes whose visit days hold its
     * weekday (a route without visit days is visited every day), with the route's outlets.
     */
    private JsonArray monthPjp(String distr, String salesman, String cmp) {
        JsonObject sm = store.salesman(distr, salesman);
        JsonObject masters = sm != null && sm.has("masters") ? sm.getAsJsonObject("masters") : new JsonObject();
        JsonArray out = new JsonArray();
        LocalDate now = LocalDate.now();
        for (LocalDate day = now.withDayOfMonth(1); day.getMonth() == now.getMonth(); day = day.plusDays(1)) {
            String weekday = "\"" + day.getDayOfWeek().name().substring(0, 3) + "\"";
            for (JsonElement e : StubStore.array(masters, "routeList")) {
                JsonArray days = StubStore.array(e.getAsJsonObject(), "visitDays");
                if (days.size() > 0 && !days.toString().contains(weekday)) {
                    continue;
                }
                int outlets = 0;
                for (JsonElement o : StubStore.array(masters, "retailerList")) {
                    outlets += StubStore.str(o.getAsJsonObject(), "routeCode").equals(StubStore.str(e.getAsJsonObject(), "routeCode")) ? 1 : 0;
                }
                JsonObject r = new JsonObject();
                r.addProperty("cmpCode", cmp);
                r.addProperty("distrCode", distr);
                r.addProperty("salesmanCode", salesman);
                r.addProperty("routeName", StubStore.str(e.getAsJsonObject(), "routeName"));
                r.addProperty("activeOutlets", outlets);
                r.addProperty("coverageDate", day.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
                r.addProperty("date", String.valueOf(day.getDayOfMonth()));
                out.add(r);
            }
        }
        return out;
    }

    /**
     * The salesman's coverage of this month up to today: each day his routes were planned (by
     * their visit days), worked (Y) with the routes of the outlets he sold or took orders at,
     * or not (N) with the planned routes.
     */
    private JsonArray coverage(String distr, String salesman, String cmp) {
        JsonObject sm = store.salesman(distr, salesman);
        JsonObject masters = sm != null && sm.has("masters") ? sm.getAsJsonObject("masters") : new JsonObject();
        Map<String, String> routeOf = new LinkedHashMap<>();
        for (JsonElement o : StubStore.array(masters, "retailerList")) {
            routeOf.put(StubStore.str(o.getAsJsonObject(), "customerCode"), StubStore.str(o.getAsJsonObject(), "routeCode"));
        }
        Map<LocalDate, java.util.Set<String>> worked = new LinkedHashMap<>();
        List<JsonObject> done = saleLines(distr, salesman);
        for (JsonObject o : allOrders()) {
            if (matches(o, distr, salesman)) {
                done.add(o);
            }
        }
        for (JsonObject l : done) {
            LocalDate day = parseDate(first(l, "invoiceDate", "orderDate"));
            String route = StubStore.str(l, "routeCode").isEmpty() ? routeOf.getOrDefault(StubStore.str(l, "customerCode"), "") : StubStore.str(l, "routeCode");
            if (day != null) {
                worked.computeIfAbsent(day, d -> new java.util.TreeSet<>()).add(routeName(masters, route));
            }
        }
        JsonArray out = new JsonArray();
        LocalDate now = LocalDate.now();
        for (LocalDate day = now.withDayOfMonth(1); !day.isAfter(now); day = day.plusDays(1)) {
            java.util.Set<String> planned = new java.util.TreeSet<>();
            for (JsonElement e : StubStore.array(masters, "routeList")) {
                JsonArray days = StubStore.array(e.getAsJsonObject(), "visitDays");
                if (days.size() == 0 || days.toString().contains("\"" + day.getDayOfWeek().name().substring(0, 3) + "\"")) {
                    planned.add(StubStore.str(e.getAsJsonObject(), "routeName"));
                }
            }
            if (planned.isEmpty() && !worked.containsKey(day)) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", day.getDayOfMonth());
            r.addProperty("cmpCode", cmp);
            r.addProperty("isrCode", salesman);
            r.addProperty("isrName", sm == null ? "" : StubStore.str(sm, "salesmanName"));
            r.addProperty("coverageDt", String.valueOf(millis(day)));
            r.addProperty("workingStatus", worked.containsKey(day) ? "Y" : "N");
            r.addProperty("reasonName", String.join(", ", worked.getOrDefault(day, planned)));
            out.add(r);
        }
        return out;
    }

    /**
     * The salesman's month targets, value (monthTarget in the data file) and volume (his outlets'
     * VolTarget summed), twelve of them for the year.
     */
    private JsonArray salesmanTargets(String distr, String salesman, String cmp) {
        JsonArray out = new JsonArray();
        JsonObject sm = store.salesman(distr, salesman);
        if (sm != null) {
            double volume = 0;
            for (JsonElement t : StubStore.array(sm.getAsJsonObject("masters"), "customerTargetList")) {
                volume += StubStore.num(t.getAsJsonObject(), "VolTarget");
            }
            JsonObject r = new JsonObject();
            r.addProperty("cmpCode", cmp);
            r.addProperty("distrCode", distr);
            r.addProperty("salesmanCode", salesman);
            r.addProperty("curMonthValue", StubStore.num(sm, "monthTarget"));
            r.addProperty("yearValue", StubStore.num(sm, "monthTarget") * 12);
            r.addProperty("curMonthVolume", volume);
            r.addProperty("yearVolume", volume * 12);
            r.addProperty("workingDays", LocalDate.now().lengthOfMonth());
            out.add(r);
        }
        return out;
    }

    /**
     * The sales value KPI of each day of this quarter up to today: the month target spread evenly
     * over the month's days against the day's sales, achieved when the sales reach it.
     */
    private JsonArray dailyTargets(String distr, String salesman, String cmp) {
        JsonArray out = new JsonArray();
        JsonObject sm = store.salesman(distr, salesman);
        LocalDate now = LocalDate.now();
        if (sm == null) {
            return out;
        }
        for (LocalDate day = now.withMonth((now.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1); !day.isAfter(now); day = day.plusDays(1)) {
            double sales = 0;
            for (JsonObject l : billed(distr, salesman)) {
                sales += day.equals(parseDate(StubStore.str(l, "invoiceDate"))) ? StubStore.num(l, "value") : 0;
            }
            double target = Math.round(StubStore.num(sm, "monthTarget") / day.lengthOfMonth());
            JsonObject r = new JsonObject();
            r.addProperty("cmpCode", cmp);
            r.addProperty("distrCode", distr);
            r.addProperty("salesmanCode", salesman);
            r.addProperty("kpiName", "Sales Value");
            r.addProperty("transDt", day.toString());
            r.addProperty("target", target);
            r.addProperty("achievement", sales);
            r.addProperty("isAchieved", sales >= target ? "Y" : "N");
            out.add(r);
        }
        return out;
    }

    /**
     * Target against this month's sales per outlet or per route (key customerCode or routeCode)
     * of the salesman: the outlets' targets are his stored customerTargetList, a route's the sum
     * of its outlets'; with details, the sales of each brand sold or targeted under its outlet or
     * route against the outlets' targets of the brand in his customerBrandTargetList.
     */
    private JsonArray outletTargets(String distr, String salesman, String key, boolean byBrand) {
        JsonObject sm = store.salesman(distr, salesman);
        JsonObject masters = sm != null && sm.has("masters") ? sm.getAsJsonObject("masters") : new JsonObject();
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement e : StubStore.array(masters, "retailerList")) {
            JsonObject outlet = e.getAsJsonObject();
            String code = StubStore.str(outlet, key);
            JsonObject r = rows.computeIfAbsent(code, k -> targetRow(code, key.equals("routeCode")
                    ? routeName(masters, code) : StubStore.str(outlet, "customerName")));
            r.addProperty("routeCode", StubStore.str(outlet, "routeCode"));
            for (JsonElement t : StubStore.array(masters, "customerTargetList")) {
                if (StubStore.str(t.getAsJsonObject(), "customerCode").equals(StubStore.str(outlet, "customerCode")) && !byBrand) {
                    addTarget(r, t.getAsJsonObject());
                }
            }
        }
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        LocalDate now = LocalDate.now();
        for (JsonObject l : billed(distr, salesman)) {
            LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
            JsonObject r = rows.get(StubStore.str(l, key));
            if (r == null || d == null || d.getYear() != now.getYear() || d.getMonth() != now.getMonth()) {
                continue;
            }
            if (byBrand) {
                r = brandRow(brands, rows, StubStore.str(l, key), product(distr, StubStore.str(l, "prodCode")));
            }
            r.addProperty("salesValue", r.get("salesValue").getAsDouble() + StubStore.num(l, "value"));
            r.addProperty("salesQty", r.get("salesQty").getAsDouble() + StubStore.num(l, "qty"));
        }
        for (JsonElement e : StubStore.array(masters, "customerBrandTargetList")) {
            JsonObject t = e.getAsJsonObject();
            String code = StubStore.str(retailer(distr, StubStore.str(t, "customerCode")), key);
            if (rows.containsKey(code)) {
                addTarget(brandRow(brands, rows, code, productBy("brandCode", StubStore.str(t, "brandCode"))), t);
            }
        }
        return toArray(byBrand ? brands : rows);
    }

    /** The row of the product's brand under the outlet or route (code), made the first time it is asked for. */
    private static JsonObject brandRow(Map<String, JsonObject> brands, Map<String, JsonObject> rows, String code, JsonObject prod) {
        return brands.computeIfAbsent(code + "~" + StubStore.str(prod, "brandCode"), k -> {
            JsonObject b = targetRow(code, StubStore.str(rows.get(code), "nextLevelUserName"));
            b.addProperty("brandCode", StubStore.str(prod, "brandCode"));
            b.addProperty("brandName", StubStore.str(prod, "brandName"));
            return b;
        });
    }

    /** Adds a stored target's ValTarget and VolTarget to the row's valueTarget and volumeTarget. */
    private static void addTarget(JsonObject row, JsonObject target) {
        row.addProperty("valueTarget", row.get("valueTarget").getAsDouble() + StubStore.num(target, "ValTarget"));
        row.addProperty("volumeTarget", row.get("volumeTarget").getAsDouble() + StubStore.num(target, "VolTarget"));
    }

    private static JsonObject targetRow(String code, String name) {
        JsonObject r = new JsonObject();
        r.addProperty("nextLevelUserCode", code);
        r.addProperty("nextLevelUserName", name);
        r.addProperty("valueTarget", 0.0);
        r.addProperty("volumeTarget", 0.0);
        r.addProperty("salesValue", 0.0);
        r.addProperty("salesQty", 0.0);
        return r;
    }

    private static String routeName(JsonObject masters, String routeCode) {
        for (JsonElement e : StubStore.array(masters, "routeList")) {
            if (StubStore.str(e.getAsJsonObject(), "routeCode").equals(routeCode)) {
                return StubStore.str(e.getAsJsonObject(), "routeName");
            }
        }
        return routeCode;
    }

    /**
     * The "…/online" reports, named by their first path segment.
     */
    public JsonElement online(String report, JsonObject body) {
        String id = StubStore.str(body, "id");
        String distr = store.distributor(id) != null || "CMP".equalsIgnoreCase(StubStore.str(body, "type"))
                ? id : StubStore.str(body, "distrCode");
        String salesman = salesmanOf(body);
        switch (report) {
            case "reporttrendmonthsales": {
                JsonObject o = new JsonObject();
                JsonArray current = monthTrend(distr, salesman);
                if ("CMP".equalsIgnoreCase(StubStore.str(body, "type"))) {
                    double target = regionTarget(StubStore.str(body, "id"), StubStore.str(body, "cmpCode"));
                    for (JsonElement e : current) {
                        e.getAsJsonObject().addProperty("targetSales", target);
                    }
                }
                o.add("salesMonthTrendsCurrentUser", current);
                o.add("salesMonthTrendsNextLevelUser", nextLevel(id, StubStore.str(body, "cmpCode"), distr, salesman, true));
                return o;
            }
            case "reporttrendyearsales": {
                JsonObject o = new JsonObject();
                o.add("salesYearTrendsCurrentUser", yearTrend(distr, salesman, false));
                o.add("salesYearTrendsNextLevelUser", nextLevel(id, StubStore.str(body, "cmpCode"), distr, salesman, false));
                return o;
            }
            case "reportpendingorder":
                return pendingOrders(distr, salesman);
            case "reportpendingbills":
            case "reportmarketoutstanding":
            case "reportaging":
                return pendingBills(distr, salesman);
            case "reportcancelledbills":
                return cancelledBills(distr, salesman);
            case "billedoutletmtd":
                return billedOutlets(distr, salesman);
            case "lastunbilledoutlet":
                return unbilledOutlets(distr, salesman);
            case "reportproductindex":
            case "reportproductperformance":
                return productPerformance(distr, salesman, StubStore.str(body, "cmpCode"), report.endsWith("index"));
            case "reportbrandtrendmonthsales":
            case "reportbrandtrendyearsales":
                return byAttribute(distr, salesman, "brandCode", "brandName", report.contains("month"));
            case "reportchanneltrendmonthsales":
            case "reportchanneltrendyearsales":
                return byChannel(distr, salesman, report.contains("month"));
            case "reportchannelperformance":
                return channelPerformance(distr, salesman);
            case "reportdistributormonthsales":
            case "reportdistributoryearsales":
                return trendRows(distr, salesman, null, null, report.contains("month"));
            case "reportdistributorservicelevel":
                return serviceLevel(StubStore.str(body, "id"), StubStore.str(body, "cmpCode"));
            case "reportstock":
                return stock(distr);
            case "retailerdashboard":
                return retailerDashboard(distr, salesman);
            case "reportschemescorecard":
                return schemeScoreCard(StubStore.str(body, "id"), StubStore.str(body, "cmpCode"));
            case "targetachievement":
                return targetVsAchievement(StubStore.str(body, "cmpCode"), levelOf(StubStore.str(body, "userCode")));
            case "targetachievementbrand":
                return brandTargetVsAchievement(StubStore.str(body, "cmpCode"), levelOf(StubStore.str(body, "userCode")));
            default:
                return new JsonArray();
        }
    }

    /**
     * Company, master, KPI and other report endpoints: visit and tracker lists from uploads,
     * day dashboards from sales, PJP and expense masters from the store.
     */
    public JsonElement companyReport(String key, JsonObject body) {
        String distr = StubStore.str(body, "distrCode");
        String salesman = salesmanOf(body);
        String tail = key.substring(key.lastIndexOf('/') + 1);
        JsonObject o = new JsonObject();
        switch (tail) {
            case "fetchmarketvisitsalesmantracker":
                JsonArray trackers = new JsonArray();
                trackers.addAll(uploadedBy(distr, salesman, "salesmanTrackerList"));
                JsonObject visiting = store.salesman(distr, salesman);
                if (visiting != null && visiting.has("marketVisits")) {
                    trackers.addAll(visiting.getAsJsonArray("marketVisits"));
                }
                o.addProperty("salesmanTrackerList", StubCodec.compress(trackers.toString()));
                return o;
            case "downloadtimespend":
                o.addProperty("timeSpendList", StubCodec.compress(timeSpent(StubStore.str(body, "id"),
                        StubStore.str(body, "cmpCode")).toString()));
                return o;
            case "fetchsalesmantracker":
            case "fetchdaydashboardreport":
            case "datebased":
                o.addProperty("salesmanTrackerRptList", StubCodec.compress(salesmanTracker(StubStore.str(body, "id"),
                        StubStore.str(body, "cmpCode"), StubStore.str(body, "coverageDt")).toString()));
                return o;
            case "fetchcompanyuservisit":
                o.addProperty("companyUserMarketVisitList", StubCodec.compress(
                        uploadedAll("companyUserMarketVisitList").toString()));
                return o;
            case "fetchdsrmarketvisit":
                o.addProperty("distributorMarketVisitList", StubCodec.compress(
                        uploadedAll("marketVisitTrackerList").toString()));
                return o;
            case "fetchcmpmarketvisittracker":
                o.addProperty("marketVisitList", StubCodec.compress(uploadedAll("marketVisitTrackerList").toString()));
                return o;
            case "fetchpjpplan":
            case "fetchcurrentmonthpjpplan":
                o.addProperty(tail.equals("fetchpjpplan") ? "salesHierarchyMarketPlanList"
                        : "salesHierarchyMarketMonthPlanList", StubCodec.compress(plansFrom(marketPlans(
                        StubStore.str(body, "salesForceCode")), tail.equals("fetchpjpplan")
                        ? parseDate(StubStore.str(body, "coverageDate")) : LocalDate.now().withDayOfMonth(1),
                        tail.equals("fetchpjpplan")).toString()));
                return o;
            case "saleshierarchymarketplan":
                o.addProperty("salesHierarchyMarketPlanList", StubCodec.compress(
                        marketPlans(StubStore.str(body, "salesForceCode")).toString()));
                return o;
            case "fetchexpensedetail":
                o.addProperty("allowanceMasterList", StubCodec.compress(store.list("allowanceMasters").toString()));
                return o;
            case "fetchcmpuserexpense":
                o.addProperty("companyUserExpenseList", StubCodec.compress(userExpenses(StubStore.str(body, "userCode"),
                        StubStore.str(body, "startDt"), StubStore.str(body, "endDt")).toString()));
                return o;
            case "fetchcmpusermarketvisitstatus":
                return marketVisitStatus(StubStore.str(body, "userCode"), StubStore.str(body, "coverageDt"));
            case "getredsalesmandetails":
            case "getredsalesmanheader":
                o.add("dayDashboardList", dayDashboard(StubStore.str(body, "coverageDt")));
                o.addProperty("reportRedSalesmanDetailList", StubCodec.compress(salesmanDays(distr,
                        StubStore.str(body, "id"), StubStore.str(body, "cmpCode")).toString()));
                o.addProperty("reportRedSalesmanHeaderList", StubCodec.compress(redSalesmen(StubStore.str(body, "cmpCode")).toString()));
                return o;
            default:
                return new JsonArray();
        }
    }

    /**
     * Attendance, leave and task lists, from what was uploaded (holidays from the store).
     */
    public JsonArray fromUploads(String key, JsonObject body) {
        if (key.contains("holidaycalendar")) {
            return holidays(StubStore.str(body, "hcYear"));
        }
        if (key.contains("taskmaster")) {
            return store.list("taskMaster");
        }
        if (key.contains("usertype")) {
            return store.list("taskUserTypes");
        }
        if (key.contains("user/list")) {
            return taskUsers(StubStore.str(body, "cmpCode"), StubStore.str(body, "userType"));
        }
        if (key.startsWith("attendance/download/previousday") || key.startsWith("attendance/download/perviousday")) {
            return attendanceDays(body);
        }
        if (key.startsWith("attendance/download/attendanceapproval")) {
            return pendingAttendance(key.contains("/cmp"));
        }
        if (key.startsWith("attendance/download/attendancesummary")) {
            return attendanceSummary(body);
        }
        if (key.startsWith("attendance")) {
            JsonArray rows = uploadedAll("attendanceList");
            rows.addAll(matching("attendance/"));
            return rowsFor(body, rows);
        }
        if (key.startsWith("leave/download") && key.endsWith("approval")) {
            return pendingLeaves(key.contains("/cmp/"));
        }
        if (key.startsWith("leave")) {
            return rowsFor(body, matching("leave/upload"));
        }
        JsonArray tasks = key.contains("taskpending") || key.contains("completion")
                ? assignedTasks(StubStore.str(body, "userCode")) : rowsFor(body, matching("taskmanagement/upload"));
        if (key.contains("taskpending")) {
            JsonArray open = new JsonArray();
            for (JsonElement e : tasks) {
                if (!"C".equals(StubStore.str(e.getAsJsonObject(), "taskStatus"))) {
                    open.add(e);
                }
            }
            return open;
        }
        if (key.contains("completion")) {
            JsonArray done = new JsonArray();
            for (JsonElement e : tasks) {
                String status = StubStore.str(e.getAsJsonObject(), "taskStatus");
                if (status.equals("C") || status.toLowerCase(Locale.ROOT).startsWith("complete")) {
                    done.add(e);
                }
            }
            return done;
        }
        return tasks;
    }

    /**
     * The expenses a company user uploaded dated from start to end (yyyy-MM-dd, both included; the
     * app sends each expense's date as dd-MM-yyyy).
     */
    private JsonArray userExpenses(String userCode, String start, String end) {
        JsonArray out = new JsonArray();
        for (JsonElement e : uploadedAll("companyUserExpenseList")) {
            JsonObject r = e.getAsJsonObject();
            String date = String.valueOf(parseDate(StubStore.str(r, "expenseDate")));
            if (userCode.equals(StubStore.str(r, "salesForceLevelCode")) && date.compareTo(start) >= 0
                    && date.compareTo(end) <= 0) {
                out.add(r);
            }
        }
        return out;
    }

    /**
     * The active users of the company with the user type, as tasks are assigned to them: login
     * code, name and the hierarchy level they work at.
     */
    private JsonArray taskUsers(String cmpCode, String userType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (cmpCode.equals(StubStore.str(u, "cmpCode")) && userType.equalsIgnoreCase(StubStore.str(u, "userType"))
                    && (!u.has("active") || u.get("active").getAsBoolean())) {
                JsonObject row = new JsonObject();
                row.addProperty("loginCode", StubStore.str(u, "userCode"));
                row.addProperty("userName", StubStore.str(u, "userName"));
                row.addProperty("sfLevelUserName", StubStore.str(u, "shLastLevelName"));
                out.add(row);
            }
        }
        return out;
    }

    /**
     * The leave requests of salesmen (or, for cmp, of company users) still waiting for a
     * decision: status P and no approval uploaded under their reference number; salesmen's
     * requests carry the salesman's name.
     */
    private JsonArray pendingLeaves(boolean companyUsers) {
        List<String> decided = new ArrayList<>();
        for (String list : new String[]{"leave/upload/salesmanleave/approval", "leave/upload/leaveapproval/cmp"}) {
            for (JsonElement e : uploadedAll(list)) {
                decided.add(StubStore.str(e.getAsJsonObject(), "leaveRefNo"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : uploadedAll(companyUsers ? "leave/upload/leave/cmp" : "leave/upload/leave")) {
            JsonObject r = e.getAsJsonObject();
            if (!"P".equalsIgnoreCase(StubStore.str(r, "leaveStatus")) || decided.contains(StubStore.str(r, "leaveRefNo"))) {
                continue;
            }
            JsonObject row = r.deepCopy();
            JsonObject salesman = store.salesman(StubStore.str(r, "distrCode"), StubStore.str(r, "salesmanCode"));
            if (!companyUsers && salesman != null) {
                row.addProperty("salesmanName", StubStore.str(salesman, "salesmanName"));
            }
            if (!row.has("requestDate")) {
                row.addProperty("requestDate", StubStore.str(r, "fromDate"));
            }
            out.add(row);
        }
        return out;
    }

    /**
     * The last seven days up to today for the salesman (or company user) the body names: Present
     * where a clock-in was uploaded or a request approved, Requested while a request waits, else
     * Absent; flag N where nothing more can be asked for the day.
     */
    private JsonArray attendanceDays(JsonObject body) {
        Map<LocalDate, String> status = attendanceStatus(body);
        JsonArray out = new JsonArray();
        for (int back = 6; back >= 0; back--) {
            LocalDate day = LocalDate.now().minusDays(back);
            String description = status.getOrDefault(day, "Absent");
            JsonObject row = new JsonObject();
            row.addProperty("calendarDate", String.valueOf(millis(day)));
            row.addProperty("description", description);
            row.addProperty("flag", description.equals("Absent") ? "Y" : "N");
            out.add(row);
        }
        return out;
    }

    /**
     * This month's present, absent and leave days of the salesman (or company user) and his
     * average hours between clock-in and clock-out; days before today without attendance or
     * leave count as absent.
     */
    private JsonArray attendanceSummary(JsonObject body) {
        Map<LocalDate, String> status = attendanceStatus(body);
        LocalDate today = LocalDate.now();
        int present = 0;
        int absent = 0;
        for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) {
            String s = status.get(d);
            present += "Present".equals(s) ? 1 : 0;
            absent += s == null && d.isBefore(today) ? 1 : 0;
        }
        int leave = 0;
        for (JsonElement e : rowsFor(body, uploadedAll("leave/upload/leave"))) {
            JsonObject r = e.getAsJsonObject();
            if (decidedLeave(StubStore.str(r, "leaveRefNo")).equals("A")) {
                leave += (int) StubStore.num(r, "noOfDays");
            }
        }
        long worked = 0;
        int shifts = 0;
        for (JsonElement e : attendanceRows(body)) {
            JsonObject r = e.getAsJsonObject();
            long in = (long) StubStore.num(r, "clockInTime");
            long out = (long) StubStore.num(r, "clockOutTime");
            if (in > 0 && out > in) {
                worked += out - in;
                shifts++;
            }
        }
        long minutes = shifts == 0 ? 0 : worked / shifts / 60000;
        JsonObject row = new JsonObject();
        row.addProperty("presentDays", String.valueOf(present));
        row.addProperty("absentDays", String.valueOf(Math.max(0, absent - leave)));
        row.addProperty("leaveDays", String.valueOf(leave));
        row.addProperty("averageWorkingHours", String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60));
        JsonArray out = new JsonArray();
        out.add(row);
        return out;
    }

    /**
     * Attendance requests of salesmen (or, for cmp, of company users) not yet approved or
     * rejected, in the shape of the approval list.
     */
    private JsonArray pendingAttendance(boolean companyUsers) {
        JsonArray out = new JsonArray();
        for (JsonElement e : uploadedAll(companyUsers ? "attendance/request/attendance/cmp"
                : "attendance/request/attendance/salesman")) {
            JsonObject r = e.getAsJsonObject();
            String who = StubStore.str(r, companyUsers ? "userCode" : "salesmanCode");
            if (attendanceDecision(who, StubStore.str(r, "calendarDate")) != null) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String k : new String[]{"userCode", "salesmanCode", "distrCode", "reasonName", "remarks", "imagePath"}) {
                if (r.has(k)) {
                    row.add(k, r.get(k));
                }
            }
            JsonObject salesman = store.salesman(StubStore.str(r, "distrCode"), StubStore.str(r, "salesmanCode"));
            JsonObject user = store.findUser(StubStore.str(r, "userCode"));
            row.addProperty(companyUsers ? "userName" : "salesmanName",
                    companyUsers ? (user == null ? who : StubStore.str(user, "userName"))
                            : (salesman == null ? who : StubStore.str(salesman, "salesmanName")));
            row.addProperty("date", StubStore.str(r, "calendarDate"));
            row.addProperty("requestDate", StubStore.str(r, "calendarDate"));
            row.addProperty("timeIn", StubStore.str(r, "clockInTime"));
            row.addProperty("timeOut", StubStore.str(r, "clockOutTime"));
            out.add(row);
        }
        return out;
    }

    /** The approval status (A or R) uploaded for the user's request of that day, or null. */
    private String attendanceDecision(String who, String calendarDate) {
        for (String list : new String[]{"attendance/update/attendance", "attendance/update/attendance/cmp"}) {
            for (JsonElement e : uploadedAll(list)) {
                JsonObject r = e.getAsJsonObject();
                String rowWho = first(r, "distrSalesmanCode", "userCode");
                if (r.has("approvalStatus") && who.equals(rowWho)
                        && calendarDate.equals(StubStore.str(r, "attendanceDate"))) {
                    return StubStore.str(r, "approvalStatus");
                }
            }
        }
        return null;
    }

    /** The decision (A or R) uploaded for a leave request, or "". */
    private String decidedLeave(String leaveRefNo) {
        for (String list : new String[]{"leave/upload/salesmanleave/approval", "leave/upload/leaveapproval/cmp"}) {
            for (JsonElement e : uploadedAll(list)) {
                if (leaveRefNo.equals(StubStore.str(e.getAsJsonObject(), "leaveRefNo"))) {
                    return StubStore.str(e.getAsJsonObject(), "leaveStatus");
                }
            }
        }
        return "";
    }

    /** The clock-in, clock-out and request rows the salesman (or company user) uploaded. */
    private JsonArray attendanceRows(JsonObject body) {
        JsonArray rows = new JsonArray();
        for (String list : new String[]{"attendance/upload/attendance", "attendance/upload/attendance/cmp",
                "attendance/request/attendance/salesman", "attendance/request/attendance/cmp"}) {
            for (JsonElement e : uploadedAll(list)) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("source", list);
                rows.add(r);
            }
        }
        return rowsFor(body, rows);
    }

    /** Each day's attendance of the salesman (or company user): Present or Requested. */
    private Map<LocalDate, String> attendanceStatus(JsonObject body) {
        Map<LocalDate, String> status = new LinkedHashMap<>();
        for (JsonElement e : attendanceRows(body)) {
            JsonObject r = e.getAsJsonObject();
            LocalDate day = fromMillis(StubStore.str(r, "calendarDate"));
            if (day == null) {
                continue;
            }
            if (!StubStore.str(r, "source").contains("/request/")) {
                status.put(day, "Present");
                continue;
            }
            String decision = attendanceDecision(first(r, "salesmanCode", "userCode"), StubStore.str(r, "calendarDate"));
            if ("A".equals(decision)) {
                status.put(day, "Present");
            } else if (decision == null) {
                status.putIfAbsent(day, "Requested");
            }
        }
        return status;
    }

    /**
     * The salesman's worked days for the attendance calendar: the time between each uploaded
     * clock-in and its clock-out, summed per day (a day whose attendance came with blank times,
     * as today's is sent, with none), as the day (dd-MM-yyyy), its whole hours and its time
     * worked (HH:mm:ss).
     */
    private JsonArray workedDays(String distr, String salesman) {
        JsonObject who = new JsonObject();
        who.addProperty("salesmanCode", salesman);
        Map<LocalDate, Long> worked = new LinkedHashMap<>();
        for (JsonElement e : attendanceRows(who)) {
            JsonObject r = e.getAsJsonObject();
            LocalDate day = fromMillis(StubStore.str(r, "calendarDate"));
            long time = (long) StubStore.num(r, "clockOutTime") - (long) StubStore.num(r, "clockInTime");
            if (day != null && (StubStore.str(r, "clockInTime").isEmpty() || StubStore.num(r, "clockInTime") > 0 && time > 0)) {
                worked.merge(day, time, Long::sum);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<LocalDate, Long> day : worked.entrySet()) {
            long seconds = day.getValue() / 1000;
            JsonObject row = new JsonObject();
            row.addProperty("distrCode", distr);
            row.addProperty("distrSalesmanCode", salesman);
            row.addProperty("coveragedt", day.getKey().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            row.addProperty("workingHrs", String.valueOf(seconds / 3600));
            row.addProperty("totWorkingHMS", String.format(Locale.ROOT, "%02d:%02d:%02d",
                    seconds / 3600, seconds / 60 % 60, seconds % 60));
            out.add(row);
        }
        return out;
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static LocalDate fromMillis(String millis) {
        try {
            return java.time.Instant.ofEpochMilli(Long.parseLong(millis.trim()))
                    .atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        } catch (NumberFormatException e) {
            return parseDate(millis);
        }
    }

    /**
     * The task priority and status masters, each list packed.
     */
    public JsonObject taskMasters() {
        JsonObject o = new JsonObject();
        o.addProperty("taskPriorityMasterEntityList", StubCodec.compress(store.list("taskMaster").toString()));
        o.addProperty("taskStatusMasterEntityList", StubCodec.compress(store.list("taskStatuses").toString()));
        return o;
    }

    /**
     * The tasks assigned to the user, each as its latest upload (a status change is uploaded as
     * the whole task again under its id).
     */
    private JsonArray assignedTasks(String userCode) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        JsonArray rows = uploadedAll("taskTrackerEntityList");
        rows.addAll(uploadedAll("taskmanagement/upload/task/tracker"));
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (userCode.equalsIgnoreCase(StubStore.str(r, "assignedTo"))) {
                latest.put(StubStore.str(r, "taskId"), r);
            }
        }
        return toArray(latest);
    }

    /**
     * The holidays of the year (every year when none is named), with their date as epoch
     * milliseconds (hcDate) and their name (hcDesc).
     */
    private JsonArray holidays(String year) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("holidays")) {
            JsonObject h = e.getAsJsonObject();
            LocalDate day = parseDate(StubStore.str(h, "holidayDate"));
            if (day == null || (!year.isEmpty() && !year.equals(String.valueOf(day.getYear())))) {
                continue;
            }
            JsonObject row = h.deepCopy();
            row.addProperty("hcDate", millis(day));
            row.addProperty("hcDesc", StubStore.str(h, "holidayName"));
            out.add(row);
        }
        return out;
    }

    /**
     * The rows that belong to the salesman or user the body names (all rows when it names
     * neither); a row may name its user as userCode, assignedTo or approver.
     */
    private static JsonArray rowsFor(JsonObject body, JsonArray rows) {
        String salesman = salesmanOf(body);
        String userCode = StubStore.str(body, "userCode");
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            boolean mine = salesman.isEmpty() && userCode.isEmpty();
            mine |= !salesman.isEmpty() && (salesman.equals(StubStore.str(r, "salesmanCode"))
                    || salesman.equals(StubStore.str(r, "distrSalesmanCode")));
            for (String k : new String[]{"userCode", "assignedTo", "approverCode", "reportingTo"}) {
                mine |= !userCode.isEmpty() && userCode.equalsIgnoreCase(StubStore.str(r, k));
            }
            if (mine) {
                out.add(r);
            }
        }
        return out;
    }

    /**
     * Custom KPIs of the salesman (or of everyone, for a company user) this month: sales value
     * against his month target, lines billed, outlets billed against outlets on his routes, under
     * one Box KPI paying INCENTIVE_RATE of the sales value; beside it a Chart, a Progress and a
     * Table KPI drawn from the same figures.
     */
    public JsonArray kpis(JsonObject body) {
        String distr = StubStore.str(body, "distrCode");
        String salesman = salesmanOf(body);
        LocalDate now = LocalDate.now();
        double value = 0;
        int lines = 0;
        List<String> outlets = new ArrayList<>();
        for (JsonObject l : billed(distr, salesman)) {
            LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
            if (d != null && d.getYear() == now.getYear() && d.getMonth() == now.getMonth()) {
                value += StubStore.num(l, "value");
                lines++;
                if (!outlets.contains(StubStore.str(l, "customerCode"))) {
                    outlets.add(StubStore.str(l, "customerCode"));
                }
            }
        }
        int universe = 0;
        for (JsonObject r : retailers(distr)) {
            universe += salesman.isEmpty() || salesman.equals(StubStore.str(r, "salesmanCode")) ? 1 : 0;
        }
        JsonObject sm = store.salesman(distr, salesman);
        JsonArray out = new JsonArray();
        double target = sm == null ? 0 : StubStore.num(sm, "monthTarget");
        JsonObject parent = card(body, "Sales KPIs", "Box", 1, value, target);
        parent.addProperty("payout", Math.round(value * INCENTIVE_RATE));
        out.add(parent);
        out.add(kpi(body, "Sales value MTD", "Sales KPIs", 1, value, target));
        out.add(kpi(body, "Lines billed MTD", "Sales KPIs", 2, lines, 0));
        out.add(kpi(body, "Outlets billed MTD", "Sales KPIs", 3, outlets.size(), universe));

        // Beside the Box card, a "Chart" card, whose children draw as a round chart (chart type R) and as bars (H).
        out.add(card(body, "Sales charts", "Chart", 2, value, target));
        JsonObject round = kpi(body, "Sales value vs target", "Sales charts", 1, value, target);
        round.addProperty("chartType", "R");
        out.add(round);
        JsonObject bars = kpi(body, "Outlets billed vs routes", "Sales charts", 2, outlets.size(), universe);
        bars.addProperty("chartType", "H");
        out.add(bars);
        // Then a "Progress" KPI, whose info image opens its breakup, and a KPI of
        // another design type ("Table"), which the report draws as a table of its children.
        out.add(card(body, "Sales target progress", "Progress", 3, value, target));
        out.add(kpi(body, "Outlets billed of the routes", "Sales target progress", 1, outlets.size(), universe));
        out.add(card(body, "Billing summary", "Table", 4, value, 0));
        out.add(kpi(body, "Sales value this month", "Billing summary", 1, value, target));
        out.add(kpi(body, "Lines billed this month", "Billing summary", 2, lines, 0));
        return out;
    }

    /** A top custom KPI with children, drawn as a card of the design type. */
    private static JsonObject card(JsonObject body, String name, String designType, int seqNo, double achieved, double target) {
        JsonObject k = kpi(body, name, "", seqNo, achieved, target);
        k.addProperty("childAvailable", "Y");
        k.addProperty("designType", designType);
        return k;
    }

    /** One custom KPI row under its parent KPI (none for a top one), shown as a box. */
    private static JsonObject kpi(JsonObject body, String name, String parent, int seqNo, double achieved, double target) {
        JsonObject k = new JsonObject();
        k.addProperty("cmpcode", StubStore.str(body, "cmpCode"));
        k.addProperty("distrcode", StubStore.str(body, "distrCode"));
        k.addProperty("salesmancode", StubStore.str(body, "id"));
        k.addProperty("kpiname", name);
        k.addProperty("parent", parent);
        k.addProperty("childAvailable", "N");
        k.addProperty("seqNo", seqNo);
        k.addProperty("chartType", "B");
        k.addProperty("achievement", achieved);
        k.addProperty("target", target);
        return k;
    }

    /**
     * Salesmen ranked by this month's sales value, highest first.
     */
    public JsonArray ranking() {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject distributors = store.section("distributors");
        LocalDate now = LocalDate.now();
        for (String distr : distributors.keySet()) {
            JsonObject sms = distributors.getAsJsonObject(distr).getAsJsonObject("salesmen");
            for (String sm : sms == null ? new ArrayList<String>() : sms.keySet()) {
                double value = 0;
                for (JsonObject l : billed(distr, sm)) {
                    LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
                    value += d != null && d.getYear() == now.getYear() && d.getMonth() == now.getMonth()
                            ? StubStore.num(l, "value") : 0;
                }
                JsonObject r = new JsonObject();
                r.addProperty("distrCode", distr);
                r.addProperty("salesmanCode", sm);
                r.addProperty("salesmanName", StubStore.str(sms.getAsJsonObject(sm), "salesmanName"));
                r.addProperty("points", value);
                rows.add(r);
            }
        }
        rows.sort((a, b) -> Double.compare(b.get("points").getAsDouble(), a.get("points").getAsDouble()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
            out.add(rows.get(i));
        }
        return out;
    }

    /**
     * Each salesman's month target (monthTarget in the data file) against this month's sales, as
     * the rows one level below a company user; salesmen are the last level (user type 3).
     */
    /**
     * The hierarchy value a drill-down path ends at: its last "-" part, a user's code standing for
     * the value the user is mapped to.
     */
    private String levelOf(String path) {
        String code = path.substring(path.lastIndexOf('-') + 1);
        JsonObject user = store.findUser(code);
        return user == null ? code : StubStore.str(user, "mappedCode");
    }

    /**
     * Target against month sales one level below a hierarchy value: a row per value under it
     * (user type 1, drillable), or at the last level a row per salesman working there (type 3).
     */
    private JsonArray targetVsAchievement(String cmpCode, String level) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("salesHierarchyValues")) {
            JsonObject v = e.getAsJsonObject();
            if (level.equals(StubStore.str(v, "parentCode")) && cmpCode.equals(StubStore.str(v, "cmpCode"))) {
                String code = StubStore.str(v, "salesForceCode");
                List<String> distrs = distributorsUnder(code, cmpCode);
                double sales = 0;
                for (JsonElement r : ranking()) {
                    sales += distrs.contains(StubStore.str(r.getAsJsonObject(), "distrCode"))
                            ? r.getAsJsonObject().get("points").getAsDouble() : 0;
                }
                out.add(targetRow(code, StubStore.str(v, "salesForceName"), "1", sales, regionTarget(code, cmpCode)));
            }
        }
        if (out.size() > 0) {
            return out;
        }
        List<String> distrs = distributorsUnder(level, cmpCode);
        for (JsonElement e : ranking()) {
            JsonObject r = e.getAsJsonObject();
            if (distrs.contains(StubStore.str(r, "distrCode"))) {
                JsonObject salesman = store.salesman(StubStore.str(r, "distrCode"), StubStore.str(r, "salesmanCode"));
                JsonObject row = targetRow(StubStore.str(r, "salesmanCode"), StubStore.str(r, "salesmanName"), "3",
                        r.get("points").getAsDouble(), salesman == null ? 0 : StubStore.num(salesman, "monthTarget"));
                row.addProperty("salesmanCode", StubStore.str(r, "salesmanCode"));
                row.addProperty("salesmanName", StubStore.str(r, "salesmanName"));
                out.add(row);
            }
        }
        return out;
    }

    private static JsonObject targetRow(String code, String name, String userType, double sales, double target) {
        JsonObject row = new JsonObject();
        row.addProperty("nextLevelUserCode", code);
        row.addProperty("nextLevelUserName", name);
        row.addProperty("currentLevelUserCode", code);
        row.addProperty("currentLevelUserName", name);
        row.addProperty("userType", userType);
        row.addProperty("salesValues", sales);
        row.addProperty("salesQty", 0);
        row.addProperty("valueTarget", target);
        row.addProperty("volumeTarget", 0);
        return row;
    }

    /**
     * Month sales per brand of the distributors under a hierarchy value, a row per brand sold or
     * targeted (last level, type 3), against the sum of their salesmen's outlet targets of the brand.
     */
    private JsonArray brandTargetVsAchievement(String cmpCode, String level) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (String distr : distributorsUnder(level, cmpCode)) {
            for (JsonElement e : byAttribute(distr, "", "brandCode", "brandName", true)) {
                JsonObject b = e.getAsJsonObject();
                JsonObject row = rows.computeIfAbsent(StubStore.str(b, "brandCode"), c -> targetRow(level, "", "3", 0, 0));
                row.addProperty("brandCode", StubStore.str(b, "brandCode"));
                row.addProperty("brandName", StubStore.str(b, "brandName"));
                row.addProperty("salesValues", row.get("salesValues").getAsDouble() + StubStore.num(b, "currSalesValue"));
            }
        }
        for (String distr : distributorsUnder(level, cmpCode)) {
            JsonObject sms = store.distributor(distr).getAsJsonObject("salesmen");
            for (String sm : sms == null ? new ArrayList<String>() : sms.keySet()) {
                for (JsonElement e : StubStore.array(sms.getAsJsonObject(sm).getAsJsonObject("masters"), "customerBrandTargetList")) {
                    String brand = StubStore.str(e.getAsJsonObject(), "brandCode");
                    JsonObject row = rows.computeIfAbsent(brand, c -> targetRow(level, "", "3", 0, 0));
                    row.addProperty("brandCode", brand);
                    row.addProperty("brandName", StubStore.str(productBy("brandCode", brand), "brandName"));
                    addTarget(row, e.getAsJsonObject());
                }
            }
        }
        return toArray(rows);
    }

    /**
     * The month's sales ranking as the game (or KPI) leaderboard rows: the game is this month's
     * sales value, a salesman's stars are his whole thousands of it.
     */
    public JsonArray leaderboard(boolean kpi) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ranking()) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("gameCode", "SALES");
            r.addProperty("gameName", "Sales Value");
            r.addProperty("stars", (long) (r.get("points").getAsDouble() / 1000));
            if (kpi) {
                r.addProperty("KpiCode", "SALES");
                r.addProperty("kpiName", "Sales value MTD");
            }
            out.add(r);
        }
        return out;
    }

    /**
     * The salesman's KPI payouts of the sales game: INCENTIVE_RATE of this month's sales earned,
     * and of what his month target still lacks to be earned.
     */
    public JsonObject kpiLevelPayout(String distr, String salesman) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : leaderboard(true)) {
            JsonObject r = e.getAsJsonObject();
            JsonObject sm = store.salesman(distr, salesman);
            if (sm != null && StubStore.str(r, "distrCode").equals(distr) && StubStore.str(r, "salesmanCode").equals(salesman)) {
                double sales = r.get("points").getAsDouble();
                r.addProperty("incentiveEarned", Math.round(sales * INCENTIVE_RATE));
                r.addProperty("incentiveToBeEarned", Math.round(Math.max(0, StubStore.num(sm, "monthTarget") - sales) * INCENTIVE_RATE));
                rows.add(r);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("kpiLevelPayoutList", rows);
        return reply;
    }

    private JsonArray matching(String uploadPrefix) {
        JsonArray rows = new JsonArray();
        for (String listName : allListNames()) {
            if (listName.startsWith(uploadPrefix)) {
                rows.addAll(uploadedAll(listName));
            }
        }
        return rows;
    }

    private List<String> allListNames() {
        List<String> names = new ArrayList<>();
        for (String prefix : new String[]{"attendance/upload/attendance", "attendance/upload/attendance/cmp",
                "attendance/update/attendance", "attendance/update/attendance/cmp",
                "attendance/request/attendance/salesman", "attendance/request/attendance/cmp",
                "leave/upload/leave", "leave/upload/leave/cmp", "leave/upload/leaveapproval/cmp",
                "leave/upload/salesmanleave/approval", "taskmanagement/upload/task/tracker"}) {
            names.add(prefix);
        }
        return names;
    }

    /**
     * The invoice a sales return refers to, from the sales history and uploaded invoices: its
     * header under invoiceHeaderList, each line with the product's name, batch, the rate billed and
     * the quantity the uploaded sales returns took back.
     */
    public JsonObject invoiceForReturn(JsonObject body) {
        String invoiceNo = StubStore.str(body, "invoiceNumber");
        String distr = StubStore.str(body, "distrCode");
        JsonObject reply = new JsonObject();
        JsonObject invoice = new JsonObject();
        JsonArray lines = new JsonArray();
        for (JsonObject line : saleLines(distr, null)) {
            if (StubStore.str(line, "invoiceNo").equals(invoiceNo)
                    && StubStore.str(line, "customerCode").equals(StubStore.str(body, "customerCode"))) {
                JsonObject prod = product(distr, StubStore.str(line, "prodCode"));
                JsonObject detail = new JsonObject();
                detail.addProperty("invoiceNumber", invoiceNo);
                detail.addProperty("prodCode", StubStore.str(line, "prodCode"));
                detail.addProperty("prodName", StubStore.str(prod, "prodName"));
                detail.addProperty("prodBatchCode", StubStore.str(prod, "BatchCode"));
                detail.addProperty("invoiceQty", StubStore.num(line, "qty"));
                detail.addProperty("returnQty", returned(distr, invoiceNo, StubStore.str(line, "prodCode")));
                detail.addProperty("sellRate", StubStore.num(line, "value") / StubStore.num(line, "qty"));
                lines.add(detail);
                invoice.addProperty("invoiceDt", StubStore.str(line, "invoiceDate"));
            }
        }
        reply.addProperty("msg", lines.size() > 0 ? "success" : "Invoice not found");
        if (lines.size() > 0) {
            invoice.addProperty("cmpCode", StubStore.str(body, "cmpCode"));
            invoice.addProperty("distrCode", distr);
            invoice.addProperty("invoiceNumber", invoiceNo);
            invoice.addProperty("customerCode", StubStore.str(body, "customerCode"));
            invoice.add("invoiceDetailList", lines);
            reply.add("invoiceHeaderList", invoice);
        }
        return reply;
    }

    /**
     * The quantity, saleable and unsaleable, of the uploaded sales returns of the distributor
     * against the invoice's product.
     */
    private double returned(String distr, String invoiceNo, String prodCode) {
        double qty = 0;
        for (JsonElement e : uploadedAll("salesReturnHeaderList")) {
            JsonObject header = e.getAsJsonObject();
            if (inScope(distr, StubStore.str(header, "distrCode")) && invoiceNo.equals(StubStore.str(header, "invoiceNumber"))) {
                for (JsonElement l : StubStore.array(header, "salesReturnDetailsList")) {
                    if (prodCode.equals(StubStore.str(l.getAsJsonObject(), "prodCode"))) {
                        qty += StubStore.num(l.getAsJsonObject(), "returnQty");
                    }
                }
            }
        }
        return qty;
    }

    /**
     * GSTIN check: well-formed, and its state code among the store's GST states.
     */
    public JsonObject verifyGstin(String gstin) {
        String g = gstin.toUpperCase(Locale.ROOT);
        boolean ok = GSTIN.matcher(g).matches();
        JsonObject reply = new JsonObject();
        reply.addProperty("status", ok ? "Success" : "Failure");
        reply.addProperty("message", ok ? "GSTIN " + g + " is valid" : "Invalid GSTIN");
        return reply;
    }

    /**
     * Whether an outlet of the distributor already has this mobile number.
     */
    public boolean mobileRegistered(String distr, String mobile) {
        if (mobile.isEmpty()) {
            return false;
        }
        for (JsonObject r : retailers(distr)) {
            if (mobile.equals(StubStore.str(r, "mobileNumber"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether an outlet already carries this barcode.
     */
    public boolean barcodeTaken(String barcode) {
        for (JsonObject r : retailers(null)) {
            if (barcode.equalsIgnoreCase(StubStore.str(r, "barcode")) || barcode.equalsIgnoreCase(StubStore.str(r, "BarCode"))) {
                return true;
            }
        }
        return false;
    }

    // ---- computations over sales lines ----

    /**
     * Sale lines of the distributor (and salesman when given): the data file's sales history
     * plus the lines of invoices the app uploaded. Each line: invoiceNo, invoiceDate, distrCode,
     * salesmanCode, customerCode, routeCode, prodCode, qty, value, status.
     */
    List<JsonObject> saleLines(String distr, String salesman) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("sales")) {
            JsonObject line = e.getAsJsonObject();
            if (matches(line, distr, salesman)) {
                out.add(line);
            }
        }
        for (String owner : store.uploaders("invoiceHeaderList")) {
            for (JsonElement e : store.uploaded(owner, "invoiceHeaderList")) {
                JsonObject h = e.getAsJsonObject();
                String[] ds = owner.split("~", 2);
                String invoiceNo = first(h, "invoiceNo", "orderNo");
                String date = first(h, "invoiceDt", "orderDt");
                JsonArray details = StubStore.array(h, "invoiceDetailsList");
                for (JsonElement d : details) {
                    JsonObject dl = d.getAsJsonObject();
                    JsonObject line = new JsonObject();
                    line.addProperty("invoiceNo", invoiceNo);
                    line.addProperty("orderNo", StubStore.str(h, "orderNo"));
                    line.addProperty("invoiceDate", isoDate(date));
                    line.addProperty("distrCode", ds[0]);
                    line.addProperty("salesmanCode", ds.length > 1 ? ds[1] : "");
                    line.addProperty("customerCode", StubStore.str(h, "customerCode"));
                    line.addProperty("routeCode", StubStore.str(h, "routeCode"));
                    line.addProperty("prodCode", StubStore.str(dl, "prodCode"));
                    line.addProperty("qty", StubStore.num(dl, "orderQty"));
                    line.addProperty("value", StubStore.num(dl, "orderValue"));
                    line.addProperty("status", "BILLED");
                    if (matches(line, distr, salesman)) {
                        out.add(line);
                    }
                }
            }
        }
        return out;
    }

    private boolean matches(JsonObject row, String distr, String salesman) {
        return inScope(distr, StubStore.str(row, "distrCode"))
                && (salesman == null || salesman.isEmpty() || salesman.equals(StubStore.str(row, "salesmanCode")));
    }

    /**
     * Whether the distributor is in the scope a request names: any for none, else the
     * distributor itself or a sales hierarchy value above it.
     */
    private boolean inScope(String scope, String distr) {
        return scope == null || scope.isEmpty() || scope.equals(distr) || distributorsUnder(scope, "").contains(distr);
    }

    /**
     * The month's sales to today by day and outlet: each day's value and quantity billed to the
     * outlet this month and on the same day of the last month.
     */
    private JsonArray monthTrend(String distr, String salesman) {
        LocalDate now = LocalDate.now();
        Map<String, JsonObject> rows = new java.util.TreeMap<>();
        for (JsonObject l : billed(distr, salesman)) {
            LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
            if (d == null || d.getDayOfMonth() > now.getDayOfMonth()) {
                continue;
            }
            String when;
            if (d.getYear() == now.getYear() && d.getMonth() == now.getMonth()) {
                when = "current";
            } else if (d.plusMonths(1).getYear() == now.getYear() && d.plusMonths(1).getMonth() == now.getMonth()) {
                when = "previous";
            } else {
                continue;
            }
            int day = d.getDayOfMonth();
            String code = StubStore.str(l, "customerCode");
            JsonObject r = rows.computeIfAbsent(String.format(Locale.US, "%02d~%s", day, code), k -> {
                JsonObject n = new JsonObject();
                n.addProperty("distrCode", distr);
                n.addProperty("salesmanCode", salesman);
                n.addProperty("customerCode", code);
                n.addProperty("customerName", StubStore.str(retailer(distr, code), "customerName"));
                n.addProperty("reportDay", day);
                n.addProperty("weekCount", (day - 1) / 7 + 1);
                n.addProperty("currentSalesValue", 0.0);
                n.addProperty("currentSalesQty", 0.0);
                n.addProperty("previousSalesValue", 0.0);
                n.addProperty("previousSalesQty", 0.0);
                return n;
            });
            r.addProperty(when + "SalesValue", r.get(when + "SalesValue").getAsDouble() + StubStore.num(l, "value"));
            r.addProperty(when + "SalesQty", r.get(when + "SalesQty").getAsDouble() + StubStore.num(l, "qty"));
        }
        return toArray(rows);
    }

    /**
     * The month's working days of the salesman: per day with sales, the value billed and the
     * distributor's stock value (stock in hand at selling price) at the day's end and start,
     * walked back from today's stock by the values sold since.
     */
    private JsonArray fieldWorking(String distr, String salesman) {
        LocalDate now = LocalDate.now();
        double[] sold = new double[32];
        for (JsonObject l : billed(distr, salesman)) {
            LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
            if (d != null && d.getYear() == now.getYear() && d.getMonth() == now.getMonth()) {
                sold[d.getDayOfMonth()] += StubStore.num(l, "value");
            }
        }
        JsonObject distrRec = store.distributor(distr);
        Map<String, Double> prices = new LinkedHashMap<>();
        JsonObject masters = distrRec != null && distrRec.has("masters") ? distrRec.getAsJsonObject("masters") : new JsonObject();
        for (JsonElement e : StubStore.array(masters, "productList")) {
            prices.put(StubStore.str(e.getAsJsonObject(), "prodCode"), StubStore.num(e.getAsJsonObject(), "SellPrice"));
        }
        double closing = 0;
        for (JsonElement e : distrRec == null ? new JsonArray() : StubStore.array(distrRec, "stock")) {
            JsonObject row = e.getAsJsonObject();
            closing += StubStore.num(row, "stockInHand") * prices.getOrDefault(StubStore.str(row, "prodCode"), 0.0);
        }
        JsonArray out = new JsonArray();
        for (int day = now.getDayOfMonth(); day >= 1; day--) {
            double opening = closing + sold[day];
            if (sold[day] > 0) {
                JsonObject r = new JsonObject();
                r.addProperty("distrCode", distr);
                r.addProperty("distrName", distrRec == null ? "" : StubStore.str(distrRec, "distrName"));
                r.addProperty("date", now.withDayOfMonth(day).toString());
                r.addProperty("openingStockVal", opening);
                r.addProperty("closingStockVal", closing);
                r.addProperty("orderValue", sold[day]);
                out.add(r);
            }
            closing = opening;
        }
        return out;
    }

    /**
     * Per outlet of the salesman: the month's billed value, volume, invoices and days billed, the
     * three months before it (total and monthly average), and its open bills.
     */
    private JsonArray retailerDashboard(String distr, String salesman) {
        LocalDate monthStart = LocalDate.now().withDayOfMonth(1);
        JsonArray bills = pendingBills(distr, salesman);
        JsonArray out = new JsonArray();
        for (JsonObject r : retailers(distr)) {
            String code = StubStore.str(r, "customerCode");
            String sm = StubStore.str(r, "salesmanCode");
            if (!salesman.isEmpty() && !salesman.equals(sm)) {
                continue;
            }
            double mtd = 0;
            double volume = 0;
            double l3m = 0;
            List<String> invoices = new ArrayList<>();
            List<String> days = new ArrayList<>();
            for (JsonObject l : billed(distr, sm)) {
                LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
                if (d == null || !code.equals(StubStore.str(l, "customerCode"))) {
                    continue;
                }
                if (!d.isBefore(monthStart)) {
                    mtd += StubStore.num(l, "value");
                    volume += StubStore.num(l, "qty");
                    if (!invoices.contains(StubStore.str(l, "invoiceNo"))) {
                        invoices.add(StubStore.str(l, "invoiceNo"));
                    }
                    if (!days.contains(d.toString())) {
                        days.add(d.toString());
                    }
                } else if (!d.isBefore(monthStart.minusMonths(3))) {
                    l3m += StubStore.num(l, "value");
                }
            }
            int openBills = 0;
            double openValue = 0;
            for (JsonElement e : bills) {
                if (code.equals(StubStore.str(e.getAsJsonObject(), "customerCode"))) {
                    openBills++;
                    openValue += StubStore.num(e.getAsJsonObject(), "pendingAmount");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("distrCode", distr);
            row.addProperty("salesmanCode", sm);
            row.addProperty("salesmanName", StubStore.str(store.salesman(StubStore.str(r, "distrCode"), sm), "salesmanName"));
            row.addProperty("routeCode", StubStore.str(r, "routeCode"));
            row.addProperty("routeName", routeName(StubStore.str(r, "distrCode"), sm, StubStore.str(r, "routeCode")));
            row.addProperty("customerCode", code);
            row.addProperty("customerName", StubStore.str(r, "customerName"));
            row.addProperty("mtdSalesValue", mtd);
            row.addProperty("mtdSalesVolume", (int) volume);
            row.addProperty("noOfInvoices", invoices.size());
            row.addProperty("l3MonthSales", l3m);
            row.addProperty("l3mAvgSales", l3m / 3);
            JsonObject target = customerTarget(StubStore.str(r, "distrCode"), sm, code);
            row.addProperty("mtdValTarget", StubStore.num(target, "ValTarget"));
            row.addProperty("mtdVolTarget", StubStore.num(target, "VolTarget"));
            row.addProperty("TotalMonthCoverage", days.size());
            row.addProperty("ActualMonthCoverage", days.size());
            row.addProperty("ActualMonthProductivity", invoices.size());
            row.addProperty("totalCRBills", openBills);
            row.addProperty("totalCRValue", openValue);
            out.add(row);
        }
        return out;
    }

    /**
     * The salesman's sales per month of this year and last, in one set of months, or with
     * byOutlet in a set per outlet billed (its customerCode and customerName on each row).
     */
    private JsonArray yearTrend(String distr, String salesman, boolean byOutlet) {
        LocalDate now = LocalDate.now();
        Map<String, double[][]> sums = new LinkedHashMap<>();
        if (!byOutlet) {
            sums.put("", new double[4][13]);
        }
        for (JsonObject l : billed(distr, salesman)) {
            LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
            if (d == null || d.getMonthValue() > now.getMonthValue() || d.getYear() != now.getYear() && d.getYear() != now.getYear() - 1) {
                continue;
            }
            double[][] sum = sums.computeIfAbsent(byOutlet ? StubStore.str(l, "customerCode") : "", c -> new double[4][13]);
            if (d.getYear() == now.getYear()) {
                sum[0][d.getMonthValue()] += StubStore.num(l, "value");
                sum[1][d.getMonthValue()] += StubStore.num(l, "qty");
            } else if (d.getYear() == now.getYear() - 1) {
                sum[2][d.getMonthValue()] += StubStore.num(l, "value");
                sum[3][d.getMonthValue()] += StubStore.num(l, "qty");
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[][]> e : sums.entrySet()) {
            for (int m = 1; m <= now.getMonthValue(); m++) {
                JsonObject r = new JsonObject();
                r.addProperty("distrCode", distr);
                r.addProperty("salesmanCode", salesman);
                if (byOutlet) {
                    r.addProperty("customerCode", e.getKey());
                    r.addProperty("customerName", StubStore.str(retailer(distr, e.getKey()), "customerName"));
                }
                r.addProperty("months", m);
                r.addProperty("currentSalesValue", e.getValue()[0][m]);
                r.addProperty("currentSalesQty", e.getValue()[1][m]);
                r.addProperty("previousSalesValue", e.getValue()[2][m]);
                r.addProperty("previousSalesQty", e.getValue()[3][m]);
                out.add(r);
            }
        }
        return out;
    }

    /**
     * Per outlet, its sales of this month (or year) as current and sales values, and of the last
     * month to the same day (or of the last year) as previous.
     */
    private JsonArray byCustomer(String distr, String salesman, boolean monthOnly) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        LocalDate now = LocalDate.now();
        LocalDate before = monthOnly ? now.minusMonths(1) : now.minusYears(1);
        for (JsonObject l : billed(distr, salesman)) {
            LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
            boolean current = d != null && d.getYear() == now.getYear() && (!monthOnly || d.getMonth() == now.getMonth());
            if (!current && (d == null || d.getYear() != before.getYear()
                    || monthOnly && (d.getMonth() != before.getMonth() || d.getDayOfMonth() > now.getDayOfMonth()))) {
                continue;
            }
            String when = current ? "current" : "previous";
            String code = StubStore.str(l, "customerCode");
            JsonObject r = rows.computeIfAbsent(code, c -> {
                JsonObject n = new JsonObject();
                n.addProperty("nextLevelUserCode", c);
                n.addProperty("nextLevelUserName", StubStore.str(retailer(distr, c), "customerName"));
                n.addProperty("customerCode", c);
                n.addProperty("customerName", StubStore.str(retailer(distr, c), "customerName"));
                for (String f : new String[]{"currentSalesValue", "currentSalesQty", "previousSalesValue", "previousSalesQty"}) {
                    n.addProperty(f, 0.0);
                }
                return n;
            });
            r.addProperty(when + "SalesValue", r.get(when + "SalesValue").getAsDouble() + StubStore.num(l, "value"));
            r.addProperty(when + "SalesQty", r.get(when + "SalesQty").getAsDouble() + StubStore.num(l, "qty"));
            r.add("salesValues", r.get("currentSalesValue"));
        }
        return toArray(rows);
    }

    /**
     * The trend rows one level below a hierarchy value of the data file: per value under it (per
     * salesman under a distributor) the sums of its outlets' rows; a salesman's rows are his outlets.
     */
    private JsonArray nextLevel(String id, String cmpCode, String distr, String salesman, boolean monthOnly) {
        if (!salesman.isEmpty()) {
            return byCustomer(distr, salesman, monthOnly);
        }
        boolean atDistributor = store.distributor(id) != null;
        JsonArray out = new JsonArray();
        for (JsonElement e : valuesBelow(atDistributor ? StubStore.str(store.distributor(id), "salesForceCode") : id, cmpCode)) {
            JsonObject v = e.getAsJsonObject();
            if (!id.equals(StubStore.str(v, "parentCode"))) {
                continue;
            }
            String code = StubStore.str(v, "salesForceCode");
            JsonArray outlets = atDistributor ? byCustomer(id, code, monthOnly) : byCustomer(code, "", monthOnly);
            JsonObject r = new JsonObject();
            r.addProperty("nextLevelUserCode", code);
            r.addProperty("nextLevelUserName", StubStore.str(v, "salesForceName"));
            for (String f : new String[]{"currentSalesValue", "currentSalesQty", "previousSalesValue", "previousSalesQty"}) {
                double sum = 0;
                for (JsonElement c : outlets) {
                    sum += c.getAsJsonObject().get(f).getAsDouble();
                }
                r.addProperty(f, sum);
            }
            r.add("salesValues", r.get("currentSalesValue"));
            out.add(r);
        }
        return out;
    }

    private JsonArray pendingOrders(String distr, String salesman) {
        List<String> invoicedOrders = new ArrayList<>();
        for (JsonObject l : saleLines(distr, salesman)) {
            invoicedOrders.add(StubStore.str(l, "orderNo"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : allOrders()) {
            if (matches(o, distr, salesman) && !invoicedOrders.contains(StubStore.str(o, "orderNo"))) {
                JsonObject r = o.deepCopy();
                r.addProperty("customerName", StubStore.str(retailer(distr, StubStore.str(o, "customerCode")), "customerName"));
                out.add(r);
            }
        }
        return out;
    }

    /**
     * The data file's orders and every uploaded order header.
     */
    private List<JsonObject> allOrders() {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : store.list("orders")) {
            orders.add(e.getAsJsonObject());
        }
        for (String owner : store.uploaders("orderBookingHeaderList")) {
            String[] ds = owner.split("~", 2);
            for (JsonElement e : store.uploaded(owner, "orderBookingHeaderList")) {
                JsonObject h = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("orderNo", StubStore.str(h, "orderNo"));
                o.addProperty("orderDate", isoDate(StubStore.str(h, "orderDt")));
                o.addProperty("distrCode", ds[0]);
                o.addProperty("salesmanCode", ds.length > 1 ? ds[1] : "");
                o.addProperty("customerCode", StubStore.str(h, "customerCode"));
                o.addProperty("orderValue", StubStore.num(h, "totalOrderValue"));
                orders.add(o);
            }
        }
        return orders;
    }

    /**
     * Service level under a sales hierarchy node: per child node (the one whose territory holds
     * the distributor's salesForceCode), salesman and outlet, the orders taken (the order list's
     * and the invoiced lines' order numbers) and the invoices billed.
     */
    private JsonArray serviceLevel(String id, String cmpCode) {
        Map<String, JsonObject> children = new LinkedHashMap<>();
        String idName = id;
        for (JsonElement e : store.list("salesHierarchyValues")) {
            idName = id.equals(StubStore.str(e.getAsJsonObject(), "salesForceCode"))
                    ? StubStore.str(e.getAsJsonObject(), "salesForceName") : idName;
        }
        for (JsonElement e : hierarchyBelow(id, cmpCode)) {
            if (id.equals(StubStore.str(e.getAsJsonObject(), "parentCode"))) {
                children.put(StubStore.str(e.getAsJsonObject(), "salesForceCode"), e.getAsJsonObject());
            }
        }
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, List<String>> counted = new LinkedHashMap<>();
        List<JsonObject> lines = new ArrayList<>(allOrders());
        lines.addAll(billed(null, null));
        for (JsonObject l : lines) {
            String distr = StubStore.str(l, "distrCode");
            String territory = StubStore.str(store.distributor(distr), "salesForceCode");
            JsonObject node = null;
            for (String child : children.keySet()) {
                if (child.equals(territory) || hierarchyBelow(child, cmpCode).toString().contains("\"" + territory + "\"")) {
                    node = children.get(child);
                }
            }
            if (node == null) {
                continue;
            }
            String sm = StubStore.str(l, "salesmanCode");
            String customer = StubStore.str(l, "customerCode");
            JsonObject at = node;
            String name = idName;
            String key = StubStore.str(node, "salesForceCode") + "~" + distr + "~" + sm + "~" + customer;
            JsonObject r = rows.computeIfAbsent(key, k -> {
                JsonObject n = new JsonObject();
                n.addProperty("cmpCode", cmpCode);
                n.addProperty("currentLevelUserCode", id);
                n.addProperty("currentLevelUserName", name);
                n.addProperty("nextLevelUserCode", StubStore.str(at, "salesForceCode"));
                n.addProperty("nextLevelUserName", StubStore.str(at, "salesForceName"));
                n.addProperty("lobCode", StubStore.str(at, "lobCode"));
                n.addProperty("brandCode", "");
                n.addProperty("brandName", "");
                n.addProperty("salesmanCode", sm);
                n.addProperty("salesmanName", StubStore.str(store.salesman(distr, sm), "salesmanName"));
                n.addProperty("customerCode", customer);
                n.addProperty("customerName", StubStore.str(retailer(distr, customer), "customerName"));
                n.addProperty("noOfOrders", 0);
                n.addProperty("noOfInvoice", 0);
                return n;
            });
            List<String> seen = counted.computeIfAbsent(key, k -> new ArrayList<>());
            if (!seen.contains("O" + StubStore.str(l, "orderNo"))) {
                seen.add("O" + StubStore.str(l, "orderNo"));
                r.addProperty("noOfOrders", r.get("noOfOrders").getAsInt() + 1);
            }
            if (l.has("invoiceNo") && !seen.contains("I" + StubStore.str(l, "invoiceNo"))) {
                seen.add("I" + StubStore.str(l, "invoiceNo"));
                r.addProperty("noOfInvoice", r.get("noOfInvoice").getAsInt() + 1);
            }
        }
        return toArray(rows);
    }

    /**
     * Open bills of the salesman: the data file's pending bills, each reduced by the amounts
     * of uploaded collections of its outlet (oldest bill first); settled bills drop out. The
     * invoice date goes out as epoch milliseconds, the form the app's readers parse, and the
     * bill's amount as netAmount beside the outlet's and the salesman's names.
     */
    JsonArray pendingBills(String distr, String salesman) {
        JsonObject sm = store.salesman(distr, salesman);
        JsonArray bills = sm != null && sm.has("masters")
                ? StubStore.array(sm.getAsJsonObject("masters"), "pendingBillsList") : new JsonArray();
        Map<String, Double> paid = new LinkedHashMap<>();
        for (JsonElement e : store.uploaded(distr + "~" + salesman, "collectionList")) {
            JsonObject c = e.getAsJsonObject();
            double amount = 0;
            for (String k : c.keySet()) {
                if (k.endsWith("Amt") || k.equals("amount") || k.equals("OP")) {
                    amount += StubStore.num(c, k);
                }
            }
            paid.merge(StubStore.str(c, "customerCode"), amount, Double::sum);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : bills) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            String customer = StubStore.str(b, "customerCode");
            double pending = StubStore.num(b, "pendingAmount");
            double credit = paid.getOrDefault(customer, 0.0);
            double used = Math.min(credit, pending);
            paid.put(customer, credit - used);
            if (pending - used <= 0.005) {
                continue;
            }
            b.addProperty("pendingAmount", Math.round((pending - used) * 100) / 100.0);
            b.addProperty("customerName", StubStore.str(retailer(distr, customer), "customerName"));
            b.addProperty("salesmanName", StubStore.str(sm, "salesmanName"));
            b.addProperty("netAmount", StubStore.num(b, "billAmount"));
            LocalDate d = parseDate(StubStore.str(b, "invoiceDate"));
            b.addProperty("diffDays", d == null ? 0 : ChronoUnit.DAYS.between(d, LocalDate.now()));
            if (d != null) {
                b.addProperty("invoiceDate", millis(d));
            }
            out.add(b);
        }
        return out;
    }

    /** The open bills as the pending bills report names them: the invoice as orderNo, its amount as orderValue. */
    private JsonArray pendingBillsReport(String distr, String salesman) {
        JsonArray out = pendingBills(distr, salesman);
        for (JsonElement e : out) {
            JsonObject b = e.getAsJsonObject();
            b.add("orderNo", b.remove("invoiceNo"));
            b.add("orderValue", b.remove("billAmount"));
        }
        return out;
    }

    /** The cancelled bills as the report download sends them: the invoice date as epoch milliseconds. */
    private JsonArray cancelledBillsReport(String distr, String salesman) {
        JsonArray out = cancelledBills(distr, salesman);
        for (JsonElement e : out) {
            LocalDate d = parseDate(StubStore.str(e.getAsJsonObject(), "invoiceDate"));
            if (d != null) {
                e.getAsJsonObject().addProperty("invoiceDate", millis(d));
            }
        }
        return out;
    }

    private JsonArray cancelledBills(String distr, String salesman) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject l : saleLines(distr, salesman)) {
            if ("CANCELLED".equalsIgnoreCase(StubStore.str(l, "status"))) {
                JsonObject r = rows.computeIfAbsent(StubStore.str(l, "invoiceNo"), k -> invoiceRow(distr, l));
                r.addProperty("salesValue", r.get("salesValue").getAsDouble() + StubStore.num(l, "value"));
            }
        }
        return toArray(rows);
    }

    /** The salesman's billed orders, newest first, each with its value and number of lines. */
    private JsonArray previousOrders(String distr, String salesman) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject l : billed(distr, salesman)) {
            JsonObject r = rows.computeIfAbsent(orderNo(l), k -> orderRow(l));
            r.addProperty("orderValue", r.get("orderValue").getAsDouble() + StubStore.num(l, "value"));
            r.addProperty("noOfItems", r.get("noOfItems").getAsInt() + 1);
        }
        List<JsonObject> orders = new ArrayList<>(rows.values());
        orders.sort((a, b) -> StubStore.str(b, "orderDate").compareTo(StubStore.str(a, "orderDate")));
        JsonArray out = new JsonArray();
        orders.forEach(out::add);
        return out;
    }

    /** The lines of the salesman's billed orders, with their product's name and UOM. */
    private JsonArray previousOrderLines(String distr, String salesman) {
        JsonArray out = new JsonArray();
        for (JsonObject l : billed(distr, salesman)) {
            JsonObject r = orderRow(l);
            JsonObject product = product(distr, StubStore.str(l, "prodCode"));
            r.addProperty("prodCode", StubStore.str(l, "prodCode"));
            r.addProperty("prodName", StubStore.str(product, "prodName"));
            r.addProperty("uomId", StubStore.str(product, "defaultUomId"));
            r.addProperty("OrderQty", StubStore.num(l, "qty"));
            r.addProperty("orderValue", StubStore.num(l, "value"));
            r.remove("noOfItems");
            out.add(r);
        }
        return out;
    }

    private static String orderNo(JsonObject l) {
        return StubStore.str(l, "orderNo").isEmpty() ? StubStore.str(l, "invoiceNo") : StubStore.str(l, "orderNo");
    }

    private static JsonObject orderRow(JsonObject l) {
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", orderNo(l));
        r.addProperty("orderDate", StubStore.str(l, "invoiceDate"));
        r.addProperty("distrCode", StubStore.str(l, "distrCode"));
        r.addProperty("salesmanCode", StubStore.str(l, "salesmanCode"));
        r.addProperty("customerCode", StubStore.str(l, "customerCode"));
        r.addProperty("orderValue", 0.0);
        r.addProperty("noOfItems", 0);
        return r;
    }

    private JsonObject invoiceRow(String distr, JsonObject l) {
        JsonObject r = new JsonObject();
        r.addProperty("invoiceNo", StubStore.str(l, "invoiceNo"));
        r.addProperty("invoiceDate", StubStore.str(l, "invoiceDate"));
        r.addProperty("distrCode", StubStore.str(l, "distrCode"));
        r.addProperty("salesmanCode", StubStore.str(l, "salesmanCode"));
        r.addProperty("customerCode", StubStore.str(l, "customerCode"));
        r.addProperty("customerName", StubStore.str(retailer(distr, StubStore.str(l, "customerCode")), "customerName"));
        r.addProperty("salesValue", 0.0);
        return r;
    }

    private JsonArray billedOutlets(String distr, String salesman) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        LocalDate now = LocalDate.now();
        for (JsonObject l : billed(distr, salesman)) {
            LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
            if (d == null || d.getYear() != now.getYear() || d.getMonth() != now.getMonth()) {
                continue;
            }
            String code = StubStore.str(l, "customerCode");
            JsonObject ret = retailer(distr, code);
            JsonObject r = rows.computeIfAbsent(code, c -> {
                JsonObject n = new JsonObject();
                n.addProperty("customerCode", c);
                n.addProperty("customerName", StubStore.str(ret, "customerName"));
                n.addProperty("routeCode", StubStore.str(ret, "routeCode"));
                n.addProperty("routeName", routeName(StubStore.str(ret, "distrCode"), StubStore.str(l, "salesmanCode"), StubStore.str(ret, "routeCode")));
                n.addProperty("distrCode", distr);
                n.addProperty("salesmanCode", StubStore.str(l, "salesmanCode"));
                n.addProperty("salesValue", 0.0);
                n.addProperty("lastDate", "");
                return n;
            });
            r.addProperty("salesValue", r.get("salesValue").getAsDouble() + StubStore.num(l, "value"));
            if (StubStore.str(l, "invoiceDate").compareTo(StubStore.str(r, "lastDate")) > 0) {
                r.addProperty("lastDate", StubStore.str(l, "invoiceDate"));
            }
        }
        return toArray(rows);
    }

    /**
     * Per month of this one and the three before it ("MMM yyyy" in months), the outlets with no
     * bill in that month, each with its last bill up to the month's end (epoch millis, as lastDate
     * and lastBillDate; 999 days back if none) and the days since it.
     */
    private JsonArray unbilledOutlets(String distr, String salesman) {
        List<JsonObject> lines = billed(distr, salesman);
        JsonArray out = new JsonArray();
        LocalDate now = LocalDate.now();
        for (int back = 0; back <= 3; back++) {
            LocalDate monthStart = now.withDayOfMonth(1).minusMonths(back);
            LocalDate monthEnd = monthStart.plusMonths(1).minusDays(1);
            for (JsonObject r : retailers(distr)) {
                if (!salesman.isEmpty() && !StubStore.str(r, "salesmanCode").isEmpty()
                        && !salesman.equals(StubStore.str(r, "salesmanCode"))) {
                    continue;
                }
                String code = StubStore.str(r, "customerCode");
                LocalDate last = null;
                for (JsonObject l : lines) {
                    LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
                    if (d != null && code.equals(StubStore.str(l, "customerCode")) && !d.isAfter(monthEnd)
                            && (last == null || d.isAfter(last))) {
                        last = d;
                    }
                }
                if (last == null || last.isBefore(monthStart)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("customerCode", code);
                    row.addProperty("customerName", StubStore.str(r, "customerName"));
                    row.addProperty("routeCode", StubStore.str(r, "routeCode"));
                    row.addProperty("routeName", routeName(distr, StubStore.str(r, "salesmanCode"), StubStore.str(r, "routeCode")));
                    row.addProperty("distrCode", distr);
                    row.addProperty("salesmanCode", StubStore.str(r, "salesmanCode"));
                    row.addProperty("months", monthStart.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)));
                    LocalDate since = last == null ? now.minusDays(999) : last;
                    row.addProperty("lastDate", millis(since));
                    row.addProperty("lastBillDate", millis(since));
                    row.addProperty("diffDays", ChronoUnit.DAYS.between(since, now));
                    out.add(row);
                }
            }
        }
        return out;
    }

    /**
     * Sales, outlets and invoices at the level asked for (current level) per level below it
     * (the distributor's salesman, or a hierarchy value's distributor): per product (prodType N,
     * or P for the productivity index) and per brand (B); the index splits them by the outlets'
     * channel. The product report also has the must-sell (M) and focus-brand (F) products of the
     * line's distributor.
     */
    private JsonArray productPerformance(String distr, String salesman, String cmpCode, boolean index) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, List<String>> outlets = new LinkedHashMap<>();
        Map<String, List<String>> invoices = new LinkedHashMap<>();
        boolean distributor = store.distributor(distr) != null;
        for (JsonObject l : billed(distr, salesman)) {
            JsonObject prod = product(distr, StubStore.str(l, "prodCode"));
            JsonObject ret = retailer(StubStore.str(l, "distrCode"), StubStore.str(l, "customerCode"));
            String next = StubStore.str(l, distributor ? "salesmanCode" : "distrCode");
            for (String type : index ? new String[]{"P", "B"} : new String[]{"N", "B", "M", "F"}) {
                if (type.equals("M") && !listed(l, "mustSellSKUProductList") || type.equals("F") && !listed(l, "focusBrandProductList")) {
                    continue;
                }
                String code = StubStore.str(type.equals("B") ? prod : l, type.equals("B") ? "brandCode" : "prodCode");
                String key = type + "~" + code + "~" + next + (index ? "~" + StubStore.str(ret, "channelCode") : "");
                JsonObject r = rows.computeIfAbsent(key, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("cmpCode", cmpCode);
                    n.addProperty("currentLevelUserCode", distr);
                    n.addProperty("currentLevelUserName", levelName(distr));
                    n.addProperty("nextLevelUserCode", next);
                    n.addProperty("nextLevelUserName", distributor
                            ? StubStore.str(store.salesman(distr, next), "salesmanName") : levelName(next));
                    n.addProperty("channelCode", StubStore.str(ret, "channelCode"));
                    n.addProperty("channelName", StubStore.str(ret, "channelName"));
                    n.addProperty("prodCode", code);
                    n.addProperty("prodName", StubStore.str(prod, type.equals("B") ? "brandName" : "prodName"));
                    n.addProperty("prodType", type);
                    n.addProperty("salesValue", 0.0);
                    return n;
                });
                r.addProperty("salesValue", r.get("salesValue").getAsDouble() + StubStore.num(l, "value"));
                addDistinct(outlets, key, StubStore.str(l, "customerCode"));
                addDistinct(invoices, key, StubStore.str(l, "invoiceNo"));
                r.addProperty("noOfOutlets", String.valueOf(outlets.get(key).size()));
                r.addProperty("noOfInvoice", invoices.get(key).size());
            }
        }
        return toArray(rows);
    }

    /** Whether the masters' list of the line's distributor (must-sell, focus brand) holds the line's product. */
    private boolean listed(JsonObject line, String list) {
        JsonObject distributor = store.distributor(StubStore.str(line, "distrCode"));
        for (JsonElement e : StubStore.array(distributor == null ? null : distributor.getAsJsonObject("masters"), list)) {
            if (StubStore.str(line, "prodCode").equals(StubStore.str(e.getAsJsonObject(), "prodCode"))) {
                return true;
            }
        }
        return false;
    }

    /** The name of a distributor or sales hierarchy value, or "" for another code. */
    private String levelName(String code) {
        if (store.distributor(code) != null) {
            return StubStore.str(store.distributor(code), "distrName");
        }
        for (JsonElement e : store.list("salesHierarchyValues")) {
            if (code.equals(StubStore.str(e.getAsJsonObject(), "salesForceCode"))) {
                return StubStore.str(e.getAsJsonObject(), "salesForceName");
            }
        }
        return "";
    }

    /** Each outlet's sales of each product: value, quantity and the invoices it was on. */
    private JsonArray retailerProducts(String distr, String salesman) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, List<String>> invoices = new LinkedHashMap<>();
        for (JsonObject l : billed(distr, salesman)) {
            String key = StubStore.str(l, "customerCode") + "~" + StubStore.str(l, "prodCode");
            JsonObject r = rows.computeIfAbsent(key, k -> {
                JsonObject n = new JsonObject();
                n.addProperty("distrCode", StubStore.str(l, "distrCode"));
                n.addProperty("salesmanCode", StubStore.str(l, "salesmanCode"));
                n.addProperty("customerCode", StubStore.str(l, "customerCode"));
                n.addProperty("prodCode", StubStore.str(l, "prodCode"));
                n.addProperty("prodName", StubStore.str(product(distr, StubStore.str(l, "prodCode")), "prodName"));
                n.addProperty("salesValue", 0.0);
                n.addProperty("invoiceQty", 0.0);
                return n;
            });
            r.addProperty("salesValue", r.get("salesValue").getAsDouble() + StubStore.num(l, "value"));
            r.addProperty("invoiceQty", r.get("invoiceQty").getAsDouble() + StubStore.num(l, "qty"));
            addDistinct(invoices, key, StubStore.str(l, "invoiceNo"));
            r.addProperty("noOfInvoices", invoices.get(key).size());
        }
        return toArray(rows);
    }

    /** Each outlet's invoices counted by their lines per call (distinct products on the invoice). */
    private JsonArray retailerLpc(String distr, String salesman) {
        Map<String, List<String>> lines = new LinkedHashMap<>();
        Map<String, JsonObject> invoiceOf = new LinkedHashMap<>();
        for (JsonObject l : billed(distr, salesman)) {
            addDistinct(lines, StubStore.str(l, "invoiceNo"), StubStore.str(l, "prodCode"));
            invoiceOf.putIfAbsent(StubStore.str(l, "invoiceNo"), l);
        }
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> e : invoiceOf.entrySet()) {
            JsonObject l = e.getValue();
            String range = lines.get(e.getKey()).size() + " LPC";
            JsonObject r = rows.computeIfAbsent(StubStore.str(l, "customerCode") + "~" + range, k -> {
                JsonObject n = new JsonObject();
                n.addProperty("distrCode", StubStore.str(l, "distrCode"));
                n.addProperty("salesmanCode", StubStore.str(l, "salesmanCode"));
                n.addProperty("customerCode", StubStore.str(l, "customerCode"));
                n.addProperty("lpcRange", range);
                n.addProperty("noOfInvoices", 0);
                return n;
            });
            r.addProperty("noOfInvoices", r.get("noOfInvoices").getAsInt() + 1);
        }
        return toArray(rows);
    }

    private JsonArray byAttribute(String distr, String salesman, String codeKey, String nameKey, boolean monthOnly) {
        return trendRows(distr, salesman, codeKey, nameKey, monthOnly);
    }

    private JsonArray byChannel(String distr, String salesman, boolean monthOnly) {
        return trendRows(distr, salesman, null, null, monthOnly);
    }

    /**
     * Sales per next level, channel, sub-channel (and attribute) and week of this month against
     * last month, or month of this year against last year.
     */
    private JsonArray trendRows(String distr, String salesman, String codeKey, String nameKey, boolean monthOnly) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        LocalDate now = LocalDate.now();
        LocalDate before = monthOnly ? now.minusMonths(1) : now.minusYears(1);
        boolean distributor = store.distributor(distr) != null;
        for (JsonObject l : billed(distr, salesman)) {
            LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
            boolean current = d != null && d.getYear() == now.getYear() && (!monthOnly || d.getMonth() == now.getMonth());
            if (d == null || !current && (d.getYear() != before.getYear() || monthOnly && d.getMonth() != before.getMonth())) {
                continue;
            }
            JsonObject prod = product(distr, StubStore.str(l, "prodCode"));
            JsonObject ret = retailer(StubStore.str(l, "distrCode"), StubStore.str(l, "customerCode"));
            String next = distributor ? StubStore.str(l, "salesmanCode") : nextLevel(distr, StubStore.str(l, "distrCode"));
            String period = String.valueOf(monthOnly ? (d.getDayOfMonth() - 1) / 7 + 1 : d.getMonthValue());
            String key = next + "~" + StubStore.str(ret, "channelCode") + "~" + StubStore.str(ret, "subChannelCode")
                    + "~" + (codeKey == null ? "" : StubStore.str(prod, codeKey)) + "~" + period;
            JsonObject r = rows.computeIfAbsent(key, k -> {
                JsonObject n = new JsonObject();
                n.addProperty("currentLevelUserCode", distr);
                n.addProperty("currentLevelUserName", levelName(distr));
                n.addProperty("nextLevelUserCode", next);
                n.addProperty("nextLevelUserName", distributor
                        ? StubStore.str(store.salesman(distr, next), "salesmanName") : levelName(next));
                for (String f : new String[]{"channelCode", "channelName", "subChannelCode", "subChannelName"}) {
                    n.addProperty(f, StubStore.str(ret, f));
                }
                if (codeKey != null) {
                    n.addProperty(codeKey, StubStore.str(prod, codeKey));
                    n.addProperty(nameKey, StubStore.str(prod, nameKey));
                }
                n.addProperty(monthOnly ? "week" : "month", period);
                for (String f : new String[]{"currSalesValue", "prevSalesValue", "currSalesQty", "prevSalesQty"}) {
                    n.addProperty(f, 0.0);
                }
                return n;
            });
            String side = current ? "curr" : "prev";
            r.addProperty(side + "SalesValue", r.get(side + "SalesValue").getAsDouble() + StubStore.num(l, "value"));
            r.addProperty(side + "SalesQty", r.get(side + "SalesQty").getAsDouble() + StubStore.num(l, "qty"));
        }
        return toArray(rows);
    }

    /**
     * The sales hierarchy value right below the given one that the distributor works under, or
     * the distributor itself where there is none.
     */
    private String nextLevel(String level, String distrCode) {
        for (JsonElement e : store.list("salesHierarchyValues")) {
            String code = StubStore.str(e.getAsJsonObject(), "salesForceCode");
            if (level.equals(StubStore.str(e.getAsJsonObject(), "parentCode")) && distributorsUnder(code, "").contains(distrCode)) {
                return code;
            }
        }
        return distrCode;
    }

    /**
     * Each day's work of the salesmen below a hierarchy value, per value right below it (the
     * salesman himself below the last level), from the tracker rows they uploaded: the first
     * visit's start and the last one's end (epoch millis), the outlets visited and the outlets of
     * the beats visited.
     */
    private JsonArray timeSpent(String id, String cmpCode) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, List<String>> visited = new LinkedHashMap<>();
        Map<String, List<String>> beats = new LinkedHashMap<>();
        for (String distr : distributorsAtOrUnder(id, cmpCode)) {
            JsonObject distrRec = store.distributor(distr);
            JsonObject salesmen = distrRec.has("salesmen") ? distrRec.getAsJsonObject("salesmen") : new JsonObject();
            for (String sm : salesmen.keySet()) {
                String code = nextLevel(id, distr).equals(distr) ? sm : nextLevel(id, distr);
                JsonObject masters = salesmen.getAsJsonObject(sm).has("masters")
                        ? salesmen.getAsJsonObject(sm).getAsJsonObject("masters") : new JsonObject();
                for (JsonElement e : store.uploaded(distr + "~" + sm, "salesmanTrackerList")) {
                    JsonObject v = e.getAsJsonObject();
                    LocalDate day = fromMillis(StubStore.str(v, "coverageDt"));
                    if (day == null) {
                        continue;
                    }
                    String key = code + "~" + day;
                    long start = millis(day, StubStore.str(v, "startTime"));
                    long end = millis(day, StubStore.str(v, "endTime"));
                    JsonObject r = rows.computeIfAbsent(key, k -> {
                        JsonObject n = new JsonObject();
                        n.addProperty("distrCode", distr);
                        n.addProperty("distrSalesmanCode", code);
                        n.addProperty("coverageDt", String.valueOf(millis(day, "")));
                        n.addProperty("startTime", String.valueOf(start));
                        n.addProperty("endTime", String.valueOf(end));
                        n.addProperty("totalNoOfOutlets", 0);
                        return n;
                    });
                    r.addProperty("startTime", String.valueOf(Math.min(start, Long.parseLong(StubStore.str(r, "startTime")))));
                    r.addProperty("endTime", String.valueOf(Math.max(end, Long.parseLong(StubStore.str(r, "endTime")))));
                    addDistinct(visited, key, distr + "~" + StubStore.str(v, "customerCode"));
                    r.addProperty("outletVisited", visited.get(key).size());
                    String beat = distr + "~" + sm + "~" + StubStore.str(v, "routeCode");
                    if (!beats.computeIfAbsent(key, k -> new ArrayList<>()).contains(beat)) {
                        beats.get(key).add(beat);
                        for (JsonElement o : StubStore.array(masters, "retailerList")) {
                            if (StubStore.str(v, "routeCode").equals(StubStore.str(o.getAsJsonObject(), "routeCode"))) {
                                r.addProperty("totalNoOfOutlets", r.get("totalNoOfOutlets").getAsInt() + 1);
                            }
                        }
                    }
                }
            }
        }
        return toArray(rows);
    }

    /** The epoch millis of a time (HH:mm:ss, or millis already) on the day; its start for none. */
    private static long millis(LocalDate day, String time) {
        if (time.matches("\\d{9,}")) {
            return Long.parseLong(time);
        }
        return day.atTime(time.isEmpty() ? java.time.LocalTime.MIDNIGHT : java.time.LocalTime.parse(time))
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** This month's sales and invoices per outlet, with the outlet's channel, sub-channel and route. */
    private JsonArray channelPerformance(String distr, String salesman) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, List<String>> invoices = new LinkedHashMap<>();
        LocalDate now = LocalDate.now();
        for (JsonObject l : billed(distr, salesman)) {
            LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
            if (d == null || d.getYear() != now.getYear() || d.getMonth() != now.getMonth()) {
                continue;
            }
            String customer = StubStore.str(l, "customerCode");
            JsonObject ret = retailer(StubStore.str(l, "distrCode"), customer);
            JsonObject r = rows.computeIfAbsent(customer, c -> {
                JsonObject n = new JsonObject();
                n.addProperty("cmpCode", StubStore.str(ret, "cmpCode"));
                n.addProperty("distCode", StubStore.str(l, "distrCode"));
                for (String f : new String[]{"channelCode", "channelName", "subChannelCode", "subChannelName",
                        "routeCode", "customerCode", "customerName"}) {
                    n.addProperty(f, StubStore.str(ret, f));
                }
                n.addProperty("routeName", routeName(StubStore.str(l, "distrCode"), StubStore.str(l, "salesmanCode"), StubStore.str(ret, "routeCode")));
                n.addProperty("salesValue", 0.0);
                n.addProperty("noOfOutlets", "1");
                return n;
            });
            r.addProperty("salesValue", r.get("salesValue").getAsDouble() + StubStore.num(l, "value"));
            addDistinct(invoices, customer, StubStore.str(l, "invoiceNo"));
            r.addProperty("noOfInvoice", String.valueOf(invoices.get(customer).size()));
        }
        return toArray(rows);
    }

    /**
     * Distributor stock: the data file's opening stock less every quantity billed since.
     */
    private JsonArray stock(String distr) {
        JsonObject distrRec = store.distributor(distr);
        JsonArray opening = distrRec == null ? new JsonArray() : StubStore.array(distrRec, "stock");
        Map<String, Double> sold = new LinkedHashMap<>();
        for (JsonObject l : billed(distr, null)) {
            sold.merge(StubStore.str(l, "prodCode"), StubStore.num(l, "qty"), Double::sum);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : opening) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            String code = StubStore.str(s, "prodCode");
            s.addProperty("stockInHand", StubStore.num(s, "stockInHand") - sold.getOrDefault(code, 0.0));
            s.addProperty("prodName", StubStore.str(product(distr, code), "prodName"));
            out.add(s);
        }
        return out;
    }

    /**
     * The score card of each scheme at a hierarchy value: one row per distributor at or below it
     * (slno in that order) with the free quantity its uploaded orders took under the scheme, and
     * the scheme's total over them.
     */
    private JsonArray schemeScoreCard(String id, String cmpCode) {
        List<String> distributors = distributorsAtOrUnder(id, cmpCode);
        Map<String, JsonObject> schemes = new LinkedHashMap<>();
        Map<String, Double> used = new LinkedHashMap<>();
        for (String distr : distributors) {
            JsonObject masters = store.distributor(distr).has("masters")
                    ? store.distributor(distr).getAsJsonObject("masters") : new JsonObject();
            for (JsonElement e : StubStore.array(masters, "schemeDefinitionList")) {
                String code = StubStore.str(e.getAsJsonObject(), "schemeCode");
                schemes.putIfAbsent(code, e.getAsJsonObject());
                double free = 0;
                for (String owner : store.uploaders("orderBookingHeaderList")) {
                    for (JsonElement h : store.uploaded(owner, "orderBookingHeaderList")) {
                        if (!distr.equals(StubStore.str(h.getAsJsonObject(), "distrCode"))) {
                            continue;
                        }
                        for (JsonElement d : StubStore.array(h.getAsJsonObject(), "orderSchemeDetailsList")) {
                            if (code.equals(StubStore.str(d.getAsJsonObject(), "schemeCode"))) {
                                free += StubStore.num(d.getAsJsonObject(), "freeQty");
                            }
                        }
                    }
                }
                used.put(code + "~" + distr, free);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : schemes.values()) {
            String code = StubStore.str(s, "schemeCode");
            double total = 0;
            for (String distr : distributors) {
                total += used.getOrDefault(code + "~" + distr, 0.0);
            }
            int slno = 0;
            for (String distr : distributors) {
                if (!used.containsKey(code + "~" + distr)) {
                    continue;
                }
                JsonObject r = new JsonObject();
                r.addProperty("cmpCode", cmpCode);
                r.addProperty("distrCode", distr);
                r.addProperty("distrName", StubStore.str(store.distributor(distr), "distrName"));
                r.addProperty("schemeCode", code);
                r.addProperty("schemeDescription", StubStore.str(s, "schemeDescription"));
                r.addProperty("schemeUtilize", total);
                r.addProperty("schemeType", StubStore.str(s, "schemeBase"));
                r.addProperty("budgetType", StubStore.str(s, "budgetType"));
                r.addProperty("claimable", StubStore.str(s, "claimable"));
                r.addProperty("startDate", String.valueOf(millis(StubStore.str(s, "startDate"))));
                r.addProperty("endDate", String.valueOf(millis(StubStore.str(s, "endDate"))));
                r.addProperty("slno", ++slno);
                r.addProperty("reportWeek", "");
                r.addProperty("utilizeStartDate", StubStore.str(s, "startDate"));
                r.addProperty("utilizedEndDate", LocalDate.now().toString());
                r.addProperty("schemeUtilizeAmt", used.get(code + "~" + distr));
                out.add(r);
            }
        }
        return out;
    }

    private static long millis(String date) {
        return millis(parseDate(date));
    }

    private JsonArray dayDashboard(String coverageDt) {
        String day = coverageDt.isEmpty() ? LocalDate.now().toString() : isoDate(coverageDt);
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject l : billed(null, null)) {
            if (!day.equals(StubStore.str(l, "invoiceDate"))) {
                continue;
            }
            String key = StubStore.str(l, "distrCode") + "~" + StubStore.str(l, "salesmanCode");
            JsonObject r = rows.computeIfAbsent(key, k -> {
                JsonObject n = new JsonObject();
                n.addProperty("distrCode", StubStore.str(l, "distrCode"));
                n.addProperty("salesmanCode", StubStore.str(l, "salesmanCode"));
                n.addProperty("salesValue", 0.0);
                return n;
            });
            r.addProperty("salesValue", r.get("salesValue").getAsDouble() + StubStore.num(l, "value"));
        }
        return toArray(rows);
    }

    /**
     * The tracker of the salesmen of the distributors at or below a hierarchy value on a day (today
     * when none is given): per salesman his planned beat and its outlets, the beat and outlets of his
     * uploaded visits, the day's orders and invoices, the end of his last visit as his sync time
     * (0 when he did nothing that day) and its position, and his time spent at the outlets (from
     * the first start to the last end of each outlet's visits).
     */
    private JsonArray salesmanTracker(String id, String cmpCode, String coverageDt) {
        LocalDate day = coverageDt.isEmpty() ? LocalDate.now() : parseDate(coverageDt);
        String weekday = day.getDayOfWeek().name().substring(0, 3);
        JsonArray out = new JsonArray();
        for (String distr : distributorsAtOrUnder(id, cmpCode)) {
            JsonObject distrRec = store.distributor(distr);
            JsonObject salesmen = distrRec.has("salesmen") ? distrRec.getAsJsonObject("salesmen") : new JsonObject();
            for (String sm : salesmen.keySet()) {
                JsonObject masters = salesmen.getAsJsonObject(sm).has("masters")
                        ? salesmen.getAsJsonObject(sm).getAsJsonObject("masters") : new JsonObject();
                String planned = "";
                for (JsonElement e : StubStore.array(masters, "routeList")) {
                    JsonArray days = StubStore.array(e.getAsJsonObject(), "visitDays");
                    if (planned.isEmpty() && (days.size() == 0 || days.toString().contains("\"" + weekday + "\""))) {
                        planned = StubStore.str(e.getAsJsonObject(), "routeCode");
                    }
                }
                List<String> covered = new ArrayList<>();
                Map<String, int[]> stays = new LinkedHashMap<>();
                JsonObject last = null;
                for (JsonElement e : store.uploaded(distr + "~" + sm, "salesmanTrackerList")) {
                    JsonObject v = e.getAsJsonObject();
                    if (day.equals(fromMillis(StubStore.str(v, "coverageDt")))) {
                        if (!covered.contains(StubStore.str(v, "customerCode"))) {
                            covered.add(StubStore.str(v, "customerCode"));
                        }
                        stays.merge(StubStore.str(v, "customerCode"),
                                new int[]{secondOfDay(v, "startTime"), secondOfDay(v, "endTime")},
                                (a, b) -> new int[]{Math.min(a[0], b[0]), Math.max(a[1], b[1])});
                        last = v;
                    }
                }
                int spent = 0;
                for (int[] stay : stays.values()) {
                    spent += stay[1] - stay[0];
                }
                JsonArray fixes = last == null ? new JsonArray() : StubStore.array(last, "salesmanTimeSpentList");
                JsonObject fix = fixes.size() == 0 ? new JsonObject() : fixes.get(fixes.size() - 1).getAsJsonObject();
                List<String> orders = new ArrayList<>();
                List<String> ordered = new ArrayList<>();
                double orderValue = 0;
                for (JsonObject order : allOrders()) {
                    if (distr.equals(StubStore.str(order, "distrCode")) && sm.equals(StubStore.str(order, "salesmanCode"))
                            && day.equals(parseDate(StubStore.str(order, "orderDate")))) {
                        orders.add(StubStore.str(order, "orderNo"));
                        if (!ordered.contains(StubStore.str(order, "customerCode"))) {
                            ordered.add(StubStore.str(order, "customerCode"));
                        }
                        orderValue += StubStore.num(order, "orderValue");
                    }
                }
                List<String> invoices = new ArrayList<>();
                double invoiceValue = 0;
                for (JsonObject l : billed(distr, sm)) {
                    if (day.equals(parseDate(StubStore.str(l, "invoiceDate")))) {
                        if (!invoices.contains(StubStore.str(l, "invoiceNo"))) {
                            invoices.add(StubStore.str(l, "invoiceNo"));
                        }
                        invoiceValue += StubStore.num(l, "value");
                    }
                }
                String beat = last == null ? planned : StubStore.str(last, "routeCode");
                int outlets = 0;
                int plannedOutlets = 0;
                for (JsonElement e : StubStore.array(masters, "retailerList")) {
                    outlets += beat.equals(StubStore.str(e.getAsJsonObject(), "routeCode")) ? 1 : 0;
                    plannedOutlets += planned.equals(StubStore.str(e.getAsJsonObject(), "routeCode")) ? 1 : 0;
                }
                JsonObject r = new JsonObject();
                r.addProperty("cmpCode", cmpCode);
                r.addProperty("distrCode", distr);
                r.addProperty("distrName", StubStore.str(distrRec, "distrName"));
                r.addProperty("distrSalesmanCode", sm);
                r.addProperty("distrSalesmanName", StubStore.str(salesmen.getAsJsonObject(sm), "salesmanName"));
                r.addProperty("plannedRouteCode", planned);
                r.addProperty("plannedRouteName", routeName(distr, sm, planned));
                r.addProperty("noOfPlannedOutlets", plannedOutlets);
                r.addProperty("actualRouteCode", last == null ? "" : beat);
                r.addProperty("actualRouteName", last == null ? "" : routeName(distr, sm, beat));
                r.addProperty("beatCode", beat);
                r.addProperty("beatName", routeName(distr, sm, beat));
                r.addProperty("outlets", String.valueOf(outlets));
                r.addProperty("noOfActualOutlets", covered.size());
                r.addProperty("noOfOrderedOutlets", String.valueOf(ordered.size()));
                r.addProperty("coveragePerc", String.valueOf(outlets == 0 ? 0 : covered.size() * 100 / outlets));
                r.addProperty("productivityPerc", String.valueOf(covered.isEmpty() ? 0 : ordered.size() * 100 / covered.size()));
                r.addProperty("noOfOrderTaken", orders.size());
                r.addProperty("orderValue", Math.round(orderValue * 100) / 100.0);
                r.addProperty("noOfInvoiceTaken", invoices.size());
                r.addProperty("invoiceValue", Math.round(invoiceValue * 100) / 100.0);
                r.addProperty("startTime", last == null ? "" : StubStore.str(last, "startTime"));
                r.addProperty("endTime", last == null ? "" : StubStore.str(last, "endTime"));
                r.addProperty("timeSpent", last == null ? ""
                        : String.format(Locale.ROOT, "%02d:%02d:%02d", spent / 3600, spent / 60 % 60, spent % 60));
                r.addProperty("latitude", StubStore.str(fix, "actualLatitude"));
                r.addProperty("longitude", StubStore.str(fix, "actualLongitude"));
                r.addProperty("syncDt", last != null ? day.atTime(java.time.LocalTime.parse(StubStore.str(last, "endTime")))
                        .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
                        : orders.isEmpty() ? 0 : millis(day));
                out.add(r);
            }
        }
        return out;
    }

    /** The second of the day of a tracker row's "HH:mm:ss" time. */
    private static int secondOfDay(JsonObject row, String time) {
        return java.time.LocalTime.parse(StubStore.str(row, time)).toSecondOfDay();
    }

    /**
     * Salesmen with no billing this month.
     */
    /**
     * Salesmen with red days this month (days up to today on which they billed nothing): per
     * salesman the red and working days, and whether yesterday, each of the last 7 days and each
     * day of the month were red.
     */
    private JsonArray redSalesmen(String cmpCode) {
        JsonArray out = new JsonArray();
        JsonObject distributors = store.section("distributors");
        for (String distr : distributors.keySet()) {
            JsonObject sms = distributors.getAsJsonObject(distr).getAsJsonObject("salesmen");
            if (sms == null) {
                continue;
            }
            for (String sm : sms.keySet()) {
                JsonArray days = salesmanDays(distr, sm, cmpCode);
                int red = 0;
                int redLast7 = 0;
                for (int i = 0; i < days.size(); i++) {
                    boolean isRed = "R".equals(StubStore.str(days.get(i).getAsJsonObject(), "dsrStatus"));
                    red += isRed ? 1 : 0;
                    redLast7 += isRed && i >= days.size() - 8 && i < days.size() - 1 ? 1 : 0;
                }
                if (red > 0) {
                    JsonObject r = new JsonObject();
                    r.addProperty("cmpCode", cmpCode);
                    r.addProperty("distrCode", distr);
                    r.addProperty("distrName", StubStore.str(distributors.getAsJsonObject(distr), "distrName"));
                    r.addProperty("distrSalesmanCode", sm);
                    r.addProperty("distrSalesmanName", StubStore.str(sms.getAsJsonObject(sm), "salesmanName"));
                    r.addProperty("redDays", red);
                    r.addProperty("workingDays", days.size());
                    r.addProperty("yesterday", days.size() > 1 && "R".equals(StubStore.str(
                            days.get(days.size() - 2).getAsJsonObject(), "dsrStatus")) ? "Y" : "N");
                    r.addProperty("last7Days", redLast7 == Math.min(7, days.size() - 1) ? "Y" : "N");
                    r.addProperty("jtd", red == days.size() ? "Y" : "N");
                    out.add(r);
                }
            }
        }
        return out;
    }

    /**
     * The salesman's days of this month up to today: the invoices, outlets and value billed, the
     * time spent in the visits of his uploaded tracker rows ("H:M:S"), and the day's status (G
     * billed, R nothing billed).
     */
    private JsonArray salesmanDays(String distr, String salesman, String cmpCode) {
        JsonArray out = new JsonArray();
        LocalDate now = LocalDate.now();
        for (LocalDate day = now.withDayOfMonth(1); !day.isAfter(now); day = day.plusDays(1)) {
            List<String> invoices = new ArrayList<>();
            List<String> outlets = new ArrayList<>();
            double value = 0;
            for (JsonObject l : billed(distr, salesman)) {
                if (day.equals(parseDate(StubStore.str(l, "invoiceDate")))) {
                    invoices.add(StubStore.str(l, "invoiceNo"));
                    outlets.add(StubStore.str(l, "customerCode"));
                    value += StubStore.num(l, "value");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("cmpCode", cmpCode);
            r.addProperty("distrCode", distr);
            r.addProperty("distrSalesmanCode", salesman);
            r.addProperty("invoiceDate", millis(day));
            r.addProperty("achBillCut", new java.util.HashSet<>(invoices).size());
            r.addProperty("uniqueBilledOutlet", new java.util.HashSet<>(outlets).size());
            r.addProperty("achValue", value);
            long spent = 0;
            for (JsonElement e : store.uploaded(distr + "~" + salesman, "salesmanTrackerList")) {
                JsonObject v = e.getAsJsonObject();
                if (day.equals(fromMillis(StubStore.str(v, "coverageDt"))) && !StubStore.str(v, "endTime").isEmpty()) {
                    spent += millis(day, StubStore.str(v, "endTime")) - millis(day, StubStore.str(v, "startTime"));
                }
            }
            r.addProperty("timeSpent", String.format(Locale.US, "%d:%02d:%02d", spent / 3600000, spent / 60000 % 60, spent / 1000 % 60));
            r.addProperty("dsrStatus", invoices.isEmpty() ? "R" : "G");
            out.add(r);
        }
        return out;
    }

    /**
     * The salesman's incentive in each of the last six months (CDCR001 rows of screen 1-59):
     * INCENTIVE_RATE of the month's billed sales value, as sales incentive and as total.
     */
    private JsonArray monthIncentives(String cmpCode, String distr, String salesman) {
        JsonArray out = new JsonArray();
        for (int back = 5; back >= 0; back--) {
            LocalDate month = LocalDate.now().minusMonths(back);
            double value = 0;
            for (JsonObject l : billed(distr, salesman)) {
                LocalDate d = parseDate(StubStore.str(l, "invoiceDate"));
                value += d != null && d.getYear() == month.getYear() && d.getMonth() == month.getMonth()
                        ? StubStore.num(l, "value") : 0;
            }
            String incentive = String.valueOf(Math.round(value * INCENTIVE_RATE * 100) / 100.0);
            JsonObject r = new JsonObject();
            r.addProperty("cmpCode", cmpCode);
            r.addProperty("distrCode", distr);
            r.addProperty("distrSalesmanCode", salesman);
            r.addProperty("screenNo", "1-59");
            r.addProperty("Month", month.getMonthValue());
            r.addProperty("year", month.getYear());
            r.addProperty("displayCode", "CDCR001");
            r.addProperty("displayName", month.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
            String[] values = {incentive, "", "", incentive, ""};
            for (int i = 0; i < values.length; i++) {
                r.addProperty("displayValue" + (i + 1), values[i]);
            }
            out.add(r);
        }
        return out;
    }

    private List<JsonObject> billed(String distr, String salesman) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : saleLines(distr, salesman)) {
            if (!"CANCELLED".equalsIgnoreCase(StubStore.str(l, "status"))) {
                out.add(l);
            }
        }
        return out;
    }

    private JsonArray uploadedBy(String distr, String salesman, String listName) {
        if (distr.isEmpty() || salesman.isEmpty()) {
            return uploadedAll(listName);
        }
        return store.uploaded(distr + "~" + salesman, listName);
    }

    /**
     * Whether the company user visited the market on the day: "true" once a market visit of the
     * user dated that day was uploaded, else "false".
     */
    private JsonArray marketVisitStatus(String userCode, String day) {
        boolean visited = false;
        for (JsonElement e : uploadedAll("companyUserMarketVisitList")) {
            JsonObject r = e.getAsJsonObject();
            visited |= userCode.equals(StubStore.str(r, "userCode")) && !"N".equals(StubStore.str(r, "marketVisited"))
                    && StubStore.str(r, "marketVisitDt").startsWith(day);
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", String.valueOf(visited));
        JsonArray rows = new JsonArray();
        rows.add(status);
        return rows;
    }

    /**
     * The market plan days stored with the users and uploaded for a sales force code, each day's
     * latest state (an approval stands over the plan it approves), with its coverage and created
     * dates as epoch millis.
     */
    private JsonArray marketPlans(String salesForceCode) {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        JsonArray plans = new JsonArray();
        for (JsonElement u : store.list("users")) {
            plans.addAll(StubStore.array(u.getAsJsonObject(), "marketPlans").deepCopy());
        }
        plans.addAll(uploadedAll("salesHierarchyMarketPlanList"));
        for (JsonElement e : plans) {
            JsonObject row = e.getAsJsonObject();
            if (!salesForceCode.equals(StubStore.str(row, "salesForceCode"))) {
                continue;
            }
            String day = StubStore.str(row, "cmpCode") + "~" + StubStore.str(row, "distrCode") + "~"
                    + StubStore.str(row, "stationCode") + "~" + StubStore.str(row, "coverageDate");
            JsonObject before = days.get(day);
            if (before == null || StubStore.str(row, "approvedDate").compareTo(StubStore.str(before, "approvedDate")) >= 0) {
                days.put(day, row);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : days.values()) {
            for (String date : new String[]{"coverageDate", "createdDate"}) {
                LocalDate d = parseDate(StubStore.str(row, date));
                if (d != null) {
                    row.addProperty(date, millis(d));
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * The plans dated on the day (or, for a month, on and after it), their coverage dates being
     * epoch millis.
     */
    private static JsonArray plansFrom(JsonArray plans, LocalDate from, boolean thatDayOnly) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : plans) {
            LocalDate day = fromMillis(StubStore.str(e.getAsJsonObject(), "coverageDate"));
            if (day != null && from != null && (thatDayOnly ? day.equals(from) : !day.isBefore(from))) {
                rows.add(e);
            }
        }
        return rows;
    }

    private JsonArray uploadedAll(String listName) {
        JsonArray rows = new JsonArray();
        for (String owner : store.uploaders(listName)) {
            rows.addAll(store.uploaded(owner, listName));
        }
        return rows;
    }

    private List<JsonObject> retailers(String distr) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject distributors = store.section("distributors");
        for (String d : distributors.keySet()) {
            if (!inScope(distr, d)) {
                continue;
            }
            JsonObject sms = distributors.getAsJsonObject(d).getAsJsonObject("salesmen");
            if (sms == null) {
                continue;
            }
            for (String sm : sms.keySet()) {
                JsonObject masters = sms.getAsJsonObject(sm).getAsJsonObject("masters");
                for (JsonElement e : StubStore.array(masters, "retailerList")) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    r.addProperty("salesmanCode", sm);
                    out.add(r);
                }
                for (JsonElement e : store.uploaded(d + "~" + sm, "tempCustomerList")) {
                    JsonObject r = e.getAsJsonObject();
                    r.addProperty("salesmanCode", sm);
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** The outlet's month target in its salesman's customerTargetList, or an empty object. */
    private JsonObject customerTarget(String distr, String salesman, String code) {
        JsonObject sm = store.salesman(distr, salesman);
        JsonObject masters = sm != null && sm.has("masters") ? sm.getAsJsonObject("masters") : new JsonObject();
        for (JsonElement t : StubStore.array(masters, "customerTargetList")) {
            if (code.equals(StubStore.str(t.getAsJsonObject(), "customerCode"))) {
                return t.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private JsonObject retailer(String distr, String code) {
        for (JsonObject r : retailers(distr)) {
            if (code.equals(StubStore.str(r, "customerCode"))) {
                return r;
            }
        }
        return new JsonObject();
    }

    private JsonObject product(String distr, String code) {
        return productBy("prodCode", code);
    }

    /** The first product of the distributors' product masters whose field holds the value. */
    private JsonObject productBy(String field, String value) {
        JsonObject distributors = store.section("distributors");
        for (String d : distributors.keySet()) {
            JsonObject masters = distributors.getAsJsonObject(d).getAsJsonObject("masters");
            for (JsonElement e : StubStore.array(masters, "productList")) {
                if (value.equals(StubStore.str(e.getAsJsonObject(), field))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    private String routeName(String distr, String salesman, String routeCode) {
        JsonObject sm = store.salesman(distr, salesman);
        JsonObject masters = sm == null ? null : sm.getAsJsonObject("masters");
        for (JsonElement e : StubStore.array(masters, "routeList")) {
            if (routeCode.equals(StubStore.str(e.getAsJsonObject(), "routeCode"))) {
                return StubStore.str(e.getAsJsonObject(), "routeName");
            }
        }
        return "";
    }

    private static String salesmanOf(JsonObject body) {
        String s = StubStore.str(body, "distrSalesmanCode");
        if (s.isEmpty()) {
            s = StubStore.str(body, "salesmanCode");
        }
        if (s.isEmpty() && ("DSR".equalsIgnoreCase(StubStore.str(body, "type"))
                || "ISR".equalsIgnoreCase(StubStore.str(body, "type")))) {
            s = StubStore.str(body, "id");
        }
        if (s.contains("~")) {
            s = s.substring(s.indexOf('~') + 1);
        }
        return s;
    }

    private static String first(JsonObject o, String a, String b) {
        String v = StubStore.str(o, a);
        return v.isEmpty() ? StubStore.str(o, b) : v;
    }

    private static void addDistinct(Map<String, List<String>> map, String key, String value) {
        List<String> list = map.computeIfAbsent(key, k -> new ArrayList<>());
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    private static JsonArray toArray(Map<String, JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.values().forEach(out::add);
        return out;
    }

    /**
     * Reads yyyy-MM-dd, dd-MM-yyyy, dd/MM/yyyy or yyyy/MM/dd (time part ignored); null if none.
     */
    static LocalDate parseDate(String s) {
        if (s == null || s.length() < 8) {
            return null;
        }
        String d = s.trim().split("[ T]")[0].replace('/', '-');
        try {
            if (d.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                String[] p = d.split("-");
                return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            }
            if (d.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
                String[] p = d.split("-");
                return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
            }
        } catch (java.time.DateTimeException e) {
            return null;
        }
        return null;
    }

    private static String isoDate(String s) {
        LocalDate d = parseDate(s);
        return d == null ? s : d.toString();
    }
}
