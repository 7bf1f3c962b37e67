package results;

import com.valdano.bullhorn.api.datasource.network.response.ErrorData;

import java.util.List;

public final class ApiResult {

    private final List items;

    private final String primaryText;

    private final String secondaryText;

    private final boolean flag;

    private final ErrorData errorData;

    public ApiResult(List list, String str, String str2, boolean z, ErrorData errorData) {
        super();
        this.items = list;
        this.primaryText = str;
        this.secondaryText = str2;
        this.flag = z;
        this.errorData = errorData;
    }

    public final List getItems() {
        return this.items;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final String getSecondaryText() {
        return this.secondaryText;
    }

    public final String getPrimaryText() {
        return this.primaryText;
    }
}
