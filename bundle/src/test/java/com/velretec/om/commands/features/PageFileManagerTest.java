/*
 * Opens a project, gives its CLU CLU_pf one script alpha, and lays out scripts/CLU_pf with
 * alpha.lua, alpha.lua.vd and removed.lua. While PageFileManager.deleteUnusedFiles runs,
 * TreeModel's private project field holds a proxy rooted at the temp folder. The known script's
 * files must stay and the other must go.
 */
package com.velretec.om.commands.features;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velretec.om.model.CLU;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.service.NewProject;
import com.velretec.om.model.service.ObjectManagerModel;
import com.velretec.om.model.service.TreeModel;
import com.velretec.om.model.types.ObjectType;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Removing the unused files of a project after it is opened or saved. */
class PageFileManagerTest {

	/** A project in dir: its location, and its files and folders under it. */
	private static IProject projectIn(Path dir) {
		// Builds an IProject by dynamic proxy. getLocation gives the temp folder, getFile gives an
		// IFile proxy and any other call gives an IFolder proxy. That inner proxy's getRawLocation
		// is the folder plus the first argument of the call that made it; its other methods return
		// null.
		return (IProject) Proxy.newProxyInstance(PageFileManagerTest.class.getClassLoader(), new Class<?>[] { IProject.class },
				(p, m, a) -> {
					org.eclipse.core.runtime.Path location = new org.eclipse.core.runtime.Path(dir.toString());
					if ("getLocation".equals(m.getName())) {
						return location;
					}
					Class<?> type = "getFile".equals(m.getName()) ? IFile.class : IFolder.class;
					return Proxy.newProxyInstance(PageFileManagerTest.class.getClassLoader(), new Class<?>[] { type },
							(q, n, b) -> "getRawLocation".equals(n.getName()) ? location.append(String.valueOf(a[0])) : null);
				});
	}

	@Test
	void scriptFilesOfTheProjectAreKept(@TempDir Path dir) throws Exception {
		NewProject.open(dir);
		CLU clu = new CLU("CLU_pf", "127.0.0.2");
		TreeObject cluTree = ObjectManagerModel.getInstance().addCLU(clu);
		ObjectManagerModel.getInstance().createScript("alpha", clu, cluTree.getFirstChildWithType(ObjectType.SCRIPT_CONTAINER));
		Path scripts = Files.createDirectories(dir.resolve("scripts/CLU_pf"));
		Files.createDirectories(dir.resolve("interfaces"));
		Files.writeString(scripts.resolve("alpha.lua"), "x = 1");
		Files.writeString(scripts.resolve("alpha.lua.vd"), "d");
		Files.writeString(scripts.resolve("removed.lua"), "y = 1");
		Field project = TreeModel.class.getDeclaredField("project");
		project.setAccessible(true);
		project.set(TreeModel.getInstance(), projectIn(dir));
		try {
			assertTrue(PageFileManager.deleteUnusedFiles());
		} finally {
			// Reset in finally, so a failing call does not leave the proxy as the project for
			// other tests.
			project.set(TreeModel.getInstance(), null);
		}

		assertTrue(Files.exists(scripts.resolve("alpha.lua")));
		assertTrue(Files.exists(scripts.resolve("alpha.lua.vd")));
		assertFalse(Files.exists(scripts.resolve("removed.lua")));
	}
}
