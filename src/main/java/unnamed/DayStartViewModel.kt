/*
 * Runs the day-start sync on a background coroutine: it builds a request JSON from stored
 * preferences, sends it to a URL chosen by user type, and reports a DayStartLoader.DayStartResult
 * through the ResultData callbacks. Empty replies and the literal replies "401", "410" and "500"
 * are mapped straight to results. Any other reply goes to parseDayStartResponse, which checks
 * server flags in a fixed priority order. When no flag decides the outcome, a DayStartLoader
 * processes the reply. Parsing also writes preference flags as a side effect, and the fields
 * strUrl, syncHelper, response and dayStartTask are set inside dayStart before the helpers read
 * them.
 */
package unnamed

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import com.lantalio.productsfa.avl.R
import com.lantalio.productsfa.service.DayStartLoader
import com.lantalio.productsfa.support.SalesHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class DayStartViewModel(application: Application) : AndroidViewModel(application) {
    private var strUrl = ""
    private var syncHelper: ProductDbHelper? = null
    private val logTag = "DayStartViewModel "
    /**
     * Holds the raw reply of the most recent dayStart call and is overwritten on each call.
     */
    private var response = ""
    /**
     * Non-null only while a DayStartLoader is processing a reply inside dayStart; it is cleared
     * right after, so getTaskResult returns null outside that window.
     */
    private var dayStartTask: DayStartLoader? = null

    private fun getTaskResult(): DayStartLoader.DayStartResult? {
        return dayStartTask?.runDayStart()
    }

    /**
     * Returns null when no flag decides the outcome, and that null is what tells dayStart to hand
     * the reply to a DayStartLoader. The `is Boolean` checks mean a flag sent as the string
     * "false" is ignored.
     */
    private fun parseDayStartResponse(json: String): DayStartLoader.DayStartResult? {
        return try {
            val strObj = JSONObject(json)
            // The flag is reset to false before storeDistLocationFlag runs, so a true value left
            // over from an earlier sync does not survive a reply that lacks distrGeoTaging.
            PreferenceManager.getInstance().putBoolean("pref_is_dist_location", false)

            storeDistLocationFlag(strObj)

            if (strObj.has("apkAutoUpdate") && strObj["apkAutoUpdate"] is String) {
                PreferenceManager.getInstance()
                  .putString("PREF_CONFIG_IS_AUTO_UPDATE", strObj.getString("apkAutoUpdate"))
            }

            when {
                // The branches are tried in priority order. For example,
                // {"systemDateAuthFlag":false,"versionMismatchFlag":true} yields
                // SERVER_DATE_MISMATCH, because the date check comes first.
                strObj.has("systemDateAuthFlag") && strObj["systemDateAuthFlag"] is Boolean && !strObj.getBoolean("systemDateAuthFlag") -> DayStartLoader.DayStartResult.SERVER_DATE_MISMATCH
                strObj.has("versionMismatchFlag") && strObj["versionMismatchFlag"] is Boolean && strObj.getBoolean(
                  "versionMismatchFlag"
                ) -> DayStartLoader.DayStartResult.SERVER_VERSION_MISMATCH

                strObj.has("authFlag") && strObj["authFlag"] is Boolean && !strObj.getBoolean("authFlag") -> DayStartLoader.DayStartResult.USER_ACTIVE
                // storeNewAppInfo is evaluated only when the three earlier checks fail, and it
                // writes the download URL and version to preferences whenever it returns true.
                storeNewAppInfo(strObj) -> DayStartLoader.DayStartResult.NEW_APK_AVAILABLE
                strObj.has("coverageExists") && strObj["coverageExists"] is Boolean && !strObj.getBoolean(
                  "coverageExists"
                ) -> DayStartLoader.DayStartResult.NO_COVERAGE_EXISTS
                else -> null
            }
        } catch (_: Exception) {
            // A reply that is not valid JSON makes the JSONObject constructor throw, and that is
            // reported as INTERNAL_SERVER_ERROR rather than passed to the loader.
            DayStartLoader.DayStartResult.INTERNAL_SERVER_ERROR
        } catch (_: OutOfMemoryError) {
            DayStartLoader.DayStartResult.INTERNAL_SERVER_ERROR
        }
    }

    private fun storeDistLocationFlag(strObj: JSONObject) {
        if (strObj.has("distrGeoTaging") && strObj["distrGeoTaging"] is Boolean && strObj.getBoolean("distrGeoTaging")) {
            PreferenceManager.getInstance().putBoolean("pref_is_dist_location", true)
        }
    }

    /**
     * Returns true when both keys hold a non-null value; otherwise false. commit writes
     * synchronously.
     */
    private fun storeNewAppInfo(obj: JSONObject?): Boolean {
        // Keys whose value is JSON null do not count, so
        // {"newAppDownloadURL":null,"newAppVersion":"2"} returns false and writes nothing.
        if (obj != null && (hasNonNullKey(obj, "newAppDownloadURL") && hasNonNullKey(
            obj,
            "newAppVersion"
          ))
        ) {
            val context = getApplication<Application>()
            PreferenceManager.getEditor(context).putString(
              "PREF_NEWAPPDOWNLOADURL",
              obj.getString("newAppDownloadURL")
            )
              .putString("PREF_NEWAPPVERSION", obj.getString("newAppVersion")).commit()

            return true
        }

        return false
    }

    private fun buildRequestJson(userType: String): String {
        // A userType other than DISTR or CMP (compared case-insensitively) goes to buildDistrJson,
        // while DISTR and CMP go to buildUserJson.
        val json = if (!userType.equals(
            "DISTR",
            true
          ) && !userType.equals("CMP", true)
        ) {
            buildDistrJson()
        } else {
            buildUserJson()
        }

        // A failed build becomes an empty string, so dayStart still calls the web service with an
        // empty body.
        return json ?: ""
    }

    private fun buildDistrJson(): String? {
        val requestJson: JSONObject?

        try {
            val application = getApplication<Application>()
            val preferences = PreferenceManager.getPreferences(application)
            // syncHelper must already be assigned by dayStart. Otherwise `!!` throws, the
            // exception is logged by the catch below, and the method returns null.
            requestJson = syncHelper!!.buildSalesmanJson(
              preferences.getString("PREF_DISTRCODE", ""),
              preferences.getString("PREF_CMP_CODE", ""),
              preferences.getString("PREF_SALESMANCODE", "")
            )

            if (requestJson == null || requestJson.length() == 0) {
                // The toast is posted to the main looper because this method runs on the
                // coroutine's background thread.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                      application,
                      application.resources.getString(R.string.ERR_SYNCFAIL),
                      Toast.LENGTH_SHORT
                    ).show()
                }
                return null
            }

            // These keys are added on top of whatever buildSalesmanJson returned, so a key of the
            // same name from the helper is replaced.
            requestJson.put("isBroadCast", false)
            requestJson.put("appVersion", "5.5.0")
            requestJson.put(
              "userCode",
              preferences.getString("PREF_LOGINED_USER_NAME", "")
            )
            requestJson.put("systemDate", DateUtils.getSystemDate())
            requestJson.put("type", preferences.getString("pref_user_type", ""))
            requestJson.put("isrCode", preferences.getString("pref_user_code", ""))
            requestJson.put("ssmType", preferences.getString("pref_ssm_type", ""))

            return requestJson.toString()
        } catch (e: Exception) {
            SalesHelper.getInstance().logErrorWithCause(logTag, e)
            return null
        }
    }

    private fun buildUserJson(): String? {
        return try {
            val application = getApplication<Application>()
            val preferences = PreferenceManager.getPreferences(application)
            val userType = preferences.getString("pref_user_type", "")
            val isLastLevel = preferences.getBoolean("pref_is_last_level", false)
            // hierLevel reads the same preference key as userType, so both request fields carry
            // the same value.
            val hierLevel = preferences.getString("pref_user_type", "")
            val cmpCode = preferences.getString("PREF_CMP_CODE", "")
            val userCode = preferences.getString("pref_user_code", "")
            val mappedCode = preferences.getString("pref_mapped_code", "")
            val requestJson = JSONObject().apply {
                // mappedCode is sent both as id and as distrCode.
                put("id", mappedCode)
                put("type", userType)
                put("isLastLevel", isLastLevel)
                put("hierLevel", hierLevel)
                put("distrCode", mappedCode)
                put("cmpCode", cmpCode)
                put("userCode", userCode)
                put("isBroadCast", false)
                put("appVersion", "5.5.0")
                put("systemDate", DateUtils.getSystemDate())
            }

            if (requestJson.length() == 0) {
                Toast.makeText(
                  application,
                  application.resources.getString(R.string.ERR_SYNCFAIL),
                  Toast.LENGTH_SHORT
                ).show()
                return null
            }

            requestJson.toString()
        } catch (e: Exception) {
            SalesHelper.getInstance().logErrorWithCause(logTag, e)
            null
        }
    }

    /**
     * GlobalScope runs this on a default-dispatcher thread, not tied to the ViewModel's lifecycle,
     * so every taskCallbacks method is invoked off the main thread. Progress is reported at 0, 10,
     * 15 and, on the loader path, 99.
     */
    fun dayStart(taskCallbacks: ResultData, userType: String, resumeOperation: Boolean) {
        GlobalScope.launch {
            val context = getApplication<Application>()
            val preferences = PreferenceManager.getPreferences(context)

            // DISTR and CMP users use the distributor master path, and all other users use the
            // local path; both end in "/compression".
            strUrl = if (userType.equals(
                "DISTR",
                true
              ) || userType.equals("CMP", true)
                ) {
                  preferences.getString("PREF_URL", "") + getApplication<Application>().getString(
                    R.string.download_distMaster_url
                  ) + "/compression"
            } else {
                preferences.getString("PREF_URL", "") + getApplication<Application>().getString(
                  R.string.download_local_url
                ) + "/compression"
            }

            // This must happen before buildRequestJson, because buildDistrJson dereferences
            // syncHelper.
            syncHelper = ProductDbHelper.getInstance(getApplication())
            taskCallbacks.onShowProgress(
              getApplication<Application>().getString(R.string.downloading),
              getApplication<Application>().getString(R.string.MSG_LOADING)
            )
            taskCallbacks.onProgressUpdate(0)
            val requestJson = buildRequestJson(userType)
            taskCallbacks.onProgressUpdate(10)
            response = SettingsWebClient.callSettingWS(requestJson, strUrl)
            SalesHelper.getInstance().logInfo("download response", response)
            taskCallbacks.onProgressUpdate(15)

            when {
                response.isEmpty() -> taskCallbacks.onAsyncResponse(
                  DayStartLoader.DayStartResult.SERVER_UNREACHABLE
                )

                // An exact "401" or "410" reply is treated as an authentication failure.
                SettingsWebClient.isNotEmpty(response) && (response.equals(
                  "401",
                  true
                ) || response.equals("410", true)) -> taskCallbacks.onAsyncResponse(
                  DayStartLoader.DayStartResult.AUTH_FAIL
                )

                response.equals("500", true) -> taskCallbacks.onAsyncResponse(
                  DayStartLoader.DayStartResult.INTERNAL_SERVER_ERROR
                )

                // This catches any reply that SettingsWebClient.isNotEmpty rejects and that the
                // branches above did not match.
                !SettingsWebClient.isNotEmpty(response) -> taskCallbacks.onAsyncResponse(
                  DayStartLoader.DayStartResult.DAY_START_ERROR
                )

                else -> {
                    // The name notwithstanding, this holds the flag-derived result, not a time.
                    val currentTime = parseDayStartResponse(response)
                    if (currentTime != null) {
                        // The reply is parsed a second time here, so the preference writes in
                        // parseDayStartResponse run again.
                        taskCallbacks.onAsyncResponse(parseDayStartResponse(response))
                    } else {
                        dayStartTask =
                          DayStartLoader(context, response, taskCallbacks, resumeOperation)
                        val result = getTaskResult()
                        dayStartTask = null
                        taskCallbacks.onProgressUpdate(99)
                        // The final result is sent one second after progress reaches 99.
                        delay(1000L)
                        taskCallbacks.onAsyncResponse(result)
                    }
                }
            }
        }
    }

    fun hasNonNullKey(jsonObj: JSONObject, key: String): Boolean {
        // Returns true only when the key exists and its value is not JSON null.
        return jsonObj.has(key) && !jsonObj.isNull(key)
    }
}
