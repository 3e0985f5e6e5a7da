/*
 * Names three command kinds, INVOKE, SETTER and GETTER, as bare constants.
 */
package com.velretec.om.model.types;

public enum OMLCommandType {
	INVOKE,
	SETTER,
	GETTER
}
