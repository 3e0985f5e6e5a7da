/*
 * Names three script sections, NONE, INIT and EVENTS, with no fields or behavior.
 */
package com.velretec.om.configurations;

enum ScriptSection {
	NONE, INIT, EVENTS
}
