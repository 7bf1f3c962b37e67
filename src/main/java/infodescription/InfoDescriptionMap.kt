package infodescription

import sheet.InfoDescriptionState

/**
 * The description of each info keyword of the scrip details.
 */
class InfoDescriptionMap(private val descriptions: Map<String, String>) {
    fun toInfoDescriptionState() = InfoDescriptionState(descriptions)
}
