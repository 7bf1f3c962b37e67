/*
 * Builds the set of built-in type names once, when the object initializes, for isBuiltInClass to
 * check against.
 */
package builtins.loader

import builtins.loader.h_2
import builtins.loader.j_2
import nw0.b_2

object BuiltInsTypeNames {

    /**
     * Returns the same set instance as names, not a copy.
     */
    val allNames: Set<b_2>
        get() = names

    val names: Set<b_2> = run {
        val primitiveNames = h_2.Q0.map { j_2.c(it) }

        val allTypeNames = primitiveNames +
                j_2.a_2.h.l() +
                j_2.a_2.j.l() +
                j_2.a_2.s.l()

        // LinkedHashSet keeps the primitives first, then the three groups in order, and drops
        // duplicates.
        allTypeNames.mapTo(LinkedHashSet()) { b_2.m(it) }
    }
}
