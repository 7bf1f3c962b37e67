/*
 * Abstract ActionBase subtype that adds nothing beyond its type.
 */
package app.profile2;

public abstract class ProfileItemPlain extends ActionBase {
}
