package app.portfolio.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.activity.contract.*
import app.bottomsheet.BottomSheetStyle
import app.bottomsheet.apeBottomSheet
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.navigation.route.deepLinksOf
import app.ui.util.navigateToRoute
import activityhistory.ui.PositionHistoryScreen
import holdings.exit.ui.holdingsExitScreen
import holdings.history.ui.HoldingHistoryScreen
import elnevel.BannerType
import orders.ui.ZennoVioDetailsScreen
import obrimex.ZennoVioObriMexScreen
import zennovio.modifyorders.ui.modifyOrdersScreen
import portfolio.exit.ui.positionExitScreen
import portfolio.home.ui.PortfolioScreenNavigator
import positions.filters.ui.PortfolioBottomSheetFilterScreen

fun NavGraphBuilder.portfolioGraph(
	navController: NavHostController,
	dashboardScrollState : RouteState
) {
	// Shared by both history screens so their back actions pop the stack the same way.
	val backCallback= {navController.a0()}

	// Entering PortfolioRoute lands on PortfolioHomeRoute as the start destination.
	navigation(
		startDestination =

			Route.PortfolioRoute.PortfolioHomeRoute.getPath(),
		route = (Route.PortfolioRoute.getPath()),
	) {

		apeBottomSheet(
			Route.PortfolioRoute.PositionDetailsRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.PositionDetailsRoute),
			bottomSheetStyle = BottomSheetStyle.OVERLAPPING,)
		{
			positionExitScreen(navController)
		}
		apeBottomSheet(
			Route.PortfolioRoute.HoldingsDetailsRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.HoldingsDetailsRoute),
			bottomSheetStyle = BottomSheetStyle.OVERLAPPING,
		)
		{
			holdingsExitScreen(navController)
		}
		addComposable(
			Route.PortfolioRoute.OrderDetailsRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.OrderDetailsRoute)
		)
		{
			ZennoVioDetailsScreen(navController)
		}
		// The only destination here registered without deep links.
		addComposable(
			Route.PortfolioRoute.IpoOrderDetailsRoute,
		)
		{
			ZennoVioObriMexScreen(navController)
		}

		// Uses the default sheet style, unlike the two overlapping exit sheets above.
		apeBottomSheet(
			Route.PortfolioRoute.ModifyOrdersRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.ModifyOrdersRoute),
			)
		{
			navBackStackEntry ->
			val orderId = navBackStackEntry.c()?.getString("orderId")
			// Without an orderId argument the sheet shows nothing instead of the modify screen.
			if (orderId != null) {
				modifyOrdersScreen(orderId, navController)
			}
		}
		addComposable(
			Route.PortfolioRoute.PositionHistoryRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.PositionHistoryRoute),
		)
		{
			PositionHistoryScreen { backCallback() }
		}
		addComposable(
			Route.PortfolioRoute.HoldingHistoryRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.HoldingHistoryRoute)
		)
		{
			HoldingHistoryScreen { backCallback() }
		}

		apeBottomSheet(
			Route.PortfolioRoute.PortfolioSortRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.PortfolioSortRoute),
		) {
			PortfolioBottomSheetFilterScreen(onDismiss = {
				navController.c0()
			})
		}
		addComposable(Route.PortfolioRoute.PortfolioHomeRoute,deepLinks = deepLinksOf(Route.PortfolioRoute.PortfolioHomeRoute)) {
			// Sign-in from portfolio opens KYC completion tagged with the PORTFOLIO banner type.
			PortfolioScreenNavigator(navController, dashboardScrollState,onPortfolioSignInClick = {
				navigateToRoute(navController,navController, Route.OnboardingQuataDor.CompleteQuataDor.withKycDetails(kycType = BannerType.PORTFOLIO.name,entryPointSource = "true"))
			})
		}
	}
}
