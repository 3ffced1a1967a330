/*
 * Builds the scheme list for one retailer visit in a background coroutine and stores it with the
 * visit. schemeExtractData copies the visit's codes into fields and loads schemes for the four
 * channel codes. It sets the retailer code on each scheme whose channel list matches, then adds
 * the retailer's distributor orders. Next it drops empty-customer entries and duplicates, and
 * passes the list to MasterDataCache before saving the visit. The helpers read the fields and
 * database set at the start of that job. Progress and outcome go to the ReportCallback.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.lantalio.productsfa.avl.R
import com.lantalio.productsfa.support.SalesHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

class SchemeExtractDataViewModel(private val application: Application) : AndroidViewModel(application) {
    private val tag = this.javaClass.simpleName

    /**
     * Assigned inside the job before any helper runs. loadSchemesWithFallback dereferences it with
     * !!.
     */
    private var database: ProductDbHelper? = null
    private var position = 0
    private var customerCode: String? = null
    private var routeCode: String? = null
    private var categoryCode: String? = null
    private var subCategoryCode: String? = null
    private var groupCode: String? = null
    private var classCode: String? = null
    private var pendingData: RetailerVisitData? = null


    // Each channel entry holds category, sub category, group and class codes; every part
    // has to match the retailer's value or be "all" for the scheme to apply to the retailer.
    private fun matchChannelAndSetCustomer(channelInfo: Array<String>, c: SchemeModel) {
        // Each level is checked only after the previous one passed. An entry with fewer than four
        // dash-separated parts throws on indexing, which ends the job through its catch block.
        if (channelInfo[0] != null) {
            if (!channelInfo[0].equals(categoryCode, ignoreCase = true)) {
                if (!application.getString(R.string.all_small)
                        .equals(channelInfo[0].lowercase(Locale.getDefault()), ignoreCase = true)
                ) {
                    return
                }
            }

            if (channelInfo[1] != null) {
                if (!channelInfo[1].equals(subCategoryCode, ignoreCase = true)) {
                    if (!application.getString(R.string.all_small)
                            .equals(channelInfo[1].lowercase(Locale.getDefault()), ignoreCase = true)
                    ) {
                        return
                    }
                }

                if (channelInfo[2] != null) {
                    if (!channelInfo[2].equals(groupCode, ignoreCase = true)) {
                        if (!application.getString(R.string.all_small)
                                .equals(channelInfo[2].lowercase(Locale.getDefault()), ignoreCase = true)
                        ) {
                            return
                        }
                    }

                    if (channelInfo[3] != null) {
                        if (!channelInfo[3].equals(classCode, ignoreCase = true)) {
                            if (!application.getString(R.string.all_small)
                                    .equals(channelInfo[3].lowercase(Locale.getDefault()), ignoreCase = true)
                            ) {
                                return
                            }
                        }

                        // Reached only when each of the four parts equals the retailer's code or
                        // the R.string.all_small text. For example, with category C1 and group G2,
                        // "C1-X-G2-X" matches when X is that text.
                        c.customerCode = customerCode
                    }
                }
            }
        }
    }

    /**
     * The given list is copied first, and the database is queried only when that list is empty.
     * schemeExtractData passes an empty list, so its calls always query loadSchemes.
     */
    private fun loadSchemesWithFallback(
            schemeDetailProductList: List<SchemeModel>,
            categoryCode: String,
            subCategoryCode: String,
            groupCode: String,
            classCode: String
    ): ArrayList<SchemeModel> {
        val result = ArrayList<SchemeModel>()
        result.addAll(schemeDetailProductList)

        if (schemeDetailProductList.isEmpty()) {
            result.addAll(
                    database!!.loadSchemes(
                            categoryCode,
                            subCategoryCode,
                            groupCode,
                            classCode
                    )
            )
        }

        return result
    }

    private fun removeDuplicateSchemes(result: MutableList<SchemeModel>) {
        // The key joins product, customer and scheme codes as strings. LinkedHashMap keeps the
        // first entry for each key in its original order, so of two P1/R7/S3 rows the earlier one
        // stays.
        val hash = LinkedHashMap<String, SchemeModel>()
        for (c in result) {
            if (!hash.containsKey(c.productCode + c.customerCode + c.schemeCode)) hash[c.productCode + c.customerCode + c.schemeCode] = c
        }

        result.clear()
        result.addAll(hash.values)
    }

    private fun filterBlankCustomers(result: ArrayList<SchemeModel>) {
        // Only an exactly empty customer code is removed. A null code stays in the list.
        val noChannelCustomerResults = result
                .filterNot { "" == it.customerCode }.toCollection(ArrayList())

        result.clear()
        result.addAll(noChannelCustomerResults)

        removeDuplicateSchemes(result)
    }

    fun schemeExtractData(taskCallbacks: ReportCallback, i: Int, pendingData: RetailerVisitData) {
        // The GlobalScope coroutine is not tied to the ViewModel's lifecycle, and the fields are
        // written from inside it.
        GlobalScope.launch {
            taskCallbacks.onReport(
                    application.getString(R.string.MSG_scheme_extracting),
                    application.getString(R.string.MSG_scheme_extracting)
            )

            var succeeded = false
            try {
                // Stored so onResult can echo the caller's index and data back.
                position = i
                database = ProductDbHelper.getInstance(application)

                customerCode = pendingData.retailerCode
                routeCode = pendingData.routeCode
                categoryCode = pendingData.categoryCode
                subCategoryCode = pendingData.subCategoryCode
                groupCode = pendingData.groupCode
                classCode = pendingData.classCode

                this@SchemeExtractDataViewModel.pendingData = pendingData

                val schemeDetailProductList = ArrayList<SchemeModel>()

                // The !! assertions throw if the visit lacks any of the four codes. The exception
                // is logged and reported as failure.
                var result = loadSchemesWithFallback(
                        schemeDetailProductList, categoryCode!!, subCategoryCode!!, groupCode!!, classCode!!
                )

                for (c in result) {
                    // channelCode holds comma-separated entries. Several entries may match, and
                    // each match sets the same retailer code.
                    val channelInfoArr = c.channelCode!!.split(",").toTypedArray()

                    for (s in channelInfoArr) {
                        val channelInfo = s.split("-").toTypedArray()
                        matchChannelAndSetCustomer(channelInfo, c)
                    }
                }

                // Distributor orders are added after matching, so their channel codes are never
                // checked. They still pass through the empty-customer filter and deduplication.
                result.addAll(database!!.loadDistributorOrders(customerCode))

                filterBlankCustomers(result)

                val masterDataCache = MasterDataCache.getInstance()
                masterDataCache.setSchemeDetailProductList(result)

                ProductDbHelper.getInstance(application).saveVisit(masterDataCache, routeCode)
                succeeded = true
            } catch (e: Exception) {
                // The error is logged under the class name, and succeeded stays false.
                SalesHelper.getInstance().logException(tag, "doInBackground: " + e.message, e)
            }

            // Reached even when the block above threw; the caller gets onResult(false, ...) in that
            // case, with the position and data stored at the start.
            taskCallbacks.onResult(succeeded, position, this@SchemeExtractDataViewModel.pendingData)
        }
    }
}
