package com.valdano.base.section.model

import java.io.Serializable

public class AlignmentConfig : Serializable {
    /**
     * "BOTTOM" is used when no position is set.
     */
    @pd.c_2("position")
    private var position: String = "BOTTOM"

}
