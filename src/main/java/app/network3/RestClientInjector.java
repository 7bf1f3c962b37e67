/*
 * Static setters that assign the three OkHttpClient fields of a RestClientManager. They can write
 * the fields directly because those fields are package-private and this class is in the same
 * package.
 */
package app.network3;

import okhttp3.OkHttpClient;

import dagger.MembersInjector;

/**
 * Injects the HTTP clients into a RestClientManager.
 */
public abstract class RestClientInjector implements MembersInjector {

    public static void setHighPriorityClient(RestClientManager target, OkHttpClient okHttpClient) {
        target.highPriorityClient = okHttpClient;
    }

    public static void setLowPriorityClient(RestClientManager target, OkHttpClient okHttpClient) {
        target.lowPriorityClient = okHttpClient;
    }

    public static void setDefaultClient(RestClientManager target, OkHttpClient okHttpClient) {
        target.defaultClient = okHttpClient;
    }
}
