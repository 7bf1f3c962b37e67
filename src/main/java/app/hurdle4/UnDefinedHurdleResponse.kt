/*
 * Fallback hurdle record with hurdleType UNDEFINED and a default for every field, so it can be
 * built without arguments.
 */
package app.hurdle4

data class UnDefinedHurdleResponse(
    override var orchestrator: String = "",
    var isNavigatable: Boolean = false,
    override val hurdleType: String = "UNDEFINED",
    override val async: Async? = null,
    override val key: String = "",
): RecordBase()
