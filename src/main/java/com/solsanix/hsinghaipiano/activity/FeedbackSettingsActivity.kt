/*
 * Shows the user's feedback conversation as a chat list and lets them send text or one picked
 * image or video through UserViewModel. Lists arrive as pages keyed by lastMessageId: "0" asks for
 * the newest page, and each result moves the cursor to that page's first item id, so
 * pull-to-refresh fetches older messages. Both list and submission results come back through the
 * observers registered in observeData, and a successful send resets the cursor and reloads.
 * ReloadTask is first posted by initView and keeps refetching the newest page on a random timer
 * until onDestroy removes it.
 */
package com.solsanix.hsinghaipiano.activity

import album.AlbumImageEngine
import album.CameraLocation
import android.Manifest
import android.app.Activity
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.LinearLayoutManager
import animation.dpToPx
import animation.setRoundedBackground
import animation.showToastResource
import animation.showToastText
import animation.toCalendar
import app.dialog.LoadingDialog
import app.dialog.RequestPermissionDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.FeedbackMessageAdapter
import com.solsanix.hsinghaipiano.databinding.ActivityFeedbackSettingsBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.FeedbackMessageBean
import com.solsanix.hsinghaipiano.pojo.FeedbackMessageItem
import com.solsanix.hsinghaipiano.pojo.Result
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.EasyPhotos
import java.io.File
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/xhpiano/FeedbackSettings")
class FeedbackSettingsActivity : BaseVMActivity<UserViewModel, ActivityFeedbackSettingsBinding>(){

    /**
     * Filled by ARouter's generated injector from the "title" extra of the launching intent.
     */
    @JvmField @Autowired(name = "title")
    var title: String = ""
    /**
     * Sent with every list request and compared against the returned count to decide hasMore.
     */
    private val pageSize = 20;
    /**
     * Paging cursor. "0" means the newest page, and onMessagesResult replaces it with the first
     * item id of each non-empty page it receives.
     */
    private var lastMessageId = "0"
    /**
     * Set only by onMessagesResult. The swipe-refresh listener reads it to decide whether to fetch
     * another page.
     */
    private var hasMore = false;
    private val adapter: FeedbackMessageAdapter = FeedbackMessageAdapter()
    private val mediaCallback = MediaPickCallback()
    /**
     * Created on first use. It is shown for media uploads and dismissed whenever a submission
     * result arrives or the activity is destroyed.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    private val permissionDialog: RequestPermissionDialog by lazy { RequestPermissionDialog(this)}
    /**
     * A single instance, so onDestroy can remove exactly the runnable that keeps reposting itself.
     */
    private val reloadTask: ReloadTask = ReloadTask()
    /**
     * Returns true only when every listed permission is already granted, and an empty list yields
     * true. Nothing is requested here, and cxt must be non-null or the !! throws.
     */
    private fun hasPermissions(cxt: Activity?, vararg checkPermissions: String) : Boolean{
        var hasPermissions = true
        val requestPermissions = ArrayList<String>()
        for(ps in checkPermissions){
            val permissionChecker = PermissionChecker.checkSelfPermission(cxt!!, ps)
            if(permissionChecker != PermissionChecker.PERMISSION_GRANTED){
                requestPermissions.add(ps)
                hasPermissions = false
            }
        }
        return hasPermissions
    }
    /**
     * Flags the first message of each calendar day, in list order, so only that item shows a date
     * header. For example, items dated A, A, B get true, false, true. Because lastDate starts
     * empty on each call, a page's first item is always flagged.
     */
    private fun markShowTime(list : MutableList<FeedbackMessageItem>){
        var lastDate = ""
        for (item in list){
            if(lastDate != formatDate(item.createdAt)){
                lastDate = formatDate(item.createdAt)
                item.isShowTime = true
            } else {
                item.isShowTime = false
            }
        }
    }

    /**
     * Builds a year-month-day key without zero padding. Calendar.MONTH is zero-based, so month
     * index 2 becomes 3. When toCalendar returns null, the current date is used instead.
     */
    private fun formatDate(createdAt: String) : String {
        val calendar = createdAt.toCalendar() ?: Calendar.getInstance()
        return "${calendar.get(Calendar.YEAR)}-${calendar[Calendar.MONTH]+1}-${calendar[Calendar.DATE]}"
    }

