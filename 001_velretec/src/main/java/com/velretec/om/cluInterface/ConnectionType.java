/*
 * Lists the two connection kinds, UNIX and LOCAL, as constants.
 */
package com.velretec.om.cluInterface;

public enum ConnectionType {
	UNIX,
	LOCAL
}
