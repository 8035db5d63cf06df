package app.sheet.repository

import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity
import com.solsanix.hsinghaipiano.pojo.GuideRecommendBean
import com.solsanix.hsinghaipiano.pojo.HomeCategoryBean
import com.solsanix.hsinghaipiano.pojo.HotAndHistorySearchBean
import com.solsanix.hsinghaipiano.pojo.LearnLogBean
import com.solsanix.hsinghaipiano.pojo.MedalBean
import com.solsanix.hsinghaipiano.pojo.NoteLimitNetBean
import com.solsanix.hsinghaipiano.pojo.PlayProgressBean
import com.solsanix.hsinghaipiano.pojo.PracticeLogBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SearchEditSheetBean
import com.solsanix.hsinghaipiano.pojo.SearchResultBean
import com.solsanix.hsinghaipiano.pojo.SheetDetailsBean
import com.solsanix.hsinghaipiano.pojo.SheetEditDetailsBean
import com.solsanix.hsinghaipiano.pojo.SheetEditListBean
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.SheetListBean
import com.solsanix.hsinghaipiano.pojo.SheetUploadListBean
import com.solsanix.hsinghaipiano.pojo.StaveProgressBean
import com.solsanix.hsinghaipiano.pojo.UploadLogBean
import com.solsanix.hsinghaipiano.pojo.UploadSheetBean
import com.solsanix.hsinghaipiano.pojo.UserInfoBean
import yb.EventDatabase
import hc.ApiClient
import java.io.File
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 乐谱相关的网络请求，以及本地编辑事件的读写
 */
object SheetRepository : BaseRepository() {

