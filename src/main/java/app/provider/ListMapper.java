/*
 * Turns an untyped list into a single PortfolioExitItem.
 */
package app.provider;

import java.util.List;

import portfolio.model.PortfolioExitItem;

public interface ListMapper {
	PortfolioExitItem map(List data);
}
