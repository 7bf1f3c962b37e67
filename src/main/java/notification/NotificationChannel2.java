/*
 * Fixed notification channels, each carrying an id, a display name, a description and a
 * high-priority flag, all exposed through getters.
 */
package notification;

public enum NotificationChannel2 {
    /**
     * ORDERS is the only channel flagged as high priority.
     */
    ORDERS("ORDER_UPDATES_CHANNEL_ID", "Order updates", "Show any update to the orders", true),
    /**
     * INFORMATIONAL and DEFAULT share the same name and description and differ only in channel id
     * and ordinal.
     */
    INFORMATIONAL("INFORMATION_CHANNEL_ID", "Info", "General information", false),
    DEFAULT("DEFAULT_CHANNEL_ID", "Info", "General information", false);

    private final String channelId;
    private final String name;
    private final String description;
    private final boolean highPriority;

    NotificationChannel2(String channelId, String name, String description, boolean highPriority) {
        this.channelId = channelId;
        this.name = name;
        this.description = description;
        this.highPriority = highPriority;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isHighPriority() {
        return this.highPriority;
    }
}
