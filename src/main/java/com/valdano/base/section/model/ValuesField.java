/*
 * Generic field holding an untyped values list, empty when absent from JSON, and a background
 * string.
 */
package com.valdano.base.section.model;

import java.util.ArrayList;
import java.util.List;

public class ValuesField extends SectionField {
    @com.google.gson.annotations.SerializedName("values")
    private List<Object> values = new ArrayList<>();

    @com.google.gson.annotations.SerializedName("background")
    private String background;
}
