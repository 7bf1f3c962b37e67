package com.valdano.base.section.model.rules.expression;

/**
 * Abstract Expression subtype declaring nothing beyond the inherited fields.
 */
public abstract class FieldExpression extends  Expression{
}
