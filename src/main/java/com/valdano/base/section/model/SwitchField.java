/*
 * Switch entry with a nullable Boolean default, an href and a values list that stays empty rather
 * than null when absent from JSON.
 */
package com.valdano.base.section.model;

import java.util.ArrayList;
import java.util.List;

public class SwitchField extends SectionField {
    @com.google.gson.annotations.SerializedName("defaultValue")
    private Boolean defaultValue;
    @com.google.gson.annotations.SerializedName("href")
    private String href;
    @com.google.gson.annotations.SerializedName("values")
    private List<Object> values = new ArrayList<>();
}
