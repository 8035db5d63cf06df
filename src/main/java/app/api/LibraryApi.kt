/*
 * Declares the Retrofit endpoints for the sheet library, practice logs, score editing and learner
 * profile screens. Each one is a suspend function whose HTTP reply is parsed into a ResponseData
 * wrapper around its payload. Reads use GET with @Query values, so plain strings and ints go
 * straight in. Writes use @Multipart POST, so the caller must first wrap each argument as a
 * RequestBody or MultipartBody.Part. Every annotation takes its route from the companion object,
 * so a path can change in one place without touching any method.
 */
package app.api

import com.solsanix.hsinghaipiano.pojo.GuideRecommendBean
import com.solsanix.hsinghaipiano.pojo.HomeCategoryBean
import com.solsanix.hsinghaipiano.pojo.HotAndHistorySearchBean
import com.solsanix.hsinghaipiano.pojo.LearnLogBean
import com.solsanix.hsinghaipiano.pojo.MedalBean
import com.solsanix.hsinghaipiano.pojo.NoteLimitNetBean
import com.solsanix.hsinghaipiano.pojo.PlayProgressBean
import com.solsanix.hsinghaipiano.pojo.PracticeLogBean
import com.solsanix.hsinghaipiano.pojo.ResponseData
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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The paged listings all take page and page_size as query integers. They do not share one result
 * type: fetchNewSheets and fetchEditLogs return a bare List<SheetItem>, while the others return
 * SheetListBean, SheetUploadListBean or SheetEditListBean. Callers of different listings therefore
 * unwrap different shapes.
 */
interface LibraryApi {

    /**
     * 钢琴学习日志
     */
    @GET(learningLogPath)
    suspend fun fetchLearningLog(
        @Query(value = "sheet_id") sheetId: String,
        @Query(value = "user_id") userId: String,
        @Query(value = "log_id") logId: String,
    ): ResponseData<LearnLogBean>

    /**
     * 获取播放进度
     */
    @GET(playProgressPath)
    suspend fun fetchPlayProgress(
        @Query(value = "id") id: String,
        @Query(value = "touchable")
        touchable: Int,
    ): ResponseData<PlayProgressBean>

    /**
     * 获取分谱播放进度
     * @property driverId 单手谱还是双手谱
     * @property id 谱子ID
     * @property touchable 是否可以点击
     */
    @GET(stavePlayPath)
    suspend fun fetchStavePlay(
        @Query(value = "driver_id")
        driverId: String,
        @Query(value = "sheet_id")
        id: String,
        @Query(value = "touchable")
        touchable: Int,
    ): ResponseData<StaveProgressBean>

    /**
     * 获取管理员推荐分类谱子
     */
    @GET(catHotSheetsPath)
    suspend fun fetchCategoryHotSheets(): ResponseData<GuideRecommendBean>

    /**
     * 获取初始数据
     */
    @GET(initPath)
    suspend fun fetchHomeCategories(): ResponseData<HomeCategoryBean>

    /**
     * 获取热门谱子
     */
    @GET(hotSheetsPath)
    suspend fun fetchHotSheets(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): ResponseData<SheetListBean>

    /**
     * 获取新谱
     */
    @GET(newSheetsPath)
    suspend fun fetchNewSheets(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): ResponseData<List<SheetItem>>

    /**
     * 获取全部谱子
     * @property star 可选择 最新(time), 难度(degree), 短长(length)
     */
    @GET(allSheetsPath)
    suspend fun fetchAllSheets(
        @Query("star") star: String,
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): ResponseData<SheetListBean>

    /**
     * 获取最新上传谱子
     */
    @GET(latestSheetsPath)
    suspend fun fetchLatestSheets(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): ResponseData<SheetListBean>

    /**
     * 获取最近播放谱子
     */
    @GET(recentPlayPath)
    suspend fun fetchRecentPlay(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): ResponseData<SheetListBean>

    /**
     * 获取分类谱子
     * @property id 分类ID
     */
    @GET(categorySheetsPath)
    suspend fun fetchCategorySheets(
        @Query("id") sheetCategoryId: String,
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): ResponseData<SheetListBean>

    /**
     * 获取我的收藏
     */
    @GET(myCollectPath)
    suspend fun fetchMyCollect(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): ResponseData<SheetListBean>

    /**
     * 获取猜你喜欢
     * @property id 分类ID
     */
    @GET(recommendsPath)
    suspend fun fetchRecommends(
        @Query("id") sheetCategoryId: String,
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): ResponseData<SheetListBean>

