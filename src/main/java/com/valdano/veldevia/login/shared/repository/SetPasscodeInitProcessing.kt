/*
 * Same flow as the reset variant: execute the request, parse the body as ApiResponse<ClaimToken>,
 * and resume the continuation once with either a success Outcome holding the token or a failure
 * Outcome holding the body parsed as ErrorResponse. Only a successful response, a non-null body, a
 * successful envelope and non-null data together lead to success.
 */
package com.valdano.veldevia.login.shared.repository

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import app.network5.NetworkRequestExecutor
import app.response3.ApiResponse
import token2.ClaimToken

public suspend fun processSetPasscodeInit(executor: NetworkRequestExecutor, continuation: Continuation<BaseResponse.Outcome<ClaimToken>>): Unit {
  // Both callbacks complete the waiting continuation with an outcome.
  val onSuccess: suspend (ClaimToken?) -> Unit = { data: ClaimToken? ->
    continuation.resumeWith(Result.success(BaseResponse.Outcome(true, data)))
  }
  val onError: suspend (ErrorResponse?) -> Unit = { error: ErrorResponse? ->
    continuation.resumeWith(Result.success(BaseResponse.Outcome(false, null, error)))
  }
  val response: BaseResponse = executor.executeRequest()
  // Built once up front because each of the three failure branches parses the body with it.
  val errorType: Type = object: TypeToken<ErrorResponse>() {
  }.getType()
  if (response.isSuccess && response.body != null) {
    // The parameterized Type carries ClaimToken past erasure so the parser can produce the token.
    val successType: Type = TypeToken.getParameterized(ApiResponse::class.java,
        ClaimToken::class.java).getType()
    val apiResponse: ApiResponse<ClaimToken>? = response.parseBody(successType)
    if (apiResponse != null && apiResponse.isSuccess) {
      if (apiResponse.data != null) {
        onSuccess.invoke(apiResponse.data)
      } else {
        // Missing data is reported as an error, not as success with null.
        onError.invoke(response.parseBody<ErrorResponse>(errorType))
      }
    } else {
      onError.invoke(response.parseBody<ErrorResponse>(errorType))
    }
  } else {
    onError.invoke(response.parseBody<ErrorResponse>(errorType))
  }
}
