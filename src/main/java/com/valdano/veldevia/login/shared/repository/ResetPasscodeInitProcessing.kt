/*
 * Runs one request through the executor and reports the result by resuming the given continuation
 * with a BaseResponse.Outcome instead of returning it. A ClaimToken reaches onSuccess only when
 * the transport succeeded with a body, the parsed ApiResponse is successful and its data is
 * non-null. Every other branch re-reads the body as an ErrorResponse, so each path resumes exactly
 * once.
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

public suspend fun processResetPasscodeInit(executor: NetworkRequestExecutor, continuation: Continuation<BaseResponse.Outcome<ClaimToken>>): Unit {
  // Both callbacks complete the waiting continuation with an outcome.
  val onSuccess: suspend (ClaimToken?) -> Unit = { data: ClaimToken? ->
    continuation.resumeWith(Result.success(BaseResponse.Outcome(true, data)))
  }
  val onError: suspend (ErrorResponse?) -> Unit = { error: ErrorResponse? ->
    continuation.resumeWith(Result.success(BaseResponse.Outcome(false, null, error)))
  }
  val response: BaseResponse = executor.executeRequest()
  // The anonymous TypeToken subclass captures ErrorResponse as a Type, which all three failure
  // branches reuse.
  val errorType: Type = object: TypeToken<ErrorResponse>() {
  }.getType()
  if (response.isSuccess && response.body != null) {
    // Generic arguments are erased at runtime, so ApiResponse<ClaimToken> is assembled explicitly
    // for the parser.
    val successType: Type = TypeToken.getParameterized(ApiResponse::class.java,
        ClaimToken::class.java).getType()
    val apiResponse: ApiResponse<ClaimToken>? = response.parseBody(successType)
    if (apiResponse != null && apiResponse.isSuccess) {
      if (apiResponse.data != null) {
        onSuccess.invoke(apiResponse.data)
      } else {
        // A successful envelope without data still counts as failure.
        onError.invoke(response.parseBody<ErrorResponse>(errorType))
      }
    } else {
      onError.invoke(response.parseBody<ErrorResponse>(errorType))
    }
  } else {
    onError.invoke(response.parseBody<ErrorResponse>(errorType))
  }
}
