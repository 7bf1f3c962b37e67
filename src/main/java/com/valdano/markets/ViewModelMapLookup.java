/*
 * Fetches the MarketSection held under an ElementType key in a raw map. A missing key gives null,
 * and a value that is not a MarketSection throws ClassCastException.
 */
package com.valdano.markets;

import app.market.dto.ElementType;
import app.markets.ui.MarketSection;

import java.util.Map;

public abstract class ViewModelMapLookup {

    public static final MarketSection lookup(Map map, ElementType type) {
        return findEntry(map, type);
    }

    private static final MarketSection findEntry(Map map, ElementType type) {
        Object marketSection = map.get(type);
        return (MarketSection) (marketSection == null ? null : marketSection);
    }
}
