/*
 * Enumerates analytics categories, and each constant carries a fixed label string passed to its
 * constructor. The labels follow no single style. Some match the constant name, as pos and
 * MULTI_DC do, while others differ in case or wording. The constants' order sets their ordinal
 * values, so adding a constant anywhere but the end shifts the ordinal of every constant after it.
 */
package analytics;

public enum AnalyticsCategory {
    general("General"),
    cs("CS"),
    iOSFeatures("IOS Specific Feature"),
    p2pSendTransaction("P2P Send Transaction"),
    p2pSelfTransfer("P2P Self Transfer"),
    p2pAbroadTransfer("P2P Abroad Transfer"),
    p2pRequestTransaction("P2P Request Transaction"),
    p2pSplitTransaction("P2P Split Transaction"),
    rechargePayment("Recharge Payment"),
    datacardPayment("Datacard Payment"),
    onboarding("OnBoarding"),
    intimations("Intimations"),
    invite("Invite"),
    userData("User Data"),
    reminders("Reminders"),
    pos("pos"),
    home("home"),
    filters("Filters"),
    prendingCollectRequest("Collect Request"),
    giftcards("GC"),
    digiGold("DG"),
    travel("TRAVEL"),
    commute("COMMUTE"),
    samsara("samsara"),
    mandate("MANDATE"),
    p2c("P2C"),
    profilePhoto("profilePhoto"),
    userLocation("userLocation"),
    configData("configData"),
    notification("notification"),
    offer("Offer"),
    homeWidget("HomeWidget"),
    walletClosure("Wallet Closure"),
    help("CATEGORY_HELP"),
    storeDiscovery("STORE_DISCOVERY"),
    shortcut("SHORTCUT"),
    phonepe("phonepe"),
    rewards("rewards"),
    pay("pay"),
    mutualFund("MUTUAL_FUND"),
    kyc("KYC"),
    instruments("Instruments"),
    upiLibrary("UpiClientLibrary"),
    giftInitiation("gift_initaition"),
    giftStatus("gifting_status"),
    inAppPayment("INAPP_PAYMENT"),
    notDefined("NOT_DEFINED"),
    PERFORMANCE("PERFORMANCE"),
    MULTI_DC("MULTI_DC"),
    ELEVEN("ELEVEN"),
    EVENT_TRACKING("EVENT_TRACKING"),
    SCAN_QR("SCAN_QR"),
    CATEGORY_DEVICE_ID_GENERATION("CATEGORY_DEVICE_ID_GENERATION"),
    KEYSTORE_RECOVERY("KEYSTORE_RECOVERY"),
    APK_EXPIRY("APK_EXPIRY"),
    DASH("DASH"),
    BULLHORN("BULLHORN"),
    NETWORK_EXCEPTION("NETWORK_EXCEPTION"),
    TXN_CONFIRMATION("TXN_CONFIRMATION"),
    TXN_DETAIL("TXN_DETAIL");
    
    /**
     * Set once by the constructor for each constant and never changed afterwards. For example,
     * giftcards holds "GC" and help holds "CATEGORY_HELP".
     */
    private final String label;

    AnalyticsCategory(String label) {
        this.label = label;
    }
}
