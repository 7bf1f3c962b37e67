package app.bullhorn.messaging;

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType;

import java.util.List;

import app.sync.SyncPolicy;

import app.function.l_2;

/**
 * Every operation reports through the given callback; all but cancelAll also take a SyncPolicy.
 */
public interface MessageDispatcher2 {
    void sendToSubsystem(SubsystemType subsystemType, SyncPolicy policy, l_2 callback);

    void sendToGroup(List subsystemTypes, SyncPolicy policy, l_2 callback);

    void scheduleToSubsystem(SubsystemType subsystemType, SyncPolicy policy, l_2 callback);

    void sendToChannel(String channelId, SyncPolicy policy, l_2 callback);

    void cancelAll(l_2 callback);
}
