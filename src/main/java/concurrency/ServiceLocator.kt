package concurrency

import android.content.Context
import kotlin.reflect.KClass

/**
 * Passes the Java class of clazz to the lookup.
 */
fun <T : Any> Context.getService(
    clazz: KClass<T>
): T = ns0.a_2.a(this, clazz.java)
