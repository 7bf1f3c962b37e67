/*
 * Pairs a notification drawer placement with a CRM message.
 */
package app.crm

data class DrawerNotifsWithGroupingKey(
    val drawerData: NotificationDrawerPlacement,
    val crmMessage: CRMMessage
)
