package com.valdano.base.section.model;

import java.util.List;

public class RadioField extends SectionField {
    @pd.c_2("defaultValue")
    private SectionValue defaultValue;
    @pd.c_2("values")
    private List<SectionValue> values;

    /**
     * Primitive boolean, false until set; this class has no accessor for it.
     */
    @pd.c_2("validRadioButtonField")
    boolean validRadioButtonField;
}
