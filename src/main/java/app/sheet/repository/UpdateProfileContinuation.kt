/*
 * Sends a profile update. Four text fields become request bodies using UserRepository's
 * mediaType(), and an optional image becomes a multipart part. handleResponse then turns the API
 * response into a Result<UserBean>. The file part is built before the UserRepository scope is
 * entered.
 */
package app.sheet.repository

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserBean
import animation.toRequestBody
import network.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

internal class UpdateProfileContinuation(
    private val imgFile: File?,
    private val nickname: String,
    private val gender: String,
    private val birthday: String,
    private val defaultAvatar: String
) {

    suspend operator fun invoke(): Result<UserBean> {
        // The image is optional; when present it is sent as the multipart "file" part
        val filePart = imgFile?.let {
            val fileBody = it.asRequestBody(
                "multipart/form-data".toMediaType()
            )
            // The part carries the file's own name as its filename. When imgFile is null, filePart
            // stays null and updateProfile receives null.
            MultipartBody.Part.createFormData("file", it.name, fileBody)
        }
        return with(UserRepository) {
            val data = ApiClient.pianistApi().updateProfile(
                nickname.toRequestBody(mediaType()),
                gender.toRequestBody(mediaType()),
                birthday.toRequestBody(mediaType()),
                defaultAvatar.toRequestBody(mediaType()),
                filePart
            )
            handleResponse(data)
        }
    }
}
