/*
 * Shows and edits the signed-in user's account settings: avatar, nickname, birthday, gender, phone
 * and password, WeChat and QQ links, and account cancellation. UserViewModel loads an
 * AccountSettingBean, and showSettingBean copies it into the views and into fields such as
 * settingBean, the change counters and defaultAvatarList, which the click listeners read later.
 * Edits go back through updateProfile, and linking goes through bindWechat, bindQQ and unbind;
 * each result LiveData either reloads the settings or shows the error. Other screens open through
 * ARouter, and needRefresh makes onResume reload the settings once after such a trip. Avatar
 * photos pass through a permission check, a camera or picker, and UCrop, then upload from
 * onActivityResult.
 */
package com.solsanix.hsinghaipiano.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import animation.dpToPx
import animation.loadCircleFile
import animation.loadCircleUrl
import animation.setRoundedBackground
import animation.showToastResource
import animation.showToastText
import animation.tryRun
import app.dialog.AccountBindTipDialog
import app.dialog.AccountCancelVipDialog
import app.dialog.ChangeAvatarDialog
import app.dialog.ChoicePictureDialog
import app.dialog.DatePickerDialog
import app.dialog.LoadingDialog
import app.dialog.RequestPermissionDialog
import app.dialog.UnbindDialog
import app.share.OneShare
import app.router.ActivityResultCallback
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityAccountSettingBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.AccountDefaultAvatarList
import com.solsanix.hsinghaipiano.pojo.AccountSettingBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import com.tbruyelle.rxpermissions3.RxPermissions
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.EasyPhotos
import io.reactivex.rxjava3.disposables.Disposable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Keeps the last loaded settings in settingBean. Until the first load returns, that field is null,
 * so listeners fall back through safe calls to empty or false values.
 */
@Route(path = "/xhpiano/AccountSettingActivity", extras = 16)
class AccountSettingActivity : BaseVMActivity<UserViewModel, ActivityAccountSettingBinding>() {
    /**
     * Last settings delivered by accountSettings. Every listener reads it to choose between the
     * bind, unbind and cancel paths.
     */
    private var settingBean: AccountSettingBean? = null
    /**
     * Loaded or chosen birthday, used to preset the date picker when it opens.
     */
    private var birthday: Date? = null
    /**
     * 0 means male (server "M") and any other value means female. updateGender keeps it in step
     * with the two buttons.
     */
    var gender: Int = 0
    /**
     * Cropped avatar waiting for upload. It is set in onActivityResult and cleared after a
     * successful profile update, so a later gender or birthday update neither reloads it nor
     * counts it again.
     */
    private var avatarFile: File? = null
    private var permissionSubscription: Disposable? = null
    /**
     * Server count of avatar changes, checked against maxAvatarChanges before the photo routes
     * open. It is raised locally after each successful upload and overwritten by the next reload.
     */
    private var avatarChangedTimes = 0
    /**
     * Passed to SetNicknameActivity so that screen knows how many changes were already used.
     */
    private var nicknameChangedTimes = 0
    /**
     * Null until settings load; while it is null, the default-avatar choice does nothing.
     */
    private var defaultAvatarList: AccountDefaultAvatarList? = null
    /**
     * Dialogs are lazy, so each is built on first use with the activity as its context.
     */
    private val birthdayPicker: DatePickerDialog by lazy { DatePickerDialog(this) }
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    private val bindTipDialog: UnbindDialog by lazy { UnbindDialog(this) }
    private val bindDialog: AccountBindTipDialog by lazy { AccountBindTipDialog(this) }
    private val vipDialog: AccountCancelVipDialog by lazy { AccountCancelVipDialog(this) }
    private val avatarPicker: ChangeAvatarDialog by lazy { ChangeAvatarDialog(this) }
    private val genderPicker: ChoicePictureDialog by lazy { ChoicePictureDialog(this) }
    private val permissionTipDialog: RequestPermissionDialog by lazy { RequestPermissionDialog(this) }
    private val wechatPlatform = "wechat"
    private val qqPlatform = "qq"
    /**
     * Shared by showSettingBean and the date callback, so the day and time of a loaded birthday
     * carry over into the next year-and-month choice.
     */
    private val calendar = Calendar.getInstance()
    /**
     * With a loaded count of 1, 2 - 1 = 1 > 0 and one more change is allowed. At 2 the modify_max
     * toast shows instead.
     */
    private val maxAvatarChanges = 2
    /**
     * A single file in cacheDir, overwritten by every crop.
     */
    private val cropFileName = "xhCropImage.jpg"
    private val choosePhotoRequestCode = 0x1001
    /**
     * Starts true so the first onResume loads the settings; screens that can change them set it
     * again before opening.
     */
    private var needRefresh = true

