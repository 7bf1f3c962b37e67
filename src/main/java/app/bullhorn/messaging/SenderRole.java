/*
 * Enumerates the two sender roles, USER and MERCHANT.
 */
package app.bullhorn.messaging;

public enum SenderRole {
    USER("USER"), MERCHANT("MERCHANT");

    SenderRole(String value) {}
}
