/*
 * Decodes a Base64 string, gunzips it into JSON text, and copies up to seven scheme arrays from
 * that JSON into a MasterDataCache, then passes the cache to ProductDbHelper.syncSchemes. unZip
 * runs processSchemes in a background coroutine and then notifies the callback registered through
 * setUnZipCallback, so that setter must be called first. Every parse method follows the same
 * pattern: it returns when SalesHelper.hasNonNullKey rejects the key, and it sets the cache list
 * only when the value is a JSONArray.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import com.lantalio.productsfa.support.SalesHelper
import com.lantalio.productsfa.util.AppUtils

/**
 * Turns a Base64-encoded gzip JSON payload of scheme data into lists on MasterDataCache, then hands
 * the cache to ProductDbHelper.syncSchemes.
 */
class SchemeUnZipper(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until setUnZipCallback runs; unZip dereferences it with !!, so an unset callback
     * throws inside the coroutine after the work is done.
     */
    private var callback: UnZipCallback? = null
    private var job: Job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Takes the same steps as the other parse methods: a missing or null key returns at once, and
     * a present key holding something other than an array also leaves the cache list unchanged.
     */
    private fun parseSchemeCombiProducts(json: JSONObject, sync: MasterDataCache) {

        if (!SalesHelper.hasNonNullKey(json, "schemeCombiProductList")) {
            return
        }

        if (json.get("schemeCombiProductList") is JSONArray) {
            val jsonArray = json.getJSONArray("schemeCombiProductList")

            // Every list in this file is mapped to SchemeModel, whichever cache setter receives
            // it.
            sync.setSchemeCombiProductsList(
                AppUtils.getInstance().getListFromJson(jsonArray, SchemeModel::class.java)
            )
        }
    }

    private fun parseSchemeDefinitions(json: JSONObject, sync: MasterDataCache) {

        if (!SalesHelper.hasNonNullKey(json, "schemeDefinitionList")) {
            return
        }

        if (json.get("schemeDefinitionList") is JSONArray) {
            val jsonArray = json.getJSONArray("schemeDefinitionList")
            sync.setSchemeDefinitionList(
                AppUtils.getInstance().getListFromJson(jsonArray, SchemeModel::class.java)
            )
        }
    }

    private fun parseSchemeSlabs(json: JSONObject, sync: MasterDataCache) {

        if (!SalesHelper.hasNonNullKey(json, "schemeSlabList")) {
            return
        }

        if (json.get("schemeSlabList") is JSONArray) {
            val jsonArray = json.getJSONArray("schemeSlabList")

            sync.setSchemeSlabList(
                AppUtils.getInstance().getListFromJson(jsonArray, SchemeModel::class.java)
            )
        }
    }

    private fun parseSchemeSlabProducts(json: JSONObject, sync: MasterDataCache) {

        if (!SalesHelper.hasNonNullKey(json, "schemeSlabProductList")) {
            return
        }

        if (json.get("schemeSlabProductList") is JSONArray) {
            val jsonArray = json.getJSONArray("schemeSlabProductList")
            sync.setSchemeSlabProductList(
                AppUtils.getInstance().getListFromJson(jsonArray, SchemeModel::class.java)
            )
        }
    }

    private fun parseSchemeCustomers(json: JSONObject, sync: MasterDataCache) {

        if (!SalesHelper.hasNonNullKey(json, "schemeCustomerList")) {
            return
        }

        if (json.get("schemeCustomerList") is JSONArray) {
            val jsonArray = json.getJSONArray("schemeCustomerList")
            sync.setSchemeCustomerList(
                AppUtils.getInstance().getListFromJson(jsonArray, SchemeModel::class.java)
            )
        }
    }

    private fun parseSchemeMappedProducts(json: JSONObject, sync: MasterDataCache) {

        if (!SalesHelper.hasNonNullKey(json, "schemeProdList")) {
            return
        }

        if (json.get("schemeProdList") is JSONArray) {
            val jsonArray = json.getJSONArray("schemeProdList")
            sync.setSchemeMappedProductList(
                AppUtils.getInstance().getListFromJson(jsonArray, SchemeModel::class.java)
            )
        }
    }

    private fun parseSchemeRetailerCategories(json: JSONObject, sync: MasterDataCache) {

        if (!SalesHelper.hasNonNullKey(json, "schemeRetailerCategoryList")) {
            return
        }

        if (json.get("schemeRetailerCategoryList") is JSONArray) {
            val jsonArray = json.getJSONArray("schemeRetailerCategoryList")
            sync.setSchemeRetailerCategoryList(
                AppUtils.getInstance().getListFromJson(jsonArray, SchemeModel::class.java)
            )
        }
    }

    /**
     * Malformed Base64 throws IllegalArgumentException here, and processSchemes calls this outside
     * its try block.
     */
    private fun decodeBase64(encoded: String): ByteArray {
        return Base64.decode(encoded, Base64.DEFAULT)
    }


    private fun decompress(bytes: ByteArray): String {
        val data = StringBuilder()
        try {
            val ip = ByteArrayInputStream(bytes)
            val gis = GZIPInputStream(ip)
            // Reads at most 32 bytes per call, and read returns -1 only at the end of the stream.
            val buf = ByteArray(32)
            // Decode once at the end so multi-byte characters spanning reads stay intact
            val decompressed = ByteArrayOutputStream()

            var bytesRead: Int
            gis.use {
                while (gis.read(buf).also { bytesRead = it } != -1) {
                    // Writes only bytesRead bytes, so a short final read is not padded with stale
                    // buffer contents.
                    decompressed.write(buf, 0, bytesRead)
                }
            }
            // String(ByteArray) decodes with the platform default charset, which is UTF-8 on
            // Android.
            data.append(String(decompressed.toByteArray()))
            gis.close()
            ip.close()
        } catch (ex: java.lang.Exception) {
            // The text is appended only after the whole stream has been read, so any failure, such
            // as corrupt gzip, makes this method return an empty string.
            SalesHelper.getInstance().logException("ContentValues", "decompress: " + ex.message, ex)
        }
        return data.toString()
    }

    fun processSchemes(context: Context?, schemeZipString: String?, sync: MasterDataCache) {
        var output: String? = null
        // A null string skips decoding and leaves output null. A bad Base64 string throws past
        // this method's own try block to the caller, where unZip's outer catch logs it.
        if (schemeZipString != null) {
            output = decompress(decodeBase64(schemeZipString))
        }

        try {
            // If decompression failed, output is empty, and if schemeZipString was null it stays
            // null. Either way this throws, the exception is logged, and syncSchemes is not reached.
            val json = JSONObject(output)
            val dbHelper = ProductDbHelper.getInstance(context)
            // All seven parse calls fill the same cache before syncSchemes runs, so the sync sees
            // every list found in one payload.
            parseSchemeDefinitions(json, sync)
            parseSchemeSlabs(json, sync)
            parseSchemeSlabProducts(json, sync)
            parseSchemeCombiProducts(json, sync)
            parseSchemeCustomers(json, sync)
            parseSchemeRetailerCategories(json, sync)
            parseSchemeMappedProducts(json, sync)

            // Runs only when parsing completes without throwing. An exception from the parse steps
            // or from syncSchemes is logged as verbose and is not rethrown.
            dbHelper.syncSchemes(sync, null, true)
        } catch (exception: java.lang.Exception) {
            SalesHelper.getInstance()
                .logVerbose("ContentValues", "processSchemes : exp : $exception")
        }

    }

    fun setUnZipCallback(unZipCallBack: UnZipCallback) {
        callback = unZipCallBack
    }

    fun unZip(
        schemeZipString: String,
        database: DatabaseHelper2,
        sync: MasterDataCache,
    ) {
        // GlobalScope with no dispatcher runs on Dispatchers.Default, and the ViewModel's
        // lifecycle does not cancel it. As a result, the callback fires on a background thread.
        GlobalScope.launch {
            try {
                SalesHelper.getInstance().logVerbose("ContentValues", "doInBackground: Fetching Schemes")

                // sync has a non-null type, so this block always runs.
                sync?.let {
                    processSchemes(this@SchemeUnZipper.getApplication(), schemeZipString, sync)
                }

                SalesHelper.getInstance()
                    .logVerbose("ContentValues", "doInBackground: Fetching Schemes Completed")
            } catch (e: java.lang.Exception) {
                SalesHelper.getInstance().logException(
                    "ContentValues", "downloadSchemeDetails decompress : " + e.message, e)
            }

            // Always reports true, even when decoding or parsing failed, because those failures
            // are caught and logged above.
            callback!!.onUnZipFinished(true)
        }
    }

    /**
     * Implemented by the caller to learn when unZip's background work has ended.
     */
    interface UnZipCallback {
        fun onUnZipFinished(finished: Boolean)
    }
}
