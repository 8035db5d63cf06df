/*
 * Shows the connected MIDI device's name, serial number and battery level, and lets the user
 * disconnect it. The battery listener is added in onResume and removed in onPause, so level
 * updates arrive only while the screen is in front. The battery row stays hidden until the first
 * update with a non-zero level. Disconnecting resets the device and then disconnects it 500 ms
 * later; onDeviceDisconnected closes the screen. initData styles the rows and then wires the click
 * listeners.
 */
package com.solsanix.hsinghaipiano.activity

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.ActivityPianoSettingBinding
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.device.PPDevice
import com.solsanix.hsinghaipiano.midi.device.PPDeviceHolder
import com.solsanix.hsinghaipiano.midi.entity.getDeviceInfo
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Description: 当前设备设置界面,Midi设备是这个
 *
 */
@Route(path = "/xhpiano/PianoSetting")
class PianoSettingActivity:BaseActivity<ActivityPianoSettingBinding>() {

    override fun createBinding(): ActivityPianoSettingBinding {
        return ActivityPianoSettingBinding.inflate(layoutInflater)
    }

    override fun onAfterCreate() {

    }

    fun initListeners() {
        this.binding.closeIv.setOnClickListener {
            finish()
        }
        // resetAll is issued while the device is still connected; DeviceManager.disconnect runs
        // 500 ms later from the button's message queue.
        this.binding.disconnectTv.setOnClickListener {
            //需要重置设备的所有信息
            val device = PPDeviceHolder.device()
            device.resetAll()
            this.binding.disconnectTv.postDelayed(Runnable {
                //断开设备连接
                DeviceManager.disconnect()
            }, 500)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showBattery(battery: Int) {
        // A level of 0 counts as no reading and hides the row. For example, 8 and 10 show "8%" and
        // "10%" in rhythm_play_wrong_color, while 11 shows "11%" in fontDarkGray.
        if (battery == 0) {
            this.binding.batteryRl.visibility = View.GONE
            return
        }
        this.binding.batteryTv.setText(battery.toString() + "%")
        this.binding.batteryRl.visibility = View.VISIBLE
        if (battery > 10) {
            this.binding.batteryTv.setTextColor(ContextCompat.getColor(this, R.color.fontDarkGray))
        } else {
            this.binding.batteryTv.setTextColor(ContextCompat.getColor(this, R.color.rhythm_play_wrong_color))
        }
    }


    /**
     * A single instance is kept so that the object removed in onPause is the same one added in
     * onResume.
     */
    private val batteryListener = BatteryListener()

    override fun onPause() {
        super.onPause()
        //移除设备电量变化监听
        DeviceManager.removeOnDeviceBatteryChangeListener(batteryListener)
    }

    override fun onResume() {
        super.onResume()
        //添加设备电量变化监听
        val deviceManager = DeviceManager
        deviceManager.addOnDeviceBatteryChangeListener(batteryListener)
    }

    override fun initView() {
        this.binding.pianoNameTv.setText(DeviceManager.getDeviceName())

        // When no device info is available, the serial field keeps its layout text.
        val deviceInfo = DeviceManager.getDeviceInfo()
        if (deviceInfo != null) {
            this.binding.pianoMacTv.setText(deviceInfo.getDeviceInfo().seqNo)
        }
    }

    override fun initData() {
        this.binding.pianoNameRl.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(this, R.color.itemBackground)
        )

        this.binding.disconnectTv.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(this, R.color.textColorC9)
        )

        this.binding.batteryRl.setRoundedBackground(
            floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
            ContextCompat.getColor(this, R.color.infoBackground)
        )
        // The row starts hidden until showBattery has a level.
        this.binding.batteryRl.visibility = View.GONE
        this.initListeners()
    }

    inner class BatteryListener: PPDevice.OnDeviceBatteryChangeListener {
        /**
         * The callback carries no level, so the level is read from DeviceManager's current info;
         * when that info is null, the update is skipped.
         */
        override fun onBatteryChange() {
            val deviceManager = DeviceManager
            deviceManager?.getDeviceInfo()?.let {
                this@PianoSettingActivity.showBattery(it.getDeviceInfo().battery)
            }
        }
    }

    override fun onDeviceDisconnected() {
        this.finish()
    }

}
