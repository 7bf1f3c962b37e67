package com.valdano.base.section.model;

import java.util.ArrayList;
import java.util.List;

public class SwitchField extends SectionField {
    /**
     * Boxed Boolean, so defaultValue may be null, unlike CheckboxField.
     */
    @pd.c_2("defaultValue")
    private Boolean defaultValue;
    @pd.c_2("href")
    private String href;
    @pd.c_2("values")
    private List<Object> values = new ArrayList<>();
}
