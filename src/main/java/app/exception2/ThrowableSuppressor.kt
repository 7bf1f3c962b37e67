/*
 * Attaches one throwable to another as a suppressed exception through reflection, and gives
 * subclasses a default random source. Throwable's methods are looked up once, when the private
 * object is first used.
 */
package app.exception2

import random.local.RandomSource
import random.local.ThreadLocalRandomImpl

abstract class ThrowableSuppressor {

    // Throwable's suppression methods, resolved by reflection
    private object ThrowableMethods {
        val getSuppressedMethod = Throwable::class.java.methods.firstOrNull {
            it.name == "getSuppressed"
        }
        val addSuppressedMethod = Throwable::class.java.methods.firstOrNull {
            // Matches only the addSuppressed overload that takes exactly one Throwable.
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the safe call makes this a no-op.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultRandom(): RandomSource = ThreadLocalRandomImpl()
}
