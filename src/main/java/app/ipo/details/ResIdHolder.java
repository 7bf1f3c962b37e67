/*
 * Holds a single compile-time int constant, resId, which Java inlines into callers.
 */
package app.ipo.details;

public abstract class ResIdHolder {
        public static final int resId = 2131886085;
    }
