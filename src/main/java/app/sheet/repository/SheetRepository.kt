/*
 * Gives callers one object for the sheet-music server API and a small local store of edit events.
 * Most network methods call ApiClient.libraryApi(), turn each String, Int or Float argument into a
 * text body with toRequestBody(mediaType()), and pass the response to handleResponse; many also
 * run inside launchRequest from BaseRepository. A second layer of fetch, request and update
 * methods only delegates to the first, sometimes adding another launchRequest around a call that
 * already has one. Database methods switch to Dispatchers.IO, call EventDatabase and return plain
 * values, not Result. The object keeps no mutable state of its own.
 */
package app.sheet.repository

import animation.toRequestBody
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
import database.EventDatabase
import network.ApiClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 乐谱相关的网络请求，以及本地编辑事件的读写
 * <p>
 * 负责：
 * <ul>
 *     <li>首页分类与乐谱列表；</li>
 *     <li>最新、热门、推荐乐谱；</li>
 *     <li>最近播放、收藏、学习日志。</li>
 * </ul>
 * </p>
 * Every call's response goes through handleResponse, so callers get a Result rather than the raw
 * response.
 */
object SheetRepository : BaseRepository() {

    /**
     * Passes sheetId unchanged to fetchSheetDetails with no launchRequest here; fetchSheetDetails
     * further down adds one.
     */
    suspend fun sheetDetails(sheetId: String): Result<SheetDetailsBean> =
        handleResponse(ApiClient.libraryApi().fetchSheetDetails(sheetId))

    /**
     * The category argument is sent as sheetCategoryId and pageSize as page_size;
     * fetchCategorySheets is the launchRequest-wrapped entry to this.
     */
    suspend fun categorySheets(category: String, page: Int, pageSize: Int): Result<SheetListBean> =
        handleResponse(ApiClient.libraryApi().fetchCategorySheets(
            sheetCategoryId = category,
            page = page,
            page_size = pageSize
        ))

    /**
     * Sends three fields, as syncEditState does, but to updateStaffEditFig. Each string becomes
     * its own request body built with mediaType(), and none is checked for being empty here.
     */
    suspend fun staffEditCommit(
        sheetId: String,
        content: String,
        type: String
    ): Result<Any> = handleResponse(
        ApiClient.libraryApi().updateStaffEditFig(
            id = sheetId.toRequestBody(mediaType()),
            content = content.toRequestBody(mediaType()),
            type = type.toRequestBody(mediaType())
        ))

    // ── 清除搜索历史
    suspend fun clearSearchHistory(): Result<Any> = handleResponse(ApiClient.libraryApi().clearSearchHistory())

    // ── 乐谱播放
    suspend fun stavePlay(driverId: String, sheetId: String, touchable: Int): Result<StaveProgressBean> =
        handleResponse(ApiClient.libraryApi().fetchStavePlay(
            driverId = driverId,
            id = sheetId,
            touchable = touchable
        ))

    // ── 收藏
    suspend fun collectSheet( sheetId: String): Result<Any> = handleResponse(ApiClient.libraryApi().collectSheet(
        id = sheetId.toRequestBody(mediaType())
    ))

    /**
     * total and edited already arrive as text, so no number conversion happens here, unlike
     * uploadLog; updateEditTotals wraps this call in launchRequest.
     */
    suspend fun syncEditState(
        sheetId: String,
        total: String,
        edited: String
    ): Result<Any> = handleResponse(
        ApiClient.libraryApi().syncEditState(
            id = sheetId.toRequestBody(mediaType()),
            total = total.toRequestBody(mediaType()),
            edited = edited.toRequestBody(mediaType())
        ))

    // ── 综合搜索
    suspend fun combinedSearch(page: String, pageSize: String, word: String): Result<SearchResultBean> =
        handleResponse(ApiClient.libraryApi().combinedSearch(
            page = page.toRequestBody(mediaType()),
            pageSize = pageSize.toRequestBody(mediaType()),
            word = word.toRequestBody(mediaType())
        ))

    /**
     * sync arrives as an Int and is turned into its decimal text before wrapping, so 3 is
     * sent as "3". combinedSearch takes its pageSize already as a String.
     */
    suspend fun uploadLog(sheetId: String, driverId: String, sync: Int, content: String): Result<UploadLogBean> =
        launchRequest { handleResponse(ApiClient.libraryApi().uploadLog(
            id = sheetId.toRequestBody(mediaType()),
            driverId = driverId.toRequestBody(mediaType()),
            sync = sync.toString().toRequestBody(mediaType()),
            content = content.toRequestBody(mediaType())
        )) }

