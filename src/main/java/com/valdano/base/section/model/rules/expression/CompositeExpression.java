package com.valdano.base.section.model.rules.expression;

import java.util.ArrayList;
import java.util.List;

public class CompositeExpression extends Expression {
    /**
     * Children can themselves be composites; the list starts empty, not null.
     */
    @pd.c_2("expressions")
    private List<Expression> expressions = new ArrayList<>();
}
