/*
 * Three SMS modes with no fields or methods; NONE comes first, so its ordinal is zero.
 */
package app.profile2;

public enum SmsMode {
    NONE, SMS_RECEIVER, SMS_RETRIEVER;
}
