/*
 * Shows a bottom-anchored sheet with three picture-source options and a cancel button. setupViews
 * places the window and styles and wires the list, then initView fills the list. A tapped row
 * reports its index to the caller's callback and closes the sheet.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.adapter.ChoicePictureAdapter
import com.solsanix.hsinghaipiano.databinding.DialogBottomChoicePictureLayoutBinding
import com.solsanix.hsinghaipiano.decoration.DividerItemDecoration
import animation.dpToPx
import animation.setRoundedBackground

class ChoicePictureDialog(context: Context) : BaseBindingDialog<DialogBottomChoicePictureLayoutBinding>(context, R.style.BottomDialogTransparentStyle) {
	private val choicePictureAdapter = ChoicePictureAdapter()
	private var onChoiceCallback: ((position: Int) -> Unit)? = null
	// 初始化视图
	override fun setupViews() {
		// Full width, content height and bottom gravity make the dialog sit along the bottom edge
		// like a sheet.
		window?.let {
			it.attributes = it.attributes.apply {
				width = ViewGroup.LayoutParams.MATCH_PARENT
				height = ViewGroup.LayoutParams.WRAP_CONTENT
				gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
			}
		}
		// All eight radius values are 6 dp, so every corner gets the same rounding.
		binding.picWayRv.setRoundedBackground(
			floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
			ContextCompat.getColor(context, R.color.contentBackground)
		)
		binding.cancelTv.setRoundedBackground(
			floatArrayOf(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)),
			ContextCompat.getColor(context, R.color.contentBackground)
		)
		binding.cancelTv.setOnClickListener { dismiss() }
		binding.picWayRv.adapter = choicePictureAdapter
		binding.picWayRv.layoutManager = LinearLayoutManager(context)
		// The divider is 0.5 dp tall, truncated to whole pixels by toInt, so on low-density
		// screens it can round down to zero.
		binding.picWayRv.addItemDecoration(DividerItemDecoration(dpToPx(0.5).toInt(), ContextCompat.getColor(context, R.color.itemBackground)))
	}

	override fun createBinding(): DialogBottomChoicePictureLayoutBinding {
		return DialogBottomChoicePictureLayoutBinding.inflate(layoutInflater)
	}

	fun setOnChoiceCallback(onChoicePicCallback: (position: Int) -> Unit) {
		onChoiceCallback = onChoicePicCallback
	}

	/**
	 * The order of the items sets the indexes the callback receives: 0 is the default avatar, 1 is
	 * take photo, 2 is pick from library.
	 */
	private fun loadOptions() {
		val items = arrayListOf<String>().apply {
			add(context.getString(R.string.choice_default_avatar))
			add(context.getString(R.string.take_photo))
			add(context.getString(R.string.pick_library))
		}
		// Clearing first stops the options from being listed twice if this runs again.
		choicePictureAdapter.clearItems()
		choicePictureAdapter.addItems(items)
		// The callback runs before dismiss. If no callback was set, the tap only closes the sheet.
		choicePictureAdapter.setItemClickListenerStrict { idx, _ ->
			onChoiceCallback?.invoke(idx)
			dismiss()
		}
	}

	override fun initView() {
		loadOptions()
	}
}
