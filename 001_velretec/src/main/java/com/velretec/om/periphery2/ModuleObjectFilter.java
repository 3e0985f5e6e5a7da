/*
 * Decides whether a module object may be offered as a periphery feature value.
 */
package com.velretec.om.periphery2;

import com.velretec.om.model.PeripheryCLU;
import com.velretec.om.model.iomodules.ModuleObject;

interface ModuleObjectFilter {

	boolean isConditionMet(PeripheryCLU periphery, ModuleObject moduleObject, boolean valueWithConditions);
}
