/*
 * A named TypeToken subclass whose type resolves to ErrorResponse.
 */
package com.valdano.veldevia.ipo.repository

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse

class FetchIpoCategoriesErrorType: TypeToken<ErrorResponse>()
