package com.valdano.base.section.model

import java.io.Serializable

/**
 * timer is nullable, so an unset timer stays null.
 */
public class ToolTipInfo : Serializable {
    @pd.c_2("direction")
    private var direction: String? = null
    @pd.c_2("actionText")
    private var actionText: String? = null
    @pd.c_2("timer")
    private var timer: Long? = null
    @pd.c_2("text")
    private var text: String? = null

}
