/*
 * Returns a constant string: the fully qualified PortfolioViewModel class name.
 */
package app.portfolio2;

public abstract class PortfolioViewModelClassNameHolder
{
     public static String portfolioViewModelClassName()
     {
          return "com.valdano.veldevia.portfolio.home.viewmodel.PortfolioViewModel";
     }
}
