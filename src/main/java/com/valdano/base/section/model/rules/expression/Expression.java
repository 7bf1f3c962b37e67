package com.valdano.base.section.model.rules.expression;

import java.io.Serializable;

public abstract class Expression implements Serializable {
    @pd.c_2("type")
    protected String type;

    /**
     * Untyped Object, so readers must check its runtime type before casting.
     */
    @pd.c_2("value")
    protected Object value;

    @pd.c_2("fieldId")
    protected String fieldId;

    public String getType() {
        return type;
    }
}
