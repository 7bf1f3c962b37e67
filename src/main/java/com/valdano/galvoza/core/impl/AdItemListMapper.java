/*
 * Turns a list of drop message views into drop data models, one model per view and in the same
 * order. Each model comes from ExtensionsKt.toInboxNotificationData using the caller's Gson.
 */
package com.valdano.galvoza.core.impl;

import com.google.gson.Gson;
import com.valdano.galvoza.core.ExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.drop.DropDataModel;
import app.notification.view.DropMessageView;

public abstract class AdItemListMapper {
   public static final List<DropDataModel> toAdItems(List items, Gson gson) {
      return mapAdItems(items, gson);
   }

   private static final List<DropDataModel> mapAdItems(List items, Gson gson) {
      Iterable iterable = (Iterable) items;
      // The input is a List and so a Collection, which means collectionSizeOrDefault returns its
      // size and the result is presized exactly. The default of 10 would apply only to other
      // iterables.
      ArrayList<DropDataModel> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      // Every element must be a DropMessageView, or ClassCastException is raised here. An empty
      // list gives an empty result.
      for (DropMessageView item : (Iterable<DropMessageView>) iterable) {
         result.add(ExtensionsKt.toInboxNotificationData(item, gson));
      }
      return result;
   }
}
