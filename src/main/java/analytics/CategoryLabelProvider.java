/*
 * Subtype of LabelProvider that adds no members of its own.
 */
package analytics;

public interface CategoryLabelProvider extends LabelProvider {
}
