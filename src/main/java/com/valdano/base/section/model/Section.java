/*
 * A form section, deserialized by Gson and Serializable, holding an id, a SectionHeader2 title, an
 * action, divider type, style properties, action button text and its list of SectionField entries.
 * Only title, properties and actionButtonText have getters.
 */
package com.valdano.base.section.model;

import java.io.Serializable;
import java.util.List;

import app.profile2.ActionBase;

public class Section implements Serializable {

    @com.google.gson.annotations.SerializedName("id")
    private String id;
    @com.google.gson.annotations.SerializedName("title")
    private SectionHeader2 title;
    @com.google.gson.annotations.SerializedName("action")
    private ActionBase action;
    @com.google.gson.annotations.SerializedName("dividerType")
    private String dividerType;
    /**
     * Stays null, not empty, when the JSON has no fields key.
     */
    @com.google.gson.annotations.SerializedName("fields")
    private List<SectionField> fields = null;
    @com.google.gson.annotations.SerializedName("actionButtonText")
    private String actionButtonText;
    @com.google.gson.annotations.SerializedName("properties")
    private SectionStyleConfig properties;

    public String getActionButtonText() {
        return actionButtonText;
    }

    public SectionStyleConfig getProperties() {
        return properties;
    }

    public SectionHeader2 getTitle() {
        return title;
    }
}
