/*
 * Checkbox entry parsed by Gson with an href and a values list that stays empty when absent; its
 * primitive default reads false when the JSON omits it.
 */
package com.valdano.base.section.model;

import java.util.ArrayList;
import java.util.List;

public class CheckboxField extends SectionField {
    @com.google.gson.annotations.SerializedName("defaultValue")
    private boolean defaultValue;
    @com.google.gson.annotations.SerializedName("href")
    String href;
    @com.google.gson.annotations.SerializedName("values")
    private List<Object> values = new ArrayList<>();
}
