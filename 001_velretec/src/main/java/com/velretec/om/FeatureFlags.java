package com.velretec.om;

/**
 * Base class for feature flags. A separate feature flag class
 * can be defined by inheriting from this FeatureFlags class.
 */
public abstract class FeatureFlags {

	protected static boolean enabled = false;
	
	public static boolean isEnabled() {
		return enabled;
	}

}
