package com.velretec.om.commands.project;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.ProjectFileAccess;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.MessageFormat;

import org.json.JSONObject;

/**
 * Provides access to mobile interface configuration files. Interface
 * configurations are stored in JSON through a POJO representation class
 * {@link MobileInterfaceEntity}.
 */
public class MobileInterfaceStorage {

	/**
	 * {0} is the node id; nodeId 12 gives "nodes/12/data.json". Passing String.valueOf avoids
	 * MessageFormat's locale grouping, which would turn 1234 into "1,234".
	 */
	private static String NODE_DATA_PATH_PATTERN = "nodes/{0}/data.json";
	private ObjectMapper objectMapper = new ObjectMapper();
	private ProjectFileAccess mobileProjectFiles = new ProjectFileAccess();

	private MobileInterfaceStorage() {
	}

	/**
	 * Created lazily on the first call.
	 */
	public static MobileInterfaceStorage getInstance() {
		if (instance == null) {
			instance = new MobileInterfaceStorage();
		}
		return instance;
	}

	private static MobileInterfaceStorage instance;

	/**
	 * Loads the configuration of a given interface from its data file.
	 * 
	 * @param nodeId
	 *            - the ID of a interface to open
	 * @return the POJO containing the interface data, or null when the file
	 *         could not be read
	 */
	public MobileInterfaceEntity loadInterface(Integer nodeId) throws Exception {
		// A null nodeId becomes the text "null", giving "nodes/null/data.json".
		String filePath = MessageFormat.format(NODE_DATA_PATH_PATTERN, String.valueOf(nodeId));
		InputStream dataStream = mobileProjectFiles.readFileFromProject(filePath);
		
		// A missing stream gives null, while a parse failure propagates as an exception.
		if (dataStream != null) {
			return objectMapper.readValue(dataStream, MobileInterfaceEntity.class);
		} else {
			return null;
		}
	}

	/**
	 * <p>
	 * Saves the configuration of a given interface. The data gathered in
	 * variable <i>interfaceEntity</i> is serialized to indented JSON and
	 * written to file.
	 * </p>
	 * <p>
	 * If the {@link Integer} param is <b>null</b> or the
	 * {@link MobileInterfaceEntity} is null no operation is performed.
	 * </p>
	 * 
	 * @param nodeId
	 *            - the ID of the open interface
	 * @param interfaceEntity
	 *            - the POJO configuration of the interface
	 */
	public void saveInterface(final Integer nodeId, MobileInterfaceEntity interfaceEntity) throws Exception {
		if (nodeId == null || interfaceEntity == null) {
			return;
		}
		String filePath = MessageFormat.format(NODE_DATA_PATH_PATTERN, String.valueOf(nodeId));
		String objectJSON = objectMapper.writeValueAsString(interfaceEntity);
		// Re-parsed only to pretty-print with a 4-space indent.
		JSONObject json = new JSONObject(objectJSON);
		objectJSON = json.toString(4);
		// Written as UTF-8 bytes.
		InputStream dataStream = new ByteArrayInputStream(objectJSON.getBytes(Charset.forName("UTF-8")));
		mobileProjectFiles.writeFileToProject(filePath, dataStream);
	}

}
