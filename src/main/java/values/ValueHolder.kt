package values

/**
 * Holder of the value types an equality anchor (app.constraint3.EqualityConstraint) compares by
 * identity.
 */
interface ValueHolder {
    interface Value
}
