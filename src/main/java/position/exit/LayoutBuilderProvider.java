/*
 * Picks a LayoutBuilder for the given exchange symbol string.
 */
package position.exit;

public interface LayoutBuilderProvider {
    LayoutBuilder createBuilder(String exchangeSymbol);
}
