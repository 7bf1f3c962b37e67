/*
 * Collects a parameter's type through a nested TypeBuilder and reports the name, flags and type
 * once a runs.
 */
package app.metadata.writer

import app.announcement.error.t_2
import app.announcement.error.u_2

internal class ValueParameterBuilder(
    private val name: String,
    private val flags: Int,
    private val onComplete: (RateLimitsConfig) -> Unit
) : u_2() {

    /**
     * a throws if no type visit has completed first.
     */
    lateinit var type: TypeRef

    override fun b(flags: Int): t_2 {
        return TypeBuilder(flags) { type = it }
    }

    override fun a() {
        onComplete(
            RateLimitsConfig(
                name = name,
                type = type,
                flags = flags
            )
        )
    }
}
