package com.valdano.base.section.model;

import java.io.Serializable;
import java.util.List;

import app.profile2.ActionBase;

public class SelectField extends SectionField {
    @pd.c_2("description")
    private String description;
    @pd.c_2("defaultValue")
    private Option defaultValue;
    @pd.c_2("values")
    private List<Option> values;

    /**
     * A non-static inner class, so each Option holds a reference to its enclosing SelectField.
     */
    public class Option implements Serializable {
        @pd.c_2("description")
        private String description;

        @pd.c_2("code")
        private String code;
        @pd.c_2("displayCodeName")
        private String displayCodeName;

        /**
         * Primitive int, so order is 0 when never set, never null.
         */
        @pd.c_2("order")
        private int order;

        @pd.c_2("onSelectAction")
        private ActionBase onSelectAction;
    }

}