    suspend fun fetchSheetListByUser(page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { handleResponse(ApiClient.sheetService.homeRecentPlay(page, pageSize)) }
    suspend fun fetchSheetsByCategory(sheetCategoryId: String, page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { handleResponse(ApiClient.sheetService.homeRecommends(sheetCategoryId, page, pageSize)) }
    suspend fun fetchUserInfo(id: String): Result<UserInfoBean> =
        launchRequest { handleResponse(ApiClient.sheetService.homePage(id)) }
    suspend fun fetchRecommendedSheets(page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { handleResponse(ApiClient.sheetService.homeHotSheets(page, pageSize)) }
    suspend fun fetchSheetItems(page: Int, pageSize: Int): Result<List<SheetItem>> =
        launchRequest { handleResponse(ApiClient.sheetService.homeNewSheets(page, pageSize)) }
    suspend fun fetchPublicSheets(page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { handleResponse(ApiClient.sheetService.homeFavorite(page, pageSize)) }

    /**
     * 关于分类的请求
     */
    suspend fun fetchHomeCategories(): Result<HomeCategoryBean> =
        launchRequest { handleResponse(ApiClient.sheetService.homeCategory()) }
    suspend fun fetchCategorySheets(sheetCategoryId: String, page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { handleResponse(ApiClient.sheetService.categorySheets(sheetCategoryId, page, pageSize)) }

    suspend fun fetchPlayProgress(id: String, touchable: Int): Result<PlayProgressBean> =
        launchRequest { handleResponse(ApiClient.sheetService.playProgress(id, touchable)) }
    suspend fun fetchLearnLog(sheetId: String, userId: String, logId: String): Result<LearnLogBean> =
        launchRequest { handleResponse(ApiClient.sheetService.learningLog(sheetId, userId, logId)) }
    suspend fun uploadLog(id: String, driverId: String, sync: Int, content: String): Result<UploadLogBean> =
        launchRequest { handleResponse(ApiClient.sheetService.uploadLog(id, driverId, sync, content)) }
    suspend fun updateSheetContent(id: String, content: String, type: String): Result<Any> =
        launchRequest { handleResponse(ApiClient.sheetService.staffEditCommit(id, content, type)) }
    suspend fun uploadStaveProgress(driverId: String, id: String, touchable: Int): Result<StaveProgressBean> =
        launchRequest { handleResponse(ApiClient.sheetService.stavePlay(driverId, id, touchable)) }
    suspend fun uploadStavePlayLog(id: String, driverId: String, sync: Int, score: Float, duration: Int): Result<Any> =
        launchRequest { handleResponse(ApiClient.sheetService.uploadStavePlayLog(id, driverId, sync, score, duration)) }
    suspend fun deleteSheet(id: String): Result<Any> =
        launchRequest { handleResponse(ApiClient.sheetService.collectSheet(id)) }


    suspend fun uploadSheet(sheetFile: File?, picFile: File?, title: String, author: String, keywords: String): Result<UploadSheetBean> =
        launchRequest {
            // The picture part always comes before the sheet part. A null file is dropped, so the
            // request carries zero, one or two parts. With both files null, an empty part list is
            // still sent along with the title, author and keywords.
            val parts = listOfNotNull(picFile?.toFilePart(), sheetFile?.toFilePart())
            handleResponse(ApiClient.sheetService.commitSheetByUser(parts, title, author, keywords))
        }

    /**
     * Database calls are moved to the IO dispatcher, so callers may invoke them from the main
     * thread. The call suspends until the write finishes.
     */
    suspend fun addDbEvent(event: EventNoteInfoEntity): Unit =
        withContext(Dispatchers.IO) { EventDatabase.addEvent(event) }
    /**
     * Returns the events for the given edit and user pair. The list is mutable, so callers can add
     * or remove items locally without another query.
     */
    suspend fun fetchEventNotes(editId: String, userId: String): MutableList<EventNoteInfoEntity> =
        withContext(Dispatchers.IO) { EventDatabase.queryEvents(editId, userId) }
    suspend fun removeDbEvent(event: EventNoteInfoEntity): Unit =
        withContext(Dispatchers.IO) { EventDatabase.deleteEvent(event) }
    /**
     * Clears stored events by edit id alone, across every user who has events under that id.
     */
    suspend fun deleteEdit(editId: String): Unit =
        withContext(Dispatchers.IO) { EventDatabase.deleteEdit(editId) }


    suspend fun fetchSheetDetails(userId: String): Result<SheetDetailsBean> =
        launchRequest { handleResponse(ApiClient.sheetService.sheetDetails(userId)) }
    suspend fun updateEditTotals(id: String, total: String, edited: String): Result<Any> =
        launchRequest { handleResponse(ApiClient.sheetService.syncEditState(id, total, edited)) }
    suspend fun fetchStarredSheets(star: String, page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { handleResponse(ApiClient.sheetService.homeAllSheets(star, page, pageSize)) }
    suspend fun fetchMedal(): Result<MedalBean> =
        launchRequest { handleResponse(ApiClient.sheetService.myHonor()) }
    suspend fun fetchPracticeLog(logId: String): Result<PracticeLogBean> =
        launchRequest { handleResponse(ApiClient.sheetService.viewPracticeLog(logId)) }

    suspend fun deleteUploadedSheet(): Result<Any> =launchRequest { handleResponse(ApiClient.sheetService.clearSearchHistory()) }

    suspend fun fetchSheetList(page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { handleResponse(ApiClient.sheetService.latestSheets(page, pageSize)) }
    /**
     * Paging values are passed through as strings and are not checked or converted here.
     */
    suspend fun searchSheets(page: String, pageSize: String, word: String): Result<SearchResultBean> =
        launchRequest { handleResponse(ApiClient.sheetService.combinedSearch(page, pageSize, word)) }
    suspend fun fetchUploadSheets(page: Int, pageSize: Int): Result<SheetUploadListBean> =
        launchRequest { handleResponse(ApiClient.sheetService.userUploadSheets(page, pageSize)) }

    suspend fun beginEditStaff(staffId: String, type: String): Result<SheetEditDetailsBean> =
        launchRequest { handleResponse(ApiClient.sheetService.beginEditStaff(staffId, type)) }
    suspend fun searchEditAndAll(word: String): Result<SearchEditSheetBean> =
        launchRequest { handleResponse(ApiClient.sheetService.searchEditAndAll(word)) }
    suspend fun fetchSheetEditList(page: Int, pageSize: Int): Result<SheetEditListBean> =
        launchRequest { handleResponse(ApiClient.sheetService.editingSheets(page, pageSize)) }
    suspend fun fetchSheetItemPage(page: Int, pageSize: Int): Result<List<SheetItem>> =
        launchRequest { handleResponse(ApiClient.sheetService.editLogs(page, pageSize)) }
    suspend fun catHotSheets(): Result<GuideRecommendBean> =
        launchRequest { handleResponse(ApiClient.sheetService.catHotSheets()) }
    suspend fun fetchNoteLimits(id: String): Result<List<NoteLimitNetBean>> =
        launchRequest { handleResponse(ApiClient.sheetService.getNoteLimitList(id)) }
    suspend fun searchHistory(): Result<HotAndHistorySearchBean> =
        launchRequest { handleResponse(ApiClient.sheetService.searchHistory()) }

    /**
     * 按扩展名判断文件类型：0 为 MIDI，1 为 MusicXML，其余为 2（按图片处理）
     */
    fun detectFileType(file: File): Int {
        val fileName = file.name
        // Takes the text from the last dot to the end, so "score.v2.mid" gives ".mid" and maps to
        // 0. The match is case-sensitive, so ".MID" or ".XML" falls through to 2. A name with no
        // dot makes lastIndexOf return -1, and substring then throws.
        return when (fileName.substring(fileName.lastIndexOf("."), fileName.length)) {
            ".musicxml", ".xml" -> 1
            ".mid", ".midi" -> 0
            else -> 2
        }
    }

    /**
     * Converts a local file into one multipart entry for uploadSheet. The MIME type comes from
     * detectFileType, not from the file's contents.
     */
    private fun File.toFilePart(): MultipartBody.Part {
        val type = detectFileType(this)
        // Every type-2 file is labelled image/jpeg, whatever its real extension, so a ".png" cover
        // is also sent as JPEG.
        val mime = when (type) {
            0 -> "audio/midi"
            1 -> "application/xml"
            else -> "image/jpeg"
        }
        val requestBody = asRequestBody(mime.toMediaType())
        // Each part uses the same field name "file[]", so the picture and the sheet arrive as one
        // repeated field. The server can tell them apart only by their order.
        return MultipartBody.Part.createFormData("file[]", name, requestBody)
    }
}
