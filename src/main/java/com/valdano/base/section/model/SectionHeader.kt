/*
 * Open, Serializable header with a title, subtitle, note and type, filled by Gson or by the
 * constructors. The constructors set only title and subtitle, so note and type stay null unless
 * the JSON supplies them. Each getter may return null.
 */
package com.valdano.base.section.model

import java.io.Serializable

public open class SectionHeader : Serializable {
    @com.google.gson.annotations.SerializedName("title")
    private var title: String? = null
    @com.google.gson.annotations.SerializedName("subTitle")
    private var subTitle: String? = null
    @com.google.gson.annotations.SerializedName("note")
    private var note: String? = null
    @com.google.gson.annotations.SerializedName("type")
    private var type: String? = null

    constructor()

    constructor(title: String?) {
        this.title = title
    }

    constructor(title: String?, subTitle: String?) {
        this.title = title
        this.subTitle = subTitle
    }

    fun getNote(): String? {
        return note
    }

    fun getSubTitle(): String? {
        return subTitle
    }

    fun getTitle(): String? {
        return title
    }

    fun getType(): String? {
        return type
    }

}
