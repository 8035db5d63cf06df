/*
 * Runs the home screen: a header with the user's avatar, decoration and score, a category list on
 * the side, and a vertical ViewPager2 of sheet lists whose pages follow the selected category.
 * Every `onResume` reloads the home data; `observeData` refreshes the header on each result but
 * builds the categories and pager only once, until a `LOGIN_INVALID` event clears `sheetsLoaded`.
 * Almost every click first checks `privacyAccepted` and shows the privacy dialog instead when it
 * is false. Device-info updates lead to verifying the connected piano by its serial number, and
 * shared files (`ACTION_SEND`) go through a storage permission request to an upload screen.
 * `observeData` reads the `lateinit` view models, so `initData` must run before it.
 */
package com.solsanix.hsinghaipiano.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.router.ActivityResultCallback
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.HomeSheetListPagerAdapter
import com.solsanix.hsinghaipiano.adapter.HomeSheetTrackAdapter
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.databinding.ActivityMainBinding
import com.solsanix.hsinghaipiano.event.UserEvent
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.protocol.IDeviceProtocol
import com.solsanix.hsinghaipiano.model.DeviceViewModel
import com.solsanix.hsinghaipiano.model.SheetViewModel
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.HomeAd
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetTrackBean
import com.solsanix.hsinghaipiano.pojo.UserBean
import app.dialog.PianoGiftPromptDialog
import app.dialog.PrivacyDialog
import app.dialog.RecommendSheetDialog
import app.dialog.UploadFileDialog
import app.dialog.VipPrivilegeDialog
import animation.dpToPx
import animation.loadCircleUrl
import animation.loadUrl
import animation.showToastText
import animation.showToastResource
import app.util.FileUtils
import startup.AppInitializer
import app.router.Router
import app.share.OneShare
import app.util.SettingsStore
import app.util.DeviceUtils
import app.util.StatusBarUtils
import com.alibaba.android.arouter.launcher.ARouter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import io.reactivex.rxjava3.disposables.Disposable
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners

class MainActivity : BaseVMActivity<SheetViewModel, ActivityMainBinding>() {
    /**
     * Logged-in user from `userVM.userInfo`; null after logout, and the "recent"/"favorite" tabs
     * send the user to sign-in while it is null.
     */
    private var user: UserBean? = null
    /**
     * User delivered with the home data; it feeds the score exchange screen and takes in score
     * refresh events.
     */
    private var localUser: UserBean? = null
    /**
     * Time of the last new-sheet recommendation, in seconds because it is compared with
     * `currentTimeMillis() / 1000`; 0 means none has been shown yet.
     */
    private var lastRecommendTime = 0L
    /**
     * Wall-clock time in milliseconds of the back press that showed the exit toast.
     */
    private var lastBackPressTime = 0L
    /**
     * Keeps the category list and pager from being rebuilt on every home-data result.
     */
    private var sheetsLoaded = false
    /**
     * Holds the subscription from the latest storage permission request.
     */
    private var disposable: Disposable? = null
    private val trackAdapter = HomeSheetTrackAdapter()
    private var sheetAdapter: HomeSheetListPagerAdapter? = null
    /**
     * Registered in `onResume` and removed in `onPause`, so device updates are only handled while
     * the screen is in front.
     */
    private var deviceInfoListener = DeviceInfoListener()
    /**
     * Registered in `initView` and removed in `onDestroy`; all its callbacks are empty.
     */
    private val protocolListener = ProtocolListener()
    private var permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private lateinit var userVM: UserViewModel
    private lateinit var deviceVM: DeviceViewModel
    /**
     * Connection id from the piano verify result, passed to `acceptVip` when the gift is claimed.
     */
    private var connectId: String? = ""
    /**
     * Cached privacy consent, reread from settings in `onResume` and `handleSendIntent` and set to
     * true by the accept listener.
     */
    private var privacyAccepted = false
    /**
     * The dialogs are built on first use; `setupListeners` touches the recommend, privacy and gift
     * dialogs, so those three exist from `initView` on.
     */
    private val newSheetDialog by lazy { RecommendSheetDialog(this) }
    private val privacyDialog by lazy { PrivacyDialog(this) }
    private val loginDialog by lazy { PianoGiftPromptDialog(this) }
    private val filePickerDialog by lazy { UploadFileDialog(this) }
    private val vipDialog by lazy { VipPrivilegeDialog(this) }

    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun initView() {
        val intent = this.intent
        // A share intent that launched the activity is handled here, before `onResume` has loaded
        // the privacy flag, which is why `handleSendIntent` reads the flag itself.
        if (intent != null && intent.action.equals(Intent.ACTION_SEND, ignoreCase = true)) handleSendIntent(intent)

        StatusBarUtils.setTransparent(this)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        (binding.titleRl.layoutParams as RelativeLayout.LayoutParams).topMargin = getLayoutMode()

        binding.sheetTypeRv.adapter = trackAdapter
        binding.sheetTypeRv.layoutManager = LinearLayoutManager(this)
        binding.sheetVp.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Swiping is off, so pages change only through clicks in the category list or through
        // code.
        binding.sheetVp.isUserInputEnabled = false
        binding.sheetVp.offscreenPageLimit = 2
        // The screen starts in its loading state and stays there until the first home-category
        // result arrives.
        binding.emptyView.visibility = View.VISIBLE
        binding.sheetTypeRv.visibility = View.GONE
        binding.sheetVp.visibility = View.GONE
        binding.emptyView.showLoading()
        setupListeners()
        DeviceManager.addOnDeviceProtocolListener(protocolListener)
    }

