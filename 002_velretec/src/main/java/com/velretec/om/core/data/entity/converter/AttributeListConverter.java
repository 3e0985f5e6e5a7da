/*
 * JPA converter that stores a List<Attribute> as one JSON string column through Jackson and
 * rebuilds the list when the entity loads.
 */
package com.velretec.om.core.data.entity.converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.core.data.entity.attribute.Attribute;

import java.io.IOException;
import java.util.List;

import javax.persistence.AttributeConverter;

import org.apache.log4j.Logger;

public class AttributeListConverter implements AttributeConverter<List<Attribute>, String> {

	private static Logger logger = Logger.getLogger(AttributeListConverter.class);

	/**
	 * One mapper per converter instance, reused for every write and read.
	 */
	private ObjectMapper objectMapper = new ObjectMapper();

	@Override
	public String convertToDatabaseColumn(List<Attribute> attributesList) {

		String attributesListJson = null;
		try {
			// writerFor with the full generic type makes Jackson treat each element as an
			// Attribute, so any type information declared on Attribute is written per element; on
			// failure the error is only logged and null is returned, so the column is stored as
			// null.
			attributesListJson = objectMapper.writerFor(new TypeReference<List<Attribute>>() {

			}).writeValueAsString(attributesList);
		} catch (final JsonProcessingException e) {
			logger.error("JSON writing error", e);
		}

		return attributesListJson;
	}

	@Override
	public List<Attribute> convertToEntityAttribute(String attributesListJson) {

		List<Attribute> attributesList = null;
		try {
			// The anonymous TypeReference subclass keeps the element type Attribute at runtime, so
			// elements are rebuilt as Attribute objects rather than plain maps.
			attributesList = objectMapper.readValue(attributesListJson, new TypeReference<List<Attribute>>() {

			});
		} catch (final IOException e) {
			// On a read failure the error is logged and rethrown, so the entity is not loaded with a null list.
			logger.error("JSON reading error", e);
			throw new IllegalArgumentException("Stored attribute list could not be read", e);
		}

		return attributesList;
	}
}
