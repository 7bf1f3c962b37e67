/*
 * Attribute with key "omid" whose value is the device model and the OS version joined by one
 * space, wrapped as a JsonPrimitive. It uses nothing from the visitor.
 */
package device.guard.attribute;

import com.google.gson.JsonPrimitive;
import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;
import com.valdano.guardian.device.utils.DeviceUtility;

import kotlin.coroutines.Continuation;

public final class DeviceModelAttribute extends Attribute {
    public DeviceModelAttribute() {
        super("omid");
    }

    @Override
    public Object getValue(AttributeVisitor visitor, Continuation continuation) {
        return new JsonPrimitive(DeviceUtility.getDeviceModel() + " " + DeviceUtility.getOsVersion());
    }
}
