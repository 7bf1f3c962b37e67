package app.mapping;

import java.util.Map;

import app.portfolio2.PortfolioTabsVM;

/**
 * Turns a raw map payload into a PortfolioTabsVM.
 */
public interface PayloadMapper {
    PortfolioTabsVM map(Map map);
}
