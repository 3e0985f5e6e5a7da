/*
 * Kind tags returned by getKind, so that code can test an element's role by value.
 */
package com.velretec.om.h.model;

public enum ElementKind {
	CLU,
	EMBEDDED_FEATURE,
	DEFINED_FEATURE,
	IO,
	PERIPHERY,
	EVENT,
	SCRIPT,
	METHOD,
	INTERFACE,
	PAGE,
	UNKNOWN
}
