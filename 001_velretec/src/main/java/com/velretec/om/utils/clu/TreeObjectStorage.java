/*
 * Stores model objects as XML files and reads them back, using XStream. Both the writer and the
 * reader build their XStream through createXStream, so the element aliases, omitted fields and
 * allowed types are the same in both directions. A file written by writeObjectToFile is meant to
 * be read back with readObjectFromFile. Any change to the aliases breaks the loading of files
 * written under the old names.
 */
package com.velretec.om.utils.clu;

import com.velretec.om.mobile.gui.MobileInterfaceTreeObject;
import com.velretec.om.model.CLU;
import com.velretec.om.model.Container;
import com.velretec.om.model.DefinedFeature;
import com.velretec.om.model.Diagram;
import com.velretec.om.model.DiagramContainer;
import com.velretec.om.model.EmbeddedFeature;
import com.velretec.om.model.Event;
import com.velretec.om.model.HardwarePeripheryCLU;
import com.velretec.om.model.MethodSignature;
import com.velretec.om.model.ProgrammablePeripheryCLU;
import com.velretec.om.model.ProjectProperties;
import com.velretec.om.model.Script;
import com.velretec.om.model.ScriptParameter;
import com.velretec.om.model.TreeObject;
import com.velretec.om.model.iomodules.Input;
import com.velretec.om.model.iomodules.ModuleDevice;
import com.velretec.om.model.iomodules.Output;
import com.velretec.om.model.iomodules.UnknownInputOutput;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds only static helpers and keeps no state between calls, apart from the logger.
 */
public class TreeObjectStorage {
	
	/**
	 * The charset used when writing the XML file.
	 */
	private static final String encodingName = "UTF-8";
	
	private static Logger logger = Logger.getLogger(TreeObjectStorage.class);
	
	/**
	 * Builds a new XStream for each call. Unknown XML elements are skipped rather than failing the
	 * load. ID_REFERENCES writes an object reached more than once a single time and refers back to
	 * it by id, so shared or cyclic parts of the object tree come back as shared instances.
	 */
	public static XStream createXStream() {
		XStream xStream = new XStream(new DomDriver());
		xStream.ignoreUnknownElements();
		xStream.setMode(XStream.ID_REFERENCES);
		
		// Short element names for the model classes, used both when writing and when reading.
		xStream.alias("TreeObject", TreeObject.class);
		xStream.alias("ProjectProperties", ProjectProperties.class);
		xStream.alias("ScriptParameter", ScriptParameter.class);
		xStream.alias("CLU", CLU.class);
		xStream.alias("DefinedFeature", DefinedFeature.class);
		xStream.alias("EmbeddedFeature", EmbeddedFeature.class);
		xStream.alias("MethodSignature", MethodSignature.class);
		xStream.alias("Event", Event.class);
		
		xStream.alias("HardwarePeripheryCLU", HardwarePeripheryCLU.class);
		xStream.alias("ProgrammablePeripheryCLU", ProgrammablePeripheryCLU.class);
		
		xStream.alias("Input", Input.class);
		xStream.alias("Output", Output.class);
		xStream.alias("UnknownInputOutput", UnknownInputOutput.class);
		xStream.alias("Script", Script.class);
		xStream.alias("Container", Container.class);
		
		xStream.alias("Diagram", Diagram.class);
		xStream.alias("DiagramContainer", DiagramContainer.class);
		// ModuleDevice appears in the XML under the name InputOutputDefinition, not under its
		// class name.
		xStream.alias("InputOutputDefinition", ModuleDevice.class);

		// mobileInterfaceEntity is neither written nor read, so after loading it is left to
		// whatever the object sets itself.
		xStream.omitField(MobileInterfaceTreeObject.class, "mobileInterfaceEntity");
		// Starts from no allowed types and then adds each allowed group. During reading, a class
		// outside these groups is refused, and so is a class outside the com.velretec packages.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.addPermission(ArrayTypePermission.ARRAYS);
		xStream.allowTypes(new Class[] { String.class });
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypeHierarchy(Map.class);
		xStream.allowTypesByWildcard(new String[] { "com.velretec.**" });
		return xStream;
	}
	
	public static void writeObjectToFile(Object object, File file) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		XStream xStream = createXStream();
		
		FileOutputStream fos = null;
		OutputStreamWriter fileOutputStreamWriter = null;
		ObjectOutputStream out = null;
		try {
			fos = new FileOutputStream(file);
			
			fileOutputStreamWriter = new OutputStreamWriter(fos, encodingName);
			// Wraps the UTF-8 writer in an XStream object stream, which puts the written objects
			// inside a root element.
			out = xStream.createObjectOutputStream(fileOutputStreamWriter);			
			
		    out.writeObject(object);
		    // Closing the object stream here ends the XML document. The finally block only
		    // releases the underlying streams.
		    out.close();
		} finally {
			// Errors while closing are logged, not thrown, so they never hide an exception from
			// the write itself.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing FileOutputStream after saving treeobject to file", e);
			}
			
			try {
				if (fileOutputStreamWriter != null) {
					fileOutputStreamWriter.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing OutputStreamWriter after saving treeobject to file", e);
			}
		}		
	}
	
	/**
	 * Returns the first object stored in a file written by writeObjectToFile. The caller casts it
	 * to the type it expects. Types outside the allowed set cause the read to fail.
	 */
	public static Object readObjectFromFile(File file) throws FileNotFoundException, IOException, ClassNotFoundException {
		FileInputStream fis = null;
		ObjectInputStream inObject = null;
		try {
			XStream xStream = createXStream();

			fis = new FileInputStream(file);
			inObject = xStream.createObjectInputStream(fis);
			
			return inObject.readObject();
		}
		finally {
			// Errors while closing are only logged, so the object already read is still returned.
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing FileInputStream after reading object from XML file", e);
			}
			
			try {
				if (inObject != null) {
					inObject.close();
				}
			} catch (IOException e) {
				logger.warn("Error while closing ObjectInputStream after reading object from XML file", e);
			}
		}
	}

}
