package com.valdano.base.section.model;

public class TextField extends SectionField {
    @pd.c_2("inputType")
    private String inputType;
    /**
     * A plain String default, unlike the typed defaults in sibling fields.
     */
    @pd.c_2("defaultValue")
    private String defaultValue;
}
