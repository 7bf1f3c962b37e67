/*
 * Typed field holding a boolean read from the JSON key "value". Equality needs the value, extra,
 * type and componentType to all match. The hash is inherited and covers only type and extra.
 */
package fielddata;

import java.util.Objects;

public class BooleanValueModel extends TypedModel {
    @com.google.gson.annotations.SerializedName("value")
    private boolean value;

    public boolean getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        boolean hasEqualExtra;
        boolean hasEqualValue;
        boolean isEqual = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof BooleanValueModel)) {
            return false;
        }
        BooleanValueModel that = (BooleanValueModel) o;
        // Each later check runs only if the earlier ones passed, so a differing value
        // short-circuits the extra, type and componentType comparisons.
        if (getValue() == that.getValue()) {
            hasEqualValue = true;
        } else {
            hasEqualValue = false;
        }
        if (!hasEqualValue || !Objects.equals(getExtra(), that.getExtra())) {
            hasEqualExtra = false;
        } else {
            hasEqualExtra = true;
        }
        if (!hasEqualExtra || !Objects.equals(getType(), that.getType())) {
            isEqual = false;
        } else if (!Objects.equals(getComponentType(), that.getComponentType())) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Equal models always share type and extra, so the inherited hash stays consistent with
        // equals; models that differ only in value share a hash.
        return super.hashCode();
    }
}
