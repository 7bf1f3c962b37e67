package network.executor;

import java.util.Map;

import payment.PaymentService;

import qu0.d_2;

import request.RequestSpec;

/**
 * Adds request, fetch-by-string and map-based submit calls to the base executeRequest.
 */
public interface ExtendedRequestExecutor extends RequestExecutor {
    Object execute(RequestSpec requestSpec, Map map, PaymentService paymentService, d_2 continuation);

    Object fetch(String str, d_2 continuation);

    Object submit(Map map, PaymentService paymentService, d_2 continuation);
}
