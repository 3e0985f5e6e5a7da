package com.velretec.om.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Open project (job 3): each upgrade step carries the build number it upgrades a project to. */
class UpgradeStepTest {

	static class UpgradeLegacy extends UpgradeStep {
		@Override
		public void upgrade(File file) {
		}
	}

	@Test
	void buildNumberComesFromTheLastSixCharactersOfTheClassName() {
		assertEquals(180200, new Upgrade180200().getBuildNumber());
		// no number at the end of the name: the step never applies (0 is never newer)
		assertEquals(0, new UpgradeLegacy().getBuildNumber());
	}
}
