/*
 * Hands out the PortfolioViewModel class name from PortfolioViewModelClassNameHolder through
 * Dagger's check that a provides method never returns null.
 */
package app.portfolio2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PortfolioViewModelClassNameProvider implements Factory
{
     public static String resolvePortfolioViewModelClassName()
     {
          return Preconditions.checkNotNullFromProvides(PortfolioViewModelClassNameHolder.portfolioViewModelClassName());
     }
}
