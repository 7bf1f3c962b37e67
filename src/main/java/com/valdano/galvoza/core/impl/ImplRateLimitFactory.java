/*
 * Builds PlacementServices from notification preferences, a message downloader, a network client
 * and a PNRateLimitHelper. The four fields hold the sources of these values. get() calls get() on
 * each field, casts the result to the matching parameter type and passes all four to the static
 * create(), which calls the PlacementServices constructor.
 */
package com.valdano.galvoza.core.impl;

import com.valdano.galvoza.api.MessageDownloader;
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.core.placement.drawer.ratelimit.PNRateLimitHelper;

import it0.d_2;

import ku0.a_2;

import app.notify.NetworkClient;

/**
 * Produces PlacementServices from preferences, a message downloader, a network client and a
 * PNRateLimitHelper.
 */
public final class ImplRateLimitFactory implements d_2 {
  private final a_2 preferencesProvider;

  private final a_2 messageDownloaderProvider;

  private final a_2 networkClientProvider;

  private final a_2 rateLimitHelperProvider;

  /**
   * Arguments are stored in the order that create() takes its parameters, and get() relies on that
   * order.
   */
  public ImplRateLimitFactory(a_2 preferencesProvider,
      a_2 messageDownloaderProvider, a_2 networkClientProvider,
      a_2 rateLimitHelperProvider) {
    this.preferencesProvider = preferencesProvider;
    this.messageDownloaderProvider = messageDownloaderProvider;
    this.networkClientProvider = networkClientProvider;
    this.rateLimitHelperProvider = rateLimitHelperProvider;
  }

  public static PlacementServices create(CrmNotificationPreferences preferences,
      MessageDownloader messageDownloader, NetworkClient networkClient,
      PNRateLimitHelper rateLimitHelper) {
    return new PlacementServices(preferences, messageDownloader, networkClient, rateLimitHelper);
  }

  @Override
  public PlacementServices get() {
    // Results are cast in order: preferences, downloader, network client, then rate limit helper.
    // A result of another type throws ClassCastException before PlacementServices is built.
    return create((CrmNotificationPreferences) preferencesProvider.get(),
        (MessageDownloader) messageDownloaderProvider.get(),
        (NetworkClient) networkClientProvider.get(),
        (PNRateLimitHelper) rateLimitHelperProvider.get());
  }
}
