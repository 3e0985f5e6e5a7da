/*
 * JPA converter that writes any List as a JSON array string and reads the array back as an untyped
 * List.
 */
package com.velretec.om.core.data.entity.converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

import javax.persistence.AttributeConverter;

import org.apache.log4j.Logger;

public class StringListConverter implements AttributeConverter<List, String> {

	private static Logger logger = Logger.getLogger(StringListConverter.class);

	private ObjectMapper objectMapper = new ObjectMapper();

	@Override
	public String convertToDatabaseColumn(List list) {

		String listJson = null;
		try {
			// With no element type given, each element is written by its runtime type; on failure
			// the error is logged and null is returned.
			listJson = objectMapper.writeValueAsString(list);
		} catch (final JsonProcessingException e) {
			logger.error("JSON writing error", e);
		}

		return listJson;
	}

	@Override
	public List<String> convertToEntityAttribute(String listJson) {

		List list = null;
		try {
			// Reading into List.class keeps whatever Jackson builds for each JSON value, so
			// ["a","b"] yields two Strings, but a stored number or object would come back as a
			// number or a map despite the List<String> return type.
			list = objectMapper.readValue(listJson, List.class);
		} catch (final IOException e) {
			// On a read failure the error is logged and loading fails, so the stored column is kept.
			logger.error("JSON reading error", e);
			throw new IllegalArgumentException("JSON reading error", e);
		}

		return list;
	}
}
