/*
 * Serializable base for typed fields, carrying componentType and type from JSON plus a transient
 * extra string. Its equals and hashCode use type and extra only; the subclasses widen the
 * comparison to their own value and to componentType.
 */
package fielddata;

import java.io.Serializable;

public class TypedModel implements Serializable {
    @com.google.gson.annotations.SerializedName("componentType")
    private String componentType;
    /**
     * Marked transient, so neither Java serialization nor Gson's default settings write or read
     * it; it is null after deserialization unless set elsewhere.
     */
    private transient String extra;
    @com.google.gson.annotations.SerializedName("type")
    private String type;

    public String getComponentType() {
        return this.componentType;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        boolean hasEqualType;
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypedModel)) {
            return false;
        }
        TypedModel that = (TypedModel) o;
        // componentType plays no part here; two models that differ only in componentType are equal
        // at this level.
        if (getType() != null) {
            hasEqualType = getType().equals(that.getType());
        } else if (that.getType() != null) {
            hasEqualType = false;
        } else {
            hasEqualType = true;
        }
        if (!hasEqualType) {
            return false;
        }
        if (getExtra() != null) {
            return getExtra().equals(that.getExtra());
        }
        if (that.getExtra() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int typeHash = 0;
        if (getType() != null) {
            typeHash = getType().hashCode();
        }
        // With type null and extra null the hash is 0; with type null and a non-null extra it
        // equals extra's own hash.
        return (typeHash * 31) + (getExtra() != null ? getExtra().hashCode() : 0);
    }
}
