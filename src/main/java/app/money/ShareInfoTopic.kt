/*
 * Supplies fixed help text for stock information screens. Each constant pairs a private title with
 * a ShareInfo that carries a heading, a description and, for key stats only, per-metric entries.
 * In every constant the same text is passed as both the title and ShareInfo's first argument, so
 * an edit to one should be matched in the other. Several constants share a title and differ only
 * in the corporate action their description covers, so a title does not single out one constant.
 */
package app.money

import app.ui.util.empty
import shareinfo.ShareInfo
import shareinfo.ShareInfoItem

enum class ShareInfoTopic(private val title: String, val info: ShareInfo) {

    /**
     * Holds nine metric entries, from market cap to dividend yield, each pairing a metric label
     * with its explanation.
     */
    KEY_STATS("Key Stats", ShareInfo("Key Stats", "Important stock indicators to obtain a deeper understanding of the value and performance of a company.", listOf(
        ShareInfoItem("Market Cap", "Market Cap of a company is calculated by multiplying its share price by its number of outstanding shares. It is used as an indicator of company's size."),
        ShareInfoItem("Earnings Per Share", "Earnings per share (EPS) is the ratio of the net earnings of a company in a previous financial year to the number of outstanding shares. EPS is a measure of the profitability of a company."),
        ShareInfoItem("Book Value/Share", "The book value of a company is calculated by subtracting its external liabilities from its assets. It literally means the net worth of the company as reflected on its balance sheet. Book Value/Share is ratio of book value to the number of outstanding shares."),
        ShareInfoItem("P/E Ratio (TTM)", "Price-to-earnings (P/E) ratio is a valuation multiple that is calculated by dividing the share price of a company by its earnings per share (EPS) over Trailing Twelve Months (TTM)."),
        ShareInfoItem("Industry P/E", "It is a metric to judge the average valuation of companies within the specific industries. Comparing industry P/E with company P/E helps investors judge whether the stock is relatively cheaper or expensive to its peers."),
        ShareInfoItem("P/B Ratio", "Price-to-book (P/B) ratio is a valuation multiple calculated by dividing the market capitalisation of a company by its book value."),
        ShareInfoItem("Long Term D/E", "Debt-to-equity (D/E) ratio is the ratio of a company's total debt and financial liabilities to the value of its shareholder's equity. The debt-to-equity ratio is a measure of how levered a company is or rather how much of a company's assets are financed through debt."),
        ShareInfoItem("ROE", "Return on equity (ROE) is a financial ratio of a company's net income and shareholder's equity. ROE is a ratio that helps investors determine whether a company is utilizing its funds efficiently or not. "),
        ShareInfoItem("Dividend Yield", "The dividend yield of a stock is calculated by dividing the total dividends paid in a particular year by its current price expressed in percentage terms. It denotes how much money you could get back as dividends based on what you paid for the stock."),
    ))),
    /**
     * The three ex-date constants share the title "Ex date" and differ only in naming dividends,
     * bonus shares or split shares.
     */
    EX_DATE_DIVIDENDS("Ex date", ShareInfo("Ex date", "It is the day when a company's shares start trading without the right to receive the upcoming dividend payment.")),
    EX_DATE_BONUS("Ex date", ShareInfo("Ex date", "It is the day when a company's shares start trading without the right to receive the bonus shares.")),
    EX_DATE_SPLITS("Ex date", ShareInfo("Ex date", "It is the day when a company's shares start trading without the right to receive the split shares.")),

    /**
     * A single legal notice with no item list.
     */
    DISCLAIMER("Disclaimer", ShareInfo("Disclaimer", "The trademarks / trade-logos of the Stocks displayed on ACME Platforms (App/ website) are property of respective trademark / trade-logo owners. Such trademarks / trade-logos of the Stocks are being displayed here in good faith, for general informational purposes only and to ease of brand recall for the customers/ investors/ public at large. Customers/ Investors and/ or any third parties are not permitted to make any usage of such trademarks / trade-logos without prior express written consent of the respective trademarks / trade-logos Owners. ACME neither claims any ownership rights on such trademarks / trade-logos of any nature nor provide any warranty (express or implied) or assurance regarding correctness or completeness or accuracy of such information on the ACME Platforms")),


    /**
     * The record-date constants follow the same dividend, bonus and split pattern as the ex-date
     * ones and share the title "Record date".
     */
    RECORD_DATE_DIVIDEND("Record date", ShareInfo("Record date", "The record date is the designated date on which an investor must be listed as a shareholder in order to be eligible to receive dividend.")),
    RECORD_DATE_BONUS("Record date", ShareInfo("Record date", "The record date is the designated date on which an investor must be listed as a shareholder in order to be eligible to receive bonus shares.")),
    RECORD_DATE_SPLIT("Record date", ShareInfo("Record date", "The record date is the designated date on which an investor must be listed as a shareholder in order to be eligible to receive split shares.")),

    ANALYST_RECOMMENDATIONS("Analyst Recommendations", ShareInfo("Analyst Recommendations", "Analyst recommendations are professional opinions by external experts, on whether to buy, sell or hold a particular security, published on 'as provided' basis by Tradeville.")),
    /**
     * Both texts are empty, and ShareInfo is built from one argument, so its other parameters must
     * have defaults.
     */
    DEFAULT(String.empty(), ShareInfo(String.empty())),
    /**
     * Declared after DEFAULT, so it has the last ordinal (10). Inserting constants earlier shifts
     * the ordinals of those below, which matters to any code that stores or compares ordinals.
     */
    INDICATORS("Indicators", ShareInfo("Indicators", "Technical indicators use historical price and volume data to help predict future price movements.")),
}
