package app.chart;

/**
 * @param quantity quantity for market depth entry
 * @param price price for market depth entry
 * @param order order for market depth entry
 * @Description: data class for market depth
 */
public final class MarketDepthEntry {
    /**
     * quantity for market depth entry
     */
    private long quantity;

    /**
     * price for market depth entry
     */
    private float price;

    /**
     * order for market depth entry
     */
    private long order;

    /**
     * method to return class as string
     */
    @Override
    public String toString() {
        return "MarketDepthEntry(quantity=" + quantity + ", price=" + price + ", order=" + order + ")";
    }

    /**
     * method to return hash code for market depth entry
     */
    @Override
    public int hashCode() {
        // Folds the fields in declaration order with 31, e.g. quantity 1, price 0f, order 2 gives
        // ((1 * 31 + 0) * 31) + 2 = 963.
        int result = Long.hashCode(this.quantity);
        result = (result * 31 + Float.hashCode(this.price)) * 31;
        result += Long.hashCode(this.order);
        return result;
    }

    /**
     * method to check market depth entry equality
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MarketDepthEntry)) {
            return false;
        } else {
            MarketDepthEntry entry = (MarketDepthEntry)other;
            // Compares fields in the same order hashCode folds them, so equal entries always hash
            // alike.
            if (this.quantity != entry.quantity) {
                return false;
            } else if (Float.compare(this.price, entry.price) != 0) {
                return false;
            } else {
                return this.order == entry.order;
            }
        }
    }

    /**
     * method to get order
     */
    public final long getOrder() {
        return this.order;
    }

    /**
     * method to get price
     */
    public final float getPrice() {
        return this.price;
    }

    /**
     * method to get quantity
     */
    public final long getQuantity() {
        return this.quantity;
    }

    /**
     * parameterized constructor for market depth entry
     * @param quantity quantity for market depth entry
     * @param price price for market depth entry
     * @param order order for market depth entry
     */
    public MarketDepthEntry(long quantity, float price, long order) {
        // Fields are non-final, but no setter exists, so they are fixed after construction.
        super();
        this.quantity = quantity;
        this.price = price;
        this.order = order;
    }
}
