/*
 * Assembles a TypeRef from a type visit and builds nested types recursively. Each type argument
 * and the outer type get their own TypeBuilder, whose callback writes into this one. d must run
 * after those nested builders finish, because it passes the collected state to onComplete.
 */
package app.metadata.writer

import app.announcement.error.c_2
import app.announcement.error.k_2
import app.announcement.error.q_2
import app.announcement.error.t_2
import app.announcement.error.v_2
import ny0.j_2

internal class TypeBuilder(
    private val flags: Int,
    private val onComplete: (TypeRef) -> Unit
) : t_2() {

    private var isExtensionType = false
    private var outer: TypeRef? = null
    private val typeArgs = mutableListOf<TypeRef>()

    override fun b(
        flags: Int,
        variance: v_2
    ): t_2 {
        // Arguments are appended in the order their builders finish.
        return TypeBuilder(flags) { typeArgs += it }
    }

    override fun f(
        flags: Int,
        name: String?
    ): t_2 {
        return TypeBuilder(flags) { outer = it }
    }

    override fun e(
        flags: k_2
    ): q_2? {
        if (flags != j_2.c) return null
        return object : j_2() {
            // Set when the type carries the extension function type annotation
            override fun b(annotation: c_2) {
                // The annotation is matched by exact string, so any other annotation leaves the
                // flag false.
                if (annotation.a() == "kotlin/ExtensionFunctionType") {
                    isExtensionType = true
                }
            }
        }
    }

    override fun d() {
        onComplete(
            TypeRef(
                flags = flags,
                typeArgs = typeArgs,
                outer = outer,
                isExtensionType = isExtensionType
            )
        )
    }
}
