/*
 * Immutable value pairing a float current price with a long ltp, with equals, hashCode and
 * toString built over both fields.
 */
package app.portfolio.topic;

public final class PortfolioCurrentPrice {
    private final float currentPrice;
    private final long ltp;

    public PortfolioCurrentPrice(float currentPrice, long ltp) {
        this.currentPrice = currentPrice;
        this.ltp = ltp;
    }

    public final float getCurrentPrice() {
        return this.currentPrice;
    }

    public final long getLtp() {
        return this.ltp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortfolioCurrentPrice)) {
            return false;
        }
        PortfolioCurrentPrice portfolioCurrentPrice = (PortfolioCurrentPrice) obj;
        // Float.compare is used instead of ==, so two NaN prices count as equal while 0.0f and
        // -0.0f do not.
        return Float.compare(this.currentPrice, portfolioCurrentPrice.currentPrice) == 0 && this.ltp == portfolioCurrentPrice.ltp;
    }

    public int hashCode() {
        // Combines both hashes with factor 31; for example ltp = 5 contributes 5, because
        // Long.hashCode xors the upper and lower 32 bits.
        return (Float.hashCode(this.currentPrice) * 31) + Long.hashCode(this.ltp);
    }

    public String toString() {
        return "PortfolioCurrentPriceVM(currentPrice=" + this.currentPrice + ", ltp=" + this.ltp + ")";
    }
}
