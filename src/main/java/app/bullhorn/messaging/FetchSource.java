package app.bullhorn.messaging;

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType;

import kotlin.coroutines.Continuation;

public interface FetchSource {
    /**
     * Kotlin suspend signature; the Object return may be the suspension marker.
     */
    Object fetchFromSubsystem(SubsystemType subsystemType, Continuation continuation);

    Object fetchFromChannel(String channelOrKey, Continuation continuation);
}
