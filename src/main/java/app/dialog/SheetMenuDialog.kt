/*
 * Shows the player settings as a full-width dialog with a close button and two switches. One
 * switch turns automatic accompaniment on or off: it is stored under "auto_accompaniment" and
 * passed to the listener set through setOnAccompanimentChanged. The other turns the phone's own
 * sound on or off and is handed to DeviceManager.
 */
package app.dialog

import android.content.Context
import android.view.WindowManager
import app.util.SettingsStore
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogPlaySettingLayoutBinding
import com.solsanix.hsinghaipiano.midi.device.DeviceManager

/** Player settings: accompaniment and phone sound, both kept in SettingsStore. */
class SheetMenuDialog(context: Context) : BaseBindingDialog<DialogPlaySettingLayoutBinding>(context, R.style.DimEnabledDialog) {

    private var accompanimentListener: ((Boolean) -> Unit)? = null

    override fun createBinding() = DialogPlaySettingLayoutBinding.inflate(layoutInflater)

    override fun setupViews() {
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun initView() {
        binding.closeIv.setOnClickListener { dismiss() }
        // Each switch gets its stored state, on by default, before its listener is attached, so
        // filling it in writes nothing back and calls no listener.
        binding.accompanySw.isChecked = SettingsStore.getInstance().get("auto_accompaniment", true) as Boolean
        binding.accompanySw.setOnCheckedChangeListener { _, checked ->
            SettingsStore.getInstance().put("auto_accompaniment", checked)
            accompanimentListener?.invoke(checked)
        }
        binding.soundSw.isChecked = SettingsStore.getInstance().get("phone_sound", true) as Boolean
        binding.soundSw.setOnCheckedChangeListener { _, checked -> DeviceManager.phoneSound = checked }
    }

    /**
     * A later call replaces the earlier listener; before any call, a toggle is only stored.
     */
    fun setOnAccompanimentChanged(listener: (Boolean) -> Unit) {
        accompanimentListener = listener
    }
}
