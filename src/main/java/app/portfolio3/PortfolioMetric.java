/*
 * Enumerates five portfolio figures, from available funds to unrealised profit and loss.
 */
package app.portfolio3;

public enum PortfolioMetric {
    AVAILABLE_FUNDS,
    INVESTED_AMOUNT,
    CURRENT_VALUE,
    REALISED_PL,
    UNREALISED_PL
}
