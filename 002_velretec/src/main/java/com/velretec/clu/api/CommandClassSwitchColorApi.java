package com.velretec.clu.api;

import com.velretec.clu.client.ApiClient;
import com.velretec.clu.client.ApiException;
import com.velretec.clu.client.ApiResponse;
import com.velretec.clu.client.Configuration;
import com.velretec.clu.client.Pair;
import com.velretec.clu.model.COMMANDCLASSSWITCHCOLOR;
import com.velretec.clu.model.COMMANDCLASSSWITCHCOLOREVENTS;
import com.velretec.clu.model.COMMANDCLASSSWITCHCOLORGETCOMMAND;
import com.velretec.clu.model.COMMANDCLASSSWITCHCOLORSETCOMMAND;
import com.velretec.clu.model.COMMANDCLASSSWITCHCOLORSTARTLEVEL;
import com.velretec.clu.model.COMMANDCLASSSWITCHCOLORSTOPLEVEL;
import com.velretec.clu.model.Event;
import com.velretec.clu.model.EventCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.GenericType;

/**
 * Client for the SWITCH-COLOR object endpoints. Every call sends the API key, CLU and object
 * identifiers as request headers, never in the path, so each path string is fixed and the target
 * object is chosen only by header values. Each operation comes as a plain method and a
 * WithHttpInfo variant. The plain one delegates and keeps only the decoded data, or nothing.
 */
public class CommandClassSwitchColorApi {

  /**
   * Not final: setApiClient may replace it, and every request reads the field at the moment it
   * runs.
   */
  private ApiClient apiClient;

  /**
   * Uses the shared default client from Configuration, so settings changed on that client apply to
   * every instance built this way.
   */
  public CommandClassSwitchColorApi() {
    this(Configuration.getDefaultApiClient());
  }

