/*
 * Common base for the form fields of a section, mapped from JSON by Gson and Serializable. It
 * carries identity (id, title, type), display state (visible, editable, active, optional, order,
 * step), a grouping key, validations, rules, effects and tooltip data. Subclasses add their own
 * default and value fields. Only title and type are exposed through getters.
 */
package com.valdano.base.section.model;

import com.valdano.base.section.model.validation.Validation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SectionField implements Serializable {

    @com.google.gson.annotations.SerializedName("hintText")
    String hintText;
    @com.google.gson.annotations.SerializedName("fieldDataType")
    String fieldDataType;
    @com.google.gson.annotations.SerializedName("id")
    private String id;
    @com.google.gson.annotations.SerializedName("title")
    private String title;
    @com.google.gson.annotations.SerializedName("type")
    private String type;
    @com.google.gson.annotations.SerializedName("order")
    private Integer order;
    @com.google.gson.annotations.SerializedName("valueType")
    private String valueType;
    @com.google.gson.annotations.SerializedName("visible")
    private Boolean visible;
    @com.google.gson.annotations.SerializedName("editable")
    private Boolean editable;
    @com.google.gson.annotations.SerializedName("active")
    private Boolean active;
    @com.google.gson.annotations.SerializedName("groupingKey")
    private String groupingKey;
    @com.google.gson.annotations.SerializedName("optional")
    private Boolean optional;
    /**
     * Initialized empty, so a field without a validations key yields an empty list rather than
     * null; rules below works the same way.
     */
    @com.google.gson.annotations.SerializedName("validations")
    private List<Validation> validations = new ArrayList<>();

    @com.google.gson.annotations.SerializedName("rules")
    private List<Object> rules = new ArrayList<>();

    @com.google.gson.annotations.SerializedName("deferred")
    private Boolean deferred;

    @com.google.gson.annotations.SerializedName("step")
    private Integer step;

    @com.google.gson.annotations.SerializedName("effects")
    private List<String> effects;

    /**
     * Defaults to false when absent, whereas the other Boolean flags stay null.
     */
    @com.google.gson.annotations.SerializedName("validateSection")
    private Boolean validateSection = false;

    @com.google.gson.annotations.SerializedName("toolTipInfo")
    private ToolTipInfo toolTipInfo;

    /**
     * As a transient field it is skipped by both Gson and Java serialization, so it is null on any
     * deserialized instance.
     */
    @com.google.gson.annotations.Expose(deserialize = false, serialize = false)
    private transient ActionHandler actionHandler;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
