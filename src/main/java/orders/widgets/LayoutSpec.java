/*
 * Contract for layout settings: a column count and a float weight.
 */
package orders.widgets;

public interface LayoutSpec {
    int getColumns();

    float getWeight();
}
