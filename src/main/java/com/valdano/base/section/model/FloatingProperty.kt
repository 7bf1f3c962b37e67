package com.valdano.base.section.model

import java.io.Serializable

/**
 * Orientation defaults to "HORIZONTAL" and position to "BOTTOM_RIGHT" when unset.
 */
public class FloatingProperty : Serializable {
    @pd.c_2("type")
    private var type: String? = null
    @pd.c_2("orientation")
    private var orientation: String = "HORIZONTAL"
    @pd.c_2("position")
    private var position: String = "BOTTOM_RIGHT"

}
