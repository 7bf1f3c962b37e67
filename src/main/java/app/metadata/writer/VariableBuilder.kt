/*
 * Reports a Composer with the name, flags and visited type. Unlike the parameter builder, type
 * stays null when no type is visited.
 */
package app.metadata.writer

import app.announcement.error.s_2
import app.announcement.error.t_2

internal class VariableBuilder(
    private val name: String,
    private val flags: Int,
    private val onComplete: (Composer) -> Unit
) : s_2() {

    private var type: TypeRef? = null

    override fun c(flags: Int): t_2 {
        return TypeBuilder(flags) { type = it }
    }

    override fun a() {
        onComplete(
            Composer(
                name = name,
                flags = flags,
                type = type
            )
        )
    }
}
