/*
 * Four-argument function whose result has the first argument's type.
 */
package com.velretec.om.model.interfaces;

@FunctionalInterface
public interface Function4<One, Two, Three, Four> {
	One apply(One one, Two two, Three three, Four four);
}
