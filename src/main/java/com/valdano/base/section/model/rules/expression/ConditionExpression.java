package com.valdano.base.section.model.rules.expression;

/**
 * Abstract Expression subtype that adds no members to the base.
 */
public abstract class ConditionExpression extends  Expression{
}
