package com.velretec.om;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.velretec.om.utils.clu.XmlSerializer;
import com.velretec.scriptbuilder.model.VisualScriptDiagram;
import com.velretec.vb.model.VisualPageDiagram;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class DiagramMigrator {

	private static Logger LOG = Logger.getLogger(DiagramMigrator.class);

	/** The classes a serialized page or script diagram holds, under the old or the new package prefix; any other class is refused. */
	public static final ObjectInputFilter DIAGRAM_FILTER = ObjectInputFilter.Config.createFilter(
			"com.velretec.**;pl.peldelia.**;java.lang.*;java.util.*;java.awt.Dimension;org.eclipse.draw2d.geometry.*;org.eclipse.swt.graphics.RGB;!*");

	public static VisualPageDiagram migrateVisualPage(File oldDiagramFile) {

		LOG.warn("Trying to migrate file, path=" + oldDiagramFile.getAbsolutePath());

		ObjectInputStream is = null;
		VisualPageDiagram result = null;
		File temp = null;
		try {

			if (oldDiagramFile.length() == 0) {
				return result;
			}

			//Read old file as stream, and load it
			is = new ObjectInputStream(FileUtils.openInputStream(oldDiagramFile));
			is.setObjectInputFilter(DIAGRAM_FILTER);
			Object unserialized = is.readObject();
			pl.peldelia.vb.model.VisualPageDiagram vpd = (pl.peldelia.vb.model.VisualPageDiagram) unserialized;

			//Save serialized data as XML
			temp = File.createTempFile("visualDiagram", ".xml");
			XmlSerializer.saveObject(vpd, temp);

			//Read temp file and replace the old package prefix by the new one
			replacePackagePrefix(temp);

			//Load new temp file as migrated diagram
			result = (VisualPageDiagram) XmlSerializer.loadObject(temp);

			//Remove temp file
			temp.delete();

			return result;
		} catch (Throwable e) {
			LOG.error("Error during migrating file", e);
			return result;
		} finally {
			if (temp != null) temp.delete();
			try {
				if (is != null) is.close();
			} catch (IOException ignore) {

			}
		}
	}

	public static VisualScriptDiagram migrateVisualScript(File oldDiagramFile) {
		LOG.warn("Trying to migrate file, path=" + oldDiagramFile.getAbsolutePath());

		ObjectInputStream is = null;
		VisualScriptDiagram result = null;
		File temp = null;
		try {

			if (oldDiagramFile.length() == 0) {
				return result;
			}

			//Read old file as stream, and load it
			is = new ObjectInputStream(FileUtils.openInputStream(oldDiagramFile));
			is.setObjectInputFilter(DIAGRAM_FILTER);
			Object unserialized = is.readObject();
			pl.peldelia.scriptbuilder.model.VisualScriptDiagram vpd = (pl.peldelia.scriptbuilder.model.VisualScriptDiagram) unserialized;

			//Save serialized data as XML
			temp = File.createTempFile("visualScriptDiagram", ".xml");
			XmlSerializer.saveObject(vpd, temp);

			//Read temp file and replace the old package prefix by the new one
			replacePackagePrefix(temp);

			//Load new temp file as migrated diagram
			result = (VisualScriptDiagram) XmlSerializer.loadObject(temp);

			//Remove temp file
			temp.delete();

			return result;
		} catch (Exception e) {
			LOG.error("Error during migrating file", e);
			return result;
		} finally {
			if (temp != null) temp.delete();
			try {
				if (is != null) is.close();
			} catch (IOException ignore) {

			}
		}
	}

	public static void replacePackagePrefix(File temp) throws IOException {
		String str = Files.toString(temp, Charsets.UTF_8);
		str = str.replaceAll("pl.peldelia.", "com.velretec.");
		Files.write(str, temp, Charsets.UTF_8);
	}

}
