package ipo.status

/**
 * Milestones of an offer, each labelled with its own name.
 */
enum class IpoMilestone(
    val label: String
) {
    OPEN("OPEN"),
    CLOSE("CLOSE"),
    ALLOTMENT("ALLOTMENT"),
    REFUND("REFUND"),
    DEMAT_CREDIT("DEMAT_CREDIT"),
    LISTING("LISTING"),
    UNKNOWN("UNKNOWN");

    companion object
}
