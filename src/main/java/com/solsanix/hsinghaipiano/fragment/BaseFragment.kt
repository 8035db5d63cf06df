/*
 * Base fragment that ties together ViewBinding, AutoSize screen adaptation, EventBus and back-key
 * handling. onCreateView injects ARouter fields and inflates the binding. onViewCreated runs
 * initViews, initData and initListeners in that order and then registers with EventBus, which
 * onDestroyView undoes. onResume installs a key listener that pops the activity back stack on
 * Back. Subclasses hook in through onUserEvent, onBackPressed and shouldInterceptKey.
 */
package com.solsanix.hsinghaipiano.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import animation.tryRun
import com.solsanix.hsinghaipiano.event.UserEvent
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.launcher.ARouter
import app.util.DeviceUtils
import app.util.FileUtil

abstract class BaseFragment<B : ViewBinding> : Fragment(), CustomAdapt {
    /**
     * Assigned in onCreateView; reading binding before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: B
    val binding: B
        get() = _binding

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B
    abstract fun initViews()
    abstract fun initData()
    abstract fun initListeners()

    open fun getScreenWidth(): Int {
        return FileUtil.getScreenWidth(requireContext())
    }

    /**
     * Design size that AutoSize scales against: 800 dp on tablets and 360 dp otherwise, applied to
     * width or height as isBaseOnWidth chooses.
     */
    override fun getSizeInDp(): Float {
        return if (DeviceUtils.isTablet(requireContext())) {
            800f
        } else 360f
    }

    /**
     * Tablets adapt by width in landscape and phones by width in portrait; in the other
     * orientation adaptation is based on height.
     */
    override fun isBaseOnWidth(): Boolean {
        return if (DeviceUtils.isTablet(requireContext())) {
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        } else {
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }
    }

    /**
     * Pops the activity's fragment back stack, not this fragment's child stack. It does nothing
     * once the fragment is detached and only prints any exception.
     */
    open fun popFragment() {
        if (!isAdded) {
            return
        }

        try {
            requireActivity().supportFragmentManager.popBackStack()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ARouter.getInstance().inject(this)
        _binding = createBinding(inflater, container)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so UserEvents stop arriving once the view
        // is gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: UserEvent) {
        onUserEvent(event)
    }

    open fun shouldInterceptKey(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initData()
        initListeners()
        // Registration comes after the init callbacks, so UserEvents posted while they run are not
        // delivered here.
        EventBus.getDefault().register(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // The listener is set again on every resume, and the view must hold focus to receive keys.
        // When shouldInterceptKey returns true, every key is swallowed, including Back.
        view?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (shouldInterceptKey()) {
                    return true
                }

                val fragmentManager = requireActivity().supportFragmentManager
                val count = fragmentManager.backStackEntryCount
                // Back is handled only on key down and only when the activity back stack has
                // entries. Otherwise the key falls through: popFragment runs first, then the
                // onBackPressed hook.
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && count > 0) {
                    popFragment()
                    onBackPressed()
                    return true
                }
                return false
            }
        })
    }

    open fun onUserEvent(event: UserEvent) {
        // 需要用到事件通知的可以复写方法
    }

    open fun onBackPressed() {
        // 需要用到返回键通知事件的可以复写方法
    }

    fun showFragment(
        @IdRes containerId: Int,
        fragment: Fragment, enter: Int = -1, exit: Int = -1, popEnter: Int = -1,
        popExit: Int = -1
    ) {
        tryRun {
            val fragmentManager = requireActivity().supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // All four animation ids must be given; leaving any of them at -1 skips custom
            // animations entirely.
            if (enter != -1 && exit != -1 && popEnter != -1 && popExit != -1) {
                transaction.setCustomAnimations(enter, exit, popEnter, popExit)
            }

            if (fragment.isAdded) {
                transaction.show(fragment)
            } else {
                transaction.add(containerId, fragment)
            }

            // Each call pushes a back-stack entry, so Back reverses it. executePendingTransactions
            // applies the commit right away instead of leaving it queued.
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        }
    }

    /**
     * Replaces the container's content without a back-stack entry, so Back does not bring the
     * previous fragment back. The commit stays queued and is not executed immediately.
     */
    fun replaceFragment(@IdRes containerId: Int, fragment: Fragment) {
        tryRun {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(containerId, fragment).commitAllowingStateLoss()
        }
    }
}
