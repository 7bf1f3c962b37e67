/*
 * Maps an application status to an icon resource and color token pair, and builds a support
 * section with two menu entries. styleFor sorts the cancelled variants, the rejected and
 * not-allotted statuses, and allotted into separate groups. Any other status falls through to the
 * default style.
 */
package app.ui.factory

import android.content.Context
import app.dashboard.SupportSection
import app.dashboard.MenuAction
import app.ipo.R
import app.ui.theme.ColorToken
import ipo.status.ApplicationStatus

object OrderStatusHelper {

    fun styleFor(status: ApplicationStatus): Pair<Int, ColorToken> = when (status) {
        ApplicationStatus.CANCELLED,
        ApplicationStatus.CANCELLED_BECAUSE_ERROR,
        ApplicationStatus.CANCELLED_BECAUSE_REJECTED -> cancelledStyle()

        ApplicationStatus.REJECTED,
        ApplicationStatus.NOT_ALLOTTED -> rejectedStyle()

        ApplicationStatus.ALLOTTED -> Pair(
            R.raw.ic_allotted,
            ColorToken.TRANSPARENT
        )

        else -> defaultStyle()
    }

    /**
     * This returns the same icon and color as defaultStyle, so cancelled and unlisted statuses
     * look alike. Change only one of them if they should differ.
     */
    private fun cancelledStyle() = Pair(R.raw.core_infoicon, ColorToken.TRANSPARENT)

    private fun defaultStyle() = Pair(R.raw.core_infoicon, ColorToken.TRANSPARENT)

    private fun rejectedStyle() = Pair(R.raw.ic_alert_info, ColorToken.TRANSPARENT)

    fun supportSection(context: Context): SupportSection {
        val title = context.getString(R.string.support)
        val faqLabel = context.getString(R.string.faq)
        val faqAction = MenuAction(faqLabel, R.drawable.core_ic_note_line) {
            // no-op
        }
        val contactLabel = context.getString(R.string.contact_support)
        val contactAction = MenuAction(contactLabel, R.drawable.core_customer_support) {
            // no-op
        }
        // The FAQ entry is placed first in the list and the contact entry second.
        return SupportSection(title, listOf(faqAction, contactAction))
    }
}
