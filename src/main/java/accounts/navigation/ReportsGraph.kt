package accounts.navigation

import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.navigation.route.AccountReportsRoute
import app.navigation.route.CashLedgerRoute
import app.navigation.route.ContractReportRoute
import app.navigation.route.MarginStatementRoute
import app.navigation.route.PnlReportRoute
import app.navigation.route.ReportViewRoute
import app.navigation.route.ReportsRoute
import app.navigation.route.TradebookRoute
import app.navigation.route.addComposable
import app.ui.util.empty
import reports.model.ReportDateType
import reports.model.ReportType
import reports.screen.ReportDateSelectorScreen
import reports.screen.ReportsScreen
import reports.screen.ViewReportsScreen

fun NavGraphBuilder.reportsGraph(navHostController: NavHostController) {
    // navigateUp() returns a Boolean, so each screen wraps it as { onBack() } to fit a callback
    // that returns nothing.
    val onBack = { navHostController.navigateUp() }

    // Navigating to ReportsRoute opens AccountReportsRoute first, and every screen below shares
    // the ReportsRoute entry as its parent.
    navigation(route = ReportsRoute.path, startDestination = AccountReportsRoute.path) {

        addComposable(AccountReportsRoute) {
            ReportsScreen(
                navController = navHostController,
                onBack = { onBack() }
            )
        }

        addComposable(ContractReportRoute) {
            // getBackStackEntry throws if ReportsRoute is not on the back stack. Inside this
            // nested graph its entry stays there while any child screen is shown. remember keeps
            // the lookup from running again on every recomposition.
            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            // The report type is sent as ReportType.path, not the enum name, so ViewReportsScreen
            // receives that path string.
            ReportDateSelectorScreen(
                parentBackStackEntry = parentEntry,
                report = ReportType.CONTRACT_NOTE,
                onGenerate = { dateType, from, to ->
                    navHostController.navigate(
                        route = ReportViewRoute.withFilters(
                            type = ReportType.CONTRACT_NOTE.path,
                            dateType = dateType.name,
                            from = from,
                            to = to
                        )
                    )
                },
                onBack = { onBack() }
            )
        }

        addComposable(MarginStatementRoute) {
            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            ReportDateSelectorScreen(
                parentBackStackEntry = parentEntry,
                report = ReportType.MARGIN_STATEMENT,
                onGenerate = { dateType, from, to ->
                    navHostController.navigate(
                        route = ReportViewRoute.withFilters(
                            type = ReportType.MARGIN_STATEMENT.path,
                            dateType = dateType.name,
                            from = from,
                            to = to
                        )
                    )
                },
                onBack = { onBack() }
            )
        }

        addComposable(TradebookRoute) {
            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            // Tradebook, cash ledger and P&L share the date selector but ignore the chosen dates
            // here, so they never reach ReportViewRoute.
            ReportDateSelectorScreen(
                parentBackStackEntry = parentEntry,
                report = ReportType.TRADEBOOK,
                // Generating this report does not navigate anywhere
                onGenerate = { _, _, _ -> },
                onBack = { onBack() }
            )
        }

        addComposable(CashLedgerRoute) {
            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            ReportDateSelectorScreen(
                parentBackStackEntry = parentEntry,
                report = ReportType.CASH_LEDGER,
                // Generating this report does not navigate anywhere
                onGenerate = { _, _, _ -> },
                onBack = { onBack() }
            )
        }

        addComposable(PnlReportRoute) {
            val parentEntry = remember {
                navHostController.getBackStackEntry(ReportsRoute.path)
            }

            ReportDateSelectorScreen(
                parentBackStackEntry = parentEntry,
                report = ReportType.PNL_REPORT,
                // Generating this report does not navigate anywhere
                onGenerate = { _, _, _ -> },
                onBack = { onBack() }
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

            // onGenerate sends dateType.name, so fromValue must map that name back to a
            // ReportDateType.
            val dateType = ReportDateType.fromValue(dateTypeArg)

            ViewReportsScreen(
                parentBackStackEntry = parentEntry,
                type = typeArg,
                dateType = dateType,
                from = from,
                to = to,
                onBack = { onBack() }
            )
        }
    }
}
