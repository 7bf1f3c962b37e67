package bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import onboarding.viewmodel.EntryPointRoute

/**
 * Opens the sheet or screen that the onboarding flow asks for (the checklist, the fee details, the
 * KYC step), clearing the back stack when the route says so, then reports it opened so the
 * request is not repeated.
 */
@Composable
fun KycBottomSheet(
    navController: NavController,
    route: EntryPointRoute,
    onOpened: () -> Unit
) {
    val target = route.route ?: return
    LaunchedEffect(route) {
        navController.navigate(target) {
            if (route.clearNavStack) {
                popUpTo(navController.graph.id) { inclusive = true }
            }
        }
        onOpened()
    }
}
