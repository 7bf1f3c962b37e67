package app.bullhorn.messaging;

/**
 * Role plus the title and subtitle strings for the sender.
 */
public interface SenderInfo {
    SenderRole getRole();
    String getTitle();
    String getSubtitle();
}
