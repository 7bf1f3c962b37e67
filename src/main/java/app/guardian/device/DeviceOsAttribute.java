/*
 * Device attribute named "os" whose value is a JSON object describing the Android build. It holds
 * the OS name, SDK level, manufacturer, model and build time, each as a string read from
 * android.os.Build.
 */
package app.guardian.device;

import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;

import kotlin.coroutines.Continuation;

public final class DeviceOsAttribute extends Attribute {
    public DeviceOsAttribute() {
        super("os");
    }

    @Override
    public Object getValue(AttributeVisitor visitor, Continuation cont) {
        JsonObject os = new JsonObject();
        os.add("name", new JsonPrimitive("Android"));
        os.add("version", new JsonPrimitive(String.valueOf(Build.VERSION.SDK_INT)));
        os.add("manu", new JsonPrimitive(Build.MANUFACTURER.toString()));
        os.add("model", new JsonPrimitive(Build.MODEL.toString()));
        // Build.TIME is milliseconds since the epoch, stored here as its decimal string.
        os.add("buildTime", new JsonPrimitive(String.valueOf(Build.TIME)));
        return os;
    }
}
