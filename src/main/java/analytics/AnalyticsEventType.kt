/*
 * Lists the event types used to tag analytics, binding each one at construction to an
 * AnalyticsCategory constant and an excluded flag. The category is private, so outside the enum
 * only the constant itself and excluded can be read. Many types share
 * AnalyticsCategory.notDefined, so a category does not identify a single type.
 */
package analytics

/**
 * excluded defaults to false, and no constant below passes it, so every entry reports false;
 * changing that means adding a second argument to an entry. Declaration order fixes each
 * constant's ordinal, so inserting or reordering entries shifts the ordinal of every later one.
 */
enum class AnalyticsEventType(private val category: AnalyticsCategory, val excluded: Boolean = false) {
    P2P_SEND_TRANSACTION(AnalyticsCategory.p2pSendTransaction),
    P2P_REQUEST_TRANSACTION(AnalyticsCategory.p2pRequestTransaction),
    P2P_SPLIT_TRANSACTION(AnalyticsCategory.p2pSplitTransaction),
    RECHARGE_PAYMENT(AnalyticsCategory.rechargePayment),
    DATACARD_PAYMENT(AnalyticsCategory.datacardPayment),
    NOTIFICATIONS(AnalyticsCategory.notification),
    /**
     * This is the first of many entries bound to notDefined; grouping types by category would put
     * all of them in one bucket.
     */
    P2P_PAY_TO_MONEY_REQUEST(AnalyticsCategory.notDefined),
    CS(AnalyticsCategory.cs),
    INVITE(AnalyticsCategory.invite),
    SEND_MONEY(AnalyticsCategory.notDefined),
    DAILY_EVENT(AnalyticsCategory.notDefined),
    HOME_LINK_BANK(AnalyticsCategory.notDefined),
    HOME_SET_MPIN(AnalyticsCategory.notDefined),
    REMINDERS(AnalyticsCategory.reminders),
    MANAGER_REMINDERS(AnalyticsCategory.notDefined),
    WALLET_TOPUP(AnalyticsCategory.notDefined),
    CHECK_BALANCE(AnalyticsCategory.notDefined),
    TRANSACTION_HISTORY(AnalyticsCategory.notDefined),
    BLOCKING_COLLECT(AnalyticsCategory.notDefined),
    LOCAL_NOTIFICATION(AnalyticsCategory.notDefined),
    SILENT_PN(AnalyticsCategory.notDefined),
    HOME_ONBOARDING(AnalyticsCategory.notDefined),
    SAVED_CARD(AnalyticsCategory.notDefined),
    OTP_LOGIN(AnalyticsCategory.notDefined),
    HOME_MANDATE(AnalyticsCategory.notDefined),
    SAMSARA(AnalyticsCategory.samsara),
    P2P(AnalyticsCategory.notDefined),
    PAY(AnalyticsCategory.pay),
    COLLECT(AnalyticsCategory.notDefined),
    CATEGORY_CONTACT_PAYMENT(AnalyticsCategory.notDefined),
    BASE_PAYMENT(AnalyticsCategory.notDefined),
    USER_LOCATION(AnalyticsCategory.userLocation),
    URL_VALIDATION(AnalyticsCategory.notDefined),
    CONFIG(AnalyticsCategory.notDefined),
    MANDATE_INSTRUMENT_ACCEPTABILITY(AnalyticsCategory.notDefined),
    COLLECT_REQUEST(AnalyticsCategory.notDefined),
    OFFER(AnalyticsCategory.offer),
    FCM(AnalyticsCategory.notDefined),
    WALLET_CLOSURE(AnalyticsCategory.walletClosure),
    HOME_TAB(AnalyticsCategory.notDefined),
    CATEGORY_HELP(AnalyticsCategory.help),
    STORE_DISCOVERY(AnalyticsCategory.storeDiscovery),
    CATEGORY_GOLD(AnalyticsCategory.notDefined),
    INTIMATIONS(AnalyticsCategory.intimations),
    /**
     * General is the only mixed-case constant, and enum name lookup such as valueOf is
     * case-sensitive, so it must be matched exactly as General.
     */
    General(AnalyticsCategory.general),
    UPI_CLIENT_LIBRARY(AnalyticsCategory.upiLibrary),
    SEND_SMS_STATUS(AnalyticsCategory.notDefined),
    ON_BOARDING(AnalyticsCategory.onboarding),
    GCM_REGISTRATION(AnalyticsCategory.notDefined),
    P2P_TO_SELF_TRANSACTION(AnalyticsCategory.notDefined),
    P2P_SELF_ACCOUNT_SELECTED(AnalyticsCategory.notDefined),
    GIFT_CARD(AnalyticsCategory.giftcards),
    DIGI_GOLD(AnalyticsCategory.digiGold),
    H2H_PAYMENT(AnalyticsCategory.notDefined),
    SECURITY(AnalyticsCategory.notDefined),
    MOBILE_VERIFICATION(AnalyticsCategory.notDefined),
    CONTACT_PICKER(AnalyticsCategory.notDefined),
    PERMISSION_OBSERVER(AnalyticsCategory.notDefined),
    CATEGORY_NETWORK_CALL(AnalyticsCategory.notDefined),
    SYNC_MANAGER(AnalyticsCategory.notDefined),
    /**
     * From here on, the referenced AnalyticsCategory constants are upper case, while earlier ones
     * are lower camel case; each entry must name the exact constant declared in AnalyticsCategory.
     */
    PERFORMANCE(AnalyticsCategory.PERFORMANCE),
    MULTI_DC(AnalyticsCategory.MULTI_DC),
    APP_EXCEPTION(AnalyticsCategory.notDefined),
    EVENT_TRACKING(AnalyticsCategory.EVENT_TRACKING),
    ELEVEN(AnalyticsCategory.ELEVEN),
    SCAN_QR(AnalyticsCategory.SCAN_QR),
    CATEGORY_DEVICE_ID_GENERATION(AnalyticsCategory.CATEGORY_DEVICE_ID_GENERATION),
    KEYSTORE_RECOVERY(AnalyticsCategory.KEYSTORE_RECOVERY),
    APK_EXPIRY(AnalyticsCategory.APK_EXPIRY),
    DASH(AnalyticsCategory.DASH),
    BULLHORN(AnalyticsCategory.BULLHORN),
    NETWORK_EXCEPTION(AnalyticsCategory.NETWORK_EXCEPTION),
    REWARDS(AnalyticsCategory.rewards),
    TXN_CONFIRMATION(AnalyticsCategory.TXN_CONFIRMATION),
    /**
     * The semicolon closes the constant list, and any members added to the enum body go after it.
     */
    TXN_DETAIL(AnalyticsCategory.TXN_DETAIL);
}
