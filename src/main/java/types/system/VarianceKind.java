/*
 * Three variances; toString returns each label: in, out, or empty text for INV.
 */
package types.system;

public enum VarianceKind {
    IN("in"),
    OUT("out"),
    INV("");

    private final String label;

    VarianceKind(String label)
    {
        this.label = label;
    }


    @Override
    public String toString() {
        return label;
    }
}
