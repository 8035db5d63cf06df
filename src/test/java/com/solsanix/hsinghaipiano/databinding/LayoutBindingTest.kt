package com.solsanix.hsinghaipiano.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.ViewDataBinding
import com.solsanix.hsinghaipiano.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Every layout of src/main/res inflates through its binding class: a missing id, a wrong view type or a missing
 * binding tag fails, and so does a layout naming a view class that is missing; a binding class still out
 * of the build is replaced by a plain inflation. Without the mapper, data bindings are built from their Impl class.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class LayoutBindingTest(private val folder: String, private val name: String) {
    companion object {
        private val res = File("../src/main/res")

        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}/{1}")
        fun layouts() = listOf("layout", "layout-land").flatMap { folder ->
            File(res, folder).list()!!.sorted().map { arrayOf(folder, it.removeSuffix(".xml")) }
        }

        private fun load(name: String) = runCatching { Class.forName(name) }.getOrNull()
    }

    @Test
    fun inflatesThroughItsBinding() {
        val xml = File(res, "$folder/$name.xml").readText()
        val missing = Regex("<([a-z]+(?:\\.\\w+)+)").findAll(xml).map { it.groupValues[1] }.filter { load(it) == null }
        assertTrue("view classes missing: ${missing.toList()}", missing.none())
        if (folder == "layout-land") RuntimeEnvironment.setQualifiers("+land")
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val base = "com.solsanix.hsinghaipiano.databinding." +
            name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
        val impl = load(base + if (folder == "layout-land") "LandImpl" else "Impl") ?: load(base + "Impl")
        val layoutId = R.layout::class.java.getField(name).getInt(null)
        val binding: Any = when {
            load(base) == null -> inflater.inflate(layoutId, null)
            !ViewDataBinding::class.java.isAssignableFrom(load(base)!!) || load("androidx.databinding.DataBinderMapperImpl") != null ->
                load(base)!!.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)!!
            impl == null -> inflater.inflate(layoutId, null)
            else -> impl.constructors.first { it.parameterCount == 2 }.newInstance(null, inflater.inflate(layoutId, null))
        }
        (binding as? ViewDataBinding)?.executePendingBindings()
        for (field in binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }) {
            assertNotNull("$name: ${field.name}", field.get(binding))
        }
        if (name == "item_stage_pager_layout") assertNotNull((binding as ItemStagePagerLayoutBinding).root.findViewById(R.id.item_rl))
    }
}
