/*
 * Contract for items exposing an integer index and a hint text.
 */
package com.velretec.om.model.interfaces;

public interface IIndexed {

	public int getIndex();

	public String getHint();
}
