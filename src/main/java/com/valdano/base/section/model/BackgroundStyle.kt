package com.valdano.base.section.model

import java.io.Serializable

/**
 * The outline border is off unless set.
 */
public class BackgroundStyle : Serializable {
    @pd.c_2("type")
    private var type: String? = null
    @pd.c_2("backgroundColor")
    private var backgroundColor: String? = null
    @pd.c_2("showOutlineBorder")
    private var showOutlineBorder: Boolean = false

}
