package app.koin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.scope.Scope

/**
 * Resolves the view model described by [parameters] in this scope.
 */
fun <T : ViewModel> Scope.getViewModel(parameters: ViewModelParameters<T>): T {
    // The store comes from [ViewModelParameters.from] when given, otherwise from the owner itself.
    return getViewModel(parameters.from?.invoke() ?: parameters.owner as ViewModelStoreOwner,
            parameters.clazz, parameters.qualifier, parameters.parameters)
}