    /**
     * 获取谱子信息
     */
    @GET(sheetPath)
    suspend fun fetchSheetDetails(
        @Query("id") id: String,
    ): ResponseData<SheetDetailsBean>

    /**
     * 收藏谱子
     */
    @Multipart
    @POST(collectSheetPath)
    suspend fun collectSheet(
        @Part("id") id: RequestBody,
    ): ResponseData<Any>

    /**
     * 上传练习日志
     * @property id 谱子ID
     * @property sync 日志id 覆盖更新, 新添加 log_sign => 0
     * @property content 选择的练习内容节点
     * @property driverId 查询的是单手谱日志还是双手谱日志
     */
    @Multipart
    @POST(uploadLogPath)
    suspend fun uploadLog(
        @Part("id") id: RequestBody,
        @Part("driver_id") driverId: RequestBody,
        @Part("sync") sync: RequestBody,
        @Part("content") content: RequestBody,
    ): ResponseData<UploadLogBean>

    /**
     * 上传单手分谱播放进度
     */
    @Multipart
    @POST(uploadStavePlayLogPath)
    suspend fun uploadStavePlayLog(
        @Part("id") id: RequestBody,
        @Part("driver_id") driverId: RequestBody,
        @Part("sync") sync: RequestBody,
        @Part("score") score: RequestBody,
        @Part("duration") duration: RequestBody,
    ): ResponseData<Any>

    /**
     * 搜索谱子
     */
    @Multipart
    @POST(combinedSearchPath)
    suspend fun combinedSearch(
        @Part("page") page: RequestBody,
        @Part("page_size") pageSize: RequestBody,
        @Part("word") word: RequestBody,
    ): ResponseData<SearchResultBean>

    /**
     * 清空搜索记录
     */
    @GET(clearSearchHistoryPath)
    suspend fun clearSearchHistory(): ResponseData<Any>

    /**
     * 获取热门标签和搜索记录
     */
    @GET(searchHisPath)
    suspend fun fetchSearchHistory(): ResponseData<HotAndHistorySearchBean>

    /**
     * 获取编辑日志
     */
    @GET(editLogsPath)
    suspend fun fetchEditLogs(
        @Query("page") page: Int, @Query("page_size") pageSize: Int
    ): ResponseData<List<SheetItem>>

    /**
     * 获取演奏历史
     * @property id 日志id
     */
    @GET(viewPracticeLogPath)
    suspend fun fetchPracticeLog(@Query("id") logId: String): ResponseData<PracticeLogBean>

    /**
     * 根据显示节点获取谱
     * @property id 日志id
     */
    @GET(showNodesPath)
    suspend fun fetchShowNodes(@Query("id") id: String): ResponseData<List<NoteLimitNetBean>>

    /**
     * 用户上传的分谱
     * 上传数据1
     */
    @GET(userUploadSheetsPath)
    suspend fun fetchUserUploadSheets(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int
    ): ResponseData<SheetUploadListBean>

    /**
     * 编辑完成同步数据
     */
    @Multipart
    @POST(syncEditStatePath)
    suspend fun syncEditState(
        @Part("id") id: RequestBody,
        @Part("total") total: RequestBody,
        @Part("edited") edited: RequestBody,
    ): ResponseData<Any>

    /**
     * 添加编辑内容
     */
    @Multipart
    @POST(staffEditFigPath)
    suspend fun updateStaffEditFig(
        @Part("id") id: RequestBody,
        @Part("content") content: RequestBody,
        @Part("type") type: RequestBody
    ): ResponseData<Any>

    /**
     * 获取手指编辑谱子
     */
    @GET(editingSheetsPath)
    suspend fun fetchEditingSheets(
        @Query("page") page: Int, @Query("page_size") page_size: Int
    ): ResponseData<SheetEditListBean>

    /**
     * 根据添加内容生成五线谱
     */
    @Multipart
    @POST(genSheetByUserPath)
    suspend fun genSheetByUser(
        @Part fileList: MutableList<MultipartBody.Part>,
        @Part(value = "title") title: RequestBody,
        @Part(value = "author") author: RequestBody,
        @Part(value = "keywords") keywords: RequestBody
    ): ResponseData<UploadSheetBean>

    /**
     * 搜索谱子
     * 上传谱子时使用该接口
     */
    @GET(searchEditAndAllPath)
    suspend fun searchEditAndAll(
        @Query("word") word: String
    ): ResponseData<SearchEditSheetBean>

    /**
     * 开始编辑谱子
     */
    @GET(beginEditSheetPath)
    suspend fun beginEditSheet(
        @Query("id") staffId: String, @Query("type") type: String
    ): ResponseData<SheetEditDetailsBean>

