package accounts

object AnalyticsEventValues {
    const val OPEN_ANNOUNCEMENT_DETAIL_CLICKED = "OPEN_ANNOUNCEMENT_DETAIL_CLICKED"
}
