package com.velretec.clu.client;

/**
 * Holds the client the CLU API classes use when none is given to them.
 */
public class Configuration {
  private static ApiClient defaultApiClient = new ApiClient();

  public static synchronized ApiClient getDefaultApiClient() {
    return defaultApiClient;
  }

  public static synchronized void setDefaultApiClient(ApiClient apiClient) {
    defaultApiClient = apiClient;
  }
}
