package app.router

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import logging.Log2

/**
 * The navigation callback every route start passes: a path with no target is logged.
 */
class ActivityResultCallback : NavigationCallback {
    override fun onFound(postcard: Postcard?) {}

    override fun onLost(postcard: Postcard?) {
        Log2.e("no route for ${postcard?.path}")
    }

    override fun onArrival(postcard: Postcard?) {}

    override fun onInterrupt(postcard: Postcard?) {}
}
