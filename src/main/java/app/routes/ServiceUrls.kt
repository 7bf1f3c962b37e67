/*
 * Builds navigation route strings for onboarding, contact, payment, login and transaction screens.
 * Each method either returns a fixed route path or fills a route's parameters from its arguments,
 * keeping no state between calls.
 */
package app.routes

import accountopening.dto.PlanStatus
import app.navigation.route.Route
import app.support.model.ChatTopic

class ServiceUrls {

    fun onboardingPath(): String {
        return Route.HelpRoute.ContactUsRoute.withScreen(
            screenName = ChatTopic.ONBOARDING.label
        )
    }

    fun homePath(): String {
        return Route.LoginRoute.RedirectEmailRoute.path
    }

    fun serviceUrl(serviceContext: String): String {
        // The argument is passed through as the add-money route's paymentServiceContext.
        return Route.PaymentsRoute.AddMoneyRoute.withAmount(paymentServiceContext = serviceContext)
    }

    fun feeStatusUrl(paymentServiceContext: String, onboardingFeeState: PlanStatus): String {
        // The fee state goes into the route as its code rather than as the enum value.
        return Route.OnboardingQuataDor.OnboardingFeeDetailsRoute.withFeeDetails(
            paymentServiceContext = paymentServiceContext,
            onboardingFeeState = onboardingFeeState.code
        )
    }

    fun profilePath(): String {
        return Route.OnboardingQuataDor.PvKycStepRoute.path
    }

    fun paymentUrl(tenantName: String, intent: String, token: String): String {
        return Route.PvRoute.PvSdkRoute.withSdkParams(
            tenantName = tenantName,
            intent = intent,
            token = token
        )
    }

    /**
     * Gives the login flow's passcode redirector path.
     */
    fun helpPath(): String {
        return Route.LoginRoute.PasscodeRedirectorRoute.path
    }

    /**
     * Gives the transactions history path.
     */
    fun supportPath(): String {
        return Route.TransactionsRoute.TransactionsHistoryRoute.path
    }


}
