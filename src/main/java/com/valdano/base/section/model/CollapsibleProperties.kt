package com.valdano.base.section.model

import java.io.Serializable

/**
 * iconChangeOnValidations is nullable, so unset stays apart from false.
 */
public class CollapsibleProperties : Serializable {
    @pd.c_2("collapsibleIcon")
    private var collapsibleIcon: String? = null
    @pd.c_2("iconChangeOnValidations")
    private var iconChangeOnValidations: Boolean? = null
    @pd.c_2("expandedByDefault")
    private var expandedByDefault: Boolean = false

}
