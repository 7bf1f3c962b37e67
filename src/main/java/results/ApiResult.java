/*
 * Holds message topic items, a label, a message, a has-more flag and error data, all set once by
 * the constructor.
 */
package results;

import com.valdano.bullhorn.api.datasource.network.response.ErrorData;

import java.util.List;

import messaging.topic.MessageTopicView;

public final class ApiResult {

    private final List items;

    private final String primaryText;

    private final String secondaryText;

    private final boolean flag;

    private final ErrorData errorData;

    /**
     * Argument order matters: str becomes the label, str2 the message, and z the has-more flag.
     */
    public ApiResult(List list, String str, String str2, boolean z, ErrorData errorData) {
        super();
        this.items = list;
        this.primaryText = str;
        this.secondaryText = str2;
        this.flag = z;
        this.errorData = errorData;
    }

    /**
     * Returns the stored list itself, cast to MessageTopicView elements without a check.
     */
    public final List<MessageTopicView> getItems() {
        return this.items;
    }

    public final boolean getHasMore() {
        return this.flag;
    }

    public final String getMessage() {
        return this.secondaryText;
    }

    public final String getLabel() {
        return this.primaryText;
    }
}
