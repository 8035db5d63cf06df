/*
 * Collects a sheet file, a cover image and the title, author and keyword texts, then hands them to
 * SheetViewModel.commitSheetByUser while a spinner shows. Picked files that aren't plain file Uris
 * are copied into the cache; the sheet can also come from a "filePath" extra. The uploadSheet
 * result closes the spinner, shows its notice or error, and ends the screen unless the server
 * reports isOverflow.
 */
package com.solsanix.hsinghaipiano.activity

import android.net.Uri
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import animation.showToastText
import app.dialog.LoadingDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.solsanix.hsinghaipiano.databinding.ActivityUploadSheetFileBinding
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.pojo.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File

/** Uploads a MIDI/XML sheet with a cover, title, author and keywords ("keyword" or "filePath" extra). */
@Route(path = "/xhpiano/UploadSheetFileActivity")
class UploadSheetFileActivity : BaseVMActivity<SheetViewModel, ActivityUploadSheetFileBinding>() {
    private val loadingDialog by lazy { LoadingDialog(this) }
    private var sheetFile: File? = null
    private var coverFile: File? = null
    /**
     * Both pickers are registered as fields, at construction, because the Activity Result API
     * needs registration before the activity starts; backing out of a picker gives a null Uri and
     * changes nothing.
     */
    private val pickSheet = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { sheetFile = toFile(it); binding.fileNameTv.text = sheetFile?.name }
    }
    private val pickCover = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { coverFile = toFile(it); Glide.with(this).load(coverFile).into(binding.sheetPicIv) }
    }

    override fun createBinding() = ActivityUploadSheetFileBinding.inflate(layoutInflater)

    override fun createViewModel(): SheetViewModel = getViewModel(SheetViewModel::class, null, null)

    override fun initView() {
        (binding.titleRl.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getLayoutMode()
        intent.getStringExtra("keyword")?.let { binding.sheetNameEt.setText(it) }
        intent.getStringExtra("filePath")?.let { sheetFile = File(it); binding.fileNameTv.text = sheetFile?.name }
        binding.backIv.setOnClickListener { finish() }
        binding.fileSelectTv.setOnClickListener { pickSheet.launch("*/*") }
        binding.filePicSelectTv.setOnClickListener { pickCover.launch("image/*") }
        // Nothing is checked before submitting: a null file or empty text goes to the view model
        // as it is, and each tap sends another request.
        binding.uploadFileTv.setOnClickListener {
            loadingDialog.show()
            viewModel.commitSheetByUser(sheetFile, coverFile, binding.sheetNameEt.text.toString(),
                binding.authorEt.text.toString(), binding.keywordEt.text.toString())
        }
    }

    /** A content Uri is copied into the cache under its last path segment. */
    private fun toFile(uri: Uri): File? = if (uri.scheme == "file") File(uri.path!!) else runCatching {
        // lastPathSegment is decoded, so a segment like "primary:Download/song.mid" is cut to
        // "song.mid"; a cached file of that name is overwritten, and any failure along the way
        // returns null.
        File(cacheDir, uri.lastPathSegment!!.substringAfterLast('/')).also { f ->
            contentResolver.openInputStream(uri)!!.use { input -> f.outputStream().use { input.copyTo(it) } }
        }
    }.getOrNull()

    override fun observeData() {
        // The spinner closes for every value emitted, including results that are neither Success
        // nor Error.
        viewModel.uploadSheet.observe(this) { result ->
            loadingDialog.dismiss()
            when (result) {
                is Result.Success -> {
                    showToastText(result.data.noticeMsg)
                    if (!result.data.isOverflow) finish()
                }
                is Result.Error -> showToastText(result.exception.message)
                else -> {}
            }
        }
    }

    override fun initData() {
    }
}
