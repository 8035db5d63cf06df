// Stand-in for SwipeBackLayout (library not served): a plain FrameLayout as a layout's root; no swipe gesture.
package com.gw.swipeback

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SwipeBackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)
