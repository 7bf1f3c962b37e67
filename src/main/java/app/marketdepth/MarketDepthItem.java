/*
 * Immutable value holding quantity, price and order as ints, with equality, hashing and text
 * output over all three fields.
 */
package app.marketdepth;

public final class MarketDepthItem {
    private final int quantity;
    private final int price;
    private final int order;

    public MarketDepthItem(int quantity, int price, int order) {
        this.quantity = quantity;
        this.price = price;
        this.order = order;
    }

    public final int getOrder() {
        return this.order;
    }

    public final int getPrice() {
        return this.price;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MarketDepthItem)) {
            return false;
        }
        // The fields are compared in the order quantity, price, order, and the first difference
        // returns false.
        object = (MarketDepthItem)object;
        if (this.quantity != ((MarketDepthItem)object).quantity) {
            return false;
        }
        if (this.price != ((MarketDepthItem)object).price) {
            return false;
        }
        return this.order == ((MarketDepthItem)object).order;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier combination, and Integer.hashCode returns the value itself;
        // for example quantity 1, price 2 and order 3 give (1*31+2)*31+3 = 1026.
        return (Integer.hashCode(this.quantity) * 31 + Integer.hashCode(this.price)) * 31 + Integer.hashCode(this.order);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The output starts with MarketDepthDataItem( and lists the three fields, for example
        // MarketDepthDataItem(quantity=1, price=2, order=3).
        stringBuilder.append("MarketDepthDataItem(quantity=");
        stringBuilder.append(this.quantity);
        stringBuilder.append(", price=");
        stringBuilder.append(this.price);
        stringBuilder.append(", order=");
        stringBuilder.append(this.order);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