    fun initListener() {}

    fun initEvent() {}

    override fun initData() {
        // The stored value is cast straight to Long, so it must have been saved as a Long, as
        // `observeData` does.
        lastRecommendTime = SettingsStore.getInstance().get("new_recommend_sheets_time", 0L) as Long
        userVM = getViewModel(UserViewModel::class, null, null)
        deviceVM = getViewModel(DeviceViewModel::class, null, null)
        // The result arrives through `userVM.userInfo`, which `observeData` watches.
        userVM.loadUserInfo()
    }

    private fun setupListeners() {
        // List positions map one-to-one to pager pages because both are built from the same
        // categories list.
        trackAdapter.setItemClickListenerStrict { position, data ->
            if (!privacyAccepted) {
                privacyDialog.show()
                return@setItemClickListenerStrict
            }
            // These two tabs need a signed-in user; without one the click opens sign-in and the
            // selection stays as it was.
            if (data.id == "recent" || data.id == "favorite") {
                if (user != null) {
                    trackAdapter.setSelectedPosition(position)
                    binding.sheetVp.setCurrentItem(position)
                } else {
                    ARouter.getInstance().build("/xhpiano/signIn").navigation(this, ActivityResultCallback())
                }
            } else {
                trackAdapter.setSelectedPosition(position)
                binding.sheetVp.setCurrentItem(position)
            }
        }

        // Reload puts the loading state back, fetches the view models and user info again through
        // `initData`, then asks for the home data again.
        binding.emptyView.setOnErrorReloadClick {
            binding.emptyView.visibility = View.VISIBLE
            binding.sheetTypeRv.visibility = View.GONE
            binding.sheetVp.visibility = View.GONE
            binding.emptyView.showLoading()
            this.initData()
            viewModel.loadHomeCategory()
        }

        binding.deviceRl.setOnClickListener {
            if (!privacyAccepted) {
                privacyDialog.show()
                return@setOnClickListener
            }
            // With a piano already connected the button opens its settings; otherwise it opens the
            // connect screen.
            val path = if (DeviceManager.isDeviceConnected) "/xhpiano/PianoSetting" else "/xhpiano/ConnectInstant"
            ARouter.getInstance().build(path)
                .withTransition(R.anim.slide_bottom_up, R.anim.slide_up_bottom)
                .navigation(this, ActivityResultCallback())
        }

        binding.avatarRl.setOnClickListener {
            if (!privacyAccepted) {
                privacyDialog.show()
                return@setOnClickListener
            }
            ARouter.getInstance().build("/xhpiano/Mine").navigation(this, ActivityResultCallback())
        }

        binding.honourIv.setOnClickListener {
            if (!privacyAccepted) {
                privacyDialog.show()
                return@setOnClickListener
            }
            ARouter.getInstance().build("/xhpiano/MyMedalActivity").navigation(this, ActivityResultCallback())
        }

        binding.uploadIv.setOnClickListener {
            if (!privacyAccepted) {
                privacyDialog.show()
                return@setOnClickListener
            }
            ARouter.getInstance().build("/xhpiano/UploadSheetActivity").navigation(this, ActivityResultCallback())
        }

        binding.searchTv.setOnClickListener {
            if (!privacyAccepted) {
                privacyDialog.show()
                return@setOnClickListener
            }
            ARouter.getInstance().build("/xhpiano/SearchActivity").navigation(this, ActivityResultCallback())
        }

        binding.scoreTv.setOnClickListener {
            if (!privacyAccepted) {
                privacyDialog.show()
                return@setOnClickListener
            }
            // If no home data has delivered a user yet, the click does nothing.
            localUser?.let {
                ARouter.getInstance().build("/xhpiano/ScoreExchangeActivity").with(Bundle().apply {
                    putString("avatar", it.avatar)
                    putInt("score", it.point)
                }).navigation(this, ActivityResultCallback())
            }
        }

        newSheetDialog.setSheetClickListener { sheet ->
            if (!privacyAccepted) {
                privacyDialog.show()
                return@setSheetClickListener
            }
            ARouter.getInstance().build("/xhpiano/sheet").with(Bundle().apply {
                putString("sheetId", sheet.id)
            }).navigation(this, ActivityResultCallback())
        }

        privacyDialog.setOnAcceptListener {
            // App-wide initialization runs before the consent is saved and the local flag is set.
            AppInitializer.initialize()
            SettingsStore.getInstance().put("accept_privacy", true)
            privacyAccepted = true
        }

        loginDialog.setGiftReceiveCallback {
            // `true` claims the VIP gift for the stored connection (empty string if none); `false`
            // sends the user to sign in.
            if(it) deviceVM.acceptVip(connectId ?: "")
            else ARouter.getInstance().build("/xhpiano/signIn").navigation(this, ActivityResultCallback())
        }

        // When the medal animation finishes, the overlay hides and the honour icon pulses.
        binding.mdv.setOnReceiveAnimCompleteListener {
            binding.mdv.visibility = View.GONE
            playPulseAnimation()
        }
    }

