/*
 * Abstract class with no members, so it holds nothing and cannot be instantiated.
 */
package portfolio.positions;

public abstract class PositionsViewModelModule {
}
