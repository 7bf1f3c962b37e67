package mapping;

import com.valdano.veldevia.core.network.response.BaseResponse;

import mu0.m0_2;

import qu0.d_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Runs the success callback with the outcome's data, or the error callback with its error.
 * Returns the suspension marker when the success callback suspends.
 */
public abstract class ResponseHandler {
  public static Object handleResponse(
      BaseResponse.Outcome outcome,
      Function2 onSuccess,
      Function1 onError,
      d_2 continuation
  ) {
    // A success with null data runs neither callback and returns m0_2.a.
    if (outcome.isSuccess()) {
      Object data = outcome.getData();
      if (data != null) {
        Object invokeResult = onSuccess.invoke(
            data,
            continuation
        );
        // Any other result of the success callback is dropped in favour of m0_2.a.
        if (invokeResult == ru0.b_2.e()) {
          return invokeResult;
        }
      }
    } else {
      onError.invoke(outcome.getError());
    }
    return m0_2.a;
  }
}
