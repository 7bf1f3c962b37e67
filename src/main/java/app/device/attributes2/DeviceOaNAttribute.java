/*
 * Supplies the "doaN" device attribute. getValue takes the second component from
 * S.INSTANCE.getLCNL(), casts it to List and converts it with JsonAssets.toJsonArray.
 */
package app.device.attributes2;

import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;
import com.valdano.guardian.device.utils.S;

import app.util.JsonAssets;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class DeviceOaNAttribute extends Attribute {

    @Override
    public Object getValue(AttributeVisitor visitor, Continuation continuation) {
        return JsonAssets.toJsonArray((List) S.INSTANCE.getLCNL().getSecond());
    }

    public DeviceOaNAttribute() {
        super("doaN");
    }
}
