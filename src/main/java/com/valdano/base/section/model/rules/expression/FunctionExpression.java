package com.valdano.base.section.model.rules.expression;

/**
 * Abstract Expression subtype with no members beyond the base's fields.
 */
public abstract class FunctionExpression extends  Expression{

}
