/*
 * Dropdown entry whose default and choices are Option objects, each with a code, description,
 * display name, order and an onSelectAction.
 */
package com.valdano.base.section.model;

import java.io.Serializable;
import java.util.List;

import app.profile2.ActionBase;

public class SelectField extends SectionField {
    @com.google.gson.annotations.SerializedName("description")
    private String description;
    @com.google.gson.annotations.SerializedName("defaultValue")
    private Option defaultValue;
    @com.google.gson.annotations.SerializedName("values")
    private List<Option> values;

    /**
     * Option is a non-static inner class, so its instances belong to an enclosing SelectField; its
     * primitive order reads 0 when absent.
     */
    public class Option implements Serializable {
        @com.google.gson.annotations.SerializedName("description")
        private String description;

        @com.google.gson.annotations.SerializedName("code")
        private String code;
        @com.google.gson.annotations.SerializedName("displayCodeName")
        private String displayCodeName;

        @com.google.gson.annotations.SerializedName("order")
        private int order;

        @com.google.gson.annotations.SerializedName("onSelectAction")
        private ActionBase onSelectAction;
    }

}
