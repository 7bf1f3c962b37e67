package ape.network;

import app.orders.request.MarginRequest;
import app.orders.request.OrderIdentifiable;
import app.orders.request.OrderRequest;
import app.orders.request.PpRefIdRequest;

import kotlin.coroutines.Continuation;

/**
 * Each request type has its own handler. The result comes back as Object, so callers must cast it.
 */
public interface ChimeraHandler {
    Object handleFirst(OrderRequest orderRequest, Continuation continuation);
    Object handleSecond(MarginRequest marginRequest, Continuation continuation);
    Object handleThird(OrderIdentifiable orderIdentifiable, Continuation continuation);
    Object handleFourth(PpRefIdRequest ppRefIdRequest, Continuation continuation);
}
