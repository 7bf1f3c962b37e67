package fundamentals

import app.callavo.WelneVoBalanceSheetVM
import app.callavo.WelneVoEarningPerShareVM
import app.callavo.WelneVoKeyStatsVM
import app.money.ShareInfoTopic
import welnevo.WelneVoBalanceSheetWidgetResponse
import welnevo.WelneVoResponse
import welnevo.EvbeRiaIncomeStatementWidgetResponse as IncomeStatementWidgetResponse
import welnevo.WelneVoCashFlowWidgetResponse as CashFlowWidgetResponse
import welnevo.WelneVoEarningPerShareWidgetResponse as EarningPerShareWidgetResponse
import welnevo.WelneVoKeyStatsWidgetResponse as KeyStatsWidgetResponse

/**
 * Maps the scrip details' element responses to the fundamentals and technicals tabs' cards.
 * StockReportMapperImpl is the one implementation.
 */
interface StockReportMapper {
    fun mapIncomeStatement(response: IncomeStatementWidgetResponse?): WelneVoBalanceSheetVM?

    fun mapEarningPerShare(response: EarningPerShareWidgetResponse?): WelneVoEarningPerShareVM?

    fun mapBalanceSheet(response: WelneVoBalanceSheetWidgetResponse?): WelneVoBalanceSheetVM?

    fun mapCashFlow(response: CashFlowWidgetResponse?): WelneVoBalanceSheetVM?

    fun mapKeyStats(response: KeyStatsWidgetResponse?, title: String?, topic: ShareInfoTopic? = null): WelneVoKeyStatsVM?

    /** One card (or null) per response section the mapper knows, in the responses' order. */
    fun mapReports(response: List<WelneVoResponse>): List<Any?>
}
