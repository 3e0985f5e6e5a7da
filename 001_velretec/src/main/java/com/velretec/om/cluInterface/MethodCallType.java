package com.velretec.om.cluInterface;

/**
 * How a method of an interface is called on the CLU: SET writes a feature (call="set" in the
 * interface file), EXECUTE runs the method.
 */
public enum MethodCallType {
	SET,
	EXECUTE
}