    override fun createViewModel(): SheetViewModel = getViewModel(SheetViewModel::class, null, null)

    override fun observeData() {
        // Null results are ignored, so a failed load keeps the previous user.
        userVM.userInfo.observe(this) {
            if (it != null) user = it
        }
        viewModel.homeCategory.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    val data = result.data
                    // The header is refreshed on every successful result, including the reload on
                    // each resume.
                    binding.avatarIv.loadCircleUrl(data.user?.avatar, R.drawable.icon_avatar_default)
                    binding.decorationIv.loadUrl(data.user?.decoration_cover)
                    binding.scoreTv.text = data.user?.point?.toString()
                    localUser = data.user
                    App.user = data.user
                    data.new_honors?.let { honours ->
                        if (honours.isNotEmpty()) {
                            binding.mdv.visibility = View.VISIBLE
                            binding.mdv.showMedals(honours)
                        }
                    }
                    val ads = data.ads
                    // The ad shows only when the list has entries and a user is present; only the
                    // first ad is used.
                    if(ads != null && ads.isNotEmpty() && data.user != null) showHomeAd(ads.first())
                    else binding.adIv.visibility = View.GONE
                    // Posted so the icon has been laid out, giving real window coordinates and
                    // size to the medal view's animation target.
                    binding.honourIv.post {
                        val location = IntArray(2)
                        binding.honourIv.getLocationInWindow(location)
                        binding.mdv.setTargetPoint(location[0], location[1], binding.honourIv.width, binding.honourIv.height)
                    }
                    App.agreementUrl = data.contract
                    App.privacyUrl = data.privacy

                    // After the first build, later results stop here and only update the header.
                    if (sheetsLoaded) return@observe
                    val categories = mutableListOf<SheetTrackBean>()
                    // Four fixed tabs come first, so server categories start at position 4 and
                    // "recent" is always position 1.
                    categories.add(SheetTrackBean("hot", "精选"))
                    categories.add(SheetTrackBean("recent", "我的"))
                    categories.add(SheetTrackBean("all", "全部"))
                    categories.add(SheetTrackBean("new", "上新"))
                    categories.addAll(data.category)
                    trackAdapter.clearItems()
                    trackAdapter.addItems(categories)
                    trackAdapter.setSelectedPosition(0)
                    // Recommend new sheets only when the last recommendation is more than a day old
                    val now = System.currentTimeMillis() / 1000
                    // Example: `lastRecommendTime` 1000, now 87000 gives 1000 + 86400 − 87000 =
                    // 400, so no dialog; at now 88000 it gives −600 and the dialog shows.
                    val diff = lastRecommendTime + 24 * 3600 - now
                    if ((lastRecommendTime == 0L || diff < 0L) && !data.new_sheet.isNullOrEmpty()) {
                        newSheetDialog.show()
                        newSheetDialog.updateSheets(data.new_sheet)
                        // The time saved is in seconds, matching what `initData` reads back.
                        SettingsStore.getInstance()
                            .put("new_recommend_sheets_time", now)
                    }
                    sheetAdapter = HomeSheetListPagerAdapter(this, categories)
                    binding.sheetVp.adapter = sheetAdapter
                    // Sheet clicks check privacy consent, then go to the item's uri through
                    // `Router`.
                    sheetAdapter?.setOnSheetClickListener { item, type ->
                        if (!privacyAccepted) {
                            privacyDialog.show()
                            return@setOnSheetClickListener
                        }
                        Router.navigate(item.uri, type)
                    }
                    binding.emptyView.visibility = View.GONE
                    binding.sheetTypeRv.visibility = View.VISIBLE
                    binding.sheetVp.visibility = View.VISIBLE
                    sheetsLoaded = true
                }

