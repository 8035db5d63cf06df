// Stand-in for AndroidAutoSize's InitProvider (library not served): a provider in the app's manifest (where the library's merged
// manifest puts it), started with the app; it hooks every activity's and CustomAdapt fragment's lifecycle and applies each
// CustomAdapt screen's design size when the screen is created and each time it is resumed.
package me.jessyan.autosize

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import me.jessyan.autosize.internal.CustomAdapt

class InitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        (context!!.applicationContext as Application).registerActivityLifecycleCallbacks(Adapter())
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = null
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    private class Adapter : FragmentManager.FragmentLifecycleCallbacks(), Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(this, true)
            adapt(activity, activity)
        }

        override fun onActivityResumed(activity: Activity) = adapt(activity, activity)
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) = adapt(f, f.requireActivity())
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = adapt(f, f.requireActivity())
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}

        /** A CustomAdapt screen's own design size, on its activity's resources. */
        private fun adapt(screen: Any, activity: Activity) {
            if (screen is CustomAdapt) AutoSizeCompat.autoConvertDensity(activity.resources, screen.getSizeInDp(), screen.isBaseOnWidth())
        }
    }
}