    /**
     * The part list is fully built before genSheetByUser is called, and title, author and keywords
     * are sent as text bodies even when empty.
     */
    suspend fun commitSheetByUser(
        coverFile: File?,
        sheetFile: File?,
        title: String,
        author: String,
        keywords:String
    ): Result<UploadSheetBean> {
        // 动态添加 Part，不写死 coverFile/sheetFile
        val parts = mutableListOf<MultipartBody.Part>()
        // coverFile is added before sheetFile, so the part order follows that order. A null file
        // adds no part, and with both null an empty list is sent.
        coverFile?.let {
            // toFilePart picks the MIME type from the extension, so a cover named pic.png goes out
            // as image/jpeg under the field file[].
            parts.add(it.toFilePart())
        }
        // The sheet file is handled the same way, so sheet.musicxml becomes an application/xml
        // part placed after any cover part.
        sheetFile?.let {
            parts.add(it.toFilePart())
        }

        return handleResponse(
            ApiClient.libraryApi().genSheetByUser(
                fileList = parts,
                title = title.toRequestBody(mediaType()),
                author = author.toRequestBody(mediaType()),
                keywords = keywords.toRequestBody(mediaType())
            )
        )
    }

    /**
     * score is sent as Float.toString text, so 87.5f becomes "87.5" and 90f becomes "90.0"; sync
     * and duration become plain decimal text such as "3".
     */
    suspend fun uploadStavePlayLog(
        sheetId: String,
        driverId: String,
        sync: Int,
        score: Float,
        duration: Int
    ): Result<Any> = launchRequest {

        // The API call finishes and its response is held in request before handleResponse turns it
        // into a Result inside the same launchRequest block.
        val request = ApiClient.libraryApi().uploadStavePlayLog(
            id = sheetId.toRequestBody(mediaType()),
            driverId = driverId.toRequestBody(mediaType()),
            sync = sync.toString().toRequestBody(mediaType()),
            score = score.toString().toRequestBody(mediaType()),
            duration = duration.toString().toRequestBody(mediaType())
        )
        handleResponse(request)
    }

    /**
     * Runs EventDatabase.deleteEdit on Dispatchers.IO so the database work leaves the caller's
     * thread; deleteEdit further down makes the same call.
     */
    suspend fun deleteDbEventByEditId(editId: String) {
        withContext(Dispatchers.IO) {
            EventDatabase.deleteEdit(editId)
        }
    }

    /**
     * pageNo and pageSize are passed by position, so their order must match fetchUserUploadSheets;
     * fetchUploadSheets is the launchRequest-wrapped entry.
     */
    suspend fun userUploadSheets(
        pageNo: Int,
        pageSize: Int,
    ): Result<SheetUploadListBean> {
        return handleResponse(
            ApiClient.libraryApi().fetchUserUploadSheets(
                pageNo,
                pageSize,
            )
        )
    }

    /**
     * Uses the three-argument EventDatabase.deleteEvent with the entity's userId, editId and
     * eventIndex, whereas removeDbEvent hands the whole entity to another overload.
     */
    suspend fun deleteEvent(bean: EventNoteInfoEntity) {
        withContext(Dispatchers.IO) {
            EventDatabase.deleteEvent(bean.userId, bean.editId, bean.eventIndex)
        }
    }

    /**
     * Forwards logId without launchRequest; fetchPracticeLog in this object adds it.
     */
    suspend fun viewPracticeLog(logId: String): Result<PracticeLogBean> {
        return handleResponse(
            ApiClient.libraryApi().fetchPracticeLog(logId)
        )
    }

    /**
     * Unlike most list calls here, the result is a bare List of SheetItem rather than a list bean;
     * fetchEditLogs wraps this.
     */
    suspend fun editLogs(pageNo: Int, pageSize: Int): Result<List<SheetItem>> {
        return handleResponse(
            ApiClient.libraryApi().fetchEditLogs(page = pageNo, pageSize = pageSize)
        )
    }

    /**
     * Page arguments go by position to fetchEditingSheets; fetchSheetEditList is the wrapped
     * entry.
     */
    suspend fun editingSheets(pageNo: Int, pageSize: Int): Result<SheetEditListBean> {
        return handleResponse(
            ApiClient.libraryApi().fetchEditingSheets(pageNo, pageSize)
        )
    }

