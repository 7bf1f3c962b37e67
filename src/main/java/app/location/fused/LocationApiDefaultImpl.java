/*
 * Empty final class whose only shown role is implementing ia.a_2.
 */
package app.location.fused;

public final class LocationApiDefaultImpl implements ia.a_2 {
}
