package com.solsanix.hsinghaipiano.activity

import androidx.core.content.ContextCompat
import com.solsanix.hsinghaipiano.R

/**
 * Works as a (VMDeviceStateListener) -> Unit callback; state is ignored and optionLl always gets the
 * connected background.
 */
class ConnectedBgSetter(private val activity: EditSheetFingerActivity) :
    (BaseVMActivity<*, *>.VMDeviceStateListener) -> Unit {
    fun applyConnectedBg(state: BaseVMActivity<*, *>.VMDeviceStateListener) {
        activity.binding.optionLl.background =
            ContextCompat.getDrawable(activity, R.drawable.icon_play_setting_connected_bg)
    }

    override fun invoke(state: BaseVMActivity<*, *>.VMDeviceStateListener) {
        applyConnectedBg(state)
    }
}
