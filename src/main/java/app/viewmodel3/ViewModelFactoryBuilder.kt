/*
 * Collects initializers in order and turns them into a factory.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Collects initializers and builds a [ViewModelFactory] from them.
 */
class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<InitializerEntry>()

    /**
     * Registering a class twice keeps both entries, and the factory uses the later one.
     */
    fun <T: ViewModel> addInitializer(clazz: KClass<T>, initializer: Function1<CreationExtras, T>) {
        initializers.add(InitializerEntry(clazz.java, initializer))
    }

    /**
     * The list is copied into a new array, so initializers added later do not reach factories that
     * were already built.
     */
    fun build(): ViewModelProvider.Factory {
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
