package app.auth5;

import app.model.BaseModel;
import app.network7.HostConfig;

public abstract class AuthBaseModel extends BaseModel {
    public AuthBaseModel() {
        // The base URL is read once when each instance is constructed.
        baseUrl = HostConfig.getBaseUrl();
    }
}
