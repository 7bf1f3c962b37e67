/*
 * Serializable value entry mapped by Gson, with tags, a display name, an order, a description and
 * a code. displayCodeName and code are public JVM fields and the rest are private. toString prints
 * only the display name, the code and the order.
 */
package com.valdano.base.section.model

import java.io.Serializable

public class SectionValue : Serializable {
    @com.google.gson.annotations.SerializedName("tags")
    private var tags: ArrayList<Any> = ArrayList()
    @com.google.gson.annotations.SerializedName("displayCodeName")
    @JvmField
    public var displayCodeName: String? = null
    @com.google.gson.annotations.SerializedName("order")
    private var order: Int = 0
    @com.google.gson.annotations.SerializedName("description")
    private var description: String? = null
    @com.google.gson.annotations.SerializedName("code")
    @JvmField
    public var code: String? = null

    public override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Value{")
        // Nulls print as the text null, so a value with only code "X" renders as
        // Value{displayCodeName='null', code='X', order=0}.
        sb.append("displayCodeName='").append(displayCodeName).append('\''.toChar())
        sb.append(", code='").append(code).append('\''.toChar())
        sb.append(", order=").append(order)
        sb.append('}'.toChar())
        return sb.toString()
    }

}
