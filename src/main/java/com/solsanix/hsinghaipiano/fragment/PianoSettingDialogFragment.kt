/*
 * Shows the connected piano's settings in a dialog pinned to the right half of the screen, sliding
 * it in when the view is created and sliding it out before dismissing on a touch release. The
 * layout is inflated in onCreateView, the window is sized and made transparent in onStart, and the
 * tone grid and click handlers are wired in onViewCreated. The show methods switch rows of the
 * binding on or off according to the kind of device in DeviceManager. A battery listener
 * registered between onResume and onPause updates the battery label.
 */
package com.solsanix.hsinghaipiano.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import animation.tryRun
import app.util.FileUtil
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.DeviceToneAdapter
import com.solsanix.hsinghaipiano.databinding.DialogFragmentPianoSettingBinding
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.entity.PianoDeviceInfo
import com.solsanix.hsinghaipiano.midi.entity.getDeviceInfo
import com.solsanix.hsinghaipiano.model.DeviceViewModel
import com.solsanix.hsinghaipiano.widget.ScrollGridLayoutManager
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PianoSettingDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; every later callback and show method reads views through it, so
     * none of them may run before the view exists.
     */
    private lateinit var binding: DialogFragmentPianoSettingBinding
    private lateinit var dialogRootView: View
    private lateinit var viewModel: DeviceViewModel
    private val toneAdapter = DeviceToneAdapter()
    private val batteryListener = DialogBatteryListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 去除标题栏
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated without attaching to container, because DialogFragment sets the returned root
        // as the dialog's content itself. That is also why the no-title feature above is requested
        // here, before that content is set.
        binding = DialogFragmentPianoSettingBinding.inflate(inflater, container, false)
        // 获取最外层的布局 RelativeLayout 对象（即根节点）
        dialogRootView = binding.root
        // 开始动画
        playEnterAnimation(dialogRootView)

        return dialogRootView

    }

    /**
     * Removes the listener added in onResume, so battery callbacks stop while the dialog is not in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        DeviceManager.removeOnDeviceBatteryChangeListener(batteryListener)
    }

    override fun onResume() {
        super.onResume()
        tryRun {
            refreshState()
        }
        DeviceManager.addOnDeviceBatteryChangeListener(batteryListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, when the dialog's window exists. It pins the window to the end
        // edge at full height and half the screen width; with integer division, a 1081 px screen
        // gives a 540 px panel.
        dialog!!.window?.let { win ->
            // 去掉系统自带的背景
            val attr = win.attributes.apply {
                // 设置窗口高度和宽度
                gravity = Gravity.END
                width = FileUtil.getScreenWidth(requireContext()) / 2
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            win.attributes = attr
            win.setBackgroundDrawableResource(android.R.color.transparent) // 去除背景
            // 设置 DecorView 背景为透明
            win.decorView.background = ColorDrawable(Color.TRANSPARENT)
            // 设置触摸监听事件
            win.decorView.setOnTouchListener { v, event ->
                when (event.action) {
                    // Only a finger release starts the exit animation; every other action falls
                    // through.
                    MotionEvent.ACTION_UP -> {
                        // 执行动画并在动画结束后关闭 Fragment
                        playExitAnimation(dialogRootView)
                    }
                    else -> {}
                }
                // Returning true consumes the event, including ACTION_DOWN, which is what lets the
                // later ACTION_UP of the same gesture reach this listener.
                true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = getViewModel(DeviceViewModel::class, null, null)
        // 设置 Adapter
        binding.toneRv.adapter = toneAdapter

        // 使用 GridLayoutManager 设置为 3 列
        val gridLayoutManager = ScrollGridLayoutManager(requireContext(), 3)
        binding.toneRv.layoutManager = gridLayoutManager

        // 关键：禁用嵌套滚动，让 ScrollView 处理滚动
        binding.toneRv.isNestedScrollingEnabled = false
        setupClickListeners()
        refreshEmptyView()
    }

    private fun refreshEmptyView() {
    }

    private fun refreshState() {
    }

    private fun bindDeviceInfo(info: PianoDeviceInfo) {
    }

    /**
     * Hides the pop-piano panel, serial and battery row and shows the other-function panel. The
     * battery row and sound tip come back only for an mp device, so any other device shows just
     * its name there.
     */
    private fun showDeviceInfoMinimal(info: PianoDeviceInfo) {
        binding.popPianoFunctionLl.visibility = View.GONE
        binding.deviceIdTv.visibility = View.GONE
        binding.otherPianoFunctionLl.visibility = View.VISIBLE
        binding.mpBatteryRl.visibility = View.GONE
        binding.deviceNameTv.text = info.deviceName
        if (DeviceManager.isMpDevice) {
            // 显示电量信息
            binding.mpBatteryRl.visibility = View.VISIBLE
            binding.soundTipTv.visibility = View.VISIBLE
            showBatteryLevel(info.battery)
        }
    }

    /**
     * Branches on isPopPianoLite. A full piano shows name, serial, battery, volume, earphone and
     * pedal rows, while a lite one keeps only name and serial. The mp battery row is hidden first
     * and shown again only for an mp device.
     */
    @SuppressLint("SetTextI18n")
    private fun showDeviceInfo(info: PianoDeviceInfo) {
        binding.popPianoFunctionLl.visibility = View.VISIBLE
        binding.otherPianoFunctionLl.visibility = View.GONE
        binding.mpBatteryRl.visibility = View.GONE
        // 显示更多信息
        if (!info.isPopPianoLite) {
            // 通用钢琴
            binding.deviceNameTv.text = info.deviceName
            binding.deviceIdTv.text = info.seqNo
            // 显示电量信息
            binding.batteryRl.visibility = View.VISIBLE
            binding.volumeRl.visibility = View.VISIBLE
            binding.hasEarPhoneRl.visibility = View.VISIBLE
            binding.pedalRl.visibility = View.VISIBLE
            binding.batteryTv.text = "${info.battery}%"
            // The stored volume is scaled by ten for display, e.g. a volume of 7 reads 70%.
            binding.volumeTv.text = "${info.volume * 10}%"
            setConnectionStatus(binding.hasEarPhoneTv, info.hasEarPhone,
                R.string.piano_connected, R.string.piano_not_connected)
            setConnectionStatus(binding.pedalTv, info.pedalOn,
                R.string.piano_connected, R.string.piano_not_connected)
            // The tone title and grid appear only while hasEarPhone is above zero; a value of 0
            // hides both.
            if (info.hasEarPhone > 0 && !info.isPopPianoLite) {
                // 显示耳机的音色
                binding.toneTitleLl.visibility = View.VISIBLE
                binding.toneRv.visibility = View.VISIBLE
            } else {
                // 隐藏耳机的音色
                binding.toneTitleLl.visibility = View.GONE
                binding.toneRv.visibility = View.GONE
            }
        } else {
            binding.deviceNameTv.text = info.deviceName
            binding.deviceIdTv.text = info.seqNo
            // 隐藏电池，音量，耳机，踢板
            binding.batteryRl.visibility = View.GONE
            binding.volumeRl.visibility = View.GONE
            binding.hasEarPhoneRl.visibility = View.GONE
            binding.pedalRl.visibility = View.GONE
            // 隐藏耳机音色
            binding.toneTitleLl.visibility = View.GONE
            binding.toneRv.visibility = View.GONE
        }
        if (DeviceManager.isMpDevice) {
            // 显示电量信息
            binding.mpBatteryRl.visibility = View.VISIBLE
            binding.soundTipTv.visibility = View.VISIBLE
            showBatteryLevel(info.battery)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showBatteryLevel(battery: Int) {
        binding.mpBatteryTv.text = "$battery%"
        if (battery > 10) {
            binding.mpBatteryTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.fontDarkGray))
        } else {
            binding.mpBatteryTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.rhythm_play_wrong_color))
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            disconnectDeviceTv.setOnClickListener { DeviceManager.disconnect() }
            closeIv.setOnClickListener {this@PianoSettingDialogFragment.dismiss() }
            choosePianoDeviceRl.setOnClickListener { }
            // 手机声音开关
            val switchState = SettingsStore.getInstance().get("phone_sound", true) as Boolean
            voiceSwitch.isChecked = switchState
            voiceSwitch.setOnCheckedChangeListener { _, isChecked ->
                DeviceManager.phoneSound = isChecked
            }
        }
    }

    /**
     * Any status above zero counts as connected and is shown in dark gray. Zero or a negative
     * value shows the not-connected string in the lighter gray; for example, pedalOn 0 reads as
     * not connected.
     */
    private fun setConnectionStatus(view: TextView, status: Int, @StringRes conRes: Int, @StringRes disConRes: Int) {
        if (status > 0) {
            view.text = getString(conRes)
            view.setTextColor(ContextCompat.getColor(requireContext(), R.color.fontDarkGray))
        } else {
            view.text = getString(disConRes)
            view.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor9E))
        }
    }

    private fun playEnterAnimation(view: View) {
        // 开始进入的动画
        val slideInAnimation = AnimationUtils.loadAnimation(view.context, R.anim.dialog_right_to_left_anim)
        view.startAnimation(slideInAnimation)
    }

    /**
     * Dismissal happens only in onAnimationEnd, so the panel finishes sliding out before the
     * dialog closes.
     */
    private fun playExitAnimation(view: View) {
        // 开始退出的移动动画
        val slideOutAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.dialog_left_to_right_anim)
        // 添加动画监听器
        slideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) { dismiss() } // 在移出动画结束后关闭 Dialog
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        view.startAnimation(slideOutAnimation) // 开始移出动画
    }

    /**
     * Declared inner so it can call showBatteryLevel. On each change it re-reads the current
     * device info from DeviceManager and ignores the callback when that info is null. Otherwise it
     * converts the info with getDeviceInfo and updates only the mp battery label.
     */
    inner class DialogBatteryListener : PPDevice.OnDeviceBatteryChangeListener {
        override fun onBatteryChange() {
            DeviceManager.getDeviceInfo()?.let {
                val info = it.getDeviceInfo()
                showBatteryLevel(info.battery)
            }
        }
    }
}
