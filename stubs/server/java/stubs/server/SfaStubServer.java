/*
 * Each request passes through handle, which normalises the path into a route key, finds the
 * session for the X-Auth-Token header and answers 401 to any call without one, except login, OTP
 * validation, ekyc and pictures. It then decodes the body and lets route choose a reply, first by
 * exact key and then by prefix or first path segment. Sessions, login OTPs and customer OTPs live
 * only in the three concurrent maps, so they are lost when the process ends. Every endpoint that
 * needs a session works only after login or validateOtp has opened one in this process. Replies
 * leave through send, either as plain JSON or, through packed, as text compressed by StubCodec.
 * Uploads are kept in the StubStore under an owner key built from the rows or the session. baseUrl
 * reads the running server, so start must be called before it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the sales app's backend (the REST API behind RetrofitClient's base URL), which
 * cannot be had. It answers every endpoint the app calls from its own store: the data file
 * stubs/server/data/store.json (users, screens, configuration, app version, masters per
 * distributor and salesman, sales history) plus everything the app uploads while it runs.
 * Login checks the stored password and hands out a token and the auth code the app encrypts
 * request bodies with; encrypted bodies are decrypted with that code, compressed ones unpacked;
 * day-start and report replies are built from the store and uploads, lists gzip+Base64 packed
 * the way the app unpacks them. Runs in-process on 127.0.0.1 (tests, start command) or alone
 * through {@link #main(String[])}.
 */
public class SfaStubServer {

    private static final String TAG = "SfaStubServer";
    /** The data file, relative to the project directory. */
    public static final String DEFAULT_DATA = "stubs/server/data/store.json";

    private final StubStore store;
    private final StubReports reports;
    private final Path dataDir;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> loginOtps = new ConcurrentHashMap<>();
    private final Map<String, String> customerOtps = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** One logged-in user: the user record, and the token and auth code handed out at login. */
    static final class Session {
        final JsonObject user;
        final String token;
        final String authCode;

        Session(JsonObject user, String token, String authCode) {
            this.user = user;
            this.token = token;
            this.authCode = authCode;
        }

        String userCode() {
            return StubStore.str(user, "userCode");
        }
    }

    /** One decoded request. */
    static final class Request {
        String key;
        String[] segments;
        String method;
        Session session;
        JsonElement body = new JsonObject();

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String param(String name) {
            return StubStore.str(obj(), name);
        }
    }

    /**
     * A server over the given data file; call {@link #start(int)} to listen.
     */
    public SfaStubServer(Path dataFile) throws IOException {
        this.store = new StubStore(dataFile);
        this.dataDir = dataFile.toAbsolutePath().getParent();
        this.reports = new StubReports(store);
    }

    /**
     * Listens on 127.0.0.1 at the port (0 = any free port) and returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    /**
     * The base URL the app's server address setting takes, e.g. http://127.0.0.1:8080/.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Stops listening.
     */
    public void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    /**
     * The store, so a caller can see what was uploaded.
     */
    public StubStore getStore() {
        return store;
    }

