/*
 * Stores the mobile interface data for each adapter as a JSON file at nodes/<adapterId>/data.json
 * inside the project, through a shared ProjectFileStore. load returns null when the file is absent
 * and ignores JSON fields the entity does not declare. save skips null arguments, validates the
 * entity, serializes it with Jackson and writes it pretty-printed with a four-space indent.
 */
package com.velretec.om.commands.project;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.entity.MobileInterfaceEntity;
import com.velretec.om.mobile.gui.ProjectFileStore;
import com.velretec.om.utils.EntityValidator;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import org.json.JSONObject;

public class MobileInterfaceRepository {

    /**
     * With adapter 12, this gives "nodes/12/data.json".
     */
    private static final String DATA_PATH_PATTERN = "nodes/{0}/data.json";
    private final ObjectMapper mapper;

    private final ProjectFileStore fileStore;

    private static MobileInterfaceRepository instance;

    private MobileInterfaceRepository() {
        this.mapper = new ObjectMapper();
        // JSON fields that MobileInterfaceEntity does not declare are skipped instead of failing
        // the read.
        this.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        this.fileStore = new ProjectFileStore();
    }

    /**
     * Synchronized lazy creation, so concurrent callers get a single instance.
     */
    public static synchronized MobileInterfaceRepository getInstance() {
        if (instance == null) {
            instance = new MobileInterfaceRepository();
        }
        return instance;
    }

    public MobileInterfaceEntity load(Integer adapterId) throws Exception {
        // String.valueOf stops MessageFormat from applying locale digit grouping, so 1234 stays
        // "1234" rather than "1,234". A null id becomes "nodes/null/data.json".
        String dataPath = MessageFormat.format(DATA_PATH_PATTERN, String.valueOf(adapterId));

        InputStream readFileFromProject = this.fileStore.readFileFromProject(dataPath);
        if (readFileFromProject != null) {
            return this.mapper.readValue(readFileFromProject, MobileInterfaceEntity.class);
        }
        return null;
    }

    public void save(Integer adapterId, MobileInterfaceEntity mobileInterfaceEntity) throws Exception {
        // A null id or entity makes save a silent no-op.
        if (adapterId == null || mobileInterfaceEntity == null)
            return;

        String dataPath = MessageFormat.format(DATA_PATH_PATTERN, String.valueOf(adapterId));

        // Validation runs before anything is serialized or written.
        EntityValidator.validate(mobileInterfaceEntity);

        String contentJson = this.mapper.writeValueAsString(mobileInterfaceEntity);

        /*
         * Pretty prints entity content in json file.
         */
        JSONObject jsonObject = new JSONObject(contentJson);
        // Reparsing with JSONObject only to re-indent it; toString(4) uses four-space indentation.
        contentJson = jsonObject.toString(4);

        ByteArrayInputStream content = new ByteArrayInputStream(
                contentJson.getBytes(StandardCharsets.UTF_8));

        this.fileStore.writeFileToProject(dataPath, content);
    }
}
