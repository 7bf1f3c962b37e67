package com.valdano.base.section.model

/**
 * values and defaultValue start as empty lists, never null; highlights may be null.
 */
public class MultiValueSection : SectionField() {
    @pd.c_2("values")
    private var values: MutableList<SectionValue> = ArrayList()
    @pd.c_2("highlights")
    private var highlights: MutableList<Any>? = ArrayList()
    @pd.c_2("description")
    private var description: String? = null
    @pd.c_2("defaultValue")
    private var defaultValue: MutableList<SectionValue> = ArrayList()

}
