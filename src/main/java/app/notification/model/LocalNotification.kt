package app.notification.model

import app.inbox.model.PlacementType
import app.template.Template
import retry.policy.RetryStrategy

/**
 *
 * @param notificationId unique identifier for a notification
 * @param groupingId identifier to be used to group similar notifications
 * @param placements the placement types for the notification
 * @param properties the properties of the notification
 */
data class LocalNotification(
    val notificationId: String,
    val groupingId: String?,
    val tenantType: String,
    val placements: List<Placement>,
    val properties: Properties?,
) {
    /**
     * If properties are given without deletable, it defaults to true.
     */
    data class Properties(
        val deletable: Boolean = true,
    )

    /**
     * Each subclass fixes scope, so scope always matches the subclass type.
     */
    sealed class Placement(
        val scope: PlacementType,
        val template: Template,
        val expiresAt: Long,
        val deferment: RetryStrategy?,
    ) {

        /**
         * Deferment defaults to null, as it does in DrawerPlacement.
         */
        class InboxPlacement(template: Template, expiresAt: Long, deferment: RetryStrategy? = null) :
            Placement(PlacementType.INBOX, template, expiresAt, deferment)

        /**
         * Placement for drawer type messages
         *
         * @param recur defines if the notification should be shown again
         */
        class DrawerPlacement(template: Template, expiresAt: Long, deferment: RetryStrategy? = null, val recur: Recur? = null, val properties: DrawerProperties? = null) :
            Placement(PlacementType.DRAWER, template, expiresAt, deferment) {
            /**
             * Holds the repeat interval in minutes and a cap on how many times it repeats.
             */
            data class Recur(val repeatIntervalMinutes: Long, val maxRepeatCount: Int)

            data class DrawerProperties(val assertRender: Boolean = false) {
                /**
                 * The text prints Properties, not DrawerProperties, so it reads the same as
                 * LocalNotification.Properties in logs.
                 */
                override fun toString(): String = "Properties(assertRender=$assertRender)"
            }
        }
    }
}
