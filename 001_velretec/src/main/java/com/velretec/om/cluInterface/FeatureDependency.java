package com.velretec.om.cluInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A feature that is shown only while another feature (dependOn, by id) holds one of the values
 * listed in correctValue (comma separated).
 */
public class FeatureDependency {
	private final int featureId;
	private final List<String> values;

	public FeatureDependency(int featureId, String correctValue) {
		this.featureId = featureId;
		this.values = new ArrayList<>();
		for (String value : Arrays.asList(correctValue.split(","))) {
			if (!value.trim().isEmpty()) {
				values.add(value.trim());
			}
		}
	}

	public int getFeatureId() {
		return featureId;
	}

	public List<String> getValues() {
		return values;
	}
}
