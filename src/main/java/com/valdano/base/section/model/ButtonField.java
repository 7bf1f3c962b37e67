/*
 * Button entry of a section, mapped from JSON by Gson, carrying a label, image id, background,
 * title style, and either a single action or actions keyed by string.
 */
package com.valdano.base.section.model;

import java.util.Map;

import app.profile2.ActionBase;
import theme.ThemeStyleConfig;

public class ButtonField extends SectionField {
    @com.google.gson.annotations.SerializedName("imageId")
    String imageId;
    @com.google.gson.annotations.SerializedName("background")
    String background;
    @com.google.gson.annotations.SerializedName("label")
    String label;
    @com.google.gson.annotations.SerializedName("action")
    ActionBase action;

    /**
     * Keyed actions under the JSON key actionMap, beside the single action field.
     */
    @com.google.gson.annotations.SerializedName("actionMap")
    private Map<String, ActionBase> actionMap;

    @com.google.gson.annotations.SerializedName("titleStyle")
    ThemeStyleConfig titleStyle;
}
