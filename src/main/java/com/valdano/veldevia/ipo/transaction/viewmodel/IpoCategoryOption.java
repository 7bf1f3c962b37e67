/*
 * Immutable pairing of an integer code with a display label, both set once by the constructor.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel;

public final class IpoCategoryOption {
    private final int code;
    private final String label;

    public IpoCategoryOption(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getCode() {
        return this.code;
    }
}
