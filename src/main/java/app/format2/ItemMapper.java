package app.format2;

import app.sorting.PortfolioFilterSelection;

import java.util.List;

public interface ItemMapper
{
     /**
      * Raw List in and out, so the compiler checks no element types.
      */
     List mapItems(PortfolioFilterSelection selection, List list);
}
