package app.support.model

/**
 * The help chat topic a contact-support screen opens with; [label] (also read as [value]) is the
 * screen name the contact-us route carries.
 */
enum class ChatTopic(val label: String) {
    DEFAULT("default"),
    HELP("help"),
    ONBOARDING("onboarding"),
    BUY_SELL("buy_sell"),
    ORDERS("orders"),
    FUNDS_OUT("funds_out"),
    TEMP_BLOCKED("temp_blocked");

    val value: String get() = label
}
