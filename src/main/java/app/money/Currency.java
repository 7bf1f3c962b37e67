/*
 * One currency constant that pairs a code string with a display symbol, the symbol written as a
 * Unicode escape.
 */
package app.money;

public enum Currency {
    INR("INR", "\u20b9");

    private final String code;
    private final String symbol;

    private Currency(String code, String symbol) {
        this.code = code;
        this.symbol = symbol;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    public final String getCode() {
        return this.code;
    }
}
