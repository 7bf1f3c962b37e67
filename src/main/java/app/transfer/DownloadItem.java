/*
 * Describes a download as a SerializableRequest. It has get and set pairs for path, progress,
 * timestamp, extras map, state and kind, and read-only name, URL, paused flag and request type.
 * State is typed as CallbackRegistry and kind as ResponseDispatcher.
 */
package app.transfer;

import java.util.HashMap;

import app.ipc.messages.CallbackRegistry;
import app.ipc.messages.ResponseDispatcher;
import app.ipc.messages.SerializableRequest;

public interface DownloadItem extends SerializableRequest {

    void setExtras(HashMap extras);

    void setState(CallbackRegistry state);

    void setProgress(int progress);

    String getName();

    void setTimestamp(long timestamp);

    CallbackRegistry getState();

    ResponseDispatcher getKind();

    String getPath();

    boolean isPaused();

    HashMap getExtras();

    long getTimestamp();

    int getProgress();

    int getRequestType();

    String getUrl();

    void setKind(ResponseDispatcher kind);

    void setPath(String path);
}
