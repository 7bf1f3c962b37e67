package com.valdano.veldevia.ipo.repository

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse

/**
 * This class exists only so that we can instantiate a [TypeToken].
 */
class GetIpoCompanyDetailsDataErrorType : TypeToken<ErrorResponse>()
