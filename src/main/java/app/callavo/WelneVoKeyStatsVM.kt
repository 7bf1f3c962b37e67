/*
 * Holds untyped key-stat items, a display title, and a ShareInfoTopic giving info titles and
 * descriptions.
 */
package app.callavo

import app.money.ShareInfoTopic

data class WelneVoKeyStatsVM(val items: List<Any>, val displayTitle: String, val infoTitleDescriptionMap: ShareInfoTopic)
