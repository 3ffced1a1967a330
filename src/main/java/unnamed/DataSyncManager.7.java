package unnamed;
import android.content.Context;
import android.util.Log;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AppUpdateInfo;
import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.OfflineDataHolder;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesDaysSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.models.TimeSpent;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants.RequestType;
import com.google.gson.JsonArray;
import okhttp3.RequestBody;

/**
 * Issues the app's report and sync requests, stores the parsed results in fields or in
 * MasterDataCache, and reports each outcome through ResultCallback.
 */
public class DataSyncManager {


	/**
	 * status is true only on the HTTP 200 path. requestType tells callers which request finished
	 * and can be null, as in fetchAuthToken.
	 */
	public interface ResultCallback {
		void onResult(String result, boolean status, RequestType requestType);
	}


	private static final String TAG;
	private static DataSyncManager instance;
	/**
	 * Held weakly so that the static reference does not keep the Context alive. Failure handlers
	 * read it back through getAppContext().
	 */
	private static WeakReference<Context> contextReference;
	private DownloadData downloadData;
	private OfflineDataHolder offlineDataHolder = new OfflineDataHolder();
	private List<BillReportRecord> bills = new ArrayList<>();
	private List<SalesForceLevel> assetList = new ArrayList<>();
	private List<SalesForceLevel> assetIssueList = new ArrayList<>();
	private List<PjpApprovalStatus> brochureProducts = new ArrayList<>();
	private List<PjpRecord> billedOutletSnapshot = new ArrayList<>();
	private List<ConfigRecord> leaveList = new ArrayList<>();
	private List<OutstandingInvoice> routeList = new ArrayList<>();
	private Map<String, Object> extras = new HashMap<>();
	private List<KpiItem> brandList = new ArrayList<>();
	private AppUpdateInfo accountData = new AppUpdateInfo();
	private AppSettings settings = new AppSettings();
	/**
	 * One encryptor is shared by every request this instance sends.
	 */
	private final AesEncryptor encryptor = new AesEncryptor();
	private List<DashboardItem> attendanceList = new ArrayList<>();
	private InvoiceResponse locationTracker = new InvoiceResponse();
	private List<SalesmanRecord> salesmanRecords = new ArrayList<>();
	private List<TimeSpentItem> channelList = new ArrayList<>();
	private List<CompletedTask> completedTasks = new ArrayList<>();
	private List<EdgeItem> marketVisitList = new ArrayList<>();
	private List<AttendanceSummary> redSalesmanList = new ArrayList<>();
	private List<ApprovalUser> approvalList = new ArrayList<>();
	private List<OrderProduct> attendanceRecords = new ArrayList<>();

