package com.velretec.clu.client.auth;

import com.velretec.clu.client.ApiException;
import com.velretec.clu.client.Pair;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Implementations apply credentials by changing the given query, header and cookie collections in
 * place, since nothing is returned; the body, method and URI are passed in as read-only request
 * context.
 */
public interface Authentication {
  /**
   * Apply authentication settings to header and query params.
   *
   * @param queryParams List of query parameters
   * @param headerParams Map of header parameters
   * @param cookieParams Map of cookie parameters
   * @param payload HTTP request body
   * @param method HTTP method
   * @param uri URI
   * @throws ApiException if failed to update the parameters
   */
  void applyToParams(
      List<Pair> queryParams,
      Map<String, String> headerParams,
      Map<String, String> cookieParams,
      String payload,
      String method,
      URI uri)
      throws ApiException;
}
