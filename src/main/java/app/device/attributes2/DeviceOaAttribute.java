/*
 * Supplies the "doa" device attribute. getValue takes the first component from
 * S.INSTANCE.getLCNL(), casts it to Number and wraps it as a JSON primitive.
 */
package app.device.attributes2;

import com.google.gson.JsonPrimitive;
import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;
import com.valdano.guardian.device.utils.S;

import kotlin.coroutines.Continuation;

public final class DeviceOaAttribute extends Attribute {

    @Override
    public Object getValue(AttributeVisitor visitor, Continuation continuation) {
        return new JsonPrimitive((Number) S.INSTANCE.getLCNL().getFirst());
    }

    public DeviceOaAttribute() {
        super("doa");
    }
}
