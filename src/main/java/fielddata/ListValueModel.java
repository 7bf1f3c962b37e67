/*
 * Typed field holding a list of strings read from the JSON key "value". Equality compares the
 * lists as sets, then checks extra, type and componentType in that order.
 */
package fielddata;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListValueModel extends TypedModel {
    @com.google.gson.annotations.SerializedName("value")
    private List<String> value = new ArrayList<>();

    public List getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        boolean hasSameValues;
        boolean hasEqualExtra;
        boolean isEqual = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListValueModel)) {
            return false;
        }
        ListValueModel that = (ListValueModel) o;
        // Mutual containsAll ignores order and repeats: [a, a, b] equals [b, a], while [a] and [a,
        // b] differ because the first lacks b.
        if (getValue().containsAll(that.getValue()) && that.getValue().containsAll(getValue())) {
            hasSameValues = true;
        } else {
            hasSameValues = false;
        }
        if (!hasSameValues || !Objects.equals(getExtra(), that.getExtra())) {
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
        // Inherited hash over type and extra only, so list content never affects it.
        return super.hashCode();
    }
}
