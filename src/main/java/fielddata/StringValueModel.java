/*
 * Typed field holding a string read from the JSON key "value". Equality checks value, extra, type
 * and componentType in turn, treating two nulls as equal at each step. The hash depends on the
 * value alone.
 */
package fielddata;

public class StringValueModel extends TypedModel {
    @com.google.gson.annotations.SerializedName("value")
    private String value;

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        boolean hasEqualValue;
        boolean equalSoFar;
        boolean hasEqualComponentType = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof StringValueModel)) {
            return false;
        }
        StringValueModel that = (StringValueModel) o;
        // Null-tolerant comparison: two null values match, and null against a non-null value does
        // not.
        if (getValue() != null) {
            hasEqualValue = getValue().equals(that.getValue());
        } else if (that.getValue() == null) {
            hasEqualValue = true;
        } else {
            hasEqualValue = false;
        }
        if (hasEqualValue) {
            if (getExtra() != null) {
                equalSoFar = getExtra().equals(that.getExtra());
            } else {
                equalSoFar = that.getExtra() == null;
            }
        } else {
            equalSoFar = false;
        }
        if (equalSoFar) {
            if (getType() != null) {
                equalSoFar = getType().equals(that.getType());
            } else {
                equalSoFar = that.getType() == null;
            }
        }
        // This is reached only if value, extra and type all matched; componentType decides the
        // final result with the same null rules.
        if (equalSoFar) {
            if (getComponentType() != null) {
                return getComponentType().equals(that.getComponentType());
            }
            if (that.getComponentType() != null) {
                hasEqualComponentType = false;
            }
            return hasEqualComponentType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the value is hashed, with null giving 0. Equal models always have equal values, so
        // equal objects get equal hashes.
        if (getValue() != null) {
            return getValue().hashCode();
        }
        return 0;
    }
}
