package com.valdano.base.section.model;

import com.valdano.base.section.model.validation.Validation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SectionField implements Serializable {

    @pd.c_2("hintText")
    String hintText;
    @pd.c_2("fieldDataType")
    String fieldDataType;
    @pd.c_2("id")
    private String id;
    @pd.c_2("title")
    private String title;
    @pd.c_2("type")
    private String type;
    @pd.c_2("order")
    private Integer order;
    @pd.c_2("valueType")
    private String valueType;
    @pd.c_2("visible")
    private Boolean visible;
    @pd.c_2("editable")
    private Boolean editable;
    @pd.c_2("active")
    private Boolean active;
    @pd.c_2("groupingKey")
    private String groupingKey;
    @pd.c_2("optional")
    private Boolean optional;
    @pd.c_2("validations")
    private List<Validation> validations = new ArrayList<>();

    @pd.c_2("rules")
    private List<Object> rules = new ArrayList<>();

    @pd.c_2("deferred")
    private Boolean deferred;

    @pd.c_2("step")
    private Integer step;

    @pd.c_2("effects")
    private List<String> effects;

    @pd.c_2("validateSection")
    private Boolean validateSection = false;

    @pd.c_2("toolTipInfo")
    private ToolTipInfo toolTipInfo;

    /**
     * transient keeps the handler out of Java serialization.
     */
    @pd.a_2(deserialize = false, serialize = false)
    private transient ActionHandler actionHandler;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
