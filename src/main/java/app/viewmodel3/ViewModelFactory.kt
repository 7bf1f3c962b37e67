/*
 * Creates ViewModels by looking up their class among the registered initializers.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(
    vararg initializers: InitializerEntry
) : ViewModelProvider.Factory {
    /**
     * The order is kept as registered.
     */
    private val initializers = initializers

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var model: ViewModel? = null
        // Every matching initializer runs; the last one registered decides the result.
        initializers.forEach { initializerEntry ->
            if (initializerEntry.viewModelClass == modelClass) {
                @Suppress("IMPLICIT_CAST_TO_ANY")
                val viewModel = initializerEntry.initializer(extras)
                // A result that is not a ViewModel resets model to null. For entries A→a1 and then
                // A→"x", create(A) throws, even though a1 was built first.
                model = viewModel as? ViewModel
            }
        }
        // The cast to T is unchecked, because the class match stands in for a type check.
        return model as? T ?:
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
