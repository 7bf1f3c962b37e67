/*
 * Supplies the essid device attribute. It always returns the constant JSON string "NA" without
 * using the visitor or the continuation, so it never suspends.
 */
package app.device.attributes;

import com.google.gson.JsonPrimitive;
import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;

import kotlin.coroutines.Continuation;

public final class EssidAttribute extends Attribute {
    public EssidAttribute() {
        super("essid");
    }

    @Override
    public Object getValue(AttributeVisitor attributeVisitor, Continuation continuation) {
        return new JsonPrimitive("NA");
    }
}
