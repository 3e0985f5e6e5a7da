/*
 * Builds an IProject from JDK dynamic proxies: its getFile answers, whatever the argument, with an
 * IFile whose getLocation is measurements.db inside the given folder.
 */
package com.velretec.om.mediameasurement.db;

import java.lang.reflect.Proxy;
import java.nio.file.Path;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

/** Tests' set-up: a project whose folder, dir, holds measurements.db (all DatabaseWrapper asks of it). */
public final class MeasurementProject {

	private MeasurementProject() {
	}

	public static IProject in(Path dir) {
		IFile file = (IFile) Proxy.newProxyInstance(MeasurementProject.class.getClassLoader(), new Class<?>[] { IFile.class },
				(p, m, a) -> "getLocation".equals(m.getName()) ? new org.eclipse.core.runtime.Path(dir.resolve("measurements.db").toString()) : null);
		return (IProject) Proxy.newProxyInstance(MeasurementProject.class.getClassLoader(), new Class<?>[] { IProject.class },
				(p, m, a) -> "getFile".equals(m.getName()) ? file : null);
	}
}