    /**
     * Runs the server alone: args [port [data file]]; without arguments the port is the system
     * property stubs.server.port, else 8080.
     */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubs.server.port", "8080"));
        Path data = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
        SfaStubServer stub = new SfaStubServer(data);
        stub.start(port);
        System.out.println(TAG + " serving " + data + " at " + stub.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request req = new Request();
            req.method = ex.getRequestMethod();
            req.key = normalise(ex.getRequestURI().getPath());
            req.segments = req.key.split("/");
            String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
            req.session = token == null ? null : sessions.get(token);
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!req.key.equals("login") && !req.key.equals("redirect/validateotp")
                    && !req.key.startsWith("ekyc/") && !isPicture(req.key) && req.session == null) {
                send(ex, 401, "text/plain", "invalid or expired token");
                return;
            }
            req.body = decode(raw, req.session, ex.getRequestHeaders().getFirst("UserCode"));
            route(ex, req);
        } catch (Exception e) {
            System.err.println(TAG + ": " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", "internal server error");
        } finally {
            ex.close();
        }
    }

    /**
     * Path without the leading slash, an optional "api/" prefix and the "/compression",
     * "/compressed" and "/v1" suffixes, in lower case: the app adds or drops those per call.
     */
    static String normalise(String path) {
        String p = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (p.startsWith("api/")) {
            p = p.substring(4);
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            for (String suffix : new String[]{"/v1", "/compression", "/compressed"}) {
                if (p.toLowerCase(Locale.ROOT).endsWith(suffix)) {
                    p = p.substring(0, p.length() - suffix.length());
                    changed = true;
                }
            }
        }
        return p.toLowerCase(Locale.ROOT);
    }

    /**
     * Decrypts a text body with the session's auth code (salt: the UserCode header, else the
     * session's user code), unpacks gzip+Base64 text, parses JSON, and unpacks list fields that
     * arrive as packed strings.
     */
    private JsonElement decode(String raw, Session session, String userHeader) {
        String text = raw.trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (!text.startsWith("{") && !text.startsWith("[") && session != null) {
            for (String salt : new String[]{userHeader, session.userCode()}) {
                if (salt == null || salt.isEmpty()) {
                    continue;
                }
                try {
                    text = StubCodec.decrypt(text, session.authCode, salt).trim();
                    break;
                } catch (Exception ignored) {
                    // not encrypted under this salt: try the next, else read as it came
                }
            }
        }
        return unpack(text);
    }

    private static JsonElement unpack(String text) {
        if (!text.startsWith("{") && !text.startsWith("[") && !text.startsWith("\"")) {
            String inflated = StubCodec.decompress(text);
            if (inflated != null) {
                text = inflated.trim();
            }
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(text);
        } catch (RuntimeException notJson) {
            return new JsonPrimitive(text);
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String inner = e.getAsString();
            if (!inner.equals(text)) {
                return unpack(inner.trim());
            }
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && k.endsWith("List")) {
                    JsonElement inner = unpack(v.getAsString().trim());
                    if (inner.isJsonArray() || inner.isJsonObject()) {
                        o.add(k, inner);
                    }
                }
            }
        }
        return e;
    }

    private void route(HttpExchange ex, Request req) throws IOException {
        String key = req.key;
        String first = req.segments[0];
        switch (key) {
            case "login":
                json(ex, login(req));
                return;
            case "redirect/validateotp":
                json(ex, validateOtp(req));
                return;
            case "redirect/validatecustomerotp":
                json(ex, new JsonPrimitive(checkCustomerOtp(req)));
                return;
            case "redirect/getsms":
            case "redirect/sendcustomerotp":
                json(ex, sendCustomerOtp(req));
                return;
            case "redirect/fetchscreenaccess":
                packed(ex, screens(req));
                return;
            case "redirect/fetchconfiguration":
                packed(ex, store.list("configuration"));
                return;
            case "redirect/checkappversion":
                json(ex, appVersion(req));
                return;
            case "redirect/download":
            case "redirect/downloadmaster":
            case "master/downloadmarketvisited":
                json(ex, reports.dayStart(req.session.user, req.obj()));
                return;
            case "redirect/schemedetails":
                json(ex, reports.schemes(req.obj()));
                return;
            case "redirect/downloadreport":
                json(ex, reports.reportDownload(req.obj()));
                return;
            case "salesforcehierlevel/findall":
                packed(ex, reports.levelsBelow(req.session.user));
                return;
            case "salesforcehiervalue/findalldownlevel":
                packed(ex, reports.valuesBelow(req.param("id"), req.param("cmpCode")));
                return;
            case "asset/fetch/master/download":
                json(ex, reports.assetMaster(req.obj()));
                return;
            case "redirect/upload":
                json(ex, upload(req));
                return;
            case "redirect/fetchinvoiceforsalesreturn":
                json(ex, reports.invoiceForReturn(req.obj()));
                return;
            case "redirect/updateinvoiceforsalesreturn":
                json(ex, salesReturnUpload(req));
                return;
            case "master/validatebarcode":
                validateBarcode(ex, req);
                return;
            default:
                break;
        }
        if (key.startsWith("redirect/downloadfile/")) {
            attachment(ex, req.segments[req.segments.length - 1]);
        } else if (isPicture(key)) {
            picture(ex);
        } else if (key.startsWith("ekyc/verify-gstin/")) {
            json(ex, reports.verifyGstin(req.segments[req.segments.length - 1]));
        } else if (key.endsWith("/online")) {
            json(ex, reports.online(key.startsWith("targetachievement/brand") ? "targetachievementbrand" : first, req.obj()));
        } else if (isUpload(key)) {
            json(ex, keepUpload(req));
        } else if (first.equals("kpi")) {
            packed(ex, reports.kpis(req.obj()));
        } else if (key.endsWith("levelranking")) {
            packed(ex, reports.leaderboard(key.endsWith("kpilevelranking")));
        } else if (key.equals("gamification/fetchkpilevelpayout")) {
            packed(ex, reports.kpiLevelPayout(req.param("distrCode"), req.param("id")));
        } else if (first.equals("gamification")) {
            json(ex, reports.ranking());
        } else if (key.startsWith("taskmanagement/fetch/taskmaster")) {
            json(ex, reports.taskMasters());
        } else if (first.equals("attendance") || first.equals("leave") || first.equals("taskmanagement")) {
            packed(ex, reports.fromUploads(key, req.obj()));
        } else if (first.equals("companyreport") || first.equals("master") || first.equals("redirect")) {
            json(ex, reports.companyReport(key, req.obj()));
        } else if (key.equals("payment-integration/pay")) {
            json(ex, keepUpload(req));
        } else {
            send(ex, 404, "text/plain", "no such endpoint: " + key);
        }
    }

    private static boolean isUpload(String key) {
        return key.contains("/upload") || key.startsWith("attendance/update") || key.startsWith("attendance/request")
                || key.equals("redirect/savemarketvisit") || key.equals("redirect/savesynclog")
                || key.equals("redirect/actionapi") || key.equals("master/uploadmarketvisited");
    }

    private JsonObject login(Request req) {
        JsonObject user = store.findUser(req.param("userCode"));
        JsonObject reply = new JsonObject();
        if (user == null || !active(user)) {
            reply.addProperty("loginStatus", false);
            reply.addProperty("message", user == null ? "Invalid user code" : "User is inactive");
            return reply;
        }
        reply = profile(user);
        if ("true".equalsIgnoreCase(req.param("isOtpEnabled"))) {
            if (StubStore.str(user, "mobileNo").isEmpty()) {
                reply.addProperty("loginStatus", false);
                reply.addProperty("message", "No mobile number registered for OTP");
                return reply;
            }
            String otp = StubStore.str(user, "otp").isEmpty() ? digits(6) : StubStore.str(user, "otp");
            loginOtps.put(StubStore.str(user, "userCode").toUpperCase(Locale.ROOT), otp);
            System.out.println(TAG + ": OTP for " + StubStore.str(user, "userCode") + " sent to "
                    + StubStore.str(user, "mobileNo"));
            reply.addProperty("isOtpEnabled", true);
            reply.addProperty("loginStatus", true);
            reply.addProperty("message", "success");
            return reply;
        }
        if (!StubStore.str(user, "password").equals(req.param("password"))) {
            reply = new JsonObject();
            reply.addProperty("loginStatus", false);
            reply.addProperty("message", "Invalid password");
            return reply;
        }
        Session session = openSession(user);
        reply.addProperty("loginStatus", true);
        reply.addProperty("message", "success");
        reply.addProperty("token", session.token);
        reply.addProperty("authCode", session.authCode);
        return reply;
    }

    private JsonObject validateOtp(Request req) {
        JsonObject reply = new JsonObject();
        String userCode = req.param("userCode").toUpperCase(Locale.ROOT);
        String otp = req.param("otpCode");
        if (!"true".equalsIgnoreCase(req.param("isOtpEnabled"))) {
            reply.addProperty("loginStatus", String.valueOf(checkCustomerOtp(req)));
            return reply;
        }
        String expected = loginOtps.get(userCode);
        JsonObject user = store.findUser(userCode);
        if (expected == null || user == null || !expected.equals(otp)) {
            reply.addProperty("loginStatus", "false");
            return reply;
        }
        loginOtps.remove(userCode);
        Session session = openSession(user);
        reply.addProperty("loginStatus", "true");
        reply.addProperty("token", session.token);
        reply.addProperty("authCode", session.authCode);
        return reply;
    }

    private JsonObject sendCustomerOtp(Request req) {
        JsonObject reply = new JsonObject();
        String mobile = req.param("mobileNo");
        boolean exists = reports.mobileRegistered(req.param("distrCode"), mobile);
        reply.addProperty("responseFlag", exists);
        if (!exists) {
            String refCode = "REF" + digits(8);
            customerOtps.put(mobile, digits(6));
            System.out.println(TAG + ": customer OTP sent to " + mobile + " ref " + refCode);
            reply.addProperty("refCode", refCode);
        }
        return reply;
    }

    private boolean checkCustomerOtp(Request req) {
        String otp = req.param("otpCode");
        String mobile = req.param("mobileNo");
        if (!mobile.isEmpty()) {
            return otp.equals(customerOtps.get(mobile)) && customerOtps.remove(mobile) != null;
        }
        for (Map.Entry<String, String> e : customerOtps.entrySet()) {
            if (e.getValue().equals(otp)) {
                customerOtps.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    private JsonArray screens(Request req) {
        String type = req.param("type");
        if (type.isEmpty()) {
            type = StubStore.str(req.session.user, "userType");
        }
        JsonObject byType = store.section("screens");
        JsonElement list = byType.get(StubStore.str(req.session.user, "userCode"));
        if (list == null) {
            list = byType.get(type.toUpperCase(Locale.ROOT));
        }
        JsonArray out = new JsonArray();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("cmpCode", StubStore.str(req.session.user, "cmpCode"));
                out.add(row);
            }
        }
        return out;
    }

    private JsonObject appVersion(Request req) {
        JsonObject v = store.section("appVersion");
        String sent = req.param("appVersion");
        JsonObject reply = new JsonObject();
        boolean old = compareVersions(sent, StubStore.str(v, "minimum")) < 0;
        boolean newer = compareVersions(sent, StubStore.str(v, "latest")) < 0;
        reply.addProperty("versionMismatchFlag", old);
        reply.addProperty("authFlag", active(req.session.user));
        reply.addProperty("apkAutoUpdate", StubStore.str(v, "apkAutoUpdate"));
        reply.addProperty("newAppVersion", newer ? StubStore.str(v, "latest") : "");
        reply.addProperty("newAppDownloadURL", newer ? StubStore.str(v, "downloadUrl") : "");
        return reply;
    }

    /**
     * Compares dotted version numbers part by part; missing parts count as 0.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0;
            int q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The transaction upload: every list is kept under the salesman its rows name (else the
     * upload's) and answered with its status list, each uploaded row echoed with uploadStatus true
     * (a form answer's response code, sent as refCode, also as the refNo the app reads back).
     */
    private JsonObject upload(Request req) {
        JsonObject body = req.obj();
        String owner = owner(req, body.has("salesman") && body.get("salesman").isJsonObject()
                ? body.getAsJsonObject("salesman") : body);
        JsonObject reply = new JsonObject();
        reply.addProperty("authFlag", active(req.session.user));
        for (String listName : body.keySet()) {
            JsonElement rows = body.get(listName);
            if (!rows.isJsonArray()) {
                continue;
            }
            JsonArray list = rows.getAsJsonArray();
            store.keep(list.size() > 0 && list.get(0).isJsonObject() ? owner(req, list.get(0).getAsJsonObject()) : owner,
                    listName, list);
            for (String statusName : StubReports.statusListsFor(listName)) {
                JsonArray status = echo(rows.getAsJsonArray(), true);
                if (listName.equals("customerFormList")) {
                    for (JsonElement row : status) {
                        row.getAsJsonObject().add("refNo", row.getAsJsonObject().get("refCode"));
                    }
                }
                reply.add(statusName, status);
            }
        }
        return reply;
    }

    private JsonArray salesReturnUpload(Request req) {
        JsonArray headers = req.body.isJsonArray() ? req.body.getAsJsonArray()
                : StubStore.array(req.obj(), "invoiceHeaderList");
        if (headers.size() == 0 && req.body.isJsonObject()) {
            headers.add(req.obj());
        }
        store.keep(owner(req, headers.size() > 0 && headers.get(0).isJsonObject()
                ? headers.get(0).getAsJsonObject() : req.obj()), "salesReturnInvoiceList", headers);
        JsonArray reply = new JsonArray();
        for (JsonElement e : headers) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            h.addProperty("uploadFlag", "Y");
            JsonObject row = new JsonObject();
            row.addProperty("msg", "success");
            row.add("invoiceHeader", h);
            reply.add(row);
        }
        return reply;
    }

    /**
     * The other uploads: the rows are kept under the list name they came in (or the endpoint's
     * last path segment) and echoed back with uploadStatus, in the reply shape the endpoint has.
     */
    private JsonElement keepUpload(Request req) {
        String tail = req.segments[req.segments.length - 1];
        JsonElement body = req.body;
        String owner = owner(req, req.obj());
        if (body.isJsonArray()) {
            JsonArray rows = body.getAsJsonArray();
            if (rows.size() > 0 && rows.get(0).isJsonObject()) {
                owner = owner(req, rows.get(0).getAsJsonObject());
            }
            store.keep(owner, req.key, rows);
            return echo(rows, false);
        }
        JsonObject obj = req.obj();
        if (body.isJsonPrimitive()) {
            obj.add("payload", body);
        }
        JsonObject reply = new JsonObject();
        JsonArray echoed = new JsonArray();
        boolean anyList = false;
        for (String listName : obj.keySet()) {
            if (obj.get(listName).isJsonArray()) {
                anyList = true;
                JsonArray rows = obj.getAsJsonArray(listName);
                store.keep(owner, listName, rows);
                echoed.addAll(echo(rows, false));
                String status = listName.equals("marketVisitTrackerList") ? "marketVisitTrackerStatusModelList"
                        : listName.equals("actionTrackerList") ? "actionTrackerStatusModelList"
                        : listName.replaceAll("List$", "") + "StatusList";
                reply.add(status, echo(rows, true));
            }
        }
        if (!anyList) {
            JsonArray one = new JsonArray();
            one.add(obj);
            store.keep(owner, req.key, one);
            echoed = echo(one, false);
            return tail.equals("pay") ? echoed.get(0) : echoed;
        }
        return req.key.startsWith("taskmanagement/") || req.key.equals("master/upload/companyuserexpenses") ? echoed : reply;
    }

    private void validateBarcode(HttpExchange ex, Request req) throws IOException {
        String barcode = req.param("barcode");
        if (barcode.isEmpty() || reports.barcodeTaken(barcode)) {
            send(ex, 409, "text/plain", "barcode already mapped");
        } else {
            send(ex, 200, "text/plain", "New barcode");
        }
    }

    /**
     * The rows with their scalar fields and uploadStatus (boolean, or the text "true"), and a
     * message for the replies the app reads as text.
     */
    private static JsonArray echo(JsonArray rows, boolean booleanStatus) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = new JsonObject();
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    if (f.getValue().isJsonPrimitive()) {
                        row.add(f.getKey(), f.getValue());
                    }
                }
            }
            if (booleanStatus) {
                row.addProperty("uploadStatus", true);
            } else {
                row.addProperty("uploadStatus", "true");
                row.addProperty("message", "Success");
            }
            out.add(row);
        }
        return out;
    }

    /**
     * Owner key of uploaded rows: "distrCode~salesmanCode" when the rows name a salesman, else
     * the logged-in user's code.
     */
    private static String owner(Request req, JsonObject row) {
        String distr = StubStore.str(row, "distrCode");
        String salesman = StubStore.str(row, "distrSalesmanCode");
        if (salesman.isEmpty()) {
            salesman = StubStore.str(row, "salesmanCode");
        }
        if (!distr.isEmpty() && !salesman.isEmpty()) {
            return distr + "~" + salesman;
        }
        JsonObject user = req.session.user;
        String mapped = StubStore.str(user, "mappedCode");
        JsonObject salesmanInfo = user.has("salesman") ? user.getAsJsonObject("salesman") : new JsonObject();
        if (!mapped.isEmpty() && !StubStore.str(salesmanInfo, "distrCode").isEmpty()) {
            return StubStore.str(salesmanInfo, "distrCode") + "~" + mapped;
        }
        return req.session.userCode();
    }

    private Session openSession(JsonObject user) {
        Session session = new Session(user, token(32), token(24));
        sessions.put(session.token, session);
        return session;
    }

    private static boolean active(JsonObject user) {
        return !user.has("active") || user.get("active").getAsBoolean();
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject p = user.deepCopy();
        p.remove("password");
        p.remove("otp");
        p.remove("active");
        return p;
    }

    private String token(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private String digits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * A message attachment from the data file's "messageFiles" (file name to text), or 404.
     */
    private void attachment(HttpExchange ex, String fileName) throws IOException {
        JsonElement file = store.section("messageFiles").get(fileName);
        if (file == null) {
            send(ex, 404, "text/plain", "no such file: " + fileName);
        } else {
            send(ex, 200, "application/octet-stream", file.getAsString());
        }
    }

    /** A planogram's or banner's picture, which the app loads without its token. */
    private static boolean isPicture(String key) {
        return key.startsWith("image/getplanogramimage/") || key.startsWith("redirect/getbannerimage/");
    }

    /**
     * Sends the picture .../&lt;name&gt;/&lt;type&gt; from the data file's folder: the file that
     * pictureFiles names for "&lt;name&gt;.&lt;type&gt;".
     */
    private void picture(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        String name = parts[parts.length - 2] + "." + parts[parts.length - 1];
        JsonElement file = store.section("pictureFiles").get(name);
        if (file == null) {
            send(ex, 404, "text/plain", "no such picture: " + name);
            return;
        }
        byte[] bytes = Files.readAllBytes(dataDir.resolve(file.getAsString()));
        ex.getResponseHeaders().set("Content-Type", "image/" + parts[parts.length - 1]);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void json(HttpExchange ex, JsonElement reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString());
    }

    private static void packed(HttpExchange ex, JsonElement reply) throws IOException {
        send(ex, 200, "text/plain; charset=utf-8", StubCodec.compress(reply.toString()));
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

}
