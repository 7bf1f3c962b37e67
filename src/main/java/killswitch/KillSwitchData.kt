/*
 * A mutable title and subtitle pair; equality and copy cover both fields.
 */
package killswitch

data class KillSwitchData(
    var title: String,
    var subTitle: String
)
