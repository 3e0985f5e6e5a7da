package com.velretec.om.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

/**
 * Application repository: a downloaded application's folder is named by computeKey, the repository
 * id followed by the CRC32 of the repository URL, so one id from two repositories gets two folders.
 */
class ApplicationDescriptorImplTest {

	@Test
	void folderKeyIsIdAndCrcOfRepositoryUrl() {
		ApplicationDescriptorImpl info = new ApplicationDescriptorImpl();
		info.setTag("lights");
		info.setContent("http://127.0.0.1:8080/app_repo/index.php");
		assertEquals("lights852571610", info.computeKey());

		ApplicationDescriptorImpl other = new ApplicationDescriptorImpl();
		other.setTag("lights");
		other.setContent("http://127.0.0.1:8081/app_repo/index.php");
		assertNotEquals(info.computeKey(), other.computeKey());
	}
}
