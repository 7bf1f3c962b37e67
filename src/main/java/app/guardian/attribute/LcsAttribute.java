/*
 * Defines the device attribute named "lcs", whose value is S.INSTANCE.getL() wrapped in a Gson
 * JsonPrimitive and returned without suspending.
 */
package app.guardian.attribute;

import com.google.gson.JsonPrimitive;
import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;
import com.valdano.guardian.device.utils.S;

import kotlin.coroutines.Continuation;

public final class LcsAttribute extends Attribute {
    public LcsAttribute(){
        super("lcs");
    }

    @Override
    public Object getValue(AttributeVisitor visitor, Continuation continuation) {
        return new JsonPrimitive(S.INSTANCE.getL());
    }
}
