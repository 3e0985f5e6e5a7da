package com.velretec.om.commands.project;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.ProjectFileAccess;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import org.json.JSONObject;

/**
 * Service responsible for loading and saving {@link MobileInterfaceEntity} to and from the
 * project's {@code data.json} file
 *
 */

public class MobileEntityStore {

	/**
	 * Created lazily; getInstance is synchronized so concurrent first calls still create only one
	 * instance.
	 */
	private static MobileEntityStore instance;

	private static final String NODE_DATA_PATH = "nodes/{0}/data.json";

	private final ObjectMapper mapper;
	private final ProjectFileAccess projectFiles;

	private MobileEntityStore() {
		this.mapper = new ObjectMapper();
		// Unknown JSON properties are ignored, so a data.json with extra fields still loads.
		this.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		this.projectFiles = new ProjectFileAccess();
	}

	public static synchronized MobileEntityStore getInstance() {
		if (instance == null) {
			instance = new MobileEntityStore();
		}

		return instance;
	}

	/**
	 * Reads the GUI data for a given node address and unmarshals it into a {@link MobileInterfaceEntity}
	 *
	 * @param nodeAddress
	 * 		the address of the node for which the data is to be read
	 * @return the unmarshalled entity or {@code null} if no GUI data exists for the given address
	 * @throws Exception
	 * 		if an error occurs
	 */
	public MobileInterfaceEntity loadEntity(final Integer nodeAddress) throws Exception {
		// String.valueOf stops MessageFormat from grouping digits: address 1234 gives
		// "nodes/1234/data.json", not "nodes/1,234/data.json". A null address gives
		// "nodes/null/data.json".
		final String nodeGuiPath = MessageFormat.format(NODE_DATA_PATH, String.valueOf(nodeAddress));

		final InputStream in = this.projectFiles.readFileFromProject(nodeGuiPath);
		// A null stream means there is no GUI data for this node, so null is returned.
		if (in != null) {
			return this.mapper.readValue(in, MobileInterfaceEntity.class);
		}

		return null;
	}

	/**
	 * Marshals the given entity and saves it to the {@code data.json} file of the node identified by
	 * {@code nodeAddress}.
	 *
	 * @param nodeAddress
	 * 		the address of the node for which the data is to be written
	 * @param entity
	 * 		the entity to write
	 * @throws Exception
	 * 		if an error occurs
	 */
	public void saveEntity(final Integer nodeAddress, final MobileInterfaceEntity entity) throws Exception {
		// A null address or entity is silently ignored and nothing is written.
		if (nodeAddress == null || entity == null) {
			return;
		}

		final String nodeGuiPath = MessageFormat.format(NODE_DATA_PATH, String.valueOf(nodeAddress));
		final String value = this.mapper.writeValueAsString(entity);
		// Re-parsed through org.json only to pretty-print with 4-space indentation; key order may
		// differ from Jackson's output.
		final String v = new JSONObject(value).toString(4);
		final InputStream in = new ByteArrayInputStream(v.getBytes(StandardCharsets.UTF_8));

		this.projectFiles.writeFileToProject(nodeGuiPath, in);
	}
}
