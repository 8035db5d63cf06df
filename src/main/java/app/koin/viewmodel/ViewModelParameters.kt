package app.koin.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Describes the view model to resolve: its class, lifecycle owner, optional qualifier,
 * store owner provider and parameters.
 */
class ViewModelParameters<T : Any>(
        val clazz: KClass<T>,
        val owner: LifecycleOwner,
        val qualifier: Qualifier? = null,
        val from: (() -> ViewModelStoreOwner)? = null,
        val parameters: ParametersDefinition? = null
)
