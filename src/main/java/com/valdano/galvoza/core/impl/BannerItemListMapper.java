/*
 * Turns a list of inbox message views into summary notification data, one entry per view and in
 * input order. Each entry comes from ExtensionsKt.toSummaryNotificationData using the caller's
 * Gson.
 */
package com.valdano.galvoza.core.impl;

import com.google.gson.Gson;
import com.valdano.galvoza.core.ExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.notification.view.NotifInboxMessageView;

public abstract class BannerItemListMapper {
   public static final List toBannerItems(List items, Gson gson) {
      return mapBannerItems(items, gson);
   }

   private static final List mapBannerItems(List items, Gson gson) {
      Iterable iterable = (Iterable) items;
      ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      // Each element must be a NotifInboxMessageView, or the loop throws ClassCastException. For
      // example, three views yield a list of three entries.
      for (NotifInboxMessageView item : (Iterable<NotifInboxMessageView>) iterable) {
         result.add(ExtensionsKt.toSummaryNotificationData(item, gson));
      }
      return result;
   }
}