    /**
     * Parameters come as userId then editId, but queryEvents receives editId first, the order
     * fetchEventNotes also takes, so callers must mind which method they use.
     */
    suspend fun getDbEditEventList(userId: String, editId: String): List<EventNoteInfoEntity> {
        return withContext(Dispatchers.IO) {
            EventDatabase.queryEvents(editId, userId)
        }
    }

    /**
     * No launchRequest here; fetchNoteLimits adds one around this call.
     */
    suspend fun getNoteLimitList(sheetId: String): Result<List<NoteLimitNetBean>> {
        return handleResponse(ApiClient.libraryApi().fetchShowNodes(sheetId))
    }

    /**
     * 获取首页分类
     */
    suspend fun homeCategory(): Result<HomeCategoryBean> = launchRequest {
        // fetchHomeCategories calls this inside its own launchRequest, so this request then runs
        // nested in two launchRequest blocks.
        handleResponse(ApiClient.libraryApi().fetchHomeCategories())
    }

    /**
     * 获取用户主页信息
     */
    suspend fun homePage(id: String): Result<UserInfoBean> = launchRequest {
        // The result type is UserInfoBean, and id is passed through unchanged.
        handleResponse(ApiClient.libraryApi().fetchHomePage(id))
    }

    /**
     * 获取全部乐谱列表
     */
    suspend fun homeAllSheets(
        star: String,
        page: Int,
        limit: Int
    ): Result<SheetListBean> = launchRequest {
        // star is forwarded as text unchanged, while page and limit go by position.
        handleResponse(ApiClient.libraryApi().fetchAllSheets(star, page, limit))
    }

    /**
     * 获取推荐乐谱列表
     */
    suspend fun homeRecommends(
        categories: String,
        page: Int,
        limit: Int
    ): Result<SheetListBean> = launchRequest {
        // categories is one string passed as given, so any joining of several categories is up to
        // the caller.
        handleResponse(ApiClient.libraryApi().fetchRecommends(categories, page, limit))
    }

    /**
     * 获取最新乐谱
     */
    suspend fun homeNewSheets(
        page: Int,
        limit: Int
    ): Result<List<SheetItem>> = launchRequest {
        // Returns a bare list like editLogs, not a SheetListBean; fetchNewSheets wraps this.
        handleResponse(ApiClient.libraryApi().fetchNewSheets(page, limit))
    }

    /**
     * 获取最热乐谱
     */
    suspend fun homeHotSheets(
        page: Int,
        limit: Int
    ): Result<SheetListBean> = launchRequest {
        // fetchHotSheets calls this with pageSize in the limit position.
        handleResponse(ApiClient.libraryApi().fetchHotSheets(page, limit))
    }

    /**
     * 获取学习日志
     */
    suspend fun learningLog(
        sheetId: String,
        userId: String,
        logId: String
    ): Result<LearnLogBean> = launchRequest {
        // sheetId, userId and logId are forwarded unchanged, with no format or order check here.
        handleResponse(ApiClient.libraryApi().fetchLearningLog(sheetId, userId, logId))
    }

    /**
     * 获取收藏 / 我的收藏
     */
    suspend fun homeFavorite(
        page: Int,
        limit: Int
    ): Result<SheetListBean> = launchRequest {
        // Backs fetchFavoriteSheets, which passes its pageSize as limit.
        handleResponse(ApiClient.libraryApi().fetchMyCollect(page, limit))
    }

    /**
     * 最近播放
     */
    suspend fun homeRecentPlay(
        page: Int,
        limit: Int
    ): Result<SheetListBean> = launchRequest {
        // Backs fetchRecentPlay through the same page and limit pair.
        handleResponse(ApiClient.libraryApi().fetchRecentPlay(page, limit))
    }

    /**
     * 获取最新乐谱列表
     */
    suspend fun latestSheets(
        page: Int,
        pageSize: Int
    ): Result<SheetListBean> = launchRequest {
        // Backs fetchLatestSheets; pageSize is sent unchanged.
        handleResponse(ApiClient.libraryApi().fetchLatestSheets(page, pageSize))
    }

