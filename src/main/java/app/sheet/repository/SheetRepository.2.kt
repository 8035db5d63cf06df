package app.sheet.repository

import animation.toRequestBody
import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity
import com.solsanix.hsinghaipiano.pojo.NoteLimitNetBean
import com.solsanix.hsinghaipiano.pojo.PracticeLogBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetEditListBean
import com.solsanix.hsinghaipiano.pojo.SheetItem
import com.solsanix.hsinghaipiano.pojo.SheetUploadListBean
import com.solsanix.hsinghaipiano.pojo.UploadSheetBean
import database.EventDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import okhttp3.MultipartBody
import java.io.File

object SheetRepository : BaseRepository() {

    suspend fun commitSheetByUser(
        audio: File?,
        score: File?,
        any: String,
        modelId: String,
        orderNo:String
    ): Result<UploadSheetBean> {
        // 动态添加 Part，不写死 audio/score
        val parts = mutableListOf<MultipartBody.Part>()
        // Audio is added before score, so the part order follows that order. A null file adds no
        // part, and with both null an empty list is sent.
        audio?.let {
            parts.add(it.toFilePart())
        }
        score?.let {
            parts.add(it.toFilePart())
        }

        return handleResponse(
            ApiClient.libraryApi().genSheetByUser(
                files = parts,
                any = any.toRequestBody(mediaType()),
                modelId = modelId.toRequestBody(mediaType()),
                orderNo = orderNo.toRequestBody(mediaType())
            )
        )
    }

    suspend fun uploadStavePlayLog(
        userId: String,
        editId: String,
        eventIndex: Int,
        eventTime: Float,
        decPlay: Int
    ): Result<Any> {

        val request = ApiClient.libraryApi().uploadStavePlayLog(
            userId = userId.toRequestBody(mediaType()),
            editId = editId.toRequestBody(mediaType()),
            eventIndex = eventIndex.toString().toRequestBody(mediaType()),
            eventTime = eventTime.toString().toRequestBody(mediaType()),
            decPlay = decPlay.toString().toRequestBody(mediaType())
        )
        return handleResponse(request)
    }

    suspend fun deleteDbEventByEditId(editId: String) {
        // Database work runs on the IO dispatcher so callers on the main thread are not blocked.
        withContext(Dispatchers.IO) {
            EventDatabase.deleteByEditId(editId)
        }
    }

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

    suspend fun deleteEvent(bean: EventNoteInfoEntity) {
        withContext(Dispatchers.IO) {
            // Only userId, editId and eventIndex from the entity select the row; its other fields
            // play no part.
            EventDatabase.deleteEvent(bean.userId, bean.editId, bean.eventIndex)
        }
    }

    suspend fun viewPracticeLog(editId: String): Result<PracticeLogBean> {
        return handleResponse(
            ApiClient.libraryApi().fetchPracticeLog(editId)
        )
    }

    suspend fun editLogs(pageNo: Int, pageSize: Int): Result<List<SheetItem>> {
        return handleResponse(
            ApiClient.libraryApi().fetchEditLogs(pageNo = pageNo, pageSize = pageSize)
        )
    }

    suspend fun editingSheets(pageNo: Int, pageSize: Int): Result<SheetEditListBean> {
        return handleResponse(
            ApiClient.libraryApi().fetchEditingSheets(pageNo, pageSize)
        )
    }

    suspend fun getDbEditEventList(userId: String, modelId: String): List<EventNoteInfoEntity> {
        // The lookup runs on the IO dispatcher, and its list is returned to the caller's context.
        return withContext(Dispatchers.IO) {
            EventDatabase.getEditEventList(userId, modelId)
        }
    }

    suspend fun getNoteLimitList(userId: String): Result<List<NoteLimitNetBean>> {
        return handleResponse(ApiClient.libraryApi().fetchShowNodes(userId))
    }
}
