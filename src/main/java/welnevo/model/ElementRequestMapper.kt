package welnevo.model

import welnevo.WelneVoSection

/**
 * Shorthand for mapping sections, e.g. sections.map { it.toRequestItem() }.
 */
fun WelneVoSection.toRequestItem(): WelneVoElementRequestItem = WelneVoElementRequestItem.fromType(this)

/** The same mapping as the tabs' view models call it: ElementRequestMapper.toRequestItem(section). */
object ElementRequestMapper {
    fun toRequestItem(section: WelneVoSection): WelneVoElementRequestItem = section.toRequestItem()
}
