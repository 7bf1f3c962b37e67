package com.valdano.galvoza.core.impl;

import com.google.gson.Gson;
import com.valdano.galvoza.core.ExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import nu0.s_2;

import app.notification.view.DropMessageView;

public abstract class AdItemListMapper {
   /**
    * Maps each DropMessageView to its inbox form using the given Gson and keeps the input order.
    * An empty list gives an empty list.
    */
   public static final List toAdItems(List items, Gson gson) {
      return mapAdItems(items, gson);
   }

   private static final List mapAdItems(List items, Gson gson) {
      Iterable iterable = (Iterable) items;
      ArrayList result = new ArrayList<>(s_2.w(iterable, 10));
      // An element of any other type throws ClassCastException here.
      for (DropMessageView item : (Iterable<DropMessageView>) iterable) {
         result.add(ExtensionsKt.toInboxNotificationData(item, gson));
      }
      return result;
   }
}
