/*
 * Dispatches messages to a subsystem, to a group of subsystem type names or to a channel id, each
 * under a SyncMode, or cancels everything. Every operation reports its outcome as a Result through
 * a callback rather than through a return value.
 */
package app.bullhorn.messaging;

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType;

import java.util.List;

import app.result.Result;
import app.sync.SyncMode;

import kotlin.jvm.functions.Function1;

public interface MessageDispatcher2 {
    void sendToSubsystem(SubsystemType subsystemType, SyncMode policy, Function1<? super Result, kotlin.Unit> callback);

    void sendToGroup(List<String> subsystemTypes, SyncMode policy, Function1<? super Result, kotlin.Unit> callback);

    void scheduleToSubsystem(SubsystemType subsystemType, SyncMode policy, Function1<? super Result, kotlin.Unit> callback);

    void sendToChannel(String channelId, SyncMode policy, Function1<? super Result, kotlin.Unit> callback);

    void cancelAll(Function1<? super Result, kotlin.Unit> callback);
}
