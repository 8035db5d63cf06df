/*
 * Lets the user edit their profile (nickname, gender, birth year and month, and avatar) and
 * submits it through UserViewModel.updateProfile. On the first resume it loads account settings. A
 * successful load fills the avatar and the list of default avatars that the default-avatar screen
 * uses. A new avatar comes from the camera or the gallery and is cropped by UCrop into a square
 * JPEG in cacheDir. The result is kept in avatarFile and sent only when Save is pressed. The Save
 * button's colour follows validateNickname, which is re-run on every nickname edit and gender
 * change; in guide mode the back key is ignored, skip replaces the back icon, and a successful
 * save continues to UserGuideActivity.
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
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityAccountInfoSettingBinding
import com.solsanix.hsinghaipiano.model.UserViewModel
import com.solsanix.hsinghaipiano.pojo.AccountDefaultAvatarList
import com.solsanix.hsinghaipiano.pojo.AccountSettingBean
import com.solsanix.hsinghaipiano.pojo.Result
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.yalantis.ucrop.UCrop
import animation.loadCircleFile
import animation.loadCircleUrl
import animation.setRoundedBackground
import animation.showToastText
import animation.showToastResource
import animation.dpToPx
import animation.tryRun
import app.dialog.ChoicePictureDialog
import app.dialog.DatePickerDialog
import app.dialog.LoadingDialog
import app.dialog.RequestPermissionDialog
import app.router.ActivityResultCallback
import app.share.OneShare
import java.io.File
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.getViewModel
import io.reactivex.rxjava3.disposables.Disposable

@Route(path = "/xhpiano/AccountInfoSettingActivity", extras = 16)
class AccountInfoSettingActivity : BaseVMActivity<UserViewModel, ActivityAccountInfoSettingBinding>() {
    /**
     * Filled from the "isGuide" route extra. When true, the back icon is hidden, skip is shown,
     * the back key is blocked and the user guide opens after a successful save.
     */
    @JvmField
    @Autowired(name = "isGuide")
    var guideMode: Boolean = false

    /**
     * Latest successful account-settings response; its user avatar URL is passed to the
     * default-avatar screen as the preselected choice.
     */
    private var accountSetting: AccountSettingBean? = null
    /**
     * Null until account settings load, so choice 0 in the avatar dialog does nothing before then.
     */
    private var defaultAvatarList: AccountDefaultAvatarList? = null
    /**
     * Route extra used only to prefill nicknameEt in initData; the nickname that gets saved is
     * always read from the text field.
     */
    @JvmField
    @Autowired(name = "nickname")
    var nickname: String = ""
    /**
     * -1 means no gender chosen, 0 male, 1 female; while it is -1, validateNickname fails.
     */
    private var gender: Int = -1
    /**
     * Holds the chosen birth year and month. It is created with the current date, so saving
     * without using the picker sends the present moment.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Dialogs are built on first use; the date and avatar callbacks are attached in bindListeners.
     */
    private val datePickerDialog by lazy { DatePickerDialog(this) }
    private val loadingDialog by lazy { LoadingDialog(this) }
    private val avatarChoiceDialog by lazy { ChoicePictureDialog(this) }
    private val permissionDialog by lazy { RequestPermissionDialog(this) }
    /**
     * Cropped avatar file; it stays null unless a crop finishes, and it is passed to updateProfile
     * either way.
     */
    private var avatarFile: File? = null
    /**
     * When true, the next onResume fetches account settings; it is set again before opening the
     * default-avatar screen so that returning reloads the avatar.
     */
    private var firstResume = true

    // ================================= view event =========================================

    @SuppressLint("SetTextI18n")
    fun bindListeners() {
        binding.apply {
            skipTv.setOnClickListener { onUserGuideClick(it) }
            backIv.setOnClickListener { onBackClick(it) }
            setAvatarRl.setOnClickListener { onAvatarChoiceClick(it) }
            // Choice 0 opens the default-avatar screen, 1 the camera, 2 the gallery; any other
            // value is ignored.
            avatarChoiceDialog.setOnChoiceCallback { choice ->
                when(choice) {
                    0 -> {
                        defaultAvatarList?.let {
                            firstResume = true
                            // Passes the parcelable default-avatar list and the current avatar
                            // URL; no result is read here, and the refresh comes from onResume.
                            ARouter.getInstance().build("/xhpiano/ChoiceDefaultAvatarActivity").run {
                                val bundle = Bundle()
                                bundle.putParcelable("avatarList", it)
                                bundle.putString("choiceAvatar", accountSetting?.user?.avatar)
                                with(bundle)
                            }.navigation(this@AccountInfoSettingActivity, ActivityResultCallback())
                        }
                    }
                    1 -> {
                        // Camera and gallery both check the full set from getRequiredPermissions,
                        // camera included; if any is missing, the permission dialog is shown and
                        // its agree button runs the same action.
                        if (hasPermissions(this@AccountInfoSettingActivity, *getRequiredPermissions())) {
                            openCamera()
                        } else {
                            permissionDialog.setAgreeCallback { openCamera() }
                            permissionDialog.show()
                            permissionDialog.setContent(getString(R.string.take_photo_permission))
                        }
                    }
                    2 -> {
                        if (hasPermissions(this@AccountInfoSettingActivity, *getRequiredPermissions())) {
                            pickImageFromGallery()
                        } else {
                            // The gallery path then requests storage access again through
                            // requestStoragePermission before the picker opens.
                            permissionDialog.setAgreeCallback { pickImageFromGallery() }
                            permissionDialog.show()
                            permissionDialog.setContent(getString(R.string.take_photo_permission))
                        }
                    }
                }
            }
            dateTv.setOnClickListener { onDateClick(it) }
            maleRl.setOnClickListener { onMaleClick(it) }
            femaleRl.setOnClickListener { onFemaleClick(it) }
            saveTv.setOnClickListener { onSaveClick(it) }
            // Only YEAR and MONTH change; the day (capped at the chosen month's length) and time
            // of day keep the values from when this activity was created. The month is 0-based,
            // so month 0 is shown as "1月".
            datePickerDialog.setOnDateChoiceCallback { year, month ->
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                // Setting day 1 first keeps the lenient Calendar from rolling over while the month
                // changes: with day 31, setting February would otherwise land in March.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                // Example: day 31 with February 2023 chosen gives min(31, 28) = 28.
                calendar.set(Calendar.DAY_OF_MONTH, minOf(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
                dateTv.text = "${year}年${month + 1}月"
            }
            nicknameEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Recolours Save after every edit, so the empty check and the 12-character
                    // limit apply live.
                    updateSaveButton()
                }
            })
        }
    }

    // ================================= view init =========================================

    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.apply {
            nicknameEt.setText(nickname)
            val curDate = Calendar.getInstance()
            val year = curDate[Calendar.YEAR]
            val month = curDate[Calendar.MONTH]
            curDate.set(Calendar.YEAR, year)
            curDate.set(Calendar.MONTH, month)
            // Shows the current year and month, which match calendar's starting value, also taken
            // from the current time.
            dateTv.text = "${year}年${month + 1}月"
        }
    }

    override fun initView() {
        binding.apply {
            avatarRl.setRoundedBackground(floatArrayOf(0.dpToPx(), 0.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 0.dpToPx(), 0.dpToPx()),
                    ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.infoBackground))
            nicknameEt.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
                    ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.infoBackground))
            dateTv.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
                    ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.infoBackground))
            saveTv.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                    6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
                    ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.infoBackground))
            // Save starts in the grey style; updateGender below then reapplies the style that
            // matches the real state.
            saveTv.setTextColor(ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.itemBackground))
            if (guideMode) {
                skipTv.visibility = View.VISIBLE
                backIv.visibility = View.GONE
            } else {
                skipTv.visibility = View.GONE
                backIv.visibility = View.VISIBLE
            }
            // With gender -1 both options show unchecked; this call also runs updateSaveButton.
            updateGender(gender)
        }
        // Listeners are bound only after the views are styled.
        bindListeners()
    }

    override fun observeData() {
        viewModel.apply {
            updateProfileResult.observe(this@AccountInfoSettingActivity) {
                // Dismissed on every emission before branching, including values that are neither
                // Success nor Error.
                loadingDialog.dismiss()
                when (it) {
                    is Result.Success -> {
                        // In guide mode the user guide opens before this screen finishes;
                        // otherwise the activity just closes.
                        if (guideMode) {
                            ARouter.getInstance().build("/xhpiano/UserGuideActivity")
                                .navigation(this@AccountInfoSettingActivity, ActivityResultCallback())
                        }
                        finish()
                    }
                    is Result.Error -> {
                        // On Error the screen stays open, so the user can press Save again.
                        this@AccountInfoSettingActivity.showToastText(it.exception.message)
                    }
                    else -> {}
                }
            }
            accountSettings.observe(this@AccountInfoSettingActivity) {
                when (it) {
                    is Result.Success -> {
                        accountSetting = it.data
                        binding.apply {
                            // Falls back to icon_avatar_default when the settings carry no avatar
                            // URL.
                            avatarIv.loadCircleUrl(accountSetting?.user?.avatar, R.drawable.icon_avatar_default)
                        }
                        // From here on, choice 0 in the avatar dialog can open the default-avatar
                        // screen.
                        defaultAvatarList = accountSetting?.default_avatar
                    }
                    is Result.Error -> {
                        this@AccountInfoSettingActivity.showToastText(it.exception.message)
                    }
                    else -> {}
                }
            }
        }
    }

    // ================================= inner method =========================================

    private fun updateGender(newGender: Int) {
        // Stored first because updateSaveButton, called at the end, reads gender through
        // validateNickname.
        gender = newGender
        binding.apply {
            when (newGender) {
                0 -> {
                    maleTv.setBackgroundResource(R.drawable.shape_gender_checked_bg)
                    femaleTv.setBackgroundResource(R.drawable.shape_gender_uncheck_bg)
                    maleTv.setTextColor(ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.blue))
                    femaleTv.setTextColor(ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.white))
                    maleCheckedIv.visibility = View.VISIBLE
                    femaleCheckedIv.visibility = View.GONE
                }
                1 -> {
                    maleTv.setBackgroundResource(R.drawable.shape_gender_uncheck_bg)
                    femaleTv.setBackgroundResource(R.drawable.shape_gender_checked_bg)
                    maleTv.setTextColor(ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.white))
                    femaleTv.setTextColor(ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.blue))
                    maleCheckedIv.visibility = View.GONE
                    femaleCheckedIv.visibility = View.VISIBLE
                }
                else -> {
                    // Any value other than 0 or 1 clears both selections and leaves the text
                    // colours as they were.
                    maleTv.setBackgroundResource(R.drawable.shape_gender_uncheck_bg)
                    femaleTv.setBackgroundResource(R.drawable.shape_gender_uncheck_bg)
                    maleCheckedIv.visibility = View.GONE
                    femaleCheckedIv.visibility = View.GONE
                }
            }
            updateSaveButton()
        }
    }

    /**
     * Besides the nickname, this also requires a chosen gender; the birth date and avatar are not
     * checked. With toastMsg true, every failure shows the same compete_user_info message.
     */
    private fun validateNickname(toastMsg: Boolean = false): Boolean {
        binding.apply {
            val nickname = nicknameEt.text.toString()
            when {
                // Length counts UTF-16 chars: a 13-char name such as "abcdefghijklm" fails, and a
                // 12-char name passes.
                TextUtils.isEmpty(nickname) || nickname.length > 12 -> {
                    if (toastMsg) {
                        this@AccountInfoSettingActivity.showToastResource(R.string.compete_user_info)
                    }
                    return false
                }
                gender == -1 -> {
                    if (toastMsg) {
                        this@AccountInfoSettingActivity.showToastResource(R.string.compete_user_info)
                    }
                    return false
                }
                else -> return true
            }
        }
    }

    private fun updateSaveButton() {
        binding.apply {
            // Called with toastMsg false, so recolouring never shows a toast.
            val isButtonEnabled = validateNickname()
            if (!isButtonEnabled) {
                // Only the colours change and the button stays clickable; onSaveClick validates
                // again and shows a toast on failure.
                saveTv.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                        6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
                        ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.infoBackground))
                saveTv.setTextColor(ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.itemBackground))
            } else {
                saveTv.setRoundedBackground(floatArrayOf(6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx(),
                        6.dpToPx(), 6.dpToPx(), 6.dpToPx(), 6.dpToPx()),
                        ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.blue))
                saveTv.setTextColor(ContextCompat.getColor(this@AccountInfoSettingActivity, R.color.white))
            }
        }
    }

    private fun startCrop(uri: Uri) {
        // Every crop writes to the same cacheDir file and overwrites the previous result. The 1:1
        // ratio, the 200-pixel cap and the fixed frame give a square JPEG at quality 90.
        UCrop.of(uri, Uri.fromFile(File(cacheDir, cropFileName)))
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(200, 200)
            .withOptions(UCrop.Options().apply {
                setCompressionFormat(Bitmap.CompressFormat.JPEG)
                setCompressionQuality(90)
                setHideBottomControls(true)
                setFreeStyleCropEnabled(false)
            })
            .start(this)
    }

    /**
     * Returns true only if every listed permission is granted, and true for an empty list; cxt
     * must be non-null, or the !! throws.
     */
    private fun hasPermissions(cxt: Activity?, vararg checkPermissions: String): Boolean {
        var result = true
        val neededPermissions: MutableList<String?> = ArrayList()
        for (permission in checkPermissions) {
            val permissionState = PermissionChecker.checkSelfPermission(cxt!!, permission)
            if (permissionState != PermissionChecker.PERMISSION_GRANTED) {
                neededPermissions.add(permission)
                result = false
            }
        }
        return result
    }

    private fun getRequiredPermissions(): Array<String> {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES instead of the external-storage
        // pair; CAMERA is in both sets.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        }
    }

    private fun openCamera() {
        // The captured photo reaches PhotoSelectCallback, which sends it to startCrop.
        com.huantansheng.easyphotos.EasyPhotos.createCamera(this).start(PhotoSelectCallback())
    }

    private fun pickImageFromGallery() {
        requestStoragePermission {
            // Limits the picker to JPEG and PNG and wraps it in a chooser; onActivityResult
            // matches chooseImageRequestCode and crops the returned URI.
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
            startActivityForResult(Intent.createChooser(intent, "选择图片"), chooseImageRequestCode)
        }
    }

    private fun requestStoragePermission(action: () -> Unit) {
        val rxPermission = com.tbruyelle.rxpermissions3.RxPermissions(this)
        // RxPermissions emits a single true only when every requested permission is granted, so
        // one denial shows the toast and skips action. The Disposable replaces any earlier one in
        // permissionSubscription.
        permissionSubscription = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            rxPermission.request(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        }.subscribe { result ->
            if (result) {
                action()
            } else {
                this.showToastText("文件访问权限已被拒绝，请前往系统权限管理开启")
            }
        }
    }

    // ============== view event =====================

    fun onDateClick(view: View) {
        datePickerDialog.show()
    }

    fun onMaleClick(view: View) {
        updateGender(0)
    }

    fun onFemaleClick(view: View) {
        updateGender(1)
    }

    fun onSaveClick(view: View) {
        // Shows a toast and stops here when the nickname or gender check fails.
        if (validateNickname(true)) {
            loadingDialog.show()

            // Gender is 0 or 1 at this point, so 1 becomes "W". The date goes as Unix seconds in
            // decimal, for example 1700000000000 ms becomes "1700000000". avatarFile may be null.
            viewModel.updateProfile(binding.nicknameEt.text.toString(),
                if (gender == 0) "M" else "W",
                (calendar.time.time / 1000).toString(),
                "",
                avatarFile)
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    override fun onBackPressed() {
        // In guide mode the back key does nothing, so the only ways out are skip or a successful
        // save.
        if (guideMode) {
            return
        }
        super.onBackPressed()
    }

    fun onUserGuideClick(view: View) {
        // Skip opens the user guide and closes this screen without saving.
        ARouter.getInstance().build("/xhpiano/UserGuideActivity").navigation(this, ActivityResultCallback())
        finish()
    }

    fun onAvatarChoiceClick(view: View) {
        avatarChoiceDialog.show()
    }

    // ================================= 配置 =========================================

    override fun onResume() {
        super.onResume()

        // Fetching only when the flag is set avoids reloading on every resume, for example after
        // the camera, gallery or crop screens return.
        if (firstResume) {
            viewModel.getAccountSettings()
            firstResume = false
        }
    }

    override fun createBinding(): ActivityAccountInfoSettingBinding {
        return ActivityAccountInfoSettingBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): UserViewModel {
        return getViewModel(UserViewModel::class, null, null)
    }

    // ================================= inner =========================================

    private val chooseImageRequestCode = 0x1001
    private val cropFileName = "xhCropImage.jpg"
    /**
     * Holds the latest storage-permission request; each call to requestStoragePermission replaces
     * it.
     */
    private var permissionSubscription: Disposable? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int,
        data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Gallery result: if the intent or its URI is missing, for example when the user
            // cancelled, nothing happens.
            chooseImageRequestCode -> {
                data?.data?.let {
                    startCrop(it)
                }
            }
            // crop result
            69 -> {
                // Code 69 is handled as the crop result. UCrop.getOutput gives the URI that
                // startCrop wrote; its file is stored in avatarFile and shown as a circle, but it
                // is uploaded only on Save. The work runs inside tryRun.
                data?.let {
                    tryRun {
                        UCrop.getOutput(it)?.let { uri ->
                            uri.path?.let { path ->
                                File(path).let { file ->
                                    avatarFile = file
                                    binding.avatarIv.loadCircleFile(file,
                                        R.drawable.icon_avatar_default)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Every other request code is forwarded to OneShare.
                OneShare.onActivityResult(this, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Only the first photo is cropped; a null or empty list is ignored.
     */
    inner class PhotoSelectCallback : com.huantansheng.easyphotos.callback.SelectCallback() {
        override fun onResult(photos: java.util.ArrayList<Photo>?,
            originalStatus: java.util.ArrayList<String>?, isOriginal: Boolean) {
            photos?.apply {
                firstOrNull()?.let {
                    startCrop(it.fileUri)
                }
            }
        }
    }

}
