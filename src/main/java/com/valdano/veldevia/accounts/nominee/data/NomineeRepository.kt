/*
 * Fetches the user's nominee list with a GET request and turns the reply into either a list or a
 * thrown exception. A successful transport response is parsed as NomineeDto, while a failed one is
 * parsed as ErrorResponse, whose message becomes the exception text. A parse error is logged and
 * treated as null, so it ends in a thrown exception.
 */
package com.valdano.veldevia.accounts.nominee.data

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import nominee.NomineeDataProvider
import app.nominee.model.NomineeDetail as Nominee
import network.request.HttpMethod
import ui.base.BaseContextComponent

class NomineeRepository(
    private val nomineeDataProvider: NomineeDataProvider,
    context: Context,
) : BaseContextComponent(context) {
    suspend fun getNomineeDetails(): List<Nominee> {
        val response: BaseResponse = nomineeDataProvider.request(
            endpoint = "apis/meta/v1/user/nominees",
            httpMethod = HttpMethod.GET,
        )
        if (response.isSuccess) {
            val nomineeDto: NomineeDto? = try {
                response.gson.fromJson<NomineeDto>(response.body, object : TypeToken<NomineeDto>() {}.type)
            } catch (e: Exception) {
                response.logCrashlytics(e, NomineeDto::class.java, response.body)
                null
            }
            if (nomineeDto?.success == true) {
                // A success envelope whose data or nominees is null falls through to the
                // message-less exception, not to an empty list.
                nomineeDto.data?.nominees?.let { return it }
            }
            if (nomineeDto?.success == false && nomineeDto.errorMessage != null) {
                throw Exception(nomineeDto.errorMessage)
            }
            // Reached when parsing failed, success was null, or success was true without a nominee
            // list.
            throw Exception()
        } else {
            val errorResponse: ErrorResponse? = try {
                response.gson.fromJson(response.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                null
            }
            // If the error body did not parse, the exception carries a null message.
            throw Exception(errorResponse?.message)
        }
    }
}