    override fun observeData() {
        // All list results, whether first page or older pages, go through onMessagesResult.
        viewModel.feedbackList.observe(this) { result ->
            onMessagesResult(result)
        }
        viewModel.submitFeedbackResult.observe(this){result ->
            loadingDialog.dismiss()
            // Either outcome closes the loading dialog first. On success the input is cleared and
            // the newest page is reloaded so the sent message appears.
            when(result){
                is Result.Success -> {
                    binding.messageEt.setText(null)
                    lastMessageId = "0"
                    initData()
                }
                is Result.Error -> {
                    showToastText(result.exception.message)
                }
            }
        }
    }

    override fun createBinding(): ActivityFeedbackSettingsBinding {
        return ActivityFeedbackSettingsBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel()
    }

    /**
     * Checked before opening the picker. From API 33 image access is requested as
     * READ_MEDIA_IMAGES, and the legacy storage pair is used only on older versions.
     */
    private val permissions : Array<String>
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                );
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                );
            }
        }

    private fun bindListeners(){
        // Retry from the error view returns to the loading state and reloads with the current
        // cursor, which is still "0" after a first-page failure.
        binding.emptyView.setOnErrorReloadClick {
            binding.emptyView.visibility = View.VISIBLE
            binding.swipeRefresh.visibility = View.GONE
            binding.messageBottomRl.visibility = View.GONE
            binding.emptyView.showLoading()
            initData()
        }
        // Pulling down fetches the next older page only when the last result said more exist.
        // Otherwise the spinner is stopped at once.
        binding.swipeRefresh.setOnRefreshListener {
            if(hasMore)
                initData()
            else
                binding.swipeRefresh.isRefreshing = false
        }
        binding.backIv.setOnClickListener {
            finish()
        }
        binding.messageEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The send button is visible only while the input holds text.
            override fun afterTextChanged(s: Editable?) {
                if(!TextUtils.isEmpty(s.toString()))
                    binding.sendTv.visibility = View.VISIBLE
                else
                    binding.sendTv.visibility = View.GONE
            }
        })
        // With every permission already granted, the picker opens directly. Otherwise the
        // explanation dialog is shown, and the same picker (one image or video, GIFs allowed, back
        // camera) opens from its agree callback.
        binding.pickIv.setOnClickListener {
            if (hasPermissions(this, *permissions)) {
                EasyPhotos.createAlbum(
                    this,
                    true,
                    AlbumImageEngine.getInstance()
                ).setPuzzleMenu(false)
                    .setCount(1)
                    .filter("image", "video")
                    .setGif(true)
                    .setVideo(true)
                    .setCleanMenu(true)
                    .setCameraLocation(CameraLocation.BACK)
                    .start(mediaCallback)
            } else {
                this@FeedbackSettingsActivity.permissionDialog.setAgreeCallback {
                    EasyPhotos.createAlbum(
                        this,
                        true,
                        AlbumImageEngine.getInstance()
                    ).setPuzzleMenu(false)
                        .setCount(1)
                        .filter("image", "video")
                        .setGif(true)
                        .setVideo(true)
                        .setCleanMenu(true)
                        .setCameraLocation(CameraLocation.BACK)
                        .start(mediaCallback);
                }
                this@FeedbackSettingsActivity.permissionDialog.show()
                this@FeedbackSettingsActivity.permissionDialog.setContent(getString(R.string.feedback_permission))
            }
        }
        // Empty input is ignored. The input is cleared only when submitFeedbackResult reports
        // success.
        binding.sendTv.setOnClickListener {
            val txt = binding.messageEt.text.toString()
            if(!TextUtils.isEmpty(txt)){
                viewModel.submitFeedback(text = txt)
            }
        }
    }

    /**
     * A null file is ignored. type is passed on as the content type, and the loading dialog shown
     * here is closed by the submitFeedbackResult observer.
     */
    private fun uploadMedia(file : File?, type : String){
        // type == image or video
        file?.let {
            loadingDialog.show()
            viewModel.submitFeedback(imageFile = it, contentType = type)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismiss()
        // ReloadTask reposts itself on each run, so it must be removed here or it would keep
        // firing after the activity is gone.
        window.decorView.removeCallbacks(reloadTask)
    }

    override fun initData() {
        // Requests pageSize messages starting from the current cursor. The result arrives through
        // the feedbackList observer.
        viewModel.feedbackList(lastMessageId, pageSize)
    }

    override fun initView() {
        binding.chatRv.adapter = adapter
        val layoutManager = LinearLayoutManager(this)
        // Anchors content to the bottom, as in a chat, so the newest messages sit just above the
        // input bar.
        layoutManager.stackFromEnd = true
        binding.chatRv.layoutManager = layoutManager
        // Until the first result arrives, only the loading state is visible. The list and input
        // bar are shown in onMessagesResult.
        binding.emptyView.visibility = View.VISIBLE
        binding.swipeRefresh.visibility = View.GONE
        binding.messageBottomRl.visibility = View.GONE
        binding.emptyView.showLoading()
        binding.messageEt.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(this, R.color.input_dark))
        binding.sendTv.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(this, R.color.blue))
        // Schedules the first automatic refresh of the newest page after 10 seconds. ReloadTask
        // schedules each later one.
        window.decorView.postDelayed(reloadTask, 1000 * 10L)
        bindListeners()
    }

    private fun onMessagesResult(result: Result<*>){
        // Any result, success or error, ends a pull-to-refresh spinner.
        binding.swipeRefresh.isRefreshing = false
        when(result){
            is Result.Success -> {
                val data = result.data as FeedbackMessageBean
                // On the first page (cursor "0") the adapter is cleared and refilled, and on later
                // pages the new items go through insertItems. markShowTime works on a copied list
                // that holds the same item objects, so its flags reach the items passed to the
                // adapter.
                if("0" == lastMessageId){
                    // 第一页
                    markShowTime(data.items.toMutableList())
                    adapter.clearItems()
                    adapter.addItems(data.items.toMutableList())
                    // Scrolls to position size-1 of the page just received. For example, 20 items
                    // gives position 19.
                    binding.chatRv.scrollToPosition(data.items.size -1)
                }else {
                    markShowTime(data.items.toMutableList())
                    adapter.insertItems(data.items.toMutableList())
                    binding.chatRv.scrollToPosition(data.items.size -1)
                }
                // A full page means more may follow. A short page still counts as "more" if its
                // oldest (first) id differs from the current cursor. An empty short page ends paging.
                if(data.count < pageSize){
                    if (!data.items.isNullOrEmpty() && data.items.first().id != lastMessageId){
                        hasMore = true
                    } else {
                        hasMore = false
                    }
                } else {
                    hasMore = true
                }
                // An empty page leaves the cursor unchanged. Otherwise the cursor moves to the
                // first item id for the next older request.
                if(!data.items.isNullOrEmpty()){
                    lastMessageId = data.items.first().id
                }
                binding.emptyView.visibility = View.GONE
                binding.swipeRefresh.visibility = View.VISIBLE
                binding.messageBottomRl.visibility = View.VISIBLE
            }
            is Result.Error -> {
                // Only a failure on the first page replaces the list with the error view. A failed
                // older page keeps the shown messages and only shows the toast.
                if("0" == lastMessageId){
                    binding.emptyView.visibility = View.VISIBLE
                    binding.swipeRefresh.visibility = View.GONE
                    binding.messageBottomRl.visibility = View.GONE
                    binding.emptyView.showError()
                }
                showToastText(result.exception.message)
            }
        }
    }

    inner class ReloadTask() : Runnable{
        override fun run() {
            // Skips the fetch while the user is pulling to refresh. Otherwise it resets the cursor
            // and reloads the newest page, which clears and refills the adapter when it arrives.
            if(!binding.swipeRefresh.isRefreshing){
                lastMessageId = "0"
                viewModel.feedbackList(lastMessageId, pageSize)
            }
            // Reschedules itself after a random delay from 50 s up to, but not including, 100 s.
            window.decorView.postDelayed(
                this@FeedbackSettingsActivity.reloadTask,
                (1000 * 50L until 1000 * 100L).random())
        }
    }
    inner class MediaPickCallback: com.huantansheng.easyphotos.callback.SelectCallback() {
        override fun onResult(
            resultPhotos: java.util.ArrayList<Photo>?,
            selectedOriginal: java.util.ArrayList<String>?,
            isOriginal: Boolean,
        ) {
            // Only the first selected item is used, matching setCount(1). Its compressed path is
            // preferred when non-empty, and the original file path is used otherwise.
            resultPhotos?.let {
                val filePath = if(!TextUtils.isEmpty(resultPhotos.first().compressPath)) resultPhotos.first().compressPath else resultPhotos.first().filePath
                val file = File(filePath)
                if(file.exists()){
                    // The photo's type string is passed through as the upload content type.
                    val type = resultPhotos.first().type
                    uploadMedia(file, type)
                } else {
                    this@FeedbackSettingsActivity.showToastResource(R.string.select_file_error)
                }
            }
        }

    }
}