    override fun createBinding() = ActivityAccountSettingBinding.inflate(layoutInflater)
    /**
     * Wires the four result streams. Bind and unbind results reload the settings, profile results
     * only finish an avatar upload, and every error becomes a toast.
     */
    override fun observeData() {
        viewModel.accountSettings.observe(this) {
            when (it) {
                is Result.Success -> showSettingBean(it.data)
                is Result.Error -> showToastText(it.exception.message)
            }
        }
        // On success, the returned user is saved and the settings are reloaded, so the WeChat or
        // QQ row shows the new link.
        viewModel.bindResult.observe(this) {
            // Closes the loading dialog that was opened before the platform login began.
            loadingDialog.dismiss()
            when (it) {
                is Result.Success -> {
                    viewModel.saveUserBean(it.data)
                    viewModel.getAccountSettings()
                }

                is Result.Error -> {
                    showToastText(it.exception.message)
                }
            }
        }
        viewModel.unbindResult.observe(this) {
            loadingDialog.dismiss()
            when (it) {
                is Result.Success -> viewModel.getAccountSettings()
                is Result.Error -> {
                    showToastText(it.exception.message)
                }
            }
        }
        // Gender and birthday views are already updated before their upload, so on success only a
        // pending avatar file needs handling.
        viewModel.updateProfileResult.observe(this) {
            loadingDialog.dismiss()
            when (it) {
                is Result.Success -> {
                    avatarFile?.let {
                        binding.avatarIv.loadCircleFile(it, R.drawable.icon_avatar_default)
                        avatarChangedTimes++
                        avatarFile = null
                    }
                }

                is Result.Error -> {
                    showToastText(it.exception.message)
                }
            }
        }
    }

    /**
     * The bundle carries either the phone, or type 1 with a "way" naming the linked platform.
     */
    private fun navigateAccountCancel(bundle: Bundle) {
        ARouter.getInstance().build("/xhpiano/AccountCancelInfo")
            .with(bundle)
            .navigation(this, ActivityResultCallback())
    }

    override fun createViewModel(): UserViewModel = getViewModel(UserViewModel::class, null, null)

    /**
     * Starts EasyPhotos capture. Only the first returned photo goes to cropping; a null or empty
     * result is ignored.
     */
    private fun openGallery() {
        EasyPhotos.createCamera(this)
            .start(object : SelectCallback() {
                override fun onResult(photos: ArrayList<Photo>?, paths: ArrayList<String>?, isOriginal: Boolean) {
                    photos?.let { it.firstOrNull()?.let { cropImage(it.fileUri) } }
                }
            })
    }

    /**
     * Runs a platform login and hands action a Bundle holding "code". The WeChat bundle passes as
     * is, while the QQ access_token is repacked under "code", so callers read one key. On failure
     * the loading dialog closes and msg is shown. Any other platform name does nothing.
     */
    private fun loginWithPlatform(platform: String, action: (Bundle?) -> Unit) {
        if (platform == wechatPlatform) {
            OneShare.wxLogin { data, msg ->
                data?.let { action(it) } ?: run {
                    loadingDialog.dismiss()
                    showToastText(msg)
                }
            }
        } else if (platform == qqPlatform) {
            OneShare.addListener(this) { data, msg ->
                data?.let {
                    val b = Bundle()
                    b.putString("code", it.getString("access_token"))
                    action(b)
                } ?: run {
                    loadingDialog.dismiss()
                    showToastText(msg)
                }
            }
        }
    }