  /**
   * The client is stored as given; a null here shows up only on the first request, as a
   * NullPointerException on apiClient.
   */
  public CommandClassSwitchColorApi(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  public ApiClient getApiClient() {
    return apiClient;
  }

  /**
   * Requests started after this call use the new client; earlier instances and the default client
   * are left as they were.
   */
  public void setApiClient(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param EVENT_ID  (required)
   * @param EVENT_CALLBACK_ID  (required)
   * @throws ApiException if fails to make API call
   */
  public void objectSWITCHCOLOREventCallbackDelete(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLOREVENTS EVENT_ID, String EVENT_CALLBACK_ID) throws ApiException {
    // The ApiResponse is dropped, so status code and response headers are lost; use the
    // WithHttpInfo variant when they matter. Failures still surface as ApiException.
    objectSWITCHCOLOREventCallbackDeleteWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, EVENT_ID, EVENT_CALLBACK_ID);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param EVENT_ID  (required)
   * @param EVENT_CALLBACK_ID  (required)
   * @return ApiResponse&lt;Void&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<Void> objectSWITCHCOLOREventCallbackDeleteWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLOREVENTS EVENT_ID, String EVENT_CALLBACK_ID) throws ApiException {
    // This DELETE carries no body; the callback to remove is named only by the EVENT-CALLBACK-ID
    // header.
    Object localVarPostBody = null;
    
    // verify the required parameter 'X_API_KEY' is set
    if (X_API_KEY == null) {
      // The 400 is raised locally before any request is made, so a null argument never reaches the
      // network. Checks run in parameter order, so when several are null the first one in that
      // order is the one reported.
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHCOLOREventCallbackDelete");
    }
    
    // verify the required parameter 'CLU_ID' is set
    if (CLU_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHCOLOREventCallbackDelete");
    }
    
    // verify the required parameter 'OBJECT_ID' is set
    if (OBJECT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHCOLOREventCallbackDelete");
    }
    
    // verify the required parameter 'EVENT_ID' is set
    if (EVENT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'EVENT_ID' when calling objectSWITCHCOLOREventCallbackDelete");
    }
    
    // verify the required parameter 'EVENT_CALLBACK_ID' is set
    if (EVENT_CALLBACK_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'EVENT_CALLBACK_ID' when calling objectSWITCHCOLOREventCallbackDelete");
    }
    
    // create path and map variables
    String localVarPath = "/object/SWITCH-COLOR/eventCallback";

    // query params
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    // All arguments travel as headers; the query, cookie and form collections are passed along
    // empty.
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarCookieParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    // Header names use hyphens where the parameters use underscores: CLU_ID is sent as CLU-ID.
    // Each value goes through parameterToString, not toString directly.
    if (X_API_KEY != null) {
      localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
    }

    if (CLU_ID != null) {
      localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
    }

    if (OBJECT_ID != null) {
      localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
    }

    if (EVENT_ID != null) {
      // EVENT_ID is an enum, so its header text is whatever parameterToString produces for it;
      // changing that conversion changes which event the server receives.
      localVarHeaderParams.put("EVENT-ID", apiClient.parameterToString(EVENT_ID));
    }

    if (EVENT_CALLBACK_ID != null) {
      localVarHeaderParams.put("EVENT-CALLBACK-ID", apiClient.parameterToString(EVENT_CALLBACK_ID));
    }

    // Left empty because this operation decodes no response body; the return type passed below is
    // null.
    String[] localVarAccepts = {
      
    };
    String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);

    String[] localVarContentTypes = {
      
    };
    // No content types are listed since the request has no body.
    String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    // The client applies no authentication scheme; the X-API-KEY header is the only credential
    // sent.
    String[] localVarAuthNames = new String[] {  };

    // The first argument is the operation identifier handed to the client; it follows the method
    // name, so rename both together. A null return type is what makes the result
    // ApiResponse<Void>.
    return apiClient.invokeAPI("CommandClassSwitchColorApi.objectSWITCHCOLOREventCallbackDelete", localVarPath, "DELETE", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param EVENT_ID  (required)
   * @return Event
   * @throws ApiException if fails to make API call
   */
  public Event objectSWITCHCOLOREventCallbackGet(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLOREVENTS EVENT_ID) throws ApiException {
    // Returns only the decoded Event; use the WithHttpInfo variant for status and headers.
    return objectSWITCHCOLOREventCallbackGetWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, EVENT_ID).getData();
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param EVENT_ID  (required)
   * @return ApiResponse&lt;Event&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<Event> objectSWITCHCOLOREventCallbackGetWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLOREVENTS EVENT_ID) throws ApiException {
    // This GET sends no body; the event is chosen by the EVENT-ID header, and no callback
    // identifier is needed.
    Object localVarPostBody = null;
    
    // verify the required parameter 'X_API_KEY' is set
    if (X_API_KEY == null) {
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHCOLOREventCallbackGet");
    }
    
    // verify the required parameter 'CLU_ID' is set
    if (CLU_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHCOLOREventCallbackGet");
    }
    
    // verify the required parameter 'OBJECT_ID' is set
    if (OBJECT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHCOLOREventCallbackGet");
    }
    
    // verify the required parameter 'EVENT_ID' is set
    if (EVENT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'EVENT_ID' when calling objectSWITCHCOLOREventCallbackGet");
    }
    
    // create path and map variables
    String localVarPath = "/object/SWITCH-COLOR/eventCallback";

    // query params
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarCookieParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    if (X_API_KEY != null) {
      localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
    }

    if (CLU_ID != null) {
      localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
    }

    if (OBJECT_ID != null) {
      localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
    }

    if (EVENT_ID != null) {
      // The PUT and DELETE use this same path; only the HTTP method and the EVENT-CALLBACK-ID
      // header tell the three operations apart.
      localVarHeaderParams.put("EVENT-ID", apiClient.parameterToString(EVENT_ID));
    }

    // Asks for JSON because the response is decoded into Event.
    String[] localVarAccepts = {
      "application/json"
    };
    String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);

    String[] localVarContentTypes = {
      
    };
    String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] {  };

