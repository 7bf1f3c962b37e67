/*
 * Static setters that write each dagger.Lazy handle straight into the matching field of a
 * MessagingApiProvider, one setter for each of its six contract fields. No setter calls get() on
 * its Lazy, so no contract is built here. Each is created only when the provider later asks for
 * it. The fields are assigned from outside their class, so they must stay visible within
 * app.messaging3.
 */
package app.messaging3;

public abstract class PropertySetters implements dagger.MembersInjector {
    /**
     * Assigns with no null check, so a null Lazy is stored as given.
     */
    public static void setMessageApiContract(MessagingApiProvider messagingApiProvider, dagger.Lazy messageApiContract) {
        messagingApiProvider.messageApiContract = messageApiContract;
    }

    public static void setBullhornSyncApiContract(MessagingApiProvider messagingApiProvider, dagger.Lazy bullhornSyncApiContract) {
        messagingApiProvider.bullhornSyncApiContract = bullhornSyncApiContract;
    }

    public static void setNotificationApiContract(MessagingApiProvider messagingApiProvider, dagger.Lazy notificationApiContract) {
        messagingApiProvider.notificationApiContract = notificationApiContract;
    }

    public static void setMessageProviderApiContract(MessagingApiProvider messagingApiProvider, dagger.Lazy messageProviderApiContract) {
        messagingApiProvider.messageProviderApiContract = messageProviderApiContract;
    }

    public static void setTopicApiContract(MessagingApiProvider messagingApiProvider, dagger.Lazy topicApiContract) {
        messagingApiProvider.topicApiContract = topicApiContract;
    }

    public static void setChatApiContract(MessagingApiProvider messagingApiProvider, dagger.Lazy chatApiContract) {
        messagingApiProvider.chatApiContract = chatApiContract;
    }
}
