/*
 * TimeField subtype that adds placeholder text, an ActionInfo and a nullable Long
 * errorMessageTimerInMs, each null when its key is missing from the JSON.
 */
package com.valdano.base.section.model

public class InputWithInfoSection : TimeField() {
    @com.google.gson.annotations.SerializedName("placeholder")
    private var placeholder: String? = null
    @com.google.gson.annotations.SerializedName("infoAction")
    private var infoAction: ActionInfo? = null
    @com.google.gson.annotations.SerializedName("errorMessageTimerInMs")
    private var errorMessageTimerInMs: Long? = null

}
