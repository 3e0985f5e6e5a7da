/*
 * A NUMBER feature given one enumerated value (1, On) must still convert through toEmbeddedFeature
 * to an embedded feature whose param type is NUMBER.
 */
package com.velretec.om.cluInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.model.types.ParamTypes;

import org.junit.jupiter.api.Test;

class IfFeatureTest {

	@Test
	void singleEnumeratedValueKeepsTheFeatureType() {
		IfFeature feature = new IfFeature();
		feature.setType(ParamTypes.NUMBER);
		feature.addValue(1, "On");
		assertEquals(ParamTypes.NUMBER, feature.toEmbeddedFeature().getType().getParamType());
	}
}
