/*
 * Registers a nested navigation graph for account reports, entered through ReportsRoute and
 * starting at the reports list screen. Every report destination looks up the back stack entry of
 * this parent graph and hands it to its screen, so all of them receive the same entry. Contract
 * note and margin statement selectors send the chosen date type and range as route filters to
 * ReportViewRoute, which reads those arguments back and shows the report. Every screen's back
 * action calls navigateUp on the shared controller.
 */
package accounts.navigation

import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.navigation.route.Route.AccountsRoute.AccountReportsRoute
import app.navigation.route.Route.AccountsRoute.ReportsRoute
import app.navigation.route.Route.AccountsRoute.ReportsRoute.CashLedgerRoute
import app.navigation.route.Route.AccountsRoute.ReportsRoute.ContractReportRoute
import app.navigation.route.Route.AccountsRoute.ReportsRoute.MarginStatementRoute
import app.navigation.route.Route.AccountsRoute.ReportsRoute.PnlReportRoute
import app.navigation.route.Route.AccountsRoute.ReportsRoute.ReportViewRoute
import app.navigation.route.Route.AccountsRoute.ReportsRoute.TradebookRoute
import app.navigation.route.addComposable
import app.ui.util.empty
import reports.model.DurationType as ReportDateType
import reports.model.ReportType
import reports.screen.ReportDateSelectorScreen
import reports.screen.ReportsScreen
import reports.screen.ViewReportsScreen

/**
 * Extension on NavGraphBuilder, so the caller invokes it inside its own NavHost builder and passes
 * the same controller that owns that host.
 */
fun NavGraphBuilder.reportsGraph(navHostController: NavHostController) {
    // Shared by every destination below; navigateUp pops one destination rather than leaving the
    // whole reports graph.
    val onBack = { navHostController.navigateUp() }

    // The graph's own route is ReportsRoute.path, which is the key each getBackStackEntry call
    // below uses to find the parent entry.
    navigation(route = ReportsRoute.path, startDestination = AccountReportsRoute.path) {

        addComposable(AccountReportsRoute) {
            ReportsScreen(
                navHostController = navHostController,
                onBackPressed = { onBack() }
            )
        }

        addComposable(ContractReportRoute) {
            // remember runs the lookup once per composition of this destination instead of on
            // every recomposition; the lookup finds an entry because this destination lives inside
            // the nested graph.
            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            // The selector calls openDetailsPage with the chosen date type and from/to values,
            // which are packed into the ReportViewRoute URL as strings.
            ReportDateSelectorScreen(
                navBackStackEntry = parentEntry,
                reportType = ReportType.CONTRACT_NOTE,
                openDetailsPage = { dateType, from, to ->
                    navHostController.navigate(
                        route = ReportViewRoute.withFilters(
                            reportType = ReportType.CONTRACT_NOTE.path,
                            dateType = dateType.name,
                            from = from,
                            to = to
                        )
                    )
                },
                onBackPressed = { onBack() }
            )
        }

        // Same flow as the contract note destination; only the ReportType value and the path sent
        // as reportType differ.
        addComposable(MarginStatementRoute) {
            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            ReportDateSelectorScreen(
                navBackStackEntry = parentEntry,
                reportType = ReportType.MARGIN_STATEMENT,
                openDetailsPage = { dateType, from, to ->
                    navHostController.navigate(
                        route = ReportViewRoute.withFilters(
                            reportType = ReportType.MARGIN_STATEMENT.path,
                            dateType = dateType.name,
                            from = from,
                            to = to
                        )
                    )
                },
                onBackPressed = { onBack() }
            )
        }

        // Tradebook, cash ledger and P&L reuse the date selector with a no-op handler, so within
        // this graph ReportViewRoute is opened only from the contract note and margin statement
        // destinations.
        addComposable(TradebookRoute) {
            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            ReportDateSelectorScreen(
                navBackStackEntry = parentEntry,
                reportType = ReportType.TRADEBOOK,
                // Generating this report does not navigate anywhere
                openDetailsPage = { _, _, _ -> },
                onBackPressed = { onBack() }
            )
        }

        addComposable(CashLedgerRoute) {
            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            ReportDateSelectorScreen(
                navBackStackEntry = parentEntry,
                reportType = ReportType.CASH_LEDGER,
                // Generating this report does not navigate anywhere
                openDetailsPage = { _, _, _ -> },
                onBackPressed = { onBack() }
            )
        }

        addComposable(PnlReportRoute) {
            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            ReportDateSelectorScreen(
                navBackStackEntry = parentEntry,
                reportType = ReportType.PNL_REPORT,
                // Generating this report does not navigate anywhere
                openDetailsPage = { _, _, _ -> },
                onBackPressed = { onBack() }
            )
        }


        // These argument keys must match the names ReportViewRoute declares. Any missing argument
        // falls back to String.empty() instead of null.
        addComposable(ReportViewRoute) { backStackEntry ->
            val typeArg = backStackEntry.arguments?.getString("reportType") ?: String.empty()
            val dateTypeArg =
                backStackEntry.arguments?.getString("dateType") ?: String.empty()
            val from = backStackEntry.arguments?.getString("from") ?: String.empty()
            val to = backStackEntry.arguments?.getString("to") ?: String.empty()

            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            // The date type arrives as the string produced by dateType.name on the sending side
            // and is converted back here; when the argument is absent, fromValue receives the
            // empty fallback and whatever it returns for that is passed on.
            val dateType = ReportDateType.fromValue(dateTypeArg)

            // Unlike the date type, the report type stays the raw path string sent by withFilters,
            // and the screen receives the parent graph's entry rather than this destination's own
            // entry.
            ViewReportsScreen(
                backStackEntry = parentEntry,
                type = typeArg,
                durationType = dateType,
                from = from,
                to = to,
                onBackPressed = { onBack() }
            )
        }
    }
}
