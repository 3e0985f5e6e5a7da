/*
 * Parses JSON text into ProjectElementDto objects with Jackson, either as an array turned into a
 * list or as one object. Each call builds its own ObjectMapper, and a read error is logged and
 * turned into a null result instead of an exception.
 */
package com.velretec.om.mobile.dto.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.dto.ProjectElementDto;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class StringToProjectElementConverter {

    private static Logger logger = Logger.getLogger(StringToProjectElementConverter.class);

    /**
     * converts a string to a list of ProjectElementDto
     *
     * @param jsonString String in JSON format
     * @return List of ProjectElementDto
     */
    public static List<ProjectElementDto> convertStringToProjectElementDtoList(String jsonString) {
        ObjectMapper objectMapper = new ObjectMapper();
        List<ProjectElementDto> projectElementDtoList = null;
        try {
            // Jackson reads the text as a JSON array, for example "[{...},{...}]". Arrays.asList
            // wraps that array in a fixed-size list, so callers cannot add or remove elements. The
            // input "[]" gives an empty list, not null.
            projectElementDtoList = Arrays.asList(
                    objectMapper.readValue(jsonString, ProjectElementDto[].class));
        } catch (IOException e) {
            // The IOException is logged and not rethrown, so the method returns null and callers
            // must check for it.
            logger.error("JSON reading error", e);
        }
        return projectElementDtoList;
    }

    /**
     * converts string to a ProjectElementDto
     *
     * @param jsonString String in JSON format
     * @return ProjectElementDto
     */
    public static ProjectElementDto convertStringToProjectElementDto(String jsonString) {
        ObjectMapper objectMapper = new ObjectMapper();
        ProjectElementDto projectElementDto = null;
        try {
            projectElementDto = objectMapper.readValue(jsonString, new TypeReference<ProjectElementDto>() {
            });
        } catch (IOException e) {
            // As in the list method, malformed JSON makes this return null after logging.
            logger.error("JSON reading error", e);
        }
        return projectElementDto;

    }

}
