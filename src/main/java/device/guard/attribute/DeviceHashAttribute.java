/*
 * Attribute with key "xdhp" that reports DeviceUtility's hardware fingerprint for the visitor's
 * app context. It computes the fingerprint again on every getValue call and wraps it in a Gson
 * JsonPrimitive.
 */
package device.guard.attribute;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;
import com.valdano.guardian.device.utils.DeviceUtility;

import kotlin.coroutines.Continuation;

public final class DeviceHashAttribute extends Attribute {
    public DeviceHashAttribute() {
        super("xdhp");
    }

    @Override
    public Object getValue(AttributeVisitor visitor, Continuation continuation) {
        Context appContext = visitor.getAppContext();
        return new JsonPrimitive(DeviceUtility.getHardwareFingerprint(appContext));
    }
}
