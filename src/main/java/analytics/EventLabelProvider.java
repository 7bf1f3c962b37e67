package analytics;

/**
 * Subtype of LabelProvider that declares no members of its own.
 */
public interface EventLabelProvider extends LabelProvider {
}
