package app.store2;

import java.util.List;

import app.order.request.PlaceOrdersRequest;
import qu0.Continuation;
import yx0.Flow;

/**
 * Most methods take a Continuation and return Object; saveAll, find and observeAll are plain
 * calls, matching LocalStore.
 */
public interface RemoteStore {
   Object count(Continuation continuation);

   Object deleteAll(Continuation continuation);

   Object fetchAll(Continuation continuation);

   Object fetchByKey(String key, Continuation continuation);

   Object insert(PlaceOrdersRequest request, Continuation continuation);

   Object insertAll(List requests, Continuation continuation);

   void saveAll(List list);

   Flow find(String firstKey, String secondKey);

   Flow observeAll();

   Object update(String firstKey, String secondKey, String value, Continuation continuation);

   Object updateQuantity(String firstKey, String secondKey, String value, int quantity, Continuation continuation);
}
