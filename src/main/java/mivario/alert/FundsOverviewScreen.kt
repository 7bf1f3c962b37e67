/*
 * Embeddable funds overview: it checks the session and then shows the shared overview content with
 * the same navigation as the full-screen variant, but with no title bar or help action.
 */
package mivario.alert

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.navigation.route.Route
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel
import fundsin.balance.model.BalanceInfoDataList
import kotlinx.serialization.json.Json
import elnevel.Unauthorized2FAScreen

@Composable
fun FundsOverviewScreen(
	navHostController: NavHostController,
	viewModel: FundsOverviewViewModel
) {
	// A missing session renders the 2FA screen in place of the content and returns early.
	if (viewModel.isSessionActive().not()) {
		Unauthorized2FAScreen()
		return
	}
	// The breakdown items travel as a URI-encoded JSON string, so the details destination has to
	// decode them with the same BalanceInfoDataList serializer.
	FundsOverviewMainContent(
		navHostController = navHostController,
		viewModel = viewModel,
		onOverViewClicked = { totalAvailableFunds, availableAmountDetails ->
			navHostController.navigate(
				Route.PaymentsRoute.FundsOverviewDetailsRoute.withFunds(
					availableFunds = totalAvailableFunds,
					fundsBreakupItems = Uri.encode(
						Json.encodeToString(BalanceInfoDataList.serializer(), availableAmountDetails)
					)
				)
			)
		},
		onYetToPayClicked = {
			navHostController.navigate(Route.PaymentsRoute.YetToPayBottomSheetRoute.path)
		},
		onYetToReceiveClicked = {
			navHostController.navigate(Route.PaymentsRoute.YetToReceiveBottomSheetRoute.path)
		}
	)
}
