/*
 * Supplies the ipv4 device attribute as a JSON string. It wraps whatever IpAddressResolver returns
 * when called with true, and ignores the visitor and the continuation.
 */
package app.device.attributes;

import com.google.gson.JsonPrimitive;
import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;

import kotlin.coroutines.Continuation;
import app.util.IpAddressResolver;

public final class Ipv4Attribute extends Attribute {
    public Ipv4Attribute() {
        super("ipv4");
    }

    @Override
    public Object getValue(AttributeVisitor attributeVisitor, Continuation continuation) {
        return new JsonPrimitive(IpAddressResolver.INSTANCE.getIpAddress(true));
    }
}
