/*
 * SectionField subtype holding a label, two background colour strings, and ThemeStyleConfig styles
 * for the label and the title. Gson fills the private fields, and only the label is read back,
 * through getLabel.
 */
package com.valdano.base.section.model

import theme.ThemeStyleConfig

public class LabelStyledSection : SectionField() {
    @com.google.gson.annotations.SerializedName("parentBackgroundColor")
    private var parentBackgroundColor: String? = null
    @com.google.gson.annotations.SerializedName("background")
    private var background: String? = null
    @com.google.gson.annotations.SerializedName("labelStyle")
    private var labelStyle: ThemeStyleConfig? = null
    @com.google.gson.annotations.SerializedName("titleStyle")
    private var titleStyle: ThemeStyleConfig? = null
    @com.google.gson.annotations.SerializedName("label")
    private var label: String? = null

    fun getLabel(): String? {
        return label
    }

}
