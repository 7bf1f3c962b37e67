package com.valdano.base.section.model

import theme.ThemeStyleConfig

/**
 * Only the label has an accessor here; the style and color fields have none in this class.
 */
public class LabelStyledSection : SectionField() {
    @pd.c_2("parentBackgroundColor")
    private var parentBackgroundColor: String? = null
    @pd.c_2("background")
    private var background: String? = null
    @pd.c_2("labelStyle")
    private var labelStyle: ThemeStyleConfig? = null
    @pd.c_2("titleStyle")
    private var titleStyle: ThemeStyleConfig? = null
    @pd.c_2("label")
    private var label: String? = null

    fun getLabel(): String? {
        return label
    }

}
