/*
 * Callback contract for delivering results: dispatchRequest carries one request's code, id, body,
 * headers, error text and integer priority, while dispatchBatch passes a Retrofit response with a
 * count and thread id.
 */
package app.ipc.messages;

import retrofit2.Response;

import java.util.HashMap;

public interface ResponseDispatcher {

    void dispatchRequest(RequestType requestType,
                         int responseCode,
                         int requestId,
                         String body,
                         HashMap headers,
                         String errorDetails,
                         int priority);

    void dispatchBatch(Response response,
                                  int count,
                                  int batchResponseCode,
                                  HashMap headers,
                                  int callbackThreadId);
}
