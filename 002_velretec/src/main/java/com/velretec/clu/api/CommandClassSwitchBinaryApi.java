/*
 * Sends HTTP requests for the "/object/SWITCH-BINARY" resources through a shared ApiClient and
 * returns the decoded results. Each operation comes as a pair. A plain method calls its
 * WithHttpInfo twin and keeps only the body, or nothing at all. The twin checks required
 * arguments, copies them into request headers, chooses Accept and Content-Type, and passes
 * everything to invokeAPI. In every operation the query, cookie, form and auth-name collections
 * stay empty, so identifiers travel only as headers. The one piece of state is the apiClient
 * field, which all methods read each time they build a request.
 */
package com.velretec.clu.api;

import com.velretec.clu.client.ApiClient;
import com.velretec.clu.client.ApiException;
import com.velretec.clu.client.ApiResponse;
import com.velretec.clu.client.Configuration;
import com.velretec.clu.client.Pair;
import com.velretec.clu.model.COMMANDCLASSSWITCHBINARY;
import com.velretec.clu.model.COMMANDCLASSSWITCHBINARYEVENTS;
import com.velretec.clu.model.COMMANDCLASSSWITCHBINARYSET;
import com.velretec.clu.model.Event;
import com.velretec.clu.model.EventCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.GenericType;

/**
 * Reads and writes state, events and event callbacks of a binary switch object. Each target is
 * addressed by the X-API-KEY, CLU-ID and OBJECT-ID headers, plus EVENT-ID and EVENT-CALLBACK-ID
 * where the operation needs them.
 */
public class CommandClassSwitchBinaryApi {
  /**
   * Handles value conversion, header selection and the actual HTTP exchange for every call here,
   * so it must be set before any request method runs.
   */
  private ApiClient apiClient;
  
  /**
   * Stores the reference returned by Configuration.getDefaultApiClient() at construction time, so
   * replacing that default afterwards does not change which client this instance uses.
   */
  public CommandClassSwitchBinaryApi() {
    this(Configuration.getDefaultApiClient());
  }
  
  public CommandClassSwitchBinaryApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }
  
  public ApiClient getApiClient() {
    return this.apiClient;
  }
  
  /**
   * Each request method reads the field anew while building its request, so calls started after
   * this setter returns use the new client.
   */
  public void setApiClient(ApiClient apiClient) {
    this.apiClient = apiClient;
  }
  
  /**
   * Drops the ApiResponse from its twin, so the caller sees only success or an ApiException.
   */
  public void objectSWITCHBINARYEventCallbackDelete(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHBINARYEVENTS EVENT_ID, String EVENT_CALLBACK_ID) throws ApiException {
    objectSWITCHBINARYEventCallbackDeleteWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, EVENT_ID, EVENT_CALLBACK_ID);
  }
  
  /**
   * Needs all five arguments; EVENT_CALLBACK_ID is what marks out one callback among those
   * registered for the same object and event.
   */
  public ApiResponse<Void> objectSWITCHBINARYEventCallbackDeleteWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHBINARYEVENTS EVENT_ID, String EVENT_CALLBACK_ID) throws ApiException {
    // The DELETE request carries no body.
    Object localVarPostBody = null;
    // These checks run in order before anything is built, so the first null argument decides the
    // message. For example, with both CLU_ID and OBJECT_ID null the ApiException with code 400
    // names only CLU_ID, and no request is sent.
    if (X_API_KEY == null)
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHBINARYEventCallbackDelete"); 
    if (CLU_ID == null)
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHBINARYEventCallbackDelete"); 
    if (OBJECT_ID == null)
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHBINARYEventCallbackDelete"); 
    if (EVENT_ID == null)
      throw new ApiException(400, "Missing the required parameter 'EVENT_ID' when calling objectSWITCHBINARYEventCallbackDelete"); 
    if (EVENT_CALLBACK_ID == null)
      throw new ApiException(400, "Missing the required parameter 'EVENT_CALLBACK_ID' when calling objectSWITCHBINARYEventCallbackDelete"); 
    // The get, put and delete callback operations share this path and differ only in HTTP verb and
    // headers.
    String localVarPath = "/object/SWITCH-BINARY/eventCallback";
    List<Pair> localVarQueryParams = new ArrayList<>();
    Map<String, String> localVarHeaderParams = new HashMap<>();
    Map<String, String> localVarCookieParams = new HashMap<>();
    Map<String, Object> localVarFormParams = new HashMap<>();
    // Each argument becomes a header string through parameterToString. For example, X_API_KEY "k",
    // CLU_ID "c" and OBJECT_ID "o" give the headers X-API-KEY: k, CLU-ID: c and OBJECT-ID: o.
    if (X_API_KEY != null)
      localVarHeaderParams.put("X-API-KEY", this.apiClient.parameterToString(X_API_KEY)); 
    if (CLU_ID != null)
      localVarHeaderParams.put("CLU-ID", this.apiClient.parameterToString(CLU_ID)); 
    if (OBJECT_ID != null)
      localVarHeaderParams.put("OBJECT-ID", this.apiClient.parameterToString(OBJECT_ID)); 
    // EVENT_ID is an enum, and its header text is whatever parameterToString makes of it.
    if (EVENT_ID != null)
      localVarHeaderParams.put("EVENT-ID", this.apiClient.parameterToString(EVENT_ID)); 
    if (EVENT_CALLBACK_ID != null)
      localVarHeaderParams.put("EVENT-CALLBACK-ID", this.apiClient.parameterToString(EVENT_CALLBACK_ID)); 
    // No response media types are offered because this call reads no response body.
    String[] localVarAccepts = new String[0];
    String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
    String[] localVarContentTypes = new String[0];
    String localVarContentType = this.apiClient.selectHeaderContentType(localVarContentTypes);
    String[] localVarAuthNames = new String[0];
    // The first argument labels the operation for the client. A null return type goes with the
    // Void result, and only the status and headers are of use to the caller.
    return this.apiClient.invokeAPI("CommandClassSwitchBinaryApi.objectSWITCHBINARYEventCallbackDelete", localVarPath, "DELETE", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
  }
  
  /**
   * Returns just the decoded Event body and discards the status code and headers that the
   * WithHttpInfo twin exposes.
   */
  public Event objectSWITCHBINARYEventCallbackGet(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHBINARYEVENTS EVENT_ID) throws ApiException {
    return objectSWITCHBINARYEventCallbackGetWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, EVENT_ID).getData();
  }
  
  /**
   * Unlike delete, no callback id is taken, so the callback is found from the CLU, object and
   * event headers alone.
   */
  public ApiResponse<Event> objectSWITCHBINARYEventCallbackGetWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHBINARYEVENTS EVENT_ID) throws ApiException {
    Object localVarPostBody = null;
    if (X_API_KEY == null)
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHBINARYEventCallbackGet"); 
    if (CLU_ID == null)
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHBINARYEventCallbackGet"); 
    if (OBJECT_ID == null)
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHBINARYEventCallbackGet"); 
    if (EVENT_ID == null)
      throw new ApiException(400, "Missing the required parameter 'EVENT_ID' when calling objectSWITCHBINARYEventCallbackGet"); 
    String localVarPath = "/object/SWITCH-BINARY/eventCallback";
    List<Pair> localVarQueryParams = new ArrayList<>();
    Map<String, String> localVarHeaderParams = new HashMap<>();
    Map<String, String> localVarCookieParams = new HashMap<>();
    Map<String, Object> localVarFormParams = new HashMap<>();
    if (X_API_KEY != null)
      localVarHeaderParams.put("X-API-KEY", this.apiClient.parameterToString(X_API_KEY)); 
    if (CLU_ID != null)
      localVarHeaderParams.put("CLU-ID", this.apiClient.parameterToString(CLU_ID)); 
    if (OBJECT_ID != null)
      localVarHeaderParams.put("OBJECT-ID", this.apiClient.parameterToString(OBJECT_ID)); 
    if (EVENT_ID != null)
      localVarHeaderParams.put("EVENT-ID", this.apiClient.parameterToString(EVENT_ID)); 
    // Asks for JSON, which the client then decodes into the return type given below.
    String[] localVarAccepts = { "application/json" };
    String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
    String[] localVarContentTypes = new String[0];
    String localVarContentType = this.apiClient.selectHeaderContentType(localVarContentTypes);
    String[] localVarAuthNames = new String[0];
    // The anonymous subclass keeps the full generic type at runtime, as JAX-RS GenericType is
    // meant to, so the client knows what to decode the body into.
    GenericType<Event> localVarReturnType = new GenericType<Event>() {};
    return this.apiClient.invokeAPI("CommandClassSwitchBinaryApi.objectSWITCHBINARYEventCallbackGet", localVarPath, "GET", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType, false);
  }
  
  /**
   * Registers or replaces the callback for one event. Because the result is Void, success is
   * signalled only by the absence of an ApiException.
   */
  public void objectSWITCHBINARYEventCallbackPut(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHBINARYEVENTS EVENT_ID, EventCallback eventCallback) throws ApiException {
    objectSWITCHBINARYEventCallbackPutWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, EVENT_ID, eventCallback);
  }
  
  public ApiResponse<Void> objectSWITCHBINARYEventCallbackPutWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHBINARYEVENTS EVENT_ID, EventCallback eventCallback) throws ApiException {
    // Unlike the four header arguments, the body is not null-checked, so a null eventCallback
    // reaches invokeAPI as it is.
    Object localVarPostBody = eventCallback;
    if (X_API_KEY == null)
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHBINARYEventCallbackPut"); 
    if (CLU_ID == null)
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHBINARYEventCallbackPut"); 
    if (OBJECT_ID == null)
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHBINARYEventCallbackPut"); 
    if (EVENT_ID == null)
      throw new ApiException(400, "Missing the required parameter 'EVENT_ID' when calling objectSWITCHBINARYEventCallbackPut"); 
    String localVarPath = "/object/SWITCH-BINARY/eventCallback";
    List<Pair> localVarQueryParams = new ArrayList<>();
    Map<String, String> localVarHeaderParams = new HashMap<>();
    Map<String, String> localVarCookieParams = new HashMap<>();
    Map<String, Object> localVarFormParams = new HashMap<>();
    if (X_API_KEY != null)
      localVarHeaderParams.put("X-API-KEY", this.apiClient.parameterToString(X_API_KEY)); 
    if (CLU_ID != null)
      localVarHeaderParams.put("CLU-ID", this.apiClient.parameterToString(CLU_ID)); 
    if (OBJECT_ID != null)
      localVarHeaderParams.put("OBJECT-ID", this.apiClient.parameterToString(OBJECT_ID)); 
    if (EVENT_ID != null)
      localVarHeaderParams.put("EVENT-ID", this.apiClient.parameterToString(EVENT_ID)); 
    // No response body is read, so no Accept types are listed.
    String[] localVarAccepts = new String[0];
    String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
    // The eventCallback body is sent as JSON.
    String[] localVarContentTypes = { "application/json" };
    String localVarContentType = this.apiClient.selectHeaderContentType(localVarContentTypes);
    String[] localVarAuthNames = new String[0];
    // Uses the same path as the callback get and delete; the PUT verb together with the body is
    // what makes this a write.
    return this.apiClient.invokeAPI("CommandClassSwitchBinaryApi.objectSWITCHBINARYEventCallbackPut", localVarPath, "PUT", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
  }
  
  /**
   * Returns only the decoded switch state, with no status or headers.
   */
  public COMMANDCLASSSWITCHBINARY objectSWITCHBINARYGet(String X_API_KEY, String CLU_ID, String OBJECT_ID) throws ApiException {
    return objectSWITCHBINARYGetWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID).getData();
  }
  
  /**
   * Needs only the three addressing headers, since it reads the object itself and no event.
   */
  public ApiResponse<COMMANDCLASSSWITCHBINARY> objectSWITCHBINARYGetWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID) throws ApiException {
    Object localVarPostBody = null;
    if (X_API_KEY == null)
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHBINARYGet"); 
    if (CLU_ID == null)
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHBINARYGet"); 
    if (OBJECT_ID == null)
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHBINARYGet"); 
    // The base object path, with none of the eventCallback or method suffixes used by the other
    // operations.
    String localVarPath = "/object/SWITCH-BINARY";
    List<Pair> localVarQueryParams = new ArrayList<>();
    Map<String, String> localVarHeaderParams = new HashMap<>();
    Map<String, String> localVarCookieParams = new HashMap<>();
    Map<String, Object> localVarFormParams = new HashMap<>();
    if (X_API_KEY != null)
      localVarHeaderParams.put("X-API-KEY", this.apiClient.parameterToString(X_API_KEY)); 
    if (CLU_ID != null)
      localVarHeaderParams.put("CLU-ID", this.apiClient.parameterToString(CLU_ID)); 
    if (OBJECT_ID != null)
      localVarHeaderParams.put("OBJECT-ID", this.apiClient.parameterToString(OBJECT_ID)); 
    String[] localVarAccepts = { "application/json" };
    String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
    String[] localVarContentTypes = new String[0];
    String localVarContentType = this.apiClient.selectHeaderContentType(localVarContentTypes);
    String[] localVarAuthNames = new String[0];
    // Decodes the JSON response into the switch model type.
    GenericType<COMMANDCLASSSWITCHBINARY> localVarReturnType = new GenericType<COMMANDCLASSSWITCHBINARY>() {};
    return this.apiClient.invokeAPI("CommandClassSwitchBinaryApi.objectSWITCHBINARYGet", localVarPath, "GET", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType, false);
  }
  
  /**
   * Sends a set command to the switch. Nothing comes back, so errors surface only as ApiException.
   */
  public void objectSWITCHBINARYMethodSetCommandPost(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHBINARYSET COMMANDCLASSSWITCHBINARYSET) throws ApiException {
    objectSWITCHBINARYMethodSetCommandPostWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, COMMANDCLASSSWITCHBINARYSET);
  }
  
  public ApiResponse<Void> objectSWITCHBINARYMethodSetCommandPostWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHBINARYSET COMMANDCLASSSWITCHBINARYSET) throws ApiException {
    // The parameter has the same name as its type, and in this expression Java resolves the name
    // to the variable, so the command object becomes the POST body. As in the PUT, a null body is
    // not rejected here.
    Object localVarPostBody = COMMANDCLASSSWITCHBINARYSET;
    if (X_API_KEY == null)
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHBINARYMethodSetCommandPost"); 
    if (CLU_ID == null)
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHBINARYMethodSetCommandPost"); 
    if (OBJECT_ID == null)
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHBINARYMethodSetCommandPost"); 
    // Operations that invoke something on the object use a "/method/..." path and POST.
    String localVarPath = "/object/SWITCH-BINARY/method/setCommand";
    List<Pair> localVarQueryParams = new ArrayList<>();
    Map<String, String> localVarHeaderParams = new HashMap<>();
    Map<String, String> localVarCookieParams = new HashMap<>();
    Map<String, Object> localVarFormParams = new HashMap<>();
    if (X_API_KEY != null)
      localVarHeaderParams.put("X-API-KEY", this.apiClient.parameterToString(X_API_KEY)); 
    if (CLU_ID != null)
      localVarHeaderParams.put("CLU-ID", this.apiClient.parameterToString(CLU_ID)); 
    if (OBJECT_ID != null)
      localVarHeaderParams.put("OBJECT-ID", this.apiClient.parameterToString(OBJECT_ID)); 
    String[] localVarAccepts = new String[0];
    String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
    // The command is sent as JSON, with no Accept types because no response body is read.
    String[] localVarContentTypes = { "application/json" };
    String localVarContentType = this.apiClient.selectHeaderContentType(localVarContentTypes);
    String[] localVarAuthNames = new String[0];
    return this.apiClient.invokeAPI("CommandClassSwitchBinaryApi.objectSWITCHBINARYMethodSetCommandPost", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
  }
  
  /**
   * Returns the decoded list of events or callbacks for the object, without status or headers.
   */
  public List<Event> switchBinaryAllEvents(String X_API_KEY, String CLU_ID, String OBJECT_ID) throws ApiException {
    return switchBinaryAllEventsWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID).getData();
  }
  
  /**
   * Needs no EVENT_ID because it covers every event of the object in one request.
   */
  public ApiResponse<List<Event>> switchBinaryAllEventsWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID) throws ApiException {
    Object localVarPostBody = null;
    if (X_API_KEY == null)
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling switchBinaryAllEvents"); 
    if (CLU_ID == null)
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling switchBinaryAllEvents"); 
    if (OBJECT_ID == null)
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling switchBinaryAllEvents"); 
    // The plural "eventCallbacks" path is separate from the singular one used by get, put and
    // delete, so the two are easy to swap by mistake.
    String localVarPath = "/object/SWITCH-BINARY/eventCallbacks";
    List<Pair> localVarQueryParams = new ArrayList<>();
    Map<String, String> localVarHeaderParams = new HashMap<>();
    Map<String, String> localVarCookieParams = new HashMap<>();
    Map<String, Object> localVarFormParams = new HashMap<>();
    if (X_API_KEY != null)
      localVarHeaderParams.put("X-API-KEY", this.apiClient.parameterToString(X_API_KEY)); 
    if (CLU_ID != null)
      localVarHeaderParams.put("CLU-ID", this.apiClient.parameterToString(CLU_ID)); 
    if (OBJECT_ID != null)
      localVarHeaderParams.put("OBJECT-ID", this.apiClient.parameterToString(OBJECT_ID)); 
    String[] localVarAccepts = { "application/json" };
    String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
    String[] localVarContentTypes = new String[0];
    String localVarContentType = this.apiClient.selectHeaderContentType(localVarContentTypes);
    String[] localVarAuthNames = new String[0];
    // Here the GenericType subclass matters most, since erasure would otherwise lose the Event
    // element type of the list and the client could not decode each entry.
    GenericType<List<Event>> localVarReturnType = new GenericType<List<Event>>() {};
    // Runs as a GET with only headers, like the other reads, and the final boolean is passed as
    // false, the same as in every other call in this class.
    return this.apiClient.invokeAPI("CommandClassSwitchBinaryApi.switchBinaryAllEvents", localVarPath, "GET", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType, false);
  }
}
