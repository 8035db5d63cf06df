/*
 * A vertical LinearLayout whose six children are built in code. Each state shows its subset
 * through show() and hides the rest. The view starts in the loading state, and hideLoading hides
 * the whole view whatever state it is in.
 */
package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.solsanix.hsinghaipiano.R

/**
 * The state shown in place of a list: loading, empty (icon and two lines) or a load error that reloads on a tap.
 */
class POPEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val progress = ProgressBar(context)
    private val loadingTv = TextView(context)
    private val icon = ImageView(context)
    private val titleTv = TextView(context).apply { textSize = 15f; setTextColor(Color.DKGRAY) }
    private val subTv = TextView(context).apply { textSize = 13f; setTextColor(Color.GRAY) }
    private val errorTv = TextView(context).apply { textSize = 15f; setTextColor(Color.DKGRAY); setText(R.string.load_error_retry) }
    private var reload: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The order here is the top-to-bottom order on screen.
        listOf(progress, loadingTv, icon, titleTv, subTv, errorTv).forEach { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) }
        errorTv.setOnClickListener {
            // Loading is shown before the callback runs, so the callback can switch to empty or
            // error itself.
            showLoading()
            reload?.invoke()
        }
        showLoading()
    }

    private fun show(vararg views: View) {
        // Makes the whole view visible again, undoing hideLoading.
        visibility = VISIBLE
        listOf(progress, loadingTv, icon, titleTv, subTv, errorTv).forEach { it.visibility = if (it in views) VISIBLE else GONE }
    }

    fun showLoading() = show(progress, loadingTv)

    fun hideLoading() {
        visibility = GONE
    }

    fun showEmpty() = show(icon, titleTv, subTv)

    fun showEmpty(@DrawableRes iconRes: Int, title: String?, sub: String?) {
        setEmptyInfo(iconRes, title, sub)
        showEmpty()
    }

    fun setEmptyInfo(@DrawableRes iconRes: Int, title: String?, sub: String?) {
        icon.setImageResource(iconRes)
        // A null title or sub leaves that line blank.
        titleTv.text = title
        subTv.text = sub
    }

    fun showError() = show(errorTv)

    fun setOnErrorReloadClick(listener: () -> Unit) {
        // This replaces any earlier listener. With none set, a tap only shows loading.
        reload = listener
    }

    fun setLoadingText(text: String?) {
        loadingTv.text = text
    }
}
