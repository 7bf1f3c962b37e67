/*
 * Fixes the scope tag to CAMPAIGN, forwarding only the campaign id.
 */
package app.killswitch

class CampaignScope(campaignId: String?) : KillSwitchScope("CAMPAIGN", campaignId)
