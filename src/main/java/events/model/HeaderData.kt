/*
 * Header title; the info button is hidden and the topic is DEFAULT unless given.
 */
package events.model

import app.money.ShareInfoTopic

data class HeaderData(
    val title: String,
    val isIButtonVisible:Boolean=false,
    val infoTitleDescriptionMap: ShareInfoTopic=ShareInfoTopic.DEFAULT)
