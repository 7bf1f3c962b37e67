/*
 * Describes an inbox placement of a message, with an optional constraint, fallback template and
 * strategy, click navigation, deferral and retry times, and a seen flag.
 */
package app.crm

data class InboxPlacement(
    val placementId: String,
    val messageId: String,
    val scope: String,
    val template: String,
    val constraint: String?,
    val fallbackTemplate: String?,
    val templateSupportType: Int,
    val fallbackStrategy: String?,
    val clickNav: String?,
    val deferredTill: Long,
    val retryTill: Long,
    val seen: Boolean
) {
    /**
     * Because this is declared in the body, equals, hashCode and copy ignore it, and it starts at
     * 0.
     */
    var shownAt: Long = 0
}
