package unnamed;

import java.util.List;

public interface ProductSyncApi {

    @sy2("{redirect}/{path}/compression")
    fs<CompressOutput> fetchCompressed(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}/compression/v1")
    fs<CompressOutput> fetchCompressedV1(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    fs<ReportResponse> fetchCompressedReport(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<List<PjpRecord>> fetchPjpRecords(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<com.lantalio.productsfa.models.OfflineDataHolder> fetchOfflineData(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<List<com.lantalio.productsfa.models.ChannelReport>> fetchChannelReports(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    tl2<dq3<CompressOutput>> observeCompressed(@ue1("X-Auth-Token") String header, @tz2("redirect") String redirect,
            @tz2("path") String path, @lm so3 body);

    @sy2("{path}/{onoff}")
    tl2<dq3<List<com.lantalio.productsfa.models.ChannelReport>>> observeChannelReports(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("{redirect}/{path}/v1")
    fs<com.lantalio.productsfa.models.VersionDetails> fetchVersionDetails(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("attendance/download/attendancereport/compression")
    fs<String> downloadAttendanceReport(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode, @lm so3 body);

    @sy2("{companyreport}/{path}/compression")
    fs<CompressOutput> fetchCompanyReportCompressed(@ue1("X-Auth-Token") String header,
            @tz2("companyreport") String companyReport, @tz2("path") String path, @lm so3 body);

    @sy2("{companyreport}/{path}")
    fs<CompressOutput> fetchCompanyReport(@ue1("X-Auth-Token") String header,
            @tz2("companyreport") String companyReport, @tz2("path") String path, @lm so3 body);

    @sy2("attendance/download/attendancereport/cmp/compression")
    fs<String> downloadCompanyAttendanceReport(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    fs<ReportResponse> loadCompressedReport(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    fs<CompressOutput> loadCompressed(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{master}/{path}/compression")
    fs<CompressOutput> fetchMasterCompressed(@ue1("X-Auth-Token") String header, @tz2("master") String master,
            @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}/{path1}/compression/v1")
    fs<MasterDataResponse> fetchMasterData(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @tz2("path1") String path1, @lm so3 body);

    @sy2("{redirect}/{path}")
    fs<CompressOutput> fetchRedirect(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}")
    fs<AppUpdateInfo> fetchAppUpdateInfo(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    fs<ReportResponse> syncCompressedReport(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{companyreport}/{path}/compression")
    fs<CompressOutput> loadCompanyReportCompressed(@ue1("X-Auth-Token") String header,
            @tz2("companyreport") String companyReport, @tz2("path") String path, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<List<SchemeModel>> fetchSchemes(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2
    fs<ReportColumns> fetchReportColumns(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @k15 String url, @lm so3 body);

    @sy2("{redirect}/{path}")
    fs<com.lantalio.productsfa.models.RetailerListResponse> fetchRetailerList(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    fs<ReportResponse> fetchCompressedReportWithoutUser(@ue1("X-Auth-Token") String header,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("attendance/download/attendancesummary/cmp/compression")
    fs<String> downloadCompanyAttendanceSummary(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @lm so3 body);

    @sy2("{redirect}/{path}/compression/v1")
    fs<CompressOutput> loadCompressedV1(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<List<MtdSummary>> fetchMtdSummaries(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("master/{path}")
    fs<List<MasterItem>> fetchMasterItems(@ue1("X-Auth-Token") String header, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{upload}/{path}/compression")
    fs<CompressOutput> uploadCompressed(@ue1("X-Auth-Token") String header, @tz2("redirect") String redirect,
            @tz2("upload") String upload, @tz2("path") String path, @lm so3 body);

    @sy2("attendance/download/holidaycalendar/compression")
    fs<String> downloadHolidayCalendar(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @lm so3 body);

    @sy2("attendance/download/attendancesummary/compression")
    fs<String> downloadAttendanceSummary(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @lm so3 body);

    @sy2("asset/fetch/master/download/compression")
    fs<AssetResponse> downloadAssetMaster(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @lm so3 body);

    @sy2("{master}/{path}/compression")
    fs<CompressOutput> loadMasterCompressed(@ue1("X-Auth-Token") String header, @tz2("master") String master,
            @tz2("path") String path, @lm so3 body);

    @sy2("redirect/sendcustomerotp")
    fs<dr1> sendCustomerOtp(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<List<OutstandingInvoice>> fetchOutstandingInvoices(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("{path}")
    fs<UserModel> fetchUser(@tz2("path") String path, @lm so3 body);

    @sy2("{master}/{download}/{path}/compression")
    fs<CompressOutput> downloadMasterCompressed(@ue1("X-Auth-Token") String header, @tz2("master") String master,
            @tz2("download") String download, @tz2("path") String path, @lm so3 body);

    @sy2
    fs<ReportColumns> loadReportColumns(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @k15 String url, @lm so3 body);

    @ca1("{redirect}/{path}/compression")
    tl2<dq3<CompressOutput>> observeCompressedWithoutBody(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("redirect") String redirect, @tz2("path") String path);

    @sy2("{redirect}/{path}/compression")
    fs<CompressOutput> syncCompressed(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<List<SkuItem>> fetchSkuItems(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    fs<ReportResponse> requestCompressedReport(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<List<PjpRecord>> loadPjpRecords(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2
    fs<dr1> postToUrl(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode, @k15 String url,
            @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<List<com.lantalio.productsfa.models.BillReportRecord>> fetchBillReports(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("attendance/download/holidaycalendar/cmp/compression")
    fs<CompressOutput> downloadCompanyHolidayCalendar(@ue1("X-Auth-Token") String header,
            @ue1("usercode") String usercode, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<com.lantalio.productsfa.models.DownloadData> fetchDownloadData(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("{redirect}/{path}")
    fs<CompressOutput> loadRedirect(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    fs<CompressOutput> requestCompressed(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2
    fs<CompressOutput> fetchCompressedFromUrl(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @k15 String url, @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    fs<CompressOutput> postCompressed(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}/{datebased}/compression")
    fs<ReportResponse> fetchDateBasedReport(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @tz2("datebased") String dateBased,
            @lm so3 body);

    @ca1
    fs<CompressOutput> downloadFromUrl(@k15 String url);

    @sy2("{redirect}/{path}/compression/v1")
    fs<CompressOutput> syncCompressedV1(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("redirect/{path}")
    fs<InvoiceResponse> fetchInvoice(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @tz2("path") String path, @lm so3 body);

    @df1("Content-Type: application/json; charset=utf8")
    @sy2("redirect/{path}/compression/v1")
    fs<dr1> postJsonCompressedV1(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    fs<ReportResponse> postCompressedReport(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}/{path1}/{path2}/compression")
    fs<ReportResponse> fetchNestedReport(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @tz2("path1") String path1,
            @tz2("path2") String path2, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<List<com.lantalio.productsfa.models.AttributeItem>> fetchAttributes(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("redirect/{path}")
    fs<List<SalesmanRecord>> fetchSalesmen(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @tz2("path") String path, @lm so3 body);

    @sy2
    fs<String> postForString(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode, @k15 String url,
            @lm so3 body);

    @sy2("{redirect}/{path}/compression")
    fs<ReportResponse> submitCompressedReport(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{redirect}/{path}")
    fs<CompressOutput> syncRedirect(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("{path}/{onoff}")
    fs<List<ConfigRecord>> fetchConfigRecords(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @ca1("{path}/{findAll}/compression")
    fs<CompressOutput> findAllCompressed(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("path") String path, @tz2("findAll") String findAll);

    @sy2("{path}/{onoff}")
    fs<List<com.lantalio.productsfa.models.ChannelReport>> loadChannelReports(@ue1("X-Auth-Token") String header,
            @ue1("UserCode") String usercode, @tz2("path") String path, @tz2("onoff") String onoff, @lm so3 body);

    @sy2("{master}/{path}")
    fs<CompressOutput> fetchMaster(@ue1("X-Auth-Token") String header, @tz2("master") String master,
            @tz2("path") String path, @lm so3 body);

    @sy2("{master}/{path}/compression")
    fs<CompressOutput> syncMasterCompressed(@ue1("X-Auth-Token") String header, @tz2("master") String master,
            @tz2("path") String path, @lm so3 body);

    @sy2("{master}/{upload}/{path}/compression")
    fs<CompressOutput> uploadMasterCompressed(@ue1("X-Auth-Token") String header, @tz2("master") String master,
            @tz2("upload") String upload, @tz2("path") String path, @lm so3 body);

    @sy2
    fs<String> sendForString(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode, @k15 String url,
            @lm so3 body);

    @sy2
    fs<String> submitForString(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @k15 String url, @lm so3 body);

    @ca1
    @df1("Accept-Encoding: identity")
    fs<CompressOutput> fetchIdentityEncoded(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @k15 String url);

    @sy2("{redirect}/{path}/compression")
    fs<CompressOutput> submitCompressed(@ue1("X-Auth-Token") String header, @ue1("UserCode") String usercode,
            @tz2("redirect") String redirect, @tz2("path") String path, @lm so3 body);

    @sy2("redirect/validatecustomerotp")
    fs<Boolean> validateCustomerOtp(@ue1("X-Auth-Token") String header, @ue1("usercode") String usercode,
            @lm so3 body);
}
