package concurrency

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import kotlin.reflect.KClass

/**
 * Returns the Hilt entry point T from the application component reached through this Context.
 */
fun <T : Any> Context.getService(
    clazz: KClass<T>
): T = EntryPointAccessors.fromApplication(this, clazz.java)
