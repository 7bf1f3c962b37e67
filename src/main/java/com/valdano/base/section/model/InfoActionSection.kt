/*
 * SelectField subtype that adds an ActionInfo and placeholder text, both private and null when
 * absent from the JSON.
 */
package com.valdano.base.section.model

public class InfoActionSection : SelectField() {
    @com.google.gson.annotations.SerializedName("infoAction")
    private var infoAction: ActionInfo? = null
    @com.google.gson.annotations.SerializedName("placeholder")
    private var placeholder: String? = null

}
