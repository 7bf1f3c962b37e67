/*
 * Gson-mapped identifier that carries one system string under the JSON key "system" and passes the
 * SYSTEM type value up to SubsystemSpecificId as its type.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.message.subsystemSpecificId

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemSpecificIdType
import com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificId
import com.google.gson.annotations.SerializedName

class SubsystemSpecificSystemId(
        @SerializedName("system")
        val system: String
) : SubsystemSpecificId(SubsystemSpecificIdType.SYSTEM.value)
