/*
 * Builds an ApiRequest from a serialized request; RestClientManager moves to the next provider
 * when this returns null.
 */
package app.network3;

import android.content.Context;

import app.ipc.messages.SerializableRequest;

import api.ApiRequest;

public interface RequestProvider {
    ApiRequest createRequest(SerializableRequest request, Context context);
}
