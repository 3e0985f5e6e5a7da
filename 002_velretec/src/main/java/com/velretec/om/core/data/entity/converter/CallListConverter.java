/*
 * JPA converter that stores a List<Call> as one JSON string column. Each element carries Call's
 * type property, M or S, so it reads back as a MethodCall or a ScriptCall.
 */
package com.velretec.om.core.data.entity.converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velretec.om.core.data.entity.call.Call;

import java.io.IOException;
import java.util.List;

import javax.persistence.AttributeConverter;

import org.apache.log4j.Logger;

public class CallListConverter implements AttributeConverter<List<Call>, String> {

	private static Logger logger = Logger.getLogger(CallListConverter.class);

	private ObjectMapper objectMapper = new ObjectMapper();

	@Override
	public String convertToDatabaseColumn(List<Call> callList) {

		String callListJson = null;
		try {
			// Writing through List<Call> is what makes Jackson add the type property to each
			// element; on failure the error is logged and null is returned.
			callListJson = objectMapper.writerFor(new TypeReference<List<Call>>() {

			}).writeValueAsString(callList);
		} catch (final JsonProcessingException e) {
			logger.error("JSON writing error", e);
		}

		return callListJson;
	}

	@Override
	public List<Call> convertToEntityAttribute(String callListJson) {

		List<Call> callList = null;
		try {
			// An element whose type value is neither M nor S, or that has no type, fails here and
			// reaches the catch below.
			callList = objectMapper.readValue(callListJson, new TypeReference<List<Call>>() {

			});
		} catch (final IOException e) {
			// On a read failure the error is logged and loading fails, so the stored column is kept.
			logger.error("JSON reading error", e);
			throw new IllegalArgumentException("JSON reading error", e);
		}

		return callList;
	}
}