    /**
     * Called only when the tapped platform is already linked. With a phone, the user may unlink
     * straight away. Without a phone, unlinking is offered only if more than one of wechat, qq and
     * weibo is linked. For example, with only WeChat linked, num is 1, and the dialog instead
     * offers binding a phone or cancelling the account.
     */
    private fun bindPlatform(platform: String) {
        // Stops any dialog from being shown once the activity is finishing.
        if (isFinishing) return
        if (TextUtils.isEmpty(settingBean?.user?.phone)) {
            var num = 0
            if (!TextUtils.isEmpty(settingBean?.wechat)) ++num
            if (!TextUtils.isEmpty(settingBean?.qq)) ++num
            if (!TextUtils.isEmpty(settingBean?.weibo)) ++num
            if (num > 1) {
                bindTipDialog.setUnbindCallback {
                    // Unbinding needs a fresh login on the same platform, and its code is handed
                    // to unbind.
                    loginWithPlatform(platform) { b ->
                        viewModel.unbind(b?.getString("code"), platform)
                    }
                }
                bindTipDialog.show()
            } else {
                bindDialog.setPhoneBindCallback {
                    ARouter.getInstance().build("/xhpiano/BindPhoneActivity")
                        .with(Bundle().apply { putString("uid", settingBean?.user?.id.toString()) })
                        .navigation(this, ActivityResultCallback())
                }
                // The cancellation path sends type 1 and way set to this platform. VIP users first
                // see vipDialog, and confirming there continues to the same screen.
                bindDialog.setAccountCancelCallback {
                    val b = Bundle()
                    b.putInt("type", 1)
                    b.putString("way", platform)
                    val isVip = settingBean?.user?.is_vip ?: false
                    if (isVip) {
                        vipDialog.setAccountCancelCallback {
                            navigateAccountCancel(b)
                        }
                        vipDialog.show()
                    } else {
                        navigateAccountCancel(b)
                    }
                }
                bindDialog.show()
            }
        } else {
            bindTipDialog.setUnbindCallback {
                loginWithPlatform(platform) { b ->
                    viewModel.unbind(b?.getString("code"), platform)
                }
            }
            bindTipDialog.show()
        }
    }

