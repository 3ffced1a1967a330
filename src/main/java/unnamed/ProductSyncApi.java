/*
 * Declares HTTP endpoints for Retrofit, which builds the implementation from the annotations, so
 * each method describes exactly one request. Most calls are POSTs carrying an X-Auth-Token header,
 * often a user code header and a RequestBody built by the caller. Route segments come from @Path
 * arguments, and a few methods take a full @Url instead. Results arrive as Call objects the caller
 * must execute or enqueue, or as RxJava Observables; typed results rely on the converters
 * registered on the Retrofit instance.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.models.AppUpdateInfo;
import com.lantalio.productsfa.models.ChannelReport;

import java.util.List;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ProductSyncApi {

    /**
     * Fills {redirect} and {path} from the arguments; Retrofit encodes each value as one segment,
     * so "a/b" becomes "a%2Fb" rather than two segments. The caller must close the raw
     * ResponseBody.
     */
    @POST("{redirect}/{path}/compression")
    Call<ResponseBody> fetchCompressed(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Same as fetchCompressed but posts to the /compression/v1 form of the route.
     */
    @POST("{redirect}/{path}/compression/v1")
    Call<ResponseBody> fetchCompressedV1(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Same route as fetchCompressed, but the registered converter turns the body into
     * ReportResponse instead of returning it raw.
     */
    @POST("{redirect}/{path}/compression")
    Call<ReportResponse> fetchCompressedReport(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Both segments come from the caller, so {onoff} picks the final segment; the reply is
     * converted into a List of PjpRecord.
     */
    @POST("{path}/{onoff}")
    Call<List<PjpRecord>> fetchPjpRecords(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * Same {path}/{onoff} route shape as fetchPjpRecords, converted into a single
     * OfflineDataHolder instead of a list.
     */
    @POST("{path}/{onoff}")
    Call<com.lantalio.productsfa.models.OfflineDataHolder> fetchOfflineData(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * Converted into a List of ChannelReport; loadChannelReports builds the identical request.
     */
    @POST("{path}/{onoff}")
    Call<List<com.lantalio.productsfa.models.ChannelReport>> fetchChannelReports(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * Observable form with no UserCode header. Wrapping in Response means HTTP error codes arrive
     * as a Response with isSuccessful false rather than through onError, while network failures
     * still go to onError. Needs an RxJava 2 call adapter on the Retrofit instance.
     */
    @POST("{redirect}/{path}/compression")
    Observable<Response<ResponseBody>> observeCompressed(@Header("X-Auth-Token") String header, @Path("redirect") String redirect,
            @Path("path") String path, @Body RequestBody body);

    /**
     * Observable counterpart of fetchChannelReports with the same Response wrapping, so check
     * isSuccessful first: body is null on error codes.
     */
    @POST("{path}/{onoff}")
    Observable<Response<List<com.lantalio.productsfa.models.ChannelReport>>> observeChannelReports(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * Posts to the /v1 route without the compression segment and converts the reply into
     * AppSettings.
     */
    @POST("{redirect}/{path}/v1")
    Call<AppSettings> fetchVersionDetails(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Fixed route with no path arguments. The header is spelled usercode here, but header names
     * are case-insensitive, so the server sees the same header as UserCode. A String result needs
     * a converter that can produce String.
     */
    @POST("attendance/download/attendancereport/compression")
    Call<String> downloadAttendanceReport(@Header("X-Auth-Token") String header, @Header("usercode") String usercode, @Body RequestBody body);

    /**
     * Sends no user code header at all; {companyreport} takes the first segment.
     */
    @POST("{companyreport}/{path}/compression")
    Call<ResponseBody> fetchCompanyReportCompressed(@Header("X-Auth-Token") String header,
            @Path("companyreport") String companyReport, @Path("path") String path, @Body RequestBody body);

    /**
     * Same as fetchCompanyReportCompressed without the compression segment.
     */
    @POST("{companyreport}/{path}")
    Call<ResponseBody> fetchCompanyReport(@Header("X-Auth-Token") String header,
            @Path("companyreport") String companyReport, @Path("path") String path, @Body RequestBody body);

    /**
     * The cmp form of downloadAttendanceReport's route, with the same headers and String result.
     */
    @POST("attendance/download/attendancereport/cmp/compression")
    Call<String> downloadCompanyAttendanceReport(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Body RequestBody body);

    /**
     * Identical request and result type to fetchCompressedReport; only the method name differs.
     */
    @POST("{redirect}/{path}/compression")
    Call<ReportResponse> loadCompressedReport(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Identical request to fetchCompressed; the raw body must still be closed.
     */
    @POST("{redirect}/{path}/compression")
    Call<ResponseBody> loadCompressed(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Uses {master} as the first segment and sends only the auth token.
     */
    @POST("{master}/{path}/compression")
    Call<ResponseBody> fetchMasterCompressed(@Header("X-Auth-Token") String header, @Path("master") String master,
            @Path("path") String path, @Body RequestBody body);

    /**
     * Three caller-supplied segments come before /compression/v1. Each is encoded separately, so a
     * nested route needs path and path1 rather than a slash inside one value.
     */
    @POST("{redirect}/{path}/{path1}/compression/v1")
    Call<MasterDataResponse> fetchMasterData(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Path("path1") String path1, @Body RequestBody body);

    /**
     * Route without the compression suffix; returns the raw body, which the caller must close.
     */
    @POST("{redirect}/{path}")
    Call<ResponseBody> fetchRedirect(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    @POST("{redirect}/{path}")
    Call<AppUpdateInfo> fetchAppUpdateInfo(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Same request as fetchCompressedReport under another name.
     */
    @POST("{redirect}/{path}/compression")
    Call<ReportResponse> syncCompressedReport(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    @POST("{companyreport}/{path}/compression")
    Call<ResponseBody> loadCompanyReportCompressed(@Header("X-Auth-Token") String header,
            @Path("companyreport") String companyReport, @Path("path") String path, @Body RequestBody body);

    /**
     * Converted into a List of SchemeModel. A null path or onoff makes Retrofit fail the call
     * before anything is sent, while a null header value just leaves that header out.
     */
    @POST("{path}/{onoff}")
    Call<List<SchemeModel>> fetchSchemes(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * No route on the annotation: the url argument supplies it, replacing the base URL if absolute
     * and resolved against it if relative.
     */
    @POST
    Call<JsonArray> fetchReportColumns(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Url String url, @Body RequestBody body);

    /**
     * Route without compression, converted into RetailerListResponse.
     */
    @POST("{redirect}/{path}")
    Call<com.lantalio.productsfa.models.RetailerListResponse> fetchRetailerList(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Same route as fetchCompressedReport without the UserCode header.
     */
    @POST("{redirect}/{path}/compression")
    Call<ReportResponse> fetchCompressedReportWithoutUser(@Header("X-Auth-Token") String header,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    @POST("attendance/download/attendancesummary/cmp/compression")
    Call<String> downloadCompanyAttendanceSummary(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Body RequestBody body);

    @POST("{redirect}/{path}/compression/v1")
    Call<ResponseBody> loadCompressedV1(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    @POST("{path}/{onoff}")
    Call<List<MtdSummary>> fetchMtdSummaries(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * Fixed master/ prefix; only the last segment is supplied, and no user code header is sent.
     */
    @POST("master/{path}")
    Call<List<MarketVisitStatus>> fetchMasterItems(@Header("X-Auth-Token") String header, @Path("path") String path, @Body RequestBody body);

    /**
     * {upload} fills the second of three caller segments before /compression.
     */
    @POST("{redirect}/{upload}/{path}/compression")
    Call<ResponseBody> uploadCompressed(@Header("X-Auth-Token") String header, @Path("redirect") String redirect,
            @Path("upload") String upload, @Path("path") String path, @Body RequestBody body);

    @POST("attendance/download/holidaycalendar/compression")
    Call<String> downloadHolidayCalendar(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Body RequestBody body);

    /**
     * Counterpart of downloadCompanyAttendanceSummary without the cmp segment.
     */
    @POST("attendance/download/attendancesummary/compression")
    Call<String> downloadAttendanceSummary(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Body RequestBody body);

    /**
     * Fixed route whose reply is converted into AssetResponse.
     */
    @POST("asset/fetch/master/download/compression")
    Call<AssetResponse> downloadAssetMaster(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Body RequestBody body);

    @POST("{master}/{path}/compression")
    Call<ResponseBody> loadMasterCompressed(@Header("X-Auth-Token") String header, @Path("master") String master,
            @Path("path") String path, @Body RequestBody body);

    /**
     * Fixed route whose reply is converted into a Gson JsonObject, which needs the Gson converter
     * registered.
     */
    @POST("redirect/sendcustomerotp")
    Call<JsonObject> sendCustomerOtp(@Header("X-Auth-Token") String header, @Header("usercode") String usercode, @Body RequestBody body);

    @POST("{path}/{onoff}")
    Call<List<OutstandingInvoice>> fetchOutstandingInvoices(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * This and downloadFromUrl are the only methods here that send no header arguments; the whole
     * route is the single path value.
     */
    @POST("{path}")
    Call<UserModel> fetchUser(@Path("path") String path, @Body RequestBody body);

    /**
     * {download} fills the second of three caller segments.
     */
    @POST("{master}/{download}/{path}/compression")
    Call<ResponseBody> downloadMasterCompressed(@Header("X-Auth-Token") String header, @Path("master") String master,
            @Path("download") String download, @Path("path") String path, @Body RequestBody body);

    /**
     * Identical to fetchReportColumns apart from the name.
     */
    @POST
    Call<JsonArray> loadReportColumns(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Url String url, @Body RequestBody body);

    /**
     * GET, so no body is sent; the two headers and the two segments make up the whole request.
     */
    @GET("{redirect}/{path}/compression")
    Observable<Response<ResponseBody>> observeCompressedWithoutBody(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("redirect") String redirect, @Path("path") String path);

    @POST("{redirect}/{path}/compression")
    Call<ResponseBody> syncCompressed(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    @POST("{path}/{onoff}")
    Call<List<SkuItem>> fetchSkuItems(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    @POST("{redirect}/{path}/compression")
    Call<ReportResponse> requestCompressedReport(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Same request and result type as fetchPjpRecords.
     */
    @POST("{path}/{onoff}")
    Call<List<PjpRecord>> loadPjpRecords(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * Takes its full target from url and converts the reply into a JsonObject.
     */
    @POST
    Call<JsonObject> postToUrl(@Header("X-Auth-Token") String header, @Header("usercode") String usercode, @Url String url,
            @Body RequestBody body);

    @POST("{path}/{onoff}")
    Call<List<com.lantalio.productsfa.models.BillReportRecord>> fetchBillReports(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * Unlike the other attendance downloads, returns the raw body, so the caller reads and closes
     * it.
     */
    @POST("attendance/download/holidaycalendar/cmp/compression")
    Call<ResponseBody> downloadCompanyHolidayCalendar(@Header("X-Auth-Token") String header,
            @Header("usercode") String usercode, @Body RequestBody body);

    /**
     * Converted into a single DownloadData object rather than a list.
     */
    @POST("{path}/{onoff}")
    Call<com.lantalio.productsfa.models.DownloadData> fetchDownloadData(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    @POST("{redirect}/{path}")
    Call<ResponseBody> loadRedirect(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    @POST("{redirect}/{path}/compression")
    Call<ResponseBody> requestCompressed(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Raw-body counterpart of postToUrl, sending to whatever URL the caller passes.
     */
    @POST
    Call<ResponseBody> fetchCompressedFromUrl(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Url String url, @Body RequestBody body);

    @POST("{redirect}/{path}/compression")
    Call<ResponseBody> postCompressed(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * The dateBased argument fills the third segment before /compression.
     */
    @POST("{redirect}/{path}/{datebased}/compression")
    Call<ReportResponse> fetchDateBasedReport(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Path("datebased") String dateBased,
            @Body RequestBody body);

    /**
     * Plain GET of any URL with no headers; the returned ResponseBody can be streamed and must be
     * closed.
     */
    @GET
    Call<ResponseBody> downloadFromUrl(@Url String url);

    @POST("{redirect}/{path}/compression/v1")
    Call<ResponseBody> syncCompressedV1(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Fixed redirect/ prefix with one caller segment; converted into InvoiceResponse.
     */
    @POST("redirect/{path}")
    Call<InvoiceResponse> fetchInvoice(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Path("path") String path, @Body RequestBody body);

    /**
     * Retrofit uses this static Content-Type in place of the RequestBody's own media type, so the
     * server sees application/json with charset utf8 whatever body the caller built.
     */
    @Headers("Content-Type: application/json; charset=utf8")
    @POST("redirect/{path}/compression/v1")
    Call<JsonObject> postJsonCompressedV1(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("path") String path, @Body RequestBody body);

    @POST("{redirect}/{path}/compression")
    Call<ReportResponse> postCompressedReport(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * Four caller segments; a null in any of them fails the call instead of sending a shorter
     * path.
     */
    @POST("{redirect}/{path}/{path1}/{path2}/compression")
    Call<ReportResponse> fetchNestedReport(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Path("path1") String path1,
            @Path("path2") String path2, @Body RequestBody body);

    @POST("{path}/{onoff}")
    Call<List<com.lantalio.productsfa.models.AttributeItem>> fetchAttributes(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * Fixed redirect/ prefix; converted into a List of SalesmanRecord.
     */
    @POST("redirect/{path}")
    Call<List<SalesmanRecord>> fetchSalesmen(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Path("path") String path, @Body RequestBody body);

    @POST
    Call<String> postForString(@Header("X-Auth-Token") String header, @Header("usercode") String usercode, @Url String url,
            @Body RequestBody body);

    @POST("{redirect}/{path}/compression")
    Call<ReportResponse> submitCompressedReport(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    @POST("{redirect}/{path}")
    Call<ResponseBody> syncRedirect(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    @POST("{path}/{onoff}")
    Call<List<ConfigRecord>> fetchConfigRecords(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * GET with no body whose second segment is the findAll argument.
     */
    @GET("{path}/{findAll}/compression")
    Call<ResponseBody> findAllCompressed(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("path") String path, @Path("findAll") String findAll);

    @POST("{path}/{onoff}")
    Call<List<com.lantalio.productsfa.models.ChannelReport>> loadChannelReports(@Header("X-Auth-Token") String header,
            @Header("UserCode") String usercode, @Path("path") String path, @Path("onoff") String onoff, @Body RequestBody body);

    /**
     * Master route without compression, sending the auth token only.
     */
    @POST("{master}/{path}")
    Call<ResponseBody> fetchMaster(@Header("X-Auth-Token") String header, @Path("master") String master,
            @Path("path") String path, @Body RequestBody body);

    /**
     * Same request as fetchMasterCompressed and loadMasterCompressed.
     */
    @POST("{master}/{path}/compression")
    Call<ResponseBody> syncMasterCompressed(@Header("X-Auth-Token") String header, @Path("master") String master,
            @Path("path") String path, @Body RequestBody body);

    /**
     * Master counterpart of uploadCompressed.
     */
    @POST("{master}/{upload}/{path}/compression")
    Call<ResponseBody> uploadMasterCompressed(@Header("X-Auth-Token") String header, @Path("master") String master,
            @Path("upload") String upload, @Path("path") String path, @Body RequestBody body);

    @POST
    Call<String> sendForString(@Header("X-Auth-Token") String header, @Header("usercode") String usercode, @Url String url,
            @Body RequestBody body);

    @POST
    Call<String> submitForString(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Url String url, @Body RequestBody body);

    /**
     * Asking for identity encoding makes OkHttp skip its transparent gzip handling, so the body
     * arrives exactly as the server sent it.
     */
    @GET
    @Headers("Accept-Encoding: identity")
    Call<ResponseBody> fetchIdentityEncoded(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Url String url);

    /**
     * Same request as fetchCompressed; only the name differs.
     */
    @POST("{redirect}/{path}/compression")
    Call<ResponseBody> submitCompressed(@Header("X-Auth-Token") String header, @Header("UserCode") String usercode,
            @Path("redirect") String redirect, @Path("path") String path, @Body RequestBody body);

    /**
     * The reply is converted into a Boolean, so the converter must accept a bare true or false.
     */
    @POST("redirect/validatecustomerotp")
    Call<Boolean> validateCustomerOtp(@Header("X-Auth-Token") String header, @Header("usercode") String usercode,
            @Body RequestBody body);
}
