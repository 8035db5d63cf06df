/*
 * Shows a grid of sheet items in a rounded card and reports the tapped item to a caller-supplied
 * listener before closing. The adapter is created with the dialog, and updateSheets replaces its
 * contents. setupViews gives the list a four-column grid and routes adapter clicks to the
 * listener.
 */
package app.dialog

import android.content.Context
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import animation.dpToPx
import animation.setRoundedBackground
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.RecommendNewSheetsAdapter
import com.solsanix.hsinghaipiano.databinding.DialogRecommendNewSheetLayoutBinding
import com.solsanix.hsinghaipiano.pojo.SheetItem

class RecommendSheetDialog(context: Context) : BaseBindingDialog<DialogRecommendNewSheetLayoutBinding>(context, R.style.DimEnabledDialog) {

    private var sheetClickListener: ((SheetItem) -> Unit)? = null

    /**
     * Built at construction rather than from the binding, so updateSheets only touches this
     * adapter and never the layout.
     */
    private val adapter = RecommendNewSheetsAdapter()

    override fun createBinding() = DialogRecommendNewSheetLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        binding.sheetsRv.adapter = adapter
    }

    override fun setupViews() {
        window?.apply {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            with(decorView) {
                setPadding(100.dpToPx().toInt(), 0, 100.dpToPx().toInt(), 0)
            }
        }
        binding.rootRl.setRoundedBackground(
            radius = floatArrayOf(10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx()),
            fillColor = ContextCompat.getColor(context, R.color.infoBackground)
        )
        binding.closeIv.setOnClickListener { dismiss() }
        binding.sheetsRv.layoutManager = GridLayoutManager(context, 4)
        // The position argument is ignored. Only the tapped SheetItem is forwarded, then the
        // dialog dismisses.
        adapter.setItemClickListenerStrict { _: Int, data: SheetItem ->
            sheetClickListener?.invoke(data)
            dismiss()
        }
    }

    fun updateSheets(list: List<SheetItem>?) {
        // Clearing first makes each call a full replacement, so repeated calls do not stack items.
        adapter.clearItems()
        adapter.addItems(list)
    }

    fun setSheetClickListener(onSheetClickListener: (SheetItem) -> Unit) {
        this.sheetClickListener = onSheetClickListener
    }
}
