/*
 * Records a killswitch for a scope and campaign, with nullable inbox, drawer and drop flags.
 */
package app.crm

data class CRMKillswitch(
    val scope: String,
    val lastUpdated: Long,
    val campaignId: String,
    val inbox: Boolean?,
    val drawer: Boolean?,
    val drop: Boolean?
)
