/*
 * Serializable request contract with a settable id, plus priority, tag and retry count.
 */
package app.ipc.messages;

import java.io.Serializable;

public interface SerializableRequest extends Serializable {

    void setRequestId(Long requestId);

    Long getRequestId();

    Priority getPriority();

    String getTag();

    Integer getRetryCount();
}
