/*
 * Attribute with key "osid" whose value comes from DeviceUtility.getInstallTimeHash for the
 * visitor's app context. The hash is wrapped in a JsonPrimitive and computed again on every
 * getValue call.
 */
package device.guard.attribute;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;
import com.valdano.guardian.device.utils.DeviceUtility;

import kotlin.coroutines.Continuation;

public final class OsIdAttribute extends Attribute {
    public OsIdAttribute() {
        super("osid");
    }

    @Override
    public Object getValue(AttributeVisitor visitor, Continuation continuation) {
        Context appContext = visitor.getAppContext();
        return new JsonPrimitive(DeviceUtility.getInstallTimeHash(appContext));
    }
}
