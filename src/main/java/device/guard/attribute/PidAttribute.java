/*
 * Attribute with key "pid" whose value is DeviceUtility's device id for the visitor's app context.
 * getValue reads the id through readPid and wraps it in a JsonPrimitive.
 */
package device.guard.attribute;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;
import com.valdano.guardian.device.utils.DeviceUtility;

import kotlin.coroutines.Continuation;

public final class PidAttribute extends Attribute {
    public PidAttribute() {
        super("pid");
    }

    /**
     * readPid is the only place that picks the id source, so changing it changes what getValue
     * reports.
     */
    private final String readPid(Context context) {
        return DeviceUtility.getDeviceId(context);
    }

    @Override
    public Object getValue(AttributeVisitor visitor, Continuation continuation) {
        Context appContext = visitor.getAppContext();
        String pid = this.readPid(appContext);
        return new JsonPrimitive(pid);
    }
}
