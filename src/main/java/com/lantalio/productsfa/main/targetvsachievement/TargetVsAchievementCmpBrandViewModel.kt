/*
 * Fetches target-versus-achievement items through the repository's fetchItems call and tracks a
 * drill-down path of user codes. getData emits a loading state, then a success or error Resource
 * on the IO dispatcher. addTrillDown pushes codes onto a shared list, getLastLevelUserCode pops it
 * when going back, and its size picks the level header.
 */
package com.lantalio.productsfa.main.targetvsachievement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import unnamed.ApiRepository
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import retrofit2.Response
import unnamed.ErrorMessages
import unnamed.RequestParams
import unnamed.Resource
import unnamed.Status
import unnamed.TargetAchievementItem

class TargetVsAchievementCmpBrandViewModel(private val api: ApiRepository): ViewModel() {

    private fun handleResponse(response: Response<ArrayList<TargetAchievementItem>>): Resource<ArrayList<TargetAchievementItem>> {
        return if (response.isSuccessful) {
            response.body()?.let {
                Resource.success(it)
            } ?: Resource.error(null,ErrorMessages.companion.getErrorMessage(response.code(), response.message()))
        } else {
            Resource.error(null, ErrorMessages.companion.getErrorMessage(response.code(), response.message()))
        }
    }

    fun getData(requestBody: RequestParams) = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            // The continuation goes straight to the repository, which either returns the response
            // at once or suspends and resumes this coroutine later.
            val response = suspendCoroutineUninterceptedOrReturn<Response<ArrayList<TargetAchievementItem>>> { cont -> api.fetchItems(requestBody, cont) }
            val result = handleResponse(response)
            emit(if (result.status == Status.ERROR) Resource.error(null, result.message) else Resource.success(result))
        } catch (e: Exception) {
            e.printStackTrace()
            emit(Resource.error(null, e.message ?: e.toString()))
        }
    }

    private val trillDownList = arrayListOf<String>()
    /**
     * Only consecutive duplicates are skipped: adding A, A, B, A stores A, B, A.
     */
    fun addTrillDown(action: String) {
        if (trillDownList.isEmpty())
            trillDownList.add(action)
        else {
            if (trillDownList.last() != action)
                trillDownList.add(action)
        }
    }

    /**
     * With isBack the top entry is dropped first, so going back needs at least two entries or
     * last() throws on the empty list.
     */
    fun getLastLevelUserCode(isBack: Boolean): String {
        if (isBack)
            trillDownList.removeLast()
        return trillDownList.last()
    }

    fun getTrillDownCount() = trillDownList.size

    private val headerList = arrayListOf<String>().apply {
        add("Company")
        add("Distributor")
        add("Salesman")
        add("Route")
        add("Outlet")
    }

    /**
     * Position in the list picks the header: two entries give index 1, Distributor; an empty list
     * or more than five entries is out of range.
     */
    fun getHeaderName() = headerList[trillDownList.size - 1]
}
