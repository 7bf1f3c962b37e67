package com.valdano.base.section.model

import app.profile2.ActionBase
import java.io.Serializable

/**
 * toolTipInfo and action stay null when the info has no tooltip or action.
 */
public class ActionInfo : Serializable {
    @pd.c_2("type")
    private var type: String? = null
    @pd.c_2("imageUrl")
    private var imageUrl: String? = null
    @pd.c_2("toolTipInfo")
    private var toolTipInfo: ToolTipInfo? = null
    @pd.c_2("action")
    private var action: ActionBase? = null

}
