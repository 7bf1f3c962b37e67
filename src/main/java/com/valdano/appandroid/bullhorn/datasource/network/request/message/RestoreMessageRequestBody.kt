package com.valdano.appandroid.bullhorn.datasource.network.request.message

import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.PagePointer
import com.google.gson.annotations.SerializedName as c_2

/**
 * oldest is non-null, so a pointer must exist before building this body.
 */
class RestoreMessageRequestBody (@c_2("oldest")
                                 val oldest: PagePointer?,
                                 @c_2("flags")
                                 val flags: Set<String>)
{
}
