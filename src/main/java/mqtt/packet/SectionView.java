/*
 * View contract for binding a Subscription2 item, checking whether a string is valid, and
 * reporting a selected position through a status callback.
 */
package mqtt.packet;

import app.events.Subscription2;

import app.models.SubscribeStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SectionView {
    void bindItem(Subscription2 subscription);

    boolean isValid(String value);

    void onSelected(int position, Function1<SubscribeStatus, Unit> callback);
}
