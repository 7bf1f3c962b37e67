/*
 * Empty final class whose only shown role is implementing ia.f_2.
 */
package app.location.fused;

public final class LocationApiImpl implements ia.f_2 {
}
