package ox0

import px0.e_2
import yw0.h_2
import java.util.LinkedHashSet

// Utility functions for combining collections and filtering scopes
object a_2 {

    // Adds the second collection to the first one; the first is reused when it already is a LinkedHashSet.
    @JvmStatic
    fun <T> a(a: Collection<T>?, collection: Collection<T>): Collection<T>? {
        // An empty second collection returns the first unchanged, even when it is null.
        if (collection.isEmpty()) return a
        // The second collection is returned itself, not a copy.
        if (a == null) return collection

        // A LinkedHashSet drops duplicates but keeps first-insertion order; a passed-in
        // LinkedHashSet is mutated in place.
        return when (a) {
            is LinkedHashSet<T> -> a.also { it.addAll(collection) }
            else -> LinkedHashSet<T>(a).also { it.addAll(collection) }
        }
    }

    /**
     * Collects the scopes that are neither null nor the empty scope.
     */
    @JvmStatic
    fun b(scopes: Iterable<h_2?>): e_2 {
        val filtered = e_2()
        for (scope in scopes) {
            // Identity check, so only that exact instance is skipped.
            if (scope == null || scope === h_2.b_2.b) {
                continue
            }
            filtered.add(scope)
        }
        return filtered
    }
}
