/*
 * Expression built from a list of child expressions, empty when the JSON lists none.
 */
package com.valdano.base.section.model.rules.expression;

import java.util.ArrayList;
import java.util.List;

public class CompositeExpression extends Expression {
    @com.google.gson.annotations.SerializedName("expressions")
    private List<Expression> expressions = new ArrayList<>();
}
