/*
 * Base class for storage addresses. Each subclass fixes type, which is serialized under "type".
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage

import com.google.gson.annotations.SerializedName

abstract class MessageStorageAddress(@SerializedName("type") val type: String)
