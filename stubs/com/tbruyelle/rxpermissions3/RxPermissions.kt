// Stand-in for RxPermissions (library not served): asks Android's runtime-permission API through a headless fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class RxPermissions private constructor(private val fragments: () -> FragmentManager) {
    constructor(activity: FragmentActivity) : this({ activity.supportFragmentManager })
    constructor(fragment: Fragment) : this({ fragment.childFragmentManager })

    /** Emits true once every permission is granted, false otherwise; asks only for those not yet granted. */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        val manager = fragments()
        val fragment = manager.findFragmentByTag(TAG) as? RxPermissionsFragment
            ?: RxPermissionsFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        fragment.request(arrayOf(*permissions))
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}

class RxPermissionsFragment : Fragment() {
    /**
     * Pending requests live only in this fragment, which is not retained across recreation as
     * RxPermissions' fragment is; a request still open when the activity is recreated then never
     * emits.
     */
    private val pending = HashMap<Int, PublishSubject<Boolean>>()
    private var nextCode = 1

    internal fun request(permissions: Array<String>): Observable<Boolean> {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return Observable.just(true)
        val result = PublishSubject.create<Boolean>()
        val code = nextCode++
        pending[code] = result
        @Suppress("DEPRECATION")
        requestPermissions(missing.toTypedArray(), code)
        return result
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val result = pending.remove(requestCode) ?: return
        result.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        result.onComplete()
    }
}
