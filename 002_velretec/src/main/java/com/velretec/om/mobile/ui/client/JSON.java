package com.velretec.om.mobile.ui.client;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Jackson set-up of the mobile interface DTOs and the registry of their discriminators: each DTO
 * class registers, from its static block, which value of the discriminator property selects which
 * class.
 */
public class JSON {

    private static final Map<Class<?>, ClassDiscriminatorMapping> modelDiscriminators = new ConcurrentHashMap<>();

    private final ObjectMapper mapper;

    public JSON() {
        mapper = new ObjectMapper();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }

    public ObjectMapper getMapper() {
        return mapper;
    }

    /**
     * Class the discriminator value of a node selects for modelClass, or null when modelClass has no
     * discriminator or the value is not mapped.
     */
    public static Class<?> getClassForElement(Map<String, Object> node, Class<?> modelClass) {
        ClassDiscriminatorMapping cdm = modelDiscriminators.get(modelClass);
        if (cdm == null || node == null) {
            return null;
        }
        Object value = node.get(cdm.discriminatorName);
        return value == null ? null : cdm.discriminatorMappings.get(value.toString());
    }

    public static void registerDiscriminator(Class<?> modelClass, String discriminatorPropertyName, Map<String, Class<?>> mappings) {
        modelDiscriminators.put(modelClass, new ClassDiscriminatorMapping(discriminatorPropertyName, mappings));
    }

    private static class ClassDiscriminatorMapping {
        private final String discriminatorName;
        private final Map<String, Class<?>> discriminatorMappings;

        ClassDiscriminatorMapping(String discriminatorName, Map<String, Class<?>> mappings) {
            this.discriminatorName = discriminatorName;
            this.discriminatorMappings = mappings;
        }
    }
}
