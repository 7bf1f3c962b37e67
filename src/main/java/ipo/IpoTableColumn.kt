/*
 * Lists the IPO table columns, each with a header label returned by getLabel.
 */
package ipo

enum class IpoTableColumn(private val label: String, private var index: Int = 0) {
    /**
     * LOGO has an empty label, so its header shows no text.
     */
    LOGO(""),
    COMPANY_NAME("Company Name/ Listed Date"),
    ISSUE_PRICE("Issue Price"),
    TOTAL_SUBSCRIPTION("Total Subscription"),
    LISTED_PRICE("Listed Price"),
    LISTED_GAINS("Listed Gains"),
    LTP("LTP"),
    CURRENT_GAINS("Current Gains"),
    DEFAULT("DEFAULT");

    fun getLabel(): String = label

}
