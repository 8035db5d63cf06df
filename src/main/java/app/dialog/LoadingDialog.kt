package app.dialog

import android.content.Context
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.LoadingDialogLayoutBinding

/**
 * A spinner shown while a request runs; it can't be cancelled by touching outside.
 */
class LoadingDialog(context: Context) : BaseBindingDialog<LoadingDialogLayoutBinding>(context, R.style.LoadingDialog) {
    override fun createBinding() = LoadingDialogLayoutBinding.inflate(layoutInflater)

    override fun setupViews() {
        setCanceledOnTouchOutside(false)
    }

    override fun initView() {}
}
