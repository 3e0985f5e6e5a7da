/*
 * MethodSignature subtype that declares no members of its own.
 */
package com.velretec.om.model;

public class ParametrizedMethodSignature extends MethodSignature {

}
