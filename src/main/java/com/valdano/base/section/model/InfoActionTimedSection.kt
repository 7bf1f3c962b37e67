package com.valdano.base.section.model

/**
 * errorMessageTimerInMs is in milliseconds and null when unset.
 */
public class InfoActionTimedSection : TextField() {
    @pd.c_2("infoAction")
    private var infoAction: ActionInfo? = null
    @pd.c_2("placeholder")
    private var placeholder: String? = null
    @pd.c_2("errorMessageTimerInMs")
    private var errorMessageTimerInMs: Long? = null

}
