/*
 * Posts a JSON payload, encrypted by AesEncryptor, to a redirect endpoint using credentials stored
 * in preferences, and maps the HTTP result to a string. The stored secret key and user code feed
 * the encryptor, the auth token goes to the call, and the origin comes from the extension text.
 * Non-200 replies and I/O failures are recorded through ProductDbHelper.logEvent.
 */
package unnamed;

import com.lantalio.productsfa.support.SalesHelper;

import java.io.IOException;
import com.google.gson.JsonArray;
import okhttp3.RequestBody;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class SettingsWebClient {

    /**
     * extn must be non-null. Returns the reply text when the status is 200, the status text when
     * it is 401, 410 or 500, and "" otherwise, including after an IOException.
     */
    public static String callSettingWS(String postJSON, String extn) {
        String retVal = "";
        try {
            PreferenceManager mPreferenceManager = PreferenceManager.getInstance();
            String xAuthToken = mPreferenceManager.getString("pref_auth_token");
            String xUserCode = mPreferenceManager.getString("pref_user_code");
            String xSecretKey = mPreferenceManager.getString("pref_auth_code");

            SalesHelper.getInstance().logInfo(TAG, "callSettingWS: url :" + extn);
            SalesHelper.getInstance().logInfo(TAG, "callSettingWS: josn :" + postJSON);

            SalesHelper.getInstance().logInfo(TAG, "callSettingWS: X-Auth-Token :****");
            SalesHelper.getInstance().logInfo(TAG, "callSettingWS: UserCode :" + xUserCode);
            SalesHelper.getInstance().logInfo(TAG, "callSettingWS: AuthCode :****");

            String Origin = "";
            // Order matters: "downloadmaster" also contains "download", so it must be tested
            // first. An extn that matches none of the three leaves Origin empty. Example:
            // "api/downloadmaster" gives "downloadmaster".
            if (extn.contains("upload")) {
                Origin = "upload";
            } else if (extn.contains("downloadmaster")) {
                Origin = "downloadmaster";
            } else if (extn.contains("download")) {
                Origin = "download";
            }

            // Convert JSON String to RequestBody
            RequestBody originalBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), postJSON);

            // Encrypt RequestBody
            RequestBody encryptedBody = new AesEncryptor().encrypt(originalBody, xSecretKey, xUserCode);

            // Make API call
            Response<ResponseBody> response = RetrofitClient.getInstance().getApiService().fetchRedirect(
                    xAuthToken, SalesHelper.getInstance().getUserCode(), "redirect", Origin, encryptedBody).execute();

            if (response.code() == 200) {
                // Returns at once, skipping the status filter at the end; the body is read only on
                // a 200.
                return response.body().string();
            } else {
                // Status kept as text, so 404 becomes "404", which the final check turns into ""
                // because only 401, 410 and 500 pass.
                retVal = response.code() + "";

                ProductDbHelper.getInstance(null).logEvent(
                        "EVENT004",
                        "ACT001",
                        "responeCode : " + retVal, "");
            }
        } catch (IOException e) {

            ProductDbHelper.getInstance(null).logEvent(
                    "EVENT004",
                    "ACT002",
                    "Conn exp : " + e, "");

            // Exception handling
            SalesHelper.getInstance().logException("WSClient",
                    "callSettingWS Error: " + e.getMessage(), e);
        }

        if(retVal.equalsIgnoreCase("401") ||
             retVal.equalsIgnoreCase("410") ||
            retVal.equalsIgnoreCase("500") ){
                return retVal;
        }else {
            return "";
        }
    }


    /**
     * Null and "" both count as empty; text made only of spaces does not.
     */
    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }


    private static final String TAG = "SettingsWebClient";

}
