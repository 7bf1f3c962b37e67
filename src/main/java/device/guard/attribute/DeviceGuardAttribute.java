/*
 * Attribute with key "gd" whose value is the shared DeviceSignals set. Each getValue call collects
 * signals again, using the visitor's app context and device-guard logger, before returning what
 * getSignals holds.
 */
package device.guard.attribute;

import com.valdano.guardian.device.Attribute;
import com.valdano.guardian.device.AttributeVisitor;

import kotlin.coroutines.Continuation;

import device.signals.DeviceSignals;

public final class DeviceGuardAttribute extends Attribute {
    public DeviceGuardAttribute() {
        super("gd");
    }

    @Override
    public Object getValue(AttributeVisitor visitor, Continuation continuation) {
        DeviceSignals signals = DeviceSignals.INSTANCE;
        signals.collectSignals(visitor.getAppContext(), visitor.getDeviceGuardLogger());
        return signals.getSignals();
    }
}
