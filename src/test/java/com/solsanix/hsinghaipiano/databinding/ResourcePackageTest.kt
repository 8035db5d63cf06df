package com.solsanix.hsinghaipiano.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.solsanix.hsinghaipiano.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The layout aapt packed is found through test_config.properties and bound by the project's binding class. */
@RunWith(RobolectricTestRunner::class)
class ResourcePackageTest {
    @Test
    fun bindingInflatesItsLayoutFromTheResourcePackage() {
        val context = RuntimeEnvironment.getApplication()
        val binding = ActivityPhoneLoginBinding.inflate(LayoutInflater.from(context))
        assertTrue(binding.phoneEt is EditText)
        assertTrue(binding.root.findViewById<View>(R.id.ok_tv) === binding.okTv)
    }
}
