package analytics

/**
 * The category of a help (FAQ) page or an analytics event: the part of the app it belongs to.
 * [value] is the text sent for it.
 */
enum class FundsCategory {
    ACCOUNT, BUY, FUNDS, FUNDS_IN, FUNDS_OUT, IPO, IPO_L4, LOGIN, NO_CATEGORY, ONBOARDING, ORDERS, OVERALL;

    val value: String
        get() = name
}
