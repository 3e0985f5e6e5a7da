/*
 * Saves and loads project model objects as XML through XStream. saveObject and loadObject each
 * build a fresh XStream from createXStream, so writing and reading share the same aliases,
 * permitted types and reference mode. Changing an alias here changes which element name maps to
 * which class for both directions.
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class XmlSerializer {

    /**
     * Character set of the writer used when saving.
     */
    private static final String ENCODING = "UTF-8";

    private static Logger LOGGER = Logger.getLogger(XmlSerializer.class);

    /**
     * Creates an instance of XStream serializer with aliases for project model classes
     */
    public static XStream createXStream() {
        // DomDriver parses each document into a DOM tree, so a whole file is held in memory while
        // it is read.
        XStream xStream = new XStream(new DomDriver());
        // After the default security setup, only types under com.velretec plus XStream's defaults
        // may be read. A model class in another package must be allowed here to load.
        XStream.setupDefaultSecurity(xStream);
        xStream.allowTypesByWildcard(new String[] { "com.velretec.**" });
        // Elements with no matching field are skipped on read instead of making the load fail.
        xStream.ignoreUnknownElements();
        // ID_REFERENCES writes a repeated object as a reference to the id of its first occurrence,
        // so shared objects and cycles come back as the same instances.
        xStream.setMode(XStream.ID_REFERENCES);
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
        // ModuleDevice is written under the element name InputOutputDefinition rather than its
        // class name.
        xStream.alias("InputOutputDefinition", ModuleDevice.class);

        // ignore mobileInterfaceEntity serialization
        xStream.omitField(MobileInterfaceTreeObject.class, "mobileInterfaceEntity");
        return xStream;
    }

    /**
     * Overwrites f with the object wrapped in an XStream object stream, encoded as UTF-8.
     */
    public static void saveObject(Object object, File f) throws UnsupportedEncodingException, FileNotFoundException, IOException {
        XStream xStream = createXStream();

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            outputStream = new FileOutputStream(f);
            outputStreamWriter = new OutputStreamWriter(outputStream, ENCODING);
            ObjectOutputStream objectOutputStream = xStream.createObjectOutputStream(outputStreamWriter);
            objectOutputStream.writeObject(object);
            // Closing the object stream writes the end of the XML and flushes it through the
            // writer. Write failures propagate to the caller, while close failures in finally are
            // only logged.
            objectOutputStream.close();
        } finally {

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LOGGER.warn("Error while closing FileOutputStream after saving treeobject to file", e);
                }
            }

            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    LOGGER.warn("Error while closing OutputStreamWriter after saving treeobject to file", e);
                }
            }
        }

    }

    /**
     * Reads back the first object of an XStream object stream such as saveObject writes; the
     * file's bytes are handed to XStream directly.
     */
    public static Object loadObject(File f) throws FileNotFoundException, IOException, ClassNotFoundException {
        FileInputStream fin = null;
        ObjectInputStream oin = null;
        try {
            XStream xStream = createXStream();
            fin = new FileInputStream(f);
            oin = xStream.createObjectInputStream(fin);
            // Only the first object is read. Both streams are closed in finally, and close errors
            // are logged, so the object is still returned if closing fails.
            return oin.readObject();
        } finally {
            if (fin != null)
                try {
                    fin.close();
                } catch (IOException e) {
                    LOGGER.warn("Error while closing FileInputStream after reading object from XML file", e);
                }
            if (oin != null)
                try {
                    oin.close();
                } catch (IOException e) {
                    LOGGER.warn("Error while closing ObjectInputStream after reading object from XML file", e);
                }
        }
    }
}
