/*
 * Defines how a package fragment provider for built-ins gets created, and finds the one
 * implementation at runtime through ServiceLoader. Callers reach it only through the lazily
 * resolved companion property.
 */
package builtins.loader

import ex0.n_2
import java.util.ServiceLoader
import ov0.g0_2
import ov0.l0_2
import descriptor.filters.a_2
import descriptor.filters.c_2

interface BuiltInsLoader {

    fun createPackageFragmentProvider(
        storageManager: n_2,
        moduleDescriptor: g0_2,
        classDescriptors: Iterable<*>,
        declarationFilter: c_2,
        platformDependentTypeTransformer: a_2,
        useFallback: Boolean
    ): l0_2

    companion object {
        /**
         * PUBLICATION mode lets several threads run this initializer at once, but only the first
         * value stored is kept and every caller gets it.
         */
        val loader: BuiltInsLoader by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
            val classLoader = BuiltInsLoader::class.java.classLoader
            // If more than one provider is registered, the first one ServiceLoader yields wins. If
            // none is registered, reading loader throws IllegalStateException.
            ServiceLoader.load(BuiltInsLoader::class.java, classLoader).firstOrNull()
                    ?: throw IllegalStateException(
                            "No BuiltInsLoader implementation was found. " +
                            "Please ensure that the META-INF/services/ is not stripped from your application " +
                            "and that the Java virtual machine is not running under a security manager")
        }
    }
}
