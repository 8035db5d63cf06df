package com.solsanix.hsinghaipiano.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import animation.hideKeyboard

/**
 * The SMS code box: digits only, up to [length]; the listener gets the code once all are typed.
 */
class VerifyEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    private val length = 6
    private var onInputComplete: ((String) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(length))
        doAfterTextChanged { if (it?.length == length) onInputComplete?.invoke(it.toString()) }
    }

    fun setOnInputCompleteListener(listener: (String) -> Unit) {
        onInputComplete = listener
    }

    fun hideSoftInput() = hideKeyboard()
}
