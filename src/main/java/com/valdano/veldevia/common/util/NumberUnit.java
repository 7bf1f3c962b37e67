/*
 * Pairs each large-number unit with its multiplier and display suffix. For example, LAKH is
 * 100,000 with suffix L and CRORE is 10,000,000 with suffix Cr.
 */
package com.valdano.veldevia.common.util;

public enum NumberUnit {

    THOUSAND(1000, "K"),
    LAKH(100_000, "L"),
    CRORE(10_000_000, "Cr");

    private final long value;
    private final String suffix;

    NumberUnit(long value, String suffix) {
        this.value = value;
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    public long getValue() {
        return value;
    }
}
