/*
 * Expression node whose "eventType" Gson reads as any JSON shape, untyped.
 */
package com.valdano.base.section.model.rules.expression

import com.google.gson.annotations.SerializedName

class EventTypeExpression : Expression() {
    @SerializedName("eventType")
    private var eventType: Any? = null
}