    // The anonymous subclass keeps the type argument Event available at runtime despite erasure,
    // which the client needs to choose what to deserialize into.
    GenericType<Event> localVarReturnType = new GenericType<Event>() {};
    return apiClient.invokeAPI("CommandClassSwitchColorApi.objectSWITCHCOLOREventCallbackGet", localVarPath, "GET", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType, false);
    }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param EVENT_ID  (required)
   * @param eventCallback  (optional)
   * @throws ApiException if fails to make API call
   */
  public void objectSWITCHCOLOREventCallbackPut(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLOREVENTS EVENT_ID, EventCallback eventCallback) throws ApiException {
    // eventCallback is optional and is passed on unchecked.
    objectSWITCHCOLOREventCallbackPutWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, EVENT_ID, eventCallback);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param EVENT_ID  (required)
   * @param eventCallback  (optional)
   * @return ApiResponse&lt;Void&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<Void> objectSWITCHCOLOREventCallbackPutWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLOREVENTS EVENT_ID, EventCallback eventCallback) throws ApiException {
    // Only the four header arguments are validated; a null eventCallback reaches invokeAPI as the
    // body.
    Object localVarPostBody = eventCallback;
    
    // verify the required parameter 'X_API_KEY' is set
    if (X_API_KEY == null) {
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHCOLOREventCallbackPut");
    }
    
    // verify the required parameter 'CLU_ID' is set
    if (CLU_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHCOLOREventCallbackPut");
    }
    
    // verify the required parameter 'OBJECT_ID' is set
    if (OBJECT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHCOLOREventCallbackPut");
    }
    
    // verify the required parameter 'EVENT_ID' is set
    if (EVENT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'EVENT_ID' when calling objectSWITCHCOLOREventCallbackPut");
    }
    
    // create path and map variables
    String localVarPath = "/object/SWITCH-COLOR/eventCallback";

    // query params
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarCookieParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    if (X_API_KEY != null) {
      localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
    }

    if (CLU_ID != null) {
      localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
    }

    if (OBJECT_ID != null) {
      localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
    }

    if (EVENT_ID != null) {
      // Unlike the DELETE, no EVENT-CALLBACK-ID header is sent here.
      localVarHeaderParams.put("EVENT-ID", apiClient.parameterToString(EVENT_ID));
    }

    String[] localVarAccepts = {
      
    };
    String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);

    // JSON is declared only for the request body; Accept stays empty because no response body is
    // decoded.
    String[] localVarContentTypes = {
      "application/json"
    };
    String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] {  };

    return apiClient.invokeAPI("CommandClassSwitchColorApi.objectSWITCHCOLOREventCallbackPut", localVarPath, "PUT", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @return COMMANDCLASSSWITCHCOLOR
   * @throws ApiException if fails to make API call
   */
  public COMMANDCLASSSWITCHCOLOR objectSWITCHCOLORGet(String X_API_KEY, String CLU_ID, String OBJECT_ID) throws ApiException {
    // Returns only the decoded object state; use the WithHttpInfo variant for status and headers.
    return objectSWITCHCOLORGetWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID).getData();
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @return ApiResponse&lt;COMMANDCLASSSWITCHCOLOR&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<COMMANDCLASSSWITCHCOLOR> objectSWITCHCOLORGetWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID) throws ApiException {
    // Reading the state needs no event identifier, only the three identifying headers.
    Object localVarPostBody = null;
    
    // verify the required parameter 'X_API_KEY' is set
    if (X_API_KEY == null) {
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHCOLORGet");
    }
    
    // verify the required parameter 'CLU_ID' is set
    if (CLU_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHCOLORGet");
    }
    
    // verify the required parameter 'OBJECT_ID' is set
    if (OBJECT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHCOLORGet");
    }
    
    // create path and map variables
    String localVarPath = "/object/SWITCH-COLOR";

    // query params
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarCookieParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    if (X_API_KEY != null) {
      localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
    }

    if (CLU_ID != null) {
      localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
    }

    if (OBJECT_ID != null) {
      localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
    }

    String[] localVarAccepts = {
      "application/json"
    };
    String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);

    String[] localVarContentTypes = {
      
    };
    String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] {  };

    // Anonymous subclass, as in the event callback GET, so the client can decode into
    // COMMANDCLASSSWITCHCOLOR at runtime.
    GenericType<COMMANDCLASSSWITCHCOLOR> localVarReturnType = new GenericType<COMMANDCLASSSWITCHCOLOR>() {};
    return apiClient.invokeAPI("CommandClassSwitchColorApi.objectSWITCHCOLORGet", localVarPath, "GET", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType, false);
    }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @throws ApiException if fails to make API call
   */
  public void objectSWITCHCOLORMethodGetCapabilitiesPost(String X_API_KEY, String CLU_ID, String OBJECT_ID) throws ApiException {
    // Returns nothing. Whatever the server sends back is not decoded, since the return type passed
    // to invokeAPI is null.
    objectSWITCHCOLORMethodGetCapabilitiesPostWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @return ApiResponse&lt;Void&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<Void> objectSWITCHCOLORMethodGetCapabilitiesPostWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID) throws ApiException {
    // A POST without a body; the target object is given only by headers.
    Object localVarPostBody = null;
    
    // verify the required parameter 'X_API_KEY' is set
    if (X_API_KEY == null) {
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHCOLORMethodGetCapabilitiesPost");
    }
    
    // verify the required parameter 'CLU_ID' is set
    if (CLU_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHCOLORMethodGetCapabilitiesPost");
    }
    
    // verify the required parameter 'OBJECT_ID' is set
    if (OBJECT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHCOLORMethodGetCapabilitiesPost");
    }
    
    // create path and map variables
    String localVarPath = "/object/SWITCH-COLOR/method/getCapabilities";

    // query params
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarCookieParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    if (X_API_KEY != null) {
      localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
    }

    if (CLU_ID != null) {
      localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
    }

    if (OBJECT_ID != null) {
      localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
    }

    String[] localVarAccepts = {
      
    };
    String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);

    String[] localVarContentTypes = {
      
    };
    String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] {  };

    return apiClient.invokeAPI("CommandClassSwitchColorApi.objectSWITCHCOLORMethodGetCapabilitiesPost", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param COMMANDCLASSSWITCHCOLORGETCOMMAND  (optional)
   * @throws ApiException if fails to make API call
   */
  public void objectSWITCHCOLORMethodGetCommandPost(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLORGETCOMMAND COMMANDCLASSSWITCHCOLORGETCOMMAND) throws ApiException {
    // The command argument is optional and may be null.
    objectSWITCHCOLORMethodGetCommandPostWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, COMMANDCLASSSWITCHCOLORGETCOMMAND);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param COMMANDCLASSSWITCHCOLORGETCOMMAND  (optional)
   * @return ApiResponse&lt;Void&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<Void> objectSWITCHCOLORMethodGetCommandPostWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLORGETCOMMAND COMMANDCLASSSWITCHCOLORGETCOMMAND) throws ApiException {
    // The optional command becomes the JSON body as given; a null value is not rejected here.
    Object localVarPostBody = COMMANDCLASSSWITCHCOLORGETCOMMAND;
    
    // verify the required parameter 'X_API_KEY' is set
    if (X_API_KEY == null) {
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHCOLORMethodGetCommandPost");
    }
    
    // verify the required parameter 'CLU_ID' is set
    if (CLU_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHCOLORMethodGetCommandPost");
    }
    
    // verify the required parameter 'OBJECT_ID' is set
    if (OBJECT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHCOLORMethodGetCommandPost");
    }
    
    // create path and map variables
    String localVarPath = "/object/SWITCH-COLOR/method/getCommand";

    // query params
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarCookieParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    if (X_API_KEY != null) {
      localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
    }

    if (CLU_ID != null) {
      localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
    }

    if (OBJECT_ID != null) {
      localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
    }

    String[] localVarAccepts = {
      
    };
    String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);

    String[] localVarContentTypes = {
      "application/json"
    };
    String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] {  };

    return apiClient.invokeAPI("CommandClassSwitchColorApi.objectSWITCHCOLORMethodGetCommandPost", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param COMMANDCLASSSWITCHCOLORSTARTLEVEL  (optional)
   * @throws ApiException if fails to make API call
   */
  public void objectSWITCHCOLORMethodStartLevelChangePost(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLORSTARTLEVEL COMMANDCLASSSWITCHCOLORSTARTLEVEL) throws ApiException {
    // The start argument is optional and may be null.
    objectSWITCHCOLORMethodStartLevelChangePostWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, COMMANDCLASSSWITCHCOLORSTARTLEVEL);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param COMMANDCLASSSWITCHCOLORSTARTLEVEL  (optional)
   * @return ApiResponse&lt;Void&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<Void> objectSWITCHCOLORMethodStartLevelChangePostWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLORSTARTLEVEL COMMANDCLASSSWITCHCOLORSTARTLEVEL) throws ApiException {
    // The optional start object becomes the JSON body as given; a null value is not rejected here.
    Object localVarPostBody = COMMANDCLASSSWITCHCOLORSTARTLEVEL;
    
    // verify the required parameter 'X_API_KEY' is set
    if (X_API_KEY == null) {
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHCOLORMethodStartLevelChangePost");
    }
    
    // verify the required parameter 'CLU_ID' is set
    if (CLU_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHCOLORMethodStartLevelChangePost");
    }
    
    // verify the required parameter 'OBJECT_ID' is set
    if (OBJECT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHCOLORMethodStartLevelChangePost");
    }
    
    // create path and map variables
    String localVarPath = "/object/SWITCH-COLOR/method/startLevelChange";

    // query params
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarCookieParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    if (X_API_KEY != null) {
      localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
    }

    if (CLU_ID != null) {
      localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
    }

    if (OBJECT_ID != null) {
      localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
    }

    String[] localVarAccepts = {
      
    };
    String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);

    String[] localVarContentTypes = {
      "application/json"
    };
    String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] {  };

    return apiClient.invokeAPI("CommandClassSwitchColorApi.objectSWITCHCOLORMethodStartLevelChangePost", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param COMMANDCLASSSWITCHCOLORSTOPLEVEL  (optional)
   * @throws ApiException if fails to make API call
   */
  public void objectSWITCHCOLORMethodStopLevelChangePost(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLORSTOPLEVEL COMMANDCLASSSWITCHCOLORSTOPLEVEL) throws ApiException {
    // The stop argument is optional and may be null.
    objectSWITCHCOLORMethodStopLevelChangePostWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, COMMANDCLASSSWITCHCOLORSTOPLEVEL);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param COMMANDCLASSSWITCHCOLORSTOPLEVEL  (optional)
   * @return ApiResponse&lt;Void&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<Void> objectSWITCHCOLORMethodStopLevelChangePostWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLORSTOPLEVEL COMMANDCLASSSWITCHCOLORSTOPLEVEL) throws ApiException {
    // The optional stop object becomes the JSON body as given; a null value is not rejected here.
    Object localVarPostBody = COMMANDCLASSSWITCHCOLORSTOPLEVEL;
    
    // verify the required parameter 'X_API_KEY' is set
    if (X_API_KEY == null) {
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling objectSWITCHCOLORMethodStopLevelChangePost");
    }
    
    // verify the required parameter 'CLU_ID' is set
    if (CLU_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling objectSWITCHCOLORMethodStopLevelChangePost");
    }
    
    // verify the required parameter 'OBJECT_ID' is set
    if (OBJECT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling objectSWITCHCOLORMethodStopLevelChangePost");
    }
    
    // create path and map variables
    String localVarPath = "/object/SWITCH-COLOR/method/stopLevelChange";

    // query params
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarCookieParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    if (X_API_KEY != null) {
      localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
    }

    if (CLU_ID != null) {
      localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
    }

    if (OBJECT_ID != null) {
      localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
    }

    String[] localVarAccepts = {
      
    };
    String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);

    String[] localVarContentTypes = {
      "application/json"
    };
    String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] {  };

    return apiClient.invokeAPI("CommandClassSwitchColorApi.objectSWITCHCOLORMethodStopLevelChangePost", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param COMMANDCLASSSWITCHCOLORSETCOMMAND  (optional)
   * @throws ApiException if fails to make API call
   */
  public void switchColorSet(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLORSETCOMMAND COMMANDCLASSSWITCHCOLORSETCOMMAND) throws ApiException {
    // The set command is optional and may be null; the response is discarded.
    switchColorSetWithHttpInfo(X_API_KEY, CLU_ID, OBJECT_ID, COMMANDCLASSSWITCHCOLORSETCOMMAND);
  }

  /**
   * 
   * 
   * @param X_API_KEY  (required)
   * @param CLU_ID  (required)
   * @param OBJECT_ID  (required)
   * @param COMMANDCLASSSWITCHCOLORSETCOMMAND  (optional)
   * @return ApiResponse&lt;Void&gt;
   * @throws ApiException if fails to make API call
   */
  public ApiResponse<Void> switchColorSetWithHttpInfo(String X_API_KEY, String CLU_ID, String OBJECT_ID, COMMANDCLASSSWITCHCOLORSETCOMMAND COMMANDCLASSSWITCHCOLORSETCOMMAND) throws ApiException {
    // The optional set command becomes the JSON body as given; a null value is not rejected here.
    Object localVarPostBody = COMMANDCLASSSWITCHCOLORSETCOMMAND;
    
    // verify the required parameter 'X_API_KEY' is set
    if (X_API_KEY == null) {
      throw new ApiException(400, "Missing the required parameter 'X_API_KEY' when calling switchColorSet");
    }
    
    // verify the required parameter 'CLU_ID' is set
    if (CLU_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'CLU_ID' when calling switchColorSet");
    }
    
    // verify the required parameter 'OBJECT_ID' is set
    if (OBJECT_ID == null) {
      throw new ApiException(400, "Missing the required parameter 'OBJECT_ID' when calling switchColorSet");
    }
    
    // create path and map variables
    String localVarPath = "/object/SWITCH-COLOR/method/setCommand";

    // query params
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarCookieParams = new HashMap<String, String>();
    Map<String, Object> localVarFormParams = new HashMap<String, Object>();

    if (X_API_KEY != null) {
      localVarHeaderParams.put("X-API-KEY", apiClient.parameterToString(X_API_KEY));
    }

    if (CLU_ID != null) {
      localVarHeaderParams.put("CLU-ID", apiClient.parameterToString(CLU_ID));
    }

    if (OBJECT_ID != null) {
      localVarHeaderParams.put("OBJECT-ID", apiClient.parameterToString(OBJECT_ID));
    }

    String[] localVarAccepts = {
      
    };
    String localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);

    String[] localVarContentTypes = {
      "application/json"
    };
    String localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

    String[] localVarAuthNames = new String[] {  };

    // The operation identifier is switchColorSet, matching the method name, while the path ends in
    // setCommand. Searching by one will not find the other.
    return apiClient.invokeAPI("CommandClassSwitchColorApi.switchColorSet", localVarPath, "POST", localVarQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAccept, localVarContentType, localVarAuthNames, null, false);
  }

}
