package app.device.attributes2;

import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;
import com.valdano.guardian.device.utils.S;

import app.util.JsonAssets;
import java.util.List;

import qu0.d_2;

public final class DeviceOaNAttribute extends Attribute {

    @Override
    public Object getValue(AttributeVisitor visitor, d_2 continuation) {
        // The raw List cast throws ClassCastException if the result is not a List.
        return JsonAssets.toJsonArray((List) S.INSTANCE.getLCNL$device_guard_release().d());
    }

    public DeviceOaNAttribute() {
        super("doaN");
    }
}
