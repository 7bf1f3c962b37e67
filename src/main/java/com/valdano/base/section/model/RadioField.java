/*
 * Radio-group entry whose options and default are SectionValue objects, plus a
 * validRadioButtonField flag that is false when absent from JSON.
 */
package com.valdano.base.section.model;

import java.util.List;

public class RadioField extends SectionField {
    @com.google.gson.annotations.SerializedName("defaultValue")
    private SectionValue defaultValue;
    @com.google.gson.annotations.SerializedName("values")
    private List<SectionValue> values;

    @com.google.gson.annotations.SerializedName("validRadioButtonField")
    boolean validRadioButtonField;
}
