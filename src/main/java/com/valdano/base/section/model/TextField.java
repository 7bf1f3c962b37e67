/*
 * Text input entry that adds an input type and a string default to SectionField.
 */
package com.valdano.base.section.model;

public class TextField extends SectionField {
    @com.google.gson.annotations.SerializedName("inputType")
    private String inputType;
    @com.google.gson.annotations.SerializedName("defaultValue")
    private String defaultValue;
}
