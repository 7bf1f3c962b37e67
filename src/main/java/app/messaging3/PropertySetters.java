package app.messaging3;

/**
 * Each setter writes one field of the given provider in place and replaces any earlier value.
 * Nothing checks the argument, so a null contract is stored as given.
 */
public abstract class PropertySetters implements ms0.b_2 {
    public static void setMessageApiContract(MessagingApiProvider messagingApiProvider, ms0.a_2 messageApiContract) {
        messagingApiProvider.messageApiContract = messageApiContract;
    }

    public static void setBullhornSyncApiContract(MessagingApiProvider messagingApiProvider, ms0.a_2 bullhornSyncApiContract) {
        messagingApiProvider.bullhornSyncApiContract = bullhornSyncApiContract;
    }

    public static void setNotificationApiContract(MessagingApiProvider messagingApiProvider, ms0.a_2 notificationApiContract) {
        messagingApiProvider.notificationApiContract = notificationApiContract;
    }

    public static void setMessageProviderApiContract(MessagingApiProvider messagingApiProvider, ms0.a_2 messageProviderApiContract) {
        messagingApiProvider.messageProviderApiContract = messageProviderApiContract;
    }

    public static void setTopicApiContract(MessagingApiProvider messagingApiProvider, ms0.a_2 topicApiContract) {
        messagingApiProvider.topicApiContract = topicApiContract;
    }

    public static void setChatApiContract(MessagingApiProvider messagingApiProvider, ms0.a_2 chatApiContract) {
        messagingApiProvider.chatApiContract = chatApiContract;
    }
}
