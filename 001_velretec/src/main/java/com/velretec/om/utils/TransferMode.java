/*
 * Three transfer modes, MOVE, COPY and LINK, with no behaviour attached.
 */
package com.velretec.om.utils;

public enum TransferMode {
		MOVE, COPY, LINK;
}
