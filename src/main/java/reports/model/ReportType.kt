package reports.model

import app.navigation.route.Route
import resources.R

/**
 * The account reports: the path names one in the report view route, noteType in analytics; each
 * opens its date selector at route.
 */
enum class ReportType(
    val path: String,
    val noteType: String,
    val titleRes: Int,
    val subTitleRes: Int,
    val descriptionRes: Int,
    val buttonTextRes: Int,
    val route: String
) {
    CONTRACT_NOTE(
        "contract_note", "CONTRACT_NOTE", R.string.report_contract_note, R.string.report_contract_note_subtitle,
        R.string.report_contract_note_description, R.string.view_report, Route.AccountsRoute.ReportsRoute.ContractReportRoute.path
    ),
    MARGIN_STATEMENT(
        "margin_statement", "MARGIN_STATEMENT", R.string.report_margin_statement, R.string.report_margin_statement_subtitle,
        R.string.report_margin_statement_description, R.string.view_report, Route.AccountsRoute.ReportsRoute.MarginStatementRoute.path
    ),
    TRADEBOOK(
        "tradebook", "TRADEBOOK", R.string.report_tradebook, R.string.report_tradebook_subtitle,
        R.string.report_tradebook_description, R.string.report_send_to_email, Route.AccountsRoute.ReportsRoute.TradebookRoute.path
    ),
    CASH_LEDGER(
        "ledger", "CASH_LEDGER", R.string.report_cash_ledger, R.string.report_cash_ledger_subtitle,
        R.string.report_cash_ledger_description, R.string.report_send_to_email, Route.AccountsRoute.ReportsRoute.CashLedgerRoute.path
    ),
    PNL_REPORT(
        "realisedPL", "PNL_REPORT", R.string.report_pnl, R.string.report_pnl_subtitle,
        R.string.report_pnl_description, R.string.report_send_to_email, Route.AccountsRoute.ReportsRoute.PnlReportRoute.path
    ),
    UNKNOWN("", "UNKNOWN", R.string.reports_title, R.string.reports_title, R.string.reports_title, R.string.view_report, "");

    /** The title's resource, under the name the report view reads it by. */
    val title: Int get() = titleRes

    companion object {
        /** The reports the reports screen lists, in order. */
        fun reportTypes(): List<ReportType> = entries.filter { it != UNKNOWN }

        /** The report with this path (as the report view route carries it), else UNKNOWN. */
        fun fromValue(value: String): ReportType = entries.firstOrNull { it.path == value } ?: UNKNOWN

        /** The report with this name (as the accounts config names it), else UNKNOWN. */
        fun parse(value: String): ReportType = entries.firstOrNull { it.name == value } ?: UNKNOWN
    }
}
