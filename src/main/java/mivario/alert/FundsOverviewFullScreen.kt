/*
 * Full-screen funds overview: after a session check it wraps the shared overview content in a
 * scaffold with a titled top bar, a back button and a help action. The help action first reports
 * the click to the view model, then navigates to the FAQ route with the add-funds screen name and
 * the funds-in category. Clicks in the overview content turn into navigation to the details route
 * or to one of the two bottom sheets.
 */
package mivario.alert

import android.net.Uri
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import ape.buttons.drawIconButton
import ape.titlebar.ApeTitleBarL2
import app.navigation.route.Route
import app.resources3.DrawableIdTable
import app.resources3.ResourceIdTable
import com.valdano.veldevia.payments.fundsin.overview.viewmodel.FundsOverviewViewModel
import fundsin.balance.model.BalanceInfoDataList
import kotlinx.serialization.json.Json
import elnevel.Unauthorized2FAScreen
import analytics.AnalyticsTransactionType
import analytics.FundsCategory

@Composable
fun FundsOverviewFullScreen(
	navHostController: NavHostController,
	onBackClick: () -> Unit,
	viewModel: FundsOverviewViewModel
){
	// Without an active session only the 2FA screen is drawn, and the early return skips the
	// scaffold and all navigation wiring.
	if (viewModel.isSessionActive().not()) {
		Unauthorized2FAScreen()
		return
	}

	// The breakdown list goes into the details route as JSON passed through Uri.encode, so
	// characters such as slashes or question marks cannot break the route string.
	Scaffold(
		topBar = {
			ApeTitleBarL2(
				title = stringResource(ResourceIdTable.fundsOverviewTitle),
				onBackClick = onBackClick,
				actions = {
					drawIconButton(
						onClick = {
							viewModel.onHelpClicked()
							navHostController.navigate(Route.HelpRoute.FaqRoute.withCategory(
								screenName = AnalyticsTransactionType.ADD_FUNDS.value,
								category = FundsCategory.FUNDS_IN.value
							))
						},
						icon = painterResource(id = DrawableIdTable.helpIcon),
						contentDescription = "Add Money help"
					)
				}
			)
		},
	) { _ ->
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

}
