package com.valdano.base.section.model

import java.io.Serializable

public class SectionValue : Serializable {
    @pd.c_2("tags")
    private var tags: ArrayList<Any> = ArrayList()
    @pd.c_2("displayCodeName")
    @JvmField
    public var displayCodeName: String? = null
    @pd.c_2("order")
    private var order: Int = 0
    @pd.c_2("description")
    private var description: String? = null
    @pd.c_2("code")
    @JvmField
    public var code: String? = null

    /**
     * Leaves out tags and description; nulls print as 'null'. Example: Value{displayCodeName='A',
     * code='B', order=0}.
     */
    public override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Value{")
        sb.append("displayCodeName='").append(displayCodeName).append('\''.toChar())
        sb.append(", code='").append(code).append('\''.toChar())
        sb.append(", order=").append(order)
        sb.append('}'.toChar())
        return sb.toString()
    }

}
