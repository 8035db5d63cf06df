package bindingadapter

import android.view.View
import android.widget.TextView
import app.router.Router
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.midi.device.DeviceManager
import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper

/**
 * Click actions of the data-bound rows: a found device's connect button, and rows that open a server URI.
 */
object DeviceTextBinder {
    @JvmStatic
    fun bindDevice(view: TextView, device: DeviceWrapper?) {
        view.setText(R.string.connect)
        view.setOnClickListener {
            when (device?.deviceType) {
                DeviceWrapper.BLE_DEVICE -> DeviceManager.connectBleDevice(device)
                DeviceWrapper.USB_DEVICE -> DeviceManager.connectUSBDevice(device)
            }
        }
    }

    @JvmStatic
    fun bindUri(view: View, uri: String?) {
        view.setOnClickListener { Router.navigate(uri) }
    }
}
