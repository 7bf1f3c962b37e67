package fielddata;

public class StringValueModel extends TypedModel {
    @com.google.gson.annotations.SerializedName("value")
    private String value;

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        boolean z;
        boolean z2;
        boolean z3 = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof StringValueModel)) {
            return false;
        }
        StringValueModel that = (StringValueModel) o;
        // Fields are compared in the order value, extra, type, componentType, and a null field
        // equals only null.
        if (getValue() != null) {
            z = getValue().equals(that.getValue());
        } else if (that.getValue() == null) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            if (getExtra() != null) {
                z2 = getExtra().equals(that.getExtra());
            } else {
                z2 = that.getExtra() == null;
            }
        } else {
            z2 = false;
        }
        if (z2) {
            if (getType() != null) {
                z2 = getType().equals(that.getType());
            } else {
                z2 = that.getType() == null;
            }
        }
        if (z2) {
            if (getComponentType() != null) {
                return getComponentType().equals(that.getComponentType());
            }
            if (that.getComponentType() != null) {
                z3 = false;
            }
            return z3;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash uses only value, which equal models always share; a null value hashes to 0.
        if (getValue() != null) {
            return getValue().hashCode();
        }
        return 0;
    }
}
