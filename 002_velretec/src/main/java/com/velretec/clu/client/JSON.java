package com.velretec.clu.client;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JSON support of the generated CLU and device models: one shared ObjectMapper and the
 * discriminator registry the models fill from their static blocks (property name and
 * value-to-class map per base class).
 */
public class JSON {
  private static final Map<Class<?>, String> discriminatorProperties = new ConcurrentHashMap<>();
  private static final Map<Class<?>, Map<String, Class<?>>> discriminatorMappings = new ConcurrentHashMap<>();

  private static final ObjectMapper mapper = new ObjectMapper()
      .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  public static ObjectMapper getDefault() {
    return mapper;
  }

  /**
   * Registers which property of modelClass names the subtype, and which class each value stands for.
   */
  public static void registerDiscriminator(Class<?> modelClass, String discriminatorPropertyName,
      Map<String, Class<?>> mappings) {
    discriminatorProperties.put(modelClass, discriminatorPropertyName);
    discriminatorMappings.put(modelClass, mappings);
  }

  /**
   * The registered subtype for a JSON element read as modelClass, or null when modelClass has no
   * discriminator or the element's value is not mapped.
   */
  public static Class<?> getClassForElement(JsonNode node, Class<?> modelClass) {
    String property = discriminatorProperties.get(modelClass);
    if (property == null || node == null || !node.hasNonNull(property)) {
      return null;
    }
    return discriminatorMappings.get(modelClass).get(node.get(property).asText());
  }
}
