/*
 * Builds the nested navigation graph for CDSL sell authorization. The graph has an options sheet
 * as its start, plus a loading sheet, a full-screen web authorization step, and success and
 * failure sheets. Every destination gets the same CDSLViewModel from the graph's back stack entry,
 * so scrips, source, submit state and result state carry over between screens. From the options
 * sheet, control goes to the web step after submitScrips, or to the loading sheet after
 * fetchTpinStatus. The web step swaps itself for a success or failure sheet, and those sheets
 * write an "is_success" flag into the saved state of the entry left on top.
 */
package com.valdano.veldevia.orders.cdsl

import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.valdano.veldevia.common.util.putSavedState
import app.ui.util.empty
import kotlinx.coroutines.delay
import app.navigation.route.Route
import app.navigation.route.addBottomSheet
import app.navigation.route.addComposable

/**
 * The controller is used both to navigate and to look up the graph entry that scopes the shared
 * view model, so it must be the controller that owns this graph.
 */
fun NavGraphBuilder.cdslGraph(
    navController: NavHostController
) {
    // The lookups by Route.CdslRoute.path find this graph's own entry. That entry stays on the
    // back stack while any of the five destinations inside it is shown, so every lookup can
    // resolve it.
    navigation(
        startDestination = Route.CdslRoute.CdslOptionsRoute.path,
        route = Route.CdslRoute.path
    ) {

        addBottomSheet(
            navigationRoute = Route.CdslRoute.CdslOptionsRoute,
            arguments = listOf(
                navArgument("ppRefId") { type = NavType.StringType },
                navArgument("source") { type = NavType.StringType }
            )
        ) {
            // The view model is scoped to the graph entry so every CDSL destination shares it.
            val navBackStackEntry = remember {
                // Wrapping the lookup in remember keeps one entry instance across recompositions,
                // so hiltViewModel keeps returning the same graph-scoped view model.
                navController.getBackStackEntry(Route.CdslRoute.path)
            }

            val viewModel = hiltViewModel<CDSLViewModel>(navBackStackEntry)

            // Scrips and source come from the view model, not from this sheet's ppRefId and source
            // arguments, and are forwarded unchanged into every outgoing route.
            val scrips = viewModel.scrips
            val source = viewModel.source

            // Each action starts its view-model work before navigating. submitScrips feeds the
            // submitState that the web screen observes, and fetchTpinStatus feeds the resultState
            // that the loading sheet observes. Each action then logs its own call-to-action label.
            SellAuthorizationScreen(
                onCloseClick = {
                    navController.navigateUp()
                    viewModel.logCtaClicked("CLOSE")
                },
                onAuthoriseClick = {
                    viewModel.submitScrips()
                    navController.navigate(
                        Route.CdslRoute.CdslWebRoute.withFlow(scrips, source, "KNOW_TPIN")
                    )
                    viewModel.logCtaClicked("KNOW_TPIN")
                },
                onForgotCdslClick = {
                    viewModel.fetchTpinStatus()
                    navController.navigate(
                        Route.CdslRoute.CdslLoadingRoute.withPpRefIds(scrips, source)
                    )
                    viewModel.logCtaClicked("FORGOT_TPIN")
                },
                onLearnMoreClick = {
                    navController.navigate(
                        Route.HelpRoute.FaqRoute.withCategory(AnalyticsTransactionType.TWO_FA.value, FundsCategory.LOGIN.value)
                    )
                    viewModel.logCtaClicked("LEARN_MORE")
                }
            )
            // This runs once per visit of the sheet, not on every recomposition.
            LaunchedEffect(Unit) {
                viewModel.logPopupLoaded()
            }
        }

        addBottomSheet(
            navigationRoute = Route.CdslRoute.CdslLoadingRoute,
            arguments = listOf(
                navArgument("ppRefId") { type = NavType.StringType },
                navArgument("source") { type = NavType.StringType }
            )
        ) {
            val navBackStackEntry = remember {
                navController.getBackStackEntry(Route.CdslRoute.path)
            }

            val viewModel = hiltViewModel<CDSLViewModel>(navBackStackEntry)
            // The result state is collected only while this entry's lifecycle is at least started,
            // and it drives what the loading screen shows.
            val resultState by viewModel.resultState.collectAsStateWithLifecycle()

            // On timeout the sheet pops itself and clears resultState. Because the view model
            // outlives this sheet, an uncleared state would still be there the next time the
            // loading sheet opens.
            CDSLLoadingScreen(
                modifier = Modifier,
                status = resultState,
                onSuccessScreenLoaded = {
                    viewModel.logStatusLoaded("SUCCESS")
                },
                onTimeOut = {
                    navController.popBackStack()
                    viewModel.resetResultState()
                }
            )
        }

        addBottomSheet(
            navigationRoute = Route.CdslRoute.CdslSuccessRoute,
            arguments = listOf(
                navArgument("message") { type = NavType.StringType; defaultValue = "" },
                navArgument("ppRefId") { type = NavType.StringType },
                navArgument("source") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val navBackStackEntry = remember {
                navController.getBackStackEntry(Route.CdslRoute.path)
            }

            val viewModel = hiltViewModel<CDSLViewModel>(navBackStackEntry)

            // The arguments bundle may be null, so the elvis keeps message non-null. The declared
            // default already makes a missing argument an empty string.
            val message = backStackEntry.arguments?.getString("message") ?: String.empty()

            SuccessScreen(
                message = message,
                onSuccessScreenLoaded = {
                    viewModel.logStatusLoaded("SUCCESS")
                }
            )

            // Close the sheet after a short pause and report the result to the previous screen.
            LaunchedEffect(Unit) {
                delay(2000)
                // The pop must come first, so that currentBackStackEntry is the entry beneath this
                // sheet when the flag is written. Writing before the pop would store it on the
                // sheet being removed.
                navController.popBackStack()
                navController.currentBackStackEntry?.putSavedState("is_success", true)
            }
        }

        addComposable(
            navigationRoute = Route.CdslRoute.CdslWebRoute,
            arguments = listOf(
                navArgument("ppRefId") { type = NavType.StringType },
                navArgument("source") { type = NavType.StringType },
                navArgument("flow") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val navBackStackEntry = remember {
                navController.getBackStackEntry(Route.CdslRoute.path)
            }

            val viewModel = hiltViewModel<CDSLViewModel>(navBackStackEntry)
            val scrips = viewModel.scrips
            val source = viewModel.source
            // Flow is either "KNOW_TPIN" or "AUTHORIZATION_FAILED", depending on the caller, and
            // here it is used only to tag the webpage-loaded log event.
            val flow = backStackEntry.arguments?.getString("flow") ?: String.empty()

            // submitState is passed to the web screen as authStatus, and that screen reports its
            // outcome through onSuccess or onError.
            val submitState by viewModel.submitState.collectAsStateWithLifecycle()

            // Every exit calls navigateUp first, which removes the web screen, and then opens the
            // result sheet, so going back from that sheet never returns to the web page. Submit
            // state is then reset so the next submit does not start from an old outcome. A back
            // press is routed to the failure sheet with an empty message, which that sheet
            // replaces with the localized failure text.
            AuthorizeCDSLWebScreen(
                modifier = Modifier.fillMaxWidth(),
                authStatus = submitState,
                onBackPress = {
                    navController.navigateUp()
                    navController.navigate(
                        Route.CdslRoute.CdslFailedRoute.withMessage(String.empty(), scrips, source)
                    )
                    viewModel.resetSubmitState()
                },
                onCDSLTpinWebpageLoaded = { viewModel.logWebpageLoaded(flow) },
                onSuccess = { message ->
                    navController.navigateUp()
                    navController.navigate(
                        Route.CdslRoute.CdslSuccessRoute.withMessage(message, scrips, source)
                    )
                    viewModel.resetSubmitState()
                },
                onError = { message ->
                    navController.navigateUp()
                    navController.navigate(
                        Route.CdslRoute.CdslFailedRoute.withMessage(message, scrips, source)
                    )
                    viewModel.resetSubmitState()
                }
            )
        }

        addBottomSheet(
            navigationRoute = Route.CdslRoute.CdslFailedRoute,
            arguments = listOf(
                navArgument("message") { type = NavType.StringType; defaultValue = String.empty() },
                navArgument("ppRefId") { type = NavType.StringType },
                navArgument("source") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            DisposableEffect(Unit) {
                // onDispose runs after this sheet has left, so currentBackStackEntry is whatever
                // entry is now on top, and it gets is_success = false. This happens however the
                // sheet was left: by system back, by retry navigation, or by cancel.
                onDispose {
                    navController.currentBackStackEntry?.putSavedState("is_success", false)
                }
            }
            val navBackStackEntry = remember {
                navController.getBackStackEntry(Route.CdslRoute.path)
            }

            val viewModel = hiltViewModel<CDSLViewModel>(navBackStackEntry)

            // "message" defaults to empty, so an empty message falls back to the localized
            // failure text.
            val message = backStackEntry.arguments?.getString("message", null)?.takeIf { it.isNotEmpty() }
                ?: stringResource(id = ScreenerKey.authorizationFailedMessage)

            val scrips = viewModel.scrips
            val source = viewModel.source

            // Try again resubmits the scrips and reopens the web step with the
            // "AUTHORIZATION_FAILED" flow. The secondary action repeats the forgot-TPIN path of
            // the options sheet. Cancel pops and writes false explicitly. Every event is logged
            // with status "FAILURE" and the message actually shown.
            AuthorizationFailedScreen(
                modifier = Modifier,
                title = stringResource(id = ScreenerKey.authorizationFailedSubtitle),
                description = message,
                onPrimaryActionClick = {
                    viewModel.submitScrips()
                    navController.navigate(
                        Route.CdslRoute.CdslWebRoute.withFlow(scrips, source, "AUTHORIZATION_FAILED")
                    )
                    viewModel.logStatusCtaClicked("TRY_AGAIN", "FAILURE", message)
                },
                onSecondaryActionClick = {
                    viewModel.fetchTpinStatus()
                    navController.navigate(
                        Route.CdslRoute.CdslLoadingRoute.withPpRefIds(scrips, source)
                    )
                    viewModel.logStatusCtaClicked("FORGOT_TPIN", "FAILURE", message)
                },
                onTertiaryActionClick = {
                    navController.popBackStack()
                    navController.currentBackStackEntry?.putSavedState("is_success", false)
                    viewModel.logStatusCtaClicked("CANCEL", "FAILURE", message)
                },
                onAuthorizationFailedScreenLoaded = {
                    viewModel.logStatusLoaded("FAILURE", message)
                }
            )
        }
    }
}
