package com.valdano.base.section.model.rules.expression;

/**
 * Abstract Expression subtype that only inherits type, value and fieldId.
 */
public abstract class NegationExpression extends  Expression{
}
