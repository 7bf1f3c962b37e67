/*
 * Shareholding section with untyped shareholders, durations and a value map keyed by Any.
 */
package app.callavo

data class WelneVoShareholdingVM(
    val title: String,
    val description: String,
    val shareHolders: List<Any>,
    val durations:List<Any>,
    val value:Map<Any, Any>
)
