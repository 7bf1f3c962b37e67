/*
 * Id for the user subsystem: wraps a SubscriberId under "subscriberId" and fixes idType to
 * SubsystemSpecificIdType.USER.value, so callers never pass the type themselves.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemSpecificIdType
import com.valdano.bullhorn.api.datasource.network.model.subscription.SubscriberId
import com.google.gson.annotations.SerializedName

class SubsystemSpecificUserId(@SerializedName("subscriberId") val subscriberId: SubscriberId) :
    SubsystemSpecificId(SubsystemSpecificIdType.USER.value)
