/*
 * Captures HashMap<String, String> as a Gson TypeToken, which can only be constructed within this
 * module.
 */
package com.valdano.pv.core.repository

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class PVCoreRepositoryMetaDataHelperGenericRequestValidationContext internal constructor() :
    TypeToken<HashMap<String, String>>()
