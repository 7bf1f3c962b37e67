package td0

import accountopening.checklist.AccountOpeningChecklistScreen
import accountopening.checklist.OnboardingFeeDetailScreen
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.navigation.route.Route
import app.navigation.route.bottomSheet
import app.navigation.route.composable
import app.ui.util.empty
import kyc.openaccount.screens.KycFullScreen
import kyc.openaccount.screens.PVKycStepScreen
import elnevel.BannerType

fun NavGraphBuilder.onBoardingKycGraph(navHostController: NavHostController) {
    // Shared by every screen in this graph. popBackStack returns false when nothing is left to
    // pop, and the callers ignore that result.
    val canGoBack = {
        navHostController.popBackStack()
    }
    // Navigating to this graph's route opens the full KYC screen first, because it is the start
    // destination.
    navigation(
        startDestination = Route.OnboardingQuataDor.CompleteQuataDor.path,
        route = Route.OnboardingQuataDor.path
    ) {
        composable(Route.OnboardingQuataDor.CompleteQuataDor) {
            KycFullScreen(
                navController = navHostController,
                kycEntryPoint = BannerType.fromString(it.arguments?.getString("kycEntryPoint")!!),
                showCloseCTA = it.arguments?.getString("showCloseCTA") ?: String.empty(),
                onCloseClick = { canGoBack() },
                onBackClick = { canGoBack() }
            )
        }

        composable(route = Route.OnboardingQuataDor.PvKycStepRoute) {
            PVKycStepScreen(
                navController = navHostController,
                onBack = { canGoBack() }
            )
        }

        bottomSheet(
            route = Route.OnboardingQuataDor.OpenAccountChecklistRoute,
        ) {
            // Dismissing a bottom sheet pops it off the back stack and returns to the screen that
            // opened it.
            AccountOpeningChecklistScreen(
                navController = navHostController,
                onDismiss = { canGoBack() }
            )
        }
        
        bottomSheet(
            route = Route.OnboardingQuataDor.OnboardingFeeDetailsRoute,
        ) {
            OnboardingFeeDetailScreen(
                navController = navHostController,
                onDismiss = { canGoBack() }
            )
        }
    }
}