    /**
     * From Android 13, READ_MEDIA_IMAGES takes the place of the storage permissions; CAMERA is
     * required on both paths. This list is only checked here, never requested.
     */
    private fun getRequiredPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA)
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
            )
        }
    }

    /**
     * Requests only the media or storage permissions, not CAMERA. RxPermissions.request emits one
     * combined boolean, which is true only when all of them are granted. The subscription is kept
     * in permissionSubscription.
     */
    private fun requestImagePermission(callback: () -> Unit) {
        val permissionFlow = RxPermissions(this).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.request(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                it.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        permissionSubscription = permissionFlow.subscribe { granted ->
            if (granted) {
                callback()
            } else {
                showToastText("文件访问权限已被拒绝，请前往系统权限管理开启")
            }
        }
    }

    /**
     * Restyles both buttons. It uploads only when upload is true, which happens on user taps, so
     * calls from showSettingBean and initView send nothing. The upload maps 0 to "M" and anything
     * else to "W".
     */
    private fun updateGender(gender: Int, upload: Boolean = false) {
        this.gender = gender
        if (gender == 0) {
            binding.maleText.setBackgroundResource(R.drawable.shape_gender_checked_bg)
            binding.femaleText.setBackgroundResource(R.drawable.shape_gender_uncheck_bg)
            binding.maleText.setTextColor(ContextCompat.getColor(this, R.color.blue))
            binding.femaleText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.maleCheckedIcon.visibility = View.VISIBLE
            binding.femaleCheckedIcon.visibility = View.GONE
        } else {
            binding.maleText.setBackgroundResource(R.drawable.shape_gender_uncheck_bg)
            binding.femaleText.setBackgroundResource(R.drawable.shape_gender_checked_bg)
            binding.maleText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.femaleText.setTextColor(ContextCompat.getColor(this, R.color.blue))
            binding.maleCheckedIcon.visibility = View.GONE
            binding.femaleCheckedIcon.visibility = View.VISIBLE
        }
        if (upload) {
            val value = if (gender == 0) "M" else "W"
            uploadAccountInfo(gender = value)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initListeners() {
        binding.backIcon.setOnClickListener {
            finish()
        }
        binding.avatarLayout.setOnClickListener {
            genderPicker.show()
        }
        // Choice 0 opens the default-avatar screen, 1 the EasyPhotos capture, and 2 the system
        // image picker. Both photo routes are limited by the change count.
        genderPicker.setOnChoiceCallback {
            when (it) {
                0 -> {//选择默认头像
                    // Needs the avatar list from a loaded AccountSettingBean. needRefresh makes
                    // the chosen avatar appear on return.
                    defaultAvatarList?.let { list ->
                        needRefresh = true
                        ARouter.getInstance().build("/xhpiano/ChoiceDefaultAvatarActivity")
                            .with(Bundle().apply {
                                putParcelable("avatarList", list)
                                putString("choiceAvatar", settingBean?.user?.avatar)
                            })
                            .navigation(this@AccountSettingActivity, ActivityResultCallback())
                    }
                }

                1 -> {
                    if (maxAvatarChanges - avatarChangedTimes > 0) {
                        avatarPicker.show()
                        // Shows the limit and the changes already used, both taken from the last
                        // load or local count.
                        avatarPicker.updateCountText(maxAvatarChanges, avatarChangedTimes)
                        avatarPicker.setOnOkClickListener {
                            // If every required permission, camera included, is already granted,
                            // capture opens directly. Otherwise the tip dialog explains first, and
                            // agreeing opens it.
                            if (hasAllPermissions(this, *getRequiredPermissions())) {
                                openGallery()
                            } else {
                                permissionTipDialog.setAgreeCallback {
                                    openGallery()
                                }
                                permissionTipDialog.show()
                                permissionTipDialog.setContent(getString(R.string.take_photo_permission))
                            }
                        }
                    } else {
                        showToastResource(R.string.modify_max)
                    }
                }

                2 -> {
                    if (maxAvatarChanges - avatarChangedTimes > 0) {
                        avatarPicker.show()
                        avatarPicker.updateCountText(maxAvatarChanges, avatarChangedTimes)
                        avatarPicker.setOnOkClickListener {
                            // Same check as the capture route. openImagePicker then also requests
                            // the storage or media permissions through RxPermissions before
                            // launching.
                            if (hasAllPermissions(this, *getRequiredPermissions())) {
                                openImagePicker()
                            } else {
                                permissionTipDialog.setAgreeCallback {
                                    openImagePicker()
                                }
                                permissionTipDialog.show()
                                permissionTipDialog.setContent(getString(R.string.take_photo_permission))
                            }
                        }
                    } else {
                        showToastResource(R.string.modify_max)
                    }
                }
            }
        }
        permissionTipDialog.setAgreeCallback {
        }
        // Sends the current nickname and change count; needRefresh reloads the new name on return.
        binding.nicknameRl.setOnClickListener {
            needRefresh = true
            ARouter.getInstance().build("/xhpiano/SetNicknameActivity")
                .with(Bundle().apply {
                    putString("nickname", settingBean?.user?.nickname)
                    putInt("nicknameChangedTimes", nicknameChangedTimes)
                })
                .navigation(this, ActivityResultCallback())
        }
        binding.birthdayRl.setOnClickListener {
            // Presets the picker with the current birthday when one is known.
            birthdayPicker.show()
            birthday?.let { birthdayPicker.setDate(birthday!!) }
        }
        // A tap both restyles and uploads; the loaded value is replaced locally before the server
        // answers.
        binding.maleContainer.setOnClickListener {
            updateGender(0, true)
        }
        binding.femaleContainer.setOnClickListener {
            updateGender(1, true)
        }
        // Without a phone the user is sent to bind one, and otherwise to change phone or password.
        // Both screens get the phone and uid.
        binding.phonePasswordRl.setOnClickListener {
            needRefresh = true
            val path = if (TextUtils.isEmpty(settingBean?.user?.phone)) {
                "/xhpiano/BindPhoneActivity"
            } else {
                "/xhpiano/ModifyPasswordAndPhone"
            }
            ARouter.getInstance().build(path)
                .with(Bundle().apply {
                    putString("phone", settingBean?.user?.phone)
                    putString("uid", settingBean?.user?.id.toString())
                })
                .navigation(this, ActivityResultCallback())
        }
        binding.wechatRl.setOnClickListener {
            // needRefresh is set before the install check, so the next resume reloads even when
            // WeChat is missing.
            needRefresh = true
            if (!OneShare.isInstalled("weixin")) {
                showToastResource(R.string.not_install_wechat)
                return@setOnClickListener
            }
            // A linked account goes to the unbind flow. Otherwise the WeChat login code goes to
            // bindWechat, and the bindResult observer closes the loading dialog.
            if (!TextUtils.isEmpty(settingBean?.wechat)) {
                bindPlatform(wechatPlatform)
            } else {
                loadingDialog.show()
                OneShare.wxLogin { data, msg ->
                    data?.let { viewModel.bindWechat(data.getString("code")) } ?: run {
                        loadingDialog.dismiss()
                        showToastText(msg)
                    }
                }
            }
        }
        binding.qqRl.setOnClickListener {
            if (!OneShare.isInstalled("qq")) {
                showToastResource(R.string.not_install_qq)
                return@setOnClickListener
            }
            needRefresh = true
            // A bound account goes to the unbind flow. Otherwise the QQ access token is sent to
            // bindQQ.
            if (!TextUtils.isEmpty(settingBean?.qq)) {
                bindPlatform(qqPlatform)
            } else {
                loadingDialog.show()
                OneShare.addListener(this) { data, msg ->
                    data?.let { viewModel.bindQQ(it.getString("access_token")) } ?: run {
                        loadingDialog.dismiss()
                        showToastText(msg)
                    }
                }
            }
        }
        // With a phone, the bundle carries it. Without one, it carries type 1 and a way taken from
        // the linked platforms: "all" when both QQ and WeChat are linked, the single name when one
        // is, and no way key when neither is. VIP users confirm in vipDialog first.
        binding.accountCancelText.setOnClickListener {
            val isVip = settingBean?.user?.is_vip ?: false
            val b = Bundle()
            if (!TextUtils.isEmpty(settingBean?.user?.phone)) {//已绑定手机号
                b.putString("phone", settingBean?.user?.phone)
                if (isVip) {
                    vipDialog.setAccountCancelCallback {
                        navigateAccountCancel(b)
                    }
                    vipDialog.show()
                } else {
                    navigateAccountCancel(b)
                }
            } else {
                b.putInt("type", 1)
                if (!TextUtils.isEmpty(settingBean?.qq) && !TextUtils.isEmpty(settingBean?.wechat)) {
                    b.putString("way", "all")
                } else if (!TextUtils.isEmpty(settingBean?.qq)) {
                    b.putString("way", "qq")
                } else if (!TextUtils.isEmpty(settingBean?.wechat)) {
                    b.putString("way", "wechat")
                }
                if (isVip) {
                    vipDialog.setAccountCancelCallback {
                        navigateAccountCancel(b)
                    }
                    vipDialog.show()
                } else {
                    navigateAccountCancel(b)
                }
            }
        }
        // Only year and month are picked. Example: the calendar holds 31 March and February 2023
        // is chosen. day is 31, the day is set to 1, then the year and month, the month maximum is
        // 28, and min(31, 28) gives 28 February.
        birthdayPicker.setOnDateChoiceCallback { year, month ->
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Setting day 1 first keeps a day such as 31 from rolling the calendar into the next
            // month when the month changes.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, minOf(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
            binding.birthdayText.text = "${year}年${month + 1}月"
            birthday = calendar.time
            // Only year and month are chosen; the day (capped at the month's length) and time stay
            // from the calendar's last value.
            // The upload is in seconds, so milliseconds are divided by 1000.
            uploadAccountInfo(birthday = (calendar.time.time / 1000).toString())
        }
    }

    /**
     * Every update sends all fields; unchosen ones go as empty strings and a null avatar. The
     * fourth updateProfile argument is always empty here.
     */
    private fun uploadAccountInfo(gender: String = "", birthday: String = "", nickname: String = "", avatar: File? = null) {
        viewModel.updateProfile(nickname, gender, birthday, "", avatar)
    }

    @SuppressLint("SetTextI18n")
    private fun showSettingBean(data: AccountSettingBean) {
        settingBean = data
        binding.avatarIv.loadCircleUrl(data.user.avatar, R.drawable.icon_avatar_default)
        binding.nicknameText.text = data.user.nickname
        val phone = if (TextUtils.isEmpty(data.user.phone)) {
            getString(R.string.no_binding_phone)
        } else {
            // An 11-digit number keeps its first three and last four digits; for example
            // "12345678901" becomes "123****8901". Numbers that don't fit the pattern show
            // unchanged.
            data.user.phone.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
        }
        binding.phoneText.text = phone
        // Any value other than "M", including an empty one, is treated as female (1).
        gender = if (data.user.gender != "M") 1 else 0
        updateGender(gender)
        if (!TextUtils.isEmpty(data.user.birthday)) {
            // The birthday arrives as a seconds string and is turned into milliseconds; toLong
            // throws on text that isn't a number.
            calendar.time = Date(data.user.birthday.toLong() * 1000)
            binding.birthdayText.text = "${calendar.get(Calendar.YEAR)}年${calendar.get(Calendar.MONTH) + 1}月"
            birthday = calendar.time
        }
        // An unlinked WeChat or QQ row shows the same no_binding_phone string used for the phone
        // row, in the dimmer textColorC9.
        binding.wechatText.text = if (TextUtils.isEmpty(data.wechat)) getString(R.string.no_binding_phone) else data.wechat
        binding.qqText.text = if (TextUtils.isEmpty(data.qq)) getString(R.string.no_binding_phone) else data.qq
        binding.phoneText.setTextColor(ContextCompat.getColor(this, if (!TextUtils.isEmpty(data.user.phone)) R.color.white else R.color.textColorC9))
        binding.wechatText.setTextColor(ContextCompat.getColor(this, if (!TextUtils.isEmpty(data.wechat)) R.color.white else R.color.textColorC9))
        binding.qqText.setTextColor(ContextCompat.getColor(this, if (!TextUtils.isEmpty(data.qq)) R.color.white else R.color.textColorC9))
        avatarChangedTimes = data.user.avatar_changed_num
        nicknameChangedTimes = data.user.nickname_changed_num
        defaultAvatarList = data.default_avatar
    }

    /**
     * Crops to a square of at most 200 by 200 px, saved as JPEG at quality 80 into the fixed cache
     * file. The result returns through onActivityResult.
     */
    private fun cropImage(uri: Uri) {
        val destinationUri = Uri.fromFile(File(cacheDir, cropFileName))
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(80)
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        UCrop.of(uri, destinationUri)
            .withAspectRatio(1f, 1f) // 保持为正方形
            .withMaxResultSize(200, 200) // 设置最大宽高
            .withOptions(options)
            .start(this)
    }

    /**
     * Routes results three ways: a picker result goes on to cropping, a crop result starts the
     * upload, and everything else goes to OneShare, whose QQ listener gets the login result that
     * way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == choosePhotoRequestCode) {
            intent?.data?.let { uri ->
                cropImage(uri)
            }
        } else if (requestCode == 69) {
            // crop result
            intent?.let {
                // tryRun wraps reading the crop output, so a missing or unreadable result only
                // skips the upload.
                tryRun {
                    UCrop.getOutput(it)?.path?.let { path ->
                        avatarFile = File(path)
                        // The loading dialog is closed by the updateProfileResult observer, on
                        // both success and error.
                        loadingDialog.show()
                        uploadAccountInfo(avatar = avatarFile)
                    }
                }
            }
        } else {
            OneShare.onActivityResult(this, requestCode, resultCode, intent)
        }
    }

    /**
     * Reloads only when a flag was set, so ordinary resumes do not refetch the settings.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            viewModel.getAccountSettings()
            needRefresh = false
        }
    }

    override fun initData() {
    }

    /**
     * Collects the permissions not yet granted and returns true when none remain; with no
     * permissions passed, it returns true.
     */
    private fun hasAllPermissions(cxt: Activity, vararg checkPermissions: String): Boolean {
        val needApplyPermissionList = ArrayList<String>()
        for (permission in checkPermissions) {
            if (PermissionChecker.checkSelfPermission(cxt, permission) != PermissionChecker.PERMISSION_GRANTED) {
                needApplyPermissionList.add(permission)
            }
        }
        return needApplyPermissionList.isEmpty()
    }

    /**
     * Offers only JPEG and PNG through an ACTION_GET_CONTENT chooser. The result comes back under
     * choosePhotoRequestCode and goes on to cropping.
     */
    private fun openImagePicker() {
        requestImagePermission {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            val mimeTypes = arrayOf("image/jpeg", "image/png")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            startActivityForResult(Intent.createChooser(intent, "选择图片"), choosePhotoRequestCode)
        }
    }

    /**
     * The avatar row gets 6 dp on four of its radius values and 0 on the others, while every other
     * row is rounded 6 dp all around on the infoBackground color.
     */
    override fun initView() {
        binding.avatarRl.setRoundedBackground(floatArrayOf(0.dpToPx(), 0.dpToPx(), 6.dpToPx(), 6.dpToPx(),
            6.dpToPx(), 6.dpToPx(), 0.dpToPx(), 0.dpToPx()), ContextCompat.getColor(this, R.color.infoBackground))
        binding.nicknameRl.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(this, R.color.infoBackground))
        binding.birthdayRl.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(this, R.color.infoBackground))
        binding.phonePasswordRl.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(this, R.color.infoBackground))
        binding.wechatRl.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(this, R.color.infoBackground))
        binding.qqRl.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
            6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()), ContextCompat.getColor(this, R.color.infoBackground))
        // Shows gender 0 until the settings arrive, then registers the listeners.
        updateGender(gender)
        initListeners()
    }
}
