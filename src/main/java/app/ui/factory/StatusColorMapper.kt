/*
 * Picks color tokens for three parts of a status display: the section background, the summary text
 * and the detail text. Allotted gets the positive tokens, and not allotted or rejected get the
 * negative ones. Every other status falls back to the default background or secondary text.
 */
package app.ui.factory

import ipo.status.ApplicationStatus
import app.ui.theme.ColorToken
class StatusColorMapper : SectionFactory {
    override fun createPlanSection(status: ApplicationStatus): ColorToken =
        when (status) {
            ApplicationStatus.ALLOTTED -> ColorToken.SPECIAL_BACKGROUND_POSITIVE
            // Cancelled statuses are not listed here, so they get the neutral background.
            ApplicationStatus.NOT_ALLOTTED, ApplicationStatus.REJECTED -> ColorToken.SPECIAL_BACKGROUND_NEGATIVE
            else -> ColorToken.BACKGROUND_MEDIUM_DEFAULT
        }

    override fun createSummarySection(status: ApplicationStatus): ColorToken =
        when (status) {
            ApplicationStatus.ALLOTTED -> ColorToken.TEXT_PRIMARY
            // Summary text uses the primary color for both the positive and negative outcomes.
            // Only the unlisted statuses are dimmed to secondary.
            ApplicationStatus.NOT_ALLOTTED, ApplicationStatus.REJECTED -> ColorToken.TEXT_PRIMARY
            else -> ColorToken.TEXT_SECONDARY
        }

    override fun createDetailSection(status: ApplicationStatus): ColorToken =
        when (status) {
            ApplicationStatus.ALLOTTED -> ColorToken.TEXT_POSITIVE
            ApplicationStatus.NOT_ALLOTTED, ApplicationStatus.REJECTED -> ColorToken.TEXT_NEGATIVE
            else -> ColorToken.TEXT_SECONDARY
        }
}
