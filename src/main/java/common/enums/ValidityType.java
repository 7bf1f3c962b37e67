/*
 * Three validity types, each holding a string value identical to its constant name, returned by
 * getValue.
 */
package common.enums;

public enum ValidityType {
    NONE("NONE"),
    SESSION("SESSION"),
    DAY("DAY");

    private final String value;

    ValidityType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
