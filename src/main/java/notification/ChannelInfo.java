/*
 * Contract for types that expose a notification channel's id and display name.
 */
package notification;

public interface ChannelInfo {
    String getChannelId();

    String getName();
}
