package com.valdano.base.section.model

/**
 * All fields are nullable; no range between progress and max is enforced here.
 */
public class ProgressSection : SectionField() {
    @pd.c_2("progress")
    private var progress: Int? = null
    @pd.c_2("indeterminate")
    private var indeterminate: Boolean? = null
    @pd.c_2("max")
    private var max: Int? = null
    @pd.c_2("description")
    private var description: String? = null

}
