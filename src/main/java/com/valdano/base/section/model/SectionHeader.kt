package com.valdano.base.section.model

import java.io.Serializable

/**
 * Open and Serializable; fields added here or in subclasses must be serializable too.
 */
public open class SectionHeader : Serializable {
    @pd.c_2("title")
    private var title: String? = null
    @pd.c_2("subTitle")
    private var subTitle: String? = null
    @pd.c_2("note")
    private var note: String? = null
    @pd.c_2("type")
    private var type: String? = null

    /**
     * No constructor sets note or type, so they start null.
     */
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
