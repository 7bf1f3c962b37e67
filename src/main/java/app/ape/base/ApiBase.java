/*
 * Empty abstract base type with no members, serving only as a common supertype.
 */
package app.ape.base;

public abstract class ApiBase {
}
