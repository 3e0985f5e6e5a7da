package com.velretec.om.editors.arguments;

/**
 * One argument of a method call being edited: the declared parameter name and the expression
 * entered for it (empty when left out).
 */
public interface ArgumentExpression {

	String getName();

	String getExpression();
}
