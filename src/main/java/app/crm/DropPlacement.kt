/*
 * Describes a drop placement of a message, with deferral and retry times and a seen flag.
 */
package app.crm

data class DropPlacement(
    val placementId: String,
    val messageId: String,
    val scope: String,
    val template: String,
    val deferredTill: Long,
    val retryTill: Long,
    val seen: Boolean
) {
    /**
     * Because this is declared in the body, equals, hashCode and copy ignore it, and each new
     * instance starts at 0.
     */
    var shownAt: Long = 0
}
