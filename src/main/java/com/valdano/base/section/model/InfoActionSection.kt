package com.valdano.base.section.model

/**
 * Builds on SelectField; the timed variant builds on TextField instead.
 */
public class InfoActionSection : SelectField() {
    @pd.c_2("infoAction")
    private var infoAction: ActionInfo? = null
    @pd.c_2("placeholder")
    private var placeholder: String? = null

}
