/*
 * Lists the places a navigation can start from. Each constant carries a label string, fixed at
 * declaration.
 */
package com.valdano.veldevia.common.util;

public enum NavigationSource {

    PORTFOLIO("PORTFOLIO"),
    WATCHLIST("WATCHLIST"),
    GLOBAL_SEARCH("GLOBAL_SEARCH"),
    MARKET("MARKET"),
    DISCOVER("DISCOVER"),
    BUY_SELL("BUY_SELL"),
    DEEP_LINK("DEEP_LINK"),
    WEALTH_BASKET("WEALTH_BASKET"),
    HOME_PAGE("HOME_PAGE");

    /**
     * Every label here equals its constant's name(), so renaming a constant without changing its
     * label breaks that match.
     */
    private final String label;

    NavigationSource(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
