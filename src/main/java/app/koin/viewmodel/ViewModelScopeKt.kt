package app.koin.viewmodel

import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelResolutionKt
import org.koin.core.scope.Scope

/**
 * Resolves the view model described by [parameters] in this scope.
 */
fun <T : ViewModel> Scope.getViewModel(parameters: ViewModelParameters<T>): T {
    // The owner and the whole parameters object are passed down through each nested resolution
    // step.
    return ViewModelResolutionKt.b(
            ViewModelResolutionKt.a(this, ViewModelResolutionKt.d(parameters.owner, parameters), parameters),
            parameters)
}