	public void fetchAuthToken(String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			// The body is encrypted with the auth code and user code from SalesHelper, so both
			// must be set before this call.
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			// The token and user code go out as separate arguments read from preferences,
			// alongside the encrypted body.
			RetrofitClient.getInstance().getApiService().fetchAuthToken(PreferenceManager.getInstance().getString("pref_auth_token"), PreferenceManager.getInstance().getString("pref_user_code"), aesRequestBody)
					.enqueue(new ApiCallback<JsonArray>() {
						@Override
						public void onResponse(ApiCall<JsonArray> call, ApiResponse<JsonArray> response) {
							// Only 200 counts as success. Every other code goes to
							// runReportHandler with a null request type.
							switch (response.code()) {
								case 200:
									String result = response.body().toString();
									callback.onResult(result, true, null);
									break;

								default:
									runReportHandler(DataSyncManager.this, response.code(), callback, null);
							}
						}

						@Override
						public void onFailure(ApiCall<JsonArray> call, Throwable t) {
							Log.d(getTag(), "onFailure: " + t.getMessage());
							// Callers receive the literal "failed" on transport errors; the cause
							// is only logged.
							callback.onResult("failed", false, null);
						}
					});
		} catch (Exception e) {
			// Errors in building, encrypting or enqueuing the request are reported here on the
			// calling thread, before any network activity.
			Log.d(TAG, "Exp: " + e.getMessage());
			callback.onResult("failed", false, null);
		}
	}


	public void getCompletedTasks(String userCode, String isFromDate, String[] reqKey, String[] reqValue, String isToDate, final ResultCallback callback) {
		try {
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			// The to-date arrives URL-encoded and is decoded here, so "a%20b" and "a+b" both
			// become "a b". A malformed escape makes decode throw IllegalArgumentException, which
			// the outer catch reports as a failure.
			RetrofitClient.getInstance().getApiService().getCompletedTasks(userCode, isFromDate, URLDecoder.decode(isToDate, "UTF-8"), aesRequestBody)
					.enqueue(new ApiCallback<String>() {
						@Override
						public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
							try {
								if (response.code() == 200) {
									String responseMessage = response.body();
									// convertReportList returns an empty list on any decode or
									// parse error, so a bad payload replaces the cached tasks with
									// an empty list rather than keeping the old ones.
									List<CompletedTask> completedTaskList = convertReportList(responseMessage, CompletedTask.class);
									Log.d(getTag(), "getCompleteTask onResponse: " + accessTaskList(DataSyncManager.this));
									setCompletedTasks(completedTaskList);
									callback.onResult(responseMessage.toString(), true, null);
								} else {
									RequestType type = null;
									// type is null, but TASK_MANAGEMENT_USER_LIST is a static enum
									// constant, so Java resolves the access at compile time and it
									// does not throw. The same applies to every "type." access
									// below.
									runReportHandler(DataSyncManager.this, response.code(), callback, type.TASK_MANAGEMENT_USER_LIST);
								}
							} catch (Exception e) {
								Log.d(getTag(), "Get Completed Task:" + e.getMessage());
								RequestType type = null;
								callback.onResult("Exp: ", false, type.GET_ALL_COMPLETED_TASK);
							}
						}

						@Override
						public void onFailure(ApiCall<String> call, Throwable t) {
							// The message shown on connection failure is a localized string taken
							// from the application context.
							callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestType.GET_ALL_COMPLETED_TASK);
						}
					});
		} catch (Exception e) {
			Log.d(TAG, "Get Completed Task:" + e.getMessage());
			callback.onResult("Exp: ", false, RequestType.GET_ALL_COMPLETED_TASK);
		}
	}


	public void getReportSalesmanHeader(String userId, String fromDate, String toDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			// The user code is sent from SalesHelper, while userId comes from the caller; the two
			// may differ.
			RetrofitClient.getInstance().getApiService().getRedSalesmanHeader(userId, SalesHelper.getInstance().getUserCode(), fromDate, toDate, aesRequestBody).enqueue(new ApiCallback<ReportResponse>() {
				@Override
				public void onResponse(ApiCall<ReportResponse> call, ApiResponse<ReportResponse> response) {
					// A null response reaches neither branch, so the caller gets no callback at
					// all.
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									// result1 is the toString of the parsed body object, not the
									// raw response text.
									String result1 = response.body().toString();
									ReportResponse report = response.body();
									MasterDataCache mg = MasterDataCache.getInstance();
									if (!mg.getReportRedSalesmanHeaderList().isEmpty()) {
										mg.setRedSalesmanHeaderList(convertReportList(report.getRedSalesmanHeaderList(), SalesDaysSummary.class));
										callback.onResult(result1, true, RequestType.REPORT_RED_SALESMAN_HEADER);
									} else {
										callback.onResult(result1, false, RequestType.REPORT_RED_SALESMAN_HEADER);
									}
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_RED_SALESMAN_HEADER);
									break;
							}
						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.REPORT_RED_SALESMAN_HEADER);
						}
					}
				}

				@Override
				public void onFailure(ApiCall<ReportResponse> call, Throwable t) {
					RequestType type = null;
					callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, type.SYNC_LOG);
				}
			});
		} catch (Exception e) {
			// This catch only logs. If building or encrypting the request fails, the callback is
			// never invoked and nothing is enqueued.
			SalesHelper.getInstance().logVerbose(TAG, "getReportSalesmanDayWiseTracker: " + e.getMessage());
		}
	}

	public void getConfigurationDetails(String userId, String isFromDate, String isToDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			SalesHelper.getInstance().logVerbose(TAG, "getConfigurationDetails: Encript -- " + aesRequestBody);
			RetrofitClient.getInstance().getApiService().getConfigurationDetails(userId, SalesHelper.getInstance().getUserCode(), isFromDate, isToDate, aesRequestBody).enqueue(new ApiCallback<Measurement>() {
				@Override
				public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									// The raw body is read once into response2. readStringFor
									// converts it before readList maps it to ScreenConfig.
									String response2 = response.body().string();
									// From here on, the decoded text, not the raw body, is what
									// parsing and the callback use.
									String responseMessage = readStringFor(DataSyncManager.this, response2);
									List<ScreenConfig> responseList = readList(DataSyncManager.this, responseMessage, ScreenConfig.class);
									setSalesList(responseList);
									callback.onResult(responseMessage, true, RequestType.SCREEN_CONFIGURATION);
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.SCREEN_CONFIGURATION);
									break;
							}


						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.SCREEN_CONFIGURATION);
						}
					}
				}

				@Override
				public void onFailure(ApiCall<Measurement> call, Throwable t) {
					callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestType.SCREEN_CONFIGURATION);
				}
			});
		} catch (Exception e) {
			SalesHelper.getInstance().logException(TAG, "getConfigurationDetails: " + e.getMessage(), e);
		}
	}

	public void getSalesmanDayWiseTracker(String plantCode, String userCode, String tranDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			// Sent without encryption
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			// Unlike the encrypted calls, this one sends the plain JSON body built by
			// getRequestBody.
			RetrofitClient.getInstance().getApiService().getSalesmanDayWiseTracker(plantCode, userCode, tranDate, requestBody).enqueue(new ApiCallback<ReportResponse>() {
				@Override
				public void onResponse(ApiCall<ReportResponse> call, ApiResponse<ReportResponse> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									String result1 = response.body().toString();
									ReportResponse report = response.body();
									MasterDataCache mg = MasterDataCache.getInstance();
									// getReportSalesmanTracker and getDayWiseDayDashboard write
									// this same cache list, so whichever response arrives last
									// wins.
									mg.setDistrSalesmanTrackerList(convertReportList(report.getDisrtSalesmanTrackerArrayList(), RouteVisitSummary.class));
									callback.onResult(result1, true, RequestType.REPORT_SALESMAN_TRACKER);
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_SALESMAN_TRACKER);
									break;
							}
						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.REPORT_SALESMAN_TRACKER);
						}
					}
				}

				@Override
				public void onFailure(ApiCall<ReportResponse> call, Throwable t) {
					callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestType.REPORT_PENDING_ORDER);
				}
			});
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getReportSalesmanDayWiseTracker: " + e.getMessage());
		}
	}

	/**
	 * Stores the list reference as given; later changes the caller makes to it are seen here.
	 */
	public void setCompletedTasks(List<CompletedTask> completedTasks) {
		this.completedTasks = completedTasks;
	}

	public void getReportSalesmanTracker(String userId, String isFromDate, String isToDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			RetrofitClient.getInstance().getApiService().getSalesmanTracker(userId, SalesHelper.getInstance().getUserCode(), isFromDate, isToDate, aesRequestBody).enqueue(new ApiCallback<ReportResponse>() {
				@Override
				public void onResponse(ApiCall<ReportResponse> call, ApiResponse<ReportResponse> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									String result1 = response.body().toString();
									ReportResponse report = response.body();
									Log.e(getTag(), "salesman: " + report.toString());
									MasterDataCache mg = MasterDataCache.getInstance();
									// Both this call and getSalesmanDayWiseTracker store into the
									// distributor tracker list and report REPORT_SALESMAN_TRACKER.
									mg.setDistrSalesmanTrackerList(convertReportList(report.getDisrtSalesmanTrackerArrayList(), RouteVisitSummary.class));
									callback.onResult(result1, true, RequestType.REPORT_SALESMAN_TRACKER);
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_SALESMAN_TRACKER);
									break;
							}
						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.REPORT_SALESMAN_TRACKER);
						}
					}
				}

				@Override
				public void onFailure(ApiCall<ReportResponse> call, Throwable t) {
					callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, RequestType.REPORT_PENDING_ORDER);
				}
			});
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getReportSalesmanTracker: " + e.getMessage());
		}
	}

	/**
	 * The time-spent list is stored in the channelList field.
	 */
	public void setTimeSpentList(List<TimeSpentItem> timeSpentList) {
		this.channelList = timeSpentList;
	}

	/**
	 * elm is compressed JSON array text. It is decompressed, parsed, then mapped to modelClass,
	 * and any exception along the way is logged and answered with the empty list created up front.
	 */
	public <T> List<T> convertReportList(String elm, Class<T> modelClass) {
		List<T> list = new ArrayList<>();
		try {
			String jsonString = AppUtils.getInstance().decompress(elm);
			JSONArray jsonArray = new JSONArray(jsonString);
			list = AppUtils.getInstance().getListFromJson(jsonArray, modelClass);
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getConvertedReportList : " + modelClass + " : " + e);
		}
		return list;
	}

	public void getReportTimeSpend(String userID, String isFromDate, String isToDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());

			RetrofitClient.getInstance().getApiService().getTimeSpentReport(userID, SalesHelper.getInstance().getUserCode(), isFromDate, isToDate, aesRequestBody).enqueue(new ApiCallback<ReportResponse>() {
				@Override
				public void onResponse(ApiCall<ReportResponse> call, ApiResponse<ReportResponse> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									String result1 = response.body().toString();
									ReportResponse report = response.body();
									MasterDataCache mg = MasterDataCache.getInstance();
									// Replaces the cached time-spent list. A payload that fails to
									// decompress or parse leaves it empty.
									mg.setSalesmanTimeSpentModels(convertReportList(report.getTimeSpentVoList(), TimeSpent.class));
									callback.onResult(result1, true, RequestType.REPORT_TIME_SPEND);
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_TIME_SPEND);
									break;
							}
						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.REPORT_TIME_SPEND);
						}
					}
				}

				@Override
				public void onFailure(ApiCall<ReportResponse> call, Throwable t) {
					RequestType type = null;
					callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, type.REPORT_TIME_SPEND);
				}
			});
		} catch (Exception e) {
			SalesHelper.getInstance().logException(TAG, "getReportTimespend: " + e.getMessage(), e);
		}
	}

	public void setReport(AppUpdateInfo report) {
		this.accountData = report;
	}

	/**
	 * Same pipeline as convertReportList, but for a single JSON object. modalObj is returned
	 * whenever parsing throws or yields null, so callers always get their fallback back on
	 * failure.
	 */
	public <T> T convertReportModel(String data, Class<T> modelClass, T modalObj) {
		Object object = null;
		try {
			String jsonString = AppUtils.getInstance().decompress(data);
			JSONObject jsonObject = new JSONObject(jsonString);
			object = AppUtils.getInstance().getObjectFromJson(jsonObject, modelClass);
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getConvertedReportModel : " + modalObj + " : " + e);
		}
		// The cast is unchecked. It relies on getObjectFromJson returning an instance of
		// modelClass.
		return object != null ? (T) object : modalObj;
	}


	// Wraps the JSON built from the key/value arrays as a JSON request body
	public RequestBody getRequestBody(String[] keys, String[] values) throws JSONException {
		JSONObject body;
		body = buildRequestBody(keys, values);
		SalesHelper.getInstance().logVerbose(TAG, "getRequestBody: " + body);
		// The content type is fixed to JSON in UTF-8. A JSONException from buildRequestBody
		// propagates to the caller's catch.
		return RequestBody.create(MediaTypes.parse("application/json; charset=utf-8"), body.toString());
	}

	/**
	 * The unbilled outlets are stored in the approvalList field.
	 */
	public void setUnbilledOutlets(List<ApprovalUser> unbilledOutletsList) {
		this.approvalList = unbilledOutletsList;
	}

	/**
	 * Returns the live brandList field, so callers see and change the same list.
	 */
	public List<KpiItem> getKpiReportList() {
		return brandList;
	}

	public void getAllUnbilledOutlets(String userId, String fromDate, String toDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			// The response here is a typed list, stored as received with no decompression step.
			RetrofitClient.getInstance().getApiService().getRetailerDashboard(userId, SalesHelper.getInstance().getUserCode(), fromDate, toDate, aesRequestBody)
					.enqueue(new ApiCallback<List<MtdSummary>>() {
						@Override
						public void onResponse(ApiCall<List<MtdSummary>> call, ApiResponse<List<MtdSummary>> response) {
							if (response != null) {
								try {
									switch (response.code()) {
										case HttpURLConnection.HTTP_OK:
											MasterDataCache mg = MasterDataCache.getInstance();
											// The body is stored before it is turned into text. A
											// null body is cached as null, and the following
											// toString throws into the catch below.
											mg.setRetailerDashboardList(response.body());
											String result1 = response.body().toString();
											callback.onResult(result1, true, RequestType.REPORT_RETAILER_DASHBOARD);
											break;
										default:
											RequestType type = null;
											runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_RETAILER_DASHBOARD);
											break;
									}
								} catch (Exception e) {
									callback.onResult(e.getMessage(), false, RequestType.REPORT_RETAILER_DASHBOARD);
								}
							}
						}

						@Override
						public void onFailure(ApiCall<List<MtdSummary>> call, Throwable t) {
							RequestType type = null;
							callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, type.REPORT_RETAILER_DASHBOARD);
						}
					});
		} catch (Exception e) {
			SalesHelper.getInstance().logException(TAG, "getAllUnbilledOutlets: " + e.getMessage(), e);
		}
	}

	/**
	 * The market visits are stored in the marketVisitList field.
	 */
	public void setMarketVisits(List<EdgeItem> marketVisits) {
		this.marketVisitList = marketVisits;
	}

	public void getCustomKpiReport(String plantCode, String userCode, String tranDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			RetrofitClient.getInstance().getApiService().getCustomKpiReport(plantCode, SalesHelper.getInstance().getUserCode(), userCode, tranDate, aesRequestBody)
					.enqueue(new ApiCallback<Measurement>() {
						@Override
						public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
							if (response != null) {
								try {
									switch (response.code()) {
										case HttpURLConnection.HTTP_OK:
											// Same read-then-decode sequence as
											// getConfigurationDetails, mapped to KpiItem and
											// stored through setCustomKpiModels.
											String response2 = response.body().string();
											String responseMessage = readStringFor(DataSyncManager.this, response2);
											List<KpiItem> responseList = readList(DataSyncManager.this, responseMessage, KpiItem.class);
											setCustomKpiModels(responseList);
											SalesHelper.getInstance().logDebug(getTag(), "onResponse: " + "responseMessage-- " + response.body().toString());
											callback.onResult(responseMessage, true, RequestType.CUSTOM_KPI_REPORT_CMP);
											break;
										default:
											RequestType type = null;
											runReportHandler(DataSyncManager.this, response.code(), callback, type.CUSTOM_KPI_REPORT_CMP);
											break;
									}
								} catch (Exception e) {
									callback.onResult(e.getMessage(), false, RequestType.CUSTOM_KPI_REPORT_CMP);
								}
							}
						}

						@Override
						public void onFailure(ApiCall<Measurement> call, Throwable t) {
							RequestType type = null;
							callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, type.CUSTOM_KPI_REPORT_CMP);
						}
					});
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getReportRedSalesmanDetails: " + e.getMessage());
		}
	}

	public void getSalesmanTrackerList(String header, String isFromDate, String isToDate, String userId, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			// Sent without encryption
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			// header only picks which key to read from the response; it is not sent with the
			// request.
			RetrofitClient.getInstance().getApiService().getSalesmanTrackerList(isFromDate, isToDate, userId, requestBody).enqueue(new ApiCallback<Measurement>() {
				@Override
				public void onResponse(ApiCall<Measurement> call, ApiResponse<Measurement> response) {
					if (response != null) {
						try {
							switch (response.code()) {
								case HttpURLConnection.HTTP_OK:
									String response2 = response.body().string();
									JSONObject jsonObject = new JSONObject(response2);
									// Matching "DSR" ignores case and reads salesmanTrackerList;
									// any other header reads companyUserMarketVisitList. If the
									// chosen key is missing, getString throws JSONException, and
									// the catch turns it into a failure callback.
									String value = (header.equalsIgnoreCase("DSR")) ? jsonObject.getString("salesmanTrackerList") : jsonObject.getString("companyUserMarketVisitList");
									String responseMessage = readStringFor(DataSyncManager.this, value);
									Log.d(getTag(), " getSalesmanTrackerList onResponse: " + responseMessage);
									List<RouteVisitSummary> responseList = readList(DataSyncManager.this, responseMessage, RouteVisitSummary.class);
									// This compares the decoded text, not the parsed list. An
									// exact "[]" stores a fresh empty list; anything else stores
									// whatever readList produced.
									if (!responseMessage.equalsIgnoreCase("[]")) {
										setVisitList(responseList);
									} else {
										setVisitList(new ArrayList<>());
									}
									// The callback receives the whole raw body, not just the
									// extracted list.
									callback.onResult(response2, true, RequestType.FETCH_MARKET_VISIT_SALESMAN_TRACKER);
									break;
								default:
									RequestType type = null;
									runReportHandler(DataSyncManager.this, response.code(), callback, type.FETCH_MARKET_VISIT_SALESMAN_TRACKER);
									break;
							}
						} catch (Exception e) {
							callback.onResult(e.getMessage(), false, RequestType.FETCH_MARKET_VISIT_SALESMAN_TRACKER);
						}
					}
				}

				@Override
				public void onFailure(ApiCall<Measurement> call, Throwable t) {
					RequestType type = null;
					callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, type.FETCH_PJP_PLAN);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "getFetchPJPPlan - " + e.getMessage(), e);
		}
	}

	public void setRedSalesmanList(List<AttendanceSummary> redSalesmanList) {
		this.redSalesmanList = redSalesmanList;
	}

	public void getDayWiseDayDashboard(String userId, String isFromDate, String isToDate, String[] reqKey, String[] reqValue, final ResultCallback callback) {
		try {
			RequestBody requestBody = getRequestBody(reqKey, reqValue);
			RequestBody aesRequestBody = encryptor.encrypt(requestBody, SalesHelper.getInstance().getAuthCode(), SalesHelper.getInstance().getUserCode());
			// "datebased" is passed as a fixed argument on every call from this method.
			RetrofitClient.getInstance().getApiService().getDayWiseDashboard(userId, SalesHelper.getInstance().getUserCode(), isFromDate, isToDate, "datebased", aesRequestBody)
					.enqueue(new ApiCallback<ReportResponse>() {
						@Override
						public void onResponse(ApiCall<ReportResponse> call, ApiResponse<ReportResponse> response) {
							if (response != null) {
								try {
									switch (response.code()) {
										case HttpURLConnection.HTTP_OK:
											String result1 = response.body().toString();
											ReportResponse report = response.body();
											Log.e(getTag(), "getDayWiseDayDashboard: " + report.toString());
											MasterDataCache mg = MasterDataCache.getInstance();
											// The result lands in the same tracker list used by
											// the salesman tracker reports, so these screens
											// overwrite each other's data.
											mg.setDistrSalesmanTrackerList(convertReportList(report.getDisrtSalesmanTrackerArrayList(), RouteVisitSummary.class));
											callback.onResult(result1, true, RequestType.REPORT_SALESMAN_TRACKER);
											break;
										default:
											RequestType type = null;
											runReportHandler(DataSyncManager.this, response.code(), callback, type.REPORT_SALESMAN_TRACKER);
											break;
									}
								} catch (Exception e) {
									callback.onResult(e.getMessage(), false, RequestType.REPORT_SALESMAN_TRACKER);
								}
							}
						}

						@Override
						public void onFailure(ApiCall<ReportResponse> call, Throwable t) {
							RequestType type = null;
							callback.onResult(((Context) getAppContext().get()).getString(R.string.unable_connect_server), false, type.REPORT_PENDING_ORDER);
						}
					});
		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose(TAG, "getDayWiseDayDashboard: " + e.getMessage());
		}
	}

	/**
	 * Returns the live assetList field, so callers see and change the same list.
	 */
	public List<SalesForceLevel> getSalesmanItems() {
		return assetList;
	}
}
