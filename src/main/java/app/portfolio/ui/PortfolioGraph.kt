/*
 * Registers the portfolio section as a nested navigation graph under Route.PortfolioRoute.path,
 * which opens on the portfolio home route. Each destination is either a full-screen composable
 * added with addComposable or a sheet added with apeBottomSheet. Every destination except the IPO
 * order details route also gets deep links built from its own route. Screens either receive the
 * NavHostController and navigate themselves, or receive a callback that pops the back stack. The
 * dashboard scroll state is passed only to the home screen.
 */
package app.portfolio.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import activityhistory.ui.PositionHistoryScreen
import holdings.exit.ui.HoldingsExitScreen
import holdings.history.ui.HoldingHistoryScreen
import app.bottomsheet.GaugeCaptureConfig as BottomSheetStyle
import app.bottomsheet.apeBottomSheet
import app.navigation.route.Route
import app.navigation.route.addComposable
import app.navigation.route.deepLinksOf
import app.ui.util.navigateToRoute
import app.dashboard.RouteState
import elnevel.BannerType
import obrimex.ZennoVioObriMexScreen
import portfolio.exit.ui.positionExitScreen
import orders.ui.ZennoVioDetailsScreen
import portfolio.home.ui.PortfolioScreenNavigator
import positions.filters.ui.PortfolioBottomSheetFilterScreen
import zennovio.modifyorders.ui.ModifyOrdersScreen

fun NavGraphBuilder.portfolioGraph(
	navController: NavHostController,
	dashboardScrollState : RouteState
) {
	// Shared by both history screens so that their back action removes just the top back-stack
	// entry; the Boolean result of popBackStack is dropped.
	val backCallback= {navController.popBackStack()}

	navigation(
		startDestination =

			Route.PortfolioRoute.PortfolioHomeRoute.path,
		route = (Route.PortfolioRoute.path),
	) {

		// The position and holdings details sheets use the OVERLAPPING pill style, while the sort
		// sheet keeps apeBottomSheet's default.
		apeBottomSheet(
			Route.PortfolioRoute.PositionDetailsRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.PositionDetailsRoute),
			bottomSheetPillType = BottomSheetStyle.OVERLAPPING,)
		{
			positionExitScreen(navController)
		}
		apeBottomSheet(
			Route.PortfolioRoute.HoldingsDetailsRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.HoldingsDetailsRoute),
			bottomSheetPillType = BottomSheetStyle.OVERLAPPING,
		)
		{
			HoldingsExitScreen(navController)
		}
		addComposable(
			Route.PortfolioRoute.HoldingHistoryRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.HoldingHistoryRoute)
		)
		{
			HoldingHistoryScreen { backCallback() }
		}
		addComposable(
			Route.PortfolioRoute.PositionHistoryRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.PositionHistoryRoute),
		)
		{
			PositionHistoryScreen { backCallback() }
		}
		apeBottomSheet(
			Route.PortfolioRoute.PortfolioSortRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.PortfolioSortRoute),
		) {
			// Applying a sort closes this sheet by popping it, which returns to whatever screen
			// opened it.
			PortfolioBottomSheetFilterScreen(onSortApplied = {
				navController.popBackStack()
			})
		}
		addComposable(Route.PortfolioRoute.PortfolioHomeRoute,deepLinks = deepLinksOf(Route.PortfolioRoute.PortfolioHomeRoute)) {
			// A sign-in click goes to the onboarding completion route, with the PORTFOLIO banner
			// name and "true" as its arguments.
			PortfolioScreenNavigator(navController, dashboardScrollState,onPortfolioSignInClick = {
				navController.navigateToRoute(navController, Route.OnboardingQuataDor.CompleteQuataDor.withKycDetails(BannerType.PORTFOLIO.name, "true"))
			})
		}
		addComposable(
			Route.PortfolioRoute.OrderDetailsRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.OrderDetailsRoute)
		)
		{
			ZennoVioDetailsScreen(navController)
		}
		// This route has no deep links, so it can only be reached by navigating from inside the
		// app.
		addComposable(
			Route.PortfolioRoute.IpoOrderDetailsRoute,
		)
		{
			ZennoVioObriMexScreen(navController)
		}

		apeBottomSheet(
			Route.PortfolioRoute.ModifyOrdersRoute,
			deepLinks = deepLinksOf(Route.PortfolioRoute.ModifyOrdersRoute),
			)
		{
			navBackStackEntry ->
			val orderId = navBackStackEntry.arguments?.getString("orderId")
			// If the entry has no "orderId" string argument, the sheet opens but draws no content.
			if (orderId != null) {
				ModifyOrdersScreen(orderId, navController)
			}
		}
	}
}
