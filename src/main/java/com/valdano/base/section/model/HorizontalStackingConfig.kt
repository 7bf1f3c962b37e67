package com.valdano.base.section.model

import java.io.Serializable

/**
 * Horizontal stacking is off unless enabled.
 */
public class HorizontalStackingConfig : Serializable {
    @pd.c_2("horizontalStackingAllowed")
    private var horizontalStackingAllowed: Boolean = false
    @pd.c_2("stackingStyle")
    private var stackingStyle: String? = null

}