    /**
     * 获取主页信息
     * @property id UID
     */
    @GET(homePagePath)
    suspend fun fetchHomePage(
        @Query("id") id: String
    ): ResponseData<UserInfoBean>

    /**
     * 我的荣誉
     */
    @GET(myHonorPath)
    suspend fun fetchMyHonor(): ResponseData<MedalBean>

    /**
     * These are const val because annotation arguments must be compile-time constants. Each starts
     * with "/", so Retrofit resolves it against the host of the base URL and drops any path the
     * base URL carries.
     */
    companion object {
        // syncEditState posts the sheet id with total and edited as multipart parts and gets back
        // an untyped body.
        const val syncEditStatePath = "/pianist/syncEditState"
        // updateStaffEditFig posts id, content and type here, with type as a multipart body,
        // whereas beginEditSheet sends its type as a query string.
        const val staffEditFigPath = "/pianist/staffEditFig"
        // fetchShowNodes sends only an "id" query and gets a list of NoteLimitNetBean rather than
        // a single object.
        const val showNodesPath = "/pianist/showNodes"
        // collectSheet posts a lone "id" part, and its payload is typed Any, so callers can only
        // inspect the ResponseData envelope.
        const val collectSheetPath = "/pianist/collectSheet"
        const val homePagePath = "/learner/homePage"
        const val myHonorPath = "/learner/myHonor"
        // This route and initPath are both parameterless GETs, feeding fetchCategoryHotSheets and
        // fetchHomeCategories.
        const val catHotSheetsPath = "/library/catHotSheets"
        const val initPath = "/library/init"
        const val hotSheetsPath = "/library/hotSheets"
        // fetchAllSheets sends a "star" sort key ahead of page and page_size.
        const val allSheetsPath = "/library/alls"
        // fetchNewSheets is paged like its neighbours but yields List<SheetItem> directly instead
        // of SheetListBean.
        const val newSheetsPath = "/library/newSheets"
        const val latestSheetsPath = "/library/latestSheets"
        const val recentPlayPath = "/library/recentPlay"
        // fetchCategorySheets sends the category id under the query name "id", which is the same
        // name fetchRecommends uses against recommendsPath.
        const val categorySheetsPath = "/library/categorySheets"
        const val myCollectPath = "/library/myCollect"
        const val recommendsPath = "/library/recommends"
        const val sheetPath = "/library/sheet"
        // combinedSearch is a multipart POST, so even page and page_size must be wrapped as
        // RequestBody text. searchEditAndAllPath, by contrast, searches with a plain GET "word"
        // query and no paging.
        const val combinedSearchPath = "/library/combinedSearch"
        // This route sits under /pianist although it is declared beside the library routes.
        // searchEditAndAll sends only "word".
        const val searchEditAndAllPath = "/pianist/searchEditAndAll"
        // fetchPlayProgress names the sheet "id" and sends touchable as an Int.
        const val playProgressPath = "/practice/playProgress"
        // fetchStavePlay names the sheet "sheet_id" rather than "id", together with driver_id and
        // an Int touchable.
        const val stavePlayPath = "/practice/stavePlay"
        // uploadLog posts id, driver_id, sync and content, and returns UploadLogBean.
        const val uploadLogPath = "/practice/uploadLog"
        // uploadStavePlayLog posts the same id, driver_id and sync parts as uploadLog, plus score
        // and duration. Its payload is untyped.
        const val uploadStavePlayLogPath = "/practice/uploadStavePlayLog"
        // fetchLearningLog needs sheet_id, user_id and log_id together as query values.
        const val learningLogPath = "/practice/learningLog"
        // fetchPracticeLog sends the log id under the query name "id".
        const val viewPracticeLogPath = "/practice/viewPracticeLog"
        const val userUploadSheetsPath = "/pianist/userUploadSheets"
        const val editingSheetsPath = "/pianist/editingSheets"
        // genSheetByUser passes its files as MultipartBody.Part items under a bare @Part, so each
        // item must carry its own form-data name. The title, author and keywords follow as named
        // text parts.
        const val genSheetByUserPath = "/pianist/genSheetByUser"
        const val searchHisPath = "/library/searchHis"
        // clearSearchHistory uses GET with no parameters and returns an untyped payload.
        const val clearSearchHistoryPath = "/library/clearSearchHistory"
        // fetchEditLogs is paged but, like fetchNewSheets, returns a bare List<SheetItem>.
        const val editLogsPath = "/pianist/editLogs"
        // beginEditSheet passes the staff id and type as query strings and returns
        // SheetEditDetailsBean.
        const val beginEditSheetPath = "/pianist/beginEditSheet"
    }
}
