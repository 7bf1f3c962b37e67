/*
 * Turns a PortfolioFilterSelection and a list of PortfolioListVM items into a resulting list.
 */
package app.format2;

import app.sorting.PortfolioFilterSelection;
import portfolio.positions.PortfolioListVM;

import java.util.List;

public interface ItemMapper
{
     List<PortfolioListVM> mapItems(PortfolioFilterSelection selection, List<PortfolioListVM> list);
}
