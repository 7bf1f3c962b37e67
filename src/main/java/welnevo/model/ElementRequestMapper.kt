package welnevo.model

import welnevo.WelneVoSection

/**
 * Shorthand for mapping sections, e.g. sections.map { it.toRequestItem() }.
 */
fun WelneVoSection.toRequestItem(): WelneVoElementRequestItem = WelneVoElementRequestItem.fromType(this)
