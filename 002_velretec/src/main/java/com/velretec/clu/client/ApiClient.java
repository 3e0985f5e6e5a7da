package com.velretec.clu.client;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

/**
 * HTTP client of the CLU REST API (JAX-RS/Jersey). The base path (for example the address of the
 * CLU taken from the project) must be set before a call; bodies are written and read as JSON with
 * the shared mapper of {@link JSON}.
 */
public class ApiClient {
  private String basePath = "";
  private final Map<String, String> defaultHeaders = new LinkedHashMap<>();
  private Client httpClient;

  public String getBasePath() {
    return basePath;
  }

  public ApiClient setBasePath(String basePath) {
    this.basePath = basePath;
    return this;
  }

  public ApiClient addDefaultHeader(String name, String value) {
    defaultHeaders.put(name, value);
    return this;
  }

  /** Text of a header or query value: collections are joined with commas, null gives "". */
  public String parameterToString(Object param) {
    if (param == null) {
      return "";
    }
    if (param instanceof Collection) {
      return ((Collection<?>) param).stream().map(String::valueOf).collect(Collectors.joining(","));
    }
    return String.valueOf(param);
  }

  /** The JSON type when offered, else all offered types, or null when nothing is offered. */
  public String selectHeaderAccept(String[] accepts) {
    return select(accepts);
  }

  /** The JSON type when offered, else the first offered type; JSON when nothing is offered. */
  public String selectHeaderContentType(String[] contentTypes) {
    String selected = select(contentTypes);
    if (selected == null) {
      return "application/json";
    }
    return selected.toLowerCase().startsWith("application/json") ? selected : contentTypes[0];
  }

  private static String select(String[] types) {
    if (types == null || types.length == 0) {
      return null;
    }
    for (String type : types) {
      if (type != null && type.toLowerCase().startsWith("application/json")) {
        return type;
      }
    }
    return String.join(",", types);
  }

  private synchronized Client getHttpClient() {
    if (httpClient == null) {
      httpClient = ClientBuilder.newClient();
    }
    return httpClient;
  }

  /**
   * Sends one request and reads the reply. A status outside 2xx, or no reply, ends in
   * ApiException.
   */
  public <T> ApiResponse<T> invokeAPI(String operation, String path, String method, List<Pair> queryParams,
      Object body, Map<String, String> headerParams, Map<String, String> cookieParams,
      Map<String, Object> formParams, String accept, String contentType, String[] authNames,
      GenericType<T> returnType, boolean isBodyNullable) throws ApiException {
    if (basePath == null || basePath.isEmpty()) {
      throw new ApiException(0, operation + ": no base path set for the CLU API");
    }
    WebTarget target = getHttpClient().target(basePath).path(path);
    if (queryParams != null) {
      for (Pair pair : queryParams) {
        target = target.queryParam(pair.getName(), pair.getValue());
      }
    }
    Invocation.Builder request = accept != null ? target.request(accept) : target.request();
    defaultHeaders.forEach(request::header);
    if (headerParams != null) {
      headerParams.forEach(request::header);
    }
    if (cookieParams != null) {
      cookieParams.forEach(request::cookie);
    }
    Response response;
    try {
      Entity<String> entity = body == null && !isBodyNullable ? null
          : Entity.entity(JSON.getDefault().writeValueAsString(body), contentType);
      response = entity == null ? request.method(method) : request.method(method, entity);
    } catch (JsonProcessingException e) {
      throw new ApiException(e);
    } catch (RuntimeException e) {
      throw new ApiException(e);
    }
    try {
      Map<String, List<String>> headers = new LinkedHashMap<>();
      response.getStringHeaders().forEach(headers::put);
      String text = response.hasEntity() ? response.readEntity(String.class) : null;
      int status = response.getStatus();
      if (status < 200 || status >= 300) {
        throw new ApiException(status, operation + " failed: " + response.getStatusInfo().getReasonPhrase(),
            headers, text);
      }
      T data = null;
      if (returnType != null && text != null && !text.isEmpty()) {
        JavaType type = JSON.getDefault().getTypeFactory().constructType(returnType.getType());
        data = JSON.getDefault().readValue(text, type);
      }
      return new ApiResponse<>(status, headers, data);
    } catch (IOException e) {
      throw new ApiException(e);
    } finally {
      response.close();
    }
  }
}
