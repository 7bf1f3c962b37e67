package com.valdano.base.section.model.rules.expression;

/**
 * Abstract Expression subtype that keeps the base fields unchanged.
 */
public abstract class ValueExpression extends  Expression{
}
