package com.valdano.base.section.model;

import java.io.Serializable;
import java.util.List;

import app.profile2.ActionBase;

public class Section implements Serializable {

    @pd.c_2("id")
    private String id;
    @pd.c_2("title")
    private SectionHeader2 title;
    @pd.c_2("action")
    private ActionBase action;
    @pd.c_2("dividerType")
    private String dividerType;
    /**
     * Defaults to null, unlike the lists in SectionField, so null-check before iterating.
     */
    @pd.c_2("fields")
    private List<SectionField> fields = null;
    @pd.c_2("actionButtonText")
    private String actionButtonText;
    @pd.c_2("properties")
    private SectionStyleConfig properties;

    public String getActionButtonText() {
        return actionButtonText;
    }

    /**
     * May return null when no properties were set.
     */
    public SectionStyleConfig getProperties() {
        return properties;
    }

    public SectionHeader2 getTitle() {
        return title;
    }
}
