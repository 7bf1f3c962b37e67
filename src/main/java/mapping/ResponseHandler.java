package mapping;

import com.valdano.veldevia.core.network.response.BaseResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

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
      Continuation continuation
  ) {
    // A success with null data runs neither callback and returns Unit.
    if (outcome.isSuccess()) {
      Object data = outcome.getData();
      if (data != null) {
        Object invokeResult = onSuccess.invoke(
            data,
            continuation
        );
        // Any other result of the success callback is dropped in favour of Unit.
        if (invokeResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
          return invokeResult;
        }
      }
    } else {
      onError.invoke(outcome.getError());
    }
    return Unit.INSTANCE;
  }
}
