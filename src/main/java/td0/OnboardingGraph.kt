/*
 * Builds the nested onboarding KYC navigation graph on the caller's NavHostController: two
 * full-screen destinations and two bottom sheets, entered at the full KYC screen. Every
 * destination gets the same controller plus back/close callbacks that run canGoBack, so they all
 * leave by popping the back stack.
 */
package td0

import accountopening.checklist.CheckListBottomSheet
import accountopening.checklist.OnboardingFeeDetailsSheet
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.navigation.route.Route
import app.navigation.route.addBottomSheet
import app.navigation.route.addComposable
import app.ui.util.empty
import kyc.openaccount.screens.KycFullScreen
import kyc.openaccount.screens.PVKycStepScreen
import elnevel.BannerType

fun NavGraphBuilder.onBoardingKycGraph(navHostController: NavHostController) {
    // Shared by all four destinations so that closing, updating or going back behaves the same
    // everywhere; the Boolean from popBackStack is not checked.
    val canGoBack = {
        navHostController.popBackStack()
    }
    navigation(
        startDestination = Route.OnboardingQuataDor.CompleteQuataDor.path,
        route = Route.OnboardingQuataDor.path
    ) {
        addComposable(Route.OnboardingQuataDor.CompleteQuataDor) {
            // The kycEntryPoint argument is required, because the !! throws if the arguments or
            // that key are missing; a missing showCloseCTA falls back to an empty title instead.
            KycFullScreen(
                navHostController = navHostController,
                entryPoint = BannerType.fromType(it.arguments?.getString("kycEntryPoint")!!),
                screenTitle = it.arguments?.getString("showCloseCTA") ?: String.empty(),
                onUpdate = { canGoBack() },
                onClose = { canGoBack() }
            )
        }

        addComposable(Route.OnboardingQuataDor.PvKycStepRoute) {
            PVKycStepScreen(
                navController = navHostController,
                onBackPressed = { canGoBack() }
            )
        }

        // Bottom-sheet destinations open over the current screen, so popping the stack dismisses
        // the sheet.
        addBottomSheet(Route.OnboardingQuataDor.OpenAccountChecklistRoute) {
            CheckListBottomSheet(
                navController = navHostController,
                onBackPressed = { canGoBack() }
            )
        }
        
        addBottomSheet(Route.OnboardingQuataDor.OnboardingFeeDetailsRoute) {
            OnboardingFeeDetailsSheet(
                navController = navHostController,
                onBackPressed = { canGoBack() }
            )
        }
    }
}
