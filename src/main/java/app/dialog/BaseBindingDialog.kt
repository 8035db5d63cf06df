/*
 * Gives each dialog a ViewBinding-based startup: onCreate asks the subclass for the binding, sets
 * its root as the content view, then calls setupViews and finally initView. The lateinit binding
 * is unset until onCreate runs, so nothing may read binding before then.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseBindingDialog<B : ViewBinding> @JvmOverloads constructor(context: Context, styleAttr: Int = 0) : Dialog(context, styleAttr) {
    /** ViewBinding实例 */
    lateinit var _binding: B

    val binding: B
        get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = createBinding()
        setContentView(_binding.root)
        setupViews()
        initView()
    }

    /** 提供ViewBinding实例的方法 */
    abstract fun createBinding(): B

    /** 配置视图相关设置 */
    abstract fun setupViews()

    /** 初始化视图内容 */
    abstract fun initView()
}
