/*
 * Gives every request subclass its baseUrl from HostConfig.getBaseUrl() at construction.
 */
package app.auth5;

import api.ApiRequest;
import app.network7.HostConfig;

public abstract class AuthBaseModel extends ApiRequest {
    public AuthBaseModel() {
        baseUrl = HostConfig.getBaseUrl();
    }
}
