package app.bullhorn.messaging;

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType;

import kotlin.jvm.functions.Function1;
import results.ApiResult;

/**
 * Publish and schedule take identical payload arguments; the target is a subsystem type or a
 * channel string.
 */
public interface MessagePublisher {
    void publishToSubsystem(SubsystemType subsystemType, String messageType, String payload, int responseCode, DeliveryMode deliveryMode, Function1<? super ApiResult, kotlin.Unit> callback);

    void publishToChannel(String channelOrKey, String messageType, String payload, int responseCode, DeliveryMode deliveryMode, Function1<? super ApiResult, kotlin.Unit> callback);

    void scheduleToSubsystem(SubsystemType subsystemType, String messageType, String payload, int responseCode, DeliveryMode deliveryMode, Function1<? super ApiResult, kotlin.Unit> callback);

    void scheduleToChannel(String channelOrKey, String messageType, String payload, int responseCode, DeliveryMode deliveryMode, Function1<? super ApiResult, kotlin.Unit> callback);
}
