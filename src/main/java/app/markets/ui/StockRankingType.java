/*
 * Ranking categories, each paired with a fixed string key that getKey returns unchanged.
 */
package app.markets.ui;

public enum StockRankingType {

    TOP_GAINER("TOP_GAINERS"),

    TOP_LOSER("TOP_LOSERS"),

    VOLUME_GAINER("ACTIVE_BY_VOLUME"),

    /**
     * The two yearly constants carry spaced keys, unlike the underscore keys of HIGH_52W and
     * LOW_52W.
     */
    YEARLY_GAINER("52 Week High"),

    YEARLY_LOSER("52 Week Low"),

    HIGH_52W("HIGH_52W"),

    LOW_52W("LOW_52W");

    private final String key;

    StockRankingType(String key) {

        this.key = key;

    }

    public final String getKey() {
        return this.key;
    }
}
