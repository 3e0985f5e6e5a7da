package com.velretec.om.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velretec.om.utils.clu.TreeObjectStorage;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Copy virtual object (issue 12 job 6): the copy's features start without a value, as the feature editors read it. */
class EmbeddedFeatureTest {

	@Test
	void copiedFeatureWithItsValueResetHasNoValueAlsoAfterSaveAndReopen(@TempDir Path dir) throws Exception {
		EmbeddedFeature source = new EmbeddedFeature();
		source.setName("Value");
		source.setValue("21.5");
		EmbeddedFeature copy = source.getCopy();
		copy.setValue(null);
		assertEquals("", copy.getValue());

		File file = dir.resolve("feature.xml").toFile();
		TreeObjectStorage.writeObjectToFile(copy, file);
		assertEquals("", ((EmbeddedFeature) TreeObjectStorage.readObjectFromFile(file)).getValue());
	}
}