    /**
     * homeRecentPlay already runs in launchRequest, so this nests a second launchRequest around
     * the same fetchRecentPlay API call.
     */
    suspend fun fetchRecentPlay(page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { homeRecentPlay(page, pageSize) }
    /**
     * sheetCategoryId becomes the categories argument of homeRecommends.
     */
    suspend fun fetchRecommends(sheetCategoryId: String, page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { homeRecommends(sheetCategoryId, page, pageSize) }
    /**
     * Same nesting as fetchRecentPlay, around fetchHomePage.
     */
    suspend fun fetchUserInfo(id: String): Result<UserInfoBean> =
        launchRequest { homePage(id) }
    /**
     * Delegates to homeHotSheets, which has its own launchRequest.
     */
    suspend fun fetchHotSheets(page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { homeHotSheets(page, pageSize) }
    /**
     * Keeps the bare list result type of homeNewSheets.
     */
    suspend fun fetchNewSheets(page: Int, pageSize: Int): Result<List<SheetItem>> =
        launchRequest { homeNewSheets(page, pageSize) }
    /**
     * Delegates to homeFavorite, which calls fetchMyCollect.
     */
    suspend fun fetchFavoriteSheets(page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { homeFavorite(page, pageSize) }

    /**
     * 关于分类的请求
     */
    suspend fun fetchHomeCategories(): Result<HomeCategoryBean> =
        launchRequest { homeCategory() }
    /**
     * categorySheets has no launchRequest of its own, so this block is the only one around that
     * request.
     */
    suspend fun fetchCategorySheets(sheetCategoryId: String, page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { categorySheets(sheetCategoryId, page, pageSize) }

    /**
     * Calls the API directly, as no first-layer method exists for play progress.
     */
    suspend fun fetchPlayProgress(id: String, touchable: Int): Result<PlayProgressBean> =
        launchRequest { handleResponse(ApiClient.libraryApi().fetchPlayProgress(id, touchable)) }
    /**
     * Nests launchRequest around learningLog, which already has one.
     */
    suspend fun fetchLearnLog(sheetId: String, userId: String, logId: String): Result<LearnLogBean> =
        launchRequest { learningLog(sheetId, userId, logId) }
    /**
     * staffEditCommit has no launchRequest, so this adds the only one.
     */
    suspend fun updateSheetContent(id: String, content: String, type: String): Result<Any> =
        launchRequest { staffEditCommit(id, content, type) }
    /**
     * Note the order change: driverId comes first here and in stavePlay.
     */
    suspend fun fetchStaveProgress(driverId: String, id: String, touchable: Int): Result<StaveProgressBean> =
        launchRequest { stavePlay(driverId, id, touchable) }
    /**
     * Wraps collectSheet, which sends only the id body.
     */
    suspend fun requestCollectSheet(id: String): Result<Any> =
        launchRequest { collectSheet(id) }


    /**
     * The parameters list sheetFile before picFile, but commitSheetByUser takes the cover first,
     * so picFile fills the coverFile position and its part precedes the sheet part.
     */
    suspend fun uploadSheet(sheetFile: File?, picFile: File?, title: String, author: String, keywords: String): Result<UploadSheetBean> =
        launchRequest {
            commitSheetByUser(picFile, sheetFile, title, author, keywords)
        }

    /**
     * The declared Unit type drops whatever EventDatabase.addEvent returns.
     */
    suspend fun addDbEvent(event: EventNoteInfoEntity): Unit =
        withContext(Dispatchers.IO) { EventDatabase.addEvent(event) }
    /**
     * Returns a MutableList, whereas getDbEditEventList returns the same query as a read-only
     * List.
     */
    suspend fun fetchEventNotes(editId: String, userId: String): MutableList<EventNoteInfoEntity> =
        withContext(Dispatchers.IO) { EventDatabase.queryEvents(editId, userId) }
    /**
     * Deletes by entity, unlike deleteEvent, which deletes by three key fields.
     */
    suspend fun removeDbEvent(event: EventNoteInfoEntity): Unit =
        withContext(Dispatchers.IO) { EventDatabase.deleteEvent(event) }
    /**
     * Same call as deleteDbEventByEditId.
     */
    suspend fun deleteEdit(editId: String): Unit =
        withContext(Dispatchers.IO) { EventDatabase.deleteEdit(editId) }


    /**
     * sheetDetails has no launchRequest, so this adds the only one.
     */
    suspend fun fetchSheetDetails(sheetId: String): Result<SheetDetailsBean> =
        launchRequest { sheetDetails(sheetId) }
    /**
     * Delegates to syncEditState with total and edited still as text.
     */
    suspend fun updateEditTotals(id: String, total: String, edited: String): Result<Any> =
        launchRequest { syncEditState(id, total, edited) }
    /**
     * star passes through homeAllSheets unchanged.
     */
    suspend fun fetchAllSheets(star: String, page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { homeAllSheets(star, page, pageSize) }
    /**
     * Calls fetchMyHonor directly with no arguments.
     */
    suspend fun fetchMedal(): Result<MedalBean> =
        launchRequest { handleResponse(ApiClient.libraryApi().fetchMyHonor()) }
    /**
     * Adds launchRequest around viewPracticeLog.
     */
    suspend fun fetchPracticeLog(logId: String): Result<PracticeLogBean> =
        launchRequest { viewPracticeLog(logId) }

    /**
     * Adds launchRequest around clearSearchHistory.
     */
    suspend fun requestClearSearchHistory(): Result<Any> =launchRequest { clearSearchHistory() }

    /**
     * Nests launchRequest around latestSheets, which already has one.
     */
    suspend fun fetchLatestSheets(page: Int, pageSize: Int): Result<SheetListBean> =
        launchRequest { latestSheets(page, pageSize) }
    /**
     * page and pageSize stay as text here because combinedSearch sends them as request bodies.
     */
    suspend fun searchSheets(page: String, pageSize: String, word: String): Result<SearchResultBean> =
        launchRequest { combinedSearch(page, pageSize, word) }
    /**
     * Adds launchRequest around userUploadSheets.
     */
    suspend fun fetchUploadSheets(page: Int, pageSize: Int): Result<SheetUploadListBean> =
        launchRequest { userUploadSheets(page, pageSize) }

    /**
     * staffId and type go to beginEditSheet as given.
     */
    suspend fun beginEditStaff(staffId: String, type: String): Result<SheetEditDetailsBean> =
        launchRequest { handleResponse(ApiClient.libraryApi().beginEditSheet(staffId, type)) }
    /**
     * word is passed unchanged to searchEditAndAll.
     */
    suspend fun searchEditAndAll(word: String): Result<SearchEditSheetBean> =
        launchRequest { handleResponse(ApiClient.libraryApi().searchEditAndAll(word)) }
    /**
     * Adds launchRequest around editingSheets.
     */
    suspend fun fetchSheetEditList(page: Int, pageSize: Int): Result<SheetEditListBean> =
        launchRequest { editingSheets(page, pageSize) }
    /**
     * Adds launchRequest around editLogs.
     */
    suspend fun fetchEditLogs(page: Int, pageSize: Int): Result<List<SheetItem>> =
        launchRequest { editLogs(page, pageSize) }
    /**
     * Calls fetchCategoryHotSheets directly with no arguments.
     */
    suspend fun catHotSheets(): Result<GuideRecommendBean> =
        launchRequest { handleResponse(ApiClient.libraryApi().fetchCategoryHotSheets()) }
    /**
     * Adds launchRequest around getNoteLimitList.
     */
    suspend fun fetchNoteLimits(id: String): Result<List<NoteLimitNetBean>> =
        launchRequest { getNoteLimitList(id) }
    /**
     * Calls fetchSearchHistory directly; clearing goes through requestClearSearchHistory.
     */
    suspend fun searchHistory(): Result<HotAndHistorySearchBean> =
        launchRequest { handleResponse(ApiClient.libraryApi().fetchSearchHistory()) }

    /**
     * 按扩展名判断文件类型：0 为 MIDI，1 为 MusicXML，其余为 2（按图片处理）
     */
    fun detectFileType(file: File): Int {
        // Uses only the file name, not the path, so dots in folder names never affect the result.
        val fileName = file.name
        // Takes the text from the last dot to the end, so "score.v2.mid" gives ".mid" and maps to
        // 0. The match is case-sensitive, so ".MID" or ".XML" falls through to 2. A name with no
        // dot is taken whole, so it matches no extension and falls through to 2.
        return when (fileName.substring(fileName.lastIndexOf(".").coerceAtLeast(0), fileName.length)) {
            ".musicxml", ".xml" -> 1
            ".mid", ".midi" -> 0
            else -> 2
        }
    }

    /**
     * Turns a file into one multipart part for commitSheetByUser, pairing the type code from
     * detectFileType with a MIME string.
     */
    private fun File.toFilePart(): MultipartBody.Part {
        val type = detectFileType(this)
        // Each of the three type codes maps to one MIME string, so an image of any format, such as
        // .png, is labelled image/jpeg.
        val mime = when (type) {
            0 -> "audio/midi"
            1 -> "application/xml"
            else -> "image/jpeg"
        }
        // asRequestBody wraps the file itself, so OkHttp reads the content when it writes the
        // request, not here.
        val requestBody = asRequestBody(mime.toMediaType())
        // Every part uses the field name file[] with the file's own name, so the cover and sheet
        // parts share one field.
        return MultipartBody.Part.createFormData("file[]", name, requestBody)
    }
}
