package app.bullhorn.messaging;

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType;

import java.util.List;

import app.sync.SyncPolicy;

import kotlin.jvm.functions.Function1;

/**
 * Every operation reports through the given callback; all but cancelAll also take a SyncPolicy.
 */
public interface MessageDispatcher2 {
    void sendToSubsystem(SubsystemType subsystemType, SyncPolicy policy, Function1 callback);

    void sendToGroup(List subsystemTypes, SyncPolicy policy, Function1 callback);

    void scheduleToSubsystem(SubsystemType subsystemType, SyncPolicy policy, Function1 callback);

    void sendToChannel(String channelId, SyncPolicy policy, Function1 callback);

    void cancelAll(Function1 callback);
}
