/*
 * Lists the profile actions, each pairing an optional navigation route with an optional analytics
 * event name.
 */
package accounts.profile.ui

import app.navigation.route.Route

enum class ProfileNavigationType(val route: String? = null, val analyticsEvent: String? = null) {
    /**
     * Has neither a route nor an event, so callers must handle both being null.
     */
    TRADING_SEGMENTS,
    NOMINEE_DETAILS(
        route = Route.AccountsRoute.NomineeDetailsRoute.path,
        analyticsEvent = "PROFILE_NOMINEE_DETAILS_CLICKED"
    ),
    ACCOUNT_RELATED(analyticsEvent = "PROFILE_ACC_RELATED_FORMS_DOWNLOADS_CLICKED"),
    CLOSE_ACCOUNT(analyticsEvent = "PROFILE_CLOSE_ACCOUNT_CLICKED"),
    CHANGE_PASSCODE(
        route = Route.LoginRoute.ResetPinPanRoute.withMode(0),
        analyticsEvent = "PIN_SECURITY_CHANGE_PIN_CLICKED"
    )
}
