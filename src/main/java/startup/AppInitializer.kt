package startup

import com.clj.fastble.BleManager
import com.solsanix.hsinghaipiano.base.App
import com.solsanix.hsinghaipiano.pojo.DeviceInfo

/**
 * The start-up work that waits for the user's privacy consent: device identifiers may be read from then on.
 */
object AppInitializer {
    fun initialize() {
        DeviceInfo.initData(App.application, true)
        BleManager.getInstance().init(App.application)
    }
}
