/*
 * Shows the connected piano's name, serial number and battery level in a fragment, with a button
 * that resets the device and then disconnects it. Battery and connection listeners are registered
 * in onResume and removed in onPause. A battery change refreshes the battery row, and a closed
 * device makes the fragment pop itself.
 */
package com.solsanix.hsinghaipiano.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityPianoSettingBinding
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.midi.entity.getDeviceInfo
import com.solsanix.hsinghaipiano.midi.listener.OnDeviceConnectStateListener

class PianoSettingFragment : BaseFragment<ActivityPianoSettingBinding>() {

    /** 电池变化监听器 */
    private val batteryListener = BatteryChangeListener()
    private val connectStateListener = ConnectStateListener()

    override fun initData() {
        binding.pianoNameTv.text = DeviceManager.getDeviceName()
        // When no device info is available, the serial label keeps the text it had from the
        // layout.
        DeviceManager.getDeviceInfo()?.let {
            val deviceInfo = it.getDeviceInfo()
            binding.pianoMacTv.text = deviceInfo.seqNo
        }
    }

    override fun initViews() {
        // 三个圆角背景
        binding.pianoNameRl.setRoundedBackground(floatArrayOf(dpToPx(6),dpToPx(6),dpToPx(6),
            dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(requireContext(), R.color.itemBackground))
        binding.disconnectTv.setRoundedBackground(floatArrayOf(dpToPx(6),dpToPx(6),dpToPx(6),
            dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor( requireContext(),R.color.textColorC9))
        binding.batteryRl.setRoundedBackground(floatArrayOf(dpToPx(6),dpToPx(6),dpToPx(6),
            dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor( requireContext(), R.color.infoBackground))
        // The row becomes visible only after a battery callback reports a non-zero level.
        binding.batteryRl.visibility = View.GONE // 默认隐藏控件
        // 设置更多点击监听器
        setupListeners()
    }

    private fun setupListeners() {
        binding.closeIv.setOnClickListener { popFragment() }
        binding.disconnectTv.setOnClickListener {
            // Sends resetAll to the held device right away and posts the disconnect 500 ms later
            // on the button's handler, so the reset is issued before the connection is closed.
            PPDeviceHolder.device().resetAll()
            binding.disconnectTv.postDelayed({ DeviceManager.disconnect() }, 500)
        }
    }

    /**
     * Removing both listeners here pairs with onResume, so callbacks reach the binding only while
     * the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        DeviceManager.removeOnDeviceBatteryChangeListener(batteryListener)
        DeviceManager.removeOnDeviceConnectStateListener(connectStateListener)
    }

    override fun onResume() {
        super.onResume()
        DeviceManager.addOnDeviceBatteryChangeListener(batteryListener)
        DeviceManager.addOnDeviceConnectStateListener(connectStateListener)
    }

    @SuppressLint("SetTextI18n")
    private fun updateBatteryView(battery: Int) {
        // A level of 0 hides the row instead of showing 0%. Any other level is shown, in dark gray
        // above 10 and in the warning color at 10 or below; for example, 10 is warning colored.
        if (battery == 0) {
            binding.batteryRl.visibility = View.GONE;return
        }
        binding.batteryTv.text = "$battery%"
        binding.batteryRl.visibility = View.VISIBLE
        if (battery > 10) {
            binding.batteryTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.fontDarkGray))
        } else {
            binding.batteryTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.rhythm_play_wrong_color))
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityPianoSettingBinding {
        return ActivityPianoSettingBinding.inflate(layoutInflater, container, false)
    }

    override fun initListeners() {}

    /** 电量变化时刷新电池显示 */
    private inner class BatteryChangeListener : PPDevice.OnDeviceBatteryChangeListener{
        /**
         * Re-reads the current info from DeviceManager on each change and does nothing when none
         * is available.
         */
        override fun onBatteryChange() {
            DeviceManager.getDeviceInfo()?.let {
                val info = it.getDeviceInfo()
                updateBatteryView(info.battery)
            }
        }
    }

    private inner class ConnectStateListener : OnDeviceConnectStateListener {
        override fun onConnecting() {}
        override fun onDeviceOpen(device: PPDevice?) {}
        /**
         * Only the close event has an effect here: connecting and opening are ignored, and a
         * closed device calls popFragment.
         */
        override fun onDeviceClosed(device: PPDevice?) {
            // 设备连接断开，关闭Fragment
            popFragment()
        }
    }
}
