package com.velretec.om.converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.mobile.dto.ProjectElementDto;

import org.apache.log4j.Logger;

/**
 * Writes project elements as the JSON text that StringToProjectElementConverter reads back (the
 * payload of a drag in the navigation tree).
 */
public class ProjectElementToStringConverter {

	private static Logger logger = Logger.getLogger(ProjectElementToStringConverter.class);

	/**
	 * Null when the elements cannot be written; the cause is only logged.
	 */
	public static String convertProjectElementDtoToString(ProjectElementDto[] elements) {
		try {
			return new ObjectMapper().writerFor(ProjectElementDto[].class).writeValueAsString(elements);
		} catch (JsonProcessingException e) {
			logger.error("JSON writing error", e);
			return null;
		}
	}
}
