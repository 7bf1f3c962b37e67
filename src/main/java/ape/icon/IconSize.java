/*
 * Enumerates four icon sizes, each carrying a fixed dp value read through getDp.
 */
package ape.icon;

public enum IconSize {
    SMALL(16),
    MEDIUM(24),
    LARGE(32),
    XL(40);
    
    private final int dp;

    IconSize(int dp) {
        this.dp = dp;
    }

    public final int getDp() {
        return this.dp;
    }
}
