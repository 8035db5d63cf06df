package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.HomeCategoryBean
import com.solsanix.hsinghaipiano.pojo.LearnLogBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.SheetListBean
import com.solsanix.hsinghaipiano.pojo.UserInfoBean
import hc.ApiClient

/**
 * 乐谱仓库
 * <p>
 * 负责：
 * <ul>
 *     <li>首页分类与乐谱列表；</li>
 *     <li>最新、热门、推荐乐谱；</li>
 *     <li>最近播放、收藏、学习日志。</li>
 * </ul>
 * </p>
 */
object SheetRepository : BaseRepository() {

    /**
     * 获取首页分类
     */
    suspend fun homeCategory(): Result<HomeCategoryBean> = safeApiCall {
        handleResponse(ApiClient.libraryApi().fetchHomeCategories())
    }

    /**
     * 获取用户主页信息
     */
    suspend fun homePage(categories: String): Result<UserInfoBean> = safeApiCall {
        // The result type is UserInfoBean, and categories is passed through unchanged.
        handleResponse(ApiClient.libraryApi().fetchHomePage(categories))
    }

    /**
     * 获取全部乐谱列表
     */
    suspend fun homeAllSheets(
        categories: String,
        page: Int,
        limit: Int
    ): Result<SheetListBean> = safeApiCall {
        // page and limit are both Int, so passing them in the wrong order still compiles.
        handleResponse(ApiClient.libraryApi().fetchAllSheets(categories, page, limit))
    }

    /**
     * 获取推荐乐谱列表
     */
    suspend fun homeRecommends(
        categories: String,
        page: Int,
        limit: Int
    ): Result<SheetListBean> = safeApiCall {
        handleResponse(ApiClient.libraryApi().fetchRecommends(categories, page, limit))
    }

    /**
     * 获取最新乐谱
     */
    suspend fun homeNewSheets(
        page: Int,
        limit: Int
    ): Result<List<SheetItem>> = safeApiCall {
        // Unlike latestSheets, this calls fetchNewSheets and yields a bare List<SheetItem> rather
        // than a SheetListBean, so callers cannot swap the two methods.
        handleResponse(ApiClient.libraryApi().fetchNewSheets(page, limit))
    }

    /**
     * 获取最热乐谱
     */
    suspend fun homeHotSheets(
        page: Int,
        limit: Int
    ): Result<SheetListBean> = safeApiCall {
        handleResponse(ApiClient.libraryApi().fetchHotSheets(page, limit))
    }

    /**
     * 获取学习日志
     */
    suspend fun learningLog(
        begin: String,
        end: String,
        userId: String
    ): Result<LearnLogBean> = safeApiCall {
        // begin, end and userId are forwarded unchanged, with no format or order check here.
        handleResponse(ApiClient.libraryApi().getLearningLog(begin, end, userId))
    }

    /**
     * 获取收藏 / 我的收藏
     */
    suspend fun homeFavorite(
        page: Int,
        limit: Int
    ): Result<SheetListBean> = safeApiCall {
        handleResponse(ApiClient.libraryApi().getMyCollect(page, limit))
    }

    /**
     * 最近播放
     */
    suspend fun homeRecentPlay(
        page: Int,
        limit: Int
    ): Result<SheetListBean> = safeApiCall {
        handleResponse(ApiClient.libraryApi().getRecentPlay(page, limit))
    }

    /**
     * 获取最新乐谱列表
     */
    suspend fun latestSheets(
        page: Int,
        pageSize: Int
    ): Result<SheetListBean> = safeApiCall {
        // pageSize goes to fetchLatestSheets as its second argument, the same slot that limit
        // fills in the other paged calls.
        handleResponse(ApiClient.libraryApi().fetchLatestSheets(page, pageSize))
    }
}
