/*
 * Decides whether a CLU's defined feature may be offered as a periphery feature value.
 */
package com.velretec.om.periphery2;

import com.velretec.om.model.CLU;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.PeripheryCLU;

interface CluFeatureFilter {

	boolean isConditionMet(PeripheryCLU periphery, CLU clu, DefinedFeature feature, boolean valueWithConditions);
}