                is Result.Error -> {
                    // The error view offers the reload handler set up in `setupListeners`.
                    binding.emptyView.visibility = View.VISIBLE
                    binding.sheetTypeRv.visibility = View.GONE
                    binding.sheetVp.visibility = View.GONE
                    binding.emptyView.showError()
                    this.showToastText(result.exception.message)
                }
            }
        }

        deviceVM.pianoVerifyResult.observe(this) { result ->
            if (result !is Result.Success) return@observe
            val data = result.data
            // Only a verify result with `prompt` set opens the gift dialog and keeps its
            // `connectId` for the claim.
            if(data.prompt) {
                connectId = data.connectId
                loginDialog.show()
                loginDialog.showUserInfo(data.user)
            }
        }
        deviceVM.acceptVipResult.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    loginDialog.showVipAccept(result.data)
                }

                is Result.Error -> {
                    this.showToastText(result.exception.message)
                }
            }
        }
        viewModel.catHotSheets.observe(this) { result ->
            when (result) {
                is Result.Success -> {
                    // Stored app-wide in `App.guideRecommend`.
                    App.guideRecommend = result.data
                }

                is Result.Error -> {
                    this.showToastText(result.exception.message)
                }
            }
        }
    }

    private fun showHomeAd(ad: HomeAd) {
        // The radius is 70 dp on tablets and 35 dp otherwise, applied only to the top-left and
        // bottom-left corners (`GranularRoundedCorners` order: top-left, top-right, bottom-right,
        // bottom-left).
        val radius = dpToPx(if(DeviceUtils.isTablet(this)) 70 else 35)
        binding.adIv.visibility = View.VISIBLE
        binding.adIv.loadUrl(ad.sourceUri, transform = GranularRoundedCorners(radius, 0f, 0f, radius))
        binding.adRl.setOnClickListener {
            Router.navigate(ad.targetUri)
        }
    }

    override fun onEvent(event: UserEvent) {
        when (event.msg) {
            UserEvent.LOGIN_REFRESH -> {
                userVM.loadUserInfo()
                // After login a connected piano is verified again, so a gift prompt can follow.
                if (DeviceManager.isDeviceConnected) loadDeviceSeqNo()
            }

            UserEvent.REFRESH_SCORE -> {
                // Only the copy and the label change; no reload is made.
                localUser?.point = event.score
                binding.scoreTv.text = event.score.toString()
            }

            UserEvent.LOGOUT -> {
                user = null
                binding.avatarIv.setImageResource(R.drawable.icon_avatar_default)
                binding.scoreTv.text = "0"
                // Goes back to the first tab, because the "recent" tab needs a signed-in user.
                binding.sheetVp.setCurrentItem(0)
                trackAdapter.setSelectedPosition(0)
            }

            UserEvent.LOGIN_INVALID -> {
                // Clearing the flag lets the next home result rebuild the tabs and pager.
                sheetsLoaded = false
                user = null
                viewModel.loadHomeCategory()
                userVM.loadUserInfo()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        // A sheet-details request takes priority over a share action in the same intent.
        if (intent.getBooleanExtra("launchSheetDetails", false)) {
            val sheetId = intent.getStringExtra("sheetId")
            ARouter.getInstance().build("/xhpiano/sheet").with(Bundle().apply {
                putString("sheetId", sheetId)
            }).navigation(this, ActivityResultCallback())
        } else if (intent.action.equals(Intent.ACTION_SEND, ignoreCase = true)) handleSendIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Read before anything else, so click gates match the stored consent after returning from
        // other screens.
        privacyAccepted = SettingsStore.getInstance().get("accept_privacy", false) as Boolean
        DeviceManager.addOnDeviceInfoUpdateListener(deviceInfoListener)
        // Reloaded each time the screen comes to the front, which refreshes the header after other
        // screens change the user.
        viewModel.loadHomeCategory()
        viewModel.loadCatHotSheets()
        if (DeviceManager.isDeviceConnected) binding.pianoConnectIv.setImageResource(R.drawable.icon_home_connected_device)
        else binding.pianoConnectIv.setImageResource(R.drawable.icon_home_device)
    }

    override fun onPause() {
        super.onPause()
        DeviceManager.removeDeviceInfoUpdateListener(deviceInfoListener)
    }

    private fun playPulseAnimation() {
        // The honour icon jumps to 1.3× size and shrinks back to normal over 500 ms.
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.honourIv, "scaleX", 1.3f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.honourIv, "scaleY", 1.3f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) = animatorSet.cancel()
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    override fun onBackPressed() {
        // Example: a press at t shows the toast; a second press at t + 1500 ms exits, while one at
        // t + 2500 ms shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            this.showToastResource(R.string.exit)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    private fun loadDeviceSeqNo() {
        // Reads `info` → `seqNo` from the device bundle; if any level is missing it stops without
        // verifying.
        val info = DeviceManager.getDeviceInfo()
        if (info != null) {
            val deviceInfo = info.getBundle("info")
            if (deviceInfo != null) {
                val seqNo = deviceInfo.getString("seqNo")
                if (seqNo != null) bindSeqNo(seqNo)
            }
        }
    }

    private fun bindSeqNo(seqNo: String) {
        deviceVM.pianoVerify(seqNo)
    }

    private fun requestStoragePermission(onGranted: (() -> Unit)? = null, onDenied: (() -> Unit)? = null) {
        val permissionRequester = com.tbruyelle.rxpermissions3.RxPermissions(this)
        // RxPermissions emits `true` only when every permission in the list is granted, so one
        // denial runs `onDenied`.
        disposable = permissionRequester.request(*permissions).subscribe { result ->
            if (result) {
                onGranted?.invoke()
            } else {
                onDenied?.invoke()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DeviceManager.removeOnDeviceProtocolListener(protocolListener)
    }

    private inner class DeviceInfoListener : PPDevice.OnDeviceInfoUpdateListener {
        override fun deviceInfoUpdated() {
            // Reading the device info is deferred by 200 ms, and posting on `deviceRl` runs it on
            // the main thread.
            binding.deviceRl.postDelayed({ loadDeviceSeqNo() }, 200)
        }
    }

    private inner class ProtocolListener : IDeviceProtocol.OnDeviceProtocolListener {
        override fun sendMidiMessage(msg: ByteArray) {}

        override fun onDeviceReceive(msg: ByteArray) {}

        override fun onOpenPianoControl() {}
    }


    private fun handleSendIntent(intent: Intent) {
        // Reads the stored flag directly, because this can run from `initView` before `onResume`
        // has loaded it.
        privacyAccepted = SettingsStore.getInstance().get("accept_privacy", false) as Boolean
        if (!privacyAccepted) {
            privacyDialog.show()
            return
        }
        requestStoragePermission({
            // The Download directory is made ready before the shared file is processed.
            FileUtils.ensureDirectory("/storage/emulated/0/Download/")
            processIntent(intent)
        }, {
            this.showToastText("permission request was denied")
        })
    }

    private fun processIntent(intent: Intent) {
        // On success a dialog is shown whose upload callback opens the upload screen with the
        // file's absolute path; on failure only a toast appears.
        OneShare.handleSendIntent(intent, { file ->
            filePickerDialog.setOnUploadFileCallback {
                val user = App.user
                // Only a signed-in non-VIP user is stopped by the VIP dialog; with no user in
                // `App.user` the upload goes ahead.
                if (user != null && !user.is_vip) {
                    vipDialog.show()
                    return@setOnUploadFileCallback
                }
                ARouter.getInstance().build("/xhpiano/UploadSheetFileActivity").with(Bundle().apply {
                    putString("filePath", file.absolutePath)
                }).navigation(this, ActivityResultCallback())
            }
            filePickerDialog.show()
        }, {
            this.showToastText("select file error")
        })
    }

}
