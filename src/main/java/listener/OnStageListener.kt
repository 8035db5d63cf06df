package listener

import android.os.Bundle
import com.solsanix.hsinghaipiano.pojo.StageItem

/** What SheetPlayerActivity hands to its registered stage screens. */
interface OnStageListener {
    fun onCurrentItemChanged(item: StageItem?)

    fun onRefreshRequested(data: Bundle?)
}
