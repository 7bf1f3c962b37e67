/*
 * Four order kinds; Cover and Bracket also appear in ComplexOrderKind.
 */
package app.orderform;

public enum OrderKind {
    Regular,
    Trigger,
    Cover,
    Bracket,
}
