/*
 * Lists the anchor kinds, and each one is tied to a string key that getKey returns. Every key is
 * distinct, but the keys do not always match the constant names. For example, UserStateAnchor maps
 * to userState and SerialisationAdapter maps to a differently spelled key. Lookups by text must
 * therefore compare against getKey, never name().
 */
package anchors;

public enum AnchorType {
    Network("network"),
    Bullhorn("bullhorn"),
    Sync("sync"),
    PhonePeApplicationState("phonePeApplicationState"),
    SerialisationAdapter("serializationAdapter"),
    PhonePeProvider("phonePeProvider"),
    UserStateAnchor("userState"),
    GenericAnchor("generic"),
    NetworkRequest("networkRequest"),
    PushNotificationAnchor("pushNotification"),
    AppUpgrade("appUpgrade"),
    Vault("vault"),
    Eleven("eleven"),
    ConfigProcessorAnchor("configProcessor"),
    ServiceabilityAnchor("serviceability"),
    KillSwitchAnchor("killSwitch"),
    EdgeProcessorAnchor("edgeJSProcessor"),
    DataproviderAnchor("dataprovider"),
    UseCaseDataAnchor("useCaseData"),
    ActivityLoggerAnchor("activityLogger"),
    FeedbackEventTransformerAnchor("feedbackEventTransformer"),
    AppInstruction("appInstruction"),
    Hurdle("hurdle"),
    GalvozaNotificationAnchor("galvozaNotification"),
    TransactionEntityProcessorAnchor("transactionEntityProcessor"),
    CrayonEntityProcessorAnchor("crayonEntityProcessor"),
    TransactionSearchAnchor("transactionSearchProcessor");
    
    /**
     * Set once per constant by the constructor and never changed.
     */
    private final String key;

    private AnchorType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
