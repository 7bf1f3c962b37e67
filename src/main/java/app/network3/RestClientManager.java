/*
 * Turns serialized requests into ApiRequests and builds cached Retrofit services on demand.
 * execute asks each RequestProvider in turn, stamps the request and hands control to the
 * ApiRequest together with this manager. createService and createClient keep services and clients
 * in two concurrent maps and pick an OkHttpClient by Priority. The three client fields are filled
 * by Component injection at the start of the constructor.
 */
package app.network3;

import android.content.Context;

import app.di2.Component;
import app.errors.MessageException;
import app.ipc.messages.CallbackRegistry;
import app.ipc.messages.Priority;
import app.ipc.messages.SerializableRequest;
import app.ipc.messages.SessionDataSource;
import app.payload.PayloadListener;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import api.ApiRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class RestClientManager implements RequestExecutorFactory {

    private final Context context;
    private final RequestProvider fallbackProvider;
    private final HttpClientConfiguration errorHandler;
    OkHttpClient lowPriorityClient;
    OkHttpClient highPriorityClient;
    OkHttpClient defaultClient;
    private Gson gson;
    /**
     * execute tries these in order: the primary provider first, then the fallback.
     */
    private List providers = new ArrayList<>();
    /**
     * Maps a classCacheKey to an AtomicReference that holds a service instance.
     */
    private ConcurrentHashMap serviceCache;
    /**
     * Maps a urlCacheKey to an AtomicReference that holds a built Retrofit.
     */
    private ConcurrentHashMap clientCache;

    public RestClientManager(Context context,
                             PayloadListener payloadListener,
                             SessionDataSource sessionDataSource,
                             Gson gson, RequestProvider requestProvider,
                             RequestProvider fallbackProvider,
                             HttpClientConfiguration httpClientConfiguration) {
        Component.Factory
                .create(context, payloadListener, sessionDataSource, gson, httpClientConfiguration)
                .inject(this);
        this.gson = gson;
        this.context = context;
        this.clientCache = new ConcurrentHashMap();
        this.serviceCache = new ConcurrentHashMap();
        this.errorHandler = httpClientConfiguration;
        this.fallbackProvider = fallbackProvider;
        providers.add(requestProvider);
        providers.add(fallbackProvider);

    }

    private Retrofit createClient(String url, Priority priority) {
        try {
            if (!clientCache.containsKey(urlCacheKey(url, priority))) {
                // Each client gets the Gson converter and GranularCallAdapterFactory, so service
                // methods may return GranularCall<T>.
                Retrofit.Builder builder = new Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(new GranularCallAdapterFactory());
                // LOW and HIGH map to their own clients, and any other priority uses
                // defaultClient.
                if (priority == Priority.PRIORITY_TYPE_LOW) {
                    builder.client(this.lowPriorityClient);
                } else if (priority == Priority.PRIORITY_TYPE_HIGH) {
                    builder.client(this.highPriorityClient);
                } else {
                    builder.client(this.defaultClient);
                }
                Retrofit retrofit = builder.build();
                clientCache.put(urlCacheKey(url, priority), new AtomicReference(retrofit));
            }
            return (Retrofit) ((AtomicReference) clientCache.get(urlCacheKey(url, priority))).get();
        } catch (Exception e) {
            errorHandler.getCrashlyticsLogger()
                    .accept(new MessageException("Invalid base url : " + url));
            throw new IllegalArgumentException(
                    "Invalid base url hence can't create rest client " + url);
        }
    }

    private String classCacheKey(Class clazz, Priority priority) {
        // Keys on the enum name, so a service class api.Foo with PRIORITY_TYPE_HIGH gives
        // "api.Foo_PRIORITY_TYPE_HIGH".
        return clazz.getCanonicalName() + "_" + priority.name();
    }

    private String urlCacheKey(String url, Priority priority) {
        // Keys on the numeric level rather than the name, so a base URL U at level 2 gives U +
        // "_2".
        return url + "_" + priority.getLevel();
    }

    @Override
    public void execute(SerializableRequest request, GranularCallback callback, CallbackRegistry callbackRegistry) {
        ApiRequest apiRequest = null;
        // The first provider to return a non-null request wins, so the fallback is asked only when
        // the primary returns null.
        for (RequestProvider provider : (List<RequestProvider>) providers) {
            apiRequest = provider.createRequest(request, context);
            if (apiRequest != null) {
                break;
            }
        }

        if (apiRequest == null) {
            // Reached when no provider recognizes the request.
            throw new IllegalArgumentException("Request with name: " + request.getTag() + " and type:" + request.getRetryCount() + " is not registered with " + fallbackProvider.getClass().getName());
        }
        apiRequest.setPriority(request.getPriority());
        // The request id is the current time in milliseconds, set just before execution.
        request.setRequestId(System.currentTimeMillis());
        apiRequest.execute(this, callback, callbackRegistry);
    }

    public Context getContext() {
        return context;
    }

    public <T> T createService(String baseUrl, Class<T> service, Priority priority) {
        // The base URL is not part of this key, so a later call for the same class and priority
        // returns the service built for the first URL.
        if (!serviceCache.containsKey(classCacheKey(service, priority))) {
            serviceCache.put(classCacheKey(service, priority), new AtomicReference(createClient(baseUrl, priority).create(service)));
        }
        return (T) ((AtomicReference) serviceCache.get(classCacheKey(service, priority))).get();
    }


}
