package com.valdano.base.section.model

/**
 * currentProgress is a String, not a number; values may be null.
 */
public class ValuesProgressSection : SectionField() {
    @pd.c_2("values")
    private var values: MutableList<Any>? = null
    @pd.c_2("currentProgress")
    private var currentProgress: String? = null

}
