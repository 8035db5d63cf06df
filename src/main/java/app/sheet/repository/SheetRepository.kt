package app.sheet.repository

import animation.toRequestBody
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SearchResultBean
import com.solsanix.hsinghaipiano.pojo.SheetDetailsBean
import com.solsanix.hsinghaipiano.pojo.SheetListBean
import com.solsanix.hsinghaipiano.pojo.StaveProgressBean
import com.solsanix.hsinghaipiano.pojo.UploadLogBean
import hc.ApiClient

/**
 * Every call's response goes through handleResponse, so callers get a Result rather than the raw
 * response.
 */
object SheetRepository : BaseRepository() {

    suspend fun sheetDetails(sheetId: String): Result<SheetDetailsBean> =
        handleResponse(ApiClient.libraryApi.fetchSheetDetails(sheetId))

    /**
     * page and pageSize are passed through unchecked, so zero or negative values reach the server
     * as given.
     */
    suspend fun categorySheets(category: String, page: Int, pageSize: Int): Result<SheetListBean> =
        handleResponse(ApiClient.libraryApi.fetchCategorySheets(
            category = category,
            page = page,
            pageSize = pageSize
        ))

    /**
     * Sends the same three fields as syncEditState, but to updateStaffEditFig. Each string becomes
     * its own request body built with mediaType(), and none is checked for being empty here.
     */
    suspend fun staffEditCommit(
        sheetId: String,
        staffEdit: String,
        figEdit: String
    ): Result<Any> = handleResponse(
        ApiClient.libraryApi.updateStaffEditFig(
            sheetId = sheetId.toRequestBody(mediaType()),
            staffEdit = staffEdit.toRequestBody(mediaType()),
            figEdit = figEdit.toRequestBody(mediaType())
        ))

    // ── 清除搜索历史
    suspend fun clearSearchHistory(): Result<Any> = handleResponse(ApiClient.libraryApi.clearSearchHistory())

    // ── 乐谱播放
    suspend fun stavePlay(sheetId: String, progressId: String, progress: Int): Result<StaveProgressBean> =
        handleResponse(ApiClient.libraryApi.fetchStavePlay(
            sheetId = sheetId,
            progressId = progressId,
            progress = progress
        ))

    // ── 收藏
    suspend fun collectSheet( sheetId: String): Result<Any> = handleResponse(ApiClient.libraryApi.collectSheet(
        sheetId = sheetId.toRequestBody(mediaType())
    ))

    suspend fun syncEditState(
        sheetId: String,
        staffEdit: String,
        figEdit: String
    ): Result<Any> = handleResponse(
        ApiClient.libraryApi.syncEditState(
            sheetId = sheetId.toRequestBody(mediaType()),
            staffEdit = staffEdit.toRequestBody(mediaType()),
            figEdit = figEdit.toRequestBody(mediaType())
        ))

    // ── 综合搜索
    suspend fun combinedSearch(key: String, search_type: String, history: String): Result<SearchResultBean> =
        handleResponse(ApiClient.libraryApi.combinedSearch(
            key = key.toRequestBody(mediaType()),
            search_type = search_type.toRequestBody(mediaType()),
            history = history.toRequestBody(mediaType())
        ))

    /**
     * search_type arrives as an Int and is turned into its decimal text before wrapping, so 3 is
     * sent as "3". combinedSearch takes it already as a String.
     */
    suspend fun uploadLog(key: String, uid: String, search_type: Int, history: String): Result<UploadLogBean> =
        handleResponse(ApiClient.libraryApi.uploadLog(
            key = key.toRequestBody(mediaType()),
            uid = uid.toRequestBody(mediaType()),
            search_type = search_type.toString().toRequestBody(mediaType()),
            history = history.toRequestBody(mediaType())
        ))

}
