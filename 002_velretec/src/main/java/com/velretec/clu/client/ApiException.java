package com.velretec.clu.client;

import java.util.List;
import java.util.Map;

/**
 * A failed CLU REST call: the HTTP status (400 for a request the client refused to send, 0 when no
 * reply came), the reply headers and body.
 */
public class ApiException extends Exception {
  private static final long serialVersionUID = 1L;

  private final int code;
  private final Map<String, List<String>> responseHeaders;
  private final String responseBody;

  public ApiException(int code, String message) {
    this(code, message, null, null);
  }

  public ApiException(int code, String message, Map<String, List<String>> responseHeaders, String responseBody) {
    super(message);
    this.code = code;
    this.responseHeaders = responseHeaders;
    this.responseBody = responseBody;
  }

  public ApiException(Throwable cause) {
    super(cause);
    this.code = 0;
    this.responseHeaders = null;
    this.responseBody = null;
  }

  public int getCode() {
    return code;
  }

  public Map<String, List<String>> getResponseHeaders() {
    return responseHeaders;
  }

  public String getResponseBody() {
    return responseBody;
  }
}
