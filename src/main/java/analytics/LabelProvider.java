/*
 * Single-method contract for any type that exposes a label string.
 */
package analytics;

public interface LabelProvider {
    String getLabel();
}
